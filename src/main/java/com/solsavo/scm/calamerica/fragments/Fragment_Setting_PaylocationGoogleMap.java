/*
 * Shows pay locations from an application-wide list as pins on a Google map, with an info card per
 * pin that can launch directions from the device's GPS position. onCreateView builds the view,
 * wires the toolbar buttons and embeds a child map fragment. onResume fetches the map object and
 * calls initView, which drops the pins and fills extraMarkerInfo keyed by marker id. A pin tap
 * goes to onMarkerClick, which reads that entry and passes it to updateContent, which installs the
 * info window adapter that renders it and sets the info window click handler. Toolbar buttons
 * rerun initView, switch the map type through a popup, or center on the current location.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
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
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.PayLocation_dataset;
import com.solsavo.scm.calamerica.utilities.ClearableEditText;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GPSTracker;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnMarkerClickListener itself; onResume registers this instance on the map, so every
 * pin tap reaches onMarkerClick.
 */
public class Fragment_Setting_PaylocationGoogleMap extends Fragment implements OnMarkerClickListener {

	private int m_calloutStyle;
	public ImageView iv_listview;
	private View calloutContent;
	/**
	 * Null until onResume obtains it from the child map fragment; each button handler returns
	 * early while it is null, so taps before the map is ready do nothing.
	 */
	private GoogleMap googleMap;
	/**
	 * Created at most once per fragment instance in onCreateView, and only when the Maps app is
	 * installed; otherwise it stays null and onResume's call on it is caught silently.
	 */
	private SupportMapFragment fragment;
	private boolean m_isMapLoaded;
	/**
	 * Marker id to a map of display strings (type, address, time, lat, long), rebuilt by initView
	 * after the map is cleared; every value stored is a String, which onMarkerClick's typed read
	 * relies on.
	 */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
	/**
	 * Host activity, cast in onAttach; it receives the list-view request from the toolbar icon.
	 */
	Settings_paylocationfragment_Listener mCallback;

	/**
	 * Static so MyRunnable can reach it without an instance; run dismisses it directly, so it must
	 * be assigned before that Runnable runs.
	 */
	static ProgressDialog dialog;
	static Handler handler;

	/**
	 * The same list object held by globalvariables, read in onCreateView; initView walks it each
	 * time it runs.
	 */
	ArrayList<PayLocation_dataset> paylocationdata;

	Context applicationContext;
	Marker marker;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	String FootprintDetail;
	View view;
	ButtonAwesome iv_searchicon, iv_currentlocation, iv_refresh;
	ClearableEditText et_search_footprint;
	GPSTracker gps;
	/**
	 * Start point of directions, overwritten from GPS each time the info window is tapped.
	 */
	double src_lat = 0.0, src_long = 0.0;
	int imageposition = 0;

	LinearLayout li_mapview, li_listview;
	TextView tv_mapview, tv_listview;

	String languageCode, tabskey = "", Listview = "", Mapview = "";
	SharedprefStorage sharedpref;
	PopupWindow popupWindow;
	RelativeLayout rel_zoomview;
	ImageView iv_map_type;
	/**
	 * Holds normal, satellite, terrain or hybrid; it starts as normal to match the default map
	 * type and decides which popup button is highlighted.
	 */
	String current_map_type = "normal";
	PopupWindow pwindo;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host activity must implement the listener interface; a failed cast is rethrown
			// with the activity's name, so attaching to any other activity fails at once.
			mCallback = (Settings_paylocationfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// The application object must be a GlobalAccess; it supplies the pay location list and the
		// text setup used later.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// Language code used to look up localized tab labels in the database.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	}

	/* Create the view */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The map itself is not ready here; it is obtained only in onResume, after the map
		// fragment added below has been committed.
		View view = inflater.inflate(R.layout.fragment_paylocation_googlemap,container, false);
		
		paylocationdata = globalvariables.arraypaylocation;

		li_mapview = (LinearLayout) view.findViewById(R.id.li_mapview);
		li_listview = (LinearLayout) view.findViewById(R.id.li_listview);
		iv_currentlocation = (ButtonAwesome) view.findViewById(R.id.iv_currentlocation);
		iv_refresh = (ButtonAwesome) view.findViewById(R.id.iv_refresh);
		iv_map_type = (ImageView) view.findViewById(R.id.iv_map_type);

		tv_listview = (TextView) view.findViewById(R.id.tv_listview);
		tv_mapview = (TextView) view.findViewById(R.id.tv_mapview);

		// These two icons live in the activity's layout, not in this fragment's view, so the
		// activity must contain them; the search icon is hidden and the list icon shown while this
		// map is on screen.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		iv_searchicon.setVisibility(View.GONE);
		iv_listview.setVisibility(View.VISIBLE);
		iv_listview.setImageResource(R.drawable.t_listview);

		// The label is expected as two comma-separated parts, list first then map: "List,Map"
		// gives the list tab "List" and the map tab "Map". Without a comma, the layout's own texts
		// stay.
		tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map", languageCode);
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
			String tabarray[] = tabskey.split(",");
			Listview = tabarray[0];
			Mapview = tabarray[1];
			tv_listview.setText(Listview);
			tv_mapview.setText(Mapview);
		}

		iv_listview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.onSettings_paylocation_listview_selected();
			}
		});

		// Redraws all pins from the current list, which also restores pins removed by the
		// current-location button.
		iv_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (googleMap == null) {
					return;
				}
				initView();
			}
		});

		iv_map_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (googleMap == null) {
					return;
				}
				LayoutInflater layoutInflater = getActivity()
						.getLayoutInflater();
				View customView = layoutInflater.inflate(R.layout.map_type_popup, null);
				pwindo = new PopupWindow(customView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
				pwindo.setOutsideTouchable(true);
				pwindo.setBackgroundDrawable(new BitmapDrawable());
				// Consumes touches outside the popup so they are not passed on to the popup's own
				// handling; the popup is closed by the type buttons calling dismiss.
				pwindo.setTouchInterceptor(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							return true;
						}
						return false;
					}
				});
				// Shown below the map type icon, shifted down by the value Constant.getPixels
				// returns for a dimension resource.
				pwindo.showAsDropDown(iv_map_type,
						0,Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.maptypecalloutyposition)));
				final Button btn_hybrid, btn_satellite, btn_terrain, btn_normal;
				btn_hybrid = (Button) customView.findViewById(R.id.btn_hybrid);
				btn_satellite = (Button) customView.findViewById(R.id.btn_satellite);
				btn_terrain = (Button) customView.findViewById(R.id.btn_terrain);
				btn_normal = (Button) customView.findViewById(R.id.btn_normal);

				// Highlights the button for the current type with the theme color and white text,
				// and gives all others a white background with theme-colored text; the four
				// branches cover every value current_map_type is ever assigned.
				if (current_map_type.equalsIgnoreCase("hybrid")) {
					btn_hybrid.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(Color.WHITE);

					btn_hybrid.setTextColor(Color.WHITE);
					btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_normal.setTextColor(getResources().getColor(R.color.apptheme_color));
				} else if (current_map_type.equalsIgnoreCase("satellite")) {
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_satellite.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(Color.WHITE);

					btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_satellite.setTextColor(Color.WHITE);
					btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_normal.setTextColor(getResources().getColor(R.color.apptheme_color));
				} else if (current_map_type.equalsIgnoreCase("terrain")) {
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
					btn_normal.setBackgroundColor(Color.WHITE);

					btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_terrain.setTextColor(Color.WHITE);
					btn_normal.setTextColor(getResources().getColor(R.color.apptheme_color));
				} else if (current_map_type.equalsIgnoreCase("normal")) {
					btn_hybrid.setBackgroundColor(Color.WHITE);
					btn_satellite.setBackgroundColor(Color.WHITE);
					btn_terrain.setBackgroundColor(Color.WHITE);
					btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_color));
					
					btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_color));
					btn_normal.setTextColor(Color.WHITE);
				}

				// Each type button repeats the highlight, records the new type so the next popup
				// opens with it marked, changes the map and closes the popup.
				btn_hybrid.setOnClickListener(new OnClickListener() {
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

						current_map_type = "hybrid";
						googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						pwindo.dismiss();
					}
				});
				btn_satellite.setOnClickListener(new OnClickListener() {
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

						current_map_type = "satellite";
						googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
						pwindo.dismiss();
					}
				});
				btn_terrain.setOnClickListener(new OnClickListener() {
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

						current_map_type = "terrain";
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
						btn_normal.setBackgroundColor(getResources().getColor(R.color.apptheme_color));

						btn_hybrid.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_satellite.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_terrain.setTextColor(getResources().getColor(R.color.apptheme_color));
						btn_normal.setTextColor(Color.WHITE);

						current_map_type = "normal";
						googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						pwindo.dismiss();
					}
				});
			}
		});

		// Child fragment manager, so the map fragment belongs to this fragment and is placed into
		// the R.id.map container.
		FragmentManager fm = getChildFragmentManager();

		// With the Maps app package absent, only a toast is shown and no map fragment is created,
		// so googleMap stays null and every map button does nothing.
		if (isGoogleMapsInstalled()) {
			if (fragment == null) {
				GoogleMapOptions op = new GoogleMapOptions();
				op.zoomControlsEnabled(false);
				fragment = SupportMapFragment.newInstance(op);
				fm.beginTransaction().add(R.id.map, fragment).commit();
			}
		} else {
			Toast.makeText(getActivity(), "Please install google map",Toast.LENGTH_SHORT).show();
		}

		iv_currentlocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (googleMap == null) {
					return;
				}
				// A new tracker is made on each tap, so the position is read again for that tap.
				gps = new GPSTracker(getActivity());
				if (gps.canGetLocation()) {

					Double latitude = gps.getLatitude();
					Double longitude = gps.getLongitude();

					// Clearing removes all pay location pins as well as any earlier circle; they
					// come back only when initView runs again.
					googleMap.clear();
					googleMap.setMyLocationEnabled(true);

					// Zoom 12 centered on the device, with a 1000 m circle around it whose fill
					// 0x55ff0000 is red with alpha 0x55, so the map shows through.
					CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12);
					googleMap.moveCamera(center);

					CircleOptions circleOptions = new CircleOptions();
					circleOptions.center(new LatLng(latitude, longitude));
					circleOptions.radius(1000);
					circleOptions.strokeColor(Color.RED);
					circleOptions.fillColor(0x55ff0000);
					circleOptions.strokeWidth(2);

					googleMap.addCircle(circleOptions);

				} else {

					// Without a location, the camera falls back to Constant's default coordinates
					// and the tracker shows its settings prompt.
					CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(
							Constant.Lattitude, Constant.Longitude), 12);
					googleMap.moveCamera(center);

					gps.showSettingsAlert();
				}
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent, so flag stays
	 * false in that case.
	 */
	public boolean isGoogleMapsInstalled() {
		boolean flag = false;
		try {
			getActivity().getPackageManager().getApplicationInfo(
					"com.google.android.apps.maps", 0);
			flag = true;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return flag;

	}

	/**
	 * Gets the map only while googleMap is null, so initView is called from here only on the first
	 * successful fetch and later resumes leave the map as it is. A SecurityException from enabling
	 * my-location is caught on its own so the remaining setup still runs; any other exception,
	 * such as with no map fragment, leaves googleMap null and is swallowed, and a later resume
	 * tries again.
	 */
	@Override
	public void onResume() {

		super.onResume();
		try {
			if (googleMap == null) {
				googleMap = fragment.getMap();
				try {
					googleMap.setMyLocationEnabled(true);
				} catch (SecurityException se) {
					se.printStackTrace();
				}
				// Hides the built-in my-location button; iv_currentlocation does that job instead.
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);

				googleMap.setOnMarkerClickListener(this);
				initView();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	/**
	 * Host activities must implement this; it is called when the toolbar list icon is tapped.
	 */
	public interface Settings_paylocationfragment_Listener {
		public void onSettings_paylocation_listview_selected();
	}

	/* Dismisses the progress dialog */
	public static class MyRunnable implements Runnable {
		@Override
		public void run() {
			dialog.dismiss();

		}
	}

	/**
	 * Clears the map and the marker info, then adds one pin per list entry. The camera is moved
	 * for every entry, so it ends on the last one: zoom 9 on its own coordinates, or zoom 12 on
	 * fixed fallback coordinates when its latitude or longitude is empty or zero. An entry with no
	 * usable coordinates still gets a pin at that fallback point. An empty list only centers the
	 * camera on Constant's defaults.
	 */
	public void initView() {

		int count = 0;

		try {

			for (int count2 = 0; count2 < paylocationdata.size(); count2++) {
				if (!paylocationdata.get(count2).getLocationName()
						.equalsIgnoreCase("")) {
					count = count + 1;
				}

			}
			googleMap.clear();
			extraMarkerInfo.clear();

			if (paylocationdata.size() > 0) {

				for (int count1 = 0; count1 < paylocationdata.size(); count1++) {

					double lattitude = 0.0, longitude = 0.0;
					// Both strings must be non-empty to be parsed; a value such as "abc" throws
					// NumberFormatException, which ends the loop in the catch below with the pins
					// added so far kept.
					if (!paylocationdata.get(count1).getPaymentLatitude().equalsIgnoreCase("") && !paylocationdata.get(count1).getPaymentLongitude().equalsIgnoreCase("")) {
						lattitude = Double.parseDouble(paylocationdata.get(count1).getPaymentLatitude());
						System.out.println("LAT" + lattitude);
						longitude = Double.parseDouble(paylocationdata.get(count1).getPaymentLongitude());
						System.out.println("Long" + longitude);
					}
					// Either coordinate being exactly zero sends both to the fallback: 38.5 with
					// 0.0 gives the fixed pair, not 38.5.
					if (lattitude != 0.0 && longitude != 0.0) {
						
						CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 9);
						googleMap.moveCamera(center);
						
					}else {
						lattitude = 38.6532784;
						longitude = -121.4277085;
						CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 12);
						googleMap.moveCamera(center);
					}

					marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin))
							.position(new LatLng(lattitude, longitude)));

					
					// Display values for this marker; lat and long keep the raw strings, so an
					// empty one reaches onMarkerClick as "".
					HashMap<String, Object> attrMap = new HashMap<String, Object>();
					attrMap.put("type", paylocationdata.get(count1).getLocationName());
					// Joins the two address lines with ", ", so a first line "A" and an empty
					// second line give "A, ".
					attrMap.put("address", paylocationdata.get(count1).getAddress1()+ ", "+ paylocationdata.get(count1).getAddress2());
					// Each day name is cut to its first three characters, so "Monday" and "Friday"
					// with "9:00" and "5:00" give "Open (Mon - Fri) 9:00 - 5:00". A day shorter
					// than three characters is kept whole.
					attrMap.put("time", "Open ("	+ shortDay(paylocationdata.get(count1).getPaymentFromDay())
											+ " - "	+ shortDay(paylocationdata.get(count1).getPaymentToDay()) + ") "
											+ paylocationdata.get(count1).getPayTimeFrom() + " - "
											+ paylocationdata.get(count1).getPayTimeTo());
					attrMap.put("lat", paylocationdata.get(count1).getPaymentLatitude());
					attrMap.put("long", paylocationdata.get(count1).getPaymentLongitude());
					
					System.out.println(count1+"th address"+paylocationdata.get(count1).getAddress1());

					// Keyed by the id onMarkerClick receives, so the tapped pin finds its own
					// entry.
					extraMarkerInfo.put(marker.getId(), attrMap);

				}

			} else {
				CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(
						Constant.Lattitude, Constant.Longitude), 12);
				googleMap.moveCamera(center);
			}

		} catch (Exception e) {

			// On any failure, including a null list, the camera goes to Constant's defaults; pins
			// added before the failure remain.
			CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(
					Constant.Lattitude, Constant.Longitude), 12);
			googleMap.moveCamera(center);

			e.printStackTrace();
		}
	}

	/**
	 * Looks up the tapped marker's stored strings and hands them to updateContent, turning an
	 * empty lat or long into 0.0. Returning false keeps the map's default handling, so the info
	 * window then opens and calls the adapter that updateContent has just installed, showing this
	 * marker's data. A marker with no entry leaves the previous adapter in place.
	 */
	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		HashMap<String, String> marker_data = extraMarkerInfo.get(clickedMarker.getId());
		if (marker_data != null) {
			updateContent(marker_data.get("type"),
					marker_data.get("address"), marker_data.get("time"),
					marker_data.get("lat").equalsIgnoreCase("") ? 0.0 : Double.parseDouble(marker_data.get("lat")),
					marker_data.get("long").equalsIgnoreCase("") ? 0.0 : Double.parseDouble(marker_data.get("long")));
		
		}
		return false;
	}

	private String shortDay(String day) {
		return day.length() > 3 ? day.substring(0, 3) : day;
	}

	/**
	 * Replaces the map-wide info window adapter with one that captures these five values. The
	 * adapter, not the marker, holds the data, so it must be set before the window is drawn. The
	 * map toolbar is turned off.
	 */
	public void updateContent(final String type, final String address,
			final String time, final double destlatitude,
			final double destlongitude) {
		googleMap.getUiSettings().setMapToolbarEnabled(false);

		googleMap.setInfoWindowAdapter(new InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker arg0) {

				// Returning null keeps the default window frame and has the map ask
				// getInfoContents for the inside.
				return null;
			}

			@Override
			public View getInfoContents(Marker infoMarker) {
				// A new view is inflated each time the contents are drawn.
				View v = getActivity().getLayoutInflater().inflate(
						R.layout.footprint_esri_pinpopup, null);
				TextView tv_locationName = (TextView) v.findViewById(R.id.tv_locationName);
				TextView tv_address = (TextView) v.findViewById(R.id.tv_address);
				TextView tv_rate_distance = (TextView) v.findViewById(R.id.tv_rate_distance);
				
				Button button = (Button) v.findViewById(R.id.btn_getDirection);

				// Concatenating with "" shows the text "null" when a value is null, rather than
				// failing.
				tv_locationName.setText("" + type);
				tv_address.setText("" + address);
				tv_rate_distance.setText("" + time);

				// The click listener is set here, each time contents are drawn, so a tap on the
				// window uses the destination of the marker last shown.
				googleMap
						.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {

							@Override
							public void onInfoWindowClick(Marker marker) {

								double targetLatitude = destlatitude;
								double targetLongitude = destlongitude;

								gps = new GPSTracker(getActivity());

								Intent intent;
								// Without a GPS position, only the settings prompt is shown and no
								// directions are started.
								if (!gps.canGetLocation()) {

									gps.showSettingsAlert();
								} else {
									// The source coordinates are kept in fields and placed in the
									// query as saddr, with the destination as daddr.
									src_lat = gps.getLatitude();
									src_long = gps.getLongitude();

									// if Payment Location from service is 0.0
									if (targetLatitude == 0.0
											|| targetLongitude == 0.0) {
										// The same fixed fallback point used for pins in initView,
										// so directions lead to where such a pin was drawn.
										targetLatitude = 38.6532784;
										targetLongitude = -121.4277085;
									}

									try {
										// Launch Google Map with directions to the location
										intent = new Intent(
												android.content.Intent.ACTION_VIEW,
												Uri.parse("http://maps.google.com/maps?saddr="
														+ src_lat
														+ ","
														+ src_long
														+ "&daddr="
														+ targetLatitude
														+ ","
														+ targetLongitude));

										// Targets the Maps app's activity directly; if that launch
										// throws, for example when the activity cannot be found,
										// the catch sends the same view intent without a class so
										// the system picks a handler.
										intent.setClassName(
												"com.google.android.apps.maps",
												"com.google.android.maps.MapsActivity");
										startActivity(intent);

									} catch (Exception e) {
										e.printStackTrace();
										intent = new Intent(
												android.content.Intent.ACTION_VIEW,
												Uri.parse("http://maps.google.com/maps?saddr="
														+ src_lat
														+ ","
														+ src_long
														+ "&daddr="
														+ targetLatitude
														+ ","
														+ targetLongitude));
										startActivity(intent);
									}
								}
							}
						});
				return v;
			}

		});
	}

}
