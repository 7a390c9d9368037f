/*
 * Shows and edits the settings of one smart-home appliance, chosen by the integer extra
 * "hanpageno", which selects one of nine appliance types. onCreate starts ApplianceDetailTask,
 * which fetches the saved settings for the stored account on a background thread and passes them
 * to loadappliancedata. That method inflates a fresh panel, binds every widget field, shows the
 * section for the appliance and fills it in. Sliders, radio groups and switches then keep plain
 * int fields up to date, and the clock icons send a TimePickerDialog result into the chosen day's
 * field through viewTobused. A save runs saveappliancesdetailtask, which packs those fields into a
 * SendSmartHomedataset, posts it and reports the reply; it reads widgets that only
 * loadappliancedata binds.
 */
package com.solsavo.scm.calamerica;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.HanDetaildaysdataset;
import com.solsavo.scm.calamerica.dataset.Handetaildatadataset;
import com.solsavo.scm.calamerica.dataset.SendSmartHomedataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * Activity for the appliance detail screen. Its onClick branches on the save and settings buttons,
 * and both AsyncTask inner classes read and write its fields directly, so the widget fields, the
 * int selections and the AsyncTasks share one set of state.
 */
public class SmartHomeDetail_Screen extends BaseActivity implements OnClickListener {

	/**
	 * Header and panel labels; tv_modeldetail is filled from the loaded record and its text is
	 * sent back unchanged with each save.
	 */
	private TextView tv_modulename, tv_modeldetail, tv_appliance_name,
			tv_sleep;
	private GlobalAccess globalvariables;
	/**
	 * sw_togglebutton is the main on/off switch, hidden for types 5 and 9; the other three
	 * switches are the jacuzzi light and auto settings and the refrigerator light.
	 */
	private SwitchButton sw_togglebutton, sw_jacuzi_lighttogglebutton,
			sw_jacuzi_autotogglebutton, sw_fridge_lighttogglebutton;
	/**
	 * Clock icons, one on-time and one off-time icon per weekday; each stores its paired EditText
	 * in viewTobused and opens the time picker.
	 */
	private ImageView iv_imageview, iv_mon_ontime, iv_tue_ontime,
			iv_wed_ontime, iv_thu_ontime, iv_fri_ontime, iv_sat_ontime,
			iv_sun_ontime, iv_mon_offtime, iv_tue_offtime, iv_wed_offtime,
			iv_thu_offtime, iv_fri_offtime, iv_sat_offtime, iv_sun_offtime;

	private Button btn_saveappliancedetail;
	/**
	 * Weekday boxes whose checked states become the seven 0/1 flags of the save request, Monday
	 * first.
	 */
	private CheckBox cb_monday, cb_tuesday, cb_wednesday, cb_thursday,
			cb_friday, cb_saturday, cb_sunday;
	/**
	 * Appliance type from the launching intent, 1 to 9 in the branches below; it also indexes
	 * appliances and is sent to both web calls. It stays 0 when the intent carries no extras.
	 */
	private int idvalue = 0;
	/**
	 * Display names indexed by appliance type, so idvalue 3 shows "Central Air System". Index 0 is
	 * blank, and the array has ten entries, so valid indexes run from 0 to 9.
	 */
	private String[] appliances = { "", "Dishwasher", "Lighting",
			"Central Air System", "Television", "Refrigerator",
			"Washing Machine", "Jacuzzi", "Dryer", "Water Heater" };
	private RadioGroup rbg_dishwasher_typewash;
	private RadioButton rb_dishwasher_heavy, rb_dishwasher_normal,
			rb_dishwasher_short;
	/**
	 * Per-weekday sleep (off) time fields and on time fields, bound in loadappliancedata and read
	 * by the save task in Monday-to-Sunday order.
	 */
	private EditText et_monday_sleep, et_tuesday_sleep, et_wednesday_sleep,
			et_thursday_sleep, et_friday_sleep, et_saturday_sleep,
			et_sunday_sleep, et_on_monday, et_on_tuesday, et_on_wednesday,
			et_on_thursday, et_on_friday, et_on_saturday, et_on_sunday;
	/**
	 * Selected mode shared by the dishwasher (type of wash) and the television (picture mode), 1
	 * to 3 from their radio groups; it stays 0 until the loaded value or the user picks one.
	 */
	private int checkedvalue = 0;
	/**
	 * Sliders whose progress is turned into the matching save value: brightness directly, ℉
	 * settings as progress plus 50, and fridge and freezer as progress minus 20 at save time.
	 */
	private SeekBar seekbar_light, seekbar_centralairsystem, seekbar_freezer,
			seekbar_fridge, seekbar_waterheater, seekbar_jacuzi;
	private EditText et_light_setbrightnesset, et_centralairsystemsettemp,
			et_centralairsystem_roomtemp, et_set_fridge_temp,
			et_set_fridge_water_filter, et_set_freezer_temp,
			et_waterheater_settemp, et_jacuzzi_settemp;
	/**
	 * ll_FRIDGE_view holds the refrigerator-only block; ll_sleep_et holds the off-time row shown
	 * for types 2, 3, 4 and 7.
	 */
	private LinearLayout ll_FRIDGE_view, ll_sleep_et, ll_empty_view;
	ButtonAwesome tv_back;
	/**
	 * view is the panel inflated by loadappliancedata; viewTobused is the EditText that the next
	 * picked time is written into; the two view_dispute views are dividers swapped for the
	 * refrigerator.
	 */
	private View view = null, viewTobused, view_dispute, view_dispute_fridge;
	private LayoutInflater layoutInflater = null;
	/**
	 * rel_upperframe receives the inflated panel. The rel_Bottom blocks are the per-appliance
	 * sections, one made visible per type, and rel_days holds the weekday schedule that the
	 * refrigerator hides.
	 */
	private RelativeLayout rel_upperframe = null, rel_Bottom_light,
			rel_Bottom_dishwasher, rel_Bottom_centralairsystem,
			rel_Bottom_tv, rel_Bottom_refrigerator, rel_Bottom_washing,
			rel_Bottom_jacuzzi, rel_Bottom_dryer, rel_Bottom_heater, rel_days;

	/**
	 * Copy of idvalue taken when the panel is built; the save task branches on it to decide which
	 * settings go into the request.
	 */
	private int activeapplianceId = 0;
	/**
	 * Server id of this user's appliance record, taken from the first loaded row and sent back
	 * with each save.
	 */
	private String UserapplianceID = "";
	/**
	 * Radio groups whose listeners turn the checked button into a 1-to-3 code held in the matching
	 * int field.
	 */
	private RadioGroup rbg_centralairsystem_roomtemp, rbg_tv_mode,
			rbg_refrigerator_heat, rbg_washingmachine_heat,
			rbg_washingmachine_load, rbg_dryer_heat, rbg_dryer_load, rbg_mode;
	private RadioButton rb_centralairsystem_auto, rb_centralairsystem_fan,
			rb_tv_std, rb_tv_movie, rb_tv_gaming, rb_refrigerator_high_demand,
			rb_refrigerator_power_saver, rb_refrigerator_vacation,
			rb_washingmachine_hot_water, rb_washingmachine_warm_water,
			rb_washingmachine_cool_water, rb_washingmachine_regular_load,
			rb_washingmachine_large_load, rb_washingmachine_xlarge_load,
			rb_dryer_low_heat, rb_dryer_high_heat, rb_dryer_perm_heat,
			rb_dryer_regular_load, rb_dryer_large_load, rb_dryer_xlarge_load,
			rb_waterheater_high_demand_mode, rb_waterheater_power_saver,
			rb_waterheater_vacation;

	/**
	 * Settings popup; it is rebuilt on each tap of the settings button and dismissed by outside
	 * touches or the log-off button.
	 */
	private PopupWindow popupWindow;
	private String result = "";
	private Button settingbutton;
	/**
	 * 1 when the main switch is checked at save time, else 0; it is not updated for the
	 * refrigerator and water heater, whose switch is hidden.
	 */
	private int togglebuttonvalue;
	/**
	 * Radio selections, each 1 to 3, or 0 while nothing is chosen: washer temperature and load,
	 * dryer heat and load, and water heater mode.
	 */
	private int Wm_tempcheckvalue = 0, Wm_loadcheckvalue = 0,
			Dryer_tempcheckvalue = 0, Dryer_loadcheckvalue = 0,
			waterheatermode = 0;
	/**
	 * Refrigerator mode, 1 high demand, 2 power saver, 3 vacation, 0 if none is set.
	 */
	private int refcheckedvalue = 0;
	/**
	 * Jacuzzi set temperature in ℉ (slider progress plus 50), sent without further conversion.
	 */
	private int Jacuziprogress = 0;
	/**
	 * Smaller of the screen's width and height in dp, filled in onCreate.
	 */
	private float smallestWidth = 0;

	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the time picker.
	 */
	private static final int TIME_DIALOG_ID = 2;
	/**
	 * Lighting brightness in percent, 0 to 100, equal to the slider progress.
	 */
	private int lightprogress = 0;
	/**
	 * Central air mode, 1 for the auto button and 2 for the fan button, 0 if neither is set.
	 */
	private int tempartureMode = 0;
	/**
	 * Fridge and freezer settings kept in slider form, the ℃ value plus 20, so the starting 20
	 * means 0 ℃ and 40 means 20 ℃. The save subtracts 20 again.
	 */
	private int refrigerator_fridge = 20, refrigerator_freezer = 20;
	private int fridge_lighttogglevalue = 0;
	/**
	 * Hour shared by onCreateDialog, the time listener and updateTime; the listener rewrites it
	 * into 1 to 12 before updateTime reads it.
	 */
	private int hours;

	private int jacuzilighttogglevalue = 0;
	private int jacuziautotogglevalue = 0;
	/**
	 * Water heater set temperature in ℉ (progress plus 50).
	 */
	private int waterheaterprogress = 0;
    /**
     * Central air set temperature in ℉ (progress plus 50), sent as is.
     */
    private int centralairsystemprogress=0;
	private int min;
	/**
	 * Per-day schedule rows of the first loaded record, replaced in loadappliancedata.
	 */
	private ArrayList<HanDetaildaysdataset> daysarray = new ArrayList<HanDetaildaysdataset>();

	// AM/PM marker of the picked time
	private String timeSet = "";
/**
 * Preference store that supplies the default account number to both web calls.
 */
private SharedprefStorage sharedpref=null;
	// update time
	private void updateTime() {

		// Builds "h:m" from the fields, which the listener has already put into 12-hour form:
		// picking 14:05 gives "2:5", convert24to12 pads it to "02:05", and the marker makes "02:05
		// PM".
		StringBuilder comingtime = new StringBuilder().append(hours).append(':')
				.append(min);
		String s = convert24to12(comingtime);

		StringBuilder sb = new StringBuilder().append(s).append(" ")
				.append(timeSet);
		System.out.println("STRINGBUILDER RESULT" + sb);
		// Looks the target up again by its id through the activity; the inflated panel sits inside
		// rel_upperframe, so its fields are found this way.
		EditText et = (EditText) findViewById(viewTobused.getId());
		et.setText(sb.toString());
	}

	// converts the picked time to 12-hour form with an AM/PM marker
	private OnTimeSetListener timeListener = new OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hours = hourOfDay;
			min = minute;

			// Worked cases: 13 to 23 become 1 to 11 PM (18 gives 6 PM), 0 becomes 12 AM, 12 stays
			// 12 PM, and 1 to 11 stay AM.
			if (hours > 12) {
				hours = hours - 12;

				timeSet = "PM";
			} else if (hours == 0) {
				hours = hours + 12;
				timeSet = "AM";
			} else if (hours == 12) {
				timeSet = "PM";
			} else {
				timeSet = "AM";
			}

			updateTime();
		}
	};

	@Override
	protected void onResume() {
	    // Calls setComponent from BaseActivity with this activity each time the screen returns to
	    // the foreground.
	    super.onResume();

	    setComponent(this);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView; Android rejects the
		// request once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_smarthome_detail_screen);

		// The Application object is cast to GlobalAccess, which supplies the network check and the
		// network alert used below.
		globalvariables=(GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(this);// shared persistance object


		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		btn_saveappliancedetail = (Button) findViewById(R.id.btn_saveappliancedetail);
		rel_upperframe = (RelativeLayout) findViewById(R.id.rel_upperframe);
		// Converts the screen size from pixels to dp and keeps the smaller side: 1080 by 1920
		// pixels at density 3 gives 360 by 640 dp, so smallestWidth becomes 360.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		float density = displayMetrics.density;
		float dpWidth = width / density;
		float dpHeight = height / density;
		smallestWidth = Math.min(dpWidth, dpHeight);
		// Inflater kept for loadappliancedata, which inflates the appliance panel with it.
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// With no extras idvalue stays 0, and Bundle.getInt also returns 0 when the key is absent.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			idvalue = bundle.getInt("hanpageno");
			System.out.println("idvalue :" + idvalue);
		}

		// From Lollipop on, the window draws behind the status bar, and the bar is tinted with the
		// app theme color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}

		// The detail fetch starts only when a network is available. Its context is set before
		// execute because onPreExecute needs it for the progress dialog. Without a network only
		// the alert appears, and the panel and save button are not set up.
		if (globalvariables.haveNetworkConnection(this)) {
			ApplianceDetailTask applianceDetailTask = new ApplianceDetailTask();
			applianceDetailTask.applicationContext = SmartHomeDetail_Screen.this;
			// idvalue travels as a string and is parsed back to an int in doInBackground.
			applianceDetailTask.execute("" + idvalue);
		} else {
			globalvariables.Networkalertmessage(SmartHomeDetail_Screen.this);
		}

		// The back icon closes this screen without saving.
		tv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Posts the current settings for the active appliance. doInBackground reads the widget fields
	 * bound by loadappliancedata, and applicationContext has to be set before execute for the
	 * progress dialog. The server reply reaches onPostExecute through the totalresult field rather
	 * than the returned string.
	 */
	private class saveappliancesdetailtask extends AsyncTask<String, Void, String> {
		Context applicationContext;
		ProgressDialog pd;
		/**
		 * Returned from doInBackground as the task result; onPostExecute parses totalresult
		 * instead.
		 */
		String wholeresult = "";
		String totalresult="";

		@Override
		protected void onPreExecute() {
			// Indeterminate progress dialog that stays up until onPostExecute cancels it.
			pd = ProgressDialog.show(applicationContext,"Loading Data To Server", "Please wait...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			// checkstring collects seven 0/1 day flags, ontimestring the seven on-time texts and
			// offtimestring the seven sleep texts, each comma-joined from Monday to Sunday.
			StringBuilder checkstring = new StringBuilder();
			StringBuilder ontimestring = new StringBuilder();
			StringBuilder offtimestring = new StringBuilder();
			// Empty fields keep their slot, so the list always has seven positions: a Monday of
			// "07:30 AM" with the other days empty gives "07:30 AM,,,,,,".
			ontimestring.append(et_on_monday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_tuesday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_wednesday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_thursday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_friday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_saturday.getText().toString());
			ontimestring.append(",");
			ontimestring.append(et_on_sunday.getText().toString());
			// Off times are gathered only for the types whose sleep row is shown (2, 3, 4 and 7);
			// for the others offtimestring stays empty.
			if (idvalue == 2 || idvalue == 3 || idvalue == 4 || idvalue == 7) {
				offtimestring.append(et_monday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_tuesday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_wednesday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_thursday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_friday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_saturday_sleep.getText().toString());
				offtimestring.append(",");
				offtimestring.append(et_sunday_sleep.getText().toString());

			}

			// Types 5 and 9 hide the main switch, so togglebuttonvalue keeps its earlier value for
			// them.
			if (idvalue == 5 || idvalue == 9) {

			} else {
				if (sw_togglebutton.isChecked()) {
					togglebuttonvalue = 1;
				} else {
					togglebuttonvalue = 0;
				}
			}
			// Example: Monday and Wednesday checked gives "1,0,1,0,0,0,0"; Sunday's flag has no
			// comma after it.
			if (cb_monday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_tuesday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_wednesday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_thursday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_friday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_saturday.isChecked()) {
				checkstring.append(1);
				checkstring.append(",");
			} else {
				checkstring.append(0);
				checkstring.append(",");
			}
			if (cb_sunday.isChecked()) {
				checkstring.append(1);
			} else {
				checkstring.append(0);
			}

			// Only the setters for the active appliance type are called; the other dataset
			// properties keep whatever SendSmartHomedataset starts them with.
			SendSmartHomedataset sendSmartHomedataset = new SendSmartHomedataset();
			// Dishwasher: type of wash, day flags, on times and the switch state; it has no off
			// times.
			if (activeapplianceId == 1) {
				sendSmartHomedataset.setTypeOfWash("" + checkedvalue);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
			} else if (activeapplianceId == 2) {
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());

				sendSmartHomedataset.setOffTime(offtimestring.toString());

				sendSmartHomedataset.setBrightness("" + lightprogress);

				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
			} else if (activeapplianceId == 3) {

				// The room temperature field was filled at load with a one-character ℉ suffix, so
				// the last character is dropped: "72℉" is sent as "72". An empty field sends an
				// empty string.
				String value = et_centralairsystem_roomtemp.getText()
						.toString();
				if (!value.equalsIgnoreCase("")) {
					value = value.substring(0, value.length() - 1);
					sendSmartHomedataset.setRoomTemparture(value);
				} else {
					sendSmartHomedataset.setRoomTemparture("");
				}
				sendSmartHomedataset.setTemperatureMode("" + tempartureMode);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setOffTime(offtimestring.toString());
				// Sent in ℉ rather than slider form: the slider at progress 22 stored 72 here.
				sendSmartHomedataset
						.setTemperature("" + centralairsystemprogress);

				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
			} else if (activeapplianceId == 4) {
				// Television: schedule, switch state and the picture mode held in checkedvalue.
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setOffTime(offtimestring.toString());
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
				sendSmartHomedataset.setTvMode("" + checkedvalue);
				System.out.println("ON time Values>>>>>>>>"
						+ ontimestring.toString());
			} else if (activeapplianceId == 5) {

				// The refrigerator sends no schedule or main switch state; it sends light, mode,
				// water filter text and both temperatures.
				if (sw_fridge_lighttogglebutton.isChecked()) {
                    fridge_lighttogglevalue = 1;
                } else {
                    fridge_lighttogglevalue = 0;
                }
				System.out.println("refrigerator_freezer :"
						+ (refrigerator_freezer - 20));
				System.out.println("refrigerator_fridge :"
						+ (refrigerator_fridge - 20));
				// Converts slider form back to ℃: progress 24 sends 4, progress 0 sends -20, and
				// the untouched default of 20 sends 0.
				sendSmartHomedataset.setFreezerTemp(""
						+ (refrigerator_freezer - 20));
				sendSmartHomedataset
						.setFridgeTemp("" + (refrigerator_fridge - 20));
				sendSmartHomedataset.setMode("" + refcheckedvalue);
				sendSmartHomedataset
						.setRefrigeratorLight("" + fridge_lighttogglevalue);
				sendSmartHomedataset
						.setWaterFilterStatus("" + et_set_fridge_water_filter.getText().toString());
			} else if (activeapplianceId == 6) {
				// Washing machine: water temperature and load codes, on times, day flags and the
				// switch state.
				sendSmartHomedataset.setTemperatureMode("" + Wm_tempcheckvalue);
				sendSmartHomedataset.setLoadType("" + Wm_loadcheckvalue);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
				System.out.println("ON time Values>>>>>>>>"
						+ ontimestring.toString());
			} else if (activeapplianceId == 7) {

				// Jacuzzi: both switches are read here at save time, then sent with the ℉ setting,
				// the schedule and the main switch state.
				if (sw_jacuzi_lighttogglebutton.isChecked()) {
                    jacuzilighttogglevalue = 1;
                } else {
                    jacuzilighttogglevalue = 0;
                }

				if (sw_jacuzi_autotogglebutton.isChecked()) {
                    jacuziautotogglevalue = 1;
                } else {
                    jacuziautotogglevalue = 0;
                }
				sendSmartHomedataset.setTemperature("" + Jacuziprogress);
				sendSmartHomedataset.setJacuzziAuto(""
						+ jacuziautotogglevalue);
				sendSmartHomedataset.setJacuzziLight(""
						+ jacuzilighttogglevalue);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setOffTime(offtimestring.toString());
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
			} else if (activeapplianceId == 8) {
				// Dryer: heat and load codes, on times, day flags and the switch state.
				sendSmartHomedataset
						.setTemperatureMode("" + Dryer_tempcheckvalue);
				sendSmartHomedataset.setLoadType("" + Dryer_loadcheckvalue);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
				sendSmartHomedataset.setIsActive("" + togglebuttonvalue);
				System.out.println("ON time Values>>>>>>>>"
						+ ontimestring.toString());
			}

			else if (activeapplianceId == 9) {
				// The water heater's ℉ setting goes through setTemperatureMode and its 1-to-3 mode
				// through setLoadType; no switch state or off times are sent for it.
				sendSmartHomedataset.setTemperatureMode("" + waterheaterprogress);
				sendSmartHomedataset.setLoadType("" + waterheatermode);
				sendSmartHomedataset.setDayId(checkstring.toString());
				sendSmartHomedataset.setOnTime(ontimestring.toString());
			}

			// Account number saved in preferences under DEFAULTACCOUNTNUMBER.
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			 // Runs on the background thread; the reply text is kept in totalresult for
			 // onPostExecute to parse.
			 totalresult=WebServicesPost.sendsmarthomedata(accountnumber, idvalue,
					UserapplianceID, sendSmartHomedataset, tv_modeldetail.getText()
							.toString());

			return wholeresult;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				pd.cancel();
// Expects a JSON array whose first object carries "Updated". A value of "1" means saved, and
// anything else gets the error alert. A reply that does not parse lands in the catch after the
// progress dialog is closed, which shows the same error alert.
if(new JSONArray(totalresult).optJSONObject(0).optString("Updated").equalsIgnoreCase("1"))
{
	
	Constant.showAlert(SmartHomeDetail_Screen.this, "Message", "Your Appliance Settings have been saved.", 1, "OK", "");
				}
				else{
	
	Constant.showAlert(SmartHomeDetail_Screen.this, "Message", "Server error. Please try again later or contact support", 1, "OK", "");
}

			} catch (Exception e) {
				Constant.showAlert(SmartHomeDetail_Screen.this, "Message", "Server error. Please try again later or contact support", 1, "OK", "");
			}
		}
	}

	/**
	 * Fetches the saved settings for one appliance type. applicationContext must be set before
	 * execute, and the result list is passed to loadappliancedata on the UI thread once the fetch
	 * ends.
	 */
	private class ApplianceDetailTask extends AsyncTask<String, Void, String> {
		Context applicationContext;
		ProgressDialog pd;
		/**
		 * Result of the web call; loadappliancedata reads only its first entry.
		 */
		ArrayList<Handetaildatadataset> data = new ArrayList<Handetaildatadataset>();

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(applicationContext,
					"Loading Data From Server", "Please wait...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the string form of idvalue built in onCreate.
			String applainceid = params[0];
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		
			data = WebServicesPost.loadSmartHomedetaildata(accountnumber,
					Integer.parseInt(applainceid));
			return "";

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				pd.cancel();
				// Builds the panel from the fetched list. Any exception raised while doing so,
				// such as a number that does not parse, is caught here and dropped, so the screen
				// stays as far as it got.
				loadappliancedata(data, idvalue);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Rebuilds the appliance panel from scratch. It inflates a new layout into rel_upperframe,
	 * rebinds every widget field to it, shows the sections for the type, wires the clock icons,
	 * then copies the first record's values into the widgets and the int fields the save task
	 * reads. The idvalue parameter shadows the field; the caller passes the field itself.
	 */
	@SuppressWarnings("deprecation")
	public void loadappliancedata(ArrayList<Handetaildatadataset> data, int idvalue) {
		// A type outside 0 to 9 throws here, before any view is built, and the catch in
		// ApplianceDetailTask absorbs it.
		tv_modulename.setText(appliances[idvalue]);
		activeapplianceId = idvalue;
		// Clearing first makes a repeated call replace the old panel instead of stacking a second
		// one.
		rel_upperframe.removeAllViews();
		view = layoutInflater.inflate(R.layout.fragment_smarthome_detail, null, false);
		rel_upperframe.addView(view);
		view_dispute = view.findViewById(R.id.view_dispute);
		view_dispute_fridge = view.findViewById(R.id.view_dispute_fridge);
		rel_Bottom_light = (RelativeLayout) view.findViewById(R.id.rel_Bottom_light);
		rel_Bottom_dishwasher = (RelativeLayout) view.findViewById(R.id.rel_Bottom_dishwasher);
		rel_Bottom_centralairsystem = (RelativeLayout) view.findViewById(R.id.rel_Bottom_centralairsystem);
		rel_Bottom_tv = (RelativeLayout) view.findViewById(R.id.rel_Bottom_tv);
		rel_Bottom_refrigerator = (RelativeLayout) view.findViewById(R.id.rel_Bottom_refrigerator);
		rel_Bottom_washing = (RelativeLayout) view.findViewById(R.id.rel_Bottom_washing);
		rel_Bottom_jacuzzi = (RelativeLayout) view.findViewById(R.id.rel_Bottom_jacuzzi);
		rel_Bottom_dryer = (RelativeLayout) view.findViewById(R.id.rel_Bottom_dryer);
		rel_Bottom_heater = (RelativeLayout) view.findViewById(R.id.rel_Bottom_heater);

		iv_mon_ontime = (ImageView) view.findViewById(R.id.iv_mon_ontime);
		iv_tue_ontime = (ImageView) view.findViewById(R.id.iv_tue_ontime);
		iv_wed_ontime = (ImageView) view.findViewById(R.id.iv_wed_ontime);
		iv_thu_ontime = (ImageView) view.findViewById(R.id.iv_thu_ontime);
		iv_fri_ontime = (ImageView) view.findViewById(R.id.iv_fri_ontime);
		iv_sat_ontime = (ImageView) view.findViewById(R.id.iv_sat_ontime);
		iv_sun_ontime = (ImageView) view.findViewById(R.id.iv_sun_ontime);

		iv_mon_offtime = (ImageView) view.findViewById(R.id.iv_mon_offtime);
		iv_tue_offtime = (ImageView) view.findViewById(R.id.iv_tue_offtime);
		iv_wed_offtime = (ImageView) view.findViewById(R.id.iv_wed_offtime);
		iv_thu_offtime = (ImageView) view.findViewById(R.id.iv_thu_offtime);
		iv_fri_offtime = (ImageView) view.findViewById(R.id.iv_fri_offtime);
		iv_sat_offtime = (ImageView) view.findViewById(R.id.iv_sat_offtime);
		iv_sun_offtime = (ImageView) view.findViewById(R.id.iv_sun_offtime);
		ll_sleep_et = (LinearLayout) view.findViewById(R.id.ll_sleep_et);

		// For each type from 1 to 9 exactly one bottom section is made visible; any other value
		// shows none.
		if (idvalue == 1) {
			rel_Bottom_dishwasher.setVisibility(View.VISIBLE);
		} else if (idvalue == 2) {
			rel_Bottom_light.setVisibility(View.VISIBLE);
		} else if (idvalue == 3) {
			rel_Bottom_centralairsystem.setVisibility(View.VISIBLE);
		} else if (idvalue == 4) {
			rel_Bottom_tv.setVisibility(View.VISIBLE);
		} else if (idvalue == 5) {
			rel_Bottom_refrigerator.setVisibility(View.VISIBLE);
		} else if (idvalue == 6) {
			rel_Bottom_washing.setVisibility(View.VISIBLE);
		} else if (idvalue == 7) {
			rel_Bottom_jacuzzi.setVisibility(View.VISIBLE);
		} else if (idvalue == 8) {
			rel_Bottom_dryer.setVisibility(View.VISIBLE);
		} else if (idvalue == 9) {
			rel_Bottom_heater.setVisibility(View.VISIBLE);
		}

		sw_togglebutton = (SwitchButton) view.findViewById(R.id.sw_togglebutton);
		tv_modeldetail = (TextView) view.findViewById(R.id.tv_modeldetail);
		tv_appliance_name = (TextView) view.findViewById(R.id.tv_appliance_name);
		iv_imageview = (ImageView) view.findViewById(R.id.iv_imageview);

		tv_sleep = (TextView) view.findViewById(R.id.tv_sleep);
		// The save button is made visible once the widgets its task reads have been bound.
		btn_saveappliancedetail.setVisibility(View.VISIBLE);

		cb_monday = (CheckBox) view.findViewById(R.id.cb_monday);
		cb_tuesday = (CheckBox) view.findViewById(R.id.cb_tuesday);
		cb_wednesday = (CheckBox) view.findViewById(R.id.cb_wednesday);
		cb_thursday = (CheckBox) view.findViewById(R.id.cb_thursday);
		cb_friday = (CheckBox) view.findViewById(R.id.cb_friday);
		cb_saturday = (CheckBox) view.findViewById(R.id.cb_saturday);
		cb_sunday = (CheckBox) view.findViewById(R.id.cb_sunday);

		et_on_monday = (EditText) view.findViewById(R.id.et_on_monday);
		et_on_tuesday = (EditText) view.findViewById(R.id.et_on_tuesday);
		et_on_wednesday = (EditText) view.findViewById(R.id.et_on_wednesday);
		et_on_thursday = (EditText) view.findViewById(R.id.et_on_thursday);
		et_on_friday = (EditText) view.findViewById(R.id.et_on_friday);
		et_on_saturday = (EditText) view.findViewById(R.id.et_on_saturday);
		et_on_sunday = (EditText) view.findViewById(R.id.et_on_sunday);

		et_monday_sleep = (EditText) view.findViewById(R.id.et_monday_sleep);
		et_tuesday_sleep = (EditText) view.findViewById(R.id.et_tuesday_sleep);
		et_wednesday_sleep = (EditText) view.findViewById(R.id.et_wednesday_sleep);
		et_thursday_sleep = (EditText) view.findViewById(R.id.et_thursday_sleep);
		et_friday_sleep = (EditText) view.findViewById(R.id.et_friday_sleep);
		et_saturday_sleep = (EditText) view.findViewById(R.id.et_saturday_sleep);
		et_sunday_sleep = (EditText) view.findViewById(R.id.et_sunday_sleep);
		ll_FRIDGE_view = (LinearLayout) view.findViewById(R.id.ll_FRIDGE_view);
		rel_days = (RelativeLayout) view.findViewById(R.id.rel_days);

		// Same type set as the save task uses for off times, so the sleep row is shown exactly
		// when its values are sent.
		if (idvalue == 2 || idvalue == 3 || idvalue == 4 || idvalue == 7) {
			ll_sleep_et.setVisibility(View.VISIBLE);
		}

		// The refrigerator hides the weekday schedule and swaps in its own divider and settings
		// block.
		if (idvalue == 5) {
			rel_days.setVisibility(View.GONE);
			view_dispute.setVisibility(View.GONE);
			view_dispute_fridge.setVisibility(View.VISIBLE);
			ll_FRIDGE_view.setVisibility(View.VISIBLE);
		}

		// Types 5 and 9 hide the main switch; the load and save code skip it for them too.
		if (idvalue == 5 || idvalue == 9) {
			sw_togglebutton.setVisibility(View.GONE);
		}

		rbg_dishwasher_typewash = (RadioGroup) view.findViewById(R.id.rbg_dishwasher_typewash);
		rb_dishwasher_heavy = (RadioButton) view.findViewById(R.id.rb_dishwasher_heavy);
		rb_dishwasher_normal = (RadioButton) view.findViewById(R.id.rb_dishwasher_normal);
		rb_dishwasher_short = (RadioButton) view.findViewById(R.id.rb_dishwasher_short);

		et_light_setbrightnesset = (EditText) view.findViewById(R.id.et_light_setbrightnesset);
		seekbar_light = (SeekBar) view.findViewById(R.id.seekbar_light);

		et_centralairsystem_roomtemp = (EditText) view.findViewById(R.id.et_centralairsystem_roomtemp);
		et_centralairsystemsettemp = (EditText) view.findViewById(R.id.et_centralairsystemsettemp);
		seekbar_centralairsystem = (SeekBar) view.findViewById(R.id.seekbar_centralairsystem);
		rbg_centralairsystem_roomtemp = (RadioGroup) view.findViewById(R.id.rbg_centralairsystem_roomtemp);
		rb_centralairsystem_auto = (RadioButton) view.findViewById(R.id.rb_centralairsystem_auto);
		rb_centralairsystem_fan = (RadioButton) view.findViewById(R.id.rb_centralairsystem_fan);

		rb_tv_std = (RadioButton) view.findViewById(R.id.rb_tv_std);
		rb_tv_movie = (RadioButton) view.findViewById(R.id.rb_tv_movie);
		rb_tv_gaming = (RadioButton) view.findViewById(R.id.rb_tv_gaming);
		rbg_tv_mode = (RadioGroup) view.findViewById(R.id.rbg_tv_mode);

		sw_fridge_lighttogglebutton = (SwitchButton) view.findViewById(R.id.sw_fridge_lighttogglebutton);
		rb_refrigerator_high_demand = (RadioButton) view.findViewById(R.id.rb_refrigerator_high_demand);
		rb_refrigerator_power_saver = (RadioButton) view.findViewById(R.id.rb_refrigerator_power_saver);
		rb_refrigerator_vacation = (RadioButton) view.findViewById(R.id.rb_refrigerator_vacation);
		et_set_fridge_temp = (EditText) view.findViewById(R.id.et_set_fridge_temp);
		et_set_freezer_temp = (EditText) view.findViewById(R.id.et_set_freezer_temp);
		et_set_fridge_water_filter = (EditText) view.findViewById(R.id.et_set_fridge_water_filter);
		seekbar_fridge = (SeekBar) view.findViewById(R.id.seekbar_fridge);
		seekbar_freezer = (SeekBar) view.findViewById(R.id.seekbar_freezer);
		rbg_refrigerator_heat = (RadioGroup) view.findViewById(R.id.rbg_refrigerator_heat);

		rb_washingmachine_hot_water = (RadioButton) view.findViewById(R.id.rb_washingmachine_hot_water);
		rb_washingmachine_warm_water = (RadioButton) view.findViewById(R.id.rb_washingmachine_warm_water);
		rb_washingmachine_cool_water = (RadioButton) view.findViewById(R.id.rb_washingmachine_cool_water);
		rb_washingmachine_regular_load = (RadioButton) view.findViewById(R.id.rb_washingmachine_regular_load);
		rb_washingmachine_large_load = (RadioButton) view.findViewById(R.id.rb_washingmachine_large_load);
		rb_washingmachine_xlarge_load = (RadioButton) view.findViewById(R.id.rb_washingmachine_xlarge_load);
		rbg_washingmachine_heat = (RadioGroup) view.findViewById(R.id.rbg_washingmachine_heat);
		rbg_washingmachine_load = (RadioGroup) view.findViewById(R.id.rbg_washingmachine_load);

		sw_jacuzi_lighttogglebutton = (SwitchButton) view.findViewById(R.id.sw_jacuzi_lighttogglebutton);
		sw_jacuzi_autotogglebutton = (SwitchButton) view.findViewById(R.id.sw_jacuzi_autotogglebutton);
		et_jacuzzi_settemp = (EditText) view.findViewById(R.id.et_jacuzzi_settemp);
		seekbar_jacuzi = (SeekBar) view.findViewById(R.id.seekbar_jacuzi);

		rb_dryer_low_heat = (RadioButton) view.findViewById(R.id.rb_dryer_low_heat);
		rb_dryer_high_heat = (RadioButton) view.findViewById(R.id.rb_dryer_high_heat);
		rb_dryer_perm_heat = (RadioButton) view.findViewById(R.id.rb_dryer_perm_heat);
		rbg_dryer_heat = (RadioGroup) view.findViewById(R.id.rbg_dryer_heat);
		rb_dryer_regular_load = (RadioButton) view.findViewById(R.id.rb_dryer_regular_load);
		rb_dryer_large_load = (RadioButton) view.findViewById(R.id.rb_dryer_large_load);
		rb_dryer_xlarge_load = (RadioButton) view.findViewById(R.id.rb_dryer_xlarge_load);
		rbg_dryer_load = (RadioGroup) view.findViewById(R.id.rbg_dryer_load);
		et_waterheater_settemp = (EditText) view.findViewById(R.id.et_waterheater_settemp);
		rb_waterheater_high_demand_mode = (RadioButton) view.findViewById(R.id.rb_waterheater_high_demand_mode);
		rb_waterheater_power_saver = (RadioButton) view.findViewById(R.id.rb_waterheater_power_saver);
		rb_waterheater_vacation = (RadioButton) view.findViewById(R.id.rb_waterheater_vacation);
		rbg_mode = (RadioGroup) view.findViewById(R.id.rbg_mode);
		seekbar_waterheater = (SeekBar) view.findViewById(R.id.seekbar_waterheater);

		// The panel title repeats the header name from the same array.
		tv_appliance_name.setText(appliances[idvalue]);

		// ON TIME BUTTON
		iv_mon_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_monday;
				Constant.hanedittextID = et_on_monday.getId();
				// The target field is stored first so that the picked time
				// lands in this day's on-time field.
				showDialog(TIME_DIALOG_ID);

			}
		});

		iv_tue_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_tuesday;
				Constant.hanedittextID = et_on_tuesday.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});
		iv_wed_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_wednesday;
				Constant.hanedittextID = et_on_wednesday.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});
		iv_thu_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_thursday;
				Constant.hanedittextID = et_on_thursday.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});
		iv_fri_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_friday;
				Constant.hanedittextID = et_on_friday.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});
		iv_sat_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_saturday;
				Constant.hanedittextID = et_on_saturday.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});
		iv_sun_ontime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_on_sunday;
				Constant.hanedittextID = et_on_sunday.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});

		// OFF TIME BUTTON
		iv_mon_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Off-time icons target the sleep fields, which are visible only for types 2, 3, 4
				// and 7.
				viewTobused = et_monday_sleep;
				Constant.hanedittextID = et_monday_sleep.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});

		iv_tue_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_tuesday_sleep;
				Constant.hanedittextID = et_tuesday_sleep.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});
		iv_wed_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_wednesday_sleep;
				Constant.hanedittextID = et_wednesday_sleep.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});
		iv_thu_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_thursday_sleep;
				Constant.hanedittextID = et_thursday_sleep.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});
		iv_fri_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_friday_sleep;
				Constant.hanedittextID = et_friday_sleep.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});
		iv_sat_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_saturday_sleep;
				Constant.hanedittextID = et_saturday_sleep.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});
		iv_sun_offtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewTobused = et_sunday_sleep;
				Constant.hanedittextID = et_sunday_sleep.getId();
				showDialog(TIME_DIALOG_ID);

			}
		});

		// Only the first record is used; an empty list shows the not-available alert instead of
		// filling the panel.
		if (data.size() > 0) {
			UserapplianceID = data.get(0).getUserApplianceId();

			// The main switch is left untouched for the refrigerator and water heater, which hide
			// it.
			if (idvalue == 5 || idvalue == 9) {

			} else {
				if (data.get(0).getIsActive() == 1) {
					sw_togglebutton.setChecked(true);
				} else {
					sw_togglebutton.setChecked(false);
				}
			}
			// The model number is trimmed here, and this text is what the save task sends back.
			tv_modeldetail.setText(data.get(0).getModelNumber().trim());

			daysarray = data.get(0).getDaysdetailarray();

			// Each row is matched to a weekday by name, ignoring case. A day missing from the list
			// keeps the layout's defaults, and if a day appears twice the later row wins.
			for (int i = 0; i < daysarray.size(); i++) {
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Monday")) {

					// On times are trimmed; sleep times are copied only for types with the sleep
					// row and are not trimmed.
					et_on_monday.setText(daysarray.get(i).getOnTime().trim());
					if (idvalue == 2 || idvalue == 3 || idvalue == 4
							|| idvalue == 7) {
						et_monday_sleep.setText(daysarray.get(i).getSleepTime());
					}
					// An IsOn of 1 ticks the day's box, and any other value clears it.
					if (daysarray.get(i).getIsOn() == 1) {
						cb_monday.setChecked(true);
					} else {
						cb_monday.setChecked(false);
					}

				}

				if (daysarray.get(i).getDayName().equalsIgnoreCase("Tuesday")) {

					et_on_tuesday.setText(daysarray.get(i).getOnTime().trim());
					if (idvalue == 2 || idvalue == 3 || idvalue == 4
							|| idvalue == 7) {
						et_tuesday_sleep
								.setText(daysarray.get(i).getSleepTime());
					}
					if (daysarray.get(i).getIsOn() == 1) {
						cb_tuesday.setChecked(true);
					} else {
						cb_tuesday.setChecked(false);
					}
				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Wednesday")) {
					et_on_wednesday.setText(daysarray.get(i).getOnTime().trim());
					if (idvalue == 2 || idvalue == 3 || idvalue == 4
							|| idvalue == 7) {
						et_wednesday_sleep.setText(daysarray.get(i)
								.getSleepTime());
					}

					if (daysarray.get(i).getIsOn() == 1) {
						cb_wednesday.setChecked(true);
					} else {
						cb_wednesday.setChecked(false);
					}

				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Thursday")) {
					et_on_thursday.setText(daysarray.get(i).getOnTime().trim());
					if (idvalue == 2 || idvalue == 3 || idvalue == 4
							|| idvalue == 7) {
						et_thursday_sleep
								.setText(daysarray.get(i).getSleepTime());
					}

					if (daysarray.get(i).getIsOn() == 1) {
						cb_thursday.setChecked(true);
					} else {
						cb_thursday.setChecked(false);
					}
				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Friday")) {
					et_on_friday.setText(daysarray.get(i).getOnTime().trim());
					if (idvalue == 2 || idvalue == 3 || idvalue == 4
							|| idvalue == 7) {
						et_friday_sleep.setText(daysarray.get(i).getSleepTime());
					}

					if (daysarray.get(i).getIsOn() == 1) {
						cb_friday.setChecked(true);
					} else {
						cb_friday.setChecked(false);
					}
				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Saturday")) {
					et_on_saturday.setText(daysarray.get(i).getOnTime().trim());
					if (idvalue == 2 || idvalue == 3 || idvalue == 4
							|| idvalue == 7) {
						et_saturday_sleep
								.setText(daysarray.get(i).getSleepTime());
					}

					if (daysarray.get(i).getIsOn() == 1) {
						cb_saturday.setChecked(true);
					} else {
						cb_saturday.setChecked(false);
					}
				}
				if (daysarray.get(i).getDayName().equalsIgnoreCase("Sunday")) {
					et_on_sunday.setText(daysarray.get(i).getOnTime().trim());
					if (idvalue == 2 || idvalue == 3 || idvalue == 4
							|| idvalue == 7) {
						et_sunday_sleep.setText(daysarray.get(i).getSleepTime());
					}

					if (daysarray.get(i).getIsOn() == 1) {
						cb_sunday.setChecked(true);
					} else {
						cb_sunday.setChecked(false);
					}
				}
			}

			// Codes "1", "2" and "3" select heavy, normal and short. Any other code checks nothing
			// here and leaves checkedvalue at its previous value.
			if (idvalue == 1) {
				if (data.get(0).getTypeOfWash().equalsIgnoreCase("1")) {
					rbg_dishwasher_typewash.check(R.id.rb_dishwasher_heavy);
					checkedvalue = 1;
				} else if (data.get(0).getTypeOfWash().equalsIgnoreCase("2")) {
					rbg_dishwasher_typewash.check(R.id.rb_dishwasher_normal);
					checkedvalue = 2;
				} else if (data.get(0).getTypeOfWash().equalsIgnoreCase("3")) {
					rbg_dishwasher_typewash.check(R.id.rb_dishwasher_short);
					checkedvalue = 3;
				}
				// The listener is attached after the initial check, so only later changes reach
				// it; a checked id of -1, sent when the group is cleared, is ignored.
				rbg_dishwasher_typewash
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checked) {

								if (checked != -1) {
									if (checked == R.id.rb_dishwasher_heavy) {
										checkedvalue = 1;
									} else if (checked == R.id.rb_dishwasher_normal) {
										checkedvalue = 2;
									} else if (checked == R.id.rb_dishwasher_short) {
										checkedvalue = 3;
									}
								}

							}
						});
			} else if (idvalue == 2) {
				// An empty brightness clears the field and puts the slider at 0; lightprogress
				// then keeps its previous value.
				if (data.get(0).getBrightness().equalsIgnoreCase("")) {
					et_light_setbrightnesset.setText("");
					seekbar_light.setProgress(0);
				} else {
					et_light_setbrightnesset.setText(""
							+ data.get(0).getBrightness() + "%");
					// Brightness "65" shows "65%" and sets both the slider and lightprogress to
					// 65.
					int progresss = Integer.parseInt(data.get(0)
							.getBrightness());
					seekbar_light.setProgress(progresss);
					if (!data.get(0).getBrightness()
							.equalsIgnoreCase("")) {
						lightprogress = Integer.parseInt(data.get(0)
								.getBrightness());
					}
				}

				// The slider listener is attached after the loaded progress is set, so the loaded
				// value does not pass through it.
				seekbar_light
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {

								// The maximum is set to 100 on every change, and progress maps one
								// to one onto percent: progress 40 shows "40%".
								seekbar_light.setMax(100);
								lightprogress = progress;
								et_light_setbrightnesset
										.setText("" + progress + "%");

							}
						});
			} else if (idvalue == 3) {

				// An empty room temperature is shown empty. Otherwise a ℉ suffix is appended, and
				// this suffix is the character the save task strips off.
				if (data.get(0).getRoomTemprature().equalsIgnoreCase("")) {
					et_centralairsystem_roomtemp.setText(data.get(0)
							.getRoomTemprature().trim());
				} else {
					et_centralairsystem_roomtemp.setText(data.get(0)
							.getRoomTemprature().trim() + "℉");
				}

				if (data.get(0).getSetTemprature().equalsIgnoreCase("")) {
					et_centralairsystemsettemp.setText("");
					seekbar_centralairsystem.setProgress(0);
				} else {
					// Set temperatures from 50 to 80 ℉ map onto progress 0 to 30: 72 ℉ gives
					// progress 22. SeekBar clamps values outside that range, while the text and
					// centralairsystemprogress keep the loaded value.
					seekbar_centralairsystem.setMax(30);
					et_centralairsystemsettemp.setText(data.get(0)
							.getSetTemprature() + "℉");
					if (!data.get(0).getSetTemprature().equalsIgnoreCase("")) {
						seekbar_centralairsystem.setProgress(Integer
								.parseInt(data.get(0).getSetTemprature()) - 50);
						if (!data.get(0).getSetTemprature()
								.equalsIgnoreCase("")) {
							centralairsystemprogress = Integer.parseInt(data.get(0)
									.getSetTemprature());
						}
					}
				}

				// AutoOrFan "1" checks auto and "2" checks fan; any other value leaves
				// tempartureMode unchanged.
				if (data.get(0).getAutoOrFan().equalsIgnoreCase("1")) {
					rbg_centralairsystem_roomtemp
							.check(R.id.rb_centralairsystem_auto);
					tempartureMode = 1;
				} else if (data.get(0).getAutoOrFan().equalsIgnoreCase("2")) {
					rbg_centralairsystem_roomtemp
							.check(R.id.rb_centralairsystem_fan);
					tempartureMode = 2;
				}
				rbg_centralairsystem_roomtemp
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checked) {

								if (checked != -1) {
									if (checked == R.id.rb_centralairsystem_auto) {
										tempartureMode = 1;
									} else if (checked == R.id.rb_centralairsystem_fan) {
										tempartureMode = 2;
									}
								}

							}
						});

				seekbar_centralairsystem
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								// Progress 22 becomes 72 ℉ for both the displayed field and the
								// save value.
								centralairsystemprogress = progress+50;

								et_centralairsystemsettemp
										.setText(""
												+ (progress + 50)
												+ "℉");
								
				
							}
						});
			} else if (idvalue == 4) {

				// Mode codes "1", "2" and "3" select standard, movie and gaming, stored in the
				// checkedvalue that the dishwasher also uses.
				if (data.get(0).getMode().equalsIgnoreCase("1")) {
					rbg_tv_mode.check(R.id.rb_tv_std);
					checkedvalue = 1;
				} else if (data.get(0).getMode().equalsIgnoreCase("2")) {
					rbg_tv_mode.check(R.id.rb_tv_movie);
					checkedvalue = 2;
				} else if (data.get(0).getMode().equalsIgnoreCase("3")) {
					rbg_tv_mode.check(R.id.rb_tv_gaming);
					checkedvalue = 3;
				}
				rbg_tv_mode
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checked) {

								if (checked != -1) {
									if (checked == R.id.rb_tv_std) {
										checkedvalue = 1;
									} else if (checked == R.id.rb_tv_movie) {
										checkedvalue = 2;
									} else if (checked == R.id.rb_tv_gaming) {
										checkedvalue = 3;
									}
								}

							}
						});
			} else if (idvalue == 5) {
				// Only "1" turns the fridge light switch on; any other text turns it off.
				if (data.get(0).getRefrigeratorLight().equalsIgnoreCase("1")) {
					sw_fridge_lighttogglebutton.setChecked(true);
				} else {
					sw_fridge_lighttogglebutton.setChecked(false);
				}

				et_set_fridge_water_filter.setText(data.get(0)
						.getWaterFilterStatus().trim());

				// When both temperatures are empty, fields and sliders are cleared, and both
				// stored values keep their current slider form, 20 (meaning 0 ℃) on first load.
				if (data.get(0).getFreezerTemp().equalsIgnoreCase("")
						&& data.get(0).getFridgeTemp().equalsIgnoreCase("")) {
					et_set_freezer_temp.setText("");
					et_set_fridge_temp.setText("");
					seekbar_freezer.setProgress(0);
					seekbar_fridge.setProgress(0);
				} else {

					// If only one of the two temperatures is present, the empty one keeps its
					// current stored value.
					if (!data.get(0).getFridgeTemp().trim()
							.equalsIgnoreCase("")) {
						refrigerator_fridge = Integer.parseInt(data.get(0)
								.getFridgeTemp().trim());
					}
					if (!data.get(0).getFreezerTemp().trim()
							.equalsIgnoreCase("")) {
						refrigerator_freezer = Integer.parseInt(data.get(0)
								.getFreezerTemp().trim());
					}

					// The text is clamped to the slider's -20 to 20 ℃ range: 35 shows "20 ℃", -30
					// shows "-20 ℃", and 4 shows "4 ℃".
					if (refrigerator_fridge > 20) {
						et_set_fridge_temp.setText("20 ℃");
					} else if (refrigerator_fridge < -20) {
						et_set_fridge_temp.setText("-20 ℃");
					} else {
						et_set_fridge_temp.setText(refrigerator_fridge + " ℃");
					}

					if (refrigerator_freezer > 20) {
						et_set_freezer_temp.setText("20 ℃");
					} else if (refrigerator_freezer < -20) {
						et_set_freezer_temp.setText("-20 ℃");
					} else {
						et_set_freezer_temp
								.setText(refrigerator_freezer + " ℃");
					}
					// A maximum of 40 covers -20 to 20 ℃ offset by 20, so 4 ℃ is progress 24;
					// SeekBar clamps 35 plus 20 = 55 down to 40.
					seekbar_fridge.setMax(40);
					seekbar_freezer.setMax(40);
	
					seekbar_fridge.setProgress(refrigerator_fridge + 20);
					seekbar_freezer.setProgress(refrigerator_freezer + 20);
					// keep the stored values in slider form (offset by 20), as the listeners and the save do
					refrigerator_fridge = seekbar_fridge.getProgress();
					// With a loaded fridge value of 35, progress is clamped to 40, so 40 is stored
					// and the save sends 20.
					refrigerator_freezer = seekbar_freezer.getProgress();
				}
				// Mode codes "1", "2" and "3" select high demand, power saver and vacation.
				if (data.get(0).getMode().equalsIgnoreCase("1")) {
					rbg_refrigerator_heat
							.check(R.id.rb_refrigerator_high_demand);
					refcheckedvalue = 1;
				} else if (data.get(0).getMode().equalsIgnoreCase("2")) {
					rbg_refrigerator_heat
							.check(R.id.rb_refrigerator_power_saver);
					refcheckedvalue = 2;
				} else if (data.get(0).getMode().equalsIgnoreCase("3")) {
					rbg_refrigerator_heat.check(R.id.rb_refrigerator_vacation);
					refcheckedvalue = 3;
				}
				rbg_refrigerator_heat
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checked) {

								if (checked != -1) {
									if (checked == R.id.rb_refrigerator_high_demand) {
										refcheckedvalue = 1;
									} else if (checked == R.id.rb_refrigerator_power_saver) {
										refcheckedvalue = 2;
									} else if (checked == R.id.rb_refrigerator_vacation) {
										refcheckedvalue = 3;
									}
								}

							}
						});

				seekbar_freezer
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								// Stores the slider form and shows ℃: progress 15 displays "-5 ℃"
								// and is saved as -5.
								refrigerator_freezer = progress;

								et_set_freezer_temp
										.setText((progress - 20) + " ℃");

							}
						});

				seekbar_fridge
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								// Same conversion for the fridge: progress 24 displays "4℃" and is
								// saved as 4.
								refrigerator_fridge = progress;
								et_set_fridge_temp.setText((progress - 20)
										+ "℃");

							}
						});
			}

			else if (idvalue == 6) {
				// Temperature codes "1", "2" and "3" select hot, warm and cool water.
				if (data.get(0).getTemperatureMode().equalsIgnoreCase("1")) {
					rbg_washingmachine_heat
							.check(R.id.rb_washingmachine_hot_water);
					Wm_tempcheckvalue = 1;
				} else if (data.get(0).getTemperatureMode().equalsIgnoreCase("2")) {
					rbg_washingmachine_heat
							.check(R.id.rb_washingmachine_warm_water);
					Wm_tempcheckvalue = 2;
				} else if (data.get(0).getTemperatureMode().equalsIgnoreCase("3")) {
					rbg_washingmachine_heat
							.check(R.id.rb_washingmachine_cool_water);
					Wm_tempcheckvalue = 3;
				}
				rbg_washingmachine_heat
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checked) {

								if (checked != -1) {
									if (checked == R.id.rb_washingmachine_hot_water) {
										Wm_tempcheckvalue = 1;
									} else if (checked == R.id.rb_washingmachine_warm_water) {
										Wm_tempcheckvalue = 2;
									} else if (checked == R.id.rb_washingmachine_cool_water) {
										Wm_tempcheckvalue = 3;
									}
								}

							}
						});
				// Load codes "1", "2" and "3" select regular, large and extra large.
				if (data.get(0).getLoadType().equalsIgnoreCase("1")) {
					rbg_washingmachine_load
							.check(R.id.rb_washingmachine_regular_load);
					Wm_loadcheckvalue = 1;
				} else if (data.get(0).getLoadType().equalsIgnoreCase("2")) {
					rbg_washingmachine_load
							.check(R.id.rb_washingmachine_large_load);
					Wm_loadcheckvalue = 2;
				} else if (data.get(0).getLoadType().equalsIgnoreCase("3")) {
					rbg_washingmachine_load
							.check(R.id.rb_washingmachine_xlarge_load);
					Wm_loadcheckvalue = 3;
				}
				rbg_washingmachine_load
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup group,
									int checked) {

								if (checked != -1) {
									if (checked == R.id.rb_washingmachine_regular_load) {
										Wm_loadcheckvalue = 1;
									} else if (checked == R.id.rb_washingmachine_large_load) {
										Wm_loadcheckvalue = 2;
									} else if (checked == R.id.rb_washingmachine_xlarge_load) {
										Wm_loadcheckvalue = 3;
									}
								}

							}
						});
			}

			else if (idvalue == 7) {
				// Each jacuzzi switch is on only for the text "1".
				if (data.get(0).getJacuzziLight().equalsIgnoreCase("1")) {
					sw_jacuzi_lighttogglebutton.setChecked(true);
				} else {
					sw_jacuzi_lighttogglebutton.setChecked(false);
				}
				if (data.get(0).getJacuzziAuto().equalsIgnoreCase("1")) {
					sw_jacuzi_autotogglebutton.setChecked(true);
				} else {
					sw_jacuzi_autotogglebutton.setChecked(false);
				}
				// Same 50 to 80 ℉ mapping as the central air: 62 ℉ gives progress 12. The maximum
				// of 30 is set only when a value is present.
				if (data.get(0).getTemperature().equalsIgnoreCase("")) {
					et_jacuzzi_settemp.setText("");
					seekbar_jacuzi.setProgress(0);
				} else {
					et_jacuzzi_settemp.setText(data.get(0).getTemperature()
							.trim() + "℉");
					seekbar_jacuzi.setMax(30);
					seekbar_jacuzi.setProgress(Integer.parseInt(data.get(0)
							.getTemperature()) - 50);
					if (!data.get(0).getTemperature().equalsIgnoreCase("")) {
						Jacuziprogress = Integer.parseInt(data.get(0)
								.getTemperature());
					}
				}

				seekbar_jacuzi
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
			
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								seekbar_jacuzi.setMax(30);
								// Progress 12 becomes 62 ℉ in both the field and Jacuziprogress.
								Jacuziprogress = progress + 50;
								et_jacuzzi_settemp
										.setText(""
												+ (progress + 50)
												+ "℉");
							}
						});

			}

			else if (idvalue == 8) {
				// Heat codes "1", "2" and "3" select low, high and permanent-press heat.
				if (data.get(0).getTemperatureMode().equalsIgnoreCase("1")) {
					rbg_dryer_heat.check(R.id.rb_dryer_low_heat);
					Dryer_tempcheckvalue = 1;
				} else if (data.get(0).getTemperatureMode().equalsIgnoreCase("2")) {
					rbg_dryer_heat.check(R.id.rb_dryer_high_heat);
					Dryer_tempcheckvalue = 2;
				} else if (data.get(0).getTemperatureMode().equalsIgnoreCase("3")) {
					rbg_dryer_heat.check(R.id.rb_dryer_perm_heat);
					Dryer_tempcheckvalue = 3;
				}
				rbg_dryer_heat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checked) {

						if (checked != -1) {
							if (checked == R.id.rb_dryer_low_heat) {
								Dryer_tempcheckvalue = 1;
							} else if (checked == R.id.rb_dryer_high_heat) {
								Dryer_tempcheckvalue = 2;
							} else if (checked == R.id.rb_dryer_perm_heat) {
								Dryer_tempcheckvalue = 3;
							}
						}

					}
				});
				// Load codes "1", "2" and "3" select regular, large and extra large.
				if (data.get(0).getLoadType().equalsIgnoreCase("1")) {
					rbg_dryer_load.check(R.id.rb_dryer_regular_load);
					Dryer_loadcheckvalue = 1;
				} else if (data.get(0).getLoadType().equalsIgnoreCase("2")) {
					rbg_dryer_load.check(R.id.rb_dryer_large_load);
					Dryer_loadcheckvalue = 2;
				} else if (data.get(0).getLoadType().equalsIgnoreCase("3")) {
					rbg_dryer_load.check(R.id.rb_dryer_xlarge_load);
					Dryer_loadcheckvalue = 3;
				}
				rbg_dryer_load.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checked) {

						if (checked != -1) {
							if (checked == R.id.rb_dryer_regular_load) {
								Dryer_loadcheckvalue = 1;
							} else if (checked == R.id.rb_dryer_large_load) {
								Dryer_loadcheckvalue = 2;
							} else if (checked == R.id.rb_dryer_xlarge_load) {
								Dryer_loadcheckvalue = 3;
							}
						}

					}
				});
			}

			else if (idvalue == 9) {
				// Three separate checks rather than an else-if chain; since the codes differ, at
				// most one matches.
				if (data.get(0).getMode().equalsIgnoreCase("1")) {
					rbg_mode.check(R.id.rb_waterheater_high_demand_mode);
					waterheatermode = 1;
				}
				if (data.get(0).getMode().equalsIgnoreCase("2")) {
					rbg_mode.check(R.id.rb_waterheater_power_saver);
					waterheatermode = 2;
				}
				if (data.get(0).getMode().equalsIgnoreCase("3")) {
					rbg_mode.check(R.id.rb_waterheater_vacation);
					waterheatermode = 3;
				}
				rbg_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checked) {

						if (checked != -1) {
							if (checked == R.id.rb_waterheater_high_demand_mode) {
								waterheatermode = 1;
							} else if (checked == R.id.rb_waterheater_power_saver) {
								waterheatermode = 2;
							} else if (checked == R.id.rb_waterheater_vacation) {
								waterheatermode = 3;
							}
						}

					}
				});

				// Same 50 to 80 ℉ mapping: 60 ℉ gives progress 10. An empty value clears the
				// field, and waterheaterprogress keeps its previous value.
				if (data.get(0).getTemperature().equalsIgnoreCase("")) {
					et_waterheater_settemp.setText("");
					seekbar_waterheater.setProgress(0);
				} else {
					et_waterheater_settemp.setText(data.get(0).getTemperature()
							+ "℉");
					seekbar_waterheater.setMax(30);
					seekbar_waterheater.setProgress(Integer.parseInt(data
							.get(0).getTemperature()) - 50);
					if (!data.get(0).getTemperature()
							.equalsIgnoreCase("")) {
						waterheaterprogress = Integer.parseInt(data.get(0)
								.getTemperature());
					}
				}

				seekbar_waterheater
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {

							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								seekbar_waterheater.setMax(30);
								// Progress 10 becomes 60 ℉ for both the field and the save value.
								waterheaterprogress = progress+50;

								et_waterheater_settemp
										.setText(""
												+ (progress + 50)
												+ "℉");

							
							}
						});

			}

		} else {
			// An empty result shows a not-available message, looked up through DBNew by its label
			// key for languageCode.
			Constant.showAlert(SmartHomeDetail_Screen.this, Constant.ALERT,
					DBNew.getLabelText("ML_Billing_Span_ErrMsg_Submit_NotAvailable", languageCode), 1, Constant.OK, "");
		}

	}

	/**
	 * Branches on the clicked view: the save button starts the save task, and the settings button
	 * opens a popup with a log-off entry.
	 */
	@Override
	public void onClick(View v) {

		if (v == btn_saveappliancedetail) {

			// A new task is built for each click, since an AsyncTask instance can run only once.
			saveappliancesdetailtask saveappliancesdetailtask = new saveappliancesdetailtask();
			saveappliancesdetailtask.applicationContext = SmartHomeDetail_Screen.this;
			saveappliancesdetailtask.execute();

		} else if (v == settingbutton) {
			popupWindow = new PopupWindow(SmartHomeDetail_Screen.this);

			final LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(R.layout.popup_window, null);

			// Focusable popup sized to its content.
			popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);

			// With a background set and outside touches enabled, a touch outside dismisses the
			// popup; the interceptor also dismisses on ACTION_OUTSIDE and consumes that event.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});
			final Button logoffbutton = (Button) layout
					.findViewById(R.id.logoffbutton);
			logoffbutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();

					// The confirmation cannot be cancelled by back or outside touches, so the user
					// has to answer Yes or No.
					AlertDialog.Builder builder = new AlertDialog.Builder(SmartHomeDetail_Screen.this);
					// The title text is rendered black through an HTML font tag.
					builder.setTitle(Html.fromHtml("<font color='#000000'>"+Constant.ALERT+"</font>"));
					builder.setMessage(DBNew.getLabelText("ML_Menu_Btn_Logout", languageCode))
					       .setCancelable(false)
					       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
									
									// Yes closes this screen and starts Login_Screen with
									// FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above
									// an existing Login_Screen in the task.
									finish();
									Intent i = new Intent(SmartHomeDetail_Screen.this, Login_Screen.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(i);
									finish();
					           }
					       })
					       .setNegativeButton(Constant.NO, new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
					       });
					AlertDialog alert = builder.create();
					alert.show();
				}
			});
			// The popup opens just below the tapped view.
			popupWindow.showAsDropDown(v, 0, 0);
		}

	}

	

	/**
	 * Activity-managed dialogs are built here the first time showDialog is called for an id and
	 * are reused afterwards, so the picker starts at the current time only when it is first
	 * opened.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case TIME_DIALOG_ID:
			// set time picker as current time
			Calendar cal = Calendar.getInstance();
			// Calendar.HOUR_OF_DAY is in the range 0..23, and the picker is opened in 12-hour mode
			// (the false argument).
			hours = cal.get(Calendar.HOUR_OF_DAY);
			min = cal.get(Calendar.MINUTE);
			dialog = new TimePickerDialog(this, timeListener, hours, min,
					false);
			break;
		}

		// Any id other than TIME_DIALOG_ID returns null.
		return dialog;
	}

	/**
	 * Reparses "H:m" text as a 24-hour time and formats it as two-digit "hh:mm": "2:5" becomes
	 * "02:05" and "12:30" stays "12:30". updateTime passes hours already in 1 to 12 and appends
	 * the AM/PM marker itself.
	 */
	public String convert24to12(final StringBuilder time) {
		String inputtime = time.toString();
		String returnvalue = "";
		try {
			// Numeric fields in SimpleDateFormat accept single digits when parsing, so "2:5"
			// parses as 02:05.
			final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date dateObj = null;
			try {
				dateObj = sdf.parse(inputtime);
			} catch (ParseException e) {
				
				e.printStackTrace();
			}
			System.out.println("intial date format : " + dateObj);
			// The "hh" pattern prints hours from 1 to 12 with a leading zero.
			returnvalue = new SimpleDateFormat("hh:mm")
					.format(dateObj);
			System.out
					.println("after date format : "
							+ new SimpleDateFormat("hh:mm")
									.format(dateObj));
		} catch (final android.net.ParseException e) {
			e.printStackTrace();
		}
		return returnvalue;
	}

}
