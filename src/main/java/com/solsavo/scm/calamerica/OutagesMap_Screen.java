/*
 * Hosts the outage screens in one fragment container: it fetches current and planned outage data
 * in the background, then shows a map fragment whose taps and arrows call back into this activity.
 * On create it checks Google Play services and the network. An AsyncTask then makes two web calls,
 * parses both replies with OutageMapParser, stores the areas and details in the application object
 * and the static lists, and adds the map fragment. The fragment callbacks replace the container's
 * contents, giving each fragment a tag equal to its back-stack entry name, and set the title from
 * database labels in the stored language. Back handling and voice commands find the visible screen
 * by looking fragments up by those tags, so any new screen must reuse the same tag strings.
 */
package com.solsavo.scm.calamerica;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Handler.OutageMapParser;
import com.solsavo.scm.calamerica.dataset.Zipcode_outage_dataset;
import com.solsavo.scm.calamerica.fragments.Outage_Planned_Reportinfo_Fragment;
import com.solsavo.scm.calamerica.fragments.Outage_current_detail_fragment;
import com.solsavo.scm.calamerica.fragments.Outage_current_reportinfo_Fragment;
import com.solsavo.scm.calamerica.fragments.Outage_googlemap_Fragment;
import com.solsavo.scm.calamerica.fragments.Outage_planned_detail_Fragment;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This OutagesMap_Screen class loads the current and planned outages and shows them in the google map fragment,
 * switching between the map, the current and planned outage lists and their report details.
 */
public class OutagesMap_Screen extends BaseActivity implements View.OnClickListener,
		Outage_googlemap_Fragment.OutageCurrent_fragment_Listener,
		Outage_googlemap_Fragment.OutagePlanned_fragment_Listener,
		Outage_planned_detail_Fragment.OutagePlanned_detail_fragment_Listener,
		Outage_current_detail_fragment.OutageCurrent_detail_fragment_Listener {

	ButtonAwesome iv_microphone;
	LinearLayout li_fragmentlayout, li_current_outages, li_plannd_outages,
			li_report;

	/**
	 * The application object, cast in onCreate; the task writes the parsed outage areas and detail
	 * lists into it.
	 */
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Supplies label text by key and language, and the feature flags that decide which list the
	 * arrow opens and which voice commands are accepted.
	 */
	DBHelper DBNew = null;
	TextView tv_current, tv_planned, tv_report, tv_modulename, tv_editmode;
	ButtonAwesome tv_back;
	/**
	 * Sent as the account to both web calls; it stays empty when reading the preference throws.
	 */
	String accountnumber = "";
	/**
	 * Static, so these lists can be reached without a reference to this activity; each successful
	 * load points them at the same list objects it stores in globalvariables.
	 */
	public static ArrayList<Zipcode_outage_dataset> vectCurrentOutageDetailArray,
			vectPlannedOutageDetailArray;
	/**
	 * Raw replies: doInBackground writes them on a worker thread and onPostExecute reads them on
	 * the main thread, so they carry the data in place of the task's return value.
	 */
	String CurrentResult = "";
	String PlannedResult = "";
	/**
	 * Obtained once when the activity is constructed and used for every transaction; the
	 * transaction field below only holds the latest one, and each method begins a fresh
	 * transaction before using it.
	 */
	FragmentManager manager = getSupportFragmentManager();
	FragmentTransaction transaction;
	// Speech To Text
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * Loaded once in onCreate and used for every label lookup, so a language change shows only
	 * after the activity is created again.
	 */
	String languageCode;
	/**
	 * Result of the Play services check in onCreate; onResume and both Update buttons read it
	 * later, and nothing here sets it again.
	 */
	int status;
	/**
	 * The last update dialog shown, kept so onResume can tell whether one is still on screen.
	 */
	AlertDialog updateDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_outagemap_screen);
		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(OutagesMap_Screen.this);
		DBNew = DBHelper.getInstance(OutagesMap_Screen.this);
		// Read before any getLabelText call below, because each lookup needs the language code.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		li_current_outages = (LinearLayout) findViewById(R.id.li_current_outages);
		li_plannd_outages = (LinearLayout) findViewById(R.id.li_plannd_outages);
		li_report = (LinearLayout) findViewById(R.id.li_report);

		tv_current = (TextView) findViewById(R.id.tv_current);
		tv_planned = (TextView) findViewById(R.id.tv_planned);
		tv_report = (TextView) findViewById(R.id.tv_report);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);

		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage", languageCode));
		tv_editmode.setVisibility(View.GONE);
		
		// setStatusBarColor exists only from API 21; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
		// window paint the status bar so the theme color shows.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {             
			Window w = getWindow(); 
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, 
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}
		// If the read throws, accountnumber keeps its empty default and the web calls still run
		// with it.
		try {
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		} catch (Exception e) {
		}

		
		iv_microphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		// Three outcomes: SUCCESS loads data, SERVICE_VERSION_UPDATE_REQUIRED shows the update
		// dialog, and any other status neither loads data nor shows a dialog.
		status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status == ConnectionResult.SUCCESS) {
			// Without a network connection only the alert is shown; the task does not run, so no
			// map fragment is added.
			if (globalvariables.haveNetworkConnection(this)){
				outagewebservicetask task = new outagewebservicetask();
				// Must be set before execute(), because onPreExecute shows the progress dialog on
				// this context, which has to be an activity window.
				task.applicationContext = OutagesMap_Screen.this;
				task.execute();
			}
			else {
				globalvariables.Networkalertmessage(this);
			}
		}else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			// The dialog cannot be cancelled, so the user must press a button. The positive
			// button, labelled Cancel, starts the dashboard without finishing this activity; the
			// negative button, labelled Update, sends the Play services resolution intent for the
			// stored status.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OutagesMap_Screen.this);
			alertDialogBuilder.setTitle("Update Google Play services");
			alertDialogBuilder
			.setMessage("SCM won't run unless you update Google Play services.")
			.setCancelable(false)
			.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, open the dashboard

					Intent OutagesMap_Screen = new Intent (OutagesMap_Screen.this,Dashboard_Screen.class);
					startActivity(OutagesMap_Screen);
				}
			})
			.setNegativeButton("Update",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, start the Google Play services update
					try {
						// Request code 0; send() throws CanceledException if the pending intent
						// can no longer be sent, and that is only printed.
						GooglePlayServicesUtil
						.getErrorPendingIntent(
								status,
								OutagesMap_Screen.this, 0).send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
			// Kept so that onResume, which runs right after onCreate, sees this dialog showing and
			// does not build a second one.
			updateDialog = alertDialog;

		} 

		// The root content view of the whole layout is handed to findAlltexts as a ViewGroup.
		View v = findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) v);
	}

	/**
	 * Onclick listener to handle back button.
	 */
	@Override
	public void onClick(View arg0) {
		// Only the back button view is handled. The branches match onBackPressed one for one, so a
		// change to either must be made in both.
		if (arg0 == tv_back) {
			final Outage_googlemap_Fragment Outage_googlemap_Fragment = (Outage_googlemap_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Outages_google_Fragment");
			final Outage_planned_detail_Fragment outage_planneddetail_fragment = (Outage_planned_detail_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Outage_planned_detail_Fragment");
			final Outage_current_detail_fragment outage_currentdetail_fragment = (Outage_current_detail_fragment) getSupportFragmentManager()
					.findFragmentByTag("Outage_current_detail_fragment");
			final Outage_Planned_Reportinfo_Fragment outage_planned_reportinfo_fragment = (Outage_Planned_Reportinfo_Fragment) getSupportFragmentManager()
					.findFragmentByTag("Outage_Planned_Reportinfo_Fragment");
			// The checks run in a fixed order and the first visible fragment wins. The map screen
			// finishes the activity rather than popping, even when earlier map entries remain on
			// the back stack.
			if (Outage_googlemap_Fragment!=null && Outage_googlemap_Fragment.isVisible()) {
				finish();

			}else if (outage_currentdetail_fragment!=null && outage_currentdetail_fragment.isVisible())
			{

				tv_modulename.setText(DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage", languageCode));
				// Instead of popping, this pushes a new map fragment with TABSELECTED set to
				// current, so the map reopens on the tab the user came from.
				transaction = manager.beginTransaction();
				Bundle b1 = new Bundle();
				b1.putString("TABSELECTED", "current");
				tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
				Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
				fragment.setArguments(b1);
				transaction.replace(R.id.li_fragmentlayout, fragment,
						"Outages_google_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack("Outages_google_Fragment");
				transaction.commit();

			} else if (outage_planneddetail_fragment!=null && outage_planneddetail_fragment.isVisible()) {

				tv_modulename.setText(DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage", languageCode));
				// Same as the current-list branch, but the new map opens on the planned tab.
				transaction = manager.beginTransaction();
				Bundle b1 = new Bundle();
				b1.putString("TABSELECTED", "planned");
				tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
				Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
				fragment.setArguments(b1);
				transaction.replace(R.id.li_fragmentlayout, fragment,
						"Outages_google_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack("Outages_google_Fragment");
				transaction.commit();
			}else if(outage_planned_reportinfo_fragment!=null && outage_planned_reportinfo_fragment.isVisible()){
				// fromMap is set to true only when the report is opened from the map. A report
				// opened from the planned list has no such key, so getBoolean returns false and
				// back pops to the list.
				Bundle bundle = outage_planned_reportinfo_fragment.getArguments();
				Boolean fromMap = bundle.getBoolean("fromMap",false);
				if(fromMap){
					tv_modulename.setText(DBNew.getLabelText(
							"ML_OUTAGE_Navigation_Outage", languageCode));
					transaction = manager.beginTransaction();
					Bundle b1 = new Bundle();
					b1.putString("TABSELECTED", "planned");
					tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
					Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
					fragment.setArguments(b1);
					transaction.replace(R.id.li_fragmentlayout, fragment,
							"Outages_google_Fragment");
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.addToBackStack("Outages_google_Fragment");
					transaction.commit();
				}else{
					getSupportFragmentManager().popBackStack();
					tv_modulename.setText(DBNew.getLabelText(
							"ML_OUTAGE_Navigation_Outage_List", languageCode));
				}
			} else {

				// Any other visible fragment, for example the current report info, pops one entry,
				// which returns to the list it was opened from, and gets the list title.
				getSupportFragmentManager().popBackStack();
				tv_modulename.setText(DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage_List", languageCode));

			}

		}

	}

	@Override
	public void onBackPressed() {
		// super is never called, so system back is handled entirely here; only the map branch ends
		// the activity.
		final Outage_googlemap_Fragment Outage_googlemap_Fragment = (Outage_googlemap_Fragment) getSupportFragmentManager()
				.findFragmentByTag("Outages_google_Fragment");
		final Outage_planned_detail_Fragment outage_planneddetail_fragment = (Outage_planned_detail_Fragment) getSupportFragmentManager()
				.findFragmentByTag("Outage_planned_detail_Fragment");
		final Outage_current_detail_fragment outage_currentdetail_fragment = (Outage_current_detail_fragment) getSupportFragmentManager()
				.findFragmentByTag("Outage_current_detail_fragment");
		final Outage_Planned_Reportinfo_Fragment outage_planned_reportinfo_fragment = (Outage_Planned_Reportinfo_Fragment) getSupportFragmentManager()
				.findFragmentByTag("Outage_Planned_Reportinfo_Fragment");

		if (Outage_googlemap_Fragment!=null && Outage_googlemap_Fragment.isVisible()) 
		{
			finish();

		}else if (outage_currentdetail_fragment!=null && outage_currentdetail_fragment.isVisible())
		{

			tv_modulename.setText(DBNew.getLabelText(
					"ML_OUTAGE_Navigation_Outage", languageCode));
			transaction = manager.beginTransaction();
			Bundle b1 = new Bundle();
			b1.putString("TABSELECTED", "current");
			tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
			Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
			fragment.setArguments(b1);
			transaction.replace(R.id.li_fragmentlayout, fragment,
					"Outages_google_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Outages_google_Fragment");
			transaction.commit();

		} else if (outage_planneddetail_fragment!=null && outage_planneddetail_fragment.isVisible()) {

			tv_modulename.setText(DBNew.getLabelText(
					"ML_OUTAGE_Navigation_Outage", languageCode));
			transaction = manager.beginTransaction();
			Bundle b1 = new Bundle();
			b1.putString("TABSELECTED", "planned");
			tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
			Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
			fragment.setArguments(b1);
			transaction.replace(R.id.li_fragmentlayout, fragment,
					"Outages_google_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Outages_google_Fragment");
			transaction.commit();
		}else if(outage_planned_reportinfo_fragment!=null && outage_planned_reportinfo_fragment.isVisible()){
			Bundle bundle = outage_planned_reportinfo_fragment.getArguments();
			Boolean fromMap = bundle.getBoolean("fromMap",false);
			if(fromMap){
				tv_modulename.setText(DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage", languageCode));
				transaction = manager.beginTransaction();
				Bundle b1 = new Bundle();
				b1.putString("TABSELECTED", "planned");
				tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
				Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
				fragment.setArguments(b1);
				transaction.replace(R.id.li_fragmentlayout, fragment,
						"Outages_google_Fragment");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.addToBackStack("Outages_google_Fragment");
				transaction.commit();
			}else{
				getSupportFragmentManager().popBackStack();
				tv_modulename.setText(DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage_List", languageCode));
			}
		} else {

			getSupportFragmentManager().popBackStack();
			tv_modulename.setText(DBNew.getLabelText(
					"ML_OUTAGE_Navigation_Outage_List", languageCode));

		}
	}

	/**
	 * This AsyncTask class is for to get current and planned outage list through webservice call
	 */
	private class outagewebservicetask extends AsyncTask<Void, Void, String> {

		/**
		 * Must be an activity context, because ProgressDialog needs a window; the caller sets it
		 * before execute.
		 */
		protected Context applicationContext;

		/**
		 * Shown in onPreExecute and cancelled first in onPostExecute, both on the main thread.
		 */
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);

		}

		@Override
		protected String doInBackground(Void... arg0) {
			// Time zone offset in minutes with its sign, e.g. "+330"
			String offset = "";
			// The calendar is in GMT, but SimpleDateFormat formats in the device's default zone,
			// so "Z" gives the device offset. For example, "-0800" splits into sign "-", hours
			// "08" and minutes "00", giving 8*60+0 = 480 and an offset of "-480".
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
					Locale.getDefault());
			Date currentLocalTime = cal.getTime();
			DateFormat date = new SimpleDateFormat("Z");
			String localTime = date.format(currentLocalTime);
			String sign = localTime.substring(0, 1);
			String hours = localTime.substring(1, 3);
			String minutes = localTime.substring(3, 5);
			int intoffset = Integer.parseInt(hours) * 60
					+ Integer.parseInt(minutes);
			offset = sign + Integer.toString(intoffset);

			// Two calls run one after the other on this worker thread: type 0 fills the current
			// result and type 1 the planned one. The returned empty string is ignored, because the
			// replies travel through the fields.
			CurrentResult = WebServicesPost.loadoutagemapdata(accountnumber, 0,
					offset,sharedpref.loadPreferences("logintoken"));
			PlannedResult = WebServicesPost.loadoutagemapdata(accountnumber, 1,
					offset,sharedpref.loadPreferences("logintoken"));
			return "";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
			// Cancelled before parsing, so the dialog closes even when parsing throws.
			progressdialog.cancel();

			// Each reply gets its own parser. setParserObjIntoObj must run before fetchareapoints
			// and fetchoutagedetails read from it.
			OutageMapParser currenthandler = new OutageMapParser();
			currenthandler.setParserObjIntoObj(CurrentResult);
			globalvariables.CurrentOutage_Areapoints = currenthandler
					.fetchareapoints();
			globalvariables.CurrentOutage_detailarray = currenthandler
					.fetchoutagedetails();
			// Points the static list at the same list object just stored in globalvariables.
			vectCurrentOutageDetailArray = globalvariables.CurrentOutage_detailarray;

			OutageMapParser plannedhandler = new OutageMapParser();
			plannedhandler.setParserObjIntoObj(PlannedResult);
			globalvariables.PlannedOutage_Areapoints = plannedhandler
					.fetchareapoints();
			globalvariables.PlannedOutage_detailarray = plannedhandler
					.fetchoutagedetails();
			vectPlannedOutageDetailArray = globalvariables.PlannedOutage_detailarray;

			// add is used, not replace, and there is no addToBackStack, so this first map becomes
			// the root of the container. It gets no TABSELECTED argument.
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout,
					new Outage_googlemap_Fragment(), "Outages_google_Fragment");
			transaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(OutagesMap_Screen.this,
						"Unable to load outage data.", Toast.LENGTH_SHORT).show();
			}

		}

	}

	@Override
	public void outage_current_leftarrow_selected(int arg0) {
		// The arg0 value is not used. With the Outages.Current feature shown, the current list
		// opens; otherwise the planned list opens. Each choice pushes a back-stack entry named
		// after its tag.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage_List", languageCode));
		transaction = manager.beginTransaction();

		if(DBNew.getFeatureShowStatus("Outages.Current")){
			transaction.replace(R.id.li_fragmentlayout,
					new Outage_current_detail_fragment(),
            									"Outage_current_detail_fragment");
            							transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            							transaction.addToBackStack("Outage_current_detail_fragment");
            							transaction.commit();
            			}else{
            				transaction.replace(R.id.li_fragmentlayout,
            						new Outage_planned_detail_Fragment(),
            									"Outage_planned_detail_Fragment");
            							transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            							transaction.addToBackStack("Outage_planned_detail_Fragment");
            							transaction.commit();
            			}
			

	}

	@Override
	public void onPaybill_outage_planned_leftarrow_selected(int arg0) {
		// Always opens the planned list and pushes an entry named after its tag, without checking
		// any feature flag.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage_List", languageCode));
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				new Outage_planned_detail_Fragment(),
				"Outage_planned_detail_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.addToBackStack("Outage_planned_detail_Fragment");
		transaction.commit();
	}

	@Override
	public void outage_planned_selected(int arg0) {

	}

	@Override
	public void onPaybill_outage_planned_detail_selected(int arg0) {
		// popBackStackImmediate with flag 0 pops everything above the named entry and leaves that
		// entry on top; it returns false when no such entry exists. For example, going map, then
		// planned list, then report and tapping planned pops the report and brings the existing
		// list back. Only when nothing was popped is a new list pushed.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage_List", languageCode));
		Outage_planned_detail_Fragment outage_planned_list_fragment = new Outage_planned_detail_Fragment();
		String backStateName = "Outage_planned_detail_Fragment";
		boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

		if (!fragmentPopped) {
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					outage_planned_list_fragment,
					"Outage_planned_detail_Fragment");
			transaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.addToBackStack("Outage_planned_detail_Fragment");
			transaction.commit();
		}

	}

	@Override
	public void onPaybill_outage_current_selected(int arg0) {

	}

	@Override
	public void onPaybill_outage_current_detail_selected(int arg0) {
		// Same pop-or-push rule as the planned list, using the current list's entry name.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage_List", languageCode));
		Outage_current_detail_fragment outage_current_list_fragment = new Outage_current_detail_fragment();
		String backStateName = "Outage_current_detail_fragment";
		boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

		if (!fragmentPopped) {
			transaction = manager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					outage_current_list_fragment,
					"Outage_current_detail_fragment");
			transaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.addToBackStack("Outage_current_detail_fragment");
			transaction.commit();
		}

	}

	@Override
	public void onPaybill_outage_current_detail_reportinfo_selected(int position) {
		// The tapped row index is passed under "position". Without a fromMap flag, back from this
		// report pops to the current list.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage_Detail", languageCode));
		transaction = manager.beginTransaction();
		Bundle b1 = new Bundle();
		b1.putInt("position", position);
		Outage_current_reportinfo_Fragment outagecurrent_report_Fragment = new Outage_current_reportinfo_Fragment();
		outagecurrent_report_Fragment.setArguments(b1);
		transaction.replace(R.id.li_fragmentlayout,
				outagecurrent_report_Fragment, "Outage_current_reportinfo_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Outage_current_reportinfo_Fragment");
		transaction.commit();

	}

	@Override
	public void onPaybill_outage_planned_detail_reportinfo_selected(int position) {
		// Opened from the planned list, so no fromMap key is set, and back pops to the list rather
		// than opening the map.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage_Detail", languageCode));
		transaction = manager.beginTransaction();
		Bundle b1 = new Bundle();
		b1.putInt("position", position);
		Outage_Planned_Reportinfo_Fragment outageplanned_report_Fragment = new Outage_Planned_Reportinfo_Fragment();
		outageplanned_report_Fragment.setArguments(b1);
		transaction.replace(R.id.li_fragmentlayout,
				outageplanned_report_Fragment, "Outage_Planned_Reportinfo_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Outage_Planned_Reportinfo_Fragment");
		transaction.commit();

	}

	/**
	 * This onOutage_googlemap_fragment_selected method is for replace the google map fragment in the fragment container based on the user selection
	 */
	@Override
	public void onOutage_googlemap_fragment_selected(String tabselected) {
		// The tab chosen by the caller is passed on as TABSELECTED. The new map is pushed onto the
		// back stack under the map tag, so isVisible checks find it.
		transaction = manager.beginTransaction();
		Bundle b1 = new Bundle();
		b1.putString("TABSELECTED", tabselected);
		tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
		Outage_googlemap_Fragment fragment = new Outage_googlemap_Fragment();
		fragment.setArguments(b1);
		transaction.replace(R.id.li_fragmentlayout, fragment,
				"Outages_google_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Outages_google_Fragment");
		transaction.commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		setComponent(this);
		// This re-shows the same update dialog on resume while the stored status still
		// requires an update, unless it is already showing.
		if(status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
				&& (updateDialog == null || !updateDialog.isShowing())){
			// This builds the same non-cancellable dialog as onCreate, with the same button roles.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OutagesMap_Screen.this);
			alertDialogBuilder.setTitle("Update Google Play services");
			alertDialogBuilder
			.setMessage("SCM won't run unless you update Google Play services.")
			.setCancelable(false)
			.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, open the dashboard

					Intent OutagesMap_Screen = new Intent (OutagesMap_Screen.this,Dashboard_Screen.class);
					startActivity(OutagesMap_Screen);
				}
			})
			.setNegativeButton("Update",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, start the Google Play services update
					try {
						GooglePlayServicesUtil
						.getErrorPendingIntent(
								status,
								OutagesMap_Screen.this, 0).send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
			// Stored so the next onResume sees this dialog showing.
			updateDialog = alertDialog;
		}
			

	}

	@Override
	public void onOutage_planned_detail_reportinfo_selected_from_Map(int position) {
		  
		// Sets fromMap to true, so back from this report opens the map on the planned tab instead
		// of popping to the planned list.
		tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage_Detail", languageCode));
		transaction = manager.beginTransaction();
		Bundle b1 = new Bundle();
		b1.putInt("position", position);
		b1.putBoolean("fromMap", true);
		Outage_Planned_Reportinfo_Fragment outageplanned_report_Fragment = new Outage_Planned_Reportinfo_Fragment();
		outageplanned_report_Fragment.setArguments(b1);
		transaction.replace(R.id.li_fragmentlayout, outageplanned_report_Fragment, "Outage_Planned_Reportinfo_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Outage_Planned_Reportinfo_Fragment");
		transaction.commit();
		
	}
	
	
/**
 * This fn use for convert speech to text(Voice into text)
 */
	private void promptSpeechInput() {
		// Asks a speech recognizer for free-form text; the reply arrives in onActivityResult under
		// REQ_CODE_SPEECH_INPUT.
		Intent intent = new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// From API 21 the language is a tag such as "en-US"; earlier it uses Locale.toString,
		// which gives a form such as "en_US".
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			// Shown when no activity can handle the recognizer intent, for example on a device
			// with no speech recognizer.
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receiving speech input
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the speech request is handled. A cancelled result or null data is ignored.
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			if (resultCode == RESULT_OK && null != data) {
				final Outage_googlemap_Fragment Outage_googlemap_Fragment = (Outage_googlemap_Fragment) getSupportFragmentManager()
						.findFragmentByTag("Outages_google_Fragment");
				final Outage_planned_detail_Fragment outage_planneddetail_fragment = (Outage_planned_detail_Fragment) getSupportFragmentManager()
						.findFragmentByTag("Outage_planned_detail_Fragment");
				final Outage_current_detail_fragment outage_currentdetail_fragment = (Outage_current_detail_fragment) getSupportFragmentManager()
						.findFragmentByTag("Outage_current_detail_fragment");
				

				// Only the first recognition result is used. It is lowercased so the keyword
				// checks below ignore case.
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String resultlowercase=result.get(0).toLowerCase();
				// On the map, keywords are tested with contains in a fixed order and the first
				// match wins. For example, "report planned outage" matches "planned" before
				// "report" and opens the planned list. A keyword whose feature flag is off is
				// skipped, and testing continues with the later keywords.
				if (Outage_googlemap_Fragment!=null && Outage_googlemap_Fragment.isVisible()) {
					if (resultlowercase.contains("current") && DBNew.getFeatureShowStatus("Outages.Current")) { 

						// performClick runs the fragment's own click handler, exactly as a tap
						// would.
						Outage_googlemap_Fragment.li_current_outages.performClick();

					} else if (resultlowercase.contains("planned") && DBNew.getFeatureShowStatus("Outages.Planed")) {

						Outage_googlemap_Fragment.li_plannd_outages.performClick();
					} else if (resultlowercase.contains("report") && DBNew.getFeatureShowStatus("Outages.ReportOutages")) {

						Outage_googlemap_Fragment.li_report.performClick();
					} else if (resultlowercase.contains("map type")) {

						Outage_googlemap_Fragment.iv_map_type.performClick();

					} else if (resultlowercase.contains("refresh")) {

						Outage_googlemap_Fragment.iv_refresh.performClick();

					} else if (resultlowercase.contains("listview")) {

						Outage_googlemap_Fragment.iv_listview.performClick();

					}else if(resultlowercase.contains("search") && DBNew.getFeatureShowStatus("Outages.Search"))
					{
						// Search only makes the fragment's search view visible; no search is
						// started.
						Outage_googlemap_Fragment.ll_searchview.setVisibility(View.VISIBLE);
					}
					else if (resultlowercase.contains("back")) {

						// Goes through the same branches as the hardware back key.
						onBackPressed();
					} else {
						// A phrase that matches no map command is passed to commonspeech.
						commonspeech(resultlowercase);
					}
				} else if (outage_planneddetail_fragment!=null && outage_planneddetail_fragment.isVisible()) {


					// The planned list accepts the same commands as the map, except the map-only
					// ones (map type, refresh, listview).
					if (resultlowercase.contains("current") && DBNew.getFeatureShowStatus("Outages.Current")) {

						outage_planneddetail_fragment.li_current_outage.performClick();

					} 
					
					else if (resultlowercase.contains("planned") && DBNew.getFeatureShowStatus("Outages.Planed")) {

						outage_planneddetail_fragment.li_planned_outage.performClick();
					}
					else if (resultlowercase.contains("report") && DBNew.getFeatureShowStatus("Outages.ReportOutages")) {

						outage_planneddetail_fragment.li_report_outage.performClick();
					}else if(resultlowercase.contains("search") && DBNew.getFeatureShowStatus("Outages.Search"))
					{
						outage_planneddetail_fragment.ll_searchview.setVisibility(View.VISIBLE);
					}
					else if (resultlowercase.contains("back")) {

						onBackPressed();
					} else {
						commonspeech(resultlowercase);
					}
				}  else if (outage_currentdetail_fragment!=null && outage_currentdetail_fragment.isVisible()) {


					// The current list accepts the same command set and order as the planned list,
					// using the current list fragment's own views.
					if (resultlowercase.contains("current") && DBNew.getFeatureShowStatus("Outages.Current")) {

						outage_currentdetail_fragment.li_current_outage.performClick();

					} 
					
					else if (resultlowercase.contains("planned") && DBNew.getFeatureShowStatus("Outages.Planed")) {

						outage_currentdetail_fragment.li_planned_outage.performClick();
					}
					else if (resultlowercase.contains("report") && DBNew.getFeatureShowStatus("Outages.ReportOutages")) {

						outage_currentdetail_fragment.li_report_outage.performClick();
					}else if(resultlowercase.contains("search") && DBNew.getFeatureShowStatus("Outages.Search"))
					{
						outage_currentdetail_fragment.ll_searchview.setVisibility(View.VISIBLE);
					}
					else if (resultlowercase.contains("back")) {

						onBackPressed();
					} else {
						commonspeech(resultlowercase);
					}
				}else{
					// On any other screen, such as a report, only "back" is recognised here; every
					// other phrase goes to commonspeech.
					if (resultlowercase.contains("back")) {

						onBackPressed();
					} else {
						commonspeech(resultlowercase);
					}
				}

			}
			break;
		}
		}
	}
}
