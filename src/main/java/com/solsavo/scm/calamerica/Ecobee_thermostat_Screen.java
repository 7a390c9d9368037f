/*
 * Starts the thermostat sign-in as soon as the screen is created, given a network connection.
 * EcobeeAuthorizeTask and EcobeeRequestTokenTask both hand a result string ("devices",
 * "nodevices", "pin" or "") to onAuthorizeResult on the UI thread. That method either selects a
 * thermostat and shows a tab, shows the PIN dialog, or shows an alert. The PIN dialog's Done
 * button starts EcobeeRequestTokenTask, which loops back into the same method. State moves between
 * these steps and the fragments through GlobalAccess fields (ACESSTOKEN, THERMOSTAT_ID,
 * THERMOSTAT_NAME, revisionList, ECOBEEPIN, AUTHORIZATIONCODE), so showTab stays inert until a
 * token and a thermostat id are both set.
 */
package com.solsavo.scm.calamerica;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.Ecobee_Getdevicedetaildataset;
import com.solsavo.scm.calamerica.dataset.Ecobee_requestpin_dataset;
import com.solsavo.scm.calamerica.dataset.Ecobeee_Requesttokendataset;
import com.solsavo.scm.calamerica.fragments.Ecobee_Thermostat_Fan_details_Fragment;
import com.solsavo.scm.calamerica.fragments.Ecobee_Thermostat_Holdaction_details_Fragment;
import com.solsavo.scm.calamerica.fragments.Ecobee_Thermostat_Mode_Fragment;
import com.solsavo.scm.calamerica.fragments.Ecobee_Thermostat_Preference_Fragment;
import com.solsavo.scm.calamerica.fragments.Ecobee_Thermostat_Smartplug_Fragment;
import com.solsavo.scm.calamerica.fragments.Ecobee_Thermostat_Systemdetails_Fragment;
import com.solsavo.scm.calamerica.fragments.Ecobee_Thermostat_details_Fragment;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Thermostat screen, opened from the smart-home screens. It gets an access token for the
 * customer's thermostat account (a stored authorisation is refreshed; otherwise a PIN is requested,
 * shown to the user to enter in that account, and exchanged for a token), loads the devices and
 * flattens their revision entries into GlobalAccess.revisionList, the thermostat id/name pairs that
 * Ecobee_thermostat_system_details_Screen (TYPE "1") offers. The first thermostat is selected. The
 * tabs show the system details (mode, fan, hold, set points), the preferences and the smart plug
 * fragments, which read and post through GlobalAccess.ACESSTOKEN and THERMOSTAT_ID.
 */
public class Ecobee_thermostat_Screen extends BaseActivity implements View.OnClickListener,
		Ecobee_Thermostat_details_Fragment.Connectme_listview_fragment_Listener,
		Ecobee_Thermostat_Fan_details_Fragment.Connectme_listview_fragment_Listener,
		Ecobee_Thermostat_Holdaction_details_Fragment.Connectme_listview_fragment_Listener,
		Ecobee_Thermostat_Mode_Fragment.paybill_budgetmybillAnuallyfragment_Listener,
		Ecobee_Thermostat_Preference_Fragment.Ecobee_preference_Listener,
		Ecobee_Thermostat_Systemdetails_Fragment.Ecobee_systemdetails_fragment_Listener {

	/**
	 * Shared by showTab, onBackPressed and the fragment row listener; tab switches add no back
	 * stack entries, so any entries here come from elsewhere.
	 */
	FragmentManager manager = getFragmentManager();
	/**
	 * Reassigned on every showTab call; a transaction is committed once and not reused.
	 */
	FragmentTransaction transaction;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	ButtonAwesome tv_back, iv_microphone;
	TextView tv_modulename, tv_editmode, tv_systemdetails, tv_preference, tv_smartplugs,
			tv_thermostatname;
	LinearLayout li_fragmentlayout, rel_thermostat;
	/**
	 * 0 system details, 1 preferences, 2 smart plug.
	 */
	int tabselected = 0;
	/**
	 * Each startActivityForResult call passes one of these codes so that onActivityResult can tell
	 * the returning activities apart.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	private final int REQ_CODE_THERMOSTAT = 101;
	private final int REQ_CODE_PREFERENCE = 102;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ecobee_thermostat_host);
		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		// The language code picks the DB label text for the screen title and the PIN dialog title.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_systemdetails = (TextView) findViewById(R.id.tv_systemdetails);
		tv_preference = (TextView) findViewById(R.id.tv_preference);
		tv_smartplugs = (TextView) findViewById(R.id.tv_smartplugs);
		tv_thermostatname = (TextView) findViewById(R.id.tv_thermostatname);
		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		rel_thermostat = (LinearLayout) findViewById(R.id.rel_thermostat);
		tv_modulename.setText(DBNew.getLabelText("ML_SmartHome_Thermostat", languageCode));
		// Stays hidden on this screen, so the spoken "done" command never clicks it.
		tv_editmode.setVisibility(View.GONE);

		tv_back.setOnClickListener(this);
		tv_systemdetails.setOnClickListener(this);
		tv_preference.setOnClickListener(this);
		tv_smartplugs.setOnClickListener(this);
		rel_thermostat.setOnClickListener(this);
		iv_microphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		// setStatusBarColor needs API 21; the flag lets the window paint the status bar background
		// in the theme colour.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}

		// Without a network the sign-in never starts, so no token is set and showTab ignores every
		// tab tap.
		if (globalvariables.haveNetworkConnection(this)) {
			EcobeeAuthorizeTask task = new EcobeeAuthorizeTask();
			// Must be set before execute, because onPreExecute runs inside execute and needs an
			// activity context for its ProgressDialog.
			task.applicationContext = this;
			task.execute();
		} else {
			globalvariables.Networkalertmessage(this);
		}

		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);
	}

	@Override
	public void onClick(View v) {
		if (v == tv_back) {
			onBackPressed();
		} else if (v == tv_systemdetails) {
			showTab(0);
		} else if (v == tv_preference) {
			showTab(1);
		} else if (v == tv_smartplugs) {
			showTab(2);
		} else if (v == rel_thermostat) {
			// The picker opens only once loadDevices has filled revisionList; before that, or with
			// no thermostats, a tap does nothing.
			if (globalvariables.revisionList.size() > 0) {
				Intent i = new Intent(this, Ecobee_thermostat_system_details_Screen.class);
				i.putExtra("TYPE", "1");
				startActivityForResult(i, REQ_CODE_THERMOSTAT);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Pops a pushed fragment first; since tabs never push entries, back closes the screen when
		// the stack is empty.
		if (manager.getBackStackEntryCount() > 0) {
			manager.popBackStack();
		} else {
			finish();
		}
	}

	/**
	 * The tabs replace each other without back stack entries; only the thermostat's data must
	 * have been reached (an access token and a selected thermostat).
	 */
	private void showTab(int tab) {
		// Both values start empty until sign-in completes, so a tab tap or spoken command before
		// then returns here without effect.
		if (globalvariables.ACESSTOKEN.equalsIgnoreCase("") || globalvariables.THERMOSTAT_ID.equalsIgnoreCase("")) {
			return;
		}
		Constant.keyboardhide(this);
		tabselected = tab;
		Fragment fragment;
		String tag;
		if (tab == 1) {
			fragment = new Ecobee_Thermostat_Preference_Fragment();
			tag = "Ecobee_Thermostat_Preference_Fragment";
		} else if (tab == 2) {
			fragment = new Ecobee_Thermostat_Smartplug_Fragment();
			tag = "Ecobee_Thermostat_Smartplug_Fragment";
		} else {
			fragment = new Ecobee_Thermostat_Systemdetails_Fragment();
			tag = "Ecobee_Thermostat_Systemdetails_Fragment";
		}
		// Array index matches the tab number (0, 1, 2). The chosen tab gets the theme colour with
		// white text; the others are transparent with theme-coloured text.
		TextView[] tabs = { tv_systemdetails, tv_preference, tv_smartplugs };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBackgroundColor(i == tab ? getResources().getColor(R.color.apptheme_color)
					: android.graphics.Color.TRANSPARENT);
			tabs[i].setTextColor(i == tab ? android.graphics.Color.WHITE
					: getResources().getColor(R.color.apptheme_color));
		}
		transaction = manager.beginTransaction();
		// replace drops whatever fragment fills the container; with no addToBackStack, back does
		// not return to the previous tab.
		transaction.replace(R.id.li_fragmentlayout, fragment, tag);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	/**
	 * A stored authorisation ("1" from CheckRefreshTokenMob) is refreshed; without one, a PIN is
	 * requested for the user to enter in the thermostat account.
	 */
	private class EcobeeAuthorizeTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,
					AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String customerid = sharedpref.loadPreferences(Constant.CUSTID);
			String logintoken = sharedpref.loadPreferences("logintoken");
			// The status comes from the customer id and login token; only "1" leads to a refresh
			// attempt.
			String status = WebServicesPost.ecobee_checkrefreshtokendata(customerid, logintoken);
			if (status.equalsIgnoreCase("1")) {
				ArrayList<Ecobeee_Requesttokendataset> tokens = WebServicesPost.ecobee_refrshtokendata(
						sharedpref.loadPreferences("ecobee_refresh_token"), customerid, logintoken);
				// A refresh counts only when the first record carries a non-empty access token;
				// otherwise control falls through to a fresh PIN request.
				if (tokens.size() > 0 && !tokens.get(0).getAccess_token().equalsIgnoreCase("")) {
					saveTokens(tokens.get(0));
					return loadDevices();
				}
			}
			ArrayList<Ecobee_requestpin_dataset> pins = WebServicesPost.ecobee_requestpindata();
			if (pins.size() > 0 && !pins.get(0).getEcobeePin().equalsIgnoreCase("")) {
				// The PIN is what the dialog shows. The code is kept so EcobeeRequestTokenTask can
				// exchange it after the user presses Done.
				globalvariables.ECOBEEPIN = pins.get(0).getEcobeePin();
				globalvariables.AUTHORIZATIONCODE = pins.get(0).getCode();
				return "pin";
			}
			// An empty result means neither step worked; onAuthorizeResult turns it into the
			// try-again alert.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The progress dialog closes before the result is handled, so the PIN dialog or
				// alert is not covered. The catch logs any exception thrown while handling the
				// result.
				progressdialog.cancel();
				onAuthorizeResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * After the user entered the PIN, the authorisation code is exchanged for the tokens.
	 */
	private class EcobeeRequestTokenTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA,
					AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// The exchange uses the authorisation code stored by the PIN request. If the user
			// pressed Done before entering the PIN, no access token comes back and the result is
			// "".
			ArrayList<Ecobeee_Requesttokendataset> tokens = WebServicesPost.ecobee_requesttokendata(
					globalvariables.AUTHORIZATIONCODE, sharedpref.loadPreferences(Constant.CUSTID));
			if (tokens.size() > 0 && !tokens.get(0).getAccess_token().equalsIgnoreCase("")) {
				saveTokens(tokens.get(0));
				return loadDevices();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				onAuthorizeResult(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void saveTokens(Ecobeee_Requesttokendataset token) {
		// The access token is kept in memory for the fragments. The refresh token is saved in
		// preferences, so a later visit can refresh instead of asking for a PIN again.
		globalvariables.ACESSTOKEN = token.getAccess_token();
		sharedpref.savePreferences("ecobee_refresh_token", token.getRefresh_token());
	}

	/**
	 * Runs in the background: loads the devices and flattens each device's revision entries
	 * (thermostat id and name) into revisionList. Returns "devices" when there is a thermostat.
	 */
	private String loadDevices() {
		// The device request uses the new access token, the default account number and the login
		// token.
		ArrayList<Ecobee_Getdevicedetaildataset> devices = WebServicesPost.ecobee_getdevicedata(
				globalvariables.ACESSTOKEN, sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
				sharedpref.loadPreferences("logintoken"));
		ArrayList<Ecobee_Getdevicedetaildataset> revisions = new ArrayList<Ecobee_Getdevicedetaildataset>();
		for (int i = 0; i < devices.size(); i++) {
			// Devices without a revision list add nothing. Example: devices with 2, none and 1
			// entries give 3 thermostats.
			if (devices.get(i).getRevisionList() != null) {
				revisions.addAll(devices.get(i).getRevisionList());
			}
		}
		// The list is replaced as a whole on each load, so thermostats from an earlier load do not
		// linger.
		globalvariables.revisionList = revisions;
		// "devices" is only returned when at least one entry exists, which onAuthorizeResult
		// relies on for get(0).
		return revisions.size() > 0 ? "devices" : "nodevices";
	}

	/**
	 * "devices": the thermostat last chosen stays selected when it is still there, otherwise the
	 * first; the system details show. "pin": the PIN dialog. Anything else: an alert.
	 */
	private void onAuthorizeResult(String result) {
		if (result.equalsIgnoreCase("devices")) {
			boolean found = false;
			// The loop does not stop at a match; with a duplicate id, the name of the last match
			// wins.
			for (int i = 0; i < globalvariables.revisionList.size(); i++) {
				if (globalvariables.revisionList.get(i).getAttributeKey().equalsIgnoreCase(globalvariables.THERMOSTAT_ID)) {
					globalvariables.THERMOSTAT_NAME = globalvariables.revisionList.get(i).getAttributeValue();
					found = true;
				}
			}
			if (!found) {
				// No stored id matched (for example, THERMOSTAT_ID was still "" on first use), so
				// the first flattened entry becomes the selection.
				globalvariables.THERMOSTAT_ID = globalvariables.revisionList.get(0).getAttributeKey();
				globalvariables.THERMOSTAT_NAME = globalvariables.revisionList.get(0).getAttributeValue();
			}
			// Copies the selected id into the Constant field as well, alongside GlobalAccess.
			Constant.ECOBEE_ATTRIBUTEKEY = globalvariables.THERMOSTAT_ID;
			tv_thermostatname.setText(globalvariables.THERMOSTAT_NAME);
			// Reopens the tab that was last chosen; this is tab 0 on first load, since tabselected
			// starts at 0.
			showTab(tabselected);
		} else if (result.equalsIgnoreCase("pin")) {
			showPinDialog();
		} else if (result.equalsIgnoreCase("nodevices")) {
			globalvariables.showAlert(this, AlertMessages.MESSAGE, AlertMessages.NODATATODISPLAY, 1,
					AlertMessages.OK, "");
		} else {
			globalvariables.showAlert(this, AlertMessages.MESSAGE, AlertMessages.MSG_TRY_AGAIN, 1,
					AlertMessages.OK, "");
		}
	}

	private void showPinDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(DBNew.getLabelText("ML_SmartHome_Thermostat", languageCode));
		// The message text is fixed English rather than a DB label.
		builder.setMessage("Please add the app to your thermostat account with this PIN: "
				+ globalvariables.ECOBEEPIN + "\nThen press Done.")
				.setCancelable(false)
				.setPositiveButton("Done", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// Done re-checks the network before the token exchange, whose result goes
						// back through onAuthorizeResult.
						if (globalvariables.haveNetworkConnection(Ecobee_thermostat_Screen.this)) {
							EcobeeRequestTokenTask task = new EcobeeRequestTokenTask();
							task.applicationContext = Ecobee_thermostat_Screen.this;
							task.execute();
						} else {
							globalvariables.Networkalertmessage(Ecobee_thermostat_Screen.this);
						}
					}
				})
				.setNegativeButton(AlertMessages.CANCEL, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// Cancelling leaves without a token, since this screen has no use without
						// one.
						finish();
					}
				});
		builder.create().show();
	}

	/* Listeners of the thermostat fragments */

	/**
	 * The detail lists go back to the screen that opened them once a row is chosen.
	 */
	@Override
	public void onconnectme_topiclist_selected(int position, String topic) {
		// Pops only when an entry exists, so a row choice with an empty stack leaves the screen as
		// it is.
		if (manager.getBackStackEntryCount() > 0) {
			manager.popBackStack();
		}
	}

	/**
	 * position is the TYPE of Ecobee_thermostat_Preference_details_Screen: "0" temperature
	 * display, "1" time format, "2" hold action.
	 */
	@Override
	public void onecobee_preference_tempdispaly_selected(int position) {
		Intent i = new Intent(this, Ecobee_thermostat_Preference_details_Screen.class);
		// The int is sent as a string because the details screen reads TYPE as "0", "1" or "2".
		i.putExtra("TYPE", "" + position);
		startActivityForResult(i, REQ_CODE_PREFERENCE);
	}

	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// toLanguageTag needs API 21; earlier versions get the underscore form, for example
		// "en_US" instead of "en-US".
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
		try {
			// Devices without a speech recognizer throw here; a toast replaces the prompt.
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_THERMOSTAT) {
			// The picker finishes without a result; its static flag tells whether the thermostat
			// changed. The system details load the new thermostat when they are created.
			if (Ecobee_thermostat_system_details_Screen.isthermostatchanged) {
				Ecobee_thermostat_system_details_Screen.isthermostatchanged = false;
				tv_thermostatname.setText(globalvariables.THERMOSTAT_NAME);
				// showTab(0) creates a new system details fragment, and that fragment reads the
				// new thermostat when it is created.
				showTab(0);
			}
		} else if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && null != data) {
			ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only the first recognised phrase is used, lowercased so matching ignores case.
			String resultlowercase = result.get(0).toLowerCase();
			// Keywords are checked in this order and the first match wins; for example, "system
			// preferences" opens tab 0.
			if (resultlowercase.contains("system")) {
				showTab(0);
			} else if (resultlowercase.contains("preference")) {
				showTab(1);
			} else if (resultlowercase.contains("plug")) {
				showTab(2);
			} else if (resultlowercase.contains("done") && tv_editmode.getVisibility() == View.VISIBLE) {
				tv_editmode.performClick();
			} else if (resultlowercase.contains("back")) {
				onBackPressed();
			} else {
				// A phrase that matches no keyword of this screen goes to commonspeech.
				commonspeech(resultlowercase);
			}
		}
	}
}
