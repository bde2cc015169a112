/*
 * Tests the Lua library that every plug-in builds from TPNAdNetwork and its wrappers. One test
 * opens each plug-in in turn and compares the sorted names in ads with the base functions plus
 * those of each wrapper the plug-in uses. The others check init's argument check and
 * registerVideoCallbacks' argument checks. The last checks that destroying the activity drops
 * every Lua callback while the plug-in keeps working.
 */
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

/**
 * What every plug-in gets from TPNAdNetwork and its wrappers.
 */
public class TPNAdNetworkTest extends PluginCase {

	/**
	 * Each list ends with a space so that lists can be concatenated; Java's split drops the
	 * trailing empty string again.
	 */
	private static final String BASE = "init registerBlockInterface registerVideoCallbacks backKeyPressed ";
	/**
	 * Three forwarded functions plus "register" followed by each of InterstitialWrapper's five
	 * events.
	 */
	private static final String INTERSTITIAL = "cacheInterstitial hasInterstitialReady showInterstitial "
			+ "registerInterstitialLoaded registerInterstitialClosed registerInterstitialClicked "
			+ "registerInterstitialAvailabilityChanged registerInterstitialInvalidated ";
	private static final String INCENTIVIZED_INTERSTITIAL = "cacheIncentivizedInterstitial "
			+ "hasIncentivizedInterstitialReady showIncentivizedInterstitial registerIncentivizedInterstitialLoaded "
			+ "registerIncentivizedInterstitialClosed registerIncentivizedInterstitialClicked "
			+ "registerIncentivizedInterstitialInvalidated ";
	private static final String INCENTIVIZED = "cacheIncentivized showIncentivized "
			+ "registerIncentivizedAvailabilityChanged registerIncentivizedClicked registerIncentivizedClosed ";
	private static final String BANNER = "showBanner hideBanner setAutorefresh registerBannerLoaded registerBannerClicked ";

	@Test
	public void loadGivesEachPluginItsFunctions() throws Exception {
		// Each row pairs a plug-in class with the wrapper lists it must expose. The order of
		// concatenation does not matter, because both sides are sorted.
		String[][] plugins = {
				{ "plugin.tpnadcolony.LuaLoader", INTERSTITIAL + INCENTIVIZED_INTERSTITIAL },
				{ "plugin.tpnadxfactory.TPNAdX", BANNER + INTERSTITIAL },
				{ "plugin.tpnadzone.LuaLoader", INTERSTITIAL + INCENTIVIZED },
				{ "plugin.tpnapplovin.LuaLoader", INTERSTITIAL + INCENTIVIZED_INTERSTITIAL },
				{ "plugin.tpnleadbolt.LuaLoader", INTERSTITIAL },
				{ "plugin.tpnmediabrix.LuaLoader", INCENTIVIZED_INTERSTITIAL + INTERSTITIAL },
				{ "plugin.tpnmopub.LuaLoader", BANNER + INTERSTITIAL + INCENTIVIZED_INTERSTITIAL } };
		for (String[] plugin : plugins) {
			open(plugin[0]);
			// The TreeSet sorts the names and drops duplicates before they are joined, so the
			// string matches Lua's sorted list.
			String expected = String.join(" ", new TreeSet<String>(Arrays.asList((BASE + plugin[1]).split(" "))));
			// Fails if any entry in ads is not a function or if the joined names differ; the
			// message shows what Lua had.
			lua("local names = {}",
					"for name, f in pairs(ads) do assert(type(f) == 'function') names[#names + 1] = name end",
					"table.sort(names)",
					"assert(table.concat(names, ' ') == '" + expected + "', table.concat(names, ' '))");
		}
	}

	@Test
	public void initWithoutATableIsALuaErrorThatPcallCatches() throws Exception {
		open("plugin.tpnleadbolt.LuaLoader");
		// A string instead of a table makes init raise a Lua error containing 'table expected'.
		// pcall catches it, and the same state then accepts a correct init.
		lua("local ok, err = pcall(ads.init, 'app')",
				"assert(not ok and err:find('table expected'), err)",
				"ads.registerInterstitialLoaded(on('loaded'))",
				"ads.init({ appId = 'app' })",
				"ads.cacheInterstitial('a')",
				"expect('loaded(true,a)')");
	}

	@Test
	public void registerVideoCallbacksKeepsTwoFunctionsAndRefusesOthers() throws Exception {
		open("plugin.tpnapplovin.LuaLoader");
		// registerVideoCallbacks needs two functions and registerBlockInterface needs a function.
		// Each bad call must fail without spoiling a later valid registration.
		lua("assert(not pcall(ads.registerVideoCallbacks, on('started')))",
				"assert(not pcall(ads.registerVideoCallbacks, on('started'), 'ended'))",
				"assert(not pcall(ads.registerBlockInterface, 'block'))",
				"ads.registerVideoCallbacks(on('started'), on('ended'))",
				"ads.init({})",
				"ads.cacheInterstitial()",
				"ads.showInterstitial()",
				"expect('started() ended()')");
	}

	@Test
	public void destroyDropsEveryLuaCallback() throws Exception {
		open("plugin.tpnadcolony.LuaLoader");
		lua("ads.registerVideoCallbacks(on('started'), on('ended'))",
				"ads.registerInterstitialLoaded(on('loaded'))",
				"ads.init({ appId = 'app', interstitialZoneID = 'zoneI' })");
		destroy();
		// After destroy the plug-in still caches and reports ready, but neither the loaded
		// callback nor the video callbacks fire.
		lua("ads.cacheInterstitial()", "assert(ads.hasInterstitialReady())", "expect('')");
	}
}
