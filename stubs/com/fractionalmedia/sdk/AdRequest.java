// Stand-in for AdZone's AdRequest: a request for one zone that fills when the zone id is given.
package com.fractionalmedia.sdk;

import android.text.TextUtils;

public class AdRequest {

	public enum AdZoneAdRequestState { READYTOSHOW, FAILED, SHOWN }

	private final AdRequestListener listener;
	private AdZoneAdRequestState state;

	AdRequest(String adZoneId, AdRequestListener listener) {
		this.listener = listener;
		if (TextUtils.isEmpty(adZoneId)) {
			state = AdZoneAdRequestState.FAILED;
			listener.OnFailed(this, new AdZoneError("no zone id"));
		} else {
			state = AdZoneAdRequestState.READYTOSHOW;
			listener.OnLoaded(this);
		}
	}

	public AdZoneAdRequestState getAdRequestState() {
		return state;
	}

	/**
	 * Plays a ready ad: expanded, the reward for a rewarded request, then collapsed.
	 */
	public void Show() {
		if (state != AdZoneAdRequestState.READYTOSHOW) {
			return;
		}
		state = AdZoneAdRequestState.SHOWN;
		listener.OnExpanded(this);
		if (listener instanceof RewardedAdRequestListener) {
			((RewardedAdRequestListener) listener).shouldRewardUser();
		}
		listener.OnCollapsed(this);
	}
}
