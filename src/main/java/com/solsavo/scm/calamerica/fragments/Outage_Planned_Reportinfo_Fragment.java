/*
 * Shows the details of one planned outage, picked by a "position" argument from the static list
 * OutagesMap_Screen.vectPlannedOutageDetailArray, next to a map centred on that outage.
 * onCreateView fills the text views, hides two icons owned by the host activity and attaches a
 * child SupportMapFragment when the Google Maps package is installed. onResume then gets the map
 * from that fragment once and calls initView with the same position to place the camera and
 * marker. The position must be a valid index into the shared list, and onResume relies on
 * onCreateView having set the fragment field.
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
import android.widget.TextView;
import android.widget.Toast;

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

public class Outage_Planned_Reportinfo_Fragment extends Fragment {
    private GoogleMap googleMap;
    /**
     * Stays 0 when no bundle or no "position" key is given, so both the text views are left blank
     * and initView still shows the first list entry.
     */
    int Postion = 0;
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = null;
    ArrayList<Zipcode_outage_dataset> outagedetailarray = null;
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
    TextView tv_outagetitle, tv_dateandtimedetails, tv_addreses_affecteddetail, tv_estimate_restorationtime_details, tv_estimate_restorationdate_details,
            tv_report_description, tv_status_detail;
    Marker marker;
    ButtonAwesome iv_searchicon;
    ImageView iv_listview;
    private SupportMapFragment fragment;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outage_planned_reportinfo, container, false);
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        tv_outagetitle = (TextView) view.findViewById(R.id.tv_outagetitle);
        tv_dateandtimedetails = (TextView) view.findViewById(R.id.tv_dateandtimedetails);
        tv_addreses_affecteddetail = (TextView) view.findViewById(R.id.tv_addreses_affecteddetail);
        tv_estimate_restorationtime_details = (TextView) view.findViewById(R.id.tv_estimate_restorationtime_details);
        tv_estimate_restorationdate_details = (TextView) view.findViewById(R.id.tv_estimate_restorationdate_details);
        tv_report_description = (TextView) view.findViewById(R.id.tv_report_description);
        tv_status_detail = (TextView) view.findViewById(R.id.tv_status_detail);
        // These two views are looked up in the host activity, not in this fragment's layout, so
        // the activity layout must contain both ids or the setVisibility calls below throw.
        iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
        iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
        iv_searchicon.setVisibility(View.GONE);
        iv_listview.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("position")) {
                Postion = bundle.getInt("position");
                tv_outagetitle.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getTitle());
                // Removes the label text from the area string, e.g. "Addresses Affected: Main St"
                // becomes " Main St" with its leading space kept.
                tv_addreses_affecteddetail.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getArea().replace("Addresses Affected:", ""));
                tv_dateandtimedetails.setText("Date " + OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getOutagedate());
                tv_report_description.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getOutageReportInfo());
                tv_estimate_restorationtime_details.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getRestorationTime());
                tv_status_detail.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getStatus());
                tv_estimate_restorationdate_details.setText(OutagesMap_Screen.vectPlannedOutageDetailArray.get(Postion).getRestorationdate());
            }
        }
        {
            // Holds a reference to the same shared list, not a copy, so initView reads whatever
            // that list contains when onResume runs.
            outagedetailarray = OutagesMap_Screen.vectPlannedOutageDetailArray;
            // the map is hosted as a child fragment
            FragmentManager fm = getChildFragmentManager();
            if (isGoogleMapsInstalled()) {
                // An existing child map fragment with id map, such as one restored by the child
                // fragment manager, is reused before a new one is created.
                if (fragment == null) {
                    fragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
                }
                if (fragment == null) {
                    GoogleMapOptions op = new GoogleMapOptions();
                    // Hides the on-map zoom buttons; gestures still zoom.
                    op.zoomControlsEnabled(false);
                    fragment = SupportMapFragment.newInstance(op);
                    fm.beginTransaction().add(R.id.map, fragment).commit();
                }
            } else {
                // In this branch fragment stays null, so fragment.getMap() in onResume throws and
                // its catch-all swallows it, leaving the map unset.
                Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
            }

        }
        globalvariables.findAlltexts((ViewGroup) view);
        return view;
    }

    /**
     * Returns true when the package manager knows "com.google.android.apps.maps";
     * NameNotFoundException is the only not-installed signal and yields false.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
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
            // The null check makes map setup run once per fragment instance, so later resumes do
            // not move the camera or add a second marker.
            if (googleMap == null) {
                googleMap = fragment.getMap();
                try {
                    // Throws SecurityException when location permission is not granted; catching
                    // it here lets the button and marker setup below still run.
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException se) {
                    se.printStackTrace();
                }
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                initView(Postion);
            }
        } catch (Exception ex) {
        }

    }

    // Centers the map on the outage at the given position and places a marker there
    public void initView(int Position) {
        // Both coordinates are taken only when neither is exactly 0.0; otherwise the camera and
        // marker go to (0, 0).
        double lattitude = 0.0, longitude = 0.0;

        try {
            if (outagedetailarray.get(Position).getOutageLatitude() != 0.0
                    && outagedetailarray.get(Position).getOutageLongitude() != 0.0) {
                lattitude = outagedetailarray.get(Position).getOutageLatitude();
                System.out.println("LAT" + lattitude);
                longitude = outagedetailarray.get(Position).getOutageLongitude();
                System.out.println("Long" + longitude);
            }
            // Zoom level 15 is a street-level view centred on the outage point.
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory
                    .newLatLngZoom(new com.google.android.gms.maps.model.LatLng(
                            lattitude, longitude), 15));
            marker = googleMap
                    .addMarker(
                            new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.sus_yellow_pick)).position(new LatLng(lattitude, longitude)));

            HashMap<String, Object> attrMap = new HashMap<String, Object>();
            attrMap.put("type", "Current Outage");
            attrMap.put("title", outagedetailarray.get(Position).getTitle());
            attrMap.put("outagereportinfo", outagedetailarray.get(Position).getOutageReportInfo());
            attrMap.put("address", outagedetailarray.get(Position).getArea());
            attrMap.put("date", outagedetailarray.get(Position).getOutagedate());
            attrMap.put("circuit", outagedetailarray.get(Position).getCircuit());
            attrMap.put("estimated time", outagedetailarray.get(Position).getRestorationdate());
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
}
