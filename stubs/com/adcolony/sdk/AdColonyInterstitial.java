// Stand-in for AdColony's AdColonyInterstitial: a filled ad that plays once.
package com.adcolony.sdk;

public class AdColonyInterstitial {

	private final String zoneId;
	private final AdColonyInterstitialListener listener;
	private boolean shown;

	AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
		this.zoneId = zoneId;
		this.listener = listener;
	}

	/**
	 * Opened, the reward for the rewarded zone, then closed; false once it was shown.
	 */
	public boolean show() {
		if (shown) {
			return false;
		}
		shown = true;
		listener.onOpened(this);
		AdColony.played(zoneId);
		listener.onClosed(this);
		return true;
	}
}
