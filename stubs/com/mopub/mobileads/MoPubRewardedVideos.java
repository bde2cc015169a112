// Stand-in for MoPub's MoPubRewardedVideos (the ad service is not rebuilt): videos load and play at once.
package com.mopub.mobileads;

import android.app.Activity;
import android.text.TextUtils;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;

public class MoPubRewardedVideos {

	private static MoPubRewardedVideoListener listener;
	private static final HashSet<String> loaded = new HashSet<String>();

	public static void initializeRewardedVideo(Activity activity) {
		loaded.clear();
	}

	public static void setRewardedVideoListener(MoPubRewardedVideoListener videoListener) {
		listener = videoListener;
	}

	public static void loadRewardedVideo(String adUnitId) {
		if (TextUtils.isEmpty(adUnitId)) {
			listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
		} else {
			loaded.add(adUnitId);
			listener.onRewardedVideoLoadSuccess(adUnitId);
		}
	}

	public static boolean hasRewardedVideo(String adUnitId) {
		return loaded.contains(adUnitId);
	}

	/**
	 * Plays a loaded video to its end: started, completed with a successful reward, closed.
	 */
	public static void showRewardedVideo(String adUnitId) {
		if (!loaded.remove(adUnitId)) {
			listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
			return;
		}
		listener.onRewardedVideoStarted(adUnitId);
		listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward(true));
		listener.onRewardedVideoClosed(adUnitId);
	}
}
