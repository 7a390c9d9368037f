/*
 * Runs the login help flow with platform fragments in one container. The choice list is the root,
 * and a choice replaces it with one help screen on the back stack while the header title follows
 * the screen shown. Back either pops that entry and restores the "Login Help" title, or leaves the
 * activity from the list. The microphone starts the speech recogniser. onActivityResult then finds
 * which of the four tagged fragments is visible and turns keywords into the same actions as taps,
 * including pressing that fragment's own submit or cancel button.
 */
package com.solsavo.scm.calamerica;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.fragments.Fragment_Forgot_Password;
import com.solsavo.scm.calamerica.fragments.Fragment_Login_Support;
import com.solsavo.scm.calamerica.fragments.Fragment_Other_LoginProblem;
import com.solsavo.scm.calamerica.fragments.Fragment_forgot_userid;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Login help, opened from the login screen. The choice list is the root screen; forgot user ID,
 * forgot password and other login problem are each pushed on top of it. Those three screens close
 * this activity themselves on cancel and after a successful request.
 */
public class LoginSupport_Activity extends Activity implements View.OnClickListener,
		Fragment_Login_Support.Login_support_Fragment_Listener {

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * Set by a field initializer, when the activity object is constructed.
	 */
	FragmentManager manager = getFragmentManager();
	/**
	 * Reused: every caller begins a new transaction into it before committing.
	 */
	FragmentTransaction transaction;
	LinearLayout li_fragmentlayout;
	ButtonAwesome tv_back, iv_microphone;
	TextView tv_modulename, tv_editmode;
	String languageCode;
	/**
	 * Matched in onActivityResult to pick out the speech recogniser's result.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_loginsupport);

		// Replaces the process-wide default handler for uncaught exceptions on all threads, not
		// just for this screen.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);

		// Titles in this activity are fixed English strings, set here and in
		// LoginSupport_Typeselected.
		tv_modulename.setText("Login Help");
		tv_editmode.setVisibility(View.GONE);

		// After recreation the fragment manager restores the showing fragment and the back stack,
		// so the list is only added on a first start.
		if (savedInstanceState == null) {
			transaction = manager.beginTransaction();
			// Added without a back stack entry. The back handlers use the "fragment_login_support" tag
			// to detect that the choice list is showing.
			transaction.replace(R.id.li_fragmentlayout, new Fragment_Login_Support(), "fragment_login_support");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}

		// setStatusBarColor exists from API 21 on, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}

		iv_microphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});
		tv_back.setOnClickListener(this);

		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stores the simple class name, "LoginSupport_Activity", in a static field of Constant.
		Constant.LOG_ACTIVITY_NAME = getClass().getSimpleName();
	}

	@Override
	public void onClick(View view) {
		// The header back button follows the same rule as onBackPressed.
		if (view == tv_back) {
			onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		Constant.keyboardhide(this);
		// On the choice list, Back leaves the activity. On a help screen it pops the single back
		// stack entry, which returns to the list.
		Fragment_Login_Support fragment_login_support = (Fragment_Login_Support) manager.findFragmentByTag("fragment_login_support");
		if (fragment_login_support != null && fragment_login_support.isVisible()) {
			super.onBackPressed();
		} else {
			manager.popBackStack();
			// The title is reset at once, although the pop itself runs later, because
			// LoginSupport_Typeselected changed it for the help screen.
			tv_modulename.setText("Login Help");
		}
	}

	/**
	 * 0 opens forgot user ID, 1 forgot password and 2 other login problem, as mapped by the choice
	 * list.
	 */
	@Override
	public void LoginSupport_Typeselected(int position) {
		Constant.keyboardhide(this);
		transaction = manager.beginTransaction();
		// Any position other than 0 or 1, such as -1 or 5, opens the other login problem screen.
		if (position == 0) {
			tv_modulename.setText("Forgot User ID");
			transaction.replace(R.id.li_fragmentlayout, new Fragment_forgot_userid(), "fragment_forgot_userid");
			// Each help screen is pushed on the back stack so back returns to the list; the list
			// itself never is.
			transaction.addToBackStack("fragment_forgot_userid");
		} else if (position == 1) {
			tv_modulename.setText("Forgot Password");
			transaction.replace(R.id.li_fragmentlayout, new Fragment_Forgot_Password(), "fragment_forgot_password");
			transaction.addToBackStack("fragment_forgot_password");
		} else {
			tv_modulename.setText("Other Login Problem");
			transaction.replace(R.id.li_fragmentlayout, new Fragment_Other_LoginProblem(), "fragment_other_loginproblem");
			transaction.addToBackStack("fragment_other_loginproblem");
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			if (resultCode == RESULT_OK && null != data) {
				// A fragment replaced by a back stack push loses its view, so only the screen on
				// top reports isVisible. The checks run list first, then the three help screens.
				Fragment_Login_Support fragment_login_support = (Fragment_Login_Support) manager.findFragmentByTag("fragment_login_support");
				Fragment_forgot_userid fragment_forgot_userid = (Fragment_forgot_userid) manager.findFragmentByTag("fragment_forgot_userid");
				Fragment_Forgot_Password fragment_forgot_password = (Fragment_Forgot_Password) manager.findFragmentByTag("fragment_forgot_password");
				Fragment_Other_LoginProblem fragment_other_loginproblem = (Fragment_Other_LoginProblem) manager.findFragmentByTag("fragment_other_loginproblem");

				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the first result is matched, lowercased. The first keyword found wins.
				String resultlowercase = result.get(0).toLowerCase(Locale.ENGLISH);

				if (fragment_login_support != null && fragment_login_support.isVisible()) {
					// "user id" needs the space. "forgot user id" opens screen 0 and "forgot
					// password" opens screen 1, while "userid" does not match here and falls
					// through to the later tests.
					if (resultlowercase.contains("user id")) {
						LoginSupport_Typeselected(0);
					} else if (resultlowercase.contains("password")) {
						LoginSupport_Typeselected(1);
					} else if (resultlowercase.contains("other")) {
						LoginSupport_Typeselected(2);
					} else if (resultlowercase.contains("back")) {
						onBackPressed();
					} else {
						// The toast shows the transcript as heard, not the lowercased copy.
						Toast.makeText(LoginSupport_Activity.this,
								AlertMessages.NO_MATCHES_FOUND + result.get(0),
								Toast.LENGTH_SHORT).show();
					}
				} else if (fragment_forgot_userid != null && fragment_forgot_userid.isVisible()) {
					if (resultlowercase.contains("submit")) {
						// performClick runs the fragment's own submit handler, exactly as tapping
						// the button would.
						fragment_forgot_userid.btn_submit.performClick();
					} else if (resultlowercase.contains("cancel")) {
						fragment_forgot_userid.btn_cancel.performClick();
					} else if (resultlowercase.contains("back")) {
						onBackPressed();
					} else {
						Toast.makeText(LoginSupport_Activity.this,
								AlertMessages.NO_MATCHES_FOUND + result.get(0),
								Toast.LENGTH_SHORT).show();
					}
				} else if (fragment_forgot_password != null && fragment_forgot_password.isVisible()) {
					if (resultlowercase.contains("submit")) {
						fragment_forgot_password.btn_submit.performClick();
					} else if (resultlowercase.contains("cancel")) {
						fragment_forgot_password.btn_cancel.performClick();
					} else if (resultlowercase.contains("back")) {
						onBackPressed();
					} else {
						Toast.makeText(LoginSupport_Activity.this,
								AlertMessages.NO_MATCHES_FOUND + result.get(0),
								Toast.LENGTH_SHORT).show();
					}
				} else if (fragment_other_loginproblem != null && fragment_other_loginproblem.isVisible()) {
					if (resultlowercase.contains("submit")) {
						fragment_other_loginproblem.btn_submit.performClick();
					} else if (resultlowercase.contains("cancel")) {
						fragment_other_loginproblem.btn_cancel.performClick();
					} else if (resultlowercase.contains("back")) {
						onBackPressed();
					} else {
						Toast.makeText(LoginSupport_Activity.this,
								AlertMessages.NO_MATCHES_FOUND + result.get(0),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// With none of the four fragments visible, only "back" is acted on; other
					// phrases are dropped without a message.
					if (resultlowercase.contains("back")) {
						onBackPressed();
					}
				}
			}
			break;
		}

		}
	}

}
