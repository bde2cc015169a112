// Stand-in for AdMob's InterstitialAd (the ad service is not rebuilt): loads answer at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd {

	private AdListener listener;
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) { }

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(AdRequest request) {
		loaded = !TextUtils.isEmpty(adUnitId);
		if (loaded) {
			listener.onAdLoaded();
		} else {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	/**
	 * Plays a loaded ad: opened, then closed.
	 */
	public void show() {
		if (loaded) {
			loaded = false;
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
