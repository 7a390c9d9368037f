/*
 * Stand-in for Google Play services' LatLng (com.google.android.gms.maps.model), a host service
 * that can't be had here. Written from the app's callers: a latitude/longitude pair in degrees.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
