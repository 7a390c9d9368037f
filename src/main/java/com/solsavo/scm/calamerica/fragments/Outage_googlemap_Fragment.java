/*
 * Shows current or planned outages on a Google map inside a host activity. Each outage area is
 * drawn as a polygon and each outage as a pin, and marker taps and list-view requests go back to
 * the activity through two listener interfaces. onCreateView reads feature flags and labels from
 * DBHelper, lays out the tab bar, adds the map as a child fragment and wires the buttons; onResume
 * then fetches the map once and draws the data for the selected tab. Outage lists come from static
 * arrays on OutagesMap_Screen and area points from GlobalAccess, and Mapdata does most of the
 * drawing, relying on outagedetailarray, Areapoints and tabname agreeing. A search runs a
 * background task that posts the query to a web service and redraws the map with the parsed
 * result.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.ConnectMe_Screen;
import com.solsavo.scm.calamerica.Handler.OutageMapParser;
import com.solsavo.scm.calamerica.OutagesMap_Screen;
import com.solsavo.scm.calamerica.dataset.Zipcode_outage_dataset;
import com.solsavo.scm.calamerica.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.Constantmessage;
import com.solsavo.scm.calamerica.utilities.GPSTracker;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the map's marker click listener and the search box's query listener; both are registered
 * with this instance, in onResume and setupSearchView.
 */
public class Outage_googlemap_Fragment extends Fragment implements
		OnMarkerClickListener , OnQueryTextListener{

	/**
	 * Public and static, so it outlives this fragment instance; the search task sets it after each
	 * successful parse and also copies it into OutagesMap_Screen's array for the active tab.
	 */
	public static ArrayList<Zipcode_outage_dataset> searchOutageDetailArray;

	/**
	 * Null until onResume fetches it from the child map fragment, and it stays null when that
	 * fragment was never added; each button handler that draws on the map returns early while it
	 * is null.
	 */
	private GoogleMap googleMap;
	/**
	 * Child SupportMapFragment, added in onCreateView only when the Maps app is found; onResume
	 * takes googleMap from it.
	 */
	private SupportMapFragment fragment;

	/**
	 * Found in the activity's layout, not the fragment's. Mapdata enables it at full opacity and
	 * the no-outage paths disable it and dim it to half opacity.
	 */
	public ImageView iv_listview;
	/**
	 * Source of the language code, customer id, login token and default account number read in
	 * this class.
	 */
	SharedprefStorage sharedpref;
	
	public LinearLayout li_report,li_current_outages,li_plannd_outages;
	TextView tv_current,tv_planned,tv_report;
	
	public LinearLayout ll_searchview;
	SearchView sv_search;
	public ImageView iv_leftarrowicon;
	ButtonAwesome iv_searchicon;
	public ButtonAwesome iv_currentlocation,iv_refresh;
	public ButtonAwesome iv_map_type;
	GlobalAccess globalvariables;
	/**
	 * Gives localized labels through getLabelText(key, languageCode) and feature switches through
	 * getFeatureShowStatus.
	 */
	DBHelper DBNew = null;
	String accountnumber = "";
	
	String CurrentResult = "";
	String PlannedResult = "";

	/**
	 * Feature flags filled by SetHideShow; modulecount is how many of the three tabs are enabled,
	 * and it picks the tab bar layout.
	 */
	boolean showplanned=true,showcurrent=true,showreport=true;int modulecount=0;
	
	LinearLayout li_fragmentlayout,li_tabbarlayout;

	/**
	 * Outage list and area polygons for the active tab. Mapdata, moveCamera and the empty checks
	 * all read these, so they must be switched together with tabname.
	 */
	ArrayList<Zipcode_outage_dataset> outagedetailarray = null;
	HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = null;
	/**
	 * Popup for the map type choice, made anew each time the map type button is pressed. The three
	 * strings hold the tab titles split from a localized label.
	 */
	PopupWindow pwindo;String tabskey="";String Current="";String Planned="";String Report="";

	/**
	 * Position from the last successful GPS read; both stay 0.0 until one happens.
	 */
	double latitude, longitude;GPSTracker gps;String languageCode="";

	/**
	 * Most recently added pin and area polygon; Mapdata overwrites them on each add.
	 */
	Marker marker; Polygon polygon;

	PolygonOptions polygonOptions;
	/**
	 * extraMarkerInfo maps a marker id to that outage's attributes; Mapdata fills it and
	 * onMarkerClick reads it. tabname is "current" or "planned" and decides colors, alerts and
	 * callbacks. current_map_type remembers the chosen map type so the popup can highlight it.
	 */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();String tabname="current";String current_map_type="normal";
	
	/**
	 * The host activity, cast in onAttach; it receives current-tab events.
	 */
	OutageCurrent_fragment_Listener mCallback;

	// The container Activity must implement this interface so the fragment can
	// deliver messages
	public interface OutageCurrent_fragment_Listener {
		/**
		 * Receives the list index stored on a tapped current-outage marker.
		 */
		public void onPaybill_outage_current_detail_reportinfo_selected(int position);
		/**
		 * Called with 0 when the list view or left arrow is pressed on the current tab.
		 */
		public void outage_current_leftarrow_selected(int position);
		public void outage_planned_selected(int position);
	}

	/**
	 * The same host activity, seen through the planned-tab interface.
	 */
	OutagePlanned_fragment_Listener mCallback2;

	// The container Activity must implement this interface so the fragment can
	// deliver messages
	public interface OutagePlanned_fragment_Listener {
		/**
		 * Receives the list index stored on a tapped planned-outage marker.
		 */
		public void onOutage_planned_detail_reportinfo_selected_from_Map(int position);
		public void onPaybill_outage_current_selected(int position);
		public void onPaybill_outage_planned_detail_reportinfo_selected(int position);
		/**
		 * Called with 0 when the list view or left arrow is pressed on the planned tab.
		 */
		public void onPaybill_outage_planned_leftarrow_selected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// Both casts must succeed. An activity that implements only one of the two interfaces
			// fails here with ClassCastException, before any view is made.
			mCallback = (OutageCurrent_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
		try {
			mCallback2 = (OutagePlanned_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The last argument is false because the fragment manager attaches the returned view
		// itself.
		View view = inflater.inflate(R.layout.fragment_outage_googlemap,
				container, false);

		// The application object is cast to GlobalAccess, which holds the shared outage lists,
		// area points and alert helpers.
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		
		// Language code used for every label lookup in this class.
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		
		// Start with empty containers so the size checks in onResume and the handlers have a list
		// to test when no branch below assigns one.
		outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
		Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

		iv_leftarrowicon = (ImageView) view.findViewById(R.id.iv_leftarrowicon);
		iv_currentlocation = (ButtonAwesome) view.findViewById(R.id.iv_currentlocation);
		iv_refresh = (ButtonAwesome) view.findViewById(R.id.iv_refresh);
		iv_map_type = (ButtonAwesome) view.findViewById(R.id.iv_map_type);
		
		// These two views come from the activity's layout, so the host layout must contain them.
		iv_searchicon = (ButtonAwesome)getActivity().findViewById(R.id.iv_searchicon);
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		
		ll_searchview = (LinearLayout) view.findViewById(R.id.ll_searchview);
		
		li_tabbarlayout = (LinearLayout) view.findViewById(R.id.tabbarlayout);
		
		iv_listview.setImageResource(R.drawable.t_listview);

		li_current_outages = (LinearLayout) view.findViewById(R.id.li_current_outages);
		li_plannd_outages = (LinearLayout) view.findViewById(R.id.li_plannd_outages);
		li_report = (LinearLayout) view.findViewById(R.id.li_report);
		
		tv_current = (TextView) view.findViewById(R.id.tv_current);
		tv_planned = (TextView) view.findViewById(R.id.tv_planned);
		tv_report = (TextView) view.findViewById(R.id.tv_report);
		
		iv_listview.setVisibility(View.VISIBLE);

		accountnumber = sharedpref
				.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		sv_search = (SearchView) view.findViewById(R.id.sv_search);

		// Must run after the tab views are found and before the argument check below. It sets the
		// default tabname from the feature flags and hides disabled tabs.
		SetHideShow();
		
		// The label is read as three comma-separated titles in the order current, planned, report.
		// For "A,B,C", tv_current shows A, tv_planned shows B and tv_report shows C. A label
		// without a comma leaves the layout's own titles.
		tabskey=DBNew.getLabelText("ML_OUTAGE_Seg_Title", languageCode);
		if(!tabskey.equalsIgnoreCase(""))
    	{
    		if(tabskey.contains(","))
    		{String[] tabarray = tabskey.split(",");
    		
    		Current=tabarray[0];
    		Planned=tabarray[1];
    		Report=tabarray[2];
    		
    		tv_current.setText(Current);
    		tv_planned.setText(Planned);
    		tv_report.setText(Report);
    			
    		}
    	}
		

		FragmentManager fm = getChildFragmentManager();
		// The map fragment is only added when the Maps app is installed; otherwise fragment stays
		// null, and so does googleMap.
		if (isGoogleMapsInstalled()) {

			// fragment is null on a fresh instance. When the view is rebuilt for the same
			// instance, the existing child fragment is kept instead of adding a second one.
			if (fragment == null) {

				GoogleMapOptions op = new GoogleMapOptions();
				// Hides the zoom buttons; the map's other zoom gestures are a separate setting.
				op.zoomControlsEnabled(false);

				fragment = SupportMapFragment.newInstance(op);
				fm.beginTransaction().add(R.id.map, fragment).commit();
				
			}
		} else
			Toast.makeText(getActivity(), "Please install google map",
					Toast.LENGTH_SHORT).show();

		// A TABSELECTED argument chooses the tab and binds that tab's list and area points.
		// Without arguments, the tabname picked by SetHideShow is used the same way. If the
		// argument matches neither tab, the empty containers made above stay in place.
		Bundle extras = getArguments();
		if (extras != null) {
			String tabnameselected = extras.getString("TABSELECTED");
			if (tabnameselected.equalsIgnoreCase("current")) {
				tabname = "current";
				outagedetailarray = OutagesMap_Screen.vectCurrentOutageDetailArray;
				// Area points come from GlobalAccess, while the list comes from the static array
				// on OutagesMap_Screen, which the search task may have replaced with a search
				// result.
				Areapoints = globalvariables.CurrentOutage_Areapoints;

				SetHideShowOnClick("current");
			} else if (tabnameselected.equalsIgnoreCase("planned")) {
				tabname = "planned";
				Areapoints = globalvariables.PlannedOutage_Areapoints;
				outagedetailarray = OutagesMap_Screen.vectPlannedOutageDetailArray;
				
				SetHideShowOnClick("planned");
			}

		} else {

			if (tabname.equalsIgnoreCase("current")) {
				outagedetailarray = OutagesMap_Screen.vectCurrentOutageDetailArray;
				Areapoints = globalvariables.CurrentOutage_Areapoints;

				SetHideShowOnClick("current");
			} else if (tabname.equalsIgnoreCase("planned")) {
				Areapoints = globalvariables.PlannedOutage_Areapoints;
				outagedetailarray = OutagesMap_Screen.vectPlannedOutageDetailArray;
				
				SetHideShowOnClick("planned");
			}
		}

		// Hands control back to the host's list view for the active tab, always passing index 0.
		iv_listview.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				keyboardhide();
				if(tabname.equalsIgnoreCase("current"))
				{mCallback.outage_current_leftarrow_selected(0);}
				else if(tabname.equalsIgnoreCase("planned"))
				{mCallback2.onPaybill_outage_planned_leftarrow_selected(0);}
			}
		});
		
		// Toggles the search bar; when showing it, this opens the keyboard and puts focus in the
		// query field.
		iv_searchicon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				if(ll_searchview.isShown())
				{ll_searchview.setVisibility(View.GONE);}
				else
				{
					ll_searchview.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());
					sv_search.requestFocus();
				}
				
			}
		});
		
		// Opens a popup under the button with four map type choices, highlighting the one stored
		// in current_map_type.
		iv_map_type.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			public void onClick(View v) {
				if (googleMap == null) return;
				final View maptypecallout;
				
				maptypecallout = getActivity().getLayoutInflater().inflate(R.layout.map_type_popup, null);
				// The last argument makes the popup focusable, so it receives key events such as
				// back.
				pwindo = new PopupWindow(maptypecallout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
				pwindo.setOutsideTouchable(true);
				// A background drawable is set so that the outside-touch setting takes effect.
				pwindo.setBackgroundDrawable(new BitmapDrawable());
				// Returning true for ACTION_OUTSIDE consumes that event before the popup's own
				// handling; every other touch goes through unchanged.
				pwindo.setTouchInterceptor(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
						{  return true; }
						return false;
					}
				});
				// Places the popup below the button, shifted down by the maptypecalloutyposition
				// dimension passed through Constant.getPixels.
				pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, (

						getResources().getDimension(R.dimen.maptypecalloutyposition))));
				
				final Button	btn_satellite	=	(Button)	maptypecallout.findViewById(R.id.btn_satellite);
				final Button 	btn_hybrid	=	(Button)	maptypecallout.findViewById(R.id.btn_hybrid);
				final Button	btn_terrain	=	(Button)	maptypecallout.findViewById(R.id.btn_terrain);
				final Button	btn_normal	=	(Button)	maptypecallout.findViewById(R.id.btn_normal);
			
				// Button texts are localized labels.
				btn_hybrid.setText(DBNew.getLabelText("ML_Common_Navigation_Hybrid", languageCode));
				btn_satellite.setText(DBNew.getLabelText("ML_Common_Navigation_Satellite", languageCode));
				btn_terrain.setText(DBNew.getLabelText("ML_Common_Navigation_Terrain", languageCode));
				btn_normal.setText(DBNew.getLabelText("ML_Common_Navigation_Normal", languageCode));
				
				// Pre-selects the button that matches current_map_type: that button gets the theme
				// color with white text, and the others get white with theme-colored text. With
				// "terrain", for example, only btn_terrain is filled.
				if(current_map_type.equalsIgnoreCase("hybrid"))
				{
					btn_hybrid.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(Color.WHITE);
					
					btn_hybrid.setTextColor(Color.WHITE);
					btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_normal.setTextColor(getResources().getColor(R.color.apptheme_color));
				}
				else if(current_map_type.equalsIgnoreCase("satellite"))
				{
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_satellite.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(Color.WHITE);
					
					btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_satellite.setTextColor(Color.WHITE);
					btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_normal.setTextColor(getResources().getColor(R.color.apptheme_color));
				}
				else if(current_map_type.equalsIgnoreCase("terrain"))
				{
					btn_satellite.setBackgroundColor(Color.WHITE);	
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
					btn_normal.setBackgroundColor(Color.WHITE);
					
					btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_terrain.setTextColor(Color.WHITE);
					btn_normal.setTextColor(getResources().getColor(R.color.apptheme_color));
				}
				else if(current_map_type.equalsIgnoreCase("normal"))
				{
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
					
					btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_normal.setTextColor(Color.WHITE);
				}
				
				// Each choice recolors the buttons the same way as above, records the new type so
				// the next popup highlights it, applies it to the map and closes the popup.
				btn_hybrid.setOnClickListener(new Button.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						btn_hybrid.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(Color.WHITE);
						
						btn_hybrid.setTextColor(Color.WHITE);
						btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_normal.setTextColor(getResources().getColor(R.color.apptheme_color));
						
						current_map_type="hybrid";
						googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						pwindo.dismiss();
						
					}
				});
				
				btn_satellite.setOnClickListener(new Button.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_satellite.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(Color.WHITE);
						
						btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_satellite.setTextColor(Color.WHITE);
						btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_normal.setTextColor(getResources().getColor(R.color.apptheme_color));
						
						current_map_type="satellite";
						googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
						pwindo.dismiss();
						
					}
				});
				
				btn_terrain.setOnClickListener(new Button.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						btn_satellite.setBackgroundColor(Color.WHITE);	
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
						btn_normal.setBackgroundColor(Color.WHITE);
						
						btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_terrain.setTextColor(Color.WHITE);
						btn_normal.setTextColor(getResources().getColor(R.color.apptheme_color));
						
						current_map_type="terrain";
						googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
						pwindo.dismiss();
						
					}
				});
				
				btn_normal.setOnClickListener(new Button.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
						
						btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_normal.setTextColor(Color.WHITE);
						
						current_map_type="normal";
						googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						pwindo.dismiss();
						
					}
				});

			}
		});
		
		// Centers on the device's GPS fix: the outage drawing is cleared, the my-location layer is
		// turned on and a circle marks the spot. Without a fix, the camera goes to Constant's
		// default point and the GPS settings prompt is shown.
		iv_currentlocation.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (googleMap == null) return;
				gps = new GPSTracker(getActivity());
				// Empties the search text without submitting it.
				sv_search.setQuery("", false);
				
				// check if GPS enabled
				if (gps.canGetLocation()) {
					
					latitude = gps.getLatitude();
					longitude = gps.getLongitude();
					
					// clear removes every polygon, pin and circle, so the outages stay hidden
					// until a tab press or refresh redraws them.
					googleMap.clear();
					googleMap.setMyLocationEnabled(true);
					 // Moves straight to zoom level 12 without animation.
					 googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
					 
					 CircleOptions circleOptions = new CircleOptions();
					    circleOptions.center(new LatLng(latitude, longitude));
					    // The radius is in meters, so this is a 1 km circle; the fill alpha of 85
					    // out of 255 makes the red about one-third opaque.
					    circleOptions.radius(1000);
					    circleOptions.strokeColor(Color.RED);
					    circleOptions.fillColor(Color.argb(85, 255, 0, 0));
					    circleOptions.strokeWidth(2);
					    googleMap.addCircle(circleOptions);
					    						 
				} else {

					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Lattitude, Constant.Longitude), 12));
						
					gps.showSettingsAlert();	
						
				}

			}
		});
		
		// Reloads the active tab's list from GlobalAccess, writes the same list back to
		// OutagesMap_Screen's static array, and redraws, which also drops any search result.
		// Areapoints is not reassigned here, so polygons come from whatever map is bound to the
		// fragment.
		iv_refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (googleMap == null) return;
				sv_search.setQuery("", false);
				googleMap.clear();
					
					if (tabname.equalsIgnoreCase("planned")) {
						outagedetailarray = globalvariables.PlannedOutage_detailarray;
						OutagesMap_Screen.vectPlannedOutageDetailArray = globalvariables.PlannedOutage_detailarray;
					}
					
					else if (tabname.equalsIgnoreCase("current")) {
					outagedetailarray = globalvariables.CurrentOutage_detailarray;
					OutagesMap_Screen.vectCurrentOutageDetailArray = globalvariables.CurrentOutage_detailarray;}
				
				// An empty list disables and dims the list button, shows the tab's no-outage alert
				// and draws the red circle at latitude/longitude from the last GPS read.
				if (outagedetailarray.size() != 0) {
					
					Mapdata(outagedetailarray, Areapoints);
				} else 
				{

					if (tabname.equalsIgnoreCase("planned")) {
						iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
						globalvariables.showAlert(getActivity(),
								DBNew.getLabelText("ML_Common_spn_Message", languageCode),
								DBNew.getLabelText("ML_Outages_ErrMsg_NoPlannedOutages", languageCode),1,
								Constantmessage.OK, "");
					} else if (tabname.equalsIgnoreCase("current")) {
						iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
						globalvariables.showAlert(getActivity(),
								DBNew.getLabelText("ML_Common_spn_Message", languageCode),
								DBNew.getLabelText("ML_Outages_ErrMsg_NoOutages", languageCode),1,
								Constantmessage.OK, "");
					}
					
					CircleOptions circleOptions = new CircleOptions();
				    circleOptions.center(new LatLng(latitude, longitude));
				    circleOptions.radius(1000);
				    circleOptions.strokeColor(Color.RED);
				    circleOptions.fillColor(Color.argb(85, 255, 0, 0));
				    circleOptions.strokeWidth(2);
				    googleMap.addCircle(circleOptions);
				}				

			}
		});
		
		// Same action as the list view button.
		iv_leftarrowicon.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				keyboardhide();
				if(tabname.equalsIgnoreCase("current"))
				{mCallback.outage_current_leftarrow_selected(0);}
				else if(tabname.equalsIgnoreCase("planned"))
				{mCallback2.onPaybill_outage_planned_leftarrow_selected(0);}
			}
		});
		
		// Opens ConnectMe_Screen with the topic "Outage" preselected, as the outage lists do.
		li_report.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				keyboardhide();
				Intent i = new Intent(getActivity(), ConnectMe_Screen.class);
				i.putExtra("topic", "Outage");
				startActivity(i);
			}

		});
		
        // Sets tabname and the tab styling first, even when the map is missing, then rebinds the
        // planned list and area points and redraws. An empty list shows the no-planned-outage
        // alert, centered on the GPS fix with a circle, or on Constant's default point without a
        // fix.
        li_plannd_outages.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tabname="planned";
				
				SetHideShowOnClick("planned");
				
				keyboardhide();
				if (googleMap == null) return;
				googleMap.clear();
				 Areapoints = globalvariables.PlannedOutage_Areapoints;
				 outagedetailarray = OutagesMap_Screen.vectPlannedOutageDetailArray;
				 if (outagedetailarray.size() != 0) 
				 {
							Mapdata(outagedetailarray, Areapoints);
				} 
				else 
				{

						gps = new GPSTracker(getActivity());

						if (gps.canGetLocation()) {
							
							latitude = gps.getLatitude();
							longitude = gps.getLongitude();
							
							googleMap.setMyLocationEnabled(true);
							
							iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
							globalvariables.showAlert(getActivity(),
									DBNew.getLabelText("ML_Common_spn_Message", languageCode),
									DBNew.getLabelText("ML_Outages_ErrMsg_NoPlannedOutages", languageCode),1,
									Constantmessage.OK, "");				
							
							 googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
							 
							 CircleOptions circleOptions = new CircleOptions();
							    circleOptions.center(new LatLng(latitude, longitude));
							    circleOptions.radius(1000);
							    circleOptions.strokeColor(Color.RED);
							    circleOptions.fillColor(Color.argb(85, 255, 0, 0));
							    circleOptions.strokeWidth(2);
							    googleMap.addCircle(circleOptions);
							    						 
						} else 
						{
							System.out.println("uaffhfhfffdfd   "+Constant.Lattitude+Constant.Longitude);
							googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng
									(Constant.Lattitude, Constant.Longitude), 12));
						
							// tabname was set to "planned" at the top of this handler, so this
							// check always holds here.
							if (tabname.equalsIgnoreCase("planned")) {
								iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
										globalvariables.showAlert(getActivity(),
												DBNew.getLabelText("ML_Common_spn_Message", languageCode),
												DBNew.getLabelText("ML_Outages_ErrMsg_NoPlannedOutages", languageCode),1,
												AlertMessages.OK, "");	
							} 
						}
				}
			}
		});
        
        
		// Mirrors the planned tab handler for current outages, with red drawing and the
		// current-outage alert.
		li_current_outages.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tabname="current";
				SetHideShowOnClick("current");
				
				keyboardhide();
				if (googleMap == null) return;
				googleMap.clear();
				outagedetailarray = OutagesMap_Screen.vectCurrentOutageDetailArray;			
				 Areapoints = globalvariables.CurrentOutage_Areapoints;
				 
				if (outagedetailarray.size() != 0) 
				{	Mapdata(outagedetailarray, Areapoints);
				
					} 
				else 
				{
				
						gps = new GPSTracker(getActivity());

						if (gps.canGetLocation()) {
							
							latitude = gps.getLatitude();
							longitude = gps.getLongitude();
							
							googleMap.setMyLocationEnabled(true);
							
							iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
							globalvariables.showAlert(getActivity(),
									DBNew.getLabelText("ML_Common_spn_Message", languageCode),
									DBNew.getLabelText("ML_Outages_ErrMsg_NoOutages", languageCode),1,
									Constantmessage.OK, "");
							
							 googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));							 
							 CircleOptions circleOptions = new CircleOptions();
							    circleOptions.center(new LatLng(latitude, longitude));
							    circleOptions.radius(1000);
							    circleOptions.strokeColor(Color.RED);
							    circleOptions.fillColor(Color.argb(85, 255, 0, 0));
							    circleOptions.strokeWidth(2);
							    googleMap.addCircle(circleOptions);							    
							 
						} else 
						{
							System.out.println("uaffhfhfffdfd   "+Constant.Lattitude+Constant.Longitude);
							googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng
									(Constant.Lattitude, Constant.Longitude), 12));
						
							// tabname is "current" in this handler, so only the second branch
							// runs.
							if (tabname.equalsIgnoreCase("planned")) 
							{
								iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
										globalvariables.showAlert(getActivity(),
												DBNew.getLabelText("ML_Common_spn_Message", languageCode),
												DBNew.getLabelText("ML_Outages_ErrMsg_NoPlannedOutages", languageCode),1,
												AlertMessages.OK, "");	
							} 
							else if (tabname.equalsIgnoreCase("current"))
							{
								iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
										globalvariables.showAlert(getActivity(),
												DBNew.getLabelText("ML_Common_spn_Message", languageCode),
												DBNew.getLabelText("ML_Outages_ErrMsg_NoOutages", languageCode),1,
												AlertMessages.OK, "");
							}
						}
				}
			}
		});

		// Configured last, after all views exist.
		setupSearchView();

		return view;
	}

	/**
	 * The field is expanded, shows a submit button and a localized hint; clearing focus keeps it
	 * from starting focused.
	 */
	private void setupSearchView() {
		sv_search.setIconifiedByDefault(false);
		sv_search.setOnQueryTextListener(this);
		sv_search.setSubmitButtonEnabled(true);
		sv_search.setQueryHint(DBNew.getLabelText("ML_Outage_span_GIStxtGoogleSearch", languageCode));
		
		
		sv_search.clearFocus();
		
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning true marks each text change as handled, so typing alone does nothing until the
		// query is submitted.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// An empty query does nothing. Otherwise the keyboard is hidden and, with a network
		// connection, the search task runs; the task reads the query itself from sv_search.
		// Returning false lets the SearchView run its default submit action as well.
		if (sv_search != null) {
			
			if (!query.equalsIgnoreCase("")) {
				
				keyboardhide();
				
				if (globalvariables.haveNetworkConnection(getActivity())) {
					searchcurrentoutagetask task = new searchcurrentoutagetask();
					task.applicationContext = getActivity();
					task.execute();
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
			
		}
		

		return false;
	}

	/**
	 * Asks the package manager for the Maps app; NameNotFoundException means it is not installed,
	 * so the trace is printed and false is returned.
	 */
	public boolean isGoogleMapsInstalled() {

		try {
			
			getActivity().getPackageManager().getApplicationInfo(
					"com.google.android.apps.maps", 0);
			return true;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The map is fetched only on the first resume; later resumes find googleMap already set and
	 * skip all of this. The built-in location button is turned off because iv_currentlocation does
	 * that job. Without the map fragment (no Google Maps app) all of this is skipped and googleMap
	 * stays null, so the map buttons do nothing. Any other exception is printed.
	 */
	@Override
	public void onResume() {

		super.onResume();
			try 
			{
				if (googleMap == null && fragment != null)
				{
					googleMap = fragment.getMap();
					try {
						// The my-location layer needs location permission. Without it, the
						// SecurityException is printed and setup goes on.
						googleMap.setMyLocationEnabled(true);
					} catch (SecurityException se) {
						se.printStackTrace();
					}
					googleMap.getUiSettings().setMyLocationButtonEnabled(false);
					// Once tiles are loaded the map has been laid out, so moveCamera's bounds
					// update can apply here even if earlier attempts from Mapdata failed inside
					// moveCamera's catch. The marker listener is set again in this callback.
					googleMap.setOnMapLoadedCallback(new OnMapLoadedCallback() {

						@Override
						public void onMapLoaded() {
							
							moveCamera();
								  googleMap
									.setOnMarkerClickListener(Outage_googlemap_Fragment.this);
						}
					});
					
					// Same drawing as the tab handlers: data draws polygons and pins, while no
					// data dims the list button, shows the tab's alert, and centers on the GPS fix
					// with a circle or on Constant's default point.
					if (outagedetailarray.size() != 0) 
					{
						Mapdata(outagedetailarray, Areapoints);
					} 
					else 
					{
						gps = new GPSTracker(getActivity());

						if (gps.canGetLocation()) {
							
							latitude = gps.getLatitude();
							longitude = gps.getLongitude();
							
							iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
							
							googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
							
							if (tabname.equalsIgnoreCase("planned")) 
							{
								iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
										globalvariables.showAlert(getActivity(),
												DBNew.getLabelText("ML_Common_spn_Message", languageCode),
												DBNew.getLabelText("ML_Outages_ErrMsg_NoPlannedOutages", languageCode),1,
												Constantmessage.OK, "");	
							} 
							else if (tabname.equalsIgnoreCase("current")) 
							{
								iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
										globalvariables.showAlert(getActivity(),
												DBNew.getLabelText("ML_Common_spn_Message", languageCode),
												DBNew.getLabelText("ML_Outages_ErrMsg_NoOutages", languageCode),1,
												Constantmessage.OK, "");
							}
							
							CircleOptions circleOptions = new CircleOptions();
						    circleOptions.center(new LatLng(latitude, longitude));
						    circleOptions.radius(1000);
						    circleOptions.strokeColor(Color.RED);
						    circleOptions.fillColor(Color.argb(85, 255, 0, 0));
						    circleOptions.strokeWidth(2);
						    googleMap.addCircle(circleOptions);
						    						 
						} else {
							System.out.println("uaffhfhfffdfd   "+Constant.Lattitude+Constant.Longitude);
							googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng
									(Constant.Lattitude, Constant.Longitude), 12));
						
							
							if (tabname.equalsIgnoreCase("planned")) {
								iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
										globalvariables.showAlert(getActivity(),
												DBNew.getLabelText("ML_Common_spn_Message", languageCode),
												DBNew.getLabelText("ML_Outages_ErrMsg_NoPlannedOutages", languageCode),1,
												Constantmessage.OK, "");	
							} 
							else if (tabname.equalsIgnoreCase("current")) {
								iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
										globalvariables.showAlert(getActivity(),
												DBNew.getLabelText("ML_Common_spn_Message", languageCode),
												DBNew.getLabelText("ML_Outages_ErrMsg_NoOutages", languageCode),1,
												Constantmessage.OK, "");
							}
						}
						}
				
					// Registered right away as well, so taps work before the load callback fires.
					googleMap.setOnMarkerClickListener(this);
				}	
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		

	}

	@Override
	public boolean onMarkerClick(Marker markerr) {

		// Only pins added by Mapdata have an entry; taps on anything else find null and skip the
		// callbacks. The stored "possition" string is parsed back to the list index and passed to
		// the planned or current callback, so the third pin drawn gives 2.
		HashMap<String, String> marker_data = extraMarkerInfo.get(markerr
				.getId());

		if (marker_data != null) 
		{
			if (tabname.equalsIgnoreCase("planned")) 
			{
				String pos = marker_data.get("possition");
				mCallback2.onOutage_planned_detail_reportinfo_selected_from_Map(Integer.parseInt(pos));
			}
			else
			{
				String pos = marker_data.get("possition");
				mCallback.onPaybill_outage_current_detail_reportinfo_selected(Integer.parseInt(pos));
				
			}
		}
		// Returning false keeps the map's default marker behavior, which moves the camera to the
		// marker and opens its info window if it has one.
		return false;
	}

	/**
	 * Shows one outage's details in a dialog built from popup_outage_detail, with a red pin image
	 * for the current tab and a yellow one otherwise. The dialog is shown before its views are
	 * filled; they belong to the same inflated layout, so the texts appear once set.
	 */
	public void updateContent(String title, String outagereportinfo,
			String address, String date, String circuit, String estimatedtime) 
	{

		// Turns off the map toolbar, the overlay that offers to open the selected spot in the Maps
		// app.
		googleMap.getUiSettings().setMapToolbarEnabled(false);

		View calloutContent = getActivity().getLayoutInflater().inflate(
				R.layout.popup_outage_detail, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());

		builder.setView(calloutContent);
		builder.setCancelable(true);

		final AlertDialog alert = builder.create();
		alert.show();

		TextView tv_title = (TextView) calloutContent.findViewById(R.id.tv_title);
		TextView tv_outage_reportinfo_detail = (TextView) calloutContent
				.findViewById(R.id.tv_outage_reportinfo_detail);
		TextView tv_address_detail = (TextView) calloutContent
				.findViewById(R.id.tv_address_detail);
		TextView tv_circuit = (TextView) calloutContent.findViewById(R.id.tv_circuit);
		TextView tv_date_detail = (TextView) calloutContent
				.findViewById(R.id.tv_date_detail);
		TextView tv_estimatedtime = (TextView) calloutContent
				.findViewById(R.id.tv_estimatedtime);
		Button bt_close = (Button) calloutContent.findViewById(R.id.bt_close);
		ImageView iv_location = (ImageView) calloutContent
				.findViewById(R.id.iv_location);

		tv_title.setText("" + title);
		tv_outage_reportinfo_detail.setText("" + outagereportinfo);
		tv_outage_reportinfo_detail.setPadding(10, 5, 5, 5);
		tv_address_detail.setText("" + address);
		// Html.fromHtml puts each label on one line and its value on the next, so circuit "12"
		// shows "Circuit" above "12".
		tv_circuit.setText(Html.fromHtml("Circuit <br/>"+circuit));
		tv_date_detail.setText(Html.fromHtml("Outage Reported <br/>"+date));
		tv_estimatedtime.setText(Html.fromHtml("Estimated Restoration <br/>"+estimatedtime));
		
		if(tabname.equalsIgnoreCase("current"))
		{
			iv_location.setBackgroundResource(R.drawable.sus_red_pick);
			}
		else
		{
			iv_location.setBackgroundResource(R.drawable.sus_yellow_pick);
		}

		bt_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});

	}

	/**
	 * Draws one polygon per entry in areadetail and one pin per outage in detailarray on top of
	 * whatever is on the map, and records each pin's attributes in extraMarkerInfo; callers clear
	 * the map first when they want a fresh drawing. Every caller passes the fragment's
	 * outagedetailarray as detailarray, which matters because moveCamera reads that field rather
	 * than the argument.
	 */
	private void Mapdata(ArrayList<Zipcode_outage_dataset> detailarray,
			HashMap<String, ArrayList<Zipcodelatlong_dataset>> areadetail) 
	{
		
		// Having data to show re-enables the list button that the empty paths dim.
		iv_listview.setEnabled(true);iv_listview.setAlpha((float) 1.0);

		ArrayList<Zipcode_outage_dataset> detailaar = new ArrayList<Zipcode_outage_dataset>();
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> areaDetailhash = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
		
		// These are the caller's own list and map, not copies; the empty objects made above are
		// discarded.
		detailaar = detailarray;
		areaDetailhash = areadetail;
		
		
		ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
		// latlongarray is reused for every area, so it is cleared before each copy.
		for (ArrayList<Zipcodelatlong_dataset> value : areaDetailhash.values()) 
		{
			latlongarray.clear();
			latlongarray.addAll(value);
			System.out.println("size of latlongarray" + latlongarray.size());

			// An area with no points is skipped and adds no polygon.
			if (latlongarray.size() > 0) 
			{
				// Current areas are red with fill alpha 85, and planned ones orange with a lighter
				// alpha of 50. A new PolygonOptions per area keeps the points of different areas
				// apart.
				if (tabname.equalsIgnoreCase("current")) 
				{
					
					polygonOptions = new PolygonOptions();
					polygonOptions.strokeColor(Color.RED);
					polygonOptions.fillColor(Color.argb(85, 255, 0, 0));
									
					polygonOptions.strokeWidth(4);
				}
				else if(tabname.equalsIgnoreCase("planned"))
				{
					polygonOptions = new PolygonOptions();
					polygonOptions.strokeColor(Color.rgb(255, 165, 0));								
					polygonOptions.fillColor(Color.argb(50, 255, 165, 0));
					polygonOptions.strokeWidth(4);
				}
						
				

				for (int i = 0; i < latlongarray.size(); i++) 
				{
					// Area coordinates arrive as strings and must parse as decimal numbers;
					// otherwise parseDouble throws NumberFormatException and the drawing stops
					// there. Points are added in list order, so that order defines the polygon
					// outline.
					double y = Double.parseDouble(latlongarray.get(i).getArealattitude());
					double x = Double.parseDouble(latlongarray.get(i).getArealongitude());

					System.out.println("x: " + x + "!!!y:" + y);
					
					polygonOptions.add(new LatLng(y, x));
				}
				
				// Keeps the polygon just added in the field, replacing the previous one.
				polygon = googleMap.addPolygon(polygonOptions);

				
			}
		}

		if (detailaar.size() > 0) 
		{
			System.out.println("detailarray :" + detailaar.size());
			for (int i = 0; i < detailaar.size(); i++) 
			{
				double lati = detailaar.get(i).getOutageLatitude();
				double longi = detailaar.get(i).getOutageLongitude();
				
				System.out.println("lati :" + lati + "!! longi +" + longi);
				// Frames every outage in the fragment's list; the list does not change inside this
				// loop, so each call gives the same camera position.
				moveCamera();
					// Red pins for current outages, yellow for planned.
					if (tabname.equalsIgnoreCase("current")) 
					{
						
						marker = googleMap.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.sus_red_pick))
								.position(new LatLng(lati, longi)));
					}else if(tabname.equalsIgnoreCase("planned")) {
						marker = googleMap.addMarker(new MarkerOptions()
								.icon(BitmapDescriptorFactory
										.fromResource(R.drawable.sus_yellow_pick))
								.position(new LatLng(lati, longi)));
					}

				// Attributes for this pin, taken from the outage record; "type" holds the same
				// literal on both tabs.
				HashMap<String, Object> attrMap = new HashMap<String, Object>();
				attrMap.put("type", "Current Outage");

				attrMap.put("title", detailaar.get(i).getTitle());
				attrMap.put("outagereportinfo", detailaar.get(i).getOutageReportInfo());
				attrMap.put("address", detailaar.get(i).getArea());
				attrMap.put("date", detailaar.get(i).getOutagedate());
				attrMap.put("circuit", detailaar.get(i).getCircuit());

				attrMap.put("estimated time",detailaar.get(i).getRestorationdate());

				// The key "possition" must match the lookup in onMarkerClick. The value is the
				// outage's index in the list drawn, which the report screens read, also after the
				// list was sorted.
				attrMap.put("possition", "" + i);

				// marker is the pin just added, so its id keys this outage's attributes for
				// onMarkerClick.
				extraMarkerInfo.put(marker.getId(), attrMap);

			}
		}

	}
	
	/**
	 * Shows the localized no-outage alert for the active tab. The null check matters because the
	 * search task can finish after the fragment has left its activity.
	 */
	private void showNoOutageAlert()
	{
		if (getActivity() == null) return;
		if (tabname.equalsIgnoreCase("planned"))
		{
			globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					DBNew.getLabelText("ML_Outages_ErrMsg_NoPlannedOutages", languageCode),1,
					Constantmessage.OK, "");
		}
		else if (tabname.equalsIgnoreCase("current"))
		{
			globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					DBNew.getLabelText("ML_Outages_ErrMsg_NoOutages", languageCode),1,
					Constantmessage.OK, "");
		}
	}

	/**
	 * Uses the token of the window's decor view, so the keyboard closes whichever view in the
	 * window holds focus.
	 */
	public void keyboardhide()
	{
		// Hide the soft keyboard
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
					.getWindowToken(), 0);
	}
	
	/**
	 * Applies the feature flags: it shows the optional buttons that are enabled, picks the
	 * starting tab, and sizes and shapes the tab bar from how many tabs are on. With current and
	 * report on and planned off, modulecount is 2: current takes weight 0.5 with a left filled
	 * shape, planned is gone, and report takes 0.5 with a right blank shape. With no tabs enabled,
	 * nothing in the bar changes.
	 */
	public void SetHideShow()
	{
		// These buttons are only made visible here, so when a flag is off their layout visibility
		// stays as it is.
		if(DBNew.getFeatureShowStatus("Outages.CurrentLocation")){iv_currentlocation.setVisibility(View.VISIBLE);}
		
		if(DBNew.getFeatureShowStatus("Outages.Search")){iv_searchicon.setVisibility(View.VISIBLE);}
		
		if(DBNew.getFeatureShowStatus("Outages.Refresh")){iv_refresh.setVisibility(View.VISIBLE);}
		
		// Current is the starting tab when enabled; otherwise planned is chosen, even if its own
		// flag is off.
		if(DBNew.getFeatureShowStatus("Outages.Current"))
		{
			modulecount++;
			tabname="current";
			showcurrent=true;
		}else{tabname="planned";showcurrent=false;}
		
		if(DBNew.getFeatureShowStatus("Outages.Planed"))
		{
			modulecount++;
			showplanned=true;
		}else{showplanned=false;}
		
		if(DBNew.getFeatureShowStatus("Outages.ReportOutages"))
		{
			modulecount++;
			showreport=true;
		}else{showreport=false;}
		
		if(modulecount==1)
		{
			// A single tab fills the whole bar with a round filled shape and white text, and the
			// other two are hidden.
			li_tabbarlayout.setWeightSum(1f);
			
			if(showcurrent)
			{
				LinearLayout.LayoutParams params_layout1 = (LinearLayout.LayoutParams) li_current_outages.getLayoutParams();
				params_layout1.weight = 1f;
				li_current_outages.refreshDrawableState();
				
				tv_current.setTextColor(getResources().getColor(R.color.white));
				
				li_current_outages.setBackgroundResource(R.drawable.roundfilledshape);
				
				li_plannd_outages.setVisibility(View.GONE);
				
				li_report.setVisibility(View.GONE);
				
				
			}else if(showplanned)
			{
				LinearLayout.LayoutParams params_layout1 = (LinearLayout.LayoutParams) li_plannd_outages.getLayoutParams();
				params_layout1.weight = 1f;
				li_plannd_outages.refreshDrawableState();
				
				tv_planned.setTextColor(getResources().getColor(R.color.white));
				
				li_plannd_outages.setBackgroundResource(R.drawable.roundfilledshape);
				
				li_current_outages.setVisibility(View.GONE);
				
				li_report.setVisibility(View.GONE);
				
			}else if(showreport)
			{
				LinearLayout.LayoutParams params_layout1 = (LinearLayout.LayoutParams) li_report.getLayoutParams();
				params_layout1.weight = 1f;
				li_report.refreshDrawableState();
				
				tv_report.setTextColor(getResources().getColor(R.color.white));
				
				li_report.setBackgroundResource(R.drawable.roundfilledshape);
				
				li_current_outages.setVisibility(View.GONE);
				
				li_plannd_outages.setVisibility(View.GONE);
			}
		}else if(modulecount==2)
		{
			// Two tabs share a weight sum of 1 at 0.5 each; the first visible one gets the left
			// filled shape and the second a right blank one.
			li_tabbarlayout.setWeightSum(1f);
			
			if(showcurrent)
			{
				LinearLayout.LayoutParams params_layout1 = (LinearLayout.LayoutParams) li_current_outages.getLayoutParams();
				params_layout1.weight = 0.5f;
				li_current_outages.refreshDrawableState();
				li_current_outages.setBackgroundResource(R.drawable.leftfilledshape);
			}else
			{
				li_current_outages.setVisibility(View.GONE);
			}
			
			if(showplanned)
			{
				LinearLayout.LayoutParams params_layout1 = (LinearLayout.LayoutParams) li_plannd_outages.getLayoutParams();
				params_layout1.weight = 0.5f;
				li_plannd_outages.refreshDrawableState();
				
				if(showcurrent)
				{li_plannd_outages.setBackgroundResource(R.drawable.rightblankshape);}
				else
				{
					tv_planned.setTextColor(getResources().getColor(R.color.white));
					
					li_plannd_outages.setBackgroundResource(R.drawable.leftfilledshape);}
			}else
			{
				li_plannd_outages.setVisibility(View.GONE);
			}
			
			if(showreport)
			{
				LinearLayout.LayoutParams params_layout1 = (LinearLayout.LayoutParams) li_report.getLayoutParams();
				params_layout1.weight = 0.5f;
				li_report.refreshDrawableState();
				
				if(showcurrent || showplanned)
				{
					li_report.setBackgroundResource(R.drawable.rightblankshape);
				}
							
			}else
			{
				li_report.setVisibility(View.GONE);
			}
		}else if(modulecount==3)
		{
			// Three tabs take 0.3 each of a 0.9 weight sum, a third each, shaped left filled,
			// middle blank and right blank.
			li_tabbarlayout.setWeightSum(.9f);
			
			LinearLayout.LayoutParams params_layout1 = (LinearLayout.LayoutParams) li_current_outages.getLayoutParams();
			params_layout1.weight = 0.3f;
			li_current_outages.refreshDrawableState();
			li_current_outages.setBackgroundResource(R.drawable.leftfilledshape);
			
			LinearLayout.LayoutParams params_layout2 = (LinearLayout.LayoutParams) li_plannd_outages.getLayoutParams();
			params_layout2.weight = 0.3f;
			li_plannd_outages.refreshDrawableState();
			li_plannd_outages.setBackgroundResource(R.drawable.middleblankshape);
			
			LinearLayout.LayoutParams params_layout3 = (LinearLayout.LayoutParams) li_report.getLayoutParams();
			params_layout3.weight = 0.3f;
			li_report.refreshDrawableState();
			li_report.setBackgroundResource(R.drawable.rightblankshape);
		}
	}

	/**
	 * Restyles the tab bar for the selected tab: the selected one gets a filled shape and white
	 * text, and the others get blank shapes and green text, with shapes chosen by which neighbors
	 * are enabled. For "planned" with all three tabs on, planned becomes middle filled, current
	 * left blank and report right blank. Only "current" and "planned" are handled; the report tab
	 * opens another screen instead.
	 */
	public void SetHideShowOnClick(String tab)
	{
		if(tab.equalsIgnoreCase("current"))
		{
			li_current_outages.setBackgroundResource(R.drawable.leftfilledshape);
			tv_current.setTextColor(Color.WHITE);
			
			// With both other tabs on, current keeps the left filled shape set above.
			if(showplanned && showreport)
			{
				li_plannd_outages.setBackgroundResource(R.drawable.middleblankshape);
				tv_planned.setTextColor(getResources().getColor(R.color.greentext_color));
			}else if(!showplanned && !showreport)
			{
				li_current_outages.setBackgroundResource(R.drawable.roundfilledshape);
				
				li_plannd_outages.setVisibility(View.GONE);
				li_report.setVisibility(View.GONE);
				
			}else if(!showplanned)
			{
				li_plannd_outages.setVisibility(View.GONE);
				
				li_report.setBackgroundResource(R.drawable.rightblankshape);
				tv_report.setTextColor(getResources().getColor(R.color.greentext_color));
				
			}else if(!showreport)
			{
				li_report.setVisibility(View.GONE);
				
				li_plannd_outages.setBackgroundResource(R.drawable.rightblankshape);
				tv_planned.setTextColor(getResources().getColor(R.color.greentext_color));
			}
			
		}
		
		if(tab.equalsIgnoreCase("planned"))
		{
			tv_planned.setTextColor(Color.WHITE);
			
			if(showcurrent && showreport)
			{
				li_plannd_outages.setBackgroundResource(R.drawable.middlefilledshape);
				
				li_current_outages.setBackgroundResource(R.drawable.leftblankshape);
				tv_current.setTextColor(getResources().getColor(R.color.greentext_color));
				
				li_report.setBackgroundResource(R.drawable.rightblankshape);
				tv_report.setTextColor(getResources().getColor(R.color.greentext_color));
				
			}else if(!showcurrent && !showreport)
			{
				li_plannd_outages.setBackgroundResource(R.drawable.roundfilledshape);
			
				li_current_outages.setVisibility(View.GONE);
				li_report.setVisibility(View.GONE);
				
			}else if(!showcurrent)
			{
				li_current_outages.setVisibility(View.GONE);
				
				li_current_outages.setBackgroundResource(R.drawable.rightblankshape);
				tv_current.setTextColor(getResources().getColor(R.color.greentext_color));
				
				li_plannd_outages.setBackgroundResource(R.drawable.leftfilledshape);
				
			}else if(!showreport)
			{
				li_report.setVisibility(View.GONE);
				
				li_plannd_outages.setBackgroundResource(R.drawable.rightfilledshape);
				
				li_current_outages.setBackgroundResource(R.drawable.leftblankshape);
				
				tv_current.setTextColor(getResources().getColor(R.color.greentext_color));
				
			}
			
			
		}
	}


	/**
	 * Frames the outages in the fragment's outagedetailarray: several outages give a bounds fit
	 * with 30 px padding, one outage is centered at zoom 12, and an empty list leaves the camera
	 * alone. Exceptions are printed and swallowed, including a bounds update made before the map
	 * has been laid out; the load callback in onResume calls this again.
	 */
	private void moveCamera() {
		try
		{
			// The builder grows a box around every outage; pins at latitudes 34.0 and 34.2 give a
			// box spanning 34.0 to 34.2 before padding.
			if (outagedetailarray.size() > 1) { // Multiple
	        	LatLngBounds.Builder builder = new LatLngBounds.Builder();
	            for (int i = 0; i < outagedetailarray.size(); i++) {
	            	double lati=outagedetailarray.get(i).getOutageLatitude();
	            	double longi=outagedetailarray.get(i).getOutageLongitude();
	            	builder.include(new LatLng(lati,longi));
	            }
	            LatLngBounds bounds = builder.build();
	            int padding = 30; // offset from edges of the map in pixels
	            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
	            googleMap.moveCamera(cu);
	        }
	        else if (outagedetailarray.size() == 1){ //single
	        	double lati=outagedetailarray.get(0).getOutageLatitude();
            	double longi=outagedetailarray.get(0).getOutageLongitude();
            	System.out.println("lati :" + lati + "!! longi +" + longi);
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lati, longi), 12));
	        }
		}
        catch (Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Runs the search on a background thread and draws the result. Its own Areapoints and
	 * outagedetailarray fields shadow the fragment's fields of the same names, so unqualified
	 * assignments inside this task never change the fragment's copies. moveCamera and the tab
	 * switches keep using the fragment fields.
	 */
	private class searchcurrentoutagetask extends AsyncTask<Void , Void , String>
	{
		/**
		 * Shown from onPreExecute and cancelled at the start of onPostExecute.
		 */
		private ProgressDialog progressdialog;
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
	    ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
		String wholeresult="";
		/**
		 * Must be set before execute, because onPreExecute uses it for the progress dialog;
		 * onQueryTextSubmit passes the activity.
		 */
		protected Context applicationContext;
		
		@Override
    	protected void onPreExecute() 
    	{
    		progressdialog=ProgressDialog.show(applicationContext,
    				AlertMessages.LOADING_DATA,AlertMessages.MSG_WAIT, true);
    		if(!Areapoints.isEmpty())
    		{Areapoints.clear();}
    	}
		
		@Override
		protected String doInBackground(Void... params) 
		{
				// 0 asks for current outages and 1 for planned; any other tabname sends 0.
				int IsPlannedOutage=0;
				if(tabname.equalsIgnoreCase("current"))
				{IsPlannedOutage=0;}
				if(tabname.equalsIgnoreCase("planned"))
				{IsPlannedOutage=1;}
				
				// UTC offset of the device in minutes with its sign, e.g. "+330"
				Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
				Date currentLocalTime = calendar.getTime();
				DateFormat date = new SimpleDateFormat("Z");
				String localTime = date.format(currentLocalTime);
				String sign = localTime.substring(0, 1);
				String hours = localTime.substring(1, 3);
				String minutes = localTime.substring(3, 5);
				int intoffset = (Integer.parseInt(hours) * 60)
						+ Integer.parseInt(minutes);
				String offset = sign + Integer.toString(intoffset);
				
				// The query text, customer id, tab flag, stored login token and offset go to the
				// search web service, and the raw response string comes back.
				String custid=sharedpref.loadPreferences(Constant.CUSTID);
				
				wholeresult = WebServicesPost.searchoutagemapdata(sv_search.getQuery().toString(),custid,IsPlannedOutage,
						sharedpref.loadPreferences("logintoken"),offset);
				
			return wholeresult;
		}
		
		@Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);

            try
            {
            	// Dismisses the progress dialog and resets the search box before the response is
            	// handled.
            	progressdialog.cancel();
            	
            	keyboardhide();
        		
        		sv_search.setQuery("", false);
        		sv_search.setQueryHint(DBNew.getLabelText("ML_Outage_span_GIStxtGoogleSearch", languageCode));
    			sv_search.clearFocus();
            	
               	JSONArray jarray = null;
				try 
				{
					// A response that is not a JSON array leaves jarray null; that, like an empty
					// response or an empty array, leads to the no-outage alert.
					jarray = new JSONArray(result);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
				if(result!=null && !result.equalsIgnoreCase("") && jarray!=null && jarray.length()>0)
        		{
					// A first object carrying Status is a status reply rather than data. Only
					// Status "0" shows its Message in a dialog; any other status shows nothing.
					if (jarray.optJSONObject(0).has("Status")) 
	            	{
	                 	String Success = jarray.optJSONObject(0).optString("Status");
	                	String msg = jarray.optJSONObject(0).optString("Message");

	                	
	                	if (Success.equalsIgnoreCase("0")) 
	                	{
	                		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        		        builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message", languageCode)+"</font>"));
	        		        builder.setMessage(msg).setCancelable(false)
	        		                .setPositiveButton(globalvariables.OK, new DialogInterface.OnClickListener() {
	        		                    public void onClick(DialogInterface dialog, int id) 
	        		                    {
	        		                    	dialog.dismiss();
	        		                    }
	        		    });
	        		    builder.create().show();
	                	}
	            	}
	            	else
	            	{
	                    // Otherwise the whole response is parsed into area points and outage
	                    // details. The details go to the static searchOutageDetailArray and to
	                    // OutagesMap_Screen's array for the active tab.
	                    OutageMapParser outagehandler = new OutageMapParser();
	                    outagehandler.setParserObjIntoObj(result);
						Areapoints = outagehandler.fetchareapoints();
						searchOutageDetailArray = outagehandler.fetchoutagedetails();
						
						if(tabname.equalsIgnoreCase("current"))
						{OutagesMap_Screen.vectCurrentOutageDetailArray = searchOutageDetailArray;}
						if(tabname.equalsIgnoreCase("planned"))
						{OutagesMap_Screen.vectPlannedOutageDetailArray = searchOutageDetailArray;}

	                    // Pins are drawn only when the result has area points; a result with
	                    // outages but no areas goes to the empty branch.
	                    if (Areapoints != null && Areapoints.size() > 0) 
	                    {

	                            System.out.println("Areapoints.size() : " + Areapoints.size());
	                            
	                            ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
	                            for (ArrayList<Zipcodelatlong_dataset> value : Areapoints.values()) 
	                            {
	                            	latlongarray.clear();
	                            	latlongarray.addAll(value);
		                		    System.out.println("size of latlongarray" + latlongarray.size());

		                            if (latlongarray.size() > 0) 
		                            {
		                            	System.out.println("latlongarray :" + latlongarray.size());
		                            	for (int i = 0; i < latlongarray.size(); i++) 
		                            	{
		                            		double y = Double.parseDouble(latlongarray.get(i).getArealattitude());
		                            		double x = Double.parseDouble(latlongarray.get(i).getArealongitude());
	                            								                            			
		                            		System.out.println("x: " + x + "!!!y:" + y);
		                            	}
		                            }
	                            }

	                            if (searchOutageDetailArray.size() > 0) 
	                            {
	                                    System.out.println("searchOutageDetailArray :" + searchOutageDetailArray.size());
	                                    for (int i = 0; i < searchOutageDetailArray.size(); i++) 
	                                    {
	                                            System.out.println("current tab");
	                                            double lati = searchOutageDetailArray.get(i).getOutageLatitude();
	                                            double longi = searchOutageDetailArray.get(i).getOutageLongitude();

	                                            System.out.println("lati :" + lati + "!! longi +" + longi);

	                                                    HashMap<String, Object> attrMap = new HashMap<String, Object>();
	                                                    attrMap.put("type", "Current Outage");

	                                                    attrMap.put("title",searchOutageDetailArray.get(i).getTitle());
	                                                    attrMap.put("address",searchOutageDetailArray.get(i).getArea());
	                                                    attrMap.put("date",searchOutageDetailArray.get(i).getOutagedate());
	                                                    attrMap.put("circuit",searchOutageDetailArray.get(i).getCircuit());
	                                                    attrMap.put("estimated time",searchOutageDetailArray.get(i).getRestorationTime());

	                                            }
	                            }

	                                    keyboardhide();
	                                    if (googleMap == null) return;
	                                    // The map is cleared before this draw, so only the search
	                                    // result is shown.
	                                    googleMap.clear();
	                                    // The fragment's list is pointed at the result so
	                                    // moveCamera frames the found outages.
	                                    Outage_googlemap_Fragment.this.outagedetailarray = searchOutageDetailArray;
	                                    Mapdata(searchOutageDetailArray, Areapoints);

	                            } else 
	                            {
	                                    // With no areas, the map is emptied, the list button is
	                                    // dimmed and the tab's alert is shown.
	                                    Areapoints.clear();
	                                    googleMap.clear();
	                                    if (tabname.equalsIgnoreCase("planned") || tabname.equalsIgnoreCase("current")) 
	                                    {
	                                            iv_listview.setEnabled(false);iv_listview.setAlpha((float) 0.5);
	                                    }
	                                    showNoOutageAlert();

	                            }
        				
        			}
            	}
            	else
            	{showNoOutageAlert();}
            	
            }
            catch(Exception e)
            {
            	// Any failure while handling the response, such as a first element that is not a
            	// JSON object, ends with the no-outage alert.
            	e.printStackTrace();
            	showNoOutageAlert();
            }
		}
		
		
	}

}
