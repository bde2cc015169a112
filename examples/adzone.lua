-- AdZone: mvn -q test -Dtest=PluginHost -Dplugin=plugin.tpnadzone.LuaLoader -Dscript=examples/adzone.lua
print("init without ids:", pcall(ads.init, {}))
ads.init({ interstitialIds = { menu = "zone1", level = "zone2" },
           incentivizedInterstitialIds = { shop = "zone3" },
           incentivizedInterstitialScreen = "shop" })
ads.registerVideoCallbacks(function() print("video started") end, function() print("video ended") end)
ads.registerInterstitialAvailabilityChanged(function(screen, ok) print("interstitial", screen, "available", ok) end)
ads.registerInterstitialClosed(function(screen) print("interstitial closed", screen) end)
ads.registerIncentivizedAvailabilityChanged(function(screen, ok) print("rewarded", screen, "available", ok) end)
ads.registerIncentivizedClosed(function(screen, rewarded) print("rewarded closed", screen, "reward", rewarded) end)
ads.cacheInterstitial("menu")
ads.cacheInterstitial("credits")
ads.cacheIncentivized("shop")
print("menu ready", ads.hasInterstitialReady("menu"), "credits ready", ads.hasInterstitialReady("credits"))
ads.showInterstitial("menu")
ads.showIncentivized("shop")
