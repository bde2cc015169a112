/*
 * Tests the AdZone plug-in, which keys interstitials by screen names that init maps to zone ids,
 * plus one screen for the rewarded ad. setUp checks that an init given interstitial ids alone
 * raises an error. It then registers the video callbacks and inits with three interstitial screens
 * and a rewarded screen named shop.
 */
import org.junit.Before;
import org.junit.Test;

public class AdZoneTest extends PluginCase {

	@Before
	public void setUp() throws Exception {
		open("plugin.tpnadzone.LuaLoader");
		lua("assert(not pcall(ads.init, { interstitialIds = { menu = 'zone1' } }))",
				"ads.registerVideoCallbacks(on('started'), on('ended'))",
				"ads.init({ interstitialIds = { menu = 'zone1', level = 'zone2', credits = '' },",
				"  incentivizedInterstitialIds = { shop = 'zone3' }, incentivizedInterstitialScreen = 'shop' })");
	}

	@Test
	public void interstitialsAreCachedAndShownPerScreen() {
		lua("ads.registerInterstitialAvailabilityChanged(on('available'))",
				"ads.registerInterstitialClosed(on('closed'))",
				"ads.cacheInterstitial('menu')",
				"ads.cacheInterstitial('level')",
				"expect('available(menu,true) available(level,true)')",
				"assert(ads.hasInterstitialReady('menu') and ads.hasInterstitialReady('level'))",
				"assert(not ads.hasInterstitialReady('shop'))",
				"ads.showInterstitial('menu')",
				"expect('started() closed(menu) ended()')",
				"assert(not ads.hasInterstitialReady('menu') and ads.hasInterstitialReady('level'))");
	}

	@Test
	public void rewardedIsShownForItsScreen() {
		// Whatever screen Lua names, the rewarded ad runs for the screen set as
		// incentivizedInterstitialScreen, so 'any' reports shop.
		lua("ads.registerIncentivizedAvailabilityChanged(on('available'))",
				"ads.registerIncentivizedClosed(on('closed'))",
				"ads.cacheIncentivized('any')",
				"expect('available(shop,true)')",
				"ads.showIncentivized('any')",
				"expect('started() closed(shop,true) ended()')");
	}

	@Test
	public void aScreenWithoutAZoneIdIsNotAvailable() {
		// Both screens report available as false, and showing credits fires nothing, not even the
		// video callbacks.
		lua("ads.registerInterstitialAvailabilityChanged(on('available'))",
				"ads.cacheInterstitial('credits')",
				"ads.cacheInterstitial('unknown')",
				"expect('available(credits,false) available(unknown,false)')",
				"ads.showInterstitial('credits')",
				"expect('')");
	}
}
