/*
 * Tests the Leadbolt plug-in, which caches interstitials per zone name and reports that zone when
 * loaded; setUp registers the loaded and closed callbacks.
 */
import org.junit.Before;
import org.junit.Test;

public class LeadboltTest extends PluginCase {

	@Before
	public void setUp() throws Exception {
		open("plugin.tpnleadbolt.LuaLoader");
		lua("ads.registerInterstitialLoaded(on('loaded'))", "ads.registerInterstitialClosed(on('closed'))");
	}

	@Test
	public void interstitialCachesPerZoneShowsAndCloses() {
		lua("ads.init({ appId = 'app' })",
				"ads.cacheInterstitial('a')",
				"expect('loaded(true,a)')",
				"assert(ads.hasInterstitialReady('a') and not ads.hasInterstitialReady('b'))",
				"ads.showInterstitial('a')",
				"expect('closed()')",
				"assert(not ads.hasInterstitialReady('a'))");
	}

	@Test
	public void aZoneNotCachedClosesAndNoAppIdLoadsNothing() {
		// Without an appId, caching reports loaded(false,a), and showing a zone that was never
		// cached still fires closed().
		lua("ads.init({})",
				"ads.showInterstitial('a')",
				"expect('closed()')",
				"ads.cacheInterstitial('a')",
				"expect('loaded(false,a)')");
	}
}
