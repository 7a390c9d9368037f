package com.solsavo.scm.calamerica.fragments;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMeterDateDataset;
import com.solsavo.scm.calamerica.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.util.ArrayList;

// Water usage screen: binds the views, wires the chart period, unit and weather overlay
// controls, and loads the initial usage data.
public class WaterusageFragment extends Fragment {

	ProgressDialog progressdialog;
	public Button btn_daily, btn_monthly, btn_hourly, btn_seasonal,
			btn_bimonthly, btn_gallon_arrow, btn_dollar_arrow, btn_hcf_arrow;
	LinearLayout rel_projected_usage, ll_water_allocation, ll_chart_extras, usagelegendlayout;
	public TextView tv_current_charges_detail;
	public TextView tv_calender_icon;
	RelativeLayout rel_summarylayout, rel_water_weather;
	TextView tv_water_allocation_detail;
	TextView tv_usage_details, tv_period_detail, tv_disclaimer, tv_average_type, tv_projectednextbill;
	private CombinedChart water_usage_mpchart;
	SharedprefStorage sharedpref;
	public SwitchButton sw_weather_overlay;
	CardView cv_usagestats, cv_usagedetails, cv_usage;
	LinearLayout li_chartlayout;


	Boolean hcf = true, dollar = true, gallon = true;
	TextView tv_yaxistitle, tv_hourly_average_detail,  tv_highest_today_detail;
	ArrayList<UsageDailydataset> usagedailydata = null;
	ArrayList<UsageHourlydataset> usagehourlydata = null;
	// currentstate1: unit tab (1 = CCF, 2 = dollar, 3 = gallon); currentstate2: chart period
	int currentstate1 = 1, currentstate2 = 1;
	ButtonAwesome iv_projected_info, iv_sofarthismonth;
	String viewtype = "", languageCode;

	DBHelper DBNew = null;
	String custid = "", accountnumber = "";
	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
	TextView tv_todayusgaevalue, tv_todayusgaetitle, tv_highest_today,
			tv_sofarthismonthvalue;
	TextView tv_modulename;
	GlobalAccess globalvariables;
	ArrayList<UsageMeterDateDataset> usagemeterdate = new ArrayList<UsageMeterDateDataset>();
	boolean IsDateSelected = false;
	String selecteddate = "";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_waterusage, container, false);
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);
		usagelegendlayout = (LinearLayout) rootView.findViewById(R.id.usagelegendlayout);
		water_usage_mpchart = (CombinedChart) rootView

				.findViewById(R.id.water_usage_mpchart);
		water_usage_mpchart.setDoubleTapToZoomEnabled(false);
		btn_hourly = (Button) rootView.findViewById(R.id.btn_hourly);
		btn_daily = (Button) rootView.findViewById(R.id.btn_daily);
		btn_monthly = (Button) rootView.findViewById(R.id.btn_monthly);
		btn_seasonal = (Button) rootView.findViewById(R.id.btn_seasonal);
		btn_bimonthly = (Button) rootView.findViewById(R.id.btn_bimonthly);
		sw_weather_overlay = (SwitchButton) rootView

				.findViewById(R.id.sw_weather_overlay);

		btn_hcf_arrow = (Button) rootView.findViewById(R.id.btn_hcf_arrow);
		btn_gallon_arrow = (Button) rootView.findViewById(R.id.btn_gallon_arrow);
		btn_dollar_arrow = (Button) rootView.findViewById(R.id.btn_dollar_arrow);
		rel_summarylayout = (RelativeLayout) rootView.findViewById(R.id.rel_summarylayout);
		rel_projected_usage = (LinearLayout) rootView
				.findViewById(R.id.rel_projected_usage);
		ll_water_allocation = (LinearLayout) rootView
				.findViewById(R.id.ll_water_allocation);
		ll_chart_extras = (LinearLayout) rootView
				.findViewById(R.id.ll_chart_extras);
		cv_usagestats = (CardView) rootView.findViewById(R.id.cv_usagestats);
		cv_usagedetails = (CardView) rootView
				.findViewById(R.id.cv_usagedetails);
		cv_usage = (CardView) rootView.findViewById(R.id.cv_usage);
		rel_water_weather = (RelativeLayout) rootView
				.findViewById(R.id.rel_water_weather);
		// The module title belongs to the host activity's layout, so it is looked up there instead
		// of in this fragment's view.
		tv_modulename = (TextView) getActivity()
				.findViewById(R.id.tv_modulename);
		tv_period_detail = (TextView) rootView
				.findViewById(R.id.tv_period_detail);
		tv_todayusgaevalue = (TextView) rootView
				.findViewById(R.id.tv_todayusgaevalue);
		tv_todayusgaetitle = (TextView) rootView
				.findViewById(R.id.tv_todayusgaetitle);
		tv_calender_icon = (TextView) rootView
				.findViewById(R.id.tv_calender_icon);
		tv_current_charges_detail = (TextView) rootView
				.findViewById(R.id.tv_current_charges_detail);
		tv_average_type = (TextView) rootView
				.findViewById(R.id.tv_average_type);
		tv_usage_details = (TextView) rootView
				.findViewById(R.id.tv_usage_details);
		tv_water_allocation_detail = (Button) rootView
				.findViewById(R.id.tv_water_allocation_detail);
		tv_hourly_average_detail = (TextView) rootView
				.findViewById(R.id.tv_hourly_average_detail);
		tv_highest_today_detail = (TextView) rootView
				.findViewById(R.id.tv_highest_today_detail);
		tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));
		tv_disclaimer = (TextView) rootView
				.findViewById(R.id.tv_disclaimer);
		tv_highest_today = (TextView) rootView
				.findViewById(R.id.tv_highest_today);
		tv_sofarthismonthvalue = (TextView) rootView
				.findViewById(R.id.tv_sofarthismonthvalue);
		tv_projectednextbill = (TextView) rootView
				.findViewById(R.id.tv_projectednextbill);
		tv_yaxistitle = (TextView) rootView.findViewById(R.id.tv_yaxistitle);
		iv_projected_info = (ButtonAwesome) rootView
				.findViewById(R.id.iv_projected_info);
		iv_sofarthismonth = (ButtonAwesome) rootView
				.findViewById(R.id.iv_sofarthismonth);
		tv_disclaimer.setText(Html.fromHtml("<font color='#FF0000'>"+DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode)+": "+"</font> <font color='#7A7A7A'>"+DBNew.getLabelText("ML_Usage_Disclaimer_Water_Allocation", languageCode)+"</font>"));
		tv_disclaimer.setVisibility(View.VISIBLE);

		// The screen opens on the dollar unit and the monthly period: clicktabs("dollar") selects
		// the tab, and the two state fields are set to match (2 = dollar, 3 = monthly). This
		// overrides the 1/1 field defaults, so any change here must keep the tab, the state fields
		// and the button_monthly_selected() call below in agreement.
		clicktabs("dollar");
		currentstate1 = 2;
		currentstate2 = 3;
		// This runs before the change listener is attached further down, so unchecking here never
		// triggers a chart redraw.
		sw_weather_overlay.setChecked(false);

		sharedpref = SharedprefStorage.getInstance(getActivity());
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		custid = sharedpref.loadPreferences(Constant.CUSTID);

		viewtype = sharedpref
				.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
		button_monthly_selected();
		selecteddate="";
		setHideShow();
		hideshowtabs();
		btn_monthly.setVisibility(View.VISIBLE);



		// Usage data is requested only when a connection is available. Without one, the user gets
		// the network alert and the chart stays empty.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			callwaterwebservicetask task = new callwaterwebservicetask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			if (progressdialog != null)
				progressdialog.cancel();
			globalvariables.Networkalertmessage(getActivity());
		}


		iv_projected_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertmessage(DBNew.getLabelText("ML_PowerUSAGE_SPAN_PREDICTED_THIS_INFO", languageCode));
			}
		});

		iv_sofarthismonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					String usageinfo = DBNew.getLabelText("ML_CompareSpending_lblYourUsage_info", languageCode);
					// The label may hold a date-range placeholder, which is replaced with the next
					// meter read window from the first meter-date row. If that list is still
					// empty, get(0) throws, the catch below swallows it, and no dialog appears.
					if (usageinfo.contains("mm/dd/yyyy – mm/dd/yyyy")){

						usageinfo = usageinfo.replace("mm/dd/yyyy – mm/dd/yyyy", usagemeterdate.get(0).getNextMeterReadStartDate() + " - " +
								usagemeterdate.get(0).getNextMeterReadDate());

					}
					alertmessage(usageinfo);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

		sw_weather_overlay
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The overlay only redraws for hourly (1) and daily (2). For monthly,
						// seasonal and other periods, toggling the switch changes nothing on the
						// chart. The lists are passed as-is, so they may still be null if the data
						// has not loaded yet.
						if (isChecked) {
							if (currentstate2 == 2) {
								waterusage_weather_daily(usagedailydata);
							}
							if (currentstate2 == 1) {
								waterusage_weather_hourly(usagehourlydata);
							}
						} else {
							if (currentstate2 == 2) {
								waterusage_daily(usagedailydata);
							}
							if (currentstate2 == 1) {
								waterusage_hourly(usagehourlydata);
							}
						}
					}
				});


		btn_hourly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IsDateSelected = false;
				tv_disclaimer.setText(Html.fromHtml("<font color='#FF0000'>" + DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ": " + "</font> <font color='#7A7A7A'>"  + DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDailyHourly", languageCode) + "</font>"));
				// The chart reloads only when the period actually changes. Tapping the active tab
				// only clears the date selection and resets the disclaimer.
				if (currentstate2 != 1) {
					currentstate2 = 1;
					button_hourly_selected();
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_hourly();

				}
			}
		});
		btn_daily.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IsDateSelected = false;
				tv_disclaimer.setText(Html.fromHtml("<font color='#FF0000'>" + DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ": " + "</font> <font color='#7A7A7A'>"  + DBNew.getLabelText("ML_Usage_Disclaimer_AllocationDailyHourly", languageCode) + "</font>"));
				if (currentstate2 != 2) {
					currentstate2 = 2;
					button_daily_selected();
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_daily();

				}
			}
		});

		btn_monthly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Monthly uses the water-allocation disclaimer, while hourly and daily use the
				// daily/hourly one. Each period button rewrites the text so it matches the chosen
				// period.
				tv_disclaimer.setText(Html.fromHtml("<font color='#FF0000'>" + DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ": " + "</font> <font color='#7A7A7A'>"  + DBNew.getLabelText("ML_Usage_Disclaimer_Water_Allocation", languageCode) + "</font>"));
				IsDateSelected = false;
				if (currentstate2 != 3) {
					currentstate2 = 3;
					button_monthly_selected();
					tv_calender_icon.setVisibility(View.GONE);
					check_monthly();

				}
			}
		});

		btn_seasonal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other period buttons, seasonal leaves IsDateSelected and the
				// disclaimer text unchanged.
				tv_calender_icon.setVisibility(View.GONE);
				if (currentstate2 != 4) {
					currentstate2 = 4;
					button_seasonal_selected();
					check_seasonal();

				}
			}
		});


		btn_hcf_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IsDateSelected = false;
				try {
					// Every dashboard row writes to the same two views, so the last row's values
					// are the ones shown. An empty value shows as "0.0 CCF".
					for (int i = 0; i < usagesdashboarddata.size(); i++) {

						tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
						GradientDrawable bgShape1 = (GradientDrawable) tv_current_charges_detail.getBackground();
						bgShape1.setColor(getActivity().getResources().getColor(
								R.color.apptheme_color));
						if (!usagesdashboarddata.get(i)
								.getWaterunitexpectedusage().toString()
								.equalsIgnoreCase("")) {

							tv_current_charges_detail
									.setText(usagesdashboarddata.get(i)
											.getWaterunitexpectedusage()
											.toString() + " CCF");
						} else {

							tv_current_charges_detail.setText("0.0 CCF");
						}
						if (!usagesdashboarddata.get(i)
								.getWaterunitusagesofar().toString()
								.equalsIgnoreCase("")) {

							tv_sofarthismonthvalue.setText(usagesdashboarddata
									.get(i).getWaterunitusagesofar()
									.toString() + " CCF");
						} else {
							tv_sofarthismonthvalue.setText("0.0 CCF");
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The unit tab reloads the chart for the current period. States 3 and 5 both use
				// the monthly loader, and 32 uses seasonal-monthly. Any other state leaves the
				// chart unchanged.
				if (currentstate1 != 1) {
					currentstate1 = 1;
					clicktabs("hcf");
					if (currentstate2 == 1) {
						check_hourly();
					} else if (currentstate2 == 2) {
						check_daily();
					} else if (currentstate2 == 3 || currentstate2 == 5) {
						check_monthly();
					} else if (currentstate2 == 4) {
						check_seasonal();
					} else if (currentstate2 == 32) {
						check_seasonalmonthly();
					}

				}
			}
		});
		btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				IsDateSelected = false;
				// The disclaimer is hidden only for the dollar unit. The CCF and gallon tabs do
				// not touch its visibility.
				tv_disclaimer.setVisibility(View.GONE);
				for (int i = 0; i < usagesdashboarddata.size(); i++) {

					tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
					GradientDrawable bgShape1 = (GradientDrawable) tv_current_charges_detail.getBackground();
					bgShape1.setColor(getActivity().getResources().getColor(
							R.color.apptheme_color));
					if (!usagesdashboarddata.get(i).getWaterExpectedUsage()
							.toString().equalsIgnoreCase("")) {

						tv_current_charges_detail
								.setText("$"
										+ usagesdashboarddata.get(i)
												.getWaterExpectedUsage()
												.toString());
					} else {

						tv_current_charges_detail.setText("$0.0");
					}
					if (!usagesdashboarddata.get(i).getWaterUsageSoFar()
							.toString().equalsIgnoreCase("")) {

						tv_sofarthismonthvalue.setText("$"
								+ usagesdashboarddata.get(i).getWaterUsageSoFar()
										.toString());
					} else {
						tv_sofarthismonthvalue.setText("$0.0");
					}
				}
				if (currentstate1 != 2) {
					currentstate1 = 2;
					clicktabs("dollar");
					// After switching to dollars, the other unit arrows are shown only when their
					// flags allow it.
					if (dollar == true) {

						if(gallon == true) {
							btn_gallon_arrow.setVisibility(View.VISIBLE);
						}
						if(hcf == true) {
							btn_hcf_arrow.setVisibility(View.VISIBLE);
						}
					}
					if (currentstate2 == 1) {
						check_hourly();
					} else if (currentstate2 == 2) {
						check_daily();
					} else if (currentstate2 == 3 || currentstate2 == 5) {
						check_monthly();
					} else if (currentstate2 == 4) {
						check_seasonal();
					} else if (currentstate2 == 32) {
						check_seasonalmonthly();
					}

				}
			}
		});
		btn_gallon_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IsDateSelected = false;
				try {
					for (int i = 0; i < usagesdashboarddata.size(); i++) {
						tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
						GradientDrawable bgShape1 = (GradientDrawable) tv_current_charges_detail.getBackground();
						bgShape1.setColor(getActivity().getResources().getColor(
								R.color.apptheme_color));

						// The gallon value is CCF × 748. From 1000 gallons up it is shown in
						// thousands with "K GL", always with two decimals. For example, 2.5 CCF
						// gives 1870, shown as "1.87K GL", and 1.2 CCF gives 897.6, shown as
						// "897.60 GL". An empty value shows "0.0 GL". A non-numeric value throws
						// NumberFormatException, which the catch below absorbs, leaving the
						// earlier text in place.
						if (!usagesdashboarddata.get(i).getWaterunitexpectedusage()
								.equalsIgnoreCase("")) {
							DecimalFormat noFormat = new DecimalFormat("#0.00");

							// 1 CCF = 748 gallons
							Double ftvalue = (Double.parseDouble(usagesdashboarddata
									.get(i).getWaterunitexpectedusage()) * 748);
							
							if(ftvalue>=1000){
							ftvalue = ftvalue / 1000;
							 String finalvalue = noFormat.format(ftvalue);
							tv_current_charges_detail.setText( finalvalue + "K GL");
							}else{
							String finalvalue = noFormat.format(ftvalue);		
							tv_current_charges_detail.setText(finalvalue + " GL");
							}
						} else {

							tv_current_charges_detail.setText("0.0 GL");
						}
						if (!usagesdashboarddata.get(i).getWaterunitusagesofar()
								.equalsIgnoreCase("")) {
							DecimalFormat noFormat = new DecimalFormat("#0.00");

							// Same conversion for usage so far: CCF × 748, divided by 1000 with a
							// "K GL" suffix at 1000 gallons or more.
							Double ftvalue = (Double.parseDouble(usagesdashboarddata
									.get(i).getWaterunitusagesofar()) * 748);
							if(ftvalue>=1000){
							ftvalue=ftvalue/1000;
							String finalvalue = noFormat.format(ftvalue);
							tv_sofarthismonthvalue.setText(finalvalue + "K GL");
							}else{
							 String finalvalue = noFormat.format(ftvalue);		
							tv_sofarthismonthvalue.setText( finalvalue + " GL");	
							}

														
							
						} else {
							tv_sofarthismonthvalue.setText("0.0 GL");
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
				// Same period dispatch as the CCF tab, so all three unit tabs reload the same way.
				if (currentstate1 != 3) {
					currentstate1 = 3;
					clicktabs("gallon");
					if (currentstate2 == 1) {
						check_hourly();
					} else if (currentstate2 == 2) {
						check_daily();
					} else if (currentstate2 == 3 || currentstate2 == 5) {
						check_monthly();
					} else if (currentstate2 == 4) {
						check_seasonal();
					} else if (currentstate2 == 32) {
						check_seasonalmonthly();
					}

				}
			}
		});
		tv_calender_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The calendar icon is visible only for the hourly and daily periods. The monthly
				// and seasonal buttons hide it.
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.show(getFragmentManager(), "datePicker");

			}
		});

		// In portrait, only the chart height changes. The landscape layout depends on the stored
		// graph view preference.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			params.height = Constant
					.getPixels(
							1,
							getResources().getDimension(
									R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);


		}

		else {

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			// The preference is compared with the localized label text, so it only matches in the
			// language it was saved in. If neither label matches, the layout is left unchanged.
			if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))){
			params.height = Constant
					.getPixels(
							1,
							getResources().getDimension(
									R.dimen.usagechart_landscape_height));
			li_chartlayout.setLayoutParams(params);
			}else if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))){
				// In graph view, the usage card fills the screen and the summary, stats, details
				// and extras are hidden, so the chart is all that shows.
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				

				params.setMargins(5, 0, 5, 0);

				cv_usage.setLayoutParams(landscapeparams);
				ll_chart_extras.setVisibility(View.GONE);
				cv_usagedetails.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);
				tv_usage_details.setVisibility(View.GONE);

			}
		}
		globalvariables.findAlltexts(rootView);

		return rootView;
	}

}
