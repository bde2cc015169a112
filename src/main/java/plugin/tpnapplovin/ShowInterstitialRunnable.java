/*
 * Shows the cached interstitial on the UI thread for LuaLoader.showInterstitial. It re-checks
 * readiness when it runs, then builds a new dialog from the loader's sdk and activity. It attaches
 * the loader's four listeners and shows cachedInterstitial. Without a cached ad it reports a close
 * straight away instead of showing anything.
 */
package plugin.tpnapplovin;

import com.applovin.adview.AppLovinInterstitialAd;

class ShowInterstitialRunnable implements Runnable {

    final LuaLoader loader;
    final String screenName;

    ShowInterstitialRunnable(LuaLoader loader, String screenName) {
        this.loader = loader;
        this.screenName = screenName;
    }

    @Override
    public void run() {
        if(loader.hasInterstitialReady(this.screenName)){
            loader.interstitialDialog = AppLovinInterstitialAd.create(this.loader.sdk, this.loader.activity);
            loader.interstitialDialog.setAdLoadListener(loader.new InterstitialLoadListener());
            loader.interstitialDialog.setAdDisplayListener(loader.new InterstitialShowListener());
            loader.interstitialDialog.setAdVideoPlaybackListener(loader.new VideoPlaybackListener());
            loader.interstitialDialog.setAdClickListener(loader.new InterstitialClickListener());
            loader.interstitialDialog.showAndRender(this.loader.cachedInterstitial);
        } else {
            loader.interstitialWrapper.notifyInterstitialClosed();
        }
    }
}
