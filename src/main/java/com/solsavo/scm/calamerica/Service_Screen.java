/*
 * Hosts the service request flow in one container: a Service_fragment is added at start, a
 * Service_Reasondetail_Fragment is stacked over it when a reason is picked, and the chosen list
 * item is handed back when an entry is picked. Both fragments reach the activity through the
 * listener interfaces it implements, and all transactions go through the shared manager and
 * transaction fields. The system back key, the header back button and the spoken word "back" share
 * one rule: leave the activity while Service_fragment is visible, otherwise pop the stack. Speech
 * results are matched by keyword to controls on the visible Service_fragment.
 */
package com.solsavo.scm.calamerica;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.fragments.Service_Reasondetail_Fragment;
import com.solsavo.scm.calamerica.fragments.Service_fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

public class Service_Screen extends BaseActivity implements View.OnClickListener , Service_fragment.Service_fragment_Listener, Service_Reasondetail_Fragment.Service_listview_fragment_Listener{

	LinearLayout li_fragmentlayout;
	/**
	 * Fetched when the activity object is built, so every transaction in this class goes through
	 * this one support manager.
	 */
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Holds only the transaction being built; each navigation method begins a fresh one before
	 * using it.
	 */
	FragmentTransaction transaction;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	ButtonAwesome iv_microphone;
	String languageCode;
	DBHelper DBNew = null;

	ButtonAwesome tv_back;
	TextView tv_modulename, tv_editmode;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the platform rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service_screen);

		globalvariables = (GlobalAccess)getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);

		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		iv_microphone = (ButtonAwesome)findViewById(R.id.iv_microphone);
		li_fragmentlayout = (LinearLayout)findViewById(R.id.li_fragmentlayout);
		tv_modulename = (TextView)findViewById(R.id.tv_modulename);
		tv_editmode = (TextView)findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome)findViewById(R.id.tv_back);
		tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service" , languageCode));
		tv_editmode.setVisibility(View.GONE);

		// setStatusBarColor exists from API 21 only. The mask names both flags but the value holds
		// just FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so that flag is set and FLAG_TRANSLUCENT_STATUS
		// is cleared, letting the theme colour show.
		if(Build.VERSION.SDK_INT >= 21){
			Window w = getWindow(); // in Activity's onCreate() for instance
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}

		// On recreation the fragment manager restores the fragments it held, so adding only on a
		// fresh start keeps a single fragment tagged "Service_fragment"; the other methods look it
		// up by that tag.
		if (savedInstanceState == null) {
		transaction = manager.beginTransaction();
		transaction.add(R.id.li_fragmentlayout,new Service_fragment(), "Service_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		}

		iv_microphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		// The root content view is handed to GlobalAccess.findAlltexts after the layout and the
		// title label are in place.
		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup)v);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setComponent(this);
	}

	@Override
	public void onClick(View arg0)
	{
		// Mirrors onBackPressed for the header back button.
		if (arg0 == tv_back) 
		{
			Service_fragment service_fragment = (Service_fragment)
					getSupportFragmentManager().findFragmentByTag("Service_fragment");

			// A visible Service_fragment means no detail fragment covers it, so default back
			// handling applies; otherwise popping reverses the hide-and-add from
			// onservice_reason_selected and shows Service_fragment again.
			if (service_fragment != null && service_fragment.isVisible()) 
			{
				super.onBackPressed();
			} 
			else 
			{
				getSupportFragmentManager().popBackStack();
			}
		}
	}

	/**
	 * Called by onActivityResult for a spoken "back" as well as by the system back key.
	 */
	@Override
	public void onBackPressed()
	{

		Service_fragment service_fragment = (Service_fragment)
				getSupportFragmentManager().findFragmentByTag("Service_fragment");

		if (service_fragment != null && service_fragment.isVisible()) {
			super.onBackPressed();
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void onservice_reason_selected(int serviceid , String selectedtopic)
	{
				// Service_fragment is hidden rather than removed, so its state and entered data
				// remain for when it is shown again; the detail fragment goes on top in the same
				// container.
				transaction = manager.beginTransaction();
				Service_fragment service_Fragment=(Service_fragment)manager.findFragmentByTag("Service_fragment");

				Service_Reasondetail_Fragment reasonlist_Fragment = new Service_Reasondetail_Fragment();
				Bundle bd = new Bundle();
				// Only the topic text travels to the detail fragment, under the key "TOPICNAME".
				bd.putString("TOPICNAME", selectedtopic);
				reasonlist_Fragment.setArguments(bd);

				transaction.hide(service_Fragment);

				transaction.add(R.id.li_fragmentlayout, reasonlist_Fragment,"Service_Reasondetail_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// Recording this on the back stack lets a single popBackStack undo both the hide
				// and the add.
				transaction.addToBackStack("Service_Reasondetail_Fragment");

				int count = getFragmentManager().getBackStackEntryCount();
				System.out.println("Count : " + count);

				transaction.commit();
	}

	@Override
	public void onService_reasonlist_selected(int position, String value) 
	{
		// Runs when an entry in the detail list is chosen; position and value go to
		// Service_fragment through setUIArguments, under the GlobalAccess key names, before it is
		// shown again.
		transaction = manager.beginTransaction();
		Service_fragment service_Fragment=(Service_fragment)manager.findFragmentByTag("Service_fragment");
		Service_Reasondetail_Fragment ServiceList_Fragment=(Service_Reasondetail_Fragment)manager.findFragmentByTag("Service_Reasondetail_Fragment");

		Bundle bd = new Bundle();
		bd.putInt(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID,position);
		bd.putString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE,value);
		service_Fragment.setUIArguments(bd);

		// The detail fragment is removed and Service_fragment shown in this transaction, while the
		// pop queued before the commit drops the entry pushed in onservice_reason_selected.
		transaction.remove(ServiceList_Fragment);
		transaction.show(service_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		getSupportFragmentManager().popBackStack();
		transaction.commit();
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
		// toLanguageTag gives the hyphenated form, such as "en-US", on API 21 and up; older
		// releases fall back to Locale.toString, such as "en_US".
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		// Devices with no activity for ACTION_RECOGNIZE_SPEECH throw here, and a short toast is
		// shown instead of the dialog.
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
			// Cancelled recognitions and missing result data skip all handling.
			if (resultCode == RESULT_OK && null != data) 
			{

				Service_fragment service_Fragment=(Service_fragment)manager.findFragmentByTag("Service_fragment");

				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				// Only the first, best-ranked match is used, lower-cased so the keyword tests
				// ignore case.
				String resultlowercase = result.get(0).toLowerCase();

				// Keywords are substring tests tried in order, so the first hit wins: "submit and
				// go back" clicks bt_submit, and "background" counts as "back". Anything unmatched
				// goes to commonspeech.
				if(service_Fragment!=null && service_Fragment.isVisible())
				{
					if(resultlowercase.contains("camera"))
					{
						service_Fragment.iv_photoicon.performClick();
					} else if(resultlowercase.contains("attachment"))
					{
						service_Fragment.iv_attachment.performClick();
					} else if(resultlowercase.contains("submit"))
					{
						service_Fragment.bt_submit.performClick();
					} else if(resultlowercase.contains("back"))
					{
						onBackPressed();
					} else 
					{
						commonspeech(resultlowercase);
					}
				} else
				{
					// With the detail fragment on top only "back" is recognised, and it pops that
					// fragment through onBackPressed.
					if(resultlowercase.contains("back"))
					{
						onBackPressed();
					} else
					{
						commonspeech(resultlowercase);
					}
				}
			}
			break;
		}

		}
	}
}
