package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.NetUsagesDailydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMinutesdataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.database.DBHelper;
import java.util.ArrayList;

// Background loading tasks that fetch power usage and net usage data,
// then hand the results to the chart display methods.
public class PowerusageFragment extends Fragment {

	SwitchButton sw_weather_overlay;
	public TextView tv_calender_icon;

	SharedprefStorage sharedpref;

	RelativeLayout rel_power_weather;
	ProgressDialog progressdialog;
	String selectedyear="";
	String selectedseason = "";

	ArrayList<UsageMinutesdataset> usageminutedata = null;
	ArrayList<UsageDailydataset> usagedailydata = null;
	ArrayList<UsageHourlydataset> usagehourlydata = null;
	ArrayList<NetUsagesHourlydataset> netusagehourlydata = null;
	ArrayList<NetUsagesDailydataset> netusagedailydata = null;
	int currentstate1 = 1;
	GlobalAccess globalvariables;
	String accountnumber = "";
	String[] urltobitmap;
	DBHelper DBNew = null;
	boolean IsDateSelected = false;

	private class loadNetDailytask extends AsyncTask<String, Void, Integer> {
		protected Context applicationContext;
		ArrayList<NetUsagesDailydataset> dailydata;

		@Override
		protected void onPreExecute() {

			// A new dialog is shown only when none is visible, so overlapping tasks share one
			// dialog and the first task to finish cancels it for all. progressdialog must be
			// non-null and applicationContext set before execute().
			if (!progressdialog.isShowing()) {

				progressdialog = ProgressDialog.show(applicationContext,
						globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
						true);
			}

		}

		@Override
		protected Integer doInBackground(String... params) {
			String currentstate = "";
			// currentstate1 maps 1 to "K" and 2 to "D". Any other value sends an empty string. The
			// raw int, not the letter, is what goes to the database.
			if (currentstate1 == 1) {
				currentstate = "K";
			} else if (currentstate1 == 2) {
				currentstate = "D";
			}
			String str_week = params[0];

			dailydata = WebServicesPost.loadNetUsageDaily(accountnumber,
					currentstate, "D", str_week,
					sharedpref.loadPreferences("logintoken"), "1");
			
			// The array is sized to the list and filled by the same index, so urltobitmap[i]
			// belongs to dailydata row i; rows without an icon URL get an empty string.
			urltobitmap = new String[dailydata.size()];
			
			// One failed icon download or conversion ends the loop, and the task still returns 1.
			// Later entries stay null while the usage list is kept.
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

			// The result value is always 1, and onPostExecute does not branch on it.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			progressdialog.cancel();
			try {
				if (netusagedailydata == null) {
					netusagedailydata = dailydata;
				} else {
					// This clears the list object held before the new result replaces it. Any
					// other holder of that old list sees it emptied.
					netusagedailydata.clear();
					netusagedailydata = dailydata;
				}

				rel_power_weather.setVisibility(View.VISIBLE);

				if (!sw_weather_overlay.isChecked()) {
					netpowerusage_daily(dailydata);
				} else {
					// The overlay is decided from the first row only. If that row has no high
					// temperature, the switch is turned off and the plain chart is drawn. An empty
					// list throws here, which skips both drawing and caching.
					if (dailydata.get(0).getHigh_fahrenheit().toString() != null
							&& !dailydata.get(0).getHigh_fahrenheit()
									.toString().equalsIgnoreCase("")) {
						netpowerusage_weather_daily(dailydata);
					} else {
						sw_weather_overlay.setChecked(false);
						netpowerusage_daily(dailydata);
					}
				}

				// Results are cached only when IsDateSelected is false.
				if (!IsDateSelected) {
					DBNew.addnetpowerdailyTable(accountnumber, dailydata,
							currentstate1);
				}

			} catch (Exception e) {

			}
		}

	}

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
			hourlydata = WebServicesPost.loadNetUsagehourly(accountnumber,
					currentstate, "H", str_month,
					sharedpref.loadPreferences("logintoken"), "1");

			try {
				if (hourlydata != null) {
					for (int i = 0; i < hourlydata.size(); i++) {
						// Icons are written into the shared urltobitmap array, which this task
						// does not allocate. It uses whatever array an earlier task left, and any
						// exception is swallowed.
						if (!hourlydata.get(i).getIcon_url()
								.equalsIgnoreCase("")) {
							urltobitmap[i] = BitMapToString(URLToBitmap(hourlydata
									.get(i).getIcon_url()));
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
					if (hourlydata.get(0).getHigh_fahrenheit().toString() != null
							&& !hourlydata.get(0).getHigh_fahrenheit()
									.toString().equalsIgnoreCase("")) {
						netpowerusage_weather_hourly(hourlydata);
					} else {
						sw_weather_overlay.setChecked(false);
						netpowerusage_hourly(hourlydata);
					}
				}

				if (!IsDateSelected) {
					DBNew.addnetpowerhourlyTable(accountnumber, hourlydata,
							currentstate1);
				}
			} catch (Exception e) {

			}
		}

	}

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
				// Seasonal and monthly views hide the weather panel and calendar icon. The daily
				// and hourly views show them again.
				rel_power_weather.setVisibility(View.GONE);
				tv_calender_icon.setVisibility(View.GONE);
				// The season and year are copied to the fragment only after the load completes, so
				// they describe the chart on screen.
				selectedseason=seasonselected;
				selectedyear=yearSelected;
				// Season "0" draws the seasonal overview. Any other season value draws that
				// season's months.
				if(seasonselected.equalsIgnoreCase("0"))
				{
					powerusage_seasonal(seasonaldata);
				}else
				{
					powerusage_seasonalmonthly(seasonaldata);
				}
				
				
				// Seasonal data is cached whatever IsDateSelected is, unlike the daily and hourly
				// views.
				DBNew.addpowerseasonalTable(accountnumber, seasonaldata,
						currentstate1);
			} catch (Exception e) {
				// Failures are only logged, so a failed draw also skips caching.
				e.printStackTrace();
			}
		}

	}

	/**
	 * This task takes no parameters and always requests the "M" resolution for the current
	 * account.
	 */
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
				// Monthly data is always cached after drawing. If drawing throws, the cache is not
				// written.
				DBNew.addpowermonthlyTable(accountnumber, monthlydata,
						currentstate1);
			} catch (Exception e) {

			}
		}

	}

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
			// The last argument "1" and the literal "D" are passed the same way as in the other
			// daily request.
			dailydata = WebServicesPost.loadUsageDaily(accountnumber, "1",
					currentstate, "D", str_week,
					sharedpref.loadPreferences("logintoken"), "1");
			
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
				// The fragment field is replaced, not merged. After this, usagedailydata and the
				// task's list are the same object.
				if (usagedailydata == null) {
					usagedailydata = dailydata;
				} else {
					usagedailydata.clear();
					usagedailydata = dailydata;
				}

				if (!sw_weather_overlay.isChecked()) {
					powerusage_daily(dailydata);
				} else {
					if (dailydata.get(0).getHigh_fahrenheit().toString() != null
							&& !dailydata.get(0).getHigh_fahrenheit()
									.toString().equalsIgnoreCase("")) {
						powerusage_weather_daily(dailydata);
					} else {
						sw_weather_overlay.setChecked(false);
						powerusage_daily(dailydata);
					}
				}
				// Only results loaded without an explicitly selected date are cached.
				if (!IsDateSelected) {
					DBNew.addpowerdailyTable(accountnumber, dailydata,
							currentstate1);
				}

			} catch (Exception e) {
			}
		}

	}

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
			// Minute data uses the "MI" resolution and the day string passed as params[0].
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
				rel_power_weather.setVisibility(View.GONE);
				// The minute view keeps the calendar icon for picking a day but has no weather
				// overlay. It is never written to the database.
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
			hourlydata = WebServicesPost.loadUsagehourly(accountnumber, "1",
					currentstate, "H", str_month,
					sharedpref.loadPreferences("logintoken"), "1");
			try {
				// If the request returns null, this throws before the loop and urltobitmap keeps
				// its previous contents.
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
				if (usagehourlydata == null) {
					usagehourlydata = hourlydata;
				} else {
					usagehourlydata.clear();
					usagehourlydata = hourlydata;
				}

				if (!sw_weather_overlay.isChecked()) {
					powerusage_hourly(hourlydata);
				} else {
					if (hourlydata.get(0).getHigh_fahrenheit().toString() != null
							&& !hourlydata.get(0).getHigh_fahrenheit()
									.toString().equalsIgnoreCase("")) {
						powerusage_weather_hourly(hourlydata);
					} else {
						sw_weather_overlay.setChecked(false);
						powerusage_hourly(hourlydata);
					}
				}

				if (!IsDateSelected) {
					DBNew.addpowerhourlyTable(accountnumber, hourlydata,
							currentstate1);
				}
			} catch (Exception e) {
			}
		}

	}
}
