package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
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
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws daily water usage as a bar chart in one of three units, either with a temperature line
 * (weather overlay) or with an allocation line.
 */
public class WaterusageFragment extends Fragment {

    Boolean allocation = true;
    /**
     * Selects the unit: 1 shows CCF, 2 dollars, 3 gallons. It picks the labels, the range bounds
     * and which lines are drawn.
     */
    int currentstate1 = 1;
    public SwitchButton sw_weather_overlay;
    TextView tv_period_detail, tv_highest_today, tv_hourly_average_detail, tv_highest_today_detail;
    TextView tv_yaxistitle, tv_todayusgaevalue;
    LinearLayout li_chartlayout;
    private CombinedChart water_usage_mpchart;
    GlobalAccess globalvariables;
    DBHelper DBNew = null;
    String languageCode;
    CardView cv_usagestats;
    /**
     * The low and high range bounds passed to the bar data. The gallon pair is used for both CCF
     * and gallon modes, and the dollar pair only for mode 2.
     */
    double dailylowrangegallon = 0.0, dailyhighrangegallon = 0.0, dailylowrangedollar = 0.0, dailyhighrangedollar = 0.0;

    /**
     * @param dailydata daily usage readings
     * @Description :This method will read and show the usage value in bar chart with the temperature line
     */
    void waterusage_weather_daily(final ArrayList<UsageDailydataset> dailydata) {
        try {
            tv_period_detail.setText("");
            tv_highest_today.setText("Highest This Month");

            if (dailydata.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
                tv_yaxistitle.setVisibility(View.VISIBLE);
                if (currentstate1 == 1) {
                    // The average and highest figures always come from the last reading in the
                    // list.
                    tv_hourly_average_detail.setText(dailydata.get(dailydata.size() - 1).getAverage() + " CCF");
                    tv_highest_today_detail.setText(dailydata.get(dailydata.size() - 1).getHighest() + " CCF");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + dailydata.get(dailydata.size() - 1).getAverage());
                    tv_highest_today_detail.setText("$" + dailydata.get(dailydata.size() - 1).getHighest());
                }
                // In gallon mode, values of 1000 or more are shown in thousands with two decimals,
                // e.g. 2500 becomes "2.50K GL" and 850 becomes "850.00 GL".
                if (currentstate1 == 3) {
                    DecimalFormat noformat = new DecimalFormat("#0.00");
                    if (Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage()) >= 1000)
                        tv_hourly_average_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage()) / 1000) + "K GL");
                    else
                        tv_hourly_average_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage())) + " GL");
                    if (Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest()) >= 1000)
                        tv_highest_today_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest()) / 1000) + "K GL");
                    else
                        tv_highest_today_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest())) + " GL");

                }
            } else {
                cv_usagestats.setVisibility(View.GONE);
                tv_yaxistitle.setVisibility(View.GONE);
            }
            // Clears the previous title and chart before adding new ones, so repeated calls
            // replace the chart instead of stacking another one.
            li_chartlayout.removeAllViews();
            if (currentstate1 == 1) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));
            } else if (currentstate1 == 2) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
            } else if (currentstate1 == 3) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
            }
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params2.gravity = Gravity.CENTER_VERTICAL;
            tv_yaxistitle.setLayoutParams(params2);
            tv_yaxistitle.setTextColor(Color.BLACK);
            // The title is added before the chart, so it comes first in li_chartlayout.
            li_chartlayout.addView(tv_yaxistitle);
            // A new chart is built on every call into this local variable. The water_usage_mpchart
            // field is not assigned here.
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            ));

            li_chartlayout.addView(water_usage_mpchart);

            boolean emptyData = false;
            // Missing temperatures get a placeholder below the right axis minimum
            for (int i = 0; i < dailydata.size(); i++) {
                if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    dailydata.get(i).setHigh_fahrenheit("-21*F");
                }
            }

            if (dailydata.size() > 0 && !emptyData) {
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + dailydata.get(dailydata.size() - 1).getDateOfReading());
                List<Float> totalvalues = new ArrayList<Float>();
                List<Float> allocationvalues = new ArrayList<Float>();
                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
                }
                // Throws if every reading has a blank total. The outer catch then only prints the
                // message, leaving the title and an empty chart in the layout.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = new ArrayList<Float>();
                String[] MaxTempArray = new String[totalvalues.size()];

                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = (Float) totalvalues.get(i);
                    floatArray.add(f != null ? f.floatValue() : Float.NaN);

                    MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();


                    // Strips the last two characters of the temperature string, so "72*F" becomes
                    // 72 and the "-21*F" placeholder becomes -21. Every temperature must therefore
                    // end with a two-character unit suffix, or the parse throws and the whole
                    // chart is abandoned.
                    MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length() - 2)));

                }

                List<String> usagearray = new ArrayList<String>();
                // Blank high-usage flags are skipped, so usagearray can be shorter than the list
                // of readings.
                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        usagearray.add(dailydata.get(i).getHighUsage());
                    }
                }
                float bar_max = Collections.max(totalvalues);
                float temp_line_max = Collections.max(MaxTempvalues);

                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");

                water_usage_mpchart.setPinchZoom(false);

                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.canScrollHorizontally(4);
                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // Leaves 10% headroom above the hottest day, e.g. a 80 maximum gives an 88 axis
                // top.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                // The -20 floor keeps the -21 placeholder for missing temperatures just out of
                // view while still showing real sub-zero readings down to -20.
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(true);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = water_usage_mpchart.getXAxis();

                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase("")) {
                        // Keeps the first five characters as the x label, so a non-empty date
                        // shorter than five characters throws. A blank date still adds an empty
                        // label, which keeps xVals one-to-one with the readings.
                        dayofmonth = dayofmonth.substring(0, 5);
                    }
                    xVals.add(i, "" + dayofmonth);
                }

                CombinedData data = new CombinedData(xVals);

                // Allocation values are gathered for every mode except dollars (2), so the dollar
                // chart draws only usage bars and the temperature line.
                if (!(currentstate1 == 2)) {
                    for (int i = 0; i < dailydata.size(); i++) {
                        if (!dailydata.get(i).getAllocationValue().equalsIgnoreCase(""))
                            allocationvalues.add(Float.parseFloat(dailydata.get(i).getAllocationValue()));
                    }
                }

                if (currentstate1 == 1) {
                    // CCF and gallon modes draw the allocation and temperature lines together.
                    // Dollar mode draws only the temperature line.
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode), usagearray));
                    data.setData(generateAllocationAndWeatherLineData(MaxTempvalues, allocationvalues, xVals, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode), usagearray));
                    data.setData(generateLineData(MaxTempvalues));
                } else if (currentstate1 == 3) {
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode), usagearray));
                    data.setData(generateAllocationAndWeatherLineData(MaxTempvalues, allocationvalues, xVals, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode)));
                }
                // The data is set and the chart invalidated before the animations start, so they
                // run on the new data.
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();

                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.enableScroll();
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                // Compares the last reading in the list, the end of the period shown in
                // tv_period_detail.
                CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue(), dailydata.get(dailydata.size() - 1).getAllocationValue(), dailydata.get(dailydata.size() - 1).getHighUsage());

                showrangelegend();
                // A month whose highest total is 0 is treated as having no data: the freshly built
                // chart is removed again and the no-data alert is shown.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();

                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");

                }
            } else {
                // With no readings, the plain usage chart is drawn instead, which shows the
                // no-information alert, and the weather overlay switch is turned off to match.
                tv_todayusgaevalue.setText("");
                waterusage_daily(dailydata);
                sw_weather_overlay.setChecked(false);
            }

        } catch (Exception e) {
            // Any failure while building the chart is only printed. Views changed before the
            // failure stay as they were left.
            System.out.println(e.getMessage());
        }
    }

    /**
     * @param dailydata daily usage readings
     * @Description :This method will read and show the usage value in bar chart
     */
    void waterusage_daily(ArrayList<UsageDailydataset> dailydata) {
        try {
            tv_period_detail.setText("");
            tv_highest_today.setText("Highest This Month");

            if (dailydata.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
                tv_yaxistitle.setVisibility(View.VISIBLE);
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(dailydata.get(dailydata.size() - 1).getAverage() + " CCF");
                    tv_highest_today_detail.setText(dailydata.get(dailydata.size() - 1).getHighest() + " CCF");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + dailydata.get(dailydata.size() - 1).getAverage());
                    tv_highest_today_detail.setText("$" + dailydata.get(dailydata.size() - 1).getHighest());
                }
                if (currentstate1 == 3) {
                    DecimalFormat noformat = new DecimalFormat("#0.00");
                    if (Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage()) >= 1000)
                        tv_hourly_average_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage()) / 1000) + "K GL");
                    else
                        tv_hourly_average_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage())) + " GL");
                    if (Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest()) >= 1000)
                        tv_highest_today_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest()) / 1000) + "K GL");
                    else
                        tv_highest_today_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest())) + " GL");

                }
            } else {
                cv_usagestats.setVisibility(View.GONE);
                tv_yaxistitle.setVisibility(View.GONE);
            }
            li_chartlayout.removeAllViews();

            if (currentstate1 == 1) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));
            } else if (currentstate1 == 2) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
            } else if (currentstate1 == 3) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
            }
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT

            );
            params2.gravity = Gravity.CENTER_VERTICAL;
            tv_yaxistitle.setLayoutParams(params2);
            tv_yaxistitle.setTextColor(Color.BLACK);
            li_chartlayout.addView(tv_yaxistitle);
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            ));

            li_chartlayout.addView(water_usage_mpchart);

            if (dailydata.size() > 0) {
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + dailydata.get(dailydata.size() - 1).getDateOfReading());
                List<Float> totalvalues = new ArrayList<Float>();

                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
                }

                List<Float> allocationvalues = new ArrayList<Float>();

                if (!(currentstate1 == 2)) {

                    for (int i = 0; i < dailydata.size(); i++) {
                        if (!dailydata.get(i).getAllocationValue().equalsIgnoreCase(""))
                            allocationvalues.add(Float.parseFloat(dailydata.get(i).getAllocationValue()));
                    }
                }

                // Throws if every total is blank. The outer catch is empty, so the title and an
                // empty chart stay on screen with no alert.
                float maxvalue = Collections.max(totalvalues);

                float maxRightAxis = 0f;
                // Both axes share the larger of usage and allocation so the bars and the
                // allocation line use one scale, e.g. usage 40 and allocation 55 give an axis top
                // of 60.5. In dollar mode allocation stays 0, so only usage sets the scale. If
                // allocationvalues is empty, max throws, this catch leaves maxRightAxis at 0, and
                // both axes get a maximum of 0.
                try {
                    float maxAllocation = 0f;
                    if (!(currentstate1 == 2)) {
                        maxAllocation = Collections.max(allocationvalues);
                    }
                    maxRightAxis = Math.max(maxvalue, maxAllocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<Float> floatArray = new ArrayList<Float>();

                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = (Float) totalvalues.get(i);
                    floatArray.add(f != null ? f.floatValue() : Float.NaN);
                }

                List<String> usagearray = new ArrayList<String>();
                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        usagearray.add(dailydata.get(i).getHighUsage());
                    }
                }

                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");

                water_usage_mpchart.setPinchZoom(false);

                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxRightAxis * 1.1));
                rightAxis.setAxisMinValue(-20);
                // The right axis is hidden in this view, so its range only matters for keeping it
                // equal to the left one.
                rightAxis.setEnabled(false);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxRightAxis * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = water_usage_mpchart.getXAxis();

                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase("")) {
                        dayofmonth = dayofmonth.substring(0, 5);
                    }
                    xVals.add(i, "" + (dayofmonth));
                }
                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    // CCF mode passes no high-usage list to the bar data, unlike the dollar and
                    // gallon modes.
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode), null));
                    // The allocation line is added only while the allocation flag is true. The
                    // bars are drawn in every case.
                    if (allocation == true) {
                        data.setData(generateAllocationLineData(allocationvalues, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
                    }
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode), usagearray));
                } else if (currentstate1 == 3) {
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode), usagearray));
                    if (allocation == true) {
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
                CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue(), dailydata.get(dailydata.size() - 1).getAllocationValue(), dailydata.get(dailydata.size() - 1).getHighUsage());

                showrangelegend();
                // Unlike the weather view, this view keeps the chart on screen when every total is
                // 0 and only shows the alert.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                        DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, globalvariables.OK, "");
            }


        } catch (Exception e) {

        }
    }
}
