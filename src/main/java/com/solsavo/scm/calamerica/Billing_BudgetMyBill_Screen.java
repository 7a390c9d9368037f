/*
 * Hosts the budget screens for a bill in one container, swapping among the monthly goal, annual
 * goal, rank and annual detail fragments as those fragments call the listener methods here. Every
 * swap replaces the container's content and pushes a back-stack entry under a tag, and back
 * handling looks fragments up by those tags. Back, whether from the system key or tv_back, closes
 * the activity whenever the goal or rank fragment shown is one of three tagged ones, first
 * reopening CompareSpending_Screen if the parent extra was CompareSpending; on the detail fragment
 * it pops one entry instead. Labels are read from the database in the language saved in shared
 * preferences.
 */
package com.solsavo.scm.calamerica;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_AnnualGoalFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_MonthlyGoalFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_MonthlyGoalFragment.paybill_budgetmybillMonthlyfragment_Listener;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_RankFragment;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_annuallydetails_Fragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Billing_BudgetMyBill_Screen extends BaseActivity implements OnClickListener, paybill_budgetmybillMonthlyfragment_Listener,
		Budgetmybill_AnnualGoalFragment.paybill_budgetmybillAnuallyfragment_Listener,
		Budgetmybill_RankFragment.paybill_budgetmybillRankfragment_Listener {
	FragmentTransaction transaction;
    /**
     * One manager is shared by every transaction below, and the transaction field is reused for
     * each of them.
     */
    FragmentManager manager = getSupportFragmentManager();
    LinearLayout li_fragmentlayout;
    SharedprefStorage sharedpref;
    String languageCode;
    GlobalAccess globalvariables;
    TextView tv_editmode;
    TextView tv_modulename;
    ButtonAwesome tv_back;
    DBHelper DBNew = null;
    /**
     * Holds the parent extra; it is null when the intent has no extras or no such key.
     */
    String value;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework accepts window features only
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast needs the application object to be a GlobalAccess, or it throws
        // ClassCastException.
        globalvariables = (GlobalAccess)getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(this);
        DBNew = DBHelper.getInstance(this);
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        setContentView(R.layout.activity_billing_budgetmybill);
        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
        li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
        // The title text is read from the database by label key and the saved language code.
        tv_modulename.setText(DBNew.getLabelText("ML_SETTING_Lbl_Budget",languageCode));
        tv_editmode.setVisibility(View.GONE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			value = extras.getString("parent");
			
		}
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			 Window w = getWindow();
		    	// setFlags applies the first argument under the mask in the second, so this sets
		    	// the system-bar background flag and clears translucent status, which
		    	// setStatusBarColor needs in order to take effect.
		    	w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    	w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		    }
        // INTIALIZE FIRST FRAGMENT
        if (savedInstanceState == null) {
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, new Budgetmybill_MonthlyGoalFragment(), "budgetmybill_monthly_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The monthly fragment is itself a back-stack entry, but back handling finishes the
		// activity while it is visible rather than popping it.
		transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");
        transaction.commit();
        }
        
		View v = findViewById(android.R.id.content);
		// Passes the activity's root view group, which contains li_fragmentlayout, to the
		// application-wide helper.
		globalvariables.findAlltexts((ViewGroup) v);
    }
    @Override protected void onResume() {

        super.onResume();
        // Called on each resume, not only after onCreate, so the base activity is handed this
        // instance again whenever the user comes back.
        setComponent(this);

    }
    /**
     * Does not call super, so the default back handling never runs. Example: after monthly, then
     * annual, then a detail row, the stack holds three entries; back on the detail pops it and
     * shows annual again, and the next back finishes the activity. A fragment that was replaced
     * but kept on the back stack can still be found by its tag, so isVisible is what tells which
     * one is showing.
     */
    public void onBackPressed() {
        Budgetmybill_MonthlyGoalFragment budget_mybill_monthlygoal_fragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_monthly_fragment");
        Budgetmybill_AnnualGoalFragment budgetmybill_annualgoal_fragment = (Budgetmybill_AnnualGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_annual_fragment");
        Budgetmybill_RankFragment budgetmybill_rank_fragment = (Budgetmybill_RankFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_rankfragment");

        if (budget_mybill_monthlygoal_fragment != null&& budget_mybill_monthlygoal_fragment.isVisible()) {
            	// finish only marks the activity to close, so the startActivity below still runs
            	// and opens the comparison screen in its place.
            	finish();
            	if(value != null && value.equalsIgnoreCase("CompareSpending")){
        			 Intent billing_CompareIntent = new Intent(Billing_BudgetMyBill_Screen.this,CompareSpending_Screen.class);
        			 startActivity(billing_CompareIntent);
        		 }
        } else if (budgetmybill_annualgoal_fragment != null && budgetmybill_annualgoal_fragment.isVisible()) {
            finish();
            if(value != null && value.equalsIgnoreCase("CompareSpending")){
       			 Intent billing_CompareIntent = new Intent(Billing_BudgetMyBill_Screen.this,CompareSpending_Screen.class);
       			 startActivity(billing_CompareIntent);
       		 }
        } else if (budgetmybill_rank_fragment != null && budgetmybill_rank_fragment.isVisible()) {
            finish();
            if(value != null && value.equalsIgnoreCase("CompareSpending")){
      			 Intent billing_CompareIntent = new Intent(Billing_BudgetMyBill_Screen.this,CompareSpending_Screen.class);
      			 startActivity(billing_CompareIntent);
      		 }
        }else {
        	// Reached on the detail fragment, or whenever none of the three tagged fragments is
        	// found visible.
        	getSupportFragmentManager().popBackStack();
        }
       
    }

    @Override
    public void onClick(View v) {
    	// Repeats the onBackPressed logic so the on-screen back button behaves like the system
    	// key; clicks on other views are ignored.
    	if(v == tv_back)
    	{
    	     Budgetmybill_MonthlyGoalFragment budget_mybill_monthlygoal_fragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_monthly_fragment");
    	        Budgetmybill_AnnualGoalFragment budgetmybill_annualgoal_fragment = (Budgetmybill_AnnualGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_annual_fragment");
    	        Budgetmybill_RankFragment budgetmybill_rank_fragment = (Budgetmybill_RankFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_rankfragment");

    	        if (budget_mybill_monthlygoal_fragment != null&& budget_mybill_monthlygoal_fragment.isVisible()) {
    	            	finish();
    	            	if(value != null && value.equalsIgnoreCase("CompareSpending")){
    	        			 Intent billing_CompareIntent = new Intent(Billing_BudgetMyBill_Screen.this,CompareSpending_Screen.class);
    	        			 startActivity(billing_CompareIntent);
    	        		 }
    	        } else if (budgetmybill_annualgoal_fragment != null && budgetmybill_annualgoal_fragment.isVisible()) {
    	            finish();
    	            if(value != null && value.equalsIgnoreCase("CompareSpending")){
    	       			 Intent billing_CompareIntent = new Intent(Billing_BudgetMyBill_Screen.this,CompareSpending_Screen.class);
    	       			 startActivity(billing_CompareIntent);
    	       		 }
    	        } else if (budgetmybill_rank_fragment != null && budgetmybill_rank_fragment.isVisible()) {
    	            finish();
    	            if(value != null && value.equalsIgnoreCase("CompareSpending")){
    	      			 Intent billing_CompareIntent = new Intent(Billing_BudgetMyBill_Screen.this,CompareSpending_Screen.class);
    	      			 startActivity(billing_CompareIntent);
    	      		 }
    	        }else {
    	        	getSupportFragmentManager().popBackStack();
    	        }
       }
    }
    
    @Override
     public void onPaybill_budgetmybill_monthly_selected(int position) {
         // Display the monthly goal fragment
         transaction = manager.beginTransaction();
         transaction.replace(R.id.li_fragmentlayout, new Budgetmybill_MonthlyGoalFragment(), "budgetmybill_monthly_fragment");
         transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
 		transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");
         transaction.commit();
   }

    /**
     * The annual goal and the rank open from the goal tabs under the tags back handling looks for.
     */
    @Override
    public void onPaybill_budgetmybill_fromrank_anually_selected(int position) {
        // position is ignored here and in the rank callback, and each call creates a new fragment
        // instance.
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, new Budgetmybill_AnnualGoalFragment(), "budgetmybill_annual_fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("budgetmybill_annual_fragment");
        transaction.commit();
    }

    @Override
    public void onPaybill_budgetmybill_fromannualy_rank_selected(int position) {
        // Opening rank and then annual again pushes both, but back from either finishes the
        // activity rather than stepping between them, since both tags count as top-level.
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, new Budgetmybill_RankFragment(), "budgetmybill_rankfragment");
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
        // Arguments are set before the transaction, so the fragment has them from creation and
        // keeps them if it is recreated.
        bundle.putInt("position", position);
        Budgetmybill_annuallydetails_Fragment budgetmybill_annuallydetails_Fragment = new Budgetmybill_annuallydetails_Fragment();
        budgetmybill_annuallydetails_Fragment.setArguments(bundle);
        transaction = manager.beginTransaction();
        // Back handling does not check this tag, so back here pops to the previous fragment
        // instead of closing the activity.
        transaction.replace(R.id.li_fragmentlayout, budgetmybill_annuallydetails_Fragment, "Budgetmybill_annuallydetails_Fragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Budgetmybill_annuallydetails_Fragment");
        transaction.commit();
    }

    /**
     * The saving tips to add to the goal are in Energy Efficiency.
     */
    @Override
    public void onEnergyefficiencyprogram_tips_selected(int position) {
        // This activity is not finished, so back from Energy Efficiency returns here.
        startActivity(new Intent(Billing_BudgetMyBill_Screen.this, EnergyEfficiency_Screen.class));
    }
}
