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
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WaterusageFragment extends Fragment {

	private CombinedChart water_usage_mpchart;
	/**
	 * Display unit mode: 1 shows CCF, 2 shows dollars and 3 shows gallons. Any other value leaves
	 * the stats text, axis title and chart data unset.
	 */
	int currentstate1 = 1;

	public SwitchButton sw_weather_overlay;
	TextView tv_hourly_average_detail, tv_highest_today_detail,
			tv_highest_today, tv_period_detail, tv_todayusgaevalue,
			tv_yaxistitle;
	LinearLayout li_chartlayout;
	CardView cv_usagestats;

	String languageCode;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;

	/**
	 * Low and high range bounds passed to generateBarData, one pair per unit mode. They are only
	 * read in this class.
	 */
	double hourlylowrangekwh = 0, hourlyhighrangekwh = 0,
			hourlylowrangedollar = 0, hourlyhighrangedollar = 0,
			hourlylowrangegallon = 0, hourlyhighrangegallon = 0;

	/**
	 * Builds the hourly usage chart with a temperature line over the bars, in the unit chosen by
	 * currentstate1. An empty list falls through to waterusage_hourly instead. Any exception is
	 * caught and ignored, so a failure partway leaves whatever views were already added.
	 */
	void waterusage_weather_hourly(ArrayList<UsageHourlydataset> usageArray) {
		try {

			tv_period_detail.setText("");
			tv_highest_today.setText("Highest This Day");
			if (usageArray.size() > 0) {
				cv_usagestats.setVisibility(View.VISIBLE);
				tv_yaxistitle.setVisibility(View.VISIBLE);
				if (currentstate1 == 1) {
					tv_hourly_average_detail.setText(usageArray.get(
							usageArray.size() - 1).getAverage()
							+ " CCF");
					tv_highest_today_detail.setText(usageArray.get(
							usageArray.size() - 1).getHighest()
							+ " CCF");
				}
				if (currentstate1 == 2) {
					tv_hourly_average_detail.setText("$"
							+ usageArray.get(usageArray.size() - 1)
									.getAverage());
					tv_highest_today_detail.setText("$"
							+ usageArray.get(usageArray.size() - 1)
									.getHighest());

				}
				if (currentstate1 == 3) {
					// if currentstat 3 then gallon


					DecimalFormat noformat = new DecimalFormat("#0.00");
					// Gallon values of 1000 or more are shown in thousands, e.g. 1500 gives "1.50K
					// GL" and 999.5 gives "999.50 GL".
					if (Double.parseDouble(usageArray.get(usageArray.size() - 1).getAverage()) >= 1000)
						tv_hourly_average_detail
								.setText(noformat.format(Double.parseDouble(usageArray
										.get(usageArray.size() - 1).getAverage()) / 1000)
										+ "K GL");
					else
						tv_hourly_average_detail
								.setText(noformat.format(Double.parseDouble(usageArray
										.get(usageArray.size() - 1).getAverage()))
										+ " GL");
					if (Double.parseDouble(usageArray
							.get(usageArray.size() - 1).getHighest()) >= 1000)

						tv_highest_today_detail.setText(noformat
								.format(Double
										.parseDouble(usageArray.get(
												usageArray.size() - 1)
												.getHighest()) / 1000)
								+ "K GL");
					else
						tv_highest_today_detail.setText(noformat
								.format(Double.parseDouble(usageArray.get(
										usageArray.size() - 1).getHighest()))
								+ " GL");

				}

			} else {
				cv_usagestats.setVisibility(View.GONE);
				tv_yaxistitle.setVisibility(View.GONE);
			}

			// Clears the previous chart and title. The title view is added back below, and addView
			// would throw if it still had a parent.
			li_chartlayout.removeAllViews();

			if (currentstate1 == 1)
				tv_yaxistitle.setText(DBNew.getLabelText(
						"ML_Graph_Lbl_Nrml_Gas", languageCode));
			else if (currentstate1 == 2)
				tv_yaxistitle.setText(DBNew.getLabelText(
						"ML_Graph_Lbl_Nrml_Dollar", languageCode));
			else if (currentstate1 == 3)
				tv_yaxistitle.setText(DBNew.getLabelText(
						"ML_Graph_Lbl_Nrml_Galon", languageCode));

			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			params2.gravity = Gravity.CENTER_VERTICAL;
			tv_yaxistitle.setLayoutParams(params2);
			tv_yaxistitle.setTextColor(Color.BLACK);
			li_chartlayout.addView(tv_yaxistitle);

			// A fresh chart is built on every call. This local hides the field of the same name,
			// so the field is not assigned here.
			CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
			water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(water_usage_mpchart);

			boolean isTempZeroPresent = false;
			// Missing temperatures get a placeholder value
			for (int i = 0; i < usageArray.size(); i++) {
				if (usageArray.get(i).getHigh_fahrenheit()
						.equalsIgnoreCase((""))) {
					// After the suffix is cut off below, this placeholder parses to -21. That is
					// below the right axis minimum of -20, so these points sit under the visible
					// temperature range.
					usageArray.get(i).setHigh_fahrenheit("-21*F");
				}

			}

			if (usageArray.size() > 0 && !isTempZeroPresent) {
				tv_period_detail.setText("  "
						+ usageArray.get(0).getDateOfReading());

				List<Float> totalvalues = new ArrayList<Float>();
				for (int m = 0; m < usageArray.size(); m++) {
					if (!usageArray.get(m).getUnit().equalsIgnoreCase("")) {
						totalvalues
								.add(Float.parseFloat(usageArray.get(m).getUnit()));
					}
				}
				// Collections.max throws on an empty list. That happens when every unit is blank,
				// and the outer catch then ends the method.
				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<Float>();
				List<Float> MaxTempvalues = new ArrayList<Float>();
				ArrayList<String> MaxTempArray = new ArrayList<String>(); 
				for (int y = 0; y < usageArray.size(); y++) {
					// totalvalues is indexed by entry position, so this relies on every entry
					// having a non-empty unit. If one is blank the list is shorter, get throws,
					// and the catch ends the method.
					Float value = totalvalues.get(y);
					floatArray.add(value != null ? value : Float.NaN);
					if (!usageArray.get(y).getHigh_fahrenheit().toString()
							.equalsIgnoreCase("")) {
						MaxTempArray.add(usageArray.get(y).getHigh_fahrenheit()
								.toString());

						// Strip the two-character unit suffix (e.g. "*F")
						MaxTempvalues.add(Float.parseFloat(usageArray.get(y)
								.getHigh_fahrenheit()
								.substring(
										0,
										usageArray.get(y).getHigh_fahrenheit()
												.length()-2)));
					}
				}

				List<String> usagearray = new ArrayList<String>();
				for (int u = 0; u < usageArray.size(); u++) {
					if (!usageArray.get(u).getHighUsage()
							.equalsIgnoreCase("")) {
						// Only non-empty high-usage flags are kept, so this list can be shorter
						// than the bar values.
						usagearray.add(usageArray.get(u).getHighUsage());
					}
				}
				System.out.println("hourlylowrangedollar : "
						+ hourlylowrangedollar + " !!!@@ hourlylowrangedollar : "
						+ hourlyhighrangedollar);


				float bar_max = Collections.max(totalvalues);
				float temp_line_max = Collections.max(MaxTempvalues);
				water_usage_mpchart.setDrawValueAboveBar(true);
				water_usage_mpchart.setDescription("");
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDrawGridBackground(false);
				water_usage_mpchart.setDrawBarShadow(true, usageArray.size() - 1);
				water_usage_mpchart.setVisibleXRange(getResources().getInteger(
						R.dimen.usagebarnumber));
				water_usage_mpchart.canScrollHorizontally(4);

				water_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				water_usage_mpchart.getAxisName().setTextColor(
						getResources().getColor(R.color.black));


				Legend l = water_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = water_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// Gives the temperature axis 10% headroom, e.g. a peak of 80 gives a maximum of
				// 88. The minimum stays fixed at -20.
				rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
				rightAxis.setAxisMinValue(-20f);
				rightAxis.setEnabled(true);

				YAxis leftAxis = water_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				// Gives the bars 10% headroom, e.g. a peak of 50 gives 55. When all usage is 0 the
				// axis runs from 0 to 0.
				leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
				leftAxis.setAxisMinValue(0f);

				XAxis xAxis = water_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setSpaceBetweenLabels(2);

				ArrayList<String> xVals = new ArrayList<String>();

				for (int h = 0; h < usageArray.size(); h++) {
					// One x label per entry, in the same order as the bar values.
					xVals.add(h, "" + usageArray.get(h).getHourly());
				}

				CombinedData data = new CombinedData(xVals);

				if (currentstate1 == 1) {
					data.setData(generateBarData(floatArray, hourlylowrangekwh,
							hourlyhighrangekwh, DBNew.getLabelText(
									"ML_Graph_Lbl_Nrml_Gas", languageCode),
							usagearray));
					data.setData(generateLineData(MaxTempvalues));
				} else if (currentstate1 == 2) {
					data.setData(generateBarData(floatArray,
							hourlylowrangedollar, hourlyhighrangedollar,
							DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar",
									languageCode), usagearray));
					data.setData(generateLineData(MaxTempvalues));
				} else if (currentstate1 == 3) {
					data.setData(generateBarData(floatArray,
							hourlylowrangegallon, hourlyhighrangegallon,
							DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon",
									languageCode), usagearray));
					data.setData(generateLineData(MaxTempvalues));
				}

				data.setValueTextSize(10f);
				water_usage_mpchart.setData(data);
				water_usage_mpchart.invalidate();

				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDoubleTapToZoomEnabled(false);
				water_usage_mpchart.enableScroll();
				water_usage_mpchart.setVisibleXRange(getResources().getInteger(
						R.dimen.usagebarnumber));
				water_usage_mpchart.animateY(2500);

				water_usage_mpchart
						.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				// After the placeholder loop every entry has a temperature, so MaxTempArray has
				// one item per entry. This index therefore points at the last entry.
				CompareValue(usageArray.get(
						MaxTempArray.size() - 1).getUnit(), "",
						usageArray.get(MaxTempArray.size() - 1)
								.getHighUsage());

				showrangelegend();
				// All-zero usage still draws the chart, but the today value is cleared.
				if (maxvalue == 0.0) {
					tv_todayusgaevalue.setText("");
				}

			} else {
				// With no entries there is nothing to overlay. The plain hourly chart shows the
				// no-data alert, and the overlay switch is turned off to match.
				tv_todayusgaevalue.setText("");
				waterusage_hourly(usageArray);
				sw_weather_overlay.setChecked(false);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Builds the hourly usage bars without a temperature line. Blank average or highest values
	 * leave the previous stats text in place.
	 */
	void waterusage_hourly(ArrayList<UsageHourlydataset> usageArray) {
		try {
			tv_period_detail.setText("");
			tv_highest_today.setText("Highest This Day");
			if (usageArray.size() > 0) {
				cv_usagestats.setVisibility(View.VISIBLE);
				tv_yaxistitle.setVisibility(View.VISIBLE);
				if (currentstate1 == 1) {
					if (!usageArray.get(usageArray.size() - 1).getAverage()
							.equalsIgnoreCase("")) {
						tv_hourly_average_detail.setText(usageArray.get(
								usageArray.size() - 1).getAverage()
								+ " CCF");
					}
					if (!usageArray.get(usageArray.size() - 1).getHighest()
							.equalsIgnoreCase("")) {
						tv_highest_today_detail.setText(usageArray.get(
								usageArray.size() - 1).getHighest()
								+ " CCF");
					}
				}
				if (currentstate1 == 2) {
					if (!usageArray.get(usageArray.size() - 1).getAverage()
							.equalsIgnoreCase("")) {
						tv_hourly_average_detail.setText("$"
								+ usageArray.get(usageArray.size() - 1)
										.getAverage());
					}
					if (!usageArray.get(usageArray.size() - 1).getHighest()
							.equalsIgnoreCase("")) {
						tv_highest_today_detail.setText("$"
								+ usageArray.get(usageArray.size() - 1)
										.getHighest());
					}

				}
				if (currentstate1 == 3) {
					DecimalFormat noformat = new DecimalFormat("#0.00");
					// Gallon figures are read from the first entry, while the CCF and dollar
					// figures above are read from the last.
					if (!usageArray.get(0).getAverage()
							.equalsIgnoreCase("")) {
						// Same thousands rule as the overlay chart, e.g. 2500 gives "2.50K GL".
						if (Double.parseDouble(usageArray.get(0).getAverage()) >= 1000)
							tv_hourly_average_detail
									.setText(noformat.format(Double
											.parseDouble(usageArray.get(0)
													.getAverage()) / 1000)
											+ "K GL");
						else
							tv_hourly_average_detail.setText(noformat
									.format(Double.parseDouble(usageArray.get(0)
											.getAverage())) + " GL");
					}
					if (!usageArray.get(0).getHighest()
							.equalsIgnoreCase("")) {
						if (Double.parseDouble(usageArray.get(0).getHighest()) >= 1000)
							tv_highest_today_detail.setText(noformat
									.format(Double.parseDouble(usageArray
											.get(0).getHighest()) / 1000)
									+ "K GL");
						else
							tv_highest_today_detail
									.setText(noformat.format(Double
											.parseDouble(usageArray.get(0)
													.getHighest())) + " GL");
					}
				}

			} else {
				cv_usagestats.setVisibility(View.GONE);
				tv_yaxistitle.setVisibility(View.GONE);
			}

			li_chartlayout.removeAllViews();

			if (currentstate1 == 1)
				tv_yaxistitle.setText(DBNew.getLabelText(
						"ML_Graph_Lbl_Nrml_Gas", languageCode));
			else if (currentstate1 == 2)
				tv_yaxistitle.setText(DBNew.getLabelText(
						"ML_Graph_Lbl_Nrml_Dollar", languageCode));
			else if (currentstate1 == 3)
				tv_yaxistitle.setText(DBNew.getLabelText(
						"ML_Graph_Lbl_Nrml_Galon", languageCode));

			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			params2.gravity = Gravity.CENTER_VERTICAL;
			tv_yaxistitle.setLayoutParams(params2);
			tv_yaxistitle.setTextColor(Color.BLACK);
			li_chartlayout.addView(tv_yaxistitle);

			CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
			water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(water_usage_mpchart);

			if (usageArray.size() > 0) {
				tv_period_detail.setText("  " + usageArray.get(0).getDateOfReading());

				List<Float> totalvalues = new ArrayList<Float>();
				for (int m = 0; m < usageArray.size(); m++) {
					if (!usageArray.get(m).getUnit().equalsIgnoreCase("")) {
						totalvalues
								.add(Float.parseFloat(usageArray.get(m).getUnit()));
					}
				}
				// Throws on an empty list when every unit is blank. The catch then ends the method
				// before the no-data alert below is shown.
				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<Float>();
				for (int y = 0; y < usageArray.size(); y++) {
					// Relies on every entry having a non-empty unit, as in the overlay chart.
					// Otherwise indices shift and get throws.
					Float value = totalvalues.get(y);
					floatArray.add(value != null ? value : Float.NaN);

				}

				List<String> usagearray = new ArrayList<String>();
				for (int u = 0; u < usageArray.size(); u++) {
					if (!usageArray.get(u).getHighUsage()
							.equalsIgnoreCase("")) {
						usagearray.add(usageArray.get(u).getHighUsage());
					}
				}

				water_usage_mpchart.setDrawValueAboveBar(true);
				water_usage_mpchart.setDescription("");
				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDrawGridBackground(false);
				water_usage_mpchart.setDrawBarShadow(true, usageArray.size() - 1);
				water_usage_mpchart.setVisibleXRange(getResources().getInteger(
						R.dimen.usagebarnumber));

				water_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				water_usage_mpchart.getAxisName().setTextColor(
						getResources().getColor(R.color.black));


				Legend l = water_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = water_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				rightAxis.setAxisMinValue(-20f);
				// No temperature line is drawn here, so the right axis is hidden. Its range is
				// still set from the usage peak.
				rightAxis.setEnabled(false);

				YAxis leftAxis = water_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue(0f);

				XAxis xAxis = water_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				// Label spacing is 1 here against 2 in the overlay chart.
				xAxis.setSpaceBetweenLabels(1);

				ArrayList<String> xVals = new ArrayList<String>();

				for (int h = 0; h < usageArray.size(); h++) {
					xVals.add(h, "" + usageArray.get(h).getHourly());
				}

				CombinedData data = new CombinedData(xVals);

				if (currentstate1 == 1) {
					data.setData(generateBarData(floatArray, hourlylowrangekwh,
							hourlyhighrangekwh, DBNew.getLabelText(
									"ML_Graph_Lbl_Nrml_Gas", languageCode),
							usagearray));
				} else if (currentstate1 == 2) {
					data.setData(generateBarData(floatArray,
							hourlylowrangedollar, hourlyhighrangedollar,
							DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar",				
									languageCode), usagearray));
				} else if (currentstate1 == 3) {
					data.setData(generateBarData(floatArray,
							hourlylowrangegallon, hourlyhighrangegallon,
							DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon",
									languageCode), usagearray));
				}
				data.setValueTextSize(10f);

				water_usage_mpchart.setData(data);
				water_usage_mpchart.invalidate();

				water_usage_mpchart.setPinchZoom(false);
				water_usage_mpchart.setDoubleTapToZoomEnabled(false);

				water_usage_mpchart.setVisibleXRange(getResources().getInteger(
						R.dimen.usagebarnumber));
				water_usage_mpchart.animateY(2500);
				water_usage_mpchart
						.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				CompareValue(usageArray.get(usageArray.size() - 1).getUnit(),
						"", usageArray.get(usageArray.size() - 1)
								.getHighUsage());

				showrangelegend();
				// A day whose readings are all zero still gets a chart, but it also shows the
				// no-data alert.
				if (maxvalue == 0.0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(), DBNew
							.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
							globalvariables.OK, "");
				}

			} else {
				// Clears all stats text so values from an earlier selection do not stay on screen
				// beside the alert.
				tv_todayusgaevalue.setText("");
				tv_hourly_average_detail.setText("");
				tv_highest_today_detail.setText("");

				globalvariables
						.showAlert(
								getActivity(),
								DBNew.getLabelText(
										"ML_Common_spn_Message",
										languageCode),
								DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion",
										languageCode), 1, globalvariables.OK,
								"");
			}
		} catch (Exception e) {
		}

	}

}
