/*
 * Stand-in for Google Play services' Polygon (com.google.android.gms.maps.model), a host service
 * that can't be had here: what GoogleMap.addPolygon returns.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
	private final List<LatLng> points;
	private final int fillColor;

	/** Made by the stand-in GoogleMap.addPolygon. */
	public Polygon(PolygonOptions options) {
		this.points = new ArrayList<LatLng>(options.getPoints());
		this.fillColor = options.getFillColor();
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getFillColor() {
		return fillColor;
	}
}
