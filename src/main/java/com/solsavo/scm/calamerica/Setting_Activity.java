/*
 * Runs a settings screen in which one main Setting_fragment, tagged "Setting_Fragment", stays in
 * li_fragmentlayout while detail screens are opened over it and later closed. Each "onSetting_…"
 * callback hides the main fragment, adds a detail fragment under its own tag and pushes a back
 * stack entry. The matching "onsetting_…" callback packs the chosen values into a Bundle, hands
 * them to Setting_fragment.setUIArguments, removes the detail fragment and shows the main one
 * again. The tag strings are the state these methods share: an opener, its closer and the speech
 * router must use the same string. The microphone starts speech recognition, and its result is
 * routed to whichever tagged fragment is visible.
 */
package com.solsavo.scm.calamerica;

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
import com.solsavo.scm.calamerica.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm.calamerica.fragments.Fragment_Setting_Budgetlimit;
import com.solsavo.scm.calamerica.fragments.Fragment_Setting_LanguageList;
import com.solsavo.scm.calamerica.fragments.Fragment_Setting_Notifications;
import com.solsavo.scm.calamerica.fragments.Fragment_setting_billpayreminder_detail;
import com.solsavo.scm.calamerica.fragments.Setting_Carlist_Fragment;
import com.solsavo.scm.calamerica.fragments.Setting_Paymentconfig_Fragment;
import com.solsavo.scm.calamerica.fragments.Setting_SelectWaterUnit;
import com.solsavo.scm.calamerica.fragments.Setting_fragment;
import com.solsavo.scm.calamerica.fragments.Setting_landscapegraph_fragment;
import com.solsavo.scm.calamerica.fragments.Setting_usageconfig_detail_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

public class Setting_Activity extends BaseActivity implements
		android.view.View.OnClickListener, Setting_fragment.Setting_fragment_Listener,
		Setting_usageconfig_detail_Fragment.Setting_usages_fragment_Listener,
		Setting_Paymentconfig_Fragment.Setting_payment_fragment_Listener,
		Setting_Carlist_Fragment.Setting_carlist_fragment_Listener,
		Fragment_Setting_Budgetlimit.Setting_budgetlimit_fragment_Listener,
		Fragment_Setting_LanguageList.Setting_language_fragment_Listener,
		Setting_SelectWaterUnit.Setting_selectwaterunit_fragment_Listener,
		Fragment_Setting_Notifications.Fragment_Setting_Notifications_Listener,
		Fragment_setting_billpayreminder_detail.Setting_billreminder_fragment_Listener,
		Setting_landscapegraph_fragment.Setting_landscapegraph_fragment_Listener {

	/**
	 * Fragment manager used by every callback below. It is taken once when the activity object is
	 * built.
	 */
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Each callback assigns a new transaction here and commits it before returning, so no
	 * transaction is left open between calls.
	 */
	FragmentTransaction transaction;
	LinearLayout li_fragmentlayout;
	TextView tv_modulename, tv_editmode;
	ButtonAwesome tv_back, iv_microphone;
	SharedprefStorage sharedpref;
	/**
	 * Read once in onCreate and never reassigned in this class. Every label lookup in DBNew for
	 * this activity uses this code.
	 */
	String languageCode;
	/**
	 * Source of the localized label text for the header title and the Save button.
	 */
	DBHelper DBNew = null;
	GlobalAccess globalvariables;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView; Android throws if content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

		// The application object is cast to GlobalAccess, so the app must be declared with that
		// application class.
		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);

		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);

		// Header texts are fetched by label key and language code, not from string resources.
		tv_modulename.setText(DBNew.getLabelText("ML_MyAccount_div_Settings",
				languageCode));
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));

		// This runs only on first creation. After a recreation the fragment manager restores
		// Setting_fragment with its tag, so adding it again would put a second copy in the
		// container.
		if (savedInstanceState == null) {
		this.transaction = manager.beginTransaction();
		this.transaction.add(R.id.li_fragmentlayout, new Setting_fragment(),
				"Setting_Fragment");
		this.transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		this.transaction.commit();
		}

		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);

		// Translucent status bar and setStatusBarColor exist only from API 21, so older devices
		// keep the default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}

		iv_microphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		// Called last, after every view has been found and the first fragment committed, so
		// findAlltexts gets the whole content root as a ViewGroup.
		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, not only after onCreate.
		setComponent(this);
	}

	@Override
	public void onClick(View view) {

		// Only the back button is handled here. Any other view passed in does nothing.
		if (view == tv_back) {
			Constant.keyboardhide(this);
			tv_editmode.setVisibility(View.VISIBLE);
			tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
					languageCode));
			// Before deciding where to go, the Save label and its click listener are reset to
			// Setting_fragment. If no fragment has that tag, the listener is set to null.
			Setting_fragment settingfragment = (Setting_fragment) getSupportFragmentManager()
					.findFragmentByTag("Setting_Fragment");
			tv_editmode.setOnClickListener(settingfragment);
			// If the main fragment is visible, no detail screen is on top, so the activity closes.
			// Otherwise the top back stack entry is popped. That undoes the opener's hide and add,
			// which shows the main fragment again.
			if (settingfragment != null && settingfragment.isVisible()) {
				finish();
			} else {
				// popBackStack is asynchronous. The lookup that follows still finds the same main
				// fragment, because openers only hide it and never remove it.
				getSupportFragmentManager().popBackStack();
				Setting_fragment fragment = (Setting_fragment) getSupportFragmentManager()
						.findFragmentByTag("Setting_Fragment");
				fragment.setlayoutEanbled();
				tv_modulename.setText(DBNew.getLabelText("ML_Title_Settings",
						languageCode));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key uses the same branch logic as tv_back, and super.onBackPressed is
		// never called. All back handling therefore lives here, and voice "back" commands also
		// come through this method.
		Constant.keyboardhide(this);
		// Debug output of how many detail screens are stacked. For example, with one detail screen
		// open it prints 1.
		System.out.println("back fragment count :"
				+ getSupportFragmentManager().getBackStackEntryCount());
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));
		Setting_fragment settingfragment = (Setting_fragment) getSupportFragmentManager()
				.findFragmentByTag("Setting_Fragment");
		tv_editmode.setOnClickListener(settingfragment);
		if (settingfragment != null && settingfragment.isVisible()) {
			finish();
		} else {
			getSupportFragmentManager().popBackStack();
			Setting_fragment fragment = (Setting_fragment) getSupportFragmentManager()
					.findFragmentByTag("Setting_Fragment");
			fragment.setlayoutEanbled();
			tv_modulename.setText(DBNew.getLabelText("ML_Title_Settings",
					languageCode));

		}
	}

	@Override
	public void onsetting_language_selected(int moduletype, String languagecode) {

		// Closes the language list. The chosen module type and language code go to the main
		// fragment through setUIArguments before the commit. The main fragment must exist under
		// "Setting_Fragment", because its lookup result is used directly. Unlike the other
		// closers, this one leaves tv_editmode as it is.
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Fragment_Setting_LanguageList fragment_setting_languagelist = (Fragment_Setting_LanguageList) manager
				.findFragmentByTag("fragment_setting_languagelist");
		/* sending the value to Setting_fragment */
		Bundle bundle = new Bundle();
		bundle.putInt("MODULETYPE", moduletype);
		bundle.putString("LANGUAGECODE", languagecode);
		setting_Fragment.setUIArguments(bundle);
		/* sending the value to Setting_fragment */
		if (fragment_setting_languagelist != null) {
			// The removal is guarded, so a missing language list still lets the main fragment be
			// shown. This transaction is not added to the back stack.
			transaction.remove(fragment_setting_languagelist);
		}
		transaction.show(setting_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();

	}

	@Override
	public void onsetting_Budgetlimit_selected(String modulename,
			boolean fifty, boolean seventyfive, boolean ninety, String others) {

		// Closes the budget limit screen and restores the Save label first.
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Fragment_Setting_Budgetlimit setting_budgetlimit_Fragment = (Fragment_Setting_Budgetlimit) manager
				.findFragmentByTag("setting_budgetlimit_Fragment");
		/* sending the value to Setting_fragment */
		Bundle bundle = new Bundle();
		// The keys must match what Setting_fragment reads, including the mixed-case "FiFTY". The
		// opener onSetting_budgetlimit_selected uses the same key set.
		bundle.putString("MODULENAME", modulename);
		bundle.putBoolean("FiFTY", fifty);
		bundle.putBoolean("SEVENTYFIVE", seventyfive);
		bundle.putBoolean("NINETY", ninety);
		bundle.putString("OTHERS", others);
		setting_Fragment.setUIArguments(bundle);
		/* sending the value to Setting_fragment */
		if (setting_budgetlimit_Fragment != null) {
			transaction.remove(setting_budgetlimit_Fragment);
		}
		transaction.show(setting_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onsetting_notificationtype_selected(String modulename,
			boolean textsms, String smsText, boolean email, String emailText,
			boolean push, boolean ivr, String ivrText) {
		// Closes the notification screen. Besides restoring the Save label, it resets the header
		// title to the settings title.
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));
		tv_modulename.setText(DBNew.getLabelText("ML_Title_Settings",
				languageCode));
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Fragment_Setting_Notifications setting_notification_Fragment = (Fragment_Setting_Notifications) manager
				.findFragmentByTag("setting_notification_Fragment");
		/* sending the value to Setting_fragment */
		String textNumber = "", emailAddress = "", ivrNumber = "";

		// An unchecked channel falls back to the stored profile value; a checked channel keeps the
		// typed text. For example, textsms=false with smsText "123" still sends the saved
		// "user_primary_phone". Voice IVR falls back to that same phone.
		if (!textsms)
			textNumber = sharedpref.loadPreferences("user_primary_phone");
		else
			textNumber = smsText;
		if (!email)
			emailAddress = sharedpref.loadPreferences("user_email_id");
		else
			emailAddress = emailText;
		if (!ivr)
			ivrNumber = sharedpref.loadPreferences("user_primary_phone");
		else
			ivrNumber = ivrText;

		// The keys here are "TextNumber", "EmailText" and "IVRText". The opener uses "SmsText",
		// "EmailText" and "IvrText", so each reader must use its own set.
		Bundle bundle = new Bundle();
		bundle.putString("MODULENAME", modulename);
		bundle.putBoolean("TEXT", textsms);
		bundle.putString("TextNumber", textNumber);
		bundle.putBoolean("EMAIL", email);
		bundle.putString("EmailText", emailAddress);
		bundle.putBoolean("PUSH", push);
		bundle.putBoolean("IVR", ivr);
		bundle.putString("IVRText", ivrNumber);
		setting_Fragment.setUIArguments(bundle);

		/* sending the value to Setting_fragment */

		if (setting_notification_Fragment != null) {
			transaction.remove(setting_notification_Fragment);
		}
		transaction.show(setting_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onsetting_carlist_selected(int moduletype,
			ArrayList<Setting_Customer_Carlist_Dataset> array_carids) {
		// Closes the car list and passes the selected cars as a parcelable list under "CARLIST".
		// The dataset type must therefore be Parcelable.
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Setting_Carlist_Fragment setting_carlist_Fragment = (Setting_Carlist_Fragment) manager
				.findFragmentByTag("Setting_Carlist_Fragment");
		/* sending the value to Setting_fragment */
		Bundle bundle = new Bundle();
		bundle.putInt("MODULETYPE", moduletype);
		bundle.putParcelableArrayList("CARLIST", array_carids);
		setting_Fragment.setUIArguments(bundle);
		/* sending the value to Setting_fragment */

		if (setting_carlist_Fragment != null) {
			transaction.remove(setting_carlist_Fragment);
		}
		transaction.show(setting_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onsetting_payment_selected(int moduletype, int position) {
		// Closes the payment configuration screen. Its tag "Setting_paymentconfig_detail_Fragment"
		// must match the one set by onSetting_paymentconfig_selected.
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Setting_Paymentconfig_Fragment Paymentconfig_detail_Fragment = (Setting_Paymentconfig_Fragment) manager
				.findFragmentByTag("Setting_paymentconfig_detail_Fragment");
		/* sending the value to Setting_fragment */
		Bundle bundle = new Bundle();
		bundle.putInt("MODULETYPE", moduletype);
		bundle.putInt("PAYMENTVALUE", position);
		// Debug print of the chosen payment index.
		System.out.println("UPDATED PAYMENT VALUE>>>>>> " + position);
		setting_Fragment.setUIArguments(bundle);
		/* sending the value to Setting_fragment */
		if (Paymentconfig_detail_Fragment != null) {
			transaction.remove(Paymentconfig_detail_Fragment);
		}
		transaction.show(setting_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onsetting_usages_selected(int moduletype, int position) {
		// Closes the usage configuration screen. The tag "Setting_usagesconfig_Fragment" must
		// match the opener's.
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Setting_usageconfig_detail_Fragment setting_usagesconfig_Fragment = (Setting_usageconfig_detail_Fragment) manager
				.findFragmentByTag("Setting_usagesconfig_Fragment");
		/* sending the value to Setting_fragment */
		Bundle bundle = new Bundle();
		bundle.putInt("MODULETYPE", moduletype);
		bundle.putInt("USAGESVALUE", position);
		// Debug print of the chosen usage index.
		System.out.println("USAGESVALUE>>>>>>" + position);
		setting_Fragment.setUIArguments(bundle);
		/* sending the value to Setting_fragment */
		if (setting_usagesconfig_Fragment != null) {
			transaction.remove(setting_usagesconfig_Fragment);
		}
		transaction.show(setting_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onSetting_carview_selected(int position) {

		// Opens the car list. The main fragment is hidden rather than replaced, so its view and
		// state survive. The named back stack entry lets a pop reverse both the hide and the add.
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		// No arguments are passed; the car list gets nothing from this activity when it opens.
		Setting_Carlist_Fragment setting_carlist_Fragment = new Setting_Carlist_Fragment();
		transaction.hide(setting_Fragment);
		transaction.add(R.id.li_fragmentlayout, setting_carlist_Fragment,
				"Setting_Carlist_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Setting_Carlist_Fragment");
		transaction.commit();

	}

	@Override
	public void onSetting_usageconfig_selected(int position) {
		// Opens usage configuration with the tapped row position. For example, position 3 arrives
		// as "USAGESPOSTION"=3 in the new fragment's arguments, under tag
		// "Setting_usagesconfig_Fragment".
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Setting_usageconfig_detail_Fragment settingusagesconfig_detail_Fragment = new Setting_usageconfig_detail_Fragment();
		Bundle bundle = new Bundle();
		bundle.putInt("USAGESPOSTION", position);
		settingusagesconfig_detail_Fragment.setArguments(bundle);
		transaction.hide(setting_Fragment);
		transaction.add(R.id.li_fragmentlayout,
				settingusagesconfig_detail_Fragment,
				"Setting_usagesconfig_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Setting_usagesconfig_Fragment");
		transaction.commit();

	}

	@Override
	public void onSetting_billreminder_selected(int position) {
		// Opens the bill reminder detail under "setting_billreminder_Fragment". This is the tag
		// onsetting_billreminder_selected looks up to remove it.
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Fragment_setting_billpayreminder_detail billreminder_detail_Fragment = new Fragment_setting_billpayreminder_detail();
		Bundle bundle = new Bundle();
		bundle.putInt("BILLREMINDER", position);
		billreminder_detail_Fragment.setArguments(bundle);
		transaction.hide(setting_Fragment);
		transaction.add(R.id.li_fragmentlayout,
				billreminder_detail_Fragment,
				"setting_billreminder_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("setting_billreminder_Fragment");
		transaction.commit();
	}

	@Override
	public void onsetting_billreminder_selected(int moduletype, int position) {
		// Closes the bill reminder detail. Besides passing "BILLREMINDER", it calls
		// setlayoutEanbled on the main fragment directly, as the back path does.
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Fragment_setting_billpayreminder_detail billreminder_detail_Fragment = (Fragment_setting_billpayreminder_detail) manager
				.findFragmentByTag("setting_billreminder_Fragment");
		/* sending the value to Setting_fragment */
		Bundle bundle = new Bundle();
		bundle.putInt("BILLREMINDER", position);
		setting_Fragment.setUIArguments(bundle);
		// Called before the transaction shows the fragment again, so the main layout is already
		// re-enabled when it becomes visible.
		setting_Fragment.setlayoutEanbled();
		if (billreminder_detail_Fragment != null) {
			transaction.remove(billreminder_detail_Fragment);
		}
		transaction.show(setting_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onSetting_paymentconfig_selected(int position) {
		// Opens payment configuration with the tapped position under "PAYMENTPOSTION". The tag and
		// the back stack name are the same string.
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Setting_Paymentconfig_Fragment Paymentconfig_detail_Fragment = new Setting_Paymentconfig_Fragment();
		Bundle bundle = new Bundle();
		bundle.putInt("PAYMENTPOSTION", position);
		Paymentconfig_detail_Fragment.setArguments(bundle);
		transaction.hide(setting_Fragment);
		transaction.add(R.id.li_fragmentlayout,
				Paymentconfig_detail_Fragment,
				"Setting_paymentconfig_detail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Setting_paymentconfig_detail_Fragment");
		transaction.commit();

	}

	@Override
	public void onSetting_notification_selected(String modulename,
			boolean textsms, boolean email, boolean push, boolean ivr,
			String SmsText, String EmailText, String IvrText,
			String defaultemail, String defaultPhone) {
		// Opens the notification screen. Each channel text is resolved the same way as in the
		// closer before it is passed in.
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Fragment_Setting_Notifications setting_notification_Fragment = new Fragment_Setting_Notifications();
		String textNumber = "", emailAddress = "", ivrNumber = "";

		// Unchecked channels take the stored phone or email. For example, email=false sends the
		// saved "user_email_id" instead of EmailText.
		if (!textsms)
			textNumber = sharedpref.loadPreferences("user_primary_phone");
		else
			textNumber = SmsText;
		if (!email)
			emailAddress = sharedpref.loadPreferences("user_email_id");
		else
			emailAddress = EmailText;
		if (!ivr)
			ivrNumber = sharedpref.loadPreferences("user_primary_phone");
		else
			ivrNumber = IvrText;

		Bundle bundle = new Bundle();
		bundle.putString("MODULENAME", modulename);
		bundle.putBoolean("TEXT", textsms);
		bundle.putBoolean("EMAIL", email);
		bundle.putBoolean("PUSH", push);
		bundle.putBoolean("IVR", ivr);
		bundle.putString("SmsText", textNumber);
		bundle.putString("EmailText", emailAddress);
		bundle.putString("IvrText", ivrNumber);
		// The caller's default email and phone are passed through unchanged, alongside the
		// resolved texts.
		bundle.putString("DEFAULTEMAIL", defaultemail);
		bundle.putString("DEFAULTPHONE", defaultPhone);
		setting_notification_Fragment.setArguments(bundle);
		transaction.hide(setting_Fragment);
		transaction.add(R.id.li_fragmentlayout,
				setting_notification_Fragment,
				"setting_notification_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("setting_notification_Fragment");
		transaction.commit();
	}

	@Override
	public void onSetting_budgetlimit_selected(String modulename,
			boolean fifty, boolean seventyfive, boolean ninety, String others) {
		// Opens the budget limit screen with the current threshold flags and the free-text value,
		// using the same keys the closer returns.
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Fragment_Setting_Budgetlimit setting_budgetlimit_Fragment = new Fragment_Setting_Budgetlimit();
		Bundle bundle = new Bundle();
		bundle.putString("MODULENAME", modulename);
		bundle.putBoolean("FiFTY", fifty);
		bundle.putBoolean("SEVENTYFIVE", seventyfive);
		bundle.putBoolean("NINETY", ninety);
		bundle.putString("OTHERS", others);

		setting_budgetlimit_Fragment.setArguments(bundle);
		transaction.hide(setting_Fragment);
		transaction.add(R.id.li_fragmentlayout,
				setting_budgetlimit_Fragment, "setting_budgetlimit_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("setting_budgetlimit_Fragment");
		transaction.commit();

	}

	@Override
	public void onSetting_language_selected(String languagecode) {
		// Opens the language list and passes the current code so that screen can mark it.
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Fragment_Setting_LanguageList fragment_setting_languagelist = new Fragment_Setting_LanguageList();
		Bundle bundle = new Bundle();
		bundle.putString("LANGUAGECODE", languagecode);
		fragment_setting_languagelist.setArguments(bundle);
		transaction.hide(setting_Fragment);
		transaction.add(R.id.li_fragmentlayout,
				fragment_setting_languagelist, "fragment_setting_languagelist");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("fragment_setting_languagelist");
		transaction.commit();
	}

	@Override
	public void onSetting_WaterUnit_selected(boolean water_hcf,
			                                 boolean water_gallon) {
		// Opens the water unit picker. The flag named water_hcf is stored under key "CCF", and the
		// closer uses the same key.
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Setting_SelectWaterUnit setting_selectwaterunit_Fragment = new Setting_SelectWaterUnit();
		Bundle bundle = new Bundle();

		bundle.putBoolean("CCF", water_hcf);
		bundle.putBoolean("GALLON", water_gallon);
		setting_selectwaterunit_Fragment.setArguments(bundle);
		transaction.hide(setting_Fragment);
		transaction.add(R.id.li_fragmentlayout,
				setting_selectwaterunit_Fragment,
				"setting_selectwaterunit_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("setting_selectwaterunit_Fragment");
		transaction.commit();

	}

	@Override
	public void onsetting_waterunittype_selected(boolean Hcf, boolean Gallon) {
		// Closes the water unit picker and returns both unit flags to the main fragment under
		// "CCF" and "GALLON".
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Setting_SelectWaterUnit setting_selectwaterunit_Fragment = (Setting_SelectWaterUnit) manager
				.findFragmentByTag("setting_selectwaterunit_Fragment");
		/* sending the value to Setting_fragment */
		Bundle bundle = new Bundle();
		bundle.putBoolean("CCF", Hcf);
		bundle.putBoolean("GALLON", Gallon);
		setting_Fragment.setUIArguments(bundle);
		/* sending the value to Setting_fragment */

		if (setting_selectwaterunit_Fragment != null) {
			transaction.remove(setting_selectwaterunit_Fragment);
		}
		transaction.show(setting_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onSetting_Landscapegraph_selected() {
		// Opens the landscape graph option screen with no arguments.
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Setting_landscapegraph_fragment setting_landscapegraph_fragment = new Setting_landscapegraph_fragment();
		transaction.hide(setting_Fragment);
		transaction.add(R.id.li_fragmentlayout,
				setting_landscapegraph_fragment,
				"setting_landscapegraph_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("setting_landscapegraph_fragment");
		transaction.commit();

	}

	@Override
	public void onsetting_landscapegraph_selected(String viewtype) {
		// Closes the graph option screen and passes the chosen view type string under "viewtype".
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));
		transaction = manager.beginTransaction();
		Setting_fragment setting_Fragment = (Setting_fragment) manager
				.findFragmentByTag("Setting_Fragment");
		Setting_landscapegraph_fragment setting_landscapegraph_fragment = (Setting_landscapegraph_fragment) manager
				.findFragmentByTag("setting_landscapegraph_fragment");
		/* sending the value to Setting_fragment */
		Bundle bundle = new Bundle();
		bundle.putString("viewtype", viewtype);
		setting_Fragment.setUIArguments(bundle);
		/* sending the value to Setting_fragment */

		if (setting_landscapegraph_fragment != null) {
			transaction.remove(setting_landscapegraph_fragment);
		}
		transaction.show(setting_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();

	}
	//speech
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * Launches free-form speech recognition with request code REQ_CODE_SPEECH_INPUT. The language
	 * extra is a language tag such as "en-US" on API 21 and above, where Locale.toLanguageTag
	 * exists, and Locale.toString such as "en_US" below that.
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		// If no app can handle the recognition intent, startActivityForResult throws
		// ActivityNotFoundException. The user then sees a short toast instead of a crash.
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
		// Only the speech request code is handled. Results for other request codes pass only
		// through super.
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				// A cancelled recognition or a missing result Intent is ignored.
				if (resultCode == RESULT_OK && null != data) {
					Setting_landscapegraph_fragment setting_landscapegraph_fragment;
					Setting_SelectWaterUnit setting_SelectWaterUnit;
					Fragment_Setting_Budgetlimit fragment_setting_budgetlimit;
					Fragment_Setting_Notifications fragment_Setting_Notifications;
					Setting_Carlist_Fragment setting_Carlist_Fragment;
					Setting_fragment settingActivity;


					// Each candidate screen is looked up by the same tag its opener used. Any that
					// are not currently added come back null.
					setting_landscapegraph_fragment = (Setting_landscapegraph_fragment) manager
							.findFragmentByTag("setting_landscapegraph_fragment");
					setting_SelectWaterUnit = (Setting_SelectWaterUnit) manager
							.findFragmentByTag("setting_selectwaterunit_Fragment");
					fragment_setting_budgetlimit = (Fragment_Setting_Budgetlimit) manager
							.findFragmentByTag("setting_budgetlimit_Fragment");
					fragment_Setting_Notifications = (Fragment_Setting_Notifications) manager
							.findFragmentByTag("setting_notification_Fragment");
					setting_Carlist_Fragment = (Setting_Carlist_Fragment) manager
							.findFragmentByTag("Setting_Carlist_Fragment");
					settingActivity = (Setting_fragment) manager
							.findFragmentByTag("Setting_Fragment");

					// Only the first and most likely recognition result is used, lower-cased so
					// the word checks ignore case.
					String resultlowercase = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
							.get(0).toLowerCase();
					/*** Setting_landscapegraph_fragment ***/

					if(setting_landscapegraph_fragment != null && setting_landscapegraph_fragment.isVisible()){

						// The first visible fragment in this chain decides the action. "save" is
						// checked before "back", so "save and go back" only saves. Saving clicks
						// that fragment's own public tv_editmode.
						if (resultlowercase.contains("save")) {
							setting_landscapegraph_fragment.tv_editmode.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						}
						else {
							commonspeech(resultlowercase);
						}

					}
					/***Setting_waterunit***/

					else if(setting_SelectWaterUnit != null && setting_SelectWaterUnit.isVisible()){

						if (resultlowercase.contains("save")) {
							setting_SelectWaterUnit.tv_editmode.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						}
						else {
							commonspeech(resultlowercase);
						}

					}
					/*** fragment_setting_budgetlimit***/

					else if(fragment_setting_budgetlimit != null && fragment_setting_budgetlimit.isVisible()){

						if (resultlowercase.contains("save")) {
							fragment_setting_budgetlimit.tv_editmode.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						}
						else {
							commonspeech(resultlowercase);
						}

					}

					/*** Fragment_Setting_Notifications***/

					else if(fragment_Setting_Notifications != null && fragment_Setting_Notifications.isVisible()){

						if (resultlowercase.contains("save")) {
							fragment_Setting_Notifications.tv_editmode.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						}
						else {
							commonspeech(resultlowercase);
						}

					}
					/*** Setting_Carlist***/

					else if(setting_Carlist_Fragment != null && setting_Carlist_Fragment.isVisible()){

						if (resultlowercase.contains("save")) {
							setting_Carlist_Fragment.tv_editmode.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						}
						else {
							commonspeech(resultlowercase);
						}

					}


					/*** Setting fragment***/

					else if(settingActivity != null && settingActivity.isVisible()){

						if (resultlowercase.contains("save")) {
							settingActivity.tv_editmode.performClick();
						} else if (resultlowercase.contains("back")) {
							onBackPressed();
						}
						else {
							commonspeech(resultlowercase);
						}

					}

					else {


						if (resultlowercase.contains("back")) {
							onBackPressed();
						} else {
							commonspeech(resultlowercase);
						}


					}
				}

			}
			// The break sits outside the case block but still ends the speech case.
			break;
		}

	}



}
