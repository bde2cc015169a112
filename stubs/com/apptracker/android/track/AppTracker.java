// Stand-in for Leadbolt's AppTracker (the ad service is not rebuilt): placements cache and play at once.
package com.apptracker.android.track;

import android.content.Context;
import android.text.TextUtils;

import com.apptracker.android.listener.AppModuleListener;

import java.util.HashSet;

public class AppTracker {

	public static final boolean ENABLE_AUTO_CACHE = true;

	private static AppModuleListener listener;
	private static String appId;
	private static final HashSet<String> cached = new HashSet<String>();

	public static void setModuleListener(AppModuleListener moduleListener) {
		listener = moduleListener;
	}

	/**
	 * Auto-caching is accepted; nothing is cached before a placement is asked for.
	 */
	public static void startSession(Context context, String appKey, boolean autoCache) {
		appId = appKey;
		cached.clear();
	}

	/**
	 * Caches a non-empty placement once a session with an app id is started.
	 */
	public static void loadModuleToCache(Context context, String placement) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placement)) {
			listener.onModuleFailed(placement, "no ad", true);
		} else {
			cached.add(placement);
			listener.onModuleCached(placement);
		}
	}

	public static boolean isAdReady(String placement) {
		return cached.contains(placement);
	}

	/**
	 * Plays a cached placement once: loaded, then closed.
	 */
	public static void loadModule(Context context, String placement) {
		if (!cached.remove(placement)) {
			listener.onModuleFailed(placement, "not cached", false);
			return;
		}
		listener.onModuleLoaded(placement);
		listener.onModuleClosed(placement);
	}
}
