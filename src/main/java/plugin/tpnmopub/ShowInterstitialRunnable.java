/*
 * Shows the owner's interstitial when it is ready; otherwise it reports a close at once, so a show
 * request with nothing ready still ends.
 */
package plugin.tpnmopub;

class ShowInterstitialRunnable implements Runnable {
    final LuaLoader owner;

    ShowInterstitialRunnable(LuaLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.interstitial != null && owner.interstitial.isReady()) {
            owner.interstitial.show();
        }
        else {
            owner.interstitialWrapper.notifyInterstitialClosed();
        }
    }
}
