/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (com.google.android.gms.common), a
 * host service that can't be had here. Written from the app's callers: the stand-in services are
 * always there, so isGooglePlayServicesAvailable answers ConnectionResult.SUCCESS. The error
 * dialog and the update intent the callers ask for on any other status are plain ones.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services is not available (status " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	/** Opens the store page of Google Play services, where it can be installed or updated. */
	public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.google.android.gms"));
		return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
	}
}
