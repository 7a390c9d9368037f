/*
 * Shows the pre-login energy efficiency menu and fills its cards from a web service. It inflates
 * the layout and hides the host's edit-mode label and the goal card. When a network connection
 * exists, it loads the module list on a background task and fills the saving-tips,
 * educational-tips, rebates and programs cards by category id. Each card is shown only when its
 * feature flag in the local database is on. Taps on those four rows hide the soft keyboard and
 * report a numeric choice to the host activity through the listener. The host must implement the
 * listener, which onAttach enforces.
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
import android.widget.LinearLayout;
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

/**
 * Fragment that shows the pre-login energy efficiency modules.
 *
 */
public class Prelogin_EnergyEfficiency_Fragment extends Fragment{

	SharedprefStorage sharedpref;
	TextView tv_modulename, tv_educational_tips, tv_educational_tips_details, tv_editmode;
	TextView tv_saving_tips, tv_saving_tips_details, tv_programs, tv_programs_details, tv_rebates, tv_rebates_details;
	TextView tv_goal_rank, tv_goal_rank_details;
	GlobalAccess globalvariables;
	public LinearLayout ll_programs, ll_rebates, ll_saving_tips, ll_educational_tips, ll_rank_goal;
	public CardView cv_goal, cv_programs, cv_rebates, cv_educational_tips, cv_saving_tips;
	/**
	 * Assigned in onAttach; every row click handler calls it, so clicks rely on the fragment
	 * having been attached to a listener-implementing activity.
	 */
	Prelogin_Energyefficiency_fragment_Listener mCallback;
	DBHelper DBNew=null;
	/**
	 * Written by the background task off the UI thread and read in its onPostExecute on the UI
	 * thread; null until the first load finishes.
	 */
	ArrayList<Efficiency_Module_Dataset>efficiency_Modules_List;

	// Container Activity must implement this interface
	public interface Prelogin_Energyefficiency_fragment_Listener
	{
		public void onPreloginSavingProgram(int id);
		public void onPreLogin_Saving_tips_selected(int id);
	}
	/**
	 * Loaded from shared preferences in onCreateView and passed to every DBNew label lookup to
	 * pick the localized text.
	 */
	String languageCode;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast is the contract check: a host that does not implement the listener fails
			// here with a ClassCastException naming the activity.
			mCallback = (Prelogin_Energyefficiency_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_energy_efficiency_intro_screen, container,false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		ll_programs=(LinearLayout)view.findViewById(R.id.ll_programs);
		ll_rebates=(LinearLayout)view.findViewById(R.id.ll_rebates);
		ll_saving_tips=(LinearLayout)view.findViewById(R.id.ll_saving_tips);
		ll_educational_tips=(LinearLayout)view.findViewById(R.id.ll_educational_tips);
		ll_rank_goal=(LinearLayout)view.findViewById(R.id.ll_rank_goal);
		cv_goal=(CardView)view.findViewById(R.id.cv_goal);
		cv_programs=(CardView)view.findViewById(R.id.cv_programs);
		cv_rebates=(CardView)view.findViewById(R.id.cv_rebates);
		cv_educational_tips=(CardView)view.findViewById(R.id.cv_educational_tips);
		cv_saving_tips=(CardView)view.findViewById(R.id.cv_saving_tips);
		// tv_editmode and tv_modulename are looked up in the activity's layout, not in this
		// fragment's view, so changing them alters views the host owns.
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		// The rank row and goal card are hidden unconditionally, and nothing in this fragment
		// makes them visible again.
		ll_rank_goal.setVisibility(View.GONE);
		cv_goal.setVisibility(View.GONE);

		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);

		tv_educational_tips=(TextView)view.findViewById(R.id.tv_educational_tips);
		tv_educational_tips_details=(TextView)view.findViewById(R.id.tv_educational_tips_details);
		tv_saving_tips=(TextView)view.findViewById(R.id.tv_saving_tips);
		tv_saving_tips_details=(TextView)view.findViewById(R.id.tv_saving_tips_details);
		tv_programs=(TextView)view.findViewById(R.id.tv_programs);
		tv_programs_details=(TextView)view.findViewById(R.id.tv_programs_details);
		tv_rebates=(TextView)view.findViewById(R.id.tv_rebates);
		tv_rebates_details=(TextView)view.findViewById(R.id.tv_rebates_details);
		tv_goal_rank=(TextView)view.findViewById(R.id.tv_goal_rank);
		tv_goal_rank_details=(TextView)view.findViewById(R.id.tv_goal_rank_details);
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// Without a connection the task never starts, so the cards keep their layout defaults and
		// only the network alert appears.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			System.out.println("first time loading data");
			LoadEfficiencyModulesTask obj = new LoadEfficiencyModulesTask();
			// The activity is handed to the task as the context for its progress dialog.
			obj.applicationContext = getActivity();
			obj.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		// The title is set from the database even when the network load is skipped.
		tv_modulename.setText(DBNew.getLabelText("ML_COMMON_CONSERVATION", languageCode));
		ll_programs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyboardhide();
				// Programs report 1 and rebates report 2 on the same callback; saving and
				// educational tips use 1 and 2 on the other callback.
				mCallback.onPreloginSavingProgram(1);

			}

		});
		ll_rebates.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyboardhide();
				mCallback.onPreloginSavingProgram(2);
			}

		});
		ll_saving_tips.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyboardhide();
				mCallback.onPreLogin_Saving_tips_selected(1);
			}

		});
		ll_educational_tips.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyboardhide();
				mCallback.onPreLogin_Saving_tips_selected(2);
			}

		});
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Needs the fragment to be attached, since it reaches the window token through getActivity.
	 */
	public void keyboardhide(){
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Only ever makes cards visible, one per enabled feature flag; a card with its flag off keeps
	 * whatever visibility it already had.
	 */
	private void SetHideShow()
	{
		if(DBNew.getFeatureShowStatus("Efficiency.Programs"))
			cv_programs.setVisibility(View.VISIBLE);
		if(DBNew.getFeatureShowStatus("Efficiency.Rebate"))
			cv_rebates.setVisibility(View.VISIBLE);
		if(DBNew.getFeatureShowStatus("Efficiency.EducationTips"))
			cv_educational_tips.setVisibility(View.VISIBLE);
		if(DBNew.getFeatureShowStatus("Efficiency.SavingTips"))
			cv_saving_tips.setVisibility(View.VISIBLE);
	}

	private class LoadEfficiencyModulesTask extends AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// The third argument makes the dialog indeterminate; it stays up until onPostExecute
			// cancels it.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT,
					true);
		}

		protected Integer doInBackground(Void... arg0) {
			// Runs on a worker thread and stores the result in the fragment's field; the returned
			// flag is always 1.
			efficiency_Modules_List = WebServicesPost.loadEfficiency_Module_List("");
			return 1;
		}

		protected void onPostExecute(Integer flag) {
			super.onPostExecute(flag);
			try {
				progressdialog.cancel();
				// An empty list leaves all cards untouched and shows the not-available alert,
				// titled with a localized label.
				if(efficiency_Modules_List.size()>0){

					for(int i=0;i<efficiency_Modules_List.size();i++)
					{
						// Category ids map as "1" saving tips, "2" educational tips, "3" rebates,
						// "4" programs, compared ignoring case. Other ids are skipped, and a
						// repeated id overwrites the earlier texts. For example, with all flags
						// on, items with ids "3" then "1" reveal only the rebates and saving tips
						// cards.
						if(efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("1"))
							if(DBNew.getFeatureShowStatus("Efficiency.SavingTips")){
								cv_saving_tips.setVisibility(View.VISIBLE);
								tv_saving_tips.setText(efficiency_Modules_List.get(i).getCategoryName());
								tv_saving_tips_details.setText(efficiency_Modules_List.get(i).getDescription());
							}
						if(efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("2"))
							if(DBNew.getFeatureShowStatus("Efficiency.EducationTips")){
								cv_educational_tips.setVisibility(View.VISIBLE);
								tv_educational_tips.setText(efficiency_Modules_List.get(i).getCategoryName());
								tv_educational_tips_details.setText(efficiency_Modules_List.get(i).getDescription());
							}

						if(efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("3"))
							if(DBNew.getFeatureShowStatus("Efficiency.Rebate")){
								cv_rebates.setVisibility(View.VISIBLE);
								tv_rebates.setText(efficiency_Modules_List.get(i).getCategoryName());
								tv_rebates_details.setText(efficiency_Modules_List.get(i).getDescription());
							}

						if(efficiency_Modules_List.get(i).getCategoryId().equalsIgnoreCase("4")){
							if(DBNew.getFeatureShowStatus("Efficiency.Programs")){
								cv_programs.setVisibility(View.VISIBLE);
								tv_programs.setText(efficiency_Modules_List.get(i).getCategoryName());
								tv_programs_details.setText(efficiency_Modules_List.get(i).getDescription());
							}
						}
					}
				}else{
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), Constantmessage.ACCOUNT_DATA_NOT_AVL, 1, Constantmessage.OK, "");
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

}
