package br.com.draderex.tpnads;

import com.naef.jnlua.LuaState;

public interface TPNBannerNetwork {

	/**
	 * The network reads its own arguments from the Lua stack.
	 */
	void showBanner(LuaState L);

	void hideBanner();

	void setAutorefresh(boolean enabled);
}
