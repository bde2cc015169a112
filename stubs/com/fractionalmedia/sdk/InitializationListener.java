// Stand-in for AdZone's InitializationListener.
package com.fractionalmedia.sdk;

public interface InitializationListener {

	void onSuccess();

	void onFailure(AdZoneError adZoneError);
}
