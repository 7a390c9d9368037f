/*
 * Stand-in for the old Google Maps add-on's Overlay (com.google.android.maps), which no registry
 * serves. Written from its subclass PolygonOverlay: something drawn over a MapView; by default it
 * draws nothing and takes no taps.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
