/*
 * Tests the AdColony plug-in through Lua. setUp opens it under the name ads, and each test
 * registers callbacks, calls init with zone ids and checks which events fire and how readiness
 * changes. Caching the interstitial must leave the rewarded slot unready, and closing the plain
 * interstitial must not reach the rewarded closed callback.
 */
import org.junit.Before;
import org.junit.Test;

public class AdColonyTest extends PluginCase {

	@Before
	public void setUp() throws Exception {
		open("plugin.tpnadcolony.LuaLoader");
	}

	@Test
	public void interstitialCachesShowsAndCloses() {
		lua("ads.registerInterstitialLoaded(on('loaded'))",
				"ads.registerInterstitialClosed(on('closed'))",
				"ads.registerIncentivizedInterstitialClosed(on('rewardClosed'))",
				"ads.init({ appId = 'app', interstitialZoneID = 'zoneI', rewardedZoneID = 'zoneR' })",
				"ads.cacheInterstitial()",
				"expect('loaded(true)')",
				"assert(ads.hasInterstitialReady() and not ads.hasIncentivizedInterstitialReady())",
				"ads.showInterstitial()",
				"expect('closed()')",
				"assert(not ads.hasInterstitialReady())");
	}

	/**
	 * The rewarded close carries true as its reward flag.
	 */
	@Test
	public void rewardedCachesShowsAndClosesWithTheReward() {
		lua("ads.registerIncentivizedInterstitialLoaded(on('loaded'))",
				"ads.registerIncentivizedInterstitialClosed(on('closed'))",
				"ads.init({ appId = 'app', interstitialZoneID = 'zoneI', rewardedZoneID = 'zoneR' })",
				"ads.cacheIncentivizedInterstitial()",
				"expect('loaded(true)')",
				"assert(ads.hasIncentivizedInterstitialReady())",
				"ads.showIncentivizedInterstitial()",
				"expect('closed(true)')",
				"assert(not ads.hasIncentivizedInterstitialReady())");
	}

	/**
	 * Init gives no rewardedZoneID, so caching that slot reports loaded(false) and leaves it
	 * unready.
	 */
	@Test
	public void aZoneThatInitWasNotGivenIsNotFilled() {
		lua("ads.registerIncentivizedInterstitialLoaded(on('loaded'))",
				"ads.init({ appId = 'app', interstitialZoneID = 'zoneI' })",
				"ads.cacheIncentivizedInterstitial()",
				"expect('loaded(false)')",
				"assert(not ads.hasIncentivizedInterstitialReady())");
	}
}
