/*
 * Loads the default account's profile when the view is created, fills the fields and both question
 * spinners, and keeps them locked until the header button turns Iseditmode on. Save runs
 * validateProfile, then sendprofiletask. On Status "1" that task relocks the fields and, once OK
 * is pressed, loads the profile again so the screen shows the server's copy. Arrayaccount and
 * questionarray are shared: the load task fills them, the send task reads the default payment from
 * Arrayaccount, and selectedQuestionId maps spinner positions back through questionarray.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solsavo.scm.calamerica.Handler.MyAccountHandler;
import com.solsavo.scm.calamerica.dataset.MyAccountdataset;
import com.solsavo.scm.calamerica.dataset.Securityquestion_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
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
 * The customer's profile: name, email addresses, phones and the two security questions, with the
 * mailing and property addresses as rows that open Properties_details_Fragment. tv_editmode in the
 * host's header reads Edit while the fields are locked and Save while they are open; Save sends
 * the profile with the account's default payment unchanged.
 */
public class Profile_Fragment extends Fragment {

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	public TextView tv_editmode;
	TextView tv_accountnumber, tv_mailingaddress, tv_propertyaddress;
	EditText et_fullname, et_email, et_alternateemail, et_mobilephone, et_homephone,
			et_securityanswer1, et_securityanswer2;
	Spinner sp_securityquestion1, sp_securityquestion2;
	LinearLayout ll_mailingaddress, ll_propertyaddress;
	/**
	 * Read from the stored default account in onCreateView and used for the load, for the save and
	 * for both address rows.
	 */
	String accountnumber = "";
	/**
	 * True while the fields are open; the header click reads it to decide between opening the
	 * fields and saving them.
	 */
	boolean Iseditmode = false;
	/**
	 * Replaced by each load; only element 0 is read.
	 */
	ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();
	/**
	 * Its order matches both spinner adapters, so a spinner position indexes into it. It stays
	 * empty until the first load ends, and while it is empty validateProfile skips both answer
	 * checks.
	 */
	ArrayList<Securityquestion_dataset> questionarray = new ArrayList<Securityquestion_dataset>();
	Myaccount_profilefragment_Listener mCallback;

	public interface Myaccount_profilefragment_Listener {
		/**
		 * type "mailing" opens the mailing address, any other type the property list.
		 */
		public void onMyaccount_properties_selected(int position, String accountno, String type);
	}

	/**
	 * The host activity must implement Myaccount_profilefragment_Listener; any other host fails
	 * here with a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Myaccount_profilefragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_profile_details, container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		// The header's edit button belongs to the host activity, which hides it again on back.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

		tv_accountnumber = (TextView) view.findViewById(R.id.tv_accountnumber);
		tv_mailingaddress = (TextView) view.findViewById(R.id.tv_mailingaddress);
		tv_propertyaddress = (TextView) view.findViewById(R.id.tv_propertyaddress);
		et_fullname = (EditText) view.findViewById(R.id.et_fullname);
		et_email = (EditText) view.findViewById(R.id.et_email);
		et_alternateemail = (EditText) view.findViewById(R.id.et_alternateemail);
		et_mobilephone = (EditText) view.findViewById(R.id.et_mobilephone);
		et_homephone = (EditText) view.findViewById(R.id.et_homephone);
		et_securityanswer1 = (EditText) view.findViewById(R.id.et_securityanswer1);
		et_securityanswer2 = (EditText) view.findViewById(R.id.et_securityanswer2);
		sp_securityquestion1 = (Spinner) view.findViewById(R.id.sp_securityquestion1);
		sp_securityquestion2 = (Spinner) view.findViewById(R.id.sp_securityquestion2);
		ll_mailingaddress = (LinearLayout) view.findViewById(R.id.ll_mailingaddress);
		ll_propertyaddress = (LinearLayout) view.findViewById(R.id.ll_propertyaddress);

		et_mobilephone.addTextChangedListener(new PhoneNumberWatcher());
		et_homephone.addTextChangedListener(new PhoneNumberWatcher());

		// Every new view starts locked. The header button is made visible here because other
		// screens, such as the pay-bill step, set it to GONE.
		Iseditmode = false;
		setEditMode(false);
		tv_editmode.setVisibility(View.VISIBLE);

		tv_editmode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit opens the fields; Save validates and sends them.
				if (!Iseditmode) {
					Iseditmode = true;
					setEditMode(true);
				} else {
					Constant.keyboardhide(getActivity());
					if (validateProfile()) {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							sendprofiletask task = new sendprofiletask();
							task.applicationContext = getActivity();
							task.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				}
			}
		});

		ll_mailingaddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onMyaccount_properties_selected(0, accountnumber, "mailing");
			}
		});

		ll_propertyaddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onMyaccount_properties_selected(1, accountnumber, "property");
			}
		});

		// The profile is fetched on every view creation. Without a network only the alert shows,
		// and the fields stay empty.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			loadprofiletask task = new loadprofiletask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Locks or opens the editable fields and labels the header button to match.
	 */
	private void setEditMode(boolean edit) {
		et_fullname.setEnabled(edit);
		et_email.setEnabled(edit);
		et_alternateemail.setEnabled(edit);
		et_mobilephone.setEnabled(edit);
		et_homephone.setEnabled(edit);
		et_securityanswer1.setEnabled(edit);
		et_securityanswer2.setEnabled(edit);
		sp_securityquestion1.setEnabled(edit);
		sp_securityquestion2.setEnabled(edit);
		if (edit) {
			tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save", languageCode));
		} else {
			tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_edit", languageCode));
		}
	}

	/**
	 * Shows the first alert that applies and returns false, or returns true when the profile can
	 * be sent. Alternate email and home phone may stay empty.
	 */
	private boolean validateProfile() {
		String message = "";
		// The checks run top to bottom and only the first failure sets a message and focus. For
		// example, an empty name and a bad email give only the name alert.
		if (et_fullname.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_FIRST_NAME_BLANK;
			et_fullname.requestFocus();
		} else if (!validateEmail(et_email.getText().toString().trim())) {
			message = AlertMessages.MSG_EMAIL_ID_BLANK_INVALID;
			et_email.requestFocus();
		} else if (!et_alternateemail.getText().toString().trim().equalsIgnoreCase("")
				&& !validateEmail(et_alternateemail.getText().toString().trim())) {
			message = AlertMessages.MSG_EMAIL_ID_BLANK_INVALID;
			et_alternateemail.requestFocus();
		} else if (!Constant.IsMobileValid(et_mobilephone.getText().toString())) {
			message = AlertMessages.MSG_ENTER_PRIMARY_PHONE;
			et_mobilephone.requestFocus();
		} else if (!et_homephone.getText().toString().trim().equalsIgnoreCase("")
				&& !Constant.IsMobileValid(et_homephone.getText().toString())) {
			message = DBNew.getLabelText("ML_MyAccount_ErrMsg_ValidAlternateNo", languageCode);
			et_homephone.requestFocus();
		} else if (questionarray.size() > 0
				&& et_securityanswer1.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_SECURITY_ANSWER1_BLANK;
			et_securityanswer1.requestFocus();
		} else if (questionarray.size() > 0
				&& et_securityanswer2.getText().toString().trim().equalsIgnoreCase("")) {
			message = AlertMessages.MSG_SECURITY_ANSWER2_BLANK;
			et_securityanswer2.requestFocus();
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
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Id of the question chosen in a spinner, or "" when the list is empty.
	 */
	private String selectedQuestionId(Spinner spinner) {
		// getSelectedItemPosition returns -1 when nothing is selected, as with an empty adapter;
		// the bounds check turns that into "".
		int position = spinner.getSelectedItemPosition();
		if (position >= 0 && position < questionarray.size()) {
			return questionarray.get(position).getQuestionId();
		}
		return "";
	}

	/**
	 * Loads the profile of the default account. The security questions offered come with it, in
	 * MyAccountHandler.securityarray.
	 */
	private class loadprofiletask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the UI thread and writes fields that onPostExecute then reads on the UI
			// thread; a null or empty result is handled there.
			Arrayaccount = WebServicesPost.loadmyaccount(accountnumber,
					sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"));
			// Copies the handler's list, so later changes to MyAccountHandler.securityarray cannot
			// shift the spinner positions.
			questionarray = new ArrayList<Securityquestion_dataset>(MyAccountHandler.securityarray);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (Arrayaccount != null && Arrayaccount.size() > 0) {
					MyAccountdataset account = Arrayaccount.get(0);
					tv_accountnumber.setText(account.getAccountNumber());
					et_fullname.setText(account.getFullName());
					et_email.setText(account.getEmailID());
					et_alternateemail.setText(account.getAlternateEmailID());
					et_mobilephone.setText(account.getMobilePhone());
					et_homephone.setText(account.getHomePhone());
					et_securityanswer1.setText(account.getHintsAns());
					et_securityanswer2.setText(account.getHintsAns2());
					tv_mailingaddress.setText(account.getCommunicationAddress());
					tv_propertyaddress.setText(account.getProperties());

					String[] questions = new String[questionarray.size()];
					int question1 = 0, question2 = 0;
					// Builds the labels in questionarray order and records the index whose id
					// matches each saved question id. With ids [3, 7, 9] and saved ids 7 and 2,
					// question1 becomes 1 and question2 stays 0, because no match leaves index 0.
					for (int i = 0; i < questionarray.size(); i++) {
						questions[i] = questionarray.get(i).getQuestion();
						if (questionarray.get(i).getQuestionId()
								.equalsIgnoreCase(account.getSecurityQuestionId()))
							question1 = i;
						if (questionarray.get(i).getQuestionId()
								.equalsIgnoreCase(account.getSecurityQuestionId2()))
							question2 = i;
					}
					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item, questions);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_securityquestion1.setAdapter(adapter1);
					ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item, questions);
					adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_securityquestion2.setAdapter(adapter2);
					// setSelection is skipped for an empty list, which has no index 0.
					if (questions.length > 0) {
						sp_securityquestion1.setSelection(question1);
						sp_securityquestion2.setSelection(question2);
					}
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the edited profile. The default payment type and id are sent back as loaded. The reply
	 * is a JSON array whose first object carries Status and Message.
	 */
	private class sendprofiletask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.UPDATING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// Both stay empty when no account was loaded.
			String paytype = "", payid = "";
			if (Arrayaccount != null && Arrayaccount.size() > 0) {
				paytype = Arrayaccount.get(0).getDefaultPayType();
				payid = Arrayaccount.get(0).getDefaultPayId();
			}
			// The customer id comes from preferences under Constant.CUSTID, not from the loaded
			// account. Every argument is a String, so a swap in this order would still compile; it
			// must follow saveprofile's parameter order.
			return WebServicesPost.saveprofile(accountnumber,
					sharedpref.loadPreferences(Constant.CUSTID),
					et_email.getText().toString().trim(),
					et_alternateemail.getText().toString().trim(),
					et_mobilephone.getText().toString().trim(),
					et_homephone.getText().toString().trim(),
					paytype, payid,
					sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"),
					et_fullname.getText().toString().trim(),
					et_securityanswer1.getText().toString().trim(),
					et_securityanswer2.getText().toString().trim(),
					selectedQuestionId(sp_securityquestion1),
					selectedQuestionId(sp_securityquestion2));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				JSONArray jarray = new JSONArray(result);
				String Success = jarray.optJSONObject(0).optString("Status");
				String msg = jarray.optJSONObject(0).optString("Message");
				// Only Status "1" counts as saved. Any other status shows the server's Message,
				// which may be empty, and the fields stay open with Iseditmode still true, so the
				// user can correct them and press Save again.
				if (Success.equalsIgnoreCase("1")) {
					// Saved: the fields lock again and show what the server now holds.
					Iseditmode = false;
					setEditMode(false);
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					// The title is wrapped in an HTML font tag so it shows in black.
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
					builder.setMessage(globalvariables.MSG_PROFILE_SAVED_SUCCESS)
							.setCancelable(false)
							.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
											// Reloads after the dialog closes, replacing
											// Arrayaccount and questionarray. Unlike the first
											// load, this one does not check the network.
											loadprofiletask task = new loadprofiletask();
											task.applicationContext = getActivity();
											task.execute();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							msg, 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
				// A reply that does not parse as a JSON array with an object first lands here and
				// shows the try-again alert, with the fields left open.
				e.printStackTrace();
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
			}
		}
	}
}
