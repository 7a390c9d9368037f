package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.Html;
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
import android.widget.LinearLayout.LayoutParams;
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
import com.github.mikephil.charting.utils.ValueFormatter;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMeterDateDataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.dataset.WaterUsageInfo;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.MyValueFormatter;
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
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Every view reference and all mode state live in instance fields, and the inner AsyncTask classes
 * and the static DatePickerFragment read and write these fields directly rather than receiving
 * them as arguments, so a change to a field's meaning reaches every task and renderer at once.
 */
public class WaterusageFragment extends Fragment {


    /**
     * Bound to the chart in the layout. Each waterusage_* method empties li_chartlayout and draws
     * on a new local chart of the same name, so this field keeps pointing at the layout chart;
     * generateBarData, generateLineData and the two allocation line generators turn off this field
     * chart's legend, while each renderer turns off its own chart's legend separately.
     */
    private CombinedChart water_usage_mpchart;

    /**
     * Unit tabs: btn_hcf_arrow selects currentstate1 1, btn_dollar_arrow 2 and btn_gallon_arrow 3.
     * clicktabs and hideshowtabs pick their filled or blank end shapes from which of the three
     * tabs are shown, and setHideShow hides a tab whose unit is turned off.
     */
    public Button btn_dollar_arrow,btn_gallon_arrow,btn_hcf_arrow;
    /**
     * These toggles are boxed Booleans, each starting true, so assigning null to one makes a later
     * if-test on it throw NullPointerException.
     *
     * Each flag says whether that unit's tab is shown. clicktabs uses them to choose the end
     * shapes.
     */
    Boolean hcf = true;
    Boolean dollar = true;
    Boolean gallon = true;
    Boolean hourly = true;
    Boolean daily = true;
    Boolean monthly = true;
    Boolean seasonal = true;
    /**
     * When the bimonthly feature is on, setHideShow also sets currentstate2 to 5, so the first
     * load after the dashboard task asks for bimonthly data rather than monthly.
     */
    Boolean biMonthly = true;
    Boolean allocation = true;
    Boolean projectedusage = true;
    /**
     * Static, so the flag is shared by every instance of this fragment and outlives a recreated
     * fragment while the process runs.
     *
     * Static, so the value is shared by every instance. onCreateDialog sets it and onDateSet
     * clears it.
     */
    public static boolean datesetflag = false;
    /**
     * Usage charts widgets
     */
    public Button btn_hourly, btn_daily, btn_monthly, btn_seasonal;
    /**
     * Starts a bimonthly load (currentstate2 5, which loadmonthlytask sends as mode "B").
     * button_hourly_selected and the other three selection methods restyle only the four other
     * period buttons, never this one, so its colour is set only by setHideShow and the dashboard
     * task.
     */
    public Button btn_bimonthly;
    /**
     * Opens DatePickerFragment. It is shown for the hourly and daily periods and hidden by the
     * monthly, bimonthly and seasonal buttons and by the monthly and seasonal tasks, because only
     * hourly and daily loads take a date.
     */
    public TextView tv_calender_icon;
    /**
     * The switch's listener redraws only when currentstate2 is 1 or 2, switching between the plain
     * and the temperature chart from the cached lists without a new request; in the other periods
     * toggling it changes nothing on screen.
     */
    public SwitchButton sw_weather_overlay;
    /**
     * These arrays hold doubles and stay null until assigned.
     *
     * Filled by usagearray as three same-length bands of the input values.
     */
    double[] floatArray1;
    double[] floatArray2;
    double[] floatArray3;

    /**
     * One entry per hourly or daily reading, filled in a task's doInBackground with that reading's
     * weather icon as Base64 PNG text, or "" when the reading has no icon URL. generateLineData
     * and generateAllocationAndWeatherLineData pass it to the temperature line set, and each
     * hourly or daily load replaces the whole array.
     */
    String[] urltobitmap;
    /* Usage text views */
    TextView tv_todayusgaetitle;
    TextView tv_yaxistitle;
    TextView tv_highest_today;
    TextView tv_highest_today_detail;
    TextView tv_disclaimer;
    TextView tv_todayusgaevalue;
    TextView tv_average_type;
    TextView tv_sofarthismonthvalue;
    TextView tv_projectednextbill;
    TextView tv_currentusagevalue;
    TextView tv_estimatedusagevalue;
    TextView tv_usage_details;
    TextView tv_water_allocation_detail;
    /**
     * rel_summarylayout and the cards are hidden in landscape graph view, both in onCreateView and
     * in onConfigurationChanged, and shown again only when onConfigurationChanged sees portrait.
     */
    RelativeLayout rel_summarylayout,rel_water_weather;
    ButtonAwesome iv_sofarthismonth;
    ButtonAwesome iv_projected_info;
    CardView cv_usage,cv_usagedetails,cv_usagestats;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode;
    /**
     * li_chartlayout is the chart container: every waterusage_* method empties it and adds back
     * the y-axis title, when that method uses one, and a freshly built chart. Its height is set
     * from the orientation in onCreateView and onConfigurationChanged.
     */
    LinearLayout li_chartlayout,rel_projected_usage;
    LinearLayout ll_water_allocation,ll_chart_extras;
    /**
     * Shared by all five tasks. It is null until the first task's onPreExecute; the load tasks
     * create a new dialog only when none is showing, so overlapping tasks share one, and every
     * onPostExecute cancels whichever dialog the field holds at that moment, closing it even if
     * another task is still running.
     */
    ProgressDialog progressdialog;
    /**
     * The season and year of the last seasonal request, stored by loadseasonaltask.onPostExecute;
     * check_seasonalmonthly sends them again when the unit changes while a season's months are on
     * screen.
     */
    String selectedseason = "", selectedyear = "";
    /**
     * The last fetched daily and hourly lists, kept so the weather switch and
     * voice_weather_commad_for_switchon can redraw without a request. Both are null until the
     * first daily or hourly load, and the weather renderers write their "-21*F" placeholder into
     * these same list objects, so the placeholder stays for later redraws.
     */
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    /**
     * Raw dashboard response: callwaterwebservicetask fetches it in doInBackground and parses it
     * in onPostExecute with UsagesDashboardDetailHandler, so this field carries the text from the
     * background step to the main-thread step of that task.
     */
    @SuppressWarnings("unused")
    String waterusagetentativestring = "";
    /**
     * currentstate1: unit tab (1 = CCF, 2 = dollar, 3 = gallon); currentstate2: chart period
     *
     * 1 selects the kWh limits in rangecolorvalue; other values select dollars. A value of 2 also
     * hides the allocation legend row.
     *
     * Both states start at 1, which selects the first CCF branch.
     *
     * currentstate1 picks the unit every view in this fragment shows: 1 adds " CCF", 2 prefixes
     * "$" and uses the dollar ranges, 3 adds " GL" and uses the gallon ranges.
     *
     * Display unit mode: 1 shows CCF, 2 shows dollars and 3 shows gallons. Any other value leaves
     * the stats text, axis title and chart data unset.
     *
     * Selects the unit: 1 shows CCF, 2 dollars, 3 gallons. It picks the labels, the range bounds
     * and which lines are drawn.
     *
     * Selects the unit for every view: 1 shows CCF, 2 shows dollars, 3 shows gallons (GL). The
     * suffixes, axis titles and range fields all follow this value.
     *
     * Active unit: 1 is HCF, 2 is dollar, 3 is gallon.
     */
    int currentstate1 = 1;
    /**
     * currentstate2 values used in this class: 1 hourly, 2 daily, 3 monthly, 4 seasonal, 5
     * bimonthly, and 32 for one season split into months, which only waterusage_seasonalmonthly
     * sets. CompareValue, generateBarData, showrangelegend, the switch listener and
     * loadmonthlytask all branch on it, and the unit tabs use it to pick which check_* method
     * reloads.
     */
    int currentstate2 = 1;
    /**
     * Read once in onCreateView from the landscape graph preference and compared, ignoring case,
     * with the localized ML_Settings_FullView and ML_Settings_GraphView labels; any other value
     * leaves the landscape layout as inflated.
     */
    String viewtype = "";


    /**
     * Source of all localized label text, of the feature flags read by setHideShow and of the
     * local usage and range tables the tasks write to.
     */
    DBHelper DBNew = null;
    /**
     * accountnumber comes from the default account preference and goes with every service request
     * and every table write. It is read only in onCreateView, so a fragment view already on screen
     * keeps the account it was created with.
     */
    String accountnumber = "", custid = "";


    TextView tv_modulename;
    // Water allocation range values
    double hourlylowrangekwh = 0.0;
    double dailylowrangegallon = 0.0;
    double monthlylowrangegallon = 0.0;
    double seasonallowrangegallon = 0.0;
    double hourlyhighrangekwh = 0.0;
    double dailyhighrangegallon = 0.0;
    double monthlyhighrangegallon = 0.0;
    double seasonalhighrangegallon = 0.0;
    double hourlylowrangedollar = 0.0;
    double dailylowrangedollar = 0.0;
    double monthlylowrangedollar = 0.0;
    double seasonallowrangedollar = 0.0;
    double hourlyhighrangedollar = 0.0;
    double dailyhighrangedollar = 0.0;
    double monthlyhighrangedollar = 0.0;
    double seasonalhighrangedollar = 0.0;


    LinearLayout usagelegendlayout;
    /**
     * Replaced on each dashboard load by the list from loadWaterUsagerange; only
     * callwaterwebservicetask reads it, to fill the range bound fields.
     */
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<>();
    /**
     * Parsed dashboard rows. The unit tab handlers and callwaterwebservicetask loop over every
     * row, each row overwriting the same summary views, so the values left on screen are those of
     * the last row; an empty list leaves the views as they were.
     */
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<>();
    /**
     * Meter read dates, replaced by each monthly or bimonthly load. The iv_sofarthismonth info
     * dialog reads element 0, so before the first such load the list is empty, get(0) throws, and
     * that click shows no dialog.
     */
    ArrayList<UsageMeterDateDataset> usagemeterdate = new ArrayList<>();

    /**
     * Set by DatePickerFragment.onDateSet. While it is true the hourly, daily and monthly tasks
     * skip their table writes, so results for a picked date are drawn but not stored. The hourly,
     * daily, monthly, bimonthly and unit buttons clear it; the seasonal button does not.
     */
    boolean IsDateSelected = false;
    /**
     * The picked day as MM/dd/yyyy, sent as the date parameter of the hourly or daily task. The
     * check_* methods send "" instead, and onCreateView resets it on each new view.
     */
    String selecteddate = "";
    public TextView tv_current_charges_detail;
    TextView tv_period_detail,tv_hourly_average_detail;
    /**
     * Hourly gallon bounds, filled from the (H, G) range row and passed to generateBarData by the
     * hourly renderers when currentstate1 is 3.
     */
    double hourlylowrangegallon = 0.0;
    double hourlyhighrangegallon = 0.0;

	// Water usage screen: binds the views, wires the chart period, unit and weather overlay
	// controls, and loads the initial usage data.

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to container itself;
		// attaching here as well would give the view two parents.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_waterusage, container, false);
		// The application object must be a GlobalAccess or this cast throws ClassCastException. It
		// supplies the network check, the alerts and the shared text helper used throughout the
		// fragment.
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// languageCode is passed to every getLabelText lookup in this class, so it has to be read
		// before the first label below is set.
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);
		usagelegendlayout = (LinearLayout) rootView.findViewById(R.id.usagelegendlayout);
		water_usage_mpchart = (CombinedChart) rootView

				.findViewById(R.id.water_usage_mpchart);
		// Double-tap zoom is turned off on the layout chart; the charts built later by the
		// renderers turn it off again on themselves.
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
		// The layout view behind this id must be a Button, or a subclass of it, for this cast to
		// succeed; the field is typed TextView, which Button extends, so the rest of the class
		// treats it as plain text.
		tv_water_allocation_detail = (Button) rootView
				.findViewById(R.id.tv_water_allocation_detail);
		tv_hourly_average_detail = (TextView) rootView
				.findViewById(R.id.tv_hourly_average_detail);
		tv_highest_today_detail = (TextView) rootView
				.findViewById(R.id.tv_highest_today_detail);
		// Initial title only; CompareValue replaces it with the current usage label whenever it
		// receives a non-empty usage value.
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
		// The disclaimer is built as HTML: a red label and colon, then the grey body text. The
		// period buttons later swap only the body, between the allocation text and the
		// daily/hourly text, and the dollar tab hides the whole line.
		tv_disclaimer.setText(Html.fromHtml("<font color='#FF0000'>"+DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode)+": "+"</font> <font color='#7A7A7A'>"+DBNew.getLabelText("ML_Usage_Disclaimer_Water_Allocation", languageCode)+"</font>"));
		// setHideShow runs a few lines later and sets the final visibility from the
		// Usage.Disclaimer feature, overriding this.
		tv_disclaimer.setVisibility(View.VISIBLE);

		// Order matters here: the tabs are first styled for dollars and the state set to dollars
		// and monthly, then setHideShow and hideshowtabs move currentstate1 and currentstate2 to
		// whatever the feature flags allow, for example currentstate2 becomes 5 when the bimonthly
		// feature is on.
		clicktabs("dollar");
		currentstate1 = 2;
		currentstate2 = 3;
		// The switch listener is attached only further down, so this call triggers no redraw.
		sw_weather_overlay.setChecked(false);

		// Same singleton as above; the account number and customer id are read from it here.
		sharedpref = SharedprefStorage.getInstance(getActivity());
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		custid = sharedpref.loadPreferences(Constant.CUSTID);

		viewtype = sharedpref
				.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
		// Highlights monthly before setHideShow, which may remove period buttons from the layout
		// altogether and may highlight bimonthly as well.
		button_monthly_selected();
		selecteddate="";
		setHideShow();
		// hideshowtabs must follow setHideShow because it reads the unit flags that setHideShow
		// settles, and it may override the currentstate1 chosen there.
		hideshowtabs();
		// If setHideShow removed btn_monthly from its parent, making it visible has no effect on
		// screen.
		btn_monthly.setVisibility(View.VISIBLE);



		// The dashboard task runs first; its onPostExecute fills the range bounds and only then
		// starts the first period load, so CompareValue has the bounds before any chart is drawn.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			callwaterwebservicetask task = new callwaterwebservicetask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			// On first creation no dialog exists yet, hence the null check before cancelling.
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
					// The label's placeholder is matched literally, including the en dash between
					// the two date masks, and replaced with the next meter read start and end
					// dates from the first meter date row; a label without that exact text is
					// shown unchanged.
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
						// Both branches use the cached usagedailydata or usagehourlydata. The
						// weather renderers fall back to the plain chart and uncheck the switch
						// when the list is empty, which re-enters this listener with isChecked
						// false.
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
				// A repeated tap on the active period only resets the disclaimer text and
				// IsDateSelected; the chart is not reloaded.
				if (currentstate2 != 1) {
					currentstate2 = 1;
					button_hourly_selected();
					tv_calender_icon.setVisibility(View.VISIBLE);
					// check_hourly starts loadhourlytask with an empty date; a picked date is sent
					// only from DatePickerFragment.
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
				tv_disclaimer.setText(Html.fromHtml("<font color='#FF0000'>" + DBNew.getLabelText("ML_MAKE_PAYMENT_BILL_Lbl_Disclaimer", languageCode) + ": " + "</font> <font color='#7A7A7A'>"  + DBNew.getLabelText("ML_Usage_Disclaimer_Water_Allocation", languageCode) + "</font>"));
				IsDateSelected = false;
				if (currentstate2 != 3) {
					currentstate2 = 3;
					button_monthly_selected();
					// Monthly loads take no date, so the calendar icon is hidden.
					tv_calender_icon.setVisibility(View.GONE);
					check_monthly();

				}
			}
		});

		btn_bimonthly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IsDateSelected = false;
				// Unlike the other period buttons, this one leaves the disclaimer text and the
				// period button colours as they are. check_monthly serves both monthly and
				// bimonthly, and loadmonthlytask tells them apart by currentstate2.
				if (currentstate2 != 5) {
					currentstate2 = 5;
					tv_calender_icon.setVisibility(View.GONE);
					check_monthly();
				}
			}
		});

		btn_seasonal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon is hidden even on a repeated tap; IsDateSelected and the disclaimer
				// text are left unchanged by this button.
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
					// The summary views are rewritten before the unit check, so a tap on the
					// active tab still refreshes them. Each dashboard row overwrites the same
					// views and a blank value shows as "0.0 CCF"; any exception from the getters
					// is caught, and the tab switch below still runs.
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
				// Only a real unit change reloads, because the service returns unit-specific
				// values. currentstate1 is set before the check_* call since the task reads it in
				// doInBackground. State 32 reloads the season's months through
				// check_seasonalmonthly, which sends the stored selectedseason and selectedyear.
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
				// The disclaimer is hidden for dollars here; the period buttons later only replace
				// its text, which does not change this visibility.
				tv_disclaimer.setVisibility(View.GONE);
				for (int i = 0; i < usagesdashboarddata.size(); i++) {

					tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
					GradientDrawable bgShape1 = (GradientDrawable) tv_current_charges_detail.getBackground();
					bgShape1.setColor(getActivity().getResources().getColor(
							R.color.apptheme_color));
					// Blank dollar values show as "$0.0"; the values are shown with a "$" prefix
					// exactly as the dashboard returned them.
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
					// dollar is already true whenever this tab can be tapped, so these lines only
					// re-show the HCF and gallon tabs that their flags allow.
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

						// Gallons are computed from the CCF values rather than fetched: the value
						// is multiplied by 748 and, at 1000 or more, divided by 1000 with a K
						// suffix. For example "2.5" gives 1870, shown as "1.87K GL", and "1" gives
						// "748.00 GL". A non-numeric value throws and is caught below, leaving the
						// earlier views as set.
						if (!usagesdashboarddata.get(i).getWaterunitexpectedusage()
								.equalsIgnoreCase("")) {
							// "#0.00" gives two decimals and at least one integer digit, so 0.5
							// gallons would show as "0.50".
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
				// Same reload rule as the other tabs; the summary above is already in gallons
				// before the chart reloads in the new unit.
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
				// setTargetFragment lets the picker find this fragment again in onDateSet through
				// getTargetFragment, even though the picker class is static and holds no reference
				// of its own.
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.setTargetFragment(WaterusageFragment.this, 0);
				newFragment.show(getFragmentManager(), "datePicker");

			}
		});

		// The chart height comes from a dimension resource passed to Constant.getPixels as a DIP
		// size; portrait always uses the portrait height regardless of viewtype.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			params.height = Constant
					.getPixels(
							TypedValue.COMPLEX_UNIT_DIP,
							getResources().getDimension(
									R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);


		}

		else {

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			// Landscape has two layouts: FullView only raises the chart height, while GraphView
			// gives cv_usage MATCH_PARENT size in both directions and hides every panel except the
			// chart card.
			if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))){
			params.height = Constant
					.getPixels(
							TypedValue.COMPLEX_UNIT_DIP,
							getResources().getDimension(
									R.dimen.usagechart_landscape_height));
			li_chartlayout.setLayoutParams(params);
			}else if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))){
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				

				// The margins are set in place on li_chartlayout's own params object, with no
				// setLayoutParams call afterwards.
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

    /**
     * Returns the text between the first and second slash, e.g. "03/15/2020" gives "15"; a string
     * without a slash throws ArrayIndexOutOfBoundsException.
     */
    public String getSubStr(String str) {
        return str.split("/")[1];
    }

    /*******
     * Generating Dynamic Graph Usage Values
     ****/
    public static ArrayList<String> getDoublePoints(double number,
                                                    int decimalplaces) {
        // Builds up to six evenly spaced tick values from a fifth of number, working in
        // hundredths. Tracing 1.0: x is 100, the step firstPart is 20, and the loop yields 0.20,
        // 0.40, 0.60, 0.80, 1.00. Each step rounds the running value and then adds the unrounded
        // step, so rounding can stop short: 0.33 gives 0.07, 0.14, 0.21, 0.28. Zero returns an
        // empty list, and so does a negative number, because x/5 is then above x and the loop
        // never starts.
        ArrayList<String> doubleresult = new ArrayList<String>();
        if (!doubleresult.isEmpty()) {
            doubleresult.clear();
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        double result[] = new double[6];
        if (number != 0.0) {
            // Working in hundredths keeps two decimals; 1.234 becomes 123, so the ticks can only
            // land on whole hundredths.
            double x = Math.round(number * 100);
            int rem = (int) (x % 5);
            System.out.println("rem is " + rem);
            double fraction = (x / 5);
            System.out.println("fraction is " + fraction);
            double firstPart = fraction;
            System.out.println("fraction is " + (firstPart) * 5);
            int i = 0;
            // Stops once the running value passes x or after six values, the length of result.
            while (compare(fraction, x) && i < result.length) {
                fraction = Math.round(fraction);
                result[i] = (fraction / 100);
                fraction = firstPart + fraction;
                i++;
            }
            int limit = i;
            if (decimalplaces == 2) {
                for (int j = 0; j < limit; j++) {
                    System.out.println("number " + j + " " + result[j]);
                    // String.format uses the device's default locale, so the decimal separator
                    // follows it; the other branch uses Double's own toString, which always prints
                    // a point.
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
     * Loop test for getDoublePoints: true while the running hundredths value has not passed the
     * target, equality included, so the target itself is emitted when the steps land on it
     * exactly, as with 1.0.
     */
    public static boolean compare(double fraction, double number) {
        if (fraction <= number) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the allocation line, one point per bar at the same x index. Non-negative values are
     * plotted as they are, while a null (turned into NaN) or a negative value, such as the -1 the
     * daily and monthly renderers store for a blank allocation, becomes a point at -1, below the 0
     * minimum those renderers give the left axis. The set hangs on the left axis so it shares the
     * bars' scale, and its value labels are drawn at size 0.
     */
    private LineData generateAllocationLineData(List<Float> temp_array, String yLabel) {

        List<Float> allocationvalues = new ArrayList<Float>();
        for (int j = 0; j < temp_array.size(); j++) {
            allocationvalues.add(temp_array.get(j));
        }
        float Allocationtotalvalue[] = new float[allocationvalues.size()];
        for (int i = 0; i < temp_array.size(); i++) {
            Float fl = allocationvalues.get(i);
            Allocationtotalvalue[i] = (fl != null ? fl : Float.NaN);
        }

        Legend l = water_usage_mpchart.getLegend();
        // Turns off the legend of the field chart, not of the chart the caller is building; the
        // callers turn off their own legend separately.
        l.setEnabled(false);


        LineData d = new LineData();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        try {
            for (int i = 0; i < Allocationtotalvalue.length; i++) {
                if (Allocationtotalvalue[i] >= 0) {
                    float usagevalue = Float.parseFloat(temp_array.get(i).toString());
                    if (usagevalue >= 0) {
                        yVals1.add(new Entry(usagevalue, i));
                    }
                } else {
                    yVals1.add(new Entry(-1, i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The line's x labels come from the CombinedData the caller builds, which is why this
        // LineData is created without any.
        LineDataSet set = new LineDataSet(yVals1, "", null, "", "");
        set.setLineWidth(2f);
        set.setColor(getResources().getColor(R.color.allocation_linecolor));
        set.setCircleColor(getResources().getColor(R.color.allocation_linecolor));
        set.setCircleSize(4f);
        set.setDrawValues(true);
        set.setValueTextSize(0f);
        set.setValueFormatter(new MyValueFormatter1());
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);


        return d;
    }

    /**
     * Builds two lines for the daily weather view: temperatures on the right axis, drawn with
     * urltobitmap, and allocation on the left axis with the bars. For both, only values above 0
     * are plotted as given; 0, negatives and NaN become -1. So a 0 degree reading and the "-21*F"
     * placeholder both show at -1, which stays inside the right axis range that starts at -20.
     */
    private LineData generateAllocationAndWeatherLineData(List<Float> temp_array, List<Float> allocation_array,
                                                          ArrayList<String> xVals, String yLabel) {

        List<Float> totalvalues = new ArrayList<Float>();
        DecimalFormat df = new DecimalFormat("#0.00");
        for (int k = 0; k < temp_array.size(); k++) {
            totalvalues.add((temp_array.get(k)));
        }
        float totalvalue[] = new float[totalvalues.size()];
        for (int i = 0; i < temp_array.size(); i++) {
            Float fl = totalvalues.get(i);
            totalvalue[i] = (fl != null ? fl : Float.NaN);
        }

        Legend l = water_usage_mpchart.getLegend();
        l.setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < totalvalue.length; i++) {
            if (totalvalue[i] > 0) {
                // Temperatures are rounded to two decimals by formatting with "#0.00" and parsing
                // the text back.
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
                if (usagevalue > 0) {
                    yVals1.add(new Entry(usagevalue, i));
                }
            } else {
                yVals1.add(new Entry(-1, i));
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
        set.setValueFormatter(new MyValueFormatter1());
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);

        /** CreatingAllocation Line Data */

        List<Float> allocationvalues = new ArrayList<Float>();
        for (int m = 0; m < allocation_array.size(); m++) {
            allocationvalues.add((allocation_array.get(m)));
        }
        float Allocationtotalvalue[] = new float[allocationvalues.size()];
        for (int j = 0; j < allocation_array.size(); j++) {
            Float fl = allocationvalues.get(j);
            Allocationtotalvalue[j] = (fl != null ? fl : Float.NaN);
        }


        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < Allocationtotalvalue.length; i++) {
            if (Allocationtotalvalue[i] > 0) {
                float usagevalue = Float.parseFloat(allocation_array.get(i).toString());
                if (usagevalue > 0) {
                    yVals2.add(new Entry(usagevalue, i));
                }
            } else {
                yVals2.add(new Entry(-1, i));
            }
        }
        LineDataSet AllocationSet = new LineDataSet(yVals2, "", null, "", "");
        AllocationSet.setLineWidth(2f);
        AllocationSet.setColor(getResources().getColor(R.color.apptheme_color));
        AllocationSet.setCircleColor(getResources().getColor(R.color.apptheme_color));
        AllocationSet.setCircleSize(4f);
        AllocationSet.setFillColor(getResources().getColor(R.color.apptheme_color));
        AllocationSet.setDrawValues(true);
        AllocationSet.setValueTextSize(0f);
        AllocationSet.setValueFormatter(new MyValueFormatter1());
        AllocationSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        dataSets.add(set);
        dataSets.add(AllocationSet);

        // Unlike the other generators, this LineData carries xVals itself together with both sets,
        // temperature first and allocation second.
        LineData d = new LineData(xVals, dataSets);
        return d;

    }

    /**
     * Splits the values into three parallel bands: a value up to max1 goes to band 1, above max1
     * up to max2 to band 2, above max2 to band 3, with 0 in the other two bands. With max1 10 and
     * max2 20, input {5, 15, 25} gives {5,0,0}, {0,15,0} and {0,0,25}. For bounds at 0 or above, a
     * negative value adds a 0 to every band. A NaN matches no test and adds nothing, so the bands
     * stay equal in length but shorter than the input.
     */
    public void usagearray(double[] floatArray, double max1, double max2) {
        System.out.println("array length : " + floatArray.length);
        List<Double> floatList1 = new ArrayList<Double>();
        List<Double> floatList2 = new ArrayList<Double>();
        List<Double> floatList3 = new ArrayList<Double>();
        Double fl1 = 0.0, fl2 = 0.0, fl3 = 0.0;

        for (int i = 0; i < floatArray.length; i++) {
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

        floatArray1 = new double[floatList1.size()];
        for (int j = 0; j < floatList1.size(); j++) {
            Double f1 = floatList1.get(j);
            floatArray1[j] = (f1 != null ? f1 : Double.NaN);
        }

        floatArray2 = new double[floatList2.size()];
        for (int j = 0; j < floatList2.size(); j++) {
            Double f1 = floatList2.get(j);
            floatArray2[j] = (f1 != null ? f1 : Double.NaN);
        }

        floatArray3 = new double[floatList3.size()];
        for (int j = 0; j < floatList3.size(); j++) {
            Double f1 = floatList3.get(j);
            floatArray3[j] = (f1 != null ? f1 : Double.NaN);
        }

        System.out.println("array1 length : " + floatArray1.length);
        System.out.println("array2 length : " + floatArray2.length);
        System.out.println("array3 length : " + floatArray3.length);
        // Prints every band entry; the loop bound uses band 3, which is as long as the other two.
        for (int k = 0; k < floatList3.size(); k++) {
            System.out.println("array1 :" + floatArray1[k]);
            System.out.println("array2 :" + floatArray2[k]);
            System.out.println("array3 :" + floatArray3[k]);
        }

    }

    /**
     * Maps one value to a colour by comparing it with the static monthly bounds held in
     * CompareSpending_Detail_Fragment: at or below the low bound gives green rgb(1, 128, 0), above
     * low up to high gives low_usage, above high gives high_usage. With bounds 10 and 20, "15"
     * gives low_usage. "NaN" passes none of the tests and returns 0, a fully transparent colour; a
     * non-numeric string throws NumberFormatException to the caller.
     */
    public int rangecolorvalue(String value) {
        int colorvalue = 0;
        double usagevalue = Double.parseDouble(value);
        if (currentstate1 == 1) {
            // KWH
            if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangekwh) {
                colorvalue = Color.rgb(1, 128, 0);
            } else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangekwh
                    && usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
                colorvalue = getResources().getColor(R.color.low_usage);
            } else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangekwh) {
                colorvalue = getResources().getColor(R.color.high_usage);
            }

        } else {
            // DOLLAR
            if (usagevalue <= CompareSpending_Detail_Fragment.monthlylowrangedollar) {
                colorvalue = Color.rgb(1, 128, 0);
            } else if (usagevalue > CompareSpending_Detail_Fragment.monthlylowrangedollar
                    && usagevalue <= CompareSpending_Detail_Fragment.monthlyhighrangedollar) {
                colorvalue = getResources().getColor(R.color.low_usage);
            } else if (usagevalue > CompareSpending_Detail_Fragment.monthlyhighrangedollar) {
                colorvalue = getResources().getColor(R.color.high_usage);
            }
        }

        return colorvalue;
    }


    /**
     * Rebuilds the legend under the chart from two parallel lists, one label and one colour per
     * row. The usage row is always present and uses high_usage in both branches; the allocation
     * row is added only when the unit is not dollars, the period is not hourly and the allocation
     * feature is on.
     */
    public void showrangelegend() {

        // Clearing first keeps repeated calls from stacking legend rows, since every renderer
        // calls this after each redraw.
        usagelegendlayout.removeAllViews();
        ArrayList<String> rangeusage = new ArrayList<String>();
        ArrayList<Integer> rangecolor = new ArrayList<Integer>();

        rangeusage.add(DBNew.getLabelText("ML_Usage_Navigation_Usage",
                languageCode));
        if (currentstate1 == 2) {
            rangecolor.add(getResources().getColor(R.color.high_usage));

        } else {
            rangecolor.add(getResources().getColor(R.color.high_usage));

        }

        if (currentstate1 == 2 || currentstate2 == 1 || allocation == false) {
        } else {
            rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_WaterAlloc",
                    languageCode));
            rangecolor.add(getResources().getColor(
                    R.color.allocation_linecolor));
        }

        for (int i = 0; i < rangeusage.size(); i++) {
            LinearLayout llout = new LinearLayout(getActivity());
            llout.setOrientation(LinearLayout.HORIZONTAL);
            llout.setGravity(Gravity.CENTER);
            // Each row is 30 dp tall and centred; its swatch is a 12 dp circle with an 8 dp left
            // margin, followed by an 11 sp black label 3 dp to its right.
            LayoutParams paramsll = new LayoutParams(LayoutParams.MATCH_PARENT, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 30));
            paramsll.gravity = Gravity.CENTER;
            llout.setLayoutParams(paramsll);

            LayoutParams params = new LayoutParams(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 12), Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 12));
            params.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8);

            android.graphics.drawable.GradientDrawable shape = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.circle);
            // The circle drawable is tinted with the colour at the same index as the row's label.
            shape.setColor(rangecolor.get(i));

            ImageView iv = new ImageView(getActivity());
            iv.setBackgroundDrawable(shape);
            iv.setLayoutParams(params);
            llout.addView(iv);

            LayoutParams paramstv = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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
     * Converts a size in the given unit to whole pixels with the system display metrics, so the
     * app's own resource configuration is not consulted. With unit DIP and density 2.0, 12 becomes
     * 24; any fraction is dropped by the int cast.
     */
    int getPixels(int unit, float size) {
        Resources r = Resources.getSystem();
        DisplayMetrics metrics = r.getDisplayMetrics();
        int pixels = (int) TypedValue.applyDimension(unit, size, metrics);
        return pixels;
    }

	/**
	 * Shifts the device's current time by days_ (negative for past days) and formats the result as
	 * MM/dd/yyyy in the America/Los_Angeles zone, so the string is the Pacific date of that
	 * instant and can differ from the device's local date near midnight. A days_ of -1 gives
	 * yesterday's Pacific date.
	 */
	public static String addDaystocurrentdate(int days_) {
		Calendar cal = Calendar.getInstance();

		// add days
		cal.add(Calendar.DATE, days_);

		Date dateBefore1Days = cal.getTime();
		System.out.println("date in local time :" + dateBefore1Days);

		TimeZone timeZone = TimeZone.getTimeZone("America/Los_Angeles");
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		formatter.setTimeZone(timeZone);
		String formattedDate = formatter.format(dateBefore1Days);

		System.out.println("date in PST :" + formattedDate);

		return formattedDate;

	}



	/**
	 * Runs only when the activity handles the rotation itself rather than being recreated.
	 * Landscape repeats onCreateView's choice between FullView and GraphView, here with 15, 5, 15,
	 * 0 margins on the chart card; portrait restores the portrait height and shows every hidden
	 * panel again, while cv_usage keeps any MATCH_PARENT params it got in landscape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		/*
		 * Checks the orientation of the screen
		 */
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			// viewtype was read once in onCreateView, so a preference change made since then is
			// not seen here.
			if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))){
				params.height= Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout .setLayoutParams(params);
			}else if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))){

				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				landscapeparams.setMargins(15, 5, 15 , 0);
				cv_usage.setLayoutParams(landscapeparams);
				ll_chart_extras.setVisibility(View.GONE);
				cv_usagedetails.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);
				tv_usage_details.setVisibility(View.GONE);
			}

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout.LayoutParams LLparams =  (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			LLparams.height= Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.usagechart_portrait_height));

			li_chartlayout.setLayoutParams(LLparams);
			ll_chart_extras.setVisibility(View.VISIBLE);
			cv_usagedetails.setVisibility(View.VISIBLE);
			cv_usagestats.setVisibility(View.VISIBLE);
			rel_summarylayout.setVisibility(View.VISIBLE);
			tv_usage_details.setVisibility(View.VISIBLE);

		}
	}
	
	/**
	 * Formats the current usage and allocation values for the selected unit and period,
	 * and colours the usage badge according to the high usage state.
	 */
	public void CompareValue(String todaayusage,String todayallocation,String highusageamountalert)
	{
		// An empty usage value leaves the title, badge and allocation text as they were. Otherwise
		// the value is parsed, with a non-numeric string throwing to the caller unless the chosen
		// branch has its own try, and the branch is picked by the pair (currentstate1,
		// currentstate2): each of the eighteen pairs of unit 1 to 3 and period 1, 2, 3, 4, 5 or 32
		// has its own branch.
		if(!todaayusage.equalsIgnoreCase(""))
		{
			tv_todayusgaetitle.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_CurrentUsage", languageCode));
			// "#0.00" keeps two decimals and at least one integer digit, e.g. 0.5 formats as
			// "0.50".
			DecimalFormat noFormat = new DecimalFormat("#0.00");
			Double ftvalue=Double.parseDouble(todaayusage);
			String finalvalue=noFormat.format(ftvalue);
			// The background is reset to the rounded shape on every call and getBackground then
			// returns that shape for tinting; the cast needs rounded_usage_shape to be a shape
			// drawable.
			tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
			
			GradientDrawable bgShape_todayusage = (GradientDrawable)tv_todayusgaevalue.getBackground();
			
			// For the hourly period the badge is always high_usage whatever the flag. The hourly
			// branches also never read todayallocation, which is why the hourly renderers pass "".
			if((currentstate1==1)&&(currentstate2==1))
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" CCF");
			}
			else if((currentstate1==2)&&(currentstate2==1))
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				// Every test in this branch sets the same "$" text, so the result does not depend
				// on hourlyhighrangedollar or the flag.
				if(ftvalue<=hourlyhighrangedollar)
				{
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(ftvalue > hourlyhighrangedollar){
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
			}

			else if((currentstate1==3)&&(currentstate2==1))
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				// Gallon text is scaled at 1000 with a K suffix, e.g. 1500 shows "1.50K GL" and
				// 850 shows "850.00 GL"; both sides of the bound format the same way.
				if(ftvalue<=hourlyhighrangedollar)
				{
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						 tv_todayusgaevalue.setText(finalvalue+"K GL");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" GL");
					}
				}
				else if(ftvalue > hourlyhighrangedollar){
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						 tv_todayusgaevalue.setText(finalvalue+"K GL");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" GL");
					}
				}
			}


			else if((currentstate1==1)&&(currentstate2==2))
			{
				// The daily CCF branch also writes the allocation detail with the same K scaling.
				// This branch has no try, so an empty todayallocation throws NumberFormatException
				// to the caller before the badge is set.
				if(Double.parseDouble(todayallocation)>=1000)
				{
					tv_water_allocation_detail.setText(noFormat.format(Double.parseDouble(todayallocation)/1000) +"K CCF");
				}
				else{
					tv_water_allocation_detail.setText(noFormat.format(Double.parseDouble(todayallocation))+" CCF");	
				}
				
				// Daily and monthly badges take their colour from the service flag: "1" gives
				// low_usage and "2" high_usage. Any other flag, "" included, leaves the badge text
				// from the previous call and sets no colour.
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						 tv_todayusgaevalue.setText(finalvalue+"K CCF");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" CCF");
					}
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						 tv_todayusgaevalue.setText(finalvalue+"K CCF");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" CCF");
					}
				}
			}
			// Dollar view with the high usage alert state
			else if((currentstate1==2)&&(currentstate2==2))
			{
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
			}
			else if((currentstate1==3)&&(currentstate2==2))
			{
				// Here the allocation parse sits inside a try with an empty catch, so an empty
				// allocation skips the badge update without any message.
				try{
					Double allocatevalue;
					allocatevalue=Double.parseDouble(todayallocation);
					if(allocatevalue>=1000)
					{
						allocatevalue=allocatevalue/1000;
						tv_water_allocation_detail.setText(noFormat.format(allocatevalue)+ "K GL");
					}
					else
					{
						tv_water_allocation_detail.setText(noFormat.format(allocatevalue)+ " GL");
					}
					if(highusageamountalert.equalsIgnoreCase("1"))
					{
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
							tv_todayusgaevalue.setText(finalvalue+"K GL");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
							tv_todayusgaevalue.setText(finalvalue+" GL");
						}
						
					}
					else if(highusageamountalert.equalsIgnoreCase("2"))
					{
						bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							 tv_todayusgaevalue.setText(finalvalue+"K GL");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+" GL");
						}
					}
				}catch(Exception e){
				}
			}
			
			
			
			
			

			else if((currentstate1==1)&&(currentstate2==3))
			{
				try{
					// In monthly views the allocation detail gets its own rounded shape in
					// allocation_linecolor, the same colour as the allocation line and its legend
					// swatch.
					tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
					GradientDrawable bgShape_waterusage = (GradientDrawable)tv_water_allocation_detail.getBackground();
					bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
					
					if(Double.parseDouble(todayallocation)>=1000)
					{
						tv_water_allocation_detail.setText(noFormat.format(Double.parseDouble(todayallocation)/1000) +"K CCF");
					}
					else{
						tv_water_allocation_detail.setText(noFormat.format(Double.parseDouble(todayallocation))+" CCF");	
					}
					if(highusageamountalert.equalsIgnoreCase("1"))
					{
						bgShape_todayusage.setColor(getActivity().getResources().getColor(R.color.low_usage));
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							 tv_todayusgaevalue.setText(finalvalue+"K CCF");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+" CCF");
						}
					}
					else if(highusageamountalert.equalsIgnoreCase("2"))
					{
						bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+"K CCF");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+" CCF");
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			else if((currentstate1==2)&&(currentstate2==3))
			{
				
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
			}
			else if((currentstate1==3)&&(currentstate2==3))
			{
				// Unlike the monthly CCF branch, the allocation parse here is outside the try, so
				// an empty allocation throws to the caller before the badge changes.
				tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
				GradientDrawable bgShape_waterusage = (GradientDrawable)tv_water_allocation_detail.getBackground();
				bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
					
				Double ftAllocatedvalue=0.0;
				if(Double.parseDouble(todayallocation)>=1000)
				{
						ftAllocatedvalue=Double.parseDouble(todayallocation)/1000;
						tv_water_allocation_detail.setText(noFormat.format(ftAllocatedvalue) + "K GL");
				}
				else
				{
						ftAllocatedvalue=Double.parseDouble(todayallocation);
						tv_water_allocation_detail.setText(noFormat.format(ftAllocatedvalue)+" GL");
				}
				
				
				
				
				try{
					if(highusageamountalert.equalsIgnoreCase("1"))
					{
						bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+"K GL");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+" GL");
						}
					}
					
					else if(highusageamountalert.equalsIgnoreCase("2"))
					{
						bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+"K GL");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+" GL");
						}
					}
				}catch(Exception e){}
				
				
				
				
			}
			
			
			
			else if((currentstate1==2)&&(currentstate2==(32)))
			{
				
				if(ftvalue<=seasonalhighrangedollar)
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(ftvalue>seasonalhighrangedollar){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
			}
			
			
			else if((currentstate1==1)&&(currentstate2==(32)))
			{	 if(ftvalue>=1000)
				 finalvalue=noFormat.format(ftvalue/1000)+"K";
				if(ftvalue<=seasonalhighrangegallon)
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
				else if(ftvalue > seasonalhighrangegallon){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
			}
			
			
			else if((currentstate1==3)&&(currentstate2==(32)))
			{
				if(ftvalue<=seasonalhighrangegallon)
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						 tv_todayusgaevalue.setText(finalvalue+"K GL");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" GL");
					}
				}
				else if(ftvalue>seasonalhighrangegallon){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+"K GL");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" GL");
					}
				}
			}
			
			
			else if((currentstate1==2)&&(currentstate2==(4)))
			{
				
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
			}
			else if((currentstate1==1)&&(currentstate2==(4)))
			{
				// The allocation is shown as received, without formatting or K scaling.
				tv_water_allocation_detail.setText(todayallocation+" CCF");	
				if(ftvalue<=seasonalhighrangegallon)
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
				else if(ftvalue>seasonalhighrangegallon){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
			}
			
			else if((currentstate1==3)&&(currentstate2==(4)))
			{
				 // The seasonal gallon badge is always divided by 1000 with a K suffix, so 850
				 // shows "0.85K GL".
				 ftvalue=ftvalue/1000;
				 finalvalue=noFormat.format(ftvalue);
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText(finalvalue+"K GL");
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue+"K GL");
				}
			}
			
			
			else if((currentstate1==1)&&(currentstate2==(5)))
			{
				tv_water_allocation_detail.setText(todayallocation+" CCF");	
				// Both tests set the same text and neither sets a colour, so the bimonthly CCF
				// badge gets no colour from this call.
				if(ftvalue<=hourlyhighrangedollar)
				{
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
				else if(ftvalue>hourlyhighrangedollar){
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
			}
			
			else if((currentstate1==2)&&(currentstate2==(5)))
			{
             // The bimonthly dollar colour is decided by hourlyhighrangedollar: at or below it
             // low_usage, above it high_usage.
             if(ftvalue<=hourlyhighrangedollar)
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(ftvalue>hourlyhighrangedollar){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				
			}
			
			
			else if((currentstate1==3)&&(currentstate2==(5)))
			{
             // In the bimonthly gallon branch only values above hourlyhighrangedollar set a colour
             // (high_usage); the K scaling matches the other gallon branches.
             if(ftvalue<=hourlyhighrangedollar)
				{
             	 if(ftvalue>=1000)
         		 {
         				 ftvalue=ftvalue/1000;
         				 finalvalue=noFormat.format(ftvalue);
         				tv_todayusgaevalue.setText(finalvalue+"K GL");
         		}
             		else {
             			finalvalue=noFormat.format(ftvalue);
             			tv_todayusgaevalue.setText(finalvalue+" GL");
             }
					
				}
				else if(ftvalue>hourlyhighrangedollar){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					 if(ftvalue>=1000)
					 {
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+"K GL");
					 }
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" GL");
					   }
				}
			}
			
			
		}
	}

    /*
    * Class        :   WaterusageFragment
    * Description   :   This class will load the Waterusage fragment
    * */

    void waterusage_seasonalmonthly(ArrayList<UsageSeasonaldataset> usagestatsarray)
    {
        try{
            // Setting state 32 here is what makes a later unit tap reload the season's months
            // through check_seasonalmonthly, and what selects the state-32 branches of
            // CompareValue.
            currentstate2=32;
            tv_period_detail.setText("");
            if(usagestatsarray.size()>0)
            {
                if(currentstate1==1)
                {
                    // Stats come from the first row; gallon stats get no K scaling here, unlike in
                    // the seasonal overview.
                    tv_hourly_average_detail.setText(usagestatsarray.get(0).getAverage()+" CCF");
                    tv_highest_today_detail.setText(usagestatsarray.get(0).getHighest()+" CCF");
                }
                if(currentstate1==2)
                {
                    tv_hourly_average_detail.setText("$"+usagestatsarray.get(0).getAverage());
                    tv_highest_today_detail.setText("$"+usagestatsarray.get(0).getHighest());
                }
                if(currentstate1==3)
                {
                    tv_hourly_average_detail.setText(usagestatsarray.get(0).getAverage()+" GL");
                    tv_highest_today_detail.setText(usagestatsarray.get(0).getHighest()+" GL");
                }
            }
            // No y-axis title is added back in this view, unlike the other renderers.
            li_chartlayout.removeAllViews();
            CombinedChart mpChart = new CombinedChart(getActivity());
            mpChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(mpChart);

            if(usagestatsarray.size()>0)
            {
                // getseasonname turns the month numbers into short names; a month outside "1" to
                // "12" yields an empty name in both the period text and the x labels.
                tv_period_detail.setText(" "+getseasonname(usagestatsarray.get(0).getMonthUsageDate().toString())+" "+usagestatsarray.get(0).getGenerationDate()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+" "+getseasonname(usagestatsarray.get(usagestatsarray.size()-1).getMonthUsageDate().toString())+" "+usagestatsarray.get(usagestatsarray.size()-1).getGenerationDate());
                List<Float> temp_array = new ArrayList<>();
                for(int i=0;i<usagestatsarray.size();i++)
                {
                    // Blank totals are skipped, so temp_array is shorter than usagestatsarray when
                    // any total is blank; the next loop, which indexes it by row, then throws from
                    // get(i) and the outer catch ends the redraw without a message, leaving an
                    // empty chart in the layout.
                    if(!usagestatsarray.get(i).getTotalValue().equalsIgnoreCase(""))
                    {
                        temp_array.add(Float.parseFloat(usagestatsarray.get(i).getTotalValue()));
                    }
                }
                // Collections.max throws NoSuchElementException on an empty list; since the size
                // check above passed, that happens only when every total is blank, and the outer
                // catch absorbs it.
                float maxvalue=Collections.max(temp_array);
                List<Float> floatArray= new ArrayList<>();
                for(int i=0;i< usagestatsarray.size();i++){
                    Float f = temp_array.get(i);
                    floatArray.add((f != null ? f : Float.NaN));
                }
                mpChart.setDrawValueAboveBar(true);
                mpChart.setDescription("");

                mpChart.setDrawGridBackground(false);
                // The shadow index starts at the last bar; the tap listener moves it to the tapped
                // bar.
                mpChart.setDrawBarShadow(true, usagestatsarray.size()-1);
                mpChart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                mpChart.canScrollHorizontally(4);
                mpChart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                mpChart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = mpChart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = mpChart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // Both axes top out 10 percent above the highest total, e.g. 40 gives 44; the
                // right axis is hidden.
                rightAxis.setAxisMaxValue((float) (maxvalue*1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = mpChart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
                leftAxis.setAxisMinValue(0);


                XAxis xAxis = mpChart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);


                //Data
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < usagestatsarray.size(); i++) {
                    String monthname = getseasonname(usagestatsarray.get(i).getMonthUsageDate().toString());
                    xVals.add(i, monthname);
                }

                CombinedData data = new CombinedData(xVals);
                // CCF and gallons both use the seasonal gallon bounds, the flag list is null here,
                // and no allocation line is drawn for a season's months.
                if(currentstate1==1)
                { data.setData(generateBarData(floatArray,seasonallowrangegallon,seasonalhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode),null));}
                else if(currentstate1==2)
                { data.setData(generateBarData(floatArray,seasonallowrangedollar,seasonalhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode),null));}
                else if(currentstate1==3)
                { data.setData(generateBarData(floatArray,seasonallowrangegallon,seasonalhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode),null));
                  }

                data.setValueTextSize(10);
                mpChart.setData(data);
                mpChart.invalidate();

                mpChart.enableScroll();
                mpChart.setPinchZoom(false);
                mpChart.setDoubleTapToZoomEnabled(false);
                mpChart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                mpChart.animateY(2500);
                mpChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                mpChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry entry, int i, Highlight highlight) {
                        // mpChart can be used inside the listener because it is effectively final;
                        // a tap moves the shadow, redraws and refreshes the badge with that
                        // month's total and allocation.
                        mpChart.setDrawBarShadow(true, entry.getXIndex());
                        mpChart.invalidate();
                        try {
                            CompareValue(usagestatsarray.get(entry.getXIndex()).getTotalValue(), usagestatsarray.get(entry.getXIndex()).getAllocationValue(), "");
                        } catch (Exception e) {e.printStackTrace();}
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });

                // The badge starts on the last month.
                CompareValue(usagestatsarray.get(usagestatsarray.size() - 1).getTotalValue(), usagestatsarray.get(usagestatsarray.size()-1).getAllocationValue(), "");

                showrangelegend();
                // The chart is drawn first and removed again when every total is 0, leaving only
                // the no-data alert.
                if(maxvalue==0) {
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,globalvariables.OK,"");  }
            }
            else
            {
                // An empty list empties the chart layout and shows the no-information alert
                // instead.
                tv_todayusgaevalue.setText("");
                li_chartlayout.removeAllViews();
                globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode),1,globalvariables.OK,"");
            }
        }
        catch (Exception e)
        {
        }
    }
    void waterusage_seasonal(ArrayList<UsageSeasonaldataset> usagestatsarray)
    {
        try{
            tv_period_detail.setText("");
            // This heading is fixed English text, while the monthly view takes its heading from
            // the label table.
            tv_highest_today.setText("Highest This Season");
            if(usagestatsarray.size()>0)
            {
                cv_usagestats.setVisibility(View.VISIBLE);
                tv_yaxistitle.setVisibility(View.VISIBLE);
                // Stats come from the last season. Gallon values are always divided by 1000 with a
                // K suffix, e.g. "850" shows "0.85K GL".
                if(currentstate1==1)
                {tv_hourly_average_detail.setText(usagestatsarray.get(usagestatsarray.size()-1).getAverage()+" CCF");
                        tv_highest_today_detail.setText(usagestatsarray.get(usagestatsarray.size()-1).getHighest()+" CCF");
                }
                if(currentstate1==2)
                {tv_hourly_average_detail.setText("$"+usagestatsarray.get(usagestatsarray.size()-1).getAverage());
                    tv_highest_today_detail.setText("$"+usagestatsarray.get(usagestatsarray.size()-1).getHighest());
                }
                if(currentstate1==3)
                { Double hourlyaverage=Double.parseDouble(usagestatsarray.get(usagestatsarray.size()-1).getAverage())/1000;
                    DecimalFormat noFormat = new DecimalFormat("#0.00");
                    tv_hourly_average_detail.setText(noFormat.format(hourlyaverage)+"K GL");
                    Double hourlyhighest=Double.parseDouble(usagestatsarray.get(usagestatsarray.size()-1).getHighest())/1000;
                    tv_highest_today_detail.setText(noFormat.format(hourlyhighest)+"K GL");
                }
            }
            else
            {
                cv_usagestats.setVisibility(View.GONE);
                tv_yaxistitle.setVisibility(View.GONE);
            }

            // removeAllViews also detaches tv_yaxistitle, which is why it can be added back below;
            // adding a view that still has a parent throws IllegalStateException.
            li_chartlayout.removeAllViews();
            if(currentstate1==1)
            { tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)); }
            else if(currentstate1==2)
            { tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)); }
            else if(currentstate1==3)
            { tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode)); }


            LinearLayout.LayoutParams paramsin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsin.gravity = Gravity.CENTER_VERTICAL;
            tv_yaxistitle.setLayoutParams(paramsin);
            tv_yaxistitle.setTextColor(Color.BLACK);
            li_chartlayout.addView(tv_yaxistitle);


            CombinedChart mpChart = new CombinedChart(getActivity());
            mpChart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(mpChart);

            if(usagestatsarray.size()>0)
            {
                tv_period_detail.setText(" "+usagestatsarray.get(0).getSeasonName()+" "+usagestatsarray.get(0).getUsageDate()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+" "+usagestatsarray.get(usagestatsarray.size()-1).getSeasonName()+" "+usagestatsarray.get(usagestatsarray.size()-1).getUsageDate());
                List<Float> temp_array = new ArrayList<>();
                for(int i = 0; i< usagestatsarray.size(); i++)
                {
                    if(!usagestatsarray.get(i).getTotalValue().equalsIgnoreCase(""))
                    {
                        // Gallon totals are divided by 1000, so gallon bars are in thousands,
                        // while CCF and dollar totals are used as received.
                        if(currentstate1==3){temp_array.add(Float.parseFloat(usagestatsarray.get(i).getTotalValue())/1000);}
                        else{temp_array.add(Float.parseFloat(usagestatsarray.get(i).getTotalValue()));}

                    }
                }
                float maxvalue=Collections.max(temp_array);
                List<Float> floatArray= new ArrayList<>();
                for(int i=0;i< usagestatsarray.size();i++){
                    Float f = temp_array.get(i);
                    floatArray.add((f != null ? f : Float.NaN));
                }

                // Blank flags are skipped, so the list lines up with the bars only when every
                // season has a flag; generateBarData reads one flag per bar whenever the list is
                // not empty.
                List<String> highusgae=new ArrayList<>();
                for(int i=0;i<usagestatsarray.size();i++)
                {
                    if(!usagestatsarray.get(i).getHighUsage().equalsIgnoreCase("")) { highusgae.add(usagestatsarray.get(i).getHighUsage());
                    } }

                mpChart.setDrawValueAboveBar(true);
                mpChart.setDescription("");
                mpChart.setPinchZoom(false);

                mpChart.setDrawGridBackground(false);
                mpChart.setDrawBarShadow(true, usagestatsarray.size()-1);

                mpChart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                mpChart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = mpChart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = mpChart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxvalue*1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = mpChart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxvalue*1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = mpChart.getXAxis();
                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);


                //Data
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < usagestatsarray.size(); i++) {
                    String dayofmonth=usagestatsarray.get(i).getSeasonName()+" "+usagestatsarray.get(i).getUsageDate();
                    xVals.add(i, "" + dayofmonth);
                }

                CombinedData data = new CombinedData(xVals);
                List<Float> temp_array1 = new ArrayList<>();
                // Allocation values are collected only for CCF and gallons; a blank allocation
                // becomes 0 here, not the -1 marker used in the daily and monthly views.
                if(currentstate1!=2)
                {
                    for(int i=0;i<usagestatsarray.size();i++)
                    {
                        if(!usagestatsarray.get(i).getAllocationValue().equalsIgnoreCase("")) { temp_array1.add(Float.parseFloat(usagestatsarray.get(i).getAllocationValue()));
                        }else
                        { temp_array1.add(Float.parseFloat("0.00")); }
                    } }
                // The bars are set first and the allocation line second; CombinedData keeps one
                // bar data and one line data, so both are drawn.
                if(currentstate1==1){

                    data.setData(generateBarData(floatArray,seasonallowrangegallon,seasonalhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode),highusgae));
                    data.setData(generateAllocationLineData(temp_array1,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
                }
                else if(currentstate1==2)
                { data.setData(generateBarData(floatArray,seasonallowrangedollar,seasonalhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode),highusgae));}
                else if(currentstate1==3)
                { data.setData(generateBarData(floatArray,seasonallowrangegallon,seasonalhighrangegallon,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode),highusgae));
                    data.setData(generateAllocationLineData(temp_array1,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode)));
                }

                mpChart.setData(data);
                mpChart.invalidate();
                mpChart.setPinchZoom(false);
                mpChart.setDoubleTapToZoomEnabled(false);
                mpChart.setVisibleXRange(getResources().getInteger(R.dimen.seasonalusagebarnumber));
                mpChart.animateY(2500);
                mpChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                mpChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry entry, int i, Highlight highlight) {
                        mpChart.setDrawBarShadow(true, entry.getXIndex());
                        mpChart.invalidate();
                        try{CompareValue(usagestatsarray.get(entry.getXIndex()).getTotalValue(), usagestatsarray.get(entry.getXIndex()).getAllocationValue(), usagestatsarray.get(entry.getXIndex()).getHighUsage());
                        }catch (Exception e){e.printStackTrace();}
                        // The tapped season opens month by month (waterusage_seasonalmonthly).
                        loadseasonaltask task = new loadseasonaltask();
                        // The season id and usage date go to the task as its two parameters;
                        // loadseasonaltask stores them as selectedseason and selectedyear and,
                        // when the id is not "0", draws the reply with waterusage_seasonalmonthly.
                        task.applicationContext = getActivity();
                        task.execute(usagestatsarray.get(entry.getXIndex()).getSeasonID(), usagestatsarray.get(entry.getXIndex()).getUsageDate());
                    }
                    @Override
                    public void onNothingSelected() {
                    }
                });

                // Logs the last season's total before it is shown in the badge.
                Log.v("check ----->",usagestatsarray.get(usagestatsarray.size()-1).getTotalValue());
                CompareValue(usagestatsarray.get(usagestatsarray.size()-1).getTotalValue(), usagestatsarray.get(usagestatsarray.size()-1).getAllocationValue(), usagestatsarray.get(usagestatsarray.size()-1).getHighUsage());
                showrangelegend();
                if(maxvalue==0){
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,globalvariables.OK,""); }
            }
            else
            {
                tv_todayusgaevalue.setText("");
                li_chartlayout.removeAllViews();
                globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode),1,globalvariables.OK,"");
            }
        }
        catch (Exception e)
        {
        }
    }

	/**
	 * Draws hourly usage bars with a temperature line on a visible right axis. It writes
	 * placeholders into the list it is given, and when that list is empty it draws the plain
	 * hourly chart and turns the switch off instead.
	 */
	void waterusage_weather_hourly(ArrayList<UsageHourlydataset> usageArray) {
		try {

			tv_period_detail.setText("");
			// Fixed English heading, as in the other hourly and daily renderers.
			tv_highest_today.setText("Highest This Day");
			if (usageArray.size() > 0) {
				cv_usagestats.setVisibility(View.VISIBLE);
				tv_yaxistitle.setVisibility(View.VISIBLE);
				// Stats come from the last reading; gallon stats are scaled at 1000, e.g. 2300
				// shows "2.30K GL".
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

			boolean isTempZeroPresent = false;
			// Missing temperatures get a placeholder value
			for (int i = 0; i < usageArray.size(); i++) {
				// The placeholder is written into the caller's list, which is usagehourlydata
				// after a load, so it stays there for later redraws; its -21 value parses cleanly
				// in the suffix strip below.
				if (usageArray.get(i).getHigh_fahrenheit()
						.equalsIgnoreCase((""))) {
					usageArray.get(i).setHigh_fahrenheit("-21*F");
				}

			}

			if (usageArray.size() > 0 && !isTempZeroPresent) {
				tv_period_detail.setText("  "
						+ usageArray.get(0).getDateOfReading());

				List<Float> totalvalues = new ArrayList<Float>();
				for (int m = 0; m < usageArray.size(); m++) {
					// Blank units are skipped, so totalvalues is shorter than usageArray when any
					// unit is blank; the next loop indexes it by reading position, throws, and the
					// empty catch ends the redraw.
					if (!usageArray.get(m).getUnit().equalsIgnoreCase("")) {
						totalvalues
								.add(Float.parseFloat(usageArray.get(m).getUnit()));
					}
				}
				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<Float>();
				List<Float> MaxTempvalues = new ArrayList<Float>();
				ArrayList<String> MaxTempArray = new ArrayList<String>(); 
				for (int y = 0; y < usageArray.size(); y++) {
					Float value = totalvalues.get(y);
					floatArray.add(value != null ? value : Float.NaN);
					// After the placeholder step no temperature is blank, so MaxTempArray and
					// MaxTempvalues get one entry per reading; "72*F", for instance, parses as 72.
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
						usagearray.add(usageArray.get(u).getHighUsage());
					}
				}
				System.out.println("hourlylowrangedollar : "
						+ hourlylowrangedollar + " !!!@@ hourlylowrangedollar : "
						+ hourlyhighrangedollar);


				// bar_max equals maxvalue. The temperature line gets its own scale on the right
				// axis, e.g. a high of 80 gives a top of 88 above the fixed -20 minimum.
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
				rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
				rightAxis.setAxisMinValue(-20f);
				rightAxis.setEnabled(true);

				YAxis leftAxis = water_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
				leftAxis.setAxisMinValue(0f);

				XAxis xAxis = water_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				xAxis.setSpaceBetweenLabels(2);

				ArrayList<String> xVals = new ArrayList<String>();

				for (int h = 0; h < usageArray.size(); h++) {
					xVals.add(h, "" + usageArray.get(h).getHourly());
				}

				CombinedData data = new CombinedData(xVals);

				// Each unit draws its bars with its own hourly bounds, then the plain temperature
				// line; no allocation line is drawn for hourly data.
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
				// MaxTempArray has one entry per reading, so MaxTempArray.size() - 1 is the last
				// reading; the badge starts on it with "" as allocation, which the hourly branches
				// of CompareValue do not read.
				CompareValue(usageArray.get(
						MaxTempArray.size() - 1).getUnit(), "",
						usageArray.get(MaxTempArray.size() - 1)
								.getHighUsage());

				showrangelegend();
				// A maximum of 0 only blanks the badge; unlike the plain hourly view no alert is
				// shown and the chart stays.
				if (maxvalue == 0.0) {
					tv_todayusgaevalue.setText("");
				}

			} else {
				tv_todayusgaevalue.setText("");
				// The fallback unchecks the switch after drawing; if the switch was on, its
				// listener then draws the plain hourly chart a second time.
				waterusage_hourly(usageArray);
				sw_weather_overlay.setChecked(false);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Draws hourly usage bars only, with both axes scaled 10 percent above the highest reading and
	 * the right axis hidden.
	 */
	void waterusage_hourly(ArrayList<UsageHourlydataset> usageArray) {
		try {
			tv_period_detail.setText("");
			tv_highest_today.setText("Highest This Day");
			if (usageArray.size() > 0) {
				cv_usagestats.setVisibility(View.VISIBLE);
				tv_yaxistitle.setVisibility(View.VISIBLE);
				// Blank average or highest values leave the previous stats text in place.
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
				// Gallon stats come from the first reading, while the CCF and dollar stats above
				// use the last one.
				if (currentstate1 == 3) {
					DecimalFormat noformat = new DecimalFormat("#0.00");
					if (!usageArray.get(0).getAverage()
							.equalsIgnoreCase("")) {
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
					// Same precondition as in the weather view: one blank unit makes totalvalues
					// shorter than the readings, and the next loop throws into the empty catch.
					if (!usageArray.get(m).getUnit().equalsIgnoreCase("")) {
						totalvalues
								.add(Float.parseFloat(usageArray.get(m).getUnit()));
					}
				}
				float maxvalue = Collections.max(totalvalues);

				List<Float> floatArray = new ArrayList<Float>();
				for (int y = 0; y < usageArray.size(); y++) {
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
				rightAxis.setEnabled(false);

				YAxis leftAxis = water_usage_mpchart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (maxvalue * 1.1));
				leftAxis.setAxisMinValue(0f);

				XAxis xAxis = water_usage_mpchart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				// Label spacing is 1 here and 2 in the other renderers.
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
				// The badge starts on the last hour.
				CompareValue(usageArray.get(usageArray.size() - 1).getUnit(),
						"", usageArray.get(usageArray.size() - 1)
								.getHighUsage());

				showrangelegend();
				// A zero maximum keeps the chart but blanks the badge and shows the no-data alert.
				if (maxvalue == 0.0) {
					tv_todayusgaevalue.setText("");
					globalvariables.showAlert(getActivity(), DBNew
							.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_Msg_NoData", languageCode), 1,
							globalvariables.OK, "");
				}

			} else {
				// An empty list clears the badge and both stats and shows the no-information
				// alert; the empty chart added above stays in the layout.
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


    /**
     * @param dailydata daily usage readings
     * @Description :This method will read and show the usage value in bar chart with the temperature line
     */
    void waterusage_weather_daily(final ArrayList<UsageDailydataset> dailydata) {
        // Draws daily bars with the temperature line on the right axis; for CCF and gallons the
        // line data also holds the allocation line, built by generateAllocationAndWeatherLineData
        // on the left axis.
        try {
            tv_period_detail.setText("");
            tv_highest_today.setText("Highest This Month");

            // Stats come from the last reading, with gallon stats scaled at 1000 like the hourly
            // views.
            if (dailydata.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
                tv_yaxistitle.setVisibility(View.VISIBLE);
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(dailydata.get(dailydata.size() - 1).getAverage() + " CCF");
                    tv_highest_today_detail.setText(dailydata.get(dailydata.size() - 1).getHighest() + " CCF");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + dailydata.get(dailydata.size() - 1).getAverage());
                    tv_highest_today_detail.setText("$" + dailydata.get(dailydata.size() - 1).getHighest());
                }
                if (currentstate1 == 3) {
                    DecimalFormat noformat = new DecimalFormat("#0.00");
                    if (Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage()) >= 1000)
                        tv_hourly_average_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage()) / 1000) + "K GL");
                    else
                        tv_hourly_average_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage())) + " GL");
                    if (Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest()) >= 1000)
                        tv_highest_today_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest()) / 1000) + "K GL");
                    else
                        tv_highest_today_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest())) + " GL");

                }
            } else {
                cv_usagestats.setVisibility(View.GONE);
                tv_yaxistitle.setVisibility(View.GONE);
            }
            li_chartlayout.removeAllViews();
            if (currentstate1 == 1) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));
            } else if (currentstate1 == 2) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
            } else if (currentstate1 == 3) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
            }
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params2.gravity = Gravity.CENTER_VERTICAL;
            tv_yaxistitle.setLayoutParams(params2);
            tv_yaxistitle.setTextColor(Color.BLACK);
            li_chartlayout.addView(tv_yaxistitle);
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            ));

            li_chartlayout.addView(water_usage_mpchart);

            boolean emptyData = false;
            // Missing temperatures get a placeholder below the right axis minimum
            for (int i = 0; i < dailydata.size(); i++) {
                // The placeholder lands in the caller's list, normally usagedailydata, and stays
                // there for later redraws.
                if (dailydata.get(i).getHigh_fahrenheit().equalsIgnoreCase("")) {
                    dailydata.get(i).setHigh_fahrenheit("-21*F");
                }
            }

            if (dailydata.size() > 0 && !emptyData) {
                // The period text runs from the first to the last reading date.
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + dailydata.get(dailydata.size() - 1).getDateOfReading());
                List<Float> totalvalues = new ArrayList<Float>();
                List<Float> allocationvalues = new ArrayList<Float>();
                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
                    else
                        totalvalues.add(0f);
                }
                // A blank total counts as 0, so if every reading has a blank total the maximum is
                // 0 and the chart gives way to the no-data alert below.
                float maxvalue = Collections.max(totalvalues);

                List<Float> floatArray = new ArrayList<Float>();
                List<Float> MaxTempvalues = new ArrayList<Float>();
                String[] MaxTempArray = new String[totalvalues.size()];

                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f.floatValue() : Float.NaN);

                    MaxTempArray[i] = dailydata.get(i).getHigh_fahrenheit().toString();


                    // Every temperature now carries the two-character suffix that the substring
                    // removes; a temperature shorter than two characters would throw
                    // StringIndexOutOfBoundsException into the catch.
                    MaxTempvalues.add(Float.parseFloat(dailydata.get(i).getHigh_fahrenheit().substring(0, dailydata.get(i).getHigh_fahrenheit().length() - 2)));

                }

                List<String> usagearray = new ArrayList<String>();
                // A blank high-usage flag keeps its place as "" (no range colour), so usagearray has
                // one flag per reading.
                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        usagearray.add(dailydata.get(i).getHighUsage());
                    } else {
                        usagearray.add("");
                    }
                }
                float bar_max = Collections.max(totalvalues);
                float temp_line_max = Collections.max(MaxTempvalues);

                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");

                water_usage_mpchart.setPinchZoom(false);

                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.canScrollHorizontally(4);
                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                // The right axis follows the highest temperature and the left axis the highest
                // usage, each with 10 percent headroom above it.
                rightAxis.setAxisMaxValue((float) (temp_line_max * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(true);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = water_usage_mpchart.getXAxis();

                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase("")) {
                        // Labels keep the first five characters, e.g. "03/15/2020" becomes
                        // "03/15"; a non-empty date shorter than five characters throws.
                        dayofmonth = dayofmonth.substring(0, 5);
                    }
                    xVals.add(i, "" + dayofmonth);
                }

                CombinedData data = new CombinedData(xVals);

                // Allocation values are collected for CCF and gallons; a blank one becomes -1,
                // which generateAllocationAndWeatherLineData keeps as a -1 point.
                if (!(currentstate1 == 2)) {
                    for (int i = 0; i < dailydata.size(); i++) {
                        if (!dailydata.get(i).getAllocationValue().equalsIgnoreCase(""))
                            allocationvalues.add(Float.parseFloat(dailydata.get(i).getAllocationValue()));
                        else
                            allocationvalues.add(-1f);
                    }
                }

                // Dollars draw only the temperature line, while CCF and gallons draw the combined
                // temperature and allocation lines; this view does not check the allocation
                // feature flag, unlike the plain daily view.
                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode), usagearray));
                    data.setData(generateAllocationAndWeatherLineData(MaxTempvalues, allocationvalues, xVals, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode), usagearray));
                    data.setData(generateLineData(MaxTempvalues));
                } else if (currentstate1 == 3) {
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode), usagearray));
                    data.setData(generateAllocationAndWeatherLineData(MaxTempvalues, allocationvalues, xVals, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode)));
                }
                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();

                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.enableScroll();
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                // The badge starts on the last day, passing its allocation and high-usage flag.
                CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue(), dailydata.get(dailydata.size() - 1).getAllocationValue(), dailydata.get(dailydata.size() - 1).getHighUsage());

                showrangelegend();
                // A zero maximum removes the chart and shows the no-data alert.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    li_chartlayout.removeAllViews();

                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");

                }
            } else {
                tv_todayusgaevalue.setText("");
                // Empty data falls back to the plain daily view, which shows the no-information
                // alert, and then unchecks the switch; with the switch on, its listener draws the
                // plain view once more.
                waterusage_daily(dailydata);
                sw_weather_overlay.setChecked(false);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * @param dailydata daily usage readings
     * @Description :This method will read and show the usage value in bar chart
     */
    void waterusage_daily(ArrayList<UsageDailydataset> dailydata) {
        // Draws daily usage bars and, for CCF and gallons with the allocation feature on, the
        // allocation line on the same left axis scale.
        try {
            tv_period_detail.setText("");
            tv_highest_today.setText("Highest This Month");

            if (dailydata.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
                tv_yaxistitle.setVisibility(View.VISIBLE);
                if (currentstate1 == 1) {
                    tv_hourly_average_detail.setText(dailydata.get(dailydata.size() - 1).getAverage() + " CCF");
                    tv_highest_today_detail.setText(dailydata.get(dailydata.size() - 1).getHighest() + " CCF");
                }
                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + dailydata.get(dailydata.size() - 1).getAverage());
                    tv_highest_today_detail.setText("$" + dailydata.get(dailydata.size() - 1).getHighest());
                }
                if (currentstate1 == 3) {
                    DecimalFormat noformat = new DecimalFormat("#0.00");
                    if (Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage()) >= 1000)
                        tv_hourly_average_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage()) / 1000) + "K GL");
                    else
                        tv_hourly_average_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getAverage())) + " GL");
                    if (Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest()) >= 1000)
                        tv_highest_today_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest()) / 1000) + "K GL");
                    else
                        tv_highest_today_detail.setText(noformat.format(Double.parseDouble(dailydata.get(dailydata.size() - 1).getHighest())) + " GL");

                }
            } else {
                cv_usagestats.setVisibility(View.GONE);
                tv_yaxistitle.setVisibility(View.GONE);
            }
            li_chartlayout.removeAllViews();

            if (currentstate1 == 1) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));
            } else if (currentstate1 == 2) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
            } else if (currentstate1 == 3) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
            }
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT

            );
            params2.gravity = Gravity.CENTER_VERTICAL;
            tv_yaxistitle.setLayoutParams(params2);
            tv_yaxistitle.setTextColor(Color.BLACK);
            li_chartlayout.addView(tv_yaxistitle);
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            ));

            li_chartlayout.addView(water_usage_mpchart);

            if (dailydata.size() > 0) {
                tv_period_detail.setText(" " + dailydata.get(0).getDateOfReading() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + dailydata.get(dailydata.size() - 1).getDateOfReading());
                List<Float> totalvalues = new ArrayList<Float>();

                for (int i = 0; i < dailydata.size(); i++) {
                    // A blank total counts as 0f, so totalvalues keeps one value per day and the
                    // later index loops line up with dailydata.
                    if (!dailydata.get(i).getTotalValue().equalsIgnoreCase(""))
                        totalvalues.add(Float.parseFloat(dailydata.get(i).getTotalValue()));
                    else
                        totalvalues.add(0f);
                }

                List<Float> allocationvalues = new ArrayList<Float>();

                if (!(currentstate1 == 2)) {

                    for (int i = 0; i < dailydata.size(); i++) {
                        if (!dailydata.get(i).getAllocationValue().equalsIgnoreCase(""))
                            allocationvalues.add(Float.parseFloat(dailydata.get(i).getAllocationValue()));
                        else
                            allocationvalues.add(-1f);
                    }
                }

                // A blank total counts as 0, so if every total is blank the maximum is 0 and the
                // no-data alert below shows.
                float maxvalue = Collections.max(totalvalues);

                float maxRightAxis = 0f;
                // Both axes share the larger of usage and allocation so the bars and the
                // allocation line use one scale, e.g. usage 40 and allocation 55 give an axis top
                // of 60.5. In dollar mode allocation stays 0, so only usage sets the scale. A blank
                // allocation keeps its day's place as -1 (the line's empty marker), so with no
                // allocation at all usage sets the scale too.
                try {
                    float maxAllocation = 0f;
                    if (!(currentstate1 == 2)) {
                        maxAllocation = Collections.max(allocationvalues);
                    }
                    maxRightAxis = Math.max(maxvalue, maxAllocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<Float> floatArray = new ArrayList<Float>();

                for (int i = 0; i < dailydata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add(f != null ? f.floatValue() : Float.NaN);
                }

                List<String> usagearray = new ArrayList<String>();
                for (int i = 0; i < dailydata.size(); i++) {
                    if (!dailydata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        usagearray.add(dailydata.get(i).getHighUsage());
                    } else {
                        usagearray.add("");
                    }
                }

                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");

                water_usage_mpchart.setPinchZoom(false);

                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setDrawBarShadow(true, dailydata.size() - 1);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setAxisMaxValue((float) (maxRightAxis * 1.1));
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                leftAxis.setAxisMaxValue((float) (maxRightAxis * 1.1));
                leftAxis.setAxisMinValue(0);

                XAxis xAxis = water_usage_mpchart.getXAxis();

                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);
                ArrayList<String> xVals = new ArrayList<String>();
                for (int i = 0; i < dailydata.size(); i++) {
                    String dayofmonth = dailydata.get(i).getDateOfReading();
                    if (!dayofmonth.equalsIgnoreCase("")) {
                        dayofmonth = dayofmonth.substring(0, 5);
                    }
                    xVals.add(i, "" + (dayofmonth));
                }
                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    // The CCF bars get no flag list, while dollars and gallons pass usagearray;
                    // allocation lines appear only when the allocation flag is on.
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode), null));
                    if (allocation == true) {
                        data.setData(generateAllocationLineData(allocationvalues, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
                    }
                } else if (currentstate1 == 2) {
                    data.setData(generateBarData(floatArray, dailylowrangedollar, dailyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode), usagearray));
                } else if (currentstate1 == 3) {
                    data.setData(generateBarData(floatArray, dailylowrangegallon, dailyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode), usagearray));
                    if (allocation == true) {
                        data.setData(generateAllocationLineData(allocationvalues, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode)));
                    }
                }

                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();

                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                // The badge starts on the last day.
                CompareValue(dailydata.get(dailydata.size() - 1).getTotalValue(), dailydata.get(dailydata.size() - 1).getAllocationValue(), dailydata.get(dailydata.size() - 1).getHighUsage());

                showrangelegend();
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
                }
            } else {
                // An empty list clears the badge and shows the no-information alert; the empty
                // chart added above stays.
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                        DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, globalvariables.OK, "");
            }


        } catch (Exception e) {

        }
    }

    /**
     * Draws monthly or bimonthly bars, both delivered by loadmonthlytask, with an optional
     * allocation line sharing the left axis scale.
     */
    void waterusage_monthly(ArrayList<UsageMonthlydataset> monthlydata) {
        try {
            tv_period_detail.setText("");
            tv_highest_today.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HighestThisYear", languageCode));
            if (monthlydata.size() > 0) {
                cv_usagestats.setVisibility(View.VISIBLE);
                tv_yaxistitle.setVisibility(View.VISIBLE);
                DecimalFormat noFormat = new DecimalFormat("#0.00");

                // CCF stats come from the last month and are scaled at 1000, e.g. 1500 shows
                // "1.50K CCF"; dollar stats below are shown as received.
                if (currentstate1 == 1) {
                    if(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage()) >= 1000) {
                        Double hourlyaverage = Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage()) / 1000;
                        tv_hourly_average_detail.setText(noFormat.format(hourlyaverage) + "K" + " CCF");
                    } else {
                        tv_hourly_average_detail.setText(noFormat.format(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage())) + " CCF");
                    }

                    if(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest()) >= 1000) {
                        Double highestaverage = Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest()) / 1000;
                        tv_highest_today_detail.setText(noFormat.format(highestaverage) + "K" + " CCF");
                    } else {
                        tv_highest_today_detail.setText(noFormat.format(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest())) + " CCF");
                    }
                }

                if (currentstate1 == 2) {
                    tv_hourly_average_detail.setText("$" + monthlydata.get(monthlydata.size() - 1).getAverage());
                    tv_highest_today_detail.setText("$" + monthlydata.get(monthlydata.size() - 1).getHighest());
                }
                if (currentstate1 == 3) {

                    Double hourlyaverage = 0.0;
                    // Gallon stats skip blank values, keeping the previous text, and are scaled
                    // like CCF: 2500 shows "2.50K GL".
                    if (!monthlydata.get(monthlydata.size() - 1).getAverage().equalsIgnoreCase("")) {
                        if(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage()) >= 1000) {
                            hourlyaverage = Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage()) / 1000;
                            tv_hourly_average_detail.setText(noFormat.format(hourlyaverage) + "K" + " GL");
                        } else {
                            tv_hourly_average_detail.setText(noFormat.format(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getAverage())) + " GL");
                        }
                    }
                    if (!monthlydata.get(monthlydata.size() - 1).getHighest().equalsIgnoreCase("")) {
                        if(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest()) >= 1000) {
                            tv_highest_today_detail.setText(noFormat.format(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest()) / 1000) + "K" + " GL");
                        } else {
                            tv_highest_today_detail.setText(noFormat.format(Double.parseDouble(monthlydata.get(monthlydata.size() - 1).getHighest())) + " GL");
                        }
                    }
                }
            } else {
                cv_usagestats.setVisibility(View.GONE);
                tv_yaxistitle.setVisibility(View.GONE);

            }


            li_chartlayout.removeAllViews();
            if (currentstate1 == 1) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode));
            } else if (currentstate1 == 2) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode));
            } else if (currentstate1 == 3) {
                tv_yaxistitle.setText(DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode));
            }
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER_VERTICAL;
            tv_yaxistitle.setLayoutParams(params2);
            tv_yaxistitle.setTextColor(Color.BLACK);
            li_chartlayout.addView(tv_yaxistitle);

            // a fresh chart is built locally for each redraw
            CombinedChart water_usage_mpchart = new CombinedChart(getActivity());
            water_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            li_chartlayout.addView(water_usage_mpchart);

            if (monthlydata.size() > 0) {

                // The period text runs from the first month and year to the last.
                tv_period_detail.setText(" "+ monthlydata.get(0).getMonth() + " " + monthlydata.get(0).getYear() + " " + DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode) + " " + monthlydata.get(monthlydata.size() - 1).getMonth() + " " + monthlydata.get(monthlydata.size() - 1).getYear());
                List<Float> totalvalues = new ArrayList<Float>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    // A blank total counts as 0 (drawn as the empty -1 bar), so totalvalues keeps
                    // one value per month.
                    if (!monthlydata.get(i).getTotalValue().equalsIgnoreCase("")) {
                        totalvalues.add(Float.parseFloat(monthlydata.get(i).getTotalValue()));
                    } else {
                        totalvalues.add(0f);
                    }
                }

                List<Float> allocationvalues = new ArrayList<Float>();

                if (currentstate1 != 2) {
                    for (int i = 0; i < monthlydata.size(); i++) {

                        if (!monthlydata.get(i).getAllocationValue().equalsIgnoreCase("")) {


                            allocationvalues.add(Float.parseFloat(monthlydata.get(i).getAllocationValue()));

                        } else {
                            // A blank allocation keeps its month's place as -1, the line's empty
                            // marker, so point i stays under month i.
                            allocationvalues.add(-1f);
                        }
                    }
                }
                // If every total is blank, the maximum is 0 and the no-data alert below shows.
                float maxvalue = Collections.max(totalvalues);
                float maxRightAxis = 0.0f;
                float maxAllocation = 0.0f;
                // In state 2, maxAllocation stays 0, so the axis top follows the totals alone. In
                // the other states allocationvalues holds one value per month (-1 when blank), so
                // with no allocation at all the totals set the axis top.
                try {
                    if (currentstate1 != 2) {
                        maxAllocation = Collections.max(allocationvalues);
                    }
                    maxRightAxis = Math.max(maxvalue, maxAllocation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<Float> floatArray = new ArrayList<Float>();
                // Indexes totalvalues by the monthlydata position; it holds one value per month.
                for (int i = 0; i < monthlydata.size(); i++) {
                    Float f = totalvalues.get(i);
                    floatArray.add((f != null ? f : Float.NaN));
                }
                List<String> usagearray = new ArrayList<String>();
                for (int i = 0; i < monthlydata.size(); i++) {
                    // A blank flag keeps its place as "" (no range colour), so usagearray
                    // positions line up with the months.
                    if (!monthlydata.get(i).getHighUsage().equalsIgnoreCase("")) {
                        usagearray.add(monthlydata.get(i).getHighUsage());
                    } else {
                        usagearray.add("");
                    }
                }
                water_usage_mpchart.setDrawValueAboveBar(true);
                water_usage_mpchart.setDescription("");
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDrawGridBackground(false);
                water_usage_mpchart.setDrawBarShadow(true, monthlydata.size() - 1);

                //Name
                water_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
                water_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));

                //hide legend
                Legend l = water_usage_mpchart.getLegend();
                l.setEnabled(false);

                YAxis rightAxis = water_usage_mpchart.getAxisRight();

                rightAxis.setDrawGridLines(false);


                // The axis top is 10 percent above the larger of usage and allocation, e.g. 200
                // gives 220; both axes get it, and the right axis stays hidden.
                float upperdiff = (float) (maxRightAxis * 1.1);

                rightAxis.setAxisMaxValue(upperdiff);
                rightAxis.setAxisMinValue(-20);
                rightAxis.setEnabled(false);

                YAxis leftAxis = water_usage_mpchart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                // The left axis labels use MyValueFormatter, while the bar values use
                // MyValueFormatter1.
                leftAxis.setValueFormatter(new MyValueFormatter());
                leftAxis.setAxisMaxValue(upperdiff);
                leftAxis.setAxisMinValue(0);
                XAxis xAxis = water_usage_mpchart.getXAxis();

                xAxis.setDrawGridLines(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setSpaceBetweenLabels(2);

                ArrayList<String> xVals = new ArrayList<String>();

                for (int i = 0; i < monthlydata.size(); i++) {
                    // The x labels are the month strings exactly as received.
                    xVals.add(i, monthlydata.get(i).getMonth() + "");
                }
                CombinedData data = new CombinedData(xVals);

                if (currentstate1 == 1) {
                    data.setData(generateBarData(floatArray, monthlylowrangegallon, monthlyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode), usagearray));
                    // generateAllocationLineData is added after the bars, so the line is drawn
                    // over them. It receives allocationvalues, one point per bar (-1 when blank).
                    if (allocation) {
                        data.setData(generateAllocationLineData(allocationvalues, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode)));
                    }
                } else if (currentstate1 == 2) {
                    // Dollars never get an allocation line.
                    data.setData(generateBarData(floatArray, monthlylowrangedollar, monthlyhighrangedollar, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode), usagearray));
                } else if (currentstate1 == 3) {
                    data.setData(generateBarData(floatArray,monthlylowrangegallon, monthlyhighrangegallon, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode), usagearray));
                    if (allocation) {
                        data.setData(generateAllocationLineData(allocationvalues, DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode)));
                    }
                }

                water_usage_mpchart.setData(data);
                water_usage_mpchart.invalidate();
                water_usage_mpchart.setPinchZoom(false);
                water_usage_mpchart.setDoubleTapToZoomEnabled(false);
                water_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));
                water_usage_mpchart.animateY(2500);
                water_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
                // The badge starts on the last month, with its allocation and high-usage flag.
                CompareValue(monthlydata.get(monthlydata.size() - 1).getTotalValue(), monthlydata.get(monthlydata.size() - 1).getAllocationValue(), monthlydata.get(monthlydata.size() - 1).getHighUsage());
                showrangelegend();

                // A zero maximum keeps the chart, blanks the badge and shows the no-data alert.
                if (maxvalue == 0) {
                    tv_todayusgaevalue.setText("");
                    globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_Msg_NoData", languageCode), 1, globalvariables.OK, "");
                }
            } else {
                tv_todayusgaevalue.setText("");
                globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew.getLabelText("ML_MY Account_Span_ErrMsg_No_Informtion", languageCode), 1, globalvariables.OK, "");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads hourly usage. Only the network path runs. When offline, progressdialog is cancelled if
     * there is one (none when the screen opened offline).
     */
    void check_hourly() {

        // always refreshes from the service; the cached branch is never taken
        boolean isdataupdate = true;

        if (!isdataupdate) {
            Cursor usagecursor = DBNew.getwaterusage_hourlyData(accountnumber, currentstate1);
            ArrayList<UsageHourlydataset> hourlydata = new ArrayList<UsageHourlydataset>();
            try {


                if (usagecursor.getCount() > 0) {
                    progressdialog.cancel();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageHourlydataset usagedataset = new UsageHourlydataset();
                            usagedataset.setDateOfReading(usagecursor.getString(2));
                            usagedataset.setHourly(usagecursor.getString(1));
                            usagedataset.setUnit(usagecursor.getString(3));
                            hourlydata.add(usagedataset);
                        }
                        while (usagecursor.moveToNext());
                    }
                    if (sw_weather_overlay.isChecked()) {
                        if (currentstate1 == 1) {
                            waterusage_weather_hourly(hourlydata);
                        } else if (currentstate1 == 2) {
                            waterusage_weather_hourly(hourlydata);
                        } else if (currentstate1 == 3) {
                            waterusage_hourly(hourlydata);
                        }
                    } else {
                        waterusage_hourly(hourlydata);
                    }
                } else {

                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadhourlytask task = new loadhourlytask();
                        task.applicationContext = getActivity();
                        task.execute("");
                    } else {
                        progressdialog.cancel();
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            } catch (Exception e) {
            }

        } else {

            // AsyncTask.execute queues the task on the shared serial executor, so it waits behind
            // any load still running and results arrive in request order.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadhourlytask task = new loadhourlytask();
                task.applicationContext = getActivity();
                task.execute("");
            } else {
                // Offline, the network alert replaces the load and the chart keeps its previous
                // content.
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Same flow as check_hourly for daily data. isdataupdate is fixed at true, so only the network
     * path below runs. When offline, progressdialog may be null.
     */
    void check_daily() {

        boolean isdataupdate = true;

        if (!isdataupdate) {
            Cursor usagecursor = DBNew.getwaterusage_dailyData(accountnumber, currentstate1);
            ArrayList<UsageDailydataset> dailydata = new ArrayList<UsageDailydataset>();
            try {
                if (usagecursor.getCount() > 0) {
                    progressdialog.cancel();
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageDailydataset usagedataset = new UsageDailydataset();
                            usagedataset.setDateOfReading(usagecursor.getString(1));
                            usagedataset.setTotalValue(usagecursor.getString(2));
                            dailydata.add(usagedataset);
                        }
                        while (usagecursor.moveToNext());
                    }
                    if (sw_weather_overlay.isChecked()) {
                        if (currentstate1 == 1) {
                            waterusage_weather_daily(dailydata);
                        } else if (currentstate1 == 2) {
                            waterusage_weather_daily(dailydata);
                        } else if (currentstate1 == 3) {
                            waterusage_daily(dailydata);
                        }
                    } else {
                        waterusage_daily(dailydata);
                    }
                } else {

                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loaddailytask task = new loaddailytask();
                        task.applicationContext = getActivity();
                        task.execute("");
                    } else {
                        progressdialog.cancel();
                        {
                            globalvariables.Networkalertmessage(getActivity());
                        }
                    }
                }
            } catch (Exception e) {
            }

        } else {

            // Same as check_hourly: the daily task starts with an empty date.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loaddailytask task = new loaddailytask();
                task.applicationContext = getActivity();
                task.execute("");
            } else {

                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }
    }

    /**
     * isdataupdate is fixed at true, so only the network path runs. Like the hourly and daily
     * checks, this method tolerates a null progressdialog.
     */
    void check_monthly() {

        boolean isdataupdate = true;
        if (!isdataupdate) {
            Cursor usagecursor = DBNew.getwaterusage_monthlyData(accountnumber, currentstate1);
            ArrayList<UsageMonthlydataset> monthlydata = new ArrayList<UsageMonthlydataset>();
            try {
                if (usagecursor.getCount() > 0) {
                    if (progressdialog != null) {
                        progressdialog.cancel();
                    }
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageMonthlydataset usagedataset = new UsageMonthlydataset();
                            usagedataset.setYear(usagecursor.getString(1));
                            usagedataset.setMonth(usagecursor.getString(2));
                            usagedataset.setTotalValue(usagecursor.getString(3));
                            monthlydata.add(usagedataset);
                        }
                        while (usagecursor.moveToNext());
                    }

                    waterusage_monthly(monthlydata);
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadmonthlytask task = new loadmonthlytask();
                        task.applicationContext = getActivity();
                        task.execute();
                    } else {
                        if (progressdialog != null) {
                            progressdialog.cancel();
                        }
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            // No parameter is passed; loadmonthlytask reads currentstate2 to ask for monthly (3)
            // or bimonthly (5) data.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadmonthlytask task = new loadmonthlytask();
                task.applicationContext = getActivity();
                task.execute();
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Starts the seasonal overview load; isdataupdate is fixed at true, so only the network branch
     * runs. "0" as the season parameter makes loadseasonaltask draw the overview with
     * waterusage_seasonal, and "" is sent as the year.
     */
    void check_seasonal() {

        boolean isdataupdate = true;
        if (!isdataupdate) {
            Cursor usagecursor = DBNew.getwaterusage_SeasonalData(accountnumber, currentstate1);
            ArrayList<UsageSeasonaldataset> seasoanldata = new ArrayList<UsageSeasonaldataset>();
            try {
                if (usagecursor.getCount() > 0) {
                    if (progressdialog != null) {
                        progressdialog.cancel();
                    }
                    if (usagecursor.moveToFirst()) {
                        do {
                            UsageSeasonaldataset usagedataset = new UsageSeasonaldataset();
                            usagedataset.setSeasonName(usagecursor.getString(1));
                            usagedataset.setTotalValue(usagecursor.getString(2));
                            seasoanldata.add(usagedataset);
                        }
                        while (usagecursor.moveToNext());
                    }

                    waterusage_seasonal(seasoanldata);
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadseasonaltask task = new loadseasonaltask();
                        task.applicationContext = getActivity();
                        task.execute("0", "");
                    } else {
                        if (progressdialog != null) {
                            progressdialog.cancel();
                        }
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadseasonaltask task = new loadseasonaltask();
                task.applicationContext = getActivity();
                task.execute("0", "");
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }
        }
    }

    /**
     * Both branches start the seasonal task with selectedseason and selectedyear, so the current
     * selection decides what is fetched. When offline, progressdialog may be null.
     */
    void check_seasonalmonthly() {

        boolean isdataupdate = true;

                if (!isdataupdate) {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadseasonaltask task = new loadseasonaltask();
                        task.applicationContext = getActivity();
                        task.execute(selectedseason, selectedyear);
                    } else {
                        if (progressdialog != null) {
                            progressdialog.cancel();
                        }
                        globalvariables.Networkalertmessage(getActivity());
                    }
                } else {
                    if (globalvariables.haveNetworkConnection(getActivity())) {
                        loadseasonaltask task = new loadseasonaltask();
                        task.applicationContext = getActivity();
                        task.execute(selectedseason, selectedyear);
                    } else {
                        if (progressdialog != null) {
                            progressdialog.cancel();
                        }
                        globalvariables.Networkalertmessage(getActivity());
                    }
                }
    }


    /**
     * Downloads an image with a blocking HTTP GET, so it must run off the main thread; the tasks
     * call it from doInBackground. It returns null for a non-200 status, a missing body, an
     * exception (after logging and aborting the request) or data BitmapFactory cannot decode. A
     * new client is created for each call and its connection manager shut down in finally.
     */
    public Bitmap URLToBitmap(String imageURL) {
        HttpClient client = new DefaultHttpClient();
        HttpGet getRequest = new HttpGet(imageURL);
        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return null;

            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    // Sets a process-wide system property on every download.
                    System.setProperty("http.keepAlive", "false");

                    inputStream = entity.getContent();
                    final Bitmap myicon = BitmapFactory.decodeStream(inputStream);
                    return myicon;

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
     * Encodes the bitmap as PNG and returns it as Base64 text; the quality of 100 is ignored for
     * PNG, and Base64.DEFAULT inserts line breaks. A null bitmap, which URLToBitmap returns on
     * failure, throws NullPointerException; in the tasks that ends the icon loop and leaves the
     * remaining array entries null.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * Maps "1" to "12" to three-letter English month names; anything else, including "01" or " 1",
     * gives "".
     */
    private String getseasonname(String month) {
        String monthname = "";
        if (month.equalsIgnoreCase("1"))
            monthname = "Jan";
        else if (month.equalsIgnoreCase("2"))
            monthname = "Feb";
        else if (month.equalsIgnoreCase("3"))
            monthname = "Mar";
        else if (month.equalsIgnoreCase("4"))
            monthname = "Apr";
        else if (month.equalsIgnoreCase("5"))
            monthname = "May";
        else if (month.equalsIgnoreCase("6"))
            monthname = "Jun";
        else if (month.equalsIgnoreCase("7"))
            monthname = "Jul";
        else if (month.equalsIgnoreCase("8"))
            monthname = "Aug";
        else if (month.equalsIgnoreCase("9"))
            monthname = "Sep";
        else if (month.equalsIgnoreCase("10"))
            monthname = "Oct";
        else if (month.equalsIgnoreCase("11"))
            monthname = "Nov";
        else if (month.equalsIgnoreCase("12"))
            monthname = "Dec";
        return monthname;

    }

    /**
     * Builds one bar per value at its list index. Values above 0 are rounded to two decimals and
     * drawn as they are; 0, negatives and NaN become a -1 bar, below the 0 minimum the renderers
     * give the left axis. Hourly bars (currentstate2 1) are always high_usage; otherwise flag "1"
     * gives low_usage and "2" high_usage, and a bar with no flag list or any other flag keeps
     * colour 0. A non-empty usagearray needs an entry for every bar, or get(i) throws.
     */
    private BarData generateBarData(List<Float> floatArray, double max1,
                                    double max2, String ylabel, List<String> usagearray) {
        List<Float> totalvalues = new ArrayList<Float>();
        int[] barColorArray = new int[floatArray.size()];
        DecimalFormat df = new DecimalFormat("#0.00");

        for (int i = 0; i < floatArray.size(); i++) {
            if (!floatArray.get(i).toString().equalsIgnoreCase(""))
                totalvalues.add(floatArray.get(i));
        }
        water_usage_mpchart.getLegend().setEnabled(false);
        BarData d = new BarData();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < floatArray.size(); i++) {
            if (floatArray.get(i) > 0) {
                // Rounding is done by formatting with "#0.00" and parsing the text back.
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                if (usagevalue > 0) {
                    yVals1.add(new BarEntry(usagevalue, i));
                }
            } else {
                yVals1.add(new BarEntry(-1, i));
            }
            if (currentstate2 == 1) {
                barColorArray[i] = getResources().getColor(R.color.high_usage);
            } else if (usagearray != null && usagearray.size() > 0) {

                if (usagearray.get(i).equalsIgnoreCase("1")) {
                    barColorArray[i] = getResources().getColor(R.color.low_usage);
                } else if (usagearray.get(i).equalsIgnoreCase("2")) {
                    barColorArray[i] = getResources().getColor(R.color.high_usage);
                }
            }


        }

        BarDataSet set = new BarDataSet(yVals1, "", null, "", "");
        set.setColors(barColorArray);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        // A bar space of 60 percent leaves the bars narrow inside each slot.
        set.setBarSpacePercent(60f);
        MyValueFormatter1 myvalueformater1 = new MyValueFormatter1();
        set.setValueFormatter(myvalueformater1);
        set.setValueTextSize(10f);
        d.addDataSet(set);
        // The axis dependency is set after the set was added; it is the same object, so it still
        // applies.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return d;
    }

    /**
     * Builds the temperature line on the right axis, one point per reading: values above 0 are
     * rounded to two decimals, while 0, negatives, NaN and the -21 placeholder all become -1. The
     * value labels use the set's default formatter, not MyValueFormatter1.
     */
    private LineData generateLineData(List<Float> temp_array) {
        List<Float> totalvalues = new ArrayList<Float>();
        DecimalFormat df = new DecimalFormat("#0.00");
        for (int i = 0; i < temp_array.size(); i++) {
            totalvalues.add(temp_array.get(i));
        }
        float[] floatArray = new float[totalvalues.size()];
        {
            int i = 0;
            for (int times = 0; times < temp_array.size(); times++) {
                Float f = totalvalues.get(times);
                floatArray[i++] = (f != null ? f : Float.NaN);
            }
        }
        water_usage_mpchart.getLegend().setEnabled(false);
        LineData d = new LineData();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < floatArray.length; i++) {

            if (floatArray[i] > 0) {
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
                if (usagevalue > 0) {
                    yVals1.add(new Entry(usagevalue, i));
                }
            } else {
                yVals1.add(new Entry(-1, i));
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

        d.addDataSet(set);
        return d;
    }


    /**
     * Sets the average heading to the daily label and marks daily as the only selected one of the
     * four period buttons; the three methods below do the same for their own period.
     */
    private void button_daily_selected() {
        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_DailyAverage", languageCode));
        btn_hourly.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_selected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_hourly.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
        btn_daily.setTextColor(getResources().getColor(
                R.color.usagebutton_selected_textcolor));
        btn_monthly.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
        btn_seasonal.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
    }

    private void button_monthly_selected() {
        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBLMonthlyAverage", languageCode));
        btn_hourly.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_selected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_hourly.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
        btn_daily.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
        btn_monthly.setTextColor(getResources().getColor(
                R.color.usagebutton_selected_textcolor));
        btn_seasonal.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
    }

    private void button_hourly_selected() {
        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_HourlyAverage", languageCode));
        btn_hourly.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_selected_color));
        btn_daily.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_hourly.setTextColor(getResources().getColor(
                R.color.usagebutton_selected_textcolor));
        btn_daily.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
        btn_monthly.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
        btn_seasonal.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
    }

    private void button_seasonal_selected() {

        tv_average_type.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_SeasonalAverage", languageCode));
        btn_hourly.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_daily.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_monthly.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_unselected_color));
        btn_seasonal.setBackgroundColor(getResources().getColor(
                R.color.usagebutton_selected_color));
        btn_hourly.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
        btn_daily.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
        btn_monthly.setTextColor(getResources().getColor(
                R.color.usagebutton_unselected_textcolor));
        btn_seasonal.setTextColor(getResources().getColor(
                R.color.usagebutton_selected_textcolor));
    }

    /**
     * Settles which units and periods this screen offers. Dollars follow the Water.$ feature
     * alone, while CCF and gallons need both their feature and the user's show preference; if that
     * leaves no unit, CCF and gallons are turned back on from their features alone. Three blocks
     * for a missing unit then run in order, each able to overwrite currentstate1: with only CCF on
     * it ends at 1 with the HCF tab filled, with every feature off all tabs are hidden and it ends
     * at 2.
     */
    private void setHideShow() {

        Boolean isShowGallon = sharedpref.loadPreferencesBoolean("showgallon");
        Boolean isShowHCF = sharedpref.loadPreferencesBoolean("showhcf");

        if (DBNew.getFeatureShowStatus("Water.$"))
            dollar = true;
        else
            dollar = false;

        if (DBNew.getFeatureShowStatus("Water.HCF")) {
            if (isShowHCF)
                hcf = true;
            else
                hcf = false;
        } else
            hcf = false;

        if (DBNew.getFeatureShowStatus("Water.GAL")) {
            if (isShowGallon)
                gallon = true;
            else
                gallon = false;
        } else
            gallon = false;


        if (DBNew.getFeatureShowStatus("Water.Hourly"))
            hourly = true;
        else
            hourly = false;
        if (DBNew.getFeatureShowStatus("Water.Daily"))
            daily = true;
        else
            daily = false;
        if (DBNew.getFeatureShowStatus("Water.Monthly"))
            monthly = true;
        else
            monthly = false;
        if (DBNew.getFeatureShowStatus("Water.Seasonal"))
            seasonal = true;
        else
            seasonal = false;
        if (DBNew.getFeatureShowStatus("Water.BiMonthly"))
            biMonthly = true;
        else
            biMonthly = false;

        // The allocation flag also gates the allocation line in the plain daily and monthly charts
        // and the allocation row in showrangelegend.
        if (DBNew.getFeatureShowStatus("Water.WaterAllocation")) {
            ll_water_allocation.setVisibility(LinearLayout.VISIBLE);
            allocation = true;
        } else {
            ll_water_allocation.setVisibility(LinearLayout.GONE);
            allocation = false;
        }
        if (DBNew.getFeatureShowStatus("ProjectUsage")) {
            projectedusage = true;
            rel_projected_usage.setVisibility(LinearLayout.VISIBLE);
        } else {
            projectedusage = false;
            rel_projected_usage.setVisibility(LinearLayout.GONE);
        }

        if (DBNew.getFeatureShowStatus("Usage.Disclaimer")) {

            tv_disclaimer.setVisibility(TextView.VISIBLE);
        } else {

            tv_disclaimer.setVisibility(TextView.GONE);

        }

        if (!dollar && !hcf && !gallon) {
            if (DBNew.getFeatureShowStatus("Water.GAL")) {
                gallon = true;
            }
            if (DBNew.getFeatureShowStatus("Water.HCF")) {
                hcf = true;
            }

        }

        if (!dollar == true) {
            currentstate1 = 1;
            btn_dollar_arrow.setVisibility(Button.GONE);
            if (hcf == true && gallon == true) {
                clicktabs("hcf");
                currentstate1 = 1;

            } else if (hcf == false && gallon == true) {
                clicktabs("gallon");
                currentstate1 = 3;

            } else if (gallon == false && hcf == true) {
                clicktabs("hcf");
                currentstate1 = 1;

            }
        }
        // Example: with dollars and gallons on and CCF off, this block sets currentstate1 to 2 and
        // the gallon block below is skipped.
        if (!hcf == true) {

            btn_hcf_arrow.setVisibility(Button.GONE);
            if (dollar == true) {
                currentstate1 = 2;

            } else if (gallon == true && dollar == false) {
                clicktabs("gallon");
                currentstate1 = 3;

            } else if (gallon == false) {
                currentstate1 = 2;

            }
        }
        if (!gallon == true) {

            btn_gallon_arrow.setVisibility(Button.GONE);
            if (dollar == true) {
                currentstate1 = 2;

            } else if (hcf == true && dollar == false) {
                clicktabs("hcf");
                currentstate1 = 1;

            } else if (hcf == false) {
                currentstate1 = 2;

            }
        }

        // A disabled period button is removed from its parent, so later setVisibility calls on it
        // show nothing and its listener can never fire.
        if (!monthly) {

            ViewParent layout = btn_monthly.getParent();
            ((ViewGroup) layout).removeView(btn_monthly);
        }
        if (!hourly) {

            ViewParent layout = btn_hourly.getParent();
            ((ViewGroup) layout).removeView(btn_hourly);
        }
        if (!daily) {
            ViewParent layout = btn_daily.getParent();
            ((ViewGroup) layout).removeView(btn_daily);
        }
        if (!seasonal) {
            ViewParent layout = btn_seasonal.getParent();
            ((ViewGroup) layout).removeView(btn_seasonal);
        }
        // With bimonthly on, the start period becomes 5 and its button is coloured as selected;
        // the monthly button keeps the selected colour set earlier in onCreateView.
        if (!biMonthly) {

            ViewParent layout = btn_bimonthly.getParent();
            ((ViewGroup) layout).removeView(btn_bimonthly);
        } else {
            currentstate2 = 5;
            btn_bimonthly.setBackgroundColor(getResources().getColor(
                    R.color.usagebutton_selected_color));
            btn_bimonthly.setTextColor(getResources().getColor(
                    R.color.usagebutton_selected_textcolor));
        }

        if (DBNew.getFeatureShowStatus("ProjectUsage")) {

            rel_projected_usage.setVisibility(LinearLayout.VISIBLE);
        }
    }

    /**
     * Turns the overlay on for the daily or hourly period. setChecked(true) already fires the
     * switch listener when the switch was off, so the weather chart is then drawn twice; with no
     * cached list yet, the renderer's catch absorbs the NullPointerException.
     */
    public void voice_weather_commad_for_switchon() {
        if (currentstate2 == 2) {
            sw_weather_overlay.setChecked(true);
            waterusage_weather_daily(usagedailydata);
        }
        if (currentstate2 == 1) {
            sw_weather_overlay.setChecked(true);
            waterusage_weather_hourly(usagehourlydata);
        }
    }

    /**
     * Restyles the unit tabs and sets currentstate1 for six of the eight on/off combinations; with
     * all three units on, or all off, it changes nothing. Dollars and gallons only gives 2 with
     * the HCF tab hidden, and CCF and gallons only gives 1 with the HCF tab filled as the left
     * end.
     */
    public void hideshowtabs() {
        if (dollar == true && hcf == false && gallon == false) {
            btn_dollar_arrow
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.roundfilledshape));
            btn_dollar_arrow.setTextColor(Color.WHITE);
            btn_hcf_arrow.setVisibility(Button.GONE);
            btn_gallon_arrow.setVisibility(Button.GONE);
            currentstate1 = 2;
        } else if (dollar == true && hcf == false && gallon == true) {
            btn_hcf_arrow.setVisibility(Button.GONE);
            currentstate1 = 2;
        } else if (dollar == true && hcf == true && gallon == false) {
            btn_gallon_arrow.setVisibility(Button.GONE);
            btn_hcf_arrow.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.rightblankshape));
            currentstate1 = 2;
        } else if (dollar == false && hcf == true && gallon == true) {
            btn_dollar_arrow.setVisibility(Button.GONE);
            btn_hcf_arrow.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.leftfilledshape));
            btn_hcf_arrow.setTextColor(Color.WHITE);
            currentstate1 = 1;
        } else if (dollar == false && hcf == true && gallon == false) {
            btn_dollar_arrow.setVisibility(Button.GONE);
            btn_gallon_arrow.setVisibility(Button.GONE);
            btn_hcf_arrow
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.roundfilledshape));
            btn_hcf_arrow.setTextColor(Color.WHITE);
            currentstate1 = 1;
        } else if (dollar == false && hcf == false && gallon == true) {
            btn_dollar_arrow.setVisibility(Button.GONE);
            btn_hcf_arrow.setVisibility(Button.GONE);
            btn_gallon_arrow.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.roundfilledshape));
            btn_gallon_arrow.setTextColor(Color.WHITE);
            currentstate1 = 3;
        }
    }


    /**
     * Fills the tapped unit tab and draws the other visible tabs blank, choosing left, middle or
     * right end shapes by which tabs are shown, in the order dollars, HCF, gallons. For example
     * "hcf" with dollars off makes HCF the filled left end and gallons the blank right end. It
     * only restyles; the callers set currentstate1 and reload.
     */
    public void clicktabs(String clicked) {
        if (clicked.equalsIgnoreCase("dollar")) {
            btn_dollar_arrow.setBackgroundResource(R.drawable.leftfilledshape);
            btn_dollar_arrow.setTextColor(Color.WHITE);
            if (hcf == true && gallon == true) {
                btn_hcf_arrow.setBackgroundResource(R.drawable.middleblankshape);
                btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));

                btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
                btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));
            } else if (hcf == false) {
                btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
                btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));
            } else if (gallon == false) {
                btn_hcf_arrow.setBackgroundResource(R.drawable.rightblankshape);
                btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));
            }
        } else if (clicked.equalsIgnoreCase("hcf")) {
            if (dollar == true && gallon == true) {
                btn_hcf_arrow.setBackgroundResource(R.drawable.middlefilledshape);
                btn_hcf_arrow.setTextColor(Color.WHITE);

                btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
                btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));

                btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
                btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));
            } else if (dollar == false) {
                btn_hcf_arrow.setBackgroundResource(R.drawable.leftfilledshape);
                btn_hcf_arrow.setTextColor(Color.WHITE);

                btn_gallon_arrow.setBackgroundResource(R.drawable.rightblankshape);
                btn_gallon_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));
            } else if (gallon == false) {
                btn_hcf_arrow.setBackgroundResource(R.drawable.rightfilledshape);
                btn_hcf_arrow.setTextColor(Color.WHITE);

                btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
                btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));
            }
        } else if (clicked.equalsIgnoreCase("gallon")) {
            btn_gallon_arrow.setBackgroundResource(R.drawable.rightfilledshape);
            btn_gallon_arrow.setTextColor(Color.WHITE);
            if (dollar == true && hcf == true) {
                btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
                btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));

                btn_hcf_arrow.setBackgroundResource(R.drawable.middleblankshape);
                btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));
            } else if (dollar == false) {
                btn_hcf_arrow.setBackgroundResource(R.drawable.leftblankshape);
                btn_hcf_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));
            } else if (hcf == false) {
                btn_dollar_arrow.setBackgroundResource(R.drawable.leftblankshape);
                btn_dollar_arrow.setTextColor(getResources().getColor(R.color.apptheme_color));
            }
        }
    }


    /**
     * Shows a modal, non-cancelable dialog with the localized message title in black and an "OK"
     * button whose text is fixed English.
     */
    public void alertmessage(String message) { // Alert Message Calling
        AlertDialog.Builder alert = new AlertDialog.Builder(
                getActivity());
        alert.setTitle(Html
                .fromHtml("<font color='#000000'>" +   DBNew.getLabelText(
                        "ML_Common_spn_Message",languageCode) + "</font>"));
        alert.setMessage(message + "")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialogAndroid = alert.create();
        alertDialogAndroid.show();
    }



        // Value Formatter for Chart data
    public class MyValueFormatter1 implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter1() {
            mFormat = new DecimalFormat("#0.00"); // use two decimals
        }

        /**
         * Values of 1000 or more are divided by 1000 with a K suffix, e.g. 1234.5 gives "1.23K".
         * The test runs before rounding, so 999.996 gives "1000.00", and the -1 placeholder bars
         * and points are labelled "-1.00". As an inner class each instance also holds a reference
         * to the fragment.
         */
        @Override
        public String getFormattedValue(float value) {

            StringBuffer finalValue = new StringBuffer();

            if (value >= 1000) {
                finalValue.append(mFormat.format(value / 1000) + "K");
            } else {
                finalValue.append("" + mFormat.format(value));
            }

            return finalValue.toString();
        }
    }

    /**
     * Static, as the platform requires of a fragment it may recreate; the water view it reports
     * the picked date to is its target fragment.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        /**
         * Opens on yesterday's date with only the spinner shown, limited between the minimum set
         * in the try block and 24 hours before now. Setting datesetflag here lets only the first
         * onDateSet after the dialog is created act.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // redefine the current date here
            Calendar calenderview = Calendar.getInstance();
            // One day in milliseconds is subtracted, so the default is the same clock time
            // yesterday.
            calenderview.setTimeInMillis(calenderview.getTimeInMillis()
                    - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

            // Use yesterday's date as the default date in the picker
            int year = calenderview.get(Calendar.YEAR);
            int month = calenderview.get(Calendar.MONTH);
            int day = calenderview.get(Calendar.DAY_OF_MONTH);
            datesetflag = true;
            // Create a new instance of DatePickerDialog and return it
            final DatePickerDialog datepicker = new DatePickerDialog(
                    getActivity(), this, year, month, day);
            final DatePicker dp = datepicker.getDatePicker();
            try {
                calenderview.set(2011, 0, 1, 0, 0, 1);
                dp.setMinDate(calenderview.getTimeInMillis());
                // The maximum is one day before now, so today cannot be picked; any exception from
                // the limits is ignored and the picker opens without them.
                dp.setMaxDate(System.currentTimeMillis() - 86400000);
            } catch (Exception e) {

            }

            dp.setCalendarViewShown(false);

            return datepicker;

        }

        /**
         * Reports the pick to the target fragment. Picker months are zero-based, hence the +1, and
         * parsing then reformatting pads the fields, so month 2 and day 5 give "03/05/" followed
         * by the year. Only the hourly and daily periods start a load; in any other period the
         * date and IsDateSelected are stored and nothing is fetched.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            WaterusageFragment usage = (WaterusageFragment) getTargetFragment();

            // The flag is static, so it is shared across instances and cleared on first use; a
            // second callback for the same dialog finds it false and does nothing.
            if (datesetflag) {
                datesetflag = false;

                usage.IsDateSelected = true;

                // Do something with the date chosen by the user
                int yr = year;
                int date = day;
                int days = month;

                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    Date formatterdate = formatter.parse((days + 1) + "/" + date + "/" + yr);

                    usage.selecteddate = formatter.format(formatterdate);

                    if (usage.currentstate2 == 1) {
                        System.out.println("DATA FOR HOURLY KWH");
                        if (usage.globalvariables.haveNetworkConnection(getActivity())) {
                            // usage.new creates the inner task bound to the target fragment, so
                            // the task's field reads and writes go to that fragment.
                            loadhourlytask task = usage.new loadhourlytask();
                            task.applicationContext = getActivity();
                            task.execute(usage.selecteddate);
                        } else {
                            usage.globalvariables.Networkalertmessage(getActivity());
                        }

                    } else if (usage.currentstate2 == 2) {
                        System.out.println("DATA FOR daily KWH");
                        if (usage.globalvariables.haveNetworkConnection(getActivity())) {
                            loaddailytask task = usage.new loaddailytask();
                            task.applicationContext = getActivity();
                            task.execute(usage.selecteddate);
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

    // Async Task for Load Seasonal Data from server Calling
    private class loadseasonaltask extends AsyncTask<String, Void, Integer> {
        /**
         * applicationContext is set by the caller before execute and is used only to show the
         * dialog.
         */
        protected Context applicationContext;
        ArrayList<UsageSeasonaldataset> seasonaldata;
        String seasonselected = "";
        String yearSelected = "";

        @Override
        protected void onPreExecute() {
            // A new dialog is shown when there is none yet (the screen opened offline) or none is
            // showing, so overlapping tasks share one.
            if (progressdialog == null || !progressdialog.isShowing()) {
                progressdialog = ProgressDialog.show(applicationContext,
                        globalvariables.LOADING_DATA,
                        globalvariables.MSG_WAIT, true);
            }

        }

        @Override
        protected Integer doInBackground(String... params) {

            // params[0] is the season id, "0" for the overview, and params[1] the year; both are
            // kept for onPostExecute.
            seasonselected = params[0];
            yearSelected = params[1];
            String currentstate = "";

            // The unit is sent as a one-letter code: currentstate1 1, 2 and 3 map to "W", "D" and
            // "G", and any other value sends "". The state is read here on the background thread,
            // so a unit tap made while the task is queued changes what it asks for; the hourly,
            // daily and monthly tasks do the same.
            if (currentstate1 == 1) {
                currentstate = "W";
            } else if (currentstate1 == 2) {
                currentstate = "D";
            } else if (currentstate1 == 3) {
                currentstate = "G";
            }

            // "S" is sent as the request mode for this seasonal call, with the login token from
            // preferences.
            seasonaldata = WebServicesPost.loadWaterUsageSeasonal(
                    accountnumber, currentstate, "S", sharedpref
                            .loadPreferences("logintoken"), seasonselected,yearSelected);
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Cancels the shared dialog, which closes it even if another task is still running.
            progressdialog.cancel();

            try {


                rel_water_weather.setVisibility(View.GONE);
                tv_calender_icon.setVisibility(View.GONE);

                // The selection is stored before drawing so check_seasonalmonthly can repeat it
                // after a unit change.
                selectedseason = seasonselected;
                selectedyear = yearSelected;

                    if (seasonselected.equalsIgnoreCase("0")) {
                        waterusage_seasonal(seasonaldata);
                    } else {
                        waterusage_seasonalmonthly(seasonaldata);
                    }



                // Results are written to the seasonal table for both the overview and a season's
                // months; a null list throws somewhere in this block and the empty catch absorbs
                // it.
                DBNew.addwaterseasonalTable(accountnumber, seasonaldata,
                        currentstate1);
            } catch (Exception e) {

            }


        }
    }

    // Asynctask to load water usuage hourly data from the server Calling
    private class loadhourlytask extends AsyncTask<String, Void, Integer> {
        protected Context applicationContext;
        ArrayList<UsageHourlydataset> hourlydata;

        @Override
        protected void onPreExecute() {
            if (progressdialog == null || !progressdialog.isShowing()) {
                progressdialog = ProgressDialog.show(applicationContext,
                        globalvariables.LOADING_DATA,
                        globalvariables.MSG_WAIT, true);
            }

        }

        @Override
        protected Integer doInBackground(String... params) {


            // params[0] is the picked date, or "" from check_hourly.
            String dateselected = params[0];
            String currentstate = "";
            if (currentstate1 == 1) {
                currentstate = "W";
            } else if (currentstate1 == 2) {
                currentstate = "D";
            } else if (currentstate1 == 3) {
                currentstate = "G";
            }

            // Mode "H" is sent with the date and login token; the final "1" is the same on every
            // hourly and daily request.
            hourlydata = WebServicesPost.loadWaterUsageHourly(
                    accountnumber, currentstate, "H", dateselected,
                    sharedpref.loadPreferences("logintoken"), "1");

            // Icons are fetched one by one on this background thread before onPostExecute runs, so
            // each icon adds a network round trip to the load.
            urltobitmap = new String[hourlydata.size()];
            try {

                for (int i = 0; i < hourlydata.size(); i++) {

                    if(!hourlydata.get(i).getIcon_url().equalsIgnoreCase("")) {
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


                if (hourlydata.size() > 0) {

                    // The weather panel is shown when the first reading has a temperature and
                    // hidden otherwise.
                    if (hourlydata.get(0).getHigh_fahrenheit().toString() !=null &&  !hourlydata.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
                        rel_water_weather.setVisibility(View.VISIBLE);
                    } else {
                        rel_water_weather.setVisibility(View.GONE);
                    }

                    tv_calender_icon.setVisibility(View.VISIBLE);

                    // The new list becomes the cache that the weather switch redraws from.
                    if (usagehourlydata == null) {
                        usagehourlydata = hourlydata;
                    } else {
                        usagehourlydata.clear();
                        usagehourlydata = hourlydata;
                    }

                    if (!sw_weather_overlay.isChecked()) {
                        waterusage_hourly(hourlydata);
                    } else {

                        // With the switch on but no temperature data the switch is turned off;
                        // while the period is hourly its listener then draws the plain chart, and
                        // it is drawn once more below.
                        if (hourlydata.get(0).getHigh_fahrenheit().toString() !=null &&  !hourlydata.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                            waterusage_weather_hourly(hourlydata);
                        } else {
                            sw_weather_overlay.setChecked(false);
                            waterusage_hourly(hourlydata);
                        }

                    }

                    // Results for a picked date are drawn but not stored.
                    if (!IsDateSelected) {
                        DBNew.addwaterhourlyTable(accountnumber,
                                hourlydata, currentstate1);
                    }

                } else {

                    // An empty list goes to waterusage_hourly, which shows the no-information
                    // alert.
                    waterusage_hourly(hourlydata);
                }
            } catch (Exception e) {

            }


        }
    }

    // Async Task for Loading Water Usage Daily data from the server Calling
    private class loaddailytask extends AsyncTask<String, Void, Integer> {
        protected Context applicationContext;
        ArrayList<UsageDailydataset> dailydata;

        @Override
        protected void onPreExecute() {
            if (progressdialog == null || !progressdialog.isShowing()) {
                progressdialog = ProgressDialog.show(applicationContext,
                        globalvariables.LOADING_DATA,
                        globalvariables.MSG_WAIT, true);
            }

        }

        @Override
        protected Integer doInBackground(String... params) {

            String dateselected = params[0];
            String currentstate = "";
            if (currentstate1 == 1) {
                currentstate = "W";
            } else if (currentstate1 == 2) {
                currentstate = "D";
            } else if (currentstate1 == 3) {
                currentstate = "G";
            }

            // Mode "D" is sent for the daily request, with the date or "".
            dailydata = WebServicesPost.loadWaterUsageDaily(accountnumber,
                    currentstate, "D", dateselected,
                    sharedpref.loadPreferences("logintoken"), "1");


            urltobitmap = new String[dailydata.size()];
            try {

                    for(int i=0;i<dailydata.size();i++) {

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


                // On an empty list get(0) throws; the catch below then calls waterusage_daily,
                // which shows the no-information alert.
                if (!dailydata.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase(null) && !dailydata.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                    rel_water_weather.setVisibility(View.VISIBLE);
                } else {
                    rel_water_weather.setVisibility(View.GONE);
                }

                tv_calender_icon.setVisibility(View.VISIBLE);

                if (usagedailydata == null) {
                    usagedailydata = dailydata;
                } else {
                    usagedailydata.clear();
                    usagedailydata = dailydata;
                }

                if (!sw_weather_overlay.isChecked()){
                    waterusage_daily(dailydata);
                } else {
                    if (!dailydata.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase(null) && !dailydata.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                        waterusage_weather_daily(dailydata);
                    } else {
                        sw_weather_overlay.setChecked(false);
                        waterusage_daily(dailydata);
                    }

                }

                if (!IsDateSelected) {
                    DBNew.addwaterdailyTable(accountnumber, dailydata, currentstate1);
                }
            } catch (Exception e) {
                // Also redraws when anything else in this block threw, so the plain daily chart
                // still appears.
                waterusage_daily(dailydata);
                e.printStackTrace();
            }


        }
    }

    // Asynctask for loading water usage monthly data from the server Calling
    private class loadmonthlytask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        ArrayList<UsageMonthlydataset> monthlydata;
        /**
         * Holds both the monthly rows and the meter read dates from one response.
         */
        WaterUsageInfo waterusagedata;

        @Override
        protected void onPreExecute() {
            if (progressdialog == null || !progressdialog.isShowing()) {
                progressdialog = ProgressDialog.show(applicationContext,
                        globalvariables.LOADING_DATA,
                        globalvariables.MSG_WAIT, true);
            }

        }

        @Override
        protected Integer doInBackground(Void... params) {


            String currentstate = "";
            String mode = "";
            if (currentstate1 == 1) {
                currentstate = "W";
            } else if (currentstate1 == 2) {
                currentstate = "D";
            } else if (currentstate1 == 3) {
                currentstate = "G";
            }
            // Mode "B" goes with bimonthly (state 5) and "M" with monthly (state 3); any other
            // period sends "".
            if (currentstate2 == 5) {
                mode = "B";
            } else if (currentstate2 == 3) {
                mode = "M";
            }

            waterusagedata = WebServicesPost.loadWaterUsageMonthly(
                    accountnumber, currentstate,
                    mode, sharedpref.loadPreferences("logintoken"));

            monthlydata = waterusagedata.getUsageMonthlyInfo();

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            progressdialog.cancel();

            try {

                rel_water_weather.setVisibility(View.GONE);
                tv_calender_icon.setVisibility(View.GONE);
                // clear empties the previous list object before the field takes the new one from
                // the response.
                usagemeterdate.clear();
                usagemeterdate = waterusagedata.getUsageMeterDateinfo();
                waterusage_monthly(monthlydata);
                if (!IsDateSelected) {
                    DBNew.addwatermonthlyTable(accountnumber,
                            monthlydata, currentstate1);
                }

            } catch (Exception e) {

            }

        }
    }

	/*
	 * Water usage screen. Loads water usage range and dashboard data in the background,
	 * fills the usage labels for the selected view, and then refreshes the chosen period view.
	 */

	private class callwaterwebservicetask extends
			AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			// Unlike the load tasks, this always creates a new dialog, with AlertMessages'
			// strings; it runs before any load task is started.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... arg0) {

			// The range list is emptied here and replaced below by the service's list.
			if(!usagerangedata.isEmpty()) {
				usagerangedata.clear();	
			}

			// The dashboard text is fetched here and parsed on the main thread in onPostExecute.
			waterusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber,
					sharedpref.loadPreferences("logintoken"));
			boolean isdataupdate = true;
			// isdataupdate is fixed at true, so the ranges always come from the service and
			// replace the stored water ranges; the branch reading the table does not run.
			if (isdataupdate) {

				usagerangedata = WebServicesPost.loadWaterUsagerange(accountnumber);
				DBNew.updaterangeTable("water", usagerangedata,
						accountnumber);

			} else {

				Cursor rangecursor = DBNew.getrangeData("water", accountnumber);
				if (rangecursor.getCount() <= 0) {
					usagerangedata = WebServicesPost.loadWaterUsagerange(accountnumber);
					DBNew.addrangeTable("water", usagerangedata,
							accountnumber);

				} else {

					if (rangecursor.moveToFirst()) {
						do {
							UsagesRangeDataset rangedata = new UsagesRangeDataset();

							rangedata.setRangeMode(rangecursor.getString(2));
							rangedata.setType(rangecursor.getString(3));

							if (!rangecursor.getString(4).equalsIgnoreCase("")) {
								rangedata.setLowRange(Double.parseDouble(rangecursor
										.getString(4)));
							} else {
								rangedata.setLowRange(0.0D);
							}

							if (!rangecursor.getString(5).equalsIgnoreCase("")) {
								rangedata.setHighRange(Double.parseDouble(rangecursor
										.getString(5)));
							} else {
								rangedata.setHighRange(0.0D);
							}

							usagerangedata.add(rangedata);

						} while (rangecursor.moveToNext());

					}
				}

			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			progressdialog.cancel();

			try {

				UsagesDashboardDetailHandler dashboardhandler = new UsagesDashboardDetailHandler();
				dashboardhandler.setParserObjIntoObj(waterusagetentativestring);
				usagesdashboarddata = dashboardhandler.fetchwaterList();

				if (usagesdashboarddata.size() > 0) {

					try {

						tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
					    GradientDrawable bgShape = (GradientDrawable)tv_todayusgaevalue.getBackground();
					    // The badge starts in low_usage until a chart's CompareValue call
					    // recolours it.
					    bgShape.setColor(getActivity().getResources().getColor(R.color.low_usage));

						for (int i = 0; i < usagesdashboarddata.size(); i++) {

							tv_current_charges_detail
							.setBackgroundResource(R.drawable.rounded_usage_shape);
						 bgShape = (GradientDrawable) tv_current_charges_detail
									.getBackground();
						bgShape.setColor(getActivity()
								.getResources()
								.getColor(R.color.apptheme_color));

							// The projected bill is always in dollars; a blank value shows "$0.0".
							if (!usagesdashboarddata.get(i)
									.getProjectedNextBill().toString()
									.equalsIgnoreCase("")) {

								tv_projectednextbill.setText("$"
										+ usagesdashboarddata.get(i)
												.getProjectedNextBill()
												.toString());
							} else {

								tv_projectednextbill.setText("$" + "0.0");
							}

							// Same unit handling as the unit tabs: dollar values prefixed "$", CCF
							// values suffixed " CCF", gallons derived with the 748 factor and K
							// scaling.
							if (currentstate1 == 2) {

								if (!usagesdashboarddata.get(i)
										.getWaterExpectedUsage().toString()
										.equalsIgnoreCase("")) {

									tv_current_charges_detail.setText("$"
											+ usagesdashboarddata.get(i)
													.getWaterExpectedUsage()
													.toString());
								} else {

									tv_current_charges_detail.setText("$"
											+ "0.0");
								}

								if (!usagesdashboarddata.get(i)
										.getWaterUsageSoFar().toString()
										.equalsIgnoreCase("")) {

									tv_sofarthismonthvalue.setText("$"
											+ usagesdashboarddata.get(i)
													.getWaterUsageSoFar()
													.toString());
								} else {

									tv_sofarthismonthvalue.setText("$"
											+ "0.0");
								}

							} else if (currentstate1 == 1) {

								if (!usagesdashboarddata.get(i)
										.getWaterunitexpectedusage()
										.toString().equalsIgnoreCase("")) {

									tv_current_charges_detail
											.setText(usagesdashboarddata.get(i)
													.getWaterunitexpectedusage()
													.toString() + " CCF");
								} else {

									tv_current_charges_detail
											.setText("0.0" + " CCF");
								}

								if (!usagesdashboarddata.get(i)
										.getWaterunitusagesofar().toString()
										.equalsIgnoreCase("")) {

									tv_sofarthismonthvalue
											.setText(usagesdashboarddata
													.get(i)
													.getWaterunitusagesofar()
													.toString() + " CCF");
								} else {

									tv_sofarthismonthvalue
											.setText("0.0" + " CCF");
								}

							} else if (currentstate1 == 3) {

								if (!usagesdashboarddata.get(i)
										.getWaterunitexpectedusage()
										.toString().equalsIgnoreCase("")) {

									DecimalFormat df1 = new DecimalFormat(
											"#0.00");
									// CCF to gallons
									Double ftvalue = Double
											.parseDouble(usagesdashboarddata
													.get(i)
													.getWaterunitexpectedusage())
											* 748;

									if (ftvalue >= 1000) {
										ftvalue = ftvalue / 1000;
										String finalvalue = df1
												.format(ftvalue);

										tv_current_charges_detail
												.setText(finalvalue + "K GL");

									} else {

										String finalvalue = df1
												.format(ftvalue);
										tv_current_charges_detail
												.setText(finalvalue + " GL");

									}

								} else {

									tv_current_charges_detail
											.setText("0.0" + " GL");
								}

								if (!usagesdashboarddata.get(i)
										.getWaterunitusagesofar().toString()
										.equalsIgnoreCase("")) {

									DecimalFormat df1 = new DecimalFormat(
											"#0.00");
									Double ftvalue = Double
											.parseDouble(usagesdashboarddata
													.get(i)
													.getWaterunitusagesofar())
											* 748;

									if (ftvalue >= 1000) {
										ftvalue = ftvalue / 1000;
										String finalvalue = df1
												.format(ftvalue);

										tv_sofarthismonthvalue
												.setText(finalvalue + "K GL");

									} else {

										String finalvalue = df1
												.format(ftvalue);
										tv_sofarthismonthvalue
												.setText(finalvalue + " GL");

									}

								} else {

									tv_sofarthismonthvalue
											.setText("0.0" + " GL");
								}

							}
						}

					} catch (Exception e) {

						e.printStackTrace();
					}
				}

				try {

					// Each range row is matched by mode (H, D, M, S) and type (W, D, G) to a pair
					// of bound fields, and a later row with the same pair overwrites an earlier
					// one. Only the monthly gallon bounds are divided by 1000, so 12000 becomes
					// 12. Pairs not listed, such as mode D with type W, are ignored.
					for (int k = 0; k < usagerangedata.size(); k++) {

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("H")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("W")) {
							hourlylowrangekwh = usagerangedata.get(k)
									.getLowRange();
							hourlyhighrangekwh = usagerangedata.get(k)
									.getHighRange();

						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("H")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("D")) {
							hourlylowrangedollar = usagerangedata.get(k)
									.getLowRange();
							hourlyhighrangedollar = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("D")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("G")) {
							dailylowrangegallon = usagerangedata.get(k)
									.getLowRange();
							dailyhighrangegallon = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("D")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("D")) {
							dailylowrangedollar = usagerangedata.get(k)
									.getLowRange();
							dailyhighrangedollar = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("M")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("G")) {
							try {

								monthlylowrangegallon = usagerangedata.get(k)
										.getLowRange() / 1000;
								monthlyhighrangegallon = usagerangedata.get(k)
										.getHighRange() / 1000;

							} catch (Exception e) {

							}

						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("M")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("D")) {
							monthlylowrangedollar = usagerangedata.get(k)
									.getLowRange();
							monthlyhighrangedollar = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("S")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("G")) {
							seasonallowrangegallon = usagerangedata.get(k)
									.getLowRange();
							seasonalhighrangegallon = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("S")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("D")) {
							seasonallowrangedollar = usagerangedata.get(k)
									.getLowRange();
							seasonalhighrangedollar = usagerangedata.get(k)
									.getHighRange();
						}

						if (usagerangedata.get(k).getRangeMode()
								.equalsIgnoreCase("H")
								&& usagerangedata.get(k).getType()
										.equalsIgnoreCase("G")) {
							hourlylowrangegallon = usagerangedata.get(k)
									.getLowRange();
							hourlyhighrangegallon = usagerangedata.get(k)
									.getHighRange();

						}
					}

				} catch (Exception e) {

				}

				// Chooses the first load. With period 3 or 5 and monthly or bimonthly available,
				// it loads monthly data and colours the matching button; otherwise, from period 3,
				// it falls back to daily, then hourly, then seasonal, setting currentstate2 before
				// each check_* call because the tasks read it. If none of these is available,
				// nothing loads.
				if ((currentstate2 == 3 || currentstate2 == 5)
						&& (monthly == true || biMonthly == true)) {

					if (currentstate2 == 3) {

						button_monthly_selected();

					} else {
						
						btn_bimonthly.setBackgroundColor(getResources().getColor(
								R.color.usagebutton_selected_color));
						btn_bimonthly.setTextColor(getResources().getColor(
								R.color.usagebutton_selected_textcolor));

					}

					check_monthly();

				}else if (currentstate2 == 3 && monthly == false && daily == true) {

					button_daily_selected();
					currentstate2 = 2;tv_calender_icon.setVisibility(View.VISIBLE);
					check_daily();

				} else if (currentstate2 == 3 && monthly == false
						&& daily == false && hourly == true) {

					button_hourly_selected();
					currentstate2 = 1;tv_calender_icon.setVisibility(View.VISIBLE);
					check_hourly();

				}else if (currentstate2 == 3 && monthly == false
						&& daily == false && hourly == false && seasonal == true) {

					button_seasonal_selected();
					currentstate2 = 4;tv_calender_icon.setVisibility(View.VISIBLE);
					check_seasonal();

				}

				
			} catch (Exception e) {

				// Any exception in this block cancels the already cancelled dialog again and skips
				// the first period load.
				progressdialog.cancel();
			}
		}
	}
}
