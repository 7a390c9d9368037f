/*
 * Stand-in for Google Play services' LocationServices (com.google.android.gms.location), a host
 * service that can't be had here. Written from the app's callers: the API to build a
 * GoogleApiClient with, and the fused location provider.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
	public static final Api API = new Api("LocationServices.API");
	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	private LocationServices() {
	}
}
