/*
 * Stand-in for Google Play services' CameraPosition (com.google.android.gms.maps.model), a host
 * service that can't be had here. Written from the app's callers, which read the map centre
 * (target) in their camera-change listeners.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
	public final LatLng target;
	public final float zoom;
	public final float tilt;
	public final float bearing;

	public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
		this.target = target;
		this.zoom = zoom;
		this.tilt = tilt;
		this.bearing = bearing;
	}
}
