/*
 * Shows the planned-outage list on the outage screen and lets the user sort it, search it through
 * a web service, or switch to the map, current-outage and report screens. The list data lives in
 * the static OutagesMap_Screen.vectPlannedOutageDetailArray, which this fragment reads, sorts in
 * place and replaces after a search. onCreateView finds the views, lays out the tab bar by feature
 * flags through SetHideShow, and binds the list through the inner adapter. A submitted query
 * starts searchcurrentoutagetask: its background step calls WebServicesPost.searchoutagemapdata,
 * and its UI step parses the reply with OutageMapParser and rebinds the list. Moves to other
 * screens go through the host activity's listener, which onAttach requires.
 */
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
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

public class Outage_planned_detail_Fragment extends Fragment implements
		SearchView.OnQueryTextListener {

	/**
	 * Host activity cast to the listener interface in onAttach. Every tab, map and row click is
	 * passed to it rather than handled here.
	 */
	OutagePlanned_detail_fragment_Listener mCallback;

	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;

	public LinearLayout li_tabbarlayout, li_current_outage, li_planned_outage,
			li_report_outage, ll_searchview;

	TextView tv_editmode, tv_currentoutage, tv_planned_outage;
	ButtonAwesome iv_searchicon, iv_filter;
	SearchView sv_search;

	ImageView iv_listview;

	ListView lv_planned_outage_detail;

	String languageCode, tabskey = "";

	String Current = "", Planned = "";

	/**
	 * Set by SetHideShow from feature flags. They decide which of the current and report tabs stay
	 * visible.
	 */
	boolean showcurrent = true, showreport = true;
	
	/**
	 * Number of visible tabs. It starts at 1 because the planned tab is always shown, and
	 * SetHideShow adds one each for the current and report features.
	 */
	int modulecount = 1 ;
	/**
	 * Click counter for the sort button. Odd values sort ascending and even values sort
	 * descending.
	 */
	int count = 0;
	/**
	 * Adapter bound to the list. A finished search replaces it with a new adapter over the search
	 * results.
	 */
	private AllcurrentoutagedetailAdapter platdetailadapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception.
		try {
			// The cast fails for any host that does not implement
			// OutagePlanned_detail_fragment_Listener. The exception is rethrown with the
			// activity's description so the host is named.
			mCallback = (OutagePlanned_detail_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_outage_planned_detail,
				container, false);
		// The application object is cast to GlobalAccess, so the app's manifest must declare that
		// class as its application.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		li_current_outage = (LinearLayout) view
				.findViewById(R.id.li_current_outage);
		li_planned_outage = (LinearLayout) view
				.findViewById(R.id.li_planned_outage);
		li_report_outage = (LinearLayout) view
				.findViewById(R.id.li_report_outage);

		// The search icon, list/map icon and edit-mode label belong to the host activity's layout,
		// not this fragment's. Their visibility and click listeners are overwritten here each time
		// the view is created.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(
				R.id.iv_searchicon);
		iv_listview = (ImageView) getActivity().findViewById(
				R.id.iv_listview);

		ll_searchview = (LinearLayout) view.findViewById(R.id.ll_searchview);
		li_tabbarlayout = (LinearLayout) view.findViewById(R.id.li_tabbarlayout);
		sv_search = (SearchView) view.findViewById(R.id.sv_search);
		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);

		lv_planned_outage_detail = (ListView) view
				.findViewById(R.id.lv_planned_outage_detail);

		tv_editmode = (TextView) getActivity().findViewById(
				R.id.tv_editmode);
		tv_currentoutage = (TextView) view
				.findViewById(R.id.tv_currentoutage);

		tv_planned_outage = (TextView) view
				.findViewById(R.id.tv_planned_outage);

		tv_editmode.setVisibility(View.GONE);
		iv_searchicon.setVisibility(View.VISIBLE);
		iv_listview.setVisibility(View.VISIBLE);
		iv_listview.setImageResource(R.drawable.top_map_pin);

		// Must run after the findViewById calls above, because it sets visibility, colours and
		// weights on those views.
		SetHideShow();

		// An empty shared list only raises an alert. The adapter is still bound below, and its
		// getCount returns 0.
		if (OutagesMap_Screen.vectPlannedOutageDetailArray.size() == 0) {
			globalvariables.showAlert(
					getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message",
							languageCode),
					Constantmessage.NO_SEARCH_PLANNEDOUTAGE,
					1, Constantmessage.OK, "");

		}

		// The adapter holds the shared static list itself, so sorting that list in place changes
		// what this adapter shows.
		platdetailadapter = new AllcurrentoutagedetailAdapter(getActivity(),
				OutagesMap_Screen.vectPlannedOutageDetailArray);
		lv_planned_outage_detail.setAdapter(platdetailadapter);
		lv_planned_outage_detail.invalidate();

		// The localized label is expected to be a comma-separated pair, for example
		// "Current,Planned", giving tab titles "Current" and "Planned". A label without a comma
		// leaves the layout's default texts.
		tabskey = DBNew.getLabelText("ML_OUTAGE_Seg_Current_Planned",
				languageCode);

		// The label holds "current,planned" tab titles
		if (!tabskey.equalsIgnoreCase("")
				&& tabskey.contains(",")) {
			String[] tabarray = tabskey.split(",");
			Current = tabarray[0];
			Planned = tabarray[1];
			tv_currentoutage.setText(Current);
			tv_planned_outage.setText(Planned);
		}

		iv_listview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "planned" tells the host which outage list the map should show.
				mCallback.onOutage_googlemap_fragment_selected("planned");

			}
		});

		iv_searchicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// isShown is false when the bar or any ancestor is hidden, so the first tap opens
				// the bar, shows the keyboard and focuses the field, and the next tap closes it.
				if (!ll_searchview.isShown()) {
					ll_searchview.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());
					sv_search.requestFocus();
				} else {
					ll_searchview.setVisibility(View.GONE);
				}

			}
		});

		li_report_outage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the contact screen with the "Outage" topic preselected through the "topic"
				// extra.
				Intent i = new Intent(getActivity(), ConnectMe_Screen.class);
				i.putExtra("topic", "Outage");
				startActivity(i);
			}
		});

		
		
		li_current_outage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Index 0 is passed to the host's current-outage callback.
				mCallback.onPaybill_outage_current_detail_selected(0);

			}
		});

		

		setupSearchView();
		// Toggles between ascending and descending sort by title
		iv_filter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sorts compare titles in upper case so case does not affect order. For example,
				// "beta" and "Alpha" sort as "ALPHA" then "BETA" on the first click and reverse on
				// the second. A null title would throw from toUpperCase.
				count++;
				if (count % 2 != 0){
					Collections.sort(OutagesMap_Screen.vectPlannedOutageDetailArray, new Comparator<Zipcode_outage_dataset>() {
						public int compare(Zipcode_outage_dataset b1, Zipcode_outage_dataset b2) {
							return b1.getTitle().toUpperCase().compareTo(b2.getTitle().toUpperCase());
						}
					});
					// The icon then shows the direction the next click will apply: descending
					// after an ascending sort, and ascending after a descending one.
					iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_desc));
					AllcurrentoutagedetailAdapter sortedadapter = new AllcurrentoutagedetailAdapter(getActivity(), OutagesMap_Screen.vectPlannedOutageDetailArray);
					lv_planned_outage_detail.setAdapter(sortedadapter);
					sortedadapter.notifyDataSetChanged();
					lv_planned_outage_detail.invalidate();
				}else{
					Collections.sort(OutagesMap_Screen.vectPlannedOutageDetailArray, new Comparator<Zipcode_outage_dataset>() {
				        public int compare(Zipcode_outage_dataset b1, Zipcode_outage_dataset b2) {
				            return b2.getTitle().toUpperCase().compareTo(b1.getTitle().toUpperCase());
				        }
				    });
					iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_asc));
					AllcurrentoutagedetailAdapter sortedadapter = new AllcurrentoutagedetailAdapter(getActivity(), OutagesMap_Screen.vectPlannedOutageDetailArray);
					lv_planned_outage_detail.setAdapter(sortedadapter);
					sortedadapter.notifyDataSetChanged();
					lv_planned_outage_detail.invalidate();
				}
			}
		});

		
		// Passes the whole inflated tree to GlobalAccess.findAlltexts, and this runs after every
		// label set above.
		globalvariables.findAlltexts((ViewGroup) view);

		return view;

	}

	private void setupSearchView() {
		// Keeps the search field expanded instead of collapsing to an icon. clearFocus below stops
		// the keyboard from opening when the view first appears.
		sv_search.setIconifiedByDefault(false);
		sv_search.setOnQueryTextListener(this);
		sv_search.setSubmitButtonEnabled(true);
		sv_search.setQueryHint(DBNew.getLabelText(
				"ML_Outage_span_GIStxtGoogleSearch", languageCode));
		sv_search.clearFocus();
	}

	/**
	 * Contract the host activity must implement. The fragment calls it for row taps (with the row
	 * position), the current-outage tab and the map icon.
	 */
	public interface OutagePlanned_detail_fragment_Listener {
		public void onPaybill_outage_planned_detail_reportinfo_selected(int position);

		public void onPaybill_outage_current_detail_selected(int positiion);

		public void onOutage_googlemap_fragment_selected(String str);
	}

	/*
	 * The SearchView's listener; the search runs only on submit.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {

		// Returning true marks each text change as handled, so the SearchView takes no default
		// action while typing.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		if (sv_search != null
				&& !sv_search.toString().equalsIgnoreCase("")) {
			Constant.keyboardhide(getActivity());
			// The search task starts only with a network connection. Without one, the app's
			// standard network alert is shown instead.
			if (globalvariables.haveNetworkConnection(getActivity())) {
				searchcurrentoutagetask searchcurrentoutage = new searchcurrentoutagetask();
				// The task's progress dialog is created from this activity context in
				// onPreExecute, so execute must follow this assignment.
				searchcurrentoutage.applicationContext = getActivity();
				searchcurrentoutage.execute();
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		} else {
			globalvariables
					.showAlert(
							getActivity(),
							DBNew.getLabelText(
									"ML_Common_spn_Message",
									languageCode),
							DBNew.getLabelText(
									"ML_Charging-station_ErMsg_Station_NotFound",
									languageCode), 1,
							globalvariables.OK, "");

		}

		// Returning false lets the SearchView also carry out its default submit action after this
		// listener runs.
		return false;
	}

	/*------------------------------------------
	 * AsyncTask to search planned outages by the entered query
	 */
	private class searchcurrentoutagetask extends
			AsyncTask<Void, Void, String> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;

		/**
		 * Parsed reply parts: area coordinate lists keyed by the parser, and the outage rows that
		 * replace the list.
		 */
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
		ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<Zipcode_outage_dataset>();

		String wholeresult = "";

		@Override
		protected void onPreExecute() {

			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {

			// The value 1 is sent to the service as the planned-outage flag for this search.
			int IsPlannedOutage = 1;
			// SimpleDateFormat uses the device's default time zone, so "Z" gives the device offset
			// such as "+0530". That splits into sign "+", hours "05" and minutes "30", which gives
			// 5*60+30 = 330 and so the offset "+330". "-0800" gives "-480".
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

			// Timezone offset in minutes, with sign
			String offset = sign + Integer.toString(intoffset);

			String custid = sharedpref.loadPreferences(Constant.CUSTID);

			// The query is read from the SearchView at request time, along with the stored
			// customer id and login token.
			wholeresult = WebServicesPost.searchoutagemapdata(sv_search
					.getQuery().toString(), custid, IsPlannedOutage, sharedpref
					.loadPreferences("logintoken"), offset);

			return wholeresult;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				// The dialog is closed and the query cleared before parsing, so the field resets
				// even when no results come back.
				progressdialog.cancel();
				Constant.keyboardhide(getActivity());
				sv_search.setQuery("", false);
				sv_search.setQueryHint(DBNew.getLabelText(
						"ML_Outage_span_GIStxtGoogleSearch",
						languageCode));

				OutageMapParser outagehandler = new OutageMapParser();
				outagehandler.setParserObjIntoObj(result);

				// Each parse result is checked below; the area points decide between showing
				// results and the no-results alert.
				Areapoints = outagehandler.fetchareapoints();

				outagedetailarray = outagehandler.fetchoutagedetails();

				if (Areapoints != null && Areapoints.size() > 0) {
					System.out.println("Areapoints.size() : "
							+ Areapoints.size());
					ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
					// The coordinate loop only parses and prints values. A latitude or longitude
					// that is not a number throws here, and the catch below then skips the list
					// update.
					for (ArrayList<Zipcodelatlong_dataset> value : Areapoints
							.values()) {
						latlongarray.clear();

						latlongarray.addAll(value);
						System.out.println("size of latlongarray"
								+ latlongarray.size());

						if (latlongarray.size() > 0) {
							System.out.println("latlongarray :"
									+ latlongarray.size());

							for (int j = 0; j < latlongarray.size(); j++) {

								double y = Double.parseDouble(latlongarray
										.get(j).getArealattitude());
								double x = Double.parseDouble(latlongarray
										.get(j).getArealongitude());

								System.out.println("x: " + x + "!!!y:" + y);

							}

						}
					}

					if (outagedetailarray.size() > 0) {
						System.out
								.println("outagedetailarray :"
										+ outagedetailarray.size());

						// Each pass binds a fresh adapter over the search results and points the
						// shared static list at the same object. Later sorts and row taps
						// therefore work on the search results.
						for (int i = 0; i < outagedetailarray.size(); i++) {

							System.out
									.println("searched array to be adapted......");
							System.out.println("current tab");

							platdetailadapter = new AllcurrentoutagedetailAdapter(
									getActivity(), outagedetailarray);
							lv_planned_outage_detail
									.setAdapter(platdetailadapter);
							lv_planned_outage_detail.invalidate();

							OutagesMap_Screen.vectPlannedOutageDetailArray = outagedetailarray;
						}

					}

					Constant.keyboardhide(getActivity());

				} else {
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(
									"ML_Common_spn_Message",
									languageCode),
							Constantmessage.NO_SEARCH_PLANNEDOUTAGE,
							1, Constantmessage.OK, "");

					// With no area points, the shared list goes back to the planned-outage list
					// held in GlobalAccess. The adapter on screen is left as it was.
					OutagesMap_Screen.vectPlannedOutageDetailArray = globalvariables.PlannedOutage_detailarray;

				}

			} catch (Exception e) {
			}

		}
	}

	/*----------------------------------------------------------*/

	public class AllcurrentoutagedetailAdapter extends BaseAdapter {

		ArrayList<Zipcode_outage_dataset> Arrayoutagedata;
		private Context context;
		public static final String LOG_TAG = "BI::CA";

		public AllcurrentoutagedetailAdapter(Context context,
				ArrayList<Zipcode_outage_dataset> deviceList) {
			this.context = context;
			this.Arrayoutagedata = deviceList;

		}

		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so the ListView shows no rows.
			return (Arrayoutagedata != null && Arrayoutagedata.size() > 0) ? Arrayoutagedata
					.size() : 0;
		}

		@Override
		public Zipcode_outage_dataset getItem(int position) {
			return Arrayoutagedata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		int arrayposition = 0;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View listview = convertView;

			// Keeps the soft keyboard hidden each time a row is drawn.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			final ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag, so the three TextViews are
			// looked up only when a row is first inflated.
			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				listview = inflater.inflate(
						R.layout.listview_outage_currentandplanned, null);

				holder.tv_outagetitle = (TextView) listview
						.findViewById(R.id.tv_outagetitle);

				holder.tv_dateandtimedetails = (TextView) listview
						.findViewById(R.id.tv_dateandtimedetails);

				holder.tv_status_detail = (TextView) listview
						.findViewById(R.id.tv_status_detail);

				listview.setTag(holder);

			} else {
				holder = (ViewHolder) listview.getTag();
			}

			try {
				Zipcode_outage_dataset zipcode_outage_dataset = getItem(position);
				if (zipcode_outage_dataset != null) {
					holder.tv_outagetitle.setText(zipcode_outage_dataset
							.getTitle());
					// The date is shown behind a fixed English "Date " prefix, and the status is
					// turned into a string, so a null status shows as "null".
					holder.tv_dateandtimedetails.setText("Date "
							+ zipcode_outage_dataset.getOutagedate());
					holder.tv_status_detail.setText(""
							+ zipcode_outage_dataset.getStatus());

				} else
					globalvariables.showAlert(
							getActivity(),
							DBNew.getLabelText(
									"ML_Common_spn_Message",
									languageCode),
							Constantmessage.ACCOUNT_DATA_NOT_AVL,
							1, Constantmessage.OK, "");

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The listener is set again on every bind so a recycled row reports its current
			// position, not the one it was first built for.
			listview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					mCallback.onPaybill_outage_planned_detail_reportinfo_selected(position);

				}
			});

			return listview;
		}

		public class ViewHolder {
			public TextView tv_status_detail, tv_outagetitle,
					tv_dateandtimedetails;
		}

	}

	/**
	 * Chooses the tab bar layout from feature flags. modulecount is 1 (planned only), 2 (planned
	 * plus one of current or report) or 3 (all three). For example, with current off and report
	 * on, modulecount is 2: planned takes the left-filled shape at weight 0.5, report is
	 * right-blank at 0.5, and current is hidden.
	 */
	public void SetHideShow(){
		modulecount = 1;
		// Turns the host's search icon on or off independently of the tab count.
		if (DBNew.getFeatureShowStatus("Outages.Search")) {
			iv_searchicon.setVisibility(View.VISIBLE);
		} else {
			iv_searchicon.setVisibility(View.GONE);
		}

		if (DBNew.getFeatureShowStatus("Outages.Current")) {
			modulecount++;
			showcurrent = true;
		} else {
			showcurrent = false;
		}

		if (DBNew.getFeatureShowStatus("Outages.ReportOutages")) {
			modulecount++;
			showreport = true;
		} else {
			showreport = false;
		}
		
		// White is the current tab's default text colour. Layouts 2 and 3 switch it to green
		// whenever that tab is visible.
		tv_currentoutage.setTextColor(Color.WHITE);
		
		if(modulecount == 1){
			li_tabbarlayout.setWeightSum(1.0f);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_planned_outage
					.getLayoutParams();
			params.weight = 1.0f;
			li_planned_outage.refreshDrawableState();
			li_planned_outage.setBackgroundResource(R.drawable.roundfilledshape);
			li_current_outage.setVisibility(View.GONE);
			li_report_outage.setVisibility(View.GONE);
		}else if(modulecount == 2){
			// With two tabs the weights are 0.5 each out of 1.0. If the current tab is shown it
			// sits left, so planned moves to the right-filled shape.
			li_tabbarlayout.setWeightSum(1.0f);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_planned_outage
					.getLayoutParams();
			params.weight = 0.5f;
			li_planned_outage.refreshDrawableState();
			li_planned_outage.setBackgroundResource(R.drawable.leftfilledshape);
			if(showcurrent){
				LinearLayout.LayoutParams paramsCurrent = (LinearLayout.LayoutParams) li_current_outage
						.getLayoutParams();
				paramsCurrent.weight = 0.5f;
				li_current_outage.refreshDrawableState();
				li_current_outage.setBackgroundResource(R.drawable.leftblankshape);
				tv_currentoutage.setTextColor(getResources().getColor(
						R.color.greentext_color));
				li_planned_outage.setBackgroundResource(R.drawable.rightfilledshape);	
			}else{
				li_current_outage.setVisibility(View.GONE);
			}
			if(showreport){
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) li_report_outage
						.getLayoutParams();
				params1.weight = 0.5f;
				li_report_outage.refreshDrawableState();
				li_report_outage.setBackgroundResource(R.drawable.rightblankshape);
			}else{
				li_report_outage.setVisibility(View.GONE);
			}
		}else if(modulecount == 3){
			// Three equal tabs of 0.3 each fill a weight sum of 0.9. Planned is in the middle with
			// the filled shape that marks it as selected.
			li_tabbarlayout.setWeightSum(0.9f);
			LinearLayout.LayoutParams paramsCurrent = (LinearLayout.LayoutParams) li_current_outage
					.getLayoutParams();
			paramsCurrent.weight = 0.3f;
			li_current_outage.refreshDrawableState();
			li_current_outage.setBackgroundResource(R.drawable.leftblankshape);
			tv_currentoutage.setTextColor(getResources().getColor(
					R.color.greentext_color));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) li_planned_outage
					.getLayoutParams();
			params.weight = 0.3f;
			li_planned_outage.refreshDrawableState();
			li_planned_outage.setBackgroundResource(R.drawable.middlefilledshape);				
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) li_report_outage
					.getLayoutParams();
			params1.weight = 0.3f;
			li_report_outage.refreshDrawableState();
			li_report_outage.setBackgroundResource(R.drawable.rightblankshape);
		}		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard when the fragment pauses.
		Constant.keyboardhide(getActivity());
	}
}
