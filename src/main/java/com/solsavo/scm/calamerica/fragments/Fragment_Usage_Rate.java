/*
 * Shows utility rate details as a chart: a bar chart of hourly rates split into AM and PM, or a
 * candlestick chart of tier bounds for every other plan type. onCreateView reads the fragment
 * arguments, chooses the rate list and branches on the plan type of its first entry. In the hourly
 * branch it fills the static AM and PM lists, and the two buttons later pass one half-day to
 * barGraph. barGraph builds a fresh CombinedChart, and generateBarData colors each bar by
 * comparing its rate with the low and high dollar thresholds from the arguments.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.solsavo.scm.calamerica.UsageRate_Screen;
import com.solsavo.scm.calamerica.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.MyValueFormatter;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment_Usage_Rate used for showing usage cost graph of hourly,tiertype rate with low,average and high represenatation.
 *
 */
public class Fragment_Usage_Rate extends Fragment {

	/**
	 * Static, so it is shared by every instance and keeps its contents between views; it is
	 * replaced only when the "icon value" argument is non-empty.
	 */
	public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupdataList = new ArrayList<Billing_ratepopup_detail_dataset>();
	Button bt_am, bt_pm;
	/**
	 * barGraph declares a local chart under the same name, so this field is only configured here
	 * and hidden in the tier branch.
	 */
	private CombinedChart power_usage_rate_mpchart;
	String languageCode;
	private CandleStickChart usage_rate_cschart;
	DBHelper DBNew = null;
	/**
	 * Stays -1 until onCreateView reads the size of the chosen rate list.
	 */
	int datasetSize = -1;
	String type = "";
	String ylabel = "";
	GlobalAccess globalvariables;
	// color table
	public static ArrayList<Float> pmRateList, amRateList;
	public static ArrayList<String> pm_x_lables, am_x_lables, pmHexaCodeList, amHexaCodeList;
	RelativeLayout rel_ampm;
	/**
	 * Passed to generateBarData as max2: rates above it get the high color.
	 */
	double hourlyhighrangedollar = 0.000;
	/**
	 * Passed to generateBarData as max1: rates from 0 up to it get the low color.
	 */
	double hourlylowrangedollar = 0.000;
	/**
	 * Container that barGraph empties and refills with a new chart on every call.
	 */
	LinearLayout li_graphlayout;
	SharedprefStorage sharedpref;
	TextView tv_modulename;

	/**
	 * Default Constructor
	 */
	public Fragment_Usage_Rate() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.graph_popup, container, false);
		li_graphlayout = ((LinearLayout) rootView.findViewById(R.id.li_graphlayout));
		rel_ampm = (RelativeLayout) rootView.findViewById(R.id.rel_ampm);
		bt_am = (Button) rootView.findViewById(R.id.bt_am);
		bt_pm = (Button) rootView.findViewById(R.id.bt_pm);


		// Kept so the texts of the whole view can be processed once the chart is built.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		// Looked up in the host activity, not in rootView, so the activity layout must contain
		// this view.
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText("ML_Settings_Usagerate", languageCode));

		// The lists are recreated on each onCreateView, so the loop below never appends to the
		// values of an earlier view.
		pmRateList = new ArrayList<Float>();
		amRateList = new ArrayList<Float>();
		pm_x_lables = new ArrayList<String>();
		am_x_lables = new ArrayList<String>();
		pmHexaCodeList = new ArrayList<String>();
		amHexaCodeList = new ArrayList<String>();

		power_usage_rate_mpchart = (CombinedChart) rootView
				.findViewById(R.id.power_usage_rate_mpchart);

		power_usage_rate_mpchart.setDoubleTapToZoomEnabled(false);

		usage_rate_cschart = (CandleStickChart) rootView
				.findViewById(R.id.usage_rate_cschart);
		// The candle chart is configured in both branches but only made visible in the tier
		// branch.
		usage_rate_cschart.setDescription("");
		usage_rate_cschart.setMaxVisibleValueCount(60);
		usage_rate_cschart.setPinchZoom(false);
		usage_rate_cschart.setDrawGridBackground(false);

		Bundle extras = getArguments();
		if (extras != null) {
			type = extras.getString("icon value");
			hourlyhighrangedollar = extras.getDouble("hourlyhighrangedollar");
			hourlylowrangedollar = extras.getDouble("hourlylowrangedollar");
			ylabel = extras.getString("ylabel");
		}

		// Java assignment shares the reference, so this fragment reads the same list object that
		// UsageRate_Screen holds.
		if (!type.equalsIgnoreCase("")) {
			RatepopupdataList = UsageRate_Screen.RatepopupElectricdataList;
		}

		datasetSize = RatepopupdataList.size();

		/*************************** PM Button *********************************/

		bt_pm.setOnClickListener(new View.OnClickListener() {

			// barGraph empties li_graphlayout itself, so this handler only restyles the buttons
			// before redrawing.
			public void onClick(View pm) {

				bt_pm.setBackgroundColor(getResources().getColor(
						R.color.usagebutton_selected_color));
				bt_am.setBackgroundColor(getResources().getColor(
						R.color.white));
				bt_pm.setTextColor(getResources().getColor(
						R.color.usagebutton_selected_textcolor));
				bt_am.setTextColor(getResources().getColor(
						R.color.usagebutton_unselected_textcolor));

				barGraph(pmRateList, pm_x_lables, pmHexaCodeList);

			}
		});


		/************************** AM Button ********************************/

		bt_am.setOnClickListener(new View.OnClickListener() {

			public void onClick(View am) {
				li_graphlayout.removeAllViews();
				bt_pm.setBackgroundColor(getResources().getColor(R.color.white));
				bt_am.setBackgroundColor(getResources().getColor(
						R.color.usagebutton_selected_color));
				bt_pm.setTextColor(getResources().getColor(
						R.color.usagebutton_unselected_textcolor));
				bt_am.setTextColor(getResources().getColor(
						R.color.usagebutton_selected_textcolor));

				barGraph(amRateList, am_x_lables, amHexaCodeList);
			}
		});

		// graph with only hourly type
		if (datasetSize > 0 && RatepopupdataList.get(0).getPlanType().equalsIgnoreCase("Hourly")) {

			// Only the first entry's plan type picks the branch, and the AM/PM toggle is shown
			// only for hourly data.
			rel_ampm.setVisibility(View.VISIBLE);
			for (int i = 0; i < datasetSize; i++) {

				// Entries whose meridian is neither AM nor PM go into neither list, and a rate
				// that is not numeric makes parseFloat throw here, outside any try block.
				if (RatepopupdataList.get(i).getTimeMeridian()
						.equalsIgnoreCase("AM")) {
					amRateList.add(Float.parseFloat(RatepopupdataList.get(i)
							.getRate()));
					am_x_lables.add(RatepopupdataList.get(i).getCurrentTime());
					amHexaCodeList.add(RatepopupdataList.get(i).getHexaCode());
				}

				if (RatepopupdataList.get(i).getTimeMeridian()
						.equalsIgnoreCase("PM")) {

					pmRateList.add(Float.parseFloat(RatepopupdataList.get(i)
							.getRate()));
					pm_x_lables.add(RatepopupdataList.get(i).getCurrentTime());
					pmHexaCodeList.add(RatepopupdataList.get(i).getHexaCode());
				}

			}

			// The first view starts on AM, with the AM button styled as selected to match.
			bt_pm.setBackgroundColor(getResources().getColor(
					R.color.usagebutton_unselected_color));
			bt_am.setBackgroundColor(getResources().getColor(
					R.color.usagebutton_selected_color));
			bt_pm.setTextColor(getResources().getColor(
					R.color.usagebutton_unselected_textcolor));
			bt_am.setTextColor(getResources().getColor(
					R.color.usagebutton_selected_textcolor));

			barGraph(amRateList, am_x_lables, amHexaCodeList);
		}
		else {
			// graph with any other than hourly type

			rel_ampm.setVisibility(View.GONE);
			// disable bar graph
			power_usage_rate_mpchart.setVisibility(View.GONE);
			// enable candle stick graph
			usage_rate_cschart.setVisibility(View.VISIBLE);

			// An empty list leaves the candle chart visible but without data.
			if (datasetSize != 0) {

				// Blank bounds are skipped, so indices can drift from the tiers: if only the
				// second tier has a blank tierFrom, the third tier's tierFrom lands at index 1.
				List<Float> totaltierFromData = new ArrayList<Float>();
				List<Float> totaltierToData = new ArrayList<Float>();
				// change string with float
				for (int i = 0; i < datasetSize; i++) {

					if (!RatepopupdataList.get(i).getTierFrom()
							.equalsIgnoreCase("")) {
						totaltierFromData.add(Float.parseFloat(RatepopupdataList
								.get(i).getTierFrom()));
					}

					if (!RatepopupdataList.get(i).getTierTo()
							.equalsIgnoreCase("")) {
						totaltierToData.add(Float.parseFloat(RatepopupdataList
								.get(i).getTierTo()));
					}

				}
				ArrayList<CandleEntry> yVals1 = new ArrayList<CandleEntry>();
				// CandleEntry takes x index, shadow high, shadow low, open, close, so each tier
				// draws a body from tierFrom up to tierTo. For a tier from 0 to 500, open 0 and
				// close 500 make it an increasing candle, drawn green and filled. Both lists are
				// indexed by entry position, and candles stop at the shorter list, so a last tier
				// with a blank bound gets no candle.
				for (int i = 0; i < totaltierFromData.size() && i < totaltierToData.size(); i++) {
					yVals1.add(new CandleEntry(
							i,
							(float) totaltierToData.get(i),
							(float) totaltierFromData.get(i),
							(float) totaltierFromData.get(i),
							(float) totaltierToData.get(i)));
				}

				// adding x-axis string values
				ArrayList<String> xVals = new ArrayList<String>();

				// One label per entry, including entries that get no candle.
				for (int i = 0; i < datasetSize; i++) {
					xVals.add("" + RatepopupdataList.get(i).getTierName());
				}

				// round off decimal value and show upto 2decimal places
				String[] annotationvalues = new String[datasetSize];
				DecimalFormat df = new DecimalFormat("#0.00");
				for (int i = 0; i < datasetSize; i++) {
					annotationvalues[i] = df.format(Double
							.parseDouble(RatepopupdataList.get(i).getRate()));
				}

				usage_rate_cschart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				usage_rate_cschart.getAxisName().setTextColor(getResources().getColor(R.color.apptheme_color));

				// Gives the set the per-tier rate strings and the y-axis label from the arguments.
				CandleDataSet set1 = new CandleDataSet(yVals1, "gjh",
						annotationvalues, "", ylabel);

				set1.setAxisDependency(YAxis.AxisDependency.LEFT);
				set1.setShadowColor(Color.DKGRAY);
				set1.setShadowWidth(0.7f);
				// Since open is tierFrom and close is tierTo, only a tier whose upper bound is
				// below its lower bound draws as a red outline.
				set1.setDecreasingColor(Color.RED);
				set1.setDecreasingPaintStyle(Paint.Style.STROKE);
				set1.setIncreasingColor(Color.rgb(0, 128, 0));
				set1.setIncreasingPaintStyle(Paint.Style.FILL);
				set1.setValueTextSize(10.0f);

				usage_rate_cschart.getLegend().setEnabled(false);


				CandleData data = new CandleData(xVals, set1);

				// The data is set before the animations so the chart animates the new values.
				usage_rate_cschart.setData(data);
				usage_rate_cschart.invalidate();
				usage_rate_cschart.animateY(2500);
				usage_rate_cschart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

			}
		}

		// Runs after both branches, so it also covers views that were just made visible or hidden.
		globalvariables.findAlltexts((ViewGroup) rootView);

		return rootView;
	}


	/**
	 * Converts a size in the given unit to whole pixels with the system display metrics; for
	 * example 10 dip at density 2.0 gives 20, and any fraction is truncated by the cast.
	 */
	int getPixels(int unit, float size) {
		Resources r = Resources.getSystem();
		DisplayMetrics metrics = r.getDisplayMetrics();
		return (int) TypedValue.applyDimension(unit, size, metrics);
	}

	/**
	 * Method used for showing bar graph with rate usage cost details.
	 * @param rate        rate details from array list
	 * @param xlables     x-axis label of bar graph
	 * @param hexacode    Bar graph with power usage low,average and high details
	 */

	private void barGraph(ArrayList<Float> rate, ArrayList<String> xlables,
						  ArrayList<String> hexacode) {


		// Any exception is only logged; an empty rate list makes Collections.max throw after the
		// new chart has been added, so an empty chart stays on screen.
		try {

			// remove all views from layout
			li_graphlayout.removeAllViews();

			// creating graph dynamically
			CombinedChart power_usage_rate_mpchart = new CombinedChart(
					getActivity());
			power_usage_rate_mpchart.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
							getResources().getDimension(R.dimen.usagerateheight))));
			li_graphlayout.addView(power_usage_rate_mpchart);

			// get max and min value from list
			double ratemax = Collections.max(rate);
			double ratemin = Collections.min(rate);

			Log.e("High", Double.toString(ratemax));
			Log.e("Low", Double.toString(ratemin));

			power_usage_rate_mpchart.setDrawValueAboveBar(true);
			power_usage_rate_mpchart.setDescription("");
			// scaling can now only be done on x- and y-axis separately
			power_usage_rate_mpchart.setPinchZoom(false);

			power_usage_rate_mpchart.setDrawGridBackground(false);
			power_usage_rate_mpchart.setDrawBarShadow(false);

			// The visible range is set again after setData, once the chart holds its entries.
			power_usage_rate_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usageratebarnumber));

			power_usage_rate_mpchart.canScrollHorizontally(4);

			power_usage_rate_mpchart.getAxisName().setPosition(
					AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			power_usage_rate_mpchart.getAxisName().setTextColor(
					getResources().getColor(R.color.apptheme_color));

			// hide graph legend
			power_usage_rate_mpchart.getLegend().setEnabled(false);

			YAxis rightAxis = power_usage_rate_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			// The right axis gets the same range as the left one even though it is hidden, which
			// keeps both scales aligned.
			rightAxis.setAxisMaxValue((float) (ratemax * 1.10));
			rightAxis.setAxisMinValue(0.00f);
			// hide right y-axis
			rightAxis.setEnabled(false);

			YAxis leftAxis = power_usage_rate_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(false);
			// The same formatter is used for the bar value labels in generateBarData.
			leftAxis.setValueFormatter(new MyValueFormatter());
			leftAxis.setAxisMaxValue((float) (ratemax * 1.10));
			leftAxis.setAxisMinValue(0.00f);
			leftAxis.setStartAtZero(false);
			XAxis xAxis = power_usage_rate_mpchart.getXAxis();
			xAxis.setDrawGridLines(false);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setSpaceBetweenLabels(2);
			// adding x-axis string values
			ArrayList<String> xVals = new ArrayList<String>();
			// Labels are copied by position, so label i belongs to rate i.
			for (int i = 0; i < xlables.size(); i++) {
				xVals.add(i, "" + xlables.get(i));
			}

			CombinedData data = new CombinedData(xVals);
			// The low and high dollar thresholds become max1 and max2 for the bar colors.
			data.setData(generateBarData(rate, hourlylowrangedollar,
					hourlyhighrangedollar));
			data.setValueTextSize(10.0f);
			power_usage_rate_mpchart.setData(data);
			power_usage_rate_mpchart.invalidate();

			power_usage_rate_mpchart.setVisibleXRange(getResources().getInteger(
					R.dimen.usageratebarnumber));

			power_usage_rate_mpchart.animateY(2500);
			power_usage_rate_mpchart.animateX(2500,
					Easing.EasingOption.EaseInOutQuart);
		} catch (Exception ex) {
			Log.e("exectiop", String.valueOf(ex.getMessage()));
		}

	}

	/**
	 * Method used for showing bar graph with low,Average and High amount details
	 * @param floatArray   Amount details
	 * @param max1         Max value of low amount details
	 * @param max2         Max value of average amount details
	 * @return bar data with colored bars
	 */
	// creating bar graph with diff color(low,average,high)
	private BarData generateBarData(List<Float> floatArray, double max1, double max2) {

		// Although this method builds bar data, it restyles the candle chart's axis name and
		// legend.
		usage_rate_cschart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
		usage_rate_cschart.getAxisName().setTextColor(
				getResources().getColor(R.color.apptheme_color));

		List<Float> totalvalues = new ArrayList<Float>();
		int[] barColorArray = new int[floatArray.size()];

		DecimalFormat df = new DecimalFormat("#0.00");

		// Float.toString never returns an empty string, so every value is copied.
		for (int i = 0; i < floatArray.size(); i++) {

			if (!floatArray.get(i).toString().equalsIgnoreCase("")) {
				totalvalues.add(floatArray.get(i));
			}

		}
		usage_rate_cschart.getLegend().setEnabled(false);

		BarData d = new BarData();

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < floatArray.size(); i++) {

			// Positive rates are rounded through a string: 0.236 becomes "0.24" and then 0.24f,
			// while 0.004 rounds to 0.00 and gets no bar.
			if (floatArray.get(i) > 0) {
				float usagevalue = Float.parseFloat(df.format(Double
						.parseDouble(floatArray.get(i).toString())));

				if (usagevalue > 0) {
					yVals1.add(new BarEntry(usagevalue, i));
				}

			} else {
				// A zero or negative rate is drawn as a bar of -1 at its index.
				yVals1.add(new BarEntry(-1, i));
			}

			// With max1 = 0.10 and max2 = 0.20, a rate of 0.08 is low, 0.15 is average and 0.25 is
			// high. A negative rate matches no branch and keeps the int default 0, which Android
			// reads as transparent.
			if (floatArray.get(i) >= 0 && floatArray.get(i) <= max1) {
				// low usage
				barColorArray[i] = getResources().getColor(R.color.low_usage);

			} else if (floatArray.get(i) > max1 && floatArray.get(i) <= max2) {
				// average
				barColorArray[i] = getResources().getColor(R.color.avg_usage);

			} else if (floatArray.get(i) > max2) {
				// high usage
				barColorArray[i] = getResources().getColor(R.color.high_usage);
			}

		}

		// Labels the set for cost of units in dollars.
		BarDataSet set = new BarDataSet(yVals1, "cost of units", null, "",
				"Cost of Units Consumed ($)");
		// Colors are applied in list order, one per position in barColorArray.
		set.setColors(barColorArray);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		set.setValueFormatter(new MyValueFormatter());
		set.setValueTextSize(10.0f);

		d.addDataSet(set);

		// Ties the bars to the left axis, whose range barGraph set from the peak rate.
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		return d;
	}

}
