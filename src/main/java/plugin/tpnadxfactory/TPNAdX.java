/*
 * Google Mobile Ads implementation of the banner and interstitial networks. init stores the ad
 * unit IDs and, when an interstitial ID is given, creates the interstitial on the UI thread and
 * then drains the work that was queued before it existed. cacheInterstitial and showInterstitial
 * go through runAfterInit, which holds work until the interstitial exists. showBanner posts a
 * runnable that hides any earlier banner, builds an AdView of the requested size at the given
 * offsets inside a layout covering the whole content area, and starts loading. The listeners pass
 * load, close and click events on to the wrappers, and opening a banner also fires the
 * block-interface callback.
 */
package plugin.tpnadxfactory;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import br.com.draderex.tpnads.BannerWrapper;
import br.com.draderex.tpnads.InterstitialWrapper;
import br.com.draderex.tpnads.TPNAdNetwork;
import br.com.draderex.tpnads.TPNBannerNetwork;
import br.com.draderex.tpnads.TPNInterstitialNetwork;
import br.com.draderex.tpnlibrary.TPNEnvironment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.naef.jnlua.LuaState;

import java.util.ArrayList;

public class TPNAdX extends TPNAdNetwork implements TPNBannerNetwork, TPNInterstitialNetwork {
	
	private RelativeLayout bannerLayout;
	
	private AdView bannerView;
	/**
	 * Package-visible so ShowInterstitialRunnable can reach it; null until the UI-thread part of
	 * init has run.
	 */
	InterstitialAd interstitialView;

	private String bannerId;
	private String interstitialId;
	
	private BannerWrapper bannerWrapper;
	InterstitialWrapper interstitialWrapper;
	
	/**
	 * Work asked for before the interstitial exists; init drains and clears it once on the UI
	 * thread.
	 */
	private ArrayList<Runnable> queuedRunnables = new ArrayList<Runnable>();
	
	@Override
	protected void init(Bundle config) {
		// A missing key leaves the ID null. Without a bannerId no banner is shown, and without an
		// interstitialId the view is never created, so interstitial work stays queued.
		if (config.containsKey("bannerId")) {
			this.bannerId = config.getString("bannerId");
		}
		if (config.containsKey("interstitialId")) {
			this.interstitialId = config.getString("interstitialId");
			TPNEnvironment.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					interstitialView = new InterstitialAd(TPNEnvironment.getActivity());
					interstitialView.setAdListener(new InterstitialListener());
					interstitialView.setAdUnitId(interstitialId);
					
					// The tasks run directly because this code already runs on the UI thread.
					synchronized (queuedRunnables) {
						for (Runnable r : queuedRunnables) {
							r.run();
						}
						queuedRunnables.clear();
					}
					
				}
			});
		}
	}
	
	/**
	 * Once the view exists, work goes straight to the UI thread. Until then it waits in the queue.
	 * The Lua thread and the UI thread take the queue's lock, so no request slips in after the drain.
	 */
	private void runAfterInit(Runnable runnable) {
		synchronized (queuedRunnables) {
			if (interstitialView != null) {
				TPNEnvironment.runOnUiThread(runnable);
			} else {
				queuedRunnables.add(runnable);
			}
		}
	}
	
	private AdRequest createAdRequest() {
		// Every request, banner or interstitial, is tagged for child-directed treatment.
		return new AdRequest.Builder()
				.tagForChildDirectedTreatment(true)
				.build();
	}
	
	@Override
	protected void addWrappers() {
		wrappers.add(bannerWrapper = new BannerWrapper(this));
		wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
	}
	
	@Override
	public void cacheInterstitial(String data) {
		runAfterInit(new Runnable() {
			@Override
			public void run() {
				// An ad already loaded is reported as loaded again instead of being requested a
				// second time.
				if(interstitialView.isLoaded()) {
					interstitialWrapper.notifyInterstitialLoaded(true);
				} else {
					interstitialView.loadAd(createAdRequest());
				}
			}
		});
		
	}

	@Override
	public boolean hasInterstitialReady(String data) {
		// False before init has created the view.
		return interstitialView != null && interstitialView.isLoaded();
	}

	@Override
	public void showInterstitial(String data) {
		runAfterInit(new ShowInterstitialRunnable(this));
	}

	@Override
	public void setAutorefresh(final boolean enabled) {
		TPNEnvironment.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no banner shown there is nothing to pause or resume.
				if (bannerView == null) return;
				if (enabled) bannerView.resume();
				else bannerView.pause();
			}
		});
	}

	@Override
	public void hideBanner() {
		TPNEnvironment.runOnUiThread(new HideBannerPoster());
	}

	/**
	 * Arguments: x, y, and the size name (optional).
	 */
	@Override
	public void showBanner(LuaState l) {
		// A size value that matches neither tablet name leaves the banner at the default size.
		TPNEnvironment.runOnUiThread(new ShowBannerPoster(l.checkInteger(1), l.checkInteger(2), l.toString(3)));
	}

	private class ShowBannerPoster implements Runnable {

		private String size;
		private int x;
		private int y;

		public ShowBannerPoster(int x, int y, String size) {
			this.x = x;
			this.y = y;
			this.size = size;
		}

		/**
		 * Without a bannerId no banner is shown. A banner shown before is replaced.
		 */
		@Override
		public void run() {
			if (bannerId == null) return;
			new HideBannerPoster().run();
			
			// Example: "smallBanner" gives 480x60, "largeBanner" gives 728x90, and any other value
			// keeps the standard 320x50 banner.
			AdSize adSize = AdSize.BANNER;
			if (SMALL_TABLET_BANNER.equals(size)) {
				adSize = new AdSize(SMALL_TABLET_BANNER_WIDTH, SMALL_TABLET_BANNER_HEIGHT);
			} else if (LARGE_TABLET_BANNER.equals(size)) {
				adSize = new AdSize(LARGE_TABLET_BANNER_WIDTH, LARGE_TABLET_BANNER_HEIGHT);
			}
			
			Activity activity = TPNEnvironment.getActivity();
			bannerView = new AdView(activity);
			bannerView.setAdSize(adSize);
			bannerView.setAdUnitId(bannerId);
			bannerView.setAdListener(new BannerListener());
			
			// x and y become the left and top margins of the banner inside the full-size layout.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = x;
			params.topMargin = y;
			bannerLayout = new RelativeLayout(activity);
			bannerLayout.addView(bannerView, params);
			activity.addContentView(bannerLayout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			// Loading starts only after the view is attached to the activity.
			bannerView.loadAd(createAdRequest());
		}
		
	}
	
	private class InterstitialListener extends AdListener {
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			interstitialWrapper.notifyInterstitialClosed();
		}
		
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			interstitialWrapper.notifyInterstitialLoaded(true, null);
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			interstitialWrapper.notifyInterstitialLoaded(false, null);
		}
		
		@Override
		public void onAdLeftApplication() {
			// Leaving the app from the interstitial is reported to the wrapper as a click.
			interstitialWrapper.notifyClicked();
			
		}
	}
	
	private class HideBannerPoster implements Runnable {

		@Override
		public void run() {
			// The fields are cleared even when no banner was shown, so it is fine to call this
			// before any showBanner.
			if (bannerLayout != null) {
				((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
			}
			bannerLayout = null;
			bannerView = null;
		}
		
	}
	
	private class BannerListener extends AdListener {

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			bannerWrapper.notifyBannerLoaded(true);
			// The layout refresh is posted to the UI thread and skipped if the banner was hidden
			// in the meantime.
			TPNEnvironment.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (bannerLayout != null) bannerLayout.requestLayout();	
				}
			});
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			bannerWrapper.notifyBannerLoaded(false);
		}
		
		@Override
		public void onAdOpened() {
			super.onAdOpened();
			// Opening the banner is reported as a click and also fires the block-interface
			// callback.
			bannerWrapper.notifyClicked();
			notifyBlockInterface();
		}
		
	}

}
