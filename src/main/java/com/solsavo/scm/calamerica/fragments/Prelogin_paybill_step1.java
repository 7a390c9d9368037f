package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.PhoneNumberWatcher;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import org.json.JSONArray;

/**
 * First step of paying a bill without logging in. The account number and the phone number on the
 * account are checked by the one-time-payment validation call. When the server knows the account,
 * its customer id and token are kept in CustId and Token for the card step, and the host moves on
 * to the agreement.
 */
public class Prelogin_paybill_step1 extends Fragment {

	/**
	 * Customer id and token of the validated account. Prelogin_Paybill_step2 reads both when it
	 * stores a card.
	 */
	public static String CustId = "";
	public static String Token = "";

	ButtonAwesome iv_searchicon;
	TextView tv_editmode;
	EditText et_accountnumber, et_phonenumber;
	public Button btn_submit, bt_cancel;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	Fragment_prelogin_step1_Listener mCallback;

	public interface Fragment_prelogin_step1_Listener {
		public void onPreLogin_PayBillAgreement();

		public void onPreLogin_PayBillCancel();
	}

	/**
	 * The host activity must implement Fragment_prelogin_step1_Listener; any other host fails here
	 * with a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Fragment_prelogin_step1_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_prelogin_paybill_screen1,
				container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		// These two views belong to the host activity, not this layout; they are hidden while this
		// screen shows.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_searchicon.setVisibility(View.GONE);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);

		et_accountnumber = (EditText) view.findViewById(R.id.et_accountnumber);
		et_phonenumber = (EditText) view.findViewById(R.id.et_phonenumber);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		bt_cancel = (Button) view.findViewById(R.id.bt_cancel);

		// The outage-count call on the home grid stores whether account numbers are numeric under
		// this key.
		if (sharedpref.loadPreferences(Constant.AccountNumberIsNumeric)
				.equalsIgnoreCase("true")) {
			et_accountnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		et_phonenumber.addTextChangedListener(new PhoneNumberWatcher());

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				if (et_accountnumber.getText().toString().trim()
						.equalsIgnoreCase("")) {
					et_accountnumber.requestFocus();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_INVALID_ACCOUNT_NUMBER, 1,
							globalvariables.OK, "");
				} else if (!Constant.IsMobileValid(et_phonenumber.getText()
						.toString())) {
					et_phonenumber.requestFocus();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							AlertMessages.MSG_VALID_PRIMARYPHONE, 1,
							globalvariables.OK, "");
				} else {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						PreloginValidateTask task = new PreloginValidateTask();
						task.applicationContext = getActivity();
						task.execute(et_accountnumber.getText().toString().trim(),
								et_phonenumber.getText().toString().trim());
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			}
		});

		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				mCallback.onPreLogin_PayBillCancel();
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Validates the account number and phone. The handler behind loadpreloginpaybill also fills
	 * GlobalAccess.Arraypaybilldata, which step 2 prefills from. The returned text is the decrypted
	 * JSON array of accounts. applicationContext must be set before execute().
	 */
	private class PreloginValidateTask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			return WebServicesPost.loadpreloginpaybill(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// An account is known when the first entry carries an account number. Its
				// customer id and LoginToken are what the card step sends.
				if (GlobalAccess.Arraypaybilldata != null
						&& GlobalAccess.Arraypaybilldata.size() > 0
						&& !GlobalAccess.Arraypaybilldata.get(0).getAccountNumber()
								.equalsIgnoreCase("")) {
					CustId = GlobalAccess.Arraypaybilldata.get(0).getCustomerid();
					JSONArray resultArray = new JSONArray(result);
					Token = resultArray.optJSONObject(0).optString("LoginToken");
					mCallback.onPreLogin_PayBillAgreement();
				} else {
					// A refusal may carry the server's Message; otherwise the generic
					// not-available text is shown.
					String message = "";
					try {
						JSONArray resultArray = new JSONArray(result);
						message = resultArray.optJSONObject(0).optString("Message");
					} catch (Exception e) {
					}
					if (message.equalsIgnoreCase("")) {
						message = AlertMessages.ACCOUNT_DATA_NOT_AVL;
					}
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							message, 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
