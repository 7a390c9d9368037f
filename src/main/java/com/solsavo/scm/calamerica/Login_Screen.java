/*
 * Drives the login screen: it restores remembered credentials, checks the typed login id and
 * password, and starts the login work in a headless fragment. onCreate binds the views, loads
 * stored preferences and the language code, makes sure a push registration id exists, and plays
 * the entry animation only on a fresh start. onClick sends each tappable view to its action,
 * including opening links, dialing support, registration and help. The static fields UserId,
 * UserPass, regId, et_userid, et_userpassword and cb_rememberme are shared at class level, and the
 * GCM helpers keep the registration id and the app version it was made under together in
 * preferences.
 */
package com.solsavo.scm.calamerica;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.kyleduo.switchbutton.Configuration;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.fragments.LoginAysnc_Fragment;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.ClearableEditText;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Login_Screen extends Activity implements View.OnClickListener,
		LoginAysnc_Fragment.TaskCallbacks, LoginAysnc_Fragment.MeterCallback {

	ImageView iv_logo, iv_login_back, iv_poweredby;
	/**
	 * Public and static, so the login id and password sent with the last login tap can be read
	 * without a reference to this activity.
	 */
	public static String UserId;
	public static String UserPass;
	String languageCode, redirect, topic, subject;

	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	CardView rel_login;
	GlobalAccess globalvariables;
	int ispackageflag = 0;
	RelativeLayout rel_logindetails, rel_faq, rel_poweredby, rel_register,
			rel_loginstate;
	TextView tv_faq, tv_website, tv_contact, tv_loginhelp, tv_registeraccount,
			tv_version, tv_view1;
	public static ClearableEditText et_userid, et_userpassword;
	LinearLayout li_mainlayout;
	Animation animTranslate = null;
	Animation animtrans = null;
	public static SwitchButton cb_rememberme;

	/**
	 * Tag under which the login fragment is added to the fragment manager.
	 */
	private static final String TAG_TASK_FRAGMENT = "loginaysnc_fragment";
	FragmentManager fm;
	GoogleCloudMessaging gcm;
	/**
	 * Starts empty and is filled from preferences in onCreate, or later by the background
	 * registration task.
	 */
	public static String regId = "";
	/**
	 * True when the entry animation should play; it is false only after a state save, so a
	 * restored screen skips it.
	 */
	Boolean anim;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reading the language code before any label is fetched from DBNew makes every later
		// message use the stored language.
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_screen);
		li_mainlayout = (LinearLayout) this
				.findViewById(R.id.li_mainlayout);
		iv_logo = (ImageView) this.findViewById(R.id.iv_logo);
		iv_login_back = (ImageView) this.findViewById(R.id.iv_login_back);
		iv_poweredby = (ImageView) this.findViewById(R.id.iv_poweredby);

		redirect = "";
		topic = "";
		subject = "";
		rel_logindetails = (RelativeLayout) this
				.findViewById(R.id.rel_logindetails);
		rel_faq = (RelativeLayout) this.findViewById(R.id.rel_faq);
		rel_poweredby = (RelativeLayout) this.findViewById(R.id.rel_poweredby);
		rel_register = (RelativeLayout) this.findViewById(R.id.rel_register);
		rel_loginstate = (RelativeLayout) this
				.findViewById(R.id.rel_loginstate);
		tv_faq = (TextView) this.findViewById(R.id.tv_faq);
		tv_website = (TextView) this.findViewById(R.id.tv_website);
		tv_contact = (TextView) this.findViewById(R.id.tv_contact);
		tv_view1 = (TextView) this.findViewById(R.id.tv_view1);
		rel_login = (CardView) this.findViewById(R.id.rel_login);
		cb_rememberme = (SwitchButton) this.findViewById(R.id.cb_rememberme);
		et_userid = (ClearableEditText) this.findViewById(R.id.et_userid);
		et_userpassword = (ClearableEditText) this
				.findViewById(R.id.et_userpassword);
		tv_loginhelp = (TextView) this.findViewById(R.id.tv_loginhelp);
		tv_registeraccount = (TextView) this
				.findViewById(R.id.tv_registeraccount);
		tv_version = (TextView) this.findViewById(R.id.tv_version);
		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		this.languageCode = this.sharedpref
				.loadPreferences(Constant.LANGUAGE_CODE);


		// Installed before the remaining setup, so a crash in the rest of onCreate already goes to
		// ExceptionHandler.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

		this.globalvariables.Sessiontimecomplete = false;

		this.sharedpref.savePreferences("ScreenResolution",
				this.globalvariables.getScreenResolution(this));

		this.sharedpref.savePreferences(
				this.globalvariables.ISBUILDINSTALLED, true);
		AlertMessages alertMessages = new AlertMessages();
		alertMessages.initiate(globalvariables, sharedpref, DBNew);

		regId = this.sharedpref.loadPreferences(Constant.REG_ID);

		// With no stored id, registerGCM may start an asynchronous registration and return an
		// empty string, so regId can still be empty when onCreate ends on a first run.
		if (TextUtils.isEmpty(regId))
			regId = registerGCM();
		
		this.globalvariables.IsRememberMe = this.sharedpref.loadPreferencesBoolean("isrememberme");

		this.globalvariables.LASTLOGINID = this.sharedpref.loadPreferences("loginid");
		this.globalvariables.LASTPASSWORD = this.sharedpref.loadPreferences("password");

		// Remember-me fills both fields from the last saved login; otherwise the fields are
		// cleared explicitly.
		if (this.globalvariables.IsRememberMe) {
			cb_rememberme.setChecked(true);
			this.et_userid.setText(this.globalvariables.LASTLOGINID);
			this.et_userpassword.setText(this.globalvariables.LASTPASSWORD);
		} else {
			cb_rememberme.setChecked(false);
			et_userid.setText("");
			et_userpassword.setText("");
		}
		setHideShow();

		// Strip spaces from the login id as it is typed
		et_userid.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// Setting the text from inside onTextChanged fires this watcher again, but the
				// second pass finds no spaces and the equality check stops it; for example "ab c"
				// becomes "abc" with the cursor placed at 3.
				String result = s.toString().replaceAll(" ", "");
				if (!s.toString().equals(result)) {
					et_userid.setText(result);
					et_userid.setSelection(result.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Strip spaces from the password as it is typed
		et_userpassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Same space stripping as the login id; because spaces can never be typed,
				// trimming in the empty checks of onClick changes nothing for these fields.
				String result = s.toString().replaceAll(" ", "");
				if (!s.toString().equals(result)) {
					et_userpassword.setText(result);
					et_userpassword.setSelection(result.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		Configuration conf = Configuration.getDefault(getResources()
				.getDisplayMetrics().density);
		conf.setOnColor(Color.parseColor("#0D7FBD"));
		cb_rememberme.setConfiguration(conf);

		// Resetting the typeface before setting the transformation keeps the masked password in
		// the default font.
		et_userpassword.setTypeface(Typeface.DEFAULT);
		et_userpassword.setTransformationMethod(new PasswordTransformationMethod());

		rel_logindetails.setVisibility(View.VISIBLE);

		// Colouring the status bar needs API 21 or later, so older devices keep the system
		// default.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = this.getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(this.getResources().getColor(R.color.apptheme_color));
		}


		animtrans = AnimationUtils.loadAnimation(this,
				R.anim.translatebottomtooriginal);
		animtrans.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The FAQ and powered-by rows are hidden before the animation starts and shown
				// only once it ends, so they never appear while the login card is still moving.
				rel_faq.setVisibility(View.VISIBLE);
				rel_poweredby.setVisibility(View.VISIBLE);

			}
		});

		View v = findViewById(android.R.id.content);
		this.globalvariables.findAlltexts((ViewGroup) v);
		iv_poweredby.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			try {
				// Redirect, topic and subject come from the launching intent and are passed on to
				// the login fragment unchanged.
				redirect = bundle.getString("redirect");
				topic = bundle.getString("topic");
				subject = bundle.getString("subject");
			} catch (Exception e) {
				e.printStackTrace();
			}


			// When user session has expired
			Boolean sessiontimeout = getIntent().getExtras().getBoolean(
					"sessiontimeout", false);
			Log.v("session***********", sessiontimeout.toString());
			if (sessiontimeout) {

				AlertDialog.Builder alert = new AlertDialog.Builder(Login_Screen.this);
				alert.setTitle(Html
						.fromHtml("<font color='#000000'>Message</font>"));
				alert.setMessage(DBNew.getLabelText("ML_Msg_SessionExpired", languageCode));
				alert.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// Removing the extra means the expiry message does not show again when the
						// activity is recreated from the same intent.
						getIntent().removeExtra("sessiontimeout");
					}
				});
				alert.show();
			}
		}
		// A saved state always holds Animation as false (see onSaveInstanceState), so only a fresh
		// launch runs the animation.
		if (savedInstanceState != null) {
			anim = savedInstanceState.getBoolean("Animation");
		}
		else { 
			anim = true;
		}
		if(anim){
		rel_faq.setVisibility(View.GONE);
		rel_poweredby.setVisibility(View.GONE);
		rel_logindetails.startAnimation(animtrans);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every return to the foreground, not only in onCreate.
		this.globalvariables.Sessiontimecomplete = false;
	}

	@Override
	public void onClick(View v) {

		if (v == rel_login) {

			Constant.keyboardhide(this);

			// Both fields must be non-empty to log in; the three branches after this report which
			// field is missing, and an empty id with an empty password shows a single combined
			// message.
			if (!et_userid.getText().toString().equalsIgnoreCase("")
					&& !et_userpassword.getText().toString()
					.equalsIgnoreCase("")) {

				// Stored in the static fields before the fragment is created, so they hold the
				// values of this tap.
				UserId = et_userid.getText().toString();
				UserPass = et_userpassword.getText().toString();

				Bundle arguments = new Bundle();
				arguments.putString("redirect", redirect);
				arguments.putString("topic", topic);
				arguments.putString("subject", subject);



				// The fragment has no view; it is added only when a network connection is present,
				// otherwise the network alert is shown and no login starts.
				LoginAysnc_Fragment loginAysnc_fragment = new LoginAysnc_Fragment();
				if (this.globalvariables.haveNetworkConnection(this)) {
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.add(loginAysnc_fragment, TAG_TASK_FRAGMENT);
					// Arguments are set before commit, so they are present when the fragment is
					// attached.
					loginAysnc_fragment.setArguments(arguments);
					transaction.commit();
				} else {
					this.globalvariables.Networkalertmessage(this);
				}


			} else if (et_userid.getText().toString().trim()
					.equalsIgnoreCase("")
					&& et_userpassword.getText().toString().trim()
					.equalsIgnoreCase("")) {
				this.globalvariables.showAlert(
						this,
						DBNew.getLabelText(
								"ML_Common_spn_Message", languageCode),
						this.DBNew.getLabelText("ML_Login_Span_EnterIDPassword",this.languageCode),
						1,
						this.globalvariables.OK, "");
				et_userid.requestFocus();
			} else if (et_userid.getText().toString().trim()
					.equalsIgnoreCase("")) {
				this.globalvariables.showAlert(
						this,
						DBNew.getLabelText(
								"ML_Common_spn_Message", languageCode),
						DBNew.getLabelText("ML_Login_Span_ErrMsg_LoginID",
								this.languageCode), 1,
						this.globalvariables.OK, "");
				et_userid.requestFocus();
			} else if (et_userpassword.getText().toString().trim()
					.equalsIgnoreCase("")) {
				this.globalvariables.showAlert(
						this,
						DBNew.getLabelText(
								"ML_Common_spn_Message", languageCode),
						this.DBNew.getLabelText("ML_Login_Span_ErrMsg_Password",this.languageCode),
						1,
						this.globalvariables.OK, "");
				et_userpassword.requestFocus();
			}
		} else if (v == tv_loginhelp) {
			Intent i = new Intent(this, LoginSupport_Activity.class);
			startActivity(i);
		} else if (v == tv_registeraccount) {
			Intent i = new Intent(this, Registration_Screen.class);
			startActivity(i);
		} else if (v == tv_faq) {
			try {
				// An empty FAQ_URL shows a toast instead of opening the browser, and any
				// exception, such as no app to handle the link, ends in the same toast.
				if (!Constant.FAQ_URL
						.equalsIgnoreCase("")
						&& !Constant.FAQ_URL
						.equalsIgnoreCase(null)) {
					String url = Constant.FAQ_URL;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				} else {
					Toast.makeText(
							getApplicationContext(),
							"FAQs information not available.",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"FAQs information not available.",
						Toast.LENGTH_LONG).show();
			}

		} else if (v == tv_website) {
			try {
				// Same handling as the FAQ link, using the company URL.
				if (!Constant.CompanyUrl.equalsIgnoreCase("")
						&& !Constant.CompanyUrl.equalsIgnoreCase(null)) {
					String url = Constant.CompanyUrl;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				} else {
					Toast.makeText(getApplicationContext(),
							"URL not available.", Toast.LENGTH_LONG).show();

				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"URL not available.", Toast.LENGTH_LONG).show();
			}
		} else if (v == tv_contact) {

			try {
				TelephonyManager tm = (TelephonyManager)
						this.getSystemService(Context.TELEPHONY_SERVICE);

				// Without a SIM the number is shown instead of dialed
				if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle(AlertMessages.MESSAGE);
						builder.setMessage(
										DBNew.getLabelText("ML_Msg_Contact", languageCode) + " " + Constant.CustomerServiceNumber)
								.setCancelable(true)
								.setPositiveButton(
										AlertMessages.OK,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});
						AlertDialog alert = builder.create();
						alert.setCancelable(true);
						alert.setCanceledOnTouchOutside(true);
						alert.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					String uri = "tel:" + Constant.CustomerServiceNumber;
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse(uri));
					startActivity(callIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v == iv_login_back) {
			// Goes through onBackPressed, so the back arrow and the system back key both return to
			// the prelogin screen.
			onBackPressed();

		} else if (v == iv_poweredby) {
			String url = "http://www.vendor.example/";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash__screen, menu);
		return true;
	}

	/**
	 * Empty implementations of the fragment's task callbacks; the activity does nothing before or
	 * after the login task.
	 */
	@Override
	public void onPreExecute() {


	}

	@Override
	public void onPostExecute() {
	}

	/**
	 * Returns at once; when no valid stored id exists it returns an empty string while
	 * registerInBackground fills regId later on a background thread.
	 */
	public String registerGCM() {

		gcm = GoogleCloudMessaging.getInstance(this);
		regId = getRegistrationId(this);

		if (TextUtils.isEmpty(regId)) {
			registerInBackground();
		}

		return regId;
	}

	/**
	 * An id counts as valid only if it was saved under the current versionCode; for example an id
	 * stored at version 5 is dropped when the app is at version 6, which forces a new
	 * registration.
	 */
	private String getRegistrationId(Context context) {

		String registrationId = sharedpref.loadPreferences(Constant.REG_ID);
		if (registrationId.isEmpty()) {
			Log.i(Constant.TAG, "Registration not found.");
			return "";
		}

		// Check if app was updated; if so, the registration ID must be cleared
		int registeredVersion = sharedpref
				.loadPreferencesInt(Constant.APP_VERSION);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(Constant.TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Looking up the app's own package cannot normally fail, so NameNotFoundException is rethrown
	 * unchecked instead of being handled.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs the blocking register call off the main thread; on IOException regId keeps its earlier
	 * value and nothing is stored, so the next launch tries again.
	 */
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(Login_Screen.this);
					}
					regId = gcm.register(Constant.GOOGLE_PROJECT_ID);

					Log.d("RegisterActivity", "registerInBackground - regId: "
							+ regId);
					msg = "Device registered, registration ID=" + regId;

					// Saving here, only after a successful register call, keeps the stored id and
					// version in step.
					storeRegistrationId(Login_Screen.this, regId);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
					Log.d("RegisterActivity", "Error: " + msg);
				}
				Log.d("RegisterActivity", "AsyncTask completed: " + msg);
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {

			}

		}.execute(null, null, null);
	}

	/**
	 * The id and the versionCode it was obtained under are written together, which is what
	 * getRegistrationId compares against.
	 */
	private void storeRegistrationId(Context context, String regId) {

		int appVersion = getAppVersion(context);
		Log.i(Constant.TAG, "Saving regId on app version " + appVersion);

		sharedpref.savePreferences(Constant.REG_ID, regId);
		sharedpref.savePreferences(Constant.APP_VERSION, appVersion);

	}

	/**
	 * Formats today's date in UTC with an abbreviated month name, a two-digit day and a four-digit
	 * year, separated by a space and a comma.
	 */
	public String getCurrenttimeInGmt() {

		SimpleDateFormat fmt = new SimpleDateFormat("MMM dd, yyyy");
		fmt.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		System.out.println("current time in gmt ->" + fmt.format(new Date()));
		return fmt.format(new Date());
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		String userid = et_userid.getText().toString();
		String userpassword = et_userpassword.getText().toString();
		savedInstanceState.putString("USERID", userid);
		savedInstanceState.putString("PASSWORD", userpassword);
		// Writing false here is how a recreated screen knows to skip the entry animation in
		// onCreate.
		savedInstanceState.putBoolean("Animation", false);

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// Runs after onCreate, so the saved field text replaces whatever remember-me filled in.
		super.onRestoreInstanceState(savedInstanceState);
		et_userid.setText(savedInstanceState.getString("USERID"));
		et_userpassword.setText(savedInstanceState.getString("PASSWORD"));
		Log.v("button value", Boolean.toString(globalvariables.loginScreenloginButtonclick));
	}

	@Override
	public void onBackPressed() {

		// Finishing after starting Prelogin_Screen removes this screen from the back stack, so
		// going back from there does not return here.
		Intent i = new Intent(this, Prelogin_Screen.class);
		startActivity(i);
		finish();
	}

	/**
	 * Only ever shows the FAQ row and its companion view when the Help feature is enabled; when it
	 * is disabled their visibility is left as set in the layout.
	 */
	public void setHideShow() {
		if (DBNew.getFeatureShowStatus("Help")) {
			tv_view1.setVisibility(View.VISIBLE);
			tv_faq.setVisibility(View.VISIBLE);
		}
	}
}
