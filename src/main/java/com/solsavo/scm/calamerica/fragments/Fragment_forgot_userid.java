/*
 * Lets a user ask for a forgotten user id by typing an email address and sending it to the
 * login-support web service. onCreateView wires the Cancel and Submit buttons to onClick. Submit
 * checks that the field is non-blank and matches validateEmail, then checks the network before
 * starting ForgotUserIDTask. The task shows a progress dialog and posts the address in the
 * background. When it completes, it hides the keyboard, parses the reply, and either closes the
 * activity after a success dialog or shows the server's message or a retry message.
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

public class Fragment_forgot_userid extends Fragment implements View.OnClickListener{
	 
	public Button btn_cancel;
	public Button btn_submit;
	EditText et_userid;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	String languageCode;
	SharedprefStorage sharedpref;
	/**
	 * ForgotUserIDTask writes these just before its call, so they hold the values last sent, not
	 * stored settings.
	 */
	String UserName="";
	String LoginSupportType="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forgot_userid, container, false);
		
		globalvariables=(GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		et_userid=(EditText)view.findViewById(R.id.et_userid);
		btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
		btn_submit = (Button)view.findViewById(R.id.btn_submit);
		
		btn_cancel.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		
		globalvariables.findAlltexts((ViewGroup) view);
		
		return view;
	}
	

	/**
	 * Shows a one-button, non-cancelable dialog whose OK label comes from the label table in the
	 * saved language; OK only dismisses it.
	 */
	public void alertmessage(String msg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(Html.fromHtml("<font color='#000000'>" +"Message"+"</font>"));
		builder.setMessage("" + msg)
				.setCancelable(false)
				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.btn_cancel:
			
			getActivity().finish();
			
			break;
		
		case R.id.btn_submit:
			
			
			// The text is trimmed so that a field of only spaces counts as blank; blank and
			// invalid input show the same valid-email message.
			if(et_userid.getText().toString().trim().equalsIgnoreCase(""))
			{
				et_userid.requestFocus();
				globalvariables.showAlert(getActivity(), 
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						DBNew.getLabelText("ML_Registration_Span_ErrMsg_ValidEmailID", languageCode),
						1,globalvariables.OK,"");
				
			}			
			else{				
				
				// The untrimmed text is checked, so an address with leading or trailing spaces
				// fails the pattern and shows the error.
				Boolean emailvalidation = validateEmail(et_userid.getText().toString());
				if(emailvalidation==true)
				{
					// The task is started only when there is a connection; it gets the activity as
					// the context for its progress dialog.
					if(globalvariables.haveNetworkConnection(getActivity()))
					{
					ForgotUserIDTask UserIDtask=new ForgotUserIDTask();
					UserIDtask.applicationContext=getActivity();
					UserIDtask.execute();
					}else
					{
						globalvariables.Networkalertmessage(getActivity());
					}
				}
				else {
					et_userid.requestFocus();
					globalvariables.showAlert(getActivity(), 
							DBNew.getLabelText("ML_Common_spn_Message",languageCode),
							DBNew.getLabelText("ML_Registration_Span_ErrMsg_ValidEmailID", languageCode),
							1,globalvariables.OK,"");
				}
				
			}
			break;
			
		default:
			break;
		}
	}

	public boolean validateEmail(String email) 
	{

				String EMAIL_PATTERN = "^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

				Pattern pattern = Pattern.compile(EMAIL_PATTERN);
				Matcher matcher = pattern.matcher(email);
				return matcher.matches();

	 }
	
	public void keyboardhide()
	 {
	 	
	 	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
	 		      Context.INPUT_METHOD_SERVICE);
	 		// Uses the window token of the activity's decor view, so the keyboard closes whichever
	 		// view holds focus.
	 		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	 	
	 }
	 
	private class ForgotUserIDTask extends AsyncTask<Void,Void,String>
	 {
		 protected Context applicationContext;
		 private ProgressDialog progressdialog;
		 
		 
		 @Override
		  protected void onPreExecute() {
		 
		  	// An indeterminate dialog with no title; onPostExecute cancels it before anything else
		  	// is handled.
		  	progressdialog = ProgressDialog.show(applicationContext, null, globalvariables.MSG_WAIT, true);
		
		  }
		
		  protected String doInBackground(Void... arg0) 
		  {
			  // The request always uses support type 2, an empty third argument and the session
			  // code saved in shared preferences.
			  LoginSupportType="2";
			  UserName=et_userid.getText().toString();
			  String result= WebServicesPost.LoginSupport(UserName, LoginSupportType,"",sharedpref.loadPreferences("sessioncode"));
			return result;
		  	
		  }
		 
		  protected void onPostExecute(final String result)
		 {
		  	  super.onPostExecute(result);
		  	  keyboardhide();
		  	 try 
		     {
		  		 progressdialog.cancel();
		
		  		// An empty reply shows the retry message. A null reply throws here and lands in
		  		// the catch, which shows the same message, and so do malformed JSON and an empty
		  		// array, where optJSONObject gives null.
		  		if(!result.equalsIgnoreCase("")){
		  			
		  			JSONArray resultarray = new JSONArray(result);
		  			
		  			JSONObject Jobject = resultarray.optJSONObject(0);
		  			String status = Jobject.optString("Status");
		  			String msg = Jobject.optString("Message");
		  			// Only status 1 counts as success, and its dialog finishes the activity when
		  			// OK is pressed; any other status shows the server's message and leaves the
		  			// screen open.
		  			if(status.equalsIgnoreCase("1"))
		  			{				
						AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
						alert.setTitle(Html.fromHtml("<font color='#000000'>" +"Message"+"</font>"));
						alert.setMessage(msg);
						alert.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();

								getActivity().finish();
								
							}
								});

						alert.show();			
		  				
		  			}else{
		  				globalvariables.showAlert(getActivity(), 
								DBNew.getLabelText("ML_Common_spn_Message",languageCode),
								msg,
								1,globalvariables.OK,"");
		  			}
		  			
		  		}else
		  		{
		  			globalvariables.showAlert(getActivity(), 
							DBNew.getLabelText("ML_Common_spn_Message",languageCode),
							globalvariables.MSG_TRY_AGAIN,
							1,globalvariables.OK,"");
		  		}
		  		
		  	 }catch(Exception e)
		  	 {
		  		globalvariables.showAlert(getActivity(), 
						DBNew.getLabelText("ML_Common_spn_Message",languageCode),
						globalvariables.MSG_TRY_AGAIN,
						1,globalvariables.OK,"");
		  	 }
		 }
	}
	 
}
