/*
 * The calls IncentivizedWrapper forwards, each keyed by a screen name from Lua.
 */
package br.com.draderex.tpnads;

public interface TPNIncentivizedNetwork {

	void cacheIncentivized(String screen);

	void showIncentivized(String screen);
}
