/*
 * Collects an email address and a free-text comment, validates both, then sends a login-support
 * request of type "3" that includes the comment on a background task and shows the reply. A text
 * watcher counts down the characters left from 500 as the comment changes. onClick reports two
 * empty fields with one combined message. Otherwise it checks the email field, the comment and the
 * email pattern in that order before checking the network and starting OtherLoginTask. The task
 * posts the fields with the saved session code, and the reply handling matches the forgot-password
 * screen: success finishes the activity on OK, otherwise a message is shown.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Other_LoginProblem extends Fragment implements
		View.OnClickListener {

	EditText et_userid, et_comment;
	public Button btn_cancel, btn_submit;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String UserName = "", Comment = "";
	String LoginSupportType = "";
	TextView tv_charcount;
	String languageCode;
	ImageView iv_microphone;
	private final int REQ_CODE_SPEECH_INPUT = 100;

	// Updates the remaining character count
	private final TextWatcher mTextEditorWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Example: a 120-character comment shows "380 characters left". Nothing in this class
			// caps the length, so 520 characters would show -20. The label only changes on edits.
			tv_charcount.setText(String.valueOf(500 - s.length())
					+ " characters left");
		}

		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_other_loginproblem,
				container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		et_userid = (EditText) view.findViewById(R.id.et_userid);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		tv_charcount = (TextView) view.findViewById(R.id.tv_charcount);
		btn_cancel.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		// The watcher is added after tv_charcount is found, because onTextChanged writes to it.
		et_comment.addTextChangedListener(mTextEditorWatcher);
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html
				.fromHtml("<font color='#000000'>Message</font>"));
		builder.setMessage("" + msg)

				.setCancelable(false)
				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.dismiss();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			getActivity().finish();

			break;
		case R.id.btn_submit:
			// count is the number of empty required fields after trimming. Only when both are
			// empty (count 2) is the single mandatory-fields alert shown.
			int count = 0;
			if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
				count = count + 1;
			}

			if (et_comment.getText().toString().trim().equalsIgnoreCase("")) {
				count = count + 1;
			}
			if (count > 1) {
				globalvariables
						.showAlert(getActivity(),
				DBNew.getLabelText("ML_Common_spn_Message",
												languageCode),
						DBNew.getLabelText("ML_MY Account_Span_ErrMsg_Mandatory",
												languageCode), 1,
								globalvariables.OK, "");

			} else {
				// At most one field is empty here. The email field is checked first and gets focus
				// if blank.
				if (et_userid.getText().toString().trim()
						.equalsIgnoreCase("")) {
					et_userid.requestFocus();
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText("ML_Common_spn_Message",
											languageCode),
									DBNew.getLabelText(
													"ML_Registration_Span_ErrMsg_ValidEmailID",
													languageCode), 1,
											globalvariables.OK, "");

				} else if (et_comment.getText().toString().trim()
						.equalsIgnoreCase("")) {
					et_comment.requestFocus();
					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText("ML_Common_spn_Message",
											languageCode),
									DBNew.getLabelText(
													"ML_ConnectMe_alert_ProvideComments",
													languageCode), 1,
											globalvariables.OK, "");
				} else {

					// The email pattern is checked only after both fields hold text.
					Boolean emailvalidation = validateEmail(et_userid.getText().toString());
					if (!emailvalidation) {
						et_userid.requestFocus();
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
														"ML_Common_spn_Message",
														languageCode),
										DBNew.getLabelText(
														"ML_Registration_Span_ErrMsg_ValidEmailID",
														languageCode), 1,
												globalvariables.OK, "");
					} else {
						if (globalvariables.haveNetworkConnection(getActivity())) {
							OtherLoginTask otherlogintask = new OtherLoginTask();
							// Set before execute because onPreExecute uses it to show the progress
							// dialog.
							otherlogintask.applicationContext = getActivity();
							otherlogintask.execute();

						} else
							globalvariables
									.Networkalertmessage(getActivity());
					}
				}
			}
			break;
		default:
			break;
		}
	}

	public boolean validateEmail(String email) {
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow()
				.getDecorView().getWindowToken(), 0);
	}

	private class OtherLoginTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					null, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {

			// Type "3" sends the comment text as the third argument, where the forgot-password
			// request sends "". Both fields are read again here, untrimmed.
			LoginSupportType = "3";
			UserName = et_userid.getText().toString();
			Comment = et_comment.getText().toString();

			String result = WebServicesPost.LoginSupport(
					UserName, LoginSupportType, Comment,
					sharedpref.loadPreferences("sessioncode"));

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			keyboardhide();
			try {
				progressdialog.cancel();
				// An empty reply shows the try-again text. A null reply, or one that is not a JSON
				// array with an object at index 0, is caught and also shows the try-again text.
				if (!result.equalsIgnoreCase("")) {

					JSONArray jarray = new JSONArray(result);
					// Null when the array has no object at index 0. The next line then throws into
					// the catch below.
					JSONObject Jobject = jarray.optJSONObject(0);
					String status = Jobject.optString("Status");
					String msg = Jobject.optString("Message");
					// A missing Status reads as "", so any value but "1" shows the server Message
					// through showAlert and keeps the screen open.
					if (status.equalsIgnoreCase("1")) {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								getActivity());
						alert.setTitle(Html
								.fromHtml("<font color='#000000'>Message</font>"));
						alert.setMessage(msg);
						alert.setPositiveButton(
								DBNew.getLabelText("ML_Others_Span_OK",
										languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										// Successful submission closes the host activity once OK
										// is pressed.
										getActivity().finish();
									}
								});
						alert.show();
					} else {
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
												"ML_Common_spn_Message",
												languageCode), msg, 1,
												globalvariables.OK, "");
					}

				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText(
									"ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN, 1,
							globalvariables.OK, "");
				}

			} catch (Exception e) {
				// Any failure above, including a null result or bad JSON, ends here with the
				// generic try-again text.
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText(
								"ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1,
						globalvariables.OK, "");
			}
		}
	}

}
