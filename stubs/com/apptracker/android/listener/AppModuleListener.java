// Stand-in for Leadbolt's AppModuleListener.
package com.apptracker.android.listener;

public interface AppModuleListener {

	void onModuleLoaded(String placement);

	void onModuleFailed(String placement, String error, boolean cachingAd);

	void onModuleClosed(String placement);

	void onModuleClicked(String placement);

	void onModuleCached(String placement);

	void onMediaFinished(boolean viewCompleted);
}
