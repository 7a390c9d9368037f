/*
 * Hosts the billing area as a single activity whose container, li_fragmentlayout, swaps between
 * billing fragments: the selection screen, utility bill and its two scheduling steps, history with
 * its filter, budget goals, recurring payments, payment details and adding or updating a card or
 * bank account. Each fragment calls back through the listener interfaces this class implements,
 * and each callback builds a replace transaction on the shared transaction field, usually with a
 * tag and a back stack name. Back navigation (hardware back, the tv_back button and the spoken
 * "back" command) looks fragments up by those tags, so the tags used here and the ones searched
 * for must stay in step. A microphone button starts speech recognition, and onActivityResult maps
 * the first recognized phrase to a keyword action for whichever tagged fragment is visible.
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
import com.solsavo.scm.calamerica.fragments.Add_Payment_Method_Fragment;
import com.solsavo.scm.calamerica.fragments.Addnewpaymentmethod_creditcard_Fragment;
import com.solsavo.scm.calamerica.fragments.BillingHistory_All_Fragment;
import com.solsavo.scm.calamerica.fragments.BillingHistory_Filter_Fragment;
import com.solsavo.scm.calamerica.fragments.Billing_Payment_details_Fragment;
import com.solsavo.scm.calamerica.fragments.Billing_Popup_Fragment;
import com.solsavo.scm.calamerica.fragments.Billing_Selection_Screen_Fragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_AnnualGoalFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_MonthlyGoalFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_RankFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_annuallydetails_Fragment;
import com.solsavo.scm.calamerica.fragments.Paybill_payments_credits_Fragment;
import com.solsavo.scm.calamerica.fragments.Paybill_thanksdetail_Fragment;
import com.solsavo.scm.calamerica.fragments.PaymentInfo_Update_CardorBank_Fragment;
import com.solsavo.scm.calamerica.fragments.Payment_creditandcard_details_Fragment;
import com.solsavo.scm.calamerica.fragments.RecurringBill;
import com.solsavo.scm.calamerica.fragments.UtilityBillFragment;
import com.solsavo.scm.calamerica.fragments.UtilityBillScheduleFragment1;
import com.solsavo.scm.calamerica.fragments.UtilityBillScheduleFragment2;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each listener interface lets one fragment ask the activity to navigate, so the fragments never
 * replace each other directly.
 */
public class Billing_Screen extends BaseActivity implements View.OnClickListener,
		UtilityBillFragment.paybill_Utilitybillfragment_Listener,
		Budgetmybill_MonthlyGoalFragment.paybill_budgetmybillMonthlyfragment_Listener,
		BillingHistory_All_Fragment.BillingHistory_All_Fragment_Listener,
		Payment_creditandcard_details_Fragment.Payment_creditandcard_detail_fragment_Listener,
		Addnewpaymentmethod_creditcard_Fragment.Addnewpaymentmethod_fragment_Listener,
		UtilityBillScheduleFragment1.UtilityBillScheduleFragment1_Listener, RecurringBill.RecurringBill_Listener,
		Billing_Payment_details_Fragment.Billing_Payment_details_Fragment_Listener,
		UtilityBillScheduleFragment2.UtilityBillScheduleFragment2_Listener,
		Billing_Selection_Screen_Fragment.Billing_Selection_Screen_Fragment_Listener,
		PaymentInfo_Update_CardorBank_Fragment.Update_CardOrbank_fragment_Listener,
		Add_Payment_Method_Fragment.Addpaymentmethod_fragment_Listener,
		Budgetmybill_AnnualGoalFragment.paybill_budgetmybillAnuallyfragment_Listener,
		Budgetmybill_RankFragment.paybill_budgetmybillRankfragment_Listener {
	/**
	 * Container that every navigation callback replaces; all fragment tags below are scoped to it.
	 */
	LinearLayout li_fragmentlayout;
	LinearLayout li_middlelayout;
	ButtonAwesome iv_microphone, tv_back;
	/**
	 * Shared by every navigation callback and reassigned to a fresh transaction each time; a
	 * committed transaction cannot be reused, so the assignment must come before the replace
	 * calls.
	 */
	FragmentTransaction transaction;
	GlobalAccess globalvariables;
	TextView tv_budgetmybill, tv_history, tv_modulename, tv_editmode;
	/**
	 * Loaded once in onCreate and reused for every label lookup, so a language change takes effect
	 * only when the activity is created again.
	 */
	String languageCode;
	SharedprefStorage sharedpref;
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult to recognize
	 * the speech result.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * Obtained from DBHelper.getInstance and used for localized labels and for the feature flags
	 * that gate voice commands.
	 */
	DBHelper DBNew = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_billing_screen);
		globalvariables = (GlobalAccess) getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(Billing_Screen.this);

		DBNew = DBHelper.getInstance(Billing_Screen.this);
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);

		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		li_middlelayout = (LinearLayout) findViewById(R.id.li_middlelayout);
		// The header title starts as the localized billing label; several callbacks below
		// overwrite it and later reset it with the same key.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_DASHBOARD_Lbl_Billing", languageCode));
		tv_editmode.setVisibility(View.GONE);
		// setStatusBarColor and the system bar background flag exist only from API 21, so older
		// devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow(); // in Activity's onCreate() for instance
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}
		iv_microphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				promptSpeechInput();

			}
		});
		// Only on a fresh start; after recreation the FragmentManager restores its own back stack,
		// and adding the selection screen again would stack a duplicate.
		if (savedInstanceState == null) {
		transaction = getSupportFragmentManager().beginTransaction();

		// The tag "Billing_Selection_Screen_Fragment" is what back handling and voice handling
		// search for to know the user is on the first screen.
		transaction
				.replace(R.id.li_fragmentlayout,
						new Billing_Selection_Screen_Fragment(),
						"Billing_Selection_Screen_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The first screen is itself a back stack entry, which is why back handling calls finish
		// when it is visible instead of popping to an empty container.
		transaction.addToBackStack("Billing_Selection_Screen_Fragment");
		transaction.commit();
		}
		View v = this.findViewById(android.R.id.content);
		// Runs after the initial fragment is scheduled, over the activity's content root view.
		globalvariables.findAlltexts((ViewGroup) v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(Billing_Screen.this);

		// Records which activity is in front by its simple class name, updated on every resume.
		Constant.LOG_ACTIVITY_NAME = this.getClass().getSimpleName();
		System.out.println("Activity Name :" + Constant.LOG_ACTIVITY_NAME);
	}

	/**
	 * Branches are checked in order and the first visible fragment wins; fragments not matched
	 * here, including untagged ones, fall through to a single popBackStack.
	 */
	@Override
	public void onBackPressed() {

		 System.out.println("back fragment count :" + getSupportFragmentManager().getBackStackEntryCount());

		Paybill_thanksdetail_Fragment myFragment = (Paybill_thanksdetail_Fragment) getSupportFragmentManager()
				.findFragmentByTag("paybill_thanxdetail_fragment");

		Billing_Selection_Screen_Fragment billing_Selection_Screen_Fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager()
				.findFragmentByTag("Billing_Selection_Screen_Fragment");

		BillingHistory_All_Fragment billingHistory_All_Fragment = (BillingHistory_All_Fragment) getSupportFragmentManager()
				.findFragmentByTag("billingHistory_All_Fragment");

		BillingHistory_Filter_Fragment billingHistory_Filter_Fragment = (BillingHistory_Filter_Fragment) getSupportFragmentManager()
				.findFragmentByTag("billingHistory_Filter_Fragment");

		RecurringBill recurringBill = (RecurringBill) getSupportFragmentManager()
				.findFragmentByTag("RecurringBill");

		// Leaving full history starts a new Billing_Screen and finishes this one; the new instance
		// has no saved state, so it opens on the selection screen with a fresh back stack.
		if (billingHistory_All_Fragment != null
				&& billingHistory_All_Fragment.isVisible()) {

			Intent i = new Intent(Billing_Screen.this, Billing_Screen.class);
			startActivity(i);
			finish();

		} else if (billingHistory_Filter_Fragment != null
				&& billingHistory_Filter_Fragment.isVisible()) {
			// Back from the filter pushes a new all-history screen rather than popping, so the
			// history list is rebuilt with an unfiltered view.
			onPaybill_history_selected(0);
		}

		else if (recurringBill != null && recurringBill.isVisible()) {
			Intent i = new Intent(Billing_Screen.this, Billing_Screen.class);
			startActivity(i);
			finish();

		} else if (billing_Selection_Screen_Fragment != null
				&& billing_Selection_Screen_Fragment.isVisible()) {

			// Popping here would remove the only entry and leave the container blank, so the
			// activity finishes instead.
			finish();
		} else if (myFragment != null && myFragment.isVisible()) {

			// After the payment thank-you screen, the activity restarts on the selection screen so
			// the payment steps cannot be revisited with back.
			Intent i = new Intent(Billing_Screen.this, Billing_Screen.class);
			startActivity(i);
			finish();
		}

		else {
			// popBackStack is asynchronous; the previous fragment reappears once the
			// FragmentManager runs its pending operations.
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void onClick(View v) {
		// Mirrors onBackPressed for the on-screen back button, with one extra lookup for the rank
		// screen; views other than tv_back are ignored.
		if (v == tv_back) {

			Paybill_thanksdetail_Fragment myFragment = (Paybill_thanksdetail_Fragment) getSupportFragmentManager()
					.findFragmentByTag("paybill_thanxdetail_fragment");

			Billing_Selection_Screen_Fragment billing_Selection_Screen_Fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Billing_Selection_Screen_Fragment");

			Budgetmybill_RankFragment budgetrank_Fragment = (Budgetmybill_RankFragment) getSupportFragmentManager()
					.findFragmentByTag("budgetmybill_rankfragment");

			RecurringBill recurringBill = (RecurringBill) getSupportFragmentManager()
					.findFragmentByTag("RecurringBill");
			
			BillingHistory_All_Fragment billingHistory_All_Fragment = (BillingHistory_All_Fragment) getSupportFragmentManager()
					.findFragmentByTag("billingHistory_All_Fragment");

			BillingHistory_Filter_Fragment billingHistory_Filter_Fragment = (BillingHistory_Filter_Fragment) getSupportFragmentManager()
					.findFragmentByTag("billingHistory_Filter_Fragment");

			if (billingHistory_All_Fragment != null
					&& billingHistory_All_Fragment.isVisible()) {

				Intent i = new Intent(Billing_Screen.this, Billing_Screen.class);
				startActivity(i);
				finish();
				 tv_modulename.setText("Billing");
			}

			else if (billingHistory_Filter_Fragment != null
					&& billingHistory_Filter_Fragment.isVisible()) {
			

				onPaybill_history_selected(0);
			}

			else if (recurringBill != null
					&& recurringBill.isVisible()) {
				Intent i = new Intent(Billing_Screen.this, Billing_Screen.class);
				startActivity(i);
				finish();
			} 
			else if (billing_Selection_Screen_Fragment != null
					&& billing_Selection_Screen_Fragment.isVisible()) {

				finish();
			} else if (myFragment != null && myFragment.isVisible()) {

				Intent i = new Intent(Billing_Screen.this, Billing_Screen.class);
				startActivity(i);
				finish();
			} else if (budgetrank_Fragment != null
					&& budgetrank_Fragment.isVisible()) {

				// The rank screen goes back one entry, the same as the default branch.
				getSupportFragmentManager().popBackStack();
			} else {

				getSupportFragmentManager().popBackStack();
			}

		}
	}

	/**
	 * Added without a tag, so back and voice handling cannot find this screen by tag and treat it
	 * through the default branches.
	 */
	@Override
	public void onPaybill_Payment_credit_selected(int position) {
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Paybill_payments_credits_Fragment());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Paybill_payments_credits_Fragment");
		transaction.commit();

	}

	/**
	 * Also opens the monthly goal screen but without a tag, so voice commands do not see it;
	 * onPaybill_Budgetmybill_selected adds the tag they look for.
	 */
	@Override
	public void onPaybill_budgetmybill_monthly_selected(int position) {
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Budgetmybill_MonthlyGoalFragment());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");
		transaction.commit();
	}

	@Override
	public void onPaybill_Budgetmybill_selected(int position) {
		// Tagged "budgetmybill_monthly_fragment", the tag onActivityResult searches to route
		// "done" and "back" on the monthly goal screen.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Budgetmybill_MonthlyGoalFragment(),
				"budgetmybill_monthly_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");
		transaction.commit();

	}

	@Override
	public void onPaybill_utlitybill_selected(int position) {
		// If the second scheduling step exists, two pops unwind both steps to return to the
		// utility screen instead of stacking another utility fragment on top.
		UtilityBillScheduleFragment2 utilityBillScheduleFragment2 = (UtilityBillScheduleFragment2) getSupportFragmentManager()
				.findFragmentByTag("UtilityBillScheduleFragment2");
		if (utilityBillScheduleFragment2 != null) {
			getSupportFragmentManager().popBackStack();
			getSupportFragmentManager().popBackStack();
		} else {
			transaction = getSupportFragmentManager().beginTransaction();
			// Tagged "Utility_Fragment"; voice handling reads the tab and button views of the
			// fragment found under this tag.
			transaction.replace(R.id.li_fragmentlayout,
					new UtilityBillFragment(), "Utility_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("UtilityBillFragment");
			transaction.commit();
		}

	}

	@Override
	public void onPaybill_history_selected(int position) {
		// Used both for the first visit and for back from the filter, so each call adds another
		// history entry to the back stack.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new BillingHistory_All_Fragment(), "billingHistory_All_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("billingHistory_All_Fragment");
		transaction.commit();

	}

	@Override
	public void onBillinghistoryFilter_selected(String selectedTabName) {
		transaction = getSupportFragmentManager().beginTransaction();
		// The chosen history tab name travels to the filter fragment under "selectedTabName".
		Bundle bundle = new Bundle();
		bundle.putString("selectedTabName", selectedTabName);
		BillingHistory_Filter_Fragment billingHistory_Filter_Fragment = new BillingHistory_Filter_Fragment();
		billingHistory_Filter_Fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout,
				billingHistory_Filter_Fragment,
				"billingHistory_Filter_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("billingHistory_Filter_Fragment");
		transaction.commit();
	}

	@Override
	public void onBilling_payment_selected(int position, String defaultpayid,
			String defaultpaytype, Boolean bank, Boolean card) {
		// Restores the billing title that payment-method screens replace, and hides the keyboard
		// before the screen changes.
		tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing",
				languageCode));
		Constant.keyboardhide(Billing_Screen.this);
		transaction = getSupportFragmentManager().beginTransaction();
		// Bundle keys the details fragment receives: the default payment id and type, the bank and
		// card flags, and two flags that are always true from this path.
		Bundle bundle = new Bundle();
		bundle.putString("DEFAULT_PAY_ID", defaultpayid);
		bundle.putString("DEFAULT_PAY_TYPE", defaultpaytype);
		bundle.putBoolean("Bank", bank);
		bundle.putBoolean("Card", card);
		bundle.putBoolean("Billing", true);
		bundle.putBoolean("showPasswordDialog", true);
		 System.out.println("DEFAULT_PAY_ID>>>>>>"+defaultpayid);
		 System.out.println("DEFAULT_PAY_TYPE::::::>>>>>>"+defaultpaytype);
		Payment_creditandcard_details_Fragment payments_details_Fragment = new Payment_creditandcard_details_Fragment();
		
		payments_details_Fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout, payments_details_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Payment_creditandcard_details_Fragment");
		transaction.commit();
	}

	@Override
	public void onpaymengt_creditandbank_radiobutton_selected(int position) {

	}

	/**
	 * Sets the header to the localized add-payment-mode label and opens the add-payment screen
	 * with the bank and card flags passed through.
	 */
	@Override
	public void onnewpmentmethod(int position, Boolean bank, Boolean card) {
		tv_modulename.setText(DBNew.getLabelText(
				"ML_MYACCOUNT_Lbl_Add_PaymentMode", languageCode));
		Constant.keyboardhide(Billing_Screen.this);
		Add_Payment_Method_Fragment add_payment_method_fragment = new Add_Payment_Method_Fragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("Bank", bank);
		bundle.putBoolean("Card", card);
		add_payment_method_fragment.setArguments(bundle);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				add_payment_method_fragment, "Add_Payment_Method_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Add_Payment_Method_Fragment");
		transaction.commit();

	}

	/**
	 * Resets the title, then reuses onBackPressed so leaving this selection follows the same
	 * branch order as hardware back.
	 */
	@Override
	public void billing_onpaymengt_creditandbank_radiobutton_selected(
			int position) {
		tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing",
				languageCode));
		this.onBackPressed();
	}

	@Override
	public void OnCreditorDebitcard_selected() {

	}

	@Override
	public void OnCard_type_selected() {

	}

	/**
	 * Forwards the card and bank flags, the authorization state and the recurring date to the
	 * payment details screen under lower-case keys.
	 */
	@Override
	public void onCard_selected(Boolean card, Boolean bank,
			String recurringdate, Boolean authorizestate) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("card", card);
		bundle.putBoolean("bank", bank);
		bundle.putBoolean("authorizestate", authorizestate);
		bundle.putString("recurringdate", recurringdate);
		transaction = getSupportFragmentManager().beginTransaction();
		Billing_Payment_details_Fragment billing_Payment_details_Fragment = new Billing_Payment_details_Fragment();
		billing_Payment_details_Fragment.setArguments(bundle);

		transaction = getSupportFragmentManager().beginTransaction();
		// Only the transaction assigned just above is used; the Billing_Payment_details_Fragment
		// tag and back stack name are the same string.
		transaction.replace(R.id.li_fragmentlayout,
				billing_Payment_details_Fragment,
				"Billing_Payment_details_Fragment");
		transaction.addToBackStack("Billing_Payment_details_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onRecurringbill_selected() {
		// Tagged "RecurringBill", the tag back and voice handling search; this overload opens the
		// screen with no arguments.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new RecurringBill(),
				"RecurringBill");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("RecurringBill");
		transaction.commit();
	}

	@Override
	public void onPaybill_schedulepayment_cancel_selected(int position) {
		// Cancelling a scheduled payment simply leaves the current step by one back stack entry.
		getSupportFragmentManager().popBackStack();

	}

	@Override
	public void onPaybill_Utility_Button_selected() {
		System.out.println("On miidle Layout Fragment>>>>>>>");
		transaction = getSupportFragmentManager().beginTransaction();
		// Opens the first scheduling step with no arguments; the step is tagged
		// "UtilityBillScheduleFragment1".
		UtilityBillScheduleFragment1 utilityBillScheduleFragment1 = new UtilityBillScheduleFragment1();

		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				utilityBillScheduleFragment1, "UtilityBillScheduleFragment1");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("UtilityBillScheduleFragment1");
		transaction.commit();
	}

	@Override
	public void onUtility_step2(String amount_authorised) {
		System.out.println("On miidle Layout Fragment>>>>>>>");

		transaction = getSupportFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();

		// The authorized amount from step one is handed to step two under "Amount_Authorised".
		bundle.putString("Amount_Authorised", amount_authorised);
		UtilityBillScheduleFragment2 utilityBillScheduleFragment2 = new UtilityBillScheduleFragment2();
		System.out.println("Bundle for step 2 payment : " + bundle);
		utilityBillScheduleFragment2.setArguments(bundle);

		transaction = getSupportFragmentManager().beginTransaction();
		// Tagged "UtilityBillScheduleFragment2", the tag onPaybill_utlitybill_selected checks to
		// unwind both steps at once.
		transaction.replace(R.id.li_fragmentlayout,
				utilityBillScheduleFragment2, "UtilityBillScheduleFragment2");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("UtilityBillScheduleFragment1");
		transaction.commit();
	}

	@Override
	public void onPaybill_Confirm_Button_selected(int position) {
		transaction = getSupportFragmentManager().beginTransaction();
		// The thank-you tag "paybill_thanxdetail_fragment" is what back handling checks to restart
		// the activity after a completed payment.
		transaction.replace(R.id.li_fragmentlayout,
				new Paybill_thanksdetail_Fragment(),
				"paybill_thanxdetail_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Paybill_thanksdetail_Fragment");
		transaction.commit();
	}

	/**
	 * Same destination and tag as the no-argument overload, but carries the card number, pay id,
	 * bank and card flags, authorization state and recurring date.
	 */
	@Override
	public void onRecurringbill_selected(String cardnumber, String payid,
			Boolean bank, Boolean card, String recurringdate,
			Boolean authorizestate) {
		Bundle bundle = new Bundle();
		bundle.putString("cardnumber", cardnumber);
		bundle.putString("payid", payid);
		bundle.putBoolean("bank", bank);
		bundle.putBoolean("card", card);
		bundle.putBoolean("authorizestate", authorizestate);
		bundle.putString("recurringdate", recurringdate);
		RecurringBill recurringBill = new RecurringBill();
		recurringBill.setArguments(bundle);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, recurringBill,
				"RecurringBill");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("RecurringBill");
		transaction.commit();
	}

	@Override
	public void onPaymentInfo_paymode_update(String ID, String bankIDorcardID) {
		// Failures while choosing the title are swallowed, so the update screen still opens with
		// the previous title.
		Constant.keyboardhide(Billing_Screen.this);
		try {
			// Segment title holds "credit card,bank account" labels
			String tabskey = DBNew.getLabelText(
					"ML_ADDCARDBANKDETAIL_Seg_Title", languageCode);

			// The label is split on commas and the first two parts are used: for "A,B", ID "1"
			// shows "A" and any other ID shows "B"; a label like "A," splits to one part, so
			// reading index 1 throws and the title is left unchanged.
			if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
				String[] tabarray = tabskey.split(",");
				String CreditCard = tabarray[0];
				String Bank_Account = tabarray[1];
				if (ID.equalsIgnoreCase("1"))
					tv_modulename.setText(CreditCard);
				else
					tv_modulename.setText(Bank_Account);
			}
		} catch (Exception e) {
		}

		 System.out.println("id value"+ID);
		 System.out.println("bankIDorcardID................."+bankIDorcardID);
		 Bundle bundle = new Bundle();
		bundle.putString("ID", ID);
		bundle.putString("bankIDorcardID", bankIDorcardID);
		// The ID and the bank or card id reach the update fragment under "ID" and
		// "bankIDorcardID"; its tag is the one onupdate_cardorbank searches.
		transaction = getSupportFragmentManager().beginTransaction();
		PaymentInfo_Update_CardorBank_Fragment paymentinfo_updatecardorbank_fragment = new PaymentInfo_Update_CardorBank_Fragment();
		paymentinfo_updatecardorbank_fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout,
				paymentinfo_updatecardorbank_fragment,
				"paymentinfo_update_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("paymentinfo_update_fragment");
		transaction.commit();

	}

	@Override
	public void onupdate_cardorbank() {
		// Exceptions are swallowed, so a failure here leaves the user on the current screen.
		try {
			Constant.keyboardhide(Billing_Screen.this);
			tv_modulename.setText(DBNew.getLabelText(
					"ML_DASHBOARD_Lbl_Billing", languageCode));
			PaymentInfo_Update_CardorBank_Fragment paymentinfo_updatecardorbank_fragment = (PaymentInfo_Update_CardorBank_Fragment) getSupportFragmentManager()
					.findFragmentByTag("paymentinfo_update_fragment");
			Addnewpaymentmethod_creditcard_Fragment paymentinfo_addcardorbank_fragment = (Addnewpaymentmethod_creditcard_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Addnewpaymentmethod_creditcard_Fragment");
			// When either the update or the add screen is on the stack, two pops are queued to
			// step back over it and the screen before it.
			if ((paymentinfo_updatecardorbank_fragment != null)
					|| (paymentinfo_addcardorbank_fragment != null)) {
				getSupportFragmentManager().popBackStack();
				getSupportFragmentManager().popBackStack();
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onCreditDebit_Card_option_selected(String accounttype) {

		// Matching ignores case; any value other than "Card" or "Bank" leaves the title as it was,
		// and the value must be non-null.
		if (!accounttype.equalsIgnoreCase("")
				&& accounttype.equalsIgnoreCase("Card"))
			tv_modulename.setText("Add Card");
		else if (!accounttype.equalsIgnoreCase("")
				&& accounttype.equalsIgnoreCase("Bank"))
			tv_modulename.setText("Add Bank Account");

		Constant.keyboardhide(Billing_Screen.this);
		Bundle bundle = new Bundle();
		// The raw account type reaches the add fragment under "ModeSelected"; its tag is one that
		// onupdate_cardorbank searches for.
		bundle.putString("ModeSelected", accounttype);
		transaction = getSupportFragmentManager().beginTransaction();
		Addnewpaymentmethod_creditcard_Fragment addnewpaymentmethod_creditcard_fragment = new Addnewpaymentmethod_creditcard_Fragment();
		addnewpaymentmethod_creditcard_fragment.setArguments(bundle);
		transaction.replace(R.id.li_fragmentlayout,
				addnewpaymentmethod_creditcard_fragment,
				"Addnewpaymentmethod_creditcard_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Addnewpaymentmethod_creditcard_Fragment");
		transaction.commit();

	}

	/**
	 * The annual goal, opened from the goal tabs; its tag is the one back handling knows.
	 */
	@Override
	public void onPaybill_budgetmybill_fromrank_anually_selected(int position) {
		// Tag and back stack name are both "budgetmybill_annual_fragment".
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Budgetmybill_AnnualGoalFragment(), "budgetmybill_annual_fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("budgetmybill_annual_fragment");
		transaction.commit();
	}

	@Override
	public void onPaybill_budgetmybill_fromannualy_rank_selected(int position) {
		// The rank screen's tag "budgetmybill_rankfragment" is the one the tv_back handler checks.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Budgetmybill_RankFragment(), "budgetmybill_rankfragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("budgetmybill_rankfragment");
		transaction.commit();
	}

	/**
	 * The details fragment reads the goal row under the key "position".
	 */
	@Override
	public void onPaybill_budgetmybill_listviewdetail_selected(int position) {
		Bundle bundle = new Bundle();
		// The list position is passed unchanged, so the details fragment must use the same
		// ordering as the list that reported it.
		bundle.putInt("position", position);
		Budgetmybill_annuallydetails_Fragment budgetmybill_annuallydetails_Fragment = new Budgetmybill_annuallydetails_Fragment();
		budgetmybill_annuallydetails_Fragment.setArguments(bundle);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				budgetmybill_annuallydetails_Fragment, "Budgetmybill_annuallydetails_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Budgetmybill_annuallydetails_Fragment");
		transaction.commit();
	}

	/**
	 * The saving tips to add to the goal are in Energy Efficiency.
	 */
	@Override
	public void onEnergyefficiencyprogram_tips_selected(int position) {
		// Opens a separate activity on top without finishing this one, so back from there returns
		// to the current billing screen.
		Intent i = new Intent(Billing_Screen.this, EnergyEfficiency_Screen.class);
		startActivity(i);
	}

	@Override
	public void onRateInfoClick(String icon_value) {
		// DialogFragment.show commits the given transaction itself, so no commit call follows; the
		// popup receives its value under the key "icon value", which contains a space.
		transaction = getSupportFragmentManager().beginTransaction();
		Billing_Popup_Fragment tFragment = new Billing_Popup_Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("icon value", icon_value);
		tFragment.setArguments(bundle);
		tFragment.show(transaction, "popup_dialog");

	}

	/**
	 * Showing google speech input dialog
	 * */
	private void promptSpeechInput() {
		// Free-form model with the device's default locale; from API 21 a BCP 47 tag such as
		// "en-US" is sent, before that the underscore form "en_US".
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			// Devices with no activity able to handle the recognizer intent get a short toast
			// instead of a crash.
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
		// Only REQ_CODE_SPEECH_INPUT is handled; any other request code falls out of the switch
		// after the super call.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			// A cancelled recognition or a missing intent does nothing.
			if (resultCode == RESULT_OK && null != data) {

				// Each candidate screen is looked up by the tag its navigation callback assigned;
				// untagged screens are never matched and reach the final generic branch.
				Billing_Selection_Screen_Fragment Billing_Selection_Screen_Fragment = (Billing_Selection_Screen_Fragment) getSupportFragmentManager()
						.findFragmentByTag("Billing_Selection_Screen_Fragment");

				UtilityBillFragment UtilityBillFragment = (UtilityBillFragment) getSupportFragmentManager()
						.findFragmentByTag("Utility_Fragment");

				BillingHistory_All_Fragment BillingHistory_All_Fragment = (BillingHistory_All_Fragment) getSupportFragmentManager()
						.findFragmentByTag("billingHistory_All_Fragment");

				Budgetmybill_MonthlyGoalFragment Budgetmybill_MonthlyGoalFragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager()
						.findFragmentByTag("budgetmybill_monthly_fragment");

				RecurringBill recurringBill = (RecurringBill) getSupportFragmentManager()
						.findFragmentByTag("RecurringBill");

				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the first recognition result is used, lower-cased with the default locale,
				// and keywords match anywhere in it by substring.
				String resultlowercase = result.get(0)
						.toLowerCase();
				// Screens are tested in a fixed order and only the first visible one handles the
				// phrase.
				if ((Billing_Selection_Screen_Fragment != null &&
						Billing_Selection_Screen_Fragment.isVisible())
						) {

					// Keywords are tried in order and feature-gated ones are skipped when their
					// flag is off; "utility history" opens utility bills, and with utility
					// disabled the same phrase opens history.
					if(resultlowercase.contains("utility") && DBNew.getFeatureShowStatus("Billing.UtilityBill")) {
						onPaybill_utlitybill_selected(0);
					} else if (resultlowercase.contains("history") && DBNew.getFeatureShowStatus("Billing.History")){                  
						onPaybill_history_selected(0);
					}else if (resultlowercase.contains("budget") && DBNew.getFeatureShowStatus("Billing.BudgetMyBill")){                  
						onPaybill_Budgetmybill_selected(0);
					}else if (resultlowercase.contains("recurring")&&
							DBNew.getFeatureShowStatus("Billing.RecurringBill")){                  
						onRecurringbill_selected();
					}else if (resultlowercase.contains("back")){           
						onBackPressed();
					} else {
						// Phrases with no matching keyword go to commonspeech.
						commonspeech(resultlowercase);
					}
				} else if ((UtilityBillFragment != null) && UtilityBillFragment.isVisible()) {

					// Each utility keyword clicks the matching tab or button view of the visible
					// fragment, so the fragment's own click handler does the work; "power" is
					// tried before "all", so "all power" picks the power tab.
					if(resultlowercase.contains("power")&& DBNew.getFeatureShowStatus("Power")){
						UtilityBillFragment.li_power_tab.performClick();
					}else if(resultlowercase.contains("all")){
						UtilityBillFragment.li_all_tab.performClick();
					}else if(resultlowercase.contains("water")&& DBNew.getFeatureShowStatus("Water")){
						UtilityBillFragment.li_water_tab.performClick();
					}else if(resultlowercase.contains("gas")&& DBNew.getFeatureShowStatus("Gas")){
						UtilityBillFragment.li_gas_tab.performClick();
					}else if(resultlowercase.contains("solid waste")&& DBNew.getFeatureShowStatus("Billing.SolidWasteBill")){
						UtilityBillFragment.li_solid_waste_tab.performClick();
					}else if(resultlowercase.contains("view bill")&& DBNew.getFeatureShowStatus("Billing.ViewBill")){
						UtilityBillFragment.rel_pdfview.performClick();
					}else if(resultlowercase.contains("pay bill")&& DBNew.getFeatureShowStatus("Billing.PayBill")){
						UtilityBillFragment.bt_paybill.performClick();
					}else if(resultlowercase.contains("back")){           
						onBackPressed();
					} else {
						commonspeech(resultlowercase);
					}
				} else if ((BillingHistory_All_Fragment != null) && BillingHistory_All_Fragment.isVisible()) {

					// "all" is tried first, so "all payments" selects the all tab rather than the
					// payment tab.
					if(resultlowercase.contains("all")){
						BillingHistory_All_Fragment.ll_all.performClick();
					}else if(resultlowercase.contains("billing")){
						BillingHistory_All_Fragment.ll_billing.performClick();
					}else if(resultlowercase.contains("payment")){
						BillingHistory_All_Fragment.ll_payment.performClick();
					}else if(resultlowercase.contains("filter")){
						BillingHistory_All_Fragment.tv_editmode.performClick();
					}else if (resultlowercase.contains("back")){           
						onBackPressed();
					} else {
						commonspeech(resultlowercase);
					}
				} else if ((Budgetmybill_MonthlyGoalFragment != null) && Budgetmybill_MonthlyGoalFragment.isVisible()) {

					// Only "done" and "back" are recognized here; "done" clicks the fragment's
					// tv_editmode view.
					if(resultlowercase.contains("done")){
						Budgetmybill_MonthlyGoalFragment.tv_editmode.performClick();
					} else if (resultlowercase.contains("back")) {
						onBackPressed();
					}else {
						commonspeech(resultlowercase);
					}
				} else if ((recurringBill != null) && recurringBill.isVisible()) {

					// "save" is tried first, so "save card" clicks save rather than selecting the
					// card option.
					if(resultlowercase.contains("save")){
						recurringBill.bt_saveall.performClick();
					}else if(resultlowercase.contains("card")){
						recurringBill.li_recurringcredit.performClick();
					}else if(resultlowercase.contains("bank")){
						recurringBill.li_recurringbank.performClick();
					}else if(resultlowercase.contains("back")){
						onBackPressed();
					} else {
						commonspeech(resultlowercase);
					}
				} else {
					// Screens not matched above, such as payment details or the goal and rank
					// screens, only understand "back"; everything else goes to commonspeech.
					if (resultlowercase.contains("back")) {
						onBackPressed();
					} else {
						commonspeech(resultlowercase);
					}
				}
			}
			break;
		}

		}
	}

}
