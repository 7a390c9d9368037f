/*
 * Runs a user's log-in in the background from a retained, headless fragment and then sends the
 * user to the next screen. logindatatask hashes the password, posts the credentials, stores the
 * returned labels, account fields and flags in shared preferences and GlobalAccess, and then
 * starts loadhideshowservicetask. That task sets the electric vehicle and footprint feature flags
 * and picks the destination activity from redirect, homeinfostatus and ispackageflag. The host
 * activity must implement TaskCallbacks and MeterCallback.
 * globalvariables.loginScreenloginButtonclick stays true while a log-in is in flight, and every
 * exit path clears it.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.solsavo.scm.calamerica.Activity_Tutorial;
import com.solsavo.scm.calamerica.ConnectMe_Screen;
import com.solsavo.scm.calamerica.Dashboard_Screen;
import com.solsavo.scm.calamerica.Handler.CacheHandler;
import com.solsavo.scm.calamerica.Handler.PropertyDetailhandler;
import com.solsavo.scm.calamerica.Login_Screen;
import com.solsavo.scm.calamerica.Myhome_Screen;
import com.solsavo.scm.calamerica.dataset.Labeldataset;
import com.solsavo.scm.calamerica.dataset.Logindataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.database.DBHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment with no view that owns the log-in tasks. Because it retains its instance, it and its
 * running task outlive the activity being recreated.
 */
public class LoginAysnc_Fragment extends Fragment{
	DBHelper DBNew = null;
	String languageCode;
	SharedprefStorage sharedpref;
	String redirect = "";
	String topic = "";
	String subject = "";
	/**
	 * Static, so its value persists across fragment instances. doInBackground sets it to 1 when
	 * the ISALREADYLOGGED preference was true before this log-in, else 0, and the routing in the
	 * later tasks reads it.
	 */
	public static int ispackageflag = 0;
	/**
	 * Copied from the Login object's HomeInfoStatus. It decides between Myhome_Screen and the
	 * tutorial or dashboard.
	 */
	String homeinfostatus = "";		
	GlobalAccess globalvariables;
	private ProgressDialog progressdialog;
	String isenablehideshow = "";
	private logindatatask mTask;
	/**
	 * Lets the host activity react when logindatatask starts and when it finishes.
	 */
	public interface TaskCallbacks {
		void onPreExecute();

		void onPostExecute();

	}

	/**
	 * Notified when a follow-up task (hide/show or meter type) finishes, just before navigation.
	 */
	public interface MeterCallback {
		void onPostExecute();
	}

	protected TaskCallbacks mCallbacks;
	protected MeterCallback mCall;

	/**
	 * The casts throw ClassCastException unless the activity implements both interfaces.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCall = (MeterCallback) activity;
		mCallbacks = (TaskCallbacks) activity;
	}

	/**
	 * Runs once per retained fragment. It loads shared state, reads any redirect arguments and
	 * starts the log-in task straight away.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		// Marks a log-in as in flight. onActivityCreated reads this to decide whether to show the
		// wait dialog.
		globalvariables.loginScreenloginButtonclick = true;
		setRetainInstance(true);
		Bundle extras = getArguments();
		if (extras != null) {
			try {
				redirect = extras.getString("redirect");
				topic = extras.getString("topic");
				subject = extras.getString("subject");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The task is started here and not in onActivityCreated, so a recreated activity does not
		// send a second log-in request.
		mTask = new logindatatask();
		mTask.execute();
	}

	/**
	 * This runs again for each new host activity, while onCreate does not. The dialog is therefore
	 * shown again after recreation only while the flag is still true, that is, while the log-in
	 * has not finished.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (globalvariables.loginScreenloginButtonclick) {
			progressdialog = ProgressDialog.show(getActivity(),
					DBNew.getLabelText("ML_Msg_Login_Verification",
							languageCode), globalvariables.MSG_WAIT, true);
		}
	}

	/**
	 * Also called directly by the tasks after navigation or a failed log-in. It dismisses the
	 * dialog and drops the callbacks, so later task results skip them.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		hideProgressDialog();
		mCallbacks = null;
		mCall = null;
	}
	
	private void hideProgressDialog() {
		if (progressdialog != null && progressdialog.isShowing()) {
			progressdialog.dismiss();
		}
	}
	
	/**
	 * Returns the lowercase hex SHA-256 of the password's bytes in the platform default charset,
	 * 64 characters long. On any exception, including a null password, it returns an empty string.
	 */
	private String encryptPassword(String password) {
		String sha1 = "";
		try {
			MessageDigest crypt = MessageDigest.getInstance("SHA-256");
			crypt.update(password.getBytes());
			sha1 = byteToHex(crypt.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sha1;
	}

	/**
	 * Each byte becomes exactly two lowercase hex digits, because Formatter treats a negative Byte
	 * as unsigned. For example {0x0f, (byte)0xab} gives "0fab".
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
	
	/**
	 * Posts the log-in and parses the reply. ispackage keeps the ISALREADYLOGGED value read in the
	 * background, so onPostExecute can decide whether to set it.
	 */
	private class logindatatask extends AsyncTask<Void, Void, String> {

		boolean ispackage;

		/**
		 * Runs on the UI thread before doInBackground. It saves the remember-me state currently
		 * held in globalvariables.
		 */
		@Override
		protected void onPreExecute() {
			if (mCallbacks != null) {
				mCallbacks.onPreExecute();
			}
			  sharedpref.savePreferences("isrememberme",
						globalvariables.IsRememberMe);
					sharedpref.savePreferences("loginid",
							globalvariables.LASTLOGINID);
					// The password is kept only for remember me, which fills it in on the log-in screen.
					sharedpref.savePreferences("password",
							globalvariables.IsRememberMe ? globalvariables.LASTPASSWORD : "");
		}

		@Override
		protected String doInBackground(Void... params) {
			// The flag is reset first, so a value left by an earlier instance cannot leak into
			// this request.
			ispackageflag = 0;
			// Checking Package/Tutorial is already logged in or not.
			ispackage = sharedpref
					.loadPreferencesBoolean(globalvariables.ISALREADYLOGGED);
			if (ispackage) {
				ispackageflag = 1;
			}
			else{
				ispackageflag = 0;
			}
	        
			// Only the hash of the password text typed on Login_Screen is sent.
			String strEncryptedPassword = encryptPassword(Login_Screen.UserPass);
			
			// Constant.DATE holds the time of the last label update stored in onPostExecute.
			// Sending it presumably lets the server limit MultilingualLabels to newer changes.
			String updateddate = sharedpref.loadPreferences(Constant.DATE);
			String logindata = WebServicesPost.Login(Login_Screen.UserId,
					strEncryptedPassword, Login_Screen.regId,
					ispackageflag, Constant.getLocalIpAddress(),updateddate,sharedpref.loadPreferences("sessioncode"));
			
			// Called after the log-in, on the same worker thread. Its result is not used here.
			WebServicesPost.getdynamicurls();
			
			return logindata;
		}

		/**
		 * Handles four reply shapes: null (failure alert), "null" text (no action), a status-only
		 * object, and a Login/Package object that leads on to the hide/show task.
		 */
		@Override
		protected void onPostExecute(String loginresult) {
			super.onPostExecute(loginresult);
			if (mCallbacks != null) {
				mCallbacks.onPostExecute();
			}
			try {
				// A null reply means the request failed. The else branch at the end of this block
				// clears the stored customer id and the password field.
				if (loginresult != null) {
					
					
					if (!loginresult.equalsIgnoreCase("null")) {
						//Parsing JSON Array Object
						JSONArray wholearray1 = new JSONArray(loginresult);
						
						  // optString never returns null, so has() is the real guard. The labels
						  // arrive as a string holding a JSON array, and that string is parsed a
						  // second time.
						  if(wholearray1.optJSONObject(0).has("MultilingualLabels") && wholearray1.optJSONObject(0).optString("MultilingualLabels") != null){
							  JSONArray wholearray = null;
							  // If this string is not a valid array, JSONException reaches the
							  // outer catch and the user sees the try-again alert.
							  wholearray = new JSONArray(wholearray1.optJSONObject(0).optString("MultilingualLabels"));
							  if(wholearray != null)
							  {
								  int count = 0;
								  for(int i=0;i<wholearray.length();i++)
								  {
									  Labeldataset labeldataset = new Labeldataset();
									  Log.e("abcd", String.valueOf(i+1));
									  labeldataset.setControlGuId(wholearray.getJSONObject(i).optString("ControlGuId"));
									  labeldataset.setControlId(wholearray.getJSONObject(i).optString("ControlId"));
									  labeldataset.setControlText(wholearray.getJSONObject(i).optString("ControlText"));
									  labeldataset.setLanguageCode(wholearray.getJSONObject(i).optString("LanguageCode"));
									  
									  // Each label is written separately through updateLabelTable.
									  // A reply with 0 labels still stamps the date below.
									  DBNew.updateLabelTable(labeldataset);
									  
									  count++;
								  }
								  System.out.println("total updated labels are>>>>>>"+ count);
							  }
							  // The stamp uses the device's local time in MM/dd/yyyy HH:mm:ss
							  // format, for example 03/07/2021 14:05:09. The next doInBackground
							  // sends it back.
							  Date date = new Date();
							  System.out.println("date is>>>>>>>" +date);
							  SimpleDateFormat formatter = new SimpleDateFormat(
						                "MM/dd/yyyy HH:mm:ss");
						        String updateddate=formatter.format(date);
						        System.out.println("updated date is>>>>>>>" +updateddate);
						       
						      
							   sharedpref.savePreferences(
										Constant.DATE,updateddate);
						}
						
						// With neither a Package nor a Login object, the first element is treated
						// as a status message.
						if (wholearray1.optJSONObject(0).optJSONObject(
								"Package") == null
								&& wholearray1.optJSONObject(0).optJSONObject(
										"Login") == null) {
							
							
							String status = wholearray1.optJSONObject(0)
									.optString("Status");
							String msg = wholearray1.optJSONObject(0).optString("Message");
							// Status "0" shows the server's own Message, forgets the customer id,
							// clears the password field and detaches. Any other status shows the
							// no-information label.
							if (status.equalsIgnoreCase("0")) {
								hideProgressDialog();
								globalvariables.loginScreenloginButtonclick = false;
								sharedpref.savePreferences(
										Constant.CUSTID,""); // Checking for customerid
								globalvariables.showAlert(
										getActivity(),
										DBNew.getLabelText(
												"ML_Common_spn_Message",
												languageCode), msg, 1, globalvariables.OK,""); 
										Login_Screen.et_userpassword.setText("");
									onDetach();
							} else {
								hideProgressDialog();
								globalvariables.loginScreenloginButtonclick = false;
								globalvariables
										.showAlert(
												getActivity(),
												DBNew.getLabelText("ML_Common_spn_Message",languageCode),
												DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion",
														languageCode), 1,
												globalvariables.OK,"");
							}
						} else {
							// The reply is parsed again here because only the first element's
							// Login object is used. Both flag values read the same key.
							try {
                              //parsing json object
								JSONArray wholearray = new JSONArray(
										loginresult);
								JSONObject objectdata = null;
								Logindataset responsedataset = new Logindataset();
								if (ispackageflag == 0) {
									objectdata = wholearray.optJSONObject(0)
											.optJSONObject("Login");
								} else if (ispackageflag == 1) {
									objectdata = wholearray.optJSONObject(0)
											.optJSONObject("Login");
								}
								
								// Saving data in local variables
								if (objectdata != null) {
									responsedataset.setCustomerId(objectdata
											.optString("CustomerId"));
									responsedataset.setName(objectdata
											.optString("Name"));
									responsedataset.setAddressID(objectdata
											.optString("AddressID"));
									responsedataset.setAddress(objectdata
											.optString("Address"));
									responsedataset.setUtilityPackages(objectdata
											.optString("UtilityPackages"));
									responsedataset.setSwipScreen(objectdata
											.optString("SwipScreen"));
									responsedataset.setAccountNumber(objectdata
											.optString("AccountNumber"));
									responsedataset.setTokenValue(objectdata
											.optString("TokenValue"));
									responsedataset.setMeterType(objectdata
											.optString("MeterType"));
									responsedataset.setHomeInfoStatus(objectdata
											.optString("HomeInfoStatus"));
									responsedataset
											.setIsEnableHideShow(objectdata
													.optString("IsEnableHideShow"));
									
									// Kept in fields as well, because the follow-up tasks read
									// them after this method returns.
									isenablehideshow = objectdata.optString("IsEnableHideShow");
									
									homeinfostatus = objectdata
											.optString("HomeInfoStatus");

									// The optional fields below are written to preferences only
									// when present and non-empty, so a missing key keeps the
									// previously stored value.
									if (!objectdata.optString("LoginToken")
											.equalsIgnoreCase("")) {
										responsedataset.setLoginToken(objectdata
												.optString("LoginToken"));

										sharedpref.savePreferences("logintoken",
												objectdata.optString("LoginToken"));												
									}
									if (!objectdata.optString("IsShowGallon")
											.equalsIgnoreCase("")) {
										responsedataset
												.setIsShowGallon(objectdata
														.optString("IsShowGallon"));
										
										// Boolean.parseBoolean gives true only for "true",
										// ignoring case. Any other non-empty text, such as "1", is
										// stored as false.
										sharedpref.savePreferences("showgallon",
												Boolean.parseBoolean(objectdata
														.optString("IsShowGallon")));

									}
									if (!objectdata.optString("IsShowHCF")
											.equalsIgnoreCase("")) {
										responsedataset
												.setIsShowHCF(objectdata
														.optString("IsShowHCF"));
										
										sharedpref.savePreferences("showhcf",
												Boolean.parseBoolean(objectdata
														.optString("IsShowHCF")));

									}
									if (!objectdata.optString("LanguageCode")
											.equalsIgnoreCase("")) {
										responsedataset.setLanguageCode(objectdata
												.optString("LanguageCode"));
										
										// Only the preference changes. Label lookups in this
										// fragment keep using the languageCode read in onCreate.
										sharedpref.savePreferences(Constant.LANGUAGE_CODE,
												objectdata
														.optString("LanguageCode"));
									}
									
									// Unlike the fields above, a missing account number clears the
									// stored value to "".
									if (!objectdata.optString("UtilityAccountNumber")
											.equalsIgnoreCase("")) {
										sharedpref.savePreferences(Constant.UTILITY_ACCOUNT_NUMBER,
												objectdata
														.optString("UtilityAccountNumber"));
									}else{
										sharedpref.savePreferences(Constant.UTILITY_ACCOUNT_NUMBER,"");
									}
								}

								
								// The whole raw reply is also parsed into the shared cache list in
								// GlobalAccess.
								CacheHandler cachehandler = new CacheHandler();
								cachehandler.setParserObjIntoObj(loginresult);
								GlobalAccess.cachearray = cachehandler
										.fetchJobsList();
								sharedpref.savePreferences(
										Constant.CUSTID,
										responsedataset.getCustomerId()); // Checking for customerid
								Dashboard_Screen.firsttime = true; // the dashboard seeds this customer's tile order

								sharedpref.savePreferences(
										Constant.CUSTNAME,
										responsedataset.getName());
								sharedpref.savePreferences(Constant.DEFAULTACCOUNTNUMBER,
										responsedataset.getAccountNumber());
								
								sharedpref.savePreferences(
										Constant.DEFAULTADDRESSID,
										responsedataset.getAddressID());
								sharedpref.savePreferences(
										Constant.DEFAULTADDRESS,
										responsedataset.getAddress());
								sharedpref.savePreferences(
										Constant.TOKENVALUE,
										responsedataset.getTokenValue());

								// Remember-me state is now taken from the screen's checkbox and
								// typed credentials. The values saved in onPreExecute came from
								// the earlier globals.
								globalvariables.IsRememberMe = Login_Screen.cb_rememberme
										.isChecked();
								globalvariables.LASTLOGINID = Login_Screen.UserId;
								globalvariables.LASTPASSWORD = Login_Screen.UserPass;

								sharedpref.savePreferences("isrememberme",
										globalvariables.IsRememberMe);
								sharedpref.savePreferences("loginid",
										globalvariables.LASTLOGINID);
								sharedpref.savePreferences("password",
										globalvariables.IsRememberMe ? globalvariables.LASTPASSWORD : "");
								
								// On the first log-in on this device, the preference is set, so
								// the next log-in sends ispackageflag 1. When it was already set,
								// the package and swipe values are copied into Constant defaults.
								if (!ispackage) {
									sharedpref.savePreferences(globalvariables.ISALREADYLOGGED,true);
											
								} else {
									if(!responsedataset.UtilityPackages.toString().equalsIgnoreCase(null))
									{
										Constant.DEFAULT_PACKAGE_VALUE= responsedataset.UtilityPackages;
									}
									if(!responsedataset.SwipScreen.toString().equalsIgnoreCase(null))
									{
										Constant.DEFAULT_SWIPE_PACKAGE_VALUE= responsedataset.SwipScreen;
									}
								}
								// An empty customer id falls through to the try-again alert in the
								// else branch below.
								if(!responsedataset.getCustomerId().equalsIgnoreCase(""))
								{

								
								if (globalvariables
										.haveNetworkConnection(getActivity())) {
																		
										// The progress dialog stays up and navigation waits until
										// this task finishes.
										loadhideshowservicetask task1=new loadhideshowservicetask();
										task1.applicationContext=getActivity();
										task1.execute();
										
								} else {
									hideProgressDialog();
									globalvariables
											.Networkalertmessage(getActivity());
									globalvariables.loginScreenloginButtonclick = false;
								}
								
							} else {
								hideProgressDialog();
								globalvariables.loginScreenloginButtonclick = false;
								globalvariables.showAlert(
										getActivity(),
										DBNew.getLabelText("ML_Common_spn_Message",
												languageCode), Constant.MSG_TRY_AGAIN, 1,
										globalvariables.OK,"");
							}
							} catch (Exception e) {
								hideProgressDialog();
								globalvariables.loginScreenloginButtonclick = false;
								globalvariables.showAlert(
										getActivity(),
										DBNew.getLabelText("ML_Common_spn_Message",
												languageCode), Constant.MSG_TRY_AGAIN, 1,
										globalvariables.OK,"");
							}
						}

					

					}
				}else{
					// Reached when the reply was null.
					hideProgressDialog();
					globalvariables.loginScreenloginButtonclick = false;
					sharedpref.savePreferences(
							Constant.CUSTID,""); // Checking for customerid
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(
									"ML_Common_spn_Message",
									languageCode), Constant.MSG_TRY_AGAIN, 1, globalvariables.OK,""); 
							Login_Screen.et_userpassword.setText("");
						
				}
			} catch (Exception e) {
				// Any parse or runtime error in handling the reply ends with the generic try-again
				// alert and clears the in-flight flag.
				hideProgressDialog();
				globalvariables.loginScreenloginButtonclick = false;
				globalvariables.showAlert(
						getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode), Constant.MSG_TRY_AGAIN, 1,
						globalvariables.OK,"");
			}
		}

	}
	
	/**
	 * Fetches the meter type for the id in params[0] with the stored log-in token. It then loads
	 * the property list and routes the user in the same way as loadhideshowservicetask.
	 */
	private class Metertypedatatask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;

		@Override
		protected String doInBackground(String... params) {
			String LoginToken = sharedpref.loadPreferences("logintoken");
			
			String result = WebServicesPost.getMeterType(params[0],
					LoginToken);
			
			
			return result;

		}

		/**
		 * Runs on the UI thread. It notifies MeterCallback, hides the dialog and then chooses the
		 * next screen.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mCall != null) {
				mCall.onPostExecute();
			}
			try {
				hideProgressDialog();
				// A "yes" redirect goes straight to ConnectMe_Screen with the topic and subject
				// from the fragment arguments, skipping the property handling.
				if (redirect != null && redirect.equalsIgnoreCase("yes")) {
					Intent intent = new Intent(getActivity(),
							ConnectMe_Screen.class);
					intent.putExtra("redirect", redirect);
					intent.putExtra("topic", topic);
					intent.putExtra("Subject", subject);
					intent.putExtra("homeinfostatus", homeinfostatus);
					globalvariables.loginScreenloginButtonclick = false;
					startActivity(intent);
					onDetach();

				} else {
					
					// An empty result only clears the in-flight flag. The dialog is already hidden
					// and no screen is opened.
					if(!result.equalsIgnoreCase("")){
					int defaultaddressposition = 0 ;
					PropertyDetailhandler propertyhandler = new PropertyDetailhandler();
					propertyhandler.setParserObjIntoObj(result);
					globalvariables.arrayuserproperty = propertyhandler
							.fetchJobsList();
					// The loop keeps overwriting, so the chosen property is the last one with a
					// non-empty DefaultAddressId, or index 0 when none has one. For example, ids
					// "", "12", "" give position 1.
					for (int x = 0; x < globalvariables.arrayuserproperty.size(); x++) {
						if (!globalvariables.arrayuserproperty.get(x)
								.getDefaultAddressId().toString()
								.equalsIgnoreCase("")) {
							defaultaddressposition = x;
						}
					}
				
					System.out.println("zipcode id"+defaultaddressposition);
					// An empty property list makes get(0) throw. The catch below then shows the
					// try-again alert.
					sharedpref.savePreferences(Constant.Zipcode,
							globalvariables.arrayuserproperty.get(defaultaddressposition).getZipCode());
					
					// Only the exact text "false", ignoring case, sends the user to Myhome_Screen
					// here. loadhideshowservicetask also treats "0" that way.
					if (homeinfostatus.equalsIgnoreCase("false")) {
						Intent intent = new Intent(getActivity(),
								Myhome_Screen.class);
						globalvariables.loginScreenloginButtonclick = false;
						startActivity(intent);
						onDetach();

					} else {
						// Flag 0 means ISALREADYLOGGED was not true before this log-in, so a first
						// log-in on the device opens the tutorial.
						if (ispackageflag == 0) {
							Intent intent = new Intent(getActivity(),
									Activity_Tutorial.class);
							globalvariables.loginScreenloginButtonclick = false;
							startActivity(intent);
							onDetach();

						} else {
							Intent intent = new Intent(getActivity(),
									Dashboard_Screen.class);
							startActivity(intent);
							globalvariables.loginScreenloginButtonclick = false;
							onDetach();

						}
					}
					
					}else{
						
						globalvariables.loginScreenloginButtonclick = false;
					}
					
				}

			} catch (Exception e) {
				hideProgressDialog();
				globalvariables.loginScreenloginButtonclick = false;
				globalvariables.showAlert(
						getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode), Constant.MSG_TRY_AGAIN, 1,
						globalvariables.OK,"");
				e.printStackTrace();

			}
		}
	}
	
	/**
	 * Loads the hide/show configuration to set the electric vehicle and footprint feature flags,
	 * then routes the user after log-in. Its own progressdialog field is separate from the
	 * fragment's; hideProgressDialog acts on the fragment's one.
	 */
	private class loadhideshowservicetask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(Void... params) {

			try {

				JSONArray showhide = WebServicesPost.loadhideshow("3");
				if ((showhide != null) && (showhide.length() > 0)) {
					
											
					for (int i = 0; i < showhide.length(); i++) {

						try {
							// i-th object from the jsonarray.
							JSONObject hideshowObject = showhide.getJSONObject(i);
							// Matches one exact SubModule, Section and Label triple, ignoring
							// case. getString throws JSONException if any key is missing, and that
							// entry is then skipped.
							if(hideshowObject.getString("SubModule").equalsIgnoreCase("Electric Vehicle") && hideshowObject.getString("Section").equalsIgnoreCase("Configure Electric Vehicle") && hideshowObject.getString("Label").equalsIgnoreCase("Do you want to use Electric Vehicle Mode?")  ) {
								// Only "TRUE" or "FALSE" change the flag. Any other IsActive value
								// leaves the previous setting in place.
								if(hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE")){
									
									globalvariables.ev = false;
								}else if(hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE")){
									globalvariables.ev = true;
								}
							}
							if(hideshowObject.getString("SubModule").equalsIgnoreCase("Green FootPrint") && hideshowObject.getString("Section").equalsIgnoreCase("Configure Green FootPrint") && hideshowObject.getString("Label").equalsIgnoreCase("Do you want to use Green FootPrint?")  ) {
								if(hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE")){
									
									globalvariables.footprint = false;
								}else if(hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE")){
									globalvariables.footprint = true;
								}
							}
						
							
						}            
						catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * Runs after the flags are set, whether or not the fetch succeeded, because doInBackground
		 * catches every exception itself.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mCall != null) {
				mCall.onPostExecute();
			}
			try {
				hideProgressDialog();
				if (redirect != null && redirect.equalsIgnoreCase("yes")) {
					Intent intent = new Intent(getActivity(),
							ConnectMe_Screen.class);
					intent.putExtra("redirect", redirect);
					intent.putExtra("topic", topic);
					intent.putExtra("Subject", subject);
					intent.putExtra("homeinfostatus", homeinfostatus);
					globalvariables.loginScreenloginButtonclick = false;
					startActivity(intent);
					onDetach();

				} else {
					
					// homeinfostatus must be neither "false" nor "0" to reach the tutorial or
					// dashboard. An empty value, for example when the key was absent, also passes.
					if (!homeinfostatus.equalsIgnoreCase("false") && !homeinfostatus.equalsIgnoreCase("0")) {
						// Flag 0 (ISALREADYLOGGED not true before this log-in) opens the tutorial
						// and passes homeinfostatus along. Flag 1 opens the dashboard.
						if (ispackageflag == 0) {
							Intent intent = new Intent(getActivity(),
									Activity_Tutorial.class);
							globalvariables.loginScreenloginButtonclick = false;
							intent.putExtra("HOMEINFOSTATUS", homeinfostatus);
							startActivity(intent);
							onDetach();

						} else {
							Intent intent = new Intent(getActivity(),
									Dashboard_Screen.class);
							startActivity(intent);
							globalvariables.loginScreenloginButtonclick = false;
							onDetach();
						}
					}else{
						// Users whose HomeInfoStatus is "false" or "0" are sent to Myhome_Screen.
						Intent intent = new Intent(getActivity(),
								Myhome_Screen.class);
						globalvariables.loginScreenloginButtonclick = false;
						startActivity(intent);
						onDetach();
					}
					
				}

			} catch (Exception e) {
				// Any failure while routing leaves the user on the log-in screen with the
				// try-again alert.
				hideProgressDialog();
				globalvariables.loginScreenloginButtonclick = false;
				globalvariables.showAlert(
						getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode), Constant.MSG_TRY_AGAIN, 1,
						globalvariables.OK,"");
				e.printStackTrace();

			}
		}
	}
	

}
