/*
 * Shows a scrollable combined chart of daily solar generation for the default account, in kWh or
 * dollars, for the "last" or "next" ten-day window around a selected date, with an optional
 * high-temperature line. onCreateView wires the unit buttons, period buttons, date picker and
 * weather switch, then runs loadhideshowservicetask. That task's result removes the kWh or dollar
 * button and starts the first data load. Each of the four load tasks fetches one unit/period pair
 * into the shared generationarray and urltobitmap fields on a background thread, and its
 * onPostExecute calls last10days to rebuild the chart. currentstate1 (1 kWh, 2 dollar) and
 * currentstate2 (1 last, 2 next) choose which task runs; the switch and the voice command only
 * redraw from the cached rows.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.Whetherinfodataset;
import com.solsavo.scm.calamerica.dataset.generation_dataset;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenerationFragment extends Fragment {
	private CombinedChart generation_usage_mpchart;
	public Button btn_dollar_arrow, btn_kWh_arrow, btn_last10days, btn_next10days;
	TextView tv_period_detail, tv_costofunitconsumed_value,tv_costofunitconsumed;
	View callout;
	PopupWindow pwindo;
	String[] urltobitmap;
	LinearLayout li_chartlayout,ll_chart_extras,tr1,tbl_linearweatherinfo;
	RelativeLayout rel_summarylayout, rl_generation;
	public TextView tv_calender_icon;
	TextView tv_modulename,tv_todayusgae_unit;
	TextView tv_weather_value,tv_avghumidity_value,tv_mintemp_value,tv_maxtemp_value;
	Button btn_weather_overlay;
	/**
	 * Shared with the nested static DatePickerFragment: it is set when a dialog is built and
	 * cleared by the first onDateSet, so one dialog starts at most one load.
	 */
	public static boolean datesetflag = false;
	ProgressDialog progressdialog;

	GlobalAccess globalvariables;
	int xx, yy;

	/**
	 * Both flags start true, so both unit buttons stay and the dollar load runs when the hide/show
	 * service returns nothing or fails; loadhideshowservicetask changes a flag only on an explicit
	 * TRUE or FALSE.
	 */
	Boolean kwh = true;
	Boolean dollar = true;
	ImageView arrowdown;
	/**
	 * selecteddate is the MM/dd/yyyy anchor date sent with every load; it starts as today in Los
	 * Angeles time and is replaced by onDateSet.
	 */
	String selecteddate = "", languageCode;
	/**
	 * currentstate1 is the unit (1 kWh, 2 dollar) and currentstate2 the period button (1 last ten
	 * days, 2 next ten days); every click handler and onDateSet pick one of the four load tasks
	 * from this pair.
	 */
	int currentstate1 = 1, currentstate2 = 1;
	CardView cv_usage,cv_usagestats;
	ArrayList<Whetherinfodataset> weatherarray;
	/**
	 * Written from a load task's background thread and read on the UI thread by last10days; it
	 * stays null until the first load finishes, which the switch listener checks before redrawing.
	 */
	ArrayList<generation_dataset> generationarray;
	SwitchButton sw_weather_overlay;
	SharedprefStorage sharedpref;

	DBHelper DBNew = null;
	/**
	 * Read from preferences in onCreateView before any task starts, and sent unchanged with every
	 * generation request.
	 */
	String accountnumber="";
	String viewtype = "";
	/**
	 * Rounds to two decimals by formatting, after which callers parse the text back into a number.
	 */
	DecimalFormat df = new DecimalFormat("#0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_generation, container, false);
		// The application object is cast to GlobalAccess, which provides the network check, the
		// alerts and the loading texts used throughout.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		viewtype=sharedpref.loadPreferences(Constant.LANDSCAPE_GRAPH_KEY);
		generation_usage_mpchart = (CombinedChart) rootView.findViewById(R.id.generation_usage_mpchart);
		generation_usage_mpchart.setDoubleTapToZoomEnabled(false);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_period_detail = (TextView) rootView.findViewById(R.id.tv_period_detail);
		// The callout is inflated without a parent so its text views exist before the popup that
		// hosts it is created below.
		callout = inflater.inflate(R.layout.generation_wheather_popup, null);
		tv_costofunitconsumed_value = (TextView) callout.findViewById(R.id.tv_costofunitconsumed_value);
		tv_maxtemp_value = (TextView) callout.findViewById(R.id.tv_maxtemp_value);
		tv_mintemp_value = (TextView) callout.findViewById(R.id.tv_mintemp_value);
		tv_avghumidity_value = (TextView) callout.findViewById(R.id.tv_avghumidity_value);
		tv_weather_value = (TextView) callout.findViewById(R.id.tv_weather_value);
		arrowdown = (ImageView) callout.findViewById(R.id.img_arrow);
		
		tv_costofunitconsumed = (TextView) callout.findViewById(R.id.tv_costofunitconsumed);

		li_chartlayout = (LinearLayout) rootView.findViewById(R.id.li_chartlayout);
		ll_chart_extras=(LinearLayout)rootView.findViewById(R.id.ll_chart_extras);
		rel_summarylayout = (RelativeLayout) rootView.findViewById(R.id.rel_summarylayout);
		cv_usage=(CardView) rootView.findViewById(R.id.cv_usage);
		cv_usagestats=(CardView) rootView.findViewById(R.id.cv_usagestats);
	
		sw_weather_overlay = (SwitchButton) rootView.findViewById(R.id.sw_weather_overlay);

		sw_weather_overlay.setChecked(false);
		// A 620 by 400 pixel popup that does not take focus; every unit or period change and
		// onPause dismiss it first.
		pwindo = new PopupWindow(callout, 620, 400, false);
		
		btn_dollar_arrow = (Button) rootView.findViewById(R.id.btn_dollar_arrow);
		btn_kWh_arrow = (Button) rootView.findViewById(R.id.btn_kWh_arrow);
		btn_last10days = (Button) rootView.findViewById(R.id.btn_last10days);
		btn_next10days = (Button) rootView.findViewById(R.id.btn_next10days);
		tv_calender_icon = (TextView) rootView.findViewById(R.id.tv_calender_icon);
		tr1 = (LinearLayout) rootView.findViewById(R.id.tr_1);
		
		// Starts in the dollar, last-ten-days state to match the dollar load that
		// loadhideshowservicetask starts by default; that task switches to kWh if the dollar
		// button is hidden.
		currentstate1 = 2;
		currentstate2 = 1;
		button_dollar_selected();

		btn_last10days.setTextColor(getResources().getColor(
				R.color.usagebutton_selected_textcolor));
		btn_next10days.setTextColor(getResources().getColor(
				R.color.usagebutton_unselected_textcolor));

		btn_last10days.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_selected_color));
		btn_next10days.setBackgroundColor(getResources().getColor(
				R.color.usagebutton_unselected_color));

		// A shift of 0 days gives today's date as seen in Los Angeles, which can differ from the
		// device's local date near midnight.
		selecteddate = addDaystocurrentdate(0);
		
		tv_calender_icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View vv) {
						// setTargetFragment lets the static DatePickerFragment reach this instance
						// in onDateSet without holding an outer reference.
						DialogFragment newFragment = new DatePickerFragment();
						newFragment.setTargetFragment(GenerationFragment.this, 0);
						newFragment.show(getFragmentManager(), "datePicker");

					}
				});
		
		accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		
		// No load is started here directly: the hide/show task chains the first load in its
		// onPostExecute, so the button visibility is known before the chart is drawn.
		if(globalvariables.haveNetworkConnection(getActivity())==true){
			loadhideshowservicetask hideshowservicetask=new loadhideshowservicetask();
		hideshowservicetask.applicationContext=getActivity();
		hideshowservicetask.execute();
		}else{
			globalvariables.Networkalertmessage(getActivity());
		}

		// The period and unit handlers share one pattern: close the popup, ignore a click on the
		// choice already selected, store the new state, restyle both button pairs, then fetch the
		// matching pair only when the network is up. Otherwise they show the network alert, and
		// the new state is kept anyway.
		btn_last10days.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwindo.isShowing()) {
					pwindo.dismiss();

				}

				// Once currentstate2 is 1, the inner test depends only on currentstate1: 1 runs
				// loadlast10dayskwhtask and 2 runs loadlast10daysdollartask.
				if (currentstate2 != 1) {
					currentstate2 = 1;
					if (currentstate2 == 1 && currentstate1 == 1) {
						button_kwh_selected();
						btn_last10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
						btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
						btn_last10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
						btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
						if(globalvariables.haveNetworkConnection(getActivity())){
						loadlast10dayskwhtask loadlast10dayskwhtask=new loadlast10dayskwhtask();
						loadlast10dayskwhtask.applicationContext=getActivity();
						loadlast10dayskwhtask.execute();
						}
						else{
							globalvariables.Networkalertmessage(getActivity());
						}

					} else if (currentstate2 == 1 && currentstate1 == 2) {
						button_dollar_selected();
						btn_last10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
						btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
						btn_last10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
						btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
						if(globalvariables.haveNetworkConnection(getActivity())){
							loadlast10daysdollartask loadlast10daysdollartask=new loadlast10daysdollartask();
						loadlast10daysdollartask.applicationContext=getActivity();
						loadlast10daysdollartask.execute();
						}
						else{
							globalvariables.Networkalertmessage(getActivity());
						}
					}

				}
			}
		});

		btn_next10days.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pwindo.isShowing()) {
					pwindo.dismiss();

				}
				// Once currentstate2 is 2, currentstate1 1 runs loadnext10dayskwhtask and 2 runs
				// loadnext10daysdollartask.
				if (currentstate2 != 2) {
					currentstate2 = 2;
					if (currentstate2 == 2 && currentstate1 == 1) {
						button_kwh_selected();
						btn_last10days.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
						btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
						btn_last10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
						btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
						if(globalvariables.haveNetworkConnection(getActivity())){
							loadnext10dayskwhtask loadnext10dayskwhtask=new loadnext10dayskwhtask();
							loadnext10dayskwhtask.applicationContext=getActivity();
							loadnext10dayskwhtask.execute();
						}
						else{
						globalvariables.Networkalertmessage(getActivity());
						}
					} else if (currentstate2 == 2 && currentstate1 == 2) {
						button_dollar_selected();
						btn_last10days.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
						btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
						btn_last10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
						btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
						if(globalvariables.haveNetworkConnection(getActivity())){
							loadnext10daysdollartask loadnext10daysdollartask=new loadnext10daysdollartask();
							loadnext10daysdollartask.applicationContext=getActivity();
							loadnext10daysdollartask.execute();

						}else{
							globalvariables.Networkalertmessage(getActivity());
						}

					}
				}
			}
		});
		
		btn_kWh_arrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (pwindo.isShowing()) {
							pwindo.dismiss();

						}
						// Switching unit keeps the period: with currentstate1 now 1, currentstate2
						// 1 loads the last ten days in kWh and 2 loads the next ten.
						if(currentstate1!=1){
						
						currentstate1 = 1;

						if (currentstate2 == 1 && currentstate1 == 1) {
							button_kwh_selected();
							btn_last10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
							btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
							btn_last10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
							btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
							if(globalvariables.haveNetworkConnection(getActivity())){
								loadlast10dayskwhtask loadlast10dayskwhtask=new loadlast10dayskwhtask();
								loadlast10dayskwhtask.applicationContext=getActivity();
								loadlast10dayskwhtask.execute();
							}
							else{
								globalvariables.Networkalertmessage(getActivity());
							}
						} else if (currentstate2 == 2 && currentstate1 == 1) {
							button_kwh_selected();
							btn_last10days.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
							btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
							btn_last10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
							btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
							if(globalvariables.haveNetworkConnection(getActivity())){
								loadnext10dayskwhtask loadnext10dayskwhtask=new loadnext10dayskwhtask();
								loadnext10dayskwhtask.applicationContext=getActivity();
								loadnext10dayskwhtask.execute();
							}
							else{
								globalvariables.Networkalertmessage(getActivity());
							}

						}
						}
					}
				});

		btn_dollar_arrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (pwindo.isShowing()) {
							pwindo.dismiss();

						}
						// With currentstate1 now 2, currentstate2 decides between the
						// last-ten-days and next-ten-days dollar loads.
						if (currentstate1 != 2) {
							currentstate1 = 2;
							if (currentstate2 == 1 && currentstate1 == 2) {
								button_dollar_selected();
								btn_last10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
								btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
								btn_last10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
								btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
								if(globalvariables.haveNetworkConnection(getActivity())){
									loadlast10daysdollartask loadlast10daysdollartask=new loadlast10daysdollartask();
									loadlast10daysdollartask.applicationContext=getActivity();
									loadlast10daysdollartask.execute();
								}
								else{
									globalvariables.Networkalertmessage(getActivity());
								}
							} else if (currentstate2 == 2 && currentstate1 == 2) {
								button_dollar_selected();
								btn_last10days.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
								btn_next10days.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
								btn_last10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
								btn_next10days.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
								if(globalvariables.haveNetworkConnection(getActivity())){
									loadnext10daysdollartask loadnext10daysdollartask=new loadnext10daysdollartask();
									loadnext10daysdollartask.applicationContext=getActivity();
									loadnext10daysdollartask.execute();
								}
								else{
									globalvariables.Networkalertmessage(getActivity());
								}
							}
						}
					}
				});
		sw_weather_overlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						// Before the first load finishes there is nothing to redraw, so toggling
						// only changes the switch itself; the next load's redraw reads its state.
						if (generationarray == null) {
							return;
						}
						// All eight branches make the same call: last10days reads the switch
						// itself, so the redraw adds or removes the temperature line from the
						// cached rows without a new request.
						if (isChecked == true) {
		
							if (currentstate2 == 1 && currentstate1 == 1) {

								last10days(generationarray, currentstate1);
								

							} else if (currentstate2 == 2 && currentstate1 == 2) {

								
								last10days(generationarray, currentstate1);
								

							} else if (currentstate2 == 2 && currentstate1 == 1) {

								last10days(generationarray, currentstate1);
								

							} else if (currentstate2 == 1 && currentstate1 == 2) {

								last10days(generationarray, currentstate1);
								

							}

						} else {
							
							if (currentstate2 == 1 && currentstate1 == 1) {

								last10days(generationarray, currentstate1);
								

							} else if (currentstate2 == 2 && currentstate1 == 2) {

								last10days(generationarray, currentstate1);
					
							} else if (currentstate2 == 2 && currentstate1 == 1) {

								last10days(generationarray, currentstate1);
								
							} else if (currentstate2 == 1 && currentstate1 == 2) {

								last10days(generationarray, currentstate1);
								
							}
							

						}
					}

				
				});
		// Portrait uses a fixed chart height from the dimens. Landscape follows the saved
		// view-type preference, compared with its localized label: full view enlarges the chart,
		// and graph view stretches the usage card and hides the extras, the stats card and the
		// summary.
		if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);
		}else{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();

			if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))){
				params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);

			}else if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))){

				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.setMargins(5,0,5, 0);
				cv_usage.setLayoutParams(landscapeparams);
				ll_chart_extras.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);

			}
		}
		// The same layout pass runs a second time, here matching full view against the literal
		// "Full View", so either the literal or the localized label gives the landscape height.
		if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(params);
		}else{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			if(viewtype.equalsIgnoreCase("Full View")){
				params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);
			}else if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))){

				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.setMargins(5,0,5, 0);
				cv_usage.setLayoutParams(landscapeparams);
				ll_chart_extras.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);

			}
		}
		globalvariables.findAlltexts(rootView);
		return rootView;
	}

	/**
	 * this method split the string by delimiter and return the substring
	 * 
	 * @param as
	 *            parameter {MM/dd} return {dd}
	 * @return string
	 */
	public String getSubStr(String text) {
		// Returns the text after the first slash and before any second one, e.g. "03/15" gives
		// "15" and "03/15/yyyy" also gives "15"; text with no slash leaves str with one element,
		// so str[1] throws ArrayIndexOutOfBoundsException.
		String sub = text;
		String[] str = sub.split("/");
		sub = str[1];
		return sub;
	}
	
	
	/**
	 * this method returns the multiples of a fifth of the rounded value,
	 * up to the value itself
	 * 
	 * @return ArrayList<String>
	 */

	public static ArrayList<String> getDoublePoints(double number, int decimalplaces) {
		ArrayList<String> doubleresult = new ArrayList<String>();

		if(!doubleresult.isEmpty()){
			doubleresult.clear();
		}
		String twodeciamlvalue = null;
		DecimalFormat df = new DecimalFormat("#0.00");
		double[] result = new double[6];
		int limit=0;
		int i = 0;
		// Zero gives an empty list. A negative number also does, because its first fifth is
		// already above the rounded total, e.g. -1.0 gives d -100 and a first value of -20.
		if (number != 0.0) {
			// The work is done in hundredths: the number is scaled by 100 and rounded, then split
			// into fifths. E.g. 1.0 gives d 100 and a step of 20, so result holds 0.2, 0.4, 0.6,
			// 0.8 and 1.0.
			double d = Math.round(number * 100);
			int rem = (int) (d % 5);
			System.out.println("rem is " + rem);
			double fraction = d / 5.0;

			System.out.println("fraction is " + fraction);
			System.out.println("fraction is " + 5.0 * fraction);
			double firstPart = fraction;

			// Each pass rounds the running value and then adds the unrounded step, so rounding
			// carries forward: 0.07 gives a step of 1.4 and yields 0.01 through 0.06, six entries,
			// without reaching 0.07. The i < result.length test caps the list at six.
			while (compare(fraction, d) && i < result.length) {

				fraction = Math.round(fraction);
				result[i] = (fraction / 100);
				fraction = fraction + firstPart;

				i++;
				limit=i;
			}
			// With 2, values are formatted by String.format("%.2f"), which follows the default
			// locale, e.g. "0.20"; any other value uses Double's own text, e.g. "0.2".
			if (decimalplaces == 2) {

				for (int j = 0; j < limit; j++) {

					System.out.println("number " + j + " " + result[j]);

					 twodeciamlvalue = String.format("%.2f", result[j]);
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
	

	
/**
 * This is the loop test of getDoublePoints: it is true while the running fifth has not passed the
 * rounded total, and false when either side is NaN.
 */
public static boolean compare(double fraction, double number)
			 {
		if(fraction <= number)
		{
	        return true;
	    }
	    else
	    {
	        return false;
	    }
	}
	
	

	/**
	 * this method returns the current date shifted by the given number of
	 * days, formatted as MM/dd/yyyy in Pacific time
	 * 
	 * @return String
	 */

	public static String addDaystocurrentdate(int i) {
		String strDate = null;
		Calendar cal = Calendar.getInstance();
		// The shift is applied in the device's calendar, and the resulting instant is then
		// formatted in Los Angeles time, so the day boundary of the returned date is Los Angeles's
		// rather than the device's.
		cal.add(Calendar.DATE, i);
		Date dateBefore1Days = cal.getTime();
		System.out.println("date in local time :" + dateBefore1Days);
		TimeZone tzInAmerica = TimeZone.getTimeZone("America/Los_Angeles");
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		sdf.setTimeZone(tzInAmerica);
		strDate = sdf.format(dateBefore1Days);

		System.out.println("date in PST :" + strDate);
		return strDate;
	}

	/**
	 * Rebuilds the chart from scratch, one bar per row in array order, labeled by reading date.
	 * Here currentstate1 is the parameter, not the field, and only picks the dollar (2) or kWh bar
	 * label. The switch decides whether the temperature line and right axis appear.
	 */
	public void last10days(ArrayList<generation_dataset> generationarray,int currentstate1) {
		tv_period_detail.setText("");
		li_chartlayout.removeAllViews();
		// A fresh chart replaces whatever li_chartlayout held, including the inflated one. This
		// local shadows the field generation_usage_mpchart, which generateBarData and
		// generateLineData still configure.
		CombinedChart generation_usage_mpchart = new CombinedChart(getActivity());
		generation_usage_mpchart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		li_chartlayout.addView(generation_usage_mpchart);


		double temp_max = 0,bar_max=0,temp_line_max=0;

		if(sw_weather_overlay.isChecked()){
			
			// days without a temperature get a value below the right axis minimum
			for(int i=0;i<generationarray.size();i++)
			
			{
				// The placeholder is written back into the shared rows, so it outlasts this draw
				// and is what later overlay draws read; its last two characters are later stripped
				// like a unit suffix, leaving -21.
				if(generationarray.get(i).getHigh_fahrenheit().equalsIgnoreCase("") || generationarray.get(i).getHigh_fahrenheit().equalsIgnoreCase("0") )
				{
					generationarray.get(i).setHigh_fahrenheit("-21*F");
				}
			}
		}

		// An empty result shows the data-not-available alert over the new empty chart, and the
		// period text stays blank.
		if (generationarray.size() > 0) {
			
			// The range label takes its ends from the first and last rows as they arrived.
			tv_period_detail.setText(" "+generationarray.get(0).getODateOfReading()+" "+DBNew.getLabelText("ML_BillingHistory_Lbl_To", languageCode)+ " "
					+ generationarray.get(generationarray.size() -1).getODateOfReading());

			List<Float> totalvalues = new ArrayList<Float>();
			
			for (int i = 0; i < generationarray.size(); i++) {
				if(!generationarray.get(i).getTotalUnit().equalsIgnoreCase("")){
				// TotalUnit is rounded to two decimals through df; an empty value counts as 0,
				// which generateBarData draws as a -1 placeholder bar.
				totalvalues.add(Float.parseFloat(df.format(Double.parseDouble(generationarray.get(i).getTotalUnit()))));
				}else{
					totalvalues.add(0f);
				}
				
				System.out.println("solar formated values :"+String.valueOf(totalvalues.get(i)));
			}
			
			List<Float> floatArray = new ArrayList<Float>();
			List<Float> MaxTempvalues = null;
			if(sw_weather_overlay.isChecked()){
				MaxTempvalues = new ArrayList<Float>();
				ArrayList<String> MaxTempArray = new ArrayList<String>();

				for(int i = 0 ; i < generationarray.size() ; i++)
				{

					Float f = Float.parseFloat(df.format(Double.parseDouble(totalvalues.get(i).toString())));
					floatArray.add(f != null ? f : Float.NaN);
					
					// After the placeholder step, each row's high temperature is non-empty, so
					// MaxTempvalues gets one entry per row and stays index-aligned with floatArray
					// and the x labels. The substring drops the last two characters, e.g. "-21*F"
					// becomes "-21".
					if(!generationarray.get(i).getHigh_fahrenheit().toString().equalsIgnoreCase("")){
						MaxTempArray.add(generationarray.get(i).getHigh_fahrenheit().toString());
						temp_max  = 	Double.parseDouble(generationarray.get(i).getHigh_fahrenheit().substring(0, generationarray.get(i).getHigh_fahrenheit().length() - 2));
						
						MaxTempvalues.add(Float.parseFloat(df.format(temp_max)));
					}

				}
			}
			else
			{
				for(int i = 0 ; i < generationarray.size() ; i++)
				{
					Float f = Float.parseFloat(df.format(totalvalues.get(i)));
					
					System.out.println("values to be set : "+ f);
					floatArray.add(f != null ? f : Float.NaN);
				}
			}

			
			// The list is non-empty because generationarray has rows here; MaxTempvalues below is
			// filled only when the switch is on, which the same check guards.
			bar_max = (double) Collections.max(totalvalues);
			
			if (sw_weather_overlay.isChecked()==true) {
				temp_line_max   = (double) Collections.max(MaxTempvalues);
				
			}
			
			generation_usage_mpchart.setDrawValueAboveBar(true);
			generation_usage_mpchart.setDescription("");
			generation_usage_mpchart.setPinchZoom(false);
			generation_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			generation_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
			generation_usage_mpchart.setDrawGridBackground(false);
			generation_usage_mpchart.setDrawBarShadow(false);
			
			Legend l = generation_usage_mpchart.getLegend();
			l.setEnabled(false);

			YAxis rightAxis = generation_usage_mpchart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			// The right (temperature) axis always starts at -20, which is why the -21 placeholder
			// lands just below it. Its top is 10% above the highest temperature, e.g. 80 gives 88.
			// Without the overlay the axis is hidden and its top only follows bar_max.
			rightAxis.setAxisMinValue(-20);
			
			
			if(sw_weather_overlay.isChecked())
			{
				double finalmsysalue = temp_line_max * 1.1 ;
				rightAxis.setAxisMaxValue((float) finalmsysalue);
				rightAxis.setEnabled(true);
				
			}
			else
			{
				double finalmsysalue = bar_max * 1.1 ;
				rightAxis.setAxisMaxValue((float)finalmsysalue);
				rightAxis.setEnabled(false);	
			}
			
			

			YAxis leftAxis = generation_usage_mpchart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			// The left axis spans 0 to 10% above the tallest bar, e.g. a bar_max of 12.5 gives
			// 13.75; the -1 placeholder bars fall below its minimum of 0.
			leftAxis.setAxisMaxValue((float) (bar_max * 1.1));
			leftAxis.setAxisMinValue(0);
			leftAxis.setValueFormatter(new MyValueFormatter());

			XAxis xAxis = generation_usage_mpchart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			ArrayList<String> xVals = new ArrayList<String>();

			for (int i = 0; i < generationarray.size(); i++) {
				String dayofmonth = generationarray.get(i).getDateOfReading();
				xVals.add(i, "" + dayofmonth);
			}

			// xVals hold one date label per row, and the bar and line entries use the row index as
			// x, so all three lists share one indexing.
			CombinedData data = new CombinedData(xVals);
			
			// Only the y label differs between units; the values are whatever the last load task
			// stored in the rows.
			if(currentstate1==2)
			{
				data.setData(generateBarData(floatArray,bar_max,DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode)));

				if(sw_weather_overlay.isChecked())
				{
					
					data.setData(generateLineData(MaxTempvalues));
				}
			}
			else
			{
				data.setData(generateBarData(floatArray,bar_max,DBNew.getLabelText("ML_Graph_Lbl_Gen_Kwh", languageCode)));
				if(sw_weather_overlay.isChecked())
				{
					
					data.setData(generateLineData(MaxTempvalues));
				}
			}
			
			// Data is set before setVisibleXRange, which limits how many bars show at once to the
			// usagebarnumber resource; the others are reached by scrolling.
			generation_usage_mpchart.setData(data);
			generation_usage_mpchart.invalidate();
			generation_usage_mpchart.setVisibleXRange(getResources().getInteger(R.dimen.usagebarnumber));

			generation_usage_mpchart.enableScroll();
			generation_usage_mpchart.setPinchZoom(false);
			generation_usage_mpchart.setDoubleTapToZoomEnabled(false);
			generation_usage_mpchart.animateY(2500);
			generation_usage_mpchart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			// An all-zero period is still drawn, with every slot a placeholder bar, and the
			// no-data alert is shown on top.
			if (bar_max == 0) {

				globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew
						.getLabelText("ML_Msg_NoData", languageCode),
						1, globalvariables.OK, "");

			}
		}
		else
		{
			globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), DBNew
					.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available", languageCode),
					1, globalvariables.OK, "");
		}

	}

	/**
	 * Fetches an image with a blocking GET, so it is only called from doInBackground. It returns
	 * null for any status other than 200, on any exception (after aborting the request), or when
	 * the body does not decode. The connection manager is shut down on every path, so each call
	 * uses a fresh client.
	 */
	public Bitmap URLToBitmap(String url) {
		Bitmap bm = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);

		try {

			HttpResponse response = httpClient.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {

				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					System.setProperty("http.keepAlive", "false");
					inputStream = entity.getContent();
					bm = BitmapFactory.decodeStream(inputStream);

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
			httpClient.getConnectionManager().shutdown();
		}
		return bm;
	}

	/**
	 * Encodes the bitmap as PNG, which ignores the quality argument, and returns Base64 with the
	 * default flags, which insert line breaks. A null bitmap throws NullPointerException, which
	 * the load tasks catch.
	 */
	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String temp = Base64.encodeToString(b, Base64.DEFAULT);
		return temp;
	}

	/**
	 * Converts a value in the given TypedValue unit to whole pixels using the system display
	 * metrics; the cast truncates, e.g. 10 dp at density 1.5 gives 15.
	 */
	int getPixels(int Unit, float px) {
		DisplayMetrics metrics;
		metrics = Resources.getSystem().getDisplayMetrics();
		int pixels = (int) TypedValue.applyDimension(Unit, px, metrics);
		return pixels;
	}

	
	@Override
	public void onPause() {
		super.onPause();
		if (pwindo.isShowing()) {
			pwindo.dismiss();
		}
	}
	
	/**
	 * Builds one bar per value at its index, all in the same color and bound to the left axis.
	 * Values above zero are plotted at their two-decimal amount; zero and negatives become -1, so
	 * the slot still has an entry, below the axis minimum.
	 */
	private BarData generateBarData(List<Float> floatArray,double max1,String ylabel)
	{
		
		generation_usage_mpchart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
		generation_usage_mpchart.getAxisName().setTextColor(getResources().getColor(R.color.black));
		
		
		List<Float> totalvalues = new ArrayList<Float>();
		int[] barColorArray = new int[floatArray.size()];
		DecimalFormat df = new DecimalFormat("#0.00");
		
		
		for (int i = 0; i < floatArray.size(); i++) {
			if(!floatArray.get(i).toString().equalsIgnoreCase("")){
			totalvalues.add(floatArray.get(i));
			}
		}
		
		generation_usage_mpchart.getLegend().setEnabled(false);
		
		 BarData d = new BarData();
		 
		 ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		 
			for (int y = 0; y < floatArray.size(); y++) {

				// A positive value that rounds to 0.00 fails the inner test and adds no entry, so
				// that index gets no bar.
				if(floatArray.get(y) > 0.00)
				{
					float usagevalue = Float.parseFloat(df.format(Double.parseDouble(floatArray.get(y).toString())));
					System.out.println("value in bar funtion : "+usagevalue);
					if(usagevalue > 0.00)
					{
						yVals1.add(new BarEntry(usagevalue, y));
					}
					
				}
				else
				{
					yVals1.add(new BarEntry(-1.0f, y));
				}
				
				barColorArray[y]= Color.parseColor("#ffc118");
			}
			
			
			 BarDataSet set = new BarDataSet(yVals1, ylabel+ylabel, null, "", ylabel );
			 
				set.setColors(barColorArray);
				
				set.setValueTextColor(Color.BLACK);
				set.setValueTextSize(10);
				set.setBarSpacePercent(60);
				
				set.setValueFormatter(new MyValueFormatter());

				d.addDataSet(set);

				set.setAxisDependency(YAxis.AxisDependency.LEFT);
				
				return d;
	}
	
	/**
	 * Builds one temperature point per index on the right axis. Temperatures at or below zero,
	 * including the -21 placeholder, are plotted at -1. A null becomes NaN, which compares false
	 * and takes the same -1 path. urltobitmap, one Base64 icon or "" per row from the last load,
	 * is handed to the data set.
	 */
	private LineData generateLineData(List<Float> temp_array) {

		
		List<Float> totalvalues = new ArrayList<Float>();
		DecimalFormat df = new DecimalFormat("#0.00");

		for (int i = 0; i < temp_array.size(); i++) {
			
			totalvalues.add(temp_array.get(i));
		}
		
		
		float[] floatArray = new float[totalvalues.size()]; 

		for (int i = 0; i < temp_array.size(); i++) {
			Float f = totalvalues.get(i);
			floatArray[i] = (f != null ? f : Float.NaN);
		}

		generation_usage_mpchart.getLegend().setEnabled(false);

		LineData d = new LineData();
	
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int y = 0; y < floatArray.length; y++) {

			if(floatArray[y] > 0.00)
			{
				float usagevalue = Float.parseFloat(df.format(Double.parseDouble(temp_array.get(y).toString())));
				if(usagevalue > 0.00)
				{
					yVals1.add(new Entry(usagevalue, y));
				}
			}
			else
			{
				yVals1.add(new Entry(-1.0f, y));
			}
			

		}

		LineDataSet set = new LineDataSet(yVals1, "", urltobitmap, "", "");

		set.setColor(Color.rgb(0,0,0));
		set.setLineWidth(1.0f);
		
		set.setCircleColor(Color.rgb(100,100,255));
		set.setCircleSize(3f);
		set.setFillColor(Color.rgb(100,100,255));
		set.setDrawValues(true);
		set.setValueTextSize(10);
		set.setValueTextColor(Color.rgb(0,0,0));
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);
		d.addDataSet(set);
		return d;
	}

	/**
	 * This runs only when the activity handles orientation changes itself. Landscape compares the
	 * preference with the literal "Full View" and "Graph View"; graph view here hides the usage
	 * card and stretches the stats card. Portrait restores the fixed chart height and shows the
	 * extras, the usage card and the summary again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfiguration) {
		super.onConfigurationChanged(newConfiguration);

		if (newConfiguration.orientation == newConfiguration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();

			if(viewtype.equalsIgnoreCase("Full View")){


				params.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout.setLayoutParams(params);

			}else if(viewtype.equalsIgnoreCase("Graph View")){

				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				((ViewGroup.MarginLayoutParams) landscapeparams).setMargins(15, 5, 15, 0);
				cv_usagestats.setLayoutParams(landscapeparams);
				ll_chart_extras.setVisibility(View.GONE);
				cv_usage.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);

			}


		
			}
		else if (newConfiguration.orientation == newConfiguration.ORIENTATION_PORTRAIT) {
			LinearLayout.LayoutParams LLparams = (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			LLparams.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.usagechart_portrait_height));
			li_chartlayout.setLayoutParams(LLparams);
			ll_chart_extras.setVisibility(View.VISIBLE);
			cv_usage.setVisibility(View.VISIBLE);
			rel_summarylayout.setVisibility(View.VISIBLE);
	
		}
	}
	
	/**
	 * Turns the overlay on and redraws from the cached rows, so generationarray must already be
	 * loaded. setChecked also fires the switch listener when the state changes, so the chart can
	 * be rebuilt twice. All four branches act alike.
	 */
	public void voice_weather_commad_for_switchon() {
		if(currentstate2==1 && currentstate1==1)
		{
			sw_weather_overlay.setChecked(true);
			last10days(generationarray, currentstate1);
		}
		else if(currentstate2==2 && currentstate1==2)
		{
			sw_weather_overlay.setChecked(true);
			
			last10days(generationarray, currentstate1);	
		}
		else  if(currentstate2==2 && currentstate1==1)
		{
			sw_weather_overlay.setChecked(true);
			
			last10days(generationarray, currentstate1);
		}
		else if(currentstate2==1 && currentstate1==2)
		{
			sw_weather_overlay.setChecked(true);
			last10days(generationarray, currentstate1);	
		}
		
		
	}
	
	/**
	 * Styling only: it marks the dollar button selected and does not touch currentstate1.
	 */
	private void button_dollar_selected() {
		btn_dollar_arrow.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
		btn_kWh_arrow.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		
		btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));

	}

	/**
	 * Styling only: it marks the kWh button selected; callers set currentstate1 themselves.
	 */
	private void button_kwh_selected() {
		btn_kWh_arrow.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
		btn_dollar_arrow.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));

		btn_kWh_arrow.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_dollar_arrow.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));


	}
	
	
	/**
	 * Static, as the platform requires of a fragment it may recreate; the view it reports the
	 * picked date to is its target fragment.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Default to yesterday
			final Calendar c = Calendar.getInstance();
			// calenderview is the same object as c, so the later c.set overwrites it; the year,
			// month and day have already been read by then.
			Calendar calenderview=c;
			calenderview.setTimeInMillis(calenderview.getTimeInMillis()-TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);
			
			datesetflag=true;
			DatePickerDialog datepicker=new DatePickerDialog(getActivity(), this, year, month, day);
			DatePicker dp =datepicker.getDatePicker();
			try
			
			{
				// The picker range runs from the fixed minimum set on c to one second before now,
				// so today stays selectable even though the dialog opens on yesterday.
				c.set(2011,00,01, 0, 0, 1);
				dp.setMinDate(c.getTimeInMillis());				
				dp.setMaxDate(System.currentTimeMillis() - 1000);
			}
			catch (Exception e) {
			}			
			dp.setCalendarViewShown(false);
			
			
			return datepicker;
		}

		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			// The target fragment set in onCreateView receives the date; the flag makes only the
			// first callback after a dialog is created start a load.
			GenerationFragment usage = (GenerationFragment) getTargetFragment();
			if(datesetflag){
				datesetflag=false;
				
				int year=yr;
				int month=monthOfYear;
				int day=dayOfMonth;
				
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				Date selectedDate;

				try {
					// monthOfYear is zero-based, so 1 is added. Parsing and formatting again pads
					// the fields, e.g. month index 2 and day 5 give "3/5/yyyy" and then
					// "03/05/yyyy".
					selectedDate = formatter.parse((month + 1) + "/" + day + "/" + year);
					usage.selecteddate = formatter.format(selectedDate);
					
					// The new date is fetched with the current unit and period pair. usage.new
					// creates each task on the target fragment, so it fills that fragment's fields
					// and redraws its chart.
					if (usage.currentstate1 == 1 && usage.currentstate2 == 1) {
						System.out.println("DATA FOR HOURLY KWH");
						if(usage.globalvariables.haveNetworkConnection(getActivity())){
							loadlast10dayskwhtask loadlast10dayskwhtask=usage.new loadlast10dayskwhtask();
							loadlast10dayskwhtask.applicationContext=getActivity();
							loadlast10dayskwhtask.execute();
					}
						else{
							usage.globalvariables.Networkalertmessage(getActivity());	
						}
					}
					else if (usage.currentstate1 == 2 && usage.currentstate2 == 1) {
						System.out.println("DATA FOR HOURLY DOLLAR");		
		
						if(usage.globalvariables.haveNetworkConnection(getActivity())){
							loadlast10daysdollartask loadlast10daysdollartask=usage.new loadlast10daysdollartask();
							loadlast10daysdollartask.applicationContext=getActivity();
							loadlast10daysdollartask.execute();
					}
						else{
							usage.globalvariables.Networkalertmessage(getActivity());
						}

					}
					else if (usage.currentstate1 == 1 && usage.currentstate2 == 2) {
						System.out.println("DATA FOR daily KWH");			
						if(usage.globalvariables.haveNetworkConnection(getActivity())){
							loadnext10dayskwhtask loadnext10dayskwhtask=usage.new loadnext10dayskwhtask();
							loadnext10dayskwhtask.applicationContext=getActivity();
							loadnext10dayskwhtask.execute();
					}
						else{
							usage.globalvariables.Networkalertmessage(getActivity());
						}
					}
					else if (usage.currentstate1 == 2 && usage.currentstate2 == 2) {
						System.out.println("DATA FOR daily dollar");
						if(usage.globalvariables.haveNetworkConnection(getActivity())){
							loadnext10daysdollartask loadnext10daysdollartask=usage.new loadnext10daysdollartask();
							loadnext10daysdollartask.applicationContext=getActivity();
							loadnext10daysdollartask.execute();
					}
						else{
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
	 * Reads which solar unit buttons to show before any chart loads. The background step scans
	 * each row for SubModule "Solar Usage", Section "Configure Solar Unit" and Label kWh or
	 * Dollar, ignoring case, and sets kwh or dollar from IsActive. It always returns null, so
	 * onPostExecute reads only the flags.
	 */
	private class loadhideshowservicetask extends AsyncTask<Void, Void, String> {

		protected Context applicationContext;
		
		@Override
		protected void onPreExecute() {
			
			// This dialog is left open for the chained load task, whose onPreExecute sees it
			// showing and reuses it.
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA , globalvariables.MSG_WAIT, true);

		}
		@Override
		protected String doInBackground(Void... params) {
			
		JSONArray showhideJsonArray=null;
		try{
			showhideJsonArray=WebServicesPost.loadhideshow("2");
			// A null or empty array returns early and leaves both flags true.
			if(showhideJsonArray==null){
				return null;
			}else if(showhideJsonArray.length()<=0){
			
			
				return null;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
        JSONObject hideshowObject = null;
		try{
			// A JSONException on one row, such as a missing key, skips only that row; the flags
			// keep values set by earlier rows.
			for (int i = 0; i < showhideJsonArray.length(); i++) {
				
				try {
					hideshowObject = showhideJsonArray.getJSONObject(i);
				
					if(hideshowObject.getString("SubModule").equalsIgnoreCase("Solar Usage")
							&& hideshowObject.getString("Section").equalsIgnoreCase("Configure Solar Unit")
							&& hideshowObject.getString("Label").equalsIgnoreCase("kWh"))
					{
						if(hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE"))
		            		 {
							kwh=false;
		            		 }
		            	else if(hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE"))
		            	{
		            		kwh=true;
		            	} 	
					}
					
					if(hideshowObject.getString("SubModule").equalsIgnoreCase("Solar Usage")
							&& hideshowObject.getString("Section").equalsIgnoreCase("Configure Solar Unit")
							&& hideshowObject.getString("Label").equalsIgnoreCase("Dollar"))
					{
						if(hideshowObject.getString("IsActive").equalsIgnoreCase("FALSE"))
		            		 {
		            		   dollar=false;
		            		   
		            		 }
		            	else if(hideshowObject.getString("IsActive").equalsIgnoreCase("TRUE"))
		            	{
		            		dollar=true;
		            		
		            	} 	
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
	}
			
			}catch(Exception e){
				
			}
                   
    return null;  
       
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				super.onPostExecute(result);
				// The first load is chained here, so the progress dialog shown in onPreExecute
				// stays up. The load task reuses a dialog that is already showing and cancels it
				// when done. This method cancels the dialog itself only when there is no network.
				if (globalvariables.haveNetworkConnection(getActivity()) == true && dollar==false)
				{
					loadlast10dayskwhtask loadlast10dayskwhtask=new loadlast10dayskwhtask();
					loadlast10dayskwhtask.applicationContext=getActivity();
					loadlast10dayskwhtask.execute();
				}
				else if (globalvariables.haveNetworkConnection(getActivity()) == true)
				{
					loadlast10daysdollartask loadlast10daysdollartask=new loadlast10daysdollartask();
					loadlast10daysdollartask.applicationContext=getActivity();
					loadlast10daysdollartask.execute();
					
				}
				else
				{
					progressdialog.cancel();
					globalvariables.Networkalertmessage(getActivity());
				}
				// Hidden buttons are removed from their parent, not only hidden. If dollar is
				// hidden, currentstate1 becomes 1 to match the kWh load started above; if both
				// flags are false, both buttons are removed.
				if(kwh==false)
				{
					ViewGroup layout = (ViewGroup) btn_kWh_arrow.getParent();
					layout.removeView(btn_kWh_arrow);
					button_dollar_selected();
				}
				
				if(dollar==false)
				{
					ViewGroup layout =(ViewGroup) btn_dollar_arrow.getParent();
					layout.removeView(btn_dollar_arrow);
					currentstate1 = 1;
					button_kwh_selected();
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

			
		}

	}
	
	/**
	 * The four tasks differ only in the two flags sent to loadgenerationdata and the label passed
	 * to last10days: the first flag follows the period (1 last, 0 next) and the second the unit (1
	 * dollar, 0 kWh). This one is next ten days in dollars.
	 */
	private class loadnext10daysdollartask extends AsyncTask<Void, Void, Integer>{

		protected Context applicationContext;


		@Override
		protected void onPreExecute() {
			// Shows its own dialog unless one is already visible, such as the one left by the
			// hide/show task.
			if(progressdialog == null || !progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA , globalvariables.MSG_WAIT, true);
			} 
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			generationarray = WebServicesPost.loadgenerationdata(accountnumber, 0, 1,selecteddate,sharedpref.loadPreferences("logintoken"), "1");
			
			// urltobitmap gets one slot per row, in row order, for generateLineData; rows with an
			// empty icon URL get "".
			urltobitmap = new String[generationarray.size()];
			try {

				if (generationarray != null) {
					for (int i = 0; i < generationarray.size(); i++) {

						if (!generationarray.get(i).getIcon_url().equalsIgnoreCase("")) {
							
							// Each icon is downloaded and re-encoded as a Base64 PNG, one blocking
							// request per row. A failed download makes BitMapToString throw, the
							// catch below ends the loop, and that slot and all later ones stay
							// null.
							urltobitmap[i] = BitMapToString(URLToBitmap(generationarray.get(i).getIcon_url()));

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
			// The dialog is cancelled before drawing; an exception from last10days is swallowed,
			// leaving whatever the chart had reached.
			progressdialog.cancel();
			
			try {
				
				last10days(generationarray, 2);
				
			} catch (Exception e) {
			}
		
		}
	}
	
	
	/**
	 * Next ten days in kWh: flags 0 and 0, drawn with the kWh label.
	 */
	private class loadnext10dayskwhtask extends AsyncTask<Void, Void, Integer>{

		protected Context applicationContext;


		@Override
		protected void onPreExecute() {
			if(progressdialog == null || !progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA , globalvariables.MSG_WAIT, true);
			} 
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			generationarray = WebServicesPost.loadgenerationdata(accountnumber, 0, 0,selecteddate,sharedpref.loadPreferences("logintoken"), "1");
			
			urltobitmap = new String[generationarray.size()];
			try {

				if (generationarray != null) {
					for (int i = 0; i < generationarray.size(); i++) {

						if (!generationarray.get(i).getIcon_url().equalsIgnoreCase("")) {
							
							urltobitmap[i] = BitMapToString(URLToBitmap(generationarray.get(i).getIcon_url()));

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
				
				last10days(generationarray, 1);
				
			} catch (Exception e) {
			}
		
		}
	}
	
	/**
	 * Last ten days in dollars: flags 1 and 1. This is the default first load chained from the
	 * hide/show task.
	 */
	private class loadlast10daysdollartask extends AsyncTask<Void, Void, Integer>{

		protected Context applicationContext;


		@Override
		protected void onPreExecute() {
			if(progressdialog == null || !progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA , globalvariables.MSG_WAIT, true);
			} 
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			
			try {
					// The request starts only after a one-second sleep; an interrupt is logged and
					// the request still runs.
					Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			generationarray = WebServicesPost.loadgenerationdata(accountnumber, 1, 1, selecteddate,sharedpref.loadPreferences("logintoken"), "1");
			
			urltobitmap = new String[generationarray.size()];
			try {

				if (generationarray != null) {
					for (int i = 0; i < generationarray.size(); i++) {

						if (!generationarray.get(i).getIcon_url().equalsIgnoreCase("")) {
							
							urltobitmap[i] = BitMapToString(URLToBitmap(generationarray.get(i).getIcon_url()));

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
		
			// Drawn with the dollar label; this call is not wrapped in a try.
			last10days(generationarray, 2);
		
		}
	}
	/**
	 * Last ten days in kWh: flags 1 and 0. The hide/show task also chains this one when the dollar
	 * button is hidden.
	 */
	private class loadlast10dayskwhtask extends AsyncTask<Void, Void, Integer>{

		protected Context applicationContext;


		@Override
		protected void onPreExecute() {
			if(progressdialog == null || !progressdialog.isShowing()){
				progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA , globalvariables.MSG_WAIT, true);
			}
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			generationarray = WebServicesPost.loadgenerationdata(accountnumber, 1,  0, selecteddate,sharedpref.loadPreferences("logintoken"), "1");
			
			urltobitmap = new String[generationarray.size()];
			try {

				if (generationarray != null) {
					for (int i = 0; i < generationarray.size(); i++) {

						if (!generationarray.get(i).getIcon_url().equalsIgnoreCase("")) {
							
							urltobitmap[i] = BitMapToString(URLToBitmap(generationarray.get(i).getIcon_url()));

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
			try {

				progressdialog.cancel();

				// Drawn with the kWh label; dialog cancel and redraw share one try, so a failure
				// in either is swallowed.
				last10days(generationarray, 1);
			} catch (Exception e) {
			}

		}
	}
	
}
