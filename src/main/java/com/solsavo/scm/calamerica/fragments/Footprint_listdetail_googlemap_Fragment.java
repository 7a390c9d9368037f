/*
 * Shows one footprint location from the app-wide list held by GlobalAccess: its name, two address
 * lines, a read-only star rating and its distance, above an embedded Google map. The "position"
 * argument picks the entry. onCreateView fills the text and adds the map as a child fragment;
 * onResume later obtains the map and centres it through initView for the same position. Buttons
 * dial a fixed number, open a fixed web page, or hand a route from the device location to the
 * entry over to the maps app. updateContent fills and wires a separate callout view, once one has
 * been set.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.Footprintdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GPSTracker;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Footprint_listdetail_googlemap_Fragment extends Fragment {

	/**
	 * Child map fragment. It stays null when the maps app is not installed, and the map setup in
	 * onResume then fails and is skipped.
	 */
	private SupportMapFragment fragment;
	/**
	 * Set once in onResume after the child map is available; initView depends on it.
	 */
	private GoogleMap googleMap;
	private int m_calloutStyle;
	private boolean m_isMapLoaded;
	private View calloutContent;
	PopupWindow popupWindow;
	static Handler handler;
	View view;
	ImageView iv_listview;
	TextView tv_name, tv_address1, tv_address2, tv_distance, tv_rate;
	/**
	 * Index into Footprint_Array taken from the "position" argument; it stays 0 when the argument
	 * is absent.
	 */
	int Position = 0;
	ButtonAwesome iv_searchicon;
	LinearLayout ll_call, ll_direction, ll_website, li_website;
	FrameLayout mapView;
	RatingBar rb_rate;
	RelativeLayout rel_zoomview;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	double src_lat = 0.0;
	double src_long = 0.0;
	int imageposition = 0;
	 /**
	  * Reassigned in onCreateView to the list held by GlobalAccess, so it refers to that same list
	  * rather than a copy.
	  */
	 ArrayList<Footprintdataset> Footprint_Array = new ArrayList<Footprintdataset>();
	String languageCode;
	static ProgressDialog dialog;
	GlobalAccess globalvariables;
	GPSTracker gps;
	Marker marker;
	Context applicationContext;
	double currentlat = 0;
	double currentlong = 0;
	String FootprintDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new Handler();
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.footprint_listdetail_googlemap,
				container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		Footprint_Array = globalvariables.arrayfootprints;
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_address1 = (TextView) view.findViewById(R.id.tv_address1);
		tv_address2 = (TextView) view.findViewById(R.id.tv_address2);
		tv_rate = (TextView) view.findViewById(R.id.tv_rate);
		tv_distance = (TextView) view.findViewById(R.id.tv_distance);
		ll_call = (LinearLayout) view.findViewById(R.id.ll_call);
		ll_direction = (LinearLayout) view.findViewById(R.id.ll_direction);
		ll_website = (LinearLayout) view.findViewById(R.id.ll_website);
		li_website = (LinearLayout) view.findViewById(R.id.li_website);
		// The website row starts hidden.
		li_website.setVisibility(View.GONE);

		mapView = (FrameLayout) view.findViewById(R.id.map);
		rb_rate = (RatingBar) view.findViewById(R.id.rb_rate);
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(
				R.id.iv_searchicon);
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);

		iv_searchicon.setVisibility(View.GONE);
		iv_listview.setVisibility(View.GONE);

		FragmentManager fm = getChildFragmentManager();
		// The map is added only if the maps package is present and no child map exists yet, so a
		// recreated view on the same instance does not stack a second map.
		if (isGoogleMapsInstalled()) {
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

		try {
			Bundle args = getArguments();
			// A missing bundle or key leaves the detail views empty and Position at 0. Any
			// exception, such as an out-of-range position, is swallowed and leaves the fields set
			// before the failure.
			if (args != null) {
				if (args.containsKey("position")) {
					Position = args.getInt("position");
					tv_name.setText(Footprint_Array.get(Position).getName());
					tv_address1.setText(Footprint_Array.get(Position)
							.getFpTitle().trim());
					tv_address2.setText(Footprint_Array.get(Position)
							.getFpSubTitle().trim());
					// The star count is the rating rounded up, so "4" shows four stars, all
					// filled, and "3.5" shows four stars. An empty rating counts as 0.
					String rating = Footprint_Array.get(Position).getRating();
					float rate = rating.trim().isEmpty() ? 0 : Float.parseFloat(rating);
					rb_rate.setNumStars((int) Math.ceil(rate));
					rb_rate.setRating(rate);
					rb_rate.setEnabled(false);
					// Example: a distance of "2.3" displays as 2.3 followed by the localized
					// miles-away label.
					tv_distance.setText(Footprint_Array.get(Position)
							.getDistance()
							+ " "
							+ DBNew.getLabelText("ML_GISGreenFootprint_MileAway", languageCode));
				}
			}
		} catch (Exception e) {
		}

		ll_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String uri = "tel:1-800-555-0100";
				// ACTION_CALL starts the call directly instead of opening the dialer, and it needs
				// the call-phone permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(uri));
				startActivity(callIntent);
			}
		});

		ll_direction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new tracker is made on each tap, so the route starts at the current device
				// position. Without a location, the settings prompt is shown instead.
				gps = new GPSTracker(getActivity());
				// check if GPS enabled
				if (gps.canGetLocation()) {

					// An empty coordinate string leaves that destination value at 0. Example: an
					// entry with an empty latitude routes to latitude 0.0.
					double dest_lat = 0, dest_long = 0;
					double src_lat = gps.getLatitude();
					double src_long = gps.getLongitude();
					if (!Footprint_Array.get(Position).getLatitude()
							.equalsIgnoreCase("")) {
						dest_lat = Double.parseDouble(Footprint_Array.get(
								Position).getLatitude());
					}
					if (!Footprint_Array.get(Position).getLongitude()
							.equalsIgnoreCase("")) {
						dest_long = Double.parseDouble(Footprint_Array.get(
								Position).getLongitude());
					}

					// The maps app's activity is targeted explicitly first. If that start throws,
					// the same URL is opened with a plain view intent so any handler can take it.
					try {
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr="
										+ (src_lat) + "," + (src_long)
										+ "&daddr=" + (dest_lat) + ","
										+ (dest_long)));
						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");
						startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr="
										+ (src_lat) + "," + (src_long)
										+ "&daddr=" + (dest_lat) + ","
										+ (dest_long)));

						startActivity(intent);
					}

				} else {
					gps.showSettingsAlert();
				}
			}
		});

		ll_website.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String url = "http://www.utility-site.example/";
				// Opens a fixed page in whatever app handles web links; the page does not depend
				// on the entry.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

			}
		});
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	public boolean isGoogleMapsInstalled() {
		// getApplicationInfo throws NameNotFoundException when the package is absent, and that
		// exception is the only path that returns false.
		try {
			getActivity()
					.getPackageManager()
					.getApplicationInfo("com.google.android.apps.maps",
							0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;

		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// Any failure, including a null child map fragment, is swallowed and leaves the map
		// uninitialized.
		try {
			// Runs once: googleMap is only kept when getMap returns a map. If getMap returns null
			// before the map is ready, the call on it throws, googleMap stays null, and the next
			// onResume tries again. The my-location layer is skipped if it cannot be enabled.
			if (googleMap == null) {
				googleMap = fragment.getMap();
				try {
					googleMap.setMyLocationEnabled(true);
				} catch (SecurityException se) {
				}
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				// Centres the map on the entry picked in onCreateView.
				initView(Position);
			}
		}

		catch (Exception e) {
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}
	
	
	  /**
	   * The parameter shadows the Position field. Both coordinates must be non-empty to be parsed;
	   * otherwise the camera goes to 0,0. Example: latitude "" with longitude "-118.2" centres on
	   * 0.0,0.0.
	   */
	  public void initView(int Position)
	  
	  {
		  double lattitude = 0,longitude = 0;
			try{
				
				if(!Footprint_Array.get(Position).getLatitude().equalsIgnoreCase("") && !Footprint_Array.get(Position).getLongitude().equalsIgnoreCase(""))
				{
				 lattitude = Double.parseDouble(Footprint_Array.get(Position).getLatitude());
				 System.out.println("LAT"+lattitude);
				 longitude = Double.parseDouble(Footprint_Array.get(Position).getLongitude());
				 System.out.println("Long"+longitude);
				}
				// Hides the map toolbar that Google Maps shows when a marker is tapped.
				googleMap.getUiSettings().setMapToolbarEnabled(false);
			
				 googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				            new LatLng(lattitude, longitude), 15));
				
				
			

	        // Gathers the entry's display values keyed by field name. The distance gains a "
	        // Miles" suffix, so "2.3" becomes "2.3 Miles".
	        HashMap<String, Object> attrMap = new HashMap<String,Object>();
	        attrMap.put("LocationType", Footprint_Array.get(Position).getLocationtype());
	        attrMap.put("Name", Footprint_Array.get(Position).getLocationtype());
	        
	        attrMap.put("address", Footprint_Array.get(Position).getFpTitle()+", "+Footprint_Array.get(Position).getFpSubTitle());
	        attrMap.put("Rating", Footprint_Array.get(Position).getRating());
	        attrMap.put("Distance", Footprint_Array.get(Position).getDistance()+" Miles");
	        System.out.println(Position+"th address"+Footprint_Array.get(Position).getFpTitle());
			}catch(Exception e){
				// A failure here leaves the camera wherever it was.
				e.printStackTrace();
			}
			
	  }
	  
	  /**
	   * Fills the callout's name and address lines and wires its buttons. It does nothing until
	   * calloutContent refers to a view containing these ids.
	   */
	  public void updateContent(String LocationType, String Name, String address1, String address2, String Rate,double destlatitude,double destlongitude)
	    {
	      if(calloutContent != null)
	      {
	           TextView tv_name = (TextView)calloutContent.findViewById(R.id.tv_name);
	           TextView tv_address1 = (TextView)calloutContent.findViewById(R.id.tv_address1);
	           TextView tv_address2 = (TextView)calloutContent.findViewById(R.id.tv_address2);
	           TextView view = (TextView)calloutContent.findViewById(R.id.tv_rate);
	           Button buttonclose = (Button)calloutContent.findViewById(R.id.buttonclose);
	           Button btn_getDirection = (Button)calloutContent.findViewById(R.id.btn_getDirection);
	           
	           tv_name.setText(""+Name);
	           tv_address1.setText(""+address1);
	           tv_address2.setText(""+address2);
	           
	           // The close button gets an empty handler.
	           buttonclose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
	           
	           // Routes from the coordinates of the first entry in Footprint_Array, not the device
	           // location, to the coordinates passed in. It launches the route the same way as the
	           // direction button: the explicit maps activity first, then a plain view intent.
	           btn_getDirection.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						double dest_lat = 0, dest_long = 0;
						double src_lat = Double.parseDouble(Footprint_Array.get(0).getLatitude());
						double src_long = Double.parseDouble(Footprint_Array.get(0).getLongitude());
						
						dest_lat = destlatitude;
						dest_long = destlongitude;

						try {
							Intent intent = new Intent(
									android.content.Intent.ACTION_VIEW,
									Uri.parse("http://maps.google.com/maps?saddr="
											+ (src_lat) + "," + (src_long)
											+ "&daddr=" + (dest_lat) + ","
											+ (dest_long)));
							intent.setClassName("com.google.android.apps.maps",
									"com.google.android.maps.MapsActivity");
							startActivity(intent);

						} catch (Exception e) {
							e.printStackTrace();
							Intent intent = new Intent(
									android.content.Intent.ACTION_VIEW,
									Uri.parse("http://maps.google.com/maps?saddr="
											+ (src_lat) + "," + (src_long)
											+ "&daddr=" + (dest_lat) + ","
											+ (dest_long)));

							startActivity(intent);
						}

					
					}
				});
	      }
	    }

}
