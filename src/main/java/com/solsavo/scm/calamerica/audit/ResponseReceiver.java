package com.solsavo.scm.calamerica.audit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives AuditService's result. BaseActivity registers one for ACTION_RESP in the default
 * category on each screen; the result is only logged.
 */
public class ResponseReceiver extends BroadcastReceiver {

	public static final String ACTION_RESP = "com.mamlambo.intent.action.MESSAGE_PROCESSED";
	public static final String PARAM_OUT_MSG = "omsg";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("AuditService", "audit result: " + intent.getStringExtra(PARAM_OUT_MSG));
	}
}
