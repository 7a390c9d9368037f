/*
 * Stand-in for Google Play services' UiSettings (com.google.android.gms.maps), a host service that
 * can't be had here. Written from the app's callers: switches for the map's own buttons, kept as
 * set (the stand-in map draws no buttons).
 */
package com.google.android.gms.maps;

public final class UiSettings {
	private boolean myLocationButtonEnabled = true;
	private boolean mapToolbarEnabled = true;
	private boolean zoomControlsEnabled;

	UiSettings(boolean zoomControlsEnabled) {
		this.zoomControlsEnabled = zoomControlsEnabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setMapToolbarEnabled(boolean enabled) {
		mapToolbarEnabled = enabled;
	}
}
