/*
 * Lists the charging stations held in the shared static
 * ChargingStation_googlemap_Fragment.vectSorted, lets the user sort them by distance or by rate,
 * and searches for stations by city or zip. onCreateView wires views from its own layout and
 * toolbar views owned by the host activity, fills the list, and starts with distance order. A
 * submitted query runs SearchEVchargingstationtask, which calls the web service on a background
 * thread; its results replace both the list and vectSorted. An empty result instead shows an alert
 * whose OK button restores chargestationdata. Row taps and the map-pin icon are reported through
 * the host's listener, which onAttach stores, and onResume hides controls according to feature
 * flags read from DBHelper.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataFiltering;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChargingStation_detail_Fragment extends Fragment implements SearchView.OnQueryTextListener {

	/**
	 * Set in onCreateView and after a search; the sort methods build their own local adapters
	 * instead, so this field is not always the adapter the list is showing.
	 */
	private ChargingstationdetailAdapter chargingstationdetaildapter;
	ListView lv_chargingstationdetail;
	SharedprefStorage sharedpref;
	TextView tv_distance,tv_rate,tv_modulename,tv_editmode;
	EV_ChargingStationdetailfragment_Listener mCallback;
	GlobalAccess globalvariables;	
	/**
	 * Reused by getView to hold the item of whichever row is being bound.
	 */
	PevChargeStationdataset pevdata;
	DBHelper DBNew = null;
	int position=0;
	public LinearLayout li_distance,li_rate,ll_search;
	ButtonAwesome iv_searchicon;
	ImageView iv_listview;
	SearchView sv_search_cityZip;
	String languageCode;
	LinearLayout tabbarlayout;
	/**
	 * Written by doInBackground on a worker thread and read by onPostExecute on the main thread
	 * once the task finishes.
	 */
	public ArrayList<PevChargeStationdataset> listview_searchchargestationdata=new ArrayList<PevChargeStationdataset>();

	/**
	 * Callbacks to the host: the map-pin icon always reports position 1, and a row tap reports the
	 * station and the row index that was tapped.
	 */
	public interface EV_ChargingStationdetailfragment_Listener {
		public void onEV_chargingstation_selected(int position);
		public void onChargingStaion_listview_selected(PevChargeStationdataset event,int position);
	}

	/*
	 * The host activity must implement the callback interface; it is stored
	 * here so list selections can be reported back.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (EV_ChargingStationdetailfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_chargingstation_details,
				container, false);
		
		// The application object is cast to GlobalAccess, so this throws ClassCastException if the
		// app uses a different Application class.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tabbarlayout=(LinearLayout)view.findViewById(R.id.tabbarlayout);
		li_distance = (LinearLayout)view.findViewById(R.id.li_distance);
		li_rate = (LinearLayout)view.findViewById(R.id.li_rate);
		ll_search=(LinearLayout)view.findViewById(R.id.ll_search);
		
		// These four views are looked up in the activity layout, not the fragment's, so they are
		// shared with the host toolbar and must exist there or the calls below throw
		// NullPointerException.
		iv_searchicon=(ButtonAwesome)getActivity().findViewById(R.id.iv_searchicon);
		iv_listview=(ImageView)getActivity().findViewById(R.id.iv_listview);
		iv_listview.setVisibility(View.GONE);
		
		lv_chargingstationdetail = (ListView)view.findViewById(R.id.lv_chargingstationdetail);
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_distance=(TextView)view.findViewById(R.id.tv_distance);
		tv_rate=(TextView)view.findViewById(R.id.tv_rate);
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		sv_search_cityZip=(SearchView)view.findViewById(R.id.sv_search_cityZip);
				
		tv_editmode.setVisibility(View.GONE);
		iv_searchicon.setVisibility(View.VISIBLE);
		iv_listview.setImageResource(R.drawable.top_map_pin);
		iv_listview.setVisibility(View.VISIBLE);
		// The title text comes from the DB label table, keyed by label name and the language code
		// saved in preferences.
		tv_modulename.setText(DBNew.getLabelText("ML_ELECTRIC_VEHICLE_Navigation_Station_List",languageCode));
	
		li_distance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				sortdistancewise();
			}
		});
		
		li_rate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				sortratewise();
			}
		});
		
		// The search icon toggles the search bar, hiding it if shown and showing it otherwise.
		iv_searchicon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(ll_search.isShown()) {
					ll_search.setVisibility(View.GONE);
					
				}
				else{
					ll_search.setVisibility(View.VISIBLE);
				}
			}
		});
				
		// The first adapter shows vectSorted as it is; sortdistancewise right after replaces it
		// with a distance-sorted list when there are any stations.
		chargingstationdetaildapter = new ChargingstationdetailAdapter(
				getActivity(), ChargingStation_googlemap_Fragment.vectSorted);
		lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
		lv_chargingstationdetail.invalidate();	 
		sortdistancewise();
		
		iv_listview.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				mCallback.onEV_chargingstation_selected(1);		
			}
		});
		
		globalvariables.findAlltexts((ViewGroup) view);
		
		setupSearchView();
		
		return view;
	}
	
	private void setupSearchView() {
		// Not iconified so the field shows expanded; clearFocus at the end keeps the keyboard from
		// opening when the screen appears.
		sv_search_cityZip.setIconifiedByDefault(false);
		sv_search_cityZip.setOnQueryTextListener(this);
		sv_search_cityZip.setSubmitButtonEnabled(true);	
		sv_search_cityZip.setQueryHint(DBNew.getLabelText("ML_Outage_span_GIStxtGoogleSearch",languageCode));
		sv_search_cityZip.clearFocus();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning true consumes each keystroke without doing anything; searching happens only on
		// submit.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {	
		searchziporaddress();
		Constant.keyboardhide(getActivity());
		// Returning false tells SearchView the submit was not handled here, so its default submit
		// handling still runs after the search has started.
		return false;
	}

	/**
	 * Binds each PevChargeStationdataset to a row showing name, address, rate and distance.
	 */
	public class ChargingstationdetailAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<PevChargeStationdataset> deviceList = new ArrayList<PevChargeStationdataset>();
		int arrayposition=0;
		public static final String LOG_TAG = "BI::CA";

		public class ViewHolder {
			public ImageView iv_ef_arrow;
			public TextView tv_chargingstation_details,tv_ratedetail,tv_distance_detail,tv_address_detail;
			
		}

		public ChargingstationdetailAdapter(Context context,
				ArrayList<PevChargeStationdataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			// A null or empty list gives a count of 0, so the list shows no rows instead of
			// throwing.
			if (deviceList != null && deviceList.size() > 0) {
				Log.e("@@@@@@!!!!!", "" + deviceList.size());
				return deviceList.size();
			}
			return 0;
		}

		@Override
		public PevChargeStationdataset getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View listview = convertView;
			ViewHolder viewholder = null;
			// Every bind sets the window's soft input mode to always hidden.
			getActivity().getWindow().setSoftInputMode(
					   WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// A new row is inflated only when there is no view to recycle; recycled rows carry
			// their ViewHolder in the tag, which saves repeated findViewById calls.
			if (listview == null) {

				viewholder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = inflater.inflate(
						R.layout.listview_chargingstation_ratesdetail, null);
				
				viewholder.iv_ef_arrow = (ImageView) listview
						.findViewById(R.id.iv_ef_arrow);
				
				viewholder.tv_chargingstation_details= (TextView) listview
						.findViewById(R.id.tv_chargingstation_details);
				
				viewholder.tv_ratedetail= (TextView) listview
						.findViewById(R.id.tv_ratedetail);
				
				viewholder.tv_distance_detail=(TextView)listview.findViewById(R.id.tv_distance_detail);
				
				viewholder.tv_address_detail=(TextView)listview.findViewById(R.id.tv_address_detail);
				
				
				listview.setTag(viewholder);

			} else {
				viewholder = (ViewHolder) listview.getTag();
			}
			try {
				pevdata = getItem(position);

				if (pevdata != null) {
					viewholder.tv_chargingstation_details.setText(pevdata.getLocationName());
					// The two address parts are joined with ", ", so "12 Main St" and "Suite 4"
					// show as "12 Main St, Suite 4".
					viewholder.tv_address_detail.setText(pevdata.getAddress1()+", "+pevdata.getAddress2());

					// A null rate or distance throws here and is caught below, so the row keeps
					// whatever text the recycled view last showed.
					if(!pevdata.getRate().equalsIgnoreCase(""))
					{
						// The rate must parse as a double. A value that does not parse is shown
						// as NA. "##.00" always gives two
						// decimals and may drop the leading zero, so 0.5 shows as "$.50/kWh" and 3
						// as "$3.00/kWh".
						try {
							double rate=Double.parseDouble(pevdata.getRate());
							viewholder.tv_ratedetail.setText(DBNew.getLabelText("ML_CHARGING_STATION_Navigation_Rate",languageCode)+" $"+new DecimalFormat("##.00").format(rate)+"/kWh");
						} catch (NumberFormatException nfe) {
							viewholder.tv_ratedetail.setText(DBNew.getLabelText("ML_CHARGING_STATION_Navigation_Rate",languageCode)+" NA");
						}
					}else{
						viewholder.tv_ratedetail.setText(DBNew.getLabelText("ML_CHARGING_STATION_Navigation_Rate",languageCode)+" NA");
					}

					// The distance string is shown as given with " Miles" added, so "2.4" becomes
					// "2.4 Miles"; an empty value clears the text so a recycled row does not keep
					// an old distance.
					if(!pevdata.getDistance().equalsIgnoreCase("")){
						viewholder.tv_distance_detail.setText(pevdata.getDistance()+" Miles");	
					}
					else{
						viewholder.tv_distance_detail.setText("");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
							
			// Each bind attaches a new listener that captures this row's position.
			listview.setOnClickListener(new View.OnClickListener() {
					@Override
				public void onClick(View v) {
						
					// The tapped station is read from the static vectSorted at the row index, not
					// from this adapter's list, and that whole list is stored in global state
					// before the host is told.
					PevChargeStationdataset pevdataset=ChargingStation_googlemap_Fragment.vectSorted.get(position);
					globalvariables.arraychargingstations= ChargingStation_googlemap_Fragment.vectSorted;
					mCallback.onChargingStaion_listview_selected(pevdataset,position);	
				}
			});
					return listview;
		}
	}
	
	/**
	 * Paints the distance tab filled and the rate tab blank, then sorts vectSorted with
	 * DataFiltering keyed on "distance". When vectSorted is empty only the colors change, and the
	 * current adapter stays.
	 */
	public void sortdistancewise()
	{
		li_rate.setBackgroundResource(R.drawable.rightblankshape);
		li_distance.setBackgroundResource(R.drawable.leftfilledshape);
		
		tv_distance.setTextColor(Color.parseColor("#ffffff"));
		tv_rate.setTextColor(getResources().getColor(R.color.theme_color));
		
		DataFiltering filter = new DataFiltering("distance");
		if(ChargingStation_googlemap_Fragment.vectSorted.size()>0)
		{
			ArrayList <PevChargeStationdataset> vectSortedRates=filter.mergesort(ChargingStation_googlemap_Fragment.vectSorted, 0, ChargingStation_googlemap_Fragment.vectSorted.size());
			// This local adapter shadows the field of the same name, so the field is not updated.
			ChargingstationdetailAdapter chargingstationdetaildapter = new ChargingstationdetailAdapter(
				getActivity(), vectSortedRates);
			lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
			lv_chargingstationdetail.invalidate();
		}
	}
	
	/**
	 * Mirror of sortdistancewise that fills the rate tab and sorts with DataFiltering keyed on
	 * "rate".
	 */
	public void sortratewise()
	{		
		li_rate.setBackgroundResource(R.drawable.rightfilledshape);
		li_distance.setBackgroundResource(R.drawable.leftblankshape);
		
		tv_distance.setTextColor(getResources().getColor(R.color.theme_color));
		tv_rate.setTextColor(Color.parseColor("#ffffff"));
		
		
		DataFiltering filter = new DataFiltering("rate");
		if(ChargingStation_googlemap_Fragment.vectSorted.size()>0)
		{
			ArrayList <PevChargeStationdataset> vectSortedRates=filter.mergesort(ChargingStation_googlemap_Fragment.vectSorted, 0, ChargingStation_googlemap_Fragment.vectSorted.size());
			ChargingstationdetailAdapter chargingstationdetaildapter = new ChargingstationdetailAdapter(
					getActivity(), vectSortedRates);
			lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
			lv_chargingstationdetail.invalidate();
		}
	}
	
	/**
	 * A non-empty query hides the keyboard and, if there is a network connection, starts the
	 * search task with the trimmed text; otherwise the network alert is shown. An empty query
	 * shows the city/zip alert instead. The keyboard is then hidden again through the search
	 * view's window token in every case.
	 */
	public void searchziporaddress(){
		if(sv_search_cityZip.getQuery()!=null && !sv_search_cityZip.getQuery().toString().equalsIgnoreCase("")) {				
		InputMethodManager inputManager = (InputMethodManager) 	getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		String address = sv_search_cityZip.getQuery().toString().trim();	
		
		if (globalvariables.haveNetworkConnection(getActivity())) {
			SearchEVchargingstationtask task = new SearchEVchargingstationtask();
			// The activity is the task's context because it owns the progress dialog shown in
			// onPreExecute.
			task.applicationContext = getActivity();
			task.execute(address);
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
			
		} else{
			globalvariables.showAlert(getActivity(),AlertMessages.MESSAGE,AlertMessages.MSG_VALID_CITY_ZIP, 1,AlertMessages.CLOSE, "");			
		}
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sv_search_cityZip.getWindowToken(), 0);
	}
	
	// Searches charging stations near the entered city or zip and shows the results in the list
	private class SearchEVchargingstationtask extends
			AsyncTask<String, Void, String> {
		/**
		 * Shown in onPreExecute and cancelled first thing in onPostExecute.
		 */
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {
			
			// The result list is replaced by the web service result.
			// onPostExecute reads the field, not the returned string.
			listview_searchchargestationdata=new ArrayList<PevChargeStationdataset>();
			String searchtext = params[0];
			
			// The default account number and the stored login token are sent with the search text.
			String accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			
			System.out.println("account number : " + accountnumber);
			listview_searchchargestationdata=WebServicesPost.searchelectricvehiclechargingstation(searchtext, accountnumber,sharedpref.loadPreferences("logintoken"));
			
				return "";
			
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
			// Cancelling comes first inside the try, so the dialog closes even if a later step
			// throws and the catch below swallows the exception.
			progressdialog.cancel();
			
			// The query is cleared and the hint set again, so the field is ready for the next
			// search.
			sv_search_cityZip.setQuery("",false);
			sv_search_cityZip.setQueryHint(DBNew.getLabelText("ML_Outage_span_GIStxtGoogleSearch",languageCode));
			
			// Stations found: the list shows them, and they also become vectSorted, so later
			// sorting and row taps use the search results.
			if (listview_searchchargestationdata.size()>0) {
								
				chargingstationdetaildapter = new ChargingstationdetailAdapter(getActivity(), listview_searchchargestationdata);
				lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
				lv_chargingstationdetail.invalidate();
				ChargingStation_googlemap_Fragment.vectSorted=listview_searchchargestationdata;
				position=1;
				
			} else {
				System.out.println("Data not found: previous arraysize "+ChargingStation_googlemap_Fragment.chargestationdata.size());
				System.out.println("Data not found: previous arraysize1 "+ChargingStation_googlemap_Fragment.vectSorted.size());
				// No stations found: the list keeps its previous data until OK is pressed on this
				// alert.
				AlertDialog.Builder alert = new AlertDialog.Builder(
						getActivity());

				// The title is wrapped in an HTML font tag so it renders black.
				alert.setTitle(Html.fromHtml("<font color='#000000'>"
						+ AlertMessages.MESSAGE + "</font>"));

				alert.setMessage(AlertMessages.MSG_VALID_CITY_ZIP);
				alert.setPositiveButton(AlertMessages.OK,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								
								chargingstationdetaildapter = new ChargingstationdetailAdapter(getActivity(), ChargingStation_googlemap_Fragment.chargestationdata);
								lv_chargingstationdetail.setAdapter(chargingstationdetaildapter);
								lv_chargingstationdetail.invalidate();
								// On OK, both the list and vectSorted go back to the full
								// chargestationdata set.
								ChargingStation_googlemap_Fragment.vectSorted=ChargingStation_googlemap_Fragment.chargestationdata;
								
							}
						});
				
				alert.show();
				
			}
			
			}catch (Exception e) {
						
				}

		
		
		}
	}
	
	/**
	 * Each resume puts back the map-pin icon in the shared toolbar and applies the feature flags
	 * again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		iv_listview.setImageResource(R.drawable.top_map_pin);
		iv_listview.setVisibility(View.VISIBLE);
		SetHideShow();
	}
	
	/**
	 * Each disabled feature flag hides its control, and nothing here makes a control visible
	 * again. When only one of rate and distance is left, that tab gets the middle-shape background
	 * so it stands alone.
	 */
	public void SetHideShow() {

		if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Search")) {
			iv_searchicon.setVisibility(View.GONE);
		}
		
		if(!DBNew.getFeatureShowStatus("EV.ChargingStations.Rate")) {
			li_rate.setVisibility(View.GONE);
			li_distance.setBackgroundResource(R.drawable.middleblankshape);			
		}
		
		if(!DBNew.getFeatureShowStatus("EV.ChargingStations.Distance")) {
			li_distance.setVisibility(View.GONE);
			li_rate.setBackgroundResource(R.drawable.middleblankshape);
		}
		
		// With both rate and distance disabled, the whole sort tab bar is hidden.
		if(!DBNew.getFeatureShowStatus("EV.ChargingStations.Rate") && !DBNew.getFeatureShowStatus("EV.ChargingStations.Distance")) {
			tabbarlayout.setVisibility(View.GONE);
		}
	}
}
