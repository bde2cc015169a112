/*
 * Bridges the AppLovin SDK into the TPN ad framework for interstitial and rewarded video ads. init
 * must run first, because it stores the Activity and creates the SDK instance and the rewarded
 * interstitial that the cache and show methods use. Readiness lives in two fields: hasOffer for
 * rewarded ads and cachedInterstitial for interstitials. Each is set by a load listener and
 * cleared when the ad is hidden. Inner listener classes forward clicks, closes, and video start
 * and end to the wrappers and the base class.
 */
package plugin.tpnapplovin;

import android.app.Activity;
import android.os.Bundle;

import br.com.draderex.tpnads.IncentivizedInterstitialWrapper;
import br.com.draderex.tpnads.InterstitialWrapper;
import br.com.draderex.tpnads.TPNAdNetwork;
import br.com.draderex.tpnads.TPNIncentivizedInterstitialNetwork;
import br.com.draderex.tpnads.TPNInterstitialNetwork;
import br.com.draderex.tpnlibrary.TPNEnvironment;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class LuaLoader extends TPNAdNetwork implements TPNInterstitialNetwork, TPNIncentivizedInterstitialNetwork {
    private IncentivizedInterstitialWrapper incentivizedInterstitialWrapper;
    private AppLovinIncentivizedInterstitial incentivized;
    /**
     * Holds the reward decision from AdRewardListener, which is read when the rewarded ad is
     * hidden.
     */
    private boolean shouldGiveReward;
    /**
     * Set by the rewarded preload listener and cleared when the rewarded ad is hidden;
     * hasIncentivizedInterstitialReady reads it directly.
     */
    private boolean hasOffer = false;
    /**
     * These fields are package-private so ShowInterstitialRunnable can read and set them.
     */
    AppLovinSdk sdk;
    InterstitialWrapper interstitialWrapper;
    AppLovinInterstitialAdDialog interstitialDialog;
    AppLovinAd cachedInterstitial;
    Activity activity;

    @Override
    protected void addWrappers() {
        this.wrappers.add(this.interstitialWrapper = new InterstitialWrapper(this));
        this.wrappers.add(this.incentivizedInterstitialWrapper = new IncentivizedInterstitialWrapper(this));
    }

    private class IncentivizedVideoLoadListener implements AppLovinAdLoadListener {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            // The flag is set before notifying, so any readiness check made during the callback
            // already sees true.
            hasOffer = true;
            incentivizedInterstitialWrapper.notifyLoaded(true);
        }

        @Override
        public void failedToReceiveAd(int i) {
            hasOffer = false;
            incentivizedInterstitialWrapper.notifyLoaded(false);
        }
    }

    private class IncentivizedAdDisplayListener implements AppLovinAdDisplayListener {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {

        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            // Reports shouldGiveReward as AdRewardListener set it, then clears hasOffer so
            // readiness stays false until the next successful preload.
            incentivizedInterstitialWrapper.notifyClosed(shouldGiveReward);
            hasOffer = false;
        }
    }

    private class AdRewardListener implements AppLovinAdRewardListener {
        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
            // Every outcome except userRewardVerified leaves the reward flag false.
            shouldGiveReward = false;
        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
            shouldGiveReward = false;
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
            shouldGiveReward = false;
        }

        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, final Map map) {
            shouldGiveReward = true;
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int i) {
            shouldGiveReward = false;
        }
    }

    @Override
    public void showIncentivizedInterstitial(){
        TPNEnvironment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each show builds fresh listeners, and all three report back through this
                // loader's fields and wrappers.
                incentivized.show(activity, new AdRewardListener(), new VideoPlaybackListener(), new IncentivizedAdDisplayListener());
            }
        });
    }

    @Override
    public void cacheIncentivizedInterstitial() {
        this.incentivized.preload(new IncentivizedVideoLoadListener());
    }

    @Override
    public boolean hasIncentivizedInterstitialReady() {
        return hasOffer;
    }

    class InterstitialClickListener implements AppLovinAdClickListener {
        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            interstitialWrapper.notifyClicked();
        }
    }

    class InterstitialShowListener implements AppLovinAdDisplayListener {
        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            interstitialWrapper.notifyInterstitialClosed();
            // Clearing the cached ad makes hasInterstitialReady false until cacheInterstitial
            // loads another one.
            cachedInterstitial = null;
        }
    }

    @Override
    public void cacheInterstitial(String screen) {
        // One cached interstitial is shared by all screens: a successful load replaces
        // cachedInterstitial, whichever screen asked for it.
        this.sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void failedToReceiveAd(int i) {
                interstitialWrapper.notifyInterstitialLoaded(false, null);
            }

            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                cachedInterstitial = appLovinAd;
                interstitialWrapper.notifyInterstitialLoaded(true, null);
            }
        });
    }

    @Override
    public void showInterstitial(String screen) {
        TPNEnvironment.runOnUiThread(new ShowInterstitialRunnable(this, screen));
    }

    @Override
    public boolean hasInterstitialReady(String screen) {
        // The result does not depend on the screen: it is true from a successful load until the
        // shown ad is hidden.
        if (cachedInterstitial != null){
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void init(Bundle state) {
        // Order matters here: the SDK is initialized with the Activity before getInstance and
        // create use it, and every cache and show method dereferences these fields.
        this.activity = TPNEnvironment.getActivity();
        AppLovinSdk.initializeSdk(activity);
        this.sdk = AppLovinSdk.getInstance(activity);
        this.incentivized = AppLovinIncentivizedInterstitial.create(activity);
    }

    /**
     * Attached to each interstitial dialog; it reports through the one-argument
     * notifyInterstitialLoaded, unlike the listener in cacheInterstitial.
     */
    class InterstitialLoadListener implements AppLovinAdLoadListener {
        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            interstitialWrapper.notifyInterstitialLoaded(true);
        }

        @Override
        public void failedToReceiveAd(int i) {
            interstitialWrapper.notifyInterstitialLoaded(false);
        }
    }

    /**
     * Shared by rewarded and interstitial shows, so both kinds report video start and end to the
     * base class.
     */
    class VideoPlaybackListener implements AppLovinAdVideoPlaybackListener {
        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            notifyVideoStarted();
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
            notifyVideoEnded();
        }
    }
}
