/*
 * Stand-in for Google Play services' LocationListener (com.google.android.gms.location), a host
 * service that can't be had here: what FusedLocationApi hands locations to.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
