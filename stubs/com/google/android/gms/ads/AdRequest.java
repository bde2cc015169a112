// Stand-in for AdMob's AdRequest (the ad service is not rebuilt).
package com.google.android.gms.ads;

public class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() { }

	public static class Builder {

		/**
		 * Accepted; the stand-in serves no content that it would change.
		 */
		public Builder tagForChildDirectedTreatment(boolean tag) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
