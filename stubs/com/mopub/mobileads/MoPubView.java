// Stand-in for MoPub's MoPubView: a plain banner view that logs what reaches it.
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class MoPubView extends View {

	private String adUnitId;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAutorefreshEnabled(boolean enabled) {
		Log.d("MoPub", "banner autorefresh " + enabled);
	}

	public void loadAd() {
		Log.d("MoPub", "banner loading " + adUnitId);
	}

	/**
	 * Takes the view off the screen.
	 */
	public void destroy() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
