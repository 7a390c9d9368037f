/*
 * Stand-in for Google Play services' Marker (com.google.android.gms.maps.model), a host service
 * that can't be had here. Written from the app's callers, which key their data by getId() and
 * read getPosition(). The stand-in GoogleMap makes markers with ids "m0", "m1", ... in the order
 * they are added; showInfoWindow() asks the map's InfoWindowAdapter for the window, as a tap on
 * the marker does (GoogleMap.tapMarker).
 */
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {
	private final String id;
	private final LatLng position;
	private final BitmapDescriptor icon;
	private final Consumer<Marker> infoWindowShower;

	/** Made by the stand-in GoogleMap.addMarker; infoWindowShower opens this marker's info window. */
	public Marker(String id, MarkerOptions options, Consumer<Marker> infoWindowShower) {
		this.id = id;
		this.position = options.getPosition();
		this.icon = options.getIcon();
		this.infoWindowShower = infoWindowShower;
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public void showInfoWindow() {
		infoWindowShower.accept(this);
	}
}
