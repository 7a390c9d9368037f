/*
 * onCreate counts the usage modules enabled in the feature table, places the card fragment on
 * first creation, and finds the meter type of the default account. Each card callback swaps the
 * container's fragment through showUsage. visiblemodulecount decides whether opened views go on
 * the back stack and whether back pops them. Speech results return through onActivityResult and
 * are matched by keyword: first against the water view's controls when that view is showing,
 * otherwise only against "back", with any other phrase passed to commonspeech.
 */
package com.solsavo.scm.calamerica;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.fragments.Gas_Usages_Fragment;
import com.solsavo.scm.calamerica.fragments.GenerationFragment;
import com.solsavo.scm.calamerica.fragments.PowerusageFragment;
import com.solsavo.scm.calamerica.fragments.Usage_Fragment;
import com.solsavo.scm.calamerica.fragments.WaterusageFragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Hosts the usage cards (Usage_Fragment) in li_usagefragmentlayout, swaps in the water, power,
 * gas or solar view a card opens, and routes spoken commands to the water view's controls.
 */
public class Usage_Screen extends BaseActivity
		implements OnClickListener, Usage_Fragment.Usage_Fragment_Listener {

	ImageView iv_usage;
	TextView tv_modulename,tv_editmode;
	ButtonAwesome tv_back,iv_microphone;
	
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	
	LinearLayout li_usagefragmentlayout;
	String languageCode;
	int tabselected = 1;
	

	/**
	 * Taken at construction and used for every fragment transaction in this screen.
	 */
	FragmentManager manager=getFragmentManager();
	FragmentTransaction transaction;
	
	DBHelper DBNew = null;
	
	String viewtype="";
	String selectedmetertype="";
	
	int modulecount=0;
	/**
	 * Set only by dynamictabs, which turns them on but never off.
	 */
	boolean showelectricusage=false,showwaterusage=false,showgasusage=false,showevusage=false,showsolar=false;
	
	/**
	 * Set by SetHideShow from the feature table; dynamictabs counts a meter type only when its
	 * flag here is true.
	 */
	boolean hideshowsolarusage =false,hideshowelectricusage=false,hideshowwaterusage=false,hideshowgasusage =false;
	
	/**
	 * Number of enabled modules among Water, Power, Solar and Gas; showUsage, onBackPressed and
	 * onClick all compare it with 1.
	 */
	int visiblemodulecount=0;

	/**
	 * Tags the recognizer request so onActivityResult can match its reply.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_usage_screen);
		
		globalvariables = (GlobalAccess) getApplicationContext();
		
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);

		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);

		iv_usage = (ImageView) findViewById(R.id.iv_usage);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);

		iv_usage.setImageResource(R.drawable.footer_usage_disabled);

		li_usagefragmentlayout = (LinearLayout) findViewById(R.id.li_usagefragmentlayout);

		// The title comes from the label table in the stored language code.
		tv_modulename.setText(DBNew.getLabelText("ML_Usage_Navigation_Usage",languageCode));
		tv_editmode.setVisibility(View.GONE);

		// Runs before the first fragment is placed, so the module count and flags are ready before
		// any card callback or back press.
		SetHideShow();
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}
	
			// On recreation the framework restores the fragments already shown, so placing a fresh
			// card fragment here would replace the restored view.
			if (savedInstanceState == null) {
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_usagefragmentlayout,new Usage_Fragment(),"Usage_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			}

		String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		
		// The last property whose account number matches, ignoring case, sets selectedmetertype;
		// with no match it stays "".
		if (globalvariables.arrayuserproperty.size()>0) {
			for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
				if (globalvariables.arrayuserproperty.get(i).getAccountNumber()
						.equalsIgnoreCase(accountnumber)) {
					selectedmetertype = globalvariables.arrayuserproperty.get(i).getMeterType();
				}
			}
		}
		
		iv_microphone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});


		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);
		
	}
	protected void onResume() {
		super.onResume();
		setComponent(Usage_Screen.this);
	};
	
	@Override
	public void onBackPressed() {
		
		System.out.println("back fragment count :"+getFragmentManager().getBackStackEntryCount());
		
		// Example: with Water and Power enabled, opening the water view pushes one entry, so back
		// returns to the cards; with one module nothing is pushed and back leaves the screen.
		if(getFragmentManager().getBackStackEntryCount()>0 &&visiblemodulecount>1){
			getFragmentManager().popBackStack();
		}else{
			super.onBackPressed();
		}
	}

	
	/** Handles clicks on the Back button */
	@Override
	public void onClick(View v) {
		if (v == tv_back) {
			
			// Same rule as onBackPressed, but the else branch calls the superclass handler
			// directly rather than this class's override.
			if(getFragmentManager().getBackStackEntryCount()>0 &&visiblemodulecount>1){
				getFragmentManager().popBackStack();
			}else{
				super.onBackPressed();
			}
			
		}

		 
	}

	/**
	 * Counts the meter types in a comma-separated list whose module is enabled, marks them shown,
	 * then opens the water view. Example: "E, W" with Power and Water enabled gives modulecount 2,
	 * while "E" with Power disabled gives 0. An empty string only resets modulecount to 0.
	 */
	public void dynamictabs(String metertype){
		
		modulecount =0;
		
		if(!metertype.equalsIgnoreCase("")){
			// Each part is trimmed before comparing, so spaces after commas do not matter; a type
			// repeated in the list is counted each time, so "E,E" gives 2.
			String[] MeterTypeValues = metertype.split(",");
			for(int j=0;j<MeterTypeValues.length;j++){
				if(MeterTypeValues[j].trim().contentEquals("E") && hideshowelectricusage ==true){
					modulecount++;
					showelectricusage =true;
				}
				
				if(MeterTypeValues[j].trim().contentEquals("W") && hideshowwaterusage ==true){
					modulecount++;
					showwaterusage=true;
				}
				
				if(MeterTypeValues[j].trim().contentEquals("G") && hideshowgasusage ==true){
					modulecount++;
					showgasusage=true;
				}
				
				if(MeterTypeValues[j].trim().contentEquals("PV") && hideshowsolarusage ==true){
					modulecount++;
					showsolar=true;
				}
				if(MeterTypeValues[j].trim().contentEquals("EV")){
				}
			}
			Log.e("Module Count",Integer.toString(modulecount));
			
			// Replaces whatever the container holds with the water view, whichever types were
			// counted, and without a back stack entry.
			tabselected =2;
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_usagefragmentlayout,new WaterusageFragment(),"WaterusageFragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			
			
		}
	}
	
	/*
	 * Callbacks from Usage_Fragment: with more than one module the view goes on the back stack
	 * over the cards; a single module opens straight away, so back leaves the screen.
	 */
	@Override
	public void onUsage_Water() {
		showUsage(new WaterusageFragment(), "WaterusageFragment");
	}

	@Override
	public void onUsage_Power() {
		showUsage(new PowerusageFragment(), "PowerusageFragment");
	}

	@Override
	public void onUsage_Gas() {
		showUsage(new Gas_Usages_Fragment(), "Gas_Usages_Fragment");
	}

	@Override
	public void onUsage_Solar() {
		showUsage(new GenerationFragment(), "GenerationFragment");
	}

	/**
	 * The tag also serves as the name for findFragmentByTag, which the speech handler uses to
	 * locate the water view.
	 */
	private void showUsage(android.app.Fragment fragment, String tag) {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_usagefragmentlayout, fragment, tag);
		if (visiblemodulecount > 1) {
			transaction.addToBackStack(tag);
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	 
	 /**
		 * Launches the speech recognizer; the result arrives in onActivityResult.
		 */
	private void promptSpeechInput() {
	    
	    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
	            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	    // API 21 and later get a BCP 47 tag such as en-US from toLanguageTag; older versions get
	    // the toString form such as en_US.
	    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
	            ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
	    intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
	            getString(R.string.speech_prompt));
	    try {
	        // ActivityNotFoundException is thrown when no app can handle speech recognition; the
	        // user then sees a short toast instead.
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

	                ArrayList<String> result = data
	                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	               
	                
	                // Looked up by the tag that showUsage and dynamictabs give it; null when the
	                // water view has not been placed.
	                WaterusageFragment WaterusageFragment1 = (WaterusageFragment) getFragmentManager()
	                		.findFragmentByTag("WaterusageFragment");

	                // Only the top recognition result is used, lowercased so the keyword checks
	                // ignore case.
	                String resultlowercase = result.get(0).toLowerCase();
	                
	                if ((WaterusageFragment1 != null) && WaterusageFragment1.isVisible()) {
	                	
	                	// Checks run in this order and the first match wins, so "daily dollar"
	                	// presses the dollar button. A keyword whose feature is disabled falls
	                	// through, so "hourly" with Water.Hourly off reaches commonspeech.
	                	if(resultlowercase.contains("dollar")&&DBNew.getFeatureShowStatus("Water.$")){
		                	WaterusageFragment1.btn_dollar_arrow.performClick();
		                	break;
		                }
	                	else if(resultlowercase.contains("hcf")&&DBNew.getFeatureShowStatus("Water.HCF")){
		                	WaterusageFragment1.btn_hcf_arrow.performClick();
		                	break;
		                }
	                	else if(resultlowercase.contains("gallon")&&DBNew.getFeatureShowStatus("Water.GAL")){
		                	WaterusageFragment1.btn_gallon_arrow.performClick();
		                	break;
		                }
	                	else if(resultlowercase.contains("weather")){
		                	WaterusageFragment1.voice_weather_commad_for_switchon();
		                	break;
		                }
	                	else if(resultlowercase.contains("change") && WaterusageFragment1.tv_calender_icon.getVisibility() ==View.VISIBLE){
		                	WaterusageFragment1.tv_calender_icon.performClick();
		                	break;
		                }
	                	else if(resultlowercase.contains("hourly")&&DBNew.getFeatureShowStatus("Water.Hourly")){
	                		WaterusageFragment1.btn_hourly.performClick();
	                		break;
	                	}
	                	else if(resultlowercase.contains("daily")&&DBNew.getFeatureShowStatus("Water.Daily")){
	                		WaterusageFragment1.btn_daily.performClick();
	                		break;
	                	}
	                	else if(resultlowercase.contains("monthly")&&DBNew.getFeatureShowStatus("Water.Monthly")){
	                		WaterusageFragment1.btn_monthly.performClick();
	                		break;
	                	}
	                	else if(resultlowercase.contains("seasonal")&&DBNew.getFeatureShowStatus("Water.Seasonal")){
	                		WaterusageFragment1.btn_seasonal.performClick();
	                		break;
	                	}
	                	else if(resultlowercase.contains("back")){
	                		onBackPressed();
	                		break;
	                	}
	                	else{
	                		commonspeech(resultlowercase);
	                		break;
	                	}
	                	
	                }else{
	                	// Without a visible water view only "back" is handled here.
	                	if(resultlowercase.contains("back")){
                		onBackPressed();
                		break;
                	}else{
                		commonspeech(resultlowercase);
                	}
	                }
	                
	                
	            }
	            break;
	        }
	         
	    }
	}
	
	/**
	 * Sets visiblemodulecount and the hideshow flags from the feature table; with Water and Power
	 * enabled, for example, the count is 2. Flags are only ever set true, so a second call keeps
	 * any flag set by the first.
	 */
	private void SetHideShow() {
		visiblemodulecount =0;
		
	    if (DBNew.getFeatureShowStatus("Water")){
	    	visiblemodulecount++;
	    	hideshowwaterusage =true;
	    }
	    if (DBNew.getFeatureShowStatus("Power")){
	    	visiblemodulecount++;
	    	hideshowelectricusage =true;
	    }
	    if (DBNew.getFeatureShowStatus("Solar")){
	    	visiblemodulecount++;
	    	hideshowsolarusage =true;
	    }
	    if (DBNew.getFeatureShowStatus("Gas")){
	    	visiblemodulecount++;
	    	hideshowgasusage =true;
	    }
	}
}
