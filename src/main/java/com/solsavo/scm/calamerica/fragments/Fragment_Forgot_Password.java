/*
 * Collects an email address, checks it locally, then sends a login-support request of type "1" on
 * a background task and shows the server's answer. onClick checks the input in order: empty, then
 * pattern, then network. Only if all pass does it start ForgotPasswordTask with the activity as
 * its context. The task shows a progress dialog, posts the email, an empty comment and the saved
 * session code, then on the main thread hides the keyboard and reads the JSON reply. On success
 * the dialog's OK finishes the host activity; otherwise the server message or a try-again text is
 * shown.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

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

public class Fragment_Forgot_Password extends Fragment implements
		View.OnClickListener {

	public Button btn_cancel, btn_submit;
	EditText et_userid;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Both fields are written by ForgotPasswordTask.doInBackground just before the request is
	 * posted, not by the UI.
	 */
	String UserName = "";
	String LoginSupportType = "";
	DBHelper DBNew = null;
	String languageCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_forgot_password,
				container, false);
		et_userid = (EditText) view.findViewById(R.id.et_userid);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		btn_cancel.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Read once when the view is created and passed as the language key to every
		// DBNew.getLabelText lookup in this fragment.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Builds a non-cancelable dialog with a single OK button whose label comes from the label
	 * table. "" + msg turns a null msg into the text "null" instead of failing.
	 */
	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html
				.fromHtml("<font color='#000000'>Message</font>"));
		builder.setMessage("" + msg)

		.setCancelable(false)
		.setPositiveButton(
				DBNew.getLabelText("ML_Others_Span_OK", languageCode),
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
			// Cancel closes the whole host activity, not just this fragment.
			getActivity().finish();

			break;
		case R.id.btn_submit:
			// Because of trim, a field holding only spaces counts as empty. It gets the same
			// valid-email message as a badly formed address.
			if (et_userid.getText().toString().trim().equalsIgnoreCase("")) {
				et_userid.requestFocus();
				globalvariables
						.showAlert(
								getActivity(),
								DBNew.getLabelText("ML_Common_spn_Message",
										languageCode),
								DBNew.getLabelText(
										"ML_Registration_Span_ErrMsg_ValidEmailID",
										languageCode), 1, globalvariables.OK,
								"");

			} else {
				Boolean emailvalidation = validateEmail(et_userid.getText()
						.toString());
				if (!emailvalidation) {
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
				} else {
					if (globalvariables.haveNetworkConnection(getActivity())) {
						ForgotPasswordTask passwordtask = new ForgotPasswordTask();
						// The context must be set before execute, because onPreExecute runs first
						// on the main thread and uses it to show the progress dialog.
						passwordtask.applicationContext = getActivity();
						passwordtask.execute();

					} else {
						globalvariables.Networkalertmessage(getActivity());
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
		// Uses the decor view's window token, so the keyboard is hidden for the whole window
		// whichever field has focus.
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	private class ForgotPasswordTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, null,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {

			// Type "1" is sent with an empty comment. The last argument is the session code saved
			// under the preference key "sessioncode".
			LoginSupportType = "1";
			UserName = et_userid.getText().toString();

			String result = WebServicesPost.LoginSupport(UserName,
					LoginSupportType, "",
					sharedpref.loadPreferences("sessioncode"));

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs before the reply is handled, so no dialog below opens over a visible keyboard.
			keyboardhide();
			try {
				progressdialog.cancel();
				// The reply should be a JSON array whose first object has Status and Message. An
				// empty reply shows the try-again text. A null or unparsable reply is caught and
				// also shows the try-again text.
				if (!result.equalsIgnoreCase("")) {

					JSONArray jarray = new JSONArray(result);
					// When index 0 holds no JSON object this returns null. The next line then
					// throws, and the catch shows the try-again text.
					JSONObject Jobject = jarray.optJSONObject(0);
					String status = Jobject.optString("Status");
					String msg = Jobject.optString("Message");
					// optString gives "" for a missing Status, so anything but "1", in any letter
					// case, takes the else branch and shows the server's Message, which may itself
					// be empty.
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
										// On success, pressing OK both dismisses the dialog and
										// finishes the host activity.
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
					globalvariables.showAlert(getActivity(), DBNew
							.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN, 1,
							globalvariables.OK, "");
				}

			} catch (Exception e) {
				// The catch also covers failures in progressdialog.cancel and in building the
				// dialogs above, all ending in the same try-again message.
				globalvariables.showAlert(getActivity(), DBNew
						.getLabelText("ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1,
						globalvariables.OK, "");
			}
		}
	}

}
