/*
 * Bridges a TPNInterstitialNetwork and Lua. cacheInterstitial, hasInterstitialReady and
 * showInterstitial give the network Lua's first argument as a string, and the notify methods fire
 * the functions Lua registered for loads, closes, clicks, availability changes and invalidation.
 * Loaded and closed each have two overloads that share one callback, so networks with and without
 * zones or screens report through the same Lua function with different argument counts.
 */
package br.com.draderex.tpnads;

import br.com.draderex.tpnlibrary.CallbackFunction;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

public class InterstitialWrapper extends WrapperBase {

	private final TPNInterstitialNetwork network;
	private final CallbackFunction loaded = callback("InterstitialLoaded");
	private final CallbackFunction closed = callback("InterstitialClosed");
	private final CallbackFunction clicked = callback("InterstitialClicked");
	private final CallbackFunction availabilityChanged = callback("InterstitialAvailabilityChanged");
	private final CallbackFunction invalidated = callback("InterstitialInvalidated");

	public InterstitialWrapper(TPNInterstitialNetwork network) {
		this.network = network;
	}

	@Override
	protected void addNetworkFunctions(ArrayList<NamedJavaFunction> functions) {
		functions.add(new LuaFunction("cacheInterstitial") {
			@Override
			public int invoke(LuaState L) {
				network.cacheInterstitial(L.toString(1));
				return 0;
			}
		});
		functions.add(new LuaFunction("hasInterstitialReady") {
			@Override
			public int invoke(LuaState L) {
				// Pushes one boolean result; a missing argument 1 reaches the network as null.
				L.pushBoolean(network.hasInterstitialReady(L.toString(1)));
				return 1;
			}
		});
		functions.add(new LuaFunction("showInterstitial") {
			@Override
			public int invoke(LuaState L) {
				network.showInterstitial(L.toString(1));
				return 0;
			}
		});
	}

	public void notifyInterstitialLoaded(boolean success) {
		loaded.callFunctionWith(success);
	}

	/**
	 * The zone comes back as a second argument: LeadboltTest expects loaded(true,a) after
	 * cacheInterstitial('a').
	 */
	public void notifyInterstitialLoaded(boolean success, String data) {
		loaded.callFunctionWith(success, data);
	}

	public void notifyInterstitialClosed() {
		closed.callFunctionWith();
	}

	/**
	 * Shares the closed callback with notifyInterstitialClosed, so the Lua function gets one
	 * argument here and none there.
	 */
	public void notifyClosed(String screen) {
		closed.callFunctionWith(screen);
	}

	public void notifyClicked() {
		clicked.callFunctionWith();
	}

	public void notifyAvailabilityChanged(String screen, boolean available) {
		availabilityChanged.callFunctionWith(screen, available);
	}

	public void notifyInterstitialInvalidated() {
		invalidated.callFunctionWith();
	}
}
