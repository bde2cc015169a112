/*
 * Bridges a TPNIncentivizedNetwork and Lua for rewarded ads addressed by a screen name.
 * cacheIncentivized and showIncentivized hand Lua's first argument to the network. Each notify
 * method passes a screen back so that Lua can tell which screen changed.
 */
package br.com.draderex.tpnads;

import br.com.draderex.tpnlibrary.CallbackFunction;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

/**
 * Rewarded ads kept per screen name.
 */
public class IncentivizedWrapper extends WrapperBase {

	private final TPNIncentivizedNetwork network;
	private final CallbackFunction availabilityChanged = callback("IncentivizedAvailabilityChanged");
	private final CallbackFunction clicked = callback("IncentivizedClicked");
	private final CallbackFunction closed = callback("IncentivizedClosed");

	public IncentivizedWrapper(TPNIncentivizedNetwork network) {
		this.network = network;
	}

	@Override
	protected void addNetworkFunctions(ArrayList<NamedJavaFunction> functions) {
		functions.add(new LuaFunction("cacheIncentivized") {
			@Override
			public int invoke(LuaState L) {
				// toString yields null when argument 1 is missing or not a string or number; the
				// network receives that value as is.
				network.cacheIncentivized(L.toString(1));
				return 0;
			}
		});
		functions.add(new LuaFunction("showIncentivized") {
			@Override
			public int invoke(LuaState L) {
				network.showIncentivized(L.toString(1));
				return 0;
			}
		});
	}

	public void notifyAvailabilityChanged(String screen, boolean available) {
		availabilityChanged.callFunctionWith(screen, available);
	}

	public void notifyClicked(String screen) {
		clicked.callFunctionWith(screen);
	}

	/**
	 * The screen is whichever one the network reports: in AdZoneTest, showing 'any' closes as
	 * closed(shop,true).
	 */
	public void notifyClosed(String screen, boolean rewarded) {
		closed.callFunctionWith(screen, rewarded);
	}
}
