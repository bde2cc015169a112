/*
 * Bridges the AdZone SDK into the TPN ad framework as an interstitial and rewarded ad network.
 * init reads the zone-id maps and the rewarded screen name from the Bundle, then starts the SDK on
 * the UI thread. Any work that touches the SDK goes through runOnUiThreadAfterInit, which holds it
 * in afterInitRunnables until onInit drains that queue. The cache methods create one AdRequest per
 * screen and store it in interstitialRequests or incentivizedRequests. The show and readiness
 * methods read those maps, and the SDK listener callbacks are forwarded to the two wrappers.
 */
package plugin.tpnadzone;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import br.com.draderex.tpnads.IncentivizedWrapper;
import br.com.draderex.tpnads.InterstitialWrapper;
import br.com.draderex.tpnads.TPNAdNetwork;
import br.com.draderex.tpnads.TPNIncentivizedNetwork;
import br.com.draderex.tpnads.TPNInterstitialNetwork;
import br.com.draderex.tpnlibrary.TPNEnvironment;

import com.fractionalmedia.sdk.AdRequest;
import com.fractionalmedia.sdk.AdRequestListener;
import com.fractionalmedia.sdk.AdZone;
import com.fractionalmedia.sdk.AdZoneError;
import com.fractionalmedia.sdk.InitializationListener;
import com.fractionalmedia.sdk.RewardedAdRequestListener;

import java.util.ArrayList;
import java.util.HashMap;

public class LuaLoader extends TPNAdNetwork implements TPNInterstitialNetwork, TPNIncentivizedNetwork
{

    private InterstitialWrapper interstitialWrapper;
    /**
     * Holds the latest AdRequest for each screen name; each cacheInterstitial replaces the entry
     * for its screen, and nothing here removes entries after a show.
     */
    private HashMap<String, AdRequest> interstitialRequests = new HashMap<String, AdRequest>();
    /**
     * Only the incentivizedScreen key is ever written, by cacheIncentivized.
     */
    private HashMap<String, AdRequest> incentivizedRequests = new HashMap<String, AdRequest>();
    private IncentivizedWrapper incentivizedWrapper;
    /**
     * Maps a screen name to an AdZone zone id, read from the init Bundle; lookups cast the values
     * to String.
     */
    private HashMap interstitialIds;
    private HashMap incentivizedIds;
    private String incentivizedScreen;
    // Tasks queued until SDK start has finished; set to null once they have run.
    private ArrayList<Runnable> afterInitRunnables = new ArrayList<>();



    /**
     * Drains the queue on the UI thread under the same lock as runOnUiThreadAfterInit, then sets
     * it to null so later tasks bypass it. A repeat call finds null and does nothing, so only the
     * first of several calls runs the queued tasks.
     */
    private void onInit() {
       TPNEnvironment.getActivity().runOnUiThread(new Runnable() {
           @Override
           public void run() {
               synchronized (LuaLoader.this) {
                   if (afterInitRunnables != null) {
                       for (Runnable runnable : afterInitRunnables) {
                           runnable.run();
                       }
                       afterInitRunnables = null;
                   }
               }
           }
       });
    }

    /**
     * While the queue is non-null the task is queued, otherwise it is posted to the UI thread.
     * Checking and adding under the lock means a task cannot be added just after the drain and
     * then never run.
     */
    private void runOnUiThreadAfterInit(Runnable runnable) {

        synchronized (this) {
            if (afterInitRunnables != null) {
                afterInitRunnables.add(runnable);
            } else {
                TPNEnvironment.runOnUiThread(runnable);
            }
        }

    }

    @Override
    protected void init(final Bundle params)
    {
        this.interstitialIds = (HashMap) params.getSerializable("interstitialIds");
        this.incentivizedIds = (HashMap) params.getSerializable("incentivizedInterstitialIds");
        this.incentivizedScreen = params.getString("incentivizedInterstitialScreen");

        // All three Bundle keys must be present; a missing one throws NullPointerException before
        // the SDK is started.
        if (this.interstitialIds == null) {
            throw new NullPointerException("Missing interstitialIds");
        }

        if (this.incentivizedIds == null) {
            throw new NullPointerException("Missing incentivizedIds");
        }

        if (this.incentivizedScreen == null) {
            throw new NullPointerException("Missing incentivizedScreen");
        }

        TPNEnvironment.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Activity activity = TPNEnvironment.getActivity();
                // Start is given the Application rather than the Activity. Both listener outcomes
                // end in onInit, so queued tasks run whether or not initialization succeeded.
                AdZone.Start(activity.getApplication(), new InitializationListener() {
                    @Override
                    public void onSuccess() {
                        Log.d("TPAds", "AdZone initialized successfully.");
                        onInit();

                    }

                    @Override
                    public void onFailure(AdZoneError adZoneError) {
                        Log.d("TPAds", "AdZone init failure: " + adZoneError.toString());
                        onInit();
                    }
                }, null);

                // This call runs right after Start returns, so the queue is drained at that point
                // even if neither listener has fired yet; the later listener calls then find it
                // null.
                onInit();
            }
        });
    }

    @Override
    protected void addWrappers()
    {
        // The wrappers are kept in fields so the SDK listeners can report through them.
        this.wrappers.add(this.interstitialWrapper = new InterstitialWrapper(this));
        this.wrappers.add(this.incentivizedWrapper = new IncentivizedWrapper(this));
    }

    @Override
    public void showInterstitial(String screen) {
        showAd(interstitialRequests, screen);
    }

    /**
     * True only when a request exists for the screen and its state is READYTOSHOW; a request that
     * is still loading or has failed counts as not ready.
     */
    private boolean hasAd(HashMap<String, AdRequest> reqs, String screen) {
        AdRequest req = reqs.get(screen);
        return req != null && req.getAdRequestState() == AdRequest.AdZoneAdRequestState.READYTOSHOW;
    }

    /**
     * When there is no ready request the call does nothing, and no wrapper callback is sent.
     */
    private void showAd(HashMap<String, AdRequest> reqs, String screen) {
        if (hasAd(reqs, screen)) {
            runOnUiThreadAfterInit(new ShowAdRunnable(this, reqs.get(screen)));
        }
    }

    @Override
    public void cacheInterstitial(final String screen) {
        // The zone id is looked up on the calling thread, while the request itself is created
        // later, on the UI thread, after init.
        final String adZoneId = (String) this.interstitialIds.get(screen);
        runOnUiThreadAfterInit(new Runnable() {
            @Override
            public void run() {
                Activity a = TPNEnvironment.getActivity();

                AdRequest req = AdZone.Interstitial(a.getApplicationContext(), adZoneId, new AdRequestListener() {
                    @Override
                    public void OnLoaded(AdRequest adRequest) {
                        interstitialWrapper.notifyAvailabilityChanged(screen, true);
                    }

                    @Override
                    public void OnFailed(AdRequest adRequest, AdZoneError adZoneError) {
                        Log.d("TPAds", "Failed to load interstitial for screen " + screen + "with id " + adZoneId + ": " + adZoneError.toString());
                        interstitialWrapper.notifyAvailabilityChanged(screen, false);
                    }

                    @Override
                    public void OnClicked(AdRequest adRequest) {
                        interstitialWrapper.notifyClicked();
                    }

                    @Override
                    public void OnExpanded(AdRequest adRequest) {

                    }

                    @Override
                    public void OnCollapsed(AdRequest adRequest) {
                        // Closing the ad reports both the close for this screen and the end of the
                        // video that ShowAdRunnable reported as started.
                        interstitialWrapper.notifyClosed(screen);
                        notifyVideoEnded();
                    }
                });

                // The request is stored only after AdZone.Interstitial returns; until then
                // hasInterstitialReady is false for this screen.
                interstitialRequests.put(screen, req);
            }
        });
    }

    @Override
    public boolean hasInterstitialReady(String screen)
    {

        return hasAd(this.interstitialRequests, screen);
    }

    @Override
    public void cacheIncentivized(@NonNull final String screens) {
        // Always caches the zone mapped to incentivizedScreen and stores it under that name, which
        // is where showIncentivized looks.
        final String screen = this.incentivizedScreen;
        final String adZoneId = (String) this.incentivizedIds.get(screen);
        this.runOnUiThreadAfterInit(new Runnable() {
            @Override
            public void run() {
                Activity a = TPNEnvironment.getActivity();

                AdRequest req = AdZone.Rewarded(a.getApplicationContext(), adZoneId, new RewardedAdRequestListener() {

                    // Each request gets its own listener, so this flag starts false for every
                    // cached rewarded ad and becomes true only if the SDK calls shouldRewardUser.
                    private boolean shouldReward = false;

                    @Override
                    public void shouldRewardUser() {
                        shouldReward = true;
                    }

                    @Override
                    public void OnLoaded(AdRequest adRequest) {
                        incentivizedWrapper.notifyAvailabilityChanged(screen, true);
                    }

                    @Override
                    public void OnFailed(AdRequest adRequest, AdZoneError adZoneError) {
                        incentivizedWrapper.notifyAvailabilityChanged(screen, false);
                    }

                    @Override
                    public void OnClicked(AdRequest adRequest) {
                        incentivizedWrapper.notifyClicked(screen);
                    }

                    @Override
                    public void OnExpanded(AdRequest adRequest) {
                    }

                    @Override
                    public void OnCollapsed(AdRequest adRequest) {
                        Log.d("TPAds", "AdZone incentivized closed.");
                        // Passes on the reward decision gathered above; if shouldRewardUser was
                        // never called for this request, the wrapper gets false.
                        incentivizedWrapper.notifyClosed(screen, shouldReward);
                        notifyVideoEnded();

                    }
                });

                incentivizedRequests.put(screen, req);
            }
        });
    }

    @Override
    public void showIncentivized(String screen) {
        // Shown from where cacheIncentivized keeps it, whatever screen is passed in.
        showAd(incentivizedRequests, incentivizedScreen);
    }
}
