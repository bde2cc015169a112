// Stand-in for MoPub's MoPubConversionTracker: the report is logged, not sent.
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;

public class MoPubConversionTracker {

	public void reportAppOpen(Context context) {
		Log.d("MoPub", "app open reported");
	}
}
