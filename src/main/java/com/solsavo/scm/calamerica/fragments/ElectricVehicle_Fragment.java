/*
 * Loads the account's electric vehicles, shows one car's charging, cost and temperature details,
 * and sends the user's edits back to the server. Each time the view is created,
 * loadelectricvehicletask fetches the car list in the background, fills the screen from the first
 * car and builds car_array for the host's car chooser. The host activity must implement
 * EV_fragment_Listener; it receives tab and car-list taps and later passes a chosen car back
 * through setUIArguments. The schedule time is edited through TimePickerFragment and the
 * temperature through NumberPicker, and the activity's save label starts Sendelectricvehicletask
 * with the current values. The static hours, min and tv_schedulechargetime_detail let the static
 * picker and updateTime write into the live view.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.Setting_Activity;
import com.solsavo.scm.calamerica.dataset.Pevdataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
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

import org.json.JSONArray;

public class ElectricVehicle_Fragment extends Fragment {
	ButtonAwesome iv_temparrow, iv_date, iv_cararrow, iv_searchicon;
	TextView txtMsg;
	/**
	 * Static and set from the application context in onCreate; it is used for network checks,
	 * alerts, text setup and the shared evcarmap of CarID to car name.
	 */
	static GlobalAccess globalvariables;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	/**
	 * Hold the description and link of the displayed car for the Vehicle Information dialog; they
	 * stay empty until a car is loaded, and while strUrl is empty the dialog's link button does
	 * nothing.
	 */
	String languageCode, dialogDis = "", strUrl = "";
	TextView tv_modulename,
			tv_setinteriortemp_detail, tv_dailychargetime_detail,
			tv_currentmonthcost_detail, tv_monthlysaving_detail,
			tv_chargestatus_detail1, tv_drivingrange_detail1,
			tv_completecharge_detail1, tv_carname, tv_car_description,
			tv_selectedcar, tv_evchargeplan_detail, sw_chargestatus,
			tv_electricvehicle, tv_chargingstation;
	private ImageLoader imageloader;
	public TextView tv_editmode;

	public LinearLayout li_chargingstation;
	LinearLayout li_electricvehicle;
	/**
	 * Static so the static TimePickerFragment and updateTime can write to it. It points at the
	 * view from the most recent onCreateView until that view is destroyed.
	 */
	static TextView tv_schedulechargetime_detail;
	LinearLayout ll_schedule_charge_time, ll_set_interior_temperature,
			li_tempchangelayout;
	RelativeLayout ll_carlayout;
	String[] car_array;
	/**
	 * The temperature value sent on save. The first car's value sets it after loading, the number
	 * picker changes it, and cancelling that dialog restores it.
	 */
	String interiorTemperature = "";
	/**
	 * Written by the picker's change listener just before updateTime reads them; updateTime also
	 * reduces hours above 12 by 12 in place after formatting.
	 */
	public static int hours = 0;
	public static int min = 0;
	static final int TIME_DIALOG_ID = 2;
	String tabskey = "", Electric_Vehicle = "", Charging_Station = "";
	ImageView iv_listview;
	String AM_PM = "";
	/**
	 * CarID of the car on screen, not a list index: the first car's ID after loading, or the
	 * chosen car's ID after setUIArguments. It goes to the host's car chooser and into the save
	 * request.
	 */
	int Car_id;
	ImageView iv_evcar;
	/**
	 * Replaced as a whole by the load task's background step and read afterwards on the UI thread;
	 * save only runs while it holds at least one car.
	 */
	ArrayList<Pevdataset> arrayelectricvehicle = new ArrayList<Pevdataset>();
	/**
	 * chargestatusvalue is sent unchanged in every save; carposition keeps the incoming CARID and
	 * selectedcarposition its index in arrayelectricvehicle.
	 */
	int dftIndex = 0, carposition = 0, chargestatusvalue = 1,
			selectedcarposition = 0;
	ArrayList<String> carList;
	EV_fragment_Listener mCallback;

	// Container Activity must implement this interface
	public interface EV_fragment_Listener {
		public void onEV_carlist_selected(int carId, String[] car_array);

		public void onEV_chargingstation_selected(int position);
	}

	/**
	 * Static, so the fragment manager can recreate it without an enclosing fragment; it therefore
	 * reaches the screen only through the static time field and static updateTime.
	 */
	public static class TimePickerFragment extends DialogFragment implements
			TimePickerDialog.OnTimeSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current time as the default values for the picker
			java.util.Calendar c = java.util.Calendar.getInstance();
			int hour = c.get(java.util.Calendar.HOUR_OF_DAY);
			int minute = c.get(java.util.Calendar.MINUTE);
			// Create a new instance of TimePickerDialog and return it
			return new TimePickerDialog(getActivity(), this, hour, minute,
					DateFormat.is24HourFormat(getActivity()));
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			// Hour and minute are read back from the picker view and passed to convert24to12 as
			// "H:m"; for 9 and 7 the text "9:7" becomes "09:07 AM".
			int hour = view.getCurrentHour();
			int minutes = view.getCurrentMinute();
			String result = convert24to12(new StringBuilder().append(hour)
					.append(':').append(minutes));
			Log.e("hourssss", Integer.toString(hour));
			String amPM;
			// Maps the hour to 12-hour form: 15 becomes 3 with "PM", 12 keeps its value with "PM",
			// and 0 keeps its value with "AM".
			if (hour > 12) {
				hour -= 12;
				amPM = "PM";
			} else if (hour == 0) {
				amPM = "AM";
			} else if (hour == 12)
				amPM = "PM";
			else
				amPM = "AM";

			if (amPM.equalsIgnoreCase("PM") && hour == 0) {
			}

			String s = result + " " + amPM;

			// the formatted result already carries the AM/PM marker
			tv_schedulechargetime_detail.setText(result);

			// Installed only after a first time is set, so later scrolling in the same picker view
			// updates the statics and calls updateTime. This rewrites the shown schedule text on
			// each change.
			view.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay,
						int minute) {
					hours = hourOfDay;
					min = minute;
					new Date();
					Calendar calenderview = Calendar.getInstance();
					// Calendar.HOUR is the 0 to 11 hour; these current-time values only feed the
					// log lines below.
					int currenthours = calenderview.get(Calendar.HOUR);
					int currentmin = calenderview.get(Calendar.MINUTE);

					calenderview.getTimeInMillis();

					System.out.println("selected hour :" + hours);
					System.out.println("selected min :" + min);

					System.out.println("current hour :" + currenthours);
					System.out.println("current min :" + currentmin);

					System.out.println("current time :"
							+ calenderview.getTimeInMillis());

					// Only the child count of the picker's first child is logged; nothing on
					// screen depends on it.
					ViewGroup vg = (ViewGroup) view.getChildAt(0);
					Log.d("TIEMPICKER", "VG" + vg.getChildCount());

					updateTime();
				}

			});

		}

	}

	/**
	 * Attaching to an activity that does not implement EV_fragment_Listener fails at once with a
	 * ClassCastException naming the activity, before any click can reach a null mCallback.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (EV_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shared helpers come from the application and singletons. The language code is read once
		// here, so every label lookup in this fragment uses the language in effect at creation.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		Log.d("ElectricVehicle_Fragment", "onCreate");
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_electricvehicle, container, false);

		Log.d("ElectricVehicle_Fragment", "onCreateView");
		iv_temparrow = (ButtonAwesome) rootView.findViewById(R.id.iv_temparrow);
		iv_date = (ButtonAwesome) rootView.findViewById(R.id.iv_date);
		iv_evcar = (ImageView) rootView.findViewById(R.id.iv_evcar);
		// The search icon, save label, module title and list icon belong to the activity, not this
		// layout. The fragment hides the search and list icons and turns the edit label into a
		// visible Save button.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(
				R.id.iv_searchicon);
		tv_carname = (TextView) rootView.findViewById(R.id.tv_carname);
		tv_evchargeplan_detail = (TextView) rootView
				.findViewById(R.id.tv_evchargeplan_detail);
		tv_drivingrange_detail1 = (TextView) rootView
				.findViewById(R.id.tv_drivingrange_detail1);
		tv_completecharge_detail1 = (TextView) rootView
				.findViewById(R.id.tv_completecharge_detail1);
		tv_chargestatus_detail1 = (TextView) rootView
				.findViewById(R.id.tv_chargestatus_detail1);
		tv_dailychargetime_detail = (TextView) rootView
				.findViewById(R.id.tv_dailychargetime_detail);
		tv_currentmonthcost_detail = (TextView) rootView
				.findViewById(R.id.tv_currentmonthcost_detail);
		tv_monthlysaving_detail = (TextView) rootView
				.findViewById(R.id.tv_monthlysaving_detail);
		tv_car_description = (TextView) rootView
				.findViewById(R.id.tv_car_description);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);
		sw_chargestatus = (TextView) rootView
				.findViewById(R.id.sw_chargestatus);
		li_tempchangelayout = (LinearLayout) rootView
				.findViewById(R.id.li_tempchangelayout);
		tv_setinteriortemp_detail = (TextView) rootView
				.findViewById(R.id.tv_setinteriortemp_detail);
		tv_schedulechargetime_detail = (TextView) rootView
				.findViewById(R.id.tv_schedulechargetime_detail);
		li_electricvehicle = (LinearLayout) rootView
				.findViewById(R.id.li_electricvehicle);
		li_chargingstation = (LinearLayout) rootView
				.findViewById(R.id.li_chargingstation);
		iv_cararrow = (ButtonAwesome) rootView.findViewById(R.id.iv_cararrow);
		ll_schedule_charge_time = (LinearLayout) rootView
				.findViewById(R.id.ll_schedule_charge_time);
		ll_set_interior_temperature = (LinearLayout) rootView
				.findViewById(R.id.ll_set_interior_temperature);
		ll_carlayout = (RelativeLayout) rootView
				.findViewById(R.id.ll_carlayout);

		tv_electricvehicle = (TextView) rootView
				.findViewById(R.id.tv_electricvehicle);
		tv_chargingstation = (TextView) rootView
				.findViewById(R.id.tv_chargingstation);

		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		iv_listview.setVisibility(View.GONE);

		imageloader = new ImageLoader(getActivity());

		iv_searchicon.setVisibility(View.GONE);
		tv_editmode.setText(DBNew.getLabelText("ML_MyAccount_btn_Save",
				languageCode));
		tv_editmode.setVisibility(View.VISIBLE);

		// The charging-station tab shows only when that feature is enabled in the database; the
		// vehicle tab then switches to the left segment background so the two read as one control.
		if (DBNew.getFeatureShowStatus("EV.ChargingStations")) {
			li_chargingstation.setVisibility(View.VISIBLE);
			li_electricvehicle.setBackgroundResource(R.drawable.leftfilledshape);
		}

		// To set text to the electric vehicle and charging station tabs
		tabskey = DBNew.getLabelText("ML_ELECTRIC_VEHICLE_SegCntrl_Title",
				languageCode);
		// The label is expected as a comma list such as "X,Y": X titles the module and vehicle
		// tab, Y the charging-station tab. Without a comma the layout's own texts stay.
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
			String tabarray[] = tabskey.split(",");
			Electric_Vehicle = tabarray[0];
			Charging_Station = tabarray[1];
			tv_modulename.setText(Electric_Vehicle);
			tv_electricvehicle.setText(Electric_Vehicle);
			tv_chargingstation.setText(Charging_Station);
		}

		li_chargingstation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.onEV_chargingstation_selected(0);
			}
		});

		ll_carlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// car_array is null until the load task finishes, so taps on the car area before
				// then are ignored.
				if (car_array != null) {
					mCallback.onEV_carlist_selected(Car_id, car_array);
				}

			}
		});

		ll_schedule_charge_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new TimePickerFragment();
				// The picker is shown through the fragment manager under the tag "timePicker" so
				// it survives as a managed dialog.
				newFragment.show(getFragmentManager(), "timePicker");
			}
		});

		ll_set_interior_temperature.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NumberPicker();
			}
		});

		tv_editmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Save needs at least one loaded car and a network connection; without a network
				// the shared network alert is shown and nothing is sent.
				if (arrayelectricvehicle.size() > 0) {

					if (globalvariables.haveNetworkConnection(getActivity())) {
						System.out.println("first time loading data");
						Sendelectricvehicletask task = new Sendelectricvehicletask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}
				}
			}
		});

		tv_car_description.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Shows the displayed car's description; the positive button opens strUrl in a
				// viewing activity. Any failure to start it, such as no app handling the link, is
				// caught and printed.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle(Html
						.fromHtml("<font color='#000000'>"
								+ AlertMessages.VEHICLE_INFO + "</font>"));
				builder.setMessage(dialogDis)
						.setCancelable(true)
						.setPositiveButton(
								DBNew.getLabelText(
										"ML_BillingHistory_GridLinkView",
										languageCode),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										try {
											if (!strUrl.equalsIgnoreCase("")) {
												Intent i = new Intent(
														Intent.ACTION_VIEW,
														Uri.parse(strUrl));
												startActivity(i);
												dialog.dismiss();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								})
						.setNegativeButton(AlertMessages.CANCEL,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
				AlertDialog alert = builder.create();
				alert.setCancelable(true);
				alert.setCanceledOnTouchOutside(true);
				alert.show();
			}
		});

		// The load runs on every view creation; without a network only the alert appears, and the
		// screen keeps its layout texts while save stays inert because the list is empty.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			System.out.println("first time loading data");
			loadelectricvehicletask task = new loadelectricvehicletask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts(rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The static field is cleared only while it still points at this view's TextView. A newer
		// view that has already stored its own reference is therefore left alone.
		if (getView() != null && getView().findViewById(
				R.id.tv_schedulechargetime_detail) == tv_schedulechargetime_detail) {
			tv_schedulechargetime_detail = null;
		}
		super.onDestroyView();
	}


	/**
	 * Formats the static hours and min into the schedule text; for 18 and 30 it shows "06:30 PM"
	 * and leaves hours at 6.
	 */
	private static void updateTime() {

		new SimpleDateFormat("HH:mm aa");
		String result = convert24to12(new StringBuilder().append(hours)
				.append(':').append(min));

		String amPM;
		if (hours > 12) {
			hours -= 12;
			amPM = "PM";
		} else if (hours == 0) {
			amPM = "AM";
		} else if (hours == 12)
			amPM = "PM";
		else
			amPM = "AM";

		String s = result + " " + amPM;

		// The shown text is the convert24to12 result, which already ends in its AM/PM marker.
		tv_schedulechargetime_detail.setText(result);

	}

	/**
	 * Parses "H:m" with the 24-hour pattern, so hours 0 to 23 are read as they are, including 12
	 * as noon. For example "14:5" parses as 14:05 and formats as
	 * "02:05 PM", and "0:30" gives "12:30 AM". Minutes need no zero padding. The return value
	 * always carries its own AM/PM marker.
	 */
	public static String convert24to12(StringBuilder time) {

		String inputtime = time.toString();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date dateObj = null;
		try {
			dateObj = sdf.parse(inputtime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println("initial date format : " + dateObj);

		// The parsed time lands on the epoch day in the default time zone, and formatting uses the
		// same zone, so only the clock fields carry over.
		String returnvalue = new SimpleDateFormat("hh:mm aa").format(dateObj);
		System.out.println("after date format : "
				+ (new SimpleDateFormat("hh:mm aa").format(dateObj)));

		return returnvalue;
	}

	/**
	 * Runs on the UI thread because the host may call it from elsewhere. A null bundle changes
	 * nothing.
	 */
	public void setUIArguments(final Bundle args) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (args != null) {
					tv_editmode.setVisibility(View.VISIBLE);

					// CARID is a CarID, not an index. The loop maps it to a position; with CarIDs
					// 10 and 20 and CARID 20, selectedcarposition becomes 1. With no match, the
					// previous position is kept.
					carposition = args.getInt("CARID");
					System.out.println("Car VALUE ::" + carposition);

					for (int j = 0; j < arrayelectricvehicle.size(); j++) {
						if (arrayelectricvehicle.get(j).CarID == carposition) {
							selectedcarposition = j;
						}
					}

					Car_id = arrayelectricvehicle.get(selectedcarposition)
							.getCarID();
					tv_carname.setText(arrayelectricvehicle.get(
							selectedcarposition).getCarName());
					tv_evchargeplan_detail.setText(arrayelectricvehicle.get(
							selectedcarposition).getCurrentPlan());
					tv_setinteriortemp_detail.setText(arrayelectricvehicle
							.get(selectedcarposition).getInteriorTemprature()
							+ "\u00B0F");
					tv_drivingrange_detail1.setText(arrayelectricvehicle.get(
							selectedcarposition).getDrivingRange());

					String chargetime = arrayelectricvehicle.get(
							selectedcarposition).getTimeRemainingCharge();

					// An empty remaining-charge text leaves the previous value on screen.
					if (!chargetime.equalsIgnoreCase("")) {
						tv_completecharge_detail1.setText(chargetime);
					}
					tv_chargestatus_detail1.setText(arrayelectricvehicle.get(
							selectedcarposition).getBatteryStatus());
					// Daily charge time is trimmed and suffixed with " hrs"; the month-cost field
					// ends up showing only the "$"-prefixed cost set after it.
					tv_dailychargetime_detail.setText(arrayelectricvehicle.get(
							selectedcarposition).getCurrentChargeTime().trim()
							+ " hrs");
					tv_currentmonthcost_detail.setText(arrayelectricvehicle
							.get(selectedcarposition).getCurrentChargeTime());
					tv_currentmonthcost_detail.setText("$"
							+ arrayelectricvehicle.get(selectedcarposition)
									.getCurrentMonthCost());
					tv_monthlysaving_detail.setText("$"
							+ arrayelectricvehicle.get(selectedcarposition)
									.getMonthlySavings());
					// Description and link are switched to the chosen car, so the info dialog
					// follows the selection.
					dialogDis = arrayelectricvehicle.get(selectedcarposition)
							.getDescription();
					strUrl = arrayelectricvehicle.get(selectedcarposition)
							.getURL();

					// Server text is shown as it comes; a later save sends whatever this view then
					// shows.
					tv_schedulechargetime_detail
							.setText(arrayelectricvehicle.get(
									selectedcarposition).getScheduleChargeTime());

					if (arrayelectricvehicle.get(selectedcarposition)
							.getChargeOn().equalsIgnoreCase("True")) {
					}

					// The car image is fetched by its URL string into iv_evcar through the shared
					// loader.
					imageloader.DisplayImage(
							arrayelectricvehicle.get(selectedcarposition)
									.getCarImage().toString(), iv_evcar);

				}
			}
		});
	}

	/**
	 * Picks a temperature from 52 to 71 without wrapping. No start value is set, so the picker
	 * opens at 52 and interiorTemperature becomes "52" until the user scrolls. previousTemperature
	 * lets a cancel undo that.
	 */
	public void NumberPicker() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		int layout = com.solsavo.scm.calamerican.R.layout.dialog_numberpicker;
		View dialogView = inflater.inflate(layout, null);
		dialogBuilder.setView(dialogView);
		dialogBuilder.setTitle("Set Temperature");
		final NumberPicker np_temperature = (NumberPicker) dialogView
				.findViewById(com.solsavo.scm.calamerican.R.id.numberpicker);
		np_temperature.setMinValue(52);
		np_temperature.setMaxValue(71);
		np_temperature.setWrapSelectorWheel(false);
		final String previousTemperature = interiorTemperature;
		interiorTemperature=String.valueOf(np_temperature.getValue());
		np_temperature.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				interiorTemperature=String.valueOf(np_temperature.getValue());
			}
		});

		// disable input
				np_temperature.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
				np_temperature.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				        @Override
				        public void onValueChange(NumberPicker picker, int oldVal, int newVal){
				        	interiorTemperature=String.valueOf(newVal);
				        }
				    });
		// Set only updates the label; the field already holds the value, and it reaches the server
		// only when Save is tapped.
		dialogBuilder.setPositiveButton("Set",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						try {
							tv_setinteriortemp_detail.setText(interiorTemperature+"\u00B0F");
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
		// Both the Cancel button and a back or outside cancel restore the earlier value, so an
		// abandoned pick is not sent by a later save.
		dialogBuilder.setNegativeButton(AlertMessages.CANCEL,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						interiorTemperature = previousTemperature;
					}
				});
		dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				interiorTemperature = previousTemperature;
			}
		});

		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
	}


	/**
	 * Posts the current car's settings and reports the server's reply in a dialog; a progress
	 * dialog blocks the screen meanwhile.
	 */
	private class Sendelectricvehicletask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// The context is taken from the fragment here, replacing whatever the caller stored
			// before execute.
			applicationContext = getActivity();
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT,
					true);
		}

		@Override
		protected String doInBackground(Void... params) {

			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");
			// The request carries account, session values, the displayed CarID, chargestatusvalue,
			// interiorTemperature and the schedule text as shown on screen.
			String result = WebServicesPost.sendelectricvehicledata(
					accountnumber, Car_id, chargestatusvalue,
					interiorTemperature, tv_schedulechargetime_detail.getText()
							.toString(), LoginToken,
					sharedpref.loadPreferences("sessioncode"));

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The progress dialog is cancelled first so it closes even when the reply does not
			// parse. Parse errors then show the generic try-again alert.
			try {
				progressdialog.cancel();
				JSONArray jarray = new JSONArray(result);
				// Only the first object of the reply array is read. Status "1" shows its Message;
				// any other status shows the generic try-again alert.
				String Success = jarray.optJSONObject(0).optString("Status");
				String msg = jarray.optJSONObject(0).optString("Message");
				if (Success.equalsIgnoreCase("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html
							.fromHtml("<font color='#000000'>"
									+ AlertMessages.MESSAGE + "</font>"));
					builder.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton(AlertMessages.OK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});

					AlertDialog alert = builder.create();
					alert.show();
				} else {
					globalvariables.showAlert(getActivity(),
							AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1,
							AlertMessages.OK, "");
				}

			} catch (Exception e) {
				globalvariables.showAlert(getActivity(),
						AlertMessages.MESSAGE, AlertMessages.TRY_AGAIN, 1,
						AlertMessages.OK, "");
			}

		}
	}

	/**
	 * Fetches the account's cars and fills the screen from the first one. onPreExecute needs
	 * applicationContext set by the caller before execute, since it shows the progress dialog with
	 * it.
	 */
	private class loadelectricvehicletask extends
			AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		public Activity getactivity;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT,
					true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");
			// The list is replaced off the UI thread; onPostExecute runs after this returns, so it
			// sees the new list.
			arrayelectricvehicle = WebServicesPost.loadelectricvehicle(
					accountnumber, LoginToken,
					sharedpref.loadPreferences("sessioncode"));
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();
				getactivity = getActivity();

				carList = new ArrayList<String>();

				// car_array keeps the list order, so index i in the host's chooser matches
				// arrayelectricvehicle index i; evcarmap is keyed by CarID, and a repeated ID
				// keeps the last name.
				car_array = new String[arrayelectricvehicle.size()];
				if (arrayelectricvehicle.size() > 0) {
					ll_schedule_charge_time.setClickable(true);
					ll_set_interior_temperature.setClickable(true);
					for (int i = 0; i < arrayelectricvehicle.size(); i++) {
						car_array[i] = arrayelectricvehicle.get(i).getCarName()
								.toString();
						System.out.println("CAR_ARRAY : :" + car_array[i]);
						System.out.println("CAR ID" + Car_id);
						globalvariables.evcarmap.put(arrayelectricvehicle
								.get(i).getCarID(), arrayelectricvehicle.get(i)
								.getCarName());

					}
					// The first car is shown by default, and its ID becomes Car_id only after the
					// loop, so the loop's log shows the earlier value.
					Car_id = arrayelectricvehicle.get(0).getCarID();
					tv_carname.setText(arrayelectricvehicle.get(0)
							.getCarName());
					tv_evchargeplan_detail.setText(arrayelectricvehicle.get(0)
							.getCurrentPlan());
					dialogDis = arrayelectricvehicle.get(0).getDescription();
					strUrl = arrayelectricvehicle.get(0).getURL();
					interiorTemperature = arrayelectricvehicle.get(0).getInteriorTemprature().toString();
					tv_setinteriortemp_detail.setText(interiorTemperature+"\u00B0F");
					tv_drivingrange_detail1.setText(arrayelectricvehicle.get(0)
							.getDrivingRange());

					// Reads the same first car as the lines around it.
					String chargetime = arrayelectricvehicle.get(
							0).getTimeRemainingCharge();
					if (!chargetime.equalsIgnoreCase("")) {
						tv_completecharge_detail1.setText(chargetime);
					}
					tv_chargestatus_detail1.setText(arrayelectricvehicle.get(0)
							.getBatteryStatus());
					tv_dailychargetime_detail.setText(arrayelectricvehicle.get(
							0).getCurrentChargeTime()
							+ " hrs");
					tv_currentmonthcost_detail.setText("$"
							+ arrayelectricvehicle.get(0).getCurrentMonthCost());
					tv_monthlysaving_detail.setText("$"
							+ arrayelectricvehicle.get(0).getMonthlySavings());
					// The link has an empty target; taps are handled by the description listener
					// that opens the info dialog.
					tv_car_description.setText(Html
							.fromHtml("<a href=>Vehicle Information</a>"));
					tv_schedulechargetime_detail
							.setText(arrayelectricvehicle.get(0)
									.getScheduleChargeTime());

					if (arrayelectricvehicle.get(0).getChargeOn()
							.equalsIgnoreCase("True")) {
					}
					// The raw ChargeOn string from the server, for example "True", is shown as the
					// charge status text.
					sw_chargestatus.setText(arrayelectricvehicle.get(0)
							.getChargeOn().toString());

					imageloader.DisplayImage(
							arrayelectricvehicle.get(0).getCarImage()
									.toString(), iv_evcar);

				} else {
					// With no cars, a dialog offers to open the settings screen. Then the schedule
					// and temperature rows stop responding and the car arrow is hidden.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message",
									languageCode) + "</font>"));
					builder.setMessage(
							DBNew.getLabelText(
									"ML_ElectricVehicle_Lbl_SelectVehicle",
									languageCode))
							.setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText("ML_Others_Span_OK",
											languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											Intent i = new Intent(
													getActivity(),
													Setting_Activity.class);

											startActivity(i);

										}
									});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();

					ll_schedule_charge_time.setClickable(false);
					ll_set_interior_temperature.setClickable(false);
					iv_cararrow.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				System.out.println("===Exception==" + e);
			}

		}
	}
}
