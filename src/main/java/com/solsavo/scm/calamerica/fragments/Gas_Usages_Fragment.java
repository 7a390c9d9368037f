/*
 * Shows gas usage as a bar chart by hour, day, month or season, in CCF or dollars, and colours
 * each bar and the headline badge as low, average or high against thresholds for each period.
 * onCreateView wires the period, unit, weather and date controls and starts
 * callpowerwebservicetask, which loads the thresholds and the projected-usage text and then picks
 * the first enabled period and unit to show. Each check_ method reads the local database cache
 * unless the data is flagged as updated or the cache is empty; otherwise a load task fetches from
 * the web service, caches the result and passes it to a gasusage_ render method. Every render
 * reads the shared fields currentstate1 (1 CCF, 2 dollars) and currentstate2 (1 hourly, 2 daily, 3
 * monthly, 4 seasonal, 32 one season by month) and the threshold fields, so these must be set
 * before a render runs. Only callpowerwebservicetask assigns the thresholds, so a render that runs
 * before it completes compares against the initial zeros.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.solsavo.scm.calamerica.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm.calamerica.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Gas_Usages_Fragment extends Fragment {

	/**
	 * Static, so every instance shares one flag. DatePickerFragment.onCreateDialog raises it and
	 * the first onDateSet callback lowers it, so each time the dialog is created at most one
	 * date-set callback starts a load.
	 */
	public static boolean datesetflag = false;
	CardView cv_usagestats, cv_usagedetails, cv_usage;
	TextView tv_todayusgaevalue, tv_modulename, tv_currentusagevalue, tv_estimatedusagevalue, tv_period_detail, tv_hourly_average_detail,
	        tv_highest_today_detail, tv_average_type, tv_todayusgaetitle, tv_usage_details;
	public TextView tv_current_charges_detail, tv_calender_icon;
	public Button btn_hourly, btn_daily, btn_monthly, btn_seasonal, btn_kWh_arrow, btn_dollar_arrow;
	RelativeLayout rel_gas_weather, rel_summarylayout;
	LinearLayout li_chartlayout, usagelegendlayout, ll_chart_extras, rel_projected_usage;
	/**
	 * viewtype holds the saved landscape graph preference. It is compared with localized label
	 * text to choose between the full layout and the graph-only layout.
	 */
	String languageCode, viewtype = "";
	/**
	 * The inflated chart. Each gasusage_ render builds its own local CombinedChart with the same
	 * name inside li_chartlayout, while generateBarData and generateLineData still call methods on
	 * this field.
	 */
	private CombinedChart gas_usage_mpchart;
	/**
	 * Feature switches filled by setHideShow from the database. They are true until it runs, and
	 * callpowerwebservicetask.onPostExecute reads them to choose the first view.
	 */
	Boolean ccf = true, dollar = true, hourly = true, daily = true, monthly = true, seasonal = true;
	/**
	 * Season and year of the last loadseasonaltask. They are kept so that check_seasonalmonthly
	 * can request the same season again after a unit change.
	 */
	String selectedseason = "", selectedyear = "";
	/**
	 * currentstate1 is the unit, 1 for CCF and 2 for dollars, and the load tasks turn it into the
	 * "C" or "D" sent to the web service. currentstate2 is the period: 1 hourly, 2 daily, 3
	 * monthly, 4 seasonal, 32 a single season by month.
	 */
	int currentstate1 = 1, currentstate2 = 1;
	GlobalAccess globalvariables;
	SwitchButton sw_weather_overlay;
	/**
	 * Low and high thresholds for each period and unit; the names ending in kwh hold the CCF
	 * thresholds. A value at or below low is low usage, above high is high usage, and anything
	 * between is average. Only callpowerwebservicetask.onPostExecute fills them, from
	 * usagerangedata.
	 */
	double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0, seasonallowrangekwh = 0, hourlyhighrangekwh = 0,
	        dailyhighrangekwh = 0, monthlyhighrangekwh = 0, seasonalhighrangekwh = 0, hourlylowrangedollar = 0, dailylowrangedollar = 0,
	        monthlylowrangedollar = 0, seasonallowrangedollar = 0, hourlyhighrangedollar = 0, dailyhighrangedollar = 0,
	        monthlyhighrangedollar = 0, seasonalhighrangedollar = 0;
	int opencount = 0;
	boolean USAGETYPE = false;
	String accountnumber = "", selecteddate = "";
	/**
	 * The latest hourly and daily results from the network load tasks. The weather switch redraws
	 * from these, and the database paths in check_daily and check_hourly do not assign them.
	 */
	ArrayList<Usages_Gas_Dailydataset> usagedailydata = null;
	ArrayList<Usages_Gas_Hourly_dataset> usagehourlydata = null;
	SharedprefStorage sharedpref;
	/**
	 * Range rows from the web service or the database cache. Each row has a mode (H, D, M or S)
	 * and a type (K or D), which together select one pair of threshold fields.
	 */
	ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
	/**
	 * One dialog shared by all load tasks. Each task's onPreExecute reuses it while it is showing,
	 * and each onPostExecute cancels it.
	 */
	ProgressDialog progressdialog;
	/**
	 * Raw dashboard reply. It is fetched in the background and parsed on the UI thread in
	 * callpowerwebservicetask.onPostExecute.
	 */
	String gasusagetentativestring = "";
	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
	DBHelper DBNew = null;
	/**
	 * True after a date is picked. The hourly, daily and monthly load tasks then skip their
	 * database write, so a result for a picked date does not replace the cached default range. The
	 * hourly, daily and monthly buttons and both unit buttons reset it.
	 */
	boolean IsDateSelected = false;
	/**
	 * Outputs of usagearray: three arrays, one per band. Each position holds the input value in
	 * the array of the band it falls in and 0.00 in the other two.
	 */
	double[] floatArray1, floatArray2, floatArray3;
	/**
	 * Base64 PNG strings of weather icons, one slot per row of the last daily or hourly load. A
	 * slot is empty where the row has no icon URL. generateLineData passes the array to the
	 * temperature line set.
	 */
	String[] urltobitmap;
	DecimalFormat df = new DecimalFormat("#0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_gas_usages, container, false);
		// Inflate the layout for this fragment
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// languageCode must be loaded before any getLabelText call below, because every label
		// lookup is keyed by it.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
		gas_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.gas_usage_mpchart);
		gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
		rel_gas_weather = (RelativeLayout) rootView.findViewById(R.id.rel_gas_weather);
		rel_projected_usage = (LinearLayout) rootView.findViewById(R.id.rel_projected_usage);
		li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);

		usagelegendlayout = (LinearLayout) rootView.findViewById(R.id.usagelegendlayout);
		rel_summarylayout = (RelativeLayout) rootView.findViewById(R.id.rel_summarylayout);
		ll_chart_extras = (LinearLayout) rootView.findViewById(R.id.ll_chart_extras);
		cv_usagestats = (CardView) rootView.findViewById(R.id.cv_usagestats);
		cv_usagedetails = (CardView) rootView.findViewById(R.id.cv_usagedetails);
		cv_usage = (CardView) rootView.findViewById(R.id.cv_usage);

		btn_hourly = (Button) rootView.findViewById(R.id.btn_hourly);
		btn_daily = (Button) rootView.findViewById(R.id.btn_daily);
		btn_monthly = (Button) rootView.findViewById(R.id.btn_monthly);
		btn_seasonal = (Button) rootView.findViewById(R.id.btn_seasonal);
		sw_weather_overlay = (SwitchButton) rootView.findViewById(R.id.sw_weather_overlay);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_period_detail = (TextView) rootView.findViewById(R.id.tv_period_detail);
		tv_todayusgaevalue = (TextView) rootView.findViewById(R.id.tv_todayusgaevalue);
		tv_average_type = (TextView) rootView.findViewById(R.id.tv_average_type);
		tv_usage_details = (TextView) rootView.findViewById(R.id.tv_usage_details);
		tv_hourly_average_detail = (TextView) rootView.findViewById(R.id.tv_hourly_average_detail);
		tv_highest_today_detail = (TextView) rootView.findViewById(R.id.tv_highest_today_detail);

		btn_dollar_arrow = (Button) rootView.findViewById(R.id.btn_dollar_arrow);
		btn_kWh_arrow = (Button) rootView.findViewById(R.id.btn_kWh_arrow);
		tv_period_detail = (TextView) rootView.findViewById(R.id.tv_period_detail);
		tv_todayusgaevalue = (TextView) rootView.findViewById(R.id.tv_todayusgaevalue);
		tv_todayusgaetitle = (TextView) rootView.findViewById(R.id.tv_todayusgaetitle);
		tv_calender_icon = (TextView) rootView.findViewById(R.id.tv_calender_icon);
		tv_current_charges_detail = (TextView) rootView.findViewById(R.id.tv_current_charges_detail);
		sw_weather_overlay.setChecked(false);
		tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));
		// The screen starts in dollars by month. setHideShow may drop the unit to CCF, and
		// callpowerwebservicetask picks the period and unit again when it finishes.
		currentstate1 = 2;
		currentstate2 = 3;
		button_dollar_selected();
		button_monthly_selected();
		selecteddate = "";
		// The weather overlay applies only to the hourly and daily views, so it starts hidden for
		// the monthly start state.
		rel_gas_weather.setVisibility(View.GONE);
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		// Must run before the background task starts, because that task's onPostExecute reads the
		// dollar, monthly, daily and hourly switches set here.
		setHideShow();
		// The thresholds and projected usage load first. The chart is only requested from that
		// task's onPostExecute, so with no network the chart area stays empty and only the alert
		// shows.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			callpowerwebservicetask callpower = new callpowerwebservicetask();
			callpower.applicationContext = getActivity();
			callpower.execute();

		} else {
			// On first creation progressdialog is still null, so this cancel only acts if a dialog
			// was assigned earlier.
			if (progressdialog != null) {
				progressdialog.cancel();
			}
			globalvariables.Networkalertmessage(getActivity());
		}

		// Redraws the current daily or hourly data with or without the temperature line; the other
		// periods ignore the switch. It draws from usagedailydata and usagehourlydata, so it has
		// nothing to draw until a network load has filled them.
		sw_weather_overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (currentstate2 == 2)
						gasusage_weather_daily(usagedailydata);
					if (currentstate2 == 1)
						gasusage_weather_hourly(usagehourlydata);

				} else {

					if (currentstate2 == 2) {
						gasusage_daily(usagedailydata);
					}
					if (currentstate2 == 1) {
						gasusage_hourly(usagehourlydata);
					}
				}
			}
		});

		// Each period button resets IsDateSelected, shows or hides the weather switch and
		// calendar, and reloads only when the period actually changes, so tapping the current
		// period again does nothing.
		btn_hourly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IsDateSelected = false;
				rel_gas_weather.setVisibility(View.VISIBLE);
				if (currentstate2 != 1) {
					currentstate2 = 1;
					button_hourly_selected();
					tv_calender_icon.setVisibility(View.VISIBLE);
					if (currentstate2 == 1)
						check_hourly();
				}
			}
		});

		// The daily load runs for either unit; check_daily reads currentstate1 itself to choose
		// CCF or dollar data.
		btn_daily.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IsDateSelected = false;
				rel_gas_weather.setVisibility(View.VISIBLE);
				if (currentstate2 != 2) {
					currentstate2 = 2;
					if (currentstate2 == 2 && currentstate1 == 1) {
						button_daily_selected();
						tv_calender_icon.setVisibility(View.VISIBLE);
						check_daily();
					} else if (currentstate2 == 2 && currentstate1 == 2) {
						button_daily_selected();
						tv_calender_icon.setVisibility(View.VISIBLE);
						check_daily();
					}
				}

			}
		});

		// The calendar is hidden because the monthly load takes no date.
		btn_monthly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IsDateSelected = false;
				rel_gas_weather.setVisibility(View.GONE);
				if (currentstate2 != 3) {
					currentstate2 = 3;
					if (currentstate2 == 3 && currentstate1 == 1) {
						button_monthly_selected();
						tv_calender_icon.setVisibility(View.GONE);
						check_monthly();
					} else if (currentstate2 == 3 && currentstate1 == 2) {
						button_monthly_selected();
						tv_calender_icon.setVisibility(View.GONE);
						check_monthly();
					}
				}
			}
		});

		// Unlike the other period buttons, this one leaves IsDateSelected unchanged.
		btn_seasonal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rel_gas_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				if (currentstate2 != 4) {
					currentstate2 = 4;
					if (currentstate2 == 4 && currentstate1 == 1) {
						button_seasonal_selected();
						check_seasonal();
					} else if (currentstate2 == 4 && currentstate1 == 2) {
						button_seasonal_selected();
						check_seasonal();
					}
				}
			}
		});

		// The projected-usage badge switches to the CCF figure. The loop writes the text once per
		// entry, so the last dashboard entry's value is the one shown.
		btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IsDateSelected = false;
				for (int i = 0; i < usagesdashboarddata.size(); i++) {
					tv_current_charges_detail.setText(usagesdashboarddata.get(i).getCo2unitexpectedusage().toString() + " CCF");
				}
				// The chart reloads only when the unit changes, for whichever period is showing,
				// including 32 for a single season by month.
				if (currentstate1 != 1) {
					currentstate1 = 1;
					button_kwh_selected();

					if (currentstate2 == 1)
						check_hourly();
					else if (currentstate2 == 2)
						check_daily();
					else if (currentstate2 == 3)
						check_monthly();
					else if (currentstate2 == 4)
						check_seasonal();
					else if (currentstate2 == 32)
						check_seasonalmonthly();
				}
			}
		});

		// Mirrors the CCF button: the badge shows the last entry's dollar figure, and the chart
		// reloads only if the unit changes.
		btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IsDateSelected = false;
				for (int i = 0; i < usagesdashboarddata.size(); i++) {
					tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getCo2ExpectedUsage().toString());
				}

				if (currentstate1 != 2) {
					currentstate1 = 2;
					button_dollar_selected();
					if (currentstate2 == 1)
						check_hourly();
					else if (currentstate2 == 2)
						check_daily();
					else if (currentstate2 == 3)
						check_monthly();
					else if (currentstate2 == 4)
						check_seasonal();
					else if (currentstate2 == 32)
						check_seasonalmonthly();
				}
			}
		});

		// The picker reports back through its target fragment, so setTargetFragment must be called
		// before show.
		tv_calender_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.setTargetFragment(Gas_Usages_Fragment.this, 0);
				newFragment.show(getFragmentManager(), "datePicker");

			}
		});
		// In portrait the chart gets a fixed height; in landscape the layout follows the saved
		// view preference.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);
		} else {

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			// viewtype is compared with label text in the current language, so neither branch runs
			// unless the stored preference matches one of those labels.
			if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
				params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);
			} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
				// Graph view lets the chart card fill its parent and hides the summary and detail
				// panels.
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				        LinearLayout.LayoutParams.MATCH_PARENT);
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

	// returns the part after the first "/"
	public String getSubStr(String str) {

		// split cuts at every slash, so "a/b/c" gives "b", not "b/c". A string with no slash
		// throws ArrayIndexOutOfBoundsException.
		String returnval = str.split("/")[1];

		return returnval;

	}

	/**
	 * used to find mid points and decimal point values
	 */
	public static ArrayList<String> getDoublePoints(double number, int decimalplaces) {
		ArrayList<String> doubleresult = new ArrayList<String>();
		if (!doubleresult.isEmpty()) {
			doubleresult.clear();
		}

		DecimalFormat df = new DecimalFormat("#0.00");
		double[] result = new double[6];
		int limit = 0;
		int i, rem;
		double firstPart;
		i = 0;
		// Zero returns an empty list. Otherwise the number is scaled to hundredths and split into
		// five equal steps, and each step is turned back into a value with two decimals. For
		// example, 1.0 becomes 100 with a step of 20, giving 0.20, 0.40, 0.60, 0.80 and 1.00.
		if (number != 0) {
			number = Math.round(number * 100);
			rem = (int) (number % 5);
			System.out.println("rem is " + rem);
			double fraction = number / 5;
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + 5 * fraction);
			firstPart = fraction;

			while (compare(fraction, number)) {
				// Steps below one hundredth are rounded up so they never collapse to zero. For
				// 0.03 the step is 0.6 and the points become 1, 2 and 3 hundredths, so only three
				// values come back.
				fraction = firstPart < 1 ? Math.ceil(fraction) : Math.round(fraction);
				result[i] = fraction / 100;
				// The step is added to the value already rounded, so each point's rounding carries
				// into the next.
				fraction = fraction + firstPart;
				i++;
				limit = i;
			}
			// With two decimal places each point is formatted with %.2f; otherwise the double's
			// default string form is used.
			if (decimalplaces == 2) {
				for (int j = 0; j < limit; j++) {
					System.out.println("number " + j + " " + result[j]);
					String twodeciamlvalue = String.format("%.2f", result[j]);
					doubleresult.add(twodeciamlvalue);
					System.out.println("format number " + j + " " + df.format(result[j]));
				}

			} else {
				for (int j = 0; j < limit; j++) {
					doubleresult.add("" + result[j]);
				}
			}
		}
		return doubleresult;

	}

	/**
	 * used to compare the values
	 * @return boolean
	 */
	public static boolean compare(double fraction, double number) {

		// Inclusive, so a final step that lands exactly on the number is kept as the last point.
		boolean compareresult = false;
		if (fraction <= number) {
			compareresult = true;
		} else {
			compareresult = false;
		}

		return compareresult;
	}

	/**
	 * used to divide the values into low, average and high ranges
	 */
	public void usagearray(double[] floatArray, double max1, double max2) {
		System.out.println("array length : " + floatArray.length);
		List<Double> floatList1 = new ArrayList<Double>();
		List<Double> floatList2 = new ArrayList<Double>();
		List<Double> floatList3 = new ArrayList<Double>();
		// With non-negative thresholds, each input adds exactly one value to each list, so all
		// three match the input length. For {1, 5, 9} with max1 2 and max2 6 the results are
		// {1,0,0}, {0,5,0} and {0,0,9}.
		for (int i = 0; i < floatArray.length; i++) {
			// With non-negative thresholds, a negative value becomes 0.00 in all three lists and
			// matches none of the band tests below.
			if (floatArray[i] < 0.00) {
				floatList1.add(0.00);
				floatList2.add(0.00);
				floatList3.add(0.00);
			}
			if (floatArray[i] >= 0.00 && floatArray[i] <= max1) {
				floatList1.add(floatArray[i]);
				floatList2.add(0.00);
				floatList3.add(0.00);
			} else if (floatArray[i] > max1 && floatArray[i] <= max2) {
				floatList1.add(0.00);
				floatList2.add(floatArray[i]);
				floatList3.add(0.00);
			} else if (floatArray[i] > max2) {
				floatList1.add(0.00);
				floatList2.add(0.00);
				floatList3.add(floatArray[i]);
			}
		}

		// The results go into the fields floatArray1 to floatArray3, not a return value;
		// gasusage_weather_hourly collects those fields.
		floatArray1 = new double[floatList1.size()];
		for (int i = 0; i < floatList1.size(); i++) {
			Double d = floatList1.get(i);
			floatArray1[i] = (d != null ? d.doubleValue() : Double.NaN);
		}
		floatArray2 = new double[floatList2.size()];
		for (int i = 0; i < floatList2.size(); i++) {
			Double d = floatList2.get(i);
			floatArray2[i] = (d != null ? d.doubleValue() : Double.NaN);
		}

		floatArray3 = new double[floatList3.size()];
		for (int i = 0; i < floatList3.size(); i++) {
			Double d = floatList3.get(i);
			floatArray3[i] = (d != null ? d.doubleValue() : Double.NaN);
		}

		System.out.println("array1 length : " + floatArray1.length);
		System.out.println("array2 length : " + floatArray2.length);
		System.out.println("array3 length : " + floatArray3.length);

		for (int i = 0; i < floatList3.size(); i++) {

			System.out.println("array1 :" + floatArray1[i]);
			System.out.println("array2 :" + floatArray2[i]);
			System.out.println("array3 :" + floatArray3[i]);

		}

	}

	/**
	 * Maps one value to a band colour using the monthly thresholds held statically on
	 * CompareSpending_Detail_Fragment, not this fragment's own fields. CCF uses the kwh pair and
	 * any other unit the dollar pair. The low colour is Color.rgb(1, 128, 0); the other two come
	 * from resources. NaN matches no band and returns 0, and a non-numeric string throws
	 * NumberFormatException.
	 */
	public int rangecolorvalue(String value) {

		int colorvalue = 0;

		double usagevalue = Double.parseDouble(value);
		if (currentstate1 == 1) {
			if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangekwh) {
				colorvalue = android.graphics.Color.rgb(1, 128, 0);

			}
			else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangekwh && usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
				colorvalue = getResources().getColor(R.color.avg_usage);

			}
			else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
				colorvalue = getResources().getColor(R.color.high_usage);

			}
		} else {
			if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangedollar) {
				colorvalue = android.graphics.Color.rgb(1, 128, 0);

			}
			else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangedollar && usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangedollar) {
				colorvalue = getResources().getColor(R.color.avg_usage);

			}
			else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangedollar) {
				colorvalue = getResources().getColor(R.color.high_usage);

			}
		}

		return colorvalue;
	}

	public void showrangelegend() {

		// Old rows are removed first, so repeated renders do not stack legends.
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage", languageCode));
		rangecolor.add(getResources().getColor(R.color.low_usage));
		rangecolor.add(getResources().getColor(R.color.avg_usage));
		rangecolor.add(getResources().getColor(R.color.high_usage));

		// Each row is a 12dp coloured circle with an 8dp left margin, followed by an 11sp label,
		// inside a 30dp-high horizontal layout. The label and colour lists are paired by index:
		// low, average, high.
		for (int i = 0; i < rangeusage.size(); i++) {
			LinearLayout llout = new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);

			LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			        Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 30));
			paramsll.gravity = Gravity.CENTER;

			llout.setLayoutParams(paramsll);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 12), Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 12));

			params.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8);

			// The circle drawable is recoloured for each row before it becomes that row's
			// background.
			GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.circle);
			shape.setColor(rangecolor.get(i));
			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);
			LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3);
			TextView textview = new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);
			usagelegendlayout.addView(llout);
		}
	}

	/**
	 * Uses the system display metrics, so for DIP at density 2.0 a size of 12 gives 24 pixels; the
	 * int cast truncates any fraction.
	 */
	int getPixels(int unit, float size) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return (int) TypedValue.applyDimension(unit, size, metrics);
	}

	/**
	 * Formats one usage value for the headline badge and colours its rounded background by band.
	 * The thresholds are chosen by unit and period, and periods 4 and 32 share the seasonal pair.
	 * For dollars by hour with low 0.5 and high 1.2, "0.8" shows "$0.80" in the average colour. An
	 * empty string only resets the title. A non-numeric string throws NumberFormatException to the
	 * caller; the chart tap handlers catch it.
	 */
	public void CompareValue(String value) {
		tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));
		if (!value.equalsIgnoreCase("")) {
			DecimalFormat noFormat = new DecimalFormat("#0.00");
			Double ftvalue = Double.parseDouble(value);
			String finalvalue = noFormat.format(ftvalue);
			// The background is reset to the rounded shape before it is cast, because the band
			// colour is set on that GradientDrawable.
			tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
			GradientDrawable bgShape_todayusage = (GradientDrawable) tv_todayusgaevalue.getBackground();
			if (currentstate1 == 1 && currentstate2 == 1) {
				if (ftvalue <= hourlylowrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
				else if (ftvalue > hourlylowrangekwh && ftvalue <= hourlyhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
				else if (ftvalue > hourlyhighrangekwh) {

					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
			}
			else if (currentstate1 == 2 && currentstate2 == 1) {
				if (ftvalue <= hourlylowrangedollar) {

					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
				else if (ftvalue > hourlylowrangedollar && ftvalue <= hourlyhighrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
				else if (ftvalue > hourlyhighrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
			}
			else if (currentstate1 == 1 && currentstate2 == 2) {
				if (ftvalue <= dailylowrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
				else if (ftvalue > dailylowrangekwh && ftvalue <= dailyhighrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
				else if (ftvalue > dailyhighrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
			}
			else if (currentstate1 == 2 && currentstate2 == 2) {
				if (ftvalue <= dailylowrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
				else if (ftvalue > dailylowrangedollar && ftvalue <= dailyhighrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
				else if (ftvalue > dailyhighrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
			}
			else if (currentstate1 == 1 && currentstate2 == 3) {
				if (ftvalue <= monthlylowrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
				else if (ftvalue > monthlylowrangekwh && ftvalue <= monthlyhighrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
				else if (ftvalue > monthlyhighrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
			}
			else if (currentstate1 == 2 && currentstate2 == 3) {
				if (ftvalue <= monthlylowrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
				else if (ftvalue > monthlylowrangedollar && ftvalue <= monthlyhighrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
				else if (ftvalue > monthlyhighrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
			}
			else if (currentstate1 == 2 && currentstate2 == 32) {
				if (ftvalue <= seasonallowrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
				else if (ftvalue > seasonallowrangedollar && ftvalue <= seasonalhighrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
				else if (ftvalue > seasonalhighrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
			}
			else if (currentstate1 == 2 && currentstate2 == 4) {

				if (ftvalue <= seasonallowrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
				else if (ftvalue > seasonallowrangedollar && ftvalue <= seasonalhighrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
				else if (ftvalue > seasonalhighrangedollar) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText("$" + finalvalue);
				}
			}
			else if (currentstate1 == 1 && currentstate2 == 32) {
				if (ftvalue <= seasonallowrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
				else if (ftvalue > seasonallowrangekwh && ftvalue <= seasonalhighrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
				else if (ftvalue > seasonalhighrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");
				}
			}
			else if (currentstate1 == 1 && currentstate2 == 4) {

				if (ftvalue <= seasonallowrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");

				}
				else if (ftvalue > seasonallowrangekwh && ftvalue <= seasonalhighrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");

				}
				else if (ftvalue > seasonalhighrangekwh) {
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue + " CCF");

				}
			}
		}
	}

	/**
	 * used to add days to the current date, formatted in Pacific time
	 * @param days
	 */
	public static String addDaystocurrentdate(int days) {
		// The shift uses the device calendar, but the result is formatted in the Los Angeles zone,
		// so near midnight the printed day can differ from the device's own day. With -1 the
		// result is yesterday as seen in that zone.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, days);
		Date dateBefore1Days = cal.getTime();
		System.out.println("date in local time :" + dateBefore1Days);

		TimeZone zone = TimeZone.getTimeZone("America/Los_Angeles");
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		format.setTimeZone(zone);
		String text = format.format(dateBefore1Days);
		System.out.println("date in PST :" + text);
		return text;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Repeats onCreateView's landscape choice, but here the full-size card gets 15, 5, 15, 0
		// margins.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
				params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);
			} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				        LinearLayout.LayoutParams.MATCH_PARENT);
				landscapeparams.setMargins(15, 5, 15, 0);
				cv_usage.setLayoutParams(landscapeparams);
				ll_chart_extras.setVisibility(View.GONE);
				cv_usagedetails.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);
				tv_usage_details.setVisibility(View.GONE);
			}

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Returning to portrait restores the fixed chart height and shows again every panel
			// that graph view hid.
			LinearLayout.LayoutParams LLparams = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			LLparams.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(LLparams);

			ll_chart_extras.setVisibility(View.VISIBLE);
			cv_usagedetails.setVisibility(View.VISIBLE);
			cv_usagestats.setVisibility(View.VISIBLE);
			rel_summarylayout.setVisibility(View.VISIBLE);
			tv_usage_details.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Draws one season broken down by month. It sets currentstate2 to 32, so a later unit change
	 * calls check_seasonalmonthly. The whole body is inside a try with an empty catch, so any
	 * exception stops the drawing without an alert.
	 */
	void gasusage_seasonalmonthly(final ArrayList<UsageSeasonaldataset> seasonaldata) {
		try {

			currentstate2 = 32;
			tv_period_detail.setText("");
			// The average and highest figures come from the first row only, labelled for the
			// current unit.
			if (currentstate1 == 1 && seasonaldata.size() > 0) {
				tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage() + " CCF");
				tv_highest_today_detail.setText(seasonaldata.get(0).getHighest() + " CCF");

			}
			if (currentstate1 == 2 && seasonaldata.size() > 0) {
				tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
				tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());

			}
			// The chart is rebuilt on every render: the old view is removed and a fresh local
			// chart, which hides the field of the same name, fills li_chartlayout.
			li_chartlayout.removeAllViews();
			CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
			LinearLayout.LayoutParams chartparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			gas_usage_mpchart.setLayoutParams(chartparams);
			li_chartlayout.addView(gas_usage_mpchart);

			if (seasonaldata.size() > 0) {
				// The period text runs from the first row's month name and generation date to the
				// last row's.
				tv_period_detail.setText(" " + getseasonname(seasonaldata.get(0).getMonthUsageDate().toString()) + " "
				        + seasonaldata.get(0).getGenerationDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " "
				        + getseasonname(seasonaldata.get(seasonaldata.size() - 1).getMonthUsageDate().toString()) + " "
				        + seasonaldata.get(seasonaldata.size() - 1).getGenerationDate());

				int i;
				List<Float> totalvalues = new ArrayList<Float>();
				for (i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
					}
				}

				// Collections.max needs at least one parsed total; if there is none it throws, and
				// the surrounding catch ends the render.
				float maxvalue = Collections.max(totalvalues);
				List<Float> floatArray = new ArrayList<Float>();
				for (i = 0; i < seasonaldata.size(); i++) {
					Float d = totalvalues.get(i);
					floatArray.add(d != null ? d : Float.NaN);
				}

				gas_usage_mpchart.setDrawValueAboveBar(true);
				gas_usage_mpchart.setDescription("");
				gas_usage_mpchart.setPinchZoom(false);

				gas_usage_mpchart.setDrawGridBackground(false);
				// The shadow starts on the last bar, the most recent month, and the selection
				// listener moves it to any tapped bar.
				gas_usage_mpchart.setDrawBarShadow(true, seasonaldata.size() - 1);
				gas_usage_mpchart.canScrollHorizontally(1);
				gas_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				gas_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
				gas_usage_mpchart.getLegend().setEnabled(false);

				YAxis rightAxis = gas_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// Both axes top out at 110% of the largest total, so 40 gives 44. The right axis
				// is then disabled, so only the left axis is drawn.
				rightAxis.setAxisMaxValue((float) (maxvalue * (1.1)));
				rightAxis.setAxisMinValue(0);
				rightAxis.setEnabled(false);

				YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue * (1.1)));
				leftAxis.setAxisMinValue(0);

				XAxis xAxis = gas_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

				final ArrayList<String> xVals = new ArrayList<String>();

				for (i = 0; i < seasonaldata.size(); i++) {

					// X labels are month abbreviations from getseasonname; a month value outside
					// "1" to "12" gives an empty label.
					String monthname = getseasonname(seasonaldata.get(i).getMonthUsageDate().toString());
					xVals.add(i, monthname);

				}

				CombinedData data = new CombinedData(xVals);

				// The unit chooses the seasonal threshold pair and the label passed to
				// generateBarData, which colours each bar by band.
				if (currentstate1 == 1)
					data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
				else if (currentstate1 == 2)
					data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar,
					        DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
				data.setValueTextSize(10f);
				gas_usage_mpchart.setData(data);
				gas_usage_mpchart.invalidate();
				gas_usage_mpchart.enableScroll();
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
				gas_usage_mpchart.animateY(2500);
				// The number of visible bars comes from an integer resource, so the chart scrolls
				// when there are more bars.
				gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

				// Tapping a bar moves the shadow to it and shows that row's total in the badge.
				// Exceptions from CompareValue are printed and ignored.
				gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					@Override
					public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
						gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						gas_usage_mpchart.invalidate();

						try {
							CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected() {
					}
				});
				// The badge starts on the last row's total, matching the initial shadow.
				CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());
				showrangelegend();
				// An all-zero series is still drawn, but the badge is cleared and the no-data
				// alert shows.
				if (maxvalue == 0.0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
					        globalvariables.OK, "");
				}
			}

			else {
				// An empty list shows the data-not-available alert instead of a chart.
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), globalvariables.SORRY,
				        DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Draws one bar per season in the same way as gasusage_seasonalmonthly. It labels bars with
	 * season name plus usage date, takes its visible bar count from a separate resource, and
	 * leaves currentstate2 as the seasonal button set it.
	 */
	void gasusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata) {
		try {
			tv_period_detail.setText("");
			if (currentstate1 == 1 && seasonaldata.size() > 0) {
				tv_hourly_average_detail.setText(seasonaldata.get(0).getAverage() + " CCF");
				tv_highest_today_detail.setText(seasonaldata.get(0).getHighest() + " CCF");

			}
			if (currentstate1 == 2 && seasonaldata.size() > 0) {
				tv_hourly_average_detail.setText("$" + seasonaldata.get(0).getAverage());
				tv_highest_today_detail.setText("$" + seasonaldata.get(0).getHighest());

			}
			li_chartlayout.removeAllViews();
			CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
			LinearLayout.LayoutParams chartparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			gas_usage_mpchart.setLayoutParams(chartparams);
			li_chartlayout.addView(gas_usage_mpchart);

			if (seasonaldata.size() > 0) {
				// The period text runs from the first row's season and date to the last row's.
				tv_period_detail.setText(" " + seasonaldata.get(0).getSeasonName() + " " + seasonaldata.get(0).getUsageDate() + " "
				        + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " "
				        + seasonaldata.get(seasonaldata.size() - 1).getSeasonName() + " "
				        + seasonaldata.get(seasonaldata.size() - 1).getUsageDate());

				int i;
				List<Float> totalvalues = new ArrayList<Float>();
				for (i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
					}

				}
				float maxvalue = Collections.max(totalvalues);
				List<Float> floatArray = new ArrayList<Float>();
				for (i = 0; i < seasonaldata.size(); i++) {
					Float d = totalvalues.get(i);
					floatArray.add(d != null ? d : Float.NaN);
				}

				gas_usage_mpchart.setDrawValueAboveBar(true);
				gas_usage_mpchart.setDescription("");
				gas_usage_mpchart.setPinchZoom(false);

				gas_usage_mpchart.setDrawGridBackground(false);
				gas_usage_mpchart.setDrawBarShadow(true, seasonaldata.size() - 1);

				gas_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				gas_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

				Legend l = gas_usage_mpchart.getLegend();
				l.setEnabled(false);

				YAxis rightAxis = gas_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMaxValue((float) (maxvalue * (1.1)));
				rightAxis.setAxisMinValue(0);
				rightAxis.setEnabled(false);

				YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue * (1.1)));
				leftAxis.setAxisMinValue(0);

				XAxis xAxis = gas_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

				final ArrayList<String> xVals = new ArrayList<String>();

				for (i = 0; i < seasonaldata.size(); i++) {

					// Each label joins the season name and usage date with a space.
					String dayofmonth = seasonaldata.get(i).getSeasonName() + " " + seasonaldata.get(i).getUsageDate();

					xVals.add(i, dayofmonth + "");

				}

				CombinedData data = new CombinedData(xVals);

				if (currentstate1 == 1)
					data.setData(generateBarData(floatArray, seasonallowrangekwh, seasonalhighrangekwh, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
				else if (currentstate1 == 2)
					data.setData(generateBarData(floatArray, seasonallowrangedollar, seasonalhighrangedollar,
					        DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
				data.setValueTextSize(10f);
				gas_usage_mpchart.setData(data);
				gas_usage_mpchart.invalidate();
				// Seasonal views use their own resource for the visible bar count.
				gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.seasonalusagebarnumber));
				gas_usage_mpchart.animateY(2500);
				gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				gas_usage_mpchart.setPinchZoom(false);
				gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
				gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					@Override
					public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
						gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						gas_usage_mpchart.invalidate();

						try {
							CompareValue(seasonaldata.get(e.getXIndex()).getTotalValue());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected() {
					}
				});
				CompareValue(seasonaldata.get(seasonaldata.size() - 1).getTotalValue());
				showrangelegend();
				if (maxvalue == 0.0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
					        globalvariables.OK, "");
				}
			}

			else {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), globalvariables.SORRY,
				        DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Draws one bar per hour for a single day. Unlike the seasonal renders it has no try of its
	 * own, so exceptions reach the caller; the load tasks' onPostExecute catches them.
	 */
	void gasusage_hourly(final ArrayList<Usages_Gas_Hourly_dataset> hourlydata) {
		tv_period_detail.setText("");
		if (currentstate1 == 1 && hourlydata.size() > 0) {
			tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " CCF");
			tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " CCF");

		}
		if (currentstate1 == 2 && hourlydata.size() > 0) {
			tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
			tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());

		}
		li_chartlayout.removeAllViews();
		CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
		LinearLayout.LayoutParams chartparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		gas_usage_mpchart.setLayoutParams(chartparams);
		li_chartlayout.addView(gas_usage_mpchart);

		if (hourlydata.size() > 0) {
			// An hourly view covers one day, so the period text is just the first row's date.
			tv_period_detail.setText("  " + hourlydata.get(0).getUsageDate());
			int i;
			List<Float> totalvalues = new ArrayList<Float>();
			for (i = 0; i < hourlydata.size(); i++) {
				if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
					totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
				}
			}
			// Collections.max throws NoSuchElementException if no row had a non-empty value.
			float maxvalue = Collections.max(totalvalues);
			List<Float> floatArray = new ArrayList<Float>();
			for (i = 0; i < hourlydata.size(); i++) {
				Float d = totalvalues.get(i);
				floatArray.add(d != null ? d : Float.NaN);
			}

			gas_usage_mpchart.setDrawValueAboveBar(true);
			gas_usage_mpchart.setDescription("");
			gas_usage_mpchart.setPinchZoom(false);

			gas_usage_mpchart.setDrawGridBackground(false);
			// The shadow starts on the latest hour.
			gas_usage_mpchart.setDrawBarShadow(true, hourlydata.size() - 1);
			gas_usage_mpchart.setVisibleXRange(6);
			gas_usage_mpchart.canScrollHorizontally(1);
			gas_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			gas_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

			gas_usage_mpchart.getLegend().setEnabled(false);

			YAxis rightAxis = gas_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (maxvalue * (1.1)));
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(false);

			YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (maxvalue * (1.1)));
			leftAxis.setAxisMinValue(0);

			XAxis xAxis = gas_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			final ArrayList<String> xVals = new ArrayList<String>();

			for (i = 0; i < hourlydata.size(); i++) {

				// X labels are the raw hour strings from each row.
				xVals.add(i, hourlydata.get(i).getHourly() + "");

			}

			CombinedData data = new CombinedData(xVals);

			// Hourly bars use the hourly threshold pair for the current unit.
			if (currentstate1 == 1)
				data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
			else if (currentstate1 == 2)
				data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar,
				        DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
			data.setValueTextSize(10f);
			gas_usage_mpchart.setData(data);
			gas_usage_mpchart.invalidate();
			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDoubleTapToZoomEnabled(false);

			gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

			gas_usage_mpchart.animateY(2500);
			gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

			gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
					gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
					gas_usage_mpchart.invalidate();

					try {
						// Hourly rows carry their value in getUnit, so the badge reads that field
						// instead of a total.
						CompareValue(hourlydata.get(e.getXIndex()).getUnit());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected() {
				}
			});
			CompareValue(hourlydata.get(hourlydata.size() - 1).getUnit());
			showrangelegend();
			if (maxvalue == 0.0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
				        globalvariables.OK, "");
			}
		}

		else {
			tv_todayusgaevalue.setText("");
			globalvariables.showAlert(getActivity(), globalvariables.SORRY,
			        DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
		}
	}

	/**
	 * Draws one bar per day between the first and last rows' dates, coloured with the daily
	 * threshold pair for the current unit.
	 */
	void gasusage_daily(final ArrayList<Usages_Gas_Dailydataset> dailydata) {
		tv_period_detail.setText("");
		if (currentstate1 == 1 && dailydata.size() > 0) {
			tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " CCF");
			tv_highest_today_detail.setText(dailydata.get(0).getHighest() + " CCF");

		}
		if (currentstate1 == 2 && dailydata.size() > 0) {
			tv_hourly_average_detail.setText("$" + dailydata.get(0).getAverage());
			tv_highest_today_detail.setText("$" + dailydata.get(0).getHighest());

		}
		li_chartlayout.removeAllViews();
		CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
		LinearLayout.LayoutParams chartparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		gas_usage_mpchart.setLayoutParams(chartparams);
		li_chartlayout.addView(gas_usage_mpchart);

		if (dailydata.size() > 0) {
			tv_period_detail.setText(" " + dailydata.get(0).getUsageDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
			        + " " + dailydata.get(dailydata.size() - 1).getUsageDate());
			int i;
			List<Float> totalvalues = new ArrayList<Float>();
			for (i = 0; i < dailydata.size(); i++) {
				if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {
					totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
				}

			}
			float maxvalue = Collections.max(totalvalues);

			List<Float> floatArray = new ArrayList<Float>();
			for (i = 0; i < dailydata.size(); i++) {
				Float d = totalvalues.get(i);
				floatArray.add(d != null ? d : Float.NaN);
			}
			gas_usage_mpchart.setDrawValueAboveBar(true);
			gas_usage_mpchart.setDescription("");
			gas_usage_mpchart.setPinchZoom(false);

			gas_usage_mpchart.setDrawGridBackground(false);
			gas_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
			gas_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			gas_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
			Legend l = gas_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = gas_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (maxvalue * (1.1)));
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(false);

			YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (maxvalue * (1.1)));
			leftAxis.setAxisMinValue(0);

			XAxis xAxis = gas_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			final ArrayList<String> xVals = new ArrayList<String>();

			for (i = 0; i < dailydata.size(); i++) {

				String dayofmonth = dailydata.get(i).getUsageDate();
				// Labels keep the first five characters, so an MM/dd/yyyy date shows as MM/dd. An
				// empty date stays empty, and a shorter non-empty one throws
				// StringIndexOutOfBoundsException.
				if (!dayofmonth.equalsIgnoreCase("")) {
					dayofmonth = dayofmonth.substring(0, 5);
				}
				xVals.add(i, dayofmonth + "");

			}

			CombinedData data = new CombinedData(xVals);
			int[] colorvalue = { getResources().getColor(R.color.low_usage), getResources().getColor(R.color.avg_usage),
			        getResources().getColor(R.color.high_usage) };

			if (currentstate1 == 1)
				data.setData(generateBarData(floatArray, dailylowrangekwh, dailyhighrangekwh, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
			else if (currentstate1 == 2)
				data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar,
				        DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
			data.setValueTextSize(10f);
			gas_usage_mpchart.setData(data);
			gas_usage_mpchart.invalidate();
			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
			gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
			gas_usage_mpchart.animateY(2500);
			gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

			gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
					gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
					gas_usage_mpchart.invalidate();

					try {
						CompareValue(dailydata.get(e.getXIndex()).getTotalValue());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected() {
				}
			});
			CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue());
			showrangelegend();
			if (maxvalue == 0.0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
				        globalvariables.OK, "");
			}
		}

		else {

			tv_todayusgaevalue.setText("");
			globalvariables.showAlert(getActivity(), globalvariables.SORRY,
			        DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");

		}
	}

	/**
	 * Draws hourly bars plus a temperature line on the right axis. The list needs at least one
	 * row, because the first row's average and highest are read straight away.
	 */
	void gasusage_weather_hourly(final ArrayList<Usages_Gas_Hourly_dataset> hourlydata) {
		tv_period_detail.setText("");
		if (currentstate1 == 1) {
			tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " CCF");
			tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " CCF");

		}
		if (currentstate1 == 2) {
			tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
			tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest());

		}
		li_chartlayout.removeAllViews();
		CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
		LinearLayout.LayoutParams chartparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		gas_usage_mpchart.setLayoutParams(chartparams);
		li_chartlayout.addView(gas_usage_mpchart);

		boolean emptyData = false;
		int i;
		// entries without a temperature get a placeholder value
		for (i = 0; i < hourlydata.size(); i++) {
			// The placeholder is written into the row objects, so it stays on those rows, and on
			// usagehourlydata when they are the same list, for later redraws.
			if (hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
				hourlydata.get(i).setHigh_fahrenheit("-21*F");
			}
		}
		if (hourlydata.size() > 0 && !emptyData) {
			tv_period_detail.setText("  " + hourlydata.get(0).getUsageDate());
			List<double[]> values = new ArrayList<double[]>();
			List<Float> totalvalues = new ArrayList<Float>();
			for (i = 0; i < hourlydata.size(); i++) {
				if (!hourlydata.get(i).getUnit().equalsIgnoreCase("")) {
					totalvalues.add(Float.parseFloat(hourlydata.get(i).getUnit()));
				}

			}
			float maxvalue = Collections.max(totalvalues);
			List<Float> floatArray = new ArrayList<Float>();
			List<Float> MaxTempvalues = new ArrayList<Float>();
			ArrayList<String> MaxTempArray = new ArrayList<String>();
			for (i = 0; i < hourlydata.size(); i++) {
				Float d = totalvalues.get(i);
				floatArray.add(d != null ? d : Float.NaN);
				if (!hourlydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
					MaxTempArray.add(hourlydata.get(i).getHigh_fahrenheit().toString());
					// Temperatures are parsed by dropping the last two characters, so "-21*F"
					// gives -21. After the placeholder pass every row has a value, so the
					// temperature list lines up one to one with the bars.
					MaxTempvalues.add(Float.parseFloat(hourlydata.get(i).getHigh_fahrenheit().substring(0, hourlydata.get(i).getHigh_fahrenheit().length() - 2)));
				}

			}
			float bar_max = Collections.max(totalvalues);
			// The right axis tops out at 110% of the warmest hour and the left axis at 110% of the
			// largest usage, with both starting at 0, so the two series are scaled independently.
			float temp_line_max = Collections.max(MaxTempvalues);

			gas_usage_mpchart.setDrawValueAboveBar(true);
			gas_usage_mpchart.setDescription("");
			gas_usage_mpchart.setPinchZoom(false);

			gas_usage_mpchart.setDrawGridBackground(false);
			gas_usage_mpchart.setDrawBarShadow(true, hourlydata.size() - 1);
			gas_usage_mpchart.setVisibleXRange(6);
			gas_usage_mpchart.canScrollHorizontally(4);
			gas_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			gas_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

			Legend l = gas_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = gas_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (temp_line_max * (1.1)));
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(true);

			YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (bar_max * (1.1)));
			leftAxis.setAxisMinValue(0);

			XAxis xAxis = gas_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			final ArrayList<String> xVals = new ArrayList<String>();

			for (i = 0; i < hourlydata.size(); i++) {

				xVals.add(i, hourlydata.get(i).getHourly() + "");

			}

			CombinedData data = new CombinedData(xVals);

			System.out.println("hourlylowrangedollar : " + hourlylowrangedollar + " !!!@@ hourlylowrangedollar : " + hourlyhighrangedollar);

			values.add(floatArray1);
			values.add(floatArray2);
			values.add(floatArray3);

			// bar data for usage plus line data for temperature
			if (currentstate1 == 1) {
				data.setData(generateBarData(floatArray, hourlylowrangekwh, hourlyhighrangekwh, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
				// CombinedData holds one bar set and one line set; generateLineData binds the line
				// set to the right axis.
				data.setData(generateLineData(MaxTempvalues));
			} else if (currentstate1 == 2) {
				data.setData(generateBarData(floatArray, hourlylowrangedollar, hourlyhighrangedollar,
				        DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
				data.setData(generateLineData(MaxTempvalues));
			}
			data.setValueTextSize(10f);
			gas_usage_mpchart.setData(data);
			gas_usage_mpchart.invalidate();
			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
			gas_usage_mpchart.enableScroll();
			gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
			gas_usage_mpchart.animateY(2500);
			gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

			gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
					gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
					gas_usage_mpchart.invalidate();

					try {
						CompareValue(hourlydata.get(e.getXIndex()).getUnit());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected() {
				}
			});
			// After the placeholder pass MaxTempArray has one entry per row, so this is the last
			// row's usage.
			CompareValue(hourlydata.get(MaxTempArray.size() - 1).getUnit());
			showrangelegend();
			if (maxvalue == 0.0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
				        globalvariables.OK, "");
			}
		}

		else {
			tv_todayusgaevalue.setText("");
			globalvariables.showAlert(getActivity(), globalvariables.SORRY,
			        DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
			gasusage_hourly(hourlydata);
			sw_weather_overlay.setChecked(false);

		}

	}

	/**
	 * Daily version of gasusage_weather_hourly, with the same first-row requirement and
	 * placeholder rule. It uses the daily thresholds and MM/dd labels.
	 */
	void gasusage_weather_daily(final ArrayList<Usages_Gas_Dailydataset> dailydata) {
		tv_period_detail.setText("");
		if (currentstate1 == 1) {
			tv_hourly_average_detail.setText(dailydata.get(0).getAverage() + " CCF");
			tv_highest_today_detail.setText(dailydata.get(0).getHighest() + " CCF");

		}
		if (currentstate1 == 2) {
			tv_hourly_average_detail.setText("$" + dailydata.get(0).getAverage());
			tv_highest_today_detail.setText("$" + dailydata.get(0).getHighest());

		}
		li_chartlayout.removeAllViews();
		CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
		LinearLayout.LayoutParams chartparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		gas_usage_mpchart.setLayoutParams(chartparams);
		li_chartlayout.addView(gas_usage_mpchart);

		boolean emptyData = false;
		int i;
		// entries without a temperature get a placeholder value
		for (i = 0; i < dailydata.size(); i++) {
			if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
				dailydata.get(i).setHigh_fahrenheit("-21*F");

			}
		}
		if (dailydata.size() > 0 && !emptyData) {
			// The period text runs from the first row's date to the last row's.
			tv_period_detail.setText(" " + dailydata.get(0).getUsageDate() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
			        + " " + dailydata.get(dailydata.size() - 1).getUsageDate());

			List<Float> totalvalues = new ArrayList<Float>();
			for (i = 0; i < dailydata.size(); i++) {
				if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {
					totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
				}

			}
			float maxvalue = Collections.max(totalvalues);
			List<Float> floatArray = new ArrayList<Float>();
			List<Float> MaxTempvalues = new ArrayList<Float>();
			String[] MaxTempArray = new String[totalvalues.size()];
			for (i = 0; i < dailydata.size(); i++) {
				Float d = totalvalues.get(i);
				floatArray.add(d != null ? d : Float.NaN);
				if (!dailydata.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
					MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();
					MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length() - 2)));
				}

			}

			float bar_max = Collections.max(totalvalues);
			float temp_line_max = Collections.max(MaxTempvalues);

			gas_usage_mpchart.setDrawValueAboveBar(true);
			gas_usage_mpchart.setDescription("");
			gas_usage_mpchart.setPinchZoom(false);

			gas_usage_mpchart.setDrawGridBackground(false);
			gas_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
			gas_usage_mpchart.canScrollHorizontally(1);
			gas_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			gas_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

			Legend l = gas_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = gas_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (temp_line_max * (1.1)));
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(true);

			YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (bar_max * (1.1)));
			leftAxis.setAxisMinValue(0);

			XAxis xAxis = gas_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			final ArrayList<String> xVals = new ArrayList<String>();

			for (i = 0; i < dailydata.size(); i++) {

				String dayofmonth = dailydata.get(i).getUsageDate();
				if (!dayofmonth.equalsIgnoreCase("")) {
					dayofmonth = dayofmonth.substring(0, 5);
				}
				xVals.add(i, dayofmonth + "");

			}

			CombinedData data = new CombinedData(xVals);

			// bar data for usage plus line data for temperature
			if (currentstate1 == 1) {
				// Bars use the daily threshold pair; the temperature line follows the same
				// right-axis scaling as the hourly overlay.
				data.setData(generateBarData(floatArray, dailylowrangekwh, dailyhighrangekwh, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
				data.setData(generateLineData(MaxTempvalues));
			} else if (currentstate1 == 2) {
				data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar,
				        DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
				data.setData(generateLineData(MaxTempvalues));
			}
			data.setValueTextSize(10f);
			gas_usage_mpchart.setData(data);
			gas_usage_mpchart.invalidate();
			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
			gas_usage_mpchart.enableScroll();
			gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
			gas_usage_mpchart.animateY(2500);
			gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

			gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
					gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
					gas_usage_mpchart.invalidate();

					try {
						CompareValue(dailydata.get(e.getXIndex()).getTotalValue());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected() {
				}
			});
			CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue());
			showrangelegend();
			if (maxvalue == 0.0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
				        globalvariables.OK, "");
			}
		}

		else {
			tv_todayusgaevalue.setText("");
			globalvariables.showAlert(getActivity(), globalvariables.SORRY,
			        DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");

			gasusage_daily(dailydata);

			sw_weather_overlay.setChecked(false);
		}
	}

	/**
	 * Draws one bar per month, labelled with the row's month string; the period text runs from the
	 * first month and year to the last.
	 */
	void gasusage_monthly(final ArrayList<Usages_Gas_Monthly_dataset> monthlydata) {
		tv_period_detail.setText("");
		if (currentstate1 == 1 && monthlydata.size() > 0) {
			tv_hourly_average_detail.setText(monthlydata.get(0).getAverage() + " CCF");
			tv_highest_today_detail.setText(monthlydata.get(0).getHighest() + " CCF");

		}
		if (currentstate1 == 2 && monthlydata.size() > 0) {
			tv_hourly_average_detail.setText("$" + monthlydata.get(0).getAverage());
			tv_highest_today_detail.setText("$" + monthlydata.get(0).getHighest());

		}
		li_chartlayout.removeAllViews();
		CombinedChart gas_usage_mpchart = new CombinedChart(getActivity());
		LinearLayout.LayoutParams chartparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		gas_usage_mpchart.setLayoutParams(chartparams);
		li_chartlayout.addView(gas_usage_mpchart);

		if (monthlydata.size() > 0) {
			// Month and year come straight from the rows, so the text keeps whatever form the
			// service or cache stored.
			tv_period_detail.setText(" " + monthlydata.get(0).getMonth() + " " + monthlydata.get(0).getYear() + " "
			        + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + monthlydata.get(monthlydata.size() - 1).getMonth() + " "
			        + monthlydata.get(monthlydata.size() - 1).getYear());

			int i;
			List<Float> totalvalues = new ArrayList<Float>();
			for (i = 0; i < monthlydata.size(); i++) {
				if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
					totalvalues.add(Float.parseFloat(monthlydata.get(i).getTotalValue()));
				}

			}

			float maxvalue = Collections.max(totalvalues);
			List<Float> floatArray = new ArrayList<Float>();
			for (i = 0; i < monthlydata.size(); i++) {
				Float d = totalvalues.get(i);
				floatArray.add(d != null ? d : Float.NaN);
			}
			gas_usage_mpchart.setDrawValueAboveBar(true);
			gas_usage_mpchart.setDescription("");
			gas_usage_mpchart.setPinchZoom(false);

			gas_usage_mpchart.setDrawGridBackground(false);
			gas_usage_mpchart.setDrawBarShadow(true, monthlydata.size() - 1);
			gas_usage_mpchart.canScrollHorizontally(1);
			gas_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			gas_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

			gas_usage_mpchart.getLegend().setEnabled(false);

			YAxis rightAxis = gas_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMaxValue((float) (maxvalue * (1.1)));
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(false);

			YAxis leftAxis = gas_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (maxvalue * (1.1)));
			leftAxis.setAxisMinValue(0);

			XAxis xAxis = gas_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

			final ArrayList<String> xVals = new ArrayList<String>();

			for (i = 0; i < monthlydata.size(); i++) {

				xVals.add(i, monthlydata.get(i).getMonth() + "");

			}

			CombinedData data = new CombinedData(xVals);

			if (currentstate1 == 1)
				data.setData(generateBarData(floatArray, monthlylowrangekwh, monthlyhighrangekwh, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
			else if (currentstate1 == 2)
				data.setData(generateBarData(floatArray, monthlylowrangedollar, monthlyhighrangedollar,
				        DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));
			data.setValueTextSize(10f);
			gas_usage_mpchart.setData(data);
			gas_usage_mpchart.invalidate();
			gas_usage_mpchart.setPinchZoom(false);
			gas_usage_mpchart.setDoubleTapToZoomEnabled(false);
			gas_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
			gas_usage_mpchart.animateY(2500);
			gas_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

			gas_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
					gas_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
					gas_usage_mpchart.invalidate();

					try {
						CompareValue(monthlydata.get(e.getXIndex()).getTotalValue());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected() {
				}
			});

			CompareValue(monthlydata.get(monthlydata.size() - 1).getTotalValue());
			showrangelegend();
			if (maxvalue == 0.0) {
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
				        globalvariables.OK, "");
			}
		}

		else {
			tv_todayusgaevalue.setText("");
			globalvariables.showAlert(getActivity(), globalvariables.SORRY,
			        DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
		}
	}

	/**
	 * Chooses cache or network for hourly data. When the "UGH" update flag is clear and the cache
	 * has rows for this account and unit, the rows are read from columns 1 (hour), 2 (date) and 3
	 * (value) and drawn directly. An empty cache or a set flag starts loadhourlytask; without a
	 * network only the alert shows.
	 */
	void check_hourly() {
		boolean isdataupdate = globalvariables.Isdataupdated("UGH");
		if (!isdataupdate) {
			Cursor usagecursor = DBNew.getgasusage_hourlyData(accountnumber, currentstate1);
			ArrayList<Usages_Gas_Hourly_dataset> hourlydata = new ArrayList<Usages_Gas_Hourly_dataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						Usages_Gas_Hourly_dataset usagedataset = new Usages_Gas_Hourly_dataset();
						usagedataset.setUsageDate(usagecursor.getString(2));
						usagedataset.setHourly(usagecursor.getString(1));
						usagedataset.setUnit(usagecursor.getString(3));
						hourlydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				// The cursor is closed on both branches, before the render or before the task
				// starts.
				usagecursor.close();
				gasusage_hourly(hourlydata);
			} else {
				usagecursor.close();
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadhourlytask gashourlytask = new loadhourlytask();
					gashourlytask.applicationContext = getActivity();
					// An empty date is passed here; DatePickerFragment passes the picked date
					// instead.
					gashourlytask.execute("");
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadhourlytask gashourlytask = new loadhourlytask();
				gashourlytask.applicationContext = getActivity();
				gashourlytask.execute("");
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}

	}

	/**
	 * Same cache-or-network choice for daily data, keyed by "UGD", reading columns 1 (date) and 2
	 * (total).
	 */
	void check_daily() {
		boolean isdataupdate = globalvariables.Isdataupdated("UGD");
		if (!isdataupdate) {
			Cursor usagecursor = DBNew.getgasusage_dailyData(accountnumber, currentstate1);
			ArrayList<Usages_Gas_Dailydataset> dailydata = new ArrayList<Usages_Gas_Dailydataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						Usages_Gas_Dailydataset usagedataset = new Usages_Gas_Dailydataset();
						usagedataset.setUsageDate(usagecursor.getString(1));
						usagedataset.setTotalValue(usagecursor.getString(2));
						dailydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				usagecursor.close();
				gasusage_daily(dailydata);
			} else {
				usagecursor.close();
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loaddailytask gasdailytask = new loaddailytask();
					gasdailytask.applicationContext = getActivity();
					gasdailytask.execute("");
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}

			}
		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loaddailytask gasdailytask = new loaddailytask();
				gasdailytask.applicationContext = getActivity();
				gasdailytask.execute("");
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}

	}

	/**
	 * Same choice for monthly data, keyed by "UGM", reading columns 1 (year), 2 (month) and 3
	 * (total); the monthly task takes no arguments.
	 */
	void check_monthly() {
		boolean isdataupdate = globalvariables.Isdataupdated("UGM");
		if (!isdataupdate) {
			Cursor usagecursor = DBNew.getgasusage_monthlyData(accountnumber, currentstate1);
			ArrayList<Usages_Gas_Monthly_dataset> monthlydata = new ArrayList<Usages_Gas_Monthly_dataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						Usages_Gas_Monthly_dataset usagedataset = new Usages_Gas_Monthly_dataset();
						usagedataset.setYear(usagecursor.getString(1));
						usagedataset.setMonth(usagecursor.getString(2));
						usagedataset.setTotalValue(usagecursor.getString(3));
						monthlydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				usagecursor.close();
				gasusage_monthly(monthlydata);

			} else {
				usagecursor.close();
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadmonthlytask gasmonthlytask = new loadmonthlytask();
					gasmonthlytask.applicationContext = getActivity();
					gasmonthlytask.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadmonthlytask gasmonthlytask = new loadmonthlytask();
				gasmonthlytask.applicationContext = getActivity();
				gasmonthlytask.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}

	}

	/**
	 * Same choice for seasonal data, keyed by "UGS", reading columns 1 (season name) and 2
	 * (total). The task gets "0" and an empty year, which its onPostExecute treats as the
	 * all-seasons view.
	 */
	void check_seasonal() {
		boolean isdataupdate = globalvariables.Isdataupdated("UGS");
		if (!isdataupdate) {
			Cursor usagecursor = DBNew.getgasusage_SeasonalData(accountnumber, currentstate1);
			ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
						usagedataset.setSeasonName(usagecursor.getString(1));
						usagedataset.setTotalValue(usagecursor.getString(2));
						seasoanldata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				usagecursor.close();
				gasusage_seasonal(seasoanldata);

			} else {
				usagecursor.close();
				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadseasonaltask gasseasonaltask = new loadseasonaltask();
					gasseasonaltask.applicationContext = getActivity();
					gasseasonaltask.execute("0", "");
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadseasonaltask gasseasonaltask = new loadseasonaltask();
				gasseasonaltask.applicationContext = getActivity();
				gasseasonaltask.execute("0", "");
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}

	}

	/**
	 * Has no cache path: whatever the "UGS" flag says, it fetches with the season and year saved
	 * by the last loadseasonaltask, so it depends on one having already run.
	 */
	void check_seasonalmonthly() {

		boolean isdataupdate = globalvariables.Isdataupdated("UGS");
		if (!isdataupdate) {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadseasonaltask gasseasonaltask = new loadseasonaltask();
				gasseasonaltask.applicationContext = getActivity();
				gasseasonaltask.execute(selectedseason, selectedyear);
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadseasonaltask gasseasonaltask = new loadseasonaltask();
				gasseasonaltask.applicationContext = getActivity();
				gasseasonaltask.execute(selectedseason, selectedyear);
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}

	}

	private String getseasonname(String month) {
		String monthname = "";
		// Exact string match, so "01" or " 1" gives an empty name.
		if (month.equalsIgnoreCase("1")) {
			monthname = "Jan";
		} else if (month.equalsIgnoreCase("2")) {
			monthname = "Feb";
		} else if (month.equalsIgnoreCase("3")) {
			monthname = "Mar";

		} else if (month.equalsIgnoreCase("4")) {
			monthname = "Apr";
		} else if (month.equalsIgnoreCase("5")) {
			monthname = "May";
		} else if (month.equalsIgnoreCase("6")) {
			monthname = "Jun";

		} else if (month.equalsIgnoreCase("7")) {
			monthname = "Jul";
		} else if (month.equalsIgnoreCase("8")) {
			monthname = "Aug";
		} else if (month.equalsIgnoreCase("9")) {
			monthname = "Sep";

		} else if (month.equalsIgnoreCase("10")) {
			monthname = "Oct";
		} else if (month.equalsIgnoreCase("11")) {
			monthname = "Nov";
		} else if (month.equalsIgnoreCase("12")) {
			monthname = "Dec";

		}
		return monthname;

	}

	/**
	 * Fetches an image over HTTP and decodes it. It returns null for a non-200 status, a missing
	 * body, an undecodable stream or any exception, and shuts down the connection manager on every
	 * path. The call blocks and is only made from the load tasks' doInBackground.
	 */
	public Bitmap URLToBitmap(String url) {
		HttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		try {

			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200) {
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					// Sets the JVM-wide http.keepAlive system property before reading the body.
					System.setProperty("http.keepAlive", "false");
					inputStream = entity.getContent();
					return BitmapFactory.decodeStream(inputStream);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
				}
			}
		} catch (Exception e) {
			Log.i("ABORT", e.toString());
			getRequest.abort();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * PNG is lossless, so the quality of 100 is ignored, and Base64.DEFAULT inserts line breaks
	 * into the output. A null bitmap throws NullPointerException, which in the load tasks ends the
	 * icon loop.
	 */
	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String temp = Base64.encodeToString(b, Base64.DEFAULT);
		return temp;
	}

	/**
	 * Builds the single bar data set for a render. Values are rounded to two decimals and coloured
	 * by band: at or below max1 is low, up to max2 average, above max2 high. With 2 and 5, the
	 * values 1.5, 3 and 7 give a low, an average and a high bar. The set is bound to the left axis
	 * and labelled ylabel.
	 */
	private BarData generateBarData(List<Float> floatArray, double max1, double max2, String ylabel) {

		List<Float> totalvalues = new ArrayList<Float>();
		int i;
		int[] barColorArray;
		barColorArray = new int[floatArray.size()];
		DecimalFormat df = new DecimalFormat("#0.00");

		for (i = 0; i < floatArray.size(); i++) {
			if (!floatArray.get(i).toString().equalsIgnoreCase("")) {
				totalvalues.add((floatArray.get(i)));
			}

		}
		// Acts on the field chart, not on the local chart the caller is building.
		gas_usage_mpchart.getLegend().setEnabled(false);

		BarData d_bar = new BarData();

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		for (i = 0; i < floatArray.size(); i++) {
			// A positive value that rounds to 0.00, such as 0.004, adds no entry for its index,
			// while zero or a negative value gets an entry of -1 at its index.
			if (floatArray.get(i) > 0.0f) {
				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
				if (usagevalue > 0.00) {
					yVals1.add(new BarEntry(usagevalue, i));
				}
			} else {
				float usagevalue = -1;
				yVals1.add(new BarEntry(usagevalue, i));
			}

			// A negative value matches no band, so its colour stays the array default of 0.
			if (floatArray.get(i) >= 0.00 && floatArray.get(i) <= max1) {
				barColorArray[i] = getResources().getColor(R.color.low_usage);

			}
			else if (floatArray.get(i) > max1 && floatArray.get(i) <= max2) {
				barColorArray[i] = getResources().getColor(R.color.avg_usage);
			}
			else if (floatArray.get(i) > max2) {
				barColorArray[i] = getResources().getColor(R.color.high_usage);
			}

		}

		BarDataSet set = new BarDataSet(yVals1, ylabel, null, "", ylabel);
		set.setColors(barColorArray);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		set.setBarSpacePercent(60f);
		set.setValueTextSize(10f);
		d_bar.addDataSet(set);
		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		return d_bar;
	}

	/**
	 * Builds the temperature line bound to the right axis, drawn black with blue circles and small
	 * value labels, and attaches urltobitmap from the last daily or hourly load.
	 */
	private LineData generateLineData(List<Float> temp_array) {

		List<Float> totalvalues = new ArrayList<Float>();

		int i;
		DecimalFormat df = new DecimalFormat("#0.00");

		for (i = 0; i < temp_array.size(); i++) {

			totalvalues.add((temp_array.get(i)));
		}
		float[] floatArray = new float[totalvalues.size()];
		for (i = 0; i < temp_array.size(); i++) {
			Float d = totalvalues.get(i);
			floatArray[i] = (d != null ? d : Float.NaN);
		}

		gas_usage_mpchart.getLegend().setEnabled(false);

		LineData d_line = new LineData();

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (i = 0; i < floatArray.length; i++) {
			// Same rounding rule as the bars: positive values become two-decimal entries, and zero
			// or below, including the -21 placeholder, becomes -1.
			if (floatArray[i] > 0.0f) {
				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
				if (usagevalue > 0.00) {
					yVals1.add(new Entry(usagevalue, i));
				}
			} else {
				float usagevalue = -1;
				yVals1.add(new Entry(usagevalue, i));
			}

		}

		LineDataSet set = new LineDataSet(yVals1, "", urltobitmap, "", "");
		set.setColor(Color.rgb(0, 0, 0));
		set.setLineWidth(1f);
		set.setCircleColor(Color.rgb(100, 100, 255));
		set.setCircleSize(3f);
		set.setFillColor(Color.rgb(100, 100, 255));
		set.setDrawValues(true);
		set.setValueTextSize(6f);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);
		d_line.addDataSet(set);

		return d_line;
	}

	/**
	 * Each period selector sets the average label for its period, paints its own button as
	 * selected and the other three as unselected, and changes no state.
	 */
	private void button_daily_selected() {
		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_DailyAverage", languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
	}

	private void button_monthly_selected() {
		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBLMonthlyAverage", languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
	}

	private void button_hourly_selected() {
		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HourlyAverage", languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
	}

	private void button_seasonal_selected() {
		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_SeasonalAverage", languageCode));
		btn_hourly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
		btn_hourly.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_daily.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_monthly.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
	}

	/**
	 * The unit selectors repaint only the two unit buttons; the caller updates currentstate1.
	 */
	private void button_dollar_selected() {

		btn_dollar_arrow.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
		btn_kWh_arrow.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));

	}

	private void button_kwh_selected() {

		btn_kWh_arrow.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
		btn_dollar_arrow.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));

	}

	/**
	 * Reads each gas feature switch from the database and removes the matching button from its
	 * parent when the feature is off. Without dollars the unit falls back to CCF. The
	 * projected-usage row is only ever shown here, never hidden.
	 */
	private void setHideShow() {
		if (DBNew.getFeatureShowStatus("Gas.$")) {
			dollar = true;
		} else {
			dollar = false;
		}
		if (DBNew.getFeatureShowStatus("Gas.CCF")) {
			ccf = true;
		} else {
			ccf = false;
		}
		if (DBNew.getFeatureShowStatus("Gas.Hourly")) {
			hourly = true;
		} else {
			hourly = false;
		}
		if (DBNew.getFeatureShowStatus("Gas.Daily")) {
			daily = true;
		} else {
			daily = false;
		}
		if (DBNew.getFeatureShowStatus("Gas.Monthly")) {
			monthly = true;
		} else {
			monthly = false;
		}
		if (DBNew.getFeatureShowStatus("Gas.Seasonal")) {
			seasonal = true;
		} else {
			seasonal = false;
		}

		// Removal lasts for the life of this view. The button fields still point at the detached
		// views, so later code that styles them still runs without effect on screen.
		if (!ccf) {
			ViewParent layout = btn_kWh_arrow.getParent();
			((ViewGroup) layout).removeView(btn_kWh_arrow);

		}
		if (!dollar) {
			ViewParent layout = btn_dollar_arrow.getParent();
			((ViewGroup) layout).removeView(btn_dollar_arrow);
			// Only the dollar switch changes state here; the start period set in onCreateView is
			// corrected later in callpowerwebservicetask.onPostExecute.
			currentstate1 = 1;

		}
		if (!hourly) {
			ViewParent layout = btn_hourly.getParent();
			((ViewGroup) layout).removeView(btn_hourly);

		}
		if (!daily) {
			ViewParent layout = btn_daily.getParent();
			((ViewGroup) layout).removeView(btn_daily);

		}
		if (!monthly) {
			ViewParent layout = btn_monthly.getParent();
			((ViewGroup) layout).removeView(btn_monthly);

		}
		if (!seasonal) {
			ViewParent layout = btn_seasonal.getParent();
			((ViewGroup) layout).removeView(btn_seasonal);

		}
		if (DBNew.getFeatureShowStatus("ProjectUsage")) {
			rel_projected_usage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Turns the overlay on and draws the weather chart for the daily or hourly view from the last
	 * network data; other periods are left unchanged.
	 */
	public void voice_weather_commad_for_switchon() {
		if (currentstate2 == 2) {
			sw_weather_overlay.setChecked(true);
			gasusage_weather_daily(usagedailydata);
		}
		if (currentstate2 == 1) {
			sw_weather_overlay.setChecked(true);
			gasusage_weather_hourly(usagehourlydata);
		}

	}

	/**
	 * Static, as the platform requires of a fragment it may recreate; the view it reports the
	 * picked date to is its target fragment.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// default to yesterday; dates from 2011 up to yesterday can be picked
			final Calendar calenderview = Calendar.getInstance();
			calenderview.set(calenderview.get(Calendar.YEAR), calenderview.get(Calendar.MONTH), calenderview.get(Calendar.DATE) - 1);

			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DATE);
			// Raised on every dialog creation so that the next onDateSet call is handled.
			datesetflag = true;
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(), DatePickerFragment.this, year, month, day);

			final DatePicker dp = datepicker.getDatePicker();
			// The try keeps the dialog usable if setting either bound throws.
			try {
				calenderview.set(2011, 0, 1, 0, 0, 1);
				dp.setMinDate(calenderview.getTimeInMillis());
				dp.setMaxDate(System.currentTimeMillis() - 86400000L);
			} catch (Exception e) {
			}

			dp.setCalendarViewShown(false);
			return datepicker;
		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			// The target fragment is cast directly, so this dialog must be shown with a
			// Gas_Usages_Fragment as its target.
			Gas_Usages_Fragment usage = (Gas_Usages_Fragment) getTargetFragment();
			if (datesetflag) {
				datesetflag = false;
				// Marking the date as picked stops the load task from caching this result.
				usage.IsDateSelected = true;
				int year = yr, month = monthOfYear, day = dayOfMonth;
				java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("MM/dd/yyyy");

				try {
					java.util.Date selectedDate;
					// monthOfYear is zero-based, so one is added. The parse and format round trip
					// pads single digits, so month index 2 and day 7 become 03/07.
					selectedDate = formatter.parse((month + 1) + "/" + day + "/" + year);

					usage.selecteddate = formatter.format(selectedDate);

					// Only the hourly and daily views take a date; in other periods the pick is
					// stored but no load starts.
					if (usage.currentstate2 == 1) {
						System.out.println("DATA FOR HOURLY KWH");
						if (usage.globalvariables.haveNetworkConnection(getActivity())) {
							// usage.new creates the inner task bound to the target fragment rather
							// than to this dialog.
							loadhourlytask gashourlytask = usage.new loadhourlytask();
							gashourlytask.applicationContext = getActivity();
							gashourlytask.execute(usage.selecteddate);
						} else {
							usage.globalvariables.Networkalertmessage(getActivity());
						}
					}

					else if (usage.currentstate2 == 2) {
						System.out.println("DATA FOR daily KWH");
						if (usage.globalvariables.haveNetworkConnection(getActivity())) {
							loaddailytask gasdailytask = usage.new loaddailytask();
							gasdailytask.applicationContext = getActivity();
							gasdailytask.execute(usage.selecteddate);
						} else {
							usage.globalvariables.Networkalertmessage(getActivity());
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Fetches seasonal data for a season and year: "0" selects the all-seasons chart, and any
	 * other season selects the by-month chart of that season. Drawing and the database write both
	 * run inside a try with an empty catch.
	 */
	private class loadseasonaltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageSeasonaldataset> seasonaldata;
		String seasonselected = "", yearSelected = "";

		@Override
		protected void onPreExecute() {
			// progressdialog is null until a dialog has been shown. callpowerwebservicetask.onPreExecute
			// is the only place that assigns it without this check.
			if (progressdialog == null || !progressdialog.isShowing()) {

				progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);

			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Two strings are required; both callers pass a season and a year.
			seasonselected = params[0];
			yearSelected = params[1];

			String currentstate = "";
			// The unit is read when the request runs, not when the task was created.
			if (currentstate1 == 1) {
				currentstate = "C";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}
			seasonaldata = WebServicesPost.loadGasUsageSeasonal(accountnumber, currentstate, "S", sharedpref.loadPreferences("logintoken"), seasonselected,
			        yearSelected);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				rel_gas_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				// Saved before drawing so that check_seasonalmonthly repeats this request after a
				// unit change.
				selectedseason = seasonselected;
				selectedyear = yearSelected;
				if (seasonselected.equalsIgnoreCase("0")) {
					gasusage_seasonal(seasonaldata);
				} else {
					gasusage_seasonalmonthly(seasonaldata);
				}
				// Seasonal results are cached whatever IsDateSelected holds, unlike the other
				// period tasks.
				DBNew.addgasseasonalTable(accountnumber, seasonaldata, currentstate1);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fetches all monthly rows for the current unit, draws them and caches them.
	 */
	private class loadmonthlytask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		ArrayList<Usages_Gas_Monthly_dataset> monthlydata;

		@Override
		protected void onPreExecute() {
			if (progressdialog == null || !progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String currentstate = "";
			if (currentstate1 == 1) {
				currentstate = "C";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}
			monthlydata = WebServicesPost.loadGasUsageMonthly(accountnumber, currentstate, "M", sharedpref.loadPreferences("logintoken"));
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				rel_gas_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				gasusage_monthly(monthlydata);
				// Skips the database write while IsDateSelected is set.
				if (!IsDateSelected) {
					DBNew.addgasmonthlyTable(accountnumber, monthlydata, currentstate1);
				}
			} catch (Exception e) {
				// Unlike the other tasks, a failure here also shows the data-not-available alert.
				e.printStackTrace();
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), globalvariables.SORRY,
				        DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
			}
		}
	}

	/**
	 * Fetches daily rows for the given date (empty for the default), downloads each row's weather
	 * icon, then draws and caches the result.
	 */
	private class loaddailytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<Usages_Gas_Dailydataset> dailydata;

		@Override
		protected void onPreExecute() {
			if (progressdialog == null || !progressdialog.isShowing()) {

				progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			String dateselected = params[0];
			String currentstate = "";
			if (currentstate1 == 1) {
				currentstate = "C";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}
			dailydata = WebServicesPost.loadGasUsageDaily(accountnumber, currentstate, "D", dateselected, sharedpref.loadPreferences("logintoken"), "1");
			// Icons are fetched one at a time in the background and stored as Base64 strings in
			// the shared urltobitmap field. An exception ends the loop and leaves the later slots
			// null.
			urltobitmap = new String[dailydata.size()];
			try {
				for (int i = 0; i < dailydata.size(); i++) {

					if (!dailydata.get(i).getIcon_url().equalsIgnoreCase("")) {
						urltobitmap[i] = BitMapToString(URLToBitmap(dailydata.get(i).getIcon_url()));
					} else {
						urltobitmap[i] = "";
					}

				}
			} catch (Exception e) {

			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				rel_gas_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);

				// The fresh list becomes usagedailydata, so the weather switch redraws it; the
				// previous list is cleared first.
				if (usagedailydata == null) {
					usagedailydata = dailydata;

				} else {
					usagedailydata.clear();
					usagedailydata = dailydata;

				}
				if (!sw_weather_overlay.isChecked()) {
					gasusage_daily(dailydata);
				} else {
					// The overlay is kept only if the first row has a temperature; otherwise the
					// switch is turned off and the plain chart drawn.
					if (dailydata.get(0).getHigh_fahrenheit().toString() != null
					        && !dailydata.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
						gasusage_weather_daily(dailydata);
					} else {
						sw_weather_overlay.setChecked(false);
						gasusage_daily(dailydata);

					}

				}
				// Results for a picked date are not cached.
				if (!IsDateSelected) {
					DBNew.addgasdailyTable(accountnumber, dailydata, currentstate1);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Hourly version of loaddailytask: fetches a day's hourly rows and icons, then draws with or
	 * without the overlay and caches unless a date was picked.
	 */
	private class loadhourlytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<Usages_Gas_Hourly_dataset> hourlydata;

		@Override
		protected void onPreExecute() {
			if (progressdialog == null || !progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			String dateselected = params[0];
			String currentstate = "";
			if (currentstate1 == 1) {
				currentstate = "C";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}
			hourlydata = WebServicesPost.loadGasUsagehourly(accountnumber, currentstate, "H", dateselected, sharedpref.loadPreferences("logintoken"), "1");
			urltobitmap = new String[hourlydata.size()];
			try {
				for (int i = 0; i < hourlydata.size(); i++) {

					if (!hourlydata.get(i).getIcon_url().equalsIgnoreCase("")) {
						urltobitmap[i] = BitMapToString(URLToBitmap(hourlydata.get(i).getIcon_url()));
					} else {
						urltobitmap[i] = "";

					}
				}
			} catch (Exception e) {
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				rel_gas_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				if (usagehourlydata == null) {
					usagehourlydata = hourlydata;

				} else {
					usagehourlydata.clear();
					usagehourlydata = hourlydata;

				}
				if (!sw_weather_overlay.isChecked()) {
					gasusage_hourly(hourlydata);
				}

				else {

					if (hourlydata.get(0).getHigh_fahrenheit().toString() != null
					        && !hourlydata.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
						gasusage_weather_hourly(hourlydata);
					} else {
						sw_weather_overlay.setChecked(false);
						gasusage_hourly(hourlydata);
					}
				}
				if (!IsDateSelected) {
					DBNew.addgashourlyTable(accountnumber, hourlydata, currentstate1);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Runs once from onCreateView. In the background it fetches the projected-usage reply and
	 * loads the range rows; on the UI thread it fills the projected badge and the thresholds and
	 * starts the first chart.
	 */
	private class callpowerwebservicetask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// Assigns progressdialog without checking it, so this task always opens a new dialog;
			// the other tasks reuse it while it is showing.
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if (!usagerangedata.isEmpty()) {
				usagerangedata.clear();
			}
			// The hourly "UGH" flag also decides whether the ranges are refreshed from the web
			// service or read from the database.
			boolean isdataupdate = globalvariables.Isdataupdated("UGH");
			gasusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber, sharedpref.loadPreferences("logintoken"));
			if (isdataupdate) {
				usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
				DBNew.updaterangeTable("gas", usagerangedata, accountnumber);
			} else {
				Cursor rangecursor = DBNew.getrangeData("gas", accountnumber);
				if (rangecursor.getCount() > 0) {
					if (rangecursor.moveToFirst()) {
						do {
							UsagesRangeDataset rangedata = new UsagesRangeDataset();
							// Columns 2 to 5 hold mode, type, low and high; an empty low or high
							// becomes 0.
							rangedata.setRangeMode(rangecursor.getString(2));
							rangedata.setType(rangecursor.getString(3));
							if (!rangecursor.getString(4).equalsIgnoreCase("")) {
								rangedata.setLowRange(Double.parseDouble(rangecursor.getString(4)));
							} else {
								rangedata.setLowRange(0);
							}
							if (!rangecursor.getString(5).equalsIgnoreCase("")) {

								rangedata.setHighRange(Double.parseDouble(rangecursor.getString(5)));
							} else {

								rangedata.setHighRange(0);
							}

							usagerangedata.add(rangedata);
						} while (rangecursor.moveToNext());
					}
				} else {
					// An empty cache fetches the ranges and inserts them, while the refresh path
					// above updates the existing rows.
					usagerangedata = WebServicesPost.loadUsagerange(accountnumber, sharedpref.loadPreferences("logintoken"));
					DBNew.addrangeTable("gas", usagerangedata, accountnumber);
				}
				rangecursor.close();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				UsagesDashboardDetailHandler usagesdashboardhandler = new UsagesDashboardDetailHandler();
				usagesdashboardhandler.setParserObjIntoObj(gasusagetentativestring);
				usagesdashboarddata = usagesdashboardhandler.fetchGasList();

				if (usagesdashboarddata.size() > 0) {
					tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
					GradientDrawable bgShape = (GradientDrawable) tv_current_charges_detail.getBackground();
					bgShape.setColor(getActivity().getResources().getColor(R.color.projected_usage));
					// Each entry overwrites the text, so the badge shows the last entry's figure
					// in the current unit.
					for (int i = 0; i < usagesdashboarddata.size(); i++) {

						if (currentstate1 == 2) {
							tv_current_charges_detail.setText("$" + usagesdashboarddata.get(i).getCo2ExpectedUsage().toString());
						} else {
							tv_current_charges_detail.setText(usagesdashboarddata.get(i).getCo2unitexpectedusage().toString() + " CCF");
						}
					}
				}

				// Each mode (H, D, M or S) combined with a type (K or D) selects one threshold
				// pair. A later row with the same pair overwrites an earlier one, and a pair with
				// no row keeps its previous value, 0 at first.
				for (int i = 0; i < usagerangedata.size(); i++) {
					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						hourlylowrangekwh = usagerangedata.get(i).getLowRange();
						hourlyhighrangekwh = usagerangedata.get(i).getHighRange();

					}
					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						hourlylowrangedollar = usagerangedata.get(i).getLowRange();
						hourlyhighrangedollar = usagerangedata.get(i).getHighRange();

					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						dailylowrangekwh = usagerangedata.get(i).getLowRange();
						dailyhighrangekwh = usagerangedata.get(i).getHighRange();

					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						dailylowrangedollar = usagerangedata.get(i).getLowRange();
						dailyhighrangedollar = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						monthlylowrangekwh = usagerangedata.get(i).getLowRange();
						monthlyhighrangekwh = usagerangedata.get(i).getHighRange();

					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						monthlylowrangedollar = usagerangedata.get(i).getLowRange();
						monthlyhighrangedollar = usagerangedata.get(i).getHighRange();
					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("K")) {
						seasonallowrangekwh = usagerangedata.get(i).getLowRange();
						seasonalhighrangekwh = usagerangedata.get(i).getHighRange();

					}

					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {
						seasonallowrangedollar = usagerangedata.get(i).getLowRange();
						seasonalhighrangedollar = usagerangedata.get(i).getHighRange();

					}

				}

				// Dollars are forced here, overriding setHideShow's fallback; the branches below
				// set CCF again when dollars are off.
				currentstate1 = 2;
				// Only period 3, the start state, is handled, so a period chosen before this point
				// loads nothing here. Monthly is preferred, then daily, then hourly. Seasonal is
				// never chosen, and with none of the three enabled no chart loads.
				if (currentstate1 == 2 && currentstate2 == 3 && dollar && monthly) {
					button_monthly_selected();
					button_dollar_selected();

					check_monthly();
				} else if (currentstate1 == 2 && currentstate2 == 3 && !dollar && monthly) {
					button_monthly_selected();
					button_kwh_selected();
					currentstate1 = 1;
					check_monthly();
				} else if (currentstate1 == 2 && currentstate2 == 3 && dollar && !monthly && daily) {

					button_daily_selected();
					button_dollar_selected();
					currentstate2 = 2;
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_daily();
				} else if (currentstate1 == 2 && currentstate2 == 3 && !dollar && !monthly && daily) {

					button_daily_selected();
					button_kwh_selected();
					currentstate1 = 1;
					currentstate2 = 2;
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_daily();
				} else if (currentstate1 == 2 && currentstate2 == 3 && dollar && !monthly && !daily && hourly) {
					button_hourly_selected();
					button_dollar_selected();
					currentstate2 = 1;
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_hourly();
				} else if (currentstate1 == 2 && currentstate2 == 3 && !dollar && !monthly && !daily && hourly) {
					button_hourly_selected();
					button_kwh_selected();
					currentstate1 = 1;
					currentstate2 = 1;
					tv_calender_icon.setVisibility(View.VISIBLE);
					check_hourly();
				}
			} catch (Exception e) {
			}

		}
	}
}
