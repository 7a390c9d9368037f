/*
 * Runs a two-step registration flow. Step one fills the fragment container at start. When it
 * reports its collected details through the listener callback, they are copied into a Bundle for
 * step two, which is pushed with a back-stack entry. Back and the header back button finish the
 * activity while step one is visible and otherwise pop to step one. A microphone button starts
 * speech recognition, and the result is mapped to the visible step's main button, to back, or to a
 * toast echoing the unmatched phrase.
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
import com.solsavo.scm.calamerica.fragments.Fragment_Registration_Step1;
import com.solsavo.scm.calamerica.fragments.Fragment_Registration_Step2;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.util.ArrayList;
import java.util.Locale;

public class Registration_Screen extends Activity implements View.OnClickListener, Fragment_Registration_Step1.Registration_fragment_Listener {

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	/**
	 * Fetched when the object is built; the step transactions and the voice handler's step-two
	 * lookup go through it.
	 */
	FragmentManager manager = getFragmentManager();
	FragmentTransaction transaction;
	LinearLayout li_fragmentlayout;
	ButtonAwesome tv_back,iv_microphone;
	TextView tv_modulename, tv_editmode;
	String languageCode;
	/**
	 * Request code tying speech results in onActivityResult back to promptSpeechInput.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;			

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registration);
		
		// Replaces the default handler for uncaught exceptions on every thread of the process, not
		// just this activity, and is set again with a new handler on each onCreate.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		
		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);

		// Needs languageCode, so the preference must be loaded first; the header label is read
		// from the database in that language.
		tv_modulename.setText(DBNew.getLabelText("ML_Register_Header_Register", languageCode));
		tv_editmode.setVisibility(View.GONE);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		// Skipped on recreation because the fragment manager restores step one itself. Step one is
		// placed without a back-stack entry, so back from it finishes the activity.
		if (savedInstanceState == null) {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new Fragment_Registration_Step1(), "fragment_registration_step1");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		}

		// Status-bar colouring only works from API 21, and setFlags clears FLAG_TRANSLUCENT_STATUS
		// while setting the system-bar background flag so the colour shows.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}
		
		
		// implimenting tap functionality as speech input 
		iv_microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });

		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);

	}

	@Override
	public void onClick(View view) {

		// Mirrors onBackPressed. If step one is found by its tag and is visible, the user is at
		// the start and the activity finishes; otherwise step two is showing and popping its entry
		// returns to step one.
		if (view == tv_back) {
			Fragment_Registration_Step1 Fragment_Registration_Step1 = (Fragment_Registration_Step1) getFragmentManager().findFragmentByTag("fragment_registration_step1");
			if (Fragment_Registration_Step1 != null && Fragment_Registration_Step1.isVisible()) {
				super.onBackPressed();
			} else {
				getFragmentManager().popBackStack();

			}
		}
	}
	@Override
	public void onBackPressed() {
		// While step two has replaced step one, step one can still be found by its tag but
		// isVisible is false, so this branch pops; at step one the default back finishes the
		// activity.
		Fragment_Registration_Step1 Fragment_Registration_Step1 = (Fragment_Registration_Step1) getFragmentManager().findFragmentByTag("fragment_registration_step1");
		if (Fragment_Registration_Step1 != null && Fragment_Registration_Step1.isVisible()) {
			super.onBackPressed();
		} else {
			getFragmentManager().popBackStack();

		}
	}

	@Override
	public void onregistration_step2_selected(String SSN, String Accountid, String ZipCode, String Emailaddress,String cityId,
											  String FirstName, String MiddleName, String LastName, String Address1,
											  String Address2, String MobilePhone, String AlternateEmail,
											  String RegistrationTermCond,String RegistrationprivacyPol,String Meterid) {
		// Every value from step one is forwarded under a fixed key. Step two must read the same
		// keys, which mix upper case (e.g. "SSN", "METERID") and camel case (e.g. "FirstName").
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("SSN", SSN);
		bundle.putString("ACCOUNTID", Accountid);
		bundle.putString("ZIPCODE", ZipCode);
		bundle.putString("EMAILADDRESS", Emailaddress);
		bundle.putString("cityId", cityId);

		bundle.putString("FirstName", FirstName);
		bundle.putString("MiddleName", MiddleName);
		bundle.putString("LastName", LastName);
		bundle.putString("Address1", Address1);
		bundle.putString("Address2", Address2);
		bundle.putString("MobilePhone", MobilePhone);
		bundle.putString("AlternateEmail", AlternateEmail);

		bundle.putString("RegistrationTermCond", RegistrationTermCond);
		bundle.putString("RegistrationprivacyPol", RegistrationprivacyPol);

		bundle.putString("METERID", Meterid);
		
		Fragment_Registration_Step2 Fragment_Registration_Step2 = new Fragment_Registration_Step2();
		Fragment_Registration_Step2.setArguments(bundle);
		// replace drops step one's view, and the back-stack entry lets back restore it; the tag is
		// how onActivityResult finds step two.
		transaction.replace(R.id.li_fragmentlayout, Fragment_Registration_Step2, "fragment_registration_step2");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("fragment_registration_step2");
		transaction.commit();
	}

	
	/**
	 * Builds a free-form recognition request in the default locale, hyphen-tagged from API 21 and
	 * in underscore form before that; devices without a recogniser get a toast.
	 */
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
			// Only a successful recognition with data is handled. The first alternative is the
			// best match and is lower-cased for the keyword tests.
			if (resultCode == RESULT_OK && null != data) {
				Fragment_Registration_Step1 Fragment_Registration_Step1 = (Fragment_Registration_Step1) getFragmentManager()
						.findFragmentByTag("fragment_registration_step1");
				Fragment_Registration_Step2 Fragment_Registration_Step2 = (Fragment_Registration_Step2)manager.findFragmentByTag("fragment_registration_step2");
				
				
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String resultlowercase=result.get(0).toLowerCase();
				
				
				// The visible step decides the vocabulary: step one knows "next" and "back", step
				// two knows "register" and "back". An unmatched phrase is shown in a toast after
				// AlertMessages.NO_MATCHES_FOUND, as spoken rather than lower-cased. Example:
				// saying "next" on step two matches nothing there and is echoed.
				if (Fragment_Registration_Step1 != null && Fragment_Registration_Step1.isVisible()) {
					if (resultlowercase.contains("next")) {
						Fragment_Registration_Step1.bt_next.performClick();
					} else if (resultlowercase.contains("back")) {
						onBackPressed();
					}else {
						Toast.makeText(
								Registration_Screen.this,
								AlertMessages.NO_MATCHES_FOUND
										+ result.get(0), Toast.LENGTH_SHORT)
								.show();
					}
					
				}
				else if(Fragment_Registration_Step2!=null && Fragment_Registration_Step2.isVisible())
				{
					if (resultlowercase.contains("register")) {
						Fragment_Registration_Step2.btn_signup.performClick();
					} else if (resultlowercase.contains("back")) {
						onBackPressed();
					}else {
						Toast.makeText(
								Registration_Screen.this,
								AlertMessages.NO_MATCHES_FOUND
										+ result.get(0), Toast.LENGTH_SHORT)
								.show();
					}
					
				}
				else
				{
					// Neither step is visible, so only "back" acts and other phrases are dropped
					// without a toast.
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
