package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.PhoneNumberWatcher;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Notification channels of one settings group (outage, billing, connect me, service, budget or
 * leak alerts): SMS/Text and IVR with a phone number, email with an address, and push. The choice
 * goes back to the host when tv_editmode (Save) is tapped; Setting_fragment sends it with the other
 * settings.
 */
public class Fragment_Setting_Notifications extends Fragment {

	Fragment_Setting_Notifications_Listener mCallback;
	SharedprefStorage sharedpref;
	String languageCode;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	public TextView tv_editmode;
	TextView tv_modulename;
	LinearLayout ll_text, ll_email, ll_push, ll_ivr;
	CheckBox cb_text, cb_email, cb_push, cb_ivr;
	EditText et_text, et_email, et_ivr;
	String module = "", defaultemail = "", defaultphone = "";
	boolean text, email, push, ivr;

	public interface Fragment_Setting_Notifications_Listener {
		void onsetting_notificationtype_selected(String modulename, boolean textsms, String smsText,
				boolean email, String emailText, boolean push, boolean ivr, String ivrText);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host activity is expected to implement the listener. A failed cast is ignored,
			// and mCallback then stays null.
			mCallback = (Fragment_Setting_Notifications_Listener) activity;
		} catch (ClassCastException e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_setting_notifications, container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		// These two views come from the activity's layout, not from this fragment's view.
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

		ll_text = (LinearLayout) view.findViewById(R.id.ll_text);
		ll_email = (LinearLayout) view.findViewById(R.id.ll_email);
		ll_push = (LinearLayout) view.findViewById(R.id.ll_push);
		ll_ivr = (LinearLayout) view.findViewById(R.id.ll_ivr);
		cb_text = (CheckBox) view.findViewById(R.id.cb_text);
		cb_email = (CheckBox) view.findViewById(R.id.cb_email);
		cb_push = (CheckBox) view.findViewById(R.id.cb_push);
		cb_ivr = (CheckBox) view.findViewById(R.id.cb_ivr);
		et_text = (EditText) view.findViewById(R.id.et_text);
		et_email = (EditText) view.findViewById(R.id.et_email);
		et_ivr = (EditText) view.findViewById(R.id.et_ivr);

		// Only the channels whose feature is on are offered, as in the settings summary.
		if (!DBNew.getFeatureShowStatus("MyAccount.Settings.Text"))
			ll_text.setVisibility(View.GONE);
		if (!DBNew.getFeatureShowStatus("MyAccount.Settings.Email"))
			ll_email.setVisibility(View.GONE);
		if (!DBNew.getFeatureShowStatus("MyAccount.Settings.PushNotification"))
			ll_push.setVisibility(View.GONE);
		if (!DBNew.getFeatureShowStatus("MyAccount.Settings.IVR"))
			ll_ivr.setVisibility(View.GONE);

		et_text.addTextChangedListener(new PhoneNumberWatcher());
		et_ivr.addTextChangedListener(new PhoneNumberWatcher());

		Bundle extras = this.getArguments();
		if (extras != null) {
			// Keys as Setting_Activity writes them when it opens this screen.
			module = extras.getString("MODULENAME");
			text = extras.getBoolean("TEXT");
			email = extras.getBoolean("EMAIL");
			push = extras.getBoolean("PUSH");
			ivr = extras.getBoolean("IVR");
			et_text.setText(extras.getString("SmsText"));
			et_email.setText(extras.getString("EmailText"));
			et_ivr.setText(extras.getString("IvrText"));
			defaultemail = "" + extras.getString("DEFAULTEMAIL");
			defaultphone = "" + extras.getString("DEFAULTPHONE");
		}
		tv_modulename.setText(module);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save", languageCode));

		cb_text.setChecked(text);
		cb_email.setChecked(email);
		cb_push.setChecked(push);
		cb_ivr.setChecked(ivr);
		et_text.setEnabled(text);
		et_email.setEnabled(email);
		et_ivr.setEnabled(ivr);

		// A channel's contact can be edited only while it is on. Turning it on with an empty
		// field fills in the account's default contact.
		cb_text.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				et_text.setEnabled(isChecked);
				if (isChecked && et_text.getText().toString().trim().equalsIgnoreCase(""))
					et_text.setText(defaultphone);
			}
		});
		cb_email.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				et_email.setEnabled(isChecked);
				if (isChecked && et_email.getText().toString().trim().equalsIgnoreCase(""))
					et_email.setText(defaultemail);
			}
		});
		cb_ivr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				et_ivr.setEnabled(isChecked);
				if (isChecked && et_ivr.getText().toString().trim().equalsIgnoreCase(""))
					et_ivr.setText(defaultphone);
			}
		});

		tv_editmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the values are handed back.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(tv_editmode.getWindowToken(), 0);

				text = cb_text.isChecked();
				email = cb_email.isChecked();
				push = cb_push.isChecked();
				ivr = cb_ivr.isChecked();

				// A channel that is on needs a valid contact; a channel that is off is not checked.
				if (text && !Constant.IsMobileValid(et_text.getText().toString())) {
					et_text.requestFocus();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_VALID_PRIMARYPHONE, 1, globalvariables.OK, "");
				} else if (email && !validateEmail(et_email.getText().toString().trim())) {
					et_email.requestFocus();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_EMAIL_ID_BLANK_INVALID, 1, globalvariables.OK, "");
				} else if (ivr && !Constant.IsMobileValid(et_ivr.getText().toString())) {
					et_ivr.requestFocus();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_VALID_PRIMARYPHONE, 1, globalvariables.OK, "");
				} else {
					// Setting_fragment must have been added with the tag "Setting_Fragment" for
					// this lookup to find it.
					Setting_fragment settingfragment = (Setting_fragment) getFragmentManager().findFragmentByTag("Setting_Fragment");
					settingfragment.setlayoutEanbled();

					mCallback.onsetting_notificationtype_selected(module, text,
							et_text.getText().toString().trim(), email,
							et_email.getText().toString().trim(), push, ivr,
							et_ivr.getText().toString().trim());
				}
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	public boolean validateEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
}
