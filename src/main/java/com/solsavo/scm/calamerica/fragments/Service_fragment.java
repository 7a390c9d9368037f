/*
 * Runs the signed-in service request form from loading to sending. onCreateView wires every
 * listener and starts ServiceRequestwebservicetask, which fills the name, phone and e-mail fields
 * and the holiday list. The host reports the chosen reason through setUIArguments, which switches
 * the visible blocks. The date dialog passes its pick to onDateTimeSet. The submit button runs
 * validateAndSend, then startSend, then an optional upload task, then sendservicedatatask, and
 * clearForm runs on success. The reason value, the attachment fields with the shared
 * IS_FILE_ATTACH flag, and one progress dialog are shared between these steps.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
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
import com.solsavo.scm.calamerica.Handler.ServiceRequestparser;
import com.solsavo.scm.calamerica.dataset.ServiceRequestdataset;
import com.solsavo.scm.calamerica.imageedit.CameraOperationActivity;
import com.solsavo.scm.calamerica.imageedit.ImageEditorUtils;
import com.solsavo.scm.calamerica.imageedit.Utils;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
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
 * Service request after log-in, hosted by Service_Screen under the tag "Service_fragment". It
 * loads the reasons, the customer's name and phones and the holiday dates for the default account
 * (GetServiceRequestMob), lets the user pick a reason through the host (Service_Reasondetail_Fragment
 * reads arrayservice), a date and time on a business day between 9 AM and 5 PM, the details and an
 * optional photo or video, and sends the request with SetServiceRequestMob. Move In, Move Out and
 * Service Transfer show the address blocks, as in Prelogin_ContactUs_ServiceRequest.
 */
public class Service_fragment extends Fragment {

	/**
	 * The "general" phone fields belong to the layout for reasons other than moves. The contact,
	 * e-mail, address and mailing fields belong to the move reasons. validateAndSend and
	 * sendservicedatatask pick between them by the reason.
	 */
	EditText et_last_name_detail, et_first_name_detail, et_alternate_contact_general,
			et_contact_general, et_comment, et_street_number, et_street_name, et_city,
			et_state, et_apt, et_zip_code, et_mailing_street_number, et_mailing_street_name,
			et_mailing_city, et_mailing_state, et_mailing_zip_code, et_mailing_apt,
			et_alternate_contact, et_contact, et_email, et_mailing_mod, et_mod;
	/**
	 * Set in onAttach. The reason row calls it so the host can open the reason list.
	 */
	Service_fragment_Listener mCallback;
	/**
	 * Set to the placeholder label in onCreateView and clearForm, and to the host's choice in
	 * setUIArguments. Several places compare it case-insensitively with "Move In", "Move Out" and
	 * "Service Transfer", so the visible blocks, the checks and the phones sent all follow this
	 * one value.
	 */
	String service_listview_selectedItem_value = "";
	/**
	 * Stays 0 until the host reports a reason. It is handed back to the host together with the
	 * current value.
	 */
	int service_listview_selectedItem_id = 0;
	/**
	 * The request data of the default account. Service_Reasondetail_Fragment reads its topic list.
	 */
	public static ArrayList<ServiceRequestdataset> arrayservice = new ArrayList<ServiceRequestdataset>();
	/**
	 * Filled by the load task and empty until that task finishes, so before then isHoliday refuses
	 * no date.
	 */
	ArrayList<String> array_holidaydates = new ArrayList<String>();
	Button btn_ok, btn_cancel;
	public Button bt_submit;
	public ButtonAwesome iv_attachment, iv_photoicon;
	ImageView iv_attachmentfile;
	TextView tv_attachmentstext, tv_date_detail, tv_reasondetail, tv_when_moveout_detail,
			tv_when_are_movein_detail;
	public TextView tv_editmode;
	SwitchButton sw_pets, sw_lockedgates;
	CheckBox cb_same_moving_addr;
	LinearLayout rel_reason, ll_maindate, ll_when_are, ll_when_are_movein, ll_where_moving,
			ll_when_moving, ll_same_moving_addr, ll_contact_information,
			ll_mailingaddress_block, li_contact_general, li_alternate_contact_general, li_pets,
			li_lockedgates, ll_mailing_mod, ll_mod;
	Dialog dialog;
	DatePicker datePicker;
	TimePicker timePicker;
	/**
	 * Reused across dialog openings. Only its date is set on OK, and its DAY_OF_WEEK becomes
	 * selected_day.
	 */
	Calendar dateandtime;
	/**
	 * Values from the last OK press in the date and time dialog. hours_set is in 24-hour form.
	 */
	int selected_day, hours_set, minutes_set;
	/**
	 * Calendar.DAY_OF_WEEK values of the weekend.
	 */
	static final int mSUN = 1;
	static final int mSAT = 7;
	String am_pm_set = "";
	/**
	 * filePathToPost comes from onActivityResult. uploadedFileName holds the server's name for the
	 * file and is sent with the request. The coordinates come from the camera activity's extras
	 * and are cleared whenever the attachment is dropped.
	 */
	String filePathToPost = "", uploadedFileName = "", imagelattitude = "", imagelongitude = "",
			mStrFileName = "";
	/**
	 * Parsed from the move date labels in validateAndSend and in DatePickerFragment.onDateSet.
	 * null means the label text did not parse as MM/dd/yyyy.
	 */
	Date MoveOutDate, MoveInDate;
	/**
	 * Shared by the upload and send tasks, so the send can keep the dialog the upload opened. The
	 * load task uses its own dialog.
	 */
	private ProgressDialog progressdialog;
	DBHelper DBNew;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	/**
	 * Read once in onCreate. Every label and message lookup in the form passes it to DBHelper.
	 */
	String languageCode;

	/**
	 * Implemented by the hosting activity. It gets the current reason id and text so it can show
	 * the reason list.
	 */
	public interface Service_fragment_Listener {
		public void onservice_reason_selected(int serviceid, String selectedtopic);
	}

	/**
	 * The host must implement Service_fragment_Listener; the reason row calls it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails for a host that does not implement the listener. It is rethrown as a
			// ClassCastException naming the activity.
			mCallback = (Service_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object must be a GlobalAccess. It supplies the network check, the alert
		// helpers, the bundle key names and the IS_FILE_ATTACH flag that the attachment code and
		// startSend share.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Every label and message lookup depends on this code, so it is loaded before onCreateView
		// runs.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without attaching, because the fragment manager adds the returned
		// view to the container itself.
		View view = inflater.inflate(R.layout.fragment_service_request_form, container, false);

		// The placeholder label doubles as the "no reason chosen" marker that submit compares
		// against.
		service_listview_selectedItem_value = DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode);

		// This label lives in the host activity's layout, not in the fragment view. It is hidden
		// here and again in onResume, onHiddenChanged and setUIArguments, so it never shows over
		// this form.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		tv_reasondetail = (TextView) view.findViewById(R.id.tv_reasondetail);
		tv_date_detail = (TextView) view.findViewById(R.id.tv_date_detail);
		tv_when_are_movein_detail = (TextView) view.findViewById(R.id.tv_when_are_movein_detail);
		tv_when_moveout_detail = (TextView) view.findViewById(R.id.tv_when_moveout_detail);
		tv_attachmentstext = (TextView) view.findViewById(R.id.tv_attachmentstext);
		tv_reasondetail.setText(service_listview_selectedItem_value);
		tv_reasondetail.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));

		et_first_name_detail = (EditText) view.findViewById(R.id.et_first_name_detail);
		et_last_name_detail = (EditText) view.findViewById(R.id.et_last_name_detail);
		et_contact_general = (EditText) view.findViewById(R.id.et_contact_general);
		et_alternate_contact_general = (EditText) view.findViewById(R.id.et_alternate_contact_general);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		et_street_number = (EditText) view.findViewById(R.id.et_street_number);
		et_street_name = (EditText) view.findViewById(R.id.et_street_name);
		et_city = (EditText) view.findViewById(R.id.et_city);
		et_state = (EditText) view.findViewById(R.id.et_state);
		et_apt = (EditText) view.findViewById(R.id.et_apt);
		et_zip_code = (EditText) view.findViewById(R.id.et_zip_code);
		et_mod = (EditText) view.findViewById(R.id.et_mod);
		et_mailing_street_number = (EditText) view.findViewById(R.id.et_mailing_street_number);
		et_mailing_street_name = (EditText) view.findViewById(R.id.et_mailing_street_name);
		et_mailing_city = (EditText) view.findViewById(R.id.et_mailing_city);
		et_mailing_state = (EditText) view.findViewById(R.id.et_mailing_state);
		et_mailing_zip_code = (EditText) view.findViewById(R.id.et_mailing_zip_code);
		et_mailing_apt = (EditText) view.findViewById(R.id.et_mailing_apt);
		et_mailing_mod = (EditText) view.findViewById(R.id.et_mailing_mod);
		et_contact = (EditText) view.findViewById(R.id.et_contact);
		et_alternate_contact = (EditText) view.findViewById(R.id.et_alternate_contact);
		et_email = (EditText) view.findViewById(R.id.et_email);

		iv_attachmentfile = (ImageView) view.findViewById(R.id.iv_attachmentfile);
		iv_attachment = (ButtonAwesome) view.findViewById(R.id.iv_attachment);
		iv_photoicon = (ButtonAwesome) view.findViewById(R.id.iv_photoicon);
		sw_pets = (SwitchButton) view.findViewById(R.id.sw_pets);
		sw_lockedgates = (SwitchButton) view.findViewById(R.id.sw_lockedgates);
		cb_same_moving_addr = (CheckBox) view.findViewById(R.id.cb_same_moving_addr);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);

		rel_reason = (LinearLayout) view.findViewById(R.id.rel_reason);
		ll_maindate = (LinearLayout) view.findViewById(R.id.ll_maindate);
		ll_when_are = (LinearLayout) view.findViewById(R.id.ll_when_are);
		ll_when_are_movein = (LinearLayout) view.findViewById(R.id.ll_when_are_movein);
		ll_where_moving = (LinearLayout) view.findViewById(R.id.ll_where_moving);
		ll_when_moving = (LinearLayout) view.findViewById(R.id.ll_when_moving);
		ll_same_moving_addr = (LinearLayout) view.findViewById(R.id.ll_same_moving_addr);
		ll_contact_information = (LinearLayout) view.findViewById(R.id.ll_contact_information);
		ll_mailingaddress_block = (LinearLayout) view.findViewById(R.id.ll_mailingaddress_block);
		li_contact_general = (LinearLayout) view.findViewById(R.id.li_contact_general);
		li_alternate_contact_general = (LinearLayout) view.findViewById(R.id.li_alternate_contact_general);
		li_pets = (LinearLayout) view.findViewById(R.id.li_pets);
		li_lockedgates = (LinearLayout) view.findViewById(R.id.li_lockedgates);
		ll_mailing_mod = (LinearLayout) view.findViewById(R.id.ll_mailing_mod);
		ll_mod = (LinearLayout) view.findViewById(R.id.ll_mod);

		// Both switches start off, so each one sends 0 unless the user turns it on.
		sw_pets.setChecked(false);
		sw_lockedgates.setChecked(false);
		iv_attachmentfile.setVisibility(View.GONE);
		dateandtime = Calendar.getInstance(Locale.US);

		// Date and time picker dialog with a date tab and a time tab, as on the pre-login form
		dialog = new Dialog(getActivity());
		// The dialog is built once and reused. Its pickers keep their state between openings,
		// except what ll_maindate resets each time.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.datetimepicker_dialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final TabHost tabHost = (TabHost) dialog.findViewById(R.id.tabHost);
		btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
		btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
		timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
		// The picker shows 12-hour time, but getCurrentHour still returns 0 to 23, which is the
		// range onDateTimeSet checks.
		timePicker.setIs24HourView(false);
		datePicker.setCalendarViewShown(false);
		// Blocking descendant focus stops the picker's inner text fields from taking focus, so the
		// date changes only through the spinners.
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// setup() is required before addTab when the TabHost comes from findViewById rather than
		// from a TabActivity.
		tabHost.setup();
		TabHost.TabSpec spec1 = tabHost.newTabSpec("Date Picker");
		spec1.setIndicator("Date");
		spec1.setContent(R.id.linearLayout1);
		TabHost.TabSpec spec2 = tabHost.newTabSpec("Time Picker");
		spec2.setIndicator("Time");
		spec2.setContent(R.id.linearLayout2);
		tabHost.addTab(spec1);
		tabHost.addTab(spec2);

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker's month is 0-based.
				dateandtime.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				selected_day = dateandtime.get(Calendar.DAY_OF_WEEK);
				hours_set = timePicker.getCurrentHour();
				minutes_set = timePicker.getCurrentMinute();
				// The 24-hour value decides the suffix. 12 gives "PM" and 0 gives "AM".
				am_pm_set = (hours_set < 12) ? "AM" : "PM";
				String date_set = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(dateandtime.getTime());
				// The dialog closes even when onDateTimeSet refuses the pick, so the user reopens
				// it after reading the alert.
				onDateTimeSet(date_set, hours_set, minutes_set, am_pm_set, selected_day);
				dialog.dismiss();
			}
		});

		ll_maindate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The earliest date is tomorrow; the dialog opens on tomorrow at the current time.
				Calendar c = Calendar.getInstance();
				// Clearing the time fields before adding a day makes the minimum exactly midnight
				// of tomorrow, so any time tomorrow can be picked.
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				c.add(Calendar.DATE, 1);
				Calendar maxcal = Calendar.getInstance();
				maxcal.set(2036, 11, 31, 23, 59, 59);
				datePicker.setMaxDate(maxcal.getTimeInMillis());
				datePicker.setMinDate(c.getTimeInMillis());
				// Each opening moves the date back to tomorrow and drops the previous pick.
				datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				Date now = new Date();
				// The time starts at the current clock time. If it is 20:00 and the user presses
				// OK at once, they get the schedule-time alert.
				timePicker.setCurrentHour(now.getHours());
				timePicker.setCurrentMinute(now.getMinutes());
				dialog.show();
			}
		});

		ll_when_are_movein.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// DatePickerFragment1 sets the move-in date and DatePickerFragment sets the
				// move-out date.
				DialogFragment newFragment1 = new DatePickerFragment1();
				newFragment1.show(getActivity().getSupportFragmentManager(), "datePicker");
			}
		});

		ll_when_are.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment newFragment = new DatePickerFragment();
				newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
			}
		});

		rel_reason.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the host swaps in the reason list, so it does not
				// stay over the next screen.
				keyboardhide();
				// The current id and text go to the host so the reason list can start from the
				// present choice.
				mCallback.onservice_reason_selected(service_listview_selectedItem_id,
						service_listview_selectedItem_value);
			}
		});

		// The moving address is copied once when the box is checked; unchecking clears it.
		cb_same_moving_addr.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each mailing field takes a one-time copy of its moving-address field. Later
				// edits to the moving address are not carried over while the box stays checked.
				et_mailing_street_number.setText(isChecked ? et_street_number.getText().toString() : "");
				et_mailing_street_name.setText(isChecked ? et_street_name.getText().toString() : "");
				et_mailing_apt.setText(isChecked ? et_apt.getText().toString() : "");
				et_mailing_state.setText(isChecked ? et_state.getText().toString() : "");
				et_mailing_zip_code.setText(isChecked ? et_zip_code.getText().toString() : "");
				et_mailing_city.setText(isChecked ? et_city.getText().toString() : "");
				et_mailing_mod.setText(isChecked ? et_mod.getText().toString() : "");
			}
		});

		iv_photoicon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCameraOptions();
			}
		});

		iv_attachment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the flag means startSend will not upload the old filePathToPost, unless
				// onActivityResult reports a new file and sets the flag again.
				uploadedFileName = "";
				mStrFileName = "";
				globalvariables.IS_FILE_ATTACH = false;
				showGalleryOptions();
			}
		});

		iv_attachmentfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preview opens filePathToPost, the path of the file that will be uploaded.
				Utils.showVideoOrImageWithFullScreenDialog(getActivity(),
						R.layout.connectme_attachment_previewlayout, filePathToPost);
			}
		});

		iv_attachmentfile.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showRemoveAttachementDialog();
				return false;
			}
		});

		bt_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardhide();
				validateAndSend();
			}
		});

		// A number the load task writes with setText arrives in one change. Its length then
		// matches neither 4 nor 8 in the formatter unless the number itself has that length, so
		// server numbers are kept as sent.
		addPhoneFormat(et_contact_general);
		addPhoneFormat(et_alternate_contact_general);
		addPhoneFormat(et_contact);
		addPhoneFormat(et_alternate_contact);

		// Without a connection the form stays empty and the holiday list stays empty until the
		// fragment's view is created again.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			ServiceRequestwebservicetask task = new ServiceRequestwebservicetask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * Called by the host with the reason picked in Service_Reasondetail_Fragment, under the keys
	 * SERVICE_LISTVIEW_SELECTEDITEM_ID (int) and SERVICE_LISTVIEW_SELECTEDITEM_VALUE. Each reason
	 * shows the blocks that submit checks.
	 */
	public void setUIArguments(final Bundle bd) {
		// runOnUiThread runs the block at once on the UI thread and posts it from any other
		// thread, so the host may call this from either.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tv_editmode.setVisibility(View.GONE);
				// A null bundle leaves the reason and the blocks as they were.
				if (bd != null) {
					service_listview_selectedItem_id = bd.getInt(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_ID);
					service_listview_selectedItem_value = bd.getString(globalvariables.SERVICE_LISTVIEW_SELECTEDITEM_VALUE);
					tv_reasondetail.setText(service_listview_selectedItem_value);
					tv_reasondetail.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));

					// For example, "Move Out" shows the when-moving, contact and mailing blocks.
					// It hides the where-moving, same-address and mod blocks, and the general
					// phones, pets and locked-gates rows. "Service Transfer" shows every moving
					// block.
					boolean movein = service_listview_selectedItem_value.equalsIgnoreCase("Move In");
					boolean moveout = service_listview_selectedItem_value.equalsIgnoreCase("Move Out");
					boolean transfer = service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer");
					boolean moving = movein || moveout || transfer;

					ll_where_moving.setVisibility(movein || transfer ? View.VISIBLE : View.GONE);
					ll_when_moving.setVisibility(moveout || transfer ? View.VISIBLE : View.GONE);
					ll_same_moving_addr.setVisibility(movein || transfer ? View.VISIBLE : View.GONE);
					ll_mod.setVisibility(transfer ? View.VISIBLE : View.GONE);
					ll_mailing_mod.setVisibility(transfer ? View.VISIBLE : View.GONE);
					ll_contact_information.setVisibility(moving ? View.VISIBLE : View.GONE);
					ll_mailingaddress_block.setVisibility(moving ? View.VISIBLE : View.GONE);
					li_contact_general.setVisibility(moving ? View.GONE : View.VISIBLE);
					li_alternate_contact_general.setVisibility(moving ? View.GONE : View.VISIBLE);
					li_pets.setVisibility(moving ? View.GONE : View.VISIBLE);
					li_lockedgates.setVisibility(moving ? View.GONE : View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Writes "MM/dd/yyyy hh:mm AM/PM" into tv_date_detail for a business day between 09:00 and
	 * 17:00; otherwise an alert is shown and the field keeps its text. hours is 0 to 23.
	 */
	public void onDateTimeSet(String date, int hours, int minutes, String am_pm, int dayweek) {
		// The holiday and weekend checks give the same business-day message. Only the time rule
		// has its own message.
		if (isHoliday(date)) {
			alertmessage(AlertMessages.MSG_SERVICE_SELECT_BUSINESSDAY);
		} else if (dayweek == mSAT || dayweek == mSUN) {
			alertmessage(AlertMessages.MSG_SERVICE_SELECT_BUSINESSDAY);
		} else if (hours < 9 || hours > 17 || (hours == 17 && minutes > 0)) {
			alertmessage(AlertMessages.MSG_SERVICE_SCHEDULE_TIME);
		} else {
			// Worked values: 13:30 becomes "01:30 PM", 12:15 stays "12:15 PM", and 09:05 becomes
			// "09:05 AM". Hours below 9 never reach this line.
			int hour12 = hours > 12 ? hours - 12 : hours;
			tv_date_detail.setText(date + " " + (hour12 < 10 ? "0" + hour12 : "" + hour12) + ":"
					+ (minutes < 10 ? "0" + minutes : "" + minutes) + " " + am_pm);
		}
	}

	/**
	 * Holiday dates arrive as "MM/dd/yyyy" in the GetServiceRequestMob reply.
	 */
	private boolean isHoliday(String date) {
		// Both strings are compared as parsed dates, so a holiday written without leading zeros
		// still matches the zero-padded string from the picker.
		SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		for (int i = 0; i < array_holidaydates.size(); i++) {
			try {
				// A holiday entry that fails to parse is printed and skipped, and the loop goes
				// on. If the picked date itself fails to parse, no entry matches and the result is
				// false.
				if (fmt.parse(array_holidaydates.get(i)).equals(fmt.parse(date))) {
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown. The move reasons check the
	 * contact, e-mail, address and move dates; the others the name and phones.
	 */
	private void validateAndSend() {
		boolean movein = service_listview_selectedItem_value.equalsIgnoreCase("Move In");
		boolean moveout = service_listview_selectedItem_value.equalsIgnoreCase("Move Out");
		boolean transfer = service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer");
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		try {
			// The load task presets both labels to today and the pickers only write MM/dd/yyyy, so
			// these parse to null only if the load never ran.
			MoveInDate = formatter.parse(tv_when_are_movein_detail.getText().toString().trim());
		} catch (ParseException e) {
			MoveInDate = null;
		}
		try {
			MoveOutDate = formatter.parse(tv_when_moveout_detail.getText().toString().trim());
		} catch (ParseException e) {
			MoveOutDate = null;
		}

		// An empty label or the placeholder label both mean that no reason was chosen.
		if (tv_reasondetail.getText().toString().trim().equalsIgnoreCase("")
				|| tv_reasondetail.getText().toString().equalsIgnoreCase(DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode))) {
			tv_reasondetail.requestFocus();
			alertmessage(AlertMessages.MSG_SELECT_REASON);
		} else if (et_first_name_detail.getText().toString().trim().equalsIgnoreCase("")) {
			et_first_name_detail.requestFocus();
			alertmessage(AlertMessages.MSG_ENTER_NAMEOFPERSON);
		} else if (tv_date_detail.getText().toString().trim().equalsIgnoreCase("")) {
			alertmessage(AlertMessages.MSG_SERVICE_SELECT_BUSINESSDAY);
		} else if (movein || moveout || transfer) {
			if (et_contact.getText().toString().trim().equalsIgnoreCase("")) {
				et_contact.requestFocus();
				alertmessage(AlertMessages.MSG_ENTER_PRIMARY_PHONE);
			} else if (!Constant.IsMobileValid(et_contact.getText().toString())) {
				et_contact.requestFocus();
				alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Valid_Primary_PhNo", languageCode));
			} else if (!et_alternate_contact.getText().toString().equalsIgnoreCase("")
					&& !Constant.IsMobileValid(et_alternate_contact.getText().toString())) {
				et_alternate_contact.requestFocus();
				alertmessage(DBNew.getLabelText("ML_MyAccount_ErrMsg_ValidAlternateNo", languageCode));
			} else if (!validateEmail(et_email.getText().toString().trim())) {
				et_email.requestFocus();
				alertmessage(DBNew.getLabelText("ML_Connectme_ErrMsg_ValidEmailID", languageCode));
			} else if ((movein || transfer) && et_street_number.getText().toString().trim().equalsIgnoreCase("")) {
				et_street_number.requestFocus();
				alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_StreetNo", languageCode));
			} else if ((movein || transfer) && et_street_name.getText().toString().trim().equalsIgnoreCase("")) {
				et_street_name.requestFocus();
				alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_SName", languageCode));
			} else if ((movein || transfer) && et_city.getText().toString().trim().equalsIgnoreCase("")) {
				et_city.requestFocus();
				alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_City", languageCode));
			} else if ((movein || transfer) && et_state.getText().toString().trim().equalsIgnoreCase("")) {
				et_state.requestFocus();
				alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_State2", languageCode));
			} else if ((movein || transfer) && et_zip_code.getText().toString().trim().length() < 5) {
				et_zip_code.requestFocus();
				alertmessage(DBNew.getLabelText("ML_Validate_Msg", languageCode) + " "
						+ DBNew.getLabelText("ML_SrvcRqust_p_ZipCode8", languageCode));
			} else if ((movein || transfer) && MoveInDate == null) {
				alertmessage("Please enter a Moving In Date");
			} else if ((moveout || transfer) && MoveOutDate == null) {
				alertmessage("Please enter a Moving Out Date");
			} else if (transfer && MoveInDate.before(MoveOutDate)) {
				alertmessage("Move in Date can not be less than Move out Date.");
			} else if (et_mailing_street_number.getText().toString().trim().equalsIgnoreCase("")) {
				et_mailing_street_number.requestFocus();
				alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_StreetNo", languageCode));
			} else if (et_mailing_street_name.getText().toString().trim().equalsIgnoreCase("")) {
				et_mailing_street_name.requestFocus();
				alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_SName", languageCode));
			} else if (et_mailing_city.getText().toString().trim().equalsIgnoreCase("")) {
				et_mailing_city.requestFocus();
				alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_City", languageCode));
			} else if (et_mailing_state.getText().toString().trim().equalsIgnoreCase("")) {
				et_mailing_state.requestFocus();
				alertmessage(DBNew.getErrorMessageText("ML_SrvcRqust_txtbx_State2", languageCode));
			} else if (et_mailing_zip_code.getText().toString().trim().length() < 5) {
				et_mailing_zip_code.requestFocus();
				alertmessage(DBNew.getLabelText("ML_Validate_Msg", languageCode) + " "
						+ DBNew.getLabelText("ML_SrvcRqust_p_ZipCode8", languageCode));
			} else {
				startSend();
			}
		} else if (et_contact_general.getText().toString().trim().equalsIgnoreCase("")) {
			et_contact_general.requestFocus();
			alertmessage(AlertMessages.MSG_ENTER_PRIMARY_PHONE);
		} else if (!Constant.IsMobileValid(et_contact_general.getText().toString())) {
			et_contact_general.requestFocus();
			alertmessage(DBNew.getLabelText("ML_Registration_Span_ErrMsg_Valid_Primary_PhNo", languageCode));
		} else if (!et_alternate_contact_general.getText().toString().equalsIgnoreCase("")
				&& !Constant.IsMobileValid(et_alternate_contact_general.getText().toString())) {
			et_alternate_contact_general.requestFocus();
			alertmessage(DBNew.getLabelText("ML_MyAccount_ErrMsg_ValidAlternateNo", languageCode));
		} else {
			startSend();
		}
	}

	/**
	 * With an attachment the upload runs first and its onPostExecute starts the send.
	 */
	private void startSend() {
		// The connection is checked again at submit time, since it may have dropped after loading.
		if (!globalvariables.haveNetworkConnection(getActivity())) {
			globalvariables.Networkalertmessage(getActivity());
		} else if (globalvariables.IS_FILE_ATTACH) {
			commentWebserviceTaskImage attachmenttask = new commentWebserviceTaskImage();
			attachmenttask.applicationContext = getActivity();
			attachmenttask.execute();
		} else {
			// With no attachment, the request goes out with no file name and no coordinates, even
			// if earlier values were left over.
			uploadedFileName = "";
			imagelattitude = "";
			imagelongitude = "";
			sendservicedatatask task = new sendservicedatatask();
			task.applicationContext = getActivity();
			task.execute();
		}
	}

	public void alertmessage(String msg) {
		// The alert cannot be cancelled and only its OK button closes it. Concatenating with ""
		// turns a null message into the text "null".
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("<font color='#000000'>"
				+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
		builder.setMessage("" + msg).setCancelable(false)
				.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public boolean validateEmail(String email) {
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Formats a phone field as "XXX-XXX-XXXX" while typing, the form Constant.IsMobileValid
	 * accepts.
	 */
	private void addPhoneFormat(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			// This state is kept per field, because each call creates its own watcher.
			boolean deleting = false;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// A change that leaves fewer characters than it replaced counts as deleting, so
				// backspacing over a dash does not put it back.
				deleting = after < count;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (deleting) {
					return;
				}
				// A number cannot start with 0, so a lone first "0" is removed.
				if (s.length() == 1 && s.toString().equals("0")) {
					s.clear();
				} else if ((s.length() == 4 || s.length() == 8) && s.charAt(s.length() - 1) != '-') {
					// The insert fires this watcher again at length 5 or 9, where no rule applies,
					// so the dash is added only once.
					s.insert(s.length() - 1, "-");
				}
			}
		});
	}

	/**
	 * Sends the file as the multipart part "attachment" and returns the server's FileName when
	 * the first object of the reply has status "uploaded".
	 */
	public String executeMultipartPost(String _url, String _imagePath) throws Exception {
		String response = "";
		uploadedFileName = "";
		// A new client is made for each call and shut down in the finally block.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost postRequest = new HttpPost(_url);
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			// The file is sent as generic binary whether it is an image or a video.
			FileBody bin = new FileBody(new File(_imagePath), "application/octet-stream");
			reqEntity.addPart("attachment", bin);
			postRequest.setEntity(reqEntity);
			HttpResponse sResponse = httpClient.execute(postRequest);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					sResponse.getEntity().getContent(), "UTF-8"));
			StringBuilder s = new StringBuilder();
			// The reply lines are joined without separators before parsing.
			while ((response = reader.readLine()) != null) {
				s = s.append(response);
			}
			reader.close();
			try {
				JSONArray resultArray = new JSONArray(s.toString());
				// Only the first object of the reply is read. Any status other than "uploaded"
				// leaves the name empty.
				String status = resultArray.getJSONObject(0).getString("status");
				if (status.equalsIgnoreCase("uploaded")) {
					uploadedFileName = resultArray.getJSONObject(0).getString("FileName");
				} else {
					uploadedFileName = "";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e(e.getClass().getName(), "" + e.getMessage());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return uploadedFileName;
	}

	/**
	 * Uploads filePathToPost, then starts sendservicedatatask, which reuses the progress dialog.
	 */
	public class commentWebserviceTaskImage extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// On success this dialog is left open. sendservicedatatask sees it still showing and
			// uses it instead of opening a second one.
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.UPDATING_DATA,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String s = "";
			try {
				// The upload runs off the UI thread. The multipart post blocks until the server
				// replies.
				s = executeMultipartPost(Constant.upload_URLlocal, filePathToPost);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// An empty name, or the text "null", counts as a failed upload. The request is
				// then not sent and the user is asked to try again.
				if (result != null && !result.equalsIgnoreCase("") && !result.equalsIgnoreCase("null")) {
					uploadedFileName = result;
					sendservicedatatask task = new sendservicedatatask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					// The dialog is closed here only on failure. On success the send task closes
					// it.
					progressdialog.cancel();
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
				progressdialog.cancel();
			}
		}
	}

	/**
	 * Sends the request for the default account with the stored login token and session code.
	 */
	private class sendservicedatatask extends AsyncTask<String, Void, String> {
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			// A new dialog is shown only when no upload dialog is still open.
			if (progressdialog == null || !progressdialog.isShowing()) {
				progressdialog = ProgressDialog.show(applicationContext, globalvariables.UPDATING_DATA,
						globalvariables.MSG_WAIT, true);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			boolean moving = service_listview_selectedItem_value.equalsIgnoreCase("Move In")
					|| service_listview_selectedItem_value.equalsIgnoreCase("Move Out")
					|| service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer");
			// Move reasons take the phones from the contact block, the others from the general one.
			String primaryphone = moving ? et_contact.getText().toString().trim()
					: et_contact_general.getText().toString().trim();
			String alternatephone = moving ? et_alternate_contact.getText().toString().trim()
					: et_alternate_contact_general.getText().toString().trim();
			// The switches are sent as 1 or 0 for every reason. Their rows are hidden for moves,
			// so there they keep the last state set.
			int petsvalue = sw_pets.isChecked() ? 1 : 0;
			int lgvalue = sw_lockedgates.isChecked() ? 1 : 0;
			// First and last name are joined with one space.
			String name = et_first_name_detail.getText().toString().trim() + " "
					+ et_last_name_detail.getText().toString().trim();
			// The default account number is passed both as the first and as the last argument.
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			// Fields in hidden blocks are still sent with whatever text they hold, often empty.
			// The argument order must match WebServicesPost.sendservicerequestdata.
			return WebServicesPost.sendservicerequestdata(accountnumber,
					"" + service_listview_selectedItem_value,
					tv_date_detail.getText().toString(), name, primaryphone, petsvalue, lgvalue,
					et_comment.getText().toString().trim(), uploadedFileName, imagelattitude,
					imagelongitude, alternatephone, sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"),
					et_street_number.getText().toString(), et_street_name.getText().toString(),
					et_city.getText().toString(), et_state.getText().toString(),
					et_zip_code.getText().toString(), et_apt.getText().toString(),
					tv_when_are_movein_detail.getText().toString(),
					et_mailing_street_number.getText().toString(),
					et_mailing_street_name.getText().toString(),
					et_mailing_city.getText().toString(), et_mailing_state.getText().toString(),
					et_mailing_zip_code.getText().toString(), et_mailing_apt.getText().toString(),
					et_email.getText().toString(), tv_when_moveout_detail.getText().toString(),
					et_mod.getText().toString(), et_mailing_mod.getText().toString(),
					accountnumber);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The dialog is closed before parsing, so it also closes when the reply cannot be
				// read.
				progressdialog.cancel();
				// The reply is a JSON array whose first object has "Status" ("1" sent, "0"
				// refused) and "Message", which is shown as it is.
				JSONArray jarray = new JSONArray(result);
				// If the array has no first object, optJSONObject returns null. The call on it
				// then throws and lands in the catch below.
				final String Success = jarray.optJSONObject(0).optString("Status");
				String msg = jarray.optJSONObject(0).optString("Message");
				if (Success.equalsIgnoreCase("1") || Success.equalsIgnoreCase("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>"
							+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
					builder.setMessage(msg).setCancelable(false)
							.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
											// Only status "1" clears the form. With "0" the
											// entries stay so the user can correct them.
											if (Success.equalsIgnoreCase("1")) {
												clearForm();
											}
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
				}
			} catch (Exception e) {
				globalvariables.showAlert(getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
			}
		}
	}

	/**
	 * After a request was sent the reason, date, details and attachment start again; the
	 * customer's name and phones stay.
	 */
	private void clearForm() {
		service_listview_selectedItem_id = 0;
		service_listview_selectedItem_value = DBNew.getLabelText("ML_SERVICE_Place_Mandatory", languageCode);
		tv_reasondetail.setText(service_listview_selectedItem_value);
		tv_date_detail.setText("");
		et_comment.setText("");
		sw_pets.setChecked(false);
		sw_lockedgates.setChecked(false);
		// Unchecking the box runs its listener, which blanks the mailing fields. The loop below
		// then blanks every address field anyway.
		cb_same_moving_addr.setChecked(false);
		EditText[] addressfields = { et_street_number, et_street_name, et_city, et_state, et_apt,
				et_zip_code, et_mod, et_mailing_street_number, et_mailing_street_name,
				et_mailing_city, et_mailing_state, et_mailing_zip_code, et_mailing_apt,
				et_mailing_mod };
		for (EditText field : addressfields) {
			field.setText("");
		}
		// Resetting the flag and paths stops the next submit from uploading or sending the
		// previous file.
		globalvariables.IS_FILE_ATTACH = false;
		filePathToPost = "";
		uploadedFileName = "";
		imagelattitude = "";
		imagelongitude = "";
		tv_attachmentstext.setText("");
		iv_attachmentfile.setVisibility(View.GONE);
		// The layout goes back to the one used for reasons other than moves, matching the
		// placeholder reason.
		ll_where_moving.setVisibility(View.GONE);
		ll_when_moving.setVisibility(View.GONE);
		ll_same_moving_addr.setVisibility(View.GONE);
		ll_contact_information.setVisibility(View.GONE);
		ll_mailingaddress_block.setVisibility(View.GONE);
		li_contact_general.setVisibility(View.VISIBLE);
		li_alternate_contact_general.setVisibility(View.VISIBLE);
		li_pets.setVisibility(View.VISIBLE);
		li_lockedgates.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads the reasons, the customer's name, phones and e-mail and the holiday dates, and presets
	 * both move dates to today.
	 */
	private class ServiceRequestwebservicetask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		/**
		 * This field hides the outer progressdialog, so loading never touches the dialog the send
		 * tasks share.
		 */
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			// The request uses the stored default account number and login token.
			String result = WebServicesPost.loadservicerequest(
					sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
					sharedpref.loadPreferences("logintoken"));
			ServiceRequestparser parser = new ServiceRequestparser();
			parser.setParserObjIntoObj(result);
			// The static list is replaced as a whole, and Service_Reasondetail_Fragment reads the
			// new list.
			arrayservice = parser.fetchJobsList();
			array_holidaydates = parser.fetchHolidayList();
			// The result is always "1". onPostExecute judges success by the size of arrayservice
			// instead.
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (arrayservice.size() > 0) {
					ServiceRequestdataset servicedata = arrayservice.get(0);
					et_first_name_detail.setText(servicedata.getFirstName());
					et_last_name_detail.setText(servicedata.getLastName());
					// Both the general and the contact phone fields get the same numbers, so
					// either layout starts filled.
					et_contact_general.setText(servicedata.getHomePhone());
					et_alternate_contact_general.setText(servicedata.getBusinessPhone());
					et_contact.setText(servicedata.getHomePhone());
					et_alternate_contact.setText(servicedata.getBusinessPhone());
					et_email.setText(servicedata.getEmailId());
				} else {
					globalvariables.showAlert(getActivity(),
							DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							globalvariables.MSG_TRY_AGAIN, 1, globalvariables.OK, "");
				}
				// The move dates are preset to today even though the pickers only offer tomorrow
				// onward. This is what lets validateAndSend parse them before the user picks a
				// date.
				String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
				tv_when_are_movein_detail.setText(today);
				tv_when_moveout_detail.setText(today);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void keyboardhide() {
		// The token of the activity's decor view is used, so the keyboard closes whichever field
		// holds focus.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding the label again when the fragment is shown covers the case where the host had
		// made it visible while this form was hidden.
		if (!hidden) {
			tv_editmode.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		tv_editmode.setVisibility(View.GONE);
	}

	/**
	 * Request codes 11, 22, 33 and 44 match the ones used in showCameraOptions and
	 * showGalleryOptions. Any result other than RESULT_OK clears the attachment on screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data goes to the else branch and drops any attachment shown.
		if (resultCode == Activity.RESULT_OK && data != null) {
			// From here on startSend uploads filePathToPost before sending.
			globalvariables.IS_FILE_ATTACH = true;
			// These extras come back from CameraOperationActivity. The location keys may be
			// absent, in which case getString gives null.
			Bundle bundle = data.getExtras();
			filePathToPost = bundle.getString("filePath");
			mStrFileName = bundle.getString("filename");
			imagelattitude = bundle.getString("lattitude");
			imagelongitude = bundle.getString("longitude");
			tv_attachmentstext.setVisibility(View.VISIBLE);
			tv_attachmentstext.setText(mStrFileName);
			iv_attachmentfile.setVisibility(View.VISIBLE);
			// The request code tells a video, whose preview needs a thumbnail, from a picture,
			// which is shown from its own file.
			switch (requestCode) {
			case ImageEditorUtils.CAMERA_VIDEO_ACTION: // video captured: the thumbnail comes as a Bitmap
				iv_attachmentfile.setImageBitmap((Bitmap) bundle.getParcelable("video_thumb_bm"));
				break;
			case ImageEditorUtils.GALLERY_VIDEO_ACTION: // video from the gallery: the thumbnail comes as a file
				Picasso.with(getActivity()).load(Uri.fromFile(new File(bundle.getString("video_thumb_path"))))
						.into(iv_attachmentfile);
				break;
			default: // 11 and 33: pictures
				Picasso.with(getActivity()).load(Uri.fromFile(new File(filePathToPost))).into(iv_attachmentfile);
				break;
			}
		} else {
			globalvariables.IS_FILE_ATTACH = false;
			filePathToPost = "";
			uploadedFileName = "";
			tv_attachmentstext.setText("");
			iv_attachmentfile.setVisibility(View.GONE);
			// The placeholder icon is restored, so a later attachment does not briefly show the
			// old preview.
			iv_attachmentfile.setImageResource(R.drawable.attachments);
		}
	}

	public void showGalleryOptions() {
		// The flag is cleared before the choice, so dismissing the dialog leaves no attachment
		// marked.
		globalvariables.IS_FILE_ATTACH = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AlertMessages.GALLERY);
		builder.setMessage(AlertMessages.WHAT_TO_CHOOSE).setCancelable(true)
				.setNeutralButton(AlertMessages.IMAGE, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// The neutral button picks an image and the positive button picks a video.
						// Each cancels the dialog before the activity starts.
						startCameraOperation("gallery_photo", "imagename", ImageEditorUtils.GALLERY_IMAGE_ACTION);
					}
				})
				.setPositiveButton(AlertMessages.VIDEO, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startCameraOperation("gallery_video", "videoname", ImageEditorUtils.GALLERY_VIDEO_ACTION);
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	public void showCameraOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(AlertMessages.CAPTURE);
		builder.setMessage(AlertMessages.WHAT_TO_CAPTURE).setCancelable(true)
				.setPositiveButton(AlertMessages.VIDEO, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startCameraOperation("video", "videoname", ImageEditorUtils.CAMERA_VIDEO_ACTION);
					}
				})
				.setNeutralButton(AlertMessages.IMAGE, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						startCameraOperation("camera", "imagename", ImageEditorUtils.CAMERA_IMAGE_ACTION);
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	/**
	 * CameraOperationActivity reads "action", "storage" and the empty name key.
	 */
	private void startCameraOperation(String action, String namekey, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		bundle.putString("storage", Constant.selectedStorage);
		bundle.putString(namekey, "");
		Intent i = new Intent();
		i.setClass(getActivity(), CameraOperationActivity.class);
		i.putExtras(bundle);
		// Starting from the fragment sends the result to this fragment's onActivityResult with the
		// same request code.
		startActivityForResult(i, requestCode);
	}

	private void showRemoveAttachementDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		alertDialogBuilder.setTitle(DBNew.getLabelText("ML_Common_spn_Message", languageCode));
		alertDialogBuilder.setMessage(DBNew.getLabelText("ML_Msg_RemoveAttachment", languageCode))
				.setCancelable(false)
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Clears the same state as a cancelled pick does in onActivityResult, so
						// the next submit sends no file.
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
		alertDialogBuilder.create().show();
	}

	/**
	 * Move-out date, from tomorrow on. A move-out after a known move-in date is refused.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			// The dialog opens on today's date, and the minimum below is set to tomorrow at the
			// current time.
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			c.add(Calendar.DATE, 1);
			datepicker.getDatePicker().setMinDate(c.getTimeInMillis());
			return datepicker;
		}

		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			// The time is zeroed so the move-out date compares by day with the parsed move-in
			// date, which is also midnight.
			c.set(yr, monthOfYear, dayOfMonth, 0, 0, 0);
			c.set(Calendar.MILLISECOND, 0);
			MoveOutDate = c.getTime();
			MoveInDate = null;
			try {
				// The move-in label is read fresh each time. If it cannot be parsed, MoveInDate
				// stays null and the date is accepted.
				MoveInDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(tv_when_are_movein_detail.getText().toString().trim());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Only a transfer is checked. If move-in is three days after tomorrow and move-out is
			// a week later, the move-out is refused and the label keeps its value.
			if (MoveInDate != null && MoveInDate.before(MoveOutDate)
					&& service_listview_selectedItem_value.equalsIgnoreCase("Service Transfer")) {
				alertmessage("Move in Date can not be less than Move out Date.");
			} else {
				tv_when_moveout_detail.setText(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(MoveOutDate));
			}
		}
	}

	/**
	 * Move-in date, from tomorrow on.
	 */
	@SuppressLint("ValidFragment")
	public class DatePickerFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			DatePickerDialog datepicker = new DatePickerDialog(getActivity(), this,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			c.add(Calendar.DATE, 1);
			datepicker.getDatePicker().setMinDate(c.getTimeInMillis());
			return datepicker;
		}

		public void onDateSet(DatePicker view, int yr, int monthOfYear, int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			// The current time of day is kept, but only the date part is formatted into the label.
			c.set(yr, monthOfYear, dayOfMonth);
			tv_when_are_movein_detail.setText(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(c.getTime()));
		}
	}
}
