/*
 * Adapts the MediaBrix SDK to the plugin framework for two ad kinds, an interstitial and an
 * incentivized interstitial, each bound to a zone from the init arguments. One
 * MediaBrixEventListener receives events for both and routes each event by comparing its zone with
 * interstitialZone, then updates the matching wrapper and ready flag. Readiness is answered from
 * those flags, not from the SDK, and host lifecycle calls are forwarded to the SDK.
 * ShowInterstitialRunnable reads interstitialZone and clears hasInterstitial, which is why both
 * are package-private.
 */
package plugin.tpnmediabrix;

import android.os.Bundle;

import br.com.draderex.tpnads.IncentivizedInterstitialWrapper;
import br.com.draderex.tpnads.InterstitialWrapper;
import br.com.draderex.tpnads.TPNAdNetwork;
import br.com.draderex.tpnads.TPNIncentivizedInterstitialNetwork;
import br.com.draderex.tpnads.TPNInterstitialNetwork;
import br.com.draderex.tpnlibrary.TPNEnvironment;

import com.mediabrix.android.api.IAdEventsListener;
import com.mediabrix.android.api.MediabrixAPI;

public class LuaLoader extends TPNAdNetwork implements TPNIncentivizedInterstitialNetwork, TPNInterstitialNetwork {
    private String appId;
    /**
     * Package-private so ShowInterstitialRunnable can read it. It is also the only zone the
     * listener treats as the interstitial.
     */
    String interstitialZone;
    private String incentivizedZone;

    /**
     * Package-private so ShowInterstitialRunnable can clear it after showing.
     */
    boolean hasInterstitial;
    private boolean hasIncentivized;
    /**
     * Set by onAdRewardConfirmation, then read and reset by onAdClosed.
     */
    private boolean rewarded;

    private InterstitialWrapper interstitialWrapper;
    private IncentivizedInterstitialWrapper incentivizedInterstitialWrapper;

    @Override
    protected void init(Bundle args) {
        appId = args.getString("appId");
        interstitialZone = args.getString("interstitialZone");
        incentivizedZone = args.getString("incentivizedZone");

        // Only onAdReady sets these flags. Showing or onAdUnavailable clears them.
        hasInterstitial = false;
        hasIncentivized = false;

        // The listener passed here receives every ad event. onResume repeats this same call with a
        // fresh listener.
        MediabrixAPI.getInstance().initialize(TPNEnvironment.getActivity(),
                "https://mobile.mediabrix.com/v2/manifest/",
                appId,
                new MediaBrixEventListener());

        // The SDK is resumed once right after initialize, as well as on each host onResume.
        MediabrixAPI.getInstance().onResume(TPNEnvironment.getActivity());
    }

    @Override
    protected void addWrappers() {
        wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
        wrappers.add(incentivizedInterstitialWrapper = new IncentivizedInterstitialWrapper(this));
    }

    @Override
    public void cacheIncentivizedInterstitial() {
        // Loads the configured incentivized zone. Unlike the other load and show calls here, it
        // runs on the calling thread.
        MediabrixAPI.getInstance().load(TPNEnvironment.getActivity(), incentivizedZone);
    }

    @Override
    public void showIncentivizedInterstitial() {
        TPNEnvironment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MediabrixAPI.getInstance().show(TPNEnvironment.getActivity(), incentivizedZone);
                // The flag is cleared as soon as show has been called, whatever its outcome, so
                // another show needs a new onAdReady first.
                hasIncentivized = false;
            }
        });
    }

    @Override
    public boolean hasIncentivizedInterstitialReady() {
        return hasIncentivized;
    }

    @Override
    public void onResume() {
        // Resumes the SDK, then initializes it again with the stored appId and a new listener,
        // just as init does.
        MediabrixAPI.getInstance().onResume(TPNEnvironment.getActivity());
        MediabrixAPI.getInstance().initialize(TPNEnvironment.getActivity(), "https://mobile.mediabrix.com/v2/manifest/", appId, new MediaBrixEventListener());
        super.onResume();
    }

    @Override
    public void onPause() {
        MediabrixAPI.getInstance().onPause(TPNEnvironment.getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        MediabrixAPI.getInstance().onDestroy(TPNEnvironment.getActivity());
        super.onDestroy();
    }

    @Override
    public void cacheInterstitial(String zone) {
        TPNEnvironment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The zone argument is not used; the configured interstitialZone is the one
                // loaded.
                MediabrixAPI.getInstance().load(TPNEnvironment.getActivity(), interstitialZone);
            }
        });
    }

    @Override
    public void showInterstitial(String zone) {
        // The zone argument is not used here either; the runnable shows interstitialZone.
        TPNEnvironment.runOnUiThread(new ShowInterstitialRunnable(this));
    }

    @Override
    public boolean hasInterstitialReady(String zone) {
        // Reflects only the latest onAdReady, onAdUnavailable or show for interstitialZone; the
        // zone argument is ignored.
        return hasInterstitial;
    }

    private class MediaBrixEventListener implements IAdEventsListener {

        @Override
        public void onAdRewardConfirmation(String zone) {
            rewarded = true;
        }

        @Override
        public void onAdClosed(String zone) {
            // zone must be non-null here. If interstitialZone is null, no zone matches and every
            // event takes the incentivized branch.
            if(zone.equals(interstitialZone)) {
                interstitialWrapper.notifyInterstitialClosed();
            }
            else {
                // The reward is granted only when onAdRewardConfirmation came before the close.
                incentivizedInterstitialWrapper.notifyClosed(rewarded);
            }
            // Cleared after every close so a confirmation for one ad cannot reward the next.
            rewarded = false;
        }

        @Override
        public void onStarted(String status) {

        }

        @Override
        public void onAdShown(String zone) {

        }

        @Override
        public void onAdReady(String zone) {
            // Any zone other than interstitialZone, including an unknown one, is taken as the
            // incentivized zone.
            if(zone.equals(interstitialZone)) {
                interstitialWrapper.notifyInterstitialLoaded(true);
                hasInterstitial = true;
            }
            else {
                incentivizedInterstitialWrapper.notifyLoaded(true);
                hasIncentivized = true;
            }
        }

        @Override
        public void onAdUnavailable(String zone) {
            if(zone.equals(interstitialZone)) {
                interstitialWrapper.notifyInterstitialInvalidated();
                hasInterstitial = false;
            }
            else {
                incentivizedInterstitialWrapper.notifyInvalidated();
                hasIncentivized = false;
            }
        }

        @Override
        public void onAdClicked(String zone) {
            if(zone.equals(interstitialZone)) {
                interstitialWrapper.notifyClicked();
            }
            else {
                incentivizedInterstitialWrapper.notifyClicked();
            }
        }
    }
}
