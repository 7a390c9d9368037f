/*
 * Shows the details of one outage picked from a current or planned outage list kept on the
 * application object, and centres a map on it with a coloured marker. onCreateView reads the
 * "position" and "tabselected" arguments and fills the text views from the matching global list.
 * It then chooses the list the map will use and adds a map fragment only when the maps app is
 * installed. onResume obtains the map once and calls initView, which moves the camera and places
 * the marker; any failure there resets googleMap so a later resume tries again.
 */
package com.solsavo.scm.calamerica.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solsavo.scm.calamerica.dataset.Zipcode_outage_dataset;
import com.solsavo.scm.calamerica.dataset.Zipcodelatlong_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PreLogin_Outage_ListDetail_Fragment extends  Fragment{
	
	ImageView iv_listview;
	ButtonAwesome iv_searchicon;
	ButtonAwesome tv_back;
	TextView tv_outagetitle,tv_dateandtimedetails,tv_addreses_affecteddetail,tv_estimate_restorationtime_details,tv_report_description,
	tv_estimate_restorationdate_details,tv_status_detail,tv_editmode;
	LinearLayout  ll_status;
	View view_status;
	/**
	 * Static, so it is shared by every instance and readable without one; it is set to 1 for
	 * current and 2 for planned by the last detail screen that was created.
	 */
	public static  int selectedtab=0;
	String languageCode;
	SharedprefStorage sharedpref;
	/**
	 * Holds "current" or "planned" from the arguments; it stays empty when no arguments arrive, so
	 * neither list is chosen and outagedetailarray stays null.
	 */
	String tabselected="";
	/**
	 * Index into the chosen outage list, defaulting to 0; the text views and the map marker both
	 * use it.
	 */
	int Postion=0;
	
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	/*Get the area points here*/
	HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = null;
	ArrayList<Zipcode_outage_dataset> outagedetailarray=null;
	/*map*/
	private SupportMapFragment fragment; 
	private GoogleMap googleMap;	
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
	Marker marker;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{ 
		
		View view = inflater.inflate(R.layout.fragment_outage_current_reportinfo, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		
		/* initialize design view parts */
		tv_outagetitle=(TextView)view.findViewById(R.id.tv_outagetitle);
		tv_dateandtimedetails=(TextView)view.findViewById(R.id.tv_dateandtimedetails);
		tv_status_detail=(TextView)view.findViewById(R.id.tv_status_detail);
		tv_addreses_affecteddetail=(TextView)view.findViewById(R.id.tv_addreses_affecteddetail);
		tv_estimate_restorationtime_details=(TextView)view.findViewById(R.id.tv_estimate_restorationtime_details);
		tv_estimate_restorationdate_details=(TextView)view.findViewById(R.id.tv_estimate_restorationdate_details);
		tv_report_description=(TextView)view.findViewById(R.id.tv_report_description);
		// These header controls belong to the host activity's layout, not this fragment's view, so
		// they are found through getActivity() and hidden while the detail is shown.
		iv_searchicon=(ButtonAwesome)getActivity().findViewById(R.id.iv_searchicon);
		iv_listview=(ImageView)getActivity().findViewById(R.id.iv_listview);
		ll_status=(LinearLayout)view.findViewById(R.id.ll_status);
		view_status=view.findViewById(R.id.view_status);
		DBNew = DBHelper.getInstance(getActivity());
		tv_back=(ButtonAwesome)getActivity().findViewById(R.id.tv_back);
		iv_listview.setVisibility(View.GONE);
		iv_searchicon.setVisibility(View.GONE);
		
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		
		Bundle args = getArguments();
		// "tabselected" is read only when "position" is present.
		if (args != null && args.containsKey("position"))
		{
			Postion = args.getInt("position");			
			tabselected = args.getString("tabselected");
			/*Check whether we selected current outage or planned outage*/
			if(tabselected.equalsIgnoreCase("current"))
			{	
				ll_status.setVisibility(View.VISIBLE);
				view_status.setVisibility(View.VISIBLE);
				selectedtab=1;
				tv_outagetitle.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getTitle());
				tv_status_detail.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getStatus());
				// Removes the literal label from the area text, e.g. "Addresses Affected: Main St"
				// becomes " Main St", keeping the leading space.
				tv_addreses_affecteddetail.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getArea().replace("Addresses Affected:",""));
				tv_estimate_restorationtime_details.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getRestorationTime());
				tv_dateandtimedetails.setText("Date "+globalvariables.CurrentOutage_detailarray.get(Postion).getOutagedate());
				tv_report_description.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getOutageReportInfo());
				tv_estimate_restorationdate_details.setText(globalvariables.CurrentOutage_detailarray.get(Postion).getRestorationdate());
			}	
			if(tabselected.equalsIgnoreCase("planned"))
			{
				// The status row and divider are hidden for planned outages, although the status
				// text is still filled in below.
				ll_status.setVisibility(View.GONE);
				view_status.setVisibility(View.GONE);
				selectedtab=2;
				tv_outagetitle.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getTitle());
				tv_addreses_affecteddetail.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getArea().replace("Addresses Affected:",""));
				tv_dateandtimedetails.setText("Date "+globalvariables.PlannedOutage_detailarray.get(Postion).getOutagedate());
				tv_report_description.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getOutageReportInfo());
				tv_estimate_restorationtime_details.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getRestorationTime());
				tv_status_detail.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getStatus());
				tv_estimate_restorationdate_details.setText(globalvariables.PlannedOutage_detailarray.get(Postion).getRestorationdate());
						
			}	
		}
		
		
		/*Check whether we selected current outage or planned outage*/
		if(tabselected.equalsIgnoreCase("current"))
		{
			// Only the current tab loads area points; for planned outages Areapoints stays null.
			outagedetailarray=globalvariables.CurrentOutage_detailarray;
			/*get Areapoints List*/
			Areapoints=globalvariables.CurrentOutage_Areapoints;
		}
		if(tabselected.equalsIgnoreCase("planned"))
		{
			outagedetailarray=globalvariables.PlannedOutage_detailarray;		
		}
			
		/* google map */
		FragmentManager fm = getChildFragmentManager();
		// The map fragment is added only when the maps app package is found; otherwise fragment
		// stays null and the setup in onResume fails inside its try block, leaving googleMap null.
		if (isGoogleMapsInstalled()) 
		{
			// The guard stops a second map fragment being added if onCreateView runs again on the
			// same instance.
			if (fragment == null) 
			{
				GoogleMapOptions op = new GoogleMapOptions();
				op.zoomControlsEnabled(false);
				fragment = SupportMapFragment.newInstance(op);
				// commit() schedules the transaction rather than running it at once, so the map is
				// read later in onResume.
				fm.beginTransaction().add(R.id.map, fragment).commit();
			}
		}
		else
		{
			Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
		}
		
		/**To set the font/text in language selection********************/
	      globalvariables.findAlltexts((ViewGroup)view);   // pass the parent view
	return view;
	}
	
	/**
	 * Returns true only when getApplicationInfo finds the maps app package; a
	 * NameNotFoundException means it is absent and the method returns false.
	 */
	public boolean isGoogleMapsInstalled() 
	{
		boolean installed = false;
		try 
		{
			getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
			installed = true;
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		return installed;
	
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		try
		{
			// The map is set up only while googleMap is null. If setup fails, googleMap is
			// reset to null and the next resume tries again.
			if (googleMap == null)
			{
				// getMap() is the synchronous accessor of SupportMapFragment; because googleMap is
				// set here, the block runs only once per successful setup.
				googleMap = fragment.getMap();
				try
				{
					// The my-location layer needs location permission; the SecurityException is
					// caught so a missing permission does not stop the rest of the setup.
					googleMap.setMyLocationEnabled(true);
				}
				catch (SecurityException se)
				{
					se.printStackTrace();
				}
				// The my-location layer stays on, but its on-screen button is hidden.
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				// Uses the same index from the arguments that filled the text views.
				initView(Postion);
		
			}
			
		}catch (Exception e){ googleMap = null; }
	
	}
	
	/**
	 * Moves the camera to the outage at the given index in outagedetailarray and adds a red marker
	 * for current or a yellow one for planned. If either coordinate is exactly 0.0, both become
	 * 0.0, e.g. lat 34.05 and long 0.0 give (0, 0). Exceptions such as a null list or an index out
	 * of range are printed and the method returns early, so the camera or marker may be left
	 * unset.
	 */
	public void initView(int Position) 
	{ 
		double lattitude=0.0;
		double longitude=0.0;
		try
		{
			if((outagedetailarray.get(Position).getOutageLatitude()==0.0) || (outagedetailarray.get(Position).getOutageLongitude()==0.0))
			{
				lattitude=0.0;
				longitude=0.0;
			}
			else
			{
				lattitude=outagedetailarray.get(Position).getOutageLatitude();
				System.out.println("LAT"+lattitude);
				longitude=outagedetailarray.get(Position).getOutageLongitude();
				System.out.println("Long"+longitude);
			}
			
			// Zoom level 15 shows the streets around the outage point.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 15));  
			/*place the outage marker, red for current and yellow for planned*/
			if (tabselected.equalsIgnoreCase("current")) 
			{
				marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_red_pick)).position(new LatLng(lattitude, longitude)));
			}
			if(tabselected.equalsIgnoreCase("planned")){	
				marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_yellow_pick)).position(new LatLng(lattitude, longitude)));
			}
			HashMap<String, Object> attrMap = new HashMap<String, Object>();
			attrMap.put("type", "Current Outage");
			attrMap.put("title", outagedetailarray.get(Position).getTitle());
			attrMap.put("outagereportinfo", outagedetailarray.get(Position).getOutageReportInfo());
			attrMap.put("address",outagedetailarray.get(Position).getArea());
			attrMap.put("date", outagedetailarray.get(Position).getOutagedate());
			attrMap.put("circuit", outagedetailarray.get(Position).getCircuit());
			attrMap.put("estimated time", outagedetailarray.get(Position).getRestorationdate());
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
				
}
