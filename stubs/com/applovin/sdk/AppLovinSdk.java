// Stand-in for the AppLovin SDK (the ad service is not rebuilt): one instance, which fills once initialised.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	private static AppLovinSdk instance;

	boolean initialized;
	private final AppLovinAdService adService = new AppLovinAdService(this);

	private AppLovinSdk() { }

	public static void initializeSdk(Context context) {
		getInstance(context).initialized = true;
	}

	public static AppLovinSdk getInstance(Context context) {
		if (instance == null) {
			instance = new AppLovinSdk();
		}
		return instance;
	}

	public AppLovinAdService getAdService() {
		return adService;
	}
}
