package br.com.draderex.tpnlibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Holds the activity that the host hands over and forwards its lifecycle to the registered
 * listeners.
 */
public final class TPNEnvironment {

	private static Activity activity;
	private static ArrayList<TPNActivityListener> listeners = new ArrayList<TPNActivityListener>();

	private TPNEnvironment() { }

	/**
	 * Listeners of an earlier activity are dropped, since they belong to that activity.
	 */
	public static void setActivity(Activity activity) {
		TPNEnvironment.activity = activity;
		listeners = new ArrayList<TPNActivityListener>();
		activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleForwarder(activity));
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void runOnUiThread(Runnable runnable) {
		activity.runOnUiThread(runnable);
	}

	/**
	 * A listener registered twice hears every event twice.
	 */
	public static void registerActivityListeners(TPNActivityListener... newListeners) {
		for (TPNActivityListener listener : newListeners) {
			listeners.add(listener);
		}
	}

	private static class LifecycleForwarder implements Application.ActivityLifecycleCallbacks {

		private final Activity owner;

		LifecycleForwarder(Activity owner) {
			this.owner = owner;
		}

		/**
		 * A copy is walked, so a listener may register others while it is called.
		 */
		private ArrayList<TPNActivityListener> listenersOf(Activity a) {
			if (a != owner) {
				return new ArrayList<TPNActivityListener>();
			}
			return new ArrayList<TPNActivityListener>(listeners);
		}

		@Override
		public void onActivityCreated(Activity a, Bundle savedInstanceState) {
			for (TPNActivityListener listener : listenersOf(a)) listener.onCreate();
		}

		@Override
		public void onActivityStarted(Activity a) {
			for (TPNActivityListener listener : listenersOf(a)) listener.onStart();
		}

		@Override
		public void onActivityResumed(Activity a) {
			for (TPNActivityListener listener : listenersOf(a)) listener.onResume();
		}

		@Override
		public void onActivityPaused(Activity a) {
			for (TPNActivityListener listener : listenersOf(a)) listener.onPause();
		}

		@Override
		public void onActivityStopped(Activity a) {
			for (TPNActivityListener listener : listenersOf(a)) listener.onStop();
		}

		@Override
		public void onActivitySaveInstanceState(Activity a, Bundle outState) { }

		@Override
		public void onActivityDestroyed(Activity a) {
			for (TPNActivityListener listener : listenersOf(a)) listener.onDestroy();
		}
	}
}
