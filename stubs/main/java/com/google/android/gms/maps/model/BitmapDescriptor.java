/*
 * Stand-in for Google Play services' BitmapDescriptor (com.google.android.gms.maps.model), a host
 * service that can't be had here: the marker image the app picks, as a drawable resource id or a
 * bitmap. Made by BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	final int resourceId;
	final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}
}
