/*
 * Tests the MoPub plug-in through Lua, with the video callbacks registered in setUp. It covers the
 * banner view's size and removal, the interstitial and rewarded video flows, and what destroying
 * the activity does to the SDK, the banner and the Lua callbacks. banner() finds the view that the
 * plug-in places over the activity content.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;

public class MoPubTest extends PluginCase {

	@Before
	public void setUp() throws Exception {
		open("plugin.tpnmopub.LuaLoader");
		lua("ads.registerVideoCallbacks(on('started'), on('ended'))");
	}

	@Test
	public void bannerShowsAtItsPositionAndSizeAndHides() {
		// The fourth showBanner argument picks the size: false gives 728 by 90 dp, and true gives
		// a 50 dp height.
		lua("ads.init({ interstitialId = 'inter' })", "ads.showBanner(10, 20, 'banner', false)");
		View banner = banner();
		assertTrue(banner instanceof MoPubView);
		float density = banner.getResources().getDisplayMetrics().density;
		// Sizes are in dp, so the expected pixels are scaled by the density; for example, 90 dp at
		// density 1.5 gives 135 px.
		assertEquals(Math.round(728 * density), banner.getLayoutParams().width);
		assertEquals(Math.round(90 * density), banner.getLayoutParams().height);
		lua("ads.showBanner(0, 0, 'banner', true)");
		assertEquals(Math.round(50 * density), banner().getLayoutParams().height);

		lua("ads.setAutorefresh(true)", "ads.hideBanner()");
		// The log must show autorefresh set false before the banner loads, then true after
		// setAutorefresh(true); hiding removes the view.
		assertTrue(log("MoPub").contains("banner autorefresh false;banner loading banner;banner autorefresh true;"));
		assertNull(banner());
	}

	@Test
	public void interstitialCachesShowsAndCloses() {
		lua("ads.registerInterstitialLoaded(on('loaded'))",
				"ads.registerInterstitialClosed(on('closed'))",
				"ads.init({ interstitialId = 'inter' })",
				"ads.showInterstitial()",
				"expect('closed()')",
				"ads.cacheInterstitial()",
				"expect('loaded(true)')",
				"assert(ads.hasInterstitialReady())",
				"ads.showInterstitial()",
				"expect('closed()')",
				"assert(not ads.hasInterstitialReady())");
	}

	@Test
	public void rewardedVideoPlaysOnlyWithItsId() {
		// Without incentivizedInterstitialId, caching and showing the rewarded video fire nothing
		// and leave it unready. A second init that gives the id makes the whole flow work.
		lua("ads.registerIncentivizedInterstitialLoaded(on('loaded'))",
				"ads.registerIncentivizedInterstitialClosed(on('closed'))",
				"ads.init({ interstitialId = 'inter' })",
				"ads.cacheIncentivizedInterstitial()",
				"ads.showIncentivizedInterstitial()",
				"expect('')",
				"assert(not ads.hasIncentivizedInterstitialReady())",
				"ads.init({ interstitialId = 'inter', incentivizedInterstitialId = 'video' })",
				"ads.cacheIncentivizedInterstitial()",
				"expect('loaded(true)')",
				"assert(ads.hasIncentivizedInterstitialReady())",
				"ads.showIncentivizedInterstitial()",
				"expect('started() ended() closed(true)')");
	}

	@Test
	public void lifecycleReachesTheSdkAndDestroyDropsCallbacksAndTheBanner() {
		lua("ads.registerIncentivizedInterstitialLoaded(on('loaded'))",
				"ads.init({ interstitialId = 'inter', incentivizedInterstitialId = 'video' })",
				"ads.showBanner(0, 0, 'banner', true)");
		destroy();
		// Destroy must log pause, stop and destroy last, and remove the banner view; the later
		// cache fires no loaded callback.
		assertTrue(log("MoPub").endsWith("onPause;onStop;onDestroy;"));
		assertNull(banner());
		lua("ads.cacheIncentivizedInterstitial()", "expect('')");
	}
}
