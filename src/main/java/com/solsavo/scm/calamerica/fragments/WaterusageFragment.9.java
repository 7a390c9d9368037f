package com.solsavo.scm.calamerica.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Shows water usage as bars with an optional weather line on one combined chart. Unit tabs
 * (dollar, HCF, gallon) and period buttons appear according to the feature flags and the user's
 * preferences.
 */
public class WaterusageFragment extends Fragment {
    String[] urltobitmap;
    private CombinedChart water_usage_mpchart;
    TextView tv_disclaimer;
    TextView tv_average_type;
    SharedprefStorage sharedpref;
    public Button btn_dollar_arrow, btn_hcf_arrow, btn_gallon_arrow,
            btn_hourly, btn_daily, btn_monthly, btn_seasonal, btn_bimonthly;

    public SwitchButton sw_weather_overlay;
    Boolean hcf = true, dollar = true, gallon = true;
    Boolean hourly = true, daily = true, monthly = true, seasonal = true,
            biMonthly = true, allocation = true;
    Boolean projectedusage = true;
    LinearLayout ll_water_allocation, rel_projected_usage;
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    /**
     * Active unit: 1 is HCF, 2 is dollar, 3 is gallon.
     */
    int currentstate1 = 1;
    /**
     * Active period: 1 is hourly, 2 is daily, 5 is bi-monthly.
     */
    int currentstate2 = 1;
    DBHelper DBNew = null;
    String languageCode;

    public Bitmap URLToBitmap(String imageURL) {
        HttpClient client = new DefaultHttpClient();
        HttpGet getRequest = new HttpGet(imageURL);
        try {
            // Returns null for any non-200 status, a response without a body, or any exception.
            // After an exception the request is aborted.
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return null;

            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    // This sets a process-wide system property, so it affects every later
                    // connection the app makes, not only this request.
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
        }
        return null;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT wraps the
     * output with line breaks. A null bitmap throws.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * Maps "1" through "12" to three-letter month names. Any other text, such as "01" or "13",
     * gives an empty string. A null month throws.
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
     * Builds the usage bars from one value per x index. The legend is turned off on the shared
     * chart.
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

        // Only positive values are rounded to two decimals and plotted. A value that rounds to
        // 0.00 (for example 0.004) gets no entry at all, so its x position is left empty. Zero and
        // negative values are plotted at -1. A null element throws when it is unboxed for the
        // comparison.
        for (int i = 0; i < floatArray.size(); i++) {
            if (floatArray.get(i) > 0) {
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(i).toString())));
                if (usagevalue > 0) {
                    yVals1.add(new BarEntry(usagevalue, i));
                }
            } else {
                yVals1.add(new BarEntry(-1, i));
            }
            // In state 1 every bar uses the high-usage color. Otherwise the color comes from the
            // matching usagearray code: "1" is low and "2" is high. Any other code leaves the slot
            // at 0, which is fully transparent in ARGB. usagearray must be at least as long as
            // floatArray, or get(i) throws.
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

        // Usage bars are plotted against the left axis, while the line data set uses the right
        // axis.
        BarDataSet set = new BarDataSet(yVals1, "", null, "", "");
        set.setColors(barColorArray);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        set.setBarSpacePercent(60f);
        MyValueFormatter1 myvalueformater1 = new MyValueFormatter1();
        set.setValueFormatter(myvalueformater1);
        set.setValueTextSize(10f);
        d.addDataSet(set);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return d;
    }

    public class MyValueFormatter1 implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter1() {
            // format values to 2 decimal digits
            mFormat = new DecimalFormat("#0.00");
        }

        @Override
        public String getFormattedValue(float value) {

            StringBuffer finalValue = new StringBuffer();
            // Values of 1000 or more are shown in thousands, for example 1234.5 becomes "1.23K".
            // Smaller values keep two decimals, for example 7 becomes "7.00". The -1 placeholder
            // shows as "-1.00".
            if (value >= 1000) {
                finalValue.append(mFormat.format(value / 1000f) + "K");
            } else {
                finalValue.append("" + mFormat.format(value));
            }
            return finalValue.toString();
        }

    }

    /**
     * Builds the weather line from one value per x index, using the same placeholder rules as the
     * bars.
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
                // A null reading becomes NaN. NaN fails the > 0 test below, so a missing value is
                // plotted at -1 instead of throwing.
                floatArray[i++] = (f != null ? f : Float.NaN);
            }
        }
        water_usage_mpchart.getLegend().setEnabled(false);
        LineData d = new LineData();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < floatArray.length; i++) {

            if (floatArray[i] > 0) {
                // Same two-decimal rounding as the bars: a positive value that rounds to zero is
                // dropped from the line.
                float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(i).toString())));
                if (usagevalue > 0) {
                    yVals1.add(new Entry(usagevalue, i));
                }
            } else {
                yVals1.add(new Entry(-1, i));
            }
        }


        // The weather line is plotted against the right axis so it keeps its own scale, separate
        // from the usage bars.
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
     * Highlights the daily button and clears the hourly, monthly and seasonal buttons. The
     * bi-monthly button is not touched here. The label is looked up by key for the current
     * languageCode.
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

    /**
     * Same pattern as the daily selection, with monthly highlighted.
     */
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

    /**
     * Same pattern as the daily selection, with hourly highlighted.
     */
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

    /**
     * Same pattern as the daily selection, with seasonal highlighted.
     */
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
     * Reads the feature flags from DBNew and the unit preferences from sharedpref. It then sets
     * the visibility of the unit tabs, period buttons and optional panels, and picks the initial
     * unit and period.
     */
    private void setHideShow() {

        Boolean isShowGallon = sharedpref.loadPreferencesBoolean("showgallon");
        Boolean isShowHCF = sharedpref.loadPreferencesBoolean("showhcf");

        if (DBNew.getFeatureShowStatus("Water.$"))
            dollar = true;
        else
            dollar = false;

        // HCF and gallon need both the feature flag and the user preference. Dollar depends only
        // on its feature flag.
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

        // If the user's preferences hid every unit, gallon and HCF are switched back on by their
        // feature flags alone. This ignores the preference, so at least one unit stays available
        // whenever one is enabled.
        if (!dollar && !hcf && !gallon) {
            if (DBNew.getFeatureShowStatus("Water.GAL")) {
                gallon = true;
            }
            if (DBNew.getFeatureShowStatus("Water.HCF")) {
                hcf = true;
            }

        }

        // The dollar, HCF and gallon blocks run in this order, and each can overwrite
        // currentstate1. The last block that applies decides the initial unit.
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

        // Disabled period buttons are removed from their parent rather than hidden, so they no
        // longer take space in the button row.
        if (!monthly) {

            ViewParent layout = (ViewParent) btn_monthly.getParent();
            ((ViewGroup) layout).removeView(btn_monthly);
        }
        if (!hourly) {

            ViewParent layout = (ViewParent) btn_hourly.getParent();
            ((ViewGroup) layout).removeView(btn_hourly);
        }
        if (!daily) {
            ViewParent layout = (ViewParent) btn_daily.getParent();
            ((ViewGroup) layout).removeView(btn_daily);
        }
        if (!seasonal) {
            ViewParent layout = (ViewParent) btn_seasonal.getParent();
            ((ViewGroup) layout).removeView(btn_seasonal);
        }
        // When bi-monthly is enabled, it becomes the selected period (state 5) and is highlighted
        // as the default.
        if (!biMonthly) {

            ViewParent layout = (ViewParent) btn_bimonthly.getParent();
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
     * Only the daily (2) and hourly (1) periods react. In any other state the switch is left as it
     * is. The data lists start out null and are passed on exactly as cached.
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
     * Sets the tab shapes and the active unit for six of the eight dollar/HCF/gallon combinations.
     * When all three are on or all three are off, nothing changes and currentstate1 keeps its
     * value. A single visible tab gets the fully rounded filled shape.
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

}
