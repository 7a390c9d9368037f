/*
 * Stand-in for Google Play services' MarkerOptions (com.google.android.gms.maps.model), a host
 * service that can't be had here. Written from the app's callers, which chain icon(...) and
 * position(...) and pass the result to GoogleMap.addMarker.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private LatLng position;
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
