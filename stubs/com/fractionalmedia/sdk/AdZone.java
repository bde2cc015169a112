// Stand-in for the AdZone SDK (the ad service is not rebuilt): starts and loads answer at once.
package com.fractionalmedia.sdk;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class AdZone {

	public static void Start(Application application, InitializationListener listener, Map<String, String> options) {
		listener.onSuccess();
	}

	public static AdRequest Interstitial(Context context, String adZoneId, AdRequestListener listener) {
		return new AdRequest(adZoneId, listener);
	}

	public static AdRequest Rewarded(Context context, String adZoneId, RewardedAdRequestListener listener) {
		return new AdRequest(adZoneId, listener);
	}
}
