// Stand-in for MoPub's MoPubErrorCode.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL, VIDEO_NOT_AVAILABLE
}
