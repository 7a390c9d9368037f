/*
 * Hosts the pre-login part of the app as one activity that swaps fragments inside
 * li_fragmentlayout. Each listener callback below runs when a fragment asks to move on. The
 * callback builds the next fragment, passes its values in a Bundle, and commits a transaction
 * through the shared transaction field. Most callbacks also set the title from DBNew labels and
 * show the top and bottom bars. Back navigation, from both the back button and tv_back, finds
 * fragments by their tags and picks a branch by which one is visible. Speech results are matched
 * against keywords and turned into clicks on views of the visible fragment.
 */
package com.solsavo.scm.calamerica;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.fragments.Connectme_webview_Fragment;
import com.solsavo.scm.calamerica.fragments.Paybill_thanksdetail_Fragment;
import com.solsavo.scm.calamerica.fragments.PreLogin_EnergyEfficiency_details_Fragment;
import com.solsavo.scm.calamerica.fragments.PreLogin_EnergyEfficiency_tipsdetails_Fragment;
import com.solsavo.scm.calamerica.fragments.PreLogin_Energyefficiency_Program_Fragment;
import com.solsavo.scm.calamerica.fragments.PreLogin_Energyefficiency_Tips_Fragment;
import com.solsavo.scm.calamerica.fragments.PreLogin_Outage_ListDetail_Fragment;
import com.solsavo.scm.calamerica.fragments.PreLogin_Service_Reasondetail_Fragment;
import com.solsavo.scm.calamerica.fragments.Prelogin_Connectme_topic_list_fragment;
import com.solsavo.scm.calamerica.fragments.Prelogin_ContactUs_ContactSupport;
import com.solsavo.scm.calamerica.fragments.Prelogin_ContactUs_Home;
import com.solsavo.scm.calamerica.fragments.Prelogin_ContactUs_Paylocation_Map;
import com.solsavo.scm.calamerica.fragments.Prelogin_ContactUs_PaymentLocations_List;
import com.solsavo.scm.calamerica.fragments.Prelogin_ContactUs_Payment_ListDetails;
import com.solsavo.scm.calamerica.fragments.Prelogin_ContactUs_ServiceRequest;
import com.solsavo.scm.calamerica.fragments.Prelogin_EnergyEfficiency_Fragment;
import com.solsavo.scm.calamerica.fragments.Prelogin_Fragment;
import com.solsavo.scm.calamerica.fragments.Prelogin_Fragment_withgridview;
import com.solsavo.scm.calamerica.fragments.Prelogin_Outage_googlemap_Fragment;
import com.solsavo.scm.calamerica.fragments.Prelogin_Outage_list_fragment;
import com.solsavo.scm.calamerica.fragments.Prelogin_Paybill_agreement;
import com.solsavo.scm.calamerica.fragments.Prelogin_Paybill_step2;
import com.solsavo.scm.calamerica.fragments.Prelogin_paybill_step1;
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
 * The interfaces implemented here are the callbacks through which navigation requests reach this
 * activity. Fragment tags passed to replace or add must match the strings that onClick,
 * onBackPressed and onActivityResult pass to findFragmentByTag; a renamed tag silently drops that
 * screen out of back and voice handling.
 */
public class Prelogin_Screen extends FragmentActivity implements
		View.OnClickListener, Prelogin_Fragment.Prelogin_Fragment_Listener,
		PreLogin_Energyefficiency_Program_Fragment.PreLogin_Energyefficiency_Program_Fragment_Listener,
		PreLogin_Energyefficiency_Tips_Fragment.PreLogin_Energyefficiency_Tips_Fragment_Listener,
		Prelogin_paybill_step1.Fragment_prelogin_step1_Listener,
		Prelogin_EnergyEfficiency_Fragment.Prelogin_Energyefficiency_fragment_Listener,
		Prelogin_Paybill_agreement.Prelogin_Paybill_agreement_Listener,
		Prelogin_Paybill_step2.Fragment_prelogin_step2_Listener,
		Prelogin_Outage_googlemap_Fragment.OutageCurrent_fragment_Listener,
		Prelogin_ContactUs_Home.Prelogin_ContactUs_Home_Listener,
		Prelogin_ContactUs_ServiceRequest.Prelogin_ContactUs_ServiceRequest_Listener,
		Prelogin_ContactUs_PaymentLocations_List.Prelogin_ContactUs_PaymentLocations_List_Listener,
		Prelogin_ContactUs_Paylocation_Map.Prelogin_ContactUs_Paylocation_Map_Listener,
		Prelogin_Connectme_topic_list_fragment.Prelogin_Connectme_topic_list_fragment_Listener,
		Prelogin_ContactUs_ContactSupport.Prelogin_ContactUs_ContactSupport_Listener,
		PreLogin_Service_Reasondetail_Fragment.Prelogin_Service_listview_fragment_Listener,
		Prelogin_Outage_list_fragment.Prelogin_Outage_list_fragment_Listener,
		Prelogin_Fragment_withgridview.Prelogin_Fragment_withgridview_Listener,
		PreLogin_EnergyEfficiency_details_Fragment.PreLogin_EnergyEfficiency_details_Fragment_Listener {
	/**
	 * Title shown in the top bar; most navigation callbacks overwrite it before or after the swap.
	 */
	TextView tv_modulename;
	ImageView iv_home;
	ButtonAwesome tv_back;
	LinearLayout li_fragmentlayout;
	SharedprefStorage sharedpref;
	/**
	 * Shared by every navigation method. A committed transaction cannot be reused, so each method
	 * calls beginTransaction before touching it.
	 */
	FragmentTransaction transaction;
	GlobalAccess globalvariables;
	ImageView iv_setting;
	/**
	 * Hidden while the home grid shows (onCreate, onPrelogin_Fragment) and made visible by
	 * callbacks that open a module screen.
	 */
	RelativeLayout rel_topbar, rel_bottombar;
	DBHelper DBNew = null;
	Animation animTranslate = null;
	Animation animtrans;
	Boolean anim;
	/**
	 * Read once in onCreate from shared preferences and passed with every DBNew.getLabelText key,
	 * so a language change takes effect only when the activity is created again.
	 */
	String languageCode;
	/**
	 * Request code shared by promptSpeechInput and the switch in onActivityResult; both must use
	 * the same value (100) for a result to be handled.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	ButtonAwesome iv_microphone;
	/**
	 * Taken when the activity object is constructed; most transactions in this class begin on this
	 * manager, while lookups often go through getSupportFragmentManager().
	 */
	FragmentManager manager = getSupportFragmentManager();

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets up the window without a title, the layout, the crash handler, shared singletons,
		// the home fragment, the speech button and the status bar colour.
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_prelogin);
		// Replaces the default uncaught-exception handler for all threads with ExceptionHandler
		// bound to this activity.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		globalvariables = ((GlobalAccess) getApplicationContext());
		sharedpref = SharedprefStorage.getInstance(Prelogin_Screen.this);
		DBNew = DBHelper.getInstance(Prelogin_Screen.this);
		// Loads the language code later used for every label lookup.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		AlertMessages alertmessages = new AlertMessages();
		alertmessages.initiate(globalvariables, sharedpref, DBNew);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		tv_modulename = ((TextView) findViewById(R.id.tv_modulename));
		li_fragmentlayout = ((LinearLayout) findViewById(R.id.li_fragmentlayout));
		rel_topbar = ((RelativeLayout) findViewById(R.id.rel_topbar));
		rel_bottombar = ((RelativeLayout) findViewById(R.id.rel_bottombar));
		iv_microphone = ((ButtonAwesome) findViewById(R.id.iv_microphone));
		iv_home = ((ImageView) findViewById(R.id.iv_home));
		iv_setting = ((ImageView) findViewById(R.id.iv_setting));
		// Settings and home icons are not used on these screens.
		iv_setting.setVisibility(View.GONE);
		iv_home.setVisibility(View.GONE);

		// On recreation the FragmentManager restores its own fragments, so adding the home grid
		// again only when there is no saved state avoids two stacked copies. The home fragment is
		// tagged "Prelogin_Fragment" and is not put on the back stack, so it stays as the bottom
		// screen that back navigation returns to.
		if (savedInstanceState == null) {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Prelogin_Fragment_withgridview(), "Prelogin_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		}
		// The home grid shows no top bar; callbacks make it visible when a module opens.
		rel_topbar.setVisibility(View.GONE);
		iv_microphone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });
		// Status bar colouring exists from API 21 (Lollipop).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			// The mask covers both flags while only FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
			// translucent status is cleared and drawing is turned on; setStatusBarColor has no
			// visible effect unless both hold.
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}
		// Hands the root content view, cast to ViewGroup, to GlobalAccess.findAlltexts after the
		// layout is inflated.
		View v = this.findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);
		// The activity itself handles tv_back; see onClick.
		tv_back.setOnClickListener(this);

	}

	/**
	 * Handles the on-screen back button. It mirrors onBackPressed with a few differences: the
	 * outage detail branch ignores fromMap and sets the "ML_OUTAGE_Navigation_Outage" title, and
	 * the final branch calls super.onBackPressed instead of popping the stack directly.
	 */
	@Override
	public void onClick(View v) {
		// Only tv_back is registered with this listener; the microphone uses its own anonymous
		// listener.
		if (v == tv_back) {

			Prelogin_ContactUs_Payment_ListDetails paylocation_fragment = (Prelogin_ContactUs_Payment_ListDetails) getSupportFragmentManager()
					.findFragmentByTag("Prelogin_ContactUs_Payment_ListDetails");
			PreLogin_Outage_ListDetail_Fragment outagedetail_fragment = (PreLogin_Outage_ListDetail_Fragment) getSupportFragmentManager()
					.findFragmentByTag("PreLogin_Outage_ListDetail_Fragment");

			Paybill_thanksdetail_Fragment paybillthanksdetailFragment = (Paybill_thanksdetail_Fragment) getSupportFragmentManager()
					.findFragmentByTag("paybill_thanxdetail_fragment");
			Prelogin_ContactUs_ContactSupport contact_support_Fragment = (Prelogin_ContactUs_ContactSupport) getSupportFragmentManager()
					.findFragmentByTag("Prelogin_ContactUs_ContactSupport");
			Prelogin_ContactUs_ServiceRequest service_reqFragment = (Prelogin_ContactUs_ServiceRequest) getSupportFragmentManager()
					.findFragmentByTag("Prelogin_ContactUs_ServiceRequest");
			Prelogin_ContactUs_PaymentLocations_List paylocation_list_fragment = (Prelogin_ContactUs_PaymentLocations_List) getSupportFragmentManager()
					.findFragmentByTag(
							"Prelogin_ContactUs_PaymentLocations_List");
			Prelogin_ContactUs_Paylocation_Map paylocation_map_fragment = (Prelogin_ContactUs_Paylocation_Map) getSupportFragmentManager()
					.findFragmentByTag("Prelogin_ContactUs_Paylocation_Map");
			Prelogin_Fragment_withgridview prelogin_Fragment = (Prelogin_Fragment_withgridview) getSupportFragmentManager()
					.findFragmentByTag("Prelogin_Fragment");
			Prelogin_Outage_googlemap_Fragment current_outage_fragment = (Prelogin_Outage_googlemap_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Prelogin_Outage_googlemap_Fragment");

			// Hides the soft keyboard before the screen changes so it does not stay over the next
			// fragment.
			Constant.keyboardhide(Prelogin_Screen.this);

			Connectme_webview_Fragment Connectme_webview_fragment = (Connectme_webview_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Connectme_webview_Fragment");
			// Begun here but committed only in the webview branch; the other branches navigate
			// through popBackStack or finish.
			transaction = manager.beginTransaction();
			// Checked first because the webview is added on top of a hidden contact-support
			// fragment. The checks run in order and the first visible match wins.
			if (Connectme_webview_fragment != null
					&& Connectme_webview_fragment.isVisible()) {

				// Undoes the add and hide done by onconnectme_*_selected: removes the webview,
				// shows contact support again, then pops the back stack entry those methods
				// pushed.
				transaction.remove(Connectme_webview_fragment);

				transaction.show((contact_support_Fragment));

				transaction.commit();

				getSupportFragmentManager().popBackStack();

			} else if (prelogin_Fragment != null
					&& prelogin_Fragment.isVisible()) {

				// The home grid is the bottom screen, so back from it leaves the activity.
				finish();

			} else if (paylocation_list_fragment != null
					&& paylocation_list_fragment.isVisible()) {

				// Returning from payment locations lands on the Contact Us home, so the title is
				// reset to that label.
				tv_modulename
						.setText(DBNew
								.getLabelText(
										"ML_CONNECTMEMaster_Anchor_ContactUs",
										languageCode));
				getSupportFragmentManager().popBackStack();
			} else if (paylocation_map_fragment != null
					&& paylocation_map_fragment.isVisible()) {

				// Pops the map entry pushed by onSettings_paylocation_map_selected, which returns
				// to the payment-location list.
				getSupportFragmentManager().popBackStack();

			} else if (paylocation_fragment != null
					&& paylocation_fragment.isVisible()) {

				getSupportFragmentManager().popBackStack();
				tv_modulename
						.setText(DBNew
								.getLabelText(
										"ML_CONNECTMEMaster_Anchor_ContactUs",
										languageCode));

			} else if (outagedetail_fragment != null
					&& outagedetail_fragment.isVisible()) {

				getSupportFragmentManager().popBackStack();
				tv_modulename.setText(DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage", languageCode));

			} else if (current_outage_fragment != null
					&& current_outage_fragment.isVisible()) {

				// Popping to null with POP_BACK_STACK_INCLUSIVE clears every entry. Example: stack
				// [Outage map, Outage list] is emptied, which undoes the first replace and shows
				// the home grid again.
				getSupportFragmentManager().popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);

			}

			else if (paybillthanksdetailFragment != null
					&& paybillthanksdetailFragment.isVisible()) {

				// After a completed payment the activity is finished and started fresh, so the
				// user comes back to a new home grid and the payment screens cannot be reached
				// with back.
				finish();
				Intent i = new Intent(Prelogin_Screen.this,
						Prelogin_Screen.class);
				startActivity(i);

			} else if (contact_support_Fragment != null
					&& contact_support_Fragment.isVisible()) {

				// The framework back handling pops the top back stack entry; the title is then set
				// for the Contact Us home beneath it.
				super.onBackPressed();
				tv_modulename
						.setText(DBNew
								.getLabelText(
										"ML_CONNECTMEMaster_Anchor_ContactUs",
										languageCode));
			} else if (service_reqFragment != null
					&& service_reqFragment.isVisible()) {
				super.onBackPressed();
				tv_modulename
						.setText(DBNew
								.getLabelText(
										"ML_CONNECTMEMaster_Anchor_ContactUs",
										languageCode));

			} else {
				// Covers screens with no branch of their own, such as the pay-bill steps and the
				// untagged efficiency detail fragments.
				super.onBackPressed();
			}
		}
	}

	/**
	 * Hardware and system back. Branch order matters: the first visible fragment in the chain
	 * decides the action, and anything unmatched pops one back stack entry.
	 */
	@Override
	public void onBackPressed() {
		Prelogin_ContactUs_Payment_ListDetails paylocation_fragment = (Prelogin_ContactUs_Payment_ListDetails) getSupportFragmentManager()
				.findFragmentByTag("Prelogin_ContactUs_Payment_ListDetails");
		Prelogin_ContactUs_Paylocation_Map paylocation_map_fragment = (Prelogin_ContactUs_Paylocation_Map) getSupportFragmentManager()
				.findFragmentByTag("Prelogin_ContactUs_Paylocation_Map");
		PreLogin_Outage_ListDetail_Fragment outagedetail_fragment = (PreLogin_Outage_ListDetail_Fragment) getSupportFragmentManager()
				.findFragmentByTag("PreLogin_Outage_ListDetail_Fragment");
		Paybill_thanksdetail_Fragment paybillthanksdetailFragment = (Paybill_thanksdetail_Fragment) getSupportFragmentManager()
				.findFragmentByTag("paybill_thanxdetail_fragment");
		Prelogin_ContactUs_ContactSupport contact_support_Fragment = (Prelogin_ContactUs_ContactSupport) getSupportFragmentManager()
				.findFragmentByTag("Prelogin_ContactUs_ContactSupport");
		Prelogin_ContactUs_ServiceRequest service_reqFragment = (Prelogin_ContactUs_ServiceRequest) getSupportFragmentManager()
				.findFragmentByTag("Prelogin_ContactUs_ServiceRequest");
		Prelogin_Fragment_withgridview prelogin_Fragment = (Prelogin_Fragment_withgridview) getSupportFragmentManager()
				.findFragmentByTag("Prelogin_Fragment");
		Prelogin_Outage_googlemap_Fragment current_outage_fragment = (Prelogin_Outage_googlemap_Fragment) getSupportFragmentManager()
				.findFragmentByTag("Prelogin_Outage_googlemap_Fragment");
		// Same tag as outagedetail_fragment; kept separately for the fromMap branch further down.
		PreLogin_Outage_ListDetail_Fragment outage_list_detail_fragment = (PreLogin_Outage_ListDetail_Fragment) getSupportFragmentManager()
				.findFragmentByTag("PreLogin_Outage_ListDetail_Fragment");
		Constant.keyboardhide(Prelogin_Screen.this);

		Connectme_webview_Fragment Connectme_webview_fragment = (Connectme_webview_Fragment) getSupportFragmentManager()
				.findFragmentByTag("Connectme_webview_Fragment");
		// Committed only in the webview branch; the fromMap branch starts a new transaction of its
		// own.
		transaction = manager.beginTransaction();
		if (Connectme_webview_fragment != null
				&& Connectme_webview_fragment.isVisible()) {

			transaction.remove(Connectme_webview_fragment);

			// Shows the contact-support fragment that onconnectme_*_selected hid before adding the
			// webview.
			transaction.show((contact_support_Fragment));

			transaction.commit();

			getSupportFragmentManager().popBackStack();

		} else if (prelogin_Fragment != null && prelogin_Fragment.isVisible()) {

			// Back on the home grid closes the activity.
			finish();

		} else if (paylocation_fragment != null
				&& paylocation_fragment.isVisible()) {

			// Title is restored to Contact Us before popping back from the payment-location
			// detail.
			tv_modulename.setText(DBNew.getLabelText(
					"ML_CONNECTMEMaster_Anchor_ContactUs", languageCode));
			getSupportFragmentManager().popBackStack();

		} else if (paylocation_map_fragment != null
				&& paylocation_map_fragment.isVisible()) {

			// Pops from the payment map back to the payment list.
			getSupportFragmentManager().popBackStack();

		} else if (outagedetail_fragment != null
				&& outagedetail_fragment.isVisible()
				&& !outagedetail_fragment.getArguments().getBoolean("fromMap", false)) {

			// A detail opened from the outage list (fromMap absent or false) pops back to the
			// list, and the title becomes the outage list label. getArguments is non-null here
			// because both methods that create this fragment set a Bundle.
			getSupportFragmentManager().popBackStack();
			tv_modulename.setText(DBNew.getLabelText(
					"ML_OUTAGE_Navigation_Outage_List", languageCode));

		} else if (current_outage_fragment != null
				&& current_outage_fragment.isVisible()) {

			// Clears the whole back stack, leaving the home grid restored by the undone first
			// replace.
			getSupportFragmentManager().popBackStack(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);

		}

		else if (paybillthanksdetailFragment != null
				&& paybillthanksdetailFragment.isVisible()) {

			// Finishes and restarts the activity so the user returns to a fresh home screen after
			// paying.
			finish();
			Intent i = new Intent(Prelogin_Screen.this, Prelogin_Screen.class);
			startActivity(i);

		} else if (contact_support_Fragment != null
				&& contact_support_Fragment.isVisible()) {

			// Pops the contact-support entry and sets the title for the Contact Us home that
			// reappears.
			super.onBackPressed();
			tv_modulename.setText(DBNew.getLabelText(
					"ML_CONNECTMEMaster_Anchor_ContactUs", languageCode));
		} else if (outage_list_detail_fragment != null
				&& outage_list_detail_fragment.isVisible()) {

			// The earlier branch already takes a visible detail without fromMap, so this branch is
			// reached for details opened from the map.
			Boolean fromMap = outage_list_detail_fragment.getArguments()
					.getBoolean("fromMap", false);
			if (fromMap) {

				tv_modulename.setText(DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage", languageCode));
				// Instead of popping, a new map fragment replaces the detail and is pushed on the
				// back stack, so back from a map-opened detail shows the map on its planned tab.
				transaction = manager.beginTransaction();
				Bundle arg = new Bundle();
				// The key is "TABSELECTED" in upper case, the same key
				// onOutage_googlemap_fragment_selected uses for the map fragment.
				arg.putString("TABSELECTED", "planned");
				tv_modulename.setText(DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage", languageCode));
				Prelogin_Outage_googlemap_Fragment fragment = new Prelogin_Outage_googlemap_Fragment();
				fragment.setArguments(arg);
				transaction.replace(R.id.li_fragmentlayout, fragment,
						"Prelogin_Outage_googlemap_Fragment");
				transaction
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// The entry is pushed under the map's name, so a later back on the map clears the
				// stack through the current_outage_fragment branch.
				transaction.addToBackStack("Prelogin_Outage_googlemap_Fragment");
				transaction.commit();

			} else {

				getSupportFragmentManager().popBackStack();
				tv_modulename.setText(DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage_List", languageCode));

			}
		} else if (service_reqFragment != null
				&& service_reqFragment.isVisible()) {
			// Pops the service-request entry and restores the Contact Us title.
			super.onBackPressed();
			tv_modulename.setText(DBNew.getLabelText(
					"ML_CONNECTMEMaster_Anchor_ContactUs", languageCode));
		} else {

			// Default for screens not listed, such as the pay-bill steps or the untagged
			// efficiency detail screens: one entry is popped. With an empty stack this does
			// nothing.
			getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * Records the visible activity's simple class name, "Prelogin_Screen", in the shared Constant
	 * field and prints it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Constant.LOG_ACTIVITY_NAME = getClass().getSimpleName();
		System.out.println("Activity Name :" + Constant.LOG_ACTIVITY_NAME);
	}

	/**
	 * Opens contact support prefilled from the efficiency screens. topic, Title and Description go
	 * into the Bundle under "topic", "Subject" and "Description".
	 */
	@Override
	public void on_Prelogin_Efficiency_Register_Clicked(String topic,
			String Title, String Description) {
		tv_modulename.setText(DBNew.getLabelText("ML_PL_Lbl_CustomerSupport",
				languageCode));
		Bundle bundle = new Bundle();
		bundle.putString("topic", topic);
		bundle.putString("Subject", Title);
		bundle.putString("Description", Description);
		Prelogin_ContactUs_ContactSupport contact_support_Fragment = new Prelogin_ContactUs_ContactSupport();
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				(contact_support_Fragment),
				"Prelogin_ContactUs_ContactSupport");
		// setArguments is called after replace but before commit; this works because the fragment
		// is attached only when the transaction runs.
		contact_support_Fragment.setArguments(bundle);
		transaction
				.addToBackStack("Prelogin_ContactUs_ContactSupport");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		// Both bars are shown because a module screen is now on top.
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);

	}

	/**
	 * Sets the title, then starts Report_Water_Waste_Screen as a separate activity; any exception
	 * from startActivity is printed, and the user stays on the current screen.
	 */
	@Override
	public void onPreLoginReportWaterWaste() {

		tv_modulename.setText(DBNew.getLabelText("ML_Title_ReportWaste",
				languageCode));
		try {
			Intent intent = new Intent(this,
					Report_Water_Waste_Screen.class);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts Login_Screen and finishes this activity, so back from the login screen does not
	 * return to the pre-login screens.
	 */
	@Override
	public void onPreLoginMyAccount() {
		Intent i = new Intent();
		i.setClass(Prelogin_Screen.this, Login_Screen.class);
		startActivity(i);
		finish();

	}

	/**
	 * Opens the conservation landing screen, tagged "Prelogin_EnergyEfficiency_Fragment" so the
	 * speech handler can find it.
	 */
	@Override
	public void onPreLoginSaving() {
		tv_modulename.setText(DBNew.getLabelText("ML_COMMON_CONSERVATION",
				languageCode));
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Prelogin_EnergyEfficiency_Fragment(),
				"Prelogin_EnergyEfficiency_Fragment");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Prelogin_EnergyEfficiency_Fragment");
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPreloginSavingProgram(int statedvalue) {
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("statedvalue", statedvalue);
		Fragment programFragment = new PreLogin_Energyefficiency_Program_Fragment();
		programFragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, programFragment,
				"PreLogin_Energyefficiency_Program_Fragment");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction
				.addToBackStack("PreLogin_Energyefficiency_Program_Fragment");
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);

	}

	/**
	 * Sets the FAQ title, then opens Constant.FAQ_URL in whatever app handles ACTION_VIEW. Any
	 * exception, such as ActivityNotFoundException when no app can view the URL, is caught and
	 * ignored.
	 */
	@Override
	public void onPreLoginHelp() {
		tv_modulename.setText(DBNew.getLabelText("ML_Login_Lbl_Faq",
				languageCode));
		try {
			String url = Constant.FAQ_URL;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		} catch (Exception onErr) {
		}

	}

	/**
	 * Opens a program detail for the given position and statedvalue.
	 */
	@Override
	public void onPreLogin_Saving_detail_selected(int position, int statedvalue) {
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("statedvalue", statedvalue);

		Fragment programdetailFragment;
		programdetailFragment = new PreLogin_EnergyEfficiency_details_Fragment();
		programdetailFragment.setArguments(args);
		// Replaced without a tag, so back handling cannot find this fragment and falls to the
		// default pop.
		transaction.replace(R.id.li_fragmentlayout, programdetailFragment);
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction
				.addToBackStack("PreLogin_EnergyEfficiency_programdetails_Fragment");
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);

	}

	/**
	 * Opens a tip detail for position and statedvalue; like the program detail it has no tag and
	 * is undone by the default pop.
	 */
	@Override
	public void onPreLogin_Saving_tipsdetail_selected(int position,
			int statedvalue) {
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("statedvalue", statedvalue);

		Fragment programdetailFragment;
		programdetailFragment = new PreLogin_EnergyEfficiency_tipsdetails_Fragment();
		programdetailFragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, programdetailFragment);
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction
				.addToBackStack("PreLogin_EnergyEfficiency_tipsdetails_Fragment");
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);

	}

	/**
	 * Opens the tips list, tagged so onActivityResult can find it.
	 */
	@Override
	public void onPreLogin_Saving_tips_selected(int statedvalue) {
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("statedvalue", statedvalue);

		Fragment programdetailFragment;
		programdetailFragment = new PreLogin_Energyefficiency_Tips_Fragment();
		programdetailFragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, programdetailFragment,
				"PreLogin_Energyefficiency_Tips_Fragment");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction
				.addToBackStack("PreLogin_Energyefficiency_Tips_Fragment");
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPreLogin_Outage() {

		// Getting Google Play availability status
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(Prelogin_Screen.this);
		// The map fragment opens only when Play services report SUCCESS. A version update gets a
		// dialog, and any other status does nothing.
		if (status == ConnectionResult.SUCCESS) {
			tv_modulename.setText(DBNew.getLabelText(
					"ML_OUTAGE_Navigation_Outage", languageCode));
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					new Prelogin_Outage_googlemap_Fragment(),
					"Prelogin_Outage_googlemap_Fragment");
			transaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.addToBackStack("Prelogin_Outage_googlemap_Fragment");
			transaction.commit();
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.VISIBLE);
		} else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			// The dialog cannot be cancelled by tapping outside. Its positive button is labelled
			// Cancel and only dismisses; its negative button is labelled Update.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Prelogin_Screen.this);

			// set title
			alertDialogBuilder.setTitle("Update Google Play services");

			// set dialog message
			alertDialogBuilder
					.setMessage(
							"SCM won't run unless you update Google Play services.")
					.setCancelable(false)
					.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							})
					.setNegativeButton("Update",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										// Sends the resolution PendingIntent that Play services
										// give for this status, with request code 0. status is
										// read inside the listener, so it must stay effectively
										// final.
										GooglePlayServicesUtil
												.getErrorPendingIntent(status,
														Prelogin_Screen.this, 0)
												.send();
									} catch (PendingIntent.CanceledException e) {
										e.printStackTrace();
									}

								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}

	}

	/**
	 * Starts pay-bill step one. The fragment's tag "Prelogin_paybill_step1" is what the speech
	 * handler uses; the back stack name "Prelogin_PayBill_Fragment" is separate.
	 */
	@Override
	public void onPreLogin_PayBill() {
		tv_modulename.setText(DBNew.getLabelText("ML_BILLING_BTN_PayBill",
				languageCode));
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Prelogin_paybill_step1(), "Prelogin_paybill_step1");
		transaction.addToBackStack("Prelogin_PayBill_Fragment");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);

	}

	/**
	 * Shows the payment agreement, tagged so voice commands ("i agree", "cancel") can reach its
	 * buttons.
	 */
	@Override
	public void onPreLogin_PayBillAgreement() {

		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Prelogin_Paybill_agreement(), "Prelogin_Paybill_agreement");
		transaction.addToBackStack("Prelogin_Paybill_agreement");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Cancel behaves like back. From step one none of the tagged branches match, so onBackPressed
	 * pops one entry.
	 */
	@Override
	public void onPreLogin_PayBillCancel() {
		onBackPressed();

	}

	/**
	 * Shows pay-bill step two on top of the earlier steps.
	 */
	@Override
	public void onPreLogin_PayBill2() {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Prelogin_Paybill_step2(), "Prelogin_Paybill_step2");
		transaction.addToBackStack("Prelogin_PayBill_Fragment2");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);

	}

	/**
	 * Replaces the content with a new home grid without pushing a back stack entry, and hides both
	 * bars as on the first screen.
	 */
	@Override
	public void onPrelogin_Fragment() {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Prelogin_Fragment_withgridview(), "Prelogin_Fragment");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		rel_topbar.setVisibility(View.GONE);
		rel_bottombar.setVisibility(View.GONE);
	}

	// Shows the list of planned and current outages
	@Override
	public void outage_current_leftarrow_selected(int position,
			String tabselected, boolean firsttime) {

		// Opens the outage list with "tabselected" and "FIRSTTIME" arguments.
		transaction = manager.beginTransaction();
		Bundle arg = new Bundle();
		arg.putString("tabselected", tabselected);
		arg.putBoolean("FIRSTTIME", firsttime);

		Prelogin_Outage_list_fragment list_fragment = new Prelogin_Outage_list_fragment();
		list_fragment.setArguments(arg);
		transaction.replace(R.id.li_fragmentlayout, list_fragment,
				"Prelogin_Outage_list_fragment");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.addToBackStack("Prelogin_Outage_list_fragment");
		transaction.commit();
	}

	/**
	 * Opens the Contact Us home, the screen that the back branches for payment locations, contact
	 * support and service request return to.
	 */
	@Override
	public void onPreLogin_ContactUs() {
		tv_modulename.setText(DBNew.getLabelText(
				"ML_CONNECTMEMaster_Anchor_ContactUs", languageCode));
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Prelogin_ContactUs_Home(), "Prelogin_ContactUs_Home");
		transaction.addToBackStack("Prelogin_ContactUs_Home");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
		
	}

	/**
	 * position is not used; the contact-support fragment is created with no arguments.
	 */
	@Override
	public void onPrelogin_contactUs_customerSupport_selected(int position) {
		tv_modulename.setText(DBNew.getLabelText(
				"ML_CONNECTMEMaster_Anchor_ContactUs", languageCode));
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				(new Prelogin_ContactUs_ContactSupport()),
				"Prelogin_ContactUs_ContactSupport");
		transaction.addToBackStack("Prelogin_ContactUs_ContactSupport");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	/**
	 * The title is a fixed English string here, not a database label, so it does not follow
	 * languageCode.
	 */
	@Override
	public void onPrelogin_contactUs_servicesRequest_selected(int position) {
		tv_modulename.setText("Service Turn On/Off");
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				(new Prelogin_ContactUs_ServiceRequest()),
				"Prelogin_ContactUs_ServiceRequest");
		transaction.addToBackStack("Prelogin_ContactUs_ServiceRequest");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPrelogin_contactUs_paymentLocation_selected(int position) {

		// Same Play services check as onPreLogin_Outage, because the payment-location screens are
		// map based.
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(Prelogin_Screen.this);
		if (status == ConnectionResult.SUCCESS) {

			// Fixed English title, not a database label.
			tv_modulename.setText("Payment Location");
			transaction = manager.beginTransaction();
			transaction
					.replace(R.id.li_fragmentlayout,
							(new Prelogin_ContactUs_PaymentLocations_List()),
							"Prelogin_ContactUs_PaymentLocations_List");
			transaction
					.addToBackStack("Prelogin_ContactUs_PaymentLocations_List");
			transaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
			rel_topbar.setVisibility(View.VISIBLE);
			rel_bottombar.setVisibility(View.VISIBLE);
		} else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Prelogin_Screen.this);

			// set title
			alertDialogBuilder.setTitle("Update Google Play services");

			// set dialog message
			alertDialogBuilder
					.setMessage(
							"SCM won't run unless you update Google Play services.")
					.setCancelable(false)
					.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							})
					.setNegativeButton("Update",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										GooglePlayServicesUtil
												.getErrorPendingIntent(status,
														Prelogin_Screen.this, 0)
												.send();
									} catch (PendingIntent.CanceledException e) {
										e.printStackTrace();
									}

								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}

	}

	/**
	 * Opens a topic picker on top of contact support. The picker is added and contact support only
	 * hidden, so contact support keeps its fragment and views for when the picker returns a
	 * choice.
	 */
	@Override
	public void onconnectme_topic_selected(int pos, String selectedtopic) {
		
		System.out.println("selected topic: "+selectedtopic);
		transaction = manager.beginTransaction();
		Prelogin_ContactUs_ContactSupport contact_support_fragment = (Prelogin_ContactUs_ContactSupport) manager
				.findFragmentByTag("Prelogin_ContactUs_ContactSupport");

		Prelogin_Connectme_topic_list_fragment topiclist_Fragment = new Prelogin_Connectme_topic_list_fragment();
		Bundle bd = new Bundle();

		bd.putString("TOPICNAME", selectedtopic);
		topiclist_Fragment.setArguments(bd);
		// The tag "TopicList_Fragment" used in add is how onpreloginconnectme_topic_selected finds
		// the picker to remove it.
		transaction.hide(contact_support_fragment);
		transaction.add(R.id.li_fragmentlayout, topiclist_Fragment,
				"TopicList_Fragment");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("TopicList_Fragment");
		transaction.commit();

	}

	/**
	 * Takes the picked topic back to contact support. Its position goes in as an int under
	 * "Subject" and the topic string under "topic", handed over through setUIArguments instead of
	 * setArguments because the fragment already exists.
	 */
	@Override
	public void onpreloginconnectme_topic_selected(int position, String value) {
		transaction = manager.beginTransaction();
		Prelogin_ContactUs_ContactSupport contact_support_fragment = (Prelogin_ContactUs_ContactSupport) manager
				.findFragmentByTag("Prelogin_ContactUs_ContactSupport");
		Prelogin_Connectme_topic_list_fragment topiclist_Fragment = (Prelogin_Connectme_topic_list_fragment) manager
				.findFragmentByTag("TopicList_Fragment");

		Bundle bd = new Bundle();
		bd.putInt("Subject", position);
		bd.putString("topic", value);
		contact_support_fragment.setUIArguments(bd);
		// Removes the picker and shows contact support in one transaction, and also pops the entry
		// pushed by onconnectme_topic_selected.
		transaction.remove(topiclist_Fragment);
		transaction.show(contact_support_fragment);
		getSupportFragmentManager().popBackStack();
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();

	}

	/**
	 * Same add-and-hide pattern as the topic picker, over the service-request fragment. The reason
	 * list is tagged "ReasonList_Fragment", while its back stack entry is named
	 * "TopicList_Fragment".
	 */
	@Override
	public void onservice_reason_selected(int pos, String selectedtopic) {
		System.out.println("selected topic: "+selectedtopic);
		transaction = manager.beginTransaction();
		Prelogin_ContactUs_ServiceRequest contact_support_fragment = (Prelogin_ContactUs_ServiceRequest) manager
				.findFragmentByTag("Prelogin_ContactUs_ServiceRequest");

		PreLogin_Service_Reasondetail_Fragment topiclist_Fragment = new PreLogin_Service_Reasondetail_Fragment();
		Bundle bd = new Bundle();

		bd.putString("TOPICNAME", selectedtopic);
		topiclist_Fragment.setArguments(bd);
		transaction.hide(contact_support_fragment);
		transaction.add(R.id.li_fragmentlayout, topiclist_Fragment,
				"ReasonList_Fragment");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("TopicList_Fragment");
		transaction.commit();

	}

	/**
	 * Returns the picked reason to the service-request fragment.
	 */
	@Override
	public void onpreloginservice_reason_selected(int position, String value) {
		transaction = manager.beginTransaction();
		Prelogin_ContactUs_ServiceRequest contact_support_fragment = (Prelogin_ContactUs_ServiceRequest) manager
				.findFragmentByTag("Prelogin_ContactUs_ServiceRequest");
		PreLogin_Service_Reasondetail_Fragment topiclist_Fragment = (PreLogin_Service_Reasondetail_Fragment) manager
				.findFragmentByTag("ReasonList_Fragment");

		Bundle bd = new Bundle();
		// Unlike the contact-support path, the position is stored as a String, for example 3
		// becomes "3".
		bd.putString("Subject", Integer.toString(position));
		bd.putString("topic", value);
		contact_support_fragment.setUIArguments(bd);
		transaction.remove(topiclist_Fragment);
		// Pops the entry pushed by onservice_reason_selected and then removes the reason list and
		// shows the service request again.
		getSupportFragmentManager().popBackStack();
		transaction.show(contact_support_fragment);
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();

	}

	// **=================~~~~ Payment locations Fragment
	// events~~~~~ =====================**//

	@Override
	public void onSettings_paylocation_listview_selected() {
		tv_modulename.setText("Payment Locations");
		// Leaving the map pops the map entry, which brings back the payment-location list below
		// it.
		getSupportFragmentManager().popBackStack();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the payment map on top of the list, so a pop returns to the list.
	 */
	@Override
	public void onSettings_paylocation_map_selected() {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				(new Prelogin_ContactUs_Paylocation_Map()),
				"Prelogin_ContactUs_Paylocation_Map");
		transaction.addToBackStack("Prelogin_ContactUs_Paylocation_Map");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	// **=================~~~~ Payment locations ___List view
	// one item selected~~~~~ =====================**//
	@Override
	public void onSettings_paymentlocation_listitem_selected(int position) {

		// Opens details for the tapped payment location; position is its only argument.
		Prelogin_ContactUs_Payment_ListDetails paylocation_fragment = new Prelogin_ContactUs_Payment_ListDetails();
		transaction = manager.beginTransaction();

		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		paylocation_fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout, paylocation_fragment,
				"Prelogin_ContactUs_Payment_ListDetails");
		transaction.addToBackStack("Prelogin_ContactUs_Payment_ListDetails");

		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		transaction.commit();

		rel_topbar.setVisibility(View.VISIBLE);
		rel_bottombar.setVisibility(View.VISIBLE);
	}

	/**
	 * Outage detail opened from the list. No fromMap flag is set, so back pops to the list.
	 */
	@Override
	public void onPaybill_outage_current_detail_reportinfo_selected(
			int position, String tabselected) {

		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage_Detail", languageCode));
		transaction = manager.beginTransaction();

		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putString("tabselected", tabselected);
		PreLogin_Outage_ListDetail_Fragment outagecurrent_report_Fragment = new PreLogin_Outage_ListDetail_Fragment();
		outagecurrent_report_Fragment.setArguments(bundle);
		transaction
				.replace(R.id.li_fragmentlayout, outagecurrent_report_Fragment,
						"PreLogin_Outage_ListDetail_Fragment");

		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_Outage_ListDetail_Fragment");
		transaction.commit();

	}

	/**
	 * Outage detail opened from the map.
	 */
	@Override
	public void onOutage_list_detail_fromMap_selected(int position,
			String tabselected) {

		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage_Detail", languageCode));
		transaction = manager.beginTransaction();

		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putString("tabselected", tabselected);
		// fromMap true makes onBackPressed rebuild the map on the planned tab instead of popping.
		bundle.putBoolean("fromMap", true);
		PreLogin_Outage_ListDetail_Fragment outagecurrent_report_Fragment = new PreLogin_Outage_ListDetail_Fragment();
		outagecurrent_report_Fragment.setArguments(bundle);
		transaction
				.replace(R.id.li_fragmentlayout, outagecurrent_report_Fragment,
						"PreLogin_Outage_ListDetail_Fragment");

		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("PreLogin_Outage_ListDetail_Fragment");
		transaction.commit();

	}

	/**
	 * Opens the outage map with the tab to show.
	 */
	@Override
	public void onOutage_googlemap_fragment_selected(String tabselected,
			boolean firsttime) {

		transaction = manager.beginTransaction();

		Bundle bundle = new Bundle();
		bundle.putString("TABSELECTED", tabselected);
		// The firsttime flag is stored under "FIRSTNAME", while outage_current_leftarrow_selected
		// uses "FIRSTTIME" for the list.
		bundle.putBoolean("FIRSTNAME", firsttime);
		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage", languageCode));
		Prelogin_Outage_googlemap_Fragment fragment = new Prelogin_Outage_googlemap_Fragment();
		fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout, fragment,
				"Prelogin_Outage_googlemap_Fragment");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Prelogin_Outage_googlemap_Fragment");
		transaction.commit();

	}

	/**
	 * Shows the thank-you screen after payment. Its tag "paybill_thanxdetail_fragment" is what
	 * back handling matches to restart the activity.
	 */
	@Override
	public void onPreloginPaybill_Confirm_Button_selected() {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				(new Paybill_thanksdetail_Fragment()),
				"paybill_thanxdetail_fragment");
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Paybill_thanksdetail_Fragment");
		transaction.commit();
	}

	/**
	 * Adds a webview over the hidden contact-support fragment with CONNECT_ME set to "FACEBOOK".
	 * Back handling removes the webview, shows contact support again and pops this entry.
	 */
	@Override
	public void onconnectme_facebook_selected(int position) {
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("CONNECT_ME", "FACEBOOK");
		Connectme_webview_Fragment connectme_fragment = new Connectme_webview_Fragment();
		Prelogin_ContactUs_ContactSupport contact_support_fragment = (Prelogin_ContactUs_ContactSupport) getSupportFragmentManager()
				.findFragmentByTag("Prelogin_ContactUs_ContactSupport");
		connectme_fragment.setArguments(bundle);
		transaction
				.add(R.id.li_fragmentlayout, connectme_fragment,
						"Connectme_webview_Fragment");
		// Hiding instead of replacing keeps contact support alive, so its entered values are still
		// there when it is shown again.
		transaction.hide(contact_support_fragment);
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Connectme_webview_Fragment");
		transaction.commit();
	}

	/**
	 * Same as the Facebook path with CONNECT_ME set to "TWITTER".
	 */
	@Override
	public void onconnectme_twitter_selected(int position) {
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		Prelogin_ContactUs_ContactSupport contact_support_fragment = (Prelogin_ContactUs_ContactSupport) getSupportFragmentManager()
				.findFragmentByTag("Prelogin_ContactUs_ContactSupport");
		bundle.putString("CONNECT_ME", "TWITTER");
		Connectme_webview_Fragment connectme_fragment = new Connectme_webview_Fragment();
		connectme_fragment.setArguments(bundle);
		transaction
				.add(R.id.li_fragmentlayout, connectme_fragment,
						"Connectme_webview_Fragment");
		transaction.hide(contact_support_fragment);
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Connectme_webview_Fragment");
		transaction.commit();

	}

	/**
	 * Same as the Facebook path with CONNECT_ME set to "YOUTUBE".
	 */
	@Override
	public void onconnectme_youtube_selected(int position) {
		transaction = manager.beginTransaction();
		Bundle bundle = new Bundle();
		Prelogin_ContactUs_ContactSupport contact_support_fragment = (Prelogin_ContactUs_ContactSupport) getSupportFragmentManager()
				.findFragmentByTag("Prelogin_ContactUs_ContactSupport");
		bundle.putString("CONNECT_ME", "YOUTUBE");
		Connectme_webview_Fragment connectme_fragment = new Connectme_webview_Fragment();
		connectme_fragment.setArguments(bundle);
		transaction
				.add(R.id.li_fragmentlayout, connectme_fragment,
						"Connectme_webview_Fragment");
		transaction.hide(contact_support_fragment);
		transaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Connectme_webview_Fragment");
		transaction.commit();

	}
	/**
	 * Starts the system speech recognizer for free-form speech; the result comes back to
	 * onActivityResult under REQ_CODE_SPEECH_INPUT.
	 */
	private void promptSpeechInput() {
        Intent intent = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // From API 21 the language is passed as a BCP 47 tag, for example "en-US"; on older
        // versions Locale.toString gives the form "en_US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
                ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // When no app can handle speech recognition, startActivityForResult throws
        // ActivityNotFoundException and a short toast is shown instead.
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
        // Matches the recognized phrase against keywords for the visible fragment and clicks the
        // matching view; a phrase with no match shows AlertMessages.NO_MATCHES_FOUND followed by
        // the phrase.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Results for any other request code fall through and do nothing.
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition (not RESULT_OK) or a missing Intent ends handling
                // without feedback.
                if (resultCode == RESULT_OK && null != data) {

                    // Every candidate fragment is looked up first; the else-if chain below acts on
                    // the first one that is both present and visible.
                    Prelogin_EnergyEfficiency_Fragment energyfragment = (Prelogin_EnergyEfficiency_Fragment) manager
                            .findFragmentByTag("Prelogin_EnergyEfficiency_Fragment");

                    PreLogin_Energyefficiency_Program_Fragment preprogmfragment = (PreLogin_Energyefficiency_Program_Fragment) manager
                            .findFragmentByTag("PreLogin_Energyefficiency_Program_Fragment");
                    PreLogin_Energyefficiency_Tips_Fragment pretipsfragment = (PreLogin_Energyefficiency_Tips_Fragment) manager
                            .findFragmentByTag("PreLogin_Energyefficiency_Tips_Fragment");

                    
                    Prelogin_Outage_googlemap_Fragment current_outage_fragment = (Prelogin_Outage_googlemap_Fragment) getSupportFragmentManager()
        					.findFragmentByTag("Prelogin_Outage_googlemap_Fragment");
                    
                    Prelogin_Outage_list_fragment outage_list_fraagment = (Prelogin_Outage_list_fragment) getSupportFragmentManager()
        					.findFragmentByTag("Prelogin_Outage_list_fragment");
                    
                    Prelogin_ContactUs_Home  contact_us_fragment= (Prelogin_ContactUs_Home) getSupportFragmentManager()
        					.findFragmentByTag("Prelogin_ContactUs_Home");
                    Prelogin_ContactUs_ContactSupport prelogin_cs_fragment= (Prelogin_ContactUs_ContactSupport) getSupportFragmentManager()
        					.findFragmentByTag("Prelogin_ContactUs_ContactSupport");
                    Prelogin_ContactUs_ServiceRequest prelogin_serviceRequest_fragment= (Prelogin_ContactUs_ServiceRequest) getSupportFragmentManager()
        					.findFragmentByTag("Prelogin_ContactUs_ServiceRequest");
                    Prelogin_ContactUs_Paylocation_Map prelogin_map_fragment= (Prelogin_ContactUs_Paylocation_Map) getSupportFragmentManager()
        					.findFragmentByTag("Prelogin_ContactUs_Paylocation_Map");
                    Prelogin_ContactUs_PaymentLocations_List prelogin_listpaymentfragment= (Prelogin_ContactUs_PaymentLocations_List) getSupportFragmentManager()
        					.findFragmentByTag("Prelogin_ContactUs_PaymentLocations_List");
                
                    Prelogin_paybill_step1 prelogin_paybill_step1= (Prelogin_paybill_step1) getSupportFragmentManager()
        					.findFragmentByTag("Prelogin_paybill_step1");
                    Prelogin_Paybill_step2 prelogin_paybill_step2= (Prelogin_Paybill_step2) getSupportFragmentManager()
        					.findFragmentByTag("Prelogin_Paybill_step2");
                    Prelogin_Paybill_agreement prelogin_paybill_agreement= (Prelogin_Paybill_agreement) getSupportFragmentManager()
        					.findFragmentByTag("Prelogin_Paybill_agreement");

                    // The recognizer can return several candidate phrases; only the first is used.
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Lowercasing with Locale.ENGLISH gives the same keywords on every device,
                    // whatever locale is set, for example Turkish, where "I" lowercases
                    // differently.
                    String resultlowercase = result.get(0).toLowerCase(
                            Locale.ENGLISH);
                    // Matching uses contains, so keywords can sit anywhere in the phrase and the
                    // first matching branch wins. Example: "go back to programs" contains
                    // "program" and opens programs instead of going back.
                    if (energyfragment != null && energyfragment.isVisible()) {
                        // "programs" contains "program", so any phrase naming programs already
                        // passes the first test.
                        if (resultlowercase.contains("program")
                                || resultlowercase.contains("programs")) {

                            energyfragment.ll_programs.performClick();
                        } else if (resultlowercase.contains("rebate")
                                || resultlowercase.contains("rebates")) {

                            energyfragment.ll_rebates.performClick();

                        } else if (resultlowercase.contains("saving tips")
                                || resultlowercase.contains("saving tip")) {
                            // "saving tip" is a prefix of "saving tips", so either spoken form
                            // reaches this click.
                            energyfragment.ll_saving_tips.performClick();
                        } else if (resultlowercase.contains("educational tips")
                                || resultlowercase.contains("educational tip")) {

                            energyfragment.ll_educational_tips.performClick();

                        }

                        else if (resultlowercase.contains("back")) {
                            // "back" is checked after the screen commands and runs the same
                            // handling as the system back button.
                            onBackPressed();

                        } else {
                            // The toast repeats the raw top phrase, not the lowercased one.
                            Toast.makeText(
                                    this,
                                    AlertMessages.NO_MATCHES_FOUND
                                            + result.get(0),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (preprogmfragment != null
                            && preprogmfragment.isVisible()) {
                        // Both list screens can show their search layout by voice; "filter" clicks
                        // the filter icon.
                        if (resultlowercase.contains("search")) {
                            preprogmfragment.searchlayout
                                    .setVisibility(View.VISIBLE);
                        } else if (resultlowercase.contains("filter")) {
                            preprogmfragment.iv_filter.performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();

                        } else {
                            Toast.makeText(
                                    this,
                                    AlertMessages.NO_MATCHES_FOUND
                                            + result.get(0),
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else if (pretipsfragment != null
                            && pretipsfragment.isVisible()) {
                        if (resultlowercase.contains("search")) {
                            pretipsfragment.searchlayout
                                    .setVisibility(View.VISIBLE);
                        } else if (resultlowercase.contains("filter")) {
                            pretipsfragment.iv_filter.performClick();
                        } else if (resultlowercase.contains("back")) {
                            onBackPressed();

                        } else {
                            Toast.makeText(
                                    this,
                                    AlertMessages.NO_MATCHES_FOUND
                                            + result.get(0),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (current_outage_fragment!= null && current_outage_fragment.isVisible()) {
						// On the outage map, "current" and "planned" switch tabs, "map type" and
						// "refresh" click their icons, "listview" opens the list and "search"
						// shows the search bar. Order decides ties: "refresh planned" picks
						// planned.
						if(resultlowercase.contains("current")){
					
							current_outage_fragment.li_current_outages.performClick();
						}
						else if(resultlowercase.contains("planned")){
							current_outage_fragment.li_plannd_outages.performClick();
						}
						else if(resultlowercase.contains("map type")){
							current_outage_fragment.iv_map_type.performClick();
						}
						else if(resultlowercase.contains("refresh")){
							current_outage_fragment.iv_refresh.performClick();
						}
						else if(resultlowercase.contains("listview")){
							// Matches the single word "listview"; a spoken "list view" with a
							// space does not contain it and falls to the later checks.
							current_outage_fragment.iv_listview.performClick();
						}
						else if(resultlowercase.contains("search")){
							current_outage_fragment.ll_searchview.setVisibility(View.VISIBLE);
						}
						else if(resultlowercase.contains("back")){
							onBackPressed();
						}
						else {
							Toast.makeText(this,AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
						}

					} else if (outage_list_fraagment!= null && outage_list_fraagment.isVisible()) {
						if(resultlowercase.contains("current")){
						
							outage_list_fraagment.li_current_outage.performClick();
						}
						else if(resultlowercase.contains("planned")){
							outage_list_fraagment.li_planned_outage.performClick();
						}
						else if(resultlowercase.contains("map")){
							// On the outage list the word "map" clicks iv_listview, the toggle
							// back to the map.
							outage_list_fraagment.iv_listview.performClick();
						}
						
						else if(resultlowercase.contains("search")){
							outage_list_fraagment.ll_searchview.setVisibility(View.VISIBLE);
						}
						else if(resultlowercase.contains("back")){
							onBackPressed();
						}
						else {
							Toast.makeText(this,AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
						}

					} else if (contact_us_fragment!= null && contact_us_fragment.isVisible()) {
						// On the Contact Us home, each phrase clicks the row that opens that
						// screen, which goes through the matching callback above.
						if(resultlowercase.contains("customer support")){
						
							contact_us_fragment.ll_customer_support.performClick();
						}
						else if(resultlowercase.contains("service request")){
							contact_us_fragment.ll_service_request.performClick();
						}
						else if(resultlowercase.contains("payment location")){
							contact_us_fragment.ll_payment_location.performClick();
						}
						else if(resultlowercase.contains("back")){
							onBackPressed();
						}
						else {
							Toast.makeText(this,AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
						}
					} else if (prelogin_cs_fragment!= null && prelogin_cs_fragment.isVisible()) {
						 // On contact support, "submit" clicks the submit button.
						 if(resultlowercase.contains("submit")){
					
						   prelogin_cs_fragment.bt_submit.performClick();
					   }
					   else if(resultlowercase.contains("back")){
						   onBackPressed();
					   }
					   else {
						   Toast.makeText(this,AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
					   }
					} else if (prelogin_serviceRequest_fragment!= null && prelogin_serviceRequest_fragment.isVisible()) {
						 // On the service request screen, "done" clicks tv_editmode.
						 if(resultlowercase.contains("done")){
					   		prelogin_serviceRequest_fragment.tv_editmode.performClick();
					   		}
					   		else if(resultlowercase.contains("back")){
					   			onBackPressed();
					   		}
					   		else {
					   			Toast.makeText(this,AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
					   		}
					} else if (prelogin_map_fragment!= null && prelogin_map_fragment.isVisible()) {
						 // "map type" also contains "map", so it is excluded here and reaches the
						 // next branch. Example: "change map type" fails this test and clicks
						 // iv_map_type.
						 if(resultlowercase.contains("map") && !resultlowercase.contains("map type")){
					   		   
					   		   prelogin_map_fragment.iv_listview.performClick();
					   		   
					   	   }
					   	   
					   	   else if(resultlowercase.contains("map type")){
					      		   prelogin_map_fragment.iv_map_type.performClick();
					 		}
					   	 
					   	else if(resultlowercase.contains("refresh")){
				      		   prelogin_map_fragment.iv_refresh.performClick();
				 		}
					   	   else if(resultlowercase.contains("back")){
					   		   onBackPressed();
					   	   }
					   		else {
					   			Toast.makeText(this,AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
					   		}
						
					} else if (prelogin_listpaymentfragment!= null && prelogin_listpaymentfragment.isVisible()) {
						 // On the payment-location list, "list" clicks iv_listview.
						 if(resultlowercase.contains("list")){
					   		   
					   		   prelogin_listpaymentfragment.iv_listview.performClick();
					   		   
					   	   }  
					   	   else if(resultlowercase.contains("back")){
					   		   onBackPressed();
					   	   }
					   		else {
					   			Toast.makeText(this,AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
					   		}
					} 
					else if (prelogin_paybill_step1!= null && prelogin_paybill_step1.isVisible()) {
						// On pay-bill step one, "submit" and "cancel" click the matching buttons;
						// cancel goes to onPreLogin_PayBillCancel if that button calls it.
						if(resultlowercase.contains("submit")){
							prelogin_paybill_step1.btn_submit.performClick();
						}
						else if(resultlowercase.contains("cancel")){
							prelogin_paybill_step1.bt_cancel.performClick();
						}
						else if(resultlowercase.contains("back")){
							onBackPressed();
						}
						else {
							Toast.makeText(this,AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
						}
					} else if (prelogin_paybill_step2!= null && prelogin_paybill_step2.isVisible()) {
						// "make payment" must be said as a phrase; "payment" alone gives the
						// no-match toast.
						if(resultlowercase.contains("make payment")){
				
							prelogin_paybill_step2.btn_make_payment.performClick();
						}
						else if(resultlowercase.contains("cancel")){
							prelogin_paybill_step2.btn_cancel.performClick();
						}
						else if(resultlowercase.contains("back")){
							onBackPressed();
						}
						else {
							Toast.makeText(this,AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
						}
					} else if (prelogin_paybill_agreement!= null && prelogin_paybill_agreement.isVisible()) {
						// "i agree" is tested before "disagree". Example: "i disagree" does not
						// contain "i agree" (the text after "i " is "disagree"), so it falls to
						// the cancel branch.
						if(resultlowercase.contains("i agree")){

							prelogin_paybill_agreement.btn_make_payment.performClick();
						}
						else if(resultlowercase.contains("cancel") || resultlowercase.contains("disagree")){

							prelogin_paybill_agreement.btn_cancel.performClick();
						}
						else if(resultlowercase.contains("back")){
							onBackPressed();
						}
						else {
							Toast.makeText(this,AlertMessages.NO_MATCHES_FOUND + result.get(0), Toast.LENGTH_SHORT).show();
						}
					}
                    else {
                        // With no known fragment visible, only "back" is understood.
                        if (resultlowercase.contains("back")) {
                            onBackPressed();

                        } else {
                            Toast.makeText(
                                    this,
                                    AlertMessages.NO_MATCHES_FOUND
                                            + result.get(0),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                // Ends the speech case.
                break;
            }

        }

    }

}
