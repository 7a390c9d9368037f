/*
 * Shows the details of one current outage, chosen by the "position" argument from the static list
 * OutagesMap_Screen.vectCurrentOutageDetailArray, as text plus a map centred on it. onCreateView
 * fills the text views, hides the host activity's search and list icons, caches the list, and
 * attaches a child SupportMapFragment when the Google Maps app is installed. onResume then fetches
 * the GoogleMap once and calls initView with the stored position, which moves the camera and drops
 * a red marker there. The Postion field is the state these two steps share.
 */
package com.solsavo.scm.calamerica.fragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.solsavo.scm.calamerica.OutagesMap_Screen;
import com.solsavo.scm.calamerica.dataset.Zipcode_outage_dataset;
import com.solsavo.scm.calamerica.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Outage_current_reportinfo_Fragment extends Fragment {
	TextView tv_outagetitle;
	TextView tv_dateandtimedetails;
	TextView tv_status_detail;
	TextView tv_addreses_affecteddetail;
	TextView tv_estimate_restorationtime_details;
	TextView tv_estimate_restorationdate_details;
	ButtonAwesome iv_searchicon;
	ImageView iv_listview;
	TextView tv_report_description;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	private SupportMapFragment fragment;
	/**
	 * Index into the outage list; it stays 0 when no position argument arrives, so the text stays
	 * empty but initView still maps the first outage.
	 */
	int Postion=0;

	private GoogleMap googleMap;
	Marker marker;
	HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints=null;
	ArrayList<Zipcode_outage_dataset> outagedetailarray=null;
	HashMap<String,HashMap> extraMarkerInfo = new HashMap<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_outage_current_reportinfo, container,
				false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		
		
		
		tv_outagetitle = (TextView) view.findViewById(R.id.tv_outagetitle);
		tv_dateandtimedetails=(TextView)view.findViewById(R.id.tv_dateandtimedetails);
		tv_status_detail=(TextView)view.findViewById(R.id.tv_status_detail);
		tv_addreses_affecteddetail=(TextView)view.findViewById(R.id.tv_addreses_affecteddetail);
		tv_estimate_restorationtime_details=(TextView)view.findViewById(R.id.tv_estimate_restorationtime_details);
		tv_estimate_restorationdate_details=(TextView)view.findViewById(R.id.tv_estimate_restorationdate_details);
		tv_report_description=(TextView)view.findViewById(R.id.tv_report_description);
		// These views are looked up in the host activity's layout, not in this fragment's view, so
		// the host must contain them.
		iv_searchicon=(ButtonAwesome)getActivity().findViewById(R.id.iv_searchicon);
		iv_listview=(ImageView)getActivity().findViewById(R.id.iv_listview);
		iv_searchicon.setVisibility(View.GONE);
		iv_listview.setVisibility(View.GONE);
		Bundle args = getArguments();
		// getting the outage details
		if (args != null && args.containsKey("position")) {
			// The position must be a valid index into the static list, or get throws here before
			// the map is set up.
			Postion=args.getInt("position");
			tv_outagetitle.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getTitle());
			tv_status_detail.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getStatus());
			// The label is stripped so only the addresses show, e.g. "Addresses Affected: 12 Oak
			// St" becomes " 12 Oak St" with its leading space kept.
			tv_addreses_affecteddetail.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getArea().replace("Addresses Affected:", ""));
			tv_estimate_restorationtime_details.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getRestorationTime());
			tv_dateandtimedetails.setText("" +"Date "+OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getOutagedate());
			tv_report_description.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getOutageReportInfo());
			tv_estimate_restorationdate_details.setText(OutagesMap_Screen.vectCurrentOutageDetailArray.get(Postion).getRestorationdate());


	}
		outagedetailarray=OutagesMap_Screen.vectCurrentOutageDetailArray;
		Areapoints=globalvariables.CurrentOutage_Areapoints;

		
		


			FragmentManager fm = getChildFragmentManager();
			if (isGoogleMapsInstalled()) {
				// The child map fragment may already exist, e.g. when the view is recreated, so it
				// is looked up by the container id before a new one is added, which avoids
				// stacking two maps.
				if (fragment == null) {
					fragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
				}
				if (fragment == null) {
					GoogleMapOptions op=new GoogleMapOptions();
					op.zoomControlsEnabled(false);

					fragment = SupportMapFragment.newInstance(op);
					fm.beginTransaction().add(R.id.map, fragment).commit();
				}
			} else {
				// Without the Maps app no map fragment is created, so fragment stays null and the
				// exception this causes in onResume is swallowed by its catch.
				Toast.makeText(getActivity(), "Please install google map",
						Toast.LENGTH_SHORT).show();
			}


		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}


	/**
	 * Asks PackageManager for the Google Maps package's ApplicationInfo; a NameNotFoundException
	 * means the package is absent.
	 */
	public boolean isGoogleMapsInstalled() {
		try {
			@SuppressWarnings("unused")
			ApplicationInfo info = getActivity().getPackageManager()
					.getApplicationInfo("com.google.android.apps.maps", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Setup runs only while googleMap is null, so later resumes keep the same map and
			// marker instead of adding duplicates.
			if (googleMap == null) {
				// If getMap returns null, the next call throws, the outer catch drops the setup
				// silently, and googleMap stays null so the next onResume tries again.
				googleMap = fragment.getMap();
				try {
					// The my-location layer needs location permission; a SecurityException is only
					// logged so the marker setup still runs.
					googleMap.setMyLocationEnabled(true);
				} catch (SecurityException se) {
					se.printStackTrace();
				}
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				initView(Postion);

			}
		} catch (Exception e) {
		}

	}

	public void initView( int Position) {
		double lattitude = 0.0d;
		double longitude = 0.0d;
		try {
			// Coordinates are taken only when both are non-zero; otherwise, e.g. latitude 34.05
			// with longitude 0, both stay 0.0 and the camera and marker fall back to 0,0.
			if (outagedetailarray.get(Position).getOutageLatitude() != 0.0d && outagedetailarray.get(Position).getOutageLongitude() != 0.0d) {
				lattitude = outagedetailarray.get(Position).getOutageLatitude();
				System.out.println("LAT" + lattitude);
				longitude = outagedetailarray.get(Position).getOutageLongitude();
				System.out.println("Long" + longitude);
			}
			// Zoom level 15 frames the outage at street scale before the marker is added at the
			// same point.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 15));
			MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_red_pick)).position(new LatLng(lattitude, longitude));
			 marker= googleMap.addMarker(markerOptions);
			HashMap<String ,Object> attrMap = new HashMap<String ,Object>();
			attrMap.put("type","Current Outage");
			attrMap.put("title",outagedetailarray.get(Position).getTitle());
			attrMap.put("outagereportinfo",outagedetailarray.get(Position).getOutageReportInfo());
			attrMap.put("address", outagedetailarray.get(Position).getArea());
			attrMap.put("date",outagedetailarray.get(Position).getOutagedate());
			attrMap.put("circuit", outagedetailarray.get(Position).getCircuit());
			attrMap.put("estimated time", outagedetailarray.get(Position).getRestorationdate());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}




}
