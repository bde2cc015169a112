-- AdColony: init, callbacks, caching and readiness.
ads.init({ appId = "app1", interstitialZoneID = "zoneI", rewardedZoneID = "zoneR" })
ads.registerInterstitialLoaded(function(ok) print("interstitial loaded", ok) end)
ads.registerIncentivizedInterstitialLoaded(function(ok) print("rewarded loaded", ok) end)
ads.cacheInterstitial()
ads.cacheIncentivizedInterstitial()
print("interstitial ready", ads.hasInterstitialReady())
print("rewarded ready", ads.hasIncentivizedInterstitialReady())
