/*
 * Shows the interstitial when it is loaded; otherwise it reports the interstitial closed at once,
 * so Lua still gets a close event.
 */
package plugin.tpnadxfactory;

class ShowInterstitialRunnable implements Runnable {

	final TPNAdX adX;

	ShowInterstitialRunnable(TPNAdX adX) {
		this.adX = adX;
	}

	@Override
	public void run() {
		if(this.adX.interstitialView != null && this.adX.interstitialView.isLoaded()) {
			this.adX.interstitialView.show();
		} else {
			this.adX.interstitialWrapper.notifyInterstitialClosed();
		}
	}
}
