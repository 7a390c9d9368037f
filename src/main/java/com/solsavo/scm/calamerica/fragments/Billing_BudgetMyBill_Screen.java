/*
 * Hosts the budget screen. onCreate reads the language code, sets the title label from the
 * database in that language, tints the status bar on Lollipop and later, and commits the
 * monthly-goal fragment into li_fragmentlayout under the tag "budgetmybill_monthly_fragment". Back
 * handling looks up three fragment tags: it finishes the activity when any of those fragments is
 * visible and otherwise pops one back-stack entry. The monthly fragment's listener callback
 * replaces the container with a fresh monthly fragment.
 */
package com.solsavo.scm.calamerica.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.BaseActivity;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Billing_BudgetMyBill_Screen extends BaseActivity implements View.OnClickListener, Budgetmybill_MonthlyGoalFragment.paybill_budgetmybillMonthlyfragment_Listener {

    /**
     * Shared by onCreate and the listener callback, which each start a new transaction from it and
     * store it in the transaction field.
     */
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction;
    GlobalAccess globalvariables;
    ButtonAwesome tv_back;
    TextView tv_modulename, tv_editmode;
    String value;
    LinearLayout li_fragmentlayout;
    String languageCode;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;


    Compare_Fragment.Compare_Fragment_Listener mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        globalvariables = (GlobalAccess) getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(this);

        DBNew = DBHelper.getInstance(this);


        // Read once and passed with each label key to getLabelText.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        setContentView(R.layout.activity_billing_budgetmybill);


        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);

        tv_back = (ButtonAwesome) findViewById(R.id.tv_back);

        li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
        tv_modulename.setText(DBNew.getLabelText("ML_SETTING_Lbl_Budget", languageCode));


        tv_editmode.setVisibility(View.GONE);


        // The "parent" extra goes into value; when the intent has no extras, value stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            value = extras.getString("parent");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The mask covers both flags but only FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is in the
            // value, so that flag is set and FLAG_TRANSLUCENT_STATUS is cleared, which lets
            // setStatusBarColor take effect.
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
        }
        // The first fragment is also put on the back stack. onBackPressed finishes the activity
        // while this fragment is visible, because popping this entry would leave li_fragmentlayout
        // empty.
        transaction = manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, new Budgetmybill_MonthlyGoalFragment(), "budgetmybill_monthly_fragment");
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");
        transaction.commit();

        // Walks the activity's content root. commit() only schedules the transaction, so the
        // fragment's views are not yet inside this tree.
        View v = findViewById (android.R.id.content);
        globalvariables.findAlltexts ((ViewGroup) v);

    }

    protected void onResume() {

        super.onResume();

        setComponent (this);

    }

    /**
     * findFragmentByTag returns null for tags that were never added, hence the null checks. For
     * example, with the rank fragment showing, back closes the activity. Any other fragment in the
     * container is popped instead, revealing the entry beneath it.
     */
    public void onBackPressed() {
        Budgetmybill_MonthlyGoalFragment budget_mybill_monthlygoal_fragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_monthly_fragment");
        Budgetmybill_AnnualGoalFragment budgetmybill_annualgoal_fragment = (Budgetmybill_AnnualGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_annual_fragment");
        Budgetmybill_RankFragment budgetmybill_rank_fragment = (Budgetmybill_RankFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_rankfragment");
        if (budget_mybill_monthlygoal_fragment != null && budget_mybill_monthlygoal_fragment.isVisible()) {
            finish();
        } else if (budgetmybill_annualgoal_fragment != null && budgetmybill_annualgoal_fragment.isVisible()) {
            finish();
        } else if (budgetmybill_rank_fragment != null && budgetmybill_rank_fragment.isVisible()) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        // Applies the same decision as onBackPressed to a click on the header's back button.
        if (v == tv_back) {
            Budgetmybill_MonthlyGoalFragment budget_mybill_monthlygoal_fragment = (Budgetmybill_MonthlyGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_monthly_fragment");
            Budgetmybill_AnnualGoalFragment budgetmybill_annualgoal_fragment = (Budgetmybill_AnnualGoalFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_annual_fragment");
            Budgetmybill_RankFragment budgetmybill_rank_fragment = (Budgetmybill_RankFragment) getSupportFragmentManager().findFragmentByTag("budgetmybill_rankfragment");
            if (budget_mybill_monthlygoal_fragment != null && budget_mybill_monthlygoal_fragment.isVisible()) {
                finish();
            } else if (budgetmybill_annualgoal_fragment != null && budgetmybill_annualgoal_fragment.isVisible()) {
                finish();
            } else if (budgetmybill_rank_fragment != null && budgetmybill_rank_fragment.isVisible()) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();

            }
        }
    }

    @Override
    public void onPaybill_budgetmybill_monthly_selected(int position) {
        // Replaces whatever is in li_fragmentlayout with a new monthly fragment and pushes another
        // back-stack entry. The position argument does not change which fragment is shown.
        transaction=manager.beginTransaction();
        transaction.replace(R.id.li_fragmentlayout, new Budgetmybill_MonthlyGoalFragment(),
                "budgetmybill_monthly_fragment");
        transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("Budgetmybill_MonthlyGoalFragment");
        transaction.commit();
    }
}
