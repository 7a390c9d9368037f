/*
 * Stand-in for Google Play services' CameraUpdate (com.google.android.gms.maps), a host service
 * that can't be had here: a camera move made by CameraUpdateFactory and applied by
 * GoogleMap.moveCamera. Either a centre with a zoom, or bounds to frame with a padding.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	/** World width in pixels at zoom 0; each zoom step doubles it. */
	private static final double WORLD_PIXELS = 256;
	private static final float MAX_ZOOM = 21;
	private static final float MIN_ZOOM = 2;

	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	/**
	 * The camera after this update, for a map view of the given size in pixels (0 when the view
	 * is not laid out yet; 512 pixels are assumed then). Bounds are framed with the largest zoom
	 * that fits their span into the view less the padding on each side.
	 */
	CameraPosition apply(CameraPosition current, int width, int height) {
		if (bounds == null) {
			return new CameraPosition(target, zoom, current.tilt, current.bearing);
		}
		double w = Math.max(1, (width > 0 ? width : 512) - 2 * padding);
		double h = Math.max(1, (height > 0 ? height : 512) - 2 * padding);
		double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
		double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
		double z = MAX_ZOOM;
		if (lngSpan > 0) {
			z = Math.min(z, log2(w * 360 / (WORLD_PIXELS * lngSpan)));
		}
		if (latSpan > 0) {
			z = Math.min(z, log2(h * 360 / (WORLD_PIXELS * latSpan)));
		}
		float fitted = (float) Math.max(MIN_ZOOM, Math.floor(z));
		return new CameraPosition(bounds.getCenter(), fitted, current.tilt, current.bearing);
	}

	private static double log2(double value) {
		return Math.log(value) / Math.log(2);
	}
}
