// Stand-in for MoPub's lifecycle entry points: it logs each event that reaches it.
package com.mopub.common;

import android.app.Activity;
import android.util.Log;

public class MoPub {

	private static void log(String event) {
		Log.d("MoPub", event);
	}

	public static void onCreate(Activity activity) {
		log("onCreate");
	}

	public static void onStart(Activity activity) {
		log("onStart");
	}

	public static void onResume(Activity activity) {
		log("onResume");
	}

	public static void onPause(Activity activity) {
		log("onPause");
	}

	public static void onStop(Activity activity) {
		log("onStop");
	}

	public static void onDestroy(Activity activity) {
		log("onDestroy");
	}
}
