package com.solsavo.scm.calamerica.fragments;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.CardView;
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
import com.solsavo.scm.calamerica.dataset.NetUsagesDailydataset;
import com.solsavo.scm.calamerica.dataset.NetUsagesHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageDailydataset;
import com.solsavo.scm.calamerica.dataset.UsageHourlydataset;
import com.solsavo.scm.calamerica.dataset.UsageMinutesdataset;
import com.solsavo.scm.calamerica.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PowerusageFragment extends Fragment {

	// ================= Declaration of Usage Module starts =================== //

	public Button btn_15mins, btn_hourly, btn_daily, btn_monthly, btn_seasonal;

	LinearLayout li_chartlayout, usagelegendlayout, ll_usage, ll_chart_extras;
	CardView cv_usagestats, cv_usagedetails, cv_usage;
	RelativeLayout rel_power_weather, rel_summarylayout;
	LinearLayout rel_projected_usage;
	SwitchButton sw_weather_overlay;
	public Button btn_kWh_arrow, btn_dollar_arrow;
	Button tv_todayusgaevalue;
	public Button tv_current_charges_detail;
	TextView tv_currentusagevalue, tv_period, tv_period_detail,
			tv_todayusgaetitle, tv_estimatedusagevalue, tv_modulename,
			tv_average_type, tv_usage_details,
			tv_hourly_average_detail, tv_highest_today_detail;
	public TextView tv_calender_icon;
	private CombinedChart power_usage_mpchart;
	ProgressDialog progressdialog;
	String[] urltobitmap;

	String selectedyear = "";
	String selectedseason = "";

	Boolean kWH = true, dollar = true, fifteenMinutes = true, hourly = true,
			daily = true, monthly = true, seasonal = true;

	Boolean IsWeatherActive = false;

	ArrayList<UsageMinutesdataset> usageminutedata = null;
	ArrayList<UsageDailydataset> usagedailydata = null;
	ArrayList<UsageHourlydataset> usagehourlydata = null;
	ArrayList<NetUsagesHourlydataset> netusagehourlydata = null;
	ArrayList<NetUsagesDailydataset> netusagedailydata = null;
	public static boolean datesetflag = false;

	/**
	 * Unit selector: 1 is kWh and 2 is dollars, as set by the two arrow buttons; onCreateView
	 * starts it at 2.
	 */
	int currentstate1 = 1;
	/**
	 * Period selector: 0 is 15 minutes, 1 hourly, 2 daily, 3 monthly, 4 seasonal and 32
	 * seasonal-monthly, as dispatched by the unit buttons; onCreateView starts it at 3.
	 */
	int currentstate2 = 1;
	String accountnumber = "";
	double floatArray1[];
	double floatArray2[];
	double floatArray3[];
	String viewtype = "";

	double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0;
	double hourlyhighrangekwh = 0, dailyhighrangekwh = 0,
			monthlyhighrangekwh = 0;
	double seasonallowrangedollar = 0, seasonalhighrangedollar = 0;
	double seasonallowrangekwh = 0, seasonalhighrangekwh = 0;
	double hourlylowrangedollar = 0, dailylowrangedollar = 0,
			monthlylowrangedollar = 0;
	double hourlyhighrangedollar = 0, dailyhighrangedollar = 0,
			monthlyhighrangedollar = 0;
	int opencount = 0;
	/**
	 * false draws regular usage and true draws net usage; every period handler branches on it.
	 */
	boolean USAGETYPE = false;

	String languageCode;

	ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();


	String powerusagetentativestring = "";



	GlobalAccess globalvariables;

	SharedprefStorage sharedpref;
	String selecteddate = "";

	DBHelper DBNew = null;
	boolean IsDateSelected=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(

		R.layout.fragment_powerusage, container, false);
		globalvariables = ((GlobalAccess) getActivity()
				.getApplicationContext());
		sharedpref = SharedprefStorage.getInstance(getActivity());

		DBNew = DBHelper.getInstance(getActivity());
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
		// The unit and period codes are set before the matching button_*_selected calls, so the
		// highlighted buttons agree with the state the handlers read.
		currentstate1 = 2;
		currentstate2 = 3;
		button_dollar_selected();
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

		button_monthly_selected();
		selecteddate = "";

		setHideShow();
		// The usage download starts only with a network connection; otherwise the user gets the
		// network alert.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			callpowerwebservicetask task = new callpowerwebservicetask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			progressdialog.cancel();
			globalvariables.Networkalertmessage(getActivity());
		}
		sw_weather_overlay
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// The overlay only redraws hourly (1) and daily (2) charts; the other
						// periods ignore the switch, and their handlers hide this panel anyway.
						if (isChecked) {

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
				IsDateSelected=false;
				// The hourly view defaults to yesterday as MM/dd/yyyy. This is set before the
				// state check, so it is reset on every tap, even when hourly is already shown.
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, -1);
				System.out.println("Date = " + cal.getTime());

				java.util.Date date = cal.getTime();
				System.out.println("Current time => " + date);
				SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
				String formattedDate = df.format(cal.getTime());

				selecteddate = formattedDate;

				if (currentstate2 != 1) {
					currentstate2 = 1;
					button_hourly_selected();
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
				// Unlike the other period buttons, there is no "already selected" guard here, so
				// every tap reloads seasonal data.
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
				IsDateSelected=false;

				// Each pass overwrites the label, so only the last dashboard entry is shown. An
				// empty list leaves the previous text in place. The label refreshes even when kWh
				// is already the selected unit.
				for (int i = 0; i < usagesdashboarddata.size(); i++) {

					tv_current_charges_detail.setText(usagesdashboarddata.get(i)
							.getPowerunitexpectedusage().toString()+" kWh");
				}

				// A reload happens only on an actual unit change. It reuses the current period
				// code, and an unknown code leaves the chart as it is.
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

				// Same pattern as the kWh button: the last dashboard entry wins, and an empty list
				// leaves the text unchanged.
				for (int i = 0; i < usagesdashboarddata.size(); i++) {

					tv_current_charges_detail.setText("$"+usagesdashboarddata.get(i)
							.getPowerExpectedUsage().toString());
				}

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

				DialogFragment newFragment = new DatePickerFragment();
				newFragment.show(getFragmentManager(), "datePicker");

			}
		});

		// 1 is Configuration.ORIENTATION_PORTRAIT. Every other orientation is handled as
		// landscape.
		if (getActivity().getResources().getConfiguration().orientation == 1) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			params.height = Constant.getPixels(1, getResources()
					.getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);

		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout
					.getLayoutParams();
			// The saved preference is compared with the label text in the current language. A
			// value stored under another language matches neither branch, and the layout stays as
			// inflated.
			if (viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))) {
				params.height = Constant.getPixels(1, getResources()
						.getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);

			} else if (viewtype
					.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))) {
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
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

	/**
	 * Returns the second "/"-separated field, for example "03/15/2024" gives "15". The input must
	 * contain at least one "/"; otherwise the index throws ArrayIndexOutOfBoundsException.
	 */
	public String getSubStr(String str) {
		String[] seperated = str.split("/");

		return seperated[1];

	}

	// Splits the value (in hundredths) into steps of one fifth and returns them as strings
	public static ArrayList<String> getDoublePoints(double limit1,
			int decimalplaces) {
		int limit = 0;

		ArrayList<String> doubleresult = new ArrayList<String>();

		if (!doubleresult.isEmpty()) {
			doubleresult.clear();
		}

		DecimalFormat df = new DecimalFormat("#0.00");
		double[] result = new double[6];
		int i = 0;
		// Zero gives an empty list. A negative value also gives an empty list, because x/5 is then
		// greater than x and the loop never runs.
		if (limit1 != 0) {
			double fraction = 0;
			double total = 5;
			// x is the limit in hundredths, for example 10.00 becomes 1000, so each step is 200
			// and the points are 2, 4, 6, 8 and 10.
			double x = Math.round(limit1 * 100);
			int rem = (int) (x % 5);
			System.out.println("rem is " + rem);
			fraction = x / total;
			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + total * fraction);
			double firstPart = fraction;
			// compare is inclusive, so a step landing exactly on x is kept as the top point.
			while (compare(fraction, x)) {
				// Each step is rounded to a whole hundredth before the next fifth is added.
				// Rounding error therefore carries forward, and a step can overshoot x and end the
				// loop early.
				fraction = Math.round(fraction);
				result[i] = fraction / 100;
				fraction += firstPart;

				i++;

			}
			// limit is the count of points actually produced, so only that many slots of result
			// are read.
			limit = i;
			if (decimalplaces == 2) {
				for (int j = 0; j < limit; j++) {
					System.out.println("number " + j + " " + result[j]);

					// String.format uses the default locale, so the decimal separator follows the
					// device settings.
					String twodeciamlvalue = String
							.format("%.2f", result[j]);
					doubleresult.add(twodeciamlvalue);

					System.out.println("format number " + j + " "
							+ df.format(result[j]));
				}
			} else {
				for (int j = 0; j < limit; j++) {
					// Without two decimal places, the value uses Double.toString, so 2 becomes
					// "2.0".
					doubleresult.add("" + result[j]);

				}
			}

		}
		return doubleresult;

	}

	/**
	 * This is an inclusive a <= b check that serves as the loop condition in getDoublePoints.
	 */
	public static boolean compare(double a, double b) {
		return a <= b;
	}
}
