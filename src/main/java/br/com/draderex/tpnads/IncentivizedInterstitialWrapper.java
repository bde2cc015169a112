/*
 * Bridges a TPNIncentivizedInterstitialNetwork and Lua for a single rewarded slot. Lua caches,
 * polls and shows the ad through the three forwarded functions. The network answers through the
 * notify methods, which reach the functions Lua passed to the matching register functions. Loads
 * report a success flag and closes report the reward flag.
 */
package br.com.draderex.tpnads;

import br.com.draderex.tpnlibrary.CallbackFunction;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

public class IncentivizedInterstitialWrapper extends WrapperBase {

	private final TPNIncentivizedInterstitialNetwork network;
	private final CallbackFunction loaded = callback("IncentivizedInterstitialLoaded");
	private final CallbackFunction closed = callback("IncentivizedInterstitialClosed");
	private final CallbackFunction clicked = callback("IncentivizedInterstitialClicked");
	private final CallbackFunction invalidated = callback("IncentivizedInterstitialInvalidated");

	public IncentivizedInterstitialWrapper(TPNIncentivizedInterstitialNetwork network) {
		this.network = network;
	}

	@Override
	protected void addNetworkFunctions(ArrayList<NamedJavaFunction> functions) {
		functions.add(new LuaFunction("cacheIncentivizedInterstitial") {
			@Override
			public int invoke(LuaState L) {
				network.cacheIncentivizedInterstitial();
				return 0;
			}
		});
		functions.add(new LuaFunction("hasIncentivizedInterstitialReady") {
			@Override
			public int invoke(LuaState L) {
				// The only function here that returns a value, one boolean, to Lua.
				L.pushBoolean(network.hasIncentivizedInterstitialReady());
				return 1;
			}
		});
		functions.add(new LuaFunction("showIncentivizedInterstitial") {
			@Override
			public int invoke(LuaState L) {
				network.showIncentivizedInterstitial();
				return 0;
			}
		});
	}

	public void notifyLoaded(boolean success) {
		loaded.callFunctionWith(success);
	}

	/**
	 * The close carries whether the user earned the reward.
	 */
	public void notifyClosed(boolean rewarded) {
		closed.callFunctionWith(rewarded);
	}

	public void notifyClicked() {
		clicked.callFunctionWith();
	}

	/**
	 * Fires with no arguments; MediabrixTest expects it when a rewarded ad is shown before it is
	 * ready.
	 */
	public void notifyInvalidated() {
		invalidated.callFunctionWith();
	}
}
