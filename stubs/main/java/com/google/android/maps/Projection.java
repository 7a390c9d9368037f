/*
 * Stand-in for the old Google Maps add-on's Projection (com.google.android.maps), which no
 * registry serves. Written from its caller (PolygonOverlay): turns a GeoPoint into view pixels.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {
	Point toPixels(GeoPoint in, Point out);
}
