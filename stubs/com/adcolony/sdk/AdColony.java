// Stand-in for the AdColony SDK (the ad service is not rebuilt): requests answer at once.
package com.adcolony.sdk;

import android.app.Activity;
import android.text.TextUtils;

public class AdColony {

	private static String appId;
	private static String rewardedZone;
	private static AdColonyRewardListener rewardListener;

	/**
	 * The first zone is taken as the rewarded one.
	 */
	public static void configure(Activity activity, String appId, String... zoneIds) {
		AdColony.appId = appId;
		AdColony.rewardedZone = zoneIds.length > 0 ? zoneIds[0] : null;
	}

	public static void setRewardListener(AdColonyRewardListener listener) {
		rewardListener = listener;
	}

	/**
	 * Fills a non-empty zone once an app id is configured.
	 */
	public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(zoneId)) {
			listener.onRequestNotFilled(new AdColonyZone(zoneId));
		} else {
			listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
		}
	}

	static void played(String zoneId) {
		if (zoneId.equals(rewardedZone) && rewardListener != null) {
			rewardListener.onReward(new AdColonyReward(true));
		}
	}
}
