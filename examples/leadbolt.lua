-- Leadbolt: mvn -q test -Dtest=PluginHost -Dplugin=plugin.tpnleadbolt.LuaLoader -Dscript=examples/leadbolt.lua
ads.init({ appId = "app1" })
ads.registerInterstitialLoaded(function(ok, zone) print("interstitial loaded", ok, zone) end)
ads.registerInterstitialClosed(function() print("interstitial closed") end)
ads.cacheInterstitial("a")
print("a ready", ads.hasInterstitialReady("a"), "b ready", ads.hasInterstitialReady("b"))
ads.showInterstitial("a")
print("a ready after showing", ads.hasInterstitialReady("a"))
