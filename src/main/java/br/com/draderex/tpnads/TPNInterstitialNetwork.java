/*
 * The calls InterstitialWrapper forwards, each given Lua's first argument, possibly null.
 */
package br.com.draderex.tpnads;

public interface TPNInterstitialNetwork {

	void cacheInterstitial(String data);

	boolean hasInterstitialReady(String data);

	void showInterstitial(String data);
}
