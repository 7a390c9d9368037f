package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.Log;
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
* Class        :   WaterusageFragment
* Description   :   This class will load the Waterusage fragment
* */

public class WaterusageFragment extends Fragment   {
    CardView cv_usagestats;
    GlobalAccess globalvariables;
    String languageCode;
    LinearLayout li_chartlayout;
    TextView tv_highest_today;
    TextView tv_highest_today_detail;
    TextView tv_hourly_average_detail;
    TextView tv_period_detail;
    TextView tv_todayusgaevalue;
    TextView tv_yaxistitle;
    private CombinedChart water_usage_mpchart;
    /**
     * currentstate1 picks the unit every view in this fragment shows: 1 adds " CCF", 2 prefixes
     * "$" and uses the dollar ranges, 3 adds " GL" and uses the gallon ranges.
     */
    int currentstate1=1;
    int currentstate2=1;
    DBHelper DBNew =null;

    /**
     * Low and high range bounds passed to generateBarData, one pair for gallon views (states 1 and
     * 3) and one for dollar views (state 2).
     */
    double seasonallowrangegallon = 0.0;
    double seasonalhighrangegallon =0.0;
    double seasonallowrangedollar =0.0;
    double seasonalhighrangedollar = 0.0;

    /**
     * Fills the summary labels and rebuilds the monthly bar chart from scratch on each call. Any
     * exception inside, such as a total that is not a number, ends the update silently with no
     * alert.
     */
    void waterusage_seasonalmonthly(ArrayList<UsageSeasonaldataset> usagestatsarray)
    {
        try{
            // Set before anything else so the state is recorded even if the rest of the update
            // throws.
            currentstate2=32;
            tv_period_detail.setText("");
            if(usagestatsarray.size()>0)
            {
                // The summary labels take their figures from the first entry of the list.
                if(currentstate1==1)
                {
                    tv_hourly_average_detail.setText(usagestatsarray.get(0).getAverage()+" CCF");
                    tv_highest_today_detail.setText(usagestatsarray.get(0).getHighest()+" CCF");
                }
                if(currentstate1==2)
                {
                    tv_hourly_average_detail.setText("$"+usagestatsarray.get(0).getAverage());
                    tv_highest_today_detail.setText("$"+usagestatsarray.get(0).getHighest());
                }
                if(currentstate1==3)
                {
                    tv_hourly_average_detail.setText(usagestatsarray.get(0).getAverage()+" GL");
                    tv_highest_today_detail.setText(usagestatsarray.get(0).getHighest()+" GL");
                }
            }
            // Clearing first keeps exactly one chart in the layout when this method runs again for
            // a new unit or period.
            li_chartlayout.removeAllViews();
            CombinedChart mpChart = new CombinedChart(getActivity());
            mpChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(mpChart);

            if(usagestatsarray.size()>0)
            {
                // The period text is built from the first and last entries, with the localized
                // "to" label between them.
                tv_period_detail.setText(" "+getseasonname(usagestatsarray.get(0).getMonthUsageDate().toString())+" "+usagestatsarray.get(0).getGenerationDate()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+" "+getseasonname(usagestatsarray.get(usagestatsarray.size()-1).getMonthUsageDate().toString())+" "+usagestatsarray.get(usagestatsarray.size()-1).getGenerationDate());
                List<Float> temp_array = new ArrayList<>();
                for(int i=0;i<usagestatsarray.size();i++)
                {
                    // Blank totals are skipped here, so temp_array can hold fewer items than
                    // usagestatsarray.
                    if(!usagestatsarray.get(i).getTotalValue().equalsIgnoreCase(""))
                    {
                        temp_array.add(Float.parseFloat(usagestatsarray.get(i).getTotalValue()));
                    }
                }
                float maxvalue=Collections.max(temp_array);
                List<Float> floatArray= new ArrayList<>();
                for(int i=0;i< usagestatsarray.size();i++){
                    Float f = temp_array.get(i);
                    floatArray.add((f != null ? f : Float.NaN));
                }
                mpChart.setDrawValueAboveBar(true);
                mpChart.setDescription("");

                mpChart.setDrawGridBackground(false);
                // Starts with the shadow on the last bar, matching the CompareValue call for the
                // last entry further down.
                mpChart.setDrawBarShadow(true, usagestatsarray.size()-1);
                mpChart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                mpChart.canScrollHorizontally(4);
                mpChart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                mpChart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = mpChart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = mpChart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // Gives 10% headroom above the tallest bar so values drawn above the bars stay
                // inside the chart; a maximum of 50 puts the axis top at 55.
                rightAxis.setAxisMaxValue((float) (maxvalue*1.1));
                // The right axis is disabled, so only the left axis range, from 0, shows on
                // screen.
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = mpChart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
                leftAxis.setAxisMinValue(0);


                XAxis xAxis = mpChart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);


                //Data
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < usagestatsarray.size(); i++) {
                    String monthname = getseasonname(usagestatsarray.get(i).getMonthUsageDate().toString());
                    // The x labels hold one label per entry, in the same order as the bar values,
                    // so an x index also indexes usagestatsarray.
                    xVals.add(i, monthname);
                }

                CombinedData data = new CombinedData(xVals);
                // No allocation line is drawn in the monthly view; only bars are set for every
                // unit.
                if(currentstate1==1)
                { data.setData(generateBarData(floatArray,seasonallowrangegallon,seasonalhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode),null));}
                else if(currentstate1==2)
                { data.setData(generateBarData(floatArray,seasonallowrangedollar,seasonalhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode),null));}
                else if(currentstate1==3)
                { data.setData(generateBarData(floatArray,seasonallowrangegallon,seasonalhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode),null));
                  }

                data.setValueTextSize(10);
                mpChart.setData(data);
                mpChart.invalidate();

                mpChart.enableScroll();
                mpChart.setPinchZoom(false);
                mpChart.setDoubleTapToZoomEnabled(false);
                mpChart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                mpChart.animateY(2500);
                mpChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                // A tapped bar moves the shadow to its index and refreshes the detail from the
                // entry at that index. mpChart and usagestatsarray are captured, so they must stay
                // effectively final.
                mpChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry entry, int i, Highlight highlight) {
                        mpChart.setDrawBarShadow(true, entry.getXIndex());
                        mpChart.invalidate();
                        try {
                            CompareValue(usagestatsarray.get(entry.getXIndex()).getTotalValue(), usagestatsarray.get(entry.getXIndex()).getAllocationValue(), "");
                        } catch (Exception e) {e.printStackTrace();}
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // Shows the detail for the last entry before the user taps anything.
                CompareValue(usagestatsarray.get(usagestatsarray.size() - 1).getTotalValue(), usagestatsarray.get(usagestatsarray.size()-1).getAllocationValue(), "");

                showrangelegend();
                // The chart is still built when every total is zero, then taken down again with a
                // no-data alert.
                if(maxvalue==0) {
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,globalvariables.OK,"");  }
            }
            else
            {
                tv_todayusgaevalue.setText("");
                li_chartlayout.removeAllViews();
                globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode),1,globalvariables.OK,"");
            }
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Fills the summary labels and rebuilds the seasonal chart: bars for usage and, in units 1 and
     * 3, an allocation line. Exceptions inside end the update silently, as in the monthly view.
     */
    void waterusage_seasonal(ArrayList<UsageSeasonaldataset> usagestatsarray)
    {
        try{
            tv_period_detail.setText("");
            tv_highest_today.setText("Highest This Season");
            if(usagestatsarray.size()>0)
            {
                cv_usagestats.setVisibility(View.VISIBLE);
                tv_yaxistitle.setVisibility(View.VISIBLE);
                // Unlike the monthly view, the summary labels take their figures from the last
                // entry of the list.
                if(currentstate1==1)
                {tv_hourly_average_detail.setText(usagestatsarray.get(usagestatsarray.size()-1).getAverage()+" CCF");
                        tv_highest_today_detail.setText(usagestatsarray.get(usagestatsarray.size()-1).getHighest()+" CCF");
                }
                if(currentstate1==2)
                {tv_hourly_average_detail.setText("$"+usagestatsarray.get(usagestatsarray.size()-1).getAverage());
                    tv_highest_today_detail.setText("$"+usagestatsarray.get(usagestatsarray.size()-1).getHighest());
                }
                // Gallons are shown in thousands with two decimals; an average of "2500" becomes
                // "2.50K GL".
                if(currentstate1==3)
                { Double hourlyaverage=Double.parseDouble(usagestatsarray.get(usagestatsarray.size()-1).getAverage())/1000;
                    DecimalFormat noFormat = new DecimalFormat("#0.00");
                    tv_hourly_average_detail.setText(noFormat.format(hourlyaverage)+"K GL");
                    Double hourlyhighest=Double.parseDouble(usagestatsarray.get(usagestatsarray.size()-1).getHighest())/1000;
                    tv_highest_today_detail.setText(noFormat.format(hourlyhighest)+"K GL");
                }
            }
            else
            {
                cv_usagestats.setVisibility(View.GONE);
                tv_yaxistitle.setVisibility(View.GONE);
            }

            // Clearing first also detaches tv_yaxistitle if it sits in this layout. Adding a view
            // that still has a parent throws IllegalStateException, so this must run before the
            // addView below.
            li_chartlayout.removeAllViews();
            if(currentstate1==1)
            { tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)); }
            else if(currentstate1==2)
            { tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)); }
            else if(currentstate1==3)
            { tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode)); }


            // The axis title goes in first and is centered vertically, so it sits to the left of
            // the chart added after it.
            LinearLayout.LayoutParams paramsin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsin.gravity = Gravity.CENTER_VERTICAL;
            tv_yaxistitle.setLayoutParams(paramsin);
            tv_yaxistitle.setTextColor(Color.BLACK);
            li_chartlayout.addView(tv_yaxistitle);


            CombinedChart mpChart = new CombinedChart(getActivity());
            mpChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(mpChart);

            if(usagestatsarray.size()>0)
            {
                tv_period_detail.setText(" "+usagestatsarray.get(0).getSeasonName()+" "+usagestatsarray.get(0).getUsageDate()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+" "+usagestatsarray.get(usagestatsarray.size()-1).getSeasonName()+" "+usagestatsarray.get(usagestatsarray.size()-1).getUsageDate());
                List<Float> temp_array = new ArrayList<>();
                for(int i = 0; i< usagestatsarray.size(); i++)
                {
                    if(!usagestatsarray.get(i).getTotalValue().equalsIgnoreCase(""))
                    {
                        // In unit 3 the bars are scaled to thousands, the same as the summary
                        // labels.
                        if(currentstate1==3){temp_array.add(Float.parseFloat(usagestatsarray.get(i).getTotalValue())/1000);}
                        else{temp_array.add(Float.parseFloat(usagestatsarray.get(i).getTotalValue()));}

                    }
                }
                float maxvalue=Collections.max(temp_array);
                List<Float> floatArray= new ArrayList<>();
                for(int i=0;i< usagestatsarray.size();i++){
                    Float f = temp_array.get(i);
                    floatArray.add((f != null ? f : Float.NaN));
                }

                List<String> highusgae=new ArrayList<>();
                for(int i=0;i<usagestatsarray.size();i++)
                {
                    // Blank high-usage values are left out of the list passed to generateBarData.
                    if(!usagestatsarray.get(i).getHighUsage().equalsIgnoreCase("")) { highusgae.add(usagestatsarray.get(i).getHighUsage());
                    } }

                mpChart.setDrawValueAboveBar(true);
                mpChart.setDescription("");
                mpChart.setPinchZoom(false);

                mpChart.setDrawGridBackground(false);
                mpChart.setDrawBarShadow(true, usagestatsarray.size()-1);

                mpChart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                mpChart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = mpChart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = mpChart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // Same 10% headroom as the monthly chart; a maximum of 2.5 in unit 3 puts the top
                // at 2.75.
                rightAxis.setAxisMaxValue((float) (maxvalue*1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = mpChart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = mpChart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);


                //Data
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < usagestatsarray.size(); i++) {
                    // Each x label is the season name and usage date of its entry.
                    String dayofmonth=usagestatsarray.get(i).getSeasonName()+" "+usagestatsarray.get(i).getUsageDate();
                    xVals.add(i, "" + dayofmonth);
                }

                CombinedData data = new CombinedData(xVals);
                List<Float> temp_array1 = new ArrayList<>();
                // The allocation values are read only for the units that draw the allocation line;
                // in unit 2 temp_array1 stays empty and no line is set.
                if(currentstate1!=2)
                {
                    for(int i=0;i<usagestatsarray.size();i++)
                    {
                        // A blank allocation becomes 0, so the line has exactly one point per
                        // entry and stays aligned with the bars.
                        if(!usagestatsarray.get(i).getAllocationValue().equalsIgnoreCase("")) { temp_array1.add(Float.parseFloat(usagestatsarray.get(i).getAllocationValue()));
                        }else
                        { temp_array1.add(Float.parseFloat("0.00")); }
                    } }
                if(currentstate1==1){

                    // The bar data is set before the line data, and both go into the same
                    // CombinedData.
                    data.setData(generateBarData(floatArray,seasonallowrangegallon,seasonalhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode),highusgae));
                    data.setData(generateAllocationLineData(temp_array1,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
                }
                else if(currentstate1==2)
                { data.setData(generateBarData(floatArray,seasonallowrangedollar,seasonalhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode),highusgae));}
                else if(currentstate1==3)
                { data.setData(generateBarData(floatArray,seasonallowrangegallon,seasonalhighrangegallon,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode),highusgae));
                    data.setData(generateAllocationLineData(temp_array1,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode)));
                }

                mpChart.setData(data);
                mpChart.invalidate();
                mpChart.setPinchZoom(false);
                mpChart.setDoubleTapToZoomEnabled(false);
                // The seasonal chart uses its own visible bar count, separate from the monthly
                // view.
                mpChart.setVisibleXRange(getResources().getInteger(R.dimen.seasonalusagebarnumber));
                mpChart.animateY(2500);
                mpChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                mpChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry entry, int i, Highlight highlight) {
                        mpChart.setDrawBarShadow(true, entry.getXIndex());
                        mpChart.invalidate();
                        // High usage of the tapped entry is also passed here, which the monthly
                        // view leaves blank.
                        try{CompareValue(usagestatsarray.get(entry.getXIndex()).getTotalValue(), usagestatsarray.get(entry.getXIndex()).getAllocationValue(), usagestatsarray.get(entry.getXIndex()).getHighUsage());
                        }catch (Exception e){e.printStackTrace();}
                    }
                    @Override
                    public void onNothingSelected() {
                    }
                });

                Log.v("check ----->",usagestatsarray.get(usagestatsarray.size()-1).getTotalValue());
                // Shows the detail for the last entry, matching the shadow placed on the last bar.
                CompareValue(usagestatsarray.get(usagestatsarray.size()-1).getTotalValue(), usagestatsarray.get(usagestatsarray.size()-1).getAllocationValue(), usagestatsarray.get(usagestatsarray.size()-1).getHighUsage());
                showrangelegend();
                // A chart whose totals are all zero is removed again and replaced by the no-data
                // alert.
                if(maxvalue==0){
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,globalvariables.OK,""); }
            }
            else
            {
                tv_todayusgaevalue.setText("");
                li_chartlayout.removeAllViews();
                globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode),1,globalvariables.OK,"");
            }
        }
        catch (Exception e)
        {
        }
    }

}
