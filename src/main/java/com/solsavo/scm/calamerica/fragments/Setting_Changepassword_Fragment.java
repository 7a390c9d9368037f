/*
 * Lets a signed-in user change their password from three masked fields whose watchers strip spaces
 * as they are typed. The submit handler runs a fixed chain of checks and shows the message for the
 * first one that fails. The typed old password must equal the value held in
 * GlobalAccess.LASTPASSWORD before anything is sent. When every check passes and a network is
 * available, ChangePasswordtask hashes both passwords with SHA-256 on a background thread, posts
 * them with the stored customer id, session code and login token, and reads a JSON status from the
 * reply. On success the new password is written back into LASTPASSWORD and the fields are cleared,
 * so the next change is checked against it.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.solsavo.scm.calamerica.Login_Screen;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.PasswordValidator;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class Setting_Changepassword_Fragment extends Fragment{
	GlobalAccess globalvariables;
	SharedprefStorage sharedprefStorage;
	EditText et_oldpassword,et_newpassword,et_confirmpassword;
	public Button btn_submit,btn_cancel;
	String accountnumber="";
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Supplies the two password-rule checks that the submit handler applies in order: unknown
	 * special characters first, then the general rule.
	 */
	private PasswordValidator passwordmatcher = new PasswordValidator();
	/**
	 * When true, a non-empty reply shows the locked-account dialog instead of being parsed as
	 * JSON.
	 */
	boolean IsLocked=false;
	/**
	 * Incremented in onPostExecute on each status "0" reply; the submit handler declares its own
	 * local count, which shadows this field.
	 */
	int count=0;
	public Setting_Changepassword_Fragment(){}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	/*
	 * Inflates the layout and wires up the password fields and buttons.
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_changepassword, container, false);

		// The cast requires the application object to be a GlobalAccess, which holds LASTPASSWORD
		// and the network and alert helpers used below.
		globalvariables = (GlobalAccess)getActivity().getApplicationContext();
		sharedprefStorage = SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		// Every DBNew label and error lookup in this fragment uses this code to pick the
		// translated text.
		languageCode= sharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

		et_oldpassword = (EditText)view.findViewById(R.id.et_oldpassword);
		et_newpassword = (EditText)view.findViewById(R.id.et_newpassword);
		et_confirmpassword = (EditText)view.findViewById(R.id.et_confirmpassword);
		accountnumber=sharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		btn_submit = (Button)view.findViewById(R.id.btn_submit);
		btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
		et_oldpassword.setTypeface(Typeface.DEFAULT);
		et_oldpassword.setTransformationMethod(new PasswordTransformationMethod());
		et_newpassword.setTypeface(Typeface.DEFAULT);
		et_newpassword.setTransformationMethod(new PasswordTransformationMethod());
		et_confirmpassword.setTypeface(Typeface.DEFAULT);
		et_confirmpassword.setTransformationMethod(new PasswordTransformationMethod());
		// Strip any spaces typed into the password fields
		et_oldpassword.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Calling setText fires this watcher again, but the second pass finds no spaces,
				// so it stops after one extra call; typing "ab c" leaves "abc" with the cursor
				// moved to the end of the shortened text.
				String result = s.toString().replaceAll(" ", "");
				if (!s.toString().equals(result)) {
					et_oldpassword.setText(result);
					et_oldpassword.setSelection(result.length());
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void afterTextChanged(Editable s) {
			}
		});

		et_newpassword.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same space stripping as the old-password watcher, applied to the new password.
				String result = s.toString().replaceAll(" ", "");
				if (!s.toString().equals(result)) {
					et_newpassword.setText(result);
					et_newpassword.setSelection(result.length());
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void afterTextChanged(Editable s) {
			}
		});

		et_confirmpassword.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same space stripping, applied to the confirmation field.
				String result = s.toString().replaceAll(" ", "");
				if (!s.toString().equals(result)) {
					et_confirmpassword.setText(result);
					et_confirmpassword.setSelection(result.length());
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void afterTextChanged(Editable s) {
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel finishes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
				 *Getting the value from the EditText
				 */
				String oldpassword = et_oldpassword.getText().toString().trim();
				String newpassword = et_newpassword.getText().toString().trim();
				String confirmpassword = et_confirmpassword.getText().toString().trim();
				/**
				 *To check whether the edittext is empty or not */
				int count=0;
				if(et_oldpassword.getText().toString().trim().equalsIgnoreCase("")){
					count++;
				}
				if(et_newpassword.getText().toString().trim().equalsIgnoreCase("")){
					count++;
				}
				if(et_confirmpassword.getText().toString().trim().equalsIgnoreCase("")){
					count++;
				}
				// Two or more empty fields give one mandatory-fields message; exactly one empty
				// field falls through to that field's own message, for example only confirm empty
				// gives count 1 and reaches the confirm-password branch.
				if(count>1){
					Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),
							DBNew.getLabelText("ML_Registration_Span_ErrMsg_Mandatory",languageCode),1,Constant.OK,"");
				}
				else if (oldpassword.equalsIgnoreCase("")) {
					Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),
							DBNew.getErrorMessageText("ML_CHANGEPWDPOPUP_EXPWD",languageCode),1,Constant.OK,"");
					et_oldpassword.requestFocus();
				}
				else if (newpassword.equalsIgnoreCase("")) {
					Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),
							DBNew.getLabelText("ML_PasswordReset_Msg_NewPass",languageCode),1,Constant.OK,"");
					et_newpassword.requestFocus();
				}
				else if (confirmpassword.equalsIgnoreCase("")) {
					Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),
							DBNew.getLabelText("ML_PasswordReset_Msg_ConfirmPass",languageCode),1,Constant.OK,"");
					et_confirmpassword.requestFocus();
				}
				else if(passwordmatcher.isUnknownSpecialCharExists(newpassword)){
					Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),
							DBNew.getLabelText("ML_Registration_Span_ErrMsg_Valid-Password",languageCode),1,Constant.OK,"");
				}
				else if(!passwordmatcher.validate(newpassword)){
					AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
					alert.setTitle(Html.fromHtml("<font color='#000000'>Message</font>"));
					alert.setMessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Valid-Password",languageCode));
					alert.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					});
					alert.show();
				}
				else if(oldpassword.equals(globalvariables.LASTPASSWORD))
				{
					// Reached only when the typed old password equals LASTPASSWORD exactly, with
					// case counted; any other old password goes to the final else.
					if (!newpassword.equals(confirmpassword)){
						Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),
								DBNew.getLabelText("ML_LoginSupport_lbl_PwdDoNotMatch",languageCode),1,Constant.OK,"");
					}						// New password must differ from the current one
					else if (newpassword.equalsIgnoreCase(globalvariables.LASTPASSWORD)) {
						// This comparison ignores case, so "Secret1" is refused when the current
						// password is "secret1".
						Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),
								DBNew.getLabelText("ML_LoginSupport_lbl_PwdCannotBeSame",languageCode),1,Constant.OK,"");
					} else {
						// Without a connection no task is created and only the network alert is
						// shown.
						if (globalvariables.haveNetworkConnection(getActivity())) {
							ChangePasswordtask changepasswordtask = new ChangePasswordtask();
							// The task shows a ProgressDialog, which needs an activity context
							// rather than the application context.
							changepasswordtask.applicationContext = getActivity();
							// Order matters: doInBackground reads params[0] as the new password
							// and params[1] as the current one.
							changepasswordtask.execute(newpassword,oldpassword);

						}else{
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				}
				else{
					// The typed old password did not match LASTPASSWORD, so nothing is sent.
					Constant.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),
							DBNew.getLabelText("ML_Msg_ChangeUserPasswordinvalid",languageCode),1,Constant.OK,"");
				}
			}
		});
		globalvariables.findAlltexts((ViewGroup)view);
		return view;
	}
	/**
	 * Hashes the string's bytes, in the platform default charset, with SHA-256 and returns 64
	 * lowercase hex characters; if anything throws, the stack trace is printed and the empty
	 * string is returned and passed on unchanged.
	 */
	private String encryptPassword(String str) {
		String sha1 = "";
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-256");
			crypt.update(str.getBytes());
			sha1 = byteToHex(crypt.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sha1;
	}
	/**
	 * Formats each byte as two lowercase hex digits; Formatter treats a negative byte as unsigned,
	 * so -1 becomes "ff" and 10 becomes "0a", giving two characters per byte.
	 */
	private static String byteToHex(final byte[] hash) {
		Formatter formatter = new Formatter();
		for (byte b : hash) {
			formatter.format("%02x", b);
		}
		String result = formatter.toString();
		formatter.close();
		return result;
	}

	/*
	 * This task is used to perform the change password webservice in background thread.
	 */
	private class ChangePasswordtask extends AsyncTask <String,Void,String>{
		String result ="";
		/**
		 * Hold the hashed values, not the typed text.
		 */
		String newpassword="";
		String currentpassword="";
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request; onPostExecute cancels this spinner before
			// anything else.
			progressdialog = ProgressDialog.show(applicationContext, null,globalvariables.MSG_WAIT,true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Both passwords are hashed off the UI thread, and the customer id, login token and
			// session code are read from shared preferences at the moment of the call.
			currentpassword = encryptPassword(params[1]);
			newpassword = encryptPassword(params[0]);

			String userID = sharedprefStorage.loadPreferences(Constant.CUSTID);
			String LoginToken=sharedprefStorage.loadPreferences("logintoken");
			result = WebServicesPost.ChangePassword(userID,newpassword,currentpassword,sharedprefStorage.loadPreferences("sessioncode"),LoginToken);
			return result;
		}
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any exception here, for example a null result, a body that is not JSON, or a
			// detached fragment, shows the try-again message while an activity is attached.
			try {
				progressdialog.cancel();
				// An empty reply counts as a failure and shows the try-again message.
				if (!result.equalsIgnoreCase("")) {
					if(IsLocked){
						AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
						alert.setTitle(Html.fromHtml("<font color='#000000'>Message</font>"));
						alert.setMessage("Your account has been locked");
						alert.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();

								getActivity().finish();
								Intent contactintent = new Intent(getActivity(), Login_Screen.class);
								contactintent.putExtra("contactus", "true");
								startActivity(contactintent);
							}
						});
						alert.show();									}
					else {
						// The reply must be a JSON array whose first object carries Status and
						// Message; optString gives "" for a missing key, which falls to the
						// try-again branch.
						JSONArray jsonarray = new JSONArray(result);

						JSONObject loginobject = jsonarray.optJSONObject(0);
						String resultstatus = loginobject.optString("Status").toString();

						String message = loginobject.optString("Message").toString();
						if (resultstatus.equalsIgnoreCase("1")) 
						{
							globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),message, 1,globalvariables.OK,"");
							// The new password is read back from the field, not from the task's
							// hashed copy, so LASTPASSWORD keeps the plain text that the next
							// submit compares against; the fields are cleared only after this
							// read.
							globalvariables.LASTPASSWORD = et_newpassword.getText().toString();
							et_oldpassword.setText("");
							et_newpassword.setText("");
							et_confirmpassword.setText("");
						} 
						else if (resultstatus.equalsIgnoreCase("0"))
						{
							// Counts status "0" replies in the fragment-level field.
							count++;
							globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),message, 1,globalvariables.OK,"");
						}
						else
						{
							globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message",languageCode),globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK,"");

						}
					}
				}
				else
				{
					globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK,"");
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (getActivity() != null) {
					globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK,"");
				}
			}
		}
	}


}
