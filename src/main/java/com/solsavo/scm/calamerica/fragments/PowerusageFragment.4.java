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
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws usage as a combined bar chart for daily, daily-with-temperature and monthly periods.
 * currentstate1 picks the unit: 1 shows kWh, 2 shows dollars, and any other value leaves the
 * summary texts unset and adds no bar data.
 */
public class PowerusageFragment extends Fragment {

	GlobalAccess globalvariables;
	String languageCode;

	Button tv_todayusgaevalue;

	TextView tv_hourly_average_detail, tv_highest_today_detail, tv_period_detail;
	LinearLayout li_chartlayout;
	private CombinedChart power_usage_mpchart;
	SwitchButton sw_weather_overlay;

	/**
	 * Read on every redraw, so it must be set before one of the powerusage_ methods is called.
	 */
	int currentstate1 = 1;
	/**
	 * Low and high bounds handed to generateBarData. The daily pair goes to both daily methods and
	 * the monthly pair to the monthly method, with the kWh or dollar set chosen by currentstate1.
	 */
	double dailylowrangekwh = 0.0;
	double monthlylowrangekwh = 0.0;
	double dailyhighrangekwh = 0.0;
	double monthlyhighrangekwh = 0.0;
	double dailylowrangedollar = 0.0;
	double monthlylowrangedollar = 0.0;
	double dailyhighrangedollar = 0.0;
	double monthlyhighrangedollar = 0.0;
	DBHelper DBNew = null;

	void powerusage_daily(final ArrayList<UsageDailydataset> dailydata) {

		// Any exception inside this block ends the method silently. The chart may already have
		// been added to li_chartlayout by then, so the layout can hold a half-configured chart.
		try {
			// Cleared first so an empty list leaves no period from an earlier call on screen.
			tv_period_detail.setText("");
			if (dailydata.size() > 0) {
				if (currentstate1 == 1) {
					// Average and highest come from the first entry only; later entries feed just
					// the bars.
					tv_hourly_average_detail.setText(dailydata.get(0)
							.getAverage() + " KWh");

					tv_highest_today_detail.setText(dailydata.get(0)
							.getHighest() + " KWh");
				}
				if (currentstate1 == 2) {
					tv_hourly_average_detail.setText("$"
							+ dailydata.get(0).getAverage());

					tv_highest_today_detail
							.setText("$" + dailydata.get(0).getHighest());
				}
			}
			// Each call replaces the previous chart instead of stacking a new one below it.
			li_chartlayout.removeAllViews();
			// This local chart shadows the field, and the listener below captures this instance.
			// The field itself is never assigned here.
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(params);
			li_chartlayout.addView(power_usage_mpchart);
			Float max;
			if (dailydata.size() > 0) {

				tv_period_detail.setText(" "
						+ dailydata.get(0).getDateOfReading()
						+ " "
						+ DBNew.getLabelText(
								"ML_BillingHistory_Lbl_To",
								languageCode) + " "
						+ dailydata.get(dailydata.size() - 1).getDateOfReading());
				List<Float> totalvalues = new ArrayList<Float>();

				for (int i = 0; i < dailydata.size(); i++) {
					// Empty totals are skipped, so totalvalues lines up with dailydata by index
					// only when every total is non-empty. The loop below reads totalvalues by
					// dailydata index.
					if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues.add((float) Float.parseFloat(dailydata.get(
								i).getTotalValue()));
					}
				}
				// Throws if every total was empty, which ends the method through the outer catch.
				max = Collections.max(totalvalues);
				List<Float> temp_array = new ArrayList<Float>();
				for (int i = 0; i < dailydata.size(); i++) {
					Float ofloat = totalvalues.get(i);
					Float f = ofloat != null ? ofloat.floatValue() : Float.NaN;
					temp_array.add(i, f);
				}
				{

					power_usage_mpchart.setDrawValueAboveBar(true);
					power_usage_mpchart.setDescription("");

					// scaling can now only be done on x- and y-axis separately
					power_usage_mpchart.setPinchZoom(false);

					power_usage_mpchart.setDrawGridBackground(false);

					// Shades the last bar at first. CompareValue on the last entry further down
					// keeps the related text in step with that shading.
					power_usage_mpchart.setDrawBarShadow(true,
							dailydata.size() - 1);
					power_usage_mpchart
							.getAxisName()
							.setPosition(
									AxisName.AxisNamePosition.BELOW_CHART_CENTER);
					power_usage_mpchart.getAxisName().setTextColor(
							getResources().getColor(R.color.black));

					Legend l = power_usage_mpchart.getLegend();
					l.setEnabled(false);
					YAxis rightAxis = power_usage_mpchart.getAxisRight();
					rightAxis.setDrawGridLines(false);
					// Leaves ten percent headroom for the value labels drawn above the bars. A
					// maximum of 50 gives an axis top of 55.
					rightAxis.setAxisMaxValue((float) (max * 1.10));
					rightAxis.setAxisMinValue(-20f);
					rightAxis.setEnabled(false);
					YAxis leftAxis = power_usage_mpchart.getAxisLeft();
					leftAxis.setDrawGridLines(true);

					leftAxis.setAxisMaxValue((float) (max * 1.10));
					leftAxis.setAxisMinValue(0f);

					XAxis xAxis = power_usage_mpchart.getXAxis();
					xAxis.setDrawGridLines(true);
					xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

					ArrayList<String> xVals = new ArrayList<String>();

					for (int i = 0; i < dailydata.size(); i++) {
						String dayofmonth = dailydata.get(i).getDateOfReading();
						if (!dayofmonth.equalsIgnoreCase("")) {
							// The label keeps the first five characters, so a non-empty date
							// shorter than that throws. An empty date gives an empty label.
							dayofmonth = dayofmonth.substring(0, 5);
						}
						xVals.add(i, "" + dayofmonth);
					}

					CombinedData data = new CombinedData(xVals);
					if (currentstate1 == 1) {
						data.setData(generateBarData(temp_array,
								dailylowrangekwh, dailyhighrangekwh,
								DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode)));
					} else if (currentstate1 == 2) {
						data.setData(generateBarData(temp_array,
								dailylowrangedollar, dailyhighrangedollar,
								DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
					}

					data.setValueTextSize(10f);
					power_usage_mpchart.setData(data);
					power_usage_mpchart.invalidate();
					power_usage_mpchart.setPinchZoom(false);
					power_usage_mpchart.setDoubleTapToZoomEnabled(false);

					// Number of x entries visible at once; with more entries the chart scrolls.
					int paint_width = getResources().getInteger(
							R.dimen.usagebarnumber);
					power_usage_mpchart.setVisibleXRange(paint_width);
					power_usage_mpchart.animateY(2500);
					power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
					power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

						@Override
						public void onNothingSelected() {

						}

						@Override
						public void onValueSelected(Entry e, int dataSetIndex,
								Highlight h) {
							// Moves the shading to the tapped bar, so the highlight follows the
							// selection.
							power_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
							power_usage_mpchart.invalidate();
							// Kept local so a bad total at the tapped index does not escape the
							// chart callback.
							try {
								CompareValue(dailydata.get(e.getXIndex())
										.getTotalValue());
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					});

					CompareValue(dailydata.get(dailydata.size() - 1)
							.getTotalValue());
					showrangelegend();

					// All totals being zero still draws the bars, but the axis top becomes 0 *
					// 1.10 = 0 and the no-data alert is shown.
					if (max == 0) {
						tv_todayusgaevalue.setText("");
						globalvariables
								.showAlert(getActivity(),
										globalvariables.SORRY,
										DBNew.getLabelText(
												"ML_Msg_NoData",
												languageCode), 1,
										globalvariables.OK, "");
					}
				}

			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY,
						DBNew.getLabelText(
								"ML_Pay Now_Span_ErrMsg_Data_Not Available",
								languageCode), 1, globalvariables.OK, "");
			}
		} catch (Exception e) {
		}
	}

	void powerusage_weather_daily(
			final ArrayList<UsageDailydataset> dailydata) {

		try {
			tv_period_detail.setText("");
			if (dailydata.size() > 0) {
				if (currentstate1 == 1) {
					tv_hourly_average_detail.setText(dailydata.get(0)
							.getAverage() + " KWh");

					tv_highest_today_detail.setText(dailydata.get(0)
							.getHighest() + " KWh");
				}
				if (currentstate1 == 2) {
					tv_hourly_average_detail.setText("$"
							+ dailydata.get(0).getAverage());

					tv_highest_today_detail
							.setText("$" + dailydata.get(0).getHighest());
				}
			}
			li_chartlayout.removeAllViews();
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(params);
			li_chartlayout.addView(power_usage_mpchart);
			Float max;

			// Resets empty high temperatures to -21 degrees Fahrenheit
			boolean allResponseFromWeather_mean_temEmpty = false;

			// Changes the entries of the caller's list in place, so later uses of the same list,
			// including the fallback below, see the placeholder text.
			for (int i = 0; i < dailydata.size(); i++) {
				if (dailydata.get(i).getHigh_fahrenheit()
						.equalsIgnoreCase("")) {
					// A placeholder of -21 falls just below the right axis minimum of -20 set
					// later, so such points sit under the visible temperature range.
					dailydata.get(i).setHigh_fahrenheit("-21*F");
					Log.e("high value", dailydata.get(i).getHigh_fahrenheit()
							.toString());
				}
			}

			if (dailydata.size() > 0 && allResponseFromWeather_mean_temEmpty == false) {

				tv_period_detail
						.setText(" "
								+ dailydata.get(0).getDateOfReading()
								+ " "
								+ DBNew.getLabelText(
										"ML_BillingHistory_Lbl_To",
										languageCode)
								+ " "
								+ dailydata.get(dailydata.size() - 1)
										.getDateOfReading());
				List<Float> totalvalues = new ArrayList<Float>();

				for (int i = 0; i < dailydata.size(); i++) {
					if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues.add((float) Float.parseFloat(dailydata.get(
								i).getTotalValue()));
					}
				}
				// Throws if every total was empty; the catch below only logs the exception.
				max = Collections.max(totalvalues);
				List<Float> temp_array = new ArrayList<Float>();
				List<Float> mean_tem_array = new ArrayList<Float>();
				String[] high_temp_labels = new String[totalvalues.size()];
				for (int i = 0; i < dailydata.size(); i++) {
					Float ofloat = totalvalues.get(i);
					Float f = ofloat != null ? ofloat.floatValue() : Float.NaN;
					temp_array.add(i, f);
					// Every high temperature must end in a two-character unit. "-21*F" parses to
					// -21.0; a string shorter than two characters throws.
					high_temp_labels[i] = dailydata.get(i).getHigh_fahrenheit().toString();

					// strip the two-character unit suffix before parsing
					mean_tem_array.add(i, Float.parseFloat(dailydata.get(i)
							.getHigh_fahrenheit().substring(0,
									dailydata.get(i).getHigh_fahrenheit().length() - 2)));
				}

				Float bar_max = Collections.max(totalvalues);
				// The right axis is scaled to the temperatures, not to the bars.
				Float temp_line_max = Collections.max(mean_tem_array);

				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");

				// scaling can now only be done on x- and y-axis separately
				power_usage_mpchart.setPinchZoom(false);

				power_usage_mpchart.setDrawGridBackground(false);

				power_usage_mpchart.setDrawBarShadow(true,
						dailydata.size() - 1);
				power_usage_mpchart.canScrollHorizontally(4);
				power_usage_mpchart.getAxisName().setPosition(
						AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				power_usage_mpchart.getAxisName().setTextColor(
						getResources().getColor(R.color.black));

				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// A highest temperature of 90 gives a right axis top of 99.
				rightAxis.setAxisMaxValue((float) (temp_line_max * 1.10));
				rightAxis.setAxisMinValue(-20f);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);

				// Bars reach at most a little under half the height. A bar maximum of 40 gives a
				// left axis top of 84.
				leftAxis.setAxisMaxValue((float) (bar_max * 2.10));
				leftAxis.setAxisMinValue(0f);
				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				ArrayList<String> xVals = new ArrayList<String>();

				for (int i = 0; i < dailydata.size(); i++) {
					String dayofmonth = dailydata.get(i).getDateOfReading();
					if (!dayofmonth.equalsIgnoreCase("")) {
						dayofmonth = dayofmonth.substring(0, 5);
					}
					xVals.add(i, "" + dayofmonth);
				}

				CombinedData data = new CombinedData(xVals);
				if (currentstate1 == 1) {
					data.setData(generateBarData(temp_array,
							dailylowrangekwh, dailyhighrangekwh,
							DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode)));
					// The temperature line is added on top of the bar data in both units.
					data.setData(generateLineData(mean_tem_array));
				} else if (currentstate1 == 2) {
					data.setData(generateBarData(temp_array,
							dailylowrangedollar, dailyhighrangedollar,
							DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
					data.setData(generateLineData(mean_tem_array));
				}
				data.setValueTextSize(10f);
				power_usage_mpchart.setData(data);
				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();

				int paint_width = getResources().getInteger(
						R.dimen.usagebarnumber);
				power_usage_mpchart.setVisibleXRange(paint_width);
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				power_usage_mpchart
						.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

							@Override
							public void onNothingSelected() {

							}

							@Override
							public void onValueSelected(Entry e,
									int dataSetIndex, Highlight h) {
								power_usage_mpchart.setDrawBarShadow(true,
										e.getXIndex());
								power_usage_mpchart.invalidate();

								try {
									CompareValue(dailydata.get(e.getXIndex())
											.getTotalValue());
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
						});

				CompareValue(dailydata.get(dailydata.size() - 1)
						.getTotalValue());
				showrangelegend();

				// Unlike the other methods, no alert is shown here when all totals are zero.
				if (max == 0) {
					tv_todayusgaevalue.setText("");

				}
			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY,
						DBNew.getLabelText(
								"ML_Pay Now_Span_ErrMsg_Data_Not Available",
								languageCode), 1, globalvariables.OK, "");
				// With no data, the plain daily chart is drawn instead and the overlay switch is
				// turned off to match what is shown.
				powerusage_daily(dailydata);
				sw_weather_overlay.setChecked(false);
			}
		} catch (Exception e) {
			Log.e("Execption", e.toString());
		}
	}

	void powerusage_monthly(final ArrayList<UsageMonthlydataset> monthlydata) {

		try {
			tv_period_detail.setText("");
			if (monthlydata.size() > 0) {
				if (currentstate1 == 1) {
					tv_hourly_average_detail.setText(monthlydata.get(0)
							.getAverage() + " KWh");

					tv_highest_today_detail.setText(monthlydata.get(0)
							.getHighest() + " KWh");
				}
				if (currentstate1 == 2) {
					tv_hourly_average_detail.setText("$"
							+ monthlydata.get(0).getAverage());

					tv_highest_today_detail.setText("$"
							+ monthlydata.get(0).getHighest());
				}
			}
			li_chartlayout.removeAllViews();
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(params);
			li_chartlayout.addView(power_usage_mpchart);
			Float max;
			if (monthlydata.size() > 0) {

				// The period text shows the month and year of the first and the last entry.
				tv_period_detail
						.setText(" "
								+ monthlydata.get(0).getMonth()
								+ " "
								+ monthlydata.get(0).getYear()
								+ " "
								+ DBNew.getLabelText(
										"ML_BillingHistory_Lbl_To",
										languageCode)
								+ " "
								+ monthlydata.get(monthlydata.size() - 1)
										.getMonth()
								+ " "
								+ monthlydata.get(monthlydata.size() - 1)
										.getYear());
				List<Float> totalvalues = new ArrayList<Float>();

				for (int i = 0; i < monthlydata.size(); i++) {
					// Same index pairing as the daily method: every total must be non-empty for
					// the loop below.
					if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues.add((float) Float
								.parseFloat(monthlydata.get(i).getTotalValue()));
					}
				}
				max = Collections.max(totalvalues);
				List<Float> temp_array = new ArrayList<Float>();
				for (int i = 0; i < monthlydata.size(); i++) {
					Float ofloat = totalvalues.get(i);
					Float f = ofloat != null ? ofloat.floatValue() : Float.NaN;
					temp_array.add(i, f);
				}
				{

					power_usage_mpchart.setDrawValueAboveBar(true);
					power_usage_mpchart.setDescription("");

					// scaling can now only be done on x- and y-axis separately
					power_usage_mpchart.setPinchZoom(false);

					power_usage_mpchart.setDrawGridBackground(false);

					power_usage_mpchart.setDrawBarShadow(true,
							monthlydata.size() - 1);
					power_usage_mpchart
							.getAxisName()
							.setPosition(
									AxisName.AxisNamePosition.BELOW_CHART_CENTER);
					power_usage_mpchart.getAxisName().setTextColor(
							getResources().getColor(R.color.black));

					Legend l = power_usage_mpchart.getLegend();
					l.setEnabled(false);
					YAxis rightAxis = power_usage_mpchart.getAxisRight();
					rightAxis.setDrawGridLines(false);
					rightAxis.setAxisMaxValue((float) (max * 1.10));
					rightAxis.setAxisMinValue(-20f);
					rightAxis.setEnabled(false);
					YAxis leftAxis = power_usage_mpchart.getAxisLeft();
					leftAxis.setDrawGridLines(true);

					leftAxis.setAxisMaxValue((float) (max * 1.10));
					leftAxis.setAxisMinValue(0f);

					XAxis xAxis = power_usage_mpchart.getXAxis();
					xAxis.setDrawGridLines(true);
					xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

					ArrayList<String> xVals = new ArrayList<String>();

					for (int i = 0; i < monthlydata.size(); i++) {

						// Month values are used as x labels exactly as given, without trimming.
						xVals.add(i, "" + monthlydata.get(i).getMonth());
					}

					CombinedData data = new CombinedData(xVals);
					if (currentstate1 == 1) {
						data.setData(generateBarData(temp_array,
								monthlylowrangekwh, monthlyhighrangekwh,
								DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode)));
					} else if (currentstate1 == 2) {
						data.setData(generateBarData(temp_array,
								monthlylowrangedollar, monthlyhighrangedollar,
								DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
					}

					data.setValueTextSize(10f);
					power_usage_mpchart.setData(data);
					power_usage_mpchart.invalidate();
					power_usage_mpchart.setPinchZoom(false);
					power_usage_mpchart.setDoubleTapToZoomEnabled(false);

					int paint_width = getResources().getInteger(
							R.dimen.usagebarnumber);
					power_usage_mpchart.setVisibleXRange(paint_width);
					power_usage_mpchart.animateY(2500);
					power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
					power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

						@Override
						public void onValueSelected(Entry e, int dataSetIndex,
								Highlight h) {
							power_usage_mpchart.setDrawBarShadow(true,
									e.getXIndex());
							power_usage_mpchart.invalidate();

							try {
								CompareValue(monthlydata.get(e.getXIndex())
										.getTotalValue());
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

						@Override
						public void onNothingSelected() {

						}
					});

					CompareValue(monthlydata.get(monthlydata.size() - 1)
							.getTotalValue());
					showrangelegend();

					if (max == 0) {
						tv_todayusgaevalue.setText("");
						globalvariables
								.showAlert(getActivity(),
										globalvariables.SORRY,
										DBNew.getLabelText(
												"ML_Msg_NoData",
												languageCode), 1,
										globalvariables.OK, "");
					}
				}

			} else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(),
						globalvariables.SORRY,
						DBNew.getLabelText(
								"ML_Pay Now_Span_ErrMsg_Data_Not Available",
								languageCode), 1, globalvariables.OK, "");
			}
		} catch (Exception e) {
		}
	}

}
