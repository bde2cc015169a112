/*
 * Tests the TPNAdX plug-in, inited with a banner id and an interstitial id. It covers banner
 * placement, size, refresh and removal, a banner click, and the interstitial flow.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;

public class TPNAdXTest extends PluginCase {

	@Before
	public void setUp() throws Exception {
		open("plugin.tpnadxfactory.TPNAdX");
		lua("ads.init({ bannerId = 'banner', interstitialId = 'inter' })");
	}

	@Test
	public void bannerShowsAtItsPositionAndSizePausesAndHides() {
		lua("ads.registerBannerLoaded(on('loaded'))", "ads.showBanner(10, 20, 'smallBanner')", "expect('loaded(true)')");
		View banner = banner();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		// showBanner's first two arguments become the banner's left and top margins in its
		// RelativeLayout.
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		banner.measure(0, 0);
		float density = banner.getResources().getDisplayMetrics().density;
		// The smallBanner size measures 480 by 60 dp, scaled by the density to pixels.
		assertEquals(Math.round(480 * density), banner.getMeasuredWidth());
		assertEquals(Math.round(60 * density), banner.getMeasuredHeight());

		lua("ads.setAutorefresh(false)", "ads.setAutorefresh(true)", "ads.hideBanner()");
		// setAutorefresh(false) pauses refresh and true resumes it, each logged once under that
		// tag.
		assertEquals("banner refresh paused;banner refresh resumed;", log("AdMob"));
		assertNull(banner());
	}

	@Test
	public void aClickOnTheBannerOpensItAndBlocksTheInterface() {
		lua("ads.registerBannerClicked(on('clicked'))", "ads.registerBlockInterface(on('block'))", "ads.showBanner(0, 0)");
		// One click fires the clicked callback and then the block-interface callback.
		banner().performClick();
		lua("expect('clicked() block()')");
	}

	/**
	 * The first cache reports loaded(true,nil) through the two-argument overload, but a second
	 * cache while ready reports loaded(true) with one argument.
	 */
	@Test
	public void interstitialCachesShowsAndCloses() {
		lua("ads.registerInterstitialLoaded(on('loaded'))",
				"ads.registerInterstitialClosed(on('closed'))",
				"ads.showInterstitial()",
				"expect('closed()')",
				"ads.cacheInterstitial()",
				"expect('loaded(true,nil)')",
				"assert(ads.hasInterstitialReady())",
				"ads.cacheInterstitial()",
				"expect('loaded(true)')",
				"ads.showInterstitial()",
				"expect('closed()')",
				"assert(not ads.hasInterstitialReady())");
	}
}
