/*
 * Hosts the after-login energy efficiency module in two layers: a fragment container whose root is
 * the category cards, and a view pager for the annual goal and rank that covers the container
 * while it is open. Each fragment reports a tap through one of the listener methods here. Most of
 * these build the next fragment, sometimes with a "position" argument, and push it through
 * showFragment. The pager's visibility acts as a shared mode flag: onBackPressed, showFragment and
 * the voice handler all check it before touching the container. The microphone starts the speech
 * recogniser, and onActivityResult matches the first transcript against keywords.
 */
package com.solsavo.scm.calamerica;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.adapters.Efficiency_Goal_ViewPager_Adapter;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_AnnualGoalFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_RankFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_annuallydetails_Fragment;
import com.solsavo.scm.calamerica.fragments.EnergyEfficiency_Fragment;
import com.solsavo.scm.calamerica.fragments.EnergyEfficiency_programdetails_Fragment;
import com.solsavo.scm.calamerica.fragments.Energyefficiency_Edutips_Fragment;
import com.solsavo.scm.calamerica.fragments.Energyefficiency_Program_Fragment;
import com.solsavo.scm.calamerica.fragments.Energyefficiency_Rebatesdetails_Fragment;
import com.solsavo.scm.calamerica.fragments.Energyefficiency_SavingTips_detail_Fragment;
import com.solsavo.scm.calamerica.fragments.Energyefficiency_Savingtips_Fragment;
import com.solsavo.scm.calamerica.fragments.Energyefficiency_edit_edutips_Fragment;
import com.solsavo.scm.calamerica.fragments.Energyefficiency_edit_savingtips_Fragment;
import com.solsavo.scm.calamerica.fragments.Energyefficiency_edutips_detail_Fragment;
import com.solsavo.scm.calamerica.fragments.Energyefficiency_rebates_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Energy efficiency after log-in. The category cards (EnergyEfficiency_Fragment, tag
 * "EnergyEfficiency_Fragment") are the root of li_fragmentlayout; programs, rebates, saving tips,
 * educational tips, their details and edit lists replace it one after another on the back stack.
 * The annual goal and the efficiency rank are the two pages of vp_efficiencygoal
 * (Efficiency_Goal_ViewPager_Adapter), shown over the container.
 */
public class EnergyEfficiency_Screen extends BaseActivity implements View.OnClickListener,
		EnergyEfficiency_Fragment.Energyefficiency_fragment_Listener,
		Energyefficiency_Program_Fragment.Energyefficiency_Programfragment_Listener,
		Energyefficiency_rebates_Fragment.Energyefficiency_Rebatesfragment_Listener,
		Energyefficiency_Savingtips_Fragment.Energyefficiency_Savingtipsfragment_Listener,
		Energyefficiency_Edutips_Fragment.Energyefficiency_Edutipsfragment_Listener,
		Energyefficiency_SavingTips_detail_Fragment.Energyefficiency_savingtipsdetailsfragment_Listener,
		Energyefficiency_edutips_detail_Fragment.Energyefficiency_educationtipsdetailsfragment_Listener,
		EnergyEfficiency_programdetails_Fragment.Energyefficiency_programdetailsfragment_Listener,
		Energyefficiency_Rebatesdetails_Fragment.Energyefficiency_Rebatesdetails_Fragment_Listener,
		Budgetmybill_AnnualGoalFragment.paybill_budgetmybillAnuallyfragment_Listener,
		Budgetmybill_RankFragment.paybill_budgetmybillRankfragment_Listener {

	/**
	 * Obtained when the activity object is constructed, then used for every transaction and tag
	 * lookup in this class.
	 */
	FragmentManager manager = getSupportFragmentManager();
	/**
	 * Reused: each caller begins a fresh transaction into it before committing, so it only ever
	 * holds the latest one.
	 */
	FragmentTransaction transaction;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Supplies the header label text and the feature flags that gate voice navigation to each
	 * category.
	 */
	DBHelper DBNew = null;
	/**
	 * Read once in onCreate; closeGoalPager uses it again to restore the header title.
	 */
	String languageCode;
	ButtonAwesome tv_back, iv_microphone;
	TextView tv_modulename, tv_editmode;
	LinearLayout li_fragmentlayout;
	ViewPager vp_efficiencygoal;
	/**
	 * Request code matched in onActivityResult for the speech recogniser.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_energyefficiency_host);
		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		vp_efficiencygoal = (ViewPager) findViewById(R.id.vp_efficiencygoal);
		// The header title comes from the label table in the stored language; closeGoalPager sets
		// the same label again.
		tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Anchor_Efficiency", languageCode));
		tv_editmode.setVisibility(View.GONE);
		tv_back.setOnClickListener(this);

		// setStatusBarColor exists from API 21 on, so older devices keep their default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}

		// The cards are the root: not on the back stack, so back while they show closes the
		// screen.
		if (savedInstanceState == null) {
		// When savedInstanceState is set, the fragment manager restores the fragments and back
		// stack by itself, so committing the cards again would add a second root.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new EnergyEfficiency_Fragment(), "EnergyEfficiency_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
		}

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
	protected void onResume() {
		super.onResume();
		setComponent(this);
	}

	@Override
	public void onClick(View v) {
		// Only tv_back is wired to this listener; the microphone has its own anonymous one.
		if (v == tv_back) {
			onBackPressed();
		}
	}

	/**
	 * The goal pager is closed first; the cards close the screen; anything else steps back one
	 * transaction.
	 */
	@Override
	public void onBackPressed() {
		Constant.keyboardhide(this);
		EnergyEfficiency_Fragment energyefficiency_fragment = (EnergyEfficiency_Fragment) manager
				.findFragmentByTag("EnergyEfficiency_Fragment");
		// The pager test has to come first. Hiding the container does not hide the cards
		// fragment's own view, so isVisible can still report the cards while the pager covers
		// them, and back would then close the whole screen instead of just the pager.
		if (vp_efficiencygoal.getVisibility() == View.VISIBLE) {
			closeGoalPager();
		} else if (energyefficiency_fragment != null && energyefficiency_fragment.isVisible()) {
			finish();
		} else {
			// Pops the latest entry, bringing back the fragment it replaced; the pop runs
			// asynchronously after this method returns.
			manager.popBackStack();
		}
	}

	/**
	 * Replaces the container with fragment under tag and puts it on the back stack. The goal
	 * pager, when open, is closed first.
	 */
	private void showFragment(Fragment fragment, String tag) {
		Constant.keyboardhide(this);
		// Closing the pager makes the container visible again so the new fragment is seen. For
		// example, an annual detail opened from the goal list closes the pager and pushes the
		// detail; back from the detail then returns to the container's previous fragment, not to
		// the pager.
		if (vp_efficiencygoal.getVisibility() == View.VISIBLE) {
			closeGoalPager();
		}
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, fragment, tag);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The tag doubles as the back stack entry name.
		transaction.addToBackStack(tag);
		transaction.commit();
	}

	/**
	 * Gives the fragment a new bundle holding only "position". setArguments must run before the
	 * fragment is attached, which is why callers wrap the new instance before passing it to
	 * showFragment.
	 */
	private Fragment withPosition(Fragment fragment, int position) {
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Page 0 is the annual goal, page 1 the efficiency rank.
	 */
	private void showGoalPage(int page) {
		Constant.keyboardhide(this);
		// The adapter is only created while the pager is hidden. Moving from goal to rank while it
		// is open, as in showGoalPage(1), keeps the same adapter and pages and only changes the
		// current item.
		if (vp_efficiencygoal.getVisibility() != View.VISIBLE) {
			// The pages are fragments held by the activity's fragment manager.
			vp_efficiencygoal.setAdapter(new Efficiency_Goal_ViewPager_Adapter(manager));
			li_fragmentlayout.setVisibility(View.GONE);
			vp_efficiencygoal.setVisibility(View.VISIBLE);
		}
		vp_efficiencygoal.setCurrentItem(page);
	}

	/**
	 * Removing the adapter removes the goal and rank fragments; the container shows again with its
	 * title.
	 */
	private void closeGoalPager() {
		vp_efficiencygoal.setAdapter(null);
		vp_efficiencygoal.setVisibility(View.GONE);
		li_fragmentlayout.setVisibility(View.VISIBLE);
		// Puts the header back the way onCreate left it: edit-mode label hidden and the module
		// title shown.
		tv_editmode.setVisibility(View.GONE);
		tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Anchor_Efficiency", languageCode));
	}

	/* Programs, rebates, saving tips and educational tips */

	@Override
	public void onEnergyefficiencyrebates_program_selected(int id) {
		// The id is ignored; the list fragments opened here get no arguments.
		showFragment(new Energyefficiency_Program_Fragment(), "Energyefficiency_Program_Fragment");
	}

	@Override
	public void onEnergyefficiencyprogram_rebates_selected(int id) {
		showFragment(new Energyefficiency_rebates_Fragment(), "Energyefficiency_rebates_Fragment");
	}

	@Override
	public void onEnergyefficiencyprogram_tips_selected(int id) {
		showFragment(new Energyefficiency_Savingtips_Fragment(), "Energyefficiency_Savingtips_Fragment");
	}

	@Override
	public void onEnergyefficiencyrebates_tips_selected(int position) {
		// The tips link on rebates reuses the saving tips route, and the position is not passed
		// on.
		onEnergyefficiencyprogram_tips_selected(position);
	}

	@Override
	public void onEnergyefficiencyedutips_savingtips_selected(int position) {
		// Likewise from educational tips to saving tips.
		onEnergyefficiencyprogram_tips_selected(position);
	}

	@Override
	public void onEnergyefficiencysavingtips_edutips_selected(int id) {
		showFragment(new Energyefficiency_Edutips_Fragment(), "Energyefficiency_Edutips_Fragment");
	}

	/* Details and edit lists; each reads the row under "position" */

	@Override
	public void onEnergyefficiency_program_details_selected(int position) {
		showFragment(withPosition(new EnergyEfficiency_programdetails_Fragment(), position),
				"EnergyEfficiency_programdetails_Fragment");
	}

	@Override
	public void onEnergyefficiency_rebates_details_selected(int position) {
		showFragment(withPosition(new Energyefficiency_Rebatesdetails_Fragment(), position),
				"Energyefficiency_Rebatesdetails_Fragment");
	}

	@Override
	public void onEnergyefficiencysavingtips_listview_selected(int Selectedindex, int savedtipcount) {
		// Selectedindex goes under "position" and savedtipcount under "previoussavedtips" in the
		// same bundle. The second putInt works because getArguments returns the bundle
		// withPosition has just set.
		Fragment fragment = withPosition(new Energyefficiency_SavingTips_detail_Fragment(), Selectedindex);
		fragment.getArguments().putInt("previoussavedtips", savedtipcount);
		showFragment(fragment, "Energyefficiency_SavingTips_detail_Fragment");
	}

	@Override
	public void onEnergyefficiencyedutips_listview_details_selected(int position) {
		showFragment(withPosition(new Energyefficiency_edutips_detail_Fragment(), position),
				"Energyefficiency_edutips_detail_Fragment");
	}

	@Override
	public void onEnergyefficiency_edutipdedit_details_selected(int position) {
		// Editing an educational tip opens the same detail screen as picking it from the list.
		onEnergyefficiencyedutips_listview_details_selected(position);
	}

	@Override
	public void onEnergyefficiencysavingtips_edittext_selected(int Selectedindex) {
		showFragment(withPosition(new Energyefficiency_edit_savingtips_Fragment(), Selectedindex),
				"Energyefficiency_edit_savingtips_Fragment");
	}

	@Override
	public void onEnergyefficiencyedutips_edittext_selected(int position) {
		showFragment(withPosition(new Energyefficiency_edit_edutips_Fragment(), position),
				"Energyefficiency_edit_edutips_Fragment");
	}

	/* Annual goal and rank */

	@Override
	public void onPaybill_budgetmybill_fromrank_anually_selected(int id) {
		// The id is ignored; page 0 is the annual goal.
		showGoalPage(0);
	}

	@Override
	public void onPaybill_budgetmybill_fromannualy_rank_selected(int id) {
		// The id is ignored; page 1 is the rank.
		showGoalPage(1);
	}

	@Override
	public void onPaybill_budgetmybill_listviewdetail_selected(int position) {
		// This is called from inside the goal pager, so showFragment closes the pager before
		// pushing the detail.
		showFragment(withPosition(new Budgetmybill_annuallydetails_Fragment(), position),
				"Budgetmybill_annuallydetails_Fragment");
	}

	/**
	 * As the pre-login efficiency screens do with their register button, a program opens Connect
	 * Me with the topic "Programs" and the program's title and description.
	 */
	@Override
	public void onEnergyefficiencyprogram_registerbutton_selected(int position) {
		// The index is checked against the program fragment's static list; an index outside it
		// does nothing and no screen opens.
		if (position >= 0 && position < Energyefficiency_Program_Fragment.Arraysavingtipsdata.size()) {
			// PROMOTIONID is a static shared value, set before the launch so the next screen can
			// read it.
			Constant.PROMOTIONID = Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(position).getPromotionId();
			Intent intent = new Intent(this, ConnectMe_Screen.class);
			intent.putExtra("topic", "Programs");
			intent.putExtra("Subject", Energyefficiency_Program_Fragment.Arraysavingtipsdata.get(position).getTitle());
			// The description extra is sent as an empty string.
			intent.putExtra("description", "");
			startActivity(intent);
		}
	}

	/**
	 * Shares a program, rebate or tip: shareVia "mail" opens an e-mail, "message" a text message,
	 * "facebook" and "twitter" their share pages in the browser. The picture's address goes with
	 * the text.
	 */
	@Override
	public void onEnergyefficiency_sharebutton_selected(int moduleId, String title, String desc,
			String imageurl, String shareVia) {
		// Html.fromHtml drops the markup from the description. The "" + concatenation turns a null
		// desc into the text "null" instead of throwing.
		String body = android.text.Html.fromHtml("" + desc).toString();
		Intent intent;
		if (shareVia.equalsIgnoreCase("mail")) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			// The e-mail body is the plain description, a newline, then the picture's address.
			intent.putExtra(Intent.EXTRA_TEXT, body + "\n" + imageurl);
		} else if (shareVia.equalsIgnoreCase("message")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
			// The text message carries the title and description but not the picture's address.
			intent.putExtra("sms_body", title + "\n" + body);
		} else if (shareVia.equalsIgnoreCase("facebook")) {
			// Uri.encode percent-escapes the address so it stays a single query value.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u="
					+ Uri.encode(imageurl)));
		} else {
			// Any shareVia other than mail, message or facebook, compared ignoring case, takes
			// this tweet route, with the title as the text.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text="
					+ Uri.encode(title) + "&url=" + Uri.encode(imageurl)));
		}
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no installed app handles the intent, a try-again toast is shown instead of a
			// crash.
			Toast.makeText(getApplicationContext(), globalvariables.MSG_TRY_AGAIN, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Showing google speech input dialog
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// toLanguageTag exists from API 21 and gives a form such as "en-US"; older devices send
		// Locale.toString, such as "en_US".
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
		try {
			// The transcript comes back through onActivityResult under request code 100.
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * On the cards the categories open by name when their feature is on; "back" goes back
	 * everywhere, and anything else goes to commonspeech.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled recognition or a missing result intent is ignored.
		if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && null != data) {
			ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only the first, most likely transcript is used, lowercased in the default locale.
			String resultlowercase = result.get(0).toLowerCase();
			EnergyEfficiency_Fragment energyefficiency_fragment = (EnergyEfficiency_Fragment) manager
					.findFragmentByTag("EnergyEfficiency_Fragment");
			// Category keywords count only on the cards with the pager closed, and their order
			// sets priority, so "program rebates" opens programs. A keyword whose feature flag is
			// off falls through to the later tests and finally to commonspeech. For example, "show
			// saving tips" contains "saving" and, with Efficiency.SavingTips on, opens the saving
			// tips list.
			if (energyefficiency_fragment != null && energyefficiency_fragment.isVisible()
					&& vp_efficiencygoal.getVisibility() != View.VISIBLE) {
				if (resultlowercase.contains("program") && DBNew.getFeatureShowStatus("Efficiency.Programs")) {
					onEnergyefficiencyrebates_program_selected(0);
				} else if (resultlowercase.contains("rebate") && DBNew.getFeatureShowStatus("Efficiency.Rebate")) {
					onEnergyefficiencyprogram_rebates_selected(0);
				} else if (resultlowercase.contains("saving") && DBNew.getFeatureShowStatus("Efficiency.SavingTips")) {
					onEnergyefficiencyprogram_tips_selected(0);
				} else if (resultlowercase.contains("education") && DBNew.getFeatureShowStatus("Efficiency.EducationTips")) {
					onEnergyefficiencysavingtips_edutips_selected(0);
				} else if (resultlowercase.contains("goal") && DBNew.getFeatureShowStatus("Efficiency.Goal")) {
					onPaybill_budgetmybill_fromrank_anually_selected(0);
				} else if (resultlowercase.contains("rank") && DBNew.getFeatureShowStatus("Efficiency.Rank")) {
					onPaybill_budgetmybill_fromannualy_rank_selected(0);
				} else if (resultlowercase.contains("back")) {
					onBackPressed();
				} else {
					commonspeech(resultlowercase);
				}
			} else if (resultlowercase.contains("back")) {
				// Everywhere else, "back" is the only keyword checked; any other phrase goes to
				// commonspeech.
				onBackPressed();
			} else {
				commonspeech(resultlowercase);
			}
		}
	}
}
