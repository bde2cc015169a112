// Stand-in for AppLovin's AppLovinInterstitialAdDialog: plays the ad it is given, drawing nothing.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {

	private AppLovinAdDisplayListener displayListener;
	private AppLovinAdVideoPlaybackListener videoListener;

	AppLovinInterstitialAdDialog() { }

	/**
	 * Unused: the dialog loads nothing of its own.
	 */
	public void setAdLoadListener(AppLovinAdLoadListener listener) { }

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		displayListener = listener;
	}

	public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
		videoListener = listener;
	}

	/**
	 * Unused: nothing is drawn that could be clicked.
	 */
	public void setAdClickListener(AppLovinAdClickListener listener) { }

	public void showAndRender(AppLovinAd ad) {
		displayListener.adDisplayed(ad);
		videoListener.videoPlaybackBegan(ad);
		videoListener.videoPlaybackEnded(ad, 100, true);
		displayListener.adHidden(ad);
	}
}
