/*
 * AdColony implementation of the interstitial and rewarded interstitial networks. init reads the
 * app ID and both zone IDs from the Lua config and configures the SDK on the UI thread. Each cache
 * call requests an ad for its zone; the listener stores the filled ad, sets a ready flag and
 * reports the load result to the matching wrapper. The show methods run on the UI thread and show
 * only when the ready flag is set, and closing an ad clears its flag. For rewarded ads the close
 * event goes to the wrapper from the reward listener and carries the reward's success flag.
 */
package plugin.tpnadcolony;

import android.os.Bundle;
import android.util.Log;

import br.com.draderex.tpnads.IncentivizedInterstitialWrapper;
import br.com.draderex.tpnads.InterstitialWrapper;
import br.com.draderex.tpnads.TPNAdNetwork;
import br.com.draderex.tpnads.TPNIncentivizedInterstitialNetwork;
import br.com.draderex.tpnads.TPNInterstitialNetwork;
import br.com.draderex.tpnlibrary.TPNEnvironment;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

public class LuaLoader extends TPNAdNetwork implements TPNInterstitialNetwork, TPNIncentivizedInterstitialNetwork {

	/**
	 * Read from the Lua config in init.
	 */
	private String appId;
	private String interstitialZoneID;
	private String rewardedZoneID;
	private AdColonyInterstitial ad;
	private AdColonyInterstitial rwAd;	
	private AdColonyReward rwAdObj;
	/**
	 * Set true in onRequestFilled and reset in onClosed; the show methods check them before
	 * touching the stored ad.
	 */
	private boolean hasAd = false;
	private boolean hasRwAd = false;
	private InterstitialWrapper interstitialWrapper;
	private IncentivizedInterstitialWrapper incentivizedInterstitialWrapper;
	
	/**
	 * These overrides leave the lifecycle events empty; onDestroy is not overridden, so the base
	 * class cleanup still runs.
	 */
	@Override
	public void onCreate() { }

	@Override
	public void onStart() { }

	@Override
	public void onResume() { }

	@Override
	public void onPause() { }

	@Override
	public void onStop() { }

	@Override
	public void cacheIncentivizedInterstitial() {
		// The reward listener is installed again on every cache call, replacing the one set
		// before.
		AdColony.setRewardListener(new RewardListener());
		// The result arrives later through the listener's callbacks, not as a return value.
		AdColony.requestInterstitial(rewardedZoneID, new IncentivizedInterstitialListener());
	}

	@Override
	public boolean hasIncentivizedInterstitialReady() {
		return hasRwAd;
	}

	@Override
	public void cacheInterstitial(String data) {
		// The data argument is ignored, and every interstitial comes from the one configured zone.
		AdColony.requestInterstitial(interstitialZoneID, new InterstitialListener());
	}

	@Override
	public boolean hasInterstitialReady(String data) {
		// Ignores data and returns the flag the listener sets when a request is filled.
		return hasAd;
	}

	@Override
	protected void init(Bundle config) {
		this.appId = config.getString("appId");
		this.interstitialZoneID = config.getString("interstitialZoneID");
		this.rewardedZoneID = config.getString("rewardedZoneID");
		
		// The rewarded and interstitial zone IDs are passed to configure as the zones to use.
		TPNEnvironment.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdColony.configure(TPNEnvironment.getActivity(), appId, rewardedZoneID, interstitialZoneID);
			}
		});
	}

	@Override
	protected void addWrappers() {
		// The fields are assigned here because the listeners report through them.
		wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
		wrappers.add(incentivizedInterstitialWrapper = new IncentivizedInterstitialWrapper(this));
	}

	@Override
	public void showIncentivizedInterstitial() {
		TPNEnvironment.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When no ad is ready the call does nothing, and no wrapper event fires.
				if (hasRwAd) rwAd.show();
			}
		});
	}

	@Override
	public void showInterstitial(String data) {
		TPNEnvironment.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (hasAd) ad.show();
			}
		});
	}
	
	private class IncentivizedInterstitialListener extends AdColonyInterstitialListener {
		
		@Override
		public void onRequestFilled(AdColonyInterstitial interstitial) {
			// A later fill overwrites the stored ad.
			rwAd = interstitial;
			hasRwAd = true;
			incentivizedInterstitialWrapper.notifyLoaded(true);
		}
		
		@Override
		public void onRequestNotFilled(AdColonyZone zone) {
			Log.e( "AdColony", "Could not get add for zone" + zone.toString() );
			incentivizedInterstitialWrapper.notifyLoaded(false);
		}
		
		@Override
		public void onOpened(AdColonyInterstitial ad) {}
		
		@Override
		public void onClosed(AdColonyInterstitial ad) {	
			// Only the flag is cleared here; the close event reaches the wrapper through
			// RewardListener.onReward.
			hasRwAd = false;
		}
		
		@Override
		public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {}
		
		@Override
		public void onExpiring(AdColonyInterstitial ad) {}
		
		@Override
		public void onLeftApplication(AdColonyInterstitial ad) {}
		
		@Override
		public void onClicked(AdColonyInterstitial ad) {
			incentivizedInterstitialWrapper.notifyClicked();
		}
		
	}
	
	private class RewardListener implements AdColonyRewardListener {

	    @Override
	    public void onReward( AdColonyReward reward )
	    {      
			// The wrapper's close event carries the reward's success flag.
			incentivizedInterstitialWrapper.notifyClosed(reward.success());
			rwAdObj = reward;
	    }
	    
	}
		
	private class InterstitialListener extends AdColonyInterstitialListener {
		
		@Override
		public void onRequestFilled(AdColonyInterstitial interstitial) {
			ad = interstitial;
			hasAd = true;
			interstitialWrapper.notifyInterstitialLoaded(true);
		}
		
		@Override
		public void onRequestNotFilled(AdColonyZone zone) {
			Log.e( "AdColony", "Could not get add for zone" + zone.toString() );
			interstitialWrapper.notifyInterstitialLoaded(false);
		}
		
		@Override
		public void onOpened(AdColonyInterstitial ad) {
		}
		
		@Override
		public void onClosed(AdColonyInterstitial ad) {
			// The close is reported first, then the flag is cleared, so hasInterstitialReady turns
			// false after the close event.
			interstitialWrapper.notifyInterstitialClosed();
			hasAd = false;
		}
		
		@Override
		public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {}
		
		@Override
		public void onExpiring(AdColonyInterstitial ad) {}
		
		@Override
		public void onLeftApplication(AdColonyInterstitial ad) {}
		
		@Override
		public void onClicked(AdColonyInterstitial ad) {
			interstitialWrapper.notifyClicked();
		}
		
	}
	
}
