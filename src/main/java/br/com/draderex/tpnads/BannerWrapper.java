/*
 * Bridges a TPNBannerNetwork and Lua. Three Lua functions forward to the network. The network
 * reports load results and clicks back through the notify methods, which call whatever function
 * Lua registered.
 */
package br.com.draderex.tpnads;

import br.com.draderex.tpnlibrary.CallbackFunction;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

public class BannerWrapper extends WrapperBase {

	private final TPNBannerNetwork network;
	private final CallbackFunction loaded = callback("BannerLoaded");
	private final CallbackFunction clicked = callback("BannerClicked");

	public BannerWrapper(TPNBannerNetwork network) {
		this.network = network;
	}

	@Override
	protected void addNetworkFunctions(ArrayList<NamedJavaFunction> functions) {
		functions.add(new LuaFunction("showBanner") {
			@Override
			public int invoke(LuaState L) {
				network.showBanner(L);
				return 0;
			}
		});
		functions.add(new LuaFunction("hideBanner") {
			@Override
			public int invoke(LuaState L) {
				network.hideBanner();
				return 0;
			}
		});
		functions.add(new LuaFunction("setAutorefresh") {
			@Override
			public int invoke(LuaState L) {
				// checkBoolean raises a Lua error when argument 1 is not a boolean, so the network
				// is never reached with another type.
				network.setAutorefresh(L.checkBoolean(1));
				return 0;
			}
		});
	}

	/**
	 * Lua's registered function receives success as its only argument.
	 */
	public void notifyBannerLoaded(boolean success) {
		loaded.callFunctionWith(success);
	}

	public void notifyClicked() {
		clicked.callFunctionWith();
	}
}
