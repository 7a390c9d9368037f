/*
 * Stand-in for Google Play services' FusedLocationProviderApi (com.google.android.gms.location), a
 * host service that can't be had here. Written from the app's callers: requestLocationUpdates
 * hands the listener, on the main looper, the device's newest last known location from Android's
 * LocationManager (GPS, network or passive provider), if there is one; removeLocationUpdates stops
 * a delivery not yet made.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

public final class FusedLocationProviderApi {
	private final Set<LocationListener> listeners = new HashSet<LocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	FusedLocationProviderApi() {
	}

	public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
			final LocationListener listener) {
		listeners.add(listener);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!listeners.contains(listener) || !client.isConnected()) {
					return;
				}
				Location location = lastKnownLocation(client.getContext());
				if (location != null) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
		listeners.remove(listener);
	}

	private static Location lastKnownLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER }) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// no permission for, or no such, provider
			}
		}
		return newest;
	}
}
