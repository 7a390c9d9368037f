package com.solsavo.scm.calamerica.fragments;

import android.app.Fragment;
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
import com.solsavo.scm.calamerica.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This fragment draws net power usage as bar charts, with consumption above the axis and
 * generation below it. It offers a seasonal/monthly view and an hourly view, each in kWh or
 * dollars.
 */
public class PowerusageFragment extends Fragment
{
	private CombinedChart power_usage_mpchart;
	LinearLayout li_chartlayout;
	Button tv_todayusgaevalue;
	int currentstate1=1,currentstate2=1;
	TextView tv_period_detail,tv_hourly_average_detail,tv_highest_today_detail;
	double hourlylowrangekwh=0, hourlyhighrangekwh=0;
	double seasonallowrangedollar=0, seasonalhighrangedollar=0;
	double seasonallowrangekwh=0, seasonalhighrangekwh=0;
	double hourlylowrangedollar=0, hourlyhighrangedollar=0;
	GlobalAccess globalvariables;
	DBHelper DBNew=null;
	String languageCode;
	
	
	
	/* 
	***************************************************************************************************
	Reading the output of your seasonal/monthly net usage
	***************************************************************************************************
	*/
	
	
	void netpowerusage_seasonalmonthly(final ArrayList<NetUsageSeasonaldataset> seasonaldata)
	{
		
		currentstate2=32;
		try {
			tv_period_detail.setText("");
			
			if(seasonaldata.size() > 0)
			{
				// currentstate1 selects the unit: 1 shows kWh and 2 shows dollars. The first row
				// carries the average and highest values for the whole set.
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
			
			
			
			
			// Each call builds a fresh chart, so the previous one is removed first to stop charts
			// piling up in the layout.
			li_chartlayout.removeAllViews();
        	
        	// This local BarChart shadows the power_usage_mpchart field, so everything below,
        	// including the click listener, works on the new chart and the field is left
        	// untouched.
        	BarChart power_usage_mpchart = new BarChart(getActivity());
			
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(power_usage_mpchart);
          	
			
			
			//User period
			if(seasonaldata.size() > 0)
			{
				// The period label runs from the first row to the last row. This assumes the rows
				// are in chronological order.
				tv_period_detail.setText(" "+getseasonname(seasonaldata.get(0).getMonthUsageDate().toString())+" "+seasonaldata.get(0).getGenerationDate()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+" "+getseasonname(seasonaldata.get(seasonaldata.size()-1).getMonthUsageDate().toString())+" "+seasonaldata.get(seasonaldata.size()-1).getGenerationDate());
					List<Float> totalusagevalues = new ArrayList<Float>();
					List<Float> totalgenerationvalues = new ArrayList<Float>();
					
					for(int i=0; i<seasonaldata.size(); i++)
					{
						// Blank readings are skipped here, but the loops below index these lists
						// by row position. This relies on every row carrying both a usage and a
						// generation value.
						if(!seasonaldata.get(i).getUsageValue().equalsIgnoreCase(""))
						{
						   totalusagevalues.add(Float.parseFloat(seasonaldata.get(i).getUsageValue()));						
						}
						
						
						if(!seasonaldata.get(i).getGenerationValue().equalsIgnoreCase(""))
						{
							
							totalgenerationvalues.add(Float.parseFloat(seasonaldata.get(i).getGenerationValue()));
						//Generation Values End	
						}
						
					}
					
					//to find the maximum value of the typecasted list
					float maxvalue =  Collections.max(totalusagevalues);
					// Despite its name, minvalue holds the largest generation value, not a
					// minimum.
					float minvalue =  Collections.max(totalgenerationvalues);
					
					float floatValues[] = new float[seasonaldata.size()];          
			        
			        List<Float> floatusageArray = new ArrayList<Float>(); 
			        List<Float> floatgenerationArray = new ArrayList<Float>();
			        
			   		 for (int i = 0; i < seasonaldata.size(); i++) { 
			        floatValues[i] = (totalusagevalues.get(i) != null ? totalusagevalues.get(i) : Float.NaN); 
			        floatusageArray.add(floatValues[i]);
			   		 }
			   		 
			   		 for (int i = 0; i < seasonaldata.size(); i++)
			   		 { 
					 floatValues[i] = (totalgenerationvalues.get(i) != null ? totalgenerationvalues.get(i) : Float.NaN); 
					 // Generation is negated so its bars hang below the zero line while usage bars
					 // rise above it. For example, a generation of 3.0 is plotted as -3.0.
					 floatgenerationArray.add(-floatValues[i]);
			   		 }
					
					double wholemaxvalue=Math.max(minvalue, maxvalue);
					// Because the values are negated, the minimum here is minus the largest
					// generation. For example, a largest generation of 4.0 gives -4.0.
					float generationminvalue =  Collections.min(floatgenerationArray);
					
					//Chart data initializtion
					power_usage_mpchart.setDrawValueAboveBar(true);
					power_usage_mpchart.setDescription(""); 
					power_usage_mpchart.setPinchZoom(false); 
					power_usage_mpchart.setDrawGridBackground(false);
					power_usage_mpchart.setDrawBarShadow(false);
					power_usage_mpchart.setHighlightEnabled(false);
					power_usage_mpchart.setDrawValuesForWholeStack(true);
					
					power_usage_mpchart.setVisibleXRange(5.0f);
					
					  Legend l = power_usage_mpchart.getLegend();
					  l.setEnabled(false);
					  
					  
					  //required for the below chart naming
					  power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
					  power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
					  

					  
					  YAxis rightAxis = power_usage_mpchart.getAxisRight();
					  rightAxis.setEnabled(false);
					  
					  
					  YAxis leftAxis = power_usage_mpchart.getAxisLeft();
					  leftAxis.setDrawGridLines(true);
					  // The ceiling gets 10% headroom over the largest usage. For example, a peak
					  // of 10.0 gives 11.0.
					  leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
					  // The floor gets 30% headroom below the deepest generation bar. For example,
					  // -4.0 * 1.3 gives -5.2. The floor only goes below zero because
					  // setStartAtZero(false) follows.
					  leftAxis.setAxisMinValue((float) (generationminvalue*1.3));
					  leftAxis.setStartAtZero(false);
					  
					  
					  
					  
					  XAxis xAxis = power_usage_mpchart.getXAxis(); 
					  xAxis.setDrawGridLines(true); //true == vertical line below chart names
					  xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
					  xAxis.setEnabled(true); 
					  
					  ArrayList<String> xVals = new ArrayList<String>(); 
					  String monthname="";
					  
					  for (int i = 0; i < seasonaldata.size(); i++)
					  {
				    	monthname=getseasonname(seasonaldata.get(i).getMonthUsageDate().toString());
				    	xVals.add( i,monthname);
					  } 
					  
					  // data is only built when currentstate1 is 1 or 2. For any other value,
					  // setValueTextSize throws and the outer catch ends the method silently.
					  BarData data = null;
					  
					  if(currentstate1==1){
						  String ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
					       data = generationBarDatanetusage(floatusageArray,floatgenerationArray,seasonallowrangekwh,seasonalhighrangekwh,xVals,ylabel);
					  }
					  
					  if(currentstate1==2)
					  {
						  String ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
					       data = generationBarDatanetusage(floatusageArray,floatgenerationArray,seasonallowrangedollar,seasonalhighrangedollar,xVals,ylabel);
					  }
	        		  // The data has to be set before the chart is redrawn and animated. Otherwise
	        		  // the first frame is drawn empty.
	        		  data.setValueTextSize(10f); 
	        		  power_usage_mpchart.setData(data);
	        		  power_usage_mpchart.invalidate();
	        		
	        		  
	        		  
	   				 power_usage_mpchart.setPinchZoom(false);
	   				 power_usage_mpchart.setDoubleTapToZoomEnabled(false);
					 power_usage_mpchart.enableScroll();
					 // This call runs after setData and overrides the earlier five-bar visible
					 // range with the resource value.
					 power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
					 power_usage_mpchart.animateY(2500);
					 power_usage_mpchart.animateX(2500,Easing.EasingOption.EaseInOutQuart);
	   				 
				/*
				***************************************************************************************************
				Show/change comparsion value details- whenever chart is clicked
				***************************************************************************************************
				*/
					 
					 power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
						 
						    @Override
						    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
						    	// The x index is also used to look up the matching row. This
						    	// relies on chart entries keeping the same order as seasonaldata.
						    	power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						    	power_usage_mpchart.invalidate();
					         try {
					        	 	CompareValue(seasonaldata.get(e.getXIndex()).getUsageValue());
					       		 } catch (Exception ex) {ex.printStackTrace();}
						    }

						    @Override  
						    public void onNothingSelected(){
						    	
						    }
						});
					
					 // When the chart first opens, the comparison shows the last period in the
					 // list.
					 CompareValue(seasonaldata.get(seasonaldata.size()-1).getUsageValue());
				
				showrangelegendwithgeneration();
				
				//checkdata fully zero
				if(maxvalue == 0)
				{
					 tv_todayusgaevalue.setText("");
					 
					 globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK , "");
				}
				
				
			}
			else
			{
				// An empty list clears the usage value and shows a data-not-available alert
				// instead of drawing the chart.
				tv_todayusgaevalue.setText("");
				
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK , "");
			}
				 
				 
				
			}
			catch(Exception e)
			{}
}
	
	/* 
	***************************************************************************************************
	Reading the output of your hourly net usage for the day
	***************************************************************************************************
	*/
	
	void netpowerusage_hourly(final ArrayList<NetUsagesHourlydataset> hourlydata)
	{

		try {
			tv_period_detail.setText("");
			
			if(hourlydata.size() > 0)
			{
				if(currentstate1==1)
				{
					tv_hourly_average_detail.setText(hourlydata.get(0).getAverage()+" KWh");	
					tv_highest_today_detail.setText(hourlydata.get(0).getHighest()+" KWh");
				}
				
				if(currentstate1==2)
				{
					tv_hourly_average_detail.setText("$"+hourlydata.get(0).getAverage());
					tv_highest_today_detail.setText("$"+hourlydata.get(0).getHighest());
				}
			}
			
			li_chartlayout.removeAllViews();
        	
        	BarChart power_usage_mpchart = new BarChart(getActivity());
			
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(power_usage_mpchart);
          	
			
			//User period
			if(hourlydata.size() > 0)
			{
				// The hourly view covers a single day, so the first row's reading date labels the
				// period.
				tv_period_detail.setText(" "+hourlydata.get(0).getDateOfReading());
					List<Float> totalusagevalues = new ArrayList<Float>();
					List<Float> totalgenerationvalues = new ArrayList<Float>();
					
					for(int i=0; i<hourlydata.size(); i++)
					{
						if(!hourlydata.get(i).getUsage().equalsIgnoreCase(""))
						{
						   totalusagevalues.add(Float.parseFloat(hourlydata.get(i).getUsage()));						
						}
						
						
						if(!hourlydata.get(i).getGeneration().equalsIgnoreCase(""))
						{
							
							totalgenerationvalues.add(Float.parseFloat(hourlydata.get(i).getGeneration()));
						//Generation Values End	
						}
						
						System.out.println("totalusagevalues : " +String.valueOf(totalusagevalues.get(i)));
						System.out.println("totalgenerationvalues : " +String.valueOf(totalgenerationvalues.get(i)));
					}
					
					//to find the maximum value of the typecasted list
					float maxvalue =  Collections.max(totalusagevalues);
					float minvalue =  Collections.max(totalgenerationvalues);
					float floatValues[] = new float[hourlydata.size()];          
			        
			        List<Float> floatusageArray = new ArrayList<Float>(); 
			        List<Float> floatgenerationArray = new ArrayList<Float>();
			        
			   		 for (int i = 0; i < hourlydata.size(); i++)
			   		 { 
			        floatValues[i] = (totalusagevalues.get(i) != null ? totalusagevalues.get(i) : Float.NaN); 
			        floatusageArray.add(floatValues[i]);
			   		 }
			   		 
			   		 for (int i = 0; i < hourlydata.size(); i++)
			   		 { 
					 floatValues[i] = (totalgenerationvalues.get(i) != null ? totalgenerationvalues.get(i) : Float.NaN); 
					 // Generation is negated so it plots below zero, the same as in the seasonal
					 // chart.
					 floatgenerationArray.add(-floatValues[i]);
			   		 }
					System.out.println("hourlylowrangedollar : " +hourlylowrangedollar+" !!!@@ hourlyhighrangedollar : "+hourlyhighrangedollar);
					float wholemaxvalue = Math.max(minvalue, maxvalue);
					float generationminvalue =  Collections.min(floatgenerationArray);
					
					//Chart data initializtion
					power_usage_mpchart.setDrawValueAboveBar(true);
					power_usage_mpchart.setDescription(""); 
					power_usage_mpchart.setPinchZoom(false); 
					power_usage_mpchart.setDrawGridBackground(false);
					power_usage_mpchart.setDrawBarShadow(false);
					power_usage_mpchart.setHighlightEnabled(false);
					power_usage_mpchart.setDrawValuesForWholeStack(true);
					
					  Legend l = power_usage_mpchart.getLegend();
					  l.setEnabled(false);
					  
					  
					  //required for the below chart naming
					  power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
					  power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
					  

					  
					  YAxis rightAxis = power_usage_mpchart.getAxisRight();
					  rightAxis.setEnabled(false);
					  
					  
					  YAxis leftAxis = power_usage_mpchart.getAxisLeft();
					  leftAxis.setDrawGridLines(true);
					  leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
					  leftAxis.setAxisMinValue((float) (generationminvalue*1.3));
					  leftAxis.setStartAtZero(false);
					 
					  
					  
					  
					  XAxis xAxis = power_usage_mpchart.getXAxis(); 
					  xAxis.setDrawGridLines(true); //true == vertical line below chart names
					  xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
					  xAxis.setEnabled(true); 
					  
					  ArrayList<String> xVals = new ArrayList<String>(); 
					  
					  for (int i = 0; i < hourlydata.size(); i++)
					  {
						  
					    	// The x labels are the hour values of each row, in list order.
					    	xVals.add( i,""+hourlydata.get(i).getHourly());
					  } 
					  
					  BarData data = null;
					  
					  if(currentstate1==1){
						  String ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
					       data = generationBarDatanetusage(floatusageArray,floatgenerationArray,hourlylowrangekwh,hourlyhighrangekwh,xVals,ylabel);
					  }
					  
					  if(currentstate1==2)
					  {
						  String ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
					       data = generationBarDatanetusage(floatusageArray,floatgenerationArray,hourlylowrangedollar,hourlyhighrangedollar,xVals,ylabel);
					  }
	        		  
	        		  data.setValueTextSize(10f); 
	        		  power_usage_mpchart.setData(data);
	        		  power_usage_mpchart.invalidate();
	        		  
	   				 power_usage_mpchart.setPinchZoom(false);
	   				 power_usage_mpchart.setDoubleTapToZoomEnabled(false);
					 power_usage_mpchart.enableScroll();
					 power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
					 power_usage_mpchart.animateY(2500);
					 power_usage_mpchart.animateX(2500,Easing.EasingOption.EaseInOutQuart);
	   				  
	   				
	        		  
				/*
				***************************************************************************************************
				Show/change comparsion value details- whenever chart is clicked
				***************************************************************************************************
				*/
					 
					 
					 power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
						    @Override
						    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
						    	// The x index is also used to look up the matching hourly row.
						    	// This relies on chart entries keeping the same order as
						    	// hourlydata.
						    	power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						    	power_usage_mpchart.invalidate();
					         try {
					        	 	CompareValue(hourlydata.get(e.getXIndex()).getUsage());
					       		 } catch (Exception ex) {ex.printStackTrace();}
						    }

						    @Override
						    public void onNothingSelected() {}
						});
					 
					
					
				
				
				showrangelegendwithgeneration();
				
				// The comparison starts on the last hour of the day.
				CompareValue(hourlydata.get(hourlydata.size()-1).getUsage());
				
				// Unlike the seasonal view, this check uses the larger of peak usage and peak
				// generation. The alert appears only when both are zero.
				if(wholemaxvalue == 0)
				{
					 tv_todayusgaevalue.setText("");
					 
					 globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK , "");
				}
				
			}
			else
			{
				 tv_todayusgaevalue.setText("");
				 globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK , "");
			}
			
		
			
			
			}
			catch(Exception e)
			{}
			
			
			 
		
	}

	
}
