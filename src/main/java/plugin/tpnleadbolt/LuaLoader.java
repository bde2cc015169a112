/*
 * Bridges an AppTracker interstitial SDK into the TPNAdNetwork plugin framework. init starts an
 * SDK session with auto-caching on the UI thread and installs LeadboltListener, which turns SDK
 * module callbacks into InterstitialWrapper notifications. Cache and show requests are also posted
 * to the UI thread, while readiness is asked of the SDK directly.
 */
package plugin.tpnleadbolt;

import android.os.Bundle;

import br.com.draderex.tpnads.InterstitialWrapper;
import br.com.draderex.tpnads.TPNAdNetwork;
import br.com.draderex.tpnads.TPNInterstitialNetwork;
import br.com.draderex.tpnlibrary.TPNEnvironment;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;

public class LuaLoader extends TPNAdNetwork implements TPNInterstitialNetwork {
    /**
     * Read from the "appId" init argument; it is null if that key is absent.
     */
    private String appId;

    /**
     * Set only by addWrappers, and every listener callback dereferences it, so addWrappers must
     * have run before the SDK reports anything.
     */
    private InterstitialWrapper interstitialWrapper;

    class LeadboltListener implements AppModuleListener {
        @Override
        public void onModuleLoaded(String placement) {

        }

        @Override
        public void onModuleFailed(String placement, String error, boolean cachingAd) {
            // cachingAd tells a failed load from a failed display. The first is reported as a load
            // failure for that placement, the second as a close, so a pending show still ends.
            if(cachingAd) {
                interstitialWrapper.notifyInterstitialLoaded(false, placement);
            }
            else {
                interstitialWrapper.notifyInterstitialClosed();
            }
        }

        @Override
        public void onModuleClosed(String placement) {
            interstitialWrapper.notifyInterstitialClosed();
        }

        @Override
        public void onModuleClicked(String placement) {
            interstitialWrapper.notifyClicked();
        }

        @Override
        public void onModuleCached(String placement) {
            interstitialWrapper.notifyInterstitialLoaded(true, placement);
        }

        @Override
        public void onMediaFinished(boolean viewCompleted) {

        }
    }

    @Override
    protected void init(final Bundle args) {
        appId = args.getString("appId");

        // The listener and the session start run in one UI-thread task, with the listener
        // installed first so events raised by startSession reach it.
        TPNEnvironment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppTracker.setModuleListener(new LeadboltListener());
                AppTracker.startSession(TPNEnvironment.getActivity(), appId, AppTracker.ENABLE_AUTO_CACHE);
            }
        });
    }

    @Override
    protected void addWrappers() {
        wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
    }

    @Override
    public void cacheInterstitial(final String screen) {
        // The runnable loads the screen of its own call, so a second call before it runs loads both.
        TPNEnvironment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppTracker.loadModuleToCache(TPNEnvironment.getActivity(), screen);
            }
        });
    }

    @Override
    public void showInterstitial(final String zone) {
        TPNEnvironment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppTracker.loadModule(TPNEnvironment.getActivity(), zone);
            }
        });
    }

    @Override
    public boolean hasInterstitialReady(String zone) {
        // No readiness state is kept here; the answer comes from the SDK for the given zone.
        return AppTracker.isAdReady(zone);
    }
}
