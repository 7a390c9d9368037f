/*
 * Hosts the water-waste report form and the problem list it opens, using the support fragment
 * manager. Opening the list hides the form instead of replacing it, so the form fragment and its
 * view stay alive while the list is added on top with a back-stack entry. When a problem is
 * picked, its topic and description are handed to the form, the list is removed and the form is
 * shown again. Back finishes the activity while the form is visible and otherwise pops back to it.
 */
package com.solsavo.scm.calamerica;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.fragments.Fragment_Report_water_waste;
import com.solsavo.scm.calamerica.fragments.ReportWaterWaste_problem_list_fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.FullDrawerLayout;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Report_Water_Waste_Screen extends BaseActivity implements
		View.OnClickListener, Fragment_Report_water_waste.Fragment_Report_water_waste_Listener,
		ReportWaterWaste_problem_list_fragment.ReportWaterWaste_problem_list_fragment_Listener {
	
		DBHelper DBNew = null;
		/**
		 * Support manager; every tag lookup here must go through it, because the fragments are
		 * added to this manager.
		 */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction;
		ButtonAwesome tv_back;
		FullDrawerLayout drawer_layout;
		TextView tv_modulename;

		GlobalAccess globalvariables;
		SharedprefStorage sharedpref;
		String languageCode;
		String module_name = "";

		private static final int IMAGE_PICK = 1;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			globalvariables = (GlobalAccess) getApplicationContext();

			sharedpref = SharedprefStorage.getInstance(this);
			DBNew = DBHelper.getInstance(this);
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			// Requested before setContentView, which the platform requires.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_reportwaterwaste);

			tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
			tv_modulename = (TextView) findViewById(R.id.tv_modulename);
			drawer_layout = (FullDrawerLayout) findViewById(R.id.drawer_layout);
			drawer_layout.setDrawerLockMode(FullDrawerLayout.LOCK_MODE_LOCKED_CLOSED);

			tv_modulename.setText(DBNew.getLabelText("ML_Title_ReportWaste", languageCode));

			// Only on first creation; after recreation the manager restores the form, and adding
			// it again would put a second one under the same tag.
			if (savedInstanceState == null) {
			transaction = manager.beginTransaction();
			Fragment_Report_water_waste fragment_Report_water_waste = new Fragment_Report_water_waste();
			transaction
					.replace(R.id.li_fragmentlayout, fragment_Report_water_waste, "Fragment_Report_water_waste");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
			}

			View v = findViewById(android.R.id.content);
			globalvariables.findAlltexts((ViewGroup) v);
		}

		@Override
		protected void onResume() {
			super.onResume();

		}

		@Override
		public void onClick(View view) {
			// Applies the same rule as onBackPressed to the header back button.
			if (view == tv_back) {
				Fragment_Report_water_waste report_waste_fragment = (Fragment_Report_water_waste) getSupportFragmentManager()
						.findFragmentByTag("Fragment_Report_water_waste");
				if (report_waste_fragment != null
						&& report_waste_fragment.isVisible()) {
					super.onBackPressed();
				} else {
					getSupportFragmentManager().popBackStack();

				}
			}

		}


		@Override
		public void onBackPressed() {
			Fragment_Report_water_waste report_waste_fragment = (Fragment_Report_water_waste) getSupportFragmentManager()
					.findFragmentByTag("Fragment_Report_water_waste");
			// While the problem list is open the form is hidden, so isVisible is false and the pop
			// reverses the list transaction: the list is removed and the form shown. Example:
			// form, then list, then back returns to the form; back again finishes the activity.
			if (report_waste_fragment != null
					&& report_waste_fragment.isVisible()) {
				super.onBackPressed();
			} else {
				getSupportFragmentManager().popBackStack();

			}
		}

		
		@Override
		public void onProblem_list_opened(String selectedtopic) {

			System.out.println("selected topic: "+selectedtopic);
			transaction = manager.beginTransaction();
			Fragment_Report_water_waste fragment_Report_water_waste = (Fragment_Report_water_waste) manager.findFragmentByTag("Fragment_Report_water_waste");
			ReportWaterWaste_problem_list_fragment topiclist_Fragment = new ReportWaterWaste_problem_list_fragment();
			Bundle bd = new Bundle();
			bd.putString("topic", selectedtopic);
			topiclist_Fragment.setArguments(bd);
			// hide rather than replace keeps the form's view and entered values; the list is added
			// into the same container above it.
			transaction.hide(fragment_Report_water_waste);
			transaction.add(R.id.li_fragmentlayout, topiclist_Fragment, "ReportWaterWaste_problem_list_fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Recording this entry is what lets back undo both the hide and the add.
			transaction.addToBackStack("ReportWaterWaste_problem_list_fragment");
			transaction.commit();
		}
		
		@Override
		public void onconnectme_topiclist_selected(String value,String Selecteddescription) {
			
			transaction = manager.beginTransaction();
			Fragment_Report_water_waste fragment_Report_water_waste = (Fragment_Report_water_waste) manager.findFragmentByTag("Fragment_Report_water_waste");
			ReportWaterWaste_problem_list_fragment topiclist_Fragment = (ReportWaterWaste_problem_list_fragment) manager.findFragmentByTag("ReportWaterWaste_problem_list_fragment");
			
			Bundle bd = new Bundle();
			bd.putString("topic", value);
			bd.putString("Selecteddescription", Selecteddescription);
			
			// The existing form instance receives the chosen topic and description directly
			// through setUIArguments.
			fragment_Report_water_waste.setUIArguments(bd);
			transaction.remove(topiclist_Fragment);
			transaction.show(fragment_Report_water_waste);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Also pops the entry pushed when the list opened, so it does not stay on the back
			// stack once the list has been removed here; this transaction itself is not added to
			// the back stack.
			getSupportFragmentManager().popBackStack();
			transaction.commit();
		}

		
}
