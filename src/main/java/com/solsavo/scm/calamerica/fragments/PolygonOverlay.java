/*
 * Fills a translucent polygon over a legacy MapView and computes the center of its bounding box.
 * The GeoPoints are projected to screen pixels on every draw, so the shape follows pans and zooms.
 * The list is held by reference, so changes made by the caller appear on the next draw.
 */
package com.solsavo.scm.calamerica.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.ArrayList;

public class PolygonOverlay extends Overlay {
	 ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
	 private Path polygon;
	 int color;
	 private Context mContext;

	 public PolygonOverlay(ArrayList<GeoPoint> geoPoints, int color,Context ctxt) {
	  super();
	  this.geoPoints = geoPoints;
	  this.color = color;
	  this.mContext=ctxt;
	 }

	 @Override
	 public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	  Projection projection = mapView.getProjection();

	  polygon = new Path();
	  // The loop runs to size minus two, adding one segment from each point to the next; with
	  // fewer than two points the path stays empty and nothing is drawn.
	  for (int i = 0; i < geoPoints.size() - 1; i++) {
	   Point from = new Point();
	   Point to = new Point();
	   projection.toPixels(geoPoints.get(i), from);
	   projection.toPixels(geoPoints.get(i + 1), to);
	   // start the path at the first point
	   if (i == 0) {
	    polygon.moveTo(from.x, from.y);
	   }

	   polygon.lineTo(to.x, to.y);

	  }

	  Paint polygonFormat = new Paint();
	  polygonFormat.setStyle(Paint.Style.FILL);
	  polygonFormat.setStrokeMiter(10);
	  polygonFormat.setStrokeWidth(10);
	  polygonFormat.setColor(color);
	  // setAlpha after setColor replaces the color's own alpha with 50 out of 255, so the fill is
	  // mostly see-through. A FILL path is closed implicitly from the last point back to the
	  // first.
	  polygonFormat.setAlpha(50);
	  polygonFormat.setAntiAlias(true);
	  canvas.drawPath(polygon, polygonFormat);

	  super.draw(canvas, mapView, false);
	 }

	 public GeoPoint getCenter() {
	  // Scans every point for the min and max latitude and longitude in E6 integer units, and
	  // returns the middle of that box; an empty list throws IndexOutOfBoundsException.
	  int bigLat = geoPoints.get(0).getLatitudeE6();
	  int smallLat = geoPoints.get(0).getLatitudeE6();
	  int bigLong = geoPoints.get(0).getLongitudeE6();
	  int smallLong = geoPoints.get(0).getLongitudeE6();
	  for (int i = 1; i < geoPoints.size(); i++) {
	   if (geoPoints.get(i).getLatitudeE6() > bigLat) {
	    bigLat = geoPoints.get(i).getLatitudeE6();
	   }
	   if (geoPoints.get(i).getLatitudeE6() < smallLat) {
	    smallLat = geoPoints.get(i).getLatitudeE6();
	   }
	   if (geoPoints.get(i).getLongitudeE6() > bigLong) {
	    bigLong = geoPoints.get(i).getLongitudeE6();
	   }
	   if (geoPoints.get(i).getLongitudeE6() < smallLong) {
	    smallLong = geoPoints.get(i).getLongitudeE6();
	   }

	  }
	  // For example, corners (10000000, 20000000) and (30000000, 40000000) give (20000000,
	  // 30000000). The E6 sums stay within 360000000, below the int limit, and the division
	  // truncates toward zero.
	  return new GeoPoint((bigLat + smallLat) / 2, (bigLong + smallLong) / 2);

	 }

	 @Override
	 public boolean onTap(GeoPoint geoPoint, MapView mapView) {
	  return super.onTap(geoPoint, mapView);
	 }
}
