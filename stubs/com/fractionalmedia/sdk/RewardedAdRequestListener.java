// Stand-in for AdZone's RewardedAdRequestListener.
package com.fractionalmedia.sdk;

public interface RewardedAdRequestListener extends AdRequestListener {

	void shouldRewardUser();
}
