package com.solsavo.scm.calamerica.audit;

import android.app.IntentService;
import android.content.Intent;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;

/**
 * Records one screen visit. BaseActivity starts it with the extras SourceURL (the screen left),
 * DestinationURL (the screen opened) and ScreenName (that screen's id). It posts them through
 * WebServicesPost.setAudit with the stored account number, customer id and screen resolution,
 * then broadcasts the result to the screens' ResponseReceiver.
 */
public class AuditService extends IntentService {

	public AuditService() {
		super("AuditService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String SourceURL = intent.getStringExtra("SourceURL");
		String DestinationURL = intent.getStringExtra("DestinationURL");
		String ScreenName = intent.getStringExtra("ScreenName");

		SharedprefStorage sharedpref = SharedprefStorage.getInstance(this);
		String result = WebServicesPost.setAudit(
				sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
				sharedpref.loadPreferences(Constant.CUSTID), SourceURL, DestinationURL,
				ScreenName, sharedpref.loadPreferences(Constant.SCREENRESOLUTION));

		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(ResponseReceiver.ACTION_RESP);
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
		broadcastIntent.putExtra(ResponseReceiver.PARAM_OUT_MSG, result);
		sendBroadcast(broadcastIntent);
	}
}
