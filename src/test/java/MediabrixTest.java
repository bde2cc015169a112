/*
 * Tests the Mediabrix plug-in, inited with one interstitial zone and one rewarded zone. Besides
 * the cache and show paths driven from Lua, one test fetches the SDK's listener by reflection and
 * sends it events the way the SDK would. Another destroys the activity to check lifecycle
 * forwarding and that the Lua callbacks are dropped.
 */
import static org.junit.Assert.assertEquals;

import com.mediabrix.android.api.IAdEventsListener;
import com.mediabrix.android.api.MediabrixAPI;

import java.lang.reflect.Field;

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
		// Showing either kind before caching it fires that kind's invalidated callback, with no
		// arguments.
		lua("ads.registerInterstitialInvalidated(on('interstitial'))",
				"ads.registerIncentivizedInterstitialInvalidated(on('rewarded'))",
				"ads.showInterstitial()",
				"ads.showIncentivizedInterstitial()",
				"expect('interstitial() rewarded()')");
	}

	@Test
	public void readinessAndRewardFollowWhatTheSdkReports() throws Exception {
		// Reads the private listener field of the MediabrixAPI instance, so the test can deliver
		// SDK events straight to the plug-in.
		Field field = MediabrixAPI.class.getDeclaredField("listener");
		field.setAccessible(true);
		IAdEventsListener sdk = (IAdEventsListener) field.get(MediabrixAPI.getInstance());
		lua("ads.registerIncentivizedInterstitialClosed(on('closed'))",
				"ads.cacheInterstitial()",
				"ads.cacheIncentivizedInterstitial()");
		// Unavailable events for both zones must undo the readiness that the two caches above
		// gave.
		sdk.onAdUnavailable("rescue");
		sdk.onAdUnavailable("rewards");
		// This close of the rewarded zone reaches Lua as closed(false).
		sdk.onAdClosed("rewards");
		lua("assert(not ads.hasInterstitialReady())",
				"assert(not ads.hasIncentivizedInterstitialReady())",
				"expect('closed(false)')");
	}

	@Test
	public void lifecycleReachesTheSdkAndDestroyDropsCallbacks() {
		lua("ads.registerInterstitialLoaded(on('loaded'))");
		// Pausing, stopping and destroying the activity reaches the plug-in through
		// TPNEnvironment's forwarded lifecycle.
		destroy();
		// The SDK log must hold exactly resume, pause and destroy, in that order, with no stop
		// entry.
		assertEquals("onResume;onPause;onDestroy;", log("Mediabrix"));
		// After destroy the loaded callback is gone, so caching fires nothing.
		lua("ads.cacheInterstitial()", "expect('')");
	}
}
