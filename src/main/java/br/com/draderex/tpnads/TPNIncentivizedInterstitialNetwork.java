/*
 * The calls IncentivizedInterstitialWrapper forwards for a network with one rewarded slot.
 */
package br.com.draderex.tpnads;

public interface TPNIncentivizedInterstitialNetwork {

	void cacheIncentivizedInterstitial();

	boolean hasIncentivizedInterstitialReady();

	void showIncentivizedInterstitial();
}
