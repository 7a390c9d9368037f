/*
 * Hosts a smart home area in one fragment container and routes both taps and spoken commands into
 * it. A fresh start shows Smart_Home_Intro_Fragment. Taps on the smart home tab, and callbacks
 * from the hosted fragments, replace the container's content. The thermostat tab opens a separate
 * activity instead. Back presses pop the fragment back stack and finish the activity once it is
 * empty. The microphone opens the system speech recognizer, and onActivityResult sends the spoken
 * phrase to whichever tagged fragment is visible.
 */
package com.solsavo.scm.calamerica;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.fragments.Smart_Home_Add_Appliance_Fragment;
import com.solsavo.scm.calamerica.fragments.Smart_Home_Intro_Fragment;
import com.solsavo.scm.calamerica.fragments.Smart_home_Fragment;
import com.solsavo.scm.calamerican.R;

import java.util.ArrayList;
import java.util.Locale;

public class Smart_home_Screen extends BaseActivity implements View.OnClickListener,Smart_home_Fragment.Smart_Home_Fragment_Listener,Smart_Home_Intro_Fragment.Smart_Home_Intro_Fragment_Listener

{

	LinearLayout li_smarthome,li_thermostat,li_fragmentlayout;
	
	TextView tv_smarthome,tv_thermostat,tv_modulename;
	FragmentTransaction transaction;

	/**
	 * Captured when the activity object is built and shared by every transaction here, including
	 * the tag lookups in onActivityResult.
	 */
	FragmentManager manager = getFragmentManager();
	
	String idvalue = "";
	
	/**
	 * -1 means no tab chosen yet; only the smart home branch sets it, to 0, so repeated taps on
	 * that tab do not rebuild the fragment.
	 */
	int tabselected = -1;
	
	ButtonAwesome tv_back;
	ImageView   iv_microphone;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_smarthome_screen);

		li_smarthome = (LinearLayout) findViewById(R.id.li_smarthome);
		li_thermostat = (LinearLayout) findViewById(R.id.li_thermostat);
		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);

		tv_smarthome = (TextView) findViewById(R.id.tv_smarthome);

		tv_thermostat = (TextView) findViewById(R.id.tv_thermostat);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		iv_microphone      =  (ImageView) findViewById(R.id.iv_microphone);
		iv_microphone.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View view) {
				promptSpeechInput();
			}
		});


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}

		
		tv_modulename.setText("Smart Home");
		
		
		// After recreation the fragment manager restores the container's fragment, so replacing it
		// again would discard the restored state.
		if (savedInstanceState == null) {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,new Smart_Home_Intro_Fragment()); 
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		setComponent(this);

	}

	@Override
	public void onClick(View arg0) {

		if (arg0 == li_smarthome) {
			// The tab highlight and fragment swap happen only on the first tap; later taps do
			// nothing while tabselected stays 0.
			if (tabselected != 0) {
				tabselected = 0;

				li_smarthome.setBackgroundResource(R.drawable.leftfilledshape);
				li_thermostat.setBackgroundResource(R.drawable.rightblankshape);

				tv_smarthome.setTextColor(Color.WHITE);
				tv_thermostat.setTextColor(getResources().getColor(R.color.greentext_color));
				// This replace is not added to the back stack, so a back press pops an earlier
				// entry if there is one and otherwise finishes the activity.
				transaction = manager.beginTransaction();
				transaction.replace(R.id.li_fragmentlayout,
						new Smart_home_Fragment(),"Smart_Home_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.commit();
			}
		}
		// The thermostat tab starts another activity, so it leaves the tab highlight and
		// tabselected unchanged.
		if (arg0 == li_thermostat) {

			Intent f_home = new Intent(this, Ecobee_thermostat_Screen.class);

			startActivity(f_home);

		}
		
		if (arg0 == tv_back) {
			actionBack();
		}
	}
	
	/**
	 * Pops one entry at a time: intro, then Smart_home_Fragment from the listener (one entry),
	 * then the add-appliance screen (two entries); three back presses return to the intro and then
	 * finish.
	 */
	private void actionBack() {
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		actionBack();
	}

	@Override
	public void onSmart_Home_Add_Appliance_Selected() {
		// The speech handler looks this fragment up by TAG.
		transaction = manager.beginTransaction().addToBackStack("Smart_Home_Add_Appliance_Fragment");  
		Smart_Home_Add_Appliance_Fragment smartHomeAddApplianceFragment = new Smart_Home_Add_Appliance_Fragment();
		transaction.replace(R.id.li_fragmentlayout,smartHomeAddApplianceFragment,Smart_Home_Add_Appliance_Fragment.TAG);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	

	}

	@Override
	public void on_Smart_Home_Fragment_Selected() {

		
		// Uses the same tag as the tab path, so the speech handler finds the fragment whichever
		// way it was opened.
		transaction = manager.beginTransaction().addToBackStack("Smart_Home_Fragment");  
			Smart_home_Fragment smart_home_Fragment = new Smart_home_Fragment();
			// Tagged so that speech commands can find it with findFragmentByTag
			transaction.replace(R.id.li_fragmentlayout,smart_home_Fragment,"Smart_Home_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		
	
	}

//Speech Commands Listener


	private final int REQ_CODE_SPEECH_INPUT = 100;

	/**
	 * Asks for free-form recognition in the device locale; before API 21 the locale is sent in
	 * toString form (en_US) rather than as a language tag (en-US). A device with no recognizer
	 * gets a toast instead of a crash.
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(
				RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receiving speech input
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Smart_home_Fragment Smart_home_Fragment1;
		Smart_Home_Add_Appliance_Fragment Smart_Home_Add_Appliance_Fragment1;
		// The first recognizer result is lowercased and checked with substring tests, and the
		// first match in each chain wins. For example, "go back to appliances" spoken on the intro
		// screen contains "appliance", so the smart home tab opens instead of going back.
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				if (resultCode == RESULT_OK && null != data) {
					Smart_home_Fragment1= (Smart_home_Fragment) manager.findFragmentByTag("Smart_Home_Fragment");
					Smart_Home_Add_Appliance_Fragment1= (Smart_Home_Add_Appliance_Fragment) manager.findFragmentByTag(Smart_Home_Add_Appliance_Fragment.TAG);

					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					String resultlowercase = result.get(0).toLowerCase();
					// The smart home fragment is checked first, so if both tagged fragments are
					// visible its commands take priority.
					if (Smart_home_Fragment1 != null && Smart_home_Fragment1.isVisible()) {
						if (resultlowercase.contains("add appliance") || resultlowercase.contains("remove appliance") || resultlowercase.contains("manage appliance")) {
							Smart_home_Fragment1.cv_add_appliance.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resultlowercase);
						}
					}else if (Smart_Home_Add_Appliance_Fragment1!= null && Smart_Home_Add_Appliance_Fragment1.isVisible()) {
						// On this screen "add appliance" matches neither test, so it falls through
						// to commonspeech.
						if (resultlowercase.contains("manage appliance")) {
							Smart_Home_Add_Appliance_Fragment1.btn_add_appliance.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resultlowercase);
						}
					} else {
						// No tagged fragment is visible here, for example while the intro fragment
						// is showing.
						if (resultlowercase.contains("appliance")) {
							li_smarthome.performClick();
						}else if (resultlowercase.contains("thermostat")) {
							li_thermostat.performClick();
						}else if (resultlowercase.contains("back")) {
							onBackPressed();
						}else{
							commonspeech(resultlowercase);
						}
					}
				}
				break;
			}

		}
	}

// Speech Commands Listener ends

}
