package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.solsavo.scm.calamerica.dataset.NetUsagesDailydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PowerusageFragment extends Fragment {
    GlobalAccess globalvariables;
    String languageCode;
    LinearLayout li_chartlayout;
    private CombinedChart power_usage_mpchart;
    TextView tv_highest_today_detail;
    TextView tv_hourly_average_detail;
    TextView tv_period_detail;
    Button tv_todayusgaevalue;
    /**
     * 1 selects kWh and 2 selects dollars for the summary texts, the y label and the range bounds.
     */
    int currentstate1 = 1;
    /**
     * Range bounds are passed to the bar data builder, chosen by unit and by hourly or daily view.
     */
    double hourlylowrangekwh = 0.0;
    double dailylowrangekwh = 0.0;
    double hourlyhighrangekwh = 0.0;
    double dailyhighrangekwh = 0.0;
    double hourlylowrangedollar = 0.0;
    double dailylowrangedollar = 0.0;
    double hourlyhighrangedollar = 0.0;
    double dailyhighrangedollar = 0.0;
    DBHelper DBNew = null;


    /**
     * Draws the hourly net usage chart. Usage bars go above zero, generation bars go below it, and
     * a temperature line is drawn over them. It also fills the summary and period texts.
     */
    void netpowerusage_weather_hourly(final ArrayList<NetUsagesHourlydataset> hourlydata){

        try {

        tv_period_detail.setText("");
        // The summary texts come from the first entry only.
        if (hourlydata.size() > 0) {

            // A currentstate1 value other than 1 or 2 leaves the summary texts empty and adds no
            // data sets to the chart.
            if (currentstate1 == 1) {

                tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " " + "KWh");
                tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " " + "KWh");

            }
            if (currentstate1 == 2) {

                tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest() );


            }
        }


        // Each call replaces any earlier chart with a new one, so no previous data or listener
        // carries over.
        li_chartlayout.removeAllViews();
        final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
        power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT));
        li_chartlayout.addView(power_usage_mpchart);



        boolean emptyData = false;

        // a missing temperature gets a placeholder value
        for (int i = 0; i < hourlydata.size(); i++) {
            if (hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                // The placeholder is written back into the caller's dataset objects, so later
                // calls with the same list see it as a real reading.
                hourlydata.get(i).setHigh_fahrenheit(-21+"*F");





                Log.e("high value", hourlydata.get(i).getHigh_fahrenheit().toString());
            }
        }


        if (hourlydata.size() > 0 && !emptyData) {


            // Only the first entry's date is shown for the hourly period.
            tv_period_detail.setText(" "+hourlydata.get(0).getDateOfReading());

            List<Float> totalusagevalues = new ArrayList<Float>();
            List<Float> totalgenerationvalues = new ArrayList<Float>();
            List<Float> MaxTempvalues = new ArrayList<Float>();
            for (int i = 0; i < hourlydata.size(); i++) {

                if (!hourlydata.get(i).getUsage().equalsIgnoreCase("")) {

                    totalusagevalues.add(Float.parseFloat(hourlydata.get(i).getUsage()));
                }
                if(!hourlydata.get(i).getGeneration().equalsIgnoreCase("")) {

                    totalgenerationvalues.add(Float.parseFloat(hourlydata.get(i).getGeneration()));
                }
                System.out.println("totalusagevalues : "+String.valueOf(totalusagevalues.get(i)));
                System.out.println("totalgenerationvalues : "+ String.valueOf(totalgenerationvalues.get(i))+"");

            }

            // Collections.max throws on an empty list, for example when every usage is blank. The
            // outer catch then ends the method with no alert.
            final float maxvalue =   Collections.max(totalusagevalues);
            // This holds the largest generation value, not a minimum. It only feeds the all-zero
            // check below.
            float minvalue =   Collections.max(totalgenerationvalues);


            List<Float> floatusageArray = new ArrayList<Float>(totalusagevalues.size());
            List<Float> floatgenerationArray = new ArrayList<Float>(totalgenerationvalues .size());
            String MaxTempArray[] = new String[totalusagevalues.size()];



            for (int i = 0; i < hourlydata.size(); i++) {

                Float f = totalusagevalues.get(i);
                floatusageArray.add((f != null ? (float) f : Float.NaN));

                MaxTempArray[i] = hourlydata.get(i).getHigh_fahrenheit().toString();

                // drop the two-character unit suffix before parsing
                MaxTempvalues.add(Float.parseFloat(hourlydata.get(i).getHigh_fahrenheit().substring(0, hourlydata.get(i).getHigh_fahrenheit().length()-2)));
            }


            // generation is drawn below the axis as negative values
            for ( int i = 0; i < hourlydata.size(); i++) {
                Float f = totalgenerationvalues.get(i);

                floatgenerationArray.add((f != null ? -f : Float.NaN));
            }

            System.out.println("hourlylowrangedollar : "+hourlylowrangedollar+" !!!@@ hourlyhighrangedollar : "+hourlyhighrangedollar);

            final float wholemaxvalue = Math.max(minvalue, maxvalue);
            final float maxuusagevalue =   Collections.max(floatusageArray);
            final float maxhighvlaue =   Collections.max(MaxTempvalues);
            final float minimumvalue =   Collections.min(floatgenerationArray);

            power_usage_mpchart.setDrawValueAboveBar(true);
            power_usage_mpchart.setDescription("");
            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDrawGridBackground(false);
            power_usage_mpchart.setDrawBarShadow(false);
            power_usage_mpchart.setHighlightEnabled(false);

            power_usage_mpchart.setDrawValuesForWholeStack(true);
            final Legend l = power_usage_mpchart.getLegend();
            l.setEnabled(false);
            power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
            power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

            YAxis yAxis = power_usage_mpchart.getAxisRight();
            yAxis.setEnabled(false);

            // This leaves 10% headroom above the tallest usage bar. For example, a peak of 5.0
            // sets the axis top to 5.5.
            float modvalue =   (float)(maxvalue*1.1);
            yAxis = power_usage_mpchart.getAxisLeft();
            yAxis.setDrawGridLines(true);
            yAxis.setAxisMaxValue(modvalue);

            // Generation values are negative here, so scaling the minimum by 1.3 pushes the axis
            // further down. For example, a largest generation of 2.0 gives a minimum of -2.0 and
            // an axis floor of -2.6.
            yAxis.setAxisMinValue((float) (minimumvalue*1.3));

            yAxis.setStartAtZero(false);

            XAxis xAxis = power_usage_mpchart.getXAxis();
            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);

            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < hourlydata.size(); i++) {
                xVals.add(i, hourlydata.get(i).getHourly() + "");
            }

            CombinedData data = new CombinedData(xVals);



            String ylabel = "";
            // Unit 1 uses the kWh ranges and label, and unit 2 uses the dollar ones. Both add the
            // same temperature line.
            if(currentstate1==1) {

                ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
                data.setData(generationBarDatanetusage(floatusageArray, floatgenerationArray, hourlylowrangekwh, hourlyhighrangekwh, xVals, ylabel));
                data.setData(generateLineData(MaxTempvalues));
            }else if(currentstate1==2) {

                ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
                data.setData(generationBarDatanetusage(floatusageArray, floatgenerationArray, hourlylowrangedollar, hourlyhighrangedollar, xVals, ylabel));
                data.setData(generateLineData(MaxTempvalues));
            }

            data.setValueTextSize(10f);
            power_usage_mpchart.setData(data);
            power_usage_mpchart.invalidate();


            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDoubleTapToZoomEnabled(false);
            power_usage_mpchart.enableScroll();

            // This is set after setData because the visible range is scaled against the loaded x
            // values.
            power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
            power_usage_mpchart.animateY(2500);
            power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);


            power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


                    power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());

                    power_usage_mpchart.invalidate();
                    try {

                        // The x index matches the position in hourlydata because the labels were
                        // added in list order. A failed lookup or comparison is only printed and
                        // leaves the current display as it was.
                        CompareValue(hourlydata.get(e.getXIndex()).getUsage());

                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });
            showrangelegendwithgeneration();

            // The initial comparison uses the last entry in the list.
            CompareValue(hourlydata.get(hourlydata.size() - 1).getUsage());



            // The all-zero check runs after the chart is drawn, so the alert appears over empty
            // bars rather than replacing them.
            if (wholemaxvalue==0) {
                tv_todayusgaevalue.setText("");

                globalvariables.showAlert(getActivity(), globalvariables.SORRY,DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
            }

        }
        else{

            // An empty list clears today's value and shows the not-available alert.
            tv_todayusgaevalue.setText("");
            globalvariables.showAlert(getActivity(), globalvariables.SORRY,DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
        }
        }catch(Exception e){


        }
    }
    /**
     * Draws the daily net usage chart in the same way, with a date range for the period and day
     * labels on the x axis.
     */
    void netpowerusage_weather_daily(final ArrayList<NetUsagesDailydataset> dailydata){

       try{

        tv_period_detail.setText("");

        // The summary texts come from the first entry only.
        if (dailydata.size() > 0) {

            if (currentstate1 == 1) {

                tv_hourly_average_detail.setText(dailydata.get(0).getAverage()  + " " + "KWh");
                tv_highest_today_detail.setText(dailydata.get(0).getHighest() + " " + "KWh");

            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$" + dailydata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + dailydata.get(0).getHighest());

            }
        }



         // Each call replaces any earlier chart with a new one, so no previous data or listener
         // carries over.
         li_chartlayout.removeAllViews();
        final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
        power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT));
        li_chartlayout.addView(power_usage_mpchart);


        boolean emptyData = false;

        // a missing temperature gets a placeholder value
        for (int i = 0; i < dailydata.size(); i++) {
            if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                dailydata.get(i).setHigh_fahrenheit(-21+"*F");
                Log.e("high value", dailydata.get(i).getHigh_fahrenheit().toString());
            }
        }

        if(dailydata.size()>0 && (emptyData==false)) {


            // The period runs from the first to the last entry, so the list is expected in date
            // order.
            tv_period_detail.setText(" "+dailydata.get(0).getDateOfReading() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + dailydata.get(dailydata.size() - 1).getDateOfReading());

            List<Float> totalusagevalues = new ArrayList<Float>();
            List<Float> totalgenerationvalues = new ArrayList<Float>();
            List<Float> MaxTempvalues = new ArrayList<Float>();
            for (int i = 0; i < dailydata.size(); i++) {

                // Unlike the hourly path, blank usage or generation is not skipped here. Parsing
                // it throws, and the outer catch ends the method.
                totalusagevalues.add(Float.parseFloat(dailydata.get(i).getUsage()));
                totalgenerationvalues.add(Float.parseFloat(dailydata.get(i).getGeneration()));
            }
            float maxvalue =   Collections.max(totalusagevalues);
            float minvalue =   Collections.max(totalgenerationvalues);

            List<Float> floatusageArray = new ArrayList<Float>(totalusagevalues.size());
            List<Float> floatgenerationArray = new ArrayList<Float>(totalgenerationvalues .size());
            String MaxTempArray[] = new String[totalusagevalues.size()];

            for (int i = 0; i < dailydata.size(); i++) {

                Float f = totalusagevalues.get(i);
                floatusageArray.add((f != null ? (float) f : Float.NaN));

                MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();

                // drop the two-character unit suffix before parsing
                MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length()-2)));
            }


            // generation is drawn below the axis as negative values
            for ( int i = 0; i < dailydata.size(); i++) {
                Float f = totalgenerationvalues.get(i);

                floatgenerationArray.add((f != null ? -f : Float.NaN));
            }


            final float wholemaxvalue = Math.max(minvalue, maxvalue);
            final float minimumvalue =   Collections.min(floatgenerationArray);

            power_usage_mpchart.setDrawValueAboveBar(true);
            power_usage_mpchart.setDescription("");
            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDrawGridBackground(false);
            power_usage_mpchart.setDrawBarShadow(false);
            power_usage_mpchart.setHighlightEnabled(false);

            power_usage_mpchart.setDrawValuesForWholeStack(true);
            final Legend l = power_usage_mpchart.getLegend();
            l.setEnabled(false);
            power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
            power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

            YAxis yAxis = power_usage_mpchart.getAxisRight();
            yAxis.setEnabled(false);

            float modvalue =   (float)(maxvalue*1.1);
            yAxis = power_usage_mpchart.getAxisLeft();
            yAxis.setDrawGridLines(true);
            yAxis.setAxisMaxValue(modvalue);
            // The daily chart leaves more room below zero than the hourly one: -2.0 becomes -2.8.
            yAxis.setAxisMinValue((float) (minimumvalue*1.4));
            yAxis.setStartAtZero(false);

            XAxis xAxis = power_usage_mpchart.getXAxis();
            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);

            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < dailydata.size(); i++) {

                String dayofmonth = dailydata.get(i).getDateOfReading();
                if(!dayofmonth.equalsIgnoreCase("")){
                    // Non-empty dates are cut to their first five characters for the axis label. A
                    // non-empty date shorter than five characters throws, and the outer catch ends
                    // the method.
                    dayofmonth= dayofmonth.substring(0,5);
                }

                xVals.add(i, dayofmonth + "");
            }

            CombinedData data = new CombinedData(xVals);


            String ylabel = "";
            // Unit 1 uses the daily kWh ranges and label, and unit 2 uses the daily dollar ones.
            if(currentstate1==1) {

                ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
                data.setData(generationBarDatanetusage(floatusageArray, floatgenerationArray, dailylowrangekwh, dailyhighrangekwh, xVals, ylabel));
                data.setData(generateLineData(MaxTempvalues));
            }else if(currentstate1==2) {

                ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
                data.setData(generationBarDatanetusage(floatusageArray, floatgenerationArray, dailylowrangedollar, dailyhighrangedollar, xVals, ylabel));
                data.setData(generateLineData(MaxTempvalues));
            }

            data.setValueTextSize(10f);
            power_usage_mpchart.setData(data);
            power_usage_mpchart.invalidate();

            power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
            power_usage_mpchart.enableScroll();

            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDoubleTapToZoomEnabled(false);

            power_usage_mpchart.animateY(2500);
            power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            showrangelegendwithgeneration();


            power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                    power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());

                    power_usage_mpchart.invalidate();
                    try {

                        // The x index matches the position in dailydata because the labels were
                        // added in list order.
                        CompareValue(dailydata.get(e.getXIndex()).getUsage());

                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });

            // The initial comparison uses the last day in the list.
            CompareValue(dailydata.get(dailydata.size() - 1).getUsage());


            if (wholemaxvalue==0){
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY,DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
            }

        }else{

            tv_todayusgaevalue.setText("");
            globalvariables.showAlert(getActivity(), globalvariables.SORRY,DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
        }
    }catch(Exception e) {

    }
    }


}
