/*
 * Shows one thermostat's mode, fan, hold and set-point controls, fills them from a remote
 * thermostat service and sends edits back. A load task fetches the thermostat list into the shared
 * application object. It then copies each entry in turn into the views, the number pickers and the
 * shared globals SYSTEM_TYPE, FAN_TYPE and SYSTEM_DETAILSHOLDACTIONPOSITION, so later entries
 * overwrite earlier ones. Mode and fan buttons update both the local mode code and those globals,
 * and the pickers feed cool_value and heat_value. Tapping the activity's Done label turns this
 * state into strings and runs a save task, whose JSON reply decides which alert appears. onResume
 * redraws everything from the globals and reloads when the details screen flags the thermostat as
 * changed.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.Ecobee_thermostat_system_details_Screen;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in plain fields that the tasks and listeners share. Views are bound in
 * onCreateView, so the tasks and onResume depend on it having run first.
 */
public class Ecobee_Thermostat_Systemdetails_Fragment extends Fragment {

	Ecobee_systemdetails_fragment_Listener mCallback;
	RelativeLayout rel_cool_temp, rel_heat_temp, rel_holdhours;
	/**
	 * Belongs to the host activity's layout, not this fragment's, and is reused here as the save
	 * control.
	 */
	public TextView tv_editmode;
	Button btn_heat, btn_cool, btn_auto1, btn_off, btn_fanon, btn_auto2;
	GlobalAccess globalvariables;
	NumberPicker np_heat_temperature, np_cool_temperature;
	TextView tv_temptype, tv_coolmin, tv_coolmax, tv_heatmin, tv_heatmax,
			tv_hold, tv_currenttmp_detail;
	DBHelper DBNew = null;
	ImageView iv_modeicon;
	/**
	 * tempunit is set by each load from the thermostat's useCelsius flag and decides whether raw
	 * readings go through valueincelcius.
	 */
	String tempunit = "", timeunit = "", languageCode;
	/**
	 * Temperatures in display units: raw service values divided by ten, then converted to Celsius
	 * when the thermostat uses it. cool_value and heat_value are the set points sent on save. A
	 * picker change replaces them with the picked whole number.
	 */
	double cool_min = 0, cool_max = 0, heat_min = 0, heat_max = 0,
			cool_value = 0, heat_value = 0;
	/**
	 * Mode code used to build the save request: 0 off, 1 heat, 2 cool, 3 auto. The global
	 * SYSTEM_TYPE uses a different order (0 off, 1 auto, 2 cool, 3 heat), so every mode change
	 * sets both. For example, heat sets 1 here and 3 there.
	 */
	int settempstate = 0, holdactionposition = 0;
	SharedprefStorage sharedpref;
	/**
	 * Whole picker bounds taken from the ranges. NumberPicker throws on a negative minimum or
	 * maximum, which is why the load applies Math.abs before the int cast.
	 */
	int heatminabsolutevalue = 0, heatmaxabsolutevalue = 0,
			coolminabsolutevalue = 0, coolmaxabsolutevalue = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework attaches the returned view to the container
		// itself.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_ecobee_thermostate, container, false);
		// The application object holds the state shared across screens: thermostat list, access
		// token, thermostat id and the mode, fan and hold codes.
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		DBNew = DBHelper.getInstance(getActivity());
		sharedpref = SharedprefStorage.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		rel_heat_temp = (RelativeLayout) rootView
				.findViewById(R.id.rel_heat_temp);
		rel_cool_temp = (RelativeLayout) rootView
				.findViewById(R.id.rel_cool_temp);
		
		rel_holdhours = (RelativeLayout) rootView
				.findViewById(R.id.rel_holdhours);
		
		btn_heat = (Button) rootView.findViewById(R.id.btn_heat);
		btn_cool = (Button) rootView.findViewById(R.id.btn_cool);
		btn_auto1 = (Button) rootView.findViewById(R.id.btn_auto1);
		btn_off = (Button) rootView.findViewById(R.id.btn_off);
		btn_fanon = (Button) rootView.findViewById(R.id.btn_fanon);
		btn_auto2 = (Button) rootView.findViewById(R.id.btn_auto2);
		tv_hold=(TextView) rootView.findViewById(R.id.tv_hold);
		tv_currenttmp_detail = (TextView) rootView
				.findViewById(R.id.tv_currenttmp_detail);
		tv_coolmin = (TextView) rootView.findViewById(R.id.tv_coolmin);
		tv_coolmax = (TextView) rootView.findViewById(R.id.tv_coolmax);
		tv_heatmin = (TextView) rootView.findViewById(R.id.tv_heatmin);
		tv_heatmax = (TextView) rootView.findViewById(R.id.tv_heatmax);
		tv_temptype = (TextView) rootView.findViewById(R.id.tv_temptype);
		iv_modeicon = (ImageView) rootView.findViewById(R.id.iv_modeicon);
		np_cool_temperature = (NumberPicker) rootView
				.findViewById(R.id.np_cool_temperature);
		np_heat_temperature = (NumberPicker) rootView
				.findViewById(R.id.np_heat_temperature);

		// Looked up through the activity, so the host layout must already contain tv_editmode when
		// this view is created. Showing it and relabelling it Done turns it into this screen's
		// save button.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText("Done");
		

		// Heat mode shows only the heat range and highlights heat in red. It re-enables both
		// pickers in case Off had disabled them.
		btn_heat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				settempstate = 1;
				globalvariables.SYSTEM_TYPE = 3;
				rel_cool_temp.setVisibility(View.GONE);
				rel_heat_temp.setVisibility(View.VISIBLE);
				btn_heat.setTextColor(getResources().getColor(R.color.red));
				btn_cool.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_auto1.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_off.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_auto1
						.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_heat.setBackgroundResource(R.drawable.thermostatebutton_redshape);
				tv_temptype.setText("");
				np_cool_temperature.setEnabled(true);
				np_heat_temperature.setEnabled(true);
			}
		});
		// Cool mode shows only the cool range, highlights cool in blue and re-enables both
		// pickers.
		btn_cool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				settempstate = 2;
				globalvariables.SYSTEM_TYPE = 2;
				rel_cool_temp.setVisibility(View.VISIBLE);
				rel_heat_temp.setVisibility(View.GONE);
				btn_cool.setTextColor(getResources().getColor(
						com.google.android.gms.R.color.wallet_holo_blue_light));
				btn_heat.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_auto1.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_off.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_cool.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
				btn_auto1
						.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
				tv_temptype.setText("");
				np_cool_temperature.setEnabled(true);
				np_heat_temperature.setEnabled(true);
			}

		});

		// Auto mode shows both ranges, highlights auto in green and labels the mode Auto.
		btn_auto1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				settempstate = 3;
				globalvariables.SYSTEM_TYPE = 1;
				rel_cool_temp.setVisibility(View.VISIBLE);
				rel_heat_temp.setVisibility(View.VISIBLE);
				btn_auto1.setTextColor(getResources().getColor(
						R.color.greentext_color));
				btn_cool.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_heat.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_off.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_auto1
						.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
				btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
				tv_temptype.setText("Auto");
				np_cool_temperature.setEnabled(true);
				np_heat_temperature.setEnabled(true);
			}

		});
		// Off keeps both ranges visible but disables both pickers. The last cool and heat values
		// are still sent if the user saves.
		btn_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				settempstate = 0;
				globalvariables.SYSTEM_TYPE = 0;
				rel_cool_temp.setVisibility(View.VISIBLE);
				rel_heat_temp.setVisibility(View.VISIBLE);
				btn_off.setTextColor(getResources().getColor(R.color.Orange));
				btn_cool.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_auto1.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_heat.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_off.setBackgroundResource(R.drawable.thermostatebutton_orangeshape);
				btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_auto1
						.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
				tv_temptype.setText("Off");
				np_cool_temperature.setEnabled(false);
				np_heat_temperature.setEnabled(false);
			}

		});

		// The tag "auto" is what the save handler reads. FAN_TYPE 0 lets onResume restore the same
		// highlight later.
		btn_auto2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				globalvariables.FAN_TYPE = 0;
				iv_modeicon.setTag("auto");
				btn_auto2.setTextColor(getResources().getColor(
						R.color.greentext_color));
				btn_fanon.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_auto2
						.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
				btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_shape);
			}

		});
		
		// The tag "fan" becomes "on" in the save request. FAN_TYPE 1 lets onResume restore the
		// blue highlight.
		btn_fanon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				globalvariables.FAN_TYPE = 1;
				iv_modeicon.setTag("fan");
				btn_fanon.setTextColor(getResources().getColor(
						com.google.android.gms.R.color.wallet_holo_blue_light));
				btn_auto2.setTextColor(getResources().getColor(
						R.color.gray_holo_dark));
				btn_auto2
						.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_fanon
						.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
			}

		});

		

		// Opens the details screen with TYPE "4" to choose a hold duration. The choice returns
		// through SYSTEM_DETAILSHOLDACTIONPOSITION, which onResume reads back into tv_hold.
		rel_holdhours.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),
						Ecobee_thermostat_system_details_Screen.class);
				i.putExtra("TYPE", "4");
				startActivity(i);
			}
		});

		// Stores the picked whole number, replacing any decimal value the last load put into
		// cool_value.
		np_cool_temperature
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker, int oldVal,
							int newVal) {
						cool_value = newVal;
					}
				});

		// Same as the cool picker, for heat_value.
		np_heat_temperature
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker, int oldVal,
							int newVal) {
						heat_value = newVal;
					}
				});

		// Positions map 0 to 2 hours, 1 to 4 hours, 2 to next transition and 3 to indefinite. Any
		// other value leaves the layout's own text.
		if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==0)
		{
			tv_hold.setText("Hold 2 Hours");
		}
		else
			if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==1)
			{
				tv_hold.setText("Hold 4 Hours");
			}
		else
			if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==2)
			{
				tv_hold.setText("Until Next Transition");
			}
		else
			if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==3)
			{
				tv_hold.setText("Indefinite");
			}
		
		// Without a connection only the network alert is shown, and every temperature field keeps
		// its zero default until a later load.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			System.out.println("first time loading data");
			Ecobee_getthermstattask task = new Ecobee_getthermstattask();
			// The context must be set before execute because onPreExecute builds the progress
			// dialog from it.
			task.applicationContext = getActivity();
			task.execute();

		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		
		tv_editmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println("HOLD ACTION VALUE"+globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION);
				
				// Turns the local mode code into the request's mode word. A code outside 0..3
				// would send an empty string.
				String tempstate = "", fan;
				if (settempstate == 0) {
					tempstate = "off";
				} else if (settempstate == 1) {
					tempstate = "heat";
				} else if (settempstate == 2) {
					tempstate = "cool";
				} else if (settempstate == 3) {
					tempstate = "auto";

				}

				// A value left from loading keeps its tenth, so 72.5 rounds to 73. A value set by
				// a picker is already whole, so 70 stays 70.
				long coolvalue = Math.round(cool_value);
				long heatvalue = Math.round(heat_value);
				// The tag set by the fan buttons, onResume or the load becomes the request word
				// "on" or "auto".
				fan = (String) iv_modeicon.getTag();
				if (fan.equalsIgnoreCase("fan")) {
					fan = "on";

				}
				if (fan.equalsIgnoreCase("auto")) {
					fan = "auto";
				}
				// The same hold positions as the label mapping, turned into request words.
				// holdtype stays null for a position outside 0..3.
				String holdtype = null;
				if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==0)
				{
					//2 hours
					holdtype="hold2Hours";
				}
				else if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==1)
					//4 hours
					holdtype="hold4Hours";
				else if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==2)
					//until next transition
					holdtype="nextTransition";
				else if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==3)
					//indefinite hold
					holdtype="Indefinite";
				
				
				if (globalvariables.haveNetworkConnection(getActivity())) {
					savesystemdetailstask task = new savesystemdetailstask();
					task.applicationContext = getActivity();
					// The argument order must match the indexes 0 to 6 that doInBackground
					// unpacks. Numbers are sent as decimal strings, e.g. "73".
					task.execute(""+globalvariables.THERMOSTAT_ID,""+coolvalue,""+heatvalue, fan,holdtype, tempstate,globalvariables.ACESSTOKEN);
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
				
				
				
			}
		});

		globalvariables.findAlltexts(rootView);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A static flag on the details screen. The load task clears it, so a reload happens only
		// once per change.
		if(Ecobee_thermostat_system_details_Screen.isthermostatchanged)
		{
			
			Ecobee_getthermstattask task = new Ecobee_getthermstattask();
			task.applicationContext = getActivity();
			task.execute();
		}
		// Redraws the hold label because the hold screen may have changed the position while this
		// fragment was paused.
		if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==0)
		{
			tv_hold.setText("Hold 2 Hours");
		}
		else
			if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==1)
			{
				tv_hold.setText("Hold 4 Hours");
			}
		else
			if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==2)
			{
				tv_hold.setText("Until Next Transition");
			}
		else
			if(globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION==3)
			{
				tv_hold.setText("Indefinite");
			}
		// Restores the fan buttons and tag from FAN_TYPE. Any other value leaves them as they
		// were.
		if (globalvariables.FAN_TYPE == 0) {
			iv_modeicon.setTag("auto");
			btn_auto2.setTextColor(getResources().getColor(
					R.color.greentext_color));
			btn_fanon.setTextColor(getResources()
					.getColor(R.color.gray_holo_dark));
			btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
			btn_fanon
					.setBackgroundResource(R.drawable.thermostatebutton_shape);
		} else if(globalvariables.FAN_TYPE==1){
			iv_modeicon.setTag("fan");
			btn_fanon.setTextColor(getResources().getColor(
					com.google.android.gms.R.color.wallet_holo_blue_light));
			btn_auto2.setTextColor(getResources().getColor(
					R.color.gray_holo_dark));
			btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_shape);
			btn_fanon
					.setBackgroundResource(R.drawable.thermostatebutton_blueshape);

		}

		// Translates SYSTEM_TYPE back into the local code and redraws the mode buttons. For
		// example, SYSTEM_TYPE 3 becomes settempstate 1, heat. Values outside 0..3 change nothing.
		if (globalvariables.SYSTEM_TYPE == 0) {
			settempstate = 0;
			rel_cool_temp.setVisibility(View.VISIBLE);
			rel_heat_temp.setVisibility(View.VISIBLE);
			btn_off.setTextColor(getResources().getColor(R.color.Orange));
			btn_cool.setTextColor(getResources()
					.getColor(R.color.gray_holo_dark));
			btn_auto1
					.setTextColor(getResources().getColor(R.color.gray_holo_dark));
			btn_heat.setTextColor(getResources()
					.getColor(R.color.gray_holo_dark));
			btn_off.setBackgroundResource(R.drawable.thermostatebutton_orangeshape);
			btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
			btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
			btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
			tv_temptype.setText("Off");
			np_cool_temperature.setEnabled(false);
			np_heat_temperature.setEnabled(false);
		} else if(globalvariables.SYSTEM_TYPE==1){
			settempstate = 3;
			rel_cool_temp.setVisibility(View.VISIBLE);
			rel_heat_temp.setVisibility(View.VISIBLE);
			btn_auto1.setTextColor(getResources()
					.getColor(R.color.greentext_color));
			btn_cool.setTextColor(getResources()
					.getColor(R.color.gray_holo_dark));
			btn_heat.setTextColor(getResources()
					.getColor(R.color.gray_holo_dark));
			btn_off.setTextColor(getResources()
					.getColor(R.color.gray_holo_dark));
			btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
			btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
			btn_auto1
					.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
			btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
			tv_temptype.setText("Auto");
			np_cool_temperature.setEnabled(true);
			np_heat_temperature.setEnabled(true);
		}else
			if(globalvariables.SYSTEM_TYPE==2)
			{
				settempstate = 2;
				rel_cool_temp.setVisibility(View.VISIBLE);
				rel_heat_temp.setVisibility(View.GONE);
				btn_cool.setTextColor(getResources().getColor(com.google.android.gms.R.color.wallet_holo_blue_light));
				btn_heat.setTextColor(getResources()
						.getColor(R.color.gray_holo_dark));
				btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
				btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
				btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_cool.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
				btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
				tv_temptype.setText("");
				np_cool_temperature.setEnabled(true);
				np_heat_temperature.setEnabled(true);
			}
			else
			if(globalvariables.SYSTEM_TYPE==3)
			{
				settempstate = 1;
				rel_cool_temp.setVisibility(View.GONE);
				rel_heat_temp.setVisibility(View.VISIBLE);
				btn_heat.setTextColor(getResources().getColor(R.color.red));
				btn_cool.setTextColor(getResources()
						.getColor(R.color.gray_holo_dark));
				btn_auto1
						.setTextColor(getResources().getColor(R.color.gray_holo_dark));
				btn_off.setTextColor(getResources()
						.getColor(R.color.gray_holo_dark));
				btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
				btn_heat.setBackgroundResource(R.drawable.thermostatebutton_redshape);
				tv_temptype.setText("");
				np_cool_temperature.setEnabled(true);
				np_heat_temperature.setEnabled(true);
			}

	}

	public interface Ecobee_systemdetails_fragment_Listener {
	}

	/**
	 * Posts the edited settings from seven string arguments and returns the raw reply text for
	 * onPostExecute to parse.
	 */
	private class savesystemdetailstask extends
			AsyncTask<String, Void, String> {
		/**
		 * Must be assigned before execute; onPreExecute shows the progress dialog on it.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the request starts and cancelled first thing in
			// onPostExecute.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT,
					true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Unpacks the arguments by position in the order the Done handler passes them.
			String thermostatid=params[0],cooltemp=params[1],heattemp=params[2],fan=params[3],holdtype=params[4],hvacmode=params[5],accesstoken=params[6];
			// Adds the login token stored in shared preferences under "logintoken" to the values
			// passed in.
			String result = WebServicesPost.setecobee_hold(thermostatid, cooltemp, heattemp, fan, holdtype, hvacmode, accesstoken,sharedpref.loadPreferences("logintoken"));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				JSONObject thermostat_details = new JSONObject();
				// Expects an array whose first object holds status.code and status.message. If any
				// part is missing, the catch below shows the generic retry alert.
				JSONArray thermostat_array = new JSONArray(result);
				thermostat_details = thermostat_array.optJSONObject(0);
				JSONObject status = thermostat_details.optJSONObject("status");
				String code = status.optString("code");
				String msg = status.optString("message");
				// A status code of "1" shows a fixed success message. "0" shows the server's own
				// message under the same success title. Any other code shows the failure alert.
				if (code.equalsIgnoreCase("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html
							.fromHtml("<font color='#000000'>"
									+ AlertMessages.SUCCESS + "</font>"));
					builder.setMessage( "Your thermostat settings have been processed successfully" )
							.setCancelable(false)
							.setPositiveButton(globalvariables.OK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
					final AlertDialog alert = builder.create();
					alert.show();
				} else if (code.equalsIgnoreCase("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html
							.fromHtml("<font color='#000000'>"
									+ AlertMessages.SUCCESS + "</font>"));
					builder.setMessage(msg).setCancelable(false)
							.setPositiveButton(globalvariables.OK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
					final AlertDialog alert = builder.create();
					alert.show();
				} else {

					globalvariables.showAlert(getActivity(),
							AlertMessages.FAILURE, AlertMessages.TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}

			} catch (Exception e) {
				globalvariables.showAlert(getActivity(),
						AlertMessages.FAILURE, AlertMessages.TRY_AGAIN, 1,
						AlertMessages.OK, "");
			}

		}
	}
	
	
	/**
	 * Loads the thermostat list, then copies its values into this fragment's views, fields and the
	 * shared globals.
	 */
	private class Ecobee_getthermstattask extends
    	AsyncTask<Void, Void, String> {
protected Context applicationContext;
private ProgressDialog progressdialog;

@Override
protected void onPreExecute() {
// Empties the shared list before the request. doInBackground then replaces the list reference with
// the service result.
if (!globalvariables.getthermostatarray.isEmpty()) {
	globalvariables.getthermostatarray.clear();
}
	progressdialog = ProgressDialog.show(applicationContext,
			AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
}

@Override
protected String doInBackground(Void... params) {
	// Results travel through the shared list, so the returned empty string carries nothing.
	globalvariables.getthermostatarray=WebServicesPost.ecobee_getthermostatdata(globalvariables.ACESSTOKEN,""+Constant.ECOBEE_ATTRIBUTEKEY);
	return "";
}

@Override
protected void onPostExecute(String result) {
	super.onPostExecute(result);
	try {
		// The dialog is cancelled first so it closes even if the parsing below throws into the
		// catch.
		progressdialog.cancel();
		// Clearing the flag stops onResume from starting another reload until the details screen
		// sets it again.
		Ecobee_thermostat_system_details_Screen.isthermostatchanged=false;
		// An empty result leaves every view and field as it was.
		if(globalvariables.getthermostatarray.size()>0)
		{
			// Every entry writes the same fields, so with several thermostats the later entries
			// overwrite the earlier ones.
			for(int i=0;i<globalvariables.getthermostatarray.size();i++)
			{
				System.out.println("HOLD ACTION::::::"+globalvariables.getthermostatarray.get(i).getEvent_timediff());
				Log.v("dsnflkdsnf", globalvariables.getthermostatarray.get(i).getEvent_timediff().toString());
				//timediff will be 2 for 2 hours,time diff will be 4 for 4 hours if time diff is 0 it will be indefinite time hold
				// otherwise user will get until next transition option.
				if(globalvariables.getthermostatarray.get(i).getEvent_timediff().equalsIgnoreCase("0"))
				{
					tv_hold.setText("Indefinite");
					
					globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION=3;
				}
				else
					if(globalvariables.getthermostatarray.get(i).getEvent_timediff().equalsIgnoreCase("2"))
					{
						tv_hold.setText("Hold 2 Hours");
						globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION=0;
					}
				else
					if(globalvariables.getthermostatarray.get(i).getEvent_timediff().equalsIgnoreCase("4"))
					{
						tv_hold.setText("Hold 4 Hours");
						globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION=1;
					}
				else
				{
					tv_hold.setText("Until Next Transition");
					globalvariables.SYSTEM_DETAILSHOLDACTIONPOSITION=2;
				}
					
				
				// Only the text "true", in any case, selects Celsius. Every other value selects
				// Fahrenheit.
				if (globalvariables.getthermostatarray.get(i).getThermostatSettings()
						.getUseCelsius().equalsIgnoreCase("true")) {
					tempunit = "℃";
				} else {
					tempunit = "℉";
				}

				if (globalvariables.getthermostatarray.get(i).getThermostatSettings()
						.getUseTimeFormat12().equalsIgnoreCase("true")) {
					timeunit = "12";
				} else {
					timeunit = "24";
				}
				
				// Readings arrive in tenths. In Fahrenheit, "725" becomes 72.5 and shows as
				// "72.5℉". In Celsius, 72.5 goes through valueincelcius to 22 and shows as "22℃".
				// An empty reading leaves the previous text.
				if (tempunit.equalsIgnoreCase("℃")) {
					if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime()
							.getActualTemperature().trim()
							.equalsIgnoreCase(""))
						tv_currenttmp_detail.setText(valueincelcius((Double
								.parseDouble(globalvariables.getthermostatarray.get(i)
										.getThermostatRuntime()
										.getActualTemperature().trim()) / 10))
								+ tempunit);
				} else {
					if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime()
							.getActualTemperature().trim()
							.equalsIgnoreCase(""))
						tv_currenttmp_detail
								.setText((Double.parseDouble(globalvariables.
										getthermostatarray.get(i)
										.getThermostatRuntime()
										.getActualTemperature().trim()) / 10)
										+ tempunit);
				}

				// The four range values follow the same tenths-then-convert rule. An empty field
				// keeps the previous value, which is 0 before the first load.
				if (tempunit.equalsIgnoreCase("℃")) {
					if (!globalvariables.getthermostatarray.get(i).getThermostatSettings()
							.getCoolRangeLow().trim()
							.equalsIgnoreCase(""))
						cool_min = valueincelcius((Double.parseDouble(globalvariables
								.getthermostatarray.get(i).getThermostatSettings()
								.getCoolRangeLow().trim()) / 10));
				} else {

					if (!globalvariables.getthermostatarray.get(i).getThermostatSettings()
							.getCoolRangeLow().trim()
							.equalsIgnoreCase(""))
						cool_min = (Double.parseDouble(globalvariables
								.getthermostatarray.get(i).getThermostatSettings()
								.getCoolRangeLow().trim()) / 10);
				}
				if (tempunit.equalsIgnoreCase("℃")) {
					if (!globalvariables.getthermostatarray.get(i).getThermostatSettings()
							.getCoolRangeHigh().trim()
							.equalsIgnoreCase(""))
						cool_max = valueincelcius((Double.parseDouble(globalvariables.
								getthermostatarray.get(i).getThermostatSettings()
								.getCoolRangeHigh().trim()) / 10));
				} else {

					if (!globalvariables.getthermostatarray.get(i).getThermostatSettings()
							.getCoolRangeHigh().trim()
							.equalsIgnoreCase(""))
						cool_max = (Double.parseDouble(globalvariables
								.getthermostatarray.get(i).getThermostatSettings()
								.getCoolRangeHigh().trim()) / 10);
				}
				// The desired set points use the same scaling. In Celsius they become whole
				// numbers because valueincelcius returns an int.
				if (tempunit.equalsIgnoreCase("℃")) {
					if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime()
							.getDesiredCool().equalsIgnoreCase(""))
						cool_value = valueincelcius((Double
								.parseDouble(globalvariables.getthermostatarray.get(i)
										.getThermostatRuntime().getDesiredCool()) / 10));
				} else {

					if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime()
							.getDesiredCool()
							.equalsIgnoreCase(""))
						cool_value = (Double.parseDouble(globalvariables
								.getthermostatarray.get(i)
								.getThermostatRuntime().getDesiredCool()) / 10);
				}

				if (tempunit.equalsIgnoreCase("℃")) {
					if (!globalvariables.getthermostatarray.get(i).getThermostatSettings()
							.getHeatRangeLow().trim()
							.equalsIgnoreCase(""))
						heat_min = valueincelcius((Double.parseDouble(globalvariables
								.getthermostatarray.get(i).getThermostatSettings()
								.getHeatRangeLow().trim()) / 10));
				} else {

					if (!globalvariables.getthermostatarray.get(i).getThermostatSettings()
							.getHeatRangeLow().trim()
							.equalsIgnoreCase(""))
						heat_min = (Double.parseDouble(globalvariables
								.getthermostatarray.get(i).getThermostatSettings()
								.getHeatRangeLow().trim()) / 10);
				}

				if (tempunit.equalsIgnoreCase("℃")) {
					if (!globalvariables.getthermostatarray.get(i).getThermostatSettings()
							.getHeatRangeHigh().trim()
							.equalsIgnoreCase(""))
						heat_max = valueincelcius((Double.parseDouble(globalvariables.
								getthermostatarray.get(i).getThermostatSettings()
								.getHeatRangeHigh().trim()) / 10));
				} else {

					if (!globalvariables.getthermostatarray.get(i).getThermostatSettings()
							.getHeatRangeHigh().trim()
							.equalsIgnoreCase(""))
						heat_max = (Double.parseDouble(globalvariables
								.getthermostatarray.get(i).getThermostatSettings()
								.getHeatRangeHigh().trim()) / 10);
				}
				if (tempunit.equalsIgnoreCase("℃")) {
					if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime()
							.getDesiredHeat().equalsIgnoreCase(""))
						heat_value = valueincelcius((Double
								.parseDouble(globalvariables.getthermostatarray.get(i)
										.getThermostatRuntime().getDesiredHeat()) / 10));
				} else {
					if (!globalvariables.getthermostatarray.get(i).getThermostatRuntime()
							.getDesiredHeat()
							.equalsIgnoreCase(""))
						heat_value = (Double.parseDouble(globalvariables
								.getthermostatarray.get(i).getThermostatRuntime()
								.getDesiredHeat()) / 10);
				}
				
				// For example, a cool range of 65.5 to 92.0 becomes picker bounds 65 to 92.
				coolminabsolutevalue=(int)Math.abs(cool_min);
				coolmaxabsolutevalue=(int)Math.abs(cool_max);
				heatminabsolutevalue=(int)Math.abs(heat_min);
				heatmaxabsolutevalue=(int)Math.abs(heat_max);
				
				np_heat_temperature.setMinValue(heatminabsolutevalue);
				np_heat_temperature.setMaxValue(heatmaxabsolutevalue);
				np_heat_temperature.setWrapSelectorWheel(false);
				// The cast truncates, so a heat_value of 72.5 shows as 72 while the field keeps
				// 72.5. If the picker is not touched, the save rounds that to 73.
				np_heat_temperature.setValue((int) heat_value);

				np_cool_temperature.setMinValue(coolminabsolutevalue);
				np_cool_temperature.setMaxValue(coolmaxabsolutevalue);
				np_cool_temperature.setWrapSelectorWheel(false);
				np_cool_temperature.setValue((int) cool_value);

				

				// The labels print doubles, so a Fahrenheit bound shows as "Min 65.5". A converted
				// Celsius bound shows as "Min 18.0".
				tv_coolmin.setText("Min " + Double.toString(cool_min));
				tv_coolmax.setText("Max " + Double.toString(cool_max));

				tv_heatmin.setText("Min " + Double.toString(heat_min));
				tv_heatmax.setText("Max " + Double.toString(heat_max));
				
				// Mode words are compared ignoring case. Each match sets the local code and
				// SYSTEM_TYPE together, so the save handler and onResume agree. An unmatched word
				// leaves the earlier mode in place.
				if (globalvariables.getthermostatarray.get(i).getThermostatSettings()
						.getHvacMode().equalsIgnoreCase("off")) {
					settempstate = 0;
					globalvariables.SYSTEM_TYPE = 0;
					rel_cool_temp.setVisibility(View.VISIBLE);
					rel_heat_temp.setVisibility(View.VISIBLE);
					btn_off.setTextColor(getResources().getColor(
							R.color.Orange));
					btn_cool.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_auto1.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_heat.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_off.setBackgroundResource(R.drawable.thermostatebutton_orangeshape);
					btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
					btn_auto1
							.setBackgroundResource(R.drawable.thermostatebutton_shape);
					btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
					tv_temptype.setText("Off");
					np_cool_temperature.setEnabled(false);
					np_heat_temperature.setEnabled(false);
				} else if (globalvariables.getthermostatarray.get(i).getThermostatSettings()
						.getHvacMode().equalsIgnoreCase("heat")) {
					settempstate = 1;
					globalvariables.SYSTEM_TYPE = 3;
					System.out
							.println("ABSOLUTE VALUE::::::::::::::::::" + heatminabsolutevalue);
					rel_cool_temp.setVisibility(View.GONE);
					rel_heat_temp.setVisibility(View.VISIBLE);
					btn_heat.setTextColor(getResources().getColor(R.color.red));
					btn_cool.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_auto1.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_off.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
					btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
					btn_auto1
							.setBackgroundResource(R.drawable.thermostatebutton_shape);
					btn_heat.setBackgroundResource(R.drawable.thermostatebutton_redshape);

					// Heat mode applies the heat bounds and value again, after the block above has
					// already set both pickers.
					tv_heatmin.setText("Min " + Double.toString(heat_min));
					tv_heatmax.setText("Max " + Double.toString(heat_max));

					np_heat_temperature.setMinValue(heatminabsolutevalue);
					np_heat_temperature.setMaxValue(heatmaxabsolutevalue);
					np_heat_temperature.setValue((int) heat_value);
					np_heat_temperature.setWrapSelectorWheel(false);
					tv_temptype.setText("");
					np_cool_temperature.setEnabled(true);
					np_heat_temperature.setEnabled(true);
				} else if (globalvariables.getthermostatarray.get(i).getThermostatSettings()
						.getHvacMode().equalsIgnoreCase("cool")) {
					settempstate = 2;
					globalvariables.SYSTEM_TYPE = 2;
					System.out
							.println("ABSOLUTE VALUE::::::::::::::::::" + coolminabsolutevalue);
					rel_cool_temp.setVisibility(View.VISIBLE);
					rel_heat_temp.setVisibility(View.GONE);
					btn_cool.setTextColor(getResources().getColor(
							com.google.android.gms.R.color.wallet_holo_blue_light));
					btn_heat.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_auto1.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_off.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
					btn_cool.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
					btn_auto1
							.setBackgroundResource(R.drawable.thermostatebutton_shape);
					btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);

					tv_coolmin.setText("Min " + Double.toString(cool_min));
					tv_coolmax.setText("Max " + Double.toString(cool_max));

					np_cool_temperature.setMinValue(coolminabsolutevalue);
					np_cool_temperature.setMaxValue(coolmaxabsolutevalue);
					np_cool_temperature.setWrapSelectorWheel(false);
					np_cool_temperature.setValue((int) cool_value);
					tv_temptype.setText("");
					np_cool_temperature.setEnabled(true);
					np_heat_temperature.setEnabled(true);
				} else if (globalvariables.getthermostatarray.get(i).getThermostatSettings()
						.getHvacMode().equalsIgnoreCase("Auto")) {
					settempstate = 3;
					globalvariables.SYSTEM_TYPE = 1;
					rel_cool_temp.setVisibility(View.VISIBLE);
					rel_heat_temp.setVisibility(View.VISIBLE);
					btn_auto1.setTextColor(getResources().getColor(
							R.color.greentext_color));
					btn_cool.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_heat.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_off.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
					btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
					btn_auto1
							.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
					btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);

					tv_heatmin.setText("Min " + Double.toString(heat_min));
					tv_heatmax.setText("Max " + Double.toString(heat_max));

					np_heat_temperature.setMinValue(heatminabsolutevalue);
					np_heat_temperature.setMaxValue(heatmaxabsolutevalue);
					np_heat_temperature.setWrapSelectorWheel(false);
					tv_temptype.setText("Auto");
					np_cool_temperature.setEnabled(true);
					np_heat_temperature.setEnabled(true);
				}
				
				
				
				
				// Only "ON", in any case, selects the fan-on state. Any other value, including an
				// empty one, selects auto.
				if (globalvariables.getthermostatarray.get(i).getEvent_fan()
						.equalsIgnoreCase("ON")) {
					iv_modeicon.setTag("fan");
					globalvariables.FAN_TYPE = 1;
					btn_fanon.setTextColor(getResources().getColor(
							com.google.android.gms.R.color.wallet_holo_blue_light));
					btn_auto2.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_auto2
							.setBackgroundResource(R.drawable.thermostatebutton_shape);
					btn_fanon
							.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
				} else {
					iv_modeicon.setTag("auto");
					globalvariables.FAN_TYPE = 0;
					btn_auto2.setTextColor(getResources().getColor(
							R.color.greentext_color));
					btn_fanon.setTextColor(getResources().getColor(
							R.color.gray_holo_dark));
					btn_auto2
							.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
					btn_fanon
							.setBackgroundResource(R.drawable.thermostatebutton_shape);
				}
				
				
			}
		}

	} catch (Exception e) {
		// Any exception, such as a malformed number or a missing nested object, shows the failure
		// alert. Fields and views updated before the throw keep their new values.
		globalvariables.showAlert(getActivity(),
				AlertMessages.FAILURE, AlertMessages.TRY_AGAIN, 1,
				AlertMessages.OK, "");
	}

}}
	
	
	
	

	/**
	 * Applies (F − 32) × 5/9 and truncates toward zero with the int cast. For example, 72.5 gives
	 * 22.5 and returns 22, while 30 gives about −1.11 and returns −1.
	 */
	public int valueincelcius(double farenhite) {
		System.out.println("farenhite:" + farenhite);
		return (int) ((farenhite - 32) * 0.5555555555555556);
	}

}
