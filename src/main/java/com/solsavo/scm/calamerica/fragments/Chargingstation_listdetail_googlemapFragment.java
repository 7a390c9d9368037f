/*
 * Shows one charging station from the shared station list on a map, with its name, address, rate
 * and distance, and offers buttons to call, get directions or open a website. onCreate loads the
 * shared preferences, database helper and language code. onCreateView then picks the station named
 * by the "position" argument from the list held in GlobalAccess, fills the labels and, if the Maps
 * app is installed, adds a child SupportMapFragment. onResume later takes the GoogleMap from that
 * child and calls initView to centre and mark the same station. The Position field is shared by
 * the labels, the directions button and initView, so the global list must be filled before this
 * fragment is shown.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.PevChargeStationdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GPSTracker;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Chargingstation_listdetail_googlemapFragment extends Fragment  {

	// Marker
	private GoogleMap googleMap;
	/**
	 * Child map fragment, created only once per instance. When the Maps app is missing it stays
	 * null, the call in onResume fails inside its try, and no map is set up.
	 */
	private SupportMapFragment fragment;
	Marker marker;
	Drawable retailgreen, Dinninggreen, pevgreen,entertaingreen, shopgreen, retailyellow,Dinningyellow,entertainyellow, pevyellow,
			shopyellow, retailred,Dinningred,entertainred, pevred, shopred;
	private View calloutContent;
	PopupWindow popupWindow;
	/**
	 * Index into ChargingStationArray. It stays 0, the first station, when no "position" argument
	 * is passed.
	 */
	int Position = 0;
	// Location
	GPSTracker gps;
	DBHelper DBNew = null;
	/**
	 * Device location, read from GPSTracker only when the directions button is tapped and a
	 * location is available.
	 */
	double src_lat = 0, src_long = 0;
	String languageCode;
	static Handler handler;
	int imageposition = 0;
	double latitude, longitude;
	View view;
	Context applicationContext;
	String FootprintDetail;
	GlobalAccess globalvariables;
	RelativeLayout rel_zoomview;
	ButtonAwesome iv_searchicon;
	ImageView iv_listview;
	/**
	 * Replaced in onCreateView by the list object held in GlobalAccess, so changes made elsewhere
	 * to that list show up here.
	 */
	ArrayList<PevChargeStationdataset> ChargingStationArray = new ArrayList<PevChargeStationdataset>();
	TextView tv_stationname, tv_address1, tv_address2, tv_rate, tv_distance;

	SharedprefStorage sharedpref;
	LinearLayout ll_call, ll_direction, ll_website;
	double currentlat = 0, currentlong = 0;
	Drawable currentlocationticon = null;
	static ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// The cast needs the app's Application class to be GlobalAccess; otherwise it throws
		// ClassCastException.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		pevgreen = this.getResources().getDrawable(
				R.drawable.pev_result_pin);

	}

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chargingstation_listdetail_googlemap, container, false);
		ChargingStationArray = globalvariables.arraychargingstations;

		tv_stationname = (TextView) view.findViewById(R.id.tv_stationname);
		tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
		tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
		// These two views belong to the host activity's layout, not to this fragment's view, and
		// are hidden while the detail is shown.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		iv_listview.setVisibility(View.GONE);
		
		tv_rate = (TextView) view.findViewById(R.id.tv_rate);
		tv_distance = (TextView) view.findViewById(R.id.tv_distance);
		
		ll_call = (LinearLayout) view.findViewById(R.id.ll_call);
		ll_direction = (LinearLayout) view.findViewById(R.id.ll_direction);
		ll_website = (LinearLayout) view.findViewById(R.id.ll_website);
		iv_searchicon.setVisibility(View.GONE);


		// The child fragment manager nests the map inside this fragment, so the map's lifecycle
		// follows this fragment.
		FragmentManager fm = getChildFragmentManager();
		if (isGoogleMapsInstalled()) {
			// The null check stops a second map from being added when the view is rebuilt on the
			// same fragment instance.
			if (fragment == null) {
				GoogleMapOptions op = new GoogleMapOptions();
				op.zoomControlsEnabled(false);
				fragment = SupportMapFragment.newInstance(op);

				fm.beginTransaction().add(R.id.map, fragment).commit();
			}
			
		} else {
			
			Toast.makeText(getActivity(), "Please install google map",
					Toast.LENGTH_SHORT).show();

		}
		// Any exception here, such as an index outside the list, is swallowed, and the labels keep
		// their layout text.
		try {
			Bundle args = getArguments();
			if (args != null && args.containsKey("position")) {
				
				Position = args.getInt("position");
				
				tv_stationname.setText(ChargingStationArray.get(Position).getLocationName());			
				tv_address1.setText(ChargingStationArray.get(Position).getAddress1());
				tv_address2.setText(ChargingStationArray.get(Position).getAddress2());
				// The rate and unit are joined without a space. For example, label "Rate", rate
				// "0.25" and UOM "/kWh" give "Rate 0.25/kWh".
				tv_rate.setText(DBNew.getLabelText("ML_CHARGING_STATION_Navigation_Rate", languageCode)+ " " + ChargingStationArray.get(Position).getRate()+ ChargingStationArray.get(Position).getUOM());
				// For example, label "Distance" and distance "3.2" give "Distance 3.2 Miles".
				tv_distance.setText(DBNew.getLabelText("ML_CHARGING_STATION_Navigation_Distance", languageCode)+ " " + ChargingStationArray.get(Position).getDistance()+ " Miles");

			}

		} catch (Exception e) {
			
		}
		
		ll_call.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String uri = "tel:1-800-555-0100";
				// ACTION_CALL places the call at once instead of opening the dialer, and Android
				// allows it only with the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(uri));
				startActivity(callIntent);
			}
		});
		
		ll_direction.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A new tracker is made on each tap, so the start point is the location at the
				// moment of the tap.
				gps = new GPSTracker(
						getActivity());

				// getting GPS status
				boolean isGPSEnabled = gps
						.canGetLocation();
				// When no location is available, the settings prompt is shown and no directions
				// are opened.
				if (!isGPSEnabled) {

					gps.showSettingsAlert();

				} else {
					src_lat = gps.getLatitude();
					src_long = gps.getLongitude();
					double dest_lat = 0, dest_long = 0;
					// An empty coordinate string leaves that destination value at 0.
					if (!ChargingStationArray.get(Position).getLatitude()
							.equalsIgnoreCase("")) {
						dest_lat = Double
								.parseDouble(ChargingStationArray.get(
										Position).getLatitude());
					}
					if (!ChargingStationArray.get(Position).getLongitude()
							.equalsIgnoreCase("")) {
						dest_long = Double
								.parseDouble(ChargingStationArray.get(
										Position).getLongitude());
					}

					try {
						// Builds a directions URL from the start and end points. For example,
						// start 37.1,-122.2 and end 37.3,-122.0 give
						// "...maps?saddr=37.1,-122.2&daddr=37.3,-122.0".
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr=" + src_lat
										+ "," + src_long + "&daddr="
										+ dest_lat + ","
										+ dest_long));
						// Pins the intent to the Maps app's activity. If that activity is absent,
						// startActivity throws, and the catch below sends the same URL without a
						// class, so any app that handles it, such as a browser, can open it.
						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");
						startActivity(intent);
					} catch (Exception e) {

						e.printStackTrace();
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr=" + src_lat
										+ "," + src_long + "&daddr="
										+ dest_lat + ","
										+ dest_long));
						startActivity(intent);

					}
				}


			}
		});
		
		ll_website.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String url = "http://www.utility.example/";
				// Opens the fixed URL in whatever app handles ACTION_VIEW for web links.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});

		globalvariables.findAlltexts((ViewGroup) view);

		return view;

	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the Maps package is not installed, and
	 * that case returns false.
	 */
	public boolean isGoogleMapsInstalled() {
		try {
			getActivity().getPackageManager()
					.getApplicationInfo("com.google.android.apps.maps", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}




	@Override
	public void onPause() {
		super.onPause();
		

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Setup runs only while googleMap is null, so coming back to this fragment does not
			// add a second marker. If setup fails, googleMap stays null and the next onResume
			// tries again.
			if (googleMap == null) {
				googleMap = fragment.getMap();
				try {
					// Without location permission this throws SecurityException, which is caught
					// so the rest of the map setup still runs.
					googleMap.setMyLocationEnabled(true);
				} catch (SecurityException se) {
					se.printStackTrace();
				}
				// Hides the on-map button that recentres on the user. The location dot enabled
				// above still shows.
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);			

				initView(Position);
			

			}

		} catch (Exception e) {
			
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/* initialize view with data */
	public void initView(int Position) {

		// Both values default to 0, so the camera and marker fall back to 0,0 when the coordinates
		// are empty.
		double lattitude = 0, longitude = 0;
		try {

			// Both strings must be non-empty. If either one is empty, both values stay 0.
			if (!ChargingStationArray.get(Position).getLatitude()
					.equalsIgnoreCase("")
					&& !ChargingStationArray.get(Position).getLongitude()
							.equalsIgnoreCase("")) {

				lattitude = Double.parseDouble(ChargingStationArray.get(
						Position).getLatitude());
				System.out.println("LAT" + lattitude);
				longitude = Double.parseDouble(ChargingStationArray.get(
						Position).getLongitude());
				System.out.println("Long" + longitude);
			}

			// Zoom level 15 shows the station at about street level.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(lattitude, longitude), 15));

			// The marker uses the pev_green resource, not the pevgreen drawable loaded in
			// onCreate.
			marker = googleMap.addMarker(new MarkerOptions()
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_green))
					.position(new LatLng(lattitude, longitude)));

			HashMap<String, Object> AddProp = new HashMap<String, Object>();
			AddProp.put("LocationName", ChargingStationArray.get(Position).getLocationName());
			AddProp.put("address", ChargingStationArray.get(Position).getAddress1() + ", " + ChargingStationArray.get(Position).getAddress2());
			AddProp.put("Rate", ChargingStationArray.get(Position).getRate() + ChargingStationArray.get(Position).getUOM());
			AddProp.put("Distance", ChargingStationArray.get(Position).getDistance() + " Miles");



			System.out.println(Position + "th address" + ChargingStationArray.get(Position).getAddress1());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ballon view with data
	public void updateContent(String LocationName, String address1, String address2, String Rate,
			double destlatitude, double destlongitude) {

		// Nothing happens unless calloutContent has been set. All views below are looked up inside
		// that callout, not inside this fragment's view.
		if (calloutContent != null) {
			TextView tv_stationname = (TextView) calloutContent
					.findViewById(R.id.tv_stationname);
			TextView tv_address1 = (TextView) calloutContent
					.findViewById(R.id.tv_address1);
			TextView tv_address2 = (TextView) calloutContent
					.findViewById(R.id.tv_address2);
			TextView tv_rate = (TextView) calloutContent
					.findViewById(R.id.tv_rate);
			

			Button buttonclose = (Button) calloutContent
					.findViewById(R.id.buttonclose);
			Button btn_getDirection = (Button) calloutContent
					.findViewById(R.id.btn_getDirection);

			tv_stationname.setText(""
					+ LocationName);
			tv_address1
					.setText("" + address1);
			tv_address2.setText("address"
					+ address2);
			tv_rate.setText( "Rate " + Rate);
			

			
			buttonclose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			btn_getDirection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The start point is the first station in the list, not the device location.
					// Both values are parsed outside the try, so they must be numeric strings.
					double src_lat = Double
							.parseDouble(ChargingStationArray.get(0)
									.getLatitude());
					double src_long = Double
							.parseDouble(ChargingStationArray.get(0)
									.getLongitude());

					try {
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr=" + src_lat
										+ "," + src_long + "&daddr="
										+ destlatitude + ","
										+ destlongitude));
						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");
						startActivity(intent);
					} catch (Exception e) {

						e.printStackTrace();
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr=" + src_lat
										+ "," + src_long + "&daddr="
										+ destlatitude + ","
										+ destlongitude));
						startActivity(intent);

					}
				}
			});

		}

	}

}
