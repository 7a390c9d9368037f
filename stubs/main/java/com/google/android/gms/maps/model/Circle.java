/*
 * Stand-in for Google Play services' Circle (com.google.android.gms.maps.model), a host service
 * that can't be had here: what GoogleMap.addCircle returns.
 */
package com.google.android.gms.maps.model;

public final class Circle {
	private final LatLng center;
	private final double radius;

	/** Made by the stand-in GoogleMap.addCircle. */
	public Circle(CircleOptions options) {
		this.center = options.getCenter();
		this.radius = options.getRadius();
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}
}
