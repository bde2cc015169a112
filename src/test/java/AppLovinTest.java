/*
 * Tests the AppLovin plug-in through Lua after setUp registers the video callbacks and calls init
 * with an empty table; each test checks the order of events as ads are cached and shown.
 */
import org.junit.Before;
import org.junit.Test;

public class AppLovinTest extends PluginCase {

	@Before
	public void setUp() throws Exception {
		open("plugin.tpnapplovin.LuaLoader");
		lua("ads.registerVideoCallbacks(on('started'), on('ended'))", "ads.init({})");
	}

	@Test
	public void interstitialCachesShowsAndCloses() {
		// Showing before caching fires only closed(). The loaded event carries a nil second
		// argument, and a shown ad fires started and ended before closed.
		lua("ads.registerInterstitialLoaded(on('loaded'))",
				"ads.registerInterstitialClosed(on('closed'))",
				"ads.showInterstitial()",
				"expect('closed()')",
				"ads.cacheInterstitial()",
				"expect('loaded(true,nil)')",
				"assert(ads.hasInterstitialReady())",
				"ads.showInterstitial()",
				"expect('started() ended() closed()')",
				"assert(not ads.hasInterstitialReady())");
	}

	@Test
	public void rewardedCachesShowsAndClosesWithTheReward() {
		lua("ads.registerIncentivizedInterstitialLoaded(on('loaded'))",
				"ads.registerIncentivizedInterstitialClosed(on('closed'))",
				"ads.cacheIncentivizedInterstitial()",
				"expect('loaded(true)')",
				"assert(ads.hasIncentivizedInterstitialReady())",
				"ads.showIncentivizedInterstitial()",
				"expect('started() ended() closed(true)')",
				"assert(not ads.hasIncentivizedInterstitialReady())");
	}
}
