/*
 * Activity for comparing spending: it shows a list fragment in one container and, when that
 * fragment reports a Power, Water or Gas choice, swaps in a detail fragment for that utility and
 * pushes it on the back stack. The back key, the on-screen back button and a spoken "back" all
 * follow one rule: finish while the list fragment is visible or only one utility is enabled,
 * otherwise pop the back stack. The enabled-utility count is read once from the database during
 * start-up. Speech goes out through a recognizer request whose result comes back to
 * onActivityResult.
 */
package com.solsavo.scm.calamerica;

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
import com.solsavo.scm.calamerica.fragments.CompareSpending_Detail_Fragment;
import com.solsavo.scm.calamerica.fragments.Compare_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.Locale;

public class CompareSpending_Screen extends BaseActivity implements
		View.OnClickListener, Compare_Fragment.Compare_Fragment_Listener,
		CompareSpending_Detail_Fragment.Compare_Detail_Fragment_Listener {

	public static int tabselected = 0;
	private LinearLayout li_fragmentlayout;
	private TextView tv_power;
	private TextView tv_water;
	private TextView tv_gas;
	private TextView tv_usagesofarvalue, tv_expectedusagevalue, udgetvalue;
	private GlobalAccess globalvariables;
	private String languageCode;
	private TextView tv_editmode;
	/**
	 * Request code matched in onActivityResult, so only results from promptSpeechInput are handled
	 * there.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	ButtonAwesome iv_microphone, tv_back;
	private TextView tv_modulename;
	private String LoginToken;
	private SharedprefStorage sharedpref;
	FragmentTransaction transaction;
	/**
	 * Number of enabled utilities among Water, Power and Gas (0 to 3), counted once in initialize;
	 * a value of 1 makes back finish the screen even from a detail view.
	 */
	int modulecount = 0;
	/**
	 * Single manager used for every transaction and for the tag lookups in the back handling.
	 */
	FragmentManager manager = getFragmentManager();

	private DBHelper DBNew = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUI();
		initialize();
	}

	/**
	 * UI setup.
	 */
	private void setUI() {
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comparespending_screen);

	}

	/**
	 * Initialize.
	 */
	private void initialize() {

		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);

		// Code passed to getLabelText so the title is read in the stored language.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_modulename = (TextView) findViewById(R.id.tv_modulename);

		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		iv_microphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_usagefragmentlayout);

		tv_modulename.setText(DBNew.getLabelText(
				"ML_Compare_Spending_Screen_Title_Compare_Spending",
				languageCode));

		LoginToken = sharedpref
				.loadPreferences("logintoken");

		// Each enabled flag adds one; with Water and Gas shown and Power hidden the count is 2, so
		// back from a detail view pops to the list instead of finishing.
		if (DBNew.getFeatureShowStatus("Water"))
			modulecount++;
		if (DBNew.getFeatureShowStatus("Power"))
			modulecount++;
		if (DBNew.getFeatureShowStatus("Gas"))
			modulecount++;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow(); // in Activity's onCreate() for instance
			// setFlags sets only the bits in the mask to the given values; translucent status is
			// in the mask but not the value, so it is cleared while system-bar backgrounds are
			// turned on, which setStatusBarColor needs.
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // clear FLAG_TRANSLUCENT_STATUS flag:
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}
		// The list fragment is not added to the back stack, so the stack is empty while it shows;
		// its tag lets the back logic find it.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_usagefragmentlayout, new Compare_Fragment(), "Compare_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();

		View v = findViewById(android.R.id.content);

		globalvariables.findAlltexts((ViewGroup) v);
	}

	/**
	 * Sets onclick listener.
     */
	@Override
	protected void onResume() {
		super.onResume();

		setComponent(this);

	}

	@Override
	public void onClick(View v) {
		// Same decision order as onBackPressed, applied when the on-screen back button is the
		// clicked view.
		if (v == tv_back) {
			Compare_Fragment compare_fragment = (Compare_Fragment) manager.findFragmentByTag("Compare_Fragment");
			if (compare_fragment != null && compare_fragment.isVisible()) {
				finish();

			} else if (modulecount == 1) {
				// only one module available
				finish();
			}  else if (getFragmentManager().getBackStackEntryCount() > 0) {
				// pop fragments
				getFragmentManager().popBackStack();
			} else {
				super.onBackPressed();
			}
		}
	}

	private void promptSpeechInput() {

		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

		// toLanguageTag exists from API 21 (giving forms like en-US); older versions get
		// Locale.toString, e.g. en_US.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());

		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));

		try {

			// Throws ActivityNotFoundException when no speech recognizer is installed, which the
			// catch turns into a short toast.
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {

			Toast.makeText(getApplicationContext(),

					getString(R.string.speech_not_supported),

					Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * The spoken command: "back" steps back as the back key does; anything else goes to the
	 * commands every logged-in screen knows.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && null != data) {
			// Only the first recognized phrase is used, lowercased so "Go Back" and "go back" both
			// match the contains check below.
			String resultlowercase = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0).toLowerCase();
			if (resultlowercase.contains("back")) {
				onBackPressed();
			} else {
				commonspeech(resultlowercase);
			}
		}
	}

	@Override
	public void onBackPressed() {

		// Order matters: the visible list fragment and the single-module case finish first, so the
		// back stack is popped only when a detail view is showing with two or more modules.
		Compare_Fragment compare_fragment = (Compare_Fragment) manager.findFragmentByTag("Compare_Fragment");
		if (compare_fragment != null && compare_fragment.isVisible()) {
			finish();
		} else if (modulecount == 1) {
			// only one module available
			finish();
		} else if (getFragmentManager().getBackStackEntryCount() > 0) {
			// pop fragments
			getFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	/* Callbacks from Compare_Fragment */
	@Override
	public void onCompare_Power() {
		// Each utility callback builds the same transaction and differs only in the "TabSelected"
		// value the detail fragment receives.
		Bundle args = new Bundle();
		args.putString("TabSelected", "Power");
		CompareSpending_Detail_Fragment detailfragment = new CompareSpending_Detail_Fragment();
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_usagefragmentlayout, detailfragment, "CompareSpending_Detail_Fragment");
		// Arguments are set after replace but before commit, while the fragment is not yet
		// attached.
		detailfragment.setArguments(args);
		// Putting the detail on the back stack is what lets back pop to the list instead of
		// finishing.
		transaction.addToBackStack("CompareSpending_Detail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onCompare_Water() {
		Bundle args = new Bundle();
		// Same steps as onCompare_Power with "Water" as the tab.
		args.putString("TabSelected", "Water");
		CompareSpending_Detail_Fragment detailfragment = new CompareSpending_Detail_Fragment();
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_usagefragmentlayout, detailfragment, "CompareSpending_Detail_Fragment");
		detailfragment.setArguments(args);
		transaction.addToBackStack("CompareSpending_Detail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onCompare_Gas() {
		Bundle args = new Bundle();
		// Same steps as onCompare_Power with "Gas" as the tab.
		args.putString("TabSelected", "Gas");
		CompareSpending_Detail_Fragment detailfragment = new CompareSpending_Detail_Fragment();
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_usagefragmentlayout, detailfragment, "CompareSpending_Detail_Fragment");
		detailfragment.setArguments(args);
		transaction.addToBackStack("CompareSpending_Detail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	public void onSet_Budget_Selected(String tabselected) {
		Intent compareBillingIntent = new Intent(this, Billing_BudgetMyBill_Screen.class);
		// The "parent" extra tells the billing screen that it was opened from compare spending.
		compareBillingIntent.putExtra("parent", "CompareSpending");
		startActivity(compareBillingIntent);
	}
}
