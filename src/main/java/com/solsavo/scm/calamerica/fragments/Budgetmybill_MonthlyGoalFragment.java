/*
 * Shows a monthly bill budget screen. It loads the account's budget settings and per-month cost
 * history from a web service, fills a goal field and a notification switch, and draws a combined
 * bar and line chart with a color legend. onCreateView wires the views and reads label text from
 * the local database, then starts loadbudgetdatatask when a network connection exists. That task's
 * onPostExecute parses the reply through the handler, stores budgetdata and Arraybudgetchartdata,
 * and builds the chart from generateBarData and generateLineData. The host's Done text view checks
 * the typed goal and starts sendbudgetdatatask, which posts the goal and switch state and reports
 * the reply in a dialog. The information icon does nothing until the load task has set budgetdata.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisName;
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.Handler.Budgetmybill_monthlygoal_Handler;
import com.solsavo.scm.calamerica.dataset.budgetmybill_monthlygoal_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.InputFilterMinMax;
import com.solsavo.scm.calamerica.utilities.MyValueFormatter;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * The host activity must implement this fragment's listener and also the rank and annual
 * fragments' listener interfaces, because the tab clicks cast getActivity() to each of them.
 */
public class Budgetmybill_MonthlyGoalFragment extends Fragment {

	LinearLayout li_monthlychart;
	ImageView iv_information;
	public TextView tv_modulename,tv_editmode;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	boolean editmode = false;
	DBHelper DBNew = null;
	String languageCode;
	/**
	 * Set from the load reply and null until the load task finishes, which the information click
	 * checks for.
	 */
	budgetmybill_monthlygoal_dataset budgetdata;
	public TextView tv_usage_value,tv_budget_value,tv_zip_average_value;
	EditText et_totalsavinggoalvalue;
	SwitchButton sw_budgetnotification;
LinearLayout usagelegendlayout;

	/**
	 * Per-month rows from the load reply, replaced on each load; the chart code reads them in list
	 * order, one four-slot group per row.
	 */
	ArrayList<budgetmybill_monthlygoal_dataset> Arraybudgetchartdata= new ArrayList<budgetmybill_monthlygoal_dataset>();

	String tabskey = "";
	private CombinedChart mChart;
	/**
	 * Tab titles from the comma-separated label; they stay empty strings when the label holds no
	 * comma.
	 */
	String MonthlyGoal="",AnnualGoal="",EfficiencyRank="";

	/**
	 * Written by sendbudgetdatatask just before posting: 1 when the notification switch is on,
	 * otherwise 0.
	 */
	int togglevalue=0;

	/**
	 * Callback contract the host must meet; onAttach stores the host as this type.
	 */
	public static interface paybill_budgetmybillMonthlyfragment_Listener
	{
		public void onPaybill_budgetmybill_monthly_selected(int position);
	}

	paybill_budgetmybillMonthlyfragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails at attach time with a ClassCastException naming the host when it does not
		// implement the listener.
		try {
			mCallback = (paybill_budgetmybillMonthlyfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_budgetmybill_monthly, container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		mChart = (CombinedChart) rootView.findViewById(R.id.chart1);

		tabskey = DBNew.getLabelText("ML_Budget_My_SegCntrl_Title", languageCode);

		// Once a comma is present, the label must split into at least three parts, in monthly,
		// annual, rank order.
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
			String[] tabarray = tabskey.split(",");

			MonthlyGoal = tabarray[0];
			AnnualGoal = tabarray[1];
			EfficiencyRank = tabarray[2];
		}
		// The three titles head the goal tabs: the annual goal and the efficiency rank are opened
		// by the host, the same way those two fragments open each other.
		((TextView) rootView.findViewById(R.id.tv_monthly)).setText(MonthlyGoal);
		((TextView) rootView.findViewById(R.id.tv_annual)).setText(AnnualGoal);
		((TextView) rootView.findViewById(R.id.tv_rank)).setText(EfficiencyRank);
		rootView.findViewById(R.id.li_annual).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Budgetmybill_RankFragment.paybill_budgetmybillRankfragment_Listener) getActivity())
						.onPaybill_budgetmybill_fromrank_anually_selected(0);
			}
		});
		rootView.findViewById(R.id.li_rank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Budgetmybill_AnnualGoalFragment.paybill_budgetmybillAnuallyfragment_Listener) getActivity())
						.onPaybill_budgetmybill_fromannualy_rank_selected(0);
			}
		});
		// These two views are looked up in the host's layout, not this fragment's, so the host
		// must contain them; tv_editmode becomes the Done action below.
		tv_modulename = (TextView)getActivity(). findViewById(R.id.tv_modulename);
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);

		tv_usage_value=(TextView)rootView.findViewById(R.id.tv_usage_value);
		tv_budget_value=(TextView)rootView.findViewById(R.id.tv_budget_value);
		tv_zip_average_value=(TextView)rootView.findViewById(R.id.tv_zip_average_value);
		et_totalsavinggoalvalue=(EditText)rootView.findViewById(R.id.et_totalsavinggoalvalue);
		sw_budgetnotification=(SwitchButton)rootView.findViewById(R.id.sw_budgetnotification);
		usagelegendlayout=(LinearLayout)rootView.findViewById(R.id.usagelegendlayout);
		li_monthlychart=(LinearLayout)rootView.findViewById(R.id.li_monthlychart);

		iv_information=(ImageView)rootView.findViewById(R.id.iv_information);

		// Each summary value gets the rounded shape and then its series color, matching the bars
		// and the legend: usage low_usage, budget high_usage, zip average netgeneration_usage. The
		// cast requires the shape to inflate as a GradientDrawable.
		tv_usage_value.setBackgroundResource(R.drawable.rounded_usage_shape);
		GradientDrawable shapeUsage = (GradientDrawable) tv_usage_value.getBackground();
		shapeUsage.setColor(getResources().getColor(R.color.low_usage));


		tv_budget_value.setBackgroundResource(R.drawable.rounded_usage_shape);
		GradientDrawable shapeBudget = (GradientDrawable) tv_budget_value.getBackground();
		shapeBudget.setColor(getResources().getColor(R.color.high_usage));

		tv_zip_average_value.setBackgroundResource(R.drawable.rounded_usage_shape);
		GradientDrawable shapeZip = (GradientDrawable) tv_zip_average_value.getBackground();
		shapeZip.setColor(getResources().getColor(R.color.netgeneration_usage));

		// Both filters run on every edit: InputFilterMinMax with 0 and 200.00, then
		// DecimalDigitsInputFilter allowing up to six digits before the point and two after.
		et_totalsavinggoalvalue.setFilters(new InputFilter[]{new InputFilterMinMax("0", "200.00"),new DecimalDigitsInputFilter(6,2)});
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
		tv_editmode.setVisibility(View.VISIBLE);
		// Data loads once per view creation; without a connection the chart and fields stay empty
		// and only the network alert shows.
		if (globalvariables.haveNetworkConnection(getActivity()))
		{
			loadbudgetdatatask task = new loadbudgetdatatask();
			task.applicationContext = getActivity();
			task.execute();
		}
		else
		{
			globalvariables.Networkalertmessage(getActivity());
		}

		iv_information.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A tap before the load task has set budgetdata does nothing.
				if (budgetdata == null) {
					return;
				}
				String message = budgetdata.getNotifyText();

				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
				builder.setTitle(Html.fromHtml("<font color='#000000'>Information</font>"));

				builder.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int	id) {

								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();


			}
		});

		// The goal is checked here before sending. An empty field or a value below 1 shows the
		// minimum alert, a value above 200 shows the maximum alert, and 1 through 200 starts the
		// send task. For example, 0.5 gives the minimum alert and 250 gives the maximum alert.
		tv_editmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

                        if (!et_totalsavinggoalvalue.getText().toString().equalsIgnoreCase("")) {
                                // Both bounds are inclusive, so exactly 1 and exactly 200 are
                                // sent.
                                if (Double.parseDouble(et_totalsavinggoalvalue.getText().toString()) >= 1 && Double.parseDouble(et_totalsavinggoalvalue.getText().toString()) <= 200) {
                                    if (globalvariables.haveNetworkConnection(getActivity())) {
                                        sendbudgetdatatask task = new sendbudgetdatatask();
                                        task.applicationContext = getActivity();
                                        task.execute();
                                    } else {
                                        globalvariables.Networkalertmessage(getActivity());
                                    }
                                }else {
                                    if(Double.parseDouble(et_totalsavinggoalvalue.getText().toString()) > 200) {
                                        globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_MONTHLY_BUDGET_LIMIT_MAXIMUM, 1, AlertMessages.OK, "");
                                    }else if(Double.parseDouble(et_totalsavinggoalvalue.getText().toString()) <= 1){
                                        globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_MONTHLY_BUDGET_LIMIT_MINIMUM, 1, AlertMessages.OK, "");
	                   }
                                }
                        }else{
            	     globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_MONTHLY_BUDGET_LIMIT_MINIMUM, 1, AlertMessages.OK, "");
                        }
                        
                } catch (Exception e) {
			    // Text that is not a number, such as a lone point that the decimal filter lets
			    // through, throws from parseDouble and lands here with no alert.
			    e.printStackTrace();
 	      }
		}
	    });

		globalvariables.findAlltexts(rootView);

		return rootView;
	}

	/**
	 * Converts a size in the given TypedValue unit to pixels with the system display metrics,
	 * truncating toward zero. For example, 10 dip at density 1.5 gives 15.
	 */
	int getPixels(int unit, float size)
	{
		Resources r = Resources.getSystem();
		float px = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
		return (int) px;
	}



	/**
	 * Fetches the budget reply off the main thread and builds the screen from it in onPostExecute.
	 * applicationContext must be set before execute, because onPreExecute uses it for the progress
	 * dialog.
	 */
	private class loadbudgetdatatask extends AsyncTask<Void, Void, String>
	{
		String result;
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute()
		{
			progressdialog = android.app.ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {


			// Account number, login token and session code are read from shared preferences on the
			// worker thread.
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");

			// Any exception is swallowed, leaving result null, and onPostExecute then passes that
			// null to the handler.
			try {

				result = WebServicesPost.loadbudgetmybill_monthlygoal("" + accountnumber,LoginToken,sharedpref.loadPreferences("sessioncode"));


			} catch (Exception e) {

			}

			return result;
		}



		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// Cancelled first, so the dialog closes even when parsing or chart setup throws
				// later in this block.
				progressdialog.cancel();
				mChart.removeAllViews();



				Budgetmybill_monthlygoal_Handler budgetmybillhandler = new Budgetmybill_monthlygoal_Handler();
				budgetmybillhandler.setParserObjIntoObj(result);
				budgetdata = budgetmybillhandler.fetchbudgetmybilldata();
				Arraybudgetchartdata = budgetmybillhandler.fetchbudgetmybillchartdata();
				if(budgetdata != null) {
                    
					// Only the literal 1 turns the switch on; any other value, including an empty
					// string, turns it off.
					if(budgetdata.getBudgetNotify().equalsIgnoreCase("1"))
					{
						sw_budgetnotification.setChecked(true);
					}else{
						sw_budgetnotification.setChecked(false);
					}

					if(!budgetdata.getCurrentMonthBudget().equalsIgnoreCase(""))
					{
							// A non-empty budget is shown with two decimals, so 75.5 becomes 75.50
							// and 80 becomes 80.00. A non-numeric value throws and ends the whole
							// block, skipping the chart.
							final DecimalFormat df = new DecimalFormat("#0.00");

							final String angleFormated = df.format(Double.parseDouble(budgetdata.getCurrentMonthBudget()));	

							et_totalsavinggoalvalue.setText("" + angleFormated);
					}
				}

				// An empty chart list shows the no-data alert instead of a chart.
				if(Arraybudgetchartdata.size()>0) {
					double budgetarray[]= new double[Arraybudgetchartdata.size()];
					double ziparray[]= new double[Arraybudgetchartdata.size()];
					double currentarray[]= new double[Arraybudgetchartdata.size()];

					List<Float> budgetvalues = new ArrayList<Float>();
					List<Float> zipvalues = new ArrayList<Float>();
					List<Float> currentvalues = new ArrayList<Float>();


					// Blank values are skipped in these loops, so each list can be shorter than
					// the row count; the lists feed only the maxima below.
					for (int i = 0; i < Arraybudgetchartdata.size(); i++)
					{
						if (!Arraybudgetchartdata.get(i).getMonthlybudget().equalsIgnoreCase("")) {

							budgetvalues.add(Float.parseFloat(Arraybudgetchartdata.get(i).getMonthlybudget()));
							budgetarray[i]= Double.parseDouble(Arraybudgetchartdata.get(i).getMonthlybudget());
							System.out.println("current value : "+Arraybudgetchartdata.get(i).getMonthlybudget());
						}

					}

					for (int i = 0; i < Arraybudgetchartdata.size(); i++)
					{
						if (!Arraybudgetchartdata.get(i).getZipConsumed().equalsIgnoreCase("")) {

							zipvalues.add(Float.parseFloat(Arraybudgetchartdata.get(i).getZipConsumed()));
							ziparray[i]= Double.parseDouble(Arraybudgetchartdata.get(i).getZipConsumed());
							System.out.println("previous value : "+Arraybudgetchartdata.get(i).getZipConsumed());
						}

					}


					for (int i = 0; i < Arraybudgetchartdata.size(); i++)
					{

						if (!Arraybudgetchartdata.get(i).getCurrentConsumed().equalsIgnoreCase("")) {

							currentvalues.add(Float.parseFloat(Arraybudgetchartdata.get(i).getCurrentConsumed()));
							currentarray[i]= Double.parseDouble(Arraybudgetchartdata.get(i).getCurrentConsumed());
							System.out.println("previous value : "+Arraybudgetchartdata.get(i).getCurrentConsumed());
						}
					}

					// If every row has a blank value for one series, that list is empty and
					// Collections.max throws, which the catch below turns into a printed stack
					// trace with no chart drawn.
					float currentMax=Collections.max(currentvalues);
					float zipMax=Collections.max(zipvalues);
					float monthlybudgetMax=Collections.max(budgetvalues);
					// The axis top is 10% above the largest of the zip, budget and current maxima.
					// For example, 150 gives 165.
					float linemax=0;

					if(zipMax>=monthlybudgetMax){

						linemax = zipMax;
					}else{

						linemax = monthlybudgetMax;
					}
					if(currentMax>linemax){

						linemax = currentMax;
					}

					mChart.setDrawValueAboveBar(true);
					mChart.setDescription("");

					// if disabled, scaling can be done on x- and y-axis separately
					mChart.setPinchZoom(false);
					mChart.setDrawGridBackground(false);

					mChart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
					mChart.getAxisName().setTextColor(getResources().getColor(R.color.apptheme_color));
					mChart.setDrawBarShadow(false);

					int i=Arraybudgetchartdata.size()-1;
					System.out.print("value of i"+i);

					// The three summary labels show the last row's raw strings behind a dollar
					// sign, not the two-decimal form used in the goal field.
					tv_usage_value.setText("$"+Arraybudgetchartdata.get(Arraybudgetchartdata.size()-1).getCurrentConsumed());
					tv_budget_value.setText("$"+Arraybudgetchartdata.get(Arraybudgetchartdata.size()-1).getMonthlybudget());
					tv_zip_average_value.setText("$"+Arraybudgetchartdata.get(Arraybudgetchartdata.size()-1).getZipConsumed());


					Legend l = mChart.getLegend();
					l.setEnabled(false);

					// Both axes get the same range of 0 to linemax times 1.1, so the bars and the
					// line, both tied to the left axis, share one scale. The right axis is then
					// hidden.
					YAxis rightAxis = mChart.getAxisRight();
					rightAxis.setDrawGridLines(false);
					rightAxis.setAxisMaxValue((float) (linemax * 1.1));
					rightAxis.setAxisMinValue(0);
					rightAxis.setEnabled(false);

					YAxis leftAxis= mChart.getAxisLeft();
					leftAxis.setDrawGridLines(false);
					leftAxis.setAxisMaxValue((float) (linemax * 1.1));
					leftAxis.setAxisMinValue(0);

					XAxis xAxis = mChart.getXAxis();
					xAxis.setDrawGridLines(false);
					xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

					// each month takes four x slots; only the second one carries the label
					ArrayList<String> xVals = new ArrayList<String>();
					int aj=0;
					// The loop runs once per row with i1 = 1, 5, 9 and so on, while aj indexes the
					// row. For three rows, xVals ends with twelve entries, with labels at 1, 5 and
					// 9.
					for (int i1 = 1; i1 <= Arraybudgetchartdata.size()*4; i1+=4) {

						String dayofmonth = Arraybudgetchartdata.get(aj).getMOD().toString();

						xVals.add(i1-1,"");
						xVals.add(i1, "" + dayofmonth);
						xVals.add(i1+1,"");
						xVals.add(i1+2,"");

						aj++;
					}

					// The x labels and both data sets use the same four-slot layout, so the label
					// at slot 1 of each group sits under that month's budget bar.
					CombinedData data = new CombinedData(xVals);
					data.setData(generateBarData(Arraybudgetchartdata));
					data.setData(generateLineData(Arraybudgetchartdata));
					mChart.setData(data);

					mChart.invalidate();
					// The visible range is counted in x slots, and each month uses four of them.
					mChart.setVisibleXRange(getResources().getInteger(R.dimen.billingbarnumber));

					mChart.animateY(2500);
					mChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				    mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
						@Override
						public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

						}

						@Override
						public void onNothingSelected() {

						}
					});

					// The legend is rebuilt after each chart load that reaches this point.
					showrangelegend();


				}
				else
				{
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}

			}catch (Exception ex)
			{
				ex.printStackTrace();
			}

		}

	}

	/**
	 * Builds one bar data set with four x slots per row, in the order zip average, monthly budget,
	 * current usage, spacer. Blank strings become 0, and any value not above 0 is stored as a -1
	 * bar. Only positive values get a series color; the rest keep 0 in colortemp. For row 0 with
	 * zip 40, budget 0 and usage 55.678, the entries are 40 at x 0, -1 at x 1, 55.68 at x 2 and -1
	 * at x 3.
	 */
	private BarData generateBarData(ArrayList<budgetmybill_monthlygoal_dataset> generationarray) {

		List<Float> TotalZipvalues = new ArrayList<Float>();
		List<Float> TotalMonthlyvalues = new ArrayList<Float>();

		List<Float> Totalvalues = new ArrayList<Float>();
		BarData d = new BarData();

		DecimalFormat df = new DecimalFormat("#0.00");


		for (int i = 0; i < generationarray.size(); i++) {

			if (!generationarray.get(i).getZipConsumed().equalsIgnoreCase("")) {
				TotalZipvalues.add(Float.parseFloat(generationarray.get(i).getZipConsumed()));
			} else {
				TotalZipvalues.add(0f);
			}

		}
		float[] floatArray  = new float[TotalZipvalues.size()];

		for (int i = 0 ; i < generationarray.size(); i++)
		{
			Float f = TotalZipvalues.get(i);
			floatArray[i] = (f != null ? f : Float.NaN);
		}

		for (int i = 0; i < generationarray.size(); i++) {

			if (!generationarray.get(i).getMonthlybudget().equalsIgnoreCase("")) {
				TotalMonthlyvalues.add(Float.parseFloat(generationarray.get(i).getMonthlybudget()));
			} else {
				TotalMonthlyvalues.add(0f);
			}

		}

		float[] floatArray1  = new float[TotalMonthlyvalues.size()];

		for (int i = 0 ; i < generationarray.size(); i++)
		{
			Float f = TotalMonthlyvalues.get(i);
			floatArray1[i] = (f != null ? f : Float.NaN);
		}

		for (int i = 0; i < generationarray.size(); i++) {

			if (!generationarray.get(i).getCurrentConsumed().equalsIgnoreCase("")) {
				Totalvalues.add(Float.parseFloat(df.format(Double.parseDouble(generationarray.get(i).getCurrentConsumed()))));
			} else {
				Totalvalues.add(0f);
			}

		}
		float[] floatArray2  = new float[Totalvalues.size()];

		for (int i = 0 ; i < generationarray.size(); i++)
		{
			Float f = Totalvalues.get(i);
			floatArray2[i] = (f != null ? f : Float.NaN);
		}


		// each month takes four x slots: zip average, monthly budget, current usage and an empty spacer
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		// Every row adds exactly four entries, so each entry's list index equals its x slot and
		// colortemp's positions line up with the bars.
		int colortemp[] = new int[floatArray.length * 4];
		int aj=0;

		for (int i1 = 1; i1 < floatArray.length * 4; i1 += 4) {
			if (floatArray[aj] > 0) {
				if (floatArray[aj]> 0) {					
					yVals1.add(new BarEntry(floatArray[aj], i1 - 1));
					
				}

				colortemp[i1 - 1] = getResources().getColor(R.color.netgeneration_usage);


			} else {
				yVals1.add(new BarEntry(-1, i1 - 1));
			}




			if (floatArray1[aj] > 0) {
				if (floatArray1[aj]> 0) {
					yVals1.add(new BarEntry(floatArray1[aj], i1));
					
				}
				colortemp[i1] = getResources().getColor(R.color.high_usage);
				


			} else {
				yVals1.add(new BarEntry(-1, i1));
			}



			if (floatArray2[aj] > 0) {
				if (floatArray2[aj]> 0) {
					yVals1.add(new BarEntry(floatArray2[aj], i1 + 1));
					
				}

				colortemp[i1 + 1] = getResources().getColor
						(R.color.low_usage);

		

			} else {
				yVals1.add(new BarEntry(-1, i1 + 1));
			}

			// The fourth slot of each group is always a -1 spacer entry.
			yVals1.add(new BarEntry(-1, i1 + 2));



			aj++;

		}
		BarDataSet set1 = new BarDataSet(yVals1, "Cost of Units Consumed ($)",null,"","Cost of Units Consumed ($)");
		set1.setColors(colortemp);
		set1.setDrawValues(true);
		set1.setValueTextSize(10f);
		set1.setAxisDependency(YAxis.AxisDependency.LEFT);

		d.addDataSet(set1);

		return d;
	}

	/**
	 * Builds the budget line: each row's monthly budget is repeated at all four of its x slots,
	 * giving a flat step per month, and a blank or non-positive budget puts -1 at all four. For
	 * budgets of 100 and 120, the entries are 100 at x 0 to 3 and 120 at x 4 to 7.
	 */
	private LineData generateLineData(ArrayList<budgetmybill_monthlygoal_dataset> generationarray) {


		List<Float> TotalMonthlyvalues = new ArrayList<Float>();

		LineData d = new LineData();

		DecimalFormat df = new DecimalFormat("#0.00");


		for (int i = 0; i < generationarray.size(); i++) {

			if (!generationarray.get(i).getMonthlybudget().equalsIgnoreCase("")) {
				TotalMonthlyvalues.add(Float.parseFloat(generationarray.get(i).getMonthlybudget()));
			} else {
				TotalMonthlyvalues.add(0f);
			}

		}

		float[] floatArray2  = new float[TotalMonthlyvalues.size()];

		for (int i = 0 ; i < generationarray.size(); i++)
		{
			Float f = TotalMonthlyvalues.get(i);
			floatArray2[i] = (f != null ? f : Float.NaN);
		}

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		int aj=0;
		for (int i = 1; i < floatArray2.length * 4; i+=4) {
			if (floatArray2[aj] > 0) {
				if(floatArray2[aj]> 0) {
					yVals1.add(new Entry(floatArray2[aj], i - 1));
				}
			} else {
				yVals1.add(new Entry(-1, i - 1));
			}
		
			if (floatArray2[aj] > 0) {
				if(floatArray2[aj]> 0) {
					yVals1.add(new Entry(floatArray2[aj], i));
				}
			} else {
				yVals1.add(new Entry(-1, i));
			}
			
			if (floatArray2[aj] > 0) {

				if(floatArray2[aj]> 0)
				{
					yVals1.add(new Entry(floatArray2[aj], i+1));
				}
					yVals1.add(new Entry(floatArray2[aj],i+2));

			} else {
				yVals1.add(new Entry(-1, i+1));
				yVals1.add(new Entry(-1, i+2));

			}
			aj++;
		}
		LineDataSet set = new LineDataSet(yVals1, "Cost of Units Consumed ($)", null, "", "Cost of Units Consumed ($)");
		set.setLineWidth(2.0f);
		set.setColor(getResources().getColor(R.color.apptheme_color));
		set.setCircleColor(getResources().getColor(R.color.apptheme_color));
		set.setCircleSize(4f);
		set.setFillColor(getResources().getColor(R.color.apptheme_color));
		set.setDrawValues(true);
		set.setValueTextSize(0f);

		set.setValueFormatter(new MyValueFormatter());
		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		d.addDataSet(set);

		return d;
	}

	/**
	 * Rebuilds the legend under the chart. It clears usagelegendlayout, then adds one row per
	 * series with a 10 dip colored dot and an 11 sp label, in the same order and colors as the
	 * bars in each group. Clearing first keeps repeated loads from stacking rows.
	 */
	public void showrangelegend()
	{
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();

		rangeusage.add("Zip Average");
		rangeusage.add("Monthly Budget");
		rangeusage.add("Current Usage");

		rangecolor.add(getResources().getColor(R.color.netgeneration_usage));
		rangecolor.add(getResources().getColor(R.color.high_usage));
		rangecolor.add(getResources().getColor(R.color.low_usage));


		for (int i = 0; i < rangeusage.size(); i++){
			LinearLayout llout = new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,30));
			paramsll.gravity=Gravity.CENTER;
			llout.setLayoutParams(paramsll);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,10),Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,10));;
			// The circle drawable is recolored for each row, and the cast requires it to be a
			// shape drawable.
			GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.circle);
			shape.setColor(rangecolor.get(i));
			params.leftMargin=Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,8);
			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);

			LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);;
			paramstv.leftMargin=Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,3);
			TextView textview = new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);

			usagelegendlayout.addView(llout);
		}
	}


	/**
	 * Posts the goal and the notification state. applicationContext must be set before execute for
	 * the progress dialog, and doInBackground reads the switch and the goal field directly.
	 */
	private class sendbudgetdatatask extends AsyncTask<Void, Void, String> {
		String Result = "";
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = android.app.ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {

			if(sw_budgetnotification.isChecked())
			{
				togglevalue = 1;
			}else{
				togglevalue = 0;
			}
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");
			// The goal is sent exactly as typed, without the two-decimal formatting applied when
			// it was loaded.
			Result = WebServicesPost.sendBillingbudget(accountnumber,togglevalue,et_totalsavinggoalvalue.getText().toString(),LoginToken);
			return Result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();

				// The reply must be a JSON array whose first object carries Status and Message.
				// Any parse error shows the try-again alert.
				JSONArray jarray = new JSONArray(Result);
				String Success = jarray.optJSONObject(0).optString("Status");
				String msg = jarray.optJSONObject(0).optString("Message");
					// The field is checked again because it may have been cleared while the
					// request ran. An empty field shows the valid-amount alert even when the
					// server reported success.
					if(!et_totalsavinggoalvalue.getText().toString().equalsIgnoreCase(""))
					{
							// Only Status 1 shows the server's own Message; any other status shows
							// the generic try-again alert.
							if (Success.equalsIgnoreCase("1"))
							{
		
								android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
								builder.setTitle(Html.fromHtml("<font color='#000000'>" + AlertMessages.MESSAGE + "</font>"));		
								builder.setMessage(msg)
										.setCancelable(false)
										.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
		
												dialog.cancel();								
											}
										});
		
								AlertDialog alert = builder.create();
								alert.show();
								
								
								
							} else {
								globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1, AlertMessages.OK, "");
							}
						
					}else{

						globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,AlertMessages.MSG_BUDGETMYBILL_VALID_AMOUNT, 1, AlertMessages.OK, "");

					}

				}
			catch(Exception e)
			{
				globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1, AlertMessages.OK, "");
			}
		}

	}
	 
	/**
	 * Input filter that lets an edit through only when the whole resulting text matches the digit
	 * pattern built in the constructor.
	 */
	public class DecimalDigitsInputFilter implements InputFilter
	{

	       Pattern mPattern;

	       public DecimalDigitsInputFilter(int digitsBeforeZero,int 
	digitsAfterZero)
	       {
	           // With 6 and 2 this builds "[0-9]{0,6}+((\.[0-9]{0,2})?)||(\.)?". The empty
	           // alternative between the two bars also lets an empty string match.
	           mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + 
	"}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
	       }

	       /**
	        * With the fragment's 6 and 2: if the field holds 123.4 and 5 is typed at the end, the
	        * result 123.45 matches and is kept. Typing 6 next gives 123.456, which fails, so the 6
	        * is dropped. A seventh digit before the point fails the same way.
	        */
	       @Override
	       public CharSequence filter(CharSequence source, int start, int end, 
	Spanned dest, int dstart, int dend)
	       {

	           // The match is made against the text the field would hold after this edit.
	           // Returning "" drops the typed characters and null keeps them unchanged.
	           String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
	           Matcher matcher=mPattern.matcher(result);
	           if(!matcher.matches())
	               return "";
	           return null;
	       }

	   }
	
}
