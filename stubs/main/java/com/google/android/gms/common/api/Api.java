/*
 * Stand-in for Google Play services' Api (com.google.android.gms.common.api), a host service that
 * can't be had here: the name of a service a GoogleApiClient is built with
 * (LocationServices.API is the app's only one).
 */
package com.google.android.gms.common.api;

public final class Api {
	private final String name;

	public Api(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
