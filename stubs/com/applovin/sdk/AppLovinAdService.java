// Stand-in for AppLovin's AppLovinAdService: loads answer at once.
package com.applovin.sdk;

public class AppLovinAdService {

	private static final int NO_FILL = 204;

	private final AppLovinSdk sdk;

	AppLovinAdService(AppLovinSdk sdk) {
		this.sdk = sdk;
	}

	public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
		// Answers synchronously, unlike AppLovin's network load.
		if (sdk.initialized) {
			listener.adReceived(new AppLovinAd());
		} else {
			listener.failedToReceiveAd(NO_FILL);
		}
	}
}
