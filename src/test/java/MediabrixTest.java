import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class MediabrixTest extends PluginCase {

	@Before
	public void setUp() throws Exception {
		open("plugin.tpnmediabrix.LuaLoader");
		lua("ads.init({ appId = 'app', interstitialZone = 'rescue', incentivizedZone = 'rewards' })");
	}

	@Test
	public void interstitialCachesShowsAndCloses() {
		lua("ads.registerInterstitialLoaded(on('loaded'))",
				"ads.registerInterstitialClosed(on('closed'))",
				"ads.cacheInterstitial()",
				"expect('loaded(true)')",
				"assert(ads.hasInterstitialReady())",
				"ads.showInterstitial()",
				"expect('closed()')",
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
				"expect('closed(true)')",
				"assert(not ads.hasIncentivizedInterstitialReady())");
	}

	@Test
	public void showingAZoneThatIsNotReadyInvalidatesItsKind() {
		lua("ads.registerInterstitialInvalidated(on('interstitial'))",
				"ads.registerIncentivizedInterstitialInvalidated(on('rewarded'))",
				"ads.showInterstitial()",
				"ads.showIncentivizedInterstitial()",
				"expect('interstitial() rewarded()')");
	}

	@Test
	public void lifecycleReachesTheSdkAndDestroyDropsCallbacks() {
		lua("ads.registerInterstitialLoaded(on('loaded'))");
		destroy();
		assertEquals("onResume;onPause;onDestroy;", log("Mediabrix"));
		lua("ads.cacheInterstitial()", "expect('')");
	}
}
