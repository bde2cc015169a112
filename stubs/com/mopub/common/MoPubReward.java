// Stand-in for MoPub's MoPubReward.
package com.mopub.common;

public class MoPubReward {

	private final boolean successful;

	public MoPubReward(boolean successful) {
		this.successful = successful;
	}

	public boolean isSuccessful() {
		return successful;
	}
}
