package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.MyValueFormatter;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WaterusageFragment extends Fragment {

    TextView tv_todayusgaevalue, tv_highest_today, tv_highest_today_detail, tv_hourly_average_detail, tv_yaxistitle, tv_period_detail;
    CardView cv_usagestats;
    LinearLayout li_chartlayout;
    public SwitchButton sw_weather_overlay;
    /**
     * Only states 1 and 3 draw the allocation line. State 2 never collects allocation values.
     */
    Boolean allocation = true;
    String selectedseason = "";
    String selectedyear = "";
    String languageCode;
    /**
     * Selects the unit for every view: 1 shows CCF, 2 shows dollars, 3 shows gallons (GL). The
     * suffixes, axis titles and range fields all follow this value.
     */
    int currentstate1 = 1;
    private CombinedChart water_usage_mpchart;
    GlobalAccess globalvariables;
    ProgressDialog progressdialog;

    DBHelper DBNew = null;
    String accountnumber = "";


    /**
     * States 1 and 3 both use the gallon ranges. State 2 uses the dollar ranges. All of these are
     * passed to generateBarData as the low and high band.
     */
    double monthlylowrangegallon = 0.0,monthlyhighrangegallon = 0.0,monthlylowrangedollar = 0.0,monthlyhighrangedollar = 0.0;

    /**
     * Redraws the monthly chart and the stats card from monthlydata, which is taken as ordered
     * oldest to newest. The last entry is used as the current month. Any exception is caught at
     * the end, so a failure partway leaves whatever was already added to the layout.
     */
    void waterusage_monthly(ArrayList<UsageMonthlydataset> monthlydata) {
        try {
            tv_period_detail.setText("");
            tv_highest_today.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HighestThisYear", languageCode));
            if (monthlydata.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
                tv_yaxistitle.setVisibility(View.VISIBLE);
                DecimalFormat noFormat = new DecimalFormat("#0.00");

                if (currentstate1 == 1) {
                    // Values of 1000 or more are shown in thousands with a K suffix: 1500 becomes
                    // "1.50K CCF", while 12.5 becomes "12.50 CCF". Unlike state 3, this state does
                    // not check for a blank string, so a blank average or highest throws
                    // NumberFormatException and the outer catch abandons the whole redraw.
                    if(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage()) >= 1000) {
                        Double hourlyaverage = Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage()) / 1000;
                        tv_hourly_average_detail.setText(noFormat.format(hourlyaverage) + "K" + " CCF");
                    } else {
                        tv_hourly_average_detail.setText(noFormat.format(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage())) + " CCF");
                    }

                    if(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest()) >= 1000) {
                        Double highestaverage = Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest()) / 1000;
                        tv_highest_today_detail.setText(noFormat.format(highestaverage) + "K" + " CCF");
                    } else {
                        tv_highest_today_detail.setText(noFormat.format(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest())) + " CCF");
                    }
                }

                if (currentstate1 == 2) {
                    // Dollar figures are shown as the raw strings, with no parsing, scaling or
                    // decimal formatting.
                    tv_hourly_average_detail.setText("$" + monthlydata.get(monthlydata.size() - 1).getAverage());
                    tv_highest_today_detail.setText("$" + monthlydata.get(monthlydata.size() - 1).getHighest());
                }
                if (currentstate1 == 3) {

                    Double hourlyaverage = 0.0;
                    // A blank average or highest leaves that text view as it was instead of
                    // throwing.
                    if (!monthlydata.get(monthlydata.size() - 1).getAverage().equalsIgnoreCase("")) {
                        if(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage()) >= 1000) {
                            hourlyaverage = Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage()) / 1000;
                            tv_hourly_average_detail.setText(noFormat.format(hourlyaverage) + "K" + " GL");
                        } else {
                            tv_hourly_average_detail.setText(noFormat.format(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage())) + " GL");
                        }
                    }
                    if (!monthlydata.get(monthlydata.size() - 1).getHighest().equalsIgnoreCase("")) {
                        if(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest()) >= 1000) {
                            tv_highest_today_detail.setText(noFormat.format(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest()) / 1000) + "K" + " GL");
                        } else {
                            tv_highest_today_detail.setText(noFormat.format(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest())) + " GL");
                        }
                    }
                }
            } else {
                cv_usagestats.setVisibility(View.GONE);
                tv_yaxistitle.setVisibility(View.GONE);

            }


            // The layout is cleared and the title is re-added before the chart, so the title
            // always comes first in li_chartlayout.
            li_chartlayout.removeAllViews();
            if (currentstate1 == 1) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));
            } else if (currentstate1 == 2) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
            } else if (currentstate1 == 3) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
            }
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER_VERTICAL;
            tv_yaxistitle.setLayoutParams(params2);
            tv_yaxistitle.setTextColor(Color.BLACK);
            li_chartlayout.addView(tv_yaxistitle);

            // a fresh chart is built locally for each redraw
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            // The field of the same name is not assigned here, so other methods reading the field
            // do not see this chart.
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(water_usage_mpchart);

            if (monthlydata.size() > 0) {

                // The period runs from the first entry to the last entry, so the list order
                // decides the label.
                tv_period_detail.setText(" "+ monthlydata.get(0).getMonth() + " " + monthlydata.get(0).getYear() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + monthlydata.get(monthlydata.size() - 1).getMonth() + " " + monthlydata.get(monthlydata.size() - 1).getYear());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    // Blank totals are skipped, so totalvalues can be shorter than monthlydata.
                    if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(monthlydata.get(i).getTotalValue()));
                    }
                }

                List<Float> allocationvalues = new ArrayList<Float>();

                if (currentstate1 != 2) {
                    for (int i = 0; i < monthlydata.size(); i++) {

                        if (!monthlydata.get(i).getAllocationValue().equalsIgnoreCase("")) {


                            allocationvalues.add(Float.parseFloat(monthlydata.get(i).getAllocationValue()));

                        }
                    }
                }
                // If every total is blank, totalvalues is empty and this throws
                // NoSuchElementException. The outer catch then leaves an empty chart in the
                // layout.
                float maxvalue = Collections.max(totalvalues);
                float maxRightAxis = 0.0f;
                float maxAllocation = 0.0f;
                // In state 2, maxAllocation stays 0, so the axis top follows the totals alone. If
                // allocationvalues is empty, max throws inside this try, and maxRightAxis stays
                // 0.0 even when maxvalue is positive.
                try {
                    if (currentstate1 != 2) {
                        maxAllocation = Collections.max(allocationvalues);
                    }
                    maxRightAxis = Math.max(maxvalue, maxAllocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<Float> floatArray = new ArrayList<Float>();
                // Indexes totalvalues by the monthlydata position. This requires every month to
                // have a non-blank total; otherwise get(i) runs past the shorter list and throws.
                for (int i = 0; i < monthlydata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add((f != null ? f : Float.NaN));
                }
                List<String> usagearray = new ArrayList<String>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    // Blank entries are dropped, so usagearray positions line up with months only
                    // when every month has a high-usage value.
                    if (!monthlydata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        usagearray.add(monthlydata.get(i).getHighUsage());
                    }
                }
                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setDrawBarShadow(true, monthlydata.size() - 1);

                //Name
                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                //hide legend
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();

                rightAxis.setDrawGridLines(false);


                // Adds 10% headroom above the largest bar or allocation point. For example, a
                // maximum of 250 gives an axis top of 275. If the maximum is 0, both axes top out
                // at 0.
                float upperdiff = (float) (maxRightAxis * 1.1);

                // The right axis is hidden, but its range is still set. Disabling an axis in this
                // chart library only stops it being drawn, so any data bound to it still scales
                // against these bounds.
                rightAxis.setAxisMaxValue(upperdiff);
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(new MyValueFormatter());
                leftAxis.setAxisMaxValue(upperdiff);
                leftAxis.setAxisMinValue(0);
                XAxis xAxis = water_usage_mpchart.getXAxis();

                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);

                ArrayList<String> xVals = new ArrayList<String>();

                // There is one x label per month, in list order, so bar i sits under the month of
                // entry i.
                for (int i = 0; i < monthlydata.size(); i++) {
                    xVals.add(i, monthlydata.get(i).getMonth() + "");
                }
                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, monthlylowrangegallon, monthlyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode), usagearray));
                    // generateAllocationLineData is added after the bars, so the line is drawn
                    // over them. It receives allocationvalues, which skips blanks and so may have
                    // fewer points than there are bars.
                    if (allocation) {
                        data.setData(generateAllocationLineData(allocationvalues, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
                    }
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, monthlylowrangedollar, monthlyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode), usagearray));
                } else if (currentstate1 == 3) {
                    data.setData(generateBarData(floatArray,monthlylowrangegallon, monthlyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode), usagearray));
                    if (allocation) {
                        data.setData(generateAllocationLineData(allocationvalues, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode)));
                    }
                }

                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                // Compares the newest month's total, allocation and high-usage values.
                CompareValue(monthlydata.get(monthlydata.size() - 1).getTotalValue(), monthlydata.get(monthlydata.size() - 1).getAllocationValue(), monthlydata.get(monthlydata.size() - 1).getHighUsage());
                showrangelegend();

                // The chart is still drawn when every total is zero, but the no-data alert is
                // shown on top of it.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
                }
            } else {
                // With an empty list the card and axis title are already hidden. Only the cleared
                // layout with the bare title and chart remains, plus this alert.
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, globalvariables.OK, "");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads hourly usage. Only the network path runs. When offline, progressdialog must already be
     * set, because it is cancelled here without a null check.
     */
    void check_hourly() {

        // always refreshes from the service; the cached branch is never taken
        boolean isdataupdate = true;

        if (!isdataupdate) {
            Cursor usagecursor = DBNew.getwaterusage_hourlyData(accountnumber, currentstate1);
            ArrayList<UsageHourlydataset> hourlydata = new ArrayList<UsageHourlydataset>();
            try {


                // Inside the cache branch the dialog is closed before parsing, because no
                // background task will close it.
                if (usagecursor.getCount() > 0) {
                    progressdialog.cancel();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageHourlydataset usagedataset = new UsageHourlydataset();
                            // The cursor columns are read in this order: 2 is the reading date, 1
                            // is the hourly value, 3 is the unit.
                            usagedataset.setDateOfReading(usagecursor.getString(2));
                            usagedataset.setHourly(usagecursor.getString(1));
                            usagedataset.setUnit(usagecursor.getString(3));
                            hourlydata.add(usagedataset);
                        }
                        while (usagecursor.moveToNext());
                    }
                    // With the overlay switch on, states 1 and 2 get the weather chart, while
                    // state 3 still gets the plain hourly chart.
                    if (sw_weather_overlay.isChecked()) {
                        if (currentstate1 == 1) {
                            waterusage_weather_hourly(hourlydata);
                        } else if (currentstate1 == 2) {
                            waterusage_weather_hourly(hourlydata);
                        } else if (currentstate1 == 3) {
                            waterusage_hourly(hourlydata);
                        }
                    } else {
                        waterusage_hourly(hourlydata);
                    }
                } else {

                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadhourlytask task = new loadhourlytask();
                        task.applicationContext = getActivity();
                        task.execute("");
                    } else {
                        progressdialog.cancel();
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            } catch (Exception e) {
            }

        } else {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadhourlytask task = new loadhourlytask();
                task.applicationContext = getActivity();
                task.execute("");
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Same flow as check_hourly for daily data. isdataupdate is fixed at true, so only the network
     * path below runs. When offline, progressdialog must be non-null.
     */
    void check_daily() {

        boolean isdataupdate = true;

        if (!isdataupdate) {
            Cursor usagecursor = DBNew.getwaterusage_dailyData(accountnumber, currentstate1);
            ArrayList<UsageDailydataset> dailydata = new ArrayList<UsageDailydataset>();
            try {
                if (usagecursor.getCount() > 0) {
                    progressdialog.cancel();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageDailydataset usagedataset = new UsageDailydataset();
                            usagedataset.setDateOfReading(usagecursor.getString(1));
                            usagedataset.setTotalValue(usagecursor.getString(2));
                            dailydata.add(usagedataset);
                        }
                        while (usagecursor.moveToNext());
                    }
                    // As in the hourly case, state 3 ignores the weather overlay switch.
                    if (sw_weather_overlay.isChecked()) {
                        if (currentstate1 == 1) {
                            waterusage_weather_daily(dailydata);
                        } else if (currentstate1 == 2) {
                            waterusage_weather_daily(dailydata);
                        } else if (currentstate1 == 3) {
                            waterusage_daily(dailydata);
                        }
                    } else {
                        waterusage_daily(dailydata);
                    }
                } else {

                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loaddailytask task = new loaddailytask();
                        task.applicationContext = getActivity();
                        task.execute("");
                    } else {
                        progressdialog.cancel();
                        {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }
                }
            } catch (Exception e) {
            }

        } else {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loaddailytask task = new loaddailytask();
                task.applicationContext = getActivity();
                task.execute("");
            } else {

                progressdialog.cancel();
                {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }
    }

    /**
     * isdataupdate is fixed at true, so only the network path runs. Unlike the hourly and daily
     * checks, this method tolerates a null progressdialog.
     */
    void check_monthly() {

        boolean isdataupdate = true;
        if (!isdataupdate) {
            Cursor usagecursor = DBNew.getwaterusage_monthlyData(accountnumber, currentstate1);
            ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();
            try {
                if (usagecursor.getCount() > 0) {
                    if (progressdialog != null) {
                        progressdialog.cancel();
                    }
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageMonthlydataset usagedataset = new UsageMonthlydataset();
                            // Column 1 is the year, 2 is the month and 3 is the total. Allocation
                            // and high-usage values are not read from the cache, so
                            // waterusage_monthly would see no allocation line from this path.
                            usagedataset.setYear(usagecursor.getString(1));
                            usagedataset.setMonth(usagecursor.getString(2));
                            usagedataset.setTotalValue(usagecursor.getString(3));
                            monthlydata.add(usagedataset);
                        }
                        while (usagecursor.moveToNext());
                    }

                    waterusage_monthly(monthlydata);
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadmonthlytask task = new loadmonthlytask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {
                        if (progressdialog != null) {
                            progressdialog.cancel();
                        }
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadmonthlytask task = new loadmonthlytask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * isdataupdate is fixed at true, so the task always runs with the fixed arguments "0" and "",
     * rather than the selected season and year.
     */
    void check_seasonal() {

        boolean isdataupdate = true;
        if (!isdataupdate) {
            Cursor usagecursor = DBNew.getwaterusage_SeasonalData(accountnumber, currentstate1);
            ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();
            try {
                if (usagecursor.getCount() > 0) {
                    if (progressdialog != null) {
                        progressdialog.cancel();
                    }
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
                            usagedataset.setSeasonName(usagecursor.getString(1));
                            usagedataset.setTotalValue(usagecursor.getString(2));
                            seasoanldata.add(usagedataset);
                        }
                        while (usagecursor.moveToNext());
                    }

                    waterusage_seasonal(seasoanldata);
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadseasonaltask task = new loadseasonaltask();
                        task.applicationContext = getActivity();
                        task.execute("0", "");
                    } else {
                        if (progressdialog != null) {
                            progressdialog.cancel();
                        }
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute("0", "");
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Both branches start the seasonal task with selectedseason and selectedyear, so the current
     * selection decides what is fetched. In the branch that runs, progressdialog must be non-null
     * when offline.
     */
    void check_seasonalmonthly() {

        boolean isdataupdate = true;

                if (!isdataupdate) {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadseasonaltask task = new loadseasonaltask();
                        task.applicationContext = getActivity();
                        task.execute(selectedseason, selectedyear);
                    } else {
                        if (progressdialog != null) {
                            progressdialog.cancel();
                        }
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadseasonaltask task = new loadseasonaltask();
                        task.applicationContext = getActivity();
                        task.execute(selectedseason, selectedyear);
                    } else {
                        progressdialog.cancel();
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
    }

}
