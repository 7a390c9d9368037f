package com.solsavo.scm.calamerica.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.support.v7.widget.CardView;
import android.widget.Button;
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
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.database.DBHelper;
import java.util.ArrayList;

/**
 * Fragment holding the water usage chart, its unit and period toggles and the summary widgets; all
 * of its state lives in instance fields except datesetflag.
 */
public class WaterusageFragment extends Fragment {


    private CombinedChart water_usage_mpchart;

    public Button btn_dollar_arrow,btn_gallon_arrow,btn_hcf_arrow;
    /**
     * These toggles are boxed Booleans, each starting true, so assigning null to one makes a later
     * if-test on it throw NullPointerException.
     */
    Boolean hcf = true;
    Boolean dollar = true;
    Boolean gallon = true;
    Boolean hourly = true;
    Boolean daily = true;
    Boolean monthly = true;
    Boolean seasonal = true;
    Boolean biMonthly = true;
    Boolean allocation = true;
    Boolean projectedusage = true;
    /**
     * Static, so the flag is shared by every instance of this fragment and outlives a recreated
     * fragment while the process runs.
     */
    public static boolean datesetflag = false;
    /**
     * Usage charts widgets
     */
    public Button btn_hourly, btn_daily, btn_monthly, btn_seasonal;
    public Button btn_bimonthly;
    public TextView tv_calender_icon;
    public SwitchButton sw_weather_overlay;
    /**
     * These arrays hold doubles and stay null until assigned.
     */
    double[] floatArray1;
    double[] floatArray2;
    double[] floatArray3;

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
    RelativeLayout rel_summarylayout,rel_water_weather;
    ButtonAwesome iv_sofarthismonth;
    ButtonAwesome iv_projected_info;
    CardView cv_usage,cv_usagedetails,cv_usagestats;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode;
    LinearLayout li_chartlayout,rel_projected_usage;
    LinearLayout ll_water_allocation,ll_chart_extras;
    ProgressDialog progressdialog;
    String selectedseason = "", selectedyear = "";
    /**
     * Unlike the range, dashboard and meter-date lists below, these two start null rather than
     * empty, so check for null before iterating.
     */
    ArrayList<UsageDailydataset> usagedailydata = null;
    ArrayList<UsageHourlydataset> usagehourlydata = null;
    @SuppressWarnings("unused")
    String waterusagetentativestring = "";
    int currentstate1 = 1;
    int currentstate2 = 1;
    String viewtype = "";


    DBHelper DBNew = null;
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
    ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<>();
    ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<>();
    ArrayList<UsageMeterDateDataset> usagemeterdate = new ArrayList<>();

    boolean IsDateSelected = false;
    String selecteddate = "";
    public TextView tv_current_charges_detail;
    TextView tv_period_detail,tv_hourly_average_detail;
    /**
     * The hourly bounds come in kWh, gallon and dollar pairs, and this gallon pair is separate
     * from the kWh pair.
     */
    double hourlylowrangegallon = 0.0;
    double hourlyhighrangegallon = 0.0;


}
