package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.graphics.Color;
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
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.solsavo.scm.calamerica.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the seasonal, monthly and net usage charts into li_chartlayout and fills the period,
 * average and highest texts for the chosen unit.
 */
public class PowerusageFragment extends Fragment{

	TextView tv_period_detail,tv_hourly_average_detail,tv_highest_today_detail;
	LinearLayout li_chartlayout;
	Button tv_todayusgaevalue;
	/**
	 * currentstate1 is read by every chart method to choose labels, ranges and bar data.
	 */
	int currentstate1 = 1;// 1:KWh,2.$
	int currentstate2 = 1;
	
	double seasonallowrangedollar =0 ,seasonalhighrangedollar = 0;
	double seasonallowrangekwh =0,seasonalhighrangekwh = 0;
	
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	String languageCode;
	
	private CombinedChart power_usage_mpchart;
	/**
	 * Charts one bar per season, labelled by season name and generation date, scaled in kWh or
	 * dollars by currentstate1.
	 */
	void powerusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata)
		{
			try
			{
				
				// The period text is cleared first so that an empty list leaves no text from an
				// earlier call.
				tv_period_detail.setText("");
				if(seasonaldata.size()>0)
				{
					// currentstate1 picks the unit: 1 shows kWh, 2 shows dollars; the summary
					// always comes from the first entry.
					if(currentstate1==1)
					{
						tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage()+" KWh");
						tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()+" KWh");
					}
					if(currentstate1==2)
					{
						tv_hourly_average_detail.setText("$"+seasonaldata.get(0).getAverage());
						tv_highest_today_detail.setText("$"+seasonaldata.get(0).getHighest());
					}
				}	
				li_chartlayout.removeAllViews();
				// Each call builds a new chart in place of the removed view; the listener below
				// acts on this local chart, not on the field.
				CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
				power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				li_chartlayout.addView(power_usage_mpchart);
				if(seasonaldata.size()>0)
				{
					tv_period_detail.setText(" "+seasonaldata.get(0).getSeasonName()+" "+seasonaldata.get(0).getGenerationDate()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+" "+seasonaldata.get(seasonaldata.size()-1).getSeasonName()+" "+seasonaldata.get(seasonaldata.size()-1).getGenerationDate());
					List<Float > totalvalues = new ArrayList<Float>();
					for (int i = 0; i < seasonaldata.size(); i++)
					{
						if(!seasonaldata.get(i).getTotalValue().equalsIgnoreCase(""))
						{
							totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
						}
		
					}
					// Collections.max throws on an empty list, for example when every total is
					// blank; the outer catch then ends drawing with an empty chart in the layout.
					float maxvalue = Collections.max(totalvalues) ;
	
					List<Float> floatArray = new ArrayList<Float>();           
					for (int i = 0; i < seasonaldata.size(); i++)
					{
						// totalvalues skips blank totals, but this loop reads it at every
						// seasonaldata index, so each entry must carry a non-blank total for the
						// positions to line up.
						Float a = totalvalues.get(i);
						floatArray.add(a != null ? a : Float.NaN);
					}
	
					power_usage_mpchart.setDrawValueAboveBar(true);
	
					power_usage_mpchart.setDescription("");
	
					// scaling can now only be done on x- and y-axis separately
					power_usage_mpchart.setPinchZoom(false);
	
					power_usage_mpchart.setDrawGridBackground(false);
	
					// The shadow starts on the last bar, the latest period, to match the
					// CompareValue call on the last entry further down.
					power_usage_mpchart.setDrawBarShadow(true,seasonaldata.size()-1);
	
					power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
					power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
	
					Legend l = power_usage_mpchart.getLegend();
		
					l.setEnabled(false);
					
					YAxis rightAxis = power_usage_mpchart.getAxisRight();
	
					rightAxis.setDrawGridLines(false);
					// The axis top leaves 10% headroom above the tallest bar, e.g. a maximum of
					// 200 gives an axis top of 220.
					rightAxis.setAxisMaxValue((float) (maxvalue*1.1));
					rightAxis.setAxisMinValue(-20);
					rightAxis.setEnabled(false);		
					
					YAxis leftAxis = power_usage_mpchart.getAxisLeft();
	
					leftAxis.setDrawGridLines(true);
					leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
					leftAxis.setAxisMinValue(0);
					
					XAxis xAxis = power_usage_mpchart.getXAxis();
					xAxis.setDrawGridLines(true);
					xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
					ArrayList<String> xVals = new ArrayList<String>();
	
					for (int i = 0; i < seasonaldata.size(); i++)
					{
						String monthname=seasonaldata.get(i).getSeasonName()+" "+seasonaldata.get(i).getGenerationDate();
	
						xVals.add(i,monthname);
					}
					
					final CombinedData data1 = new CombinedData(xVals);
					if(currentstate1==1)
					{
						data1.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode)));
					}
					else if(currentstate1==2)
					{
						data1.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
					}
					data1.setValueTextSize(10f);
					power_usage_mpchart.setData(data1);
	
					power_usage_mpchart.invalidate();
					power_usage_mpchart.setPinchZoom(false);
					power_usage_mpchart.setDoubleTapToZoomEnabled(false);
					power_usage_mpchart.enableScroll();
					// Only this many bars are shown at once; the rest are reached by horizontal
					// scrolling, which enableScroll turns on.
					power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.seasonalusagebarnumber));
					power_usage_mpchart.animateY(2500);
					power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
					
					power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
						
						@Override
						public void onValueSelected(final Entry e, final int dataSetIndex, final Highlight h) {
							
							// Bar indices follow seasonaldata order because xVals was built in the
							// same loop order, so the shadow and the compared total belong to the
							// tapped period.
							power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
							power_usage_mpchart.invalidate();
							try
							{
							   CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());

							}
							catch(Exception e1)
							{
								e1.printStackTrace();
							}

							
						}
						
						@Override
						public void onNothingSelected() {
							
						}
					});
					// The last period is compared first, so the screen opens on the latest value
					// before any bar is tapped.
					CompareValue(seasonaldata.get(seasonaldata.size()-1).getTotalValue());
					showrangelegend();
					// A zero maximum means the chart was drawn with no usage, so the no-data alert
					// follows the finished chart instead of replacing it.
					if (maxvalue == 0) 
					{
						tv_todayusgaevalue.setText("");
						globalvariables.showAlert(
							getActivity(),
							globalvariables.SORRY,
							DBNew.getLabelText("ML_Msg_NoData", languageCode),
							1, globalvariables.OK, "");
					}
				}
				else
				{
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(
						getActivity(),
						globalvariables.SORRY,
						DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode),
						1, globalvariables.OK, "");
				}
			}
			catch(Exception e)
			{
					e.printStackTrace();
			}
	
		}
	/**
	 * Same chart as powerusage_seasonal, but with one bar per month and month-name labels.
	 */
	void powerusage_seasonalmonthly(final ArrayList<UsageSeasonaldataset> seasonaldata)
	{
		currentstate2=32;
		try {
			
			tv_period_detail.setText("");
			if(seasonaldata.size()>0)
			{
				if (currentstate1 == 1) {
					tv_hourly_average_detail.setText(seasonaldata.get(0)
							.getAverage() + " KWh");
					tv_highest_today_detail.setText(seasonaldata.get(0)
							.getHighest() + " KWh");
				}
				if (currentstate1 == 2) {
					tv_hourly_average_detail.setText("$"
							+ seasonaldata.get(0)
									.getAverage());
					tv_highest_today_detail.setText("$"
							+ seasonaldata.get(0)
									.getHighest());
				}
			}
			li_chartlayout.removeAllViews();
			
			CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(power_usage_mpchart);
			
			if(seasonaldata.size()>0)
			{
				// The period reads from the first month to the last month, each followed by its
				// generation date.
				tv_period_detail.setText(" "+getseasonname(seasonaldata.get(0).getMonthUsageDate().toString())+" "+seasonaldata.get(0).getGenerationDate()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+" "+getseasonname(seasonaldata.get(seasonaldata.size()-1).getMonthUsageDate().toString())+" "+seasonaldata.get(seasonaldata.size()-1).getGenerationDate());
				List<Float > totalvalues = new ArrayList<Float>();
				for (int i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
					}

				}
				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<Float>();
				for (int i = 0; i < seasonaldata.size(); i++) {
					Float a = totalvalues.get(i);
					floatArray.add(a != null ? a : Float.NaN);
				}

				power_usage_mpchart.setDrawValueAboveBar(true);

				power_usage_mpchart.setDescription("");

				// scaling can now only be done on x- and y-axis separately
				power_usage_mpchart.setPinchZoom(false);

				power_usage_mpchart.setDrawGridBackground(false);

				power_usage_mpchart.setDrawBarShadow(true,seasonaldata.size()-1);
				power_usage_mpchart.canScrollHorizontally(4);

				power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

				Legend l = power_usage_mpchart.getLegend();

				l.setEnabled(false);
				
				YAxis rightAxis = power_usage_mpchart.getAxisRight();

				rightAxis.setDrawGridLines(false);
								rightAxis.setAxisMaxValue((float) (maxvalue*1.1));
								rightAxis.setAxisMinValue(-20);
				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();

				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
				leftAxis.setAxisMinValue(0);

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				ArrayList<String> xVals = new ArrayList<String>();

				for (int i = 0; i < seasonaldata.size(); i++) {
					// Monthly labels use the month number from getMonthUsageDate, unlike the
					// seasonal chart, which uses the season name and generation date.
					String monthname=getseasonname(seasonaldata.get(i).getMonthUsageDate().toString());
					
					xVals.add(i,monthname );
				}
				
				final CombinedData data1 = new CombinedData(xVals);
				if (currentstate1 == 1) {
					data1.setData(generateBarData(floatArray,seasonallowrangekwh ,seasonalhighrangekwh,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode)));
				} else if (currentstate1 == 2) {
					data1.setData(generateBarData(floatArray,seasonallowrangedollar ,seasonalhighrangedollar,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
				}
				data1.setValueTextSize(10f);
				power_usage_mpchart.setData(data1);

				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					
					@Override
					public void onValueSelected(final Entry e, final int dataSetIndex, final Highlight h) {
						
						power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						power_usage_mpchart.invalidate();
						try
						{
						   CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());
						}
						catch(Exception e1)
						{
							e1.printStackTrace();
						}

						
					}
					
					@Override
					public void onNothingSelected() {
						
					}
				});
				CompareValue(seasonaldata.get(seasonaldata.size()-1).getTotalValue());
				showrangelegend();
				if (maxvalue == 0) 
				{
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(
						getActivity(),globalvariables.SORRY,
						DBNew.getLabelText("ML_Msg_NoData", languageCode),1, globalvariables.OK, "");
				}
			}
			else
			{
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(
					getActivity(),globalvariables.SORRY,
					DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode),1, globalvariables.OK, "");
			}
		} catch (Exception e) {
		}

	}
	/**
	 * Maps a month number "1" to "12" to its short English name; any other text, including "01" or
	 * "0", gives an empty label.
	 */
	private String getseasonname(String toString) {
		
		String monthname="";
		if(toString.equalsIgnoreCase("1"))
		{
			monthname="Jan";
		}
		else if(toString.equalsIgnoreCase("2"))
		{
			monthname="Feb";
		}
		else if(toString.equalsIgnoreCase("3"))
		{
			monthname="Mar";
		}
		else if(toString.equalsIgnoreCase("4"))
		{
			monthname="Apr";
		}
		else if(toString.equalsIgnoreCase("5"))
		{
			monthname="May";
		}
		else if(toString.equalsIgnoreCase("6"))
		{
			monthname="Jun";
		}
		else if(toString.equalsIgnoreCase("7"))
		{
			monthname="Jul";
		}
		else if(toString.equalsIgnoreCase("8"))
		{
			monthname="Aug";
		}
		else if(toString.equalsIgnoreCase("9"))
		{
			monthname="Sep";
		}
		else if(toString.equalsIgnoreCase("10"))
		{
			monthname="Oct";
		}
		else if(toString.equalsIgnoreCase("11"))
		{
			monthname="Nov";
		}
		else if(toString.equalsIgnoreCase("12"))
		{
			monthname="Dec";
		}
		
		return monthname;
	}
	/**
	 * Stacks usage above zero and generation below zero on one bar chart per season.
	 */
	void netpowerusage_seasonal(final ArrayList<NetUsageSeasonaldataset> seasonaldata)
	{
		try
		{
			
			tv_period_detail.setText("");
			if(seasonaldata.size()>0)
			{
				if(currentstate1==1)
				{
					tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage()+" KWh");
					tv_highest_today_detail.setText(seasonaldata.get(0).getHighest()+" KWh");
				}
				if(currentstate1==2)
				{
					tv_hourly_average_detail.setText("$"+seasonaldata.get(0).getAverage());
					tv_highest_today_detail.setText("$"+seasonaldata.get(0).getHighest());
				}
			}	
			li_chartlayout.removeAllViews();
			
			BarChart power_usage_mpchart = new BarChart(getActivity());
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(power_usage_mpchart);
			if(seasonaldata.size()>0)
			{
				tv_period_detail.setText(" "+seasonaldata.get(0).getSeasonName()+" "+seasonaldata.get(0).getGenerationDate()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+" "+seasonaldata.get(seasonaldata.size()-1).getSeasonName()+" "+seasonaldata.get(seasonaldata.size()-1).getGenerationDate());
				List<Float > totalusagevalues = new ArrayList<Float>();
				List<Float > totalgenerationvalues = new ArrayList<Float>();

				for (int i = 0; i < seasonaldata.size(); i++)
				{
					if(!seasonaldata.get(i).getUsageValue().equalsIgnoreCase(""))
					{
						totalusagevalues.add(Float.parseFloat(seasonaldata.get(i).getUsageValue()));
					}
					
					if(!seasonaldata.get(i).getGenerationValue().equalsIgnoreCase(""))
					{
						totalgenerationvalues.add(Float.parseFloat(seasonaldata.get(i).getGenerationValue()));
					}
				}
				// minvalue holds the largest generation value, since Collections.max is used for
				// both lists.
				float maxvalue = Collections.max(totalusagevalues);
				float minvalue = Collections.max(totalgenerationvalues);

				List<Float> floatusageArray = new ArrayList<Float>();           
				List<Float> floatgenerationArray = new ArrayList<Float>();           
				for (int i = 0; i < seasonaldata.size(); i++)
				{
					// Usage and generation lists are read by seasonaldata index, so every entry
					// needs both a non-blank usage and a non-blank generation value.
					Float a = totalusagevalues.get(i);
					floatusageArray.add(a != null ? a : Float.NaN);
				}				
				// generation is drawn below the axis as negative values
				for (int i = 0; i < seasonaldata.size(); i++)
				{
					Float a = totalgenerationvalues.get(i);
					floatgenerationArray.add(a != null ? -a : Float.NaN);
				}
				
				float overallmaxvalue = Math.max(minvalue, maxvalue);
				
				// Generation values are already negated, so the minimum is the deepest bar below
				// zero.
				float generationminvalue = Collections.min(floatgenerationArray);

				power_usage_mpchart.setDrawValueAboveBar(true);

				power_usage_mpchart.setDescription("");

				// scaling can now only be done on x- and y-axis separately
				power_usage_mpchart.setPinchZoom(false);

				power_usage_mpchart.setDrawGridBackground(false);
				// Shadows start off here, unlike the other two charts; a tapped bar turns them on
				// at its index.
				power_usage_mpchart.setDrawBarShadow(false); 
				
				power_usage_mpchart.setHighlightEnabled(false);

				power_usage_mpchart.setDrawValuesForWholeStack(true);

				Legend l = power_usage_mpchart.getLegend();

				l.setEnabled(false);
				
				power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
				
				
				YAxis rightAxis = power_usage_mpchart.getAxisRight();

				rightAxis.setEnabled(false);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();

				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
				// The bottom of the axis is 30% past the deepest negated generation bar, e.g. a
				// generation of 50 becomes -50 and the axis starts at -65.
				leftAxis.setAxisMinValue((float) (generationminvalue*1.3));
				leftAxis.setStartAtZero(false);
				

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setAxisLineColor(Color.BLACK);
				// Zero-size text keeps the x labels from showing; the period range is still shown
				// in tv_period_detail.
				xAxis.setTextSize(0);
				ArrayList<String> xVals = new ArrayList<String>();

				for (int i = 0; i < seasonaldata.size(); i++) {

					xVals.add(i,seasonaldata.get(i).getSeasonName() + " "+ seasonaldata.get(i).getGenerationDate());
				}
				
				// currentstate1 must be 1 or 2 here; any other value leaves data null, and the
				// next call throws into the outer catch.
				BarData data = null;
				
				if(currentstate1==1)
				{
					String ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode) ;
					data = generationBarDatanetusage(floatusageArray, floatgenerationArray,seasonallowrangekwh ,seasonalhighrangekwh,xVals,ylabel);
				}
				else if(currentstate1==2)
				{
					String ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode) ;
					data = generationBarDatanetusage(floatusageArray, floatgenerationArray,seasonallowrangedollar ,seasonalhighrangedollar,xVals,ylabel);
				}
				data.setValueTextSize(10);
				power_usage_mpchart.setData(data);

				power_usage_mpchart.invalidate();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					
					@Override
					public void onValueSelected(final Entry e, final int dataSetIndex, final Highlight h) {
						
						power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						power_usage_mpchart.invalidate();
						try
						{
						   CompareValue(seasonaldata.get(e.getXIndex()).getUsageValue());
						}
						catch(Exception e1)
						{
							e1.printStackTrace();
						}

						
					}
					
					@Override
					public void onNothingSelected() {
						
					}
				});
				
				// The net chart compares usage, not generation, for the latest period.
				CompareValue(seasonaldata.get(seasonaldata.size()-1).getUsageValue());
				
				showrangelegendwithgeneration();
				if (maxvalue == 0) 
				{
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(
						getActivity(),globalvariables.SORRY,
						DBNew.getLabelText("ML_Msg_NoData", languageCode),1, globalvariables.OK, "");
				}
			}
			else
			{
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(
					getActivity(),globalvariables.SORRY,
					DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode),1, globalvariables.OK, "");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
