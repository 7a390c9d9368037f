/*
 * Charts a customer's electricity readings in kWh or dollars by 15-minute, hourly, daily, monthly
 * or seasonal period, either as plain usage bars or as net usage with solar generation drawn as
 * bars below zero, with an optional temperature line for hourly and daily views. onCreateView
 * wires the controls and starts callpowerwebservicetask, which loads the dashboard summary and the
 * low and high range bounds, sets USAGETYPE and then opens the first enabled period through a
 * check_ method. Each check_ method either rebuilds rows from the DBHelper cache or starts an
 * AsyncTask that fetches them through WebServicesPost. Both paths end in a powerusage_ or
 * netpowerusage_ method that replaces the chart, colours the bars against the range fields and
 * fills the value badge through CompareValue. The unit (currentstate1), the period
 * (currentstate2), USAGETYPE, the range fields and the kept row lists are shared by all of these,
 * so they must hold the intended values before any redraw starts.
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
import com.github.mikephil.charting.charts.BarChart;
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
import com.solsavo.scm.calamerica.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesDailydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMinutesdataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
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
import java.util.concurrent.TimeUnit;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Every draw method builds a new chart inside li_chartlayout, and every inner AsyncTask touches
 * views and fields in onPostExecute, so a task that finishes expects the fragment to still be
 * attached. The tasks are non-static inner classes and reach the fragment's state directly,
 * without copies.
 */
@SuppressWarnings({ "deprecation", "unused" })
public class PowerusageFragment extends Fragment {

	// ================= Declaration of Usage Module starts =================== //

	public Button btn_15mins, btn_hourly, btn_daily, btn_monthly, btn_seasonal;

	// li_chartlayout is the container that every draw method empties and refills with a newly
	// built chart. The two legend methods clear and rebuild usagelegendlayout. ll_chart_extras is
	// hidden in the landscape graph-only view.
	LinearLayout li_chartlayout, usagelegendlayout, ll_usage, ll_chart_extras;
	// Cards that the landscape graph-only view hides so the usage card can fill the screen;
	// onConfigurationChanged shows them again in portrait.
	CardView cv_usagestats, cv_usagedetails, cv_usage;
	// rel_power_weather wraps the weather overlay switch. The hourly and daily paths show it, and
	// the monthly and seasonal paths and the 15-minute task hide it, so the overlay is offered
	// only where a weather draw method exists.
	RelativeLayout rel_power_weather, rel_summarylayout;
	// Keeps its layout visibility unless the ProjectUsage feature is on, in which case setHideShow
	// makes it visible.
	LinearLayout rel_projected_usage;
	// The weather overlay switch. Its listener in onCreateView, check_hourly, check_daily and the
	// hourly and daily tasks read isChecked() to choose between the weather draw and the plain
	// draw.
	SwitchButton sw_weather_overlay;
	// Unit selectors. Their listeners set currentstate1 and reload the current period, and
	// setHideShow may remove either one when the matching feature is off.
	public Button btn_kWh_arrow, btn_dollar_arrow;
	// A Button used as a coloured badge. CompareValue writes the formatted selected value into it
	// and recolours its rounded background by range; the draw methods clear it when every reading
	// is zero.
	Button tv_todayusgaevalue;
	// Projected usage badge, written from usagesdashboarddata by callpowerwebservicetask and by
	// the two arrow listeners.
	public Button tv_current_charges_detail;
	TextView tv_currentusagevalue, tv_period, tv_period_detail,
			tv_todayusgaetitle, tv_estimatedusagevalue, tv_modulename,
			tv_average_type, tv_usage_details,
			tv_hourly_average_detail, tv_highest_today_detail;
	// Opens the date picker. It is shown for the 15-minute, hourly and daily views and hidden for
	// the monthly and seasonal ones.
	public TextView tv_calender_icon;
	// The chart from the layout. Each draw method declares a local chart with the same name that
	// shadows this field, so the charts built for the data are locals. Only onCreateView and
	// generateLineData touch this field.
	private CombinedChart power_usage_mpchart;
	// Created in a task's onPreExecute. The check_ methods call cancel() on it without a null
	// test, so they depend on a task having created it first. callpowerwebservicetask does this
	// when the screen opens with a connection.
	ProgressDialog progressdialog;
	// One Base64 PNG string per row of the latest hourly or daily fetch, or an empty string for a
	// row without an icon URL. The load tasks fill it on their background thread, and
	// generateLineData passes it to the temperature line's data set.
	String[] urltobitmap;

	// Season and year last sent by a seasonal load task, copied in its onPostExecute. They are
	// sent again when the unit changes while the seasonal-monthly view (currentstate2 32) is
	// showing.
	String selectedyear = "";
	String selectedseason = "";

	// Feature switches that setHideShow reads from DBNew. A false value removes the matching
	// button, and callpowerwebservicetask uses dollar, monthly, daily and hourly to choose the
	// first view to draw.
	Boolean kWH = true, dollar = true, fifteenMinutes = true, hourly = true,
			daily = true, monthly = true, seasonal = true;

	Boolean IsWeatherActive = false;

	// Last rows loaded for each period. The weather switch and voice_weather_commad_for_switchon
	// redraw from these lists without a new fetch, so they stay null until a matching load has
	// run. The minute list is written only by loadminutetask.
	ArrayList<UsageMinutesdataset> usageminutedata = null;
	ArrayList<UsageDailydataset> usagedailydata = null;
	ArrayList<UsageHourlydataset> usagehourlydata = null;
	ArrayList<NetUsagesHourlydataset> netusagehourlydata = null;
	ArrayList<NetUsagesDailydataset> netusagedailydata = null;
	// Static so the static DatePickerFragment can reach it. onCreateDialog sets it and the first
	// onDateSet clears it, so one open dialog starts at most one load.
	public static boolean datesetflag = false;

	/**
	 * Unit selector: 1 is kWh and 2 is dollars, as set by the two arrow buttons; onCreateView
	 * starts it at 2.
	 *
	 * The defaults of 1 and 1 select kWh with the hourly thresholds in CompareValue.
	 *
	 * Read on every redraw, so it must be set before one of the powerusage_ methods is called.
	 *
	 * currentstate1 is read by every chart method to choose labels, ranges and bar data.
	 * 1:KWh,2.$
	 *
	 * 1 selects kWh and 2 selects dollars for the summary texts, the y label and the range bounds.
	 *
	 * 1 selects KWh text and KWh ranges, 2 selects dollar text and dollar ranges. Any other value
	 * leaves the summary text and the chart data unset.
	 *
	 * currentstate1 chooses the unit (1 sends "K", 2 sends "D"). currentstate2 chooses the
	 * interval (1 hourly, 2 daily).
	 *
	 * 1 = KWH     2 = $
	 */
	int currentstate1 = 1;
	/**
	 * Period selector: 0 is 15 minutes, 1 hourly, 2 daily, 3 monthly, 4 seasonal and 32
	 * seasonal-monthly, as dispatched by the unit buttons; onCreateView starts it at 3.
	 *
	 * 1 = Hourly  2 = Daily  3= Monthly 4=Seasonal
	 */
	int currentstate2 = 1;
	// Account read from preferences in onCreateView. It is sent with every DB query and web call
	// in this class except callpowerwebservicetask, which reads its own copy from preferences.
	String accountnumber = "";
	// Outputs of usagearray: the low, average and high series. Each gets one entry per classified
	// reading, with NaN where the reading belongs to another series.
	double floatArray1[];
	double floatArray2[];
	double floatArray3[];
	// Landscape chart preference from SharedprefStorage. It is compared case-insensitively with
	// the localized full-view and graph-view labels, so a stored value in another language matches
	// neither.
	String viewtype = "";

	/**
	 * All thresholds start at 0.0. Until they are set, any positive reading classifies as high and
	 * zero or below as low.
	 *
	 * Low and high bounds handed to generateBarData. The daily pair goes to both daily methods and
	 * the monthly pair to the monthly method, with the kWh or dollar set chosen by currentstate1.
	 *
	 * Range bounds are passed to the bar data builder, chosen by unit and by hourly or daily view.
	 */
	double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0;
	double hourlyhighrangekwh = 0, dailyhighrangekwh = 0,
			monthlyhighrangekwh = 0;
	// The seasonal pairs serve both the seasonal overview (currentstate2 4) and the
	// seasonal-monthly view (32), in CompareValue and in every seasonal draw method.
	double seasonallowrangedollar = 0, seasonalhighrangedollar = 0;
	double seasonallowrangekwh = 0, seasonalhighrangekwh = 0;
	double hourlylowrangedollar = 0, dailylowrangedollar = 0,
			monthlylowrangedollar = 0;
	double hourlyhighrangedollar = 0, dailyhighrangedollar = 0,
			monthlyhighrangedollar = 0;
	int opencount = 0;
	// False sends every period to the usage-only methods; true sends it to the net usage methods,
	// which also draw generation. Set from the dashboard entries in callpowerwebservicetask, and
	// read by every button listener.
	boolean USAGETYPE = false;

	// Language code passed to every DBNew.getLabelText lookup, so all captions and alert texts
	// come from the local label table.
	String languageCode;

	// Range rows, each with mode H, D, M or S, type K or D, and low and high bounds. Filled on
	// callpowerwebservicetask's background thread, then copied into the range fields in its
	// onPostExecute.
	ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
	// Parsed dashboard entries. The list is empty until callpowerwebservicetask finishes, so an
	// arrow tap before then leaves the projected badge unchanged.
	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();


	// Raw dashboard response, fetched in the background and handed to UsagesDashboardDetailHandler
	// on the UI thread.
	String powerusagetentativestring = "";



	// The application object, used for connection checks, alerts, the Isdataupdated cache flags
	// and the shared caption strings.
	GlobalAccess globalvariables;

	SharedprefStorage sharedpref;
	// Date sent to the 15-minute and hourly fetches, as MM/dd/yyyy. The hourly button sets it to
	// the day before today and the date picker sets the picked day; onCreateView clears it.
	String selecteddate = "";

	// Local database: cached usage rows, range rows, feature switches and localized labels.
	DBHelper DBNew = null;
	// True after a date pick. The load tasks that test it then skip writing their rows to the
	// cache, so the cache keeps only default-range data. Both arrows and the period buttons other
	// than 15 minutes and seasonal reset it to false.
	boolean IsDateSelected=false;
	
	// Wires the whole screen in a fixed order: find views, set the start state of dollars and
	// monthly, drop disabled controls, start the first load, then attach listeners and size the
	// chart for the orientation.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

			Bundle savedInstanceState) {
		// attachToRoot is false; the framework adds the returned view to container itself.
		ViewGroup rootView = (ViewGroup) inflater.inflate(

		R.layout.fragment_powerusage, container, false);
		globalvariables = ((GlobalAccess) getActivity()
				.getApplicationContext());
		sharedpref = SharedprefStorage.getInstance(getActivity());

		DBNew = DBHelper.getInstance(getActivity());
		// Read before any caption lookup below, since each getLabelText call depends on it.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);


		power_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.power_usage_mpchart);
		power_usage_mpchart.setDoubleTapToZoomEnabled(false);

		li_chartlayout = (LinearLayout) rootView
				.findViewById(R.id.li_chartlayout);
		usagelegendlayout = (LinearLayout) rootView
				.findViewById(R.id.usagelegendlayout);
		ll_usage = (LinearLayout) rootView.findViewById(R.id.ll_usage);
		ll_chart_extras = (LinearLayout) rootView
				.findViewById(R.id.ll_chart_extras);
		cv_usagestats = (CardView) rootView.findViewById(R.id.cv_usagestats);
		cv_usagedetails = (CardView) rootView
				.findViewById(R.id.cv_usagedetails);
		cv_usage = (CardView) rootView.findViewById(R.id.cv_usage);
		btn_15mins = (Button) rootView.findViewById(R.id.btn_15mins);
		btn_hourly = (Button) rootView.findViewById(R.id.btn_hourly);
		btn_daily = (Button) rootView.findViewById(R.id.btn_daily);
		btn_monthly = (Button) rootView.findViewById(R.id.btn_monthly);
		btn_seasonal = (Button) rootView.findViewById(R.id.btn_seasonal);

		sw_weather_overlay = (SwitchButton) rootView
				.findViewById(R.id.sw_weather_overlay);
		btn_dollar_arrow = (Button) rootView.findViewById(R.id.btn_dollar_arrow);
		btn_kWh_arrow = (Button) rootView.findViewById(R.id.btn_kWh_arrow);
		rel_power_weather = (RelativeLayout) rootView
				.findViewById(R.id.rel_power_weather);
		rel_summarylayout = (RelativeLayout) rootView
				.findViewById(R.id.rel_summarylayout);
		rel_projected_usage = (LinearLayout) rootView
				.findViewById(R.id.rel_projected_usage);
		// Dollars and monthly are the start state. Every branch of callpowerwebservicetask's
		// onPostExecute requires currentstate2 to still be 3 when that task finishes.
		currentstate1 = 2;
		currentstate2 = 3;
		button_dollar_selected();
		// Off at start, so the first hourly or daily draw is the plain one.
		sw_weather_overlay.setChecked(false);
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		viewtype = sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
		tv_period_detail = (TextView) rootView
				.findViewById(R.id.tv_period_detail);
		tv_todayusgaevalue = (Button) rootView
				.findViewById(R.id.tv_todayusgaevalue);
		tv_todayusgaetitle = (TextView) rootView
				.findViewById(R.id.tv_todayusgaetitle);
		tv_calender_icon = (TextView) rootView
				.findViewById(R.id.tv_calender_icon);
		tv_current_charges_detail = (Button) rootView.findViewById(R.id.tv_current_charges_detail);
		tv_average_type = (TextView) rootView
				.findViewById(R.id.tv_average_type);
		tv_usage_details = (TextView) rootView
				.findViewById(R.id.tv_usage_details);
		tv_hourly_average_detail = (TextView) rootView
				.findViewById(R.id.tv_hourly_average_detail);
		tv_highest_today_detail = (TextView) rootView
				.findViewById(R.id.tv_highest_today_detail);

		tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));

		// Highlights monthly and sets the monthly average caption, to match currentstate2 3.
		button_monthly_selected();
		selecteddate = "";

		// Runs only after every view is found, because it detaches buttons from their parents and
		// may switch the unit to kWh (currentstate1 1).
		setHideShow();
		// Every chart path starts here. The task loads the dashboard and the range bounds, then
		// opens the first enabled view.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			callpowerwebservicetask task = new callpowerwebservicetask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			// No task has run yet on this path, so progressdialog is normally still null here;
			// hence the null test.
			if (progressdialog != null) progressdialog.cancel();
			globalvariables.Networkalertmessage(getActivity());
		}
		// Toggling redraws from the rows kept by the last hourly or daily load, so no fetch
		// happens. In any other period a change of the switch draws nothing.
		sw_weather_overlay
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {

							// Period 2 is daily. USAGETYPE chooses between the usage-only method
							// and the net usage method with the matching row list.
							if (currentstate2 == 2) {
								if (!USAGETYPE) {
									powerusage_weather_daily(usagedailydata);
								} else {
									netpowerusage_weather_daily(netusagedailydata);
								}
							}
							if (currentstate2 == 1) {

								if (!USAGETYPE) {
									powerusage_weather_hourly(usagehourlydata);
								} else {
									netpowerusage_weather_hourly(netusagehourlydata);
								}

							}
						} else {

							// Switching off redraws the plain chart from the same kept rows.
							if (currentstate2 == 2) {

								if (!USAGETYPE) {
									powerusage_daily(usagedailydata);
								} else {
									netpowerusage_daily(netusagedailydata);
								}
							}
							if (currentstate2 == 1) {

								if (!USAGETYPE) {
									powerusage_hourly(usagehourlydata);
								} else {
									netpowerusage_hourly(netusagehourlydata);
								}
							}
						}
					}
				});
		btn_15mins.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reloads only when the period changes. This path neither resets IsDateSelected
				// nor checks USAGETYPE, so the 15-minute data always uses the usage-only chart.
				if (currentstate2 != 0) {
					currentstate2 = 0;
					button_15min_selected();

					check_15mins();
				}
			}
		});

		btn_hourly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing the flag lets the hourly load that follows write its rows to the cache.
				IsDateSelected=false;
				// The day before today in the device time zone becomes the date that the hourly
				// fetch sends.
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, -1);
				System.out.println("Date = " + cal.getTime());

				java.util.Date date = cal.getTime();
				System.out.println("Current time => " + date);
				SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
				String formattedDate = df.format(cal.getTime());

				// Set before the period test, so even a tap on the already selected hourly button
				// replaces a previously picked date.
				selecteddate = formattedDate;

				// A tap on the period already shown goes no further.
				if (currentstate2 != 1) {
					currentstate2 = 1;
					button_hourly_selected();
					// Hourly has both a date and a weather overlay, so both controls become
					// visible before the load.
					tv_calender_icon.setVisibility(View.VISIBLE);
					rel_power_weather.setVisibility(View.VISIBLE);
					if (currentstate2 == 1) {
						if (!USAGETYPE) {
							check_hourly();
						} else {
							check_netusage_hourly();
						}

					} else if (currentstate2 == 1) {
						if (!USAGETYPE) {
							check_hourly();
						} else {
							check_netusage_hourly();
						}
					}

				}
			}
		});

		btn_daily.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IsDateSelected=false;
				// Daily also shows the calendar and weather controls. check_daily then sends an
				// empty string to its task rather than selecteddate.
				if (currentstate2 != 2) {
					currentstate2 = 2;
					button_daily_selected();
					tv_calender_icon.setVisibility(View.VISIBLE);
					rel_power_weather.setVisibility(View.VISIBLE);
					if (!USAGETYPE) {
						check_daily();
					} else {
						check_netusage_daily();
					}

				}
			}
		});
		btn_monthly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IsDateSelected=false;
				// Monthly has neither a date nor a weather overlay, so both controls are hidden.
				if (currentstate2 != 3) {
					currentstate2 = 3;
					button_monthly_selected();
					tv_calender_icon.setVisibility(View.GONE);
					rel_power_weather.setVisibility(View.GONE);
					if (!USAGETYPE) {
						check_monthly();
					} else {
						check_netusage_monthly();
					}



				}
			}
		});
		btn_seasonal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// There is no test against the current period, so every tap runs the seasonal
				// check again. It also replaces a seasonal-monthly view (32) with the overview.
				currentstate2 = 4;
				tv_calender_icon.setVisibility(View.GONE);
				rel_power_weather.setVisibility(View.GONE);
				button_seasonal_selected();
				if (currentstate2 == 4) {
					if (!USAGETYPE) {
						check_seasonal();
					} else {
						check_netusage_seasonal();
					}
				}
			}
		});

		
		btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A unit change invalidates any picked date, so the reload below may cache its
				// rows again.
				IsDateSelected=false;

				// With several dashboard entries, the last entry's value is shown. The badge is
				// rewritten even when kWh is already selected.
				for (int i = 0; i < usagesdashboarddata.size(); i++) {

					tv_current_charges_detail.setText(usagesdashboarddata.get(i)
							.getPowerunitexpectedusage().toString()+" kWh");
				}

				// Only a real unit change reloads. The current period then decides which check_
				// method reloads in the new unit.
				if (currentstate1 != 1) {
					currentstate1 = 1;

					button_kwh_selected();
					if (currentstate2 == 0) {
						check_15mins();
					} else if (currentstate2 == 1) {
						if (!USAGETYPE) {
							check_hourly();
						} else {
							check_netusage_hourly();
						}
					} else if (currentstate2 == 2) {
						if (!USAGETYPE) {
							check_daily();
						} else {
							check_netusage_daily();
						}
					}

					else if (currentstate2 == 3) {
						if (!USAGETYPE) {
							check_monthly();
						} else {
							check_netusage_monthly();
						}
					} else if (currentstate2 == 4) {

						if (!USAGETYPE) {
							check_seasonal();
						} else {
							check_netusage_seasonal();
						}
					} else if (currentstate2 == 32) {

						// Period 32 is set by the seasonal-monthly draw methods; this reload sends
						// the stored selectedseason and selectedyear again.
						if (!USAGETYPE) {
							check_seasonalmonthly();
						} else {
							check_netusage_seasonalmonthly();
						}
					}

				}
			}
		});

		btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IsDateSelected=false;

				// Mirrors the kWh arrow, writing the dollar form of the projected usage with a $
				// prefix.
				for (int i = 0; i < usagesdashboarddata.size(); i++) {

					tv_current_charges_detail.setText("$"+usagesdashboarddata.get(i)
							.getPowerExpectedUsage().toString());
				}

				// As with kWh, currentstate1 must be set before the check_ call, because the
				// check_ methods and load tasks read it to choose the unit.
				if (currentstate1 != 2) {
					currentstate1 = 2;

					button_dollar_selected();

					if (currentstate2 == 0) {
						check_15mins();
					} else if (currentstate2 == 1) {
						if (!USAGETYPE) {
							check_hourly();
						} else {
							check_netusage_hourly();
						}
					} else if (currentstate2 == 2) {
						if (!USAGETYPE) {
							check_daily();
						} else {
							check_netusage_daily();
						}
					}

					else if (currentstate2 == 3) {
						if (!USAGETYPE) {
							check_monthly();
						} else {
							check_netusage_monthly();
						}
					} else if (currentstate2 == 4) {

						if (!USAGETYPE) {
							check_seasonal();
						} else {
							check_netusage_seasonal();
						}
					} else if (currentstate2 == 32) {

						if (!USAGETYPE) {
							check_seasonalmonthly();
						} else {
							check_netusage_seasonalmonthly();
						}
					}

				}

			}
		});
		tv_calender_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Making this fragment the target is how the static dialog finds it again in
				// onDateSet.
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.setTargetFragment(PowerusageFragment.this, 0);
				newFragment.show(getFragmentManager(), "datePicker");

			}
		});

		// 1 is Configuration.ORIENTATION_PORTRAIT. onConfigurationChanged applies the same sizing
		// when the orientation changes without a recreate.
		if (getActivity().getResources().getConfiguration().orientation == 1) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources()
					.getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);

		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			// The preference holds a localized label, so it is compared with the label text in the
			// current language. A value that matches neither label leaves the layout as inflated.
			if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
				params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources()
						.getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);

			} else if (viewtype
					.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
				// Graph-only view: the usage card fills the parent and every summary panel is
				// hidden.
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				landscapeparams.setMargins(5, 0, 5, 0);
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

	// Returns the text between the first and second slash, so "a/b/c" gives "b". A string without
	// a slash throws ArrayIndexOutOfBoundsException.
	public String getSubStr(String str) {
		String[] seperated = str.split("/");

		return seperated[1];

	}

	// Splits the value (in hundredths) into steps of one fifth and returns them as strings
	public static ArrayList<String> getDoublePoints(double limit1,
			int decimalplaces) {
		// limit ends as the number of points generated, which then bounds both output loops.
		int limit = 0;

		ArrayList<String> doubleresult = new ArrayList<String>();

		if (!doubleresult.isEmpty()) {
			doubleresult.clear();
		}

		DecimalFormat df = new DecimalFormat("#0.00");
		// Room for six points. A positive limit yields five, because the step is one fifth of the
		// total and the loop stops once the running value passes it.
		double[] result = new double[6];
		int i = 0;
		// A zero limit gives an empty list. A negative limit does too, because its first step
		// already lies above x and the loop never runs.
		if (limit1 != 0) {
			double fraction = 0;
			double total = 5;
			// The limit is worked in hundredths: 2.5 gives x 250 and a step of 50, so the points
			// come out as 0.5, 1.0, 1.5, 2.0 and 2.5.
			double x = Math.round(limit1 * 100);
			// rem only feeds the log output.
			int rem = (int) (x % 5);
			System.out.println("rem is " + rem);
			fraction = x / total;
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + total * fraction);
			double firstPart = fraction;
			while (compare(fraction, x)) {
				// Each point is rounded to a whole hundredth, while the running step keeps its
				// exact value, so it always advances towards x.
				result[i] = Math.round(fraction) / 100.0;
				fraction += firstPart;

				i++;

			}
			limit = i;
			// With 2, each point is formatted by String.format with two decimals in the default
			// locale (0.50, 1.00 and so on). Any other value appends Double's own text (0.5, 1.0).
			if (decimalplaces == 2) {
				for (int j = 0; j < limit; j++) {
					System.out.println("number " + j + " " + result[j]);

					String twodeciamlvalue = String
							.format("%.2f", result[j]);
					doubleresult.add(twodeciamlvalue);

					System.out.println("format number " + j + " "
							+ df.format(result[j]));
				}
			} else {
				for (int j = 0; j < limit; j++) {
					doubleresult.add("" + result[j]);

				}
			}

		}
		return doubleresult;

	}

	// Loop test for getDoublePoints. The equality keeps the last point, which equals x, in the
	// list.
	public static boolean compare(double a, double b) {
		return a <= b;
	}

	/**
	 * Splits the usage values into low, average and high series; positions that
	 * do not belong to a series are filled with NaN so the series stay aligned.
	 */
	public void usagearray(double[] floatArray, double lowrange, double highrange)
	{
		// The bounds are inclusive at the top. With lowrange 2 and highrange 5, readings 1, 3 and
		// 7 give floatArray1 [1, NaN, NaN], floatArray2 [NaN, 3, NaN] and floatArray3 [NaN, NaN,
		// 7]. A reading of exactly 2 is low and exactly 5 is average.
		System.out.println("array length : "+floatArray.length);
		
		List<Double> array1 = new ArrayList<Double>();
		List<Double> array2 = new ArrayList<Double>();
		List<Double> array3 = new ArrayList<Double>();
		    			    	
		for(int i=0;i<floatArray.length;i++)
		{
			// A negative reading gets a gap in all three series here. With non-negative bounds the
			// chain below then adds nothing more for it.
			if(floatArray[i]<0.0000000)
			{		
				array1.add(null);
				array2.add(null);
				array3.add(null);
			}
			
			// A NaN reading fails every comparison in this chain and the test above, so it adds no
			// position, and the three outputs come out shorter than the input.
			if(floatArray[i]>=0.0000000&&floatArray[i]<=lowrange)
			{
				array1.add(floatArray[i]);
				array2.add(null);
				array3.add(null);
			}else if(floatArray[i]>lowrange&&floatArray[i]<=highrange)
			{
				array1.add(null);
				array2.add(floatArray[i]);
				array3.add(null);
			}else if(floatArray[i]>highrange)
			{
				array1.add(null);
				array2.add(null);
				array3.add(floatArray[i]);
			}
		}
		
		// Each list is unboxed into a primitive array, with the null gaps turned into NaN.
		floatArray1 = new double[array1.size()];
		for (int i = 0; i < array1.size(); i++) 
		{
		    Double f = array1.get(i);
		    floatArray1[i] = (f != null ? f : Double.NaN); // gaps become NaN
		}
		
			floatArray2 = new double[array2.size()];
		   for (int i = 0; i < array2.size(); i++) 
		   {
		    Double f = array2.get(i);
		    floatArray2[i] = (f != null ? f : Double.NaN); // gaps become NaN
		   }
		   
		   floatArray3 = new double[array3.size()];
		   for (int i = 0; i < array3.size(); i++) 
		  {
		    Double f = array3.get(i);
		    floatArray3[i] = (f != null ? f : Double.NaN); // gaps become NaN
		  }
		
		
		
		System.out.println("array1 length : "+floatArray1.length);
		System.out.println("array2 length : "+floatArray2.length);
		System.out.println("array3 length : "+floatArray3.length);
		
		// All three lists receive an entry for the same readings, so one index walks all three
		// arrays.
		for(int i=0;i<array3.size();i++)
		{
			System.out.println("array1 :"+floatArray1[i]);
			System.out.println("array2 :"+floatArray2[i]);
			System.out.println("array3 :"+floatArray3[i]);
		}
	}
	// Returns a colour for a value against the monthly bounds held as static fields of
	// CompareSpending_Detail_Fragment, not this fragment's own range fields. currentstate1 1 uses
	// the kWh pair; any other value uses the dollar pair.
	public int rangecolorvalue(String value)
	{
		int colorvalue=0;
		// An empty or non-numeric value throws NumberFormatException. A NaN value matches no
		// branch and returns 0.
		double usagevalue=Double.parseDouble(value);
		
		if(currentstate1==1)
		{
			if(usagevalue<=CompareSpending_Detail_Fragment.monthlylowrangekwh)
			{
				// The low colour here is a fixed rgb value, while the average and high colours
				// come from resources.
				colorvalue=	Color.rgb(1, 128, 0);
			
			}else if(usagevalue>CompareSpending_Detail_Fragment.monthlylowrangekwh&&usagevalue<=CompareSpending_Detail_Fragment.monthlyhighrangekwh)
			{
				colorvalue=	getResources().getColor(R.color.avg_usage);
			
			}else if(usagevalue>CompareSpending_Detail_Fragment.monthlyhighrangekwh)
			{
				colorvalue=	getResources().getColor(R.color.high_usage);
			}
		}else
		{
			if(usagevalue<=CompareSpending_Detail_Fragment.monthlylowrangedollar)
			{
				colorvalue=	Color.rgb(1, 128, 0);
			
			}else if(usagevalue>CompareSpending_Detail_Fragment.monthlylowrangedollar&&usagevalue<=CompareSpending_Detail_Fragment.monthlyhighrangedollar)
			{
				colorvalue=	getResources().getColor(R.color.avg_usage);
			
			}else if(usagevalue>CompareSpending_Detail_Fragment.monthlyhighrangedollar)
			{
				colorvalue=	getResources().getColor(R.color.high_usage);
			}
		
		}
		return colorvalue;
	}
	
	// Builds one legend row per range, each a 10dp coloured dot followed by an 11sp black caption,
	// in the order low, average, high.
	public void showrangelegend()
	{
		// Cleared first, so repeated redraws do not stack extra legend rows.
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();
		
		// Captions and colours are parallel lists: index i of one belongs with index i of the
		// other.
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage", languageCode));
		
		rangecolor.add(getResources().getColor(R.color.low_usage));
		rangecolor.add(getResources().getColor(R.color.avg_usage));
		rangecolor.add(getResources().getColor(R.color.high_usage));
		
		
		for(int i=0;i<rangeusage.size();i++)
		{
			LinearLayout llout=new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);
			// Each row is 30dp tall, wraps its width and is centred in the legend.
			LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,30));
			paramsll.gravity=Gravity.CENTER;
			llout.setLayoutParams(paramsll);
			
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,10), Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,10));
			// The dot is the circle drawable recoloured with this row's colour.
			GradientDrawable shape=(GradientDrawable) getResources().getDrawable(R.drawable.circle);
			 shape.setColor(rangecolor.get(i));
			
			params.leftMargin=Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,8);
			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);
			
			android.widget.LinearLayout.LayoutParams paramstv = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin=Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,3);
			TextView textview=new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);
			
			usagelegendlayout.addView(llout);
		}
	}
	
	// Same legend as showrangelegend with 12dp dots and a fourth row for solar generation. The net
	// usage charts use it because they also draw generation bars.
	public void showrangelegendwithgeneration()
	{
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();
		
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Seg_Title_Solar", languageCode));
		
		rangecolor.add(getResources().getColor(R.color.low_usage));
		rangecolor.add(getResources().getColor(R.color.avg_usage));
		rangecolor.add(getResources().getColor(R.color.high_usage));
		rangecolor.add(getResources().getColor(R.color.netgeneration_usage));
		
		
		for(int i=0;i<rangeusage.size();i++)
		{
			LinearLayout llout=new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,30));
			paramsll.gravity=Gravity.CENTER;
			llout.setLayoutParams(paramsll);
			
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,12), Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,12));
			GradientDrawable shape=(GradientDrawable) getResources().getDrawable(R.drawable.circle);
			 shape.setColor(rangecolor.get(i));
			
			params.leftMargin=Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,8);
			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);
			
			android.widget.LinearLayout.LayoutParams paramstv = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin=Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,3);
			TextView textview=new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);
			
			usagelegendlayout.addView(llout);
		}
	}
	
	
	// Converts a size in the given TypedValue unit to whole pixels using the system display
	// metrics. 10dp at density 2.0 gives 20, and the cast truncates, so 10.5 pixels becomes 10.
	// The legend code calls Constant.getPixels instead.
	int getPixels(int unit, float size)
	{
	    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
	    return (int) TypedValue.applyDimension(unit, size, metrics);
	}
	
	// Fills the badge for one chart value. It formats the value to two decimals, picks the bounds
	// for the current unit and period, and colours the rounded background low, average or high.
	// For example, in the dollar daily view with bounds 3 and 6, "4.567" becomes "$4.57" on the
	// average colour. Draw methods call it with the last row and again for each tapped bar.
	public void CompareValue(String value)
	{	
		tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));
		// An empty value leaves the badge as it was; only the title is refreshed.
		if(!value.equalsIgnoreCase("")){
		DecimalFormat formatter = new DecimalFormat("#0.00");
		// A non-numeric value throws NumberFormatException here. Every caller in this class makes
		// the call inside a try block.
		Double ftvalue=Double.parseDouble(value);
		String finalvalue = formatter.format(ftvalue);	
		// The background is reset to the rounded shape before each recolour, and the cast below
		// assumes that shape is a GradientDrawable.
		tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
		GradientDrawable bgShape_todayusage = (GradientDrawable)tv_todayusgaevalue.getBackground();
		
		// The 15-minute view (period 0) uses the hourly bounds.
		if(currentstate1==1&&currentstate2==0)
		{
			
			// Each bound is inclusive: a value equal to the low bound is low, and one equal to the
			// high bound is average.
			if(ftvalue<=hourlylowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>hourlylowrangekwh&&ftvalue<=hourlyhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>hourlyhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
			
		}
		
		if(currentstate1==2&&currentstate2==0)
		{
			if(ftvalue<=hourlylowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>hourlylowrangedollar&&ftvalue<=hourlyhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>hourlyhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			
		}
		
		
		// Hourly view. The 15-minute blocks above are separate ifs, and the period values differ,
		// so at most one block matches per call.
		if(currentstate1==1&&currentstate2==1)
		{
			
			if(ftvalue<=hourlylowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>hourlylowrangekwh&&ftvalue<=hourlyhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>hourlyhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
			
		}else if(currentstate1==2&&currentstate2==1)
		{
			if(ftvalue<=hourlylowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>hourlylowrangedollar&&ftvalue<=hourlyhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>hourlyhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			
		}
		
	
		
		// Daily view, with the daily pair for the chosen unit.
		if(currentstate1==1&&currentstate2==2)
		{
			
			if(ftvalue<=dailylowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>dailylowrangekwh&&ftvalue<=dailyhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>dailyhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
			
		}else if(currentstate1==2&&currentstate2==2)
		{
			if(ftvalue<=dailylowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>dailylowrangedollar&&ftvalue<=dailyhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>dailyhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			
		}
		// Monthly view, with the monthly pair for the chosen unit.
		if(currentstate1==1&&currentstate2==3)
		{
			
			if(ftvalue<=monthlylowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>monthlylowrangekwh&&ftvalue<=monthlyhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>monthlyhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
			
		}else if(currentstate1==2&&currentstate2==3)
		{
			if(ftvalue<=monthlylowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>monthlylowrangedollar&&ftvalue<=monthlyhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>monthlyhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
		
		}
		else if(currentstate1==2&&currentstate2==32)
		{
			// Seasonal-monthly (32) in dollars uses the same seasonal bounds as the seasonal
			// overview.
			if(ftvalue<=seasonallowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>seasonallowrangedollar&&ftvalue<=seasonalhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>seasonalhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
		
		}
		else if(currentstate1==2&&currentstate2==4)
		{
			// Seasonal overview (4) in dollars.
			if(ftvalue<=seasonallowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>seasonallowrangedollar&&ftvalue<=seasonalhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>seasonalhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
		
		}
		else if(currentstate1==1&&currentstate2==32)
		{
			
			// Seasonal-monthly in kWh.
			if(ftvalue<=seasonallowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>seasonallowrangekwh&&ftvalue<=seasonalhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>seasonalhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
		
		}
		else if(currentstate1==1&&currentstate2==4)
		{
			
			// Seasonal overview in kWh. For a unit and period pair outside all these blocks, the
			// text stays unchanged but the background has already been reset to the uncoloured
			// shape.
			if(ftvalue<=seasonallowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>seasonallowrangekwh&&ftvalue<=seasonalhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>seasonalhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
		
		}
		}
	}
	// Returns today plus days as MM/dd/yyyy, formatted in the America/Los_Angeles zone rather than
	// the device zone. For -1 it gives yesterday as seen in that zone, which near midnight can
	// differ from the device's yesterday.
	public static String addDaystocurrentdate(int days) 
	{
		Calendar cal = Calendar.getInstance();
		// Calendar.add rolls the month and year as needed, so -1 on the first of a month gives the
		// last day of the previous month.
		cal.add(Calendar.DATE, days);
		Date dateBefore1Days = cal.getTime();	               
		System.out.println("date in local time :"+dateBefore1Days);
		  
		TimeZone tzone=TimeZone.getTimeZone("America/Los_Angeles");	       
		SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy");
		targetFormat.setTimeZone(tzone);
		   
		String targetTime = targetFormat.format(dateBefore1Days);
		System.out.println("date in PST :"+targetTime);
		
		return targetTime;
		
	}


	// Called only for changes the host activity handles itself. Otherwise the view is rebuilt and
	// onCreateView applies the same sizing.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Landscape repeats onCreateView's landscape branch, but with wider margins around the
		// graph-only card.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			 LinearLayout.LayoutParams params = 
					 (LinearLayout.LayoutParams)
					 li_chartlayout.getLayoutParams();
			if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
				params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);
			} else if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				landscapeparams.setMargins(15, 5, 15, 0);

				cv_usage.setLayoutParams(landscapeparams);
				ll_chart_extras.setVisibility(View.GONE);
				cv_usagedetails.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);
				tv_usage_details.setVisibility(View.GONE);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			 // Portrait restores the portrait chart height and shows again every panel that the
			 // graph-only view hid.
			 LinearLayout.LayoutParams params = 
					 (LinearLayout.LayoutParams)
					 li_chartlayout.getLayoutParams();
			params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);
			ll_chart_extras.setVisibility(View.VISIBLE);
			cv_usagedetails.setVisibility(View.VISIBLE);
			cv_usagestats.setVisibility(View.VISIBLE);
			rel_summarylayout.setVisibility(View.VISIBLE);
			tv_usage_details.setVisibility(View.VISIBLE);
		}
		
	}
	
	
	// Draws hourly usage bars with a temperature line. The bars use the left axis and the hourly
	// bounds for the current unit; the line uses the right axis. Rows without a temperature get a
	// placeholder first, and that change is written into the caller's list, which is often the
	// kept usagehourlydata.
	void powerusage_weather_hourly(final ArrayList<UsageHourlydataset> hourlydata){
		// Never set to true, so the else branch below runs only for an empty list.
		boolean iserrorindata =false;
		try{
			tv_period_detail.setText("");
			// The summary fields take the first row's average and highest, with a KWh suffix or a
			// $ prefix depending on the unit.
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
			
			// The previous chart is removed and a new one built for every draw, so no zoom,
			// highlight or axis setting carries over between views.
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
				// The span text is the first row's reading date alone.
				tv_period_detail.setText(" "+ hourlydata.get(0).getDateOfReading());
				
				List<Float> totalvalues = new ArrayList<Float>();
				
				// Only rows with a non-empty unit are parsed. floatArray is then read back from
				// this list by row index, so each row is expected to carry a unit.
				for (int i = 0; i < hourlydata.size(); i++) {
					if(!hourlydata.get(i).getUnit().equalsIgnoreCase(""))
						totalvalues.add(Float.parseFloat(hourlydata.get(i)
								.getUnit()));
				}
				
				// Collections.max throws NoSuchElementException when no unit was parsed; the outer
				// catch then logs and stops drawing.
				float maxvalue=Collections.max(totalvalues);
				
				List<Float> floatArray = new ArrayList<Float>();
				List<Float> MaxTempvalues = new ArrayList<Float>();
				ArrayList<String> MaxTempArray= new ArrayList<String>();
				
				for (int index = 0; index < hourlydata.size(); index++) {
					Float stuff = totalvalues.get(index);
					floatArray.add(stuff != null ? stuff : Float.NaN);
					if(!hourlydata.get(index).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
						// After the placeholder fill every row has a temperature, so MaxTempArray
						// ends as long as the row list.
						MaxTempArray.add(hourlydata.get(index).getHigh_fahrenheit().toString());
						// Drop the two-character unit suffix before parsing
						MaxTempvalues.add(Float.parseFloat(hourlydata.get(index).getHigh_fahrenheit().substring(0, hourlydata.get(index).getHigh_fahrenheit().length()-2)));
					}
					
				}
				float bar_max = Collections.max(totalvalues);
				float temp_line_max = Collections.max(MaxTempvalues);
				power_usage_mpchart.setDrawValueAboveBar(true);
				power_usage_mpchart.setDescription("");
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDrawGridBackground(false);
				// The bar shadow marks the selected bar. The last bar starts selected, to match
				// the CompareValue call for the last row below.
				power_usage_mpchart.setDrawBarShadow(true, hourlydata.size()-1);
				power_usage_mpchart.canScrollHorizontally(4);
				
				AxisName ss = power_usage_mpchart.getAxisName();
				ss.setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				ss.setTextColor(getResources().getColor(R.color.black));
								
				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);
				
				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// Right axis: from -20 up to 10% above the warmest reading, so a high of 80 gives
				// -20 to 88.
				rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
				rightAxis.setAxisMinValue(-20);
				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				// The left axis reaches 2.1 times the tallest bar, which keeps the bars in the
				// lower part of the chart under the line. A peak of 4 kWh gives an axis of 0 to
				// 8.4.
				leftAxis.setAxisMaxValue((float) (bar_max * 2.1));
				leftAxis.setAxisMinValue(0);
				
				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				
			
				ArrayList<String> xVals = new ArrayList<String>();
				
				// The x labels are each row's hour text, in row order.
				for (int i = 0; i < hourlydata.size(); i++) {
					String date = "" + hourlydata.get(i).getHourly();
					xVals.add(i, date);
				}
				
				CombinedData data = new CombinedData(xVals);
				// currentstate1 picks the kWh or dollar bounds and caption. Both branches add the
				// same temperature line, and any other value leaves the chart without bar data.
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
				// The number of visible bars comes from a resource; the chart scrolls to reach the
				// rest.
				power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
				power_usage_mpchart.enableScroll();
				power_usage_mpchart.setPinchZoom(false);
				power_usage_mpchart.setDoubleTapToZoomEnabled(false);
				power_usage_mpchart.animateY(2500);
				power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				// A tapped entry moves the shadow to its x index and refreshes the badge from the
				// row at that index. dataSetIndex is ignored, so a tap on the temperature line
				// also picks the row at that index.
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
				
				// The badge starts on the last row, which is the bar shadowed above.
				CompareValue(hourlydata.get(MaxTempArray.size()-1).getUnit());
				showrangelegend();
				// When every reading is zero, the badge is cleared but, unlike powerusage_hourly,
				// no alert is shown.
				if(maxvalue==0){
					tv_todayusgaevalue.setText("");
				}
			}else{
				// For an empty list, after the alert, it falls back to the plain hourly draw,
				// which shows its own alert for the empty list, and then turns the switch off.
				tv_todayusgaevalue.setText("");
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
				// Fall back to the chart without the weather overlay
				powerusage_hourly(hourlydata);
				sw_weather_overlay.setChecked(false);
			}

		} catch (Exception e) {
			
			Log.e("Exception in hourly Dollar weather : ", e.toString());
		}
	}
	
	// Plain hourly bar chart, laid out like the weather version but without the line. The left
	// axis is topped 10% above the tallest bar, so 3.0 gives 3.3.
	void powerusage_hourly(final ArrayList<UsageHourlydataset> hourlydata) {
		
		// Any failure below is logged and stops drawing, leaving the chart area as it was when the
		// failure occurred.
		try {
			// The summary fields use the first row's average and highest in the current unit.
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
			
			// A new chart replaces the old one even when the list is empty, so an empty result
			// leaves an empty chart behind the alert.
			li_chartlayout.removeAllViews();
			final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
			LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			power_usage_mpchart.setLayoutParams(paramss);
			li_chartlayout.addView(power_usage_mpchart);
			
			// Draw Chart
			if(hourlydata.size() > 0){
				tv_period_detail.setText(" "+ hourlydata.get(0).getDateOfReading());
				
				// As in the weather version, rows are read back from this list by row index, so
				// each row is expected to carry a unit.
				List<Float> totalvalues = new ArrayList<Float>();
				
				for (int i = 0; i < hourlydata.size(); i++) {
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
				power_usage_mpchart.setDrawBarShadow(true, hourlydata.size()-1);
				
				
				AxisName ss = power_usage_mpchart.getAxisName();
				ss.setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				ss.setTextColor(getResources().getColor(R.color.black));
								
				Legend l = power_usage_mpchart.getLegend();
				l.setEnabled(false);
				
				YAxis rightAxis = power_usage_mpchart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				// The right axis is set up but then disabled, so only the left axis is drawn.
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
				
				for (int i = 0; i < hourlydata.size(); i++) {
					String date = "" + hourlydata.get(i).getHourly();
					xVals.add(i, date);
				}
				
				// Bars are coloured against the hourly bounds of the current unit by
				// generateBarData.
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
				// Tapping a bar moves the shadow and updates the badge from that row's unit.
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
				
				// The badge starts on the last row, matching the shadowed bar.
				CompareValue(hourlydata.get(hourlydata.size()-1).getUnit());
				showrangelegend();

				// When every reading is zero, the badge is cleared and a no-data alert is shown.
				// An empty list gets the not-available alert instead.
				if(maxvalue==0){
					tv_todayusgaevalue.setText("");
					
					globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
				}
			}else{				
				tv_todayusgaevalue.setText("");
				
				globalvariables.showAlert(getActivity(), globalvariables.SORRY, DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
			 }			

		} catch (Exception e) {
			Log.e("Exception in hourly : ", e.toString());
		}
	}
	
	
    // 15-minute bars, drawn like powerusage_hourly and coloured with the hourly bounds. The rows
    // come from check_15mins or loadminutetask. Any exception here is swallowed without a log.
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
				// The span text is the first row's usage date.
				tv_period_detail.setText(" "+ minutedata.get(0).getUsageDate());
				
				List<Float> totalvalues = new ArrayList<Float>();
				
				for (int i = 0; i < minutedata.size(); i++) {
					if(!minutedata.get(i).getUnit().equalsIgnoreCase(""))
						totalvalues.add(Float.parseFloat(minutedata.get(i)
								.getUnit()));
				}
				
				// Throws when no row has a unit; the silent catch then leaves an empty chart.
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
					// The x labels are the rows' interval labels from getHourly.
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
							CompareValue(minutedata.get(e.getXIndex())
									.getUnit());
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}
				});
				
				// The badge starts on the last interval, which matches the shadowed bar.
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


	// Daily bar chart coloured with the daily bounds. The span text runs from the first to the
	// last reading date with the localized "to" caption. Exceptions are swallowed without a log.
	void powerusage_daily(final ArrayList<UsageDailydataset> dailydata) {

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
					if (!dailydata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues.add(Float.parseFloat(dailydata.get(
								i).getTotalValue()));
					}
				}
				// max is a boxed Float; the max == 0 test below unboxes it.
				max = Collections.max(totalvalues);
				List<Float> temp_array = new ArrayList<Float>();
				// temp_array is read from totalvalues by row index, which again expects every row
				// to carry a total.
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
							// Keeps the first five characters, so a MM/dd/yyyy date shows as
							// MM/dd. An empty date stays empty, but a non-empty one shorter than
							// five characters throws.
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

					int paint_width = getResources().getInteger(
							R.dimen.usagebarnumber);
					power_usage_mpchart.setVisibleXRange(paint_width);
					power_usage_mpchart.animateY(2500);
					power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
					// A tap updates the shadow and passes the tapped day's total to CompareValue.
					power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

						@Override
						public void onNothingSelected() {

						}

						@Override
						public void onValueSelected(Entry e, int dataSetIndex,
								Highlight h) {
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

					// The badge starts on the last day, matching the shadowed bar.
					CompareValue(dailydata.get(dailydata.size() - 1)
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

	// Daily bars with a high-temperature line, built like powerusage_weather_hourly: the left axis
	// goes to 2.1 times the tallest bar, the right axis from -20 to 10% above the warmest day. The
	// placeholder for missing temperatures is written into the caller's list.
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

			for (int i = 0; i < dailydata.size(); i++) {
				if (dailydata.get(i).getHigh_fahrenheit()
						.equalsIgnoreCase("")) {
					dailydata.get(i).setHigh_fahrenheit("-21*F");
					Log.e("high value", dailydata.get(i).getHigh_fahrenheit()
							.toString());
				}
			}

			// The flag is never set, so only an empty list reaches the fallback branch.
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
						totalvalues.add(Float.parseFloat(dailydata.get(
								i).getTotalValue()));
					}
				}
				max = Collections.max(totalvalues);
				List<Float> temp_array = new ArrayList<Float>();
				List<Float> mean_tem_array = new ArrayList<Float>();
				String[] high_temp_labels = new String[totalvalues.size()];
				for (int i = 0; i < dailydata.size(); i++) {
					Float ofloat = totalvalues.get(i);
					Float f = ofloat != null ? ofloat.floatValue() : Float.NaN;
					temp_array.add(i, f);
					// The label array keeps the raw temperature texts, placeholders included.
					high_temp_labels[i] = dailydata.get(i).getHigh_fahrenheit().toString();

					// strip the two-character unit suffix before parsing
					mean_tem_array.add(i, Float.parseFloat(dailydata.get(i)
							.getHigh_fahrenheit().substring(0,
									dailydata.get(i).getHigh_fahrenheit().length() - 2)));
				}

				// bar_max equals max; it only sizes the left axis.
				Float bar_max = Collections.max(totalvalues);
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
				rightAxis.setAxisMaxValue((float) (temp_line_max * 1.10));
				rightAxis.setAxisMinValue(-20f);

				YAxis leftAxis = power_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);

				// The left axis reaches 2.1 times the tallest bar: a peak of 20 kWh gives 0 to 42.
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
					// The line joins the bars in the same CombinedData, plotted on the right axis.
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

				// When every day is zero the badge is cleared, with no alert in this weather
				// version.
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
				// Falls back to the plain daily draw, then turns the switch off so the controls
				// match the chart.
				powerusage_daily(dailydata);
				sw_weather_overlay.setChecked(false);
			}
		} catch (Exception e) {
			Log.e("Execption", e.toString());
		}
	}

	// Monthly bar chart coloured with the monthly bounds. The span text reads first month and year
	// to last month and year, and the x labels are the month texts. Exceptions are swallowed
	// without a log.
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
					if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues.add(Float
								.parseFloat(monthlydata.get(i).getTotalValue()));
					}
				}
				// Throws when no month has a total, leaving the chart empty.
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

						// Only the month text is used for labels, so the same month in two years
						// shows the same label.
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

					// The badge starts on the last month, matching the shadowed bar.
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


	// Seasonal overview chart: one bar per season, labelled with season name and generation date
	// and coloured with the seasonal bounds. The visible bar count uses its own seasonal resource.
	// Unlike most other draw methods, a failure prints its stack trace.
	void powerusage_seasonal(final ArrayList<UsageSeasonaldataset> seasonaldata)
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
				// Not declared final but never reassigned, so the listener below can still capture
				// it.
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
					// Throws when no season has a total; the catch prints the trace.
					float maxvalue = Collections.max(totalvalues) ;
	
					List<Float> floatArray = new ArrayList<Float>();           
					for (int i = 0; i < seasonaldata.size(); i++)
					{
						Float a = totalvalues.get(i);
						floatArray.add(a != null ? a : Float.NaN);
					}
	
					power_usage_mpchart.setDrawValueAboveBar(true);
	
					power_usage_mpchart.setDescription("");
	
					// scaling can now only be done on x- and y-axis separately
					power_usage_mpchart.setPinchZoom(false);
	
					power_usage_mpchart.setDrawGridBackground(false);
	
					power_usage_mpchart.setDrawBarShadow(true,seasonaldata.size()-1);
	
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
	
					for (int i = 0; i < seasonaldata.size(); i++)
					{
						// Each label joins season name and generation date, so the same season in
						// different years gets distinct labels.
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
					// Visible bar count comes from the seasonal resource rather than
					// usagebarnumber.
					power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.seasonalusagebarnumber));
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
	// Draws the months of one season. Setting currentstate2 to 32 before drawing makes
	// CompareValue use the seasonal bounds and makes the unit arrows reload through
	// check_seasonalmonthly.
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
				// getseasonname turns month numbers into abbreviations. A value outside "1" to
				// "12" gives an empty name in both the span and the labels.
				tv_period_detail.setText(" "+getseasonname(seasonaldata.get(0).getMonthUsageDate().toString())+" "+seasonaldata.get(0).getGenerationDate()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+" "+getseasonname(seasonaldata.get(seasonaldata.size()-1).getMonthUsageDate().toString())+" "+seasonaldata.get(seasonaldata.size()-1).getGenerationDate());
				List<Float > totalvalues = new ArrayList<Float>();
				for (int i = 0; i < seasonaldata.size(); i++) {
					if (!seasonaldata.get(i).getTotalValue().equalsIgnoreCase("")) {
						totalvalues.add(Float.parseFloat(seasonaldata.get(i).getTotalValue()));
					}

				}
				// Throws when no month has a total; the catch swallows it silently.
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
					// Labels hold only the month abbreviation, without the year.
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
				// Unlike the seasonal overview, the visible count uses usagebarnumber.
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
	// Maps month number text "1" to "12" onto the abbreviations "Jan" to "Dec". Anything else,
	// including a zero-padded "01" or an empty string, returns an empty string.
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
	// Net usage by season on a plain BarChart. Usage bars sit above zero, coloured by the seasonal
	// bounds; generation bars sit below zero in one fixed colour; generationBarDatanetusage builds
	// both. The legend adds the solar row.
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
			
			// A BarChart is enough here because there is no temperature line.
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
					// Usage and generation are parsed into separate lists and later read back by
					// row index, so each row is expected to carry both values.
					if(!seasonaldata.get(i).getUsageValue().equalsIgnoreCase(""))
					{
						totalusagevalues.add(Float.parseFloat(seasonaldata.get(i).getUsageValue()));
					}
					
					if(!seasonaldata.get(i).getGenerationValue().equalsIgnoreCase(""))
					{
						totalgenerationvalues.add(Float.parseFloat(seasonaldata.get(i).getGenerationValue()));
					}
				}
				float maxvalue = Collections.max(totalusagevalues);
				// Despite its name this is the largest generation value; it only feeds
				// overallmaxvalue.
				float minvalue = Collections.max(totalgenerationvalues);

				List<Float> floatusageArray = new ArrayList<Float>();           
				List<Float> floatgenerationArray = new ArrayList<Float>();           
				for (int i = 0; i < seasonaldata.size(); i++)
				{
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
				
				// The generation list is already negated, so its minimum is the deepest bar: a
				// largest generation of 30 gives -30.
				float generationminvalue = Collections.min(floatgenerationArray);

				power_usage_mpchart.setDrawValueAboveBar(true);

				power_usage_mpchart.setDescription("");

				// scaling can now only be done on x- and y-axis separately
				power_usage_mpchart.setPinchZoom(false);

				power_usage_mpchart.setDrawGridBackground(false);
				// Shadows and highlighting are switched off for the net charts, unlike the
				// usage-only charts.
				power_usage_mpchart.setDrawBarShadow(false); 
				
				power_usage_mpchart.setHighlightEnabled(false);

				// Values are drawn for the whole stack rather than per segment.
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
				// The axis runs from 1.3 times the deepest generation bar to 1.1 times the largest
				// usage, so usage 50 and generation 30 give -39 to 55. setStartAtZero(false) lets
				// the minimum go below zero.
				leftAxis.setAxisMinValue((float) (generationminvalue*1.3));
				leftAxis.setStartAtZero(false);
				

				XAxis xAxis = power_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setAxisLineColor(Color.BLACK);
				// A zero text size hides the x labels in this view.
				xAxis.setTextSize(0);
				ArrayList<String> xVals = new ArrayList<String>();

				for (int i = 0; i < seasonaldata.size(); i++) {

					xVals.add(i,seasonaldata.get(i).getSeasonName() + " "+ seasonaldata.get(i).getGenerationDate());
				}
				
				BarData data = null;
				
				// currentstate1 chooses the kWh or dollar bounds and the caption passed to the
				// generation data set.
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
				
				// The badge and its colour follow usage only; generation never reaches
				// CompareValue.
				CompareValue(seasonaldata.get(seasonaldata.size()-1).getUsageValue());
				
				showrangelegendwithgeneration();
				// The no-data test looks at usage alone, so a season list with generation but no
				// usage still shows the alert.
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


	/* 
	***************************************************************************************************
	Reading the output of your seasonal/monthly net usage
	***************************************************************************************************
	*/
	
	
	void netpowerusage_seasonalmonthly(final ArrayList<NetUsageSeasonaldataset> seasonaldata)
	{
		
		// Months of one season as net usage. currentstate2 becomes 32 before drawing, as in
		// powerusage_seasonalmonthly, so unit changes refetch the same season and year.
		currentstate2=32;
		try {
			tv_period_detail.setText("");
			
			if(seasonaldata.size() > 0)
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
			
			power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(power_usage_mpchart);
          	
			
			
			//User period
			if(seasonaldata.size() > 0)
			{
				// The span uses the first and last rows' month names with their generation dates.
				tv_period_detail.setText(" "+getseasonname(seasonaldata.get(0).getMonthUsageDate().toString())+" "+seasonaldata.get(0).getGenerationDate()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+" "+getseasonname(seasonaldata.get(seasonaldata.size()-1).getMonthUsageDate().toString())+" "+seasonaldata.get(seasonaldata.size()-1).getGenerationDate());
					List<Float> totalusagevalues = new ArrayList<Float>();
					List<Float> totalgenerationvalues = new ArrayList<Float>();
					
					for(int i=0; i<seasonaldata.size(); i++)
					{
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
					// Despite its name this is the largest generation value; it only feeds
					// wholemaxvalue.
					float minvalue =  Collections.max(totalgenerationvalues);
					
					// One scratch array is reused: first filled with usage, then overwritten with
					// generation before negation.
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
					 // Negating here puts generation below zero, so the minimum taken next is the
					 // deepest generation bar.
					 floatgenerationArray.add(-floatValues[i]);
			   		 }
					
					double wholemaxvalue=Math.max(minvalue, maxvalue);
					float generationminvalue =  Collections.min(floatgenerationArray);
					
					//Chart data initializtion
					power_usage_mpchart.setDrawValueAboveBar(true);
					power_usage_mpchart.setDescription(""); 
					power_usage_mpchart.setPinchZoom(false); 
					power_usage_mpchart.setDrawGridBackground(false);
					power_usage_mpchart.setDrawBarShadow(false);
					power_usage_mpchart.setHighlightEnabled(false);
					power_usage_mpchart.setDrawValuesForWholeStack(true);
					
					// This early visible range is replaced by the resource value set after the
					// data is attached.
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
					  leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
					  // As in the seasonal overview, the axis spans 1.3 times the deepest
					  // generation to 1.1 times the largest usage.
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
				    	// Labels are month abbreviations only, so the season and year appear only
				    	// in the span text.
				    	monthname=getseasonname(seasonaldata.get(i).getMonthUsageDate().toString());
				    	xVals.add( i,monthname);
					  } 
					  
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
					
					 // The badge starts on the last month's usage.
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

		// The summary fields take the first row's average and highest in the current unit.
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
				// The span text is the first row's reading date.
				tv_period_detail.setText(" "+hourlydata.get(0).getDateOfReading());
					List<Float> totalusagevalues = new ArrayList<Float>();
					List<Float> totalgenerationvalues = new ArrayList<Float>();
					
					for(int i=0; i<hourlydata.size(); i++)
					{
						// Usage and generation are parsed into separate lists that the later loops
						// read back by row index, so each row is expected to carry both.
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
					// Despite its name this is the largest generation value.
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
					 // Generation is negated so it draws below zero; the minimum below is the
					 // deepest bar.
					 floatgenerationArray.add(-floatValues[i]);
			   		 }
					System.out.println("hourlylowrangedollar : " +hourlylowrangedollar+" !!!@@ hourlyhighrangedollar : "+hourlyhighrangedollar);
					// The largest of usage and generation. Only the zero test below uses it, so
					// the no-data alert appears only when both are zero.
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
					  // The axis spans 1.3 times the deepest generation bar to 1.1 times the
					  // largest usage; 6 kWh usage and 4 kWh generation give -5.2 to 6.6.
					  leftAxis.setAxisMinValue((float) (generationminvalue*1.3));
					  leftAxis.setStartAtZero(false);
					 
					  
					  
					  
					  XAxis xAxis = power_usage_mpchart.getXAxis(); 
					  xAxis.setDrawGridLines(true); //true == vertical line below chart names
					  xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
					  xAxis.setEnabled(true); 
					  
					  ArrayList<String> xVals = new ArrayList<String>(); 
					  
					  for (int i = 0; i < hourlydata.size(); i++)
					  {
						  
					    	// The x labels are the rows' hour texts.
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
						    	power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());
						    	power_usage_mpchart.invalidate();
					         try {
					        	 	CompareValue(hourlydata.get(e.getXIndex()).getUsage());
					       		 } catch (Exception ex) {ex.printStackTrace();}
						    }

						    @Override
						    public void onNothingSelected() {}
						});
					 
					
					
				
				
				// Here the legend is built before the badge; the order affects neither.
				showrangelegendwithgeneration();
				
				CompareValue(hourlydata.get(hourlydata.size()-1).getUsage());
				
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

    // Net hourly chart with a temperature line: a CombinedChart holds the usage and generation
    // bars from generationBarDatanetusage plus the line from generateLineData. The left axis spans
    // 1.3 times the generation depth to 1.1 times the usage peak. Any exception is swallowed.
    void netpowerusage_weather_hourly(final ArrayList<NetUsagesHourlydataset> hourlydata){

        try {

        // Each of the three summary-related texts is reset or rewritten before the chart is
        // rebuilt.
        tv_period_detail.setText("");
        if (hourlydata.size() > 0) {

            if (currentstate1 == 1) {

                tv_hourly_average_detail.setText(hourlydata.get(0).getAverage() + " " + "KWh");
                tv_highest_today_detail.setText(hourlydata.get(0).getHighest() + " " + "KWh");

            }
            if (currentstate1 == 2) {

                tv_hourly_average_detail.setText("$" + hourlydata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + hourlydata.get(0).getHighest() );


            }
        }


        li_chartlayout.removeAllViews();
        final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
        power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT));
        li_chartlayout.addView(power_usage_mpchart);



        // Never set to true, so only an empty list reaches the else branch.
        boolean emptyData = false;

        // a missing temperature gets a placeholder value
        for (int i = 0; i < hourlydata.size(); i++) {
            if (hourlydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                hourlydata.get(i).setHigh_fahrenheit(-21+"*F");





                Log.e("high value", hourlydata.get(i).getHigh_fahrenheit().toString());
            }
        }


        if (hourlydata.size() > 0 && !emptyData) {


            tv_period_detail.setText(" "+hourlydata.get(0).getDateOfReading());

            List<Float> totalusagevalues = new ArrayList<Float>();
            List<Float> totalgenerationvalues = new ArrayList<Float>();
            List<Float> MaxTempvalues = new ArrayList<Float>();
            // Each row adds one usage and one generation value, and the temperature loop below
            // reads the rows by the same index.
            for (int i = 0; i < hourlydata.size(); i++) {

                if (!hourlydata.get(i).getUsage().equalsIgnoreCase("")) {

                    totalusagevalues.add(Float.parseFloat(hourlydata.get(i).getUsage()));
                }
                if(!hourlydata.get(i).getGeneration().equalsIgnoreCase("")) {

                    totalgenerationvalues.add(Float.parseFloat(hourlydata.get(i).getGeneration()));
                }
                System.out.println("totalusagevalues : "+String.valueOf(totalusagevalues.get(i)));
                System.out.println("totalgenerationvalues : "+ String.valueOf(totalgenerationvalues.get(i))+"");

            }

            final float maxvalue =   Collections.max(totalusagevalues);
            float minvalue =   Collections.max(totalgenerationvalues);


            List<Float> floatusageArray = new ArrayList<Float>(totalusagevalues.size());
            List<Float> floatgenerationArray = new ArrayList<Float>(totalgenerationvalues .size());
            // Raw temperature texts per row, kept alongside the parsed values.
            String MaxTempArray[] = new String[totalusagevalues.size()];



            for (int i = 0; i < hourlydata.size(); i++) {

                Float f = totalusagevalues.get(i);
                floatusageArray.add((f != null ? (float) f : Float.NaN));

                MaxTempArray[i] = hourlydata.get(i).getHigh_fahrenheit().toString();

                // drop the two-character unit suffix before parsing
                MaxTempvalues.add(Float.parseFloat(hourlydata.get(i).getHigh_fahrenheit().substring(0, hourlydata.get(i).getHigh_fahrenheit().length()-2)));
            }


            // generation is drawn below the axis as negative values
            for ( int i = 0; i < hourlydata.size(); i++) {
                Float f = totalgenerationvalues.get(i);

                floatgenerationArray.add((f != null ? -f : Float.NaN));
            }

            System.out.println("hourlylowrangedollar : "+hourlylowrangedollar+" !!!@@ hourlyhighrangedollar : "+hourlyhighrangedollar);

            // The largest of usage and generation; the no-data alert below fires only when both
            // are zero.
            final float wholemaxvalue = Math.max(minvalue, maxvalue);
            final float maxuusagevalue =   Collections.max(floatusageArray);
            final float maxhighvlaue =   Collections.max(MaxTempvalues);
            final float minimumvalue =   Collections.min(floatgenerationArray);

            power_usage_mpchart.setDrawValueAboveBar(true);
            power_usage_mpchart.setDescription("");
            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDrawGridBackground(false);
            power_usage_mpchart.setDrawBarShadow(false);
            power_usage_mpchart.setHighlightEnabled(false);

            power_usage_mpchart.setDrawValuesForWholeStack(true);
            final Legend l = power_usage_mpchart.getLegend();
            l.setEnabled(false);
            power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
            power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

            YAxis yAxis = power_usage_mpchart.getAxisRight();
            yAxis.setEnabled(false);

            // The axis top is 10% above the largest usage, so 5 kWh gives 5.5.
            float modvalue =   (float)(maxvalue*1.1);
            yAxis = power_usage_mpchart.getAxisLeft();
            yAxis.setDrawGridLines(true);
            yAxis.setAxisMaxValue(modvalue);

            // The bottom is 1.3 times the deepest generation bar, so -4 gives -5.2.
            yAxis.setAxisMinValue((float) (minimumvalue*1.3));

            yAxis.setStartAtZero(false);

            XAxis xAxis = power_usage_mpchart.getXAxis();
            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);

            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < hourlydata.size(); i++) {
                xVals.add(i, hourlydata.get(i).getHourly() + "");
            }

            CombinedData data = new CombinedData(xVals);



            String ylabel = "";
            if(currentstate1==1) {

                ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
                // Bars and the temperature line share one CombinedData. The right axis, which the
                // line uses, is disabled above, so the temperatures have no visible scale.
                data.setData(generationBarDatanetusage(floatusageArray, floatgenerationArray, hourlylowrangekwh, hourlyhighrangekwh, xVals, ylabel));
                data.setData(generateLineData(MaxTempvalues));
            }else if(currentstate1==2) {

                ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
                data.setData(generationBarDatanetusage(floatusageArray, floatgenerationArray, hourlylowrangedollar, hourlyhighrangedollar, xVals, ylabel));
                data.setData(generateLineData(MaxTempvalues));
            }

            data.setValueTextSize(10f);
            power_usage_mpchart.setData(data);
            power_usage_mpchart.invalidate();


            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDoubleTapToZoomEnabled(false);
            power_usage_mpchart.enableScroll();

            power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
            power_usage_mpchart.animateY(2500);
            power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);


            // A tap moves the shadow and shows the tapped row's usage in the badge.
            power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


                    power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());

                    power_usage_mpchart.invalidate();
                    try {

                        CompareValue(hourlydata.get(e.getXIndex()).getUsage());

                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });
            showrangelegendwithgeneration();

            CompareValue(hourlydata.get(hourlydata.size() - 1).getUsage());



            // When both usage and generation are zero, the badge is cleared and the no-data alert
            // shown.
            if (wholemaxvalue==0) {
                tv_todayusgaevalue.setText("");

                globalvariables.showAlert(getActivity(), globalvariables.SORRY,DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
            }

        }
        else{

            tv_todayusgaevalue.setText("");
            globalvariables.showAlert(getActivity(), globalvariables.SORRY,DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
        }
        }catch(Exception e){


        }
    }
    // Net daily chart with a temperature line, built like netpowerusage_weather_hourly but with
    // daily bounds and MM/dd labels. Any exception is swallowed without a log.
    void netpowerusage_weather_daily(final ArrayList<NetUsagesDailydataset> dailydata){

       try{

        tv_period_detail.setText("");

        if (dailydata.size() > 0) {

            if (currentstate1 == 1) {

                tv_hourly_average_detail.setText(dailydata.get(0).getAverage()  + " " + "KWh");
                tv_highest_today_detail.setText(dailydata.get(0).getHighest() + " " + "KWh");

            }
            if (currentstate1 == 2) {
                tv_hourly_average_detail.setText("$" + dailydata.get(0).getAverage());
                tv_highest_today_detail.setText("$" + dailydata.get(0).getHighest());

            }
        }



         li_chartlayout.removeAllViews();
        final CombinedChart power_usage_mpchart = new CombinedChart(getActivity());
        power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT));
        li_chartlayout.addView(power_usage_mpchart);


        boolean emptyData = false;

        // a missing temperature gets a placeholder value
        for (int i = 0; i < dailydata.size(); i++) {
            if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                // The placeholder is written into the caller's list, which is often the kept
                // netusagedailydata.
                dailydata.get(i).setHigh_fahrenheit(-21+"*F");
                Log.e("high value", dailydata.get(i).getHigh_fahrenheit().toString());
            }
        }

        if(dailydata.size()>0 && (emptyData==false)) {


            tv_period_detail.setText(" "+dailydata.get(0).getDateOfReading() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + dailydata.get(dailydata.size() - 1).getDateOfReading());

            List<Float> totalusagevalues = new ArrayList<Float>();
            List<Float> totalgenerationvalues = new ArrayList<Float>();
            List<Float> MaxTempvalues = new ArrayList<Float>();
            for (int i = 0; i < dailydata.size(); i++) {

                // There is no empty-string test here: an empty usage or generation text throws
                // NumberFormatException, which the outer catch swallows without drawing.
                totalusagevalues.add(Float.parseFloat(dailydata.get(i).getUsage()));
                totalgenerationvalues.add(Float.parseFloat(dailydata.get(i).getGeneration()));
            }
            float maxvalue =   Collections.max(totalusagevalues);
            float minvalue =   Collections.max(totalgenerationvalues);

            List<Float> floatusageArray = new ArrayList<Float>(totalusagevalues.size());
            List<Float> floatgenerationArray = new ArrayList<Float>(totalgenerationvalues .size());
            String MaxTempArray[] = new String[totalusagevalues.size()];

            for (int i = 0; i < dailydata.size(); i++) {

                Float f = totalusagevalues.get(i);
                floatusageArray.add((f != null ? (float) f : Float.NaN));

                MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();

                // drop the two-character unit suffix before parsing
                MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length()-2)));
            }


            // generation is drawn below the axis as negative values
            for ( int i = 0; i < dailydata.size(); i++) {
                Float f = totalgenerationvalues.get(i);

                floatgenerationArray.add((f != null ? -f : Float.NaN));
            }


            final float wholemaxvalue = Math.max(minvalue, maxvalue);
            final float minimumvalue =   Collections.min(floatgenerationArray);

            power_usage_mpchart.setDrawValueAboveBar(true);
            power_usage_mpchart.setDescription("");
            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDrawGridBackground(false);
            power_usage_mpchart.setDrawBarShadow(false);
            power_usage_mpchart.setHighlightEnabled(false);

            power_usage_mpchart.setDrawValuesForWholeStack(true);
            final Legend l = power_usage_mpchart.getLegend();
            l.setEnabled(false);
            power_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
            power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

            YAxis yAxis = power_usage_mpchart.getAxisRight();
            yAxis.setEnabled(false);

            float modvalue =   (float)(maxvalue*1.1);
            yAxis = power_usage_mpchart.getAxisLeft();
            yAxis.setDrawGridLines(true);
            yAxis.setAxisMaxValue(modvalue);
            // The generation side gets 1.4 times its depth here, a little more than the 1.3 used
            // by the other net charts.
            yAxis.setAxisMinValue((float) (minimumvalue*1.4));
            yAxis.setStartAtZero(false);

            XAxis xAxis = power_usage_mpchart.getXAxis();
            xAxis.setDrawGridLines(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);

            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < dailydata.size(); i++) {

                String dayofmonth = dailydata.get(i).getDateOfReading();
                if(!dayofmonth.equalsIgnoreCase("")){
                    // Keeps MM/dd from a MM/dd/yyyy date.
                    dayofmonth= dayofmonth.substring(0,5);
                }

                xVals.add(i, dayofmonth + "");
            }

            CombinedData data = new CombinedData(xVals);


            String ylabel = "";
            if(currentstate1==1) {

                ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
                data.setData(generationBarDatanetusage(floatusageArray, floatgenerationArray, dailylowrangekwh, dailyhighrangekwh, xVals, ylabel));
                data.setData(generateLineData(MaxTempvalues));
            }else if(currentstate1==2) {

                ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
                data.setData(generationBarDatanetusage(floatusageArray, floatgenerationArray, dailylowrangedollar, dailyhighrangedollar, xVals, ylabel));
                data.setData(generateLineData(MaxTempvalues));
            }

            data.setValueTextSize(10f);
            power_usage_mpchart.setData(data);
            power_usage_mpchart.invalidate();

            power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
            power_usage_mpchart.enableScroll();

            power_usage_mpchart.setPinchZoom(false);
            power_usage_mpchart.setDoubleTapToZoomEnabled(false);

            power_usage_mpchart.animateY(2500);
            power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            // The legend is rebuilt before the listener and badge are set; the order affects
            // neither.
            showrangelegendwithgeneration();


            power_usage_mpchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                    power_usage_mpchart.setDrawBarShadow(true, e.getXIndex());

                    power_usage_mpchart.invalidate();
                    try {

                        CompareValue(dailydata.get(e.getXIndex()).getUsage());

                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });

            CompareValue(dailydata.get(dailydata.size() - 1).getUsage());


            // When both usage and generation are zero, the badge is cleared and the no-data alert
            // shown.
            if (wholemaxvalue==0){
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), globalvariables.SORRY,DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
            }

        }else{

            tv_todayusgaevalue.setText("");
            globalvariables.showAlert(getActivity(), globalvariables.SORRY,DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode), 1, globalvariables.OK, "");
        }
    }catch(Exception e) {

    }
    }


    // Net daily bars without weather: usage above zero by daily bounds, generation below zero. The
    // span runs from the first to the last reading date. Exceptions are swallowed silently.
    void netpowerusage_daily(ArrayList<NetUsagesDailydataset> dailydata) {
        try {
            tv_period_detail.setText("");
            if (dailydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(""
                            + dailydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(""
                            + dailydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$"
                            + dailydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$"
                            + dailydata.get(0).getHighest());
                }
            }

            li_chartlayout.removeAllViews();
            BarChart power_usage_mpchart = new BarChart(getActivity());

            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(power_usage_mpchart);

            if (dailydata.size() > 0) {
                tv_period_detail.setText(" "
                        + (dailydata.get(0).getDateOfReading()) + " "
                        + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
                        + " "
                        + dailydata.get(dailydata.size() - 1).getDateOfReading());
                List<Float> totalusagevalues = new ArrayList<Float>();
                List<Float> totalgenerationvalues = new ArrayList<Float>();
                for (int i = 0; i < dailydata.size(); i++) {

                    // Values are parsed without an empty test, so an empty usage or generation
                    // text throws and nothing more is drawn.
                    totalusagevalues
                            .add(Float.parseFloat(dailydata.get(i).getUsage()));
                    totalgenerationvalues
                            .add(Float.parseFloat(dailydata.get(i).getGeneration()));
                }
                float maxvalue = Collections.max(totalusagevalues);
                float minvalue = Collections.max(totalgenerationvalues);
                List<Float> floatusageArray = new ArrayList<Float>();
                List<Float> floatgenerationArray = new ArrayList<Float>();
                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = totalusagevalues.get(i);
                    floatusageArray.add((f != null ? f : Float.NaN));
                }
                // generation is drawn below the axis as negative bars
                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = totalgenerationvalues.get(i);
                    floatgenerationArray
                            .add((f != null ? -f : Float.NaN));
                }
                System.out.println("dailylowrangedollar : " + dailylowrangedollar
                        + " !!!@@ " + "dailyhighrangedollar : "
                        + dailyhighrangedollar);

                // Usage or generation above zero avoids the no-data alert.
                float wholemaxvalue = Math.max(minvalue, maxvalue);
                float generationminvalue = Collections
                        .min(floatgenerationArray);

                power_usage_mpchart.setDrawValueAboveBar(true);
                power_usage_mpchart.setDescription("");
                power_usage_mpchart.setPinchZoom(false);

                power_usage_mpchart.setDrawGridBackground(false);
                power_usage_mpchart.setDrawBarShadow(false);

                power_usage_mpchart.setHighlightEnabled(false);
                power_usage_mpchart.setDrawValuesForWholeStack(true);

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                power_usage_mpchart.getAxisName().setPosition(
                        AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);

                leftAxis.setAxisMaxValue((float) (maxvalue * 1.10));
                // Axis from 1.3 times the deepest generation to 1.1 times the largest usage.
                leftAxis.setAxisMinValue((float) (generationminvalue * 1.30));
                leftAxis.setStartAtZero(false);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setEnabled(true);
                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase(""))
                        dayofmonth = dayofmonth.substring(0, 5);
                    xVals.add(i, "" + dayofmonth);
                }
                BarData data = null;
                if (currentstate1 == 1) {
                    String ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
                    data = generationBarDatanetusage(
                            floatusageArray,
                            floatgenerationArray,
                            dailylowrangekwh,
                            dailyhighrangekwh,
                            xVals, ylabel);
                } else if (currentstate1 == 2) {
                    String ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
                    data = generationBarDatanetusage(
                            floatusageArray,
                            floatgenerationArray,
                            dailylowrangedollar,
                            dailyhighrangedollar,
                            xVals, ylabel);
                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);
                power_usage_mpchart.enableScroll();

                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                            @Override
                            public void onValueSelected(Entry e, int dataSetIndex,
                                                        Highlight h) {

                                power_usage_mpchart.setDrawBarShadow(true,
                                        e.getXIndex());
                                power_usage_mpchart.invalidate();
                                try {
                                    CompareValue(dailydata
                                            .get(e.getXIndex()).getUsage());

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }

                            @Override
                            public void onNothingSelected() {

                            }
                        });

                // The legend includes the solar row because generation bars are drawn.
                showrangelegendwithgeneration();
                CompareValue(dailydata.get(dailydata.size() - 1).getUsage());

                if (wholemaxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");

                    globalvariables
                            .showAlert(
                                    getActivity(),
                                    globalvariables.SORRY,
                                    DBNew.getLabelText("ML_Msg_NoData", languageCode),
                                    1,
                                    globalvariables.OK, "");
                }

            } else {
                tv_todayusgaevalue.setText("");
                globalvariables
                        .showAlert(
                                getActivity(),
                                globalvariables.SORRY,
                                DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode),
                                1,
                                globalvariables.OK, "");
            }

        } catch (Exception e) {

        }

    }

    // Net monthly bars: usage above zero by monthly bounds, generation below zero. The span reads
    // first month and year to last month and year. Exceptions are swallowed silently.
    void netpowerusage_monthly(ArrayList<NetUsagesMonthlydataset> monthlydata) {

        try {
            tv_period_detail.setText("");
            if (monthlydata.size() > 0) {
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(""
                            + monthlydata.get(0).getAverage() + " KWh");
                    tv_highest_today_detail.setText(""
                            + monthlydata.get(0).getHighest() + " KWh");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$"
                            + monthlydata.get(0).getAverage());
                    tv_highest_today_detail.setText("$"
                            + monthlydata.get(0).getHighest());
                }

            }
            li_chartlayout.removeAllViews();

            BarChart power_usage_mpchart = new BarChart(getActivity());

            power_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            li_chartlayout.addView(power_usage_mpchart);

            if (monthlydata.size() > 0) {
                tv_period_detail.setText(" "
                        + (monthlydata.get(0).getMonth()) + " "
                        + (monthlydata.get(0).getYear())
                        + " "
                        + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)
                        + " "
                        + monthlydata.get(monthlydata.size() - 1).getMonth()
                        + " "
                        + monthlydata.get(monthlydata.size() - 1).getYear());

                List<Float> totalusagevalues = new ArrayList<Float>();
                List<Float> totalgenerationvalues = new ArrayList<Float>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    // Empty usage or generation texts are skipped; the later index-based reads
                    // expect each row to carry both.
                    if (!monthlydata.get(i).getUsage().equalsIgnoreCase("")) {
                        totalusagevalues
                                .add(Float.parseFloat(monthlydata.get(i)
                                        .getUsage()));
                    }
                    if (!monthlydata.get(i).getGeneration()
                            .equalsIgnoreCase("")) {
                        totalgenerationvalues.add(Float
                                .parseFloat(monthlydata.get(i).getGeneration()));
                    }

                }
                float maxvalue = Collections.max(totalusagevalues);
                float minvalue = Collections.max(totalgenerationvalues);
                List<Float> floatusageArray = new ArrayList<Float>();
                List<Float> floatgenerationArray = new ArrayList<Float>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    Float f = totalusagevalues.get(i);
                    floatusageArray.add((f != null ? f : Float.NaN));
                }
                // generation is drawn below the axis as negative bars
                for (int i = 0; i < monthlydata.size(); i++) {
                    Float f = totalgenerationvalues.get(i);
                    floatgenerationArray
                            .add((f != null ? -f : Float.NaN));
                }
                System.out.println("monthlylowrangedollar : "
                        + monthlylowrangedollar + " !!!@@ "
                        + "monthlyhighrangedollar : " + monthlyhighrangedollar);

                float wholemaxvalue = Math.max(minvalue, maxvalue);
                float generationminvalue = Collections
                        .min(floatgenerationArray);

                power_usage_mpchart
                        .setDrawValueAboveBar(true);

                power_usage_mpchart.setDescription("");

                power_usage_mpchart.setDrawGridBackground(false);

                power_usage_mpchart.setDrawBarShadow(false);
                power_usage_mpchart.setHighlightEnabled(false);

                power_usage_mpchart.canScrollHorizontally(1);

                Legend l = power_usage_mpchart.getLegend();
                l.setEnabled(false);

                power_usage_mpchart.getAxisName().setPosition(
                        AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                power_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                YAxis rightAxis = power_usage_mpchart.getAxisRight();
                rightAxis.setEnabled(false);

                YAxis leftAxis = power_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue * 1.10));
                // Axis from 1.3 times the deepest generation to 1.1 times the largest usage.
                leftAxis.setAxisMinValue((float) (generationminvalue * 1.30));
                leftAxis.setStartAtZero(false);

                XAxis xAxis = power_usage_mpchart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setEnabled(true);

                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    // Labels are the month texts, so the same month in different years looks the
                    // same.
                    xVals.add(i, "" + monthlydata.get(i).getMonth());
                }

                BarData data = null;
                if (currentstate1 == 1) {
                    String ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
                    data = generationBarDatanetusage(
                            floatusageArray,
                            floatgenerationArray,
                            monthlylowrangekwh,
                            monthlyhighrangekwh,
                            xVals, ylabel);
                } else if (currentstate1 == 2) {
                    String ylabel = DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
                    data = generationBarDatanetusage(
                            floatusageArray,
                            floatgenerationArray,
                            monthlylowrangedollar,
                            monthlyhighrangedollar,
                            xVals, ylabel);
                }

                data.setValueTextSize(10f);
                power_usage_mpchart.setData(data);
                power_usage_mpchart.invalidate();

                power_usage_mpchart.setPinchZoom(false);
                power_usage_mpchart.setDoubleTapToZoomEnabled(false);

                power_usage_mpchart.enableScroll();

                power_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

                power_usage_mpchart.animateY(2500);
                power_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

                power_usage_mpchart
                        .setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                            @Override
                            public void onValueSelected(Entry e, int dataSetIndex,
                                                        Highlight h) {

                                power_usage_mpchart.setDrawBarShadow(true,
                                        e.getXIndex());
                                power_usage_mpchart.invalidate();
                                try {
                                    CompareValue(monthlydata.get(
                                            e.getXIndex()).getUsage());

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }

                            @Override
                            public void onNothingSelected() {

                            }
                        });

                showrangelegendwithgeneration();
                CompareValue(monthlydata.get(monthlydata.size() - 1)
                        .getUsage());

                // The alert shows only when both usage and generation are zero.
                if (wholemaxvalue == 0.0) {
                    tv_todayusgaevalue.setText("");

                    globalvariables
                            .showAlert(
                                    getActivity(),
                                    globalvariables.SORRY,
                                    DBNew.getLabelText("ML_Msg_NoData", languageCode),
                                    1,
                                    globalvariables.OK, "");

                }

            } else {
                tv_todayusgaevalue.setText("");
                globalvariables
                        .showAlert(
                                getActivity(),
                                globalvariables.SORRY,
                                DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode),
                                1,
                                globalvariables.OK, "");
            }

        } catch (Exception e) {

        }

    }

    // Draws cached net hourly rows when Isdataupdated("UPH") is false and the cache has rows;
    // otherwise it fetches through loadNethourlytask. Cached rows are rebuilt from cursor columns
    // 1 to 4 only: hour, date, usage and generation.
    void check_netusage_hourly() {
        boolean isdataupdate = globalvariables.Isdataupdated("UPH");

        if (!isdataupdate) {
            // Cancels the dialog of whichever task ran last before drawing from the cache.
            progressdialog.cancel();
            Cursor usagecursor = DBNew.getnetpowerusage_hourlyData(accountnumber, currentstate1);
            ArrayList<NetUsagesHourlydataset> hourlydata = new ArrayList<NetUsagesHourlydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        NetUsagesHourlydataset usagedataset = new NetUsagesHourlydataset();

                        usagedataset.setHourly(usagecursor.getString(1));
                        usagedataset.setDateOfReading(usagecursor.getString(2));
                        usagedataset.setUsage(usagecursor.getString(3));
                        usagedataset.setGeneration(usagecursor.getString(4));

                        hourlydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                usagecursor.close();
                // Kept for the weather switch, which redraws from this list.
                netusagehourlydata = hourlydata;
                netpowerusage_hourly(hourlydata);
            } else {
                usagecursor.close();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNethourlytask task = new loadNethourlytask();
                    task.applicationContext = getActivity();
                    // The fetch gets an empty string as its date here, not selecteddate.
                    task.execute("");
                } else {
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } else {
            // An update flag skips the cache and always fetches from the server.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNethourlytask task = new loadNethourlytask();
                task.applicationContext = getActivity();
                task.execute("");
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    // Net daily counterpart of check_netusage_hourly, keyed on "UPD". Cursor columns 1 to 3 are
    // reading date, usage and generation.
    void check_netusage_daily() {
        boolean isdataupdate = globalvariables.Isdataupdated("UPD");

        if (!isdataupdate) {
            progressdialog.cancel();
            Cursor usagecursor = DBNew.getnetpowerusage_dailyData(accountnumber, currentstate1);
            ArrayList<NetUsagesDailydataset> dailydata = new ArrayList<NetUsagesDailydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        NetUsagesDailydataset usagedataset = new NetUsagesDailydataset();

                        usagedataset.setDateOfReading(usagecursor.getString(1));
                        usagedataset.setUsage(usagecursor.getString(2));
                        usagedataset.setGeneration(usagecursor.getString(3));

                        dailydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                usagecursor.close();
                // Kept for the weather switch.
                netusagedailydata = dailydata;
                netpowerusage_daily(dailydata);
            } else {
                usagecursor.close();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetDailytask task = new loadNetDailytask();
                    task.applicationContext = getActivity();
                    task.execute("");
                } else {
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } else {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetDailytask task = new loadNetDailytask();
                task.applicationContext = getActivity();
                task.execute("");
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    // Net monthly counterpart, keyed on "UPM". Cursor columns 1 to 4 are year, month, usage and
    // generation. The rows are not kept in a field because monthly has no weather overlay.
    void check_netusage_monthly() {
        boolean isdataupdate = globalvariables.Isdataupdated("UPM");

        if (!isdataupdate) {
            progressdialog.cancel();
            Cursor usagecursor = DBNew.getnetpowerusage_monthlyData(accountnumber, currentstate1);
            ArrayList<NetUsagesMonthlydataset> monthlydata = new ArrayList<NetUsagesMonthlydataset>();
            if (usagecursor.getCount() > 0) {
                if (usagecursor.moveToFirst()) {
                    do {
                        NetUsagesMonthlydataset usagedataset = new NetUsagesMonthlydataset();

                        usagedataset.setYear(usagecursor.getString(1));
                        usagedataset.setMonth(usagecursor.getString(2));
                        usagedataset.setUsage(usagecursor.getString(3));
                        usagedataset.setGeneration(usagecursor.getString(4));

                        monthlydata.add(usagedataset);
                    } while (usagecursor.moveToNext());
                }
                usagecursor.close();
                netpowerusage_monthly(monthlydata);
            } else {
                usagecursor.close();
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    loadNetMonthlytask task = new loadNetMonthlytask();
                    task.applicationContext = getActivity();
                    task.execute();
                } else {
                    progressdialog.cancel();
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        } else {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetMonthlytask task = new loadNetMonthlytask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    // Both branches fetch, so this always calls the server with the stored season and year. The
    // "UPSM" flag only decides whether the dialog is cancelled first.
    void check_netusage_seasonalmonthly() {
        boolean isdataupdate = globalvariables.Isdataupdated("UPSM");

        if (!isdataupdate) {
            progressdialog.cancel();
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask task = new loadNetSeasonaltask();
                task.applicationContext = getActivity();
                task.execute(selectedseason, selectedyear);
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        } else {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask task = new loadNetSeasonaltask();
                task.applicationContext = getActivity();
                task.execute(selectedseason, selectedyear);
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    // Also always fetches, with season "0", which loadNetSeasonaltask routes to the season
    // overview.
    void check_netusage_seasonal() {
        boolean isdataupdate = globalvariables.Isdataupdated("UPS");

        if (!isdataupdate) {
            progressdialog.cancel();
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask task = new loadNetSeasonaltask();
                task.applicationContext = getActivity();
                task.execute("0", "");
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        } else {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadNetSeasonaltask task = new loadNetSeasonaltask();
                task.applicationContext = getActivity();
                task.execute("0", "");
            } else {
                progressdialog.cancel();
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }


	// Shows cached rows while the data is still current, otherwise loads it from the server.
	void check_15mins() {
		// Keyed on "UP15". Cursor columns are 1 interval label, 2 usage date and 3 value. Rows
		// drawn from the cache are not stored in usageminutedata.
		boolean isdataupdate = globalvariables.Isdataupdated("UP15");
		if (isdataupdate == false) {
			progressdialog.cancel();
			Cursor usagecursor = DBNew.getpowerusage_minuteData(accountnumber,currentstate1);
			ArrayList<UsageMinutesdataset> minutedata = new ArrayList<UsageMinutesdataset>();

			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {

						UsageMinutesdataset usagedataset = new UsageMinutesdataset();
						usagedataset.setUsageDate(usagecursor.getString(2));
						usagedataset.setHourly(usagecursor.getString(1));

						usagedataset.setUnit(usagecursor.getString(3));
						minutedata.add(usagedataset);

					} while (usagecursor.moveToNext());
				}

				usagecursor.close();
				powerusage_minute(minutedata);
			} else {
				usagecursor.close();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadminutetask task = new loadminutetask();
					task.applicationContext = getActivity();
					// The fetch sends selecteddate.
					task.execute(selecteddate );
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}
			}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadminutetask task = new loadminutetask();
				task.applicationContext = getActivity();
				task.execute(selecteddate);
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}

	// Usage-only hourly rows, keyed on "UPH". Cursor columns 1 to 3 are hour, reading date and
	// value. The rows are kept in usagehourlydata, and the switch state picks the weather or plain
	// draw.
	void check_hourly() {
		boolean isdataupdate = globalvariables.Isdataupdated("UPH");
		if (isdataupdate == false) {
			progressdialog.cancel();
			Cursor usagecursor = DBNew.getpowerusage_hourlyData(accountnumber,currentstate1);

			ArrayList<UsageHourlydataset> hourlydata = new ArrayList<UsageHourlydataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						UsageHourlydataset usagedataset = new UsageHourlydataset();
						usagedataset.setDateOfReading(usagecursor.getString(2));
						usagedataset.setHourly(usagecursor.getString(1));

						usagedataset.setUnit(usagecursor.getString(3));
						hourlydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				usagecursor.close();
				usagehourlydata = hourlydata;
				if(!sw_weather_overlay.isChecked()){
					powerusage_hourly(hourlydata);
				}else{
					powerusage_weather_hourly(hourlydata);
				}

			} else {
				usagecursor.close();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadhourlytask task = new loadhourlytask();
					task.applicationContext = getActivity();
					// The fetch sends selecteddate, which the hourly button sets to yesterday.
					task.execute(selecteddate );
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}
			}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadhourlytask task = new loadhourlytask();
				task.applicationContext = getActivity();
				task.execute(selecteddate);
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}

	// Usage-only daily rows, keyed on "UPD". Cursor columns 1 and 2 are reading date and total.
	// The rows are kept in usagedailydata for the weather switch.
	void check_daily() {
		boolean isdataupdate = globalvariables.Isdataupdated("UPD");
		if (isdataupdate == false) {
			progressdialog.cancel();
			Cursor usagecursor = DBNew.getpowerusage_dailyData(accountnumber,currentstate1);
			ArrayList<UsageDailydataset> dailydata = new ArrayList<UsageDailydataset>();

			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {
						UsageDailydataset usagedataset = new UsageDailydataset();
						usagedataset.setDateOfReading(usagecursor.getString(1));
						usagedataset.setTotalValue(usagecursor.getString(2));
						dailydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				usagecursor.close();
				usagedailydata = dailydata;
				if(!sw_weather_overlay.isChecked()){
					powerusage_daily(dailydata);
				}else{
					powerusage_weather_daily(dailydata);
				}
			} else {
				usagecursor.close();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loaddailytask task = new loaddailytask();
					task.applicationContext = getActivity();
					// The daily fetch sends an empty string, not selecteddate.
					task.execute("" );
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}
			}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loaddailytask task = new loaddailytask();
				task.applicationContext = getActivity();
				task.execute("" );
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}


	// Usage-only monthly rows, keyed on "UPM". Cursor columns 1 to 3 are year, month and total.
	void check_monthly() {
		boolean isdataupdate = globalvariables.Isdataupdated("UPM");
		if (isdataupdate == false) {
			progressdialog.cancel();
			Cursor usagecursor = DBNew.getpowerusage_monthlyData(accountnumber,currentstate1);

			ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();
			if (usagecursor.getCount() > 0) {
				if (usagecursor.moveToFirst()) {
					do {

						UsageMonthlydataset usagedataset = new UsageMonthlydataset();
						usagedataset.setYear(usagecursor.getString(1));
						usagedataset.setMonth(usagecursor.getString(2));
						usagedataset.setTotalValue(usagecursor.getString(3));
						monthlydata.add(usagedataset);
					} while (usagecursor.moveToNext());
				}
				usagecursor.close();
				powerusage_monthly(monthlydata);
			} else {
				usagecursor.close();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadmonthlytask task = new loadmonthlytask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}
			}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadmonthlytask task = new loadmonthlytask();
				task.applicationContext = getActivity();
				task.execute();
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}

	// Both branches go to loadseasonaltask with the stored season and year, so the
	// seasonal-monthly view is always fetched from the server.
	void check_seasonalmonthly() {
		boolean isdataupdate = globalvariables.Isdataupdated("UPMS");
		if (isdataupdate == false) {
			progressdialog.cancel();
			Cursor usagecursor = DBNew.getpowerusage_monthlyData(accountnumber,currentstate1);
			usagecursor.close();

			ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadseasonaltask task = new loadseasonaltask();
					task.applicationContext = getActivity();
					task.execute(selectedseason,selectedyear);
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadseasonaltask task = new loadseasonaltask();
				task.applicationContext = getActivity();
				task.execute(selectedseason,selectedyear);
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}

	// Season overview, keyed on "UPS". Cursor columns 1 and 2 are season name and total. A fetch
	// sends season "0" with an empty year.
	void check_seasonal() {
		boolean isdataupdate = globalvariables.Isdataupdated("UPS");
		if (isdataupdate == false) {
			progressdialog.cancel();
			Cursor usagecursor = DBNew.getpowerusage_SeasonalData(accountnumber,currentstate1);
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
				powerusage_seasonal(seasoanldata);
			} else {
				usagecursor.close();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					loadseasonaltask task = new loadseasonaltask();
					task.applicationContext = getActivity();
					task.execute("0","");
				} else {
					progressdialog.cancel();
					globalvariables
							.Networkalertmessage(getActivity());
				}
			}

		} else {

			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadseasonaltask task = new loadseasonaltask();
				task.applicationContext = getActivity();
				task.execute("0","");
			} else {
				progressdialog.cancel();
				globalvariables
						.Networkalertmessage(getActivity());
			}
		}
	}



	// Fetches an image over HTTP and decodes it. It returns null for any status other than 200,
	// for a response without a body, and for any exception, after aborting the request. The
	// connection manager is shut down on every path, so each call opens a new connection.
	public Bitmap URLToBitmap(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url.toString());
		try {
			HttpResponse response = httpclient.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200) {
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					// Sets a process-wide system property, not one limited to this request.
					System.setProperty("http.keepAlive", "false");
					inputStream = entity.getContent();
					final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

					return bitmap;
				} finally {
					// The stream is closed in the finally block even when decoding throws.
					if (inputStream != null) {
						inputStream.close();
					}
				}
			}
		} catch (Exception e) {
			Log.i("ABORT", e.toString());
			getRequest.abort();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

	// Encodes a bitmap as Base64 PNG text; PNG ignores the quality argument. A null bitmap, which
	// URLToBitmap returns on failure, throws NullPointerException, and the load tasks catch it,
	// which ends their icon loop at that row.
	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String temp = Base64.encodeToString(b, Base64.DEFAULT);
		return temp;
	}


	// Builds the single bar data set for the usage-only charts; max1 and max2 are the low and high
	// bounds. With bounds 1.5 and 3.0, readings 0.8, 2.2, 4.0 and 0 give bars 0.8, 2.2, 4.0 and
	// -1, coloured low, average, high and low.
	private BarData generateBarData(List<Float> floatArray,double max1,double max2,String ylabel) {

		List<Float> totalvalues;
		totalvalues = new ArrayList<Float>();

		int temp3 = 0;

		temp3 = floatArray.size();
		int[] barColorArray = new int[temp3];

		DecimalFormat df = new DecimalFormat("#0.00");

		int p = 0;
		for (p = 0; p < floatArray.size(); p++) {
			if (!floatArray.get(p).toString().equalsIgnoreCase("")) {
				totalvalues.add(floatArray.get(p));
			}
		}

		BarData d = new BarData();

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		for (int index = 0; index < floatArray.size(); index++) {
			// A positive reading is rounded to two decimals through DecimalFormat text. If that
			// rounding gives 0, as for 0.004, no entry is added at that index.
			if(floatArray.get(index) > 0){
				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(index).toString())));
				if (usagevalue>0){
					yVals1.add(new BarEntry(usagevalue, index));
				}
			}else {
				// Zero, negative and NaN readings become -1, which lies below the left-axis
				// minimum of 0 that every caller sets.
				yVals1.add(new BarEntry(-1, index));
			}

			// Colour tiers are 0 to max1 low, above max1 to max2 average, and above max2 high. A
			// negative or NaN reading matches none and keeps colour 0.
			if (floatArray.get(index) >= 0 && floatArray.get(index) <= max1) {

				barColorArray[index] = getResources().getColor(R.color.low_usage);
			} else if (floatArray.get(index) > max1 && floatArray.get(index) <= max2) {

				barColorArray[index] = getResources()
						.getColor(R.color.avg_usage);
			} else if (floatArray.get(index) > max2) {

				barColorArray[index] = getResources().getColor(R.color.high_usage);
			}

		}

		BarDataSet set = new BarDataSet(yVals1, ylabel, null, "", ylabel);
		set.setColors(barColorArray);
		// Sixty percent of each slot is space, so bars take the remaining forty.
		set.setBarSpacePercent(60f);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		set.setValueTextSize(10f);



		d.addDataSet(set);

		// Bars plot against the left axis, which every caller scales to the bar values.
		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		return d;
	}

	// Builds the temperature line for the right axis. Positive temperatures are rounded to two
	// decimals; zero, negatives and the -21 placeholder all become -1. So 72.456, -21 and 0 plot
	// as 72.46, -1 and -1.
	private LineData generateLineData(List<Float> temp_array) {

		List<Float> totalvalues;
		totalvalues = new ArrayList<Float>();

		DecimalFormat df = new DecimalFormat("#0.00");

		int p = 0;
		for (p = 0; p < temp_array.size(); p++) {

			totalvalues.add(temp_array.get(p));

		}

		float[] floatArray = new float[totalvalues.size()];
		for (int a = 0; a < temp_array.size(); a++) {
			Float f = totalvalues.get(a);
			// Null elements would become NaN, and NaN then fails the positive test below, so it
			// also plots as -1.
			floatArray[a] = (f != null ? f : Float.NaN);
		}

		power_usage_mpchart.getLegend().setEnabled(false);
		LineData d = new LineData();

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int index = 0; index < floatArray.length; index++) {


			if(floatArray[index] > 0){

				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(index).toString())));
				if (usagevalue>0){
					yVals1.add(new Entry(usagevalue, index));
				}
			}else {
				yVals1.add(new Entry(-1, index));
			}

		}

		// urltobitmap is handed to the line's data set along with the entries.
		LineDataSet set = new LineDataSet(yVals1, "", urltobitmap, "", "");
		set.setColor(Color.rgb(0, 0, 0));
		set.setLineWidth(1f);
		set.setCircleColor(Color.rgb(100, 100, 255));
		set.setCircleSize(3f);
		set.setFillColor(Color.rgb(100, 100, 255));
		set.setDrawValues(true);
		set.setValueTextSize(6);
		set.setValueTextColor(Color.rgb(0, 0, 0));
		// The right axis carries the line, separate from the bar scale on the left.
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);


		d.addDataSet(set);

		return d;
	}

	// Two-set variant without x labels: usage bars coloured by range and generation bars in one
	// fixed colour, both on the left axis.
	private BarData generationBarData(List<Float> floatArray,List<Float> floatArray_temp, double max1, double max2 ) {

		BarData d = new BarData();

		DecimalFormat df = new DecimalFormat("#0.00");

		List<Float> totalvalues1;
		totalvalues1 = new ArrayList<Float>();

		int temp1 = 0;
		temp1 = floatArray.size();
		int[] barColorArray1 = new int[temp1];

		for (int p = 0; p < floatArray.size(); p++) {
			if (!floatArray.get(p).toString().equalsIgnoreCase("")) {
				totalvalues1.add(floatArray.get(p));
			}
		}

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();



		for (int index1 = 0; index1 < floatArray.size(); index1++) {
			if(floatArray.get(index1) > 0){
				float usagevalue1= Float.parseFloat(df.format(Double.parseDouble(floatArray.get(index1).toString())));
				if(usagevalue1>0){
					yVals1.add(new BarEntry(usagevalue1, index1));
				}


			}else{
				yVals1.add(new BarEntry(-1, index1));
			}


			if (floatArray.get(index1) >= 0 && floatArray.get(index1) <= max1) {
				barColorArray1[index1] = getResources().getColor(
						R.color.low_usage);

			} else if (floatArray.get(index1) > max1 && floatArray.get(index1) <= max2) {
				barColorArray1[index1] = getResources().getColor(
						R.color.avg_usage);
			} else if (floatArray.get(index1) > max2) {
				barColorArray1[index1] = getResources().getColor(
						R.color.high_usage);
			}
		}

		BarDataSet set1 = new BarDataSet(yVals1, null, null,
				"cost of units consumed", null);
		set1.setColors(barColorArray1);
		set1.setBarSpacePercent(60f);

		set1.setValueTextColor(Color.rgb(0, 0, 0));
		set1.setValueTextSize(10f);

		List<Float> totalvalues2;
		totalvalues2 = new ArrayList<Float>();

		int temp2 = 0;
		temp2 = floatArray.size();
		int[] barColorArray2 = new int[temp2];
		
		for (int p = 0; p < floatArray_temp.size(); p++) {
			if (!floatArray_temp.get(p).toString().equalsIgnoreCase("")) {
				totalvalues2.add(floatArray_temp.get(p));
			}
		}

		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

		for (int index2 = 0; index2 < floatArray_temp.size(); index2++) {

			float usagevalue2 = Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(index2).toString())));
			// Each generation entry is placed at x index one less than its position.
			yVals2.add(new BarEntry(usagevalue2, index2-1));

			barColorArray2[index2] = Color.rgb(39, 153, 200);

		}

		BarDataSet set2 = new BarDataSet(yVals2, null, null,
				"cost of units consumed", null);
		set2.setColors(barColorArray2);
		set2.setBarSpacePercent(60f);
		set2.setValueTextColor(Color.rgb(0, 0, 0));
		set2.setValueTextSize(10f);

		d.addDataSet(set1);
		d.addDataSet(set2);

		set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		set2.setAxisDependency(YAxis.AxisDependency.LEFT);


		return d;
	}


	// Builds the net usage bars. set1 holds usage, coloured low, average or high against max1 and
	// max2 as in generateBarData. set2 holds the already negated generation values in one fixed
	// colour. Both sets share xVals, with a group space between slots.
	private BarData generationBarDatanetusage(List<Float> floatArray,List<Float> floatArray_temp, double max1, double max2,ArrayList<String> xVals,String ylabel ) {

		DecimalFormat df = new DecimalFormat("#0.00");

		List<Float> totalvalues1;
		totalvalues1 = new ArrayList<Float>();

		int temp1 = 0;
		temp1 = floatArray.size();
		int[] barColorArray1 = new int[temp1];

		for (int p = 0; p < floatArray.size(); p++) {
			if (!floatArray.get(p).toString().equalsIgnoreCase("")) {
				totalvalues1.add(floatArray.get(p));
			}
		}

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();



		// Non-positive usage becomes -1, as in generateBarData; a positive value that rounds to 0
		// adds no entry.
		for (int index1 = 0; index1 < floatArray.size(); index1++) {
			if(floatArray.get(index1) > 0){
				float usagevalue1= Float.parseFloat(df.format(Double.parseDouble(floatArray.get(index1).toString())));
				if(usagevalue1>0){
					yVals1.add(new BarEntry(usagevalue1, index1));
				}


			}else{
				yVals1.add(new BarEntry(-1, index1));
			}


			if (floatArray.get(index1) >= 0 && floatArray.get(index1) <= max1) {
				barColorArray1[index1] = getResources().getColor(
						R.color.low_usage);

			} else if (floatArray.get(index1) > max1 && floatArray.get(index1) <= max2) {
				barColorArray1[index1] = getResources().getColor(
						R.color.avg_usage);
			} else if (floatArray.get(index1) > max2) {
				barColorArray1[index1] = getResources().getColor(
						R.color.high_usage);
			}
		}

		BarDataSet set1 = new BarDataSet(yVals1, null, null,
				"cost of units consumed", null);
		set1.setColors(barColorArray1);
		set1.setBarSpacePercent(60f);

		set1.setValueTextColor(Color.rgb(0, 0, 0));
		set1.setValueTextSize(10f);

		List<Float> totalvalues2;
		totalvalues2 = new ArrayList<Float>();

		int temp2 = 0;
		temp2 = floatArray.size();
		int[] barColorArray2 = new int[temp2];

		for (int p = 0; p < floatArray_temp.size(); p++) {
			if (!floatArray_temp.get(p).toString().equalsIgnoreCase("")) {
				totalvalues2.add(floatArray_temp.get(p));
			}
		}

		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

		for (int index2 = 0; index2 < floatArray_temp.size(); index2++) {

			// Generation is rounded to two decimals with its sign, so -2.3456 becomes -2.35. Each
			// entry goes to x index index2-1: generation of row i is placed in slot i-1, and the
			// first row's at -1.
			float usagevalue2 = Float.parseFloat(df.format(Double.parseDouble(floatArray_temp.get(index2).toString())));
			yVals2.add(new BarEntry(usagevalue2, index2-1));

			barColorArray2[index2] = Color.rgb(39, 153, 200);

		}

		// set2 carries the y caption passed by the caller.
		BarDataSet set2 = new BarDataSet(yVals2, "ghg", null,
				"",ylabel);
		set2.setColors(barColorArray2);
		set2.setValueTextColor(Color.rgb(0, 0, 0));
		set2.setBarSpacePercent(60f);
		set2.setValueTextSize(10f);
		set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		set2.setAxisDependency(YAxis.AxisDependency.LEFT);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);
		dataSets.add(set2);

		// Both sets are grouped per x label.
		BarData data = new BarData(xVals, dataSets);
		data.setGroupSpace(20f);
		data.setValueTextSize(10f);

		return data;
	}


	// Marks daily as the selected period and sets the daily average caption; the other four
	// buttons get the unselected colours.
	private void button_daily_selected() {
		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_DailyAverage", languageCode));
		btn_15mins.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_hourly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_selected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));

		btn_15mins.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_hourly.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_daily.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));
		btn_monthly.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
	}

	// Marks monthly as selected and sets the monthly average caption.
	private void button_monthly_selected() {
		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBLMonthlyAverage", languageCode));
		btn_15mins.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_hourly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_selected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));

		btn_15mins.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_hourly.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_daily.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_monthly.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
	}

	// Marks hourly as selected and sets the hourly average caption.
	private void button_hourly_selected() {
		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HourlyAverage", languageCode));
		btn_15mins.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_hourly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_selected_color));
		btn_daily.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_15mins.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_hourly.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));
		btn_daily.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_monthly.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
	}

	// Marks seasonal as selected and sets the seasonal average caption; the seasonal-monthly view
	// keeps this selection.
	private void button_seasonal_selected() {
		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_SeasonalAverage", languageCode));
		btn_15mins.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_hourly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_selected_color));

		btn_15mins.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_hourly.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_daily.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_monthly.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));

	}

	// Marks 15 minutes as selected and sets its average caption.
	private void button_15min_selected() {
		tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL15minAverage", languageCode));
		btn_15mins.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_selected_color));
		btn_hourly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_daily.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_monthly.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));
		btn_seasonal.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));

		btn_15mins.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));
		btn_hourly.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_daily.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_monthly.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
		btn_seasonal.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
	}

	// Marks the dollar arrow as the selected unit; the caller sets currentstate1.
	private void button_dollar_selected() {
		btn_dollar_arrow.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_selected_color));
		btn_kWh_arrow.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));

		btn_dollar_arrow.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));
		btn_kWh_arrow.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
	}

	// Marks the kWh arrow as the selected unit; the caller sets currentstate1.
	private void button_kwh_selected() {
		btn_kWh_arrow.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_selected_color));
		btn_dollar_arrow.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));

		btn_kWh_arrow.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));
		btn_dollar_arrow.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));
	}

	// Removes the usage buttons whose features are switched off
	private void setHideShow() {
		// Every feature switch is read again from DBNew on each call.
		if (DBNew.getFeatureShowStatus("Power.kWh"))
			kWH = true;
		else
			kWH = false;

		if (DBNew.getFeatureShowStatus("Power.$"))
			dollar = true;
		else
			dollar = false;

		if (DBNew.getFeatureShowStatus("Power.15"))
			fifteenMinutes = true;
		else
			fifteenMinutes = false;

		if (DBNew.getFeatureShowStatus("Power.Hourly"))
			hourly = true;
		else
			hourly = false;

		if (DBNew.getFeatureShowStatus("Power.Daily"))
			daily = true;
		else
			daily = false;

		if (DBNew.getFeatureShowStatus("Power.Monthly"))
			monthly = true;
		else
			monthly = false;

		if (DBNew.getFeatureShowStatus("Power.Seasonal"))
			seasonal = true;
		else
			seasonal = false;

		// Removing a view from its parent takes it out of the layout; the field still refers to
		// it.
		if (!kWH) {
			ViewParent layout = btn_kWh_arrow.getParent();
			((ViewGroup) layout).removeView(btn_kWh_arrow);
		}
		// Without dollars, the unit is forced to kWh (currentstate1 1).
		if (!dollar) {
			ViewParent layout = btn_dollar_arrow.getParent();
			((ViewGroup) layout).removeView(btn_dollar_arrow);
			btn_kWh_arrow.setOnClickListener(null);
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
		if (!fifteenMinutes) {
			ViewParent layout = btn_15mins.getParent();
			((ViewGroup) layout).removeView(btn_15mins);
		}
		// This only ever turns the projected usage row on; nothing here hides it.
		if (DBNew.getFeatureShowStatus("ProjectUsage")) {
			rel_projected_usage.setVisibility(View.VISIBLE);
		}
	}

	// Public entry that turns the weather overlay on and redraws the current hourly or daily view
	// from the kept rows; in other periods it does nothing. The kept lists stay null until an
	// hourly or daily load has run.
	public void voice_weather_commad_for_switchon() {
		if (currentstate2 == 2) {
			if (!USAGETYPE) {
				sw_weather_overlay.setChecked(true);
				powerusage_weather_daily(usagedailydata);
			} else {
				sw_weather_overlay.setChecked(true);
				netpowerusage_weather_daily(netusagedailydata);
			}
		}
		if (currentstate2 == 1) {
			if (!USAGETYPE) {
				sw_weather_overlay.setChecked(true);
				powerusage_weather_hourly(usagehourlydata);
			} else {
				sw_weather_overlay.setChecked(true);
				netpowerusage_weather_hourly(netusagehourlydata);
			}
		}
	}

	/**
	 * Static, as the platform requires of a fragment it may recreate; the view it reports the
	 * picked date to is its target fragment.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		/**
		 * Builds the picker. It opens on yesterday, allows dates from the start of 2011 up to one
		 * day before now, and shows only the spinner fields.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use yesterday's date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			// Subtracting one day in milliseconds opens the picker on yesterday in the device
			// zone.
			c.setTimeInMillis(c.getTimeInMillis()
					- TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Set as the dialog is built, so the onDateSet that follows is accepted.
			datesetflag = true;

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(),
					this, year, month, day);

			DatePicker dp = datepicker.getDatePicker();
			// An exception while setting the bounds is ignored, and the dialog is still returned.
			try {
				// Calendar months are zero-based, so 0 is January. The calendar is reused for the
				// lower bound only after its fields were read above.
				c.set(2011, 0, 1, 0, 0, 1);
				dp.setMinDate(c.getTimeInMillis());
				// 86400000 ms is one day, so today itself cannot be picked.
				dp.setMaxDate(System.currentTimeMillis() - 86400000);
			} catch (Exception e) {
			}
			// Hides the calendar view and leaves the spinners.
			dp.setCalendarViewShown(false);
			return datepicker;
		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			// The target set by the calendar icon's listener. The inner loader tasks are created
			// through it with usage.new because they are non-static.
			PowerusageFragment usage = (PowerusageFragment) getTargetFragment();
			// Only the first onDateSet after the dialog was built acts, so one pick starts at most
			// one load.
			if (datesetflag) {
				datesetflag = false;
				// Marks the coming rows as picked-date data, so the hourly and daily tasks do not
				// cache them.
				usage.IsDateSelected = true;
				int year = yr;
				int month = monthOfYear;
				int day = dayOfMonth;
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				try {
					// Builds M/d/yyyy text from the picker values and reparses it, so month index
					// 2 and day 5 come out zero-padded as "03/05/" followed by the year.
					Date date = formatter.parse((month + 1) + "/" + day + "/"
							+ year);

					// Stored on the fragment so later hourly reloads send the same day.
					usage.selecteddate = formatter.format(date);
					
					// usage.currentstate2 1 loads hourly data and 2 loads daily data; any other value
					// starts no load. usage.USAGETYPE false picks plain usage, true picks net usage.
					if (usage.currentstate2 == 1) {
						if (!usage.USAGETYPE) {
							if (usage.globalvariables
									.haveNetworkConnection(getActivity())) {
								loadhourlytask loadtask = usage.new loadhourlytask();
								loadtask.applicationContext = getActivity();
								loadtask.execute(usage.selecteddate);
							} else
								usage.globalvariables
										.Networkalertmessage(getActivity());
						} else {
							if (usage.globalvariables
									.haveNetworkConnection(getActivity())) {
								loadNethourlytask loadtask = usage.new loadNethourlytask();
								loadtask.applicationContext = getActivity();
								loadtask.execute(usage.selecteddate);
							} else
								usage.globalvariables
										.Networkalertmessage(getActivity());
						}
					} else if (usage.currentstate2 == 2) {
						System.out.println("DATA FOR daily KWH");
						if (!usage.USAGETYPE) {
							if (usage.globalvariables
									.haveNetworkConnection(getActivity())) {
								loaddailytask loadtask = usage.new loaddailytask();
								loadtask.applicationContext = getActivity();
								loadtask.execute(usage.selecteddate);
							} else
								usage.globalvariables
										.Networkalertmessage(getActivity());
						} else {
							if (usage.globalvariables
									.haveNetworkConnection(getActivity())) {
								loadNetDailytask loadtask = usage.new loadNetDailytask();
								loadtask.applicationContext = getActivity();
								loadtask.execute(usage.selecteddate);
							} else
								usage.globalvariables
										.Networkalertmessage(getActivity());
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		}
	}

	// Fetches net usage by season for the season and year given as the two execute arguments.
	// Season "0" selects the overview.
	private class loadNetSeasonaltask extends
			AsyncTask<String, Void, Integer> {
		ArrayList<NetUsageSeasonaldataset> seasonaldata;

		protected Context applicationContext;
		String seasonselected = "", yearSelected = "";

		@Override
		protected void onPreExecute() {
			// Reuses a dialog that is already showing, so chained loads show one dialog.
			// progressdialog must not be null here.
			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog
						.show(applicationContext,
								globalvariables.LOADING_DATA,
								globalvariables.MSG_WAIT, true);
			}
		}

		@Override
		protected Integer doInBackground(String... params) {
			String currentstate = "";
			// The unit letter is read from currentstate1 on the background thread: K for kWh, D
			// for dollars, and an empty string for anything else.
			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			seasonselected = params[0];
			yearSelected = params[1];
			seasonaldata = WebServicesPost.loadNetUsageSeasonal(accountnumber,
					currentstate, "S",
					sharedpref.loadPreferences("logintoken"),
					seasonselected, yearSelected);

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				// Stored only after the fetch, so unit changes in the seasonal-monthly view
				// refetch the same season and year.
				selectedseason = seasonselected;
				selectedyear = yearSelected;
				// "0" draws the season overview, any other season its months. Nothing on this path
				// is written to the cache.
				if (seasonselected.equalsIgnoreCase("0"))
					netpowerusage_seasonal(seasonaldata);
				else
					netpowerusage_seasonalmonthly(seasonaldata);
			} catch (Exception e) {

			}
		}
	}

	// Fetches net monthly rows. The draw comes first, then the cache write, which is skipped after
	// a date pick.
	private class loadNetMonthlytask extends
			AsyncTask<Void, Void, Integer> {
		ArrayList<NetUsagesMonthlydataset> monthlydata;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog
						.show(applicationContext,
								globalvariables.LOADING_DATA,
								globalvariables.MSG_WAIT, true);
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String currentstate = "";
			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			// The period letter M is fixed for this task.
			monthlydata = WebServicesPost.loadNetUsageMonthly(accountnumber,
					currentstate, "M",
					sharedpref.loadPreferences("logintoken"));

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				rel_power_weather.setVisibility(View.GONE);
				netpowerusage_monthly(monthlydata);
				if (!IsDateSelected) {
					DBNew.addnetpowermonthlyTable(accountnumber, monthlydata, currentstate1);
				}
			} catch (Exception e) {

			}
		}
	}

	// Background loading tasks that fetch power usage and net usage data,
	// then hand the results to the chart display methods.

	private class loadNetDailytask extends AsyncTask<String, Void, Integer> {
		/**
		 * Fetches net daily rows for the date given to execute, then the weather icons, then draws
		 * and caches.
		 */
		protected Context applicationContext;
		ArrayList<NetUsagesDailydataset> dailydata;

		@Override
		protected void onPreExecute() {

			if (!progressdialog.isShowing()) {

				progressdialog = ProgressDialog.show(applicationContext,
						globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
						true);
			}

		}

		@Override
		protected Integer doInBackground(String... params) {
			String currentstate = "";
			if (currentstate1 == 1) {
				currentstate = "K";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}
			String str_week = params[0];

			// Sends the execute argument as the date, with the period letter D.
			dailydata = WebServicesPost.loadNetUsageDaily(accountnumber,
					currentstate, "D", str_week,
					sharedpref.loadPreferences("logintoken"), "1");
			
			// Icons are fetched one after another once the rows arrive, each a separate HTTP round
			// trip on this background thread.
			urltobitmap = new String[dailydata.size()];
			
			try {
				if (dailydata != null) {
					for (int i = 0; i < dailydata.size(); i++) {

						if (!dailydata.get(i).getIcon_url()
								.equalsIgnoreCase("")) {
							urltobitmap[i] = BitMapToString(URLToBitmap(dailydata
									.get(i).getIcon_url()));
						} else {
							urltobitmap[i] = "";
						}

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
				// The old list is cleared before the field moves to the new one, so any other
				// holder of the old list sees it empty.
				if (netusagedailydata == null) {
					netusagedailydata = dailydata;
				} else {
					netusagedailydata.clear();
					netusagedailydata = dailydata;
				}

				rel_power_weather.setVisibility(View.VISIBLE);

				if (!sw_weather_overlay.isChecked()) {
					netpowerusage_daily(dailydata);
				} else {
					// The weather draw is used only when the first row has a temperature;
					// otherwise the switch is turned off and the plain chart drawn.
					if (dailydata.get(0).getHigh_fahrenheit().toString() != null
							&& !dailydata.get(0).getHigh_fahrenheit()
									.toString().equalsIgnoreCase("")) {
						netpowerusage_weather_daily(dailydata);
					} else {
						sw_weather_overlay.setChecked(false);
						netpowerusage_daily(dailydata);
					}
				}

				// Rows for a picked date are not cached, so the cache keeps the default range.
				if (!IsDateSelected) {
					DBNew.addnetpowerdailyTable(accountnumber, dailydata,
							currentstate1);
				}

			} catch (Exception e) {

			}
		}

	}

	// Fetches net hourly rows for the date given to execute, with icons, then draws and caches
	// like loadNetDailytask.
	private class loadNethourlytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<NetUsagesHourlydataset> hourlydata;

		@Override
		protected void onPreExecute() {

			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
						true);
			}

		}

		@Override
		protected Integer doInBackground(String... params) {
			String str_month = params[0];
			String currentstate = "";
			if (currentstate1 == 1) {
				currentstate = "K";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}
			// Sends the execute argument as the date, with the period letter H.
			hourlydata = WebServicesPost.loadNetUsagehourly(accountnumber,
					currentstate, "H", str_month,
					sharedpref.loadPreferences("logintoken"), "1");

			try {
				if (hourlydata != null) {
					urltobitmap = new String[hourlydata.size()];
					for (int i = 0; i < hourlydata.size(); i++) {
						// Icons are written into the shared urltobitmap array, allocated above
						// for this list, and any exception is swallowed.
						if (!hourlydata.get(i).getIcon_url()
								.equalsIgnoreCase("")) {
							urltobitmap[i] = BitMapToString(URLToBitmap(hourlydata
									.get(i).getIcon_url()));
						} else {
							urltobitmap[i] = "";
						}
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

				// Replaces the kept list that the weather switch redraws from.
				if (netusagehourlydata == null) {
					netusagehourlydata = hourlydata;
				} else {
					netusagehourlydata.clear();

					netusagehourlydata = hourlydata;
				}

				rel_power_weather.setVisibility(View.VISIBLE);

				if (!sw_weather_overlay.isChecked()) {
					netpowerusage_hourly(hourlydata);
				} else {
					// Only the first row's temperature decides between the weather and plain
					// draws.
					if (hourlydata.get(0).getHigh_fahrenheit().toString() != null
							&& !hourlydata.get(0).getHigh_fahrenheit()
									.toString().equalsIgnoreCase("")) {
						netpowerusage_weather_hourly(hourlydata);
					} else {
						sw_weather_overlay.setChecked(false);
						netpowerusage_hourly(hourlydata);
					}
				}

				// Rows for a picked date are not cached.
				if (!IsDateSelected) {
					DBNew.addnetpowerhourlyTable(accountnumber, hourlydata,
							currentstate1);
				}
			} catch (Exception e) {

			}
		}

	}

	// Same routing as loadNetSeasonaltask for usage-only data. Unlike that task, it writes every
	// result to the seasonal cache table, for the overview and for season months alike.
	private class loadseasonaltask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageSeasonaldataset> seasonaldata;
		String seasonselected = "";
		String yearSelected = "";
		@Override
		protected void onPreExecute() {

			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
						true);
			}

		}

		@Override
		protected Integer doInBackground(String... params) {
			seasonselected = params[0];
			yearSelected = params[1];
			String currentstate = "";
			if (currentstate1 == 1) {
				currentstate = "K";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}

			// The period letter S is fixed; the season and year come from execute.
			seasonaldata = WebServicesPost.loadUsageSeasonal(accountnumber, "1",
					currentstate, "S",
					sharedpref.loadPreferences("logintoken"), seasonselected,
					yearSelected);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				selectedseason=seasonselected;
				selectedyear=yearSelected;
				// "0" draws the overview; any other season draws its months and sets currentstate2
				// to 32.
				if(seasonselected.equalsIgnoreCase("0"))
				{
					powerusage_seasonal(seasonaldata);
				}else
				{
					powerusage_seasonalmonthly(seasonaldata);
				}
				
				
				DBNew.addpowerseasonalTable(accountnumber, seasonaldata,
						currentstate1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Fetches usage-only monthly rows and always writes them to the cache, with no IsDateSelected
	// test.
	private class loadmonthlytask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageMonthlydataset> monthlydata;

		@Override
		protected void onPreExecute() {

			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
						true);
			}

		}

		@Override
		protected Integer doInBackground(Void... params) {
			String currentstate = "";
			if (currentstate1 == 1) {
				currentstate = "K";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}

			// Sends the unit letter with the fixed period letter M.
			monthlydata = WebServicesPost.loadUsageMonthly(accountnumber, "1",
					currentstate, "M",
					sharedpref.loadPreferences("logintoken"));
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				
				powerusage_monthly(monthlydata);
				// The write happens after the draw, so a draw failure skips it.
				DBNew.addpowermonthlyTable(accountnumber, monthlydata,
						currentstate1);
			} catch (Exception e) {

			}
		}

	}

	// Fetches usage-only daily rows for the execute argument, with icons, then draws by switch
	// state and caches unless a date was picked.
	private class loaddailytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageDailydataset> dailydata;

		@Override
		protected void onPreExecute() {

			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
						true);
			}

		}

		@Override
		protected Integer doInBackground(String... params) {
			String str_week = params[0];
			String currentstate = "";
			if (currentstate1 == 1) {
				currentstate = "K";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}
			// Sends the execute argument as the date, with the period letter D.
			dailydata = WebServicesPost.loadUsageDaily(accountnumber, "1",
					currentstate, "D", str_week,
					sharedpref.loadPreferences("logintoken"), "1");
			
			// Icons are fetched one by one; a failing icon ends the loop but not the task.
			try {
				urltobitmap = new String[dailydata.size()];
				for (int i = 0; i < dailydata.size(); i++) {
					if (!dailydata.get(i).getIcon_url().equalsIgnoreCase("")) {
						urltobitmap[i] = BitMapToString(URLToBitmap(dailydata
								.get(i).getIcon_url()));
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
				rel_power_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				// Replaces the kept list that the weather switch redraws from.
				if (usagedailydata == null) {
					usagedailydata = dailydata;
				} else {
					usagedailydata.clear();
					usagedailydata = dailydata;
				}

				if (!sw_weather_overlay.isChecked()) {
					powerusage_daily(dailydata);
				} else {
					// Only the first row's temperature decides between the weather and plain
					// draws.
					if (dailydata.get(0).getHigh_fahrenheit().toString() != null
							&& !dailydata.get(0).getHigh_fahrenheit()
									.toString().equalsIgnoreCase("")) {
						powerusage_weather_daily(dailydata);
					} else {
						sw_weather_overlay.setChecked(false);
						powerusage_daily(dailydata);
					}
				}
				// Rows for a picked date are not cached.
				if (!IsDateSelected) {
					DBNew.addpowerdailyTable(accountnumber, dailydata,
							currentstate1);
				}

			} catch (Exception e) {
			}
		}

	}

	// Fetches 15-minute rows for the date given to execute. The rows are kept in usageminutedata
	// but never written to the cache.
	private class loadminutetask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageMinutesdataset> minutedata;

		@Override
		protected void onPreExecute() {

			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
						true);
			}

		}

		@Override
		protected Integer doInBackground(String... params) {
			String str_day = params[0];
			String currentstate = "";
			if (currentstate1 == 1) {
				currentstate = "K";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}
			// Sends the unit letter with the period letter MI and the date.
			minutedata = WebServicesPost.loadUsageMinute(accountnumber,
					currentstate, "MI", str_day,
					sharedpref.loadPreferences("logintoken"), "1");
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			rel_power_weather.setVisibility(View.GONE);
			progressdialog.cancel();
			try {
				// The 15-minute view has no weather overlay, so its row stays hidden.
				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				if (usageminutedata == null) {
					usageminutedata = minutedata;
				} else {
					usageminutedata.clear();
					usageminutedata = minutedata;
				}
				powerusage_minute(minutedata);
			} catch (Exception e) {

			}
		}

	}

	// Fetches usage-only hourly rows for the date given to execute, with icons, then draws by
	// switch state and caches unless a date was picked.
	private class loadhourlytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<UsageHourlydataset> hourlydata;

		@Override
		protected void onPreExecute() {

			if (!progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext,
						globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
						true);
			}

		}

		@Override
		protected Integer doInBackground(String... params) {

			String str_month = params[0];
			String currentstate = "";
			if (currentstate1 == 1) {
				currentstate = "K";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}
			// Sends the execute argument as the date, with the period letter H.
			hourlydata = WebServicesPost.loadUsagehourly(accountnumber, "1",
					currentstate, "H", str_month,
					sharedpref.loadPreferences("logintoken"), "1");
			try {
				urltobitmap = new String[hourlydata.size()];
				for (int i = 0; i < hourlydata.size(); i++) {
					if (!hourlydata.get(i).getIcon_url().equalsIgnoreCase("")) {
						urltobitmap[i] = BitMapToString(URLToBitmap(hourlydata
								.get(i).getIcon_url()));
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
				rel_power_weather.setVisibility(View.VISIBLE);
				tv_calender_icon.setVisibility(View.VISIBLE);
				// Replaces the kept list that the weather switch redraws from.
				if (usagehourlydata == null) {
					usagehourlydata = hourlydata;
				} else {
					usagehourlydata.clear();
					usagehourlydata = hourlydata;
				}

				if (!sw_weather_overlay.isChecked()) {
					powerusage_hourly(hourlydata);
				} else {
					// Only the first row's temperature decides between the weather and plain
					// draws.
					if (hourlydata.get(0).getHigh_fahrenheit().toString() != null
							&& !hourlydata.get(0).getHigh_fahrenheit()
									.toString().equalsIgnoreCase("")) {
						powerusage_weather_hourly(hourlydata);
					} else {
						sw_weather_overlay.setChecked(false);
						powerusage_hourly(hourlydata);
					}
				}

				// Rows for a picked date are not cached.
				if (!IsDateSelected) {
					DBNew.addpowerhourlyTable(accountnumber, hourlydata,
							currentstate1);
				}
			} catch (Exception e) {
			}
		}

	}

	/*
	 * Power usage screen. Loads the usage dashboard detail and the usage ranges
	 * in the background, then updates the projected usage label, the range
	 * values and the selected view.
	 */

	@SuppressWarnings("unused")
	private class callpowerwebservicetask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Context for the progress dialog, set by onCreateView before execute.
		 */
		protected Context applicationContext;
	

		@Override
		protected void onPreExecute() {
			
			// Always creates a new dialog, without the isShowing test of the other tasks. The
			// check_ methods that this task ends with cancel it.
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			
			// The ranges are rebuilt from scratch on each run.
			if (!usagerangedata.isEmpty()) {
				usagerangedata.clear();
			}
			
			// This local account number shadows the field for the rest of the method.
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			
			// The raw dashboard text is kept for onPostExecute, which parses it on the UI thread.
			powerusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber,sharedpref.loadPreferences("logintoken"));
			
			// The hourly update flag decides whether the ranges are refetched and the cached range
			// table replaced.
			boolean isdataupdate = globalvariables.Isdataupdated("UPH");
			
			if(isdataupdate)
			{
				usagerangedata = WebServicesPost.loadUsagerange(accountnumber,
						sharedpref.loadPreferences("logintoken"));
				
				DBNew.updaterangeTable("power", usagerangedata, accountnumber);
			}else{
				// Use the cached ranges, fetching them only when nothing is stored yet
				Cursor rangecursor = DBNew.getrangeData("power", accountnumber);
				// An empty cache fetches the ranges and adds them. Otherwise the cached rows are
				// read, with columns 2 to 5 holding mode, type, low and high.
				if (rangecursor.getCount() <= 0) {
					usagerangedata = WebServicesPost.loadUsagerange(accountnumber,
							sharedpref.loadPreferences("logintoken"));
					DBNew.addrangeTable("power", usagerangedata, accountnumber);
				} else {

					if(rangecursor.moveToFirst())
					{
						do{
			
							UsagesRangeDataset rangedata= new UsagesRangeDataset();
							rangedata.setRangeMode(rangecursor.getString(2));
							rangedata.setType(rangecursor.getString(3));
							
							// An empty bound is stored as 0.0. In the colouring, every positive
							// reading then lies above that bound.
							if(!rangecursor.getString(4).equalsIgnoreCase("")){
								rangedata.setLowRange(Double.parseDouble(rangecursor.getString(4)));
							}
							else{
								rangedata.setLowRange(0.0);
							}
							
							if(!rangecursor.getString(5).equalsIgnoreCase("")){
								rangedata.setHighRange(Double.parseDouble(rangecursor.getString(5)));
							}
							else{
								rangedata.setHighRange(0.0);
							}
							
							usagerangedata.add(rangedata);
							
						}while(rangecursor.moveToNext());
					}
				}
				// The cursor is closed on both paths, after any reading.
				rangecursor.close();

				
			}
			
			System.out.println("usagerangedata size: " + usagerangedata.size());

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();
			
			try {
					// The dashboard text is parsed here, on the UI thread.
					UsagesDashboardDetailHandler dashboardhandler=new UsagesDashboardDetailHandler();
					dashboardhandler.setParserObjIntoObj(powerusagetentativestring);
					usagesdashboarddata=dashboardhandler.fetchpowerList();
					
					
					
					if(usagesdashboarddata.size()>0)
					{
					for(int i=0;i<usagesdashboarddata.size();i++)
					{
						// Each entry overwrites USAGETYPE and the badge, so the last entry decides
						// both.
						if(usagesdashboarddata.get(i).getUsageType().equalsIgnoreCase("true"))
						{
							USAGETYPE=true;
						}
						else{
							USAGETYPE=false;
						}
						tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
						GradientDrawable bgShape = (GradientDrawable)tv_current_charges_detail.getBackground();
			            bgShape.setColor(getActivity().getResources().getColor(R.color.projected_usage));
						
						// The badge follows the unit selected at this moment, in the same formats
						// as the arrow listeners.
						if(currentstate1==2)
						{
							tv_current_charges_detail.setText("$"+usagesdashboarddata.get(i).getPowerExpectedUsage().toString());
						}else{
							tv_current_charges_detail.setText(usagesdashboarddata.get(i).getPowerunitexpectedusage().toString()+ " kWh");
						}
					}
					
					}
					
					// Copies each range row into the field pair for its mode (H, D, M, S) and type
					// (K, D). A later duplicate row overwrites an earlier one, and a pair with no
					// row keeps its previous value.
					for(int i=0;i<usagerangedata.size();i++)
					{
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("K"))
						{
							hourlylowrangekwh=usagerangedata.get(i).getLowRange();
							hourlyhighrangekwh=usagerangedata.get(i).getHighRange();
						}
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
						{
							hourlylowrangedollar=usagerangedata.get(i).getLowRange();
							hourlyhighrangedollar=usagerangedata.get(i).getHighRange();
						}
						
						
						
						
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D") && usagerangedata.get(i).getType().equalsIgnoreCase("K"))
						{
							dailylowrangekwh=usagerangedata.get(i).getLowRange();
							dailyhighrangekwh=usagerangedata.get(i).getHighRange();
						}
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D") && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
						{
							dailylowrangedollar=usagerangedata.get(i).getLowRange();
							dailyhighrangedollar=usagerangedata.get(i).getHighRange();
						}
						
						
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M") && usagerangedata.get(i).getType().equalsIgnoreCase("K"))
						{
							monthlylowrangekwh=usagerangedata.get(i).getLowRange();
							monthlyhighrangekwh=usagerangedata.get(i).getHighRange();
						}
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M") && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
						{
							monthlylowrangedollar=usagerangedata.get(i).getLowRange();
							monthlyhighrangedollar=usagerangedata.get(i).getHighRange();
						}
						
						
						
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
						{
							seasonallowrangedollar=usagerangedata.get(i).getLowRange();
							seasonalhighrangedollar=usagerangedata.get(i).getHighRange();
						}
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("K"))
						{
							seasonallowrangekwh=usagerangedata.get(i).getLowRange();
							seasonalhighrangekwh=usagerangedata.get(i).getHighRange();
						}
						
						
					}
					
					
					// The unit is reset to dollars before the first view is chosen; the branches
					// below set it back to 1 when the dollar feature is off.
					currentstate1 = 2;
					
					// Every branch needs currentstate2 still at 3 from onCreateView, so if another
					// period was chosen before this task finished, nothing is drawn here. Monthly
					// comes first, then daily, then hourly, depending on which features are on.
					if(USAGETYPE==false)
					{
						
						if (currentstate1 == 2 && currentstate2 == 3 && dollar && monthly) {
							
							button_monthly_selected();
							button_dollar_selected();
							
							check_monthly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && monthly) {

							button_monthly_selected();
							button_kwh_selected();
							currentstate1 = 1;
							
							check_monthly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && dollar && !monthly && daily) {

							button_daily_selected();
							button_dollar_selected();
							currentstate2 = 2;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							
							check_daily();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && !monthly && daily) {

							button_daily_selected();
							button_kwh_selected();
							currentstate1 = 1;
							currentstate2 = 2;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_daily();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && dollar && !monthly && !daily && hourly) {

							button_hourly_selected();
							button_dollar_selected();
							currentstate2 = 1;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							
							check_hourly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && !monthly && !daily && hourly) {

							button_hourly_selected();
							button_kwh_selected();
							currentstate1 = 1;
							currentstate2 = 1;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_hourly();
						}
					}
					else
					{
						// Net usage tries the same order through the net check_ methods.
						if (currentstate1 == 2 && currentstate2 == 3 && dollar && monthly) {
							
							button_monthly_selected();
							button_dollar_selected();
							
							check_netusage_monthly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && monthly) {

							button_monthly_selected();
							button_kwh_selected();
							currentstate1 = 1;
							
							check_netusage_monthly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && dollar && !monthly && daily) {

							button_daily_selected();
							button_dollar_selected();
							currentstate2 = 2;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							
							check_netusage_daily();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && !monthly && daily) {

							button_daily_selected();
							button_kwh_selected();
							currentstate1 = 1;
							currentstate2 = 2;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_netusage_daily();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && dollar && !monthly && !daily && hourly) {

							button_hourly_selected();
							button_dollar_selected();
							currentstate2 = 1;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							
							check_netusage_hourly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && !monthly && !daily && hourly) {

							button_hourly_selected();
							button_kwh_selected();
							currentstate1 = 1;
							currentstate2 = 1;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_netusage_hourly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && !monthly && !daily && seasonal) {

							button_hourly_selected();
							button_kwh_selected();
							currentstate1 = 1;
							currentstate2 = 1;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_netusage_hourly();
						}
					}

			}
			catch(Exception e){
				// A failure anywhere above cancels the dialog and leaves the screen without a new
				// chart.
				progressdialog.cancel();
				System.out.println("on catch Usage POWER..........");
				
			}
			
		}
		
		
	}
}
