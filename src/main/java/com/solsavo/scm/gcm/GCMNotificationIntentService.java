package com.solsavo.scm.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerican.R;

import java.util.Random;

public class GCMNotificationIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	NotificationCompat.Builder builder;
	/**
	 * Static, so the last shown text survives across intents while the process lives. It is used
	 * to drop a repeated message.
	 */
	public static CharSequence oldnotification = "";
	
	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	public static final String TAG = "GCMNotificationIntentService";
	private NotificationManager mNotificationManager;
	CharSequence NotificationTitle = "";
	CharSequence NotificationContent = "";
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		try {
			Bundle extras = intent.getExtras();
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			// The getMessageType() intent parameter must be the intent you
			// received in your BroadcastReceiver.
			String messageType = gcm.getMessageType(intent);
		
			if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			
				/**
				 * Filter messages based on message type; any message type
				 * not handled here is ignored.
				 * */
			
				if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
						.equals(messageType)) {
					sendNotification("Send error: " + extras.toString());
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
						.equals(messageType)) {
					sendNotification("Deleted messages on server: "
							+ extras.toString());
					// If it's a regular GCM message, do some work.
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
						.equals(messageType)) {
					// Skip a message identical to the last one shown
					if(!oldnotification.toString().equalsIgnoreCase(""+extras.get(Constant.MESSAGE_KEY).toString()))
						sendNotification("" + extras.get(Constant.MESSAGE_KEY));
				}
			}
			
		} catch (Exception e) {
			Log.e(TAG, "Failed to handle GCM message", e);
			
		} finally {
			// Release the wake lock provided by the WakefulBroadcastReceiver.
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}

	private void sendNotification(String msg) {
		// This is set before anything else, so the duplicate check applies even if posting below
		// fails.
		oldnotification = msg;
		NotificationTitle =  getResources().getString(R.string.app_name);
		NotificationContent = msg;
		Log.d(TAG, "MSG: " + msg);

		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		int icon = R.drawable.app_logo;
		long when = 0;
		Notification notification = new Notification(icon, NotificationTitle,when);
		
		Intent notificationIntent = null;
	
			notificationIntent = getPackageManager().getLaunchIntentForPackage("com.solsavo.scm.calamerican");	
	
		notificationIntent.setFlags(0);
		notificationIntent.setPackage(null);
		Random r = new Random();
		// A random id gives each notification its own slot instead of replacing the last one.
		// NOTIFICATION_ID is not used here.
		int randomnotification = r.nextInt();
		// Every notification uses request code 0 with equal intents, so they all resolve to the
		// same PendingIntent.
		int PendingID = 0;
		// Set the intent that will fire when the user taps the notification
		PendingIntent contentIntent = PendingIntent.getActivity(this, PendingID,notificationIntent, 0);
		
		notification.setLatestEventInfo(this, NotificationTitle,NotificationContent, contentIntent);
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		mNotificationManager.notify(randomnotification, notification);
		
		Log.d(TAG, "Notification success");
	}
}
