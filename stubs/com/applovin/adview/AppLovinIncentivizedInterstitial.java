// Stand-in for AppLovin's AppLovinIncentivizedInterstitial: one preloaded rewarded ad that plays once.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {

	private final AppLovinSdk sdk;
	private AppLovinAd preloaded;

	private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
		this.sdk = sdk;
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial(AppLovinSdk.getInstance(context));
	}

	public void preload(final AppLovinAdLoadListener listener) {
		sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				preloaded = ad;
				listener.adReceived(ad);
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				listener.failedToReceiveAd(errorCode);
			}
		});
	}

	/**
	 * Plays the preloaded ad to its end; does nothing when none is preloaded.
	 */
	public void show(Context context, AppLovinAdRewardListener rewardListener,
			AppLovinAdVideoPlaybackListener videoListener, AppLovinAdDisplayListener displayListener) {
		// Unlike AppLovin, which plays the video on screen and reports later, this stub fires
		// every callback at once, in order, and always verifies the reward.
		AppLovinAd ad = preloaded;
		if (ad == null) {
			return;
		}
		preloaded = null;
		displayListener.adDisplayed(ad);
		videoListener.videoPlaybackBegan(ad);
		rewardListener.userRewardVerified(ad, new HashMap<String, String>());
		videoListener.videoPlaybackEnded(ad, 100, true);
		displayListener.adHidden(ad);
	}
}
