// Stand-in for Mediabrix's IAdEventsListener.
package com.mediabrix.android.api;

public interface IAdEventsListener {

	void onAdRewardConfirmation(String zone);

	void onAdClosed(String zone);

	void onStarted(String status);

	void onAdShown(String zone);

	void onAdReady(String zone);

	void onAdUnavailable(String zone);

	void onAdClicked(String zone);
}
