package com.solsavo.scm.calamerica.fragments;

import android.app.Fragment;
import android.content.res.Configuration;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMinutesdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that draws power usage as a bar chart, by hour with or without a temperature line, or
 * by minute, in kWh or dollars depending on currentstate1.
 */
@SuppressWarnings({ "deprecation", "unused" })
public class PowerusageFragment extends Fragment  {
	
	TextView tv_highest_today_detail, tv_hourly_average_detail, tv_period_detail;
	private CombinedChart power_usage_mpchart;
	LinearLayout 	li_chartlayout;
	GlobalAccess globalvariables;
	String viewtype = "";
	
	int currentstate1 = 1;
	Button tv_todayusgaevalue;
	double hourlylowrangekwh = 0, hourlyhighrangekwh = 0, hourlylowrangedollar =  0, hourlyhighrangedollar = 0;	
	TextView  tv_usage_details;
	LinearLayout ll_chart_extras;
	CardView 	cv_usage,cv_usagestats, cv_usagedetails;
	RelativeLayout  rel_summarylayout;
	SwitchButton sw_weather_overlay;
	String languageCode;
	DBHelper DBNew = null;

	
	// Resizes the chart and shows or hides the side panels on rotation. The layout is not
	// recreated here, so every view field must already be bound.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			 LinearLayout.LayoutParams params = 
					 (LinearLayout.LayoutParams)
					 li_chartlayout.getLayoutParams();
			// viewtype is matched against labels localized with languageCode, so it must hold text
			// in the same language or neither branch runs.
			if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
				params.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);
			} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				// setMargins takes raw pixels, not dp.
				landscapeparams.setMargins(15, 5, 15, 0);

				cv_usage.setLayoutParams(landscapeparams);
				ll_chart_extras.setVisibility(View.GONE);
				cv_usagedetails.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);
				tv_usage_details.setVisibility(View.GONE);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			 LinearLayout.LayoutParams params = 
					 (LinearLayout.LayoutParams)
					 li_chartlayout.getLayoutParams();
			params.height = Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);
			ll_chart_extras.setVisibility(View.VISIBLE);
			cv_usagedetails.setVisibility(View.VISIBLE);
			cv_usagestats.setVisibility(View.VISIBLE);
			rel_summarylayout.setVisibility(View.VISIBLE);
			tv_usage_details.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	// Draws hourly usage bars with a daily high temperature line on the right axis. It writes
	// placeholders into the caller's hourlydata list, so the list is changed after the call.
	void powerusage_weather_hourly(final ArrayList<UsageHourlydataset> hourlydata){
		boolean iserrorindata =false;
		try{
			tv_period_detail.setText("");
			if (hourlydata.size() > 0) {
				// 1 shows kWh and 2 shows dollars; any other value leaves the summary texts as
				// they were. The summary comes only from row 0.
				if(currentstate1 == 1){
					tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()+" KWh");
					tv_highest_today_detail.setText(hourlydata.get(0).getHighest()+ " KWh");
				}
				if(currentstate1 == 2){
					tv_hourly_average_detail.setText("$"+hourlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"+hourlydata.get(0).getHighest());
				}
			}
			
			// The old chart view is removed before any data checks, so a failure below leaves the
			// chart area empty.
			li_chartlayout.removeAllViews();
			// A fresh local chart; the listener below refers to this instance
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(paramss);
			li_chartlayout.addView(power_usage_mpchart);
			
			// Missing temperatures get a placeholder below the axis minimum
			for (int i = 0; i < hourlydata.size(); i++) {
				if(hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase(""))
					hourlydata.get(i).setHigh_fahrenheit("-21*F");
			}
			// Draw Chart
			if(hourlydata.size() > 0 && !iserrorindata){
				tv_period_detail.setText(" "+ hourlydata.get(0).getDateOfReading());
				
				List<Float> totalvalues = new ArrayList<Float>();
				
				for (int i = 0; i < hourlydata.size(); i++) {
					if(!hourlydata.get(i).getUnit().equalsIgnoreCase(""))
						totalvalues.add(Float.parseFloat(hourlydata.get(i)
								.getUnit()));
				}
				
				// Collections.max throws on an empty list, for example when every unit is blank.
				// The outer catch ends drawing in that case.
				float maxvalue=Collections.max(totalvalues);
				
				List<Float> floatArray = new ArrayList<Float>();
				List<Float> MaxTempvalues = new ArrayList<Float>();
				ArrayList<String> MaxTempArray= new ArrayList<String>();
				
				for (int index = 0; index < hourlydata.size(); index++) {
					// Assumes no unit was blank. totalvalues then has one entry per row, and index
					// lines up with hourlydata; otherwise get() goes out of range.
					Float stuff = totalvalues.get(index);
					floatArray.add(stuff != null ? stuff : Float.NaN);
					// After the placeholder loop this test always passes, so MaxTempvalues and
					// MaxTempArray get one entry per row.
					if(!hourlydata.get(index).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
						MaxTempArray.add(hourlydata.get(index).getHigh_fahrenheit().toString());
						// Drop the two-character unit suffix before parsing
						MaxTempvalues.add(Float.parseFloat(hourlydata.get(index).getHigh_fahrenheit().substring(0, hourlydata.get(index).getHigh_fahrenheit().length()-2)));
					}
					
				}
				float bar_max = Collections.max(totalvalues);
				// For example, "72*F" becomes 72.0. A placeholder row gives -21, which is just
				// below the right axis floor of -20.
				float temp_line_max = Collections.max(MaxTempvalues);
				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				// The last bar starts highlighted, matching the CompareValue call on the last row
				// further down.
				power_usage_mpchart.setDrawBarShadow(true, hourlydata.size()-1);
				power_usage_mpchart.canScrollHorizontally(4);
				
				AxisName ss = power_usage_mpchart.getAxisName();
				ss.setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				ss.setTextColor(getResources().getColor(R.color.black));
								
				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);
				
				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// For example, a highest temperature of 80 gives a right axis from -20 to 88.
				rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
				rightAxis.setAxisMinValue(-20);
				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				// The 2.1 factor keeps the tallest bar below half the chart height. For example, 3
				// kWh gives an axis top of 6.3.
				leftAxis.setAxisMaxValue((float) (bar_max * 2.1));
				leftAxis.setAxisMinValue(0);
				
				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				
			
				ArrayList<String> xVals = new ArrayList<String>();
				
				// One x label per row. The bar and line entries are placed by the same index.
				for (int i = 0; i < hourlydata.size(); i++) {
					String date = "" + hourlydata.get(i).getHourly();
					xVals.add(i, date);
				}
				
				CombinedData data = new CombinedData(xVals);
				if(currentstate1 == 1){
					data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode)));
					data.setData(generateLineData(MaxTempvalues));
				}
				else if(currentstate1 == 2){
					data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
					data.setData(generateLineData(MaxTempvalues));
				}
			
				data.setValueTextSize(10);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				// Tapping a bar moves the shadow to it and shows the comparison for that row.
				// Errors are only printed, so a bad unit string does not break the chart.
				power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

					@Override
					public void onNothingSelected() {

					}

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
					
						power_usage_mpchart.setDrawBarShadow(true, e
								.getXIndex());
						power_usage_mpchart.invalidate();

						try {
							CompareValue(hourlydata.get(e.getXIndex())
									.getUnit());
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}
				});
				
				// MaxTempArray has one entry per row, so this is the last row, the same one as
				// size()-1.
				CompareValue(hourlydata.get(MaxTempArray.size()-1).getUnit());
				showrangelegend();
				// An all-zero day clears today's value. Unlike the plain hourly and minute charts,
				// no alert is shown here.
				if(maxvalue==0){
					tv_todayusgaevalue.setText("");
				}
			}else{
				tv_todayusgaevalue.setText("");
				// Shows the alert, redraws without temperatures, then turns the switch off so it
				// matches the chart now shown.
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
				// Fall back to the chart without the weather overlay
				powerusage_hourly(hourlydata);
				sw_weather_overlay.setChecked(false);
			}

		} catch (Exception e) {
			
			// All failures above, including number parsing, empty lists and index errors, end
			// here. Only a log entry is kept.
			Log.e("Exception in hourly Dollar weather : ", e.toString());
		}
	}
	
	// Draws hourly usage bars only. The right axis is configured but hidden.
	void powerusage_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
		
		// Any failure below is swallowed with no log, leaving the chart area as it was when the
		// failure occurred.
		try {
			if (hourlydata.size() > 0) {
				if(currentstate1 == 1){
					tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()+" KWh");
					tv_highest_today_detail.setText(hourlydata.get(0).getHighest()+ " KWh");
				}
				if(currentstate1 == 2){
					tv_hourly_average_detail.setText("$"+hourlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"+hourlydata.get(0).getHighest());
				}
			}
			tv_period_detail.setText("");
			
			li_chartlayout.removeAllViews();
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(paramss);
			li_chartlayout.addView(power_usage_mpchart);
			
			// Draw Chart
			if(hourlydata.size() > 0){
				tv_period_detail.setText(" "+ hourlydata.get(0).getDateOfReading());
				
				List<Float> totalvalues = new ArrayList<Float>();
				
				for (int i = 0; i < hourlydata.size(); i++) {
					// Blank units are skipped here but not in the index loop below, so every unit
					// must be non-empty.
					if(!hourlydata.get(i).getUnit().equalsIgnoreCase(""))
						totalvalues.add(Float.parseFloat(hourlydata.get(i)
								.getUnit()));
				}
				
				float maxvalue=Collections.max(totalvalues);
				
				List<Float> floatArray = new ArrayList<Float>();
				
				for (int index = 0; index < hourlydata.size(); index++) {
					Float stuff = totalvalues.get(index);
					floatArray.add(stuff != null ? stuff : Float.NaN);
				}
				
				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				// Highlights the last bar, the same row passed to CompareValue after drawing.
				power_usage_mpchart.setDrawBarShadow(true, hourlydata.size()-1);
				
				
				AxisName ss = power_usage_mpchart.getAxisName();
				ss.setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				ss.setTextColor(getResources().getColor(R.color.black));
								
				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);
				
				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(-20);
				rightAxis.setEnabled(false);
				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				// 10% headroom above the tallest bar. For example, 3 kWh gives an axis top of 3.3.
				// An all-zero day gives a zero-height range.
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue(0);
				
				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				
			
				ArrayList<String> xVals = new ArrayList<String>();
				
				for (int i = 0; i < hourlydata.size(); i++) {
					String date = "" + hourlydata.get(i).getHourly();
					xVals.add(i, date);
				}
				
				CombinedData data = new CombinedData(xVals);
				if(currentstate1 == 1){
					data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode)));
				}
				else if(currentstate1 == 2){
					data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
				}
			
				data.setValueTextSize(10);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

					@Override
					public void onNothingSelected() {

					}

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
					
						power_usage_mpchart.setDrawBarShadow(true, e
								.getXIndex());
						power_usage_mpchart.invalidate();

						try {
							CompareValue(hourlydata.get(e.getXIndex())
									.getUnit());
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}
				});
				
				CompareValue(hourlydata.get(hourlydata.size()-1).getUnit());
				showrangelegend();

				// The chart is still drawn for an all-zero day. The alert only explains the empty
				// bars.
				if(maxvalue==0){
					tv_todayusgaevalue.setText("");
					
					globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
				}
			}else{				
				tv_todayusgaevalue.setText("");
				
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
			 }			

		} catch (Exception e) {
			
		}
	}
	
	
    // Draws minute usage bars. It reuses the hourly low and high ranges for the band and reads the
    // x labels through getHourly.
    void powerusage_minute(final ArrayList<UsageMinutesdataset> minutedata) {
		
		try {
	
			tv_period_detail.setText("");
			if (minutedata.size() > 0) {
				
				if(currentstate1 == 1){
					tv_hourly_average_detail.setText(minutedata.get(0).getAverage()+" KWh");
					tv_highest_today_detail.setText(minutedata.get(0).getHighest()+ " KWh");
				}
				if(currentstate1 == 2){
					tv_hourly_average_detail.setText("$"+minutedata.get(0).getAverage());
					tv_highest_today_detail.setText("$"+minutedata.get(0).getHighest());
				}
			}
			li_chartlayout.removeAllViews();
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(paramss);
			li_chartlayout.addView(power_usage_mpchart);
			
			// Draw Chart
			if(minutedata.size() > 0){
				tv_period_detail.setText(" "+ minutedata.get(0).getUsageDate());
				
				List<Float> totalvalues = new ArrayList<Float>();
				
				for (int i = 0; i < minutedata.size(); i++) {
					// Same rule as the hourly chart: a blank unit shortens totalvalues and breaks
					// the index loop below.
					if(!minutedata.get(i).getUnit().equalsIgnoreCase(""))
						totalvalues.add(Float.parseFloat(minutedata.get(i)
								.getUnit()));
				}
				
				float maxvalue=Collections.max(totalvalues);
				
				List<Float> floatArray = new ArrayList<Float>();
				
				for (int index = 0; index < minutedata.size(); index++) {
					Float stuff = totalvalues.get(index);
					floatArray.add(stuff != null ? stuff : Float.NaN);
				}
				
				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				// Initial highlight is on the last minute, matching the CompareValue call after
				// drawing.
				power_usage_mpchart.setDrawBarShadow(true, minutedata.size()-1);
				
				
				AxisName ss = power_usage_mpchart.getAxisName();
				ss.setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				ss.setTextColor(getResources().getColor(R.color.black));
								
				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);
				
				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(-20);
				rightAxis.setEnabled(false);
				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue(0);
				
				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				
			
				ArrayList<String> xVals = new ArrayList<String>();
				
				for (int i = 0; i < minutedata.size(); i++) {
					String date = "" + minutedata.get(i).getHourly();
					xVals.add(i, date);
				}
				
				CombinedData data = new CombinedData(xVals);
				if(currentstate1 == 1){
					data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode)));
				}
				else if(currentstate1 == 2){
					data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
				}
			
				data.setValueTextSize(10);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

					@Override
					public void onNothingSelected() {

					}

					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
					
						power_usage_mpchart.setDrawBarShadow(true, e
								.getXIndex());
						power_usage_mpchart.invalidate();

						try {
							// The index comes from the tapped entry and maps straight to a row of
							// minutedata.
							CompareValue(minutedata.get(e.getXIndex())
									.getUnit());
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}
				});
				
				CompareValue(minutedata.get(minutedata.size()-1).getUnit());
				showrangelegend();
				
				if(maxvalue==0){
					tv_todayusgaevalue.setText("");
					
					globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
					
				}
				
			}else{
				
				tv_todayusgaevalue.setText("");
				
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
			
			}			

		} catch (Exception e) {
			
		}
	}
		
}
