/*
 * Shows an efficiency-rank screen with a monthly bar chart comparing the user with efficient and
 * inefficient neighbours, and a yearly line chart of past ranks. onCreateView binds the views and
 * fills tab titles from localized labels in DBHelper. If a network is present it starts
 * loadbudgetdatatask, which posts the account number and login token off the UI thread. Its
 * onPostExecute parses the reply through the handler into the shared fields rankmonthdata and
 * array_yearrank, fills the text views, then calls lastyearrankchart and lastmonthrankchart, which
 * read those fields. Tapping the annual tab is passed to the host activity through the listener
 * interface.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.solsavo.scm.calamerica.Handler.budgetmybill_rank_Handler;
import com.solsavo.scm.calamerica.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.solsavo.scm.calamerica.dataset.Budgetmybill_rank_lastyear_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.MyValueFormatter;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Budgetmybill_RankFragment extends Fragment 
{
		
	LinearLayout relneighbor_efficiecy_rankchart,li_rank,li_monthlychartlegend;
	public LinearLayout li_annual;
	TextView tv_rank,tv_annual,tv_month,tv_area,tv_similarhomes,tv_rankdetails,tv_ranklastmonth,tv_rankstatus,tv_modulename,tv_editmode,tv_piechart_value;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Set in onAttach from the host activity and used by the annual tab's click listener.
	 */
	paybill_budgetmybillRankfragment_Listener mCallback;
	/**
	 * Starts as an empty dataset and is replaced in onPostExecute; lastmonthrankchart reads
	 * whatever is stored here, so it must run after the task has assigned it.
	 */
	Budgetmybill_rank_lastmonth_dataset rankmonthdata=new Budgetmybill_rank_lastmonth_dataset();
	/**
	 * Replaced by the list the handler builds. The last element is treated as the latest month.
	 */
	ArrayList<Budgetmybill_rank_lastyear_dataset> array_yearrank=new ArrayList<>();
	private BarChart montlhyneighbor_rank_barchart; 
	/**
	 * Never assigned. It is only read for the static WRAP_CONTENT constant, which Java resolves
	 * through the declared type without needing an instance.
	 */
	private  RelativeLayout.LayoutParams layoutparams; 
	private  CombinedChart yearlyrank_linechart;
	String languageCode;
	/**
	 * Holds the segmented-control label from DBHelper, a comma-separated text that is split into
	 * the three tab titles below.
	 */
	String tabskey = "";
	String MonthlyGoal="";
	String AnnualGoal="";
	String EfficiencyRank="";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (paybill_budgetmybillRankfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_budgetmybill_rank, container, false);
		globalvariables=(GlobalAccess) getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		montlhyneighbor_rank_barchart=(BarChart)rootView.findViewById(R.id.montlhyneighbor_rank_barchart);
		yearlyrank_linechart=(CombinedChart)rootView.findViewById(R.id.yearlyrank_linechart);

		tv_annual=(TextView)rootView.findViewById(R.id.tv_annual);
		tv_rank=(TextView)rootView.findViewById(R.id.tv_rank);
		
		// The split below reads indexes 0 to 2, so this label must have at least three
		// comma-separated parts. Index 0 is kept in MonthlyGoal but is not shown here.
		tabskey = DBNew.getLabelText("ML_Budget_My_SegCntrl_Title",languageCode);
		
		if (!tabskey.equalsIgnoreCase("")&& tabskey.contains(",")) {
			String[] tabarray = tabskey.split(",");

			MonthlyGoal = tabarray[0];
			AnnualGoal = tabarray[1];
			EfficiencyRank = tabarray[2];
			tv_annual.setText(AnnualGoal);
			tv_rank.setText(EfficiencyRank);

		}

		li_annual=(LinearLayout)rootView.findViewById(R.id.li_annual);
		li_rank=(LinearLayout)rootView.findViewById(R.id.li_rank);
		relneighbor_efficiecy_rankchart=(LinearLayout)rootView.findViewById(R.id.relneighbor_efficiecy_rankchart);
		li_monthlychartlegend=(LinearLayout)rootView.findViewById(R.id.li_monthlychartlegend);

		// These two views are looked up in the activity's layout, not in this fragment's root, so
		// the host layout must contain both ids.
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);

		tv_month=(TextView)rootView.findViewById(R.id.tv_month);
		tv_area=(TextView)rootView.findViewById(R.id.tv_area);
		tv_similarhomes=(TextView)rootView.findViewById(R.id.tv_similarhomes);
		tv_ranklastmonth=(TextView)rootView.findViewById(R.id.tv_ranklastmonth);
		tv_rankstatus=(TextView)rootView.findViewById(R.id.tv_rankstatus);
		tv_rankdetails=(TextView)rootView.findViewById(R.id.tv_rankdetails);
		tv_piechart_value=(TextView)rootView.findViewById(R.id.tv_piechart_value);

		tv_editmode.setVisibility(View.GONE);
		tv_modulename.setText("Rank");

		// With the Efficiency.Goal feature on, the annual tab is shown and the module title
		// becomes Goal/Rank. Otherwise the title stays Rank.
		if (DBNew.getFeatureShowStatus("Efficiency.Goal")) {
			tv_modulename.setText("Goal/Rank");
			li_annual.setVisibility(View.VISIBLE);
			li_rank.setBackgroundResource(R.drawable.rightfilledshape);
		}
		sharedpref=SharedprefStorage.getInstance(getActivity());
		// Without a network only an alert is shown, no task runs, and the charts and rank texts
		// stay unfilled.
		if(globalvariables.haveNetworkConnection(getActivity()))
		{
			loadbudgetdatatask task=new loadbudgetdatatask();
			// The activity is passed as the task's context because the task shows its
			// ProgressDialog with it.
			task.applicationContext=getActivity();
			task.execute();
		}
		else
		{
			globalvariables.Networkalertmessage(getActivity());
		}

		li_annual.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The annual tab always reports position 0 to the host.
				mCallback.onPaybill_budgetmybill_fromrank_anually_selected(0);
			}
		});
		globalvariables.findAlltexts(rootView);
		return rootView;	
	}
	/*
	 * Description-This method is used to create monthly graph for rank
	 * 
	 */
	public void lastmonthrankchart() 
	{
		float abovemevalue=0.0f,yourvalue=0.0f,othersvalue=0.0f,wholemaxvalue;
		DecimalFormat df = new DecimalFormat("#0.00");
		montlhyneighbor_rank_barchart.removeAllViews();
		if(!rankmonthdata.getAboveMe().equalsIgnoreCase(""))
		{
			abovemevalue=Float.parseFloat(df.format(Float.parseFloat(rankmonthdata.getAboveMe())));
		}
		if(!rankmonthdata.getBelowMe().equalsIgnoreCase(""))
		{
			othersvalue=Float.parseFloat(df.format(Float.parseFloat(rankmonthdata.getBelowMe())));
		}
		if(!rankmonthdata.getMyDifference().equalsIgnoreCase(""))
		{
			yourvalue=Float.parseFloat(rankmonthdata.getMyDifference());
			yourvalue=Float.parseFloat(df.format(yourvalue));
		}

		// The axis top is 1.3 times the largest absolute value, because generateBarData plots
		// absolute values above a zero floor. Example: above -12.5, you 8.2, below 20 gives a max
		// of 20 and an axis max of 26.
		wholemaxvalue=Math.max(Math.abs(abovemevalue), Math.abs(yourvalue));
		wholemaxvalue=Math.max(wholemaxvalue,Math.abs(othersvalue));

		ArrayList<String> xVals = new ArrayList<String>();
		// The label order You, Efficient, Inefficient matches bar x-indexes 0, 1 and 2 in
		// generateBarData.
		xVals.add(0, ""+DBNew.getLabelText("ML_Budget_My_Lbl_You",languageCode)+"");
		xVals.add(1, ""+DBNew.getLabelText("ML_Budget_My_Lbl_Effecient",languageCode)+"");
		xVals.add(2,""+DBNew.getLabelText("ML_Budget_My_Lbl_Ineffecient",languageCode)+"");

		montlhyneighbor_rank_barchart.setDrawValueAboveBar(true);
		montlhyneighbor_rank_barchart.setDescription("");
		montlhyneighbor_rank_barchart.setPinchZoom(false);
		montlhyneighbor_rank_barchart.setDrawGridBackground(false);
		montlhyneighbor_rank_barchart.setDrawBarShadow(false);
		montlhyneighbor_rank_barchart.setDescription("");

		YAxis rightAxis = montlhyneighbor_rank_barchart.getAxisRight();
		rightAxis.setEnabled(false);

		YAxis leftAxis = montlhyneighbor_rank_barchart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		leftAxis.setAxisMaxValue((float)(wholemaxvalue*1.3));
		leftAxis.setAxisMinValue(0.0f);
		
		XAxis xAxis = montlhyneighbor_rank_barchart.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		// generateBarData puts the data on the chart itself, so its return value is not needed
		// here.
		generateBarData(rankmonthdata, xVals);
		montlhyneighbor_rank_barchart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

		// Builds two legend rows: pass 0 is the efficient group and pass 1 is the inefficient
		// group, each a bold text with a coloured drawable.
		for(int i=0;i<2;i++)
		{	
			if(i==0)
			{


				LinearLayout llout= new LinearLayout(getActivity());
				llout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(layoutparams.WRAP_CONTENT, layoutparams.WRAP_CONTENT);
				paramsll.rightMargin=5;
				llout.setLayoutParams(paramsll);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30,30);
				params.topMargin = 5;

				LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(layoutparams.WRAP_CONTENT, layoutparams.WRAP_CONTENT);
				paramstv.leftMargin=10;
				TextView textview=new TextView(getActivity());
				textview.setLayoutParams(paramstv);
				textview.setTextColor(getResources().getColor(R.color.low_usage));
			    textview.setCompoundDrawablePadding(15);
			    textview.setTypeface(Typeface.DEFAULT_BOLD);
			    textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legend_efficient, 0, 0, 0);
			    textview.setTextSize(getResources().getDimensionPixelSize(R.dimen.chart_legend_text));
			    textview.setGravity(Gravity.CENTER_VERTICAL);
				// The user's home is added to exactly one group, chosen by the sign of
				// MyDifference. When yourvalue is 0 or more, the efficient count gets +1, so
				// AboveMeHomes "14" shows as 15. When it is negative, the count is shown
				// unchanged.
				if(!rankmonthdata.getAboveMeHomes().equalsIgnoreCase(""))
				{
					if(yourvalue>=0.0f)
					{
						int totalnumber=Integer.parseInt(rankmonthdata.getAboveMeHomes())+1;
						textview.setText(""+totalnumber+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour_Including_You",languageCode)+"");
					}
					else
					{
						textview.setText(rankmonthdata.getAboveMeHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour_Including_You",languageCode));
					}
				 }
				llout.addView(textview);
				li_monthlychartlegend.addView(llout);
			}
			else
			{

				LinearLayout llout= new LinearLayout(getActivity());
				llout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(layoutparams.WRAP_CONTENT, layoutparams.WRAP_CONTENT);
				llout.setLayoutParams(paramsll);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30,30);
				params.topMargin = 3;

				LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(layoutparams.WRAP_CONTENT, layoutparams.WRAP_CONTENT);
				paramstv.leftMargin=10;
				TextView textview=new TextView(getActivity());
				textview.setLayoutParams(paramstv);
				textview.setCompoundDrawablePadding(15);
				textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legend_inefficient, 0, 0, 0);
				textview.setTextColor(getResources().getColor(R.color.high_usage));
				textview.setTypeface(Typeface.DEFAULT_BOLD);
				textview.setTextSize(getResources().getDimensionPixelSize(R.dimen.chart_legend_text));
				textview.setGravity(Gravity.CENTER);
				// This mirrors the efficient row: with a negative yourvalue the inefficient count
				// gets +1, for example "9" becomes 10 and uses the plural label. Otherwise the raw
				// count is shown with the singular label.
				if(!rankmonthdata.getBelowMeHomes() .equalsIgnoreCase(""))
				{
					if(yourvalue>=0.0f)
					{
						textview.setText(rankmonthdata.getBelowMeHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour",languageCode)+"");
					}
					else
					{
						int totalnumber=Integer.parseInt(rankmonthdata.getBelowMeHomes())+1;
						textview.setText(""+totalnumber+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbours",languageCode)+"");
				     }
				}
				llout.addView(textview);
				li_monthlychartlegend.addView(llout);
			}

		}
	}
	/*
	 * Description-This method is used to create yearly graph
	 * param lastyeardata-It hold array list values.
	 */
	public void lastyearrankchart(ArrayList<Budgetmybill_rank_lastyear_dataset> lastyeardata) 
	{


		
		if(lastyeardata.size()>0)
		{
			tv_ranklastmonth.setText("#"+lastyeardata.get(lastyeardata.size()-1).getRankNo());
			
			
			yearlyrank_linechart.removeAllViews();
			// The trend needs at least two entries and non-empty ranks in both, because
			// Integer.parseInt cannot read an empty string.
			if(lastyeardata.size()>=2 && !lastyeardata.get(lastyeardata.size()-1).getRankNo().equalsIgnoreCase("") && !lastyeardata.get(lastyeardata.size()-2).getRankNo().equalsIgnoreCase(""))
			{
				int lastmonthrank=Integer.parseInt(lastyeardata.get(lastyeardata.size()-1).getRankNo());
				int previoustolastmonthrank=Integer.parseInt(lastyeardata.get(lastyeardata.size()-2).getRankNo());
				
				// A lower number is a better rank. For example, 5 after 7 shows the improve label,
				// 7 after 5 shows decline, and equal ranks show freeze.
				if(lastmonthrank<previoustolastmonthrank)
				{
					tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Improve",languageCode));
				}
				else if (lastmonthrank==previoustolastmonthrank)
				{
					tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Freeze",languageCode));
				}
				else if (lastmonthrank>previoustolastmonthrank)
				{
					tv_rankstatus.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Rank_Decline",languageCode));
				}
			}

			String[] labels = new String[1];
			labels[0] = "";

			final List<float[]> values = new ArrayList<float[]>();

			// currentarray keeps one slot per month so its indexes line up with xVals. Months with
			// an empty rank stay at the default 0. currentvalues holds only the parsed ranks and
			// is used for the axis bounds.
			float[] currentarray=new float[lastyeardata.size()];
           

			List<Double> currentvalues=new ArrayList<Double>();

			for(int i=0;i<lastyeardata.size();i++)
			{
				if(!lastyeardata.get(i).getRankNo().equalsIgnoreCase(""))
				{
					currentvalues.add(Double.parseDouble(lastyeardata.get(i).getRankNo()));
					currentarray[i]=Float.parseFloat(lastyeardata.get(i).getRankNo());
					System.out.println("current value : "+lastyeardata.get(i).getRankNo());
				}
			}
			values.add(currentarray);

			// If every rank is empty, Collections.max throws NoSuchElementException.
			// onPostExecute's catch absorbs it, so the monthly chart after this call is not drawn.
			Double maxvaluecurrentchart= Collections.max(currentvalues);
			Double minvaluecurrentchart=Collections.min(currentvalues);

			
			ArrayList<String> xVals = new ArrayList<String>();


			for(int i=0;i<lastyeardata.size();i++){
				String dayofmonth=lastyeardata.get(i).getMonth();
				xVals.add(i,""+dayofmonth+"");
			}
			
			yearlyrank_linechart.setDrawValueAboveBar(true);
			yearlyrank_linechart.setDescription("");
			yearlyrank_linechart.setPinchZoom(false);
			yearlyrank_linechart.setDragEnabled(true);
			yearlyrank_linechart.enableScroll();
	        yearlyrank_linechart.canScrollHorizontally(2);
			yearlyrank_linechart.setDrawGridBackground(false);
			yearlyrank_linechart.setDrawBarShadow(false);
			yearlyrank_linechart.setDescription("");

			Legend l = yearlyrank_linechart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = yearlyrank_linechart.getAxisRight();
			rightAxis.setEnabled(false);

			YAxis leftAxis = yearlyrank_linechart.getAxisLeft();
			leftAxis.setDrawGridLines(false);
			// The axis top is 1.2 times the highest rank; for example, ranks 3 to 10 give 12. The
			// second min call replaces the first, so the floor is always 0.
			leftAxis.setAxisMaxValue((float) (maxvaluecurrentchart*1.2));
			leftAxis.setAxisMinValue((float) (minvaluecurrentchart*1.0));
			leftAxis.setAxisMinValue(0f);

			XAxis xAxis = yearlyrank_linechart.getXAxis();
			xAxis.setDrawGridLines(false);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


			// This CombinedData carries only line data, with one x label per month.
			CombinedData data = new CombinedData(xVals);
			data.setData(generateLineData(currentarray));
			data.setValueTextSize(10f);

			yearlyrank_linechart.setData(data);
			yearlyrank_linechart.invalidate();
			yearlyrank_linechart.animateY(2500);
			yearlyrank_linechart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			// Only five months are shown at a time; the rest are reached by dragging, since drag
			// is enabled above.
			yearlyrank_linechart.setVisibleXRange(5);
		
		}
		
		

	}
	
	/**
	 * Splits number into up to six evenly spaced steps of number/5, worked in hundredths and
	 * rounded per step. For 1.0: d=100 and the step is 20, giving 0.2, 0.4, 0.6, 0.8, 1.0, then
	 * 120 > 100 stops. For 0.37 the step is 7.4, giving 0.07, 0.14, 0.21, 0.28, 0.35. A zero or
	 * negative number gives an empty list.
	 */
	public static ArrayList<String> getDoublePoints(double number,int decimalplaces)
	{
		ArrayList<String> doubleresult = new ArrayList<>();
		
		if(!doubleresult.isEmpty()){
			doubleresult.clear();
		}
		DecimalFormat df = new DecimalFormat("#0.00");
		
		double firstPart, fraction;
		double [] result;
		result = new double[6];
		int i = 0;
		int limit = 0;
		
		if(number != 0) 
		{
			double d = Math.round(number*100);
			
			int rem = (int)(d % 5);
			
			System.out.println("rem is "+rem);
			
			fraction = d / 5;
			
			System.out.println("fraction is "+fraction);
			System.out.println("fraction is "+(fraction * 5));
			
			firstPart = fraction;
			
			// Ends when the next step passes d or when six results have been stored. compare is
			// simply fraction <= number.
			while(compare(fraction, d) && i < result.length) 
			{
				
				fraction = Math.round(fraction);
				
				result[i] = fraction/100;
				i++;
				fraction += firstPart;
				limit = i;
				
			
			}
			// With 2 the values are formatted with two decimals, as in "0.20". Any other value
			// uses Double's own text, as in "0.2".
			if(decimalplaces==2)
			{
				for (int j = 0; j < limit; j++)
				{
					System.out.println("number "+j+" "+result[j]);
					String twodeciamlvalue=String.format("%.2f",result[j]);
					doubleresult.add(twodeciamlvalue);
					System.out.println("format number "+j+" "+df.format(result[j]));
				}
			}
			else
			{
				for (int j = 0; j < limit; j++)
				{
					doubleresult.add(""+result[j]);
				}
			}
		}
		
		return doubleresult;
	}
	
	public static boolean compare(double fraction, double number)
	{
		if(fraction <= number) 
		{
			return true;
		}
		
		return false;
	}
	/**
	 * Turns the monthly ranks into line entries at their month index. A positive rank is plotted
	 * as-is. A 0 left by an empty rank, or any non-positive value, is plotted as -1, which lies
	 * below the chart's 0 floor.
	 */
	private LineData generateLineData(float[] generationarray) 
	{
		 List<Float> totalvalues = new ArrayList<>();
		 DecimalFormat df = new DecimalFormat("#0.00");

		 for (int i = 0; i < generationarray.length; i++)
		 {
			 totalvalues.add(generationarray[i]);
		 }
		 float[] generatevalues = new float[totalvalues.size()];
		 for (int i = 0; i < generationarray.length; i++) {
			 Float f = totalvalues.get(i);
			 generatevalues[i] = (f != null ? f : Float.NaN);
		 }
		 LineData d = new LineData();
		 ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		 for (int i = 0; i < generatevalues.length; i++)
		 {

			 if(generatevalues[i]>0)
			 {
				 float usagevalue=generatevalues[i];
				 if(usagevalue>0)
				 {
					 yVals1.add(new Entry(usagevalue, i));
				 }
			 }
			 else
			 {
				 yVals1.add(new Entry(-1, i));
			 }


		 }
		 LineDataSet set;
		 set = new LineDataSet(yVals1, "");
		 // The line, circles and fill all use the low_usage colour; the value labels are drawn in
		 // black at 10f.
		 set.setColor(getResources().getColor(R.color.low_usage));
		 set.setLineWidth(2.5f);
		 set.setCircleColor(getResources().getColor(R.color.low_usage));
		 set.setCircleSize(5f);
		 set.setFillColor(getResources().getColor(R.color.low_usage));
		 set.setDrawValues(true);
		 set.setValueTextSize(10f);
		 set.setValueTextColor(Color.rgb(0, 0, 0));

		 set.setAxisDependency(YAxis.AxisDependency.LEFT);
		 d.addDataSet(set);

		 return d;
	}

	/**
	 * Empty text reads as 0. Any other non-numeric text throws NumberFormatException from
	 * Float.parseFloat.
	 */
	private static float parseValue(String value)
	{
		return value.equalsIgnoreCase("") ? 0f : Float.parseFloat(value);
	}

	/*
	 * Builds the bars for you, efficient and inefficient neighbours and sets them on the monthly chart.
	 */
	private BarData generateBarData(Budgetmybill_rank_lastmonth_dataset generationarray,ArrayList<String> xVals) 
	{
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();

		Float you=0f,above_me=0f,below_me=0f;


		if(parseValue(generationarray.getAboveMe())<0)
		{
			above_me=parseValue(generationarray.getAboveMe())*-1;
		}
		else 
		{
			above_me=parseValue(generationarray.getAboveMe());
		}
	
		if(parseValue(generationarray.getMyDifference())<0)
		{
			you=parseValue(generationarray.getMyDifference())*-1;
			colors.add(getResources().getColor(R.color.low_usage));
			
		}
		else 
		{
			you=parseValue(generationarray.getMyDifference());
			colors.add(getResources().getColor(R.color.high_usage));
		}

		if(parseValue(generationarray.getBelowMe())<0)
		{
			below_me=parseValue(generationarray.getBelowMe())*-1;
		}
		else 
		{
			below_me=parseValue(generationarray.getBelowMe());
		}

		
		yVals1.add(new BarEntry(you, 0));
		yVals1.add(new BarEntry(above_me, 1));
		yVals1.add(new BarEntry(below_me, 2));

		BarDataSet set1;


		set1 = new BarDataSet(yVals1, null);
		montlhyneighbor_rank_barchart.getLegend().setEnabled(false);
		// Colours are added in bar order, so index 0 (the user) already has its sign-based colour
		// before these two fixed ones are added.
		colors.add(getResources().getColor(R.color.low_usage));
		colors.add(getResources().getColor(R.color.high_usage));

		
		set1.setColors(colors);

		set1.setValueFormatter(new MyValueFormatter());
		set1.setValueTextSize(6f);
		
		BarData data = new BarData(xVals, set1);
		// In this charting library a data-level formatter is applied to every set it holds,
		// replacing the set's MyValueFormatter. A text size of 0f keeps the bar values from being
		// visible.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(0f);
		data.setValueTextColor(Color.WHITE);
		
		montlhyneighbor_rank_barchart.setData(data);
		// Passing null clears any highlighted bar before the redraw.
		montlhyneighbor_rank_barchart.highlightValues(null);
		montlhyneighbor_rank_barchart.invalidate();

		return data;
	}
	/*
	 * Description-This task loads the efficiency rank data and fills the rank screen
	 */
	private class loadbudgetdatatask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() 
		{
			// Indeterminate loading dialog; it is cancelled first thing in onPostExecute.
			progressdialog = ProgressDialog.show(applicationContext,AlertMessages.LOADING_DATA,AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) 
		{

			// The account number and login token come from shared preferences and are the only
			// inputs to the web call.
			String accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken=sharedpref.loadPreferences("logintoken");
			String result=WebServicesPost.loadbudget_efficiencyrank(accountnumber+"", LoginToken);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try 
			{
				progressdialog.cancel();
				budgetmybill_rank_Handler budgetmybillhandler=new budgetmybill_rank_Handler();
				// The handler must be given the raw reply before either fetch call, since both
				// read the parsed result.
				budgetmybillhandler.setParserObjIntoObj(result);
				array_yearrank=budgetmybillhandler.fetchbudgetmybill_yeardata();
				rankmonthdata=budgetmybillhandler.fetchbudgetmybill_monthdata();

				tv_month.setText(rankmonthdata.getMonthYear());
				tv_area.setText(rankmonthdata.getAreaDefined()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Sq_Ft_Home",languageCode)+"");
				tv_similarhomes.setText(rankmonthdata.getTotalHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Similar_home_in_Zip",languageCode)+"");

				tv_rankdetails.setText(" "+DBNew.getLabelText("ML_Budget_My_Lbl_Out_of",languageCode)+" "+rankmonthdata.getTotalHomes()+" "+DBNew.getLabelText("ML_Budget_My_Lbl_Neighbour",languageCode)+"");

				// The yearly chart and rank texts are drawn only when months were returned;
				// otherwise an alert is shown. The monthly chart is drawn in both cases.
				if(array_yearrank.size()>0)
				{
					lastyearrankchart(array_yearrank);
				}
				else
				{
					globalvariables.showAlert(getActivity(),AlertMessages.MESSAGE,AlertMessages.ACCOUNT_DATA_NOT_AVL,1,AlertMessages.OK,"");
				}

				lastmonthrankchart();
			}
			catch (Exception e) 
			{
			}
		}}

	
	/**
	 * The host activity must implement this listener; the fragment calls it when the annual tab is
	 * tapped.
	 */
	public interface paybill_budgetmybillRankfragment_Listener {
		public void onPaybill_budgetmybill_fromrank_anually_selected(int position);
	}
}
