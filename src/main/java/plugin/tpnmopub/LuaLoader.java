/*
 * Adapts the MoPub SDK to the plugin framework for three ad kinds: a banner laid over the
 * activity's content view, an interstitial, and a rewarded video that serves as the incentivized
 * interstitial. init builds the interstitial on the UI thread, plus the rewarded-video listener
 * when an incentivized id is given. SDK callbacks become notifications on the three wrappers made
 * by addWrappers. Host lifecycle calls are forwarded to MoPub, and onDestroy releases the
 * interstitial and banner first. ShowInterstitialRunnable reads interstitial and
 * interstitialWrapper, so those two fields are package-private.
 */
package plugin.tpnmopub;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import br.com.draderex.tpnads.BannerWrapper;
import br.com.draderex.tpnads.IncentivizedInterstitialWrapper;
import br.com.draderex.tpnads.InterstitialWrapper;
import br.com.draderex.tpnads.TPNAdNetwork;
import br.com.draderex.tpnads.TPNBannerNetwork;
import br.com.draderex.tpnads.TPNIncentivizedInterstitialNetwork;
import br.com.draderex.tpnads.TPNInterstitialNetwork;
import br.com.draderex.tpnlibrary.TPNEnvironment;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubConversionTracker;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.naef.jnlua.LuaState;

import java.util.Set;

public class LuaLoader extends TPNAdNetwork implements TPNBannerNetwork, TPNInterstitialNetwork,
                                          TPNIncentivizedInterstitialNetwork {
    private String interstitialToken;
    /**
     * Stays null when "incentivizedInterstitialId" is missing, and then rewarded video is never
     * set up.
     */
    private String incentivizedInterstitialToken = null;

    /**
     * Set true only at the end of init's UI-thread task, after the rewarded listener is installed.
     * Until then, rewarded cache and show do nothing and readiness is false.
     */
    private boolean incentivizedInterstitialInitialized = false;

    /**
     * Created in init's UI-thread task. It is null before that, after onDestroy, or when init
     * returned early.
     */
    MoPubInterstitial interstitial;

  /**
   * The banner view and its wrapping layout are created together by ShowBannerPoster and torn down
   * together by hideBanner.
   */
  private MoPubView banner_view;
      private RelativeLayout banner_layout;
    /**
     * Remembered so a banner created later starts with the last value given to setAutorefresh;
     * false until then.
     */
    private boolean autoRefreshEnabled;

    private BannerWrapper bannerWrapper;
    InterstitialWrapper interstitialWrapper;
    private IncentivizedInterstitialWrapper incentivizedInterstitialWrapper;

    @Override
    public void onCreate() {
        MoPub.onCreate(TPNEnvironment.getActivity());
    }

    @Override
    public void onStart() {
        MoPub.onStart(TPNEnvironment.getActivity());
    }

    @Override
    public void onResume() {
      MoPub.onResume(TPNEnvironment.getActivity());
    }

    @Override
    public void onPause() {
      MoPub.onPause(TPNEnvironment.getActivity());
    }

    @Override
    public void onStop() {
        MoPub.onStop(TPNEnvironment.getActivity());
    }

    @Override
    public void onDestroy() {
        // Destroying and nulling these makes hasInterstitialReady return false and makes
        // setAutorefresh skip the banner afterwards.
        if(interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }

        if(banner_view != null) {
            banner_view.destroy();
            banner_view = null;
        }

        MoPub.onDestroy(TPNEnvironment.getActivity());
        super.onDestroy();
    }

    @Override
    public void cacheIncentivizedInterstitial() {
        if(incentivizedInterstitialInitialized) {
            MoPubRewardedVideos.loadRewardedVideo(incentivizedInterstitialToken);
        }
    }

    @Override
    public boolean hasIncentivizedInterstitialReady() {
        if(incentivizedInterstitialInitialized) {
            return MoPubRewardedVideos.hasRewardedVideo(incentivizedInterstitialToken);
        }

        return false;
    }


    @Override
    protected void init(Bundle args) {
        // Without an interstitial id nothing is set up: interstitial stays null and rewarded video
        // stays off. Cache requests then do nothing, readiness is false, and show reports a close.
        if(!args.containsKey("interstitialId"))
          return;

        interstitialToken = args.getString("interstitialId");
        if(args.containsKey("incentivizedInterstitialId")) {
            incentivizedInterstitialToken = args.getString("incentivizedInterstitialId");
        }

        TPNEnvironment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity ac = TPNEnvironment.getActivity();

                interstitial = new MoPubInterstitial(ac, interstitialToken);
                // A load maps to a loaded notice, a failure to a failed load, a click to a click
                // and a dismissal to a close; onInterstitialShown is ignored.
                interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                        interstitialWrapper.notifyInterstitialLoaded(true);
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                        interstitialWrapper.notifyInterstitialLoaded(false);
                        Log.d("draderex", "onInterstitialFailed -- MoPubInterstitial: " + moPubInterstitial.toString() + " MoPubErrorCode: " + moPubErrorCode.toString());
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                        interstitialWrapper.notifyClicked();
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                        interstitialWrapper.notifyInterstitialClosed();
                    }
                });

                if(incentivizedInterstitialToken != null) {
                    // Rewarded video is initialized, and MoPub.onCreate called again, only when a
                    // rewarded id was given.
                    MoPubRewardedVideos.initializeRewardedVideo(ac);
                    MoPub.onCreate(ac);
                    rewardedVideoListener = new MoPubRewardedVideoListener() {
                        @Override
                        public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                            Log.d("Corona", "LuaLoader - onRewardedVideoLoadSuccess");
                            incentivizedInterstitialWrapper.notifyLoaded(true);
                        }

                        @Override
                        public void onRewardedVideoLoadFailure(@NonNull String adUnitId,
                                                               @NonNull MoPubErrorCode errorCode) {
                            Log.d("Corona", "LuaLoader - onRewardedVideoLoadFailure " + errorCode);
                            incentivizedInterstitialWrapper.notifyLoaded(false);
                        }

                        @Override
                        public void onRewardedVideoStarted(@NonNull String adUnitId) {
                            Log.d("Corona", "LuaLoader - onRewardedVideoStarted");
                            // Reset at the start so only a completion during this playback can
                            // grant the reward.
                            giveReward = false;
                            notifyVideoStarted();
                        }

                        @Override
                        public void onRewardedVideoPlaybackError(@NonNull String adUnitId,
                                                                 @NonNull MoPubErrorCode errorCode) {
                            Log.d("Corona", "LuaLoader - onRewardedVideoPlaybackError " + errorCode);
                            giveReward = false;
                        }

                        @Override
                        public void onRewardedVideoClosed(@NonNull String adUnitId) {
                            Log.d("Corona", "LuaLoader - onRewardedVideoClosed");
                            notifyVideoEnded();
                            // Reports the flag set by onRewardedVideoCompleted before this close.
                            // For example, start sets false, a successful completion sets true,
                            // and the close passes true and then resets the flag to false.
                            incentivizedInterstitialWrapper.notifyClosed(giveReward);
                            giveReward = false;
                        }

                        @Override
                        public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds,
                                                             @NonNull MoPubReward reward) {
                            Log.d("Corona", "LuaLoader - onRewardedVideoCompleted " + reward);
                            // Stays false if the reward reports failure, so the close that follows
                            // reports no reward.
                            giveReward = reward.isSuccessful();
                        }
                    };
                    MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);

                    incentivizedInterstitialInitialized = true;
                }
                // Report the app open for conversion tracking
                MoPubConversionTracker tracker = new MoPubConversionTracker();
                tracker.reportAppOpen(ac);

            }
        });
    }

    @Override
    public void cacheInterstitial(String zone) {
        TPNEnvironment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // interstitial is null when init returned early or after onDestroy; the load is
                // then skipped without any notice.
                if(interstitial != null) {
                    interstitial.load();
                }
            }
        });

    }

    @Override
    public void showInterstitial(String zone) {
        TPNEnvironment.runOnUiThread(new ShowInterstitialRunnable(this));
    }

    @Override
    public boolean hasInterstitialReady(String zone) {
        // Runs on the caller's thread and returns false while the interstitial is null.
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public void setAutorefresh(boolean enabled) {
        autoRefreshEnabled = enabled;
        // Applies at once to a banner on screen; with no banner, the value is only kept for the
        // next one.
        if(banner_view != null) {
            banner_view.setAutorefreshEnabled(enabled);
        }
    }

    /**
     * Arguments: x, y, the banner's ad unit id, and whether this is a phone.
     */
    @Override
    public void showBanner(LuaState L) {
        // Lua arguments 1 to 4 are read on the calling thread. The check functions reject an
        // argument of the wrong type before anything is posted.
        TPNEnvironment.runOnUiThread(new ShowBannerPoster(L.checkInteger(1), L.checkInteger(2), L.checkString(3), L.checkBoolean(4)));
    }

    @Override
    public void hideBanner() {
        TPNEnvironment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(banner_view != null) {
                    // The view is destroyed first, then its layout is removed from whatever parent
                    // holds it, which ShowBannerPoster makes the activity content view.
                    banner_view.destroy();
                    banner_view = null;
                }
                if(banner_layout != null) {
                    ((ViewGroup) banner_layout.getParent()).removeView(banner_layout);
                    banner_layout = null;
                }
            }
        });
    }

    @Override
    protected void addWrappers() {
        // The listeners and ShowInterstitialRunnable dereference these wrappers, so this must run
        // before any ad event or show request.
        wrappers.add(bannerWrapper = new BannerWrapper(this));
        wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
        wrappers.add(incentivizedInterstitialWrapper = new IncentivizedInterstitialWrapper(this));
    }

    @Override
    public void showIncentivizedInterstitial() {
        if(incentivizedInterstitialInitialized) {
            // Without rewarded setup this does nothing, and no close is reported.
            MoPubRewardedVideos.showRewardedVideo(incentivizedInterstitialToken);
        }
    }

    /**
     * Carries the banner position, ad unit id and size from the Lua call to the UI thread, where
     * run builds and attaches the banner.
     */
    private class ShowBannerPoster implements Runnable {
        FrameLayout coronaView;
        private int x, y;
        private String id;
        int width, height;

        private ShowBannerPoster(int x, int y, String id, boolean onPhone) {
            this.x = x;
            this.y = y;
            this.id = id;
            // Tablets get the large tablet banner.
            width = onPhone ? BANNER_AD_WIDTH : LARGE_TABLET_BANNER_WIDTH;
            height = onPhone ? BANNER_AD_HEIGHT : LARGE_TABLET_BANNER_HEIGHT;
        }

        /**
         * A banner shown before is replaced.
         */
        @Override
        public void run() {
            hideBanner();
            Activity activity = TPNEnvironment.getActivity();
            coronaView = (FrameLayout) activity.findViewById(android.R.id.content);
            // Density converts dp to pixels: a 50 dp height at density 2.0 becomes
            // Math.round(100.0) = 100 px. x and y are used as margins without scaling.
            float density = activity.getResources().getDisplayMetrics().density;

            banner_view = new MoPubView(activity);
            banner_view.setAdUnitId(id);
            banner_view.setAutorefreshEnabled(autoRefreshEnabled);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    Math.round(width * density), Math.round(height * density));
            params.leftMargin = x;
            params.topMargin = y;
            banner_layout = new RelativeLayout(activity);
            banner_layout.addView(banner_view, params);
            // The RelativeLayout is added on top of the existing content, so the banner overlays
            // it at the given margins.
            coronaView.addView(banner_layout);
            // Loading starts only after the view has its id and autorefresh setting and is
            // attached.
            banner_view.loadAd();
        }
    }


    /**
     * Kept as a field after init passes it to setRewardedVideoListener.
     */
    private MoPubRewardedVideoListener rewardedVideoListener;
    /**
     * Whether the current rewarded playback earned its reward; set and cleared only by the
     * rewarded listener callbacks.
     */
    private boolean giveReward = false;
}
