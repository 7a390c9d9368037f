/*
 * Runs the second registration screen. onCreateView reads step 1's values from the fragment
 * arguments, prefills the editable fields, hides the terms or privacy row when it has no text, and
 * starts a task that fills the security question and city pickers. Choosing a city, including the
 * preselection of step 1's city, starts a zip code task for that city. Sign up checks every input
 * in a fixed order and then sends the registration task. Each picker starts with a SELECT entry,
 * so picker position i above 0 maps to index i - 1 of the list it was filled from; the lists and
 * pickers must stay in step for that mapping to hold.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.GetCity_dataset;
import com.solsavo.scm.calamerica.dataset.Securityquestion_dataset;
import com.solsavo.scm.calamerica.dataset.ZipCode_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.PasswordValidator;
import com.solsavo.scm.calamerica.utilities.PhoneNumberWatcher;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Second registration step: the customer data found in step 1, prefilled and editable, plus the
 * login (user ID, password), two security questions and the terms. The cities, their zip codes
 * and the security questions come from the server. A successful registration closes the
 * registration screen.
 */
public class Fragment_Registration_Step2 extends Fragment {

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	EditText et_firstname, et_middlename, et_lastname, et_address1, et_address2,
			et_mobilephone, et_homephone, et_email, et_alternateemail, et_userid,
			et_password, et_confirmpassword, et_securityanswer1, et_securityanswer2;
	Spinner sp_city, sp_zipcode, sp_securityquestion1, sp_securityquestion2;
	CheckBox cb_termcondition, cb_privacypolicy;
	TextView tv_termcondition, tv_privacypolicy;
	public Button btn_signup;
	/**
	 * Supplies the user ID and password character checks and the password rule used in
	 * validateStep2.
	 */
	private PasswordValidator passwordmatcher = new PasswordValidator();
	/**
	 * Values handed over from step 1 under the keys Registration_Screen writes.
	 */
	String SSN = "", Accountid = "", ZipCode = "", cityId = "", Meterid = "",
			RegistrationTermCond = "", RegistrationprivacyPol = "";
	/**
	 * The list-loading task replaces cityarray and questionarray as whole objects; ziparray is
	 * replaced on each city choice and again by each zip code task.
	 */
	ArrayList<GetCity_dataset> cityarray = new ArrayList<GetCity_dataset>();
	ArrayList<ZipCode_dataset> ziparray = new ArrayList<ZipCode_dataset>();
	ArrayList<Securityquestion_dataset> questionarray = new ArrayList<Securityquestion_dataset>();
	/**
	 * First entry of each picker; a picker still on it counts as not chosen.
	 */
	String SELECT = "Select";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_registration_step2, container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		et_firstname = (EditText) view.findViewById(R.id.et_firstname);
		et_middlename = (EditText) view.findViewById(R.id.et_middlename);
		et_lastname = (EditText) view.findViewById(R.id.et_lastname);
		et_address1 = (EditText) view.findViewById(R.id.et_address1);
		et_address2 = (EditText) view.findViewById(R.id.et_address2);
		et_mobilephone = (EditText) view.findViewById(R.id.et_mobilephone);
		et_homephone = (EditText) view.findViewById(R.id.et_homephone);
		et_email = (EditText) view.findViewById(R.id.et_email);
		et_alternateemail = (EditText) view.findViewById(R.id.et_alternateemail);
		et_userid = (EditText) view.findViewById(R.id.et_userid);
		et_password = (EditText) view.findViewById(R.id.et_password);
		et_confirmpassword = (EditText) view.findViewById(R.id.et_confirmpassword);
		et_securityanswer1 = (EditText) view.findViewById(R.id.et_securityanswer1);
		et_securityanswer2 = (EditText) view.findViewById(R.id.et_securityanswer2);
		sp_city = (Spinner) view.findViewById(R.id.sp_city);
		sp_zipcode = (Spinner) view.findViewById(R.id.sp_zipcode);
		sp_securityquestion1 = (Spinner) view.findViewById(R.id.sp_securityquestion1);
		sp_securityquestion2 = (Spinner) view.findViewById(R.id.sp_securityquestion2);
		cb_termcondition = (CheckBox) view.findViewById(R.id.cb_termcondition);
		cb_privacypolicy = (CheckBox) view.findViewById(R.id.cb_privacypolicy);
		tv_termcondition = (TextView) view.findViewById(R.id.tv_termcondition);
		tv_privacypolicy = (TextView) view.findViewById(R.id.tv_privacypolicy);
		btn_signup = (Button) view.findViewById(R.id.btn_signup);

		et_mobilephone.addTextChangedListener(new PhoneNumberWatcher());
		et_homephone.addTextChangedListener(new PhoneNumberWatcher());

		Bundle extras = getArguments();
		if (extras != null) {
			// Bundle keys are case-sensitive and spelled as Registration_Screen writes them.
			SSN = "" + extras.getString("SSN");
			Accountid = "" + extras.getString("ACCOUNTID");
			ZipCode = "" + extras.getString("ZIPCODE");
			cityId = "" + extras.getString("cityId");
			Meterid = "" + extras.getString("METERID");
			RegistrationTermCond = "" + extras.getString("RegistrationTermCond");
			RegistrationprivacyPol = "" + extras.getString("RegistrationprivacyPol");
			et_email.setText(extras.getString("EMAILADDRESS"));
			et_firstname.setText(extras.getString("FirstName"));
			et_middlename.setText(extras.getString("MiddleName"));
			et_lastname.setText(extras.getString("LastName"));
			et_address1.setText(extras.getString("Address1"));
			et_address2.setText(extras.getString("Address2"));
			et_mobilephone.setText(extras.getString("MobilePhone"));
			et_alternateemail.setText(extras.getString("AlternateEmail"));
		}

		// Names take letters and spaces only, and the user ID no spaces; set after the prefill,
		// which filters would otherwise check too.
		et_firstname.setFilters(new android.text.InputFilter[] { Constant.filter });
		// Each name field gets the same single-filter array from Constant.filter; the user ID
		// field gets Constant.Space_filter.
		et_middlename.setFilters(new android.text.InputFilter[] { Constant.filter });
		et_lastname.setFilters(new android.text.InputFilter[] { Constant.filter });
		et_userid.setFilters(new android.text.InputFilter[] { Constant.Space_filter });

		// A text the settings did not supply has nothing to accept, so its row is hidden.
		if (RegistrationTermCond.equalsIgnoreCase("") || RegistrationTermCond.equalsIgnoreCase("null")) {
			// Normalised to "" so that validateStep2, which tests only for emptiness, does not
			// require a checkbox whose row is hidden.
			RegistrationTermCond = "";
			((View) cb_termcondition.getParent()).setVisibility(View.GONE);
		}
		if (RegistrationprivacyPol.equalsIgnoreCase("") || RegistrationprivacyPol.equalsIgnoreCase("null")) {
			// The same normalisation for the privacy text, which keeps its checkbox check in
			// validateStep2 consistent with the hidden row.
			RegistrationprivacyPol = "";
			((View) cb_privacypolicy.getParent()).setVisibility(View.GONE);
		}
		tv_termcondition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is shown as HTML in a dialog with a localized OK button.
				showText(RegistrationTermCond);
			}
		});
		tv_privacypolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showText(RegistrationprivacyPol);
			}
		});

		// Picking a city loads its zip codes.
		sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// Clearing the list and the picker first means no zip code from the previous city
				// can still be chosen while the new ones load.
				ziparray = new ArrayList<ZipCode_dataset>();
				fillSpinner(sp_zipcode, new String[0], 0);
				// Position 0 is SELECT and loads nothing. When offline no alert is shown; the zip
				// picker keeps only SELECT, so validateStep2 then reports the zip code as blank.
				if (position > 0 && globalvariables.haveNetworkConnection(getActivity())) {
					ZipCodeTask task = new ZipCodeTask();
					task.applicationContext = getActivity();
					// The city name, not its id, is passed as the task's only parameter; position
					// - 1 skips the SELECT entry.
					task.execute(cityarray.get(position - 1).getCityName());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btn_signup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				if (validateStep2()) {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						RegistrationTask task = new RegistrationTask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			}
		});

		// The lists are fetched each time the view is created; until they arrive, every picker is
		// empty, so validateStep2 reports the city as blank.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			LoadRegistrationListsTask task = new LoadRegistrationListsTask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	private void showText(String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Html.fromHtml renders the stored text's markup in the dialog message.
		builder.setMessage(Html.fromHtml(text))
				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	/**
	 * Fills a picker with SELECT followed by the given entries, and selects the entry at
	 * selected + 1 (0 leaves SELECT).
	 */
	private void fillSpinner(Spinner spinner, String[] entries, int selected) {
		// Example: entries {"A", "B"} give items {SELECT, "A", "B"}.
		String[] items = new String[entries.length + 1];
		items[0] = SELECT;
		for (int i = 0; i < entries.length; i++) {
			items[i + 1] = entries[i];
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The index counts the SELECT entry, so callers pass a list index plus one, and 0 keeps
		// SELECT. With the example above, 2 selects "B".
		spinner.setSelection(selected);
	}

	/**
	 * Shows the first alert that applies and returns false, or returns true when the registration
	 * can be sent.
	 */
	private boolean validateStep2() {
		String message = "";
		// The password is not trimmed, so leading or trailing spaces are part of what is checked
		// and sent.
		String password = et_password.getText().toString();
		if (et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_FIRST_NAME_BLANK;
			et_firstname.requestFocus();
		} else if (et_lastname.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_LAST_NAME_BLANK;
			et_lastname.requestFocus();
		} else if (et_address1.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_ADDRESS_BLANK;
			et_address1.requestFocus();
		} else if (sp_city.getSelectedItemPosition() <= 0) {
			// Pickers take no focus; only the alert points the user to them.
			message = AlertMessages.MSG_CITY_NAME_BLANK;
		} else if (sp_zipcode.getSelectedItemPosition() <= 0) {
			message = AlertMessages.MSG_ZIP_CODE_BLANK;
		} else if (!Constant.IsMobileValid(et_mobilephone.getText().toString())) {
			message = AlertMessages.MSG_PRIMARY_PHONE_BLANK_INVALID;
			et_mobilephone.requestFocus();
		} else if (!et_homephone.getText().toString().trim().equalsIgnoreCase("")
				&& !Constant.IsMobileValid(et_homephone.getText().toString())) {
			message = AlertMessages.MSG_VALID_CONTACT;
			et_homephone.requestFocus();
		} else if (!validateEmail(et_email.getText().toString().trim())) {
			message = AlertMessages.MSG_EMAIL_ID_BLANK_INVALID;
			et_email.requestFocus();
		} else if (!et_alternateemail.getText().toString().trim().equalsIgnoreCase("")
				&& !validateEmail(et_alternateemail.getText().toString().trim())) {
			message = AlertMessages.MSG_EMAIL_ID_BLANK_INVALID;
			et_alternateemail.requestFocus();
		} else if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_USER_ID_BLANK;
			et_userid.requestFocus();
		} else if (passwordmatcher.isUnknownSpecialCharExists_USERID(et_userid.getText().toString().trim())) {
			message = AlertMessages.MSG_VALID_USER_ID;
			et_userid.requestFocus();
		} else if (password.equalsIgnoreCase("")) {
			message = AlertMessages.MSG_PASSWORD_BLANK;
			et_password.requestFocus();
		} else if (passwordmatcher.isUnknownSpecialCharExists(password)
				|| !passwordmatcher.validate(password)) {
			message = AlertMessages.MSG_INVALID_PASSWORD;
			et_password.requestFocus();
		} else if (et_confirmpassword.getText().toString().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_CONFIRM_PASSWORD_BLANK;
			et_confirmpassword.requestFocus();
		} else if (!password.equals(et_confirmpassword.getText().toString())) {
			message = AlertMessages.MSG_PASSWORD_MISMATCH;
			et_confirmpassword.requestFocus();
		} else if (sp_securityquestion1.getSelectedItemPosition() <= 0) {
			message = AlertMessages.MSG_SECURITY_QUESTION1_BLANK;
		} else if (et_securityanswer1.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_SECURITY_ANSWER1_BLANK;
			et_securityanswer1.requestFocus();
		} else if (sp_securityquestion2.getSelectedItemPosition() <= 0) {
			message = AlertMessages.MSG_SECURITY_QUESTION2_BLANK;
		} else if (et_securityanswer2.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_SECURITY_ANSWER2_BLANK;
			et_securityanswer2.requestFocus();
		} else if (!RegistrationTermCond.equalsIgnoreCase("") && !cb_termcondition.isChecked()) {
			message = "Please accept the terms and conditions";
		} else if (!RegistrationprivacyPol.equalsIgnoreCase("") && !cb_privacypolicy.isChecked()) {
			message = "Please accept the privacy policy";
		}
		if (!message.equalsIgnoreCase("")) {
			globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					message, 1, globalvariables.OK, "");
			return false;
		}
		return true;
	}

	public boolean validateEmail(String email) {
		// The same pattern as in step 1: the domain must end in a dot followed by two or more
		// letters.
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Loads the security questions and the cities. The city found in step 1 is preselected, which
	 * in turn loads its zip codes.
	 */
	private class LoadRegistrationListsTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Both calls run one after the other on the worker thread and replace the fields. A
			// null list would fail on size() in onPostExecute and reach the catch.
			questionarray = WebServicesPost.GetSecurityQuestion();
			cityarray = WebServicesPost.GetCityName();
			// The return value is a constant; onPostExecute reads the fields.
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				String[] questions = new String[questionarray.size()];
				for (int i = 0; i < questionarray.size(); i++) {
					questions[i] = questionarray.get(i).getQuestion();
				}
				fillSpinner(sp_securityquestion1, questions, 0);
				fillSpinner(sp_securityquestion2, questions, 0);

				String[] cities = new String[cityarray.size()];
				// Stays 0 when no city id matches, for example when step 1 passed "null". The
				// picker then shows SELECT and no zip codes load. If several cities match, the
				// last one wins.
				int selectedcity = 0;
				for (int i = 0; i < cityarray.size(); i++) {
					cities[i] = cityarray.get(i).getCityName();
					if (cityarray.get(i).getCityId().equalsIgnoreCase(cityId)) {
						selectedcity = i + 1;
					}
				}
				// Selecting a city here goes through the picker's item listener, which starts the
				// zip code task for that city.
				fillSpinner(sp_city, cities, selectedcity);
			} catch (Exception e) {
				e.printStackTrace();
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
			}
		}
	}

	/**
	 * Loads the zip codes of the city given as the only parameter. The zip code from step 1 is
	 * preselected when the city has it.
	 */
	private class ZipCodeTask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Replaces ziparray with the list for the city name passed in params[0].
			ziparray = WebServicesPost.GetZipCode(params[0]);
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				String[] zipcodes = new String[ziparray.size()];
				int selectedzip = 0;
				for (int i = 0; i < ziparray.size(); i++) {
					zipcodes[i] = ziparray.get(i).getZipCode_value();
					// Compared with step 1's zip code, ignoring case. If the code appears more
					// than once, the last match is selected, and with no match the picker stays on
					// SELECT.
					if (zipcodes[i].equalsIgnoreCase(ZipCode)) {
						selectedzip = i + 1;
					}
				}
				fillSpinner(sp_zipcode, zipcodes, selectedzip);
			} catch (Exception e) {
				// A failure is only logged; the zip picker keeps the lone SELECT entry set when
				// the city was chosen.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the registration. The decrypted reply is a JSON array whose first object carries Status
	 * and Message; on Status "1" the message is shown and OK closes the registration screen.
	 */
	private class RegistrationTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.UPDATING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// validateStep2 has already required every picker to be above 0, so each position - 1
			// falls inside its list.
			GetCity_dataset city = cityarray.get(sp_city.getSelectedItemPosition() - 1);
			String zipcode = ziparray.get(sp_zipcode.getSelectedItemPosition() - 1).getZipCode_value();
			String question1 = questionarray.get(sp_securityquestion1.getSelectedItemPosition() - 1).getQuestionId();
			String question2 = questionarray.get(sp_securityquestion2.getSelectedItemPosition() - 1).getQuestionId();
			// The arguments are positional Strings and must follow SetCustomerRegistration's
			// parameter order. Picker choices are sent as the question ids, the city id and name,
			// and the zip code value; both password fields are sent untrimmed.
			return WebServicesPost.SetCustomerRegistration(
					et_firstname.getText().toString().trim(),
					et_middlename.getText().toString().trim(),
					et_lastname.getText().toString().trim(),
					et_email.getText().toString().trim(),
					et_userid.getText().toString().trim(),
					et_password.getText().toString(),
					et_confirmpassword.getText().toString(),
					question1,
					et_securityanswer1.getText().toString().trim(),
					et_address1.getText().toString().trim(),
					city.getCityId(), zipcode,
					et_mobilephone.getText().toString().trim(),
					question2,
					et_securityanswer2.getText().toString().trim(),
					et_address2.getText().toString().trim(),
					et_address1.getText().toString().trim(), "", "",
					SSN, Accountid,
					et_homephone.getText().toString().trim(),
					sharedpref.loadPreferences("sessioncode"),
					et_alternateemail.getText().toString().trim(),
					Meterid, city.getCityName());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// Only the first object's Status and Message are read. A reply that is not a JSON
				// array, or that has no first object, throws and falls to the catch.
				JSONArray jarray = new JSONArray(result);
				String Success = jarray.optJSONObject(0).optString("Status");
				String msg = jarray.optJSONObject(0).optString("Message");
				// On success the dialog cannot be cancelled, so its OK button is the only way out.
				if (Success.equalsIgnoreCase("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
					builder.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
											// Closing the host activity ends the whole
											// registration flow.
											getActivity().finish();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					// On failure the server's message is shown and the form stays open for
					// corrections.
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							msg, 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A malformed reply shows the generic try-again alert, and the form stays open.
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
			}
		}
	}
}
