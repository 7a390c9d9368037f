/*
 * Stand-in for Google Play services' CircleOptions (com.google.android.gms.maps.model), a host
 * service that can't be had here. Written from the app's callers, which draw a circle round the
 * user's location.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {
	private LatLng center;
	private double radius;
	private int strokeColor;
	private float strokeWidth;
	private int fillColor;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public CircleOptions fillColor(int color) {
		this.fillColor = color;
		return this;
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}
}
