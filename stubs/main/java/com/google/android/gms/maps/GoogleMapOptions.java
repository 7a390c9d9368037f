/*
 * Stand-in for Google Play services' GoogleMapOptions (com.google.android.gms.maps), a host
 * service that can't be had here. Written from the app's callers, which only turn the zoom
 * controls off before SupportMapFragment.newInstance.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {
	private boolean zoomControlsEnabled = true;

	public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
		this.zoomControlsEnabled = enabled;
		return this;
	}

	boolean getZoomControlsEnabled() {
		return zoomControlsEnabled;
	}
}
