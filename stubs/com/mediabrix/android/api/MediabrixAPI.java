// Stand-in for the Mediabrix SDK (the ad service is not rebuilt): zones load and play at once.
package com.mediabrix.android.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;

public class MediabrixAPI {

	private static final String TAG = "Mediabrix";
	private static MediabrixAPI instance;

	private String appId;
	private IAdEventsListener listener;
	private final HashSet<String> ready = new HashSet<String>();

	public static MediabrixAPI getInstance() {
		if (instance == null) {
			instance = new MediabrixAPI();
		}
		return instance;
	}

	public void initialize(Context context, String baseUrl, String appId, IAdEventsListener listener) {
		this.appId = appId;
		this.listener = listener;
	}

	public void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public void onDestroy(Context context) {
		Log.d(TAG, "onDestroy");
		ready.clear();
	}

	/**
	 * A non-empty zone is ready once an app id is given.
	 */
	public void load(Context context, String zone) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(zone)) {
			listener.onAdUnavailable(zone);
		} else {
			ready.add(zone);
			listener.onAdReady(zone);
		}
	}

	/**
	 * Plays a ready zone once to its end: shown, the reward confirmed, then closed. Which zone rewards
	 * is the service's setting, which the stand-in does not have, so it confirms every zone.
	 */
	public void show(Context context, String zone) {
		if (!ready.remove(zone)) {
			listener.onAdUnavailable(zone);
			return;
		}
		listener.onAdShown(zone);
		listener.onAdRewardConfirmation(zone);
		listener.onAdClosed(zone);
	}
}
