package plugin.tpnapplovin;

import com.applovin.adview.AppLovinInterstitialAd;

/**
 * Shows the cached interstitial in a new dialog with all listeners attached. If nothing is cached,
 * it reports a close at once, so the wrapper hears a close even when no ad was shown.
 */
class ShowInterstitialRunnable implements Runnable {

    final LuaLoader outer;
    final String screenName;

    ShowInterstitialRunnable(LuaLoader lLoader, String screenName) {
        this.outer = lLoader;
        this.screenName = screenName;
    }

    @Override
    public void run() {
        if(outer.hasInterstitialReady(this.screenName)){
            // Listeners are set before showAndRender so they are in place when the display starts.
            outer.interstitialDialog = AppLovinInterstitialAd.create(this.outer.sdk, this.outer.app);
            outer.interstitialDialog.setAdLoadListener(outer.new InterstitialLoadListener());
            outer.interstitialDialog.setAdDisplayListener(outer.new InterstitialShowListener());
            outer.interstitialDialog.setAdVideoPlaybackListener(outer.new VideoPlaybackListener());
            outer.interstitialDialog.setAdClickListener(outer.new InterstitialClickListener());
            outer.interstitialDialog.showAndRender(this.outer.cachedIntersitial);
        } else {
            outer.interstitialWrapper.notifyInterstitialClosed();
        }
    }
}
