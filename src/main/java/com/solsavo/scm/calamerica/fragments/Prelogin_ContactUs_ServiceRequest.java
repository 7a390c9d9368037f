/*
 * Collects a pre-login service request, validates it, uploads an optional photo or video
 * attachment and posts the request to a web service. onCreateView wires every view and listener
 * and starts ServiceRequestwebservicetask to load the topic list. setUIArguments applies a chosen
 * topic and shows or hides the move-related address and date blocks to match. On submit, the click
 * handler runs a general check chain, or hands the Move In, Move Out and Service Transfer topics
 * to validateAndSendTemplateData. Both paths end by running commentWebserviceTaskImage when an
 * attachment is flagged, whose success then starts sendservicedatatask, or by running
 * sendservicedatatask directly. The service date comes from a tabbed date/time dialog checked by
 * onDateTimeSet and checkdatetime, and the move dates come from two static picker fragments that
 * write back into this fragment's fields.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;

import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Picasso;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.ServiceRequestdataset;
import com.solsavo.scm.calamerica.dataset.Service_reason_detail_dataset;
import com.solsavo.scm.calamerica.imageedit.CameraOperationActivity;
import com.solsavo.scm.calamerica.imageedit.ImageEditorUtils;
import com.solsavo.scm.calamerica.imageedit.Utils;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.CustomDateTimePicker;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fields below are package-private so that the nested picker fragments and async tasks can
 * read and write them directly. The host activity must implement
 * Prelogin_ContactUs_ServiceRequest_Listener, and onAttach enforces this.
 */
public class Prelogin_ContactUs_ServiceRequest extends Fragment {
	EditText et_last_name_detail, et_first_name_detail,
			et_alternate_contact_general, et_contact_general, et_comment,
			et_street_number, et_street_name, et_city, et_state, et_apt,
			et_zip_code, et_name, et_mailing_street_number,
			et_mailing_street_name, et_mailing_city, et_mailing_state,
			et_mailing_zip_code, et_mailing_apt, et_alternate_contact,
			et_contact, et_email, et_mailing_mod, et_mod, et_service_account;
	/**
	 * Set in onAttach and called from one place, the reason row's click handler, which passes the
	 * current topic id and label to the activity.
	 */
	Prelogin_ContactUs_ServiceRequest_Listener mCallback;
	/**
	 * Label of the chosen topic. It starts as the localized "ML_SERVICE_Place_Mandatory"
	 * placeholder and is replaced by setUIArguments. The submit, validation and send paths compare
	 * it case-insensitively with "Move In", "Move Out" and "Service Transfer" to choose which
	 * fields apply.
	 */
	String service_listview_selectedItem_value;
	/**
	 * Static, so it is shared by every instance of this fragment. ServiceRequestwebservicetask
	 * replaces it from its background thread on each load.
	 */
	public static ArrayList<Service_reason_detail_dataset> topiclist;
	/**
	 * Numeric topic id parsed from the "Subject" argument in setUIArguments. It is passed back
	 * through mCallback and reset to 0 after the server replies.
	 */
	int service_listview_selectedItem_id = 0;
	Button btn_ok, btn_cancel, bt_submit;
	ImageView iv_arrow, iv_image;
	ButtonAwesome iv_attachment, iv_photoicon;
	TextView tv_attachmentstext;
	SwitchButton sw_pets, sw_lockedgates;
	/**
	 * Hour and minute read from the time picker. hours_set holds 0-23 when passed to
	 * onDateTimeSet, but the main date row's handler rewrites it in place to 1-12 for the tab
	 * label.
	 */
	int hours_set, minutes_set;
	/**
	 * Used only by convertTo24HoursFormat. For example, "02:30PM" parsed with this pattern and
	 * formatted with TWENTY_FOUR_TF gives "14:30".
	 */
	private static final DateFormat TWELVE_TF = new SimpleDateFormat("hh:mma");
	private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat(
			"HH:mm");
	/**
	 * dialog is the tabbed date/time picker built in onCreateView. previewdialog is read only in
	 * onConfigurationChanged, where it is resized when showing.
	 */
	Dialog dialog, previewdialog;
	/**
	 * Calendar in the US locale that holds the picked date, so that Calendar.DAY_OF_WEEK can be
	 * read from it. Only its date part is ever set.
	 */
	Calendar dateandtime;
	/**
	 * Static flag that is true while the date/time dialog is open. The main date row sets it, and
	 * both OK and Cancel clear it. onCreateView restores it from the saved state key "isShow".
	 */
	public static boolean isShow = false;
	/**
	 * Scratch buffer shared by all four phone-number watchers. Each watcher rebuilds it before
	 * inserting a dash, so it only holds the text of the field currently being edited.
	 */
	StringBuilder sb = new StringBuilder();
	DatePicker datePicker;
	TimePicker timePicker;
	/**
	 * Calendar.DAY_OF_WEEK of the picked date (1 = Sunday through 7 = Saturday). It is handed to
	 * onDateTimeSet to reject weekends.
	 */
	int selected_day;
	TextView tv_date_detail, tv_reasondetail, tv_when_moveout_detail,
			tv_when_are_movein_detail;
	/**
	 * filePathToPost is the local path of the chosen attachment, set by the show*Attachement
	 * methods and uploaded by commentWebserviceTaskImage. AM_PM is not read by the methods here.
	 */
	String AM_PM = "", filePathToPost = "";
	/**
	 * uploadedFileName is the name the upload server returns, and it is sent with the request; ""
	 * means no attachment. The latitude and longitude come from the capture activity's result
	 * extras and are blanked when no attachment is sent.
	 */
	String uploadedFileName = "", imagelattitude = "", imagelongitude = "";
	LinearLayout li_contact_general, li_alternate_contact_general, linearLayout2,
			li_lockedgates, li_pets, linearLayout1;
	private ProgressDialog progressdialog;
	/**
	 * Holds the most recent upload task. A new one is created on every submit that has
	 * IS_FILE_ATTACH set.
	 */
	commentWebserviceTaskImage attachmenttask = null;
	LinearLayout rel_reason, ll_when_are_movein, ll_maindate,
			ll_mailingaddress_block, ll_contact_information, ll_same_moving_addr,
			ll_when_are, ll_where_moving, ll_when_moving, ll_mailing_mod,
			ll_mod;
	/**
	 * Weekday of the requested date, computed in checkdatetime as Date.getDay() + 1 so that it
	 * lines up with mSUN and mSAT.
	 */
	private int mdayweek;
	/**
	 * These values equal Calendar.SUNDAY (1), Calendar.FRIDAY (6) and Calendar.SATURDAY (7), so
	 * they compare directly with DAY_OF_WEEK values.
	 */
	static final int mSUN = 1;
	static final int mFRI = 6;
	static final int mSAT = 7;
	DBHelper DBNew;
	public TextView tv_editmode;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	ImageView iv_attachmentfile;
	CheckBox cb_same_moving_addr;
	/**
	 * Set to 1 by a key listener when DEL is pressed, and cleared on the next text change.
	 * contactkeyDel is shared by the primary and move-topic contact fields, and contactkeyDel1 by
	 * the two alternate fields.
	 */
	int contactkeyDel = 0;
	int contactkeyDel1 = 0;
	Date dt;
	private Button mButton;
	Date defaultDate = new Date();
	Date currentdate = new Date();
	private SimpleDateFormat mFormatter = new SimpleDateFormat(
			"MM/dd/yyyy hh:mm aa");
	CustomDateTimePicker customdatetimepicker = null;
	/**
	 * Holiday dates as "MM/dd/yyyy" strings that checkdatetime compares against the requested
	 * date. An empty list skips the holiday check entirely.
	 */
	ArrayList<String> array_holidaydates = new ArrayList<String>();
	public static ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<ServiceRequestdataset>();
	int day1, month1, year1;
	Date selectedDate;
	/**
	 * languageCode is loaded once in onCreate and passed to every DBNew label lookup. The *_set
	 * strings hold the last picked date parts, with month and day zero-padded to two digits by the
	 * OK handler.
	 */
	String languageCode,am_pm_set="",day_set= "",month_set= "",year_set= "";
	/**
	 * Implemented by the host activity. It receives the current topic id and label when the reason
	 * row is tapped.
	 */
	public interface Prelogin_ContactUs_ServiceRequest_Listener {
		public void onservice_reason_selected(int postion, String topic);
	}

	String mStrFileName;

	Bitmap bitmapimagetosend;

	/**
	 * MoveOutDate is written by DatePickerFragment on every pick, even a rejected one.
	 * validateAndSendTemplateData later overwrites both fields by parsing the two date labels.
	 * DatePickerFragment compares against MoveInDate only when it is non-null.
	 */
	Date MoveOutDate;
	Date MoveInDate;
	
	/**
	 * Runs before onCreate. A host activity that does not implement the listener interface fails
	 * here with a ClassCastException, not later on a click.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (Prelogin_ContactUs_ServiceRequest_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Resolves the application object, preferences and label database before onCreateView runs,
	 * because the first label lookup in onCreateView needs DBNew and languageCode.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.prelogin_contactus_servicerequest,
				container, false);

		// isShow is static, so without saved state it keeps whatever value the last instance left
		// in it.
		if (savedInstanceState != null) {
			isShow = savedInstanceState.getBoolean("isShow");
		}
		// The placeholder label is also the "nothing chosen" marker: the submit paths treat a
		// reason text equal to this same label as a missing topic.
		service_listview_selectedItem_value=DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode);
		
		tv_date_detail = (TextView) view.findViewById(R.id.tv_date_detail);
		tv_reasondetail = (TextView) view.findViewById(R.id.tv_reasondetail);
		tv_when_are_movein_detail = (TextView) view
				.findViewById(R.id.tv_when_are_movein_detail);
		tv_when_moveout_detail = (TextView) view
				.findViewById(R.id.tv_when_moveout_detail);
		// tv_editmode lives in the activity's layout, not in this fragment's view. It is hidden
		// here and again in onResume and onHiddenChanged so that it stays hidden while this screen
		// is visible.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		tv_editmode.setText(DBNew
				.getLabelText("ML_Common_Navigation_done", languageCode));
		tv_attachmentstext = (TextView) view
				.findViewById(R.id.tv_detailattachment_details);

		tv_reasondetail.setText(service_listview_selectedItem_value);
		tv_reasondetail.setTextColor(getResources().getColor(
				R.color.apptheme_color_subheading));

		et_name = (EditText) view.findViewById(R.id.et_name);

		et_first_name_detail = (EditText) view
				.findViewById(R.id.et_first_name_detail);
		et_last_name_detail = (EditText) view
				.findViewById(R.id.et_last_name_detail);
		et_alternate_contact_general = (EditText) view
				.findViewById(R.id.et_alternate_contact_general);
		et_contact_general = (EditText) view
				.findViewById(R.id.et_contact_general);
		et_comment = (EditText) view.findViewById(R.id.et_comment);

		et_street_number = (EditText) view.findViewById(R.id.et_street_number);
		et_street_name = (EditText) view.findViewById(R.id.et_street_name);
		et_city = (EditText) view.findViewById(R.id.et_city);
		et_state = (EditText) view.findViewById(R.id.et_state);
		et_apt = (EditText) view.findViewById(R.id.et_apt);
		et_zip_code = (EditText) view.findViewById(R.id.et_zip_code);

		et_street_number = (EditText) view.findViewById(R.id.et_street_number);
		et_mailing_street_number = (EditText) view.findViewById(R.id.et_mailing_street_number);
		et_mailing_street_name = (EditText) view.findViewById(R.id.et_mailing_street_name);
		et_mailing_apt = (EditText) view.findViewById(R.id.et_mailing_apt);
		et_mailing_state = (EditText) view.findViewById(R.id.et_mailing_state);
		et_mailing_zip_code = (EditText) view.findViewById(R.id.et_mailing_zip_code);
		et_mailing_city = (EditText) view.findViewById(R.id.et_mailing_city);

		et_alternate_contact = (EditText) view
				.findViewById(R.id.et_alternate_contact);
		et_contact = (EditText) view.findViewById(R.id.et_contact);
		et_email = (EditText) view.findViewById(R.id.et_email);
		et_service_account = (EditText) view
				.findViewById(R.id.et_service_account);
		et_mailing_mod = (EditText) view
				.findViewById(R.id.et_mailing_mod);
		et_mod = (EditText) view.findViewById(R.id.et_mod);
		iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
		iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);

		iv_attachment = (ButtonAwesome) view.findViewById(R.id.iv_attachment);
		iv_photoicon = (ButtonAwesome) view.findViewById(R.id.iv_photoicon);

		tv_attachmentstext = (TextView) view.findViewById(R.id.tv_attachmentstext);

		sw_pets = (SwitchButton) view.findViewById(R.id.sw_pets);
		sw_lockedgates = (SwitchButton) view.findViewById(R.id.sw_lockedgates);

		bt_submit = (Button) view.findViewById(R.id.bt_submit);

		ll_maindate = (LinearLayout) view.findViewById(R.id.ll_maindate);
		rel_reason = (LinearLayout) view.findViewById(R.id.rel_reason);
		ll_where_moving = (LinearLayout) view.findViewById(R.id.ll_where_moving);
		ll_when_moving = (LinearLayout) view.findViewById(R.id.ll_when_moving);
		ll_when_are = (LinearLayout) view.findViewById(R.id.ll_when_are);
		ll_when_are_movein = (LinearLayout) view
				.findViewById(R.id.ll_when_are_movein);

		ll_contact_information = (LinearLayout) view
				.findViewById(R.id.ll_contact_information);
		ll_mailingaddress_block = (LinearLayout) view
				.findViewById(R.id.ll_mailingaddress_block);
		li_contact_general = (LinearLayout) view
				.findViewById(R.id.li_contact_general);
		ll_same_moving_addr = (LinearLayout) view
				.findViewById(R.id.ll_same_moving_addr);
		li_alternate_contact_general = (LinearLayout) view
				.findViewById(R.id.li_alternate_contact_general);
		ll_mailing_mod = (LinearLayout) view
				.findViewById(R.id.ll_mailing_mod);
		ll_mod = (LinearLayout) view
				.findViewById(R.id.ll_mod);
		li_pets = (LinearLayout) view
				.findViewById(R.id.li_pets);
		li_lockedgates = (LinearLayout) view
				.findViewById(R.id.li_lockedgates);

		tv_when_are_movein_detail.setTextColor(getResources().getColor(
				R.color.apptheme_color_subheading));
		tv_when_moveout_detail.setTextColor(getResources().getColor(
				R.color.apptheme_color_subheading));

		sw_pets.setChecked(false);
		sw_lockedgates.setChecked(false);

		// dateandtime is only used to derive weekdays, so the fixed locale keeps DAY_OF_WEEK
		// numbering independent of the device settings.
		dateandtime = Calendar.getInstance(java.util.Locale.US);
		cb_same_moving_addr = (CheckBox) view
				.findViewById(R.id.cb_same_moving_addr);

		// Date/time picker dialog with a date tab and a time tab
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.datetimepicker_dialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Declared final so that the anonymous date and time listeners below can rewrite the two
		// tab titles.
		final TabHost tabHost = (TabHost) dialog.findViewById(R.id.tabHost);
		linearLayout1 = (LinearLayout) dialog.findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) dialog.findViewById(R.id.linearLayout2);
		btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
		btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
		timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
		// The picker displays AM/PM, but getCurrentHour still returns 0-23. The OK handler and
		// onDateTimeSet rely on that.
		timePicker.setIs24HourView(false);
		datePicker.setCalendarViewShown(false);
		// Blocks focus on the picker's inner text fields, so the date can only be changed with the
		// spinners.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

		// setup() must be called before addTab when the TabHost is not hosted by a TabActivity.
		tabHost.setup();

		TabHost.TabSpec spec1 = tabHost.newTabSpec("Date Picker");
		spec1.setIndicator("Date");
		spec1.setContent(R.id.linearLayout1);

		TabHost.TabSpec spec2 = tabHost.newTabSpec("Time Picker");
		spec2.setIndicator("Time");
		spec2.setContent(R.id.linearLayout2);

		tabHost.addTab(spec1);
		tabHost.addTab(spec2);

		// Attached by datePicker.init in the main date row's handler, not here, because init is
		// the only place it is set on the date picker.
		final DatePicker.OnDateChangedListener datelistener = new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker datePicker, int year,
					int monthOfYear, int dayOfMonth) {

				// Calendar.set with three arguments leaves the time fields untouched, so only the
				// date moves.
				dateandtime.set(year, monthOfYear, dayOfMonth);

				// Recomputed on every spin so that the weekday stays in step with the picker even
				// if the user never presses OK.
				selected_day = dateandtime.get(Calendar.DAY_OF_WEEK);

				((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
						.findViewById(android.R.id.title)).setAllCaps(false);
				((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
						.findViewById(android.R.id.title))
						.setText(new SimpleDateFormat("EEE")
								.format(dateandtime.getTime())
								+ " "
								+ new SimpleDateFormat("MMM")
										.format(dateandtime.getTime())
								+ " " + dayOfMonth + ", " + year);
				((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
						.findViewById(android.R.id.title)).setTextAppearance(
						getActivity(), R.style.dialog_text);

			}
		};

		// Relabels the Time tab as "hh:mm AM/PM" whenever the spinner moves. It does not touch
		// hours_set, which the OK handler reads from the picker itself.
		final TimePicker.OnTimeChangedListener timelistener = new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {

				// AM/PM is decided from the 24-hour value before hourOfDay is rewritten to 12-hour
				// form below.
				am_pm_set = (hourOfDay < 12) ? "AM" : "PM";

				// Converts to a 12-hour clock. For example, 15 becomes 3, 0 becomes 12 (AM), and
				// 12 stays 12 (PM).
				if (hourOfDay > 12) {
					hourOfDay = hourOfDay - 12;

				}

				if (hourOfDay == 0) {
					hourOfDay = 12;

				}
				String hour = "";
				// Pads single-digit values, so 3 becomes "03" and 7 minutes becomes "07".
				if ((hourOfDay) < 10) {
					hour = "0" + (hourOfDay);

				} else {
					hour = (hourOfDay) + "";
				}

				String min = "";
				if (minute < 10) {
					min = "0" + minute;

				} else {
					min = minute + "";
				}

				((TextView) tabHost.getTabWidget().getChildTabViewAt(1)
						.findViewById(android.R.id.title)).setText(hour + ":"
						+ min + " " + am_pm_set);
				((TextView) tabHost.getTabWidget().getChildTabViewAt(1)
						.findViewById(android.R.id.title)).setTextAppearance(
						getActivity(), R.style.dialog_text);

			}
		};
		// Only the time listener is attached here; the date listener is attached through
		// datePicker.init when the dialog opens.
		timePicker.setOnTimeChangedListener(timelistener);

		// Cancelling discards the spinner values. tv_date_detail keeps whatever it showed before.
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				isShow = false;
			}
		});
		if (isShow) {

			ll_maindate.performClick();

		}
		// Turns the picker state into an "MM/dd/yyyy" string plus a 24-hour hour, then lets
		// onDateTimeSet accept or reject it. The dialog closes in both cases.
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				day_set = String.valueOf(datePicker.getDayOfMonth());
				month_set = String.valueOf(datePicker.getMonth() + 1);
				year_set = String.valueOf(datePicker.getYear());

				// Calendar months are zero-based, so the one-based month_set is decremented again
				// here.
				dateandtime.set(Integer.parseInt(year_set),
						Integer.parseInt(month_set) - 1,
						Integer.parseInt(day_set));

				selected_day = dateandtime.get(Calendar.DAY_OF_WEEK);

				hours_set = timePicker.getCurrentHour();
				minutes_set = timePicker.getCurrentMinute();

				// hours_set stays 0-23 when passed on, so that onDateTimeSet can test the
				// business-hours range in 24-hour form.
				am_pm_set = (hours_set < 12) ? "AM" : "PM";

				// Zero-pads month and day. For example, month 3 and day 9 become "03" and "09",
				// giving "03/09/yyyy".
				if (Integer.parseInt(month_set) < 10) {
					month_set = "0" + month_set;
				}

				if (Integer.parseInt(day_set) < 10) {
					day_set = "0" + day_set;
				}

				String date_set = month_set + "/" + day_set + "/" + year_set;

				// onDateTimeSet writes tv_date_detail only when the date is a weekday and the time
				// falls in its accepted window. Otherwise it shows an alert and leaves the old
				// text.
				onDateTimeSet(date_set, hours_set, minutes_set, am_pm_set,
						selected_day);

				isShow = false;

				dialog.dismiss();

			}
		});

		// Checking copies the present address into the mailing fields once, so later edits to the
		// present address are not mirrored. Unchecking clears every mailing field, including any
		// typed by hand.
		cb_same_moving_addr
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {

							et_mailing_street_number.setText(et_street_number.getText()
									.toString());
							et_mailing_street_name.setText(et_street_name.getText().toString());
							et_mailing_apt.setText(et_apt.getText().toString());
							et_mailing_state.setText(et_state.getText().toString());
							et_mailing_zip_code.setText(et_zip_code.getText()
									.toString());
							et_mailing_city.setText(et_city.getText().toString());
							et_mailing_mod.setText(et_mod.getText().toString());
						}

						if (isChecked == false) {
							et_mailing_street_number.setText("");
							et_mailing_street_name.setText("");
							et_mailing_apt.setText("");
							et_mailing_state.setText("");
							et_mailing_zip_code.setText("");
							et_mailing_city.setText("");
							et_mailing_mod.setText("");
						}

					}

				});

		// The topic list loads only when a network connection is available; otherwise a network
		// alert is shown and topiclist keeps its previous value.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			ServiceRequestwebservicetask task = new ServiceRequestwebservicetask();
			task.applicationContext = getActivity();
			task.execute();

		} else {
			globalvariables.Networkalertmessage(getActivity());

		}

		// The thumbnail stays hidden until one of the show*Attachement methods receives a result.
		iv_attachmentfile.setVisibility(View.GONE);

		// A long press asks whether to remove the attachment. The state is cleared only if the
		// user confirms.
		iv_attachmentfile.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				showRemoveAttachementDialog();

				return false;

			} 
		});

		// Opens a full-screen preview of the file at filePathToPost.
		iv_attachmentfile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Utils.showVideoOrImageWithFullScreenDialog(getActivity(),
						R.layout.connectme_attachment_previewlayout,
						filePathToPost);
			}

		});

		// Offers photo or video capture. The result comes back through onActivityResult.
		iv_photoicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCameraOptions();
			}

		});
		// when attachments icon is pressed
		iv_attachment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears any previous attachment before a new choice is made. onActivityResult
				// sets IS_FILE_ATTACH again only when the chooser returns RESULT_OK.
				uploadedFileName = "";
				mStrFileName = "";
				globalvariables.IS_FILE_ATTACH = false;
				showGalleryOptions();
			}
		});

		// Opens the move-in picker. setTargetFragment lets DatePickerFragment1.onDateSet find this
		// instance, and any failure to show the picker is silently ignored.
		ll_when_are_movein.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {

					DialogFragment newFragment1 = new DatePickerFragment1();
					newFragment1.setTargetFragment(Prelogin_ContactUs_ServiceRequest.this, 0);
					newFragment1.show(getActivity()
							.getSupportFragmentManager(), "datePicker");

				} catch (Exception e) {
				}
			}
		});

		// Opens the move-out picker, DatePickerFragment, which also checks the new date against
		// MoveInDate.
		ll_when_are.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {

					DialogFragment newFragment = new DatePickerFragment();
					newFragment.setTargetFragment(Prelogin_ContactUs_ServiceRequest.this, 0);
					newFragment.show(getActivity()
							.getSupportFragmentManager(), "datePicker");

				} catch (Exception e) {
				}
			}
		});

		// Opens the service date/time dialog with tomorrow preselected as the earliest date, the
		// current time preselected, and both tab titles filled in.
		ll_maindate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Formatting today as "MM/dd/yyyy" and parsing it back drops the time of day.
				// Adding one day then gives midnight tomorrow, so today can never be picked.
				dt = new Date();
				SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");

				String current = fmt.format(dt);
				Calendar c = Calendar.getInstance();

				try {
					c.setTime(fmt.parse(current));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				c.add(Calendar.DATE, 1);
				current = fmt.format(c.getTime());
				Calendar currentcal = Calendar.getInstance();

				// Fixed upper bound for the date spinner. Calendar month 11 is December.
				currentcal.set(2036, 11, 31, 23, 59, 59);

				datePicker.setMaxDate(currentcal.getTimeInMillis());

				datePicker.setMinDate(c.getTime().getTime());
				// Splits the "MM/dd/yyyy" string at its slashes. The month is the text before the
				// first slash, the day lies between the two slashes, and the year follows the last
				// one.
				month1 = Integer.parseInt(current.substring(0,
						current.indexOf('/')));

				day1 = Integer.parseInt(current.substring(
						current.indexOf('/') + 1, current.lastIndexOf('/')));

				year1 = Integer.parseInt(current.substring(
						current.lastIndexOf('/') + 1, current.length()));
				// init resets the spinners and attaches datelistener in one call. The month is
				// passed zero-based.
				datePicker
						.init(year1, month1 - 1, day1, datelistener);

				// Keeps dateandtime and selected_day in step with the preselected date, in case OK
				// is pressed without spinning.
				dateandtime.set(year1, month1 - 1, day1);
				selected_day = dateandtime.get(Calendar.DAY_OF_WEEK);

				((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
						.findViewById(android.R.id.title)).setAllCaps(false);

				((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
						.findViewById(android.R.id.title))
						.setText(new SimpleDateFormat("EEE")
								.format(dateandtime.getTime())
								+ " "
								+ new SimpleDateFormat("MMM")
										.format(dateandtime.getTime())
								+ " " + day1 + ", " + year1);

				((TextView) tabHost.getTabWidget().getChildTabViewAt(0)
						.findViewById(android.R.id.title)).setTextAppearance(
						getActivity(), R.style.dialog_text);

				// A fresh Date is taken so that the time tab defaults to the current hour and
				// minute.
				dt = new Date();

				hours_set = dt.getHours();
				minutes_set = dt.getMinutes();

				am_pm_set = (hours_set < 12) ? "AM" : "PM";

				// The picker gets the 24-hour value before hours_set is converted to 12-hour form
				// for the label below.
				timePicker.setCurrentHour(hours_set);
				timePicker.setCurrentMinute(minutes_set);

				// Same 12-hour conversion as in timelistener. For example, 0 gives 12 AM and 18
				// gives 06 PM.
				if (hours_set > 12) {
					hours_set = hours_set - 12;

				}

				if (hours_set == 0) {
					hours_set = 12;

				}
				String hour = "";
				if ((hours_set) < 10) {
					hour = "0" + (hours_set);

				} else {
					hour = (hours_set) + "";
				}

				String min = "";
				if (minutes_set < 10) {
					min = "0" + minutes_set;

				} else {
					min = minutes_set + "";
				}
				((TextView) tabHost.getTabWidget().getChildTabViewAt(1)
						.findViewById(android.R.id.title)).setText(hour + ":"
						+ min + " " + am_pm_set);
				((TextView) tabHost.getTabWidget().getChildTabViewAt(1)
						.findViewById(android.R.id.title)).setTextAppearance(
						getActivity(), R.style.dialog_text);

				// The flag is set after show(), and both dialog buttons clear it again.
				dialog.show();
				isShow = true;
			}
		});

		// Hides the keyboard, then passes the current id and label to the activity, which handles
		// choosing the topic.
		rel_reason.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardhide();
				System.out.println("Inside reason fragment");
				mCallback.onservice_reason_selected(
						service_listview_selectedItem_id,
						service_listview_selectedItem_value);

			}
		});

		// The handler first counts empty required fields for the chosen topic. More than one gap
		// gives a single generic message; otherwise the first specific check that fails shows its
		// own alert.
		bt_submit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Number of empty required fields; which fields count depends on the topic.
				int count = 0;
				Date date1 = null;

				Boolean validdatetime = false;
				// Its result is not used here. validateAndSendTemplateData runs the email check
				// again for the move topics.
				validateEmail(et_email.getText().toString());
				// An empty or "Mandatory" date skips the weekday and hour check, so validdatetime
				// stays false.
				if (tv_date_detail.getText().toString()
						.equalsIgnoreCase("")
						|| tv_date_detail.getText().toString()
								.equalsIgnoreCase("Mandatory")) {

				} else {

					String datetime = tv_date_detail.getText().toString();
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"MM/dd/yyyy hh:mm a", Locale.US);
					try {
						// The pattern matches what onDateTimeSet writes into tv_date_detail, for
						// example "MM/dd/yyyy 02:05 PM".
						date1 = dateFormat.parse(datetime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// checkdatetime shows its own alert whenever it returns false.
					validdatetime = checkdatetime(date1);
				}

				// Move In counts 13 fields: the move-in date, five present-address fields, five
				// mailing-address fields, the contact number and the email. Apartment and mod
				// fields are not counted.
				if (service_listview_selectedItem_value
						.equalsIgnoreCase("Move In")) {
					if (tv_when_are_movein_detail.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_street_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_street_name.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_city.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_state.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_zip_code.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					
					if (et_mailing_street_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_mailing_street_name.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_mailing_state.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_mailing_zip_code.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}					
					if (et_mailing_city.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_contact.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_email.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}

				} else if (service_listview_selectedItem_value
						.equalsIgnoreCase("Service Transfer")) {
					// Service Transfer counts the same 13 fields plus the move-out date, for 14 in
					// all.
					if (tv_when_are_movein_detail.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (tv_when_moveout_detail.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_street_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_street_name.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_city.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_state.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_zip_code.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
				
					if (et_mailing_street_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_mailing_street_name.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_mailing_state.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_mailing_zip_code.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}					
					if (et_mailing_city.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_contact.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_email.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}

				} else if (service_listview_selectedItem_value
						.equalsIgnoreCase("Move Out")) {
 					// Move Out counts 8 fields: the move-out date, five mailing-address fields,
 					// the contact number and the email. The present address is not counted.
 					if (tv_when_moveout_detail.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
 					
 					if (et_mailing_street_number.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_mailing_street_name.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_mailing_state.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_mailing_zip_code.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}					
					if (et_mailing_city.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_contact.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
					if (et_email.getText().toString().trim()
							.equalsIgnoreCase("")) {
						count = count + 1;
					}
				

				}

				// These three checks apply to every topic. A reason equal to the placeholder label
				// counts as missing, and an account number shorter than 8 characters counts as
				// missing too.
				if (tv_reasondetail.getText().toString().trim()
						.equalsIgnoreCase("")||tv_reasondetail.getText().toString().equalsIgnoreCase(DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode))) {
					count = count + 1;
				}

				if (et_first_name_detail.getText().toString().trim()
						.equalsIgnoreCase("")) {
					count = count + 1;
				}

				if (et_service_account.getText().toString().trim()
						.equalsIgnoreCase("")
						|| et_service_account.getText().toString().trim()
								.length() < 8) {
					count = count + 1;
				}

				// The test is "more than one", so a single gap falls through to the specific
				// checks that name the field. For example, a form missing only the first name has
				// count 1 and reaches the first-name alert.
				if ((count) > 1) {

					alertmessage(DBNew
							.getLabelText("ML_Registration_Span_ErrMsg_Mandatory", languageCode));

				}

				else if (tv_date_detail.getText().toString()
						.equalsIgnoreCase("")
						|| tv_date_detail.getText().toString()
								.equalsIgnoreCase("Mandatory")) {

					// No service date has been chosen.
					Constant.showAlert(
							(Activity) getActivity(),
							DBNew.getLabelText(
									"ML_Common_spn_Message", languageCode),
							"Please choose a date for scheduling service",
							1,
							AlertMessages.OK,
							"");

				}

				else {

					// If validdatetime is false, nothing more happens here; checkdatetime has
					// already explained the problem.
					if (validdatetime) {

						// The three move topics use their own ordered chain, which also covers
						// addresses, zip codes and move dates.
						if (service_listview_selectedItem_value
								.equalsIgnoreCase("Move In")
								|| service_listview_selectedItem_value
										.equalsIgnoreCase("Move Out")
								|| service_listview_selectedItem_value
										.equalsIgnoreCase("Service Transfer")) {

							validateAndSendTemplateData();

						}

						else {

							// The general-topic chain stops at the first failing check, shows one
							// alert and usually moves focus to that field.
							if (tv_reasondetail.getText().toString().trim()
									.equalsIgnoreCase("")
									|| tv_reasondetail.getText().toString()
											.equalsIgnoreCase(DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode))) {

								tv_reasondetail.requestFocus();
								alertmessage(DBNew
										.getLabelText("ML_Service_Span_ErrMsg_Select_Reason", languageCode));

							} else {

							// The empty test comes before the length test, so a blank account
							// number and a short one get different messages.
							if(et_service_account.getText().toString().trim().equalsIgnoreCase("")) {

								alertmessage("Please enter a valid 7 digit Service Account Number");
								et_service_account.requestFocus();

							} else if(et_service_account.getText().toString().trim().length() < 8) {

								alertmessage("Please enter a valid 8 to 16 digit Service Account Number");
								et_service_account.requestFocus();

							} else if (et_first_name_detail.getText()
									.toString().trim().equalsIgnoreCase("")) {

								et_first_name_detail.requestFocus();
								Constant.showAlert(getActivity(),
										DBNew.getLabelText("ML_Common_spn_Message", languageCode),
										DBNew.getLabelText("ML_Registration_Span_ErrMsg_FirstName", languageCode),
										1,
										globalvariables.OK,
										"");

							} else if (et_contact_general.getText().toString()
									.trim().equalsIgnoreCase("")) {
								et_contact_general.requestFocus();

								alertmessage(DBNew
										.getLabelText("ML_MyAccount_Msg_ValidPrimaryNo", languageCode));

							} else if (!Constant
									.IsMobileValid(et_contact_general.getText()
											.toString())) {
								et_contact_general.requestFocus();

								alertmessage(DBNew
										.getLabelText("ML_Registration_Span_ErrMsg_Valid_Primary_PhNo", languageCode));

							} else if ((!et_alternate_contact_general.getText()
									.toString().equalsIgnoreCase(""))
									&& (!Constant
											.IsMobileValid(et_alternate_contact_general
													.getText().toString()))) {

								et_alternate_contact_general.requestFocus();
								Constant.showAlert(
										(Activity) getActivity(),
										DBNew.getLabelText(
												"ML_Common_spn_Message", languageCode)
												,
										DBNew.getLabelText(
												"ML_MyAccount_ErrMsg_ValidAlternateNo", languageCode)

												,
										1,
										AlertMessages.OK,
										"");

							} else if (tv_date_detail.getText().toString()
									.equalsIgnoreCase("")) {

								Constant.showAlert(
										(Activity) getActivity(),
										DBNew.getLabelText(
												"ML_Common_spn_Message", languageCode),
										"Please choose a date for scheduling service",
										1,
										AlertMessages.OK,
										"");

							} else if ((!et_first_name_detail.getText()
									.toString().trim().equalsIgnoreCase(""))
									&& (!et_contact_general.getText()
											.toString().trim()
											.equalsIgnoreCase(""))) {

								// With an attachment, the upload runs first, and its onPostExecute
								// starts sendservicedatatask. The flag stays set until the request
								// is sent, so a retry uploads the file again. Without an attachment,
								// the file name and coordinates are blanked so the request carries
								// none.
								if (globalvariables.IS_FILE_ATTACH) {
									attachmenttask = new commentWebserviceTaskImage();
									attachmenttask.applicationContext = getActivity();
									attachmenttask.execute();
								} else {
									uploadedFileName = "";
									imagelattitude = "";
									imagelongitude = "";
									if (globalvariables
											.haveNetworkConnection(getActivity())) {
										sendservicedatatask task = new sendservicedatatask();
										task.applicationContext = getActivity();
										task.execute();
									} else {
										globalvariables
												.Networkalertmessage(getActivity());
									}
								}
							}
							}

						}

					}
				}
			}

			// Accepts the requested instant only when it is not in the holiday list, falls on
			// Monday through Friday, and has an hour from 9 to 17. For example, a Wednesday at
			// 08:45 fails with the time-band message. Each rejection shows an alert and returns
			// false.
			private Boolean checkdatetime(Date date1) {
				boolean Is_selectedholiday=false;
				Calendar calendar = Calendar.getInstance();
				// The deprecated Date getters are used; getYear counts from 1900, so 1900 is added
				// back.
				int dd = date1.getDate();
				int mm = date1.getMonth();
				int yy = date1.getYear() + 1900;
				calendar.set(yy, mm, dd);

				// Date.getDay() returns 0 for Sunday through 6 for Saturday. Adding 1 gives 1 to
				// 7, matching mSUN and mSAT. For example, Saturday gives 6 + 1 = 7.
				mdayweek = date1.getDay() + 1;
				System.out.println("mdayweek : " + mdayweek);
				System.out.println("mdayweek : " + mdayweek);

				if(array_holidaydates.size()>0)
				{
					// The loop stops at the first holiday that matches.
					for(int i=0;i<array_holidaydates.size();i++)
					{					
						SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy");

						Date holidaydate = null;
						try {
							holidaydate = fmt.parse(array_holidaydates.get(i));
						} catch (ParseException e) {
							e.printStackTrace();
						}

						// Date.equals compares full instants. A holiday string parses to midnight,
						// so it matches only a requested time that is also midnight.
						if (date1.equals(holidaydate)) {
							Is_selectedholiday=true;
							break;
						}
					}
				}

				Boolean b = false;
				if (Is_selectedholiday) {

					Constant.showAlert(
							(Activity) getActivity(),
							DBNew.getLabelText(
									"ML_Common_spn_Message", languageCode)
									,
							DBNew.getLabelText(
									"ML_service_request_ErrMsg_Weekday", languageCode),
							1,
							Constant.OK,
							DBNew.getLabelText(
									"ML_Default_Button_Cancel", languageCode));

				} else if ((mdayweek != mSAT) && (mdayweek != mSUN)) {
					// Hours 9 through 17 pass the first test for any minute, so 17:30 is accepted
					// here. The hour-17 test that follows is only reached for hours outside that
					// range.
					int hour24 = date1.getHours(); // 0 - 23
					int min24 = date1.getMinutes(); // 0 - 59

					if (hour24 > 8 && hour24 <= 17) {
						b = true;

					} else if (hour24 == 17 && min24 == 0) {
						b = true;

					} else {

						Constant.showAlert(
								(Activity) getActivity(),
								DBNew.getLabelText(
										"ML_Common_spn_Message", languageCode)
										,
								DBNew.getLabelText(
										"ML_service_request_ErrMsg_TimeBand", languageCode),
								1,
								Constant.OK,
								DBNew.getLabelText(
										"ML_Default_Button_Cancel", languageCode));

					}

				}

				else {
					// Saturday or Sunday: the weekend message comes from
					// Constant.MSG_DATE_SAT_SUN.
					Log.v("week day value", Integer.toString(mdayweek));
					Constant.showAlert(
							(Activity) getActivity(),
							DBNew.getLabelText(
									"ML_Common_spn_Message", languageCode),
							Constant.MSG_DATE_SAT_SUN,
							1,
							Constant.OK,
							DBNew.getLabelText(
									"ML_Default_Button_Cancel", languageCode));

				}

				return b;

			}

			// Converts "hh:mma" text to "HH:mm". For example, "09:15AM" gives "09:15". Unparseable
			// input throws ParseException to the caller.
			String convertTo24HoursFormat(String twelveHourTime)
					throws ParseException {
				return TWENTY_FOUR_TF.format(TWELVE_TF.parse(twelveHourTime));
			}
		});

		// Formats the general primary number as XXX-XXX-XXXX while typing, by inserting a dash
		// when the fourth and eighth characters arrive. The other three phone fields below use the
		// same logic.
		et_contact_general.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start,
					int before, final int count) {

				// The key listener is reinstalled on every text change. It only records that DEL
				// was pressed, and returning false lets the key still edit the text.
				et_contact_general.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_DEL) {
							contactkeyDel = 1;
						}
						return false;
					}
				});

				System.out.println("contactkeyDel: " + contactkeyDel
						+ " start: " + start + " count: " + count);

				// A lone "0" as the whole text is cleared, so the number cannot begin with 0.
				if ((start == 0)
						&& et_contact_general.getText().toString()
								.equalsIgnoreCase("0")) {

					// setText inside a text watcher fires onTextChanged again. Posting it through
					// runOnUiThread lets the current callback finish first.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							et_contact_general.setText("");
						}
					});
				}
				if (contactkeyDel == 0) {

					// A fresh buffer whenever the change is within the first three characters, so
					// stale text from another field is dropped.
					if (start < 3) {
						sb = new StringBuilder();
					}

					// Trace: typing "5551" reports start 3 and count 1. s is "5551", a dash
					// inserted at index 3 gives "555-1", and the cursor goes to the end at 5.
					if (start == 3 && count > 0) {

						sb = sb.append(s);
						sb.insert(3, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_contact_general.setText(sb.toString());
								et_contact_general.setSelection(5);
							}
						});

					}

					else if (start == 7 && count > 0) {
						// Trace: typing the eighth character of "555-1234" reports start 7. A dash
						// at index 7 gives "555-123-4", and the cursor goes to 9.
						sb = new StringBuilder();

						sb = sb.append(s);
						sb.insert(7, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_contact_general.setText(sb.toString());
								et_contact_general.setSelection(9);
							}
						});

					}

				}

				else {
					// After a DEL, the flag is cleared and the same insertion rules apply. The
					// only difference is that the buffer is not reset for start < 3.
					contactkeyDel = 0;
					if (start == 3 && count > 0) {

						sb = sb.append(s);
						sb.insert(3, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {

								et_contact_general.setText(sb.toString());
								et_contact_general.setSelection(5);
							}
						});

					}

					else if (start == 7 && count > 0) {
						sb = new StringBuilder();

						sb = sb.append(s);
						sb.insert(7, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_contact_general.setText(sb.toString());
								et_contact_general.setSelection(9);
							}
						});

					}
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {

			}

		});

		// Same dash formatting as et_contact_general, for the contact field shown with the move
		// topics. It shares contactkeyDel and sb with that field.
		et_contact.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start,
					int before, final int count) {

				et_contact.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_DEL) {
							contactkeyDel = 1;
						}
						return false;
					}
				});

				System.out.println("contactkeyDel: " + contactkeyDel
						+ " start: " + start + " count: " + count);

				if ((start == 0)
						&& et_contact.getText().toString()
								.equalsIgnoreCase("0")) {

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							et_contact.setText("");
						}
					});
				}
				if (contactkeyDel == 0) {

					if (start < 3) {
						sb = new StringBuilder();
					}

					if (start == 3 && count > 0) {

						sb = sb.append(s);
						sb.insert(3, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_contact.setText(sb.toString());
								et_contact.setSelection(5);
							}
						});

					}

					else if (start == 7 && count > 0) {
						sb = new StringBuilder();

						sb = sb.append(s);
						sb.insert(7, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_contact.setText(sb.toString());
								et_contact.setSelection(9);
							}
						});

					}

				}

				else {
					contactkeyDel = 0;
					if (start == 3 && count > 0) {

						sb = sb.append(s);
						sb.insert(3, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {

								et_contact.setText(sb.toString());
								et_contact.setSelection(5);
							}
						});

					}

					else if (start == 7 && count > 0) {
						sb = new StringBuilder();

						sb = sb.append(s);
						sb.insert(7, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_contact.setText(sb.toString());
								et_contact.setSelection(9);
							}
						});

					}
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {

			}

		});

		// Same dash formatting for the general alternate number. Its DEL flag is contactkeyDel1.
		et_alternate_contact_general.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start,
					int before, final int count) {

				et_alternate_contact_general
						.setOnKeyListener(new View.OnKeyListener() {
							@Override
							public boolean onKey(View view, int keyCode,
									KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_DEL) {
									contactkeyDel1 = 1;
								}
								return false;
							}
						});

				System.out.println("contactkeyDel1: " + contactkeyDel1
						+ " start: " + start + " count: " + count);

				if ((start == 0)
						&& et_alternate_contact_general.getText().toString()
								.equalsIgnoreCase("0")) {

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							et_alternate_contact_general.setText("");
						}
					});
				}
				if (contactkeyDel1 == 0) {

					if (start < 3) {
						sb = new StringBuilder();
					}

					if (start == 3 && count > 0) {

						sb = sb.append(s);
						sb.insert(3, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_alternate_contact_general.setText(sb
										.toString());
								et_alternate_contact_general.setSelection(5);
							}
						});

					}

					else if (start == 7 && count > 0) {
						sb = new StringBuilder();

						sb = sb.append(s);
						sb.insert(7, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_alternate_contact_general.setText(sb
										.toString());
								et_alternate_contact_general.setSelection(9);
							}
						});

					}

				}

				else {
					contactkeyDel1 = 0;
					if (start == 3 && count > 0) {

						sb = sb.append(s);
						sb.insert(3, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_alternate_contact_general.setText(sb
										.toString());
								et_alternate_contact_general.setSelection(5);
							}
						});

					}

					else if (start == 7 && count > 0) {
						sb = new StringBuilder();

						sb = sb.append(s);
						sb.insert(7, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_alternate_contact_general.setText(sb
										.toString());
								et_alternate_contact_general.setSelection(9);
							}
						});

					}
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {

			}

		});

		// Same dash formatting for the move-topic alternate number. It shares contactkeyDel1 with
		// et_alternate_contact_general.
		et_alternate_contact.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start,
					int before, final int count) {

				et_alternate_contact.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View view, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_DEL) {
							contactkeyDel1 = 1;
						}
						return false;
					}
				});

				System.out.println("contactkeyDel1: " + contactkeyDel1
						+ " start: " + start + " count: " + count);

				if ((start == 0)
						&& et_alternate_contact.getText().toString()
								.equalsIgnoreCase("0")) {

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							et_alternate_contact.setText("");
						}
					});
				}
				if (contactkeyDel1 == 0) {

					if (start < 3) {
						sb = new StringBuilder();
					}

					if (start == 3 && count > 0) {

						sb = sb.append(s);
						sb.insert(3, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_alternate_contact.setText(sb.toString());
								et_alternate_contact.setSelection(5);
							}
						});

					}

					else if (start == 7 && count > 0) {
						sb = new StringBuilder();

						sb = sb.append(s);
						sb.insert(7, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_alternate_contact.setText(sb.toString());
								et_alternate_contact.setSelection(9);
							}
						});

					}

				}

				else {
					contactkeyDel1 = 0;
					if (start == 3 && count > 0) {

						sb = sb.append(s);
						sb.insert(3, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {

								et_alternate_contact.setText(sb.toString());
								et_alternate_contact.setSelection(5);
							}
						});

					}

					else if (start == 7 && count > 0) {
						sb = new StringBuilder();

						sb = sb.append(s);
						sb.insert(7, "-");

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								et_alternate_contact.setText(sb.toString());
								et_alternate_contact.setSelection(9);
							}
						});

					}
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {

			}

		});
		
		
		globalvariables.findAlltexts((ViewGroup) view);

		return view;

	}

	/**
	 * Accepts a weekday time from 09:00 through 17:00 and writes it to tv_date_detail as
	 * "MM/dd/yyyy hh:mm AM/PM". Saturdays, Sundays and times outside the window get an alert and
	 * leave the label unchanged. hours must be 0-23, and dayweek must be a Calendar.DAY_OF_WEEK
	 * value.
	 */
	public void onDateTimeSet(String date, int hours, int minutes,
			String am_pm, int dayweek) {
		
		try

		{

			boolean Is_selectedholiday=false;
			if (Is_selectedholiday) {

				Constant.showAlert(
						(Activity) getActivity(),
						DBNew.getLabelText(
								"ML_Common_spn_Message", languageCode),
						DBNew.getLabelText(
								"ML_service_request_ErrMsg_Weekday", languageCode),
						1,
						Constant.OK,
						DBNew.getLabelText(
								"ML_Default_Button_Cancel", languageCode));

			} else if ((dayweek == mSAT) || (dayweek == mSUN)) {
				Log.v("week day value", Integer.toString(mdayweek));
				Constant.showAlert(
						(Activity) getActivity(),
						DBNew.getLabelText(
								"ML_Common_spn_Message", languageCode),
						Constant.MSG_DATE_SAT_SUN, 1,
						Constant.OK,
						DBNew.getLabelText(
								"ML_Default_Button_Cancel", languageCode));
			}

			else {
				try {
					int hour24 = hours; // 0 - 23

					// Accepted times run from 09:00 through 17:00 exactly. For example, 17:00
					// passes, while 17:01 and 08:59 show the time-band message.
					if (hour24 >= 9 && hour24 <= 17) {
						if (hours == 17 && minutes > 0) {

							Constant.showAlert(
									(Activity) getActivity(),
									DBNew.getLabelText(
											"ML_Common_spn_Message", languageCode)
											,
									DBNew.getLabelText(
											"ML_service_request_ErrMsg_TimeBand", languageCode),
									1,
									Constant.OK,
									DBNew.getLabelText(
											"ML_Default_Button_Cancel", languageCode));
						} else {

							// Converts to 12-hour form for display. For example, hours 14 with
							// minutes 5 and "PM" is written as "02:05 PM".
							if (hours > 12) {
								hours = hours - 12;

							}

							if (hours == 0 && am_pm.equalsIgnoreCase("am")) {
								hours = 12;

							}
							String hour = "";
							if ((hours) < 10) {
								hour = "0" + (hours);

							} else {
								hour = (hours) + "";
							}

							String min = "";
							if (minutes < 10) {
								min = "0" + minutes;

							} else {
								min = minutes + "";
							}
							tv_date_detail.setText(date + " " + hour + ":" + min
									+ " " + am_pm);

						}
					} else {

						Constant.showAlert(
								(Activity) getActivity(),
								DBNew.getLabelText(
										"ML_Common_spn_Message", languageCode)
										,
								DBNew.getLabelText(
										"ML_service_request_ErrMsg_TimeBand", languageCode),
								1,
								Constant.OK,
								DBNew.getLabelText(
										"ML_Default_Button_Cancel", languageCode));

					}
				} catch (Exception e) {

				}

			}

		} catch (Exception e) {
		}

	}

	/**
	 * Shows a non-cancelable message with a localized OK button. Every validation alert here goes
	 * through it or through Constant.showAlert.
	 */
	public void alertmessage(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html
				.fromHtml("<font color='#000000'>Message</font>"));
		builder.setMessage("" + msg)
				.setCancelable(false)
				.setPositiveButton(
						DBNew.getLabelText("ML_Others_Span_OK", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();

							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Converts "H:mm" text to "K:mm a". For example, "13:05" gives "1:05 PM". Because K runs 0-11,
	 * "0:30" gives "0:30 AM" and "12:15" gives "0:15 PM".
	 */
	public String convert24to12(StringBuilder time) {

		String inputtime = time.toString();

		SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
		Date dateObj = null;

		try {
			dateObj = sdf.parse(inputtime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		System.out.println("intial date format hour : " + dateObj.getHours());
		System.out.println("intial date format minute : "
				+ dateObj.getMinutes());
		// Only the "K:mm a" form is returned; the "K:mm" string is only printed.
		String returnvalue = new SimpleDateFormat("K:mm a").format(dateObj);

		System.out.println("after date format : "
				+ new SimpleDateFormat("K:mm").format(dateObj));
		return returnvalue;

	}

	/**
	 * Sends the file as a single "attachment" part and reads the whole reply. The reply must be a
	 * JSON array whose first object has status "uploaded" and a "FileName". Any other status sets
	 * uploadedFileName to "". The field is cleared first, so an exception returns "".
	 */
	public String executeMultipartPost(String _url, String _imagePath)
			throws Exception {
		String response = "";
		uploadedFileName = "";
		// A new client is created per call and its connection manager is shut down in finally, so
		// no connection outlives the upload.
		HttpClient httpClient = new DefaultHttpClient();
		try {

			HttpPost postRequest = new HttpPost(_url);

			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			File imagefile = new File(_imagePath);

			FileBody bin = new FileBody(imagefile, "application/octet-stream");
			// The server reads the file from the multipart field named "attachment".
			reqEntity.addPart("attachment", bin);

			postRequest.setEntity(reqEntity);
			HttpResponse sResponse = httpClient.execute(postRequest);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					sResponse.getEntity().getContent(), "UTF-8"));
			StringBuilder s = new StringBuilder();

			// Lines are joined without separators, which keeps a JSON reply intact.
			while ((response = reader.readLine()) != null) {
				s = s.append(response);
			}
			reader.close();
			System.out.println("Response frm server: " + s);

			try {
				JSONArray resultArray;

				resultArray = new JSONArray(s.toString());
				String status = resultArray.getJSONObject(0).getString("status");
				if (status.equalsIgnoreCase("uploaded")) {
					uploadedFileName = resultArray.getJSONObject(0).getString(
							"FileName");

				} else {
					uploadedFileName = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			Log.e(e.getClass().getName(), e.getMessage());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return uploadedFileName;
	}

	/**
	 * Uploads the attachment off the UI thread. On success it starts sendservicedatatask and
	 * leaves the shared progress dialog open for it; on failure it closes the dialog and asks the
	 * user to try again.
	 */
	public class commentWebserviceTaskImage extends
			AsyncTask<Void, Void, String> {

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {

			// Stored in the fragment's field, not a local, so that sendservicedatatask can see the
			// dialog is already showing and reuse it.
			progressdialog = ProgressDialog.show(getActivity(),
					globalvariables.UPDATING_DATA, globalvariables.MSG_WAIT,
					true);

		}

		@Override
		protected String doInBackground(Void... params) {

			String s = "";
			try {
				// A fixed two-second pause before the upload. An interrupt returns "", which
				// onPostExecute treats as a failed upload.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				return s;
			}
			// Without a network connection the result stays "", giving the try-again alert.
			if (globalvariables.haveNetworkConnection(getActivity())) {

				try {

					s = executeMultipartPost(
							Constant.upload_URLlocal, filePathToPost);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return s;

		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// A real file name is kept in uploadedFileName, which sendservicedatatask then
				// sends with the request.
				if (!result.equalsIgnoreCase("") && result != null
						&& !result.equalsIgnoreCase("null")) {
					uploadedFileName = result;

					if (globalvariables.haveNetworkConnection(getActivity())) {
						sendservicedatatask task = new sendservicedatatask();
						task.applicationContext = getActivity();
						task.execute();
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}

				} else {
					// IS_FILE_ATTACH stays true, so pressing submit again repeats the upload.
					progressdialog.cancel();

					globalvariables
							.showAlert(
									getActivity(),
									DBNew.getLabelText("ML_Common_spn_Message", languageCode),
									globalvariables.MSG_TRY_AGAIN,
									1,
									globalvariables.OK,
									"");
				}
			} catch (Exception e) {
				progressdialog.cancel();

			}

		}
	}

	/**
	 * Posts the whole form with WebServicesPost and reacts to the "Status" of the first object in
	 * the JSON reply: "1" clears the form, "0" clears part of it, and anything else asks the user
	 * to retry.
	 */
	private class sendservicedatatask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;
		String result = "";

		@Override
		protected void onPreExecute() {
			// Reuses the upload task's dialog if it is still showing, and opens a new one only
			// when none is visible.
			if (progressdialog != null) {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(getActivity(),
							globalvariables.UPDATING_DATA,
							globalvariables.MSG_WAIT, true);

				}
			} else {
				progressdialog = ProgressDialog.show(getActivity(),
						globalvariables.UPDATING_DATA,
						globalvariables.MSG_WAIT, true);

			}

		}

		@Override
		protected String doInBackground(String... params) {
			String primaryphone, alternatephone;
			// The move topics use et_contact and et_alternate_contact, while other topics use the
			// general pair. setUIArguments shows only the matching pair.
			if (service_listview_selectedItem_value
					.equalsIgnoreCase("Move In")
					|| service_listview_selectedItem_value
							.equalsIgnoreCase("Move Out")
					|| service_listview_selectedItem_value
							.equalsIgnoreCase("Service Transfer")) {

				primaryphone = et_contact.getText().toString().trim();
				alternatephone = et_alternate_contact.getText().toString()
						.trim();

			} else {

				primaryphone = et_contact_general.getText().toString().trim();
				alternatephone = et_alternate_contact_general.getText()
						.toString().trim();
			}

			String name = "";
			// The switches are sent as integers: 1 when on and 0 when off.
			int petsvalue = 0;
			if (sw_pets.isChecked())
				petsvalue = 1;
			else
				petsvalue = 0;
			int lgvalue = 0;
			if (sw_lockedgates.isChecked())
				lgvalue = 1;
			else
				lgvalue = 0;

			// First and last name are joined with one space. A blank last name leaves a trailing
			// space, for example "Ann ".
			name = et_first_name_detail.getText().toString().trim() + " "
					+ et_last_name_detail.getText().toString().trim();
			// Every field is sent whatever the topic, so hidden blocks send whatever text they
			// hold, including the default move dates.
			result = WebServicesPost.preloginsendservicerequestdata(
					et_service_account.getText().toString(),
					"" + service_listview_selectedItem_value,
					tv_date_detail.getText().toString(), name, primaryphone,
					petsvalue, lgvalue,
					et_comment.getEditableText().toString().trim(),
					uploadedFileName, alternatephone,
					sharedpref.loadPreferences("sessioncode"),
					 et_street_number.getText().toString(),
					et_street_name.getText().toString(),
					et_city.getText().toString(),
					et_state.getText().toString(),
					et_zip_code.getText().toString(),
					et_apt.getText().toString(),
					tv_when_are_movein_detail.getText().toString(),
					et_mailing_street_number.getText().toString(),
					et_mailing_street_name.getText().toString(),
					et_mailing_city.getText().toString(),
					et_mailing_state.getText().toString(),
					et_mailing_zip_code.getText().toString(),
					et_mailing_apt.getText().toString(),
					et_email.getText().toString(),
					tv_when_moveout_detail.getText().toString(),
					et_mod.getText().toString(),
					et_mailing_mod.getText().toString());

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// The dialog is cancelled before parsing, so it closes even when the reply cannot
				// be parsed and the catch below swallows the error.
				progressdialog.cancel();

				JSONArray jarray = new JSONArray(result);
				final String Success = jarray.optJSONObject(0).optString(
						"Status");
				String msg = jarray.optJSONObject(0).optString("Message");
				if (Success.equalsIgnoreCase("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html
							.fromHtml("<font color='#000000'>"
									+ DBNew.getLabelText(
											"ML_Common_spn_Message", languageCode)
									+ "</font>"));
					builder.setMessage(msg)

					.setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText(
											"ML_Others_Span_OK", languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();

											// Reloading topics also resets both move dates to
											// today in ServiceRequestwebservicetask.onPostExecute.
											ServiceRequestwebservicetask task = new ServiceRequestwebservicetask();
											task.applicationContext = getActivity();
											task.execute();

											// Success resets the form: it clears every input and
											// attachment field, restores the reason placeholder,
											// hides the move blocks and shows the general contact
											// fields again.
											service_listview_selectedItem_id = 0;
											uploadedFileName = "";
											sw_pets.setChecked(false);
											sw_lockedgates.setChecked(false);
											et_mod.setText("");
											et_mailing_mod.setText("");
											et_comment.setText("");
											tv_attachmentstext.setText("");
											et_service_account.setText("");
											et_first_name_detail.setText("");
											et_last_name_detail.setText("");
											et_contact_general.setText("");
											et_alternate_contact_general
													.setText("");
											et_contact.setText("");
											et_alternate_contact.setText("");
											et_zip_code.setText("");
											et_apt.setText("");
											et_city.setText("");
											et_state.setText("");
											et_street_name.setText("");
											et_street_number.setText("");
											et_mailing_zip_code.setText("");
											et_mailing_apt.setText("");
											et_mailing_city.setText("");
											et_mailing_state.setText("");
											et_mailing_street_name.setText("");
											et_mailing_street_number.setText("");
											et_email.setText("");
											tv_when_are_movein_detail.setText("");
											tv_when_moveout_detail.setText("");
											et_email.setText("");
											tv_when_moveout_detail.setText("");

											cb_same_moving_addr
													.setChecked(false);

											globalvariables.IS_FILE_ATTACH = false;
											filePathToPost = "";
											uploadedFileName = "";
											imagelattitude = "";
											imagelongitude = "";
											iv_attachmentfile
													.setVisibility(View.GONE);

											tv_reasondetail.setText(DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode));

											ll_where_moving
													.setVisibility(View.GONE);
											ll_when_moving
													.setVisibility(View.GONE);
											ll_same_moving_addr
													.setVisibility(View.GONE);
											ll_contact_information
													.setVisibility(View.GONE);
											ll_mailingaddress_block
													.setVisibility(View.GONE);

											li_alternate_contact_general
													.setVisibility(View.VISIBLE);
											li_contact_general
													.setVisibility(View.VISIBLE);
											bitmapimagetosend = null;
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				} else if (Success.equalsIgnoreCase("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(Html
							.fromHtml("<font color='#000000'>"
									+ DBNew.getLabelText(
											"ML_Common_spn_Message", languageCode)
									+ "</font>"));
					builder.setMessage(msg)

					.setCancelable(false)
							.setPositiveButton(
									DBNew.getLabelText(
											"ML_Others_Span_OK", languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();

											// A status of "0" resets only the topic, switches,
											// comment and uploaded name. Contact, address and
											// account fields are kept for another attempt.
											service_listview_selectedItem_id = 0;
											uploadedFileName = "";
											sw_pets.setChecked(false);
											sw_lockedgates.setChecked(false);
											et_comment.setText("");

											tv_reasondetail
													.setText(DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode));
											if (bitmapimagetosend != null) {
												bitmapimagetosend.recycle();
											}

										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
				else{
					// Any other status, including an empty one, shows the generic try-again
					// message.
					globalvariables
					.showAlert(
							getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN,
							1,
							globalvariables.OK,
							"");
				}
			} catch (Exception e) {

			}

		}

	}

	// Loads the service request topics and presets the move in/out dates
	private class ServiceRequestwebservicetask extends
			AsyncTask<Void, Void, String> {
		/**
		 * This task keeps its own progress dialog, separate from the shared one used by the upload
		 * and send tasks.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT,
					true);

		}

		@Override
		protected String doInBackground(Void... params) {

			// Replaces the static topic list from the background thread. The returned "1" is the
			// same whatever the call produced.
			topiclist = WebServicesPost.preloginloadservicelistdata();

			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				progressdialog.cancel();

				// Formatting now and parsing back with "MM/dd/yyyy" keeps only the date. Both
				// move-date labels then default to today's date.
				Date formatdate = new Date();
				SimpleDateFormat fmt = new SimpleDateFormat(
						"MM/dd/yyyy hh:mm a", Locale.US);
			
				String finaldate = fmt.format(formatdate);

				SimpleDateFormat fmt1 = new SimpleDateFormat("MM/dd/yyyy");

				Date moveindate = fmt1.parse(finaldate);
				String move_in_date = fmt1.format(moveindate);

				tv_when_are_movein_detail.setText(move_in_date);
				tv_when_moveout_detail.setText(move_in_date);

			} catch (Exception e) {
			}

		}

	}

	/**
	 * Applies a chosen topic from the "topic" and "Subject" keys and shows the blocks that topic
	 * needs. A null bundle only resets tv_editmode. "Subject" must hold an integer, or parseInt
	 * throws inside the posted runnable.
	 */
	public void setUIArguments(final Bundle bd) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				tv_editmode.setVisibility(View.GONE);

				tv_editmode.setText(DBNew.getLabelText(
						"ML_Common_Navigation_done", languageCode));
				if (bd != null) {

					service_listview_selectedItem_value = bd.getString("topic");
					tv_reasondetail.setText(service_listview_selectedItem_value);
					tv_reasondetail.setTextColor(getResources().getColor(
							R.color.apptheme_color_subheading));
					service_listview_selectedItem_id = Integer.parseInt(bd
							.getString("Subject"));
					if (!service_listview_selectedItem_value
							.equalsIgnoreCase(DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode))) {
						System.out
								.println("service_listview_selectedItem_value>>>"
										+ service_listview_selectedItem_value);

					}

					tv_reasondetail.setText(service_listview_selectedItem_value);

					// Move In shows the present address, the same-address checkbox, move-topic
					// contacts and the mailing address. Move Out shows the move-out date but no
					// present address. Service Transfer shows both of these plus the mod fields.
					// Every other topic shows the general contacts, pets and locked gates.
					if (service_listview_selectedItem_value.equalsIgnoreCase("Move In")) {
						ll_where_moving.setVisibility(View.VISIBLE);
						ll_when_moving.setVisibility(View.GONE);
						ll_same_moving_addr.setVisibility(View.VISIBLE);
						ll_contact_information.setVisibility(View.VISIBLE);
						ll_mailingaddress_block.setVisibility(View.VISIBLE);
						li_alternate_contact_general.setVisibility(View.GONE);
						li_contact_general.setVisibility(View.GONE);
						ll_mailing_mod.setVisibility(View.GONE);
						ll_mod.setVisibility(View.GONE);
						li_lockedgates.setVisibility(View.GONE);
						li_pets.setVisibility(View.GONE);
					} else if (service_listview_selectedItem_value
							.equalsIgnoreCase("Move Out")) {
						ll_same_moving_addr.setVisibility(View.GONE);
						ll_where_moving.setVisibility(View.GONE);
						ll_when_moving.setVisibility(View.VISIBLE);
						ll_contact_information.setVisibility(View.VISIBLE);
						ll_mailingaddress_block.setVisibility(View.VISIBLE);
						li_alternate_contact_general.setVisibility(View.GONE);
						li_contact_general.setVisibility(View.GONE);
						ll_mailing_mod.setVisibility(View.GONE);
						ll_mod.setVisibility(View.GONE);
						li_lockedgates.setVisibility(View.GONE);
						li_pets.setVisibility(View.GONE);
					} else if (service_listview_selectedItem_value
							.equalsIgnoreCase("Service Transfer")) {
						ll_where_moving.setVisibility(View.VISIBLE);
						ll_when_moving.setVisibility(View.VISIBLE);
						ll_same_moving_addr.setVisibility(View.VISIBLE);
						ll_contact_information.setVisibility(View.VISIBLE);
						ll_mailingaddress_block.setVisibility(View.VISIBLE);
						ll_mailing_mod.setVisibility(View.VISIBLE);
						ll_mod.setVisibility(View.VISIBLE);
						li_alternate_contact_general.setVisibility(View.GONE);
						li_contact_general.setVisibility(View.GONE);
						li_lockedgates.setVisibility(View.GONE);
						li_pets.setVisibility(View.GONE);
					}

					else {
						// Other topics: the move blocks are hidden, and the general contact, pets
						// and locked-gate rows are shown.
						ll_where_moving.setVisibility(View.GONE);
						ll_when_moving.setVisibility(View.GONE);
						ll_contact_information.setVisibility(View.GONE);
						ll_mailingaddress_block.setVisibility(View.GONE);
						li_alternate_contact_general.setVisibility(View.VISIBLE);
						li_contact_general.setVisibility(View.VISIBLE);
						li_lockedgates.setVisibility(View.VISIBLE);
						li_pets.setVisibility(View.VISIBLE);
					}

				}

			}

		});

	}

	/**
	 * Converts "MM/dd/yyyy hh:mm a" text taken as UTC into the device's time zone, formatted with
	 * showdateformat. Any failure returns "".
	 */
	public static String getLocalTimefromUTCString(String timestamp,String showdateformat) {
		String gmtTime ="";
		try {

			timestamp = timestamp + " " + "GMT";
			SimpleDateFormat inputFormat = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm aaa 'GMT'", Locale.US);
			inputFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
			System.out.println("timestamp after formatting " + timestamp);

			System.out.println("TimeZone.getDefault() " + TimeZone.getDefault());

			SimpleDateFormat outputFormat = new SimpleDateFormat(showdateformat);
			outputFormat.setTimeZone(TimeZone.getDefault());

			long ts = System.currentTimeMillis();
			Date localTime = new Date(ts);

			// The appended " GMT" makes the deprecated Date(String) parser read the timestamp as
			// UTC.
			Date date2 = new Date(timestamp);
			System.out.println("timezone offset  "
					+ TimeZone.getDefault().getOffset(localTime.getTime()));

			// outputFormat uses TimeZone.getDefault(), so the result depends on the device's zone.
			gmtTime = outputFormat.format(date2);

			System.out.println("Local time " + gmtTime);
			System.out.println("GMT time " + timestamp);

		} catch (Exception e) {
		}
		return gmtTime;
	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view, whichever field
	 * has focus.
	 */
	public void keyboardhide() {

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);

	}

	/**
	 * When the preview dialog is showing, it is stretched to the full screen size again and the
	 * attachment image is decoded afresh into iv_image.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (previewdialog != null) {
			if (previewdialog.isShowing()) {
				final WindowManager wm = (WindowManager) getActivity()
						.getSystemService(Context.WINDOW_SERVICE);

				int width;
				int height;
				// Devices above FROYO use the deprecated getWidth and getHeight; otherwise
				// Display.getSize fills the point.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
					width = wm.getDefaultDisplay().getWidth();
					height = wm.getDefaultDisplay().getHeight();
				} else {
					Point point = new Point();
					wm.getDefaultDisplay().getSize(point);
					width = point.x;
					height = point.y;
				}

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

				lp.copyFrom(previewdialog.getWindow().getAttributes());

				lp.width = width;
				lp.height = height;
				previewdialog.getWindow().setAttributes(lp);

				previewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

				// The old bitmap is recycled before decoding a new one, so two full-size copies
				// are not held at once.
				if (bitmapimagetosend != null && !bitmapimagetosend.isRecycled()) {
					bitmapimagetosend.recycle();
					bitmapimagetosend = null;
				}

				try {
					File file = new File(filePathToPost);
					bitmapimagetosend = BitmapFactory.decodeFile(file.getAbsolutePath());
					iv_image.setImageBitmap(bitmapimagetosend);
				} catch (Exception e) {
				}

			}
		}
	}

	/**
	 * Decodes a downsampled thumbnail and returns null if the file is missing. For example, a
	 * 1000x800 image gets scale 8 because 1000/8/2 = 62 < 70, so it decodes to about 125x100.
	 */
	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the width and height without allocating pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);

			// Largest power-of-two sample size that keeps both sides at 70px or more
			int scale = 1;
			while (o.outWidth / scale / 2 >= 70 && o.outHeight / scale / 2 >= 70) {
				scale *= 2;
			}
			// Decode bitmap with inSampleSize set
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			b = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);

		} catch (FileNotFoundException e) {
		}

		return b;
	}

	/**
	 * Coming back into view hides the activity's tv_editmode again, as onResume does.
	 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			tv_editmode.setVisibility(View.GONE);
			tv_editmode.setText(DBNew.getLabelText(
					"ML_Common_Navigation_done", languageCode));
		}

	}

	/**
	 * tv_editmode belongs to the activity, and another screen may have shown it, so it is hidden
	 * here each time.
	 */
	public void onResume() {
		super.onResume();

		tv_editmode.setVisibility(View.GONE);
		tv_editmode.setText(DBNew.getLabelText(
				"ML_Common_Navigation_done", languageCode));

	}

	public boolean validateEmail(String email) {

		final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// Any successful result sets the attachment flag before the request code is checked.
			// The matching show method then fills in the path, name and thumbnail.
			globalvariables.IS_FILE_ATTACH = true;
			Bundle bundlePicByCamera, bundleVideoByCamera;
			switch (requestCode) {
			case ImageEditorUtils.CAMERA_IMAGE_ACTION: // picture captured
				bundlePicByCamera = data.getExtras();
				showImageAttachement(bundlePicByCamera);
				break;
			case ImageEditorUtils.CAMERA_VIDEO_ACTION: // video captured
				bundleVideoByCamera = data.getExtras();
				showVideoByCameraAttachement(bundleVideoByCamera);
				break;
			case ImageEditorUtils.GALLERY_IMAGE_ACTION: // picture from gallery
				Bundle bundlePicFromGallery = data.getExtras();
				showImageAttachement(bundlePicFromGallery);
				break;
			case ImageEditorUtils.GALLERY_VIDEO_ACTION: // video from gallery
				Bundle bundleVideoFromGallery = data.getExtras();
				showVideoByGalleryAttachement(bundleVideoFromGallery);
				break;
			}
		} else {
			// A cancelled or failed chooser clears the attachment, so the request is sent without
			// one.
			globalvariables.IS_FILE_ATTACH = false;
			filePathToPost = "";
			uploadedFileName = "";
			tv_attachmentstext.setText("");
			iv_attachmentfile.setVisibility(View.GONE);
			iv_attachmentfile.setImageResource(R.drawable.attachments);
		}
	}

	/*******************************************************************************************************************************
	 * Dialog Based Methods for Gallery options
	 *****************************************************************************************************************************/
	public void showGalleryOptions() {
		// The flag is cleared again because a choice is being restarted; onActivityResult sets it
		// only on RESULT_OK.
		globalvariables.IS_FILE_ATTACH = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AlertMessages.GALLERY);
		builder.setMessage(AlertMessages.WHAT_TO_CHOOSE)
				.setCancelable(true)
				.setNeutralButton(AlertMessages.IMAGE,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								// CameraOperationActivity reads the "action" string, the storage
								// choice and an empty name. The request code tells
								// onActivityResult which show method to call.
								Bundle bundle = new Bundle();
								bundle.putString("action", "gallery_photo");
								bundle.putString("storage",
										Constant.selectedStorage);
								bundle.putString("imagename", "");

								Intent i = new Intent();
								i.setClass(getActivity(),
										CameraOperationActivity.class);
								i.putExtras(bundle);
								startActivityForResult(i, ImageEditorUtils.GALLERY_IMAGE_ACTION);
							}
						})
				.setPositiveButton(AlertMessages.VIDEO,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Bundle bundle = new Bundle();
								bundle.putString("action", "gallery_video");
								bundle.putString("storage",
										Constant.selectedStorage);
								bundle.putString("videoname", "");

								Intent i = new Intent();
								i.setClass(getActivity(),
										CameraOperationActivity.class);
								i.putExtras(bundle);
								startActivityForResult(i, ImageEditorUtils.GALLERY_VIDEO_ACTION);
							}
						});
		AlertDialog alert = builder.create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();

	}

	/**
	 * Show options for Image and video capture for attachment
	 */
	public void showCameraOptions() {
		// The same pattern as the gallery options, with the actions "video" and "camera" and the
		// camera request codes.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AlertMessages.CAPTURE);
		builder.setMessage(AlertMessages.WHAT_TO_CAPTURE)
				.setCancelable(true)
				.setPositiveButton(AlertMessages.VIDEO,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Bundle bundle = new Bundle();
								bundle.putString("action", "video");
								bundle.putString("storage",
										Constant.selectedStorage);
								bundle.putString("videoname", "");

								Intent intent = new Intent();
								intent.setClass(getActivity(),
										CameraOperationActivity.class);
								intent.putExtras(bundle);
								startActivityForResult(intent, ImageEditorUtils.CAMERA_VIDEO_ACTION);

							}
						})
				.setNeutralButton(AlertMessages.IMAGE,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

								Bundle bundle = new Bundle();
								bundle.putString("action", "camera");
								bundle.putString("storage",
										Constant.selectedStorage);
								bundle.putString("imagename", "");

								Intent i = new Intent();
								i.setClass(getActivity(),
										CameraOperationActivity.class);
								i.putExtras(bundle);
								startActivityForResult(i, ImageEditorUtils.CAMERA_IMAGE_ACTION);
							}
						});
		AlertDialog alert = builder.create();
		alert.setCancelable(true);
		alert.setCanceledOnTouchOutside(true);
		alert.show();

	}

	/**
	 * Show video thumbnail after video captured from Camera
	 */
	private void showVideoByCameraAttachement(Bundle bundleVideoByCamera) {
		// The result extras supply the file path and name, the coordinates and a thumbnail bitmap
		// for the preview image.
		filePathToPost = bundleVideoByCamera.getString("filePath");
		mStrFileName = bundleVideoByCamera.getString("filename");

		Bitmap bm = (Bitmap) bundleVideoByCamera
				.getParcelable("video_thumb_bm");
		imagelattitude = bundleVideoByCamera.getString("lattitude");
		imagelongitude = bundleVideoByCamera.getString("longitude");
		bundleVideoByCamera.getString("video_thumb_path");

		tv_attachmentstext.setVisibility(View.VISIBLE);
		tv_attachmentstext.setText(mStrFileName);
		iv_attachmentfile.setVisibility(View.VISIBLE);
		iv_attachmentfile.setImageBitmap(bm);
	}

	/**
	 * Show video attached from Gallery
	 */
	private void showVideoByGalleryAttachement(Bundle bundleVideoFromGallery) {

		// The gallery video's thumbnail is loaded by Picasso from the path in "video_thumb_path".
		filePathToPost = bundleVideoFromGallery.getString("filePath");
		mStrFileName = bundleVideoFromGallery.getString("filename");
		String strGalleryVideoThumb = bundleVideoFromGallery
				.getString("video_thumb_path");

		imagelattitude = bundleVideoFromGallery.getString("lattitude");
		imagelongitude = bundleVideoFromGallery.getString("longitude");
		tv_attachmentstext.setVisibility(View.VISIBLE);
		tv_attachmentstext.setText(mStrFileName);

		iv_attachmentfile.setVisibility(View.VISIBLE);
		Picasso.with(getActivity())
				.load(Uri.fromFile(new File(strGalleryVideoThumb)))
				.into(iv_attachmentfile);
	}

	/**
	 * Show image captured or selected from gallery
	 */
	private void showImageAttachement(Bundle bundle) {
		// We are getting File path from image capture
		filePathToPost = bundle.getString("filePath");
		// The name is shown under the attachment icon, and the thumbnail is loaded from the file
		// itself.
		mStrFileName = bundle.getString("filename");

		imagelattitude = bundle.getString("lattitude");
		imagelongitude = bundle.getString("longitude");
		tv_attachmentstext.setVisibility(View.VISIBLE);
		tv_attachmentstext.setText(mStrFileName);

		iv_attachmentfile.setVisibility(View.VISIBLE);
		Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost)))
		.into(iv_attachmentfile);
	}

	/**
	 * On YES, it clears every attachment field and the flag, so the next submit sends no file;
	 * CANCEL keeps the attachment.
	 */
	private void showRemoveAttachementDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle("Message");
		alertDialogBuilder
				.setMessage(DBNew
						.getLabelText("ML_Msg_RemoveAttachment", languageCode))
				.setCancelable(false)
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						globalvariables.IS_FILE_ATTACH = false;
						filePathToPost = "";
						uploadedFileName = "";
						imagelattitude = "";
						imagelongitude = "";
						tv_attachmentstext.setText("");
						iv_attachmentfile.setVisibility(View.GONE);
					}
				})

				.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Move-out date picker. The earliest selectable moment is now plus one day, so today is
	 * excluded. Static, so the system can re-create it; it writes the fields of its target
	 * fragment.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		/**
		 * Opens on today, but setMinDate makes tomorrow the earliest date that can be selected.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// Use the current date as the default date in the picker
			final Calendar calenderview = Calendar.getInstance();

			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it

			DatePickerDialog datepicker = new DatePickerDialog(getActivity(),
					this, year, month, day);
			DatePicker dp = datepicker.getDatePicker();
			 calenderview.add(Calendar.DATE, 1);
		        try{
		        	// A failure to set the minimum date is ignored, and the picker opens without
		        	// it.
		        	dp.setMinDate(calenderview.getTimeInMillis());
		        }catch(Exception e){
		        	
		        }
			
			dp.setCalendarViewShown(false);

			return datepicker;
		}

		/**
		 * Writes the chosen date to the target fragment's move-out label, unless a move-in date is
		 * already known and lies before it.
		 */
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			int year = yr;
			int month = monthOfYear;
			int day = dayOfMonth;
			// Date formatting

			Date selectedDate1;

			final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			try {
				// The one-based month is rebuilt for parsing. For example, month index 2 and day 5
				// build "3/5/yyyy", which the formatter writes back as "03/05/yyyy".
				selectedDate1 = formatter.parse("" + (month + 1) + "/"
						+ day + "/" + year);
				String selecteddate = formatter.format(selectedDate1);
				Prelogin_ContactUs_ServiceRequest target = (Prelogin_ContactUs_ServiceRequest) getTargetFragment();
				// MoveOutDate is updated before the comparison, so a rejected date still replaces
				// the stored value while the label keeps its old text.
				target.MoveOutDate = selectedDate1;
				if(target.MoveInDate!=null)
				{ 
				// For example, a move-in on day 8 and a move-out on day 10 of the same month gives
				// before() true, so the alert is shown and the label is left unchanged.
				if (target.MoveInDate.before(target.MoveOutDate)) {
					target.alertmessage("Move in Date can not be less than Move out Date.");

				} else {
					target.tv_when_moveout_detail.setText(selecteddate);
				}
				}else
				{
				target.tv_when_moveout_detail.setText(selecteddate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Move-in date picker with the same tomorrow-onward minimum as DatePickerFragment. Its
	 * onDateSet writes only the target fragment's move-in label, and MoveInDate is filled later
	 * when validateAndSendTemplateData parses that label.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment1 extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar calenderview = Calendar.getInstance();
			int year = calenderview.get(Calendar.YEAR);
			int month = calenderview.get(Calendar.MONTH);
			int day = calenderview.get(Calendar.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(),this, year, month, day);
			DatePicker dp = datepicker.getDatePicker();
			 calenderview.add(Calendar.DATE, 1);
			 
		        try{
		        	dp.setMinDate(calenderview.getTimeInMillis());
		        }catch(Exception e){
		        	
		        }
			dp.setCalendarViewShown(false);

			return datepicker;
		}

		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			int year = yr;
			int month = monthOfYear;
			int day = dayOfMonth;

			// Date formatting
			Date selectedDate1;

			final SimpleDateFormat formatter = new SimpleDateFormat(
					"MM/dd/yyyy");
			try {
				selectedDate1 = formatter.parse("" + (month + 1) + "/"
						+ day + "/" + year);
				// No comparison with the move-out date is made here; validateAndSendTemplateData
				// checks the order for Service Transfer.
				String selecteddate = formatter.format(selectedDate1);
				((Prelogin_ContactUs_ServiceRequest) getTargetFragment()).tv_when_are_movein_detail.setText(selecteddate);

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

	}


	
	/**
	 * The ordered checks for Move In, Move Out and Service Transfer. The first failing check shows
	 * one alert and the method returns. When every check passes, it starts the upload task or the
	 * send task, the same way as the general chain does.
	 */
	private void validateAndSendTemplateData() {
		Boolean emailvalidation = validateEmail(et_email.getText()
				.toString());
		
					
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		try {
			// A label that cannot be parsed leaves the previous MoveInDate or MoveOutDate value in
			// place.
			MoveInDate = formatter.parse(tv_when_are_movein_detail.getText().toString().trim());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			MoveOutDate = formatter.parse(tv_when_moveout_detail.getText().toString().trim());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Validations on Selected Topic 
		if (tv_reasondetail.getText().toString().trim().equalsIgnoreCase("") ||
		tv_reasondetail.getText().toString().equalsIgnoreCase(DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode))) {

			alertmessage(DBNew.getLabelText("ML_Service_Span_ErrMsg_Select_Reason", languageCode));
		} else if (et_service_account.getText().toString().trim().equalsIgnoreCase("")) {
			// Account number check 
			alertmessage("Please enter a valid 8 to 10 digit Service Account Number");
			et_service_account.requestFocus();
		} else if (et_first_name_detail.getText().toString().trim().equalsIgnoreCase("")) {
			// Account first name is blank check 
			et_first_name_detail.requestFocus();
			Constant.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					DBNew.getLabelText("ML_Registration_Span_ErrMsg_FirstName", languageCode),
					1,
					globalvariables.OK,
					"");

		} else if (et_contact.getText().toString().trim().equalsIgnoreCase("")) {
			// Phone number is blank check 
			et_contact.requestFocus();

			alertmessage(DBNew.getLabelText("ML_Registeration_Msg_ValidMNum", languageCode));
		} else if (et_email.getText().toString().trim().equalsIgnoreCase("")) {
			// Email is blank check 
			et_email.requestFocus();
			alertmessage(DBNew.getLabelText("ML_Connectme_ErrMsg_ValidEmailID", languageCode));

		} else if (et_service_account.getText().toString().trim().length() < 8) { 
			// Account number length check 
			alertmessage("Please enter a valid 8 to 10 digit Service Account Number");
			et_service_account.requestFocus();
		} else if (!Constant.IsMobileValid(et_contact.getText().toString().trim())) { 
			// Phone Number validity check
			alertmessage(DBNew.getLabelText("ML_Registeration_Msg_ValidMNum", languageCode));

		} else if (emailvalidation == false) {
			alertmessage(DBNew.getLabelText("ML_Connectme_ErrMsg_ValidEmailID", languageCode));

		} else if ((service_listview_selectedItem_value.equalsIgnoreCase("Move In") || service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer")) && et_street_name.getText().toString().trim().equalsIgnoreCase("")) {
			// Present address fields check for Move In and Service Transfer 
			et_street_name.requestFocus();
			alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_SName", languageCode));
		} else if ((service_listview_selectedItem_value.equalsIgnoreCase("Move In") || service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer")) && et_street_number.getText().toString().trim().equalsIgnoreCase("")) {
			et_street_number.requestFocus();
			alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_StreetNo", languageCode));
		} else if ((service_listview_selectedItem_value.equalsIgnoreCase("Move In") || service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer")) && et_city.getText().toString().trim().equalsIgnoreCase("")) {
			et_city.requestFocus();
			alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_City", languageCode));
		} else if ((service_listview_selectedItem_value.equalsIgnoreCase("Move In") || service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer")) && et_state.getText().toString().trim().equalsIgnoreCase("")) {
			et_state.requestFocus();
			alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_State2", languageCode));
		}   else if (service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer") && (MoveInDate).before(MoveOutDate)) {
			// Move in date must not be before the move out date for Service Transfer
			alertmessage("Move in Date can not be less than Move out Date.");
		
		}else if (et_mailing_street_name.getText().toString().trim().equalsIgnoreCase("")) {
					// Mailing address fields check
					et_mailing_street_name.requestFocus();
					alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_SName", languageCode));
		} else if (et_mailing_street_number.getText().toString().trim().equalsIgnoreCase("")) {
					et_mailing_street_number.requestFocus();
					alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_StreetNo", languageCode));
		} else if (et_mailing_city.getText().toString().trim().equalsIgnoreCase("")) {
					et_mailing_city.requestFocus();
					alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_City", languageCode));
		} else if (et_mailing_state.getText().toString().trim().equalsIgnoreCase("")) {
					et_mailing_state.requestFocus();
					alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_State2", languageCode));
		} else if (!Constant.IsMobileValid(et_contact.getText().toString())) {
			// Phone number validation of Contact Field
			alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Valid_Primary_PhNo", languageCode));
		} else if (!(et_alternate_contact.getText().toString().equalsIgnoreCase("")) && (!Constant.IsMobileValid(et_alternate_contact.getText().toString()))) {
			// Phone number validation of Alternate Contact Field
			Constant.showAlert((Activity) getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_MyAccount_ErrMsg_ValidAlternateNo", languageCode),
							1, AlertMessages.OK, "");
		} else if (tv_date_detail.getText().toString().equalsIgnoreCase("")) {

			Constant.showAlert((Activity) getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					"Please choose a date for scheduling service",
					1,
					AlertMessages.OK,
					"");

		} else if (service_listview_selectedItem_value.equalsIgnoreCase("Move In") && et_zip_code.getText().toString().trim().length() < 5){
			// Ziplength validation for Move In 
			Constant.showAlert((Activity) getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					DBNew.getLabelText("ML_Validate_Msg", languageCode)+" "+DBNew.getLabelText("ML_SrvcRqust_p_ZipCode8", languageCode),
					1,
					AlertMessages.OK,
					"");

		} else if (!(et_mailing_zip_code.getText().toString().trim().equalsIgnoreCase("")) && (et_mailing_zip_code.getText().toString().trim().length() >= 5)) {
				// Ziplength check for mailing address 
				if ((service_listview_selectedItem_value.equalsIgnoreCase("Move In") || service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer"))&& ((tv_when_are_movein_detail.getText().toString().equalsIgnoreCase("")) || (tv_when_are_movein_detail.getText().toString().equalsIgnoreCase("Mandatory")))) {
					
					//Check for Move in date if the selected topic is Move In or Service Transfer 
					
					Constant.showAlert((Activity) getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							"Please enter a Moving In Date",
							1,
							AlertMessages.OK,
							"");
				} else if ((service_listview_selectedItem_value.equalsIgnoreCase("Move Out") || service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer"))&& ((tv_when_moveout_detail.getText().toString().equalsIgnoreCase("")) || (tv_when_moveout_detail.getText().toString().equalsIgnoreCase("Mandatory")))) {
					//Check for Move out date if selected topic is Move Out or Service Transfer
					
					Constant.showAlert((Activity) getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							"Please enter a Moving Out Date",
							1,
							AlertMessages.OK,
							"");
				} else if ((!et_first_name_detail.getText().toString().trim().equalsIgnoreCase("")) && (!et_contact.getText().toString().trim().equalsIgnoreCase(""))) {
					// Reached only when the mailing zip has at least five characters and the move
					// dates needed by the topic are present.
					if (globalvariables.IS_FILE_ATTACH) {
						attachmenttask = new commentWebserviceTaskImage();
						attachmenttask.applicationContext = getActivity();
						attachmenttask.execute();
					} else {
						uploadedFileName = "";
						imagelattitude = "";
						imagelongitude = "";
						if (globalvariables.haveNetworkConnection(getActivity())) {
							sendservicedatatask task = new sendservicedatatask();
							task.applicationContext = getActivity();
							task.execute();
						} else {
							globalvariables.Networkalertmessage(getActivity());
						}
					}
				}
		} else {

			// Reached when the mailing zip is empty or shorter than five characters, for example
			// "9021".
			Constant.showAlert((Activity) getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					DBNew.getLabelText("ML_Validate_Msg", languageCode)+" "+DBNew.getLabelText("ML_SrvcRqust_p_ZipCode8", languageCode),
					1,
					AlertMessages.OK,
					"");
		}
	}	
}
