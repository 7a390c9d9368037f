/*
 * Stand-in for Google Play services' LocationRequest (com.google.android.gms.location), a host
 * service that can't be had here. Written from the app's callers: intervals and priority, kept as
 * set (the stand-in FusedLocationApi hands over the last known location once).
 */
package com.google.android.gms.location;

public final class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	private long interval;
	private long fastestInterval;
	private int priority;

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		fastestInterval = millis;
		return this;
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}
}
