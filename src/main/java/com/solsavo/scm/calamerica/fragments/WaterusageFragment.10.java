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
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMeterDateDataset;
import com.solsavo.scm.calamerica.dataset.UsageMonthlydataset;
import com.solsavo.scm.calamerica.dataset.UsageSeasonaldataset;
import com.solsavo.scm.calamerica.dataset.WaterUsageInfo;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Water usage charts. currentstate1 picks the unit code sent to the server: 1 "W", 2 "D", 3 "G".
 * currentstate2 picks the view: 1 hourly, 2 daily, 3 monthly "M", 5 "B".
 */
public class WaterusageFragment extends Fragment {

    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode;
    /**
     * Static, so the value is shared by every instance. onCreateDialog sets it and onDateSet
     * clears it.
     */
    public static  boolean datesetflag = false;
    String[] urltobitmap;
    /**
     * Each flag says whether that unit's tab is shown. clicktabs uses them to choose the end
     * shapes.
     */
    Boolean hcf = true, dollar = true, gallon = true;
    String selectedseason = "";
    String selectedyear = "";
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    int currentstate1 = 1, currentstate2 = 1;
    DBHelper DBNew = null;
    String accountnumber = "";
    ArrayList<UsageMeterDateDataset> usagemeterdate =new ArrayList<>();
    boolean IsDateSelected = false;
    String selecteddate = "";
    public SwitchButton sw_weather_overlay;
    public TextView tv_calender_icon;
    ProgressDialog progressdialog;
    public Button btn_hcf_arrow,btn_dollar_arrow,btn_gallon_arrow;
    RelativeLayout rel_water_weather;

    /**
     * Fills the clicked tab and blanks the others. The end shapes depend on which tabs are shown.
     * With all three, dollar is left, hcf is middle and gallon is right. With one hidden, the
     * remaining two take the left and right shapes.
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
                // With gallon hidden, hcf is the right end.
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
     * The dialog cannot be dismissed by tapping outside it. The title comes from the label table
     * in languageCode, so DBNew must be set first.
     */
    public void alertmessage(String message) { // Alert Message Calling
        AlertDialog.Builder alert = new AlertDialog.Builder(
                getActivity());
        alert.setTitle(Html
                .fromHtml("<font color='#000000'>" +   DBNew.getLabelText(
                        "ML_Common_spn_Message",languageCode) + "</font>"));
        // Appending "" turns a null message into the text "null".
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
            // Always two decimals, so 5 shows as "5.00".
            mFormat = new DecimalFormat("#0.00"); // use two decimals
        }

        @Override
        public String getFormattedValue(float value) {

            StringBuffer finalValue = new StringBuffer();

            // Values of 1000 or more are shown in thousands: 2500 gives "2.50K", 12.3 gives
            // "12.30". Rounding can reach 1000 without the suffix: 999.999 gives "1000.00".
            if (value >= 1000) {
                finalValue.append(mFormat.format(value / 1000) + "K");
            } else {
                finalValue.append("" + mFormat.format(value));
            }

            return finalValue.toString();
        }
    }

    /**
     * Non-static so it can write selecteddate and IsDateSelected on the enclosing fragment. The
     * lint rule that wants fragments static with a no-arg constructor is suppressed for this
     * reason.
     */
    @SuppressLint("ValidFragment")
    public class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // redefine the current date here
            Calendar calenderview = Calendar.getInstance();
            // Subtracts 24 hours so the picker opens on yesterday.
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
                // The same Calendar is reused for the lower bound, so yesterday's year, month and
                // day must be read before this call. Month 0 is January, so the earliest pickable
                // moment is 1 January 2011, 00:00:01.
                calenderview.set(2011, 0, 1, 0, 0, 1);
                dp.setMinDate(calenderview.getTimeInMillis());
                // 86400000 ms is 24 hours, so today and later days cannot be picked.
                dp.setMaxDate(System.currentTimeMillis() - 86400000);
            } catch (Exception e) {

            }

            dp.setCalendarViewShown(false);

            return datepicker;

        }

        public void onDateSet(DatePicker view, int year, int month, int day) {

            // The flag is set only when the dialog is built and is cleared here, so only the first
            // onDateSet after each dialog opens starts a load.
            if (datesetflag) {
                datesetflag = false;

                // Once this is true, hourly, daily and monthly results are drawn but not written
                // to the database cache.
                IsDateSelected = true;

                // Do something with the date chosen by the user
                int yr = year;
                int date = day;
                int days = month;

                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    // The picker gives a zero-based month, hence the +1. Parsing and then
                    // formatting again pads the fields: month index 2 and day 5 give "3/5/<year>",
                    // which becomes "03/05/<year>".
                    Date formatterdate = formatter.parse((days + 1) + "/" + date + "/" + yr);

                    selecteddate = formatter.format(formatterdate);

                    // 1 loads hourly and 2 loads daily. Other views ignore a picked date.
                    if (currentstate2 == 1) {
                        System.out.println("DATA FOR HOURLY KWH");
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            loadhourlytask task = new loadhourlytask();
                            task.applicationContext = getActivity();
                            task.execute(selecteddate);
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
                        }

                    } else if (currentstate2 == 2) {
                        System.out.println("DATA FOR daily KWH");
                        if (globalvariables.haveNetworkConnection(getActivity())) {
                            loaddailytask task = new loaddailytask();
                            task.applicationContext = getActivity();
                            task.execute(selecteddate);
                        } else {
                            globalvariables.Networkalertmessage(getActivity());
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
        protected Context applicationContext;
        ArrayList<UsageSeasonaldataset> seasonaldata;
        String seasonselected = "";
        String yearSelected = "";

        @Override
        protected void onPreExecute() {
            // progressdialog must already be non-null before any task runs. A new dialog is shown
            // only when none is showing, so overlapping tasks share one.
            if (!progressdialog.isShowing()) {
                progressdialog = ProgressDialog.show(applicationContext,
                        globalvariables.LOADING_DATA,
                        globalvariables.MSG_WAIT, true);
            }

        }

        @Override
        protected Integer doInBackground(String... params) {

            // Expects the season first, then the year.
            seasonselected = params[0];
            yearSelected = params[1];
            String currentstate = "";

            // Any other currentstate1 value sends an empty unit code.
            if (currentstate1 == 1) {
                currentstate = "W";
            } else if (currentstate1 == 2) {
                currentstate = "D";
            } else if (currentstate1 == 3) {
                currentstate = "G";
            }

            seasonaldata = WebServicesPost.loadWaterUsageSeasonal(
                    accountnumber, currentstate, "S", sharedpref
                            .loadPreferences("logintoken"), seasonselected,yearSelected);
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Cancelled before the UI work so the dialog closes even if drawing throws.
            progressdialog.cancel();

            try {


                rel_water_weather.setVisibility(View.GONE);
                tv_calender_icon.setVisibility(View.GONE);

                // Kept so the season and year are known after the task finishes.
                selectedseason = seasonselected;
                selectedyear = yearSelected;

                    // "0" draws the seasonal chart. Any other season value draws the per-month
                    // chart for that season.
                    if (seasonselected.equalsIgnoreCase("0")) {
                        waterusage_seasonal(seasonaldata);
                    } else {
                        waterusage_seasonalmonthly(seasonaldata);
                    }



                // Seasonal data is cached whether or not a date was picked, unlike the other
                // views.
                DBNew.addpowerseasonalTable(accountnumber, seasonaldata,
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
            if (!progressdialog.isShowing()) {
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

            hourlydata = WebServicesPost.loadWaterUsageHourly(
                    accountnumber, currentstate, "H", dateselected,
                    sharedpref.loadPreferences("logintoken"), "1");

            // Shared with the daily task. Entries line up with hourlydata by index, and rows
            // without an icon get "". If one download throws, the loop stops and the later entries
            // stay null.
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

                    // The weather panel is shown only when the first row carries a high
                    // temperature.
                    if (hourlydata.get(0).getHigh_fahrenheit().toString() !=null &&  !hourlydata.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
                        rel_water_weather.setVisibility(View.VISIBLE);
                    } else {
                        rel_water_weather.setVisibility(View.GONE);
                    }

                    tv_calender_icon.setVisibility(View.VISIBLE);

                    if (usagehourlydata == null) {
                        usagehourlydata = hourlydata;
                    } else {
                        // Empties the previous list before the field is pointed at the new one.
                        usagehourlydata.clear();
                        usagehourlydata = hourlydata;
                    }

                    if (!sw_weather_overlay.isChecked()) {
                        waterusage_hourly(hourlydata);
                    } else {

                        // If the overlay is on but there is no weather data, the switch is turned
                        // off and the plain chart is drawn.
                        if (hourlydata.get(0).getHigh_fahrenheit().toString() !=null &&  !hourlydata.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("")) {
                            waterusage_weather_hourly(hourlydata);
                        } else {
                            sw_weather_overlay.setChecked(false);
                            waterusage_hourly(hourlydata);
                        }

                    }

                    // Only the default (unpicked) date is cached.
                    if (!IsDateSelected) {
                        DBNew.addwaterhourlyTable(accountnumber,
                                hourlydata, currentstate1);
                    }

                } else {

                    // An empty result is still passed on so the chart redraws with no data.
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
            if (!progressdialog.isShowing()) {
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


                // An empty result makes get(0) throw. The catch below then draws the plain daily
                // chart without the weather panel or the cache write.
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
                waterusage_daily(dailydata);
                e.printStackTrace();
            }


        }
    }

    // Asynctask for loading water usage monthly data from the server Calling
    private class loadmonthlytask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        ArrayList<UsageMonthlydataset> monthlydata;
        WaterUsageInfo waterusagedata;

        @Override
        protected void onPreExecute() {
            if (!progressdialog.isShowing()) {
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
            // Only views 5 and 3 map to a mode. Any other value sends an empty mode.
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
                // Empties the old meter-date list before the field is replaced with the server's
                // list.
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
}
