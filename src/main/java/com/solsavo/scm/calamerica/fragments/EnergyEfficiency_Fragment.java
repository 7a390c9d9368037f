/*
 * Builds the energy-efficiency landing screen of five cards (programs, rebates, saving tips,
 * educational tips, goal/rank) and sends each card tap to a method of the host activity's
 * listener. With a network connection, a background task fetches category rows for the default
 * account number. For each row whose category id is "1" to "5" and whose feature flag in DBHelper
 * is on, it shows the matching card and fills in its title and description. Without a connection,
 * only a network alert is shown. The goal/rank card's tap target and its label depend on the
 * Efficiency.Goal and Efficiency.Rank flags.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.Efficiency_Module_Dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.Constantmessage;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class EnergyEfficiency_Fragment extends Fragment {

	/**
	 * Code here only ever sets these cards to VISIBLE; any initial hiding comes from the layout.
	 */
	CardView cv_programs, cv_rebates, cv_saving_tips, cv_educational_tips,
			cv_goal_rank;
	TextView tv_programs, tv_rebates, tv_saving_tips, tv_educational_tips,
			tv_goal_rank, tv_programs_details, tv_rebates_details,
			tv_educational_tips_details, tv_saving_tips_details,
			tv_goal_rank_details, tv_editmode, tv_modulename;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	Energyefficiency_fragment_Listener mCallback;
	/**
	 * Assigned in doInBackground on the worker thread and read in onPostExecute on the UI thread;
	 * it stays null until the task has run.
	 */
	ArrayList<Efficiency_Module_Dataset> efficiency_Modules_List;
	DBHelper DBNew = null;

	/**
	 * Every card handler calls one of these with 0. The two Paybill methods are the alternative
	 * targets for the goal/rank card, chosen by the Efficiency.Goal flag.
	 */
	public interface Energyefficiency_fragment_Listener {
		public void onEnergyefficiencyprogram_rebates_selected(int id);

		public void onEnergyefficiencyrebates_program_selected(int id);

		public void onEnergyefficiencysavingtips_edutips_selected(int id);

		public void onEnergyefficiencyprogram_tips_selected(int id);

		public void onPaybill_budgetmybill_fromrank_anually_selected(int id);
		
		public void onPaybill_budgetmybill_fromannualy_rank_selected(int id);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Energyefficiency_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.fragment_energy_efficiency_intro_screen, container,
				false);
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		cv_programs = (CardView) convertView.findViewById(R.id.cv_programs);
		cv_rebates = (CardView) convertView.findViewById(R.id.cv_rebates);
		cv_educational_tips = (CardView) convertView
				.findViewById(R.id.cv_educational_tips);
		cv_saving_tips = (CardView) convertView
				.findViewById(R.id.cv_saving_tips);
		cv_goal_rank = (CardView) convertView.findViewById(R.id.cv_goal);
		// tv_editmode and tv_modulename belong to the activity layout, which is why they are found
		// through getActivity() rather than convertView.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);

		tv_educational_tips = (TextView) convertView
				.findViewById(R.id.tv_educational_tips);
		tv_educational_tips_details = (TextView) convertView
				.findViewById(R.id.tv_educational_tips_details);
		tv_saving_tips = (TextView) convertView
				.findViewById(R.id.tv_saving_tips);
		tv_saving_tips_details = (TextView) convertView
				.findViewById(R.id.tv_saving_tips_details);
		tv_programs = (TextView) convertView.findViewById(R.id.tv_programs);
		tv_programs_details = (TextView) convertView
				.findViewById(R.id.tv_programs_details);
		tv_rebates = (TextView) convertView.findViewById(R.id.tv_rebates);
		tv_rebates_details = (TextView) convertView
				.findViewById(R.id.tv_rebates_details);
		tv_goal_rank = (TextView) convertView.findViewById(R.id.tv_goal_rank);
		tv_goal_rank_details = (TextView) convertView
				.findViewById(R.id.tv_goal_rank_details);
		// The module title is a localized label, looked up by key and by the language code loaded
		// from shared preferences.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_DASHBOARD_Anchor_Efficiency", languageCode));
		tv_editmode.setVisibility(View.GONE);
		// Card texts and visibility are filled only when this check passes; otherwise only the
		// alert is shown, and the cards keep whatever the layout defines.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			System.out.println("first time loading data");
			LoadEfficiencyModulesTask loadEfficiencymodulesTask = new LoadEfficiencyModulesTask();
			// onPreExecute uses applicationContext to show its dialog, so it must be set before
			// execute() is called.
			loadEfficiencymodulesTask.applicationContext = getActivity();
			loadEfficiencymodulesTask.execute();

		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		cv_programs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardhide();
				int type = 0;
				mCallback.onEnergyefficiencyrebates_program_selected(type);
			}
		});

		cv_rebates.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardhide();
				int type = 0;
				mCallback.onEnergyefficiencyprogram_rebates_selected(type);
			}
		});
		cv_saving_tips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardhide();
				int type = 0;
				mCallback.onEnergyefficiencyprogram_tips_selected(type);
			}
		});
		cv_educational_tips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardhide();
				int type = 0;
				mCallback.onEnergyefficiencysavingtips_edutips_selected(type);
			}
		});
		cv_goal_rank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardhide();
				// With the Goal flag on, the tap goes to the rank-annual method; with it off, it
				// goes to the annual-rank method. The card is revealed only when at least one of
				// the two flags is on.
				if(DBNew.getFeatureShowStatus("Efficiency.Goal")){
					int type = 0;
					mCallback.onPaybill_budgetmybill_fromrank_anually_selected(type);
				}else{
					int type = 0;
					mCallback.onPaybill_budgetmybill_fromannualy_rank_selected(type);
				}
				
			}
		});
		globalvariables.findAlltexts((ViewGroup) convertView);
		return convertView;
	}
	
	// Shows each card whose feature is enabled and labels the goal/rank card
	private void SetHideShow(){
		if(DBNew.getFeatureShowStatus("Efficiency.Programs"))
		cv_programs.setVisibility(View.VISIBLE);
		if(DBNew.getFeatureShowStatus("Efficiency.Rebate"))
		cv_rebates.setVisibility(View.VISIBLE);
		if(DBNew.getFeatureShowStatus("Efficiency.EducationTips"))
		cv_educational_tips.setVisibility(View.VISIBLE);
		if(DBNew.getFeatureShowStatus("Efficiency.SavingTips"))
		cv_saving_tips.setVisibility(View.VISIBLE);
		if(DBNew.getFeatureShowStatus("Efficiency.Goal") || DBNew.getFeatureShowStatus("Efficiency.Rank"))
		cv_goal_rank.setVisibility(View.VISIBLE);
		// If Goal is off, the label becomes Rank. If Goal is on and Rank is off, it becomes Goal.
		// If both are on, the existing text is kept.
		if(!DBNew.getFeatureShowStatus("Efficiency.Goal")){
			tv_goal_rank.setText("Rank");
			tv_goal_rank_details.setText("See your rank");
		}else{
			if(!DBNew.getFeatureShowStatus("Efficiency.Rank")){
				tv_goal_rank.setText("Goal");
				tv_goal_rank_details.setText("See your annual goal");
			}
		}
		
	}

	/**
	 * The steps run in AsyncTask order: the dialog in onPreExecute, the network call in
	 * doInBackground, and the card updates in onPostExecute. The returned 1 is not inspected.
	 */
	private class LoadEfficiencyModulesTask extends
			AsyncTask<Void, Void, Integer> {

		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog
					.show(applicationContext, AlertMessages.LOADING_DATA,
							AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The account number comes from shared preferences and goes straight to the web call,
			// without any check.
			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			efficiency_Modules_List = WebServicesPost
					.loadEfficiency_Module_List(accountnumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// The dialog is cancelled before anything else. Any exception in this block,
				// including one from a null list, is only printed, which leaves the cards as they
				// were.
				progressdialog.cancel();
				// An empty list shows a localized message alert with ACCOUNT_DATA_NOT_AVL instead
				// of changing any card.
				if (efficiency_Modules_List.size() > 0) {
					for (int i = 0; i < efficiency_Modules_List.size(); i++) {
						
						// Category ids map to cards as follows: "1" saving tips, "2" educational
						// tips, "3" rebates, "4" programs, "5" goal/rank. Each mapping applies
						// only when its feature flag is on, and a later row with the same id
						// overwrites the earlier text.
						if (efficiency_Modules_List.get(i).getCategoryId()
								.equalsIgnoreCase("1") && DBNew.getFeatureShowStatus("Efficiency.SavingTips")) {
							cv_saving_tips.setVisibility(View.VISIBLE);
							tv_saving_tips.setText(efficiency_Modules_List
									.get(i).getCategoryName());
							tv_saving_tips_details
									.setText(efficiency_Modules_List.get(i)
											.getDescription());
						}
						if (efficiency_Modules_List.get(i).getCategoryId()
								.equalsIgnoreCase("2") && DBNew.getFeatureShowStatus("Efficiency.EducationTips")){
							cv_educational_tips.setVisibility(View.VISIBLE);
							tv_educational_tips
									.setText(efficiency_Modules_List.get(i)
											.getCategoryName());
							tv_educational_tips_details
									.setText(efficiency_Modules_List.get(i)
											.getDescription());
						}
						if (efficiency_Modules_List.get(i).getCategoryId()
								.equalsIgnoreCase("3") && DBNew.getFeatureShowStatus("Efficiency.Rebate")) {
							cv_rebates.setVisibility(View.VISIBLE);
							tv_rebates.setText(efficiency_Modules_List.get(i)
									.getCategoryName());
							tv_rebates_details
									.setText(efficiency_Modules_List.get(i)
											.getDescription());
						}
						if (efficiency_Modules_List.get(i).getCategoryId()
								.equalsIgnoreCase("4") && DBNew.getFeatureShowStatus("Efficiency.Programs")){
							cv_programs.setVisibility(View.VISIBLE);
							tv_programs.setText(efficiency_Modules_List.get(i)
									.getCategoryName());
							tv_programs_details
									.setText(efficiency_Modules_List.get(i)
											.getDescription());
						}
						if (efficiency_Modules_List.get(i).getCategoryId()
								.equalsIgnoreCase("5")) {
							// For id "5", either flag reveals the card with the server's name and
							// description, which the checks below may then replace.
							if(DBNew.getFeatureShowStatus("Efficiency.Goal") || DBNew.getFeatureShowStatus("Efficiency.Rank")){
							cv_goal_rank.setVisibility(View.VISIBLE);
							tv_goal_rank.setText(efficiency_Modules_List.get(i)
									.getCategoryName());
							tv_goal_rank_details
									.setText(efficiency_Modules_List.get(i)
											.getDescription());
							
							// These two checks are independent: Goal off gives Rank, and Rank off
							// gives Goal. For example, Goal on and Rank off shows "Goal" with "See
							// your annual goal", while both on keeps the server text.
							if(!DBNew.getFeatureShowStatus("Efficiency.Goal")){
								tv_goal_rank.setText("Rank");
								tv_goal_rank_details.setText("See your rank");
							}
								if(!DBNew.getFeatureShowStatus("Efficiency.Rank")){
									tv_goal_rank.setText("Goal");
									tv_goal_rank_details.setText("See your annual goal");
								}
							}
						}
					}
				} else {
					// The alert title is the localized "ML_Common_spn_Message" label.
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),
							Constantmessage.ACCOUNT_DATA_NOT_AVL, 1,
							Constantmessage.OK, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view; each card tap
	 * calls this before notifying the listener.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);

	}

}
