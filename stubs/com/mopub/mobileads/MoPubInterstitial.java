// Stand-in for MoPub's MoPubInterstitial (the ad service is not rebuilt): loads answer at once.
package com.mopub.mobileads;

import android.app.Activity;
import android.text.TextUtils;

public class MoPubInterstitial {

	public interface InterstitialAdListener {

		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers at once and fills any non-empty ad unit id, while MoPub loads over the network and
	 * calls back later.
	 */
	public void load() {
		ready = !TextUtils.isEmpty(adUnitId);
		if (ready) {
			listener.onInterstitialLoaded(this);
		} else {
			listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
		}
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Plays a loaded ad: shown, then dismissed.
	 */
	public void show() {
		if (ready) {
			ready = false;
			listener.onInterstitialShown(this);
			listener.onInterstitialDismissed(this);
		}
	}

	public void destroy() {
		ready = false;
	}
}
