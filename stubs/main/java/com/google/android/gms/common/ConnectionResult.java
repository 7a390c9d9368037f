/*
 * Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), a host
 * service that can't be had here. Written from the app's callers: the status codes they compare
 * GooglePlayServicesUtil's answer with, and the type their connection-failed listeners take.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
}
