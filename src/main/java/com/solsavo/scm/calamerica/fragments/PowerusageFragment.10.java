package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.NetUsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesDailydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Shows power usage charts by unit and interval, both for plain and net usage, and loads the data
 * for each in background tasks.
 */
public class PowerusageFragment extends Fragment {

	TextView tv_average_type;

	SwitchButton sw_weather_overlay;

	RelativeLayout rel_power_weather;
	LinearLayout rel_projected_usage;
	
	public Button btn_kWh_arrow,btn_dollar_arrow,btn_15mins,btn_hourly,btn_daily,btn_monthly,btn_seasonal;

	String languageCode;

	ProgressDialog progressdialog;

	public static boolean datesetflag = false;

	String selectedyear = "";

	public TextView tv_calender_icon;

	String selectedseason = "";

	Boolean kWH = true, dollar = true, fifteenMinutes = true,
			hourly = true, daily = true, monthly = true,
			seasonal = true;

	ArrayList<UsageDailydataset> usagedailydata = null;
	ArrayList<UsageHourlydataset> usagehourlydata = null;
	ArrayList<NetUsagesHourlydataset> netusagehourlydata = null;
	ArrayList<NetUsagesDailydataset> netusagedailydata = null;

	/**
	 * currentstate1 chooses the unit (1 sends "K", 2 sends "D"). currentstate2 chooses the
	 * interval (1 hourly, 2 daily).
	 */
	int currentstate1 = 1;
	int currentstate2 = 1;
	GlobalAccess globalvariables;
	String accountnumber = "";
	boolean USAGETYPE = false;

	SharedprefStorage sharedpref;

	String selecteddate = "";

	DBHelper DBNew = null;

	boolean IsDateSelected = false;

	/**
	 * The button_*_selected methods each highlight one interval button, reset the other four, and
	 * load the matching average label in the current language.
	 */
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

	/**
	 * The unit buttons form their own pair: one is marked selected, the other unselected.
	 */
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
		// Each flag is read from the feature table on every call, replacing the true defaults set
		// at declaration.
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

		// Hidden options are removed from their parent layout rather than made invisible, so the
		// remaining buttons close up the space.
		if (!kWH) {
			ViewParent layout = btn_kWh_arrow.getParent();
			((ViewGroup) layout).removeView(btn_kWh_arrow);
		}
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
		// This only ever makes the projected-usage row visible; nothing here hides it.
		if (DBNew.getFeatureShowStatus("ProjectUsage")) {
			rel_projected_usage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Turns the weather overlay on for whichever interval and usage type is current. It redraws
	 * from the last loaded list, so the matching list must already be filled. Interval states
	 * other than 1 or 2 do nothing.
	 */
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
	 * The annotation silences the lint check that fragments be static with a no-argument
	 * constructor. Being an inner class, it reads and writes the enclosing fragment's fields
	 * directly.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use yesterday's date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			// Subtracts one day so the picker opens on yesterday, matching the maximum set below.
			c.setTimeInMillis(c.getTimeInMillis()
					- TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			datesetflag = true;

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(),
					this, year, month, day);

			DatePicker dp = (DatePicker) datepicker.getDatePicker();
			// If setting either limit throws, the picker still opens, just without that limit.
			try {
				// Month 0 is January, so the earliest selectable moment is one second past
				// midnight on 1 January 2011.
				c.set(2011, 0, 1, 0, 0, 1);
				dp.setMinDate(c.getTimeInMillis());
				// 86400000 ms is 24 hours, so today and later cannot be picked.
				dp.setMaxDate(System.currentTimeMillis() - 86400000);
			} catch (Exception e) {
			}
			// Shows only the spinner fields, without the calendar grid.
			dp.setCalendarViewShown(false);
			return datepicker;
		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			// The static flag is set each time the dialog is built and cleared here, so only the
			// first date-set callback per opening starts a load; any repeat callback does nothing.
			if (datesetflag) {
				datesetflag = false;
				IsDateSelected = true;
				int year = yr;
				int month = monthOfYear;
				int day = dayOfMonth;
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				try {
					// DatePicker months are zero-based, hence the +1. Parsing and re-formatting
					// zero-pads the fields, so monthOfYear 2 and day 5 become "03/05/" plus the
					// four-digit year.
					Date date = formatter.parse((month + 1) + "/" + day + "/"
							+ year);

					selecteddate = formatter.format(date);
					
					// currentstate2 1 loads hourly data and 2 loads daily data; any other value
					// starts no load. USAGETYPE false picks plain usage, true picks net usage.
					if (currentstate2 == 1) {
						if (!USAGETYPE) {
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								loadhourlytask loadtask = new loadhourlytask();
								loadtask.applicationContext = getActivity();
								loadtask.execute(selecteddate);
							} else
								globalvariables
										.Networkalertmessage(getActivity());
						} else {
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								loadNethourlytask loadtask = new loadNethourlytask();
								loadtask.applicationContext = getActivity();
								loadtask.execute(selecteddate);
							} else
								globalvariables
										.Networkalertmessage(getActivity());
						}
					} else if (currentstate2 == 2) {
						System.out.println("DATA FOR daily KWH");
						if (!USAGETYPE) {
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								loaddailytask loadtask = new loaddailytask();
								loadtask.applicationContext = getActivity();
								loadtask.execute(selecteddate);
							} else
								globalvariables
										.Networkalertmessage(getActivity());
						} else {
							if (globalvariables
									.haveNetworkConnection(getActivity())) {
								loadNetDailytask loadtask = new loadNetDailytask();
								loadtask.applicationContext = getActivity();
								loadtask.execute(selecteddate);
							} else
								globalvariables
										.Networkalertmessage(getActivity());
						}
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		}
	}

	private class loadNetSeasonaltask extends
			AsyncTask<String, Void, Integer> {
		ArrayList<NetUsageSeasonaldataset> seasonaldata;

		protected Context applicationContext;
		String seasonselected = "", yearSelected = "";

		@Override
		protected void onPreExecute() {
			// Reuses the dialog already on screen, so back-to-back tasks don't stack progress
			// dialogs.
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
			// Any currentstate1 other than 1 or 2 leaves the unit code as an empty string in the
			// request.
			if (currentstate1 == 1)
				currentstate = "K";
			else if (currentstate1 == 2)
				currentstate = "D";

			// Callers must pass two strings: the season first, then the year.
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
			// The dialog is cancelled before the try, so it closes even if drawing the chart
			// throws. Exceptions from drawing are swallowed.
			progressdialog.cancel();
			try {
				// Weather overlay and date picking apply only to hourly and daily views, so both
				// are hidden here.
				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				// The season and year are recorded only after a response arrives, so they reflect
				// the data on screen and not a pending request.
				selectedseason = seasonselected;
				selectedyear = yearSelected;
				// Season "0" draws the whole seasonal view; any other season draws that season
				// month by month.
				if (seasonselected.equalsIgnoreCase("0"))
					netpowerusage_seasonal(seasonaldata);
				else
					netpowerusage_seasonalmonthly(seasonaldata);
			} catch (Exception e) {

			}
		}
	}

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
				// Monthly results are written to the local table only while no date has been
				// picked. The unit is passed along so the cached rows match the kWh or dollar
				// view.
				if (!IsDateSelected) {
					DBNew.addnetpowermonthlyTable(accountnumber, monthlydata, currentstate1);
				}
			} catch (Exception e) {

			}
		}
	}
}
