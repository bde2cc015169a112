/*
 * Shows the owner's configured interstitial zone and clears its ready flag, so
 * hasInterstitialReady returns false until the next onAdReady.
 */
package plugin.tpnmediabrix;

import br.com.draderex.tpnlibrary.TPNEnvironment;

import com.mediabrix.android.api.MediabrixAPI;

class ShowInterstitialRunnable implements Runnable {
    final LuaLoader owner;

    ShowInterstitialRunnable(LuaLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MediabrixAPI.getInstance().show(TPNEnvironment.getActivity(), owner.interstitialZone);
        owner.hasInterstitial = false;
    }
}
