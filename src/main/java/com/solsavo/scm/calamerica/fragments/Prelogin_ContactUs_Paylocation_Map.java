/*
 * Shows payment locations on a Google map inside a fragment, with a map-type picker, a refresh
 * action, a jump to the device's position and a directions launcher. onCreate loads shared helpers
 * and the language code. onCreateView reads the location list from the application object, labels
 * the views, wires the buttons and adds a child SupportMapFragment. onResume then binds the
 * GoogleMap and calls initView, which places one marker per location and saves that marker's
 * details in extraMarkerInfo under its id. A marker tap looks those details up in onMarkerClick
 * and passes them to updateContent, which fills the info window and makes a click on it open
 * directions from the current GPS position.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
 * Click handling runs through the OnMarkerClickListener interface, which onResume registers on the
 * map once it is bound.
 */
public class Prelogin_ContactUs_Paylocation_Map extends Fragment implements GoogleMap.OnMarkerClickListener {

    View view;
    /**
     * Points at the application-wide list taken in onCreateView, so initView always draws whatever
     * that list holds at the time it runs.
     */
    ArrayList<PayLocation_dataset> paylocationdata;
    /**
     * Stays null until onResume binds it, and is reset to null if binding throws; every button
     * handler tests it before touching the map.
     */
    private GoogleMap googleMap;
    /**
     * Kept across view recreation so onCreateView adds the child map fragment only once for this
     * fragment instance.
     */
    private SupportMapFragment fragment;
    public ImageView iv_listview;
    public ButtonAwesome iv_refresh;

    LinearLayout li_listview, li_mapview;
    TextView tv_editmode, tv_modulename, tv_listview, tv_mapview;
    static Handler handler;
    static ProgressDialog dialog;
    GlobalAccess globalvariables;

    Marker marker;
    HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>(); // Marker id to the details shown in its info window.
    Context applicationContext;
    private View calloutContent;
    private int m_calloutStyle;
    private boolean m_isMapLoaded;
    ClearableEditText et_search_footprint;
    ButtonAwesome iv_currentlocation;
    ButtonAwesome iv_searchicon;
    PopupWindow popupWindow;
    String FootprintDetail;

    Prelogin_ContactUs_Paylocation_Map_Listener mCallback;
    String languageCode;
    GPSTracker gps;
    SharedprefStorage sharedpref;
    DBHelper DBNew = null;
    /**
     * Device position last read when the info window is clicked; used as the start point of the
     * directions request.
     */
    double src_lat = 0.0, src_long = 0.0;
    RelativeLayout rel_zoomview;
    int imageposition = 0;
    PopupWindow pwindo;
    public ImageView iv_map_type;
    LinearLayout ll_search;
    String tabskey = "", Listview = "", Mapview = "";
    /**
     * Remembers the map type chosen in the popup so the popup can highlight it again the next time
     * it opens; starts as "normal", matching the default map type.
     */
    String current_map_type = "normal";

    /**
     * Dismisses the shared static progress dialog when posted; it reads the static field when it
     * runs, so the dialog must be assigned by then.
     */
    public static class MyRunnable implements Runnable {

        public MyRunnable() {

        }

        @Override
        public void run() {
            dialog.dismiss();
        }
    }

    /**
     * The host activity must implement this so the list icon can switch the screen back to the
     * list of payment locations.
     */
    public interface Prelogin_ContactUs_Paylocation_Map_Listener {
        public void onSettings_paylocation_listview_selected();
    }

    /**
     * The cast makes attachment fail at once with a ClassCastException when the host activity does
     * not implement the listener, rather than later at the first list-icon tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (Prelogin_ContactUs_Paylocation_Map_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Sets up the helpers that onCreateView relies on; the fragment lifecycle runs onCreate first,
     * so globalvariables, DBNew and languageCode are ready when the view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        globalvariables = (GlobalAccess) getActivity().getApplicationContext();
        sharedpref = SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
    }

    /**
     * Builds the layout and wires every control. The title bar views (mode label, search icon,
     * list icon, module title) belong to the activity, so they are looked up through getActivity()
     * and reconfigured for this screen, while the map controls come from the fragment's own
     * layout.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paylocation_googlemap, container, false);

        paylocationdata = globalvariables.preloginarraypaylocation;

        li_mapview = (LinearLayout) view.findViewById(R.id.li_mapview);
        li_listview = (LinearLayout) view.findViewById(R.id.li_listview);
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);

        iv_currentlocation = (ButtonAwesome) view.findViewById(R.id.iv_currentlocation);
        iv_refresh = (ButtonAwesome) view.findViewById(R.id.iv_refresh);
        iv_map_type = (ImageView) view.findViewById(R.id.iv_map_type);
        iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
        iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        iv_searchicon.setVisibility(View.GONE);
        iv_listview.setVisibility(View.VISIBLE);
        iv_listview.setImageResource(R.drawable.t_listview);

        tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
        tv_modulename.setText(DBNew.getLabelText("ML_BILLING_Navigation_PaymentLocationsMap", languageCode));
        tv_listview = (TextView) view.findViewById(R.id.tv_listview);
        tv_mapview = (TextView) view.findViewById(R.id.tv_mapview);

        tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map", languageCode);
        // The label holds both tab captions separated by a comma; for example "List,Map" gives
        // Listview "List" and Mapview "Map". Without a comma the captions from the layout are
        // kept, and any text after a second comma is ignored.
        if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
            String[] tabarray = tabskey.split(",");
            Listview = tabarray[0];
            Mapview = tabarray[1];
            tv_listview.setText(Listview);
            tv_mapview.setText(Mapview);
        }

        iv_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onSettings_paylocation_listview_selected();
            }
        });

        iv_searchicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!ll_search.isShown()) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }

            }
        });

        // Redraws the markers from the current list, but only after onResume has bound the map.
        iv_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (googleMap != null)
                    initView();

            }
        });

        // Each tap inflates a new popup and shows it just below the map-type icon, offset by a
        // dimension resource converted with Constant.getPixels.
        iv_map_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LayoutInflater maptypeinflater = getActivity().getLayoutInflater();
                final View maptypecallout = maptypeinflater.inflate(R.layout.map_type_popup, null);
                // create the popup window
                pwindo = new PopupWindow(maptypecallout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true); // Creation of popup
                pwindo.setOutsideTouchable(true);
                pwindo.setBackgroundDrawable(new BitmapDrawable());
                // Returns true for touches outside the popup so they count as handled; other
                // touches return false so the four buttons still get their clicks.
                pwindo.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            return true;
                        }
                        return false;
                    }

                });
                pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.maptypecalloutyposition)));

                final Button btn_hybrid = (Button) maptypecallout.findViewById(R.id.btn_hybrid);
                final Button btn_satellite = (Button) maptypecallout.findViewById(R.id.btn_satellite);
                final Button btn_terrain = (Button) maptypecallout.findViewById(R.id.btn_terrain);
                final Button btn_normal = (Button) maptypecallout.findViewById(R.id.btn_normal);

                // Marks the current type with a green background and white text and shows the
                // other three inverted; if current_map_type matches none of the four names, the
                // buttons keep their layout colours.
                if (current_map_type.equalsIgnoreCase("hybrid")) {
                    btn_hybrid.setBackgroundColor(Color.rgb(31, 139, 107));
                    btn_satellite.setBackgroundColor(Color.WHITE);
                    btn_terrain.setBackgroundColor(Color.WHITE);
                    btn_normal.setBackgroundColor(Color.WHITE);

                    btn_hybrid.setTextColor(Color.WHITE);
                    btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                    btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                    btn_normal.setTextColor(Color.rgb(31, 139, 107));
                } else if (current_map_type.equalsIgnoreCase("satellite")) {
                    btn_hybrid.setBackgroundColor(Color.WHITE);
                    btn_satellite.setBackgroundColor(Color.rgb(31, 139, 107));
                    btn_terrain.setBackgroundColor(Color.WHITE);
                    btn_normal.setBackgroundColor(Color.WHITE);

                    btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                    btn_satellite.setTextColor(Color.WHITE);
                    btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                    btn_normal.setTextColor(Color.rgb(31, 139, 107));
                } else if (current_map_type.equalsIgnoreCase("terrain")) {
                    btn_satellite.setBackgroundColor(Color.WHITE);
                    btn_hybrid.setBackgroundColor(Color.WHITE);
                    btn_terrain.setBackgroundColor(Color.rgb(31, 139, 107));
                    btn_normal.setBackgroundColor(Color.WHITE);

                    btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                    btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                    btn_terrain.setTextColor(Color.WHITE);
                    btn_normal.setTextColor(Color.rgb(31, 139, 107));
                } else if (current_map_type.equalsIgnoreCase("normal")) {
                    btn_hybrid.setBackgroundColor(Color.WHITE);
                    btn_satellite.setBackgroundColor(Color.WHITE);
                    btn_terrain.setBackgroundColor(Color.WHITE);
                    btn_normal.setBackgroundColor(Color.rgb(31, 139, 107));

                    btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                    btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                    btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                    btn_normal.setTextColor(Color.WHITE);
                }

                // Each of the four buttons repeats the highlight, stores its type name in
                // current_map_type, applies the matching GoogleMap type when the map is bound, and
                // closes the popup.
                btn_hybrid.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        btn_hybrid.setBackgroundColor(Color.rgb(31, 139, 107));
                        btn_satellite.setBackgroundColor(Color.WHITE);
                        btn_terrain.setBackgroundColor(Color.WHITE);
                        btn_normal.setBackgroundColor(Color.WHITE);

                        btn_hybrid.setTextColor(Color.WHITE);
                        btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                        btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                        btn_normal.setTextColor(Color.rgb(31, 139, 107));

                        current_map_type = "hybrid";
                        if (googleMap != null)
                            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        pwindo.dismiss();
                    }

                });
                btn_satellite.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        btn_hybrid.setBackgroundColor(Color.WHITE);
                        btn_satellite.setBackgroundColor(Color.rgb(31, 139, 107));
                        btn_terrain.setBackgroundColor(Color.WHITE);
                        btn_normal.setBackgroundColor(Color.WHITE);

                        btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                        btn_satellite.setTextColor(Color.WHITE);
                        btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                        btn_normal.setTextColor(Color.rgb(31, 139, 107));

                        current_map_type = "satellite";
                        if (googleMap != null)
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        pwindo.dismiss();
                    }

                });
                btn_terrain.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        btn_satellite.setBackgroundColor(Color.WHITE);
                        btn_hybrid.setBackgroundColor(Color.WHITE);
                        btn_terrain.setBackgroundColor(Color.rgb(31, 139, 107));
                        btn_normal.setBackgroundColor(Color.WHITE);

                        btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                        btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                        btn_terrain.setTextColor(Color.WHITE);
                        btn_normal.setTextColor(Color.rgb(31, 139, 107));

                        current_map_type = "terrain";
                        if (googleMap != null)
                            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        pwindo.dismiss();
                    }

                });
                btn_normal.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        btn_hybrid.setBackgroundColor(Color.WHITE);
                        btn_satellite.setBackgroundColor(Color.WHITE);
                        btn_terrain.setBackgroundColor(Color.WHITE);
                        btn_normal.setBackgroundColor(Color.rgb(31, 139, 107));

                        btn_hybrid.setTextColor(Color.rgb(31, 139, 107));
                        btn_satellite.setTextColor(Color.rgb(31, 139, 107));
                        btn_terrain.setTextColor(Color.rgb(31, 139, 107));
                        btn_normal.setTextColor(Color.WHITE);

                        current_map_type = "normal";
                        if (googleMap != null)
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        pwindo.dismiss();
                    }

                });

            }
        });
        // The map lives in a child fragment so it belongs to this fragment's lifecycle; zoom
        // controls are turned off through the options before creation.
        FragmentManager fm = getChildFragmentManager();
        // When the Google Maps app is missing, no map fragment is added and only a toast appears;
        // fragment then stays null, so the lookup in onResume throws, is caught, and googleMap
        // remains null.
        if (isGoogleMapsInstalled()) {

            if (fragment == null) {
                GoogleMapOptions op = new GoogleMapOptions();
                op.zoomControlsEnabled(false);
                fragment = SupportMapFragment.newInstance(op);
                fm.beginTransaction().add(R.id.map, fragment).commit();
            }
        } else {
            Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
        }

        // Centres on the device instead of the payment locations; googleMap.clear() removes the
        // location markers, so the refresh button is needed to bring them back.
        iv_currentlocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (googleMap == null)
                    return;
                gps = new GPSTracker(getActivity());

                // check if GPS enabled
                if (gps.canGetLocation()) {

                    Double latitude = gps.getLatitude();
                    Double longitude = gps.getLongitude();

                    googleMap.clear();

                    googleMap.setMyLocationEnabled(true);

                    // Zoom 12 is closer than the level 9 used for a located payment point, giving
                    // a city-scale view around the device.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));

                    CircleOptions circleOptions = new CircleOptions();

                    // Specifying the center of the circle
                    circleOptions.center(new LatLng(latitude, longitude));

                    // Radius of the circle
                    circleOptions.radius(1000);

                    // Border color of the circle
                    circleOptions.strokeColor(Color.RED);

                    // Fill color of the circle
                    circleOptions.fillColor(0x55FF0000);

                    // Border width of the circle
                    circleOptions.strokeWidth(2);

                    // Adding the circle to the GoogleMap
                    googleMap.addCircle(circleOptions);
                } else {
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }

            }
        });

        globalvariables.findAlltexts((ViewGroup) view);

        return view;
    }

    /**
     * Looks up the Google Maps app package; a NameNotFoundException means it is not installed, and
     * the stack trace is printed before false is returned.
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

    /**
     * Binds the map through the synchronous getMap call the first time a usable map is returned;
     * while googleMap is still null, every resume tries again.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (googleMap == null) {
                googleMap = fragment.getMap();
                // setMyLocationEnabled throws SecurityException without location permission;
                // catching it on its own lets the rest of the setup go on with the location layer
                // off.
                try {
                    googleMap.setMyLocationEnabled(true);
                } catch (SecurityException se) {
                    se.printStackTrace();
                }
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.setOnMarkerClickListener(this);
                initView();
            }

        } catch (Exception e) {
            e.printStackTrace();
            googleMap = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears the map and adds one marker per entry in paylocationdata. The camera is moved for
     * every entry, so it ends on the last one. If a coordinate fails to parse or a field is null,
     * the exception stops the loop, the markers added so far stay, and the camera goes to the
     * fixed fallback point. An empty list gives no markers and the same fallback view.
     */
    public void initView() {
        int payment_body_count = 0;

        try {
            for (int i = 0; i < paylocationdata.size(); i++) {

                if (!paylocationdata.get(i).getLocationName().equalsIgnoreCase("")) {
                    payment_body_count = payment_body_count + 1;
                }
            }

            googleMap.clear();

            if (paylocationdata.size() > 0) {
                for (int i = 0; i < paylocationdata.size(); i++) {

                    double lattitude = 0;
                    double longitude = 0;

                    // Coordinates are parsed only when both strings are non-empty; otherwise both
                    // stay 0 and the fallback below applies.
                    if (!paylocationdata.get(i).getPaymentLatitude().equalsIgnoreCase("") && !paylocationdata.get(i).getPaymentLongitude().equalsIgnoreCase("")) {

                        lattitude = Double.parseDouble(paylocationdata.get(i).getPaymentLatitude());
                        System.out.println("LAT" + lattitude);
                        longitude = Double.parseDouble(paylocationdata.get(i).getPaymentLongitude());
                        System.out.println("Long" + longitude);
                    }

                    // If either value is 0, both are replaced. For example latitude "38.5" with
                    // longitude "" leaves longitude 0, so the marker lands on the fallback point
                    // at zoom 12 instead of (38.5, 0) at zoom 9.
                    if (lattitude != 0 && longitude != 0) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 9));
                    } else {
                        lattitude = 38.6532784;
                        longitude = -121.4277085;
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 12));
                    }

                    // The marker id returned here is the key that onMarkerClick later uses to find
                    // this location's details.
                    marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin)).position(new LatLng(lattitude, longitude)));

                    HashMap<String, Object> attrMap = new HashMap<String, Object>(); // For setting maker related data.

                    attrMap.put("type", paylocationdata.get(i).getLocationName());
                    // Both address lines are always joined with a comma, so an empty second line
                    // leaves a trailing ", ".
                    attrMap.put("address", paylocationdata.get(i).getAddress1() + ", " + paylocationdata.get(i).getAddress2());
                    // Both day names are cut to three characters; a shorter one is kept whole.
                    // Example: "Monday", "Friday", "9:00 AM" and "5:00 PM" give
                    // "Open (Mon - Fri) 9:00 AM - 5:00 PM".
                    attrMap.put("time",
                            "Open (" + shortDay(paylocationdata.get(i).getPaymentFromDay()) + " - " + shortDay(paylocationdata.get(i).getPaymentToDay()) + ") " + paylocationdata.get(i).getPayTimeFrom()
                                    + " - " + paylocationdata.get(i).getPayTimeTo());
                    // Stores the coordinates actually used for the marker, fallback included, as
                    // strings; onMarkerClick parses them back into doubles.
                    attrMap.put("lat", String.valueOf(lattitude));
                    attrMap.put("long", String.valueOf(longitude));
                    System.out.println(i + "th address" + paylocationdata.get(i).getAddress1());
                    extraMarkerInfo.put(marker.getId(), attrMap);
                }
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.6532784, -121.4277085), 12));
            }
        } catch (Exception ex) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(38.6532784, -121.4277085), 12));
            ex.printStackTrace();
        }
    }

    /**
     * Fills the info window with the tapped marker's stored details. Markers with no entry in
     * extraMarkerInfo are passed through unchanged. Returning false leaves the map's default
     * handling in place, so the camera still centres on the marker and its info window opens with
     * the adapter that updateContent just installed.
     */
    @Override
    public boolean onMarkerClick(final Marker markerr) {

        HashMap<String, String> marker_data = extraMarkerInfo.get(markerr.getId());

        if (marker_data != null) {
            updateContent(marker_data.get("type"), marker_data.get("address"), marker_data.get("time"), Double.parseDouble(marker_data.get("lat")), Double.parseDouble(marker_data.get("long")));
        }

        return false;
    }

    /**
     * Cuts a day name to its first three characters; "Wednesday" gives "Wed", while "Tu" stays
     * "Tu". A null day throws, and initView catches it.
     */
    private String shortDay(String day) {
        return day.length() > 3 ? day.substring(0, 3) : day;
    }

    /**
     * Replaces the map's info window adapter with one holding this marker's values, so every tap
     * installs a fresh adapter and, when the window is drawn, a fresh click listener; directions
     * always go to the marker tapped last. The map toolbar is turned off so it does not appear
     * beside the window.
     */
    public void updateContent(final String type, final String address, final String time, final double destlatitude, final double destlongitude) {

        googleMap.getUiSettings().setMapToolbarEnabled(false);

        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Returning null makes the map draw its default frame around the view from
            // getInfoContents.
            @Override
            public View getInfoWindow(Marker arg0) {

                return null;
            }

            // Inflates a new callout view each time the window is drawn. The map shows it as a
            // static image, so the direction button inside cannot take its own clicks, and the
            // whole window's click listener starts directions instead.
            @Override
            public View getInfoContents(Marker arg0) {

                LayoutInflater inflater = getActivity().getLayoutInflater();
                View calloutContent = inflater.inflate(R.layout.footprint_esri_pinpopup, null);

                TextView tv_locationName = (TextView) calloutContent.findViewById(R.id.tv_locationName);
                TextView tv_address = (TextView) calloutContent.findViewById(R.id.tv_address);
                TextView tv_rate_distance = (TextView) calloutContent.findViewById(R.id.tv_rate_distance);
                Button button = (Button) calloutContent.findViewById(R.id.btn_getDirection);

                tv_locationName.setText("" + type);
                tv_address.setText("" + address);
                tv_rate_distance.setText("" + time);

                // Set here so the listener captures this marker's destination coordinates.
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick(Marker marker) {

                        if (!String.valueOf(destlatitude).equalsIgnoreCase("") && !String.valueOf(destlongitude).equalsIgnoreCase("")) {

                            double destlatitude1 = destlatitude;
                            double destlongitude1 = destlongitude;

                            // A new GPSTracker is made on each click so the start point is the
                            // device position at that moment.
                            gps = new GPSTracker(getActivity());

                            // check if GPS enabled
                            if (gps.canGetLocation()) {
                                src_lat = gps.getLatitude();
                                src_long = gps.getLongitude();

                                // A stored coordinate of 0 falls back to the same fixed point
                                // initView uses, so directions match where the marker was drawn.
                                if (destlatitude1 == 0 || destlongitude1 == 0) {
                                    destlatitude1 = 38.6532784;
                                    destlongitude1 = -121.4277085;
                                }

                                try {

                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + "saddr=" + src_lat + "," + src_long + "&daddr=" + destlatitude1 + ","
                                            + destlongitude1));
                                    // First tries the Google Maps app's own activity by class
                                    // name; if that launch throws, the catch sends the same URL
                                    // with no target so the system picks any app that can view it.
                                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                    startActivity(intent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + "saddr=" + src_lat + "," + src_long + "&daddr=" + destlatitude1 + ","
                                            + destlongitude1));
                                    startActivity(intent);
                                }

                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }

                        } else {
                            // Shows an alert with the localized title and a fixed English message,
                            // using the OK mode from globalvariables.
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Default_Lbl_Alert", languageCode), "Destination information not available", 1, globalvariables.OK, "");
                        }

                    }
                });

                return calloutContent;
            }
        });

    }
}
