/*
 * Loads the account's annual budget saving goal and shows it as totals, a percentage reached, a
 * two-slice pie chart and a colour legend. onCreate starts loadbudgetanuallytask only when a
 * network connection is available; otherwise it shows a network alert. The task fetches and parses
 * the service response off the main thread into the shared fields Arraybudgetanuallydata and
 * saveddata. onPostExecute then reads those fields on the main thread to fill the text views, the
 * chart and the legend. totalsavingvalue is recomputed there before savingtipspiechart runs,
 * because that method reads it to decide whether to draw legend rows.
 */
package com.solsavo.scm.calamerica;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Handler.Budgetmybill_annuallygoal_handler;
import com.solsavo.scm.calamerica.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm.calamerica.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm.calamerica.dataset.budgetmybill_annualgoal_chartdataset;
import com.solsavo.scm.calamerica.fragments.Budgetmybill_AnnualGoalFragment;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Billing_Budgetmybill_Annualchart_Screen extends BaseActivity implements View.OnClickListener,
        OnChartValueSelectedListener {

    Budgetmybill_AnnualGoalFragment.BudgetannuallyAdapter budgetannuallyAdapter;

    TextView tv_modulename, tv_editmode, tv_totalsavinggoalvalue, tv_currentmonthlysavingvalue, tv_percentachievevalue, tv_periodvalue;

    ButtonAwesome tv_back;
    LinearLayout lisavingtipsmepiechartlegends;
    String languageCode;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    /**
     * Starts as an empty object and is replaced in doInBackground; onPostExecute reads its saving
     * amount and saving period.
     */
    Bugdetmybill_annualgoal_savingdataset saveddata = new Bugdetmybill_annualgoal_savingdataset();
    Budgetmybill_annualygoal_dataset budgetanuallydata = new Budgetmybill_annualygoal_dataset();
    /**
     * Replaced wholesale in doInBackground with the parsed goal entries; each entry's saving value
     * is summed into totalsavingvalue.
     */
    public ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata = new ArrayList<>();
    /**
     * Cleared and refilled with exactly two rows, saved amount then remaining target, each time
     * results arrive, and handed to savingtipspiechart for the legend.
     */
    public ArrayList<budgetmybill_annualgoal_chartdataset> Arraybudgetanuallychartdata = new ArrayList<>();
    /**
     * Both are reset to 0 at the start of onPostExecute, so a repeated load does not add onto the
     * previous totals.
     */
    double totalsavingvalue = 0, savedvalue = 0;
    private RelativeLayout.LayoutParams layoutparams;
    private PieChart mChart;
    DBHelper DBNew = null;
    private Typeface tf;
    protected String[] mChartContents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_budgetmybill_annualchart);
        globalvariables = (GlobalAccess) getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(this);
        DBNew = DBHelper.getInstance(this);
        // The language code is passed to every DBNew.getLabelText lookup, so all labels on this
        // screen follow the stored language preference.
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

        tv_modulename = (TextView) findViewById(R.id.tv_modulename);
        tv_editmode = (TextView) findViewById(R.id.tv_editmode);
        tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
        tv_totalsavinggoalvalue = (TextView) findViewById(R.id.tv_totalsavinggoalvalue);
        tv_percentachievevalue = (TextView) findViewById(R.id.tv_percentachievevalue);
        tv_periodvalue = (TextView) findViewById(R.id.tv_periodvalue);
        tv_currentmonthlysavingvalue = (TextView) findViewById(R.id.tv_currentmonthlysavingvalue);
        lisavingtipsmepiechartlegends = (LinearLayout) findViewById(R.id.lisavingtipsmepiechartlegends);

        tv_modulename.setText(DBNew.getLabelText("ML_SETTING_Lbl_Budget", languageCode));
        tv_editmode.setVisibility(View.GONE);
        mChart = (PieChart) findViewById(R.id.chart1);

        // Setting the status bar colour needs API 21 or later, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Draw the system bar background and clear translucent status so the theme colour shows
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
        }
        // Data is requested only when a connection exists; without one, the value views are not
        // filled by this activity.
        if (globalvariables.haveNetworkConnection(this)) {
            System.out.println("first time loading data");
            loadbudgetanuallytask task = new loadbudgetanuallytask();
            // onPreExecute shows its ProgressDialog with this context, so it has to be assigned
            // before execute() is called.
            task.applicationContext = Billing_Budgetmybill_Annualchart_Screen.this;
            task.execute();

        } else {
            globalvariables.Networkalertmessage(this);

        }
        View v = findViewById(android.R.id.content);
        globalvariables.findAlltexts((ViewGroup) v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setComponent(this);
    }

    /**
     * Pops a fragment off the back stack first, and uses the default back behaviour only when the
     * stack is empty.
     */
    @Override
    public void onBackPressed() {
        System.out.println("back fragment count :" + getFragmentManager().getBackStackEntryCount());
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The back button repeats the same rule as onBackPressed: pop a fragment if any is
        // stacked, otherwise take the default back action.
        if (v == tv_back) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Rebuilds the legend from scratch: it clears the container, then adds one row per chart item,
     * each with a colour swatch and a "description  $amount" label. Amounts use two decimals, so a
     * Savings item of 12.5 reads "Savings  $12.50".
     */
    public void savingtipspiechart(final ArrayList<budgetmybill_annualgoal_chartdataset> chartarray) {

        lisavingtipsmepiechartlegends.removeAllViews();
        for (int i = 0; i < chartarray.size(); i++) {
            // This test does not depend on i, so either every item gets a row or none does; with a
            // zero goal total the legend stays empty.
            if (totalsavingvalue > 0) {

                LinearLayout verticalllout = new LinearLayout(this);
                verticalllout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams paramsv1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsv1.topMargin = 15;
                verticalllout.setLayoutParams(paramsv1);


                LinearLayout horizontalllout = new LinearLayout(this);
                horizontalllout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalllout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                horizontalllout.setLayoutParams(paramsll);

                // The ints in LayoutParams are pixels, so the swatch is 40 by 40 pixels whatever
                // the screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
                ImageView iv = new ImageView(this);
                iv.setBackgroundColor(chartarray.get(i).getColorvalue());
                iv.setLayoutParams(params);
                horizontalllout.addView(iv);

                LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramstv.leftMargin = 10;
                TextView textview = new TextView(this);
                textview.setLayoutParams(paramstv);
                textview.setTextColor(Color.parseColor("#000000"));
                textview.setTextSize(12);
                DecimalFormat df1 = new DecimalFormat("#0.00");
                textview.setText(chartarray.get(i).getChartdescription() + "  $" + df1.format(chartarray.get(i).getChartvalue()));
                textview.setTypeface(null, Typeface.NORMAL);

                horizontalllout.addView(textview);

                verticalllout.addView(horizontalllout);

                lisavingtipsmepiechartlegends.addView(verticalllout);

            }
        }
    }

    /**
     * Both selection callbacks are empty, so tapping or clearing a slice changes nothing on
     * screen.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    private void setData(int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < 2; i++) {
            float val = (float) (Math.random() * 100) + 20;
            yVals1.add(new Entry(val, i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        xVals.add("Savings");
        xVals.add("Target");

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.rgb(150, 200, 0));
        colors.add(Color.rgb(0, 101, 153));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }


    /**
     * Runs in three steps: it shows a progress dialog, fetches and parses the goal data on a
     * worker thread, and then updates the views on the main thread.
     */
    private class loadbudgetanuallytask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(
                    applicationContext,
                    DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),
                    globalvariables.MSG_WAIT, true);
        }

        @Override
        protected String doInBackground(final Void... arg0) {

            // The login token and the default account number are both read from shared preferences
            // and passed to the service call.
            String LoginToken = sharedpref.loadPreferences("logintoken");

            String result = WebServicesPost.loadbudgetannualygoal(
                    sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                    LoginToken);
            // The response is parsed once into the handler, and then both the goal list and the
            // saved-amount data are read from it.
            Budgetmybill_annuallygoal_handler budgetmybillannualhandler = new Budgetmybill_annuallygoal_handler();
            budgetmybillannualhandler.setParserObjIntoObj(result);
            Arraybudgetanuallydata = budgetmybillannualhandler.fetchbudgetmybillannualdata();

            saveddata = budgetmybillannualhandler.fetchbudgetmybillannualchartdata();
            // The returned string is not used; onPostExecute gets the results through the activity
            // fields set above.
            return "";
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed first, so it goes away even if a later parse step throws
                // into the surrounding catch.
                progressdialog.cancel();
                totalsavingvalue = 0;
                savedvalue = 0;
                // saved value stays 0 when the service returns no saved value
                if (!saveddata.getSaving().equalsIgnoreCase(""))
                    savedvalue = Double.parseDouble(saveddata.getSaving());
                // An empty goal list takes the else branch, which shows zeros and an information
                // alert instead of a chart.
                if (Arraybudgetanuallydata.size() > 0) {

                    int i;
                    // Entries with an empty saving value are skipped. For example, the values
                    // "100.00", "" and "50" give a total of 150.0.
                    for (i = 0; i < Arraybudgetanuallydata.size(); i++) {
                        if (!Arraybudgetanuallydata.get(i).getSavingValue().equalsIgnoreCase(""))
                            totalsavingvalue = totalsavingvalue +
                                    +Double.parseDouble(Arraybudgetanuallydata.get(i).getSavingValue());
                    }


                    DecimalFormat df1 = new DecimalFormat("#0.00");

                    tv_totalsavinggoalvalue.setText("$" + df1.format(totalsavingvalue));
                    tv_currentmonthlysavingvalue.setText("$" + df1.format(savedvalue));

                    // A percentage is computed only when the goal total is positive. For example,
                    // saved 45 against a goal of 150 gives 30.0%; otherwise the label shows 0%.
                    if (savedvalue >= 0 && totalsavingvalue > 0) {
                        double percentachieved = (savedvalue / totalsavingvalue) * 100;
                        DecimalFormat df = new DecimalFormat("#0.0");
                        tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode) + " " + df.format(percentachieved) + "% " + DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
                    } else {
                        tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode) + " 0% " + DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
                    }
                    // The list is cleared so it always holds just the two rows built below, not
                    // rows from an earlier load.
                    if (!Arraybudgetanuallychartdata.isEmpty())
                        Arraybudgetanuallychartdata.clear();
                    double percentofsavedvalue = (savedvalue / totalsavingvalue) * 100;
                    // This is the remaining share of the goal; with saved 45 and a goal of 150,
                    // the strings become "30.00%" for savings and "(70.00%)" for the target.
                    double percentoftargetvalue = ((totalsavingvalue - savedvalue) / totalsavingvalue) * 100;
                    DecimalFormat df = new DecimalFormat("#0.00");

                    budgetmybill_annualgoal_chartdataset chartobject = new budgetmybill_annualgoal_chartdataset();
                    chartobject.setChartvalue(savedvalue);
                    chartobject.setColorvalue(Color.parseColor("#96C800"));
                    chartobject.setChartdescription(DBNew.getLabelText("ML_DREvent_Lbl_Savings", languageCode));
                    chartobject.setPercentvalue(df.format(percentofsavedvalue) + "%");

                    Arraybudgetanuallychartdata.add(chartobject);
                    budgetmybill_annualgoal_chartdataset chartobject1 = new budgetmybill_annualgoal_chartdataset();

                    // The remaining amount is clamped at 0 when savings exceed the goal. For
                    // example, saved 200 against a goal of 150 gives a target row of 0 rather than
                    // -50.
                    if ((totalsavingvalue - savedvalue) >= 0) {
                        chartobject1.setChartvalue(totalsavingvalue - savedvalue);
                    } else {
                        chartobject1.setChartvalue(0);
                    }
                    chartobject1.setColorvalue(Color.parseColor("#006699"));
                    chartobject1.setChartdescription(DBNew.getLabelText("ML_BILLING_Label_Target", languageCode));
                    chartobject1.setPercentvalue("(" + df.format(percentoftargetvalue) + "%)");
                    Arraybudgetanuallychartdata.add(chartobject1);

                    // The legend is built only after totalsavingvalue holds the new total, because
                    // savingtipspiechart tests that field.
                    savingtipspiechart(Arraybudgetanuallychartdata);
                    // Together with the PercentFormatter set on the data below, each slice is
                    // labelled with its share of the whole rather than its dollar amount.
                    mChart.setUsePercentValues(true);
                    mChart.setDescription("");
                    mChart.setDrawHoleEnabled(true);
                    mChart.setHoleColorTransparent(true);
                    mChart.setTransparentCircleColor(Color.WHITE);
                    mChart.setHoleRadius(38);
                    mChart.setTransparentCircleRadius(41);
                    mChart.setDrawCenterText(true);
                    mChart.setRotationAngle(0);
                    // enable rotation of the chart by touch
                    mChart.setRotationEnabled(true);
                    mChart.setCenterText("");

                    Legend l = mChart.getLegend();
                    l.setEnabled(false);
                    // The chart grows along Y over 1.5 s while also spinning for 2 s; both
                    // animations start together.
                    mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
                    mChart.spin(1, 2000f, 0f, Easing.EasingOption.EaseInOutQuad);

                    ArrayList<Entry> yVals1 = new ArrayList<Entry>();
                    // Entry 0 is the saved amount and entry 1 is the clamped remaining amount,
                    // matching the legend order and colours.
                    yVals1.add(new Entry((float) savedvalue, 0));
                    if ((totalsavingvalue - savedvalue) >= 0) {
                        yVals1.add(new Entry((float) (totalsavingvalue - savedvalue), 1));
                    } else {
                        yVals1.add(new Entry(0, 1));
                    }
                    ArrayList<String> xVals = new ArrayList<String>();
                    // The x labels are blank, so slices show only their percentage text, and the
                    // names appear only in the custom legend.
                    xVals.add("");
                    xVals.add("");
                    // This loop only prints the slice values to standard output.
                    for (i = 0; i < yVals1.size(); i++) {
                        System.out.println("----chart values :" + (i + 1) + " "
                                + yVals1.get(i).toString());
                    }
                    PieDataSet dataSet = new PieDataSet(yVals1, "");
                    dataSet.setSliceSpace(1f);
                    dataSet.setSelectionShift(3f);

                    ArrayList<Integer> colors = new ArrayList<Integer>();

                    // These are the same two colours as the legend swatches, in the same order as
                    // the entries.
                    colors.add(Color.rgb(150, 200, 0));
                    colors.add(Color.rgb(0, 101, 153));

                    dataSet.setColors(colors);
                    PieData data = new PieData(xVals, dataSet);
                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextSize(11f);

                    data.setValueTextColor(Color.WHITE);
                    mChart.setData(data);

                    // undo all highlights
                    mChart.highlightValues(null);

                    mChart.invalidate();

                } else {
                    // With no goal entries, the saved amount is still shown, while the goal total,
                    // the period and the legend are blanked.
                    DecimalFormat df1 = new DecimalFormat("#0.00");
                    tv_periodvalue.setText("");
                    tv_totalsavinggoalvalue.setText("$" + 0);
                    tv_currentmonthlysavingvalue.setText("$" + df1.format(savedvalue));
                    tv_percentachievevalue.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode) + " 0% " + DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
                    lisavingtipsmepiechartlegends.removeAllViews();
                    globalvariables.showAlert(
                            Billing_Budgetmybill_Annualchart_Screen.this,
                            DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion",
                                    languageCode), 1, globalvariables.OK, "");
                }
                // The period line is set only when the service returned a saving period. The value
                // is converted from "MM/dd/yyyy HH:mm:ss a" to "MMM yyyy" for display.
                if (!saveddata.getSavingPeriod().equalsIgnoreCase("")) {
                    String startperiod = saveddata.getSavingPeriod();
                    String fromperiod = GlobalAccess.userdateformattoshow(startperiod, "MM/dd/yyyy HH:mm:ss a", "MMM yyyy");
                    Calendar date = Calendar.getInstance();
                    // This formatter parses back the "MMM yyyy" text built just above, so the end
                    // month can be computed with Calendar.
                    SimpleDateFormat formatter = new SimpleDateFormat("MMM yyyy");
                    Date startDTE = null;
                    try {
                        startDTE = formatter.parse(fromperiod);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // period ends one year after the start month, minus one month
                    date.setTime(startDTE);
                    // The period covers twelve months: a start in March of one year goes back to
                    // February and then forward a year, giving "Mar … - Feb …" of the next year.
                    date.add(Calendar.MONTH, -1);
                    date.add(Calendar.YEAR, 1);
                    String toperiod = formatter.format(date.getTime());

                    tv_periodvalue.setText(fromperiod + " - " + toperiod);
                }
            } catch (Exception e) {
            }
        }
    }
}
