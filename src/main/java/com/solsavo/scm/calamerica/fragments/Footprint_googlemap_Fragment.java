/*
 * Shows location records fetched from a web service, either as markers on a Google map or as rows
 * in a list, and switches between the two with a ViewFlipper. Each onResume reads the device
 * position through GPSTracker and starts footprintdatatask, which parses the response into
 * footprintdata and the type names in Dropdowntopicarray and then draws every record. initView
 * draws either all records (position 0) or the records of one type, and filterinitView draws the
 * records whose type is in a chosen list. The host activity must implement
 * Footprint_fragment_Listener: it supplies the type choice through setUIArguments and receives
 * marker and row taps. A search box replaces footprintdata with searchFootprinttask results, and
 * the map-type popup and current-location button act directly on googleMap.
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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Handler.Footprint_Search_Parser;
import com.solsavo.scm.calamerica.Handler.Footprintparser;
import com.solsavo.scm.calamerica.dataset.DropDowndetaildataset;
import com.solsavo.scm.calamerica.dataset.Footprintdataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GPSTracker;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Registered as the map's marker-click listener in onResume and as the search box's query listener
 * in setupSearchView.
 */
public class Footprint_googlemap_Fragment extends Fragment implements
        GoogleMap.OnMarkerClickListener, SearchView.OnQueryTextListener {
  /**
   * Fetched from the child SupportMapFragment on the first onResume that finds it null; the
   * drawing methods, click handlers and task callbacks all dereference it, so they need that
   * lookup to have succeeded.
   */
  private GoogleMap googleMap;

  View view;
  Context applicationContext;

  /**
   * Last device position read from GPSTracker; written by the current-location button, onResume,
   * the load task's worker thread and the no-records branches of both drawing methods.
   */
  double latitude, longitude;
  /**
   * Static, so every instance shares it; each onCreate replaces it with a Handler for the creating
   * thread.
   */
  static Handler handler;
  static ProgressDialog dialog;
  public LinearLayout ll_search;
  public ImageView iv_map_type;
  public ImageView iv_listview;
  public ButtonAwesome iv_refresh;
  /**
   * True while the flipper shows the list child; initView and filterinitView read it to choose
   * between drawing markers and filling the list adapter.
   */
  public boolean Islistview = false;

  Bitmap markerbmp;
  Marker marker;

  PopupWindow popupWindow, pwindo;
  /**
   * Start point of the directions link, read from GPSTracker when a callout is tapped.
   */
  double src_lat = 0, src_long = 0;
  /**
   * Maps a marker id to the index of its record in footprintdata when the marker was drawn;
   * onMarkerClick reads footprintdata at that index, so the entry only points at the right record
   * while footprintdata still holds the list the marker came from.
   */
  HashMap<String, Integer> extraMarkerInfo = new HashMap<String, Integer>();
  /**
   * Type names chosen in the host's filter; while non-empty, the list toggle redraws through
   * filterinitView instead of initView, and the refresh button empties it.
   */
  ArrayList<String> selectedNameArrayList = new ArrayList<String>();

  ButtonAwesome iv_filter, iv_currentlocation, iv_searchicon;
  public ViewFlipper footprint_flipper;
  ImageView iv_leftarrowicon;
  ListView lv_footprint_dropdown_details;
  /**
   * Assigned in onAttach, which runs before onCreateView wires the buttons that call it.
   */
  Footprint_fragment_Listener mCallback;

  /**
   * Current records shown on the map or in the list; the load task clears it and then assigns the
   * parser's list, and a search assigns the search parser's list.
   */
  ArrayList<Footprintdataset> footprintdata = new ArrayList<Footprintdataset>();
  ArrayList<Footprintdataset> searchfootprintdata = new ArrayList<Footprintdataset>();
  /**
   * Type names in the order the parser returns them; imageposition indexes into it, and the filter
   * button passes the whole list to the host.
   */
  ArrayList<String> Dropdowntopicarray = new ArrayList<String>();
  ArrayList<Footprintdataset> dropdownfootprintdata = new ArrayList<Footprintdataset>();
  HashMap<String, ArrayList<DropDowndetaildataset>> Dropdownhashmap = new HashMap<String, ArrayList<DropDowndetaildataset>>();
  /**
   * Child map fragment; setRetainInstance(true) keeps this object, so the field survives activity
   * re-creation and the map fragment is added only once.
   */
  private SupportMapFragment fragment;
  FootprintAdapter footprintadpter;
  Footprintdataset footprintdetail;

  ArrayAdapter<String> footprintadapter = null;
  GlobalAccess globalvariables;
  DBHelper DBNew = null;
  SharedprefStorage sharedpref;
  String languageCode;
  String FootprintDetail;
  TextView tv_editmode;
  SearchView sv_search_cityZip;
  GPSTracker gps;
  boolean is_map_showing = true;

  // Container Activity must implement this interface
   public interface Footprint_fragment_Listener {
      /**
       * Called when the filter button is tapped, with the type names, click type 0 and the current
       * selection; the host's answer comes back through setUIArguments.
       */
      public void onfootprint_footprint_dropdown_detail_selected(
              ArrayList<String> menulist, int clicktypeid,
              ArrayList<String> selectArrayLists);

    /**
     * Called with the chosen record and an index: for a marker tap the index is into
     * footprintdata, for a list row it is the row position in that adapter's list.
     */
    public void onFootprint_listview_selected(Footprintdataset FootprintDetail, int pos);

  }

  /**
   * The existing comment covers the cast; mCallback is needed by the filter button, marker taps
   * and list row taps.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // This makes sure that the container activity has implemented
    // the callback interface. If not, it throws an exception
    try {
      mCallback = (Footprint_fragment_Listener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
              + " must implement OnHeadlineSelectedListener");
    }
  }

  int[] arr_images = new int[6];
  /**
   * Index into Dropdowntopicarray of the type to draw; initView treats 0 as all records whatever
   * name sits at that index. Set by setUIArguments.
   */
  int imageposition = 0;

  /**
   * setRetainInstance(true) keeps this instance across activity re-creation, so the map fragment,
   * googleMap and the record lists are kept across, for example, a rotation.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new Handler();
    setRetainInstance(true);

  }

  /**
   * Inflates the layout and binds views, some taken from the host activity's own layout. It shows
   * the optional buttons whose feature flags are on, wires every click handler, and adds the map
   * fragment when the Maps app is present. No data is loaded here; onResume starts the first load.
   */
  @SuppressLint("NewApi")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    view = inflater.inflate(R.layout.fragment_footprint_googlemap, container,
            false);

    // The application object must be a GlobalAccess; the cast throws ClassCastException otherwise.
    globalvariables = (GlobalAccess) getActivity().getApplicationContext();

    sharedpref = SharedprefStorage.getInstance(getActivity());
    DBNew = DBHelper.getInstance(getActivity());
    gps = new GPSTracker(getActivity());
    languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

    footprint_flipper = (ViewFlipper) view
            .findViewById(R.id.footprint_flipper);

    // The edit-mode text, search icon and list toggle belong to the activity layout, not this
    // fragment's, which is why onPause, onResume, onHiddenChanged and setUIArguments set their
    // visibility.
    tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
    iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
    iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
    iv_currentlocation = (ButtonAwesome) view.findViewById(R.id.iv_currentlocation);

    iv_leftarrowicon = (ImageView) view.findViewById(R.id.iv_leftarrowicon);
    iv_refresh = (ButtonAwesome) view.findViewById(R.id.iv_refresh);
    iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);
    iv_map_type = (ImageView) view.findViewById(R.id.iv_map_type);

    ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
    lv_footprint_dropdown_details = (ListView) view.findViewById(R.id.lv_footprint_dropdown_details);
    sv_search_cityZip = (SearchView) view.findViewById(R.id.sv_search_cityZip);

    // Each optional button keeps its layout visibility unless its feature flag is on; nothing here
    // hides it.
    if (DBNew.getFeatureShowStatus("FootPrint.CurrentLocation")) {
      iv_currentlocation.setVisibility(View.VISIBLE);
    }

    if (DBNew.getFeatureShowStatus("FootPrint.Type")) {
      iv_filter.setVisibility(View.VISIBLE);
    }

    if (DBNew.getFeatureShowStatus("FootPrint.Refresh")) {
      iv_refresh.setVisibility(View.VISIBLE);
    }

    iv_searchicon.setVisibility(View.VISIBLE);
    iv_listview.setVisibility(View.VISIBLE);

    /** List view Click Event */
    iv_listview.setOnClickListener(new OnClickListener() {

      // Flips to the other child, swaps the toggle icon, then redraws the current data in the new
      // mode: the chosen filter list if there is one, otherwise the type at imageposition. The
      // redraw comes after Islistview changes because both drawing methods read that flag to pick
      // markers or list.
      @Override
      public void onClick(View v) {
        if (is_map_showing) {
          is_map_showing = false;
        } else {
          is_map_showing = true;
        }

        if (!Islistview) {
          Constant.keyboardhide(getActivity());
          iv_listview.setImageResource(R.drawable.top_map_pin);
          footprint_flipper.showNext();
          Islistview = true;

          // With no filter chosen and imageposition past the loaded types, nothing is redrawn; for
          // example, before the first load Dropdowntopicarray is empty, so position 0 is skipped
          // too.
          if (!selectedNameArrayList.isEmpty()) {
            filterinitView(selectedNameArrayList);
          } else if (imageposition < Dropdowntopicarray.size()) {
            initView(Dropdowntopicarray.get(imageposition), imageposition);
          }

        } else {
          // Made visible again because the left-arrow button hides the toggle when it opens the
          // list.
          iv_listview.setVisibility(View.VISIBLE);
          iv_listview.setImageResource(R.drawable.t_listview);
          footprint_flipper.showPrevious();
          Islistview = false;

          if (!selectedNameArrayList.isEmpty()) {
            filterinitView(selectedNameArrayList);
          } else if (imageposition < Dropdowntopicarray.size()) {
            initView(Dropdowntopicarray.get(imageposition), imageposition);
          }
        }

      }
    });

    iv_searchicon.setOnClickListener(new OnClickListener() {

      // Shows or hides the search bar and moves the list's top edge with it, so the bar does not
      // cover the first rows.
      @Override
      public void onClick(View arg0) {
        if (!ll_search.isShown()) {

          Constant.keyboardshow(getActivity());

          ll_search.setVisibility(View.VISIBLE);
          // While the bar shows, the list gets a top margin from this dimension; hiding the bar
          // sets the margin back to 0.
          int pixels = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
                  getResources().getDimension(R.dimen.footprint_listview_top_margin));
          LinearLayout.LayoutParams params_ll_dropdown = new LinearLayout.LayoutParams(
                  LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
          params_ll_dropdown.setMargins(0, pixels, 0, 0);
          lv_footprint_dropdown_details.setLayoutParams(params_ll_dropdown);

        } else {
          ll_search.setVisibility(View.GONE);
          LinearLayout.LayoutParams params_ll_dropdown = new LinearLayout.LayoutParams(
                  LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
          params_ll_dropdown.setMargins(0, 0, 0, 0);
          lv_footprint_dropdown_details.setLayoutParams(params_ll_dropdown);
        }

      }
    });

    /** Filter Pin for Footprints */
    iv_filter.setOnClickListener(new OnClickListener() {

      // Hands the type names and the current selection to the host; no drawing happens until the
      // host calls setUIArguments.
      @Override
      public void onClick(View view) {

        mCallback.onfootprint_footprint_dropdown_detail_selected(Dropdowntopicarray,
                0, selectedNameArrayList);


      }

    });

    iv_map_type.setOnClickListener(new OnClickListener() {

      // Builds a popup with four map-type buttons below the icon, highlights the one named by
      // current_map_type, and wires each button to apply its type, store its name and close the
      // popup.
      @Override
      public void onClick(View v) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.map_type_popup, null);
        pwindo = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);

        pwindo.setOutsideTouchable(true);
        // The background drawable lets the popup receive touches outside it; the interceptor then
        // consumes ACTION_OUTSIDE and passes every other touch on.
        pwindo.setBackgroundDrawable(new BitmapDrawable());
        pwindo.setTouchInterceptor(new OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
              return true;
            }
            return false;
          }
        });
        pwindo.showAsDropDown(iv_map_type, 0, Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.maptypecalloutyposition)));
        final Button btn_hybrid = (Button) popupView.findViewById(R.id.btn_hybrid);
        final Button btn_satellite = (Button) popupView
                .findViewById(R.id.btn_satellite);
        final Button btn_terrain = (Button) popupView.findViewById(R.id.btn_terrain);
        final Button btn_normal = (Button) popupView.findViewById(R.id.btn_normal);

        // current_map_type starts as normal and is only ever set to one of these four names, so
        // exactly one branch matches.
        if (current_map_type.equalsIgnoreCase("hybrid")) {
          btn_hybrid.setBackgroundColor(getResources().getColor(
                  R.color.apptheme_color));
          btn_satellite.setBackgroundColor(Color.WHITE);
          btn_terrain.setBackgroundColor(Color.WHITE);
          btn_normal.setBackgroundColor(Color.WHITE);

          btn_hybrid.setTextColor(Color.WHITE);
          btn_satellite.setTextColor(getResources()
                  .getColor(R.color.apptheme_color));
          btn_terrain
                  .setTextColor(getResources().getColor(R.color.apptheme_color));
          btn_normal
                  .setTextColor(getResources().getColor(R.color.apptheme_color));

        } else if (current_map_type.equalsIgnoreCase("satellite")) {
          btn_hybrid.setBackgroundColor(Color.WHITE);
          btn_satellite.setBackgroundColor(getResources().getColor(
                  R.color.apptheme_color));
          btn_terrain.setBackgroundColor(Color.WHITE);
          btn_normal.setBackgroundColor(Color.WHITE);

          btn_hybrid
                  .setTextColor(getResources().getColor(R.color.apptheme_color));
          btn_satellite.setTextColor(Color.WHITE);
          btn_terrain
                  .setTextColor(getResources().getColor(R.color.apptheme_color));
          btn_normal
                  .setTextColor(getResources().getColor(R.color.apptheme_color));

        } else if (current_map_type.equalsIgnoreCase("terrain")) {
          btn_satellite.setBackgroundColor(Color.WHITE);
          btn_hybrid.setBackgroundColor(Color.WHITE);
          btn_terrain.setBackgroundColor(getResources().getColor(
                  R.color.apptheme_color));
          btn_normal.setBackgroundColor(Color.WHITE);

          btn_hybrid
                  .setTextColor(getResources().getColor(R.color.apptheme_color));
          btn_satellite
                  .setTextColor(getResources().getColor(R.color.apptheme_color));
          btn_terrain.setTextColor(Color.WHITE);
          btn_normal
                  .setTextColor(getResources().getColor(R.color.apptheme_color));

        } else if (current_map_type.equalsIgnoreCase("normal")) {
          btn_hybrid.setBackgroundColor(Color.WHITE);
          btn_satellite.setBackgroundColor(Color.WHITE);
          btn_terrain.setBackgroundColor(Color.WHITE);
          btn_normal.setBackgroundColor(getResources().getColor(
                  R.color.apptheme_color));

          btn_hybrid
                  .setTextColor(getResources().getColor(R.color.apptheme_color));
          btn_satellite
                  .setTextColor(getResources().getColor(R.color.apptheme_color));
          btn_terrain
                  .setTextColor(getResources().getColor(R.color.apptheme_color));
          btn_normal.setTextColor(Color.WHITE);

        }

        // Each button repeats the highlight for itself, stores its name in current_map_type and
        // sets the matching GoogleMap type; the stored name is what the next popup highlights.
        btn_hybrid.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {

            btn_hybrid.setBackgroundColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_satellite.setBackgroundColor(Color.WHITE);
            btn_terrain.setBackgroundColor(Color.WHITE);
            btn_normal.setBackgroundColor(Color.WHITE);

            btn_hybrid.setTextColor(Color.WHITE);
            btn_satellite.setTextColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_terrain.setTextColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_normal.setTextColor(getResources().getColor(
                    R.color.apptheme_color));

            current_map_type = "hybrid";
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

            pwindo.dismiss();

          }
        });
        btn_satellite.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View v) {

            btn_hybrid.setBackgroundColor(Color.WHITE);
            btn_satellite.setBackgroundColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_terrain.setBackgroundColor(Color.WHITE);
            btn_normal.setBackgroundColor(Color.WHITE);

            btn_hybrid.setTextColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_satellite.setTextColor(Color.WHITE);
            btn_terrain.setTextColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_normal.setTextColor(getResources().getColor(
                    R.color.apptheme_color));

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
            btn_terrain.setBackgroundColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_normal.setBackgroundColor(Color.WHITE);

            btn_hybrid.setTextColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_satellite.setTextColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_terrain.setTextColor(Color.WHITE);
            btn_normal.setTextColor(getResources().getColor(
                    R.color.apptheme_color));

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
            btn_normal.setBackgroundColor(getResources().getColor(
                    R.color.apptheme_color));

            btn_hybrid.setTextColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_satellite.setTextColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_terrain.setTextColor(getResources().getColor(
                    R.color.apptheme_color));
            btn_normal.setTextColor(Color.WHITE);

            current_map_type = "normal";
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            pwindo.dismiss();

          }
        });

      }
    });

    // Child fragment manager, so the map fragment lives in this fragment's R.id.map container.
    FragmentManager fm = getChildFragmentManager();

    // The map fragment is added only when the Maps app package is found; otherwise fragment stays
    // null, the lookup in onResume fails inside its try, and googleMap stays null.
    if (isGoogleMapsInstalled()) {

      // After re-creation the retained field is already set, so the check keeps a second map
      // fragment from being added.
      if (fragment == null) {

        GoogleMapOptions op = new GoogleMapOptions().zoomControlsEnabled(false);
        fragment = SupportMapFragment.newInstance(op);
        fm.beginTransaction().add(R.id.map, fragment).commit();
      }

    } else {

      Toast.makeText(getActivity(), "Please install google map",
              Toast.LENGTH_SHORT).show();
    }

    iv_currentlocation.setOnClickListener(new OnClickListener() {

      // Clears the search text and every marker, then centers on the device position at zoom 10
      // with a ring around it; with no position it centers on the default coordinates at zoom 12
      // and shows the settings alert.
      @Override
      public void onClick(View v) {

        // check if GPS enabled

        gps = new GPSTracker(getActivity());

        sv_search_cityZip.setQuery("", false);

        if (gps.canGetLocation()) {

          latitude = gps.getLatitude();
          longitude = gps.getLongitude();

          googleMap.clear();
          googleMap.setMyLocationEnabled(true);
          googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                  latitude, longitude), 10));

          // circle around current location

          CircleOptions circleOptions = new CircleOptions();
          circleOptions.center(new LatLng(latitude, longitude));
          // The radius is in meters, so this is a 1 km ring; 0x55ff0000 is red with alpha 0x55,
          // which is 85 of 255, about one third opaque.
          circleOptions.radius(1000);
          circleOptions.strokeColor(Color.RED);
          circleOptions.fillColor(0x55ff0000);
          circleOptions.strokeWidth(2);
          googleMap.addCircle(circleOptions);

        } else {
          // can't get location
          // GPS or Network is not enabled
          // Ask user to enable GPS/network in settings

          googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                  Constant.Lattitude, Constant.Longitude), 12));

          showSettingsAlert();

        }

      }
    });

    iv_refresh.setOnClickListener(new OnClickListener() {

      // Drops the filter selection and search text and redraws the type at imageposition from the
      // records already held; it does not fetch again.
      @Override
      public void onClick(View v) {
        sv_search_cityZip.setQuery("", false);
        selectedNameArrayList.clear();
        if (imageposition < Dropdowntopicarray.size()) {
          initView(Dropdowntopicarray.get(imageposition), imageposition);
        }

      }

    });

    /** List View Click Event for detail Particular Footprints */
    iv_leftarrowicon.setOnClickListener(new OnClickListener() {
      // Opens the list and hides the list toggle; unlike the toggle it always calls showNext, so
      // it relies on the map child being the one shown.
      @Override
      public void onClick(View arg0) {

        Constant.keyboardhide(getActivity());
        iv_listview.setVisibility(View.GONE);
        footprint_flipper.showNext();
        Islistview = true;
        if (imageposition < Dropdowntopicarray.size()) {
          initView(Dropdowntopicarray.get(imageposition), imageposition);
        }

      }
    });

    globalvariables.findAlltexts((ViewGroup) view);

    // Runs after the search view and DBNew are assigned, because it reads both.
    setupSearchView();

    return view;
  }

  /**
   * Keeps the search field expanded with a submit button, routes its events to this fragment and
   * sets a localized hint; clearFocus keeps the field from holding focus when the view first
   * appears.
   */
  private void setupSearchView() {
    sv_search_cityZip.setIconifiedByDefault(false);
    sv_search_cityZip.setOnQueryTextListener(this);
    sv_search_cityZip.setSubmitButtonEnabled(true);
    sv_search_cityZip.setQueryHint(DBNew
            .getLabelText("ML_OUTAGE_Place_Search_City", languageCode));
    sv_search_cityZip.clearFocus();

  }

  /**
   * Typing alone does nothing; returning true marks the change as handled.
   */
  public boolean onQueryTextChange(String newText) {
    return true;
  }

  /**
   * Starts searchFootprinttask when a network connection exists, else shows the network alert; the
   * task reads the query text from the search view itself. Returning false leaves the SearchView's
   * default submit handling in place.
   */
  public boolean onQueryTextSubmit(String query) {

    if (sv_search_cityZip.toString() != null
            && !sv_search_cityZip.toString().equalsIgnoreCase("")) {
      if (globalvariables.haveNetworkConnection(getActivity())) {
        searchFootprinttask task = new searchFootprinttask();
        task.applicationContext = getActivity();
        task.execute();
      } else {
        globalvariables.Networkalertmessage(getActivity());
      }
    } else {
      globalvariables.showAlert(
              getActivity(),
              DBNew.getLabelText("ML_Common_spn_Message", languageCode),
              DBNew.getLabelText(
                      "ML_Charging-station_ErMsg_Station_NotFound",
                      languageCode), 1, globalvariables.OK, "");
    }

    Constant.keyboardhide(getActivity());

    return false;
  }


  /**
   * The Maps app counts as installed when the package manager knows its package; a miss throws
   * NameNotFoundException, which becomes false.
   */
  public boolean isGoogleMapsInstalled() {
    try {
      getActivity().getPackageManager().getApplicationInfo(
              "com.google.android.apps.maps", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return false;
    }
  }


  /**
   * Name of the applied map type, one of normal, hybrid, satellite or terrain; the map-type popup
   * reads it to choose which button to highlight.
   */
  String current_map_type = "normal";

  @Override
  public void onDestroy() {
    super.onDestroy();

  }

  /**
   * Hides the activity-level search and list icons while paused, since other screens share that
   * activity layout.
   */
  @Override
  public void onPause() {
    super.onPause();
    iv_searchicon.setVisibility(View.GONE);
    iv_listview.setVisibility(View.GONE);
  }

  /**
   * Shows the icons, fetches the map once, then on every resume starts a fresh load when there is
   * both a connection and a position; with no position it centers on the default coordinates at
   * zoom 12 and shows the settings alert.
   */
  @Override
  public void onResume() {
    super.onResume();
    iv_searchicon.setVisibility(View.VISIBLE);
    iv_listview.setVisibility(View.VISIBLE);


    try {

      // The outer catch covers a failed lookup, such as fragment being null when the Maps app is
      // missing, and leaves googleMap null.
      if (googleMap == null) {
        googleMap = fragment.getMap();
        try {
          // setMyLocationEnabled throws SecurityException without location permission; the rest of
          // the setup still runs after it.
          googleMap.setMyLocationEnabled(true);
        } catch (SecurityException se) {
        }
        // The built-in my-location button is turned off; iv_currentlocation centers on the
        // position here instead.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setOnMarkerClickListener(this);
      }
    } catch (Exception e) {

    }


    gps = new GPSTracker(getActivity());

    // A load starts only with both a connection and a position, although the task itself can send
    // empty coordinates when the position is gone by then.
    if (globalvariables.haveNetworkConnection(getActivity())) {
      if (gps.canGetLocation()) {

        latitude = gps.getLatitude();
        longitude = gps.getLongitude();

        footprintdatatask task = new footprintdatatask();
        task.execute();
      } else {
        // can't get location
        // GPS or Network is not enabled
        // Ask user to enable GPS/network in settings

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                Constant.Lattitude, Constant.Longitude), 12));

        showSettingsAlert();
      }

    } else {
      globalvariables.Networkalertmessage(getActivity());
    }

  }

  /**
   * Finds the record behind the tapped marker through extraMarkerInfo and passes it with its
   * footprintdata index to the host. Returning false keeps the map's default marker handling,
   * which centers the marker and opens its info window.
   */
  @Override
  public boolean onMarkerClick(Marker markerr) {

    if (markerr != null) {

      Footprintdataset footprintdataset = footprintdata
              .get(extraMarkerInfo.get(markerr.getId()));
      mCallback.onFootprint_listview_selected(footprintdataset, extraMarkerInfo.get(markerr.getId()));

    }

    return false;
  }

  /**
   * List adapter over one list of records; initView and filterinitView build a new adapter on each
   * redraw instead of updating the old one. Rows show name, title, subtitle and distance, and
   * tapping a row reports its record and row position to the host.
   */
  public class FootprintAdapter extends BaseAdapter {
    public static final String LOG_TAG = "BI::CA";
    private Context context;
    int arrayposition = 0;
    private ArrayList<Footprintdataset> footprint_Data_list = new ArrayList<Footprintdataset>();
    private ArrayList<Footprintdataset> originaldata = null;
    private ItemFilter mFilter = new ItemFilter();

    /**
     * Keeps the caller's list itself, not a copy, so the rows reflect later changes to that list
     * once notifyDataSetChanged runs.
     */
    public FootprintAdapter(Context context, ArrayList<Footprintdataset> data) {

      this.context = context;
      this.footprint_Data_list = data;
    }

    /**
     * A null list and an empty list both count as zero rows.
     */
    @Override
    public int getCount() {
      if (footprint_Data_list != null && footprint_Data_list.size() > 0) {
        return footprint_Data_list.size();
      } else {
        return 0;
      }
    }

    @Override
    public Footprintdataset getItem(int position) {

      return footprint_Data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    /**
     * Reuses a recycled row with its ViewHolder tag, or inflates a new row and tags it, then fills
     * the holder from the record at this position. An exception while filling is printed and the
     * row keeps whatever text it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      View listview = convertView;
      // Each row bind keeps the soft keyboard hidden for the activity's window.
      getActivity().getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
      if (listview == null) {
        ViewHolder holder = new ViewHolder();
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        listview = vi.inflate(R.layout.listview_footprint_deatil, null);

        holder.tv_footprint_title = (TextView) listview
                .findViewById(R.id.tv_footprint_title);
        holder.tv_footprint_address_detail = (TextView) listview
                .findViewById(R.id.tv_footprint_address_detail);
        holder.tv_footprint_subaddress_detail = (TextView) listview
                .findViewById(R.id.tv_footprint_subaddress_detail);
        holder.tv_footprint_distance = (TextView) listview
                .findViewById(R.id.tv_footprint_distance);
        holder.iv_markericon = (ImageView) listview.findViewById(R.id.iv_markericon);
        listview.setTag(holder);
      } else {
        ViewHolder tag = (ViewHolder) listview.getTag();
      }
      try {
        footprintdetail = getItem(position);
        ViewHolder holder = (ViewHolder) listview.getTag();
        holder.tv_footprint_title.setText(footprintdetail.getName());
        holder.tv_footprint_address_detail.setText(footprintdetail.getFpTitle());
        holder.tv_footprint_subaddress_detail.setText(footprintdetail.getFpSubTitle());
        // The raw distance value is followed by a space and the localized miles-away label, for
        // example 2.5 and then the label.
        holder.tv_footprint_distance.setText(footprintdetail.getDistance() + " "
                + DBNew.getLabelText("ML_GISGreenFootprint_MileAway", languageCode));
      } catch (Exception e) {
        e.printStackTrace();
      }

      // A new listener is set on every bind, so the position it captures always matches the item
      // now in this recycled row.
      listview.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {

          Footprintdataset footprintdataset = footprint_Data_list.get(position);
          // GlobalAccess gets the adapter's own list, the one the reported position indexes into.
          globalvariables.arrayfootprints = footprint_Data_list;
          mCallback.onFootprint_listview_selected(footprintdataset, position);
        }
      });
      return listview;
    }

    /**
     * Holds the row's child views in its tag so findViewById runs once per inflated row, not on
     * every bind.
     */
    public class ViewHolder {

      public TextView tv_footprint_title, tv_footprint_address_detail,
              tv_footprint_subaddress_detail, tv_footprint_distance;
      public ImageView iv_markericon;
    }

    public Filter getFilter() {
      return mFilter;
    }

    /**
     * Keeps the records whose lower-cased name contains the lower-cased constraint; for example
     * the constraint park matches a record named Central Park. performFiltering runs on a worker
     * thread under Filter's contract.
     */
    private class ItemFilter extends Filter {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        String filterString = constraint.toString().toLowerCase();

        FilterResults results = new FilterResults();

        final ArrayList<Footprintdataset> list = originaldata;

        int count = list.size();
        final ArrayList<Footprintdataset> nlist = new ArrayList<Footprintdataset>(
                count);

        Footprintdataset filterableString;

        for (int i = 0; i < count; i++) {
          filterableString = list.get(i);
          if (filterableString.getName().toLowerCase().contains(filterString)) {
            nlist.add(filterableString);
          }
        }

        results.values = nlist;
        results.count = nlist.size();

        return results;
      }

      /**
       * Runs on the UI thread, swaps the adapter's list for the filtered one and refreshes the
       * rows.
       */
      @SuppressWarnings("unchecked")
      @Override
      protected void publishResults(CharSequence constraint,
                                    FilterResults results) {
        footprint_Data_list = (ArrayList<Footprintdataset>) results.values;
        notifyDataSetChanged();
      }

    }

  }

  public static class MyRunnable implements Runnable {
    public void run() {
      dialog.dismiss();
    }
  }

  /**
   * Fetches the record list for the saved default account and login token on a worker thread, then
   * on the UI thread parses it into footprintdata and the type list and redraws every record.
   */
  private class footprintdatatask extends AsyncTask<Void, Void, String> {
    private ProgressDialog progressdialog;

    @Override
    protected void onPreExecute() {
      // Shows an indeterminate progress dialog until onPostExecute cancels it.
      progressdialog = ProgressDialog.show(getActivity(), globalvariables.LOADING_DATA,
              globalvariables.MSG_WAIT, true);
      // Empties the old records on the UI thread before the fetch begins.
      if (!footprintdata.isEmpty()) {
        footprintdata.clear();
      }
    }

    @Override
    protected String doInBackground(Void... arg0) {

      String result = "";

      String accountnumber = sharedpref
              .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

      // The position is read again on the worker thread; without one the request is sent with
      // empty latitude and longitude strings.
      if (gps.canGetLocation()) {

        latitude = gps.getLatitude();
        longitude = gps.getLongitude();
        result = WebServicesPost.loadfootprint(accountnumber,
                Double.toString(latitude), Double.toString(longitude), sharedpref.loadPreferences("logintoken"));

      } else {
        result = WebServicesPost.loadfootprint(accountnumber, "", "", sharedpref.loadPreferences("logintoken"));
      }

      return result;
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      try {
        // Parse the result and show the footprints
        progressdialog.cancel();

        Footprintparser footprinthandler = new Footprintparser();
        footprinthandler.setParserObjIntoObj(result);
        footprintdata = footprinthandler
                .fetchfootprintdetailList();
        dropdownfootprintdata = footprinthandler
                .fetchfootprintdropdownList();
        // The filter, the list and the arrows read the types by name.
        Dropdowntopicarray.clear();
        // Rebuilt on every load, so imageposition indexes the types of the latest response.
        for (Footprintdataset type : dropdownfootprintdata) {
          Dropdowntopicarray.add(type.getLocationtype());
        }

        // If the flag says list while the flipper still shows the map child, the flipper moves
        // forward so view and flag agree before drawing.
        if (Islistview && footprint_flipper.getDisplayedChild() == 0) {
          footprint_flipper.showNext();
        }

        if (view != null) {
          // A load always draws every record at position 0, whatever imageposition holds.
          initView("All", 0);
        }

      } catch (Exception e) {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                Constant.Lattitude, Constant.Longitude), 12));
        Log.e("Execption", String.valueOf(e.getMessage()));
      }
    }
  }

  /*------------------------- search webservice -------------------------*/
  private class searchFootprinttask extends AsyncTask<Void, Void, String> {
    /**
     * Must be set before execute, because onPreExecute builds the progress dialog with it.
     */
    protected Context applicationContext;
    private ProgressDialog progressdialog;
    String wholeresult = "";

    @Override
    protected void onPreExecute() {
      progressdialog = ProgressDialog.show(applicationContext,
              AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
    }

    @Override
    protected String doInBackground(Void... params) {

      String accountnumber = sharedpref
              .loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

      // The query text is read from the search view on the worker thread.
      wholeresult = WebServicesPost.searchmyfootprintdata(sv_search_cityZip
              .getQuery().toString(), accountnumber, sharedpref.loadPreferences("logintoken"));
      return wholeresult;
    }

    @Override
    protected void onPostExecute(String result) {
      super.onPostExecute(result);
      progressdialog.cancel();

      // A null or empty result, or the literal text null, counts as no match and shows the
      // not-found alert.
      if (result != null && !result.equalsIgnoreCase("")
              && !result.equalsIgnoreCase("null")) {

        try {

          System.out.println("footprint search result : " + result);

          JSONArray jarray = new JSONArray(result);

          // A first element with a Status key is a status reply, not results; only Status 0 shows
          // its Message, and any other status shows nothing.
          if (jarray.getJSONObject(0).has("Status")) {

            String Success = jarray.optJSONObject(0).optString("Status");
            String msg = jarray.optJSONObject(0).optString("Message");

            if (Success.equalsIgnoreCase("0")) {

              AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
              // The title is wrapped in black font markup and rendered through Html.fromHtml.
              builder.setTitle(Html.fromHtml("<font color='#000000'>"
                      + DBNew.getLabelText(
                      "ML_Common_spn_Message", languageCode)
                      + "</font>"));
              builder.setMessage(msg)
                      .setCancelable(false)
                      .setPositiveButton(globalvariables.OK,
                              new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                  Constant.keyboardhide(getActivity());
                                  dialog.dismiss();
                                }
                              });
              AlertDialog alert = builder.create();
              alert.show();

            }
          } else {

            // Search results replace footprintdata, while the type list from the last load stays,
            // so imageposition still picks which type to draw.
            Footprint_Search_Parser searchfootprinthandler = new Footprint_Search_Parser();
            searchfootprinthandler.setParserObjIntoObj(result);
            footprintdata = searchfootprinthandler.fetchfootprintdetailList();

            if (view != null) {

              Constant.keyboardhide(getActivity());

              initView(Dropdowntopicarray.get(imageposition), imageposition);
            }

          }

        } catch (Exception e) {
        }
      } else {
        globalvariables.showAlert(
                getActivity(),
                DBNew.getLabelText("ML_Common_spn_Message",
                        languageCode),
                DBNew.getLabelText(
                        "ML_Charging-station_ErMsg_Station_NotFound",
                        languageCode), 1,
                globalvariables.CLOSE, "");
      }

      // The keyboard is hidden on every outcome, after any alert has been shown.
      Constant.keyboardhide(getActivity());

    }
  }

  /**
   * Draws records in the current mode: at position 0 all of them, otherwise only those whose type
   * equals footprinttext ignoring case. On the map, a type with no records clears the map and
   * shows the device position with a 1 km ring, or asks for location settings. In list mode a new
   * adapter gets the chosen records. The imageposition parameter shadows the field of the same
   * name.
   */
  private void initView(String footprinttext, int imageposition) {

    // Position 0 means all records; the type name passed in is not checked in this branch.
    if (imageposition == 0) {

      if (!Islistview) {

        try {

          // GlobalAccess receives the same list that marker indices point into.
          globalvariables.arrayfootprints = footprintdata;
          // Clearing removes every earlier marker and circle before the new set is drawn.
          googleMap.clear();
          for (int i = 0; i < footprintdata.size(); i++) {

            // Empty coordinates pass these checks but not the marker's position below, and text
            // that is not a number throws NumberFormatException. The catch then stops drawing the
            // remaining items.
            if (!footprintdata.get(i).getLatitude().equalsIgnoreCase("")) {
              double rate = Double.parseDouble(footprintdata.get(i)
                      .getLatitude());
            }
            if (!footprintdata.get(i).getLongitude().equalsIgnoreCase("")) {
              double rate1 = Double.parseDouble(footprintdata.get(i)
                      .getLongitude());
            }

            // moveCamera fits the camera to every record in footprintdata, not only the current
            // one.
            moveCamera();

            HashMap<String, Object> attrMap = new HashMap<String, Object>();

            attrMap.put("type", footprintdata.get(i).getLocationtype());
            attrMap.put("Name", footprintdata.get(i).getName());
            attrMap.put("address", footprintdata.get(i).getFpTitle() + ", "
                    + footprintdata.get(i).getFpSubTitle());
            attrMap.put("lat", footprintdata.get(i).getLatitude());
            attrMap.put("long", footprintdata.get(i).getLongitude());
            attrMap.put("Distance", footprintdata.get(i).getDistance());
            attrMap.put("Possition", footprintdata.get(i).getPossition());

            // The marker's id is stored with index i so a marker tap can find this record in
            // footprintdata.
            marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(
                    Double.parseDouble(footprintdata.get(i).getLatitude()), Double.parseDouble(footprintdata.get(i).getLongitude()))));
            extraMarkerInfo.put(marker.getId(), i);

          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      } else {


        // In list mode the new adapter wraps footprintdata itself.
        footprintadpter = new FootprintAdapter(getActivity(), footprintdata);
        lv_footprint_dropdown_details.setAdapter(footprintadpter);
        lv_footprint_dropdown_details.invalidate();
      }

    }

    else {

      if (!Islistview) {
        try {
          // count is the number of records of the requested type, found in a first pass before
          // anything is drawn.
          int count = 0, temp = 0;

          for (int i = 0; i < footprintdata.size(); i++) {

            if (footprintdata.get(i).getLocationtype()
                    .equalsIgnoreCase(footprinttext)) {
              count++;
            }
          }

          // A type with no records shows the device position instead of an empty map.
          if (count == 0) {

            gps = new GPSTracker(getActivity());

            if (gps.canGetLocation()) {

              latitude = gps.getLatitude();
              longitude = gps.getLongitude();

              googleMap.clear();
              googleMap.setMyLocationEnabled(true);

              googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                      latitude, longitude), 10));

              // circle around current location

              CircleOptions circleOptions = new CircleOptions();
              circleOptions.center(new LatLng(latitude, longitude));
              circleOptions.radius(1000);
              circleOptions.strokeColor(Color.RED);
              circleOptions.fillColor(0x55ff0000);
              circleOptions.strokeWidth(2);
              googleMap.addCircle(circleOptions);
            } else {
              // can't get location
              // GPS or Network is not enabled
              // Ask user to enable GPS/network in settings

              googleMap.clear();

              // Uses GPSTracker's own settings alert here, not this fragment's showSettingsAlert.
              gps.showSettingsAlert();

            }

          } else {
            // The camera is not moved in this branch; the type's markers are drawn over whatever
            // view the map already has.
            googleMap.clear();
            for (int i = 0; i < footprintdata.size(); i++) {

              if (footprintdata.get(i).getLocationtype()
                      .equalsIgnoreCase(footprinttext)) {

                // An empty latitude or longitude throws, and the catch stops the loop for the
                // remaining items.
                double rate = Double.parseDouble(footprintdata.get(i)
                        .getLatitude());

                double rate1 = Double.parseDouble(footprintdata.get(i)
                        .getLongitude());

                HashMap<String, Object> attrMap = new HashMap<String, Object>();

                attrMap.put("type", footprintdata.get(i).getLocationtype());
                attrMap.put("Name", footprintdata.get(i).getName());
                attrMap.put("address", footprintdata.get(i).getFpTitle()
                        + ", " + footprintdata.get(i).getFpSubTitle());
                attrMap.put("lat", footprintdata.get(i).getLatitude());
                attrMap.put("long", footprintdata.get(i).getLongitude());
                attrMap.put("Distance", footprintdata.get(i).getDistance());

                marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(rate, rate1)));
                extraMarkerInfo.put(marker.getId(), i);

                temp++;
              }
            }

          }

        } catch (Exception e) {
          e.printStackTrace();
        }

      } else {

        // The new list keeps the matching records in footprintdata order, so row positions differ
        // from footprintdata indices whenever other types are present.
        ArrayList<Footprintdataset> filteredfootprintdata = new ArrayList<Footprintdataset>();
        filteredfootprintdata.clear();

        for (int i = 0; i < footprintdata.size(); i++) {

          if (footprintdata.get(i).getLocationtype()
                  .equalsIgnoreCase(footprinttext)) {

            filteredfootprintdata.add(footprintdata.get(i));

          }
        }

        footprintadpter = new FootprintAdapter(getActivity(),
                filteredfootprintdata);
        lv_footprint_dropdown_details.setAdapter(footprintadpter);
        lv_footprint_dropdown_details.invalidate();
      }

    }
  }

  /*This function use for while user filter footprint pin from the dropdown */

  private void filterinitView(ArrayList<String> arrayList) {
    // Draws the records whose type is in arrayList. The map is cleared once, then each name is
    // handled in order: All draws every record or fills the list with all records, and any other
    // name adds that type's markers, or for a type with no records centers on the device. In list
    // mode other names only set flag, and after the loop one list of all their records replaces
    // the adapter; for example All then Park in list mode ends showing only Park rows.
    boolean flag = false;
    // A single clear before the loop lets the markers of several types build up together; with an
    // empty arrayList the map just stays cleared.
    googleMap.clear();

    for (int j = 0; j < arrayList.size(); j++) {

      if (arrayList.get(j).equalsIgnoreCase("All")) {

        if (!Islistview) {
          try {

            globalvariables.arrayfootprints = footprintdata;

            for (int i = 0; i < footprintdata.size(); i++) {

              // As in initView, coordinate text that is not a number throws here and the catch
              // ends drawing for the rest of the records.
              if (!footprintdata.get(i).getLatitude().equalsIgnoreCase("")) {
                double rate = Double.parseDouble(footprintdata.get(i)
                        .getLatitude());
              }
              if (!footprintdata.get(i).getLongitude().equalsIgnoreCase("")) {
                double rate1 = Double.parseDouble(footprintdata.get(i)
                        .getLongitude());
              }

              // Fits to all of footprintdata, the same as in initView.
              moveCamera();

              HashMap<String, Object> attrMap = new HashMap<String, Object>();

              attrMap.put("type", footprintdata.get(i).getLocationtype());
              attrMap.put("Name", footprintdata.get(i).getName());
              attrMap.put("address", footprintdata.get(i).getFpTitle() + ", "
                      + footprintdata.get(i).getFpSubTitle());
              attrMap.put("lat", footprintdata.get(i).getLatitude());
              attrMap.put("long", footprintdata.get(i).getLongitude());
              attrMap.put("Distance", footprintdata.get(i).getDistance());

              marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(
                      Double.parseDouble(footprintdata.get(i).getLatitude()), Double.parseDouble(footprintdata.get(i).getLongitude()))));
              extraMarkerInfo.put(marker.getId(), i);

            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          footprintadpter = new FootprintAdapter(getActivity(), footprintdata);
          lv_footprint_dropdown_details.setAdapter(footprintadpter);
          lv_footprint_dropdown_details.invalidate();
        }
      } else {

        if (!Islistview) {
          try {
            int count = 0, temp = 0;

            for (int i = 0; i < footprintdata.size(); i++) {

              if (footprintdata.get(i).getLocationtype()
                      .equalsIgnoreCase(arrayList.get(j))) {
                count = count + 1;
              }
            }

            if (count == 0) {

              gps = new GPSTracker(getActivity());

              if (gps.canGetLocation()) {

                latitude = gps.getLatitude();
                longitude = gps.getLongitude();

                // Only the first name clears again, so a later name with no records keeps the
                // markers already drawn for earlier names.
                if (j == 0) {
                  googleMap.clear();
                }
                googleMap.setMyLocationEnabled(true);

                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        latitude, longitude), 10));

                // circle around current location

                CircleOptions circleOptions = new CircleOptions();
                circleOptions.center(new LatLng(latitude, longitude));
                circleOptions.radius(1000);
                circleOptions.strokeColor(Color.RED);
                circleOptions.fillColor(0x55ff0000);
                circleOptions.strokeWidth(2);
                googleMap.addCircle(circleOptions);
              } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings

                if (j == 0) {
                  googleMap.clear();
                }

                gps.showSettingsAlert();

              }

            } else {

              for (int i = 0; i < footprintdata.size(); i++) {

                if (footprintdata.get(i).getLocationtype()
                        .equalsIgnoreCase(arrayList.get(j))) {

                  double rate = Double.parseDouble(footprintdata.get(i)
                          .getLatitude());

                  double rate1 = Double.parseDouble(footprintdata.get(i)
                          .getLongitude());

                  // The camera jumps to each matching record at zoom 12 in turn, so it ends on the
                  // last record of the last type drawn.
                  googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                          new LatLng(rate, rate1), 12));

                  HashMap<String, Object> attrMap = new HashMap<String, Object>();

                  attrMap.put("type", footprintdata.get(i)
                          .getLocationtype());
                  attrMap.put("Name", footprintdata.get(i).getName());
                  attrMap.put("address",
                          footprintdata.get(i).getFpTitle() + ", "
                                  + footprintdata.get(i).getFpSubTitle());
                  attrMap.put("lat", footprintdata.get(i).getLatitude());
                  attrMap.put("long", footprintdata.get(i).getLongitude());
                  attrMap.put("Distance", footprintdata.get(i)
                          .getDistance());

                  marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(rate, rate1)));
                  extraMarkerInfo.put(marker.getId(), i);

                  temp++;
                }
              }

            }

          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          flag = true;
        }
      }
    }

    if (flag) {

      ArrayList<Footprintdataset> filteredfootprintdata = new ArrayList<Footprintdataset>();
      filteredfootprintdata.clear();

      // The outer loop runs over names, so rows are grouped in selection order; a name given
      // twice, such as Park and park, lists its records twice.
      for (int i = 0; i < arrayList.size(); i++) {
        for (int j = 0; j < footprintdata.size(); j++) {

          if (footprintdata.get(j).getLocationtype()
                  .equalsIgnoreCase(arrayList.get(i))) {

            filteredfootprintdata.add(footprintdata.get(j));

          }
        }
      }

      footprintadpter = new FootprintAdapter(getActivity(),
              filteredfootprintdata);
      lv_footprint_dropdown_details.setAdapter(footprintadpter);
      lv_footprint_dropdown_details.invalidate();
    }

  }

  /**
   * Hides the map toolbar and installs an info window adapter that fills every marker's callout
   * from this call's values, not from the tapped marker. Building a callout also registers the
   * callout click listener, which opens directions from the device position to the given
   * destination.
   */
  public void updateContent(final String locationtype, final String locationname, final String address, final double distance,
                            final double destlatitude, final double destlongitude) {

    googleMap.getUiSettings().setMapToolbarEnabled(false);

    googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

      @Override
      public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame and asks getInfoContents for the inner
        // view.
        return null;
      }

      @Override
      public View getInfoContents(Marker marker) {
        View calloutContent = null;

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        calloutContent = layoutInflater.inflate(
                R.layout.footprint_esri_pinpopup, null);

        TextView tv_locationName = (TextView) calloutContent
                .findViewById(R.id.tv_locationName);
        TextView tv_address = (TextView) calloutContent
                .findViewById(R.id.tv_address);
        TextView tv_rate_distance = ((TextView) calloutContent
                .findViewById(R.id.tv_rate_distance));
        Button button = (Button) calloutContent
                .findViewById(R.id.btn_getDirection);


        tv_locationName.setText("" + locationname);
        tv_address.setText("" + address);
        // The distance uses Double's default text, so 2.5 becomes Distance 2.5 Miles.
        tv_rate_distance.setText("Distance "
                + String.valueOf(distance) + " Miles");

        // The listener is registered again each time a callout is built, and it captures this
        // call's destination.
        googleMap
                .setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                  @Override
                  public void onInfoWindowClick(Marker marker) {

                    if (!String.valueOf(destlatitude).equalsIgnoreCase("") && !String.valueOf(destlongitude).equalsIgnoreCase("")) {
                      gps = new GPSTracker(getActivity());

                      if (!gps.canGetLocation()) {

                        gps.showSettingsAlert();

                      } else {

                        src_lat = gps.getLatitude();
                        src_long = gps.getLongitude();

                        try {
                          // Tries the Maps app's own activity first with a saddr/daddr directions
                          // link; for example start 34.0,-118.2 and destination 34.1,-118.3 give
                          // saddr=34.0,-118.2&daddr=34.1,-118.3.
                          Intent intent = new Intent(
                                  android.content.Intent.ACTION_VIEW,
                                  Uri.parse("http://maps.google.com/maps?saddr="
                                          + src_lat + "," + src_long
                                          + "&daddr=" + destlatitude
                                          + "," + destlongitude));
                          intent.setClassName("com.google.android.apps.maps",
                                  "com.google.android.maps.MapsActivity");
                          startActivity(intent);
                        } catch (Exception e) {
                          // If the Google Maps app can't be opened, open the
                          // directions in a web browser instead
                          e.printStackTrace();
                          Intent intent = new Intent(
                                  android.content.Intent.ACTION_VIEW,
                                  Uri.parse("http://maps.google.com/maps?saddr="
                                          + src_lat + "," + src_long
                                          + "&daddr=" + destlatitude
                                          + "," + destlongitude));
                          startActivity(intent);
                        }
                      }


                    } else {
                      globalvariables.showAlert(
                              getActivity(),
                              DBNew.getLabelText("ML_Default_Lbl_Alert",
                                      languageCode), "Destination information not available", 1,
                              globalvariables.OK, "");
                    }

                  }
                });

        return calloutContent;
      }
    });

  }

  /**
   * Called by the host with the chosen type position and name list; the work is posted to the UI
   * thread because it touches views and the map. With null args only the icons change.
   */
  public void setUIArguments(final Bundle args) {

    getActivity().runOnUiThread(new Runnable() {

      @Override
      public void run() {

        iv_searchicon.setVisibility(View.VISIBLE);
        iv_listview.setVisibility(View.VISIBLE);
        tv_editmode.setVisibility(View.GONE);

        if (args != null) {
          imageposition = args.getInt("POSTION");
          System.out.println("POSTION ON FOOTPRINT FRAGMENT::"
                  + imageposition);
          selectedNameArrayList.clear();
          // The bundle must hold the name list; getStringArrayList returns null when the key is
          // absent and addAll then throws.
          selectedNameArrayList
                  .addAll(args.getStringArrayList("selectedarrayListName"));
          filterinitView(selectedNameArrayList);
        }

      }
    });

  }

  /*
   * Function to show settings alert dialog On pressing Settings button will
   * lauch Settings Options
   */
  public void showSettingsAlert() {
    // Asks whether to open location settings. Settings opens the system location source screen;
    // Cancel closes the dialog and starts a load anyway, which sends empty coordinates if there is
    // still no position, or shows the network alert without a connection.
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

    // Setting Dialog Message
    alertDialog
            .setMessage("GPS is disabled in your device. Would you like to enable it?");

    // Not cancelable, so the user has to press one of the two buttons.
    alertDialog.setCancelable(false);

    // On pressing Settings button
    alertDialog.setPositiveButton("GPS Setting",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
              }
            });

    // On pressing cancel button
    alertDialog.setNegativeButton("Cancel",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                if (globalvariables.haveNetworkConnection(getActivity())) {
                  footprintdatatask task = new footprintdatatask();
                  task.execute();

                } else {
                  globalvariables.Networkalertmessage(getActivity());
                }

              }
            });

    // Showing Alert Message
    alertDialog.show();
  }

  /**
   * When shown again after being hidden, restores the activity icons and picks the toggle icon
   * from Islistview: the map pin while the list shows, the list icon while the map shows.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    if (!hidden) {

      iv_searchicon.setVisibility(View.VISIBLE);
      iv_listview.setVisibility(View.VISIBLE);
      tv_editmode.setVisibility(View.GONE);

      if (Islistview) {
        iv_listview.setImageResource(R.drawable.top_map_pin);
      } else {
        iv_listview.setImageResource(R.drawable.t_listview);
      }

    }
  }

  /**
   * Fits the camera to every record: with two or more, to bounds built from all their coordinates;
   * with exactly one, zoom 12 on it; with none, the camera stays put. Any coordinate that fails to
   * parse lands in the catch before the camera moves.
   */
  private void moveCamera() {

    try {

      if (footprintdata.size() > 1) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < footprintdata.size(); i++) {

          double lati = Double.parseDouble(footprintdata.get(i).getLatitude());
          double longi = Double.parseDouble(footprintdata.get(i).getLongitude());
          builder.include(new LatLng(lati, longi));
        }
        final LatLngBounds bounds = builder.build();

        final int padding = 30;
        // The 30 padding is in pixels around the bounds; newLatLngBounds throws when the map has
        // not been laid out yet, and the catch absorbs that.
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        googleMap.moveCamera(cu);
      } else if (footprintdata.size() == 1) {
        double lati = Double.parseDouble(footprintdata.get(0).getLatitude());
        double longi = Double.parseDouble(footprintdata.get(0).getLongitude());
        System.out.println("lati :" + lati + "!! longi +" + longi);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lati, longi), 12));
      }

    } catch (Exception e) {

      e.printStackTrace();
    }
  }

}
