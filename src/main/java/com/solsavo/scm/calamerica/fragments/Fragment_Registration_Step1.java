/*
 * Runs the first registration screen in two rounds of network work. When the view is created, a
 * background task fetches the validation settings, shows or hides each detail row, and keeps the
 * terms and privacy texts in fields. The Next button then checks the visible rows and, when the
 * device is online, runs the verification task. Each task shows a progress dialog in onPreExecute
 * and cancels it in onPostExecute. On a Status of "1" the listener cast in onAttach receives the
 * typed details, the reply's customer data and the stored texts, so the host must implement that
 * listener.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.PhoneNumberWatcher;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * First registration step: proves the customer owns the account. Which details are asked for
 * comes from the registration validation settings (GetSetRegValidationMob); the details are then
 * checked by the verification call. A verified account hands its customer data, with the terms and
 * privacy texts from the settings, to the host, which opens step 2.
 */
public class Fragment_Registration_Step1 extends Fragment {

	/**
	 * The application object cast to GlobalAccess; it supplies the network check, the alerts and
	 * the progress dialog texts.
	 */
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Set once in onAttach; only a verification reply with Status "1" calls it.
	 */
	Registration_fragment_Listener mCallback;
	/**
	 * Their visibility is set by the settings task. validateStep1 checks only the visible rows,
	 * but the verification call still sends a hidden row's field text, which is normally empty.
	 */
	LinearLayout ll_accountnumber, ll_ssn, ll_zipcode, ll_email, ll_meterid, ll_phone,
			ll_streetnumber, ll_drivinglicense;
	EditText et_accountnumber, et_ssn, et_zipcode, et_email, et_meterid, et_phone,
			et_streetnumber, et_drivinglicense;
	public Button bt_next;
	/**
	 * Terms and privacy texts from the validation settings, passed on to step 2.
	 */
	String RegistrationTermCond = "", RegistrationprivacyPol = "";

	/**
	 * The host activity implements this. All fifteen parameters are Strings, so swapping two of
	 * them still compiles but hands step 2 the wrong values.
	 */
	public interface Registration_fragment_Listener {
		public void onregistration_step2_selected(String SSN, String Accountid, String ZipCode, String Emailaddress, String cityId,
				String FirstName, String MiddleName, String LastName, String Address1,
				String Address2, String MobilePhone, String AlternateEmail,
				String RegistrationTermCond, String RegistrationprivacyPol, String Meterid);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here, at attach time, rather than
			// at the first successful verification.
			mCallback = (Registration_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_registration_step1, container, false);

		// The cast holds only while the manifest's application class is GlobalAccess; otherwise it
		// throws ClassCastException.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Used as the language for every label lookup in the alerts below.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		ll_accountnumber = (LinearLayout) view.findViewById(R.id.ll_accountnumber);
		ll_ssn = (LinearLayout) view.findViewById(R.id.ll_ssn);
		ll_zipcode = (LinearLayout) view.findViewById(R.id.ll_zipcode);
		ll_email = (LinearLayout) view.findViewById(R.id.ll_email);
		ll_meterid = (LinearLayout) view.findViewById(R.id.ll_meterid);
		ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
		ll_streetnumber = (LinearLayout) view.findViewById(R.id.ll_streetnumber);
		ll_drivinglicense = (LinearLayout) view.findViewById(R.id.ll_drivinglicense);
		et_accountnumber = (EditText) view.findViewById(R.id.et_accountnumber);
		et_ssn = (EditText) view.findViewById(R.id.et_ssn);
		et_zipcode = (EditText) view.findViewById(R.id.et_zipcode);
		et_email = (EditText) view.findViewById(R.id.et_email);
		et_meterid = (EditText) view.findViewById(R.id.et_meterid);
		et_phone = (EditText) view.findViewById(R.id.et_phone);
		et_streetnumber = (EditText) view.findViewById(R.id.et_streetnumber);
		et_drivinglicense = (EditText) view.findViewById(R.id.et_drivinglicense);
		bt_next = (Button) view.findViewById(R.id.bt_next);

		// The outage-count call on the home grid stores whether account numbers are numeric under
		// this key.
		if (sharedpref.loadPreferences(Constant.AccountNumberIsNumeric)
				.equalsIgnoreCase("true")) {
			// Only a stored value equal to "true", ignoring case, switches to the numeric keypad;
			// any other value keeps the layout's input type.
			et_accountnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// The watcher formats the number as it is typed; validateStep1 passes that untrimmed text
		// to Constant.IsMobileValid.
		et_phone.addTextChangedListener(new PhoneNumberWatcher());

		bt_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				// Validation runs before the network check, so an offline user with a missing
				// detail sees the validation alert first.
				if (validateStep1()) {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						VerifyRegistrationTask task = new VerifyRegistrationTask();
						// The task uses this context to show its progress dialog.
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			}
		});

		// The settings are fetched each time the view is created. Until the reply arrives, the
		// layout's default rows are the ones that validateStep1 checks.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			RegistrationSettingsTask task = new RegistrationSettingsTask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Checks every detail whose row is showing, in screen order. Shows the first alert that
	 * applies and returns false, or returns true.
	 */
	private boolean validateStep1() {
		// Stays empty when every check passes. Because the checks form one else-if chain, only the
		// first failing row sets a message and takes focus.
		String message = "";
		if (ll_accountnumber.getVisibility() == View.VISIBLE
				&& et_accountnumber.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_INVALID_ACCOUNT_NUMBER;
			et_accountnumber.requestFocus();
		} else if (ll_ssn.getVisibility() == View.VISIBLE
				&& (et_ssn.getText().toString().trim().length() != 4
				|| !Constant.isdigit(et_ssn.getText().toString().trim()))) {
			// The SSN must have exactly four characters, all accepted by Constant.isdigit. For
			// example, "1234" passes, while "123" fails on length and "12a4" fails on the digit
			// test.
			message = AlertMessages.MSG_SSN_BLANK_INVALID;
			et_ssn.requestFocus();
		} else if (ll_zipcode.getVisibility() == View.VISIBLE
				&& et_zipcode.getText().toString().trim().length() != 5) {
			// Only the length is checked here: "9021" fails and "90210" passes.
			message = AlertMessages.MSG_ZIP_CODE_BLANK;
			et_zipcode.requestFocus();
		} else if (ll_email.getVisibility() == View.VISIBLE
				&& !validateEmail(et_email.getText().toString().trim())) {
			message = AlertMessages.MSG_EMAIL_ID_BLANK_INVALID;
			et_email.requestFocus();
		} else if (ll_meterid.getVisibility() == View.VISIBLE
				&& et_meterid.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_MANDATORY_FIELD;
			et_meterid.requestFocus();
		} else if (ll_phone.getVisibility() == View.VISIBLE
				&& !Constant.IsMobileValid(et_phone.getText().toString())) {
			message = AlertMessages.MSG_VALID_PRIMARYPHONE;
			et_phone.requestFocus();
		} else if (ll_streetnumber.getVisibility() == View.VISIBLE
				&& et_streetnumber.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_ADDRESS_BLANK;
			et_streetnumber.requestFocus();
		} else if (ll_drivinglicense.getVisibility() == View.VISIBLE
				&& et_drivinglicense.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_MANDATORY_FIELD;
			et_drivinglicense.requestFocus();
		}
		// Any message means one failed check; it is shown in a single OK alert titled by the
		// localized label.
		if (!message.equalsIgnoreCase("")) {
			globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					message, 1, globalvariables.OK, "");
			return false;
		}
		return true;
	}

	public boolean validateEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		// The pattern is compiled again on each call.
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * A setting of "1" shows the row, anything else hides it.
	 */
	private void showRow(LinearLayout row, JSONObject settings, String key) {
		// optString returns "" for a missing key, so a setting absent from the reply hides its
		// row.
		if (settings.optString(key).equalsIgnoreCase("1")) {
			row.setVisibility(View.VISIBLE);
		} else {
			row.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the registration validation settings. The decrypted reply is a JSON array whose first
	 * object holds "1" for each detail to ask, under the name the verification call sends it
	 * (UtilityAccountNumber, SSNNumber, PostalCode, EmailId, MeterNumber, HomePhone, StreetNumber,
	 * DrivingLicence), and the RegistrationTermCond and RegistrationprivacyPol texts. Without
	 * settings the layout's rows (account number, zip code, email) stay.
	 */
	private class RegistrationSettingsTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs on a worker thread; the rows are changed only in onPostExecute, on the main
			// thread.
			return WebServicesPost.GetDynamicRegistration();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The dialog is cancelled before parsing, so it closes even when parsing throws.
				progressdialog.cancel();
				// On an empty reply nothing is changed: the layout's rows stay and both texts
				// remain "".
				if (!result.equalsIgnoreCase("")) {
					// Only the first array element is read. A parse failure goes to the catch,
					// which only logs, leaving the rows and texts as they were.
					JSONObject settings = new JSONArray(result).getJSONObject(0);
					showRow(ll_accountnumber, settings, "UtilityAccountNumber");
					showRow(ll_ssn, settings, "SSNNumber");
					showRow(ll_zipcode, settings, "PostalCode");
					showRow(ll_email, settings, "EmailId");
					showRow(ll_meterid, settings, "MeterNumber");
					showRow(ll_phone, settings, "HomePhone");
					showRow(ll_streetnumber, settings, "StreetNumber");
					showRow(ll_drivinglicense, settings, "DrivingLicence");
					RegistrationTermCond = settings.optString("RegistrationTermCond");
					RegistrationprivacyPol = settings.optString("RegistrationprivacyPol");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Verifies the details. The decrypted reply is a JSON array whose first object carries Status
	 * and Message and, for a verified account, CustomerId and the customer data that step 2 starts
	 * from. The customer id goes to Constant.CUSTOMER_ID, which the registration call sends.
	 */
	private class VerifyRegistrationTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// All nine values are sent whatever the rows' visibility. The session code comes from
			// the shared preferences under "sessioncode".
			return WebServicesPost.VerifyCustomerRegistrationStep1(
					et_ssn.getText().toString().trim(),
					et_accountnumber.getText().toString().trim(),
					et_zipcode.getText().toString().trim(),
					et_email.getText().toString().trim(),
					sharedpref.loadPreferences("sessioncode"),
					et_meterid.getText().toString().trim(),
					et_phone.getText().toString().trim(),
					et_streetnumber.getText().toString().trim(),
					et_drivinglicense.getText().toString().trim());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (!result.equalsIgnoreCase("")) {
					JSONObject customer = new JSONArray(result).getJSONObject(0);
					// Only the exact Status "1", ignoring case, counts as verified; any other
					// value shows the reply's Message instead.
					if (customer.optString("Status").equalsIgnoreCase("1")) {
						// Stored before the callback, so the value is already in place when the
						// host opens step 2.
						Constant.CUSTOMER_ID = customer.optString("CustomerId");
						// The typed values are read from the fields again at this point, not taken
						// from when the task started.
						mCallback.onregistration_step2_selected(
								et_ssn.getText().toString().trim(),
								et_accountnumber.getText().toString().trim(),
								et_zipcode.getText().toString().trim(),
								et_email.getText().toString().trim(),
								customer.optString("CityId"),
								customer.optString("FirstName"),
								customer.optString("MiddleName"),
								customer.optString("LastName"),
								customer.optString("Address1"),
								customer.optString("Address2"),
								customer.optString("MobilePhone"),
								customer.optString("AlternateEmail"),
								RegistrationTermCond, RegistrationprivacyPol,
								et_meterid.getText().toString().trim());
					} else {
						globalvariables.showAlert(getActivity(),
								DBNew.getLabelText("ML_Common_spn_Message", languageCode),
								customer.optString("Message"), 1, globalvariables.OK, "");
					}
				} else {
					// An empty reply gets the generic try-again alert rather than a server
					// message.
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
				// A malformed reply or a missing first object lands here and also shows the
				// generic try-again alert.
				e.printStackTrace();
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
			}
		}
	}
}
