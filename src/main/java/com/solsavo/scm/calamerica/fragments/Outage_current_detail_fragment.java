package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.ConnectMe_Screen;
import com.solsavo.scm.calamerica.Handler.OutageMapParser;
import com.solsavo.scm.calamerica.OutagesMap_Screen;
import com.solsavo.scm.calamerica.dataset.Zipcode_outage_dataset;
import com.solsavo.scm.calamerica.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.Constantmessage;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Current, Planned and ReportOutages header tabs together with the list of
 * current outage details shown in a list view. Selecting an entry of the list
 * is passed on to the hosting activity. Searching can also be done here.
 * 
 */
public class Outage_current_detail_fragment extends Fragment implements
		OnQueryTextListener {

	// Used to Interact with Activity in Fragment
	OutageCurrent_detail_fragment_Listener mCallback;
	// Application-level global state.
	GlobalAccess globalvariables;
	// Button which sorts the outage list.
	ButtonAwesome iv_filter;
	// Imageview for listview in Action Bar.
	ImageView iv_listview;
	// Button which toggles the search view.
	ButtonAwesome iv_searchicon;
	// Linear layout for currentoutage.
	public LinearLayout li_current_outage;
	// Linear layout for plannedoutage.
	public LinearLayout li_planned_outage;
	// Linear layout for reportoutages.
	public LinearLayout li_report_outage;
	// Linear layout for tabbarlayout.
	LinearLayout li_tabbarlayout;
	// Linear layout for ll_searchview.
	public LinearLayout ll_searchview;
	// Class which used to get current outage detail list view.
	ListView lv_current_outage_detail;
	// Shared preference storage.
	SharedprefStorage sharedpref;
	// Searchview class which is display in current tab list view.
	SearchView sv_search;

	TextView tv_editmode,tv_currentoutage,tv_planned_outage;

	private AllcurrentoutagedetailAdapter currentoutagedetailadapter;
	// Database helper for labels and feature flags.
	DBHelper DBNew = null;

	// Whether the feature 'Outages.Planed' is enabled.
	boolean showplanned = true;
	// Whether the feature 'Outages.ReportOutages' is enabled.
	boolean showreport = true;
	// Counting the number of menu module.
	int modulecount = 1;
	// Language code loaded from sharedpref
	String languageCode;

	int count = 0;

	String tabskey = "";
	String Current = "";
	String Planned = "";
	String tabname = "current";

	public interface OutageCurrent_detail_fragment_Listener {
		public void onOutage_googlemap_fragment_selected(String tabname);

		public void onPaybill_outage_planned_detail_selected(int position);

		public void onPaybill_outage_current_detail_reportinfo_selected(
				int position);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure that container activity implement the callback interface
		try {
			// The hosting activity must implement the listener, or attaching fails with
			// ClassCastException.
			mCallback = (OutageCurrent_detail_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * It will initiate the widgets and UI components of the fragment and
	 * show the details of current outages.
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_outagecurrent_detail,
				container, false);
		// Initializing method for GlobalAccess and SharedprefStorage
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		// Declaring method for a key/value pairs and setting a preference in the Shared preference file.
		sharedpref = SharedprefStorage.getInstance(getActivity());
		// Initializing for DBHelper class.
		DBNew = DBHelper.getInstance(getActivity());
		// The codes language which got from sharedpref in current outage details activity.
		// Initialized for the variable languageCode and the languageCode get from the loadpreferences.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		li_current_outage = (LinearLayout) view
				.findViewById(R.id.li_current_outage);
		li_planned_outage = (LinearLayout) view
				.findViewById(R.id.li_planned_outage);
		li_report_outage = (LinearLayout) view
				.findViewById(R.id.li_report_outage);
		li_tabbarlayout = (LinearLayout) view
				.findViewById(R.id.li_tabbarlayout);
		// Search icon in the actionbar.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(
				R.id.iv_searchicon);
		// Getting Imageview from the activity layout.
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		// Linear layout holding the searchview.
		ll_searchview = (LinearLayout) view.findViewById(R.id.ll_searchview);
		// Show the map button in the actionbar.
		iv_listview.setVisibility(View.VISIBLE);
		// The action bar button shows a map pin, since this screen is the list and the button
		// switches to the map.
		iv_listview.setImageResource(R.drawable.top_map_pin);
		// It will unique id access to the variable named filter.
		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);
		// It will unique id access the variable named ListView.
		lv_current_outage_detail = (ListView) view
				.findViewById(R.id.lv_current_outage_detail);
		
		// tv_editmode belongs to the activity layout and is hidden while this fragment is shown.
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		
		
		

		tv_currentoutage = (TextView) view.findViewById(R.id.tv_currentoutage);
		tv_planned_outage=(TextView)view.findViewById(R.id.tv_planned_outage);
		// This must run after the tab layouts, the current tab label and the search icon are
		// looked up, since it uses all of them.
		SetHideShow();
		tv_editmode.setVisibility(View.GONE);
		
		
		// Assigned the value for sv_search for searchview.
		sv_search = (SearchView) view.findViewById(R.id.sv_search);
		// Checking the length of current outage.
		if (OutagesMap_Screen.vectCurrentOutageDetailArray.size() > 0) {

			// The adapter wraps the shared list itself, so in-place sorting of that list changes
			// what it shows.
			currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
					getActivity(), OutagesMap_Screen.vectCurrentOutageDetailArray);
			lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
			lv_current_outage_detail.invalidate();

		}
		// No current outages: show a message and an empty list.
		else {
			// With no current outages a message is shown, but an adapter over the empty list is
			// still set so the list view has one.
			globalvariables
					.showAlert(
							getActivity(),
							DBNew.getLabelText(
									"ML_Common_spn_Message",
											languageCode),
							Constantmessage.NO_SEARCH_CURRENTOUTAGE, 1, Constantmessage.OK,
							"");
			currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
					getActivity(), OutagesMap_Screen.vectCurrentOutageDetailArray);
			lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
			lv_current_outage_detail.invalidate();

		}

		tabskey=DBNew.getLabelText("ML_OUTAGE_Seg_Current_Planned", languageCode);
		// Only a label holding a comma is split into the two tab titles. Otherwise the titles from
		// the layout stay as they are.
		if(!tabskey.equalsIgnoreCase("")&&tabskey.contains(","))
		{
			String[] tabarray=tabskey.split(",");
			Current=tabarray[0];
			Planned=tabarray[1];
			
			tv_currentoutage.setText(Current);
			tv_planned_outage.setText(Planned);
		}
		// On Click listens for iv_listview .
		iv_listview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The map is always opened on the current tab from here.
				mCallback.onOutage_googlemap_fragment_selected("current");

			}
		});

		iv_searchicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Condition for the layout in the Linear layout searchview it
				// will be visible and invisible based on the Linear layout
				// searchview id.
				if (!ll_searchview.isShown()) {
					// Opening the search bar also shows the keyboard and focuses the field, so
					// typing can start at once.
					ll_searchview.setVisibility(View.VISIBLE);
					// Show the keyboard.
					Constant.keyboardshow(getActivity());
					sv_search.requestFocus();
				} else {
					ll_searchview.setVisibility(View.GONE);
				}
			}

		});

		li_report_outage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), ConnectMe_Screen.class);
				// The contact screen is opened with the topic "Outage".
				i.putExtra("topic", "Outage");
				startActivity(i);
			}
		});

		li_planned_outage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The planned view is always opened at position 0.
				mCallback.onPaybill_outage_planned_detail_selected(0);

			}
		});
		// On Click listens for filter,arrow up and down in the customer detailed outage list view
		iv_filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// getting the count by increasing
				count++;
				// Odd clicks sort ascending and even clicks descending, starting ascending. The
				// sort reorders the shared static list in place, so the map screen sees the same
				// order.
				if ((count % 2) != 0) {
					// Sort the list by title in ascending order.
					Collections.sort(OutagesMap_Screen.vectCurrentOutageDetailArray,
							new Comparator<Zipcode_outage_dataset>() {
								@Override
								public int compare(final Zipcode_outage_dataset zipcode_outage_dataset,
												   final Zipcode_outage_dataset t1) {
									// Titles are compared upper-cased in the default locale, so
									// case does not affect the order. Every title must be
									// non-null.
									return zipcode_outage_dataset.getTitle().toUpperCase().compareTo(t1.getTitle().toUpperCase());
								}
							});
					// The icon shows the direction the next click will apply, not the current
					// order.
					iv_filter.setText(getResources().getString(
							R.string.fa_sort_alpha_desc));
					AllcurrentoutagedetailAdapter lvAdapter = new AllcurrentoutagedetailAdapter(
							getActivity(), OutagesMap_Screen.vectCurrentOutageDetailArray);
					lv_current_outage_detail.setAdapter(lvAdapter);
					// Notify the adapter that the data changed.
					lvAdapter.notifyDataSetChanged();
					// Redraw the list view.
					lv_current_outage_detail.invalidate();

				} else {
					// Sort the list by title in descending order.
					Collections.sort(OutagesMap_Screen.vectCurrentOutageDetailArray,
							new Comparator<Zipcode_outage_dataset>() {
								@Override
								public int compare(final Zipcode_outage_dataset zipcode_outageDataset,
												   final Zipcode_outage_dataset t1) {
									return t1.getTitle().toUpperCase().compareTo(zipcode_outageDataset.getTitle().toUpperCase());
								}
							});
					// It will change from down icon to arrow up icon while pressing that icon.
					iv_filter.setText(getResources().getString(
							R.string.fa_sort_alpha_asc));
					AllcurrentoutagedetailAdapter lvAdapter = new AllcurrentoutagedetailAdapter(
							getActivity(), OutagesMap_Screen.vectCurrentOutageDetailArray);
					lv_current_outage_detail.setAdapter(lvAdapter);
					lvAdapter.notifyDataSetChanged();
					lv_current_outage_detail.invalidate();
				}
			}
		});
		// This must come after sv_search is looked up.
		setupSearchView();
		// It will change the text based on the language.
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	private void setupSearchView() {
		// The field is kept expanded; visibility is toggled on ll_searchview instead of iconifying
		// the SearchView.
		sv_search.setIconifiedByDefault(false);
		sv_search.setOnQueryTextListener(this);
		sv_search.setSubmitButtonEnabled(true);
		sv_search.setQueryHint(DBNew
				.getLabelText("ML_Outage_span_GIStxtGoogleSearch",
						languageCode));
		// Focus is cleared so the keyboard doesn't open when the fragment is created.
		sv_search.clearFocus();

	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Text changes are marked as handled, so nothing is filtered while typing; searching
		// happens only on submit.
		return true;
	}

	/**
	 * It will search the corresponding zipcode and the details in current
	 * outage details.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		// If condition for null checking of searchview.
		if (sv_search != null && !sv_search.toString().equalsIgnoreCase("")) {
			// Hide the keyboard.
			Constant.keyboardhide(getActivity());
			// Checking for network connection.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				searchcurrentoutagetask locationtask = new searchcurrentoutagetask();
				// The context must be set before execute(), because onPreExecute shows the dialog
				// with it on the calling thread.
				locationtask.applicationContext = getActivity();
				locationtask.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} else {
			// Nothing to search: show a message.
			  globalvariables
					.showAlert(getActivity(), DBNew
							.getLabelText("ML_Common_spn_Message",
									languageCode), DBNew
							.getLabelText(
									"ML_Charging-station_ErMsg_Station_NotFound",
									languageCode), 1,
							globalvariables.OK, "");
		}
			// Returning false leaves the submit unhandled, so the SearchView may still run its
			// default action.
			return false ;
	}

	/**
	 * It will show and hide the search icon and the tabs based on the
	 * feature show status.
	 */
	public void SetHideShow() {
		// Reset to 1 so repeated calls don't accumulate. The current tab always counts, and each
		// enabled feature adds one, giving 1 to 3.
		modulecount = 1;
		// Assigned for the boolean condition by featureShow_status status ocde
		// for 'Outages.Search'.
		if (DBNew.getFeatureShowStatus("Outages.Search")) {
			// It will visible the searchview.
			iv_searchicon.setVisibility(View.VISIBLE);
		} else {
			// It will invisible the searchview.
			iv_searchicon.setVisibility(View.GONE);
		}
		// Assigned for the boolean condition by featureShow_status status ocde
		// for 'Outages.Planed'.
		if (DBNew.getFeatureShowStatus("Outages.Planed")) {
			// Incrementing the counts.
			modulecount++;
			showplanned = true;
		} else {
			showplanned = false;
		}
		// Assigned for the boolean condition by featureShow_status status ocde
		// for 'Outages.ReportOutages'.
		if (DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
			// Incrementing the counts.
			modulecount++;
			showreport = true;
		} else {
			showreport = false;
		}
		// Current outage tab text is white.
		tv_currentoutage.setTextColor(Color.WHITE);
		// The modulecount initialized by value one. Based on the modulecount
		// the below layout will work.
		if (modulecount == 1) {
			// Current alone fills the bar, so it gets the fully rounded shape.
			li_tabbarlayout.setWeightSum(1f);
			((LayoutParams) li_current_outage.getLayoutParams()).weight = 1f;
			li_current_outage.refreshDrawableState();
			// Hide the planned and report tabs when the module count
			// value is 1.
			li_current_outage.setBackgroundResource(R.drawable.roundfilledshape);
			li_planned_outage.setVisibility(View.GONE);
			li_report_outage.setVisibility(View.GONE);
			// Condition for modulecount value.
		} else if (modulecount == 2) {

			// With two modules, current takes 0.5 and whichever other tab is enabled takes the
			// other 0.5. The disabled one is GONE, so its weight takes no space.
			li_tabbarlayout.setWeightSum(1f);
			((LayoutParams) li_current_outage.getLayoutParams()).weight = 0.5f;
			li_current_outage.refreshDrawableState();
			li_current_outage
					.setBackgroundResource(R.drawable.leftfilledshape);

			if (showplanned) {
				((LayoutParams) li_planned_outage.getLayoutParams()).weight = 0.5f;
				li_planned_outage.refreshDrawableState();
				// Setting the background for planned
				li_planned_outage
						.setBackgroundResource(R.drawable.rightblankshape);
			} else {
				// Planned outages disabled: hide the tab.
				li_planned_outage.setVisibility(View.GONE);
			}

			if (showreport) {
				((LayoutParams) li_report_outage.getLayoutParams()).weight = 0.5f;
				li_report_outage.refreshDrawableState();
				// Setting the background for report
				li_report_outage
						.setBackgroundResource(R.drawable.rightblankshape);
			} else {
				// Report outages disabled: hide the tab.
				li_report_outage.setVisibility(View.GONE);
			}
		} else if (modulecount == 3) {
			// Three tabs of 0.3 each add up to exactly the 0.9 weight sum.
			li_tabbarlayout.setWeightSum(0.9f);
			((LayoutParams) li_current_outage.getLayoutParams()).weight = 0.3f;
			li_current_outage.refreshDrawableState();
			// Setting the background for current
			li_current_outage
					.setBackgroundResource(R.drawable.leftfilledshape);
			((LayoutParams) li_planned_outage.getLayoutParams()).weight = 0.3f;
			li_planned_outage.refreshDrawableState();
			// Setting the background for planned
			li_planned_outage
					.setBackgroundResource(R.drawable.middleblankshape);
			((LayoutParams) li_report_outage.getLayoutParams()).weight = 0.3f;
			li_report_outage.refreshDrawableState();
			li_report_outage
					.setBackgroundResource(R.drawable.rightblankshape);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// hide the keyboard
		Constant.keyboardhide(getActivity());
	}

	/*
	 * Runs the outage search in the background.
	 */
	private class searchcurrentoutagetask extends
			AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
		ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
		String wholeresult = "";

		/**
		 * Progress dialog is initiated. It has title and alert message.
		 */
		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and is shown over the activity passed in as
			// applicationContext.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		/**
		 * Builds the local time zone offset in minutes with its sign and
		 * runs the outage search with the query of the searchview.
		 */
		@Override
		protected String doInBackground(Void... arg0) {
			// This search always asks for current, not planned, outages.
			int IsPlannedOutage = 0;
			// Only the instant is used; the calendar's zone has no effect on the formatted offset.
			Calendar cal = Calendar.getInstance(
					TimeZone.getTimeZone("GMT"),
					Locale.getDefault());
			Date currentLocalTime = cal.getTime();
			DateFormat date = new SimpleDateFormat("Z");
			String localTime = date.format(currentLocalTime);
			// SimpleDateFormat("Z") formats in the JVM default time zone, not in the calendar's
			// GMT zone, so this is the device offset at the current instant, daylight saving
			// included. For "+0530" this gives sign "+", hours "05" and minutes "30".
			String sign = localTime.substring(0, 1);
			String hours = localTime.substring(1, 3);
			String minutes = localTime.substring(3, 5);
			// The offset is folded into whole minutes with its sign kept apart. For example
			// "+0530" gives 5*60+30 = 330, so offset is "+330", and "-0800" gives "-480".
			int hrscalc = Integer.parseInt(hours) * 60
					+ Integer.parseInt(minutes);
			String offset = sign + Integer.toString(hrscalc);
			String custid = sharedpref.loadPreferences(Constant.CUSTID);
			// The query is read from the SearchView when the background work runs. The customer id
			// and login token come from shared preferences.
			wholeresult = WebServicesPost.searchoutagemapdata(
					sv_search.getQuery().toString(),
					custid,
					IsPlannedOutage,
					sharedpref.loadPreferences("logintoken"),
					offset);
			return wholeresult;
		}

		/**
		 * Cancels the progress dialog, parses the result and shows the found
		 * outages in the list. If nothing was found a message is shown and
		 * the current outage list is restored.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The dialog is closed first, so it goes away even if parsing below throws.
				progressdialog.cancel();
				// hide the keyboard
				Constant.keyboardhide(getActivity());
				// clear the text for searchview temporalliy
				sv_search.setQuery("", false);
				sv_search.setQueryHint(DBNew
						.getLabelText("ML_Outage_span_GIStxtGoogleSearch",
								languageCode));
				OutageMapParser outagehandler = new OutageMapParser();
				outagehandler.setParserObjIntoObj(result);
				Areapoints = outagehandler.fetchareapoints();
				outagedetailarray = outagehandler.fetchoutagedetails();

				// Results are applied only when area points came back; a detail list without area
				// points counts as nothing found.
				if ((Areapoints != null) && (Areapoints.size() > 0)) {
					System.out.println("Areapoints.size() : "
							+ Areapoints.size());
					ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();

					for (ArrayList<Zipcodelatlong_dataset> value : Areapoints
							.values()) {
						// One list is reused for each area, so it is cleared first. Each
						// coordinate must parse as a double; a non-numeric value throws, the outer
						// catch swallows it, and the list is then left unchanged.
						latlongarray.clear();
						latlongarray.addAll(value);
						System.out.println("size of latlongarray"
								+ latlongarray.size());

						if (latlongarray.size() > 0) {
							System.out.println("latlongarray :"
									+ latlongarray.size());
							for (int j = 0; j < latlongarray.size(); j++) {
								double y = Double.parseDouble(latlongarray.get(j)
										.getArealattitude());
								double x = Double.parseDouble(latlongarray.get(j)
										.getArealongitude());
								System.out.println("x: " + x + "!!!y:" + y);

							}

						}
					}

					if (outagedetailarray.size() > 0) {
						System.out.println("outagedetailarray :"
								+ outagedetailarray.size());
						for (int i = 0; i < outagedetailarray.size(); i++) {
							System.out.println("searched array to be adapted......");
							System.out.println("current tab");
							// Assigned for allcurrentoutageadapter constructor
							// of passing values.
							currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
									getActivity(), outagedetailarray);
							// Setting the adapter for list view.
							lv_current_outage_detail
									.setAdapter(currentoutagedetailadapter);
							// Redraw the list view.
							lv_current_outage_detail.invalidate();
							// The shared list is replaced by the search results, so later sorting
							// and the positions passed to the activity refer to these results, not
							// to the earlier current outages.
							OutagesMap_Screen.vectCurrentOutageDetailArray = outagedetailarray;

						}

					}

					// hide the keyboard
					Constant.keyboardhide(getActivity());

				} else {
					// tabname starts as "current" in this class, so the current outage message is
					// the one normally shown.
					if (tabname.equalsIgnoreCase("planned")) {
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
												"ML_Common_spn_Message",
												languageCode),
										Constantmessage.NO_SEARCH_PLANNEDOUTAGE,
										1, Constantmessage.OK, "");
					}

					else if (tabname.equalsIgnoreCase("current")) {
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
												"ML_Common_spn_Message",
												languageCode),
										Constantmessage.NO_SEARCH_CURRENTOUTAGE,
										1, Constantmessage.OK, "");
					}
					// When nothing is found, the shared list is set back to the global copy of
					// current outages.
					OutagesMap_Screen.vectCurrentOutageDetailArray
							 = globalvariables.CurrentOutage_detailarray;
				}

			} catch (Exception e) {

			}

		}
	}

	/**
	 * Adapter which shows the current outage details in the list view.
	 */
	public class AllcurrentoutagedetailAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		private Context context;

		int arrayposition = 0;
		ArrayList<Zipcode_outage_dataset> Arrayoutagedata;

		public AllcurrentoutagedetailAdapter(Context context,
				ArrayList<Zipcode_outage_dataset> deviceList) {
			this.context = context;
			this.Arrayoutagedata = deviceList;

		}

		@Override
		public int getCount() {
			// A null or empty list yields 0 rows, so the list view shows nothing instead of
			// failing.
			if (Arrayoutagedata != null && Arrayoutagedata.size() > 0)
				return Arrayoutagedata.size();
			else
				return 0;

		}

		@Override
		public Zipcode_outage_dataset getItem(int position) {
			// The position must be within the adapter's list.
			return Arrayoutagedata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View listview = convertView;
			// Keep the soft keyboard hidden.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder;
			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				listview = inflater.inflate(
						R.layout.listview_outage_currentandplanned, null);
				// Locates a view with the given identifier.
				holder.tv_outagetitle = (TextView) listview
						.findViewById(R.id.tv_outagetitle);
				holder.tv_dateandtimedetails = (TextView) listview
						.findViewById(R.id.tv_dateandtimedetails);
				holder.tv_status_detail = (TextView) listview
						.findViewById(R.id.tv_status_detail);
				holder.iv_outage_marker = (ImageView) listview
						.findViewById(R.id.iv_outage_marker);
				// The holder is stored under a keyed tag. setTag(int, Object) needs a resource id
				// as key, and the layout id is one.
				listview.setTag(R.layout.listview_outage_currentandplanned, holder);
			} else {
				holder = (ViewHolder) listview
						.getTag(R.layout.listview_outage_currentandplanned);
			}
			try {
				Zipcode_outage_dataset userdetaildataset = getItem(position);
				if (userdetaildataset != null) {
					holder.tv_outagetitle.setText(userdetaildataset.getTitle());
					holder.tv_dateandtimedetails.setText(""
							+ userdetaildataset.getOutagedate());
					holder.tv_status_detail.setText(""
							+ userdetaildataset.getStatus());
					// It set the image to the marker line.
					holder.iv_outage_marker.setImageResource(R.drawable.sus_red_pick);

				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			// On click listener for outage current detail
			listview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position indexes the list this adapter was built with.
					mCallback
							.onPaybill_outage_current_detail_reportinfo_selected(position);
				}
			});

			return listview;
		}

		public class ViewHolder {
			public TextView tv_outagetitle, tv_dateandtimedetails,
					tv_status_detail;
			public ImageView iv_outage_marker;
		}
	}

}
