/*
 * Shows one settings page chosen at launch, plus the pay location screens that branch from it, all
 * in a single container. onCreate reads the launch extra, replaces the container with the matching
 * fragment and, for most pages, sets the header title from DBHelper label text. The pay location
 * list, pay location map and report info map are switched through the listener callbacks, which
 * replace the container and push back stack entries so that back presses pop between them.
 * onBackPressed, the header back button and the spoken word "back" follow one order of checks, and
 * speech keywords are routed to controls on whichever known fragment is visible.
 */
package com.solsavo.scm.calamerica;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.PayLocation_dataset;
import com.solsavo.scm.calamerica.fragments.Fragment_Change_Theme;
import com.solsavo.scm.calamerica.fragments.Fragment_Setting_PaylocationGoogleMap;
import com.solsavo.scm.calamerica.fragments.Fragment_Settings_Help;
import com.solsavo.scm.calamerica.fragments.Fragment_Settings_PaylocationList;
import com.solsavo.scm.calamerica.fragments.PaymentLocation_reportinfo_googlemapFragment;
import com.solsavo.scm.calamerica.fragments.Properties_details_Fragment;
import com.solsavo.scm.calamerica.fragments.Setting_Changepassword_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one settings screen, picked by the "settingtab" extra: 1 change theme, 2 change password, 3 pay location
 * list, 4 help (FAQ), 5 property address. A value of 6 forwards to Myaccount_Screen and closes
 * this activity.
 */
public class Settings_Drawer_Activity extends BaseActivity implements View.OnClickListener, Fragment_Setting_PaylocationGoogleMap.Settings_paylocationfragment_Listener, Fragment_Settings_PaylocationList.Settings_paylocationlistfragment_Listener, Properties_details_Fragment.Properties_detail_fragment_Listener
{
	LinearLayout li_fragmentlayout;
	/**
	 * Taken when the activity object is built; all transactions in this class use this support
	 * manager.
	 */
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Reused for each navigation; every method begins a new transaction before touching it.
	 */
	FragmentTransaction transaction;
	GlobalAccess globalvariables;
	ButtonAwesome iv_microphone;
	SharedprefStorage sharedpref;
	String languageCode;
	DBHelper DBNew = null;
	/**
	 * Static, so it outlives any one instance; each onCreate sets it to a fresh empty list,
	 * dropping whatever it held before.
	 */
	public static ArrayList<PayLocation_dataset> paylocationarray;
	ButtonAwesome tv_back;
	TextView tv_modulename;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can no longer be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_drawer_settings);

	    tv_back = (ButtonAwesome)findViewById(R.id.tv_back);
	    tv_modulename =(TextView)findViewById(R.id.tv_modulename);
		iv_microphone = (ButtonAwesome)findViewById(R.id.iv_microphone);
		
		globalvariables = (GlobalAccess)getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
	    languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	    
		paylocationarray = new ArrayList<PayLocation_dataset>();

		// setStatusBarColor exists from API 21 only; with this value and mask
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS cleared.
		if(Build.VERSION.SDK_INT >= 21){
			Window w = getWindow(); // in Activity's onCreate() for instance
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}

		Bundle extras = getIntent().getExtras();

		// With no extras no fragment is added and the container stays empty.
		if (extras != null)
		{
			// getInt yields 0 when the key is absent, and 0 matches no branch.
			int selectedvalue = extras.getInt("settingtab");
			System.out.println("idvalue :" + selectedvalue);

			// Begun before the branch so every case reaches the shared commit below; an unknown
			// value or 6 commits an empty transaction.
			transaction = manager.beginTransaction();

			if (selectedvalue == 1)
			{
				// Only this page sets no label, so tv_modulename keeps its layout text.
				transaction.replace(R.id.li_fragmentlayout , new Fragment_Change_Theme() , "Fragment_Change_Theme");
			} else if (selectedvalue == 2)
			{
				tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_Change_Password" , languageCode));
				Setting_Changepassword_Fragment changepassword_fragement = new Setting_Changepassword_Fragment();
				transaction.replace(R.id.li_fragmentlayout , changepassword_fragement , "changepassword_fragement");
			} else if (selectedvalue == 3)
			{
				tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_PayLocation" , languageCode));
				Fragment_Settings_PaylocationList paylocation_list_fragement = new Fragment_Settings_PaylocationList();
				transaction.replace(R.id.li_fragmentlayout, paylocation_list_fragement , "Fragment_Settings_PaylocationList");
			} else if (selectedvalue == 4)
			{
				tv_modulename.setText(DBNew.getLabelText("ML_Login_Lbl_Faq" , languageCode));
				Fragment_Settings_Help help_fragement = new Fragment_Settings_Help();
				transaction.replace(R.id.li_fragmentlayout, help_fragement , "help_fragement");
			} else if(selectedvalue == 5)
			{
				tv_modulename.setText(DBNew.getLabelText("ML_SideMenu_Property_Address" , languageCode));
				Properties_details_Fragment property_detail_fragement = new Properties_details_Fragment();
				Bundle bundle = new Bundle();
				// This is the only page given arguments: "from" set to "setting".
				bundle.putString("from", "setting");
				property_detail_fragement.setArguments(bundle);
				transaction.replace(R.id.li_fragmentlayout, property_detail_fragement , "property_detail_fragement");
			}else if (selectedvalue == 6)
			{
				// Forwards with "Setting_Fragment" set to 1 and finishes, so this activity does
				// not stay on the stack behind Myaccount_Screen.
				Intent i = new Intent(Settings_Drawer_Activity.this , Myaccount_Screen.class);
				i.putExtra("Setting_Fragment", 1);
				startActivity(i);
				finish();
			}

			// On recreation the fragment manager restores the fragment already in the container,
			// so the transaction is not committed again; the title label above is still set on
			// every creation.
			if (savedInstanceState == null) {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			}
		}
		
		iv_microphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});
		
		View v = findViewById(android.R.id.content);
		// The root content view is handed to GlobalAccess.findAlltexts once the layout and title
		// are in place.
		globalvariables.findAlltexts((ViewGroup)v);
	}

	@Override
	protected void onResume() {
		super.onResume();

		setComponent(this);
	}

	/**
	 * Used by the system back key and by spoken "back"; checks run in a fixed order and the first
	 * visible fragment decides. Example: settingtab 3 opens the list, choosing the map pushes an
	 * entry, back on the map pops to the list, and back on the list finishes.
	 */
	@Override
	public void onBackPressed() 
	{
		// Runs first on every path, before any navigation decision.
		Constant.keyboardhide(Settings_Drawer_Activity.this);
		Fragment_Settings_Help fragment_help = (Fragment_Settings_Help) getSupportFragmentManager()
				.findFragmentByTag("help_fragement");
		Fragment_Settings_PaylocationList fragment_Settings_PaylocationList = (Fragment_Settings_PaylocationList) getSupportFragmentManager()
				.findFragmentByTag("Fragment_Settings_PaylocationList");
		Fragment_Setting_PaylocationGoogleMap fragment_Setting_PaylocationGoogleMap = (Fragment_Setting_PaylocationGoogleMap) getSupportFragmentManager()
				.findFragmentByTag("Fragment_Setting_PaylocationGoogleMap");
		PaymentLocation_reportinfo_googlemapFragment paymentLocation_reportinfo_googlemapFragment = (PaymentLocation_reportinfo_googlemapFragment) getSupportFragmentManager()
				.findFragmentByTag("PaymentLocation_reportinfo_googlemapFragment");
		
		// The list counts as a root page even when it was reached with a back stack entry, so back
		// on it closes the activity rather than popping.
		if (fragment_Settings_PaylocationList != null
				&& fragment_Settings_PaylocationList.isVisible()) {
			finish();
		} else if (fragment_Setting_PaylocationGoogleMap != null
				&& fragment_Setting_PaylocationGoogleMap.isVisible()) {
			getSupportFragmentManager().popBackStack();
		} else if (paymentLocation_reportinfo_googlemapFragment != null
				&& paymentLocation_reportinfo_googlemapFragment.isVisible()) {
			getSupportFragmentManager().popBackStack();
		} else if (fragment_help != null && fragment_help.isVisible()) {
			// A current index above 0 means the help WebView has earlier pages: after following
			// one link from the first page the index is 1, so back returns to that page, and at
			// index 0 the next back finishes.
			if (Fragment_Settings_Help.viewhelpwebview.copyBackForwardList()
					.getCurrentIndex() > 0) {
				Fragment_Settings_Help.viewhelpwebview.goBack();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Same order of checks as onBackPressed, for the header back button.
		if(v==tv_back)
		{
			Constant.keyboardhide(Settings_Drawer_Activity.this);
			Fragment_Settings_Help fragment_help = (Fragment_Settings_Help)getSupportFragmentManager().findFragmentByTag("help_fragement");
			Fragment_Settings_PaylocationList fragment_Settings_PaylocationList = (Fragment_Settings_PaylocationList)getSupportFragmentManager().findFragmentByTag("Fragment_Settings_PaylocationList");
			Fragment_Setting_PaylocationGoogleMap fragment_Setting_PaylocationGoogleMap = (Fragment_Setting_PaylocationGoogleMap)getSupportFragmentManager().findFragmentByTag("Fragment_Setting_PaylocationGoogleMap");
			PaymentLocation_reportinfo_googlemapFragment paymentLocation_reportinfo_googlemapFragment = (PaymentLocation_reportinfo_googlemapFragment)getSupportFragmentManager().findFragmentByTag("PaymentLocation_reportinfo_googlemapFragment");

			if(fragment_Settings_PaylocationList!=null && fragment_Settings_PaylocationList.isVisible())
			{
				finish();
			}
			else if(fragment_Setting_PaylocationGoogleMap!=null && fragment_Setting_PaylocationGoogleMap.isVisible())
			{
				getSupportFragmentManager().popBackStack();
			}
			else if(paymentLocation_reportinfo_googlemapFragment!=null && paymentLocation_reportinfo_googlemapFragment.isVisible())
			{
				getSupportFragmentManager().popBackStack();
			}
			else if(fragment_help!=null && fragment_help.isVisible())
			{
				if(Fragment_Settings_Help.viewhelpwebview.copyBackForwardList().getCurrentIndex()>0)
				{
					Fragment_Settings_Help.viewhelpwebview.goBack();
				}
				else
				{
					finish();
				}
			}
			else
			{
				finish();
			}
		}
	}

	@Override
	public void onSettings_paylocation_listview_selected() {
		// Replaces the container with a new list and pushes an entry; because onBackPressed
		// finishes whenever the list is visible, back does not pop this entry.
		Fragment_Settings_PaylocationList fragment_Settings_PaylocationList = new Fragment_Settings_PaylocationList();
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, fragment_Settings_PaylocationList,
				"Fragment_Settings_PaylocationList");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Fragment_Settings_PaylocationList");
		transaction.commit();
	}

	@Override
	public void onSettings_paylocation_map_selected() 
	{
		// There are three outcomes: SUCCESS opens the map with a back stack entry,
		// SERVICE_VERSION_UPDATE_REQUIRED asks the user to update, and any other status does
		// nothing.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(Settings_Drawer_Activity.this);
		if (status == ConnectionResult.SUCCESS) 
		{
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, new Fragment_Setting_PaylocationGoogleMap(),
					"Fragment_Setting_PaylocationGoogleMap");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Fragment_Settings_PaylocationGoogleMap");
			transaction.commit();
		} else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) 
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Settings_Drawer_Activity.this);
			alertDialogBuilder.setTitle("Update Google Play services");
			// setCancelable(false) stops back and outside taps from dismissing the dialog, so one
			// of its two buttons must be used. The positive slot carries "Cancel" and only
			// dismisses, while the negative slot carries "Update".
			alertDialogBuilder
			.setMessage("SCM won't run unless you update Google Play services.")
			.setCancelable(false)
			.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}).setNegativeButton("Update", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) {
					try {
						// getErrorPendingIntent builds the intent that resolves this status; a
						// cancelled intent only prints a stack trace.
						GooglePlayServicesUtil.getErrorPendingIntent(status,Settings_Drawer_Activity.this, 0).send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				}
			});

			AlertDialog alertDialog = alertDialogBuilder.create();
			// show alert
			alertDialog.show();
		}
	}

	@Override
	public void onSettings_paymentlocation_listitem_selected(int position)
	{
		// The tapped position is the only argument, passed under "position"; the report info map
		// is pushed, so back pops to the list.
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		PaymentLocation_reportinfo_googlemapFragment paymentLocation_reportinfo_googlemapFragment = new PaymentLocation_reportinfo_googlemapFragment();
		paymentLocation_reportinfo_googlemapFragment.setArguments(args);

		transaction.replace(R.id.li_fragmentlayout, paymentLocation_reportinfo_googlemapFragment, "PaymentLocation_reportinfo_googlemapFragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PaymentLocation_reportinfo_googlemapFragment");
		transaction.commit();
	}

	@Override
	public void onradiobutton_selected() {
		// finish only marks the activity to close, so the Dashboard_Screen start below still runs.
		finish();
		Intent intent = new Intent(Settings_Drawer_Activity.this , Dashboard_Screen.class);
		startActivity(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Request code that ties the recognizer result in onActivityResult back to promptSpeechInput.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * Showing google speech input dialog
	 * */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Gives the hyphenated tag, such as "en-US", on API 21 and up, and the Locale.toString
		// form, such as "en_US", before that.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		// Devices with no activity for ACTION_RECOGNIZE_SPEECH throw here, and a toast is shown
		// instead.
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receiving speech input
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			if (resultCode == RESULT_OK && null != data) {
				// All three fragments are looked up each time; a tag that was never added yields
				// null, which the checks below allow for.
				Setting_Changepassword_Fragment changepasswordFragment = (Setting_Changepassword_Fragment)manager.findFragmentByTag("changepassword_fragement");
				Fragment_Settings_PaylocationList paylocationListFragment = (Fragment_Settings_PaylocationList)manager.findFragmentByTag("Fragment_Settings_PaylocationList");
				Fragment_Setting_PaylocationGoogleMap paylocationMapFragment = (Fragment_Setting_PaylocationGoogleMap)manager.findFragmentByTag("Fragment_Setting_PaylocationGoogleMap");

				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				// Only the first, best-ranked match is used, lower-cased so keyword tests ignore
				// case.
				String resultlowercase = result.get(0).toLowerCase();

				// The first visible fragment in this order receives the keywords, and within each
				// branch the substring tests run in order, so "cancel and submit" presses
				// btn_submit on the change password page.
				if(changepasswordFragment!=null && changepasswordFragment.isVisible())
				{
					if(resultlowercase.contains("submit"))
					{
						changepasswordFragment.btn_submit.performClick();
					}else if(resultlowercase.contains("cancel"))
					{
						changepasswordFragment.btn_cancel.performClick();
					}else if(resultlowercase.contains("back"))
					{
						onBackPressed();
					}else{
						commonspeech(resultlowercase);
					}
				}else if(paylocationListFragment!=null && paylocationListFragment.isVisible())
				{
					// Here "list" clicks the list fragment's iv_listview, while on the map page
					// below "map" clicks the map fragment's own iv_listview.
					if(resultlowercase.contains("list"))
					{
						paylocationListFragment.iv_listview.performClick();
					}else if(resultlowercase.contains("back"))
					{
						onBackPressed();
					}else{
						commonspeech(resultlowercase);
					}
				}else if(paylocationMapFragment!=null && paylocationMapFragment.isVisible())
				{
					if(resultlowercase.contains("map"))
					{
						paylocationMapFragment.iv_listview.performClick();
					}else if(resultlowercase.contains("back"))
					{
						onBackPressed();
					}else{
						commonspeech(resultlowercase);
					}
				}else{
					// Any other page, such as help or the report info map, reacts only to "back";
					// everything else goes to commonspeech.
					if(resultlowercase.contains("back"))
					{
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
}
