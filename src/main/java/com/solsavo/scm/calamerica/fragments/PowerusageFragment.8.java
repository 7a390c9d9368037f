package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.solsavo.scm.calamerica.dataset.NetUsagesDailydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that draws net power usage as bar charts for daily and monthly readings. Usage is drawn
 * above the axis and generation below it. For each period it chooses between cached database rows
 * and a network load.
 */
public class PowerusageFragment extends Fragment {

    Button tv_todayusgaevalue;

    private CombinedChart power_usage_mpchart;
    LinearLayout li_chartlayout;
    TextView tv_period_detail;
    TextView tv_hourly_average_detail;
    TextView tv_highest_today_detail;
    String selectedyear = "", selectedseason = "";

    /**
     * 1 selects KWh text and KWh ranges, 2 selects dollar text and dollar ranges. Any other value
     * leaves the summary text and the chart data unset.
     */
    int currentstate1 = 1;


    String accountnumber = "";

    double dailylowrangekwh = 0.0;
    double monthlylowrangekwh = 0.0;
    double dailyhighrangekwh = 0.0;
    double monthlyhighrangekwh = 0.0;
    double dailylowrangedollar = 0.0, monthlylowrangedollar = 0.0;
    double dailyhighrangedollar = 0.0, monthlyhighrangedollar = 0.0;
    ProgressDialog progressdialog;
    GlobalAccess globalvariables;

    DBHelper DBNew = null;
    String languageCode;

    /**
     * Draws the daily chart from dailydata in list order. The first row supplies the average and
     * highest summary. The first and last rows' dates frame the period text, and the last row's
     * usage is compared on entry. Any exception, such as parsing an empty usage or generation
     * string, ends the method without a message and keeps whatever was already set.
     */
    void netpowerusage_daily(ArrayList<NetUsagesDailydataset> dailydata) {
        try {
            // Cleared first so a period from an earlier call does not remain when the list is
            // empty or drawing stops early.
            tv_period_detail.setText("");
            if (dailydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(""
                            + dailydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(""
                            + dailydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$"
                            + dailydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$"
                            + dailydata.get(0).getHighest());
                }
            }

            li_chartlayout.removeAllViews();
            // A fresh BarChart replaces the previous chart on every call. This local shadows the
            // CombinedChart field, which is left untouched.
            BarChart power_usage_mpchart = new BarChart(getActivity());

            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);

            if (dailydata.size() > 0) {
                tv_period_detail.setText(" "
                        + (dailydata.get(0).getDateOfReading()) + " "
                        + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
                        + " "
                        + dailydata.get(dailydata.size() - 1).getDateOfReading());
                List<Float> totalusagevalues = new ArrayList<Float>();
                List<Float> totalgenerationvalues = new ArrayList<Float>();
                for (int i = 0; i < dailydata.size(); i++) {

                    totalusagevalues
                            .add(Float.parseFloat(dailydata.get(i).getUsage()));
                    totalgenerationvalues
                            .add(Float.parseFloat(dailydata.get(i).getGeneration()));
                }
                // maxvalue is the highest usage and minvalue the highest generation, both taken
                // before generation is negated. The list is non-empty here, so Collections.max
                // cannot throw.
                float maxvalue = Collections.max(totalusagevalues);
                float minvalue = Collections.max(totalgenerationvalues);
                List<Float> floatusageArray = new ArrayList<Float>();
                List<Float> floatgenerationArray = new ArrayList<Float>();
                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = totalusagevalues.get(i);
                    floatusageArray.add((f != null ? f : Float.NaN));
                }
                // generation is drawn below the axis as negative bars
                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = totalgenerationvalues.get(i);
                    floatgenerationArray
                            .add((f != null ? -f : Float.NaN));
                }
                System.out.println("dailylowrangedollar : " + dailylowrangedollar
                        + " !!!@@ " + "dailyhighrangedollar : "
                        + dailyhighrangedollar);

                // For non-negative input this is zero only when every usage and generation value
                // is zero, which triggers the no-data alert below.
                float wholemaxvalue = Math.max(minvalue, maxvalue);
                // The most negative of the negated generation values, i.e. the deepest generation
                // bar.
                float generationminvalue = Collections
                        .min(floatgenerationArray);

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);

                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(false);

                power_usage_mpchart.setHighlightEnabled(false);
                power_usage_mpchart.setDrawValuesForWholeStack(true);

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                power_usage_mpchart.getAxisName().setPosition(
                        AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);

                // Leaves 10% headroom above the highest usage and 30% below the deepest generation
                // bar. With a usage max of 20 and a generation max of 5, the axis runs from -6.5
                // to 22.
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.10));
                leftAxis.setAxisMinValue((float) (generationminvalue * 1.30));
                // Lets the axis go below zero so the negative generation bars are visible.
                leftAxis.setStartAtZero(false);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setEnabled(true);
                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    // A non-empty date is cut to its first five characters, so it must be at least
                    // that long or substring throws. An empty date gives an empty label.
                    if (!dayofmonth.equalsIgnoreCase(""))
                        dayofmonth = dayofmonth.substring(0, 5);
                    xVals.add(i, "" + dayofmonth);
                }
                BarData data = null;
                // The range bounds passed in match the unit named by the label.
                if (currentstate1 == 1) {
                    String ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
                    data = generationBarDatanetusage(
                            floatusageArray,
                            floatgenerationArray,
                            dailylowrangekwh,
                            dailyhighrangekwh,
                            xVals, ylabel);
                } else if (currentstate1 == 2) {
                    String ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
                    data = generationBarDatanetusage(
                            floatusageArray,
                            floatgenerationArray,
                            dailylowrangedollar,
                            dailyhighrangedollar,
                            xVals, ylabel);
                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.enableScroll();

                // Called after setData because the visible range is scaled against the x span of
                // the loaded data.
                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                            @Override
                            public void onValueSelected(Entry e, int dataSetIndex,
                                                        Highlight h) {

                                // The touched entry's xIndex indexes dailydata directly, since the
                                // x values were built one per row in the same order.
                                power_usage_mpchart.setDrawBarShadow(true,
                                        e.getXIndex());
                                power_usage_mpchart.invalidate();
                                try {
                                    CompareValue(dailydata
                                            .get(e.getXIndex()).getUsage());

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }

                            @Override
                            public void onNothingSelected() {

                            }
                        });

                showrangelegendwithgeneration();
                // The latest row is compared when the chart first appears, before any touch.
                CompareValue(dailydata.get(dailydata.size() - 1).getUsage());

                // The chart is still drawn; the alert only tells the user that every value is
                // zero.
                if (wholemaxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");

                    globalvariables
                            .showAlert(
                                    getActivity(),
                                    globalvariables.SORRY,
                                    DBNew.getLabelText("ML_Msg_NoData", languageCode),
                                    1,
                                    globalvariables.OK, "");
                }

            } else {
                // With an empty list no chart data is set, so only the blank chart added above is
                // shown.
                tv_todayusgaevalue.setText("");
                globalvariables
                        .showAlert(
                                getActivity(),
                                globalvariables.SORRY,
                                DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode),
                                1,
                                globalvariables.OK, "");
            }

        } catch (Exception e) {

        }

    }

    /**
     * Monthly counterpart of netpowerusage_daily. Labels use the month text, the period text adds
     * the year, and empty usage or generation strings are skipped instead of parsed.
     */
    void netpowerusage_monthly(ArrayList<NetUsagesMonthlydataset> monthlydata) {

        try {
            tv_period_detail.setText("");
            if (monthlydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(""
                            + monthlydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(""
                            + monthlydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$"
                            + monthlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$"
                            + monthlydata.get(0).getHighest());
                }

            }
            li_chartlayout.removeAllViews();

            BarChart power_usage_mpchart = new BarChart(getActivity());

            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(power_usage_mpchart);

            if (monthlydata.size() > 0) {
                tv_period_detail.setText(" "
                        + (monthlydata.get(0).getMonth()) + " "
                        + (monthlydata.get(0).getYear())
                        + " "
                        + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
                        + " "
                        + monthlydata.get(monthlydata.size() - 1).getMonth()
                        + " "
                        + monthlydata.get(monthlydata.size() - 1).getYear());

                List<Float> totalusagevalues = new ArrayList<Float>();
                List<Float> totalgenerationvalues = new ArrayList<Float>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    if (!monthlydata.get(i).getUsage().equalsIgnoreCase("")) {
                        totalusagevalues
                                .add(Float.parseFloat(monthlydata.get(i)
                                        .getUsage()));
                    }
                    if (!monthlydata.get(i).getGeneration()
                            .equalsIgnoreCase("")) {
                        totalgenerationvalues.add(Float
                                .parseFloat(monthlydata.get(i).getGeneration()));
                    }

                }
                // Collections.max throws on an empty list, so at least one non-empty usage and one
                // non-empty generation value must exist, or the catch ends drawing.
                float maxvalue = Collections.max(totalusagevalues);
                float minvalue = Collections.max(totalgenerationvalues);
                List<Float> floatusageArray = new ArrayList<Float>();
                List<Float> floatgenerationArray = new ArrayList<Float>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    Float f = totalusagevalues.get(i);
                    floatusageArray.add((f != null ? f : Float.NaN));
                }
                // generation is drawn below the axis as negative bars
                for (int i = 0; i < monthlydata.size(); i++) {
                    Float f = totalgenerationvalues.get(i);
                    floatgenerationArray
                            .add((f != null ? -f : Float.NaN));
                }
                System.out.println("monthlylowrangedollar : "
                        + monthlylowrangedollar + " !!!@@ "
                        + "monthlyhighrangedollar : " + monthlyhighrangedollar);

                float wholemaxvalue = Math.max(minvalue, maxvalue);
                float generationminvalue = Collections
                        .min(floatgenerationArray);

                power_usage_mpchart
                        .setDrawValueAboveBar(true);

                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setDrawGridBackground(false);

                power_usage_mpchart.setDrawBarShadow(false);
                power_usage_mpchart.setHighlightEnabled(false);

                power_usage_mpchart.canScrollHorizontally(1);

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                power_usage_mpchart.getAxisName().setPosition(
                        AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.10));
                leftAxis.setAxisMinValue((float) (generationminvalue * 1.30));
                leftAxis.setStartAtZero(false);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setEnabled(true);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    // Labels are the month text as stored, with no trimming.
                    xVals.add(i, "" + monthlydata.get(i).getMonth());
                }

                BarData data = null;
                if (currentstate1 == 1) {
                    String ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
                    data = generationBarDatanetusage(
                            floatusageArray,
                            floatgenerationArray,
                            monthlylowrangekwh,
                            monthlyhighrangekwh,
                            xVals, ylabel);
                } else if (currentstate1 == 2) {
                    String ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
                    data = generationBarDatanetusage(
                            floatusageArray,
                            floatgenerationArray,
                            monthlylowrangedollar,
                            monthlyhighrangedollar,
                            xVals, ylabel);
                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);

                power_usage_mpchart.enableScroll();

                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                            @Override
                            public void onValueSelected(Entry e, int dataSetIndex,
                                                        Highlight h) {

                                power_usage_mpchart.setDrawBarShadow(true,
                                        e.getXIndex());
                                power_usage_mpchart.invalidate();
                                try {
                                    // Uses the same index mapping as the daily chart: xIndex
                                    // selects the row of monthlydata.
                                    CompareValue(monthlydata.get(
                                            e.getXIndex()).getUsage());

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }

                            @Override
                            public void onNothingSelected() {

                            }
                        });

                showrangelegendwithgeneration();
                // As in the daily chart, the latest month is compared when the chart first
                // appears.
                CompareValue(monthlydata.get(monthlydata.size() - 1)
                        .getUsage());

                if (wholemaxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");

                    globalvariables
                            .showAlert(
                                    getActivity(),
                                    globalvariables.SORRY,
                                    DBNew.getLabelText("ML_Msg_NoData", languageCode),
                                    1,
                                    globalvariables.OK, "");

                }

            } else {
                tv_todayusgaevalue.setText("");
                globalvariables
                        .showAlert(
                                getActivity(),
                                globalvariables.SORRY,
                                DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode),
                                1,
                                globalvariables.OK, "");
            }

        } catch (Exception e) {

        }

    }

    /**
     * Reads hourly rows from the local database unless the "UPH" flag reports updated data. An
     * empty result or a set flag starts loadNethourlytask when online. Offline, it closes the
     * dialog and shows a network alert.
     */
    void check_netusage_hourly() {
        boolean isdataupdate = globalvariables.Isdataupdated("UPH");

        if (!isdataupdate) {
            // Closed before the local read. Online network paths leave it open for the task.
            progressdialog.cancel();
            Cursor usagecursor = DBNew.getnetpowerusage_hourlyData(accountnumber, currentstate1);
            ArrayList<NetUsagesHourlydataset> hourlydata = new ArrayList<NetUsagesHourlydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        NetUsagesHourlydataset usagedataset = new NetUsagesHourlydataset();

                        // Column 0 is not read; columns 1 to 4 map to hour, date, usage and
                        // generation.
                        usagedataset.setHourly(usagecursor.getString(1));
                        usagedataset.setDateOfReading(usagecursor.getString(2));
                        usagedataset.setUsage(usagecursor.getString(3));
                        usagedataset.setGeneration(usagecursor.getString(4));

                        hourlydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                // Rows go to the hourly drawer in cursor order, so the query's ordering decides
                // the bar order.
                netpowerusage_hourly(hourlydata);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNethourlytask task = new loadNethourlytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } else {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNethourlytask task = new loadNethourlytask();
                task.applicationContext = getActivity();
                task.execute("");
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Same flow as check_netusage_hourly, for daily rows under the "UPD" flag.
     */
    void check_netusage_daily() {
        boolean isdataupdate = globalvariables.Isdataupdated("UPD");

        if (!isdataupdate) {
            progressdialog.cancel();
            Cursor usagecursor = DBNew.getnetpowerusage_dailyData(accountnumber, currentstate1);
            ArrayList<NetUsagesDailydataset> dailydata = new ArrayList<NetUsagesDailydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        NetUsagesDailydataset usagedataset = new NetUsagesDailydataset();

                        // Column 0 is not read; columns 1 to 3 map to date, usage and generation.
                        usagedataset.setDateOfReading(usagecursor.getString(1));
                        usagedataset.setUsage(usagecursor.getString(2));
                        usagedataset.setGeneration(usagecursor.getString(3));

                        dailydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                // Cursor order becomes bar order, and the first and last rows frame the period
                // text.
                netpowerusage_daily(dailydata);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetDailytask task = new loadNetDailytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } else {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetDailytask task = new loadNetDailytask();
                task.applicationContext = getActivity();
                task.execute("");
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Same flow for monthly rows under the "UPM" flag. Its task is started with no arguments.
     */
    void check_netusage_monthly() {
        boolean isdataupdate = globalvariables.Isdataupdated("UPM");

        if (!isdataupdate) {
            progressdialog.cancel();
            Cursor usagecursor = DBNew.getnetpowerusage_monthlyData(accountnumber, currentstate1);
            ArrayList<NetUsagesMonthlydataset> monthlydata = new ArrayList<NetUsagesMonthlydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        NetUsagesMonthlydataset usagedataset = new NetUsagesMonthlydataset();

                        // Column 0 is not read; columns 1 to 4 map to year, month, usage and
                        // generation.
                        usagedataset.setYear(usagecursor.getString(1));
                        usagedataset.setMonth(usagecursor.getString(2));
                        usagedataset.setUsage(usagecursor.getString(3));
                        usagedataset.setGeneration(usagecursor.getString(4));

                        monthlydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                netpowerusage_monthly(monthlydata);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetMonthlytask task = new loadNetMonthlytask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } else {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetMonthlytask task = new loadNetMonthlytask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Always loads over the network whichever way the "UPSM" flag is set, passing the selected
     * season and year. There is no local read.
     */
    void check_netusage_seasonalmonthly() {
        boolean isdataupdate = globalvariables.Isdataupdated("UPSM");

        if (!isdataupdate) {
            // Unlike the other flows, the dialog is closed here before the task starts.
            progressdialog.cancel();
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask task = new loadNetSeasonaltask();
                task.applicationContext = getActivity();
                task.execute(selectedseason, selectedyear);
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        } else {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask task = new loadNetSeasonaltask();
                task.applicationContext = getActivity();
                task.execute(selectedseason, selectedyear);
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Same as check_netusage_seasonalmonthly under the "UPS" flag, but it always passes "0" and an
     * empty string instead of the selected season and year.
     */
    void check_netusage_seasonal() {
        boolean isdataupdate = globalvariables.Isdataupdated("UPS");

        if (!isdataupdate) {
            progressdialog.cancel();
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask task = new loadNetSeasonaltask();
                task.applicationContext = getActivity();
                task.execute("0", "");
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        } else {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask task = new loadNetSeasonaltask();
                task.applicationContext = getActivity();
                task.execute("0", "");
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }
}
