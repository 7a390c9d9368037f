/*
 * Shows electric-vehicle charging stations on a Google map and lets the user refresh, search by
 * city or ZIP, recenter on their own position and switch the map type. Station lists come from
 * WebServicesPost through two AsyncTasks, one based on the device's GPS position and one on a
 * search text. Both hand their results to sortdistancewise, which orders the stations by distance,
 * redraws the markers and records each marker's details in extraMarkerInfo. Tapping a marker looks
 * those details up and installs an info window whose click opens directions from the current
 * position. The fetched and sorted lists are static, so they outlive a single fragment instance
 * and are redrawn by the refresh button and by onResume when no new fetch is wanted.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.GeoPoint;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Electricvehicle_Screen;
import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.DataFiltering;
import com.solsavo.scm.calamerica.utilities.GPSTracker;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The fragment is its own marker-click and search-text listener; onResume registers it with the
 * map and setupSearchView registers it with the search view.
 */
public class ChargingStation_googlemap_Fragment extends Fragment implements OnMarkerClickListener,OnQueryTextListener {

	/**
	 * Created in onCreateView only when the Google Maps app is installed and no map fragment
	 * exists yet; onResume takes the GoogleMap from it.
	 */
	private SupportMapFragment fragment;

	ButtonAwesome iv_searchicon;
	public ImageView iv_list_display;
	
    public ButtonAwesome iv_refresh;
	public ImageView iv_map_type;
	public ButtonAwesome iv_currentlocation;
	

	/**
	 * Taken from the map fragment once, in onResume, and reused afterwards; every marker, camera
	 * and map-type call goes through it, so those paths depend on onResume having run first.
	 */
	private GoogleMap googleMap;
	

	/**
	 * Last position used for a fetch, starting at 0. The refresh button compares a fresh GPS
	 * reading against these to choose between redrawing the cached list and fetching again.
	 */
	double latitude = 0;
	double longitude = 0;

	/**
	 * Maps a marker id to that station's display fields, all stored as strings: LocationName,
	 * Address1, Address2, Rate, Distance, lat and long. sortdistancewise writes it and
	 * onMarkerClick reads it.
	 */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
	GeoPoint geopoint;
	GlobalAccess globalvariables;
	Drawable picturemarker;
	
	Marker marker;
	
	PevChargeStationdataset chargingstationposition;

	/**
	 * Start point of a directions request, read from GPS just before the directions intent is
	 * built.
	 */
	double src_lat = 0;
	double src_long = 0;

	/**
	 * Coordinates of the station currently being processed, overwritten on every pass of each loop
	 * over a station list.
	 */
	double tolattitude = 0;
	double tolongitude = 0;
	
	/**
	 * Static, so every instance shares it; it is reassigned each time onCreateView runs.
	 */
	static Handler handler;
	
	static ProgressDialog dialog;
	DBHelper DBNew=null;
	Drawable currentlocationticon = null;

	SharedprefStorage sharedpref;

	/**
	 * Label text that holds both tab titles separated by a comma; onCreateView splits it.
	 */
	String tabskey="";
	String Electric_Vehicle="";
	String Charging_Station="";

	TextView tv_modulename, tv_editmode;
	
	public LinearLayout li_electricvehicle,li_chargingstation;
	TextView tv_electricvehicle,tv_chargingstation;
	String languageCode;
	
	/**
	 * Static list from the last location-based fetch. Because it outlives the fragment, the
	 * refresh button can redraw it without a network call.
	 */
	public static ArrayList<PevChargeStationdataset> chargestationdata=new ArrayList<PevChargeStationdataset>();
	/**
	 * Static list from the last city or ZIP search; each search task replaces it with the list the
	 * web service returns.
	 */
	public static ArrayList<PevChargeStationdataset> searchchargestationdata=new ArrayList<PevChargeStationdataset>();
	/**
	 * The list most recently sorted and drawn, null until the first draw. The list button opens
	 * the detail view only when this list holds at least one station, and onResume redraws it when
	 * it does not fetch.
	 */
	public static ArrayList<PevChargeStationdataset> vectSorted=null;
	
	SearchView sv_search_cityZip;
	public LinearLayout ll_search;
	
	/**
	 * The host activity, cast in onAttach. It receives the switch to the vehicle tab and the
	 * request to open the station list.
	 */
	EV_Choargingstation_fragment_Listener mCallback;
	/** Interface for the container activity  */
	public interface EV_Choargingstation_fragment_Listener {
		public void onEV_electricvehicle_selected(int position);
	    public void onEV_chargingstationdetail_selected(int position);	    
	}
	
	
	/**
	 * Casting here makes a host that does not implement the listener fail as soon as the fragment
	 * is attached, rather than on the first click.
	 */
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
            mCallback = (EV_Choargingstation_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	

	/**
	 * Rebuilt on every map-type click and kept in a field so the button handlers inside the popup
	 * can dismiss it.
	 */
	PopupWindow pwindo;
	/**
	 * Remembers the selected map type across popups so the active choice is highlighted when the
	 * popup opens again. It starts as "normal".
	 */
	String current_map_type = "normal";
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_chargestation_googlemap,
				container, false);

		// The application object is cast to GlobalAccess, so the app's application class must be
		// GlobalAccess or a subclass of it.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		
		handler = new Handler();

		// The title, edit-mode, search and list views belong to the activity's toolbar rather than
		// this fragment's layout, so they are looked up through getActivity().
		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		iv_searchicon = (ButtonAwesome)getActivity().findViewById(R.id.iv_searchicon);
		ll_search=(LinearLayout)view.findViewById(R.id.ll_search);
		
		iv_list_display = (ImageView) getActivity().findViewById(R.id.iv_listview);
		
		iv_currentlocation = (ButtonAwesome) view.findViewById(R.id.iv_currentlocation);
		iv_refresh = (ButtonAwesome) view.findViewById(R.id.iv_refresh);
		
		iv_map_type = (ImageView) view.findViewById(R.id.iv_map_type);

		iv_currentlocation.setVisibility(View.VISIBLE);

		// Created here so that onPause and onStop always have a tracker to stop, even if no button
		// has been pressed yet.
		gps = new GPSTracker(getActivity());
		li_electricvehicle=(LinearLayout)view.findViewById(R.id.li_electricvehicle);
		li_chargingstation=(LinearLayout)view.findViewById(R.id.li_chargingstation);
		
		picturemarker = getResources().getDrawable(R.drawable.pev_green);
		picturemarker.setBounds(0, 0, picturemarker.getIntrinsicWidth(), picturemarker.getIntrinsicHeight());

		tv_electricvehicle=(TextView)view.findViewById(R.id.tv_electricvehicle);
		tv_chargingstation=(TextView)view.findViewById(R.id.tv_chargingstation);
				
		tv_editmode.setVisibility(View.GONE);
		iv_searchicon.setVisibility(View.VISIBLE);
		
		iv_list_display.setImageResource(R.drawable.t_listview);
		iv_list_display.setVisibility(View.VISIBLE);
		sv_search_cityZip=(SearchView)view.findViewById(R.id.sv_search_cityZip);
		// create the children fragment and add it to the transaction.
		FragmentManager fm = getChildFragmentManager();
		
		// The map is nested through the child fragment manager. The null check keeps a second map
		// fragment from being added when the view is created again.
		if (isGoogleMapsInstalled()) {
			
			if (fragment == null) {
				GoogleMapOptions op = new GoogleMapOptions();
				op.zoomControlsEnabled(false);

				fragment = SupportMapFragment.newInstance(op);

				fm.beginTransaction().add(R.id.map, fragment).commit();
			}


		} else {
			// Without the Maps app no map fragment is added, and the user only sees a toast.
			Toast.makeText(getActivity(),
							"Please install google map", Toast.LENGTH_SHORT)
					.show();

		}

		// The vehicle tab is shown only when its feature flag is on; the charging tab then takes
		// the right-hand tab shape next to it.
		if(DBNew.getFeatureShowStatus("EV.Vehicle"))
		{
			li_electricvehicle.setVisibility(View.VISIBLE);
			li_chargingstation.setBackgroundResource(R.drawable.rightfilledshape);
		}
		
		// For example, a label of "Vehicle,Station" gives Electric_Vehicle "Vehicle" and
		// Charging_Station "Station", and the toolbar title becomes "Station". A label with no
		// comma leaves the title unchanged, and an empty label skips the whole block.
		tabskey=DBNew.getLabelText("ML_ELECTRIC_VEHICLE_SegCntrl_Title",languageCode);
		if(!tabskey.equalsIgnoreCase(""))
		{
			if(tabskey.contains(","))
			{
				String[] tabarray = tabskey.split(",");
				Electric_Vehicle=tabarray[0];
				Charging_Station=tabarray[1];
				tv_modulename.setText(Charging_Station);
			}
		}
		
		li_electricvehicle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the keyboard before the host switches tabs, so it does not stay open over
				// the next screen.
				Constant.keyboardhide(getActivity());
				mCallback.onEV_electricvehicle_selected(0);
			}
		});
		
		iv_list_display.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				// Opens the list only when something has been drawn; otherwise it shows a
				// no-station alert that quotes the current search text.
				if(vectSorted != null && vectSorted.size()>0)
				mCallback.onEV_chargingstationdetail_selected(0);
				else
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_NO_STATION_FOUND+" :"+sv_search_cityZip.getQuery().toString(), 1, AlertMessages.OK, "");
			}
		});

		iv_searchicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the search bar, and shows the keyboard only when the bar is being
				// opened.
				if(ll_search.isShown()) 
				{
					ll_search.setVisibility(View.GONE);
				}
				else
				{
					ll_search.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());	
				}
			}
		});
		
		iv_refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Clears the search text, because what the refresh draws comes from the device
				// location and not from the query.
				sv_search_cityZip.setQuery("", false);
				
				// A new tracker is created so the position check below uses a fresh reading.
				gps = new GPSTracker(getActivity());
				// check if GPS enabled
				if (gps.canGetLocation()) {
					
					
					if (globalvariables.haveNetworkConnection(getActivity())) {
						
						
						// Formatting with Locale.US always uses a dot as the decimal separator,
						// and six fraction digits turns the comparison into a rounded one. For
						// example, 37.1234561 and 37.1234564 both format as "37.123456", so the
						// device counts as not having moved.
						NumberFormat nf_out = NumberFormat.getNumberInstance(Locale.US);
						nf_out.setMaximumFractionDigits(6);
						
						Log.v(nf_out.format(latitude), nf_out.format(gps.getLatitude()));
							
						Log.v(Double.toString(longitude), Double.toString(gps.getLongitude()));
						
						
						
						// If the position is unchanged, the cached static list is redrawn. If that
						// list is empty, the stations are fetched again.
						if (nf_out.format(latitude).equalsIgnoreCase(nf_out.format(gps.getLatitude()))
								&& nf_out.format(longitude).equalsIgnoreCase(nf_out.format(gps.getLongitude()))) { 
							
							//get data from existing array
							
							if (chargestationdata.size() > 0) {
								
								
								for (int i = 0; i < chargestationdata.size(); i++) {
									
									 tolattitude = Double.parseDouble(chargestationdata
														.get(i).getLatitude());
									 tolongitude = Double.parseDouble(chargestationdata
														 .get(i).getLongitude());
													
									 chargestationdata.get(i).getDistance();

									
									
								}
								
								sortdistancewise(chargestationdata);	// sort location in ascending order

							} else {
								
								if (globalvariables.haveNetworkConnection(getActivity())) {
									
									EVchargingstationtask task = new EVchargingstationtask();
									task.applicationContext=getActivity();
									task.execute((Void[]) null);
									
								} else {
									globalvariables.Networkalertmessage(getActivity());

								}
								
								
							}
						
						
					}
						else
						{
							//download data from server.
							
							latitude = gps.getLatitude();
							longitude = gps.getLongitude();
							
							// The task reads GPS again in doInBackground and overwrites the
							// coordinates stored just above with that reading.
							EVchargingstationtask task = new EVchargingstationtask();
							task.applicationContext=getActivity();
							task.execute((Void[]) null);
							
							
						}
						
					} else 
					{
						
						// no network connection
						if (chargestationdata.size() > 0)
						{
							
							// Without a network connection, an existing cached list is simply
							// redrawn.
							for (int i = 0; i < chargestationdata.size(); i++) {
								
								 tolattitude = Double.parseDouble(chargestationdata
													.get(i).getLatitude());
								 tolongitude = Double.parseDouble(chargestationdata
													 .get(i).getLongitude());
												
								 chargestationdata.get(i).getDistance();

								
								
							}
							
							sortdistancewise(chargestationdata);	// sort location in ascending order
							
						} else {
							
							if (globalvariables.haveNetworkConnection(getActivity())) {
								
								EVchargingstationtask task = new EVchargingstationtask();
								task.applicationContext=getActivity();
								task.execute((Void[]) null);
								
								
							} else {
								globalvariables.Networkalertmessage(getActivity());

							}
							
							
						}
						
						
					}
					
				} else 
				{
					
					// When GPS cannot give a location, the cached list is redrawn if there is one.
					// Otherwise the task runs and, with no location, sends empty coordinates.
					if (chargestationdata.size() > 0) {
						
						for (int i = 0; i < chargestationdata.size(); i++) {
							
							 tolattitude = Double.parseDouble(chargestationdata
												.get(i).getLatitude());
							 tolongitude = Double.parseDouble(chargestationdata
												 .get(i).getLongitude());
												
							 chargestationdata.get(i).getDistance();

							
							
						}
						
						sortdistancewise(chargestationdata);	// sort location in ascending order
						
					} else {
						
						if (globalvariables.haveNetworkConnection(getActivity())) {
							
							EVchargingstationtask task = new EVchargingstationtask();
							task.applicationContext=getActivity();
							task.execute((Void[]) null);
							
							
						} else {
							globalvariables.Networkalertmessage(getActivity());

						}
						
						
					}

				}

				
		
				
		
			}
			
			
		});
		
			
		

		iv_currentlocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The search text is cleared and a fresh tracker is read, so the view shows only
				// the user's own position.
				gps = new GPSTracker(getActivity());
				sv_search_cityZip.setQuery("", false);
				
				// check if GPS enabled
				if (gps.canGetLocation()) {

					latitude = gps.getLatitude();
					longitude = gps.getLongitude();

					// Clearing the map removes every station marker; afterwards only the
					// my-location layer and the circle drawn below remain.
					googleMap.clear();
					
					googleMap.setMyLocationEnabled(true);
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), 10));
				    
					
					CircleOptions circleOptions = new CircleOptions(); 
					circleOptions.center(new LatLng(latitude,longitude));	    
					// CircleOptions takes its radius in metres, so this marks a 1 km ring around
					// the reading, drawn at camera zoom 10.
					circleOptions.radius(1000);
					circleOptions.strokeColor(Color.RED);
					circleOptions.fillColor(0x55FF0000);
					circleOptions.strokeWidth(2);
					googleMap.addCircle(circleOptions);
					
				} else {

					// can't get location
					// GPS or Network is not enabled
					// Ask user to enable GPS/network in settings
					showSettingsAlert();
				}
			}
		});

		
		iv_map_type.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				

				// The popup layout is inflated again on every click, so each popup gets new
				// buttons and new listeners.
				View maptypecallout =getActivity().getLayoutInflater().inflate(R.layout.map_type_popup, null);

				// The popup is created focusable and dismissible by touching outside it.
				pwindo = new PopupWindow(maptypecallout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
				pwindo.setOutsideTouchable(true);
				
				
				// An empty BitmapDrawable background goes with setOutsideTouchable, because on
				// older platform versions a PopupWindow without a background does not react to
				// outside touches.
				pwindo.setBackgroundDrawable(new BitmapDrawable());		
				// The interceptor consumes ACTION_OUTSIDE events and lets every other touch pass
				// through to the popup's buttons.
				pwindo.setTouchInterceptor(new OnTouchListener() {
			          public boolean onTouch(View v, MotionEvent event) {
			            if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
			                return true;
			            }
			            return false;
			          }
			        });
								  
				
				// Drops the popup below the map-type icon, shifted down by a dimension resource
				// that Constant.getPixels converts from dip.
				pwindo.showAsDropDown(iv_map_type,0,Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.maptypecalloutyposition)));
				
				final Button btn_hybrid = (Button)maptypecallout.findViewById(R.id.btn_hybrid);
				final Button btn_satellite = (Button)maptypecallout.findViewById(R.id.btn_satellite);
				final Button btn_terrain = (Button)maptypecallout.findViewById(R.id.btn_terrain);
				final Button btn_normal = (Button)maptypecallout.findViewById(R.id.btn_normal);
				
				
				// Highlights the active type with the theme colour as background and white text,
				// and draws the other three buttons inverted.
				if (current_map_type.equalsIgnoreCase("hybrid")) 
				{
					
					btn_hybrid.setBackgroundColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(Color.WHITE);
					
					btn_hybrid.setTextColor(Color.WHITE);
					btn_satellite.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_terrain.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_normal.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					
				}
				else if (current_map_type.equalsIgnoreCase("satellite")) 
				{
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_satellite.setBackgroundColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(Color.WHITE);
					
					btn_hybrid.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_satellite.setTextColor(Color.WHITE);
					btn_terrain.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_normal.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					
				}
				else if (current_map_type.equalsIgnoreCase("terrain")) 
				{
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_normal.setBackgroundColor(Color.WHITE);
					
					btn_hybrid.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_satellite.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_terrain.setTextColor(Color.WHITE);
					btn_normal.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					
				}
				else if (current_map_type.equalsIgnoreCase("normal")) 
				{
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));		
					
					btn_hybrid.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_satellite.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_terrain.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
					btn_normal.setTextColor(Color.WHITE);		
					
				}
				
				// Each of the four button handlers repeats the same highlight, stores its name in
				// current_map_type so the next popup can restore the highlight, switches the map
				// type and closes the popup.
				btn_hybrid.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						btn_hybrid.setBackgroundColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(Color.WHITE);
						
						btn_hybrid.setTextColor(Color.WHITE);
						btn_satellite.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_terrain.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_normal.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						
						current_map_type="hybrid";
						googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						pwindo.dismiss();
					}					
				});
				
				btn_satellite.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
		
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_satellite.setBackgroundColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(Color.WHITE);
						
						btn_hybrid.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_satellite.setTextColor(Color.WHITE);
						btn_terrain.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_normal.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						
						current_map_type="satellite";
						googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
						pwindo.dismiss();
					}					
				});
				
				btn_terrain.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_normal.setBackgroundColor(Color.WHITE);
						
						btn_hybrid.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_satellite.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_terrain.setTextColor(Color.WHITE);
						btn_normal.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						
						current_map_type="terrain";
						googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
						pwindo.dismiss();
					}					
				});
				
				btn_normal.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						btn_hybrid.setBackgroundColor(Color.WHITE);
						btn_satellite.setBackgroundColor(Color.WHITE);
						btn_terrain.setBackgroundColor(Color.WHITE);
						btn_normal.setBackgroundColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));		
						
						btn_hybrid.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_satellite.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_terrain.setTextColor(ChargingStation_googlemap_Fragment.this.getResources().getColor(R.color.apptheme_color));
						btn_normal.setTextColor(Color.WHITE);		
						current_map_type="normal";
						googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						pwindo.dismiss();
					}					
				});
			}
		});
		
		globalvariables.findAlltexts((ViewGroup) view);
		setupSearchView();
		return view;
	}
	
	/**
	 * The search view starts expanded, with a submit button and a localized hint. clearFocus stops
	 * it from taking focus and opening the keyboard when the screen appears.
	 */
	private void setupSearchView() {

		sv_search_cityZip.setIconifiedByDefault(false);
		sv_search_cityZip.setOnQueryTextListener(this);
		sv_search_cityZip.setSubmitButtonEnabled(true);	
		sv_search_cityZip.setQueryHint(DBNew.getLabelText("ML_Outage_span_GIStxtGoogleSearch",languageCode));	
		sv_search_cityZip.clearFocus();

	}


	/**
	 * Returning true for text changes means typing does nothing; a search runs only on submit.
	 */
	@Override
	public boolean onQueryTextChange(String arg0) {
		
		
		return true;
	}

	/**
	 * Returning false lets the SearchView carry out its default submit action after the search has
	 * been started.
	 */
	@Override
	public boolean onQueryTextSubmit(String searchtext) {
		
		searchziporaddress();
		
		Constant.keyboardhide(getActivity());
		return false;
		
	}

	/**
	 * The Maps app counts as installed when the package manager can resolve its package name;
	 * NameNotFoundException leaves the result false.
	 */
	public boolean isGoogleMapsInstalled() {
		boolean isgooglemapinstalled = false;

		try {
		    getActivity().getPackageManager().getApplicationInfo(
		        "com.google.android.apps.maps", 0);

		    isgooglemapinstalled= true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return isgooglemapinstalled;
	}

	
	GPSTracker gps;

	/**
	 * GPS updates stop whenever the fragment leaves the foreground. onStop repeats the call for
	 * the case where the fragment is stopped.
	 */
	@Override
	public void onPause() {

		super.onPause();

		gps.stopUsingGPS();


	}

	@Override
	public void onStop() {

		super.onStop();
		gps.stopUsingGPS();

	}

	
	@Override
	public void onResume() {
		super.onResume();
		SetHideShow();
		try
		{

				iv_list_display.setImageResource(R.drawable.t_listview);
				iv_list_display.setVisibility(View.VISIBLE);
				// The map is set up only on the first resume; later resumes keep the same
				// GoogleMap and its listeners.
				if(googleMap==null)
					{
			googleMap = fragment.getMap();
			// A SecurityException, thrown when the location permission is not granted, is caught
			// so the rest of the map setup still runs.
			try {
				googleMap.setMyLocationEnabled(true);
			} catch (SecurityException se) {
				se.printStackTrace();
			}
			// The built-in my-location button is hidden because iv_currentlocation does the same
			// job with its own circle.
			googleMap.getUiSettings().setMyLocationButtonEnabled(false);
  
			 googleMap.setOnMarkerClickListener(this);
			}
			

			@SuppressWarnings("unused")
			Bundle args = getArguments();

			// An argument POSITION of 1 only redraws vectSorted. Any other value, or no arguments
			// at all, lets Electricvehicle_Screen.Islistmapclosed decide.
			if (args != null) {

				final int i = args.getInt("POSITION");
				
				
				if( i == 1)
				{
					sortdistancewise(vectSorted);
				}
				else
				{
					// When Islistmapclosed is false, a fresh location-based fetch runs if there is
					// a network connection and a location. When it is true, the last sorted list
					// is redrawn.
					if (!Electricvehicle_Screen.Islistmapclosed) {
						
						
						
						gps = new GPSTracker(getActivity());

						if (globalvariables.haveNetworkConnection(getActivity())) {

							// check if GPS enabled
							if (gps.canGetLocation()) {

								latitude = gps.getLatitude();
								longitude = gps.getLongitude();

								EVchargingstationtask task = new EVchargingstationtask();
								task.applicationContext=getActivity();
								task.execute((Void[]) null);

							} else {
								// can't get
								// location
								// GPS or Network is not enabled
								// Ask user to enable GPS/network in
								// settings

								showSettingsAlert();
							}

						} else {
							globalvariables.Networkalertmessage(getActivity());

						}

					}
					else
					{
						sortdistancewise(vectSorted);
					}
					
				}
			}
			else
			{
				if (!Electricvehicle_Screen.Islistmapclosed)
				{
					gps = new GPSTracker(getActivity());
					
					if (globalvariables.haveNetworkConnection(getActivity())) {
						
						// check if GPS enabled
						if (gps.canGetLocation()) {
							
							latitude = gps.getLatitude();
							longitude = gps.getLongitude();
							
							EVchargingstationtask task = new EVchargingstationtask();
							task.applicationContext=getActivity();
							task.execute((Void[]) null);
							
							
						} else {
							// can't get
							// location
							// GPS or Network is not enabled
							// Ask user to enable GPS/network in
							// settings
							
							showSettingsAlert();
						}
						
					} else {
						globalvariables.Networkalertmessage(getActivity());
						
					}
					
				}
				else
				{
					sortdistancewise(vectSorted);
				}
			}
		
		}catch(Exception com)
		{
		}
	}

	
	/**
	 * Markers without an entry in extraMarkerInfo are ignored. Returning false lets the map carry
	 * out its default marker-click handling, which shows the info window through the adapter that
	 * updateContent has just installed.
	 */
	public boolean onMarkerClick(Marker markerr) {
		HashMap<String, String> marker_data = (HashMap<String, String>) extraMarkerInfo
				.get(markerr.getId());

		if (marker_data != null) {

			// The lat and long strings are parsed back to doubles, so "37.5" becomes 37.5. A
			// non-numeric value would throw here.
			this.updateContent(marker_data.get("LocationName"),
					marker_data.get("Address1"),
					marker_data.get("Address2"), 
					marker_data.get("Rate"),
					marker_data.get("Distance"),					
					Double.parseDouble(marker_data.get("lat")), Double.parseDouble(marker_data.get("long")));
			
		}
		return false;
	}

	public void updateContent(final String locationname, final String address1,
			final String address2, final String rate, final String distance, final double destlatitude, final double destlongitude) {

		// Turns off the map toolbar, so no map-app shortcut buttons appear under the tapped
		// marker.
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		// The adapter captures this call's station fields, which is why it must be installed
		// before the info window is drawn.
		googleMap.setInfoWindowAdapter(new InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker arg0) {
				// Returning null keeps the default info-window frame, so only its contents come
				// from getInfoContents.
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {
				View calloutContent = getActivity().getLayoutInflater()
						.inflate(R.layout.chargingstation_esri_popup, null);
				TextView tv_locationName = (TextView) calloutContent.findViewById(R.id.tv_locationName);
				TextView tv_address = (TextView) calloutContent.findViewById(R.id.tv_address);
				TextView tv_rate_distance = (TextView) calloutContent.findViewById(R.id.tv_rate_distance);
				Button button = (Button) calloutContent.findViewById(R.id.buttondirection);
				
				tv_locationName.setText(""+locationname);
				tv_address.setText(address1+" "+address2);
				// Rate already combines the rate and its unit. For a rate of "0.30", a unit of
				// "/kWh" and a distance of "2.5 Miles", this shows "Rate $0.30/kWh, Distance 2.5
				// Miles".
				tv_rate_distance.setText("Rate $"+rate+", Distance " + distance);
				
				
				// The click listener is registered again every time the contents are built and
				// captures this station's destination, so the most recently built window decides
				// where directions go.
				googleMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
						
						@Override
						public void onInfoWindowClick(Marker marker) {
							if(!String.valueOf(destlatitude).equalsIgnoreCase("") && !String.valueOf(destlongitude).equalsIgnoreCase(""))
							{
								LocationManager locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
								// The start point comes from a fresh GPS reading at click time;
								// without a location the settings dialog is shown instead.
								gps = new GPSTracker(getActivity());
								
								// check if GPS enabled
								if(!gps.canGetLocation())
								{
									showSettingsAlert();
								}
								else 
								{
					    			
									src_lat=gps.getLatitude();
									src_long=gps.getLongitude();
									
									try 	{							    			
							    			// Builds a Google Maps URL with saddr set to the
							    			// device position and daddr set to the station, and
							    			// targets the Maps activity directly.
							    			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
							    					Uri.parse("http://maps.google.com/maps?saddr="+src_lat+","+src_long+"&daddr="+destlatitude+","+destlongitude));
							    			intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");							  	    
							                startActivity(intent);
						    			}
						    			catch(Exception ex)	{
						    				// If the explicit launch fails, the same URL is sent
						    				// as a plain ACTION_VIEW intent so the system picks a
						    				// handler.
						    				ex.printStackTrace();
						    				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
							    					Uri.parse("http://maps.google.com/maps?saddr="+src_lat+","+src_long+"&daddr="+destlatitude+","+destlongitude));								    
							                startActivity(intent);
						    			}						    			
									
								}
							}
							else
							{
								globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,"Destination information not available" , 1, AlertMessages.OK, "");
							}
							
						}
					});
				
				
				return calloutContent;

			}
		});

	}

	

	/**
	 * Redraws the map from a station list. The sorted result becomes vectSorted, which the list
	 * button and onResume rely on. An empty list returns without clearing the map.
	 */
	public void sortdistancewise(ArrayList<PevChargeStationdataset> temp_chargestationdata)
	{
		DataFiltering filter= new DataFiltering("distance");
		if(temp_chargestationdata.size() > 0)
		{
			// sort location in ascending order
			
			googleMap.clear();
			// Sorts by DataFiltering's "distance" key over the range from 0 to the list size, and
			// the result replaces vectSorted.
			vectSorted = filter.mergesort(temp_chargestationdata, 0, temp_chargestationdata
					.size());
			
			for (int i = 0; i < vectSorted.size(); i++) {
				
				
				tolattitude = Double.parseDouble(vectSorted
						.get(i).getLatitude());
				tolongitude = Double.parseDouble(vectSorted
						.get(i).getLongitude());					

				// Each marker icon comes from the custom_marker layout, rendered to a bitmap by
				// createDrawableFromView.
				@SuppressWarnings("static-access")
				View markerview = getActivity().getLayoutInflater().inflate(
								R.layout.custom_marker, null);

						
						
				// The camera moves for every station, so it ends centred at zoom 10 on the last
				// station of vectSorted.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
								new LatLng(tolattitude, tolongitude), 10));

				
				marker = googleMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(getActivity(), markerview)))
						.position(new LatLng(tolattitude, tolongitude)));
				
				// These are the fields that onMarkerClick reads back. For example, a distance of
				// 2.5 is stored as "2.5 Miles".
				HashMap<String,Object> attrMap = new HashMap<String, Object>();
				
				attrMap.put("LocationName", vectSorted.get(i).getLocationName());
				attrMap.put("Address1", vectSorted.get(i).getAddress1());
				attrMap.put("Address2", vectSorted.get(i).getAddress2());
				attrMap.put("Rate", vectSorted.get(i).getRate()+vectSorted.get(i).getUOM());
				attrMap.put("Distance", vectSorted.get(i).getDistance()+" Miles");				
				attrMap.put("lat", vectSorted.get(i).getLatitude());
				attrMap.put("long", vectSorted.get(i).getLongitude());
				
				// Links the new marker's id to its fields. The map is cleared above, but this
				// lookup map is only ever added to.
				extraMarkerInfo.put(marker.getId(), attrMap);
			}
			
		}
	}

	
	/**
	 * A null or empty query shows an alert. Otherwise the trimmed query is sent to the search task
	 * when there is a network connection. Either way the keyboard is hidden at the end.
	 */
	public void searchziporaddress() 
	{
		
		if(sv_search_cityZip.getQuery()!=null && !sv_search_cityZip.getQuery().toString().equalsIgnoreCase(""))
		{
			// Hides the keyboard through the currently focused view before the request starts.
			InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);			
			inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		
			String address=sv_search_cityZip.getQuery().toString().trim();		
			
			if (globalvariables.haveNetworkConnection(getActivity())) {		
			
				SearchEVchargingstationtask task=new SearchEVchargingstationtask();
				task.applicationContext=getActivity();
				task.execute(address);
				
			}
			else
			{
				globalvariables.Networkalertmessage(getActivity());
			}
		}
		else
		{
			globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_VALID_CITY_ZIP, 1, AlertMessages.CLOSE, "");
		}
		
		// Hides the keyboard again through the search view's own window, which covers the alert
		// path as well.
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sv_search_cityZip.getWindowToken(), 0);
	}
	
	
	
	/**
	 * GeoPoint holds coordinates in microdegrees, so dividing by 1E6 gives degrees: 37774929
	 * becomes 37.774929. distanceTo returns metres, which are turned into kilometres and then into
	 * miles, so 10000 m gives 10 km and 6.21 miles.
	 */
	public double getdistance(GeoPoint currentgeopoint,
			GeoPoint togeopoint) {
		
		double MILES_PER_KILOMETER=0.621;
		
		Location locationA = new Location("point A");

		locationA.setLatitude(currentgeopoint.getLatitudeE6() / 1E6);
		locationA.setLongitude(currentgeopoint.getLongitudeE6() / 1E6);

		Location locationB = new Location("point B");

		locationB.setLatitude(togeopoint.getLatitudeE6() / 1E6);
		locationB.setLongitude(togeopoint.getLongitudeE6() / 1E6);

		double dist=(locationA.distanceTo(locationB) / 1000.0);
		
		dist=dist*MILES_PER_KILOMETER;

		return dist;

	}

	private float round(float dist, int i) 
	{

		float p = (float) Math.pow(10, i);
		float tmp = Math.round(dist * p);

		return tmp / p;
	}

	/**
	 * Fetches stations around the current position. The caller must set applicationContext before
	 * execute, because onPreExecute shows the progress dialog on it, and every caller passes the
	 * activity.
	 */
	private class EVchargingstationtask extends
			AsyncTask<Void, Void, String> {

		protected Context applicationContext;

		private ProgressDialog progressdialog;

		

		protected void onPreExecute() {

			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA,
					AlertMessages.PLEASE_WAIT, true);

			
		}

		/**
		 * Runs off the main thread. It writes latitude and longitude and replaces the static
		 * chargestationdata. The returned string is empty because the result travels through that
		 * static field.
		 */
		@Override
		protected String doInBackground(Void... params) {
			
				if (gps.canGetLocation())
				{
					latitude =gps.getLatitude();
					longitude=gps.getLongitude();
					
					String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
					chargestationdata =WebServicesPost.loadelectricvehiclechargingstation(Double.toString(latitude),Double.toString(longitude),accountnumber,sharedpref.loadPreferences("logintoken"));
				}					
				else{
					// With no location, empty coordinate strings are sent together with the stored
					// account number and login token.
					String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
					chargestationdata =WebServicesPost.loadelectricvehiclechargingstation("","",accountnumber,sharedpref.loadPreferences("logintoken"));
				}
			
			return "";
			

		}

		/**
		 * Runs on the main thread. It closes the dialog, then either draws the stations or, when
		 * the list is empty, centres the map on Constant's default point at zoom 12 and tells the
		 * user no data is available.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try
			{
			progressdialog.cancel();
			
			if (chargestationdata.size() > 0) 
			{

				for (int i = 0; i < chargestationdata.size(); i++) 
				{
					tolattitude = Double.parseDouble(chargestationdata.get(i)
							.getLatitude());
					tolongitude = Double.parseDouble(chargestationdata.get(i)
							.getLongitude());

					chargestationdata.get(i).getDistance();
				}

				sortdistancewise(chargestationdata);	// sort location in ascending order
				
			} else 
			{
				
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Lattitude,Constant.Longitude), 12));
				globalvariables.showAlert(getActivity(),AlertMessages.MESSAGE,AlertMessages.ACCOUNT_DATA_NOT_AVL,1,AlertMessages.OK,"");

			}
			}catch(Exception com)
			{
			}
		}
	}

	
		/**
		 * Fetches stations matching a city or ZIP text. As with the location task,
		 * applicationContext must be set before execute.
		 */
		private class SearchEVchargingstationtask extends AsyncTask<String, Void, String>
		{
			protected Context applicationContext;
			private ProgressDialog progressdialog;
			@Override
			protected void onPreExecute() {
				progressdialog = ProgressDialog.show(applicationContext,AlertMessages.LOADING_DATA,AlertMessages.PLEASE_WAIT, true);
			}
	
			@Override
			protected String doInBackground(String... params) {
				
				try
				{
					// The old search results are cleared first, and the list the web service
					// returns then replaces them.
					searchchargestationdata.clear();
				}catch(Exception ec)
				{
					ec.printStackTrace();
				}
				String searchtext = params[0];
				
					String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				searchchargestationdata =WebServicesPost.searchelectricvehiclechargingstation(searchtext,accountnumber,sharedpref.loadPreferences("logintoken"));
				
				return "";
			}
	
			@Override
			protected void onPostExecute(String result) 
			{
				super.onPostExecute(result);
				try
				{
				progressdialog.cancel();
				
				// Clears the query and restores the localized hint, so the search bar is empty
				// after each search.
				sv_search_cityZip.setQuery("", false);
				
				sv_search_cityZip.setQueryHint(DBNew.getLabelText("ML_Outage_span_GIStxtGoogleSearch",languageCode));
				if (searchchargestationdata.size() > 0) 
				{
					// The previous sorted list is emptied before the search results are drawn.
					if (vectSorted != null)
						vectSorted.clear();
					for (int i = 0; i < searchchargestationdata.size(); i++) 
					{
						tolattitude = Double.parseDouble(searchchargestationdata.get(i).getLatitude());
						tolongitude = Double.parseDouble(searchchargestationdata.get(i).getLongitude());
						searchchargestationdata.get(i).getDistance();
					}
					sortdistancewise(searchchargestationdata);	// sort location in ascending order
				} else
				{
					// When nothing matches, an alert is shown. Its OK button falls back to the
					// location-based fetch, provided there is a network connection.
					AlertDialog.Builder alert = new AlertDialog.Builder(
							getActivity());

					alert.setTitle(Html
							.fromHtml("<font color='#000000'>Message</font>"));

					alert.setMessage(AlertMessages.MSG_VALID_CITY_ZIP);
					alert.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK",languageCode),	new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) {
							
							dialog.dismiss();
							if (globalvariables
									.haveNetworkConnection(getActivity())) {

								EVchargingstationtask task = new EVchargingstationtask();
								task.applicationContext=getActivity();
								task.execute((Void[]) null);
								

							} else {
								globalvariables
										.Networkalertmessage(getActivity());

							}
							
						}
					});
				
					
					alert.show();

					
				}
				
				
				
				
			}catch(Exception cddd)
			{
			}
			}
		}

	private void mapbegning(Bundle args) {

		
	}

	/**
	 * Asks the user to turn on location. The positive button opens the system location settings.
	 * Cancel still loads stations, and without a location the task sends empty coordinates.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

		alertDialog.setMessage("GPS is disabled in your device. Would you like to enable it?");
		// The dialog cannot be dismissed by back or an outside touch, so the user has to pick one
		// of the two buttons.
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("GPS Setting",	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				getActivity().startActivity(intent);
			}
		});

		alertDialog.setNegativeButton(AlertMessages.CANCEL,	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if (globalvariables.haveNetworkConnection(getActivity())) {

					EVchargingstationtask task = new EVchargingstationtask();
					task.applicationContext=getActivity();
					task.execute((Void[]) null);
					

				} else {
					globalvariables.Networkalertmessage(getActivity());

				}
			}
		});

		alertDialog.show();
	}
	
	
	
	public static class MyRunnable implements Runnable {

		public void run() {
			dialog.dismiss();
		}
	}
	
	/**
	 * Renders a view that is not attached to any window into a bitmap for a marker icon. The
	 * context must be an Activity, because it is cast to one to read the display size.
	 */
	public static Bitmap createDrawableFromView(Context context, View view) {
		 
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	 
		// The view is measured and laid out by hand against the display size, since it is never
		// attached; its measured size then sets the bitmap size.
		view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
		view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
		view.buildDrawingCache();
		// ARGB_8888 keeps the alpha channel, so the transparent parts of the marker layout stay
		// transparent on the map.
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
	 
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
	 
		return bitmap;
	}
	
	/**
	 * Called on every resume. It hides the refresh and search buttons when their feature flags are
	 * off, but never makes them visible again.
	 */
	public  void SetHideShow()
	{
	
		if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Refresh"))
		{
			iv_refresh.setVisibility(View.GONE);

		}
		
		if (!DBNew.getFeatureShowStatus("EV.ChargingStations.Search"))
		{
			iv_searchicon.setVisibility(View.GONE);
		
			
		}
		
	}
}
