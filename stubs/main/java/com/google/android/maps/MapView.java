/*
 * Stand-in for the old Google Maps add-on's MapView (com.google.android.maps), which no registry
 * serves. Written from its caller PolygonOverlay, which asks it for its Projection. A plain view
 * showing the whole world (centre 0,0) with a flat (equirectangular) projection to its pixels.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Projection getProjection() {
		return new Projection() {
			@Override
			public Point toPixels(GeoPoint in, Point out) {
				if (out == null) {
					out = new Point();
				}
				double pixelsPerDegree = getWidth() / 360.0;
				out.x = (int) Math.round(getWidth() / 2.0 + in.getLongitudeE6() / 1E6 * pixelsPerDegree);
				out.y = (int) Math.round(getHeight() / 2.0 - in.getLatitudeE6() / 1E6 * pixelsPerDegree);
				return out;
			}
		};
	}
}
