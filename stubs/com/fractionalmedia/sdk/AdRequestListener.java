// Stand-in for AdZone's AdRequestListener.
package com.fractionalmedia.sdk;

public interface AdRequestListener {

	void OnLoaded(AdRequest adRequest);

	void OnFailed(AdRequest adRequest, AdZoneError adZoneError);

	void OnClicked(AdRequest adRequest);

	void OnExpanded(AdRequest adRequest);

	void OnCollapsed(AdRequest adRequest);
}
