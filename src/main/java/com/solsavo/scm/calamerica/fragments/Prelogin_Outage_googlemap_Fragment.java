/*
 * Shows outage areas and locations on a Google map, with two tabs for current and planned outages
 * whose visibility comes from feature flags in the local database. On first display or a tab
 * change, an AsyncTask fetches both outage lists with the device's GMT offset, stores both in
 * GlobalAccess, and passes the chosen tab's outlines and points to Mapdata, which draws polygons
 * and markers and records each marker's details in extraMarkerInfo. A marker tap, the list icon
 * and the back arrow hand control to the host activity through OutageCurrent_fragment_Listener.
 * The static GlobalAccess.selectedtab flag and Prelogin_Outage_list_fragment.tabselected tell
 * onResume which tab to reload when the user comes back from the list screen. The map exists only
 * after onResume obtains it from the child SupportMapFragment, so the map buttons and tab handlers
 * return early while it is null.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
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
import com.solsavo.scm.calamerica.Handler.OutageMapParser;
import com.solsavo.scm.calamerica.Handler.Prelogin_OutageMapParser;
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
 * Serves as the map's marker-click listener and the search box's query listener, so onResume and
 * setupSearchView register the fragment itself.
 */
public class Prelogin_Outage_googlemap_Fragment extends Fragment implements
		GoogleMap.OnMarkerClickListener, SearchView.OnQueryTextListener {

	/**
	 * Null until the first onResume takes it from the child map fragment, and it stays null when
	 * Google Maps is not installed.
	 */
	private GoogleMap googleMap;
	DBHelper DBNew = null;
	LinearLayout li_fragmentlayout, li_report;

	public LinearLayout li_current_outages, li_plannd_outages,
			ll_searchview;

	public ButtonAwesome iv_map_type;

	TextView tv_current, tv_planned, tv_report;
	ButtonAwesome tv_back;
	ImageView iv_leftarrowicon;

	TextView tv_editmode, tv_modulename;
	GPSTracker gps;
	double latitude;
	double longitude;
	public ImageView iv_listview;
	public ButtonAwesome iv_refresh;
	ButtonAwesome iv_currentlocation,iv_searchicon;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	PolygonOptions polygonOptions;
	Polygon polygon;
	private SupportMapFragment fragment;
	Marker marker;
	/**
	 * CurrentResult and PlannedResult hold the raw service replies; doInBackground writes them on
	 * a worker thread and only onPostExecute parses them, on the main thread.
	 */
	String accountnumber = "", CurrentResult = "", PlannedResult = "";

	String languageCode;

	/**
	 * Set true in onCreateView and possibly overridden by the FIRSTNAME argument; it makes the
	 * first onResume fetch data and is passed to the host by the left arrow callback.
	 */
	Boolean firsttime = false;
	OutageCurrent_fragment_Listener mCallback;

	Prelogin_Outage_list_fragment_Listener mCallback2;

	/**
	 * Outages of the tab currently drawn; refresh and later resumes redraw from this list without
	 * a network call, and an empty list leads to the no-outage alert instead.
	 */
	ArrayList<Zipcode_outage_dataset> outagedetailarray = null;
	/**
	 * Each value is the point list of one area outline, and Mapdata draws one polygon per value.
	 */
	HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = null;
	/**
	 * Current and Planned start empty and keep that value when the segment label has no comma.
	 */
	String tabskey = "", Current = "", Planned = "", Report = "";
	/**
	 * Maps a marker id to the attributes Mapdata stored for it; onMarkerClick reads them back to
	 * find which outage was tapped.
	 */
	HashMap<String, HashMap> extraMarkerInfo = new HashMap<String, HashMap>();
	/**
	 * tabname is "current" or "planned" once a tab is set and drives colours, icons, alerts and
	 * the data drawn. current_map_type records the popup's last choice so a reopened popup
	 * highlights it, starting as "normal" to match the map's default type.
	 */
	String tabname = "", current_map_type = "normal";
	SearchView sv_search;
	/**
	 * A new popup is created on each press of the map-type button, and each of its option buttons
	 * dismisses it.
	 */
	PopupWindow pwindo;

	/**
	 * Callbacks the host activity must provide, checked in onAttach;
	 * outage_current_leftarrow_selected opens the list for a tab, and
	 * onPaybill_outage_current_detail_reportinfo_selected opens one outage by its index in that
	 * tab's list.
	 */
	public interface OutageCurrent_fragment_Listener {
		public void outage_current_leftarrow_selected(int position,
				String tabname, boolean firsttime);

		public void onPaybill_outage_current_detail_reportinfo_selected(
				int position, String tabname);
	}

	public interface Prelogin_Outage_list_fragment_Listener {
		public void onPaybill_outage_current_detail_reportinfo_selected(
				int position, String tabname);

		public void onOutage_googlemap_fragment_selected(String tabname);

		public void onOutage_list_detail_fromMap_selected(int position,
				String tabname);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails at attach time when the host does not implement the listener, so later handlers
		// can call mCallback without checks; the rethrown exception puts the activity's name in
		// the message.
		try {
			mCallback = (OutageCurrent_fragment_Listener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	/**
	 * Builds the view, adds the map fragment and wires every handler, but never touches googleMap
	 * itself, which only becomes available in onResume.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_outage_googlemap,
				container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		outagedetailarray = new ArrayList<Zipcode_outage_dataset>();
		Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();

		firsttime = true;

		iv_leftarrowicon = (ImageView) view.findViewById(R.id.iv_leftarrowicon);

		iv_currentlocation = (ButtonAwesome) view
				.findViewById(R.id.iv_currentlocation);

		iv_refresh = (ButtonAwesome) view.findViewById(R.id.iv_refresh);

		iv_map_type = (ButtonAwesome) view.findViewById(R.id.iv_map_type);

		// These views are looked up in the activity rather than in this fragment's view, so they
		// belong to the host's header; onResume shows them and onPause hides them.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);

		ll_searchview = (LinearLayout) view.findViewById(R.id.ll_searchview);

		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		// Only visibility is set here; whether the list icon is enabled and dimmed is decided
		// later by whether there is data to list.
		iv_listview.setVisibility(View.VISIBLE);
		iv_refresh.setVisibility(View.VISIBLE);

		iv_listview.setImageResource(R.drawable.t_listview);

		li_current_outages = (LinearLayout) view
				.findViewById(R.id.li_current_outages);
		li_plannd_outages = (LinearLayout) view
				.findViewById(R.id.li_plannd_outages);
		li_report = (LinearLayout) view.findViewById(R.id.li_report);

		li_report.setVisibility(View.GONE);
		tv_back = (ButtonAwesome) getActivity().findViewById(R.id.tv_back);
		tv_current = (TextView) view.findViewById(R.id.tv_current);
		tv_planned = (TextView) view.findViewById(R.id.tv_planned);

		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);
		tv_editmode.setVisibility(View.GONE);
		tv_modulename.setText(DBNew.getLabelText(
				"ML_OUTAGE_Navigation_Outage", languageCode));

		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

		sv_search = (SearchView) view.findViewById(R.id.sv_search);

		// Feature flags from the local database decide which header buttons appear.
		if(DBNew.getFeatureShowStatus("Outages.CurrentLocation")){
			iv_currentlocation.setVisibility(View.VISIBLE);
		}
		
		if(DBNew.getFeatureShowStatus("Outages.Refresh")){
			iv_refresh.setVisibility(View.VISIBLE);
		}

		// Picks the default tab from the two flags: both on gives "current" with the two-part
		// segmented shapes, and only one on hides the other tab and gives the shown one a fully
		// rounded shape. With both off no branch runs and tabname stays empty, so tab-dependent
		// code does nothing.
		if(DBNew.getFeatureShowStatus("Outages.Planed") && DBNew.getFeatureShowStatus("Outages.Current")){
			tabname="current";
			li_plannd_outages
			.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.rightblankshape));
		}
		else if(!DBNew.getFeatureShowStatus("Outages.Planed") && DBNew.getFeatureShowStatus("Outages.Current")){
			tabname="current";
			li_plannd_outages.setVisibility(View.GONE);
			li_current_outages
			.setBackgroundResource(R.drawable.roundfilledshape);
		}
		
		else if(DBNew.getFeatureShowStatus("Outages.Planed") && !DBNew.getFeatureShowStatus("Outages.Current")){
			tabname="planned";
			li_current_outages.setVisibility(View.GONE);
			li_plannd_outages
			.setBackgroundResource(R.drawable.roundfilledshape);
		}
		
		
		
		// The segment label holds the two tab titles separated by a comma; for example "A,B" sets
		// the current tab's text to "A" and the planned tab's to "B". Without a comma the layout's
		// own texts stay.
		tabskey = DBNew.getLabelText(
				"ML_OUTAGE_Seg_Title", languageCode);
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {

			String[] tabarray = tabskey.split(",");

			Current = tabarray[0];
			Planned = tabarray[1];

			tv_current.setText(Current);
			tv_planned.setText(Planned);
		}

		// The child fragment manager keeps the map inside this fragment; zoom controls are turned
		// off through the map options before the fragment is created.
		FragmentManager fm = getChildFragmentManager();
		if (isGoogleMapsInstalled()) {
			if (fragment == null) {

				GoogleMapOptions op = new GoogleMapOptions();
				op.zoomControlsEnabled(false);

				fragment = SupportMapFragment.newInstance(op);
				fm.beginTransaction().add(R.id.map, fragment).commit();

			}

		}

		else {
			Toast.makeText(getActivity(), "Please install google map",
					Toast.LENGTH_SHORT).show();
		}
		gps = new GPSTracker(getActivity());
		// Arguments from the host override the flag-based tab: TABSELECTED sets the tab name and
		// FIRSTNAME sets whether the first resume loads data.
		Bundle extras = getArguments();
		if (extras != null) {

			String tabnameselected = extras.getString("TABSELECTED");
			tabname = tabnameselected;
			firsttime = extras.getBoolean("FIRSTNAME");
		}
		// Re-applies the selected look for the final tab, since the arguments may have changed it;
		// the two-part shapes are used only when the other tab is also enabled.
		if (tabname.equalsIgnoreCase("current")) {
            tv_current.setTextColor(Color.parseColor("#ffffff"));
            if(DBNew.getFeatureShowStatus("Outages.Planed"))
            {
                tv_planned.setTextColor(getResources().getColorStateList(R.color.greentext_color));
                li_plannd_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.rightblankshape));
                li_current_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.leftfilledshape));
            }

            else
            {
                li_current_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundfilledshape));
            }


        } else if (tabname.equalsIgnoreCase("planned")) {
            tv_planned.setTextColor(Color.parseColor("#ffffff"));
            if(DBNew.getFeatureShowStatus("Outages.Current"))
            {
                tv_current.setTextColor(getResources().getColorStateList(R.color.greentext_color));
                li_plannd_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.rightfilledshape));
                li_current_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.leftblankshape));
            }
            else
            {
                li_plannd_outages.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundfilledshape));
            }

		}

		// Toggles the search bar; showing it also raises the keyboard and focuses the query field.
		iv_searchicon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (ll_searchview.isShown()) {
					
					ll_searchview.setVisibility(View.GONE);
				} else {
					ll_searchview.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());
					sv_search.requestFocus();

				}

			}

		});

		// Sets the shared selectedtab flag before asking the host to open the list, so that on
		// return onResume reloads whichever tab the list screen leaves in tabselected. It passes
		// false where the left arrow passes firsttime.
		iv_listview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				GlobalAccess.selectedtab = true;
				if (tabname.equalsIgnoreCase("current")) {

					mCallback.outage_current_leftarrow_selected(0, "current",
							false);

				} else if (tabname.equalsIgnoreCase("planned")) {
					mCallback.outage_current_leftarrow_selected(0, "planned",
							false);
				}

			}
		});

		// Each press inflates a fresh popup; current_map_type decides which of the four buttons is
		// drawn in the theme colour, and each button then applies its type to the map, records it
		// and closes the popup.
		iv_map_type.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (googleMap == null) return;
				// We need to get the instance of the LayoutInflater, use the
				// context of this activity
				View maptypecallout = getActivity().getLayoutInflater()
						.inflate(R.layout.map_type_popup, null);
				// Create instance of PopupWindow
				pwindo = new PopupWindow(maptypecallout,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
						true);

				pwindo.setOutsideTouchable(true);
				pwindo.setAnimationStyle(R.style.DialogAnimation);

				pwindo.setBackgroundDrawable(new BitmapDrawable());

				pwindo.setTouchInterceptor(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							return true;
						}
						return false;
					}
				});
				// Displaying the popup at the specified location, + offsets.

				pwindo.showAsDropDown(iv_map_type, 0,Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.maptypecalloutyposition)));

				// The popup opens below the map-type button, shifted down by a dimension passed
				// through Constant.getPixels, and its four buttons get localized labels.
				final Button btn_hybrid = (Button) maptypecallout
						.findViewById(R.id.btn_hybrid);

				final Button btn_satellite = (Button) maptypecallout
						.findViewById(R.id.btn_satellite);
				final Button btn_terrain = (Button) maptypecallout
						.findViewById(R.id.btn_terrain);

				final Button btn_normal = (Button) maptypecallout
						.findViewById(R.id.btn_normal);
				
				btn_hybrid.setText(DBNew.getLabelText(
						"ML_Common_Navigation_Hybrid", languageCode));


				btn_satellite.setText(DBNew.getLabelText(
						"ML_Common_Navigation_Satellite", languageCode));


				btn_terrain.setText(DBNew.getLabelText(
						"ML_Common_Navigation_Terrain", languageCode));


				btn_normal.setText(DBNew.getLabelText(
						"ML_Common_Navigation_Normal", languageCode));


				// Highlights the stored choice; any other stored value leaves the buttons with
				// their layout colours.
				if (current_map_type.equalsIgnoreCase("hybrid")) {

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
				} else if (current_map_type.equalsIgnoreCase("satellite")) {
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
				} else if (current_map_type.equalsIgnoreCase("terrain")) {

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
				} else if (current_map_type.equalsIgnoreCase("normal")) {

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
				}

				btn_hybrid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						btn_hybrid
								.setBackgroundColor(getResources().getColor(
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

						// The name stored here must match one of the four strings tested when the
						// popup opens, or the next popup highlights nothing.
						current_map_type = "hybrid";
						googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						pwindo.dismiss();

					}
				});

				btn_satellite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						btn_hybrid.setBackgroundColor(Color.WHITE);

						btn_satellite.setBackgroundColor(getResources()
								.getColor(R.color.apptheme_color));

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

				btn_terrain.setOnClickListener(new View.OnClickListener() {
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

				btn_normal.setOnClickListener(new View.OnClickListener() {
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

		// Clears all outage shapes and markers, then centres on the device at zoom 12 with a
		// 1000-metre red circle; the query is emptied so the search bar no longer shows a past
		// search.
		iv_currentlocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (googleMap == null) return;
				// A new tracker is created on each press so the position is read again rather than
				// reused.
				gps = new GPSTracker(getActivity());
				sv_search.setQuery("", false);

				if (gps.canGetLocation()) {
					latitude = gps.getLatitude();
					longitude = gps.getLongitude();

					googleMap.clear();
					googleMap.setMyLocationEnabled(true);
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(latitude, longitude), 12.0f));

					CircleOptions circleOptions = new CircleOptions();
					circleOptions.center(new LatLng(latitude, longitude));
					// In meters
					circleOptions.radius(1000);
					circleOptions.strokeColor(Color.RED);
					circleOptions.fillColor(0x55ff0000);
					circleOptions.strokeWidth(2);
					googleMap.addCircle(circleOptions);
				} else {
					// Fixed fallback position used when no location can be read, followed by the
					// alert that leads to location settings.
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(36.9639836640069, -120.080246760659),
							12.0f));

					gps.showSettingsAlert();
				}
			}
		});

		// Redraws the tab's cached outage data without a network call; with nothing cached it
		// shows the tab's no-outage alert and dims and disables the list icon, which Mapdata
		// re-enables the next time data is drawn.
		iv_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (googleMap == null) return;

				sv_search.setQuery("", false);

				googleMap.clear();
				if (outagedetailarray.size() != 0) {

					Mapdata(outagedetailarray, Areapoints);

				} else {

					if (tabname.equalsIgnoreCase("planned")) {
						iv_listview.setEnabled(false);
						iv_listview.setAlpha(0.5f);
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
												"ML_Common_spn_Message",
												languageCode),
										DBNew.getLabelText(
												"ML_Outages_ErrMsg_NoPlannedOutages",
												languageCode), 1,
												Constantmessage.OK, "");
					} else if (tabname.equalsIgnoreCase("current")) {
						globalvariables
								.showAlert(
										getActivity(),
										DBNew.getLabelText(
												"ML_Common_spn_Message",
												languageCode),
										DBNew.getLabelText(
												"ML_Outages_ErrMsg_NoOutages",
												languageCode), 1,
												Constantmessage.OK, "");
						iv_listview.setEnabled(false);
						iv_listview.setAlpha(0.5f);
					}


				}

			}
		});

		// Unlike the list icon, this leaves GlobalAccess.selectedtab alone and passes firsttime
		// through to the host.
		iv_leftarrowicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.keyboardhide(getActivity());
				if (tabname.equalsIgnoreCase("current")) {

					mCallback.outage_current_leftarrow_selected(0, "current",
							firsttime);

				} else if (tabname.equalsIgnoreCase("planned")) {
					mCallback.outage_current_leftarrow_selected(0, "planned",
							firsttime);
				}

			}
		});




		// The tab look changes before the null check, so the tab still switches when the map is
		// not ready, but data is fetched only once the map exists. Index 1 makes the task draw
		// planned outages, though both lists are fetched.
		li_plannd_outages.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tabname = "planned";
				tv_current.setTextColor(getResources().getColorStateList(
						R.color.greentext_color));
				tv_planned.setTextColor(Color.parseColor("#ffffff"));

				li_plannd_outages
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.rightfilledshape));
				li_current_outages
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.leftblankshape));

				Constant.keyboardhide(getActivity());
				if (googleMap == null) return;
				googleMap.clear();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					outagewebservicetask task = new outagewebservicetask();
					task.applicationContext = getActivity();
					task.execute(1);

				} else {
					globalvariables.Networkalertmessage(getActivity());
				}

			}
		});
		// Same steps as the planned tab, with index 0 so the task draws current outages.
		li_current_outages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				tabname = "current";
				tv_planned.setTextColor(getResources().getColorStateList(
						R.color.greentext_color));
				tv_current.setTextColor(Color.parseColor("#ffffff"));
				li_plannd_outages
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.rightblankshape));
				li_current_outages
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.leftfilledshape));

				Constant.keyboardhide(getActivity());
				if (googleMap == null) return;
				googleMap.clear();

				if (globalvariables.haveNetworkConnection(getActivity())) {
					outagewebservicetask task = new outagewebservicetask();
					task.applicationContext = getActivity();
					task.execute(0);

				} else {
					globalvariables.Networkalertmessage(getActivity());
				}

			}
		});

		setupSearchView();

		return view;

	}
		
	
 /**
  * Keeps the search field expanded with a submit button, registers the fragment as the query
  * listener and sets a localized hint; clearing focus leaves the field unfocused when the view
  * first appears.
  */
 private void setupSearchView() {
		
		sv_search.setIconifiedByDefault(false);
		sv_search.setOnQueryTextListener(this);
		sv_search.setSubmitButtonEnabled(true);
		

		sv_search.setQueryHint(DBNew.getLabelText(
				"ML_Outage_span_GIStxtGoogleSearch",
				languageCode));
		sv_search.clearFocus();
		
	}



	/**
	 * Returns true so typing alone triggers nothing; searches run only on submit.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		return true;
	}

	/**
	 * Hides the keyboard and, when online, starts the search task, which reads the query from
	 * sv_search itself rather than from the query argument. The else branch shows the tab's
	 * no-outage alert and dims the list icon. Returning false leaves the SearchView to carry out
	 * its default submit handling.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		if (sv_search != null
				&& !sv_search.toString().equalsIgnoreCase("")) {
			Constant.keyboardhide(getActivity());

			sv_search.clearFocus();

			if(globalvariables.haveNetworkConnection(getActivity()))
			{
				searchcurrentoutagetask task = new searchcurrentoutagetask();
				task.applicationContext = getActivity();
				task.execute();
			}
			else
			{
				globalvariables.Networkalertmessage(getActivity());
			}

		} else {

			if (tabname.equalsIgnoreCase("planned")) {
				iv_listview.setEnabled(false);
				iv_listview.setAlpha(0.5f);

				globalvariables
						.showAlert(
								getActivity(),
								DBNew.getLabelText("ML_Common_spn_Message",
										languageCode),
								DBNew.getLabelText(
										"ML_Outages_ErrMsg_NoPlannedOutages",
										languageCode), 1,
								Constantmessage.OK, "");
			} else if (tabname.equalsIgnoreCase("current")) {
				globalvariables.showAlert(
						getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",
								languageCode),
						DBNew.getLabelText("ML_Outages_ErrMsg_NoOutages",
								languageCode), 1, Constantmessage.OK, "");
				iv_listview.setEnabled(false);
				iv_listview.setAlpha(0.5f);
			}



		}

		return false;
	}



	/**
	 * Looks up the Google Maps app package; the lookup throws NameNotFoundException when it is
	 * absent, which is printed and turned into false.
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
	 * The search icon follows its feature flag on every resume, and the list icon is shown again
	 * because onPause hides both.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(DBNew.getFeatureShowStatus("Outages.Search"))
		{
			iv_searchicon.setVisibility(View.VISIBLE);
		}
		else
		{
			iv_searchicon.setVisibility(View.GONE);
		}
		iv_listview.setVisibility(View.VISIBLE);

		try {
			// googleMap is null only on the first resume after the view is built. Later resumes
			// only act on a tab chosen on the list screen. If Google Maps is not installed,
			// fragment is null and all map setup is skipped; googleMap stays null, so the map
			// buttons and tabs do nothing.
			if (googleMap == null && fragment != null) {
				googleMap = fragment.getMap();
				// setMyLocationEnabled throws SecurityException without location permission; it is
				// caught so the rest of the map setup still runs.
				try {
					googleMap.setMyLocationEnabled(true);
				} catch (SecurityException se) {
					se.printStackTrace();
				}
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);

				// Camera moves that fit bounds need a laid-out map, so moveCamera runs again once
				// loading ends, and the marker listener is set at the same point.
				googleMap
						.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
							@Override
							public void onMapLoaded() {

								moveCamera();
								googleMap.setOnMarkerClickListener(Prelogin_Outage_googlemap_Fragment.this);

							}
						});


				// On first display the task is started with index 0, so the current-outage list is
				// the one drawn; without a network the standard network alert appears and the map
				// stays empty.
				if (firsttime) {

					if (globalvariables.haveNetworkConnection(getActivity())) {
						outagewebservicetask task = new outagewebservicetask();
						task.applicationContext = getActivity();
						task.execute(0);
					} else {
						globalvariables.Networkalertmessage(getActivity());
					}



				} else if (GlobalAccess.selectedtab) {

					// The flag is reset before performClick, and the tab's click handler then
					// restyles the tabs and fetches that tab's data.
					if (Prelogin_Outage_list_fragment.tabselected
							.equalsIgnoreCase("current")) {
						tabname = "current";
						GlobalAccess.selectedtab = false;
						li_current_outages.performClick();
					} else if (Prelogin_Outage_list_fragment.tabselected
							.equalsIgnoreCase("planned")) {
						tabname = "planned";
						GlobalAccess.selectedtab = false;
						li_plannd_outages.performClick();
					}

				} else {

					// Otherwise cached data is redrawn; with none, the tab's no-outage alert
					// appears and the camera centres on the device with a 1000-metre circle, or on
					// fixed coordinates when location is off.
					if (outagedetailarray.size() != 0) {
						googleMap.clear();
						Mapdata(outagedetailarray, Areapoints);

					} else {

						gps = new GPSTracker(getActivity());
						if (gps.canGetLocation()) {

							latitude = gps.getLatitude();
							longitude = gps.getLongitude();

							if (tabname.equalsIgnoreCase("planned")) {
								iv_listview.setEnabled(false);
								iv_listview.setAlpha(0.5f);
								globalvariables
										.showAlert(
												getActivity(),
												DBNew.getLabelText(
														"ML_Common_spn_Message",
														languageCode),
												DBNew.getLabelText(
														"ML_Outages_ErrMsg_NoPlannedOutages",
														languageCode),
												1, Constantmessage.OK, "");
							} else if (tabname.equalsIgnoreCase("current")) {
								globalvariables
										.showAlert(
												getActivity(),
												DBNew.getLabelText(
														"ML_Common_spn_Message",
														languageCode),
												DBNew.getLabelText(
														"ML_Outages_ErrMsg_NoOutages",
														languageCode), 1,
												Constantmessage.OK, "");
								iv_listview.setEnabled(false);
								iv_listview.setAlpha(0.5f);
							}

							googleMap.moveCamera(CameraUpdateFactory
									.newLatLngZoom(new LatLng(latitude,
											longitude), 12));

							CircleOptions circleOptions = new CircleOptions();
							circleOptions
									.center(new LatLng(latitude, longitude));
							// In meters
							circleOptions.radius(1000);
							circleOptions.strokeColor(Color.RED);
							circleOptions.fillColor(0x55ff0000);
							circleOptions.strokeWidth(2);
							googleMap.addCircle(circleOptions);
						} else {
							googleMap
									.moveCamera(CameraUpdateFactory
											.newLatLngZoom(new LatLng(
													38.6532784, -121.4277085),
													12.0f));

							if (tabname.equalsIgnoreCase("planned")) {
								iv_listview.setEnabled(false);
								iv_listview.setAlpha(0.5f);
								globalvariables
										.showAlert(
												getActivity(),
												DBNew.getLabelText(
														"ML_Common_spn_Message",
														languageCode),
												DBNew.getLabelText(
														"ML_Outages_ErrMsg_NoPlannedOutages",
														languageCode),
												1, Constantmessage.OK, "");
							} else if (tabname.equalsIgnoreCase("current")) {
								globalvariables
										.showAlert(
												getActivity(),
												DBNew.getLabelText(
														"ML_Common_spn_Message",
														languageCode),
												DBNew.getLabelText(
														"ML_Outages_ErrMsg_NoOutages",
														languageCode), 1,
												Constantmessage.OK, "");
								iv_listview.setEnabled(false);
								iv_listview.setAlpha(0.5f);
							}
						}
					}

				}

				// Here this is the fragment itself, registered at once as well so marker taps are
				// handled even before the load callback fires.
				googleMap.setOnMarkerClickListener(this);
			} else if (GlobalAccess.selectedtab) {
				if (Prelogin_Outage_list_fragment.tabselected
						.equalsIgnoreCase("current")) {
					tabname = "current";
					GlobalAccess.selectedtab = false;
					li_current_outages.performClick();
				} else if (Prelogin_Outage_list_fragment.tabselected
						.equalsIgnoreCase("planned")) {
					tabname = "planned";
					GlobalAccess.selectedtab = false;
					li_plannd_outages.performClick();
				}
			}

		} catch (Exception e) {
			// Any failure during map setup or the tab hand-off is printed and the resume carries
			// on.
			e.printStackTrace();
		}
	}

	/**
	 * Markers without stored attributes are ignored. For a known marker the tab is recorded for
	 * the list screen, selectedtab is set so the next onResume reloads that tab, and the host
	 * opens the outage's detail. Returning false keeps the map's default marker behaviour of
	 * centring on it and opening its info window.
	 */
	@Override
	public boolean onMarkerClick(Marker markerr) {
		HashMap<String, String> marker_data = extraMarkerInfo.get(markerr
				.getId());
		if (marker_data != null) {

			if (tabname.equalsIgnoreCase("current")) {
				Prelogin_Outage_list_fragment.tabselected = "current";
			} else if (tabname.equalsIgnoreCase("planned")) {
				Prelogin_Outage_list_fragment.tabselected = "planned";
			}

			GlobalAccess.selectedtab = true;
			// Mapdata stores this value under the same "possition" spelling, so both keys must
			// change together. The value is parsed as an int. A search result's position indexes
			// the results, so the marker is looked up in the tab's full list by title and date.
			String position = marker_data.get("possition");
			ArrayList<Zipcode_outage_dataset> tablist = tabname.equalsIgnoreCase("planned") ? globalvariables.PlannedOutage_detailarray : globalvariables.CurrentOutage_detailarray;
			// Example: if the tab list holds three outages and the tapped marker's title and date
			// match the one at index 2, position becomes "2"; when several match, the last one
			// wins, and with no match the stored position stays.
			for (int i = 0; i < tablist.size(); i++) {
				if (tablist.get(i).getTitle().equals(marker_data.get("title")) && tablist.get(i).getOutagedate().equals(marker_data.get("date"))) {
					position = String.valueOf(i);
				}
			}

			// Integer.parseInt throws NumberFormatException when the stored position is not
			// numeric, and nothing in this method catches it.
			mCallback.onPaybill_outage_current_detail_reportinfo_selected(
					Integer.parseInt(position), tabname);

		}

		return false;

	}

	/**
	 * Shows one outage's details in a cancelable dialog built from popup_outage_detail. The dialog
	 * is shown before its fields are filled, which works because the text views belong to the
	 * inflated view already set on the builder. The pin image is red for the current tab and
	 * yellow for any other tab.
	 */
	public void updateContent(String title, String outagereportinfo,
			String address, String date, String circuit, String estimatedtime) {

		// Turns off the map toolbar that otherwise appears when a marker is selected.
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		View calloutContent = null;

		calloutContent = getActivity().getLayoutInflater().inflate(
				R.layout.popup_outage_detail, null);

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				getActivity());
		builder.setView(calloutContent);

		builder.setCancelable(true);

		final android.app.AlertDialog alert = builder.create();

		alert.show();

		TextView tv_title = (TextView) calloutContent
				.findViewById(R.id.tv_title);

		TextView tv_outage_reportinfo_detail = (TextView) calloutContent
				.findViewById(R.id.tv_outage_reportinfo_detail);

		TextView tv_address_detail = (TextView) calloutContent
				.findViewById(R.id.tv_address_detail);

		TextView tv_circuit = (TextView) calloutContent
				.findViewById(R.id.tv_circuit);
		TextView tv_date_detail = (TextView) calloutContent
				.findViewById(R.id.tv_date_detail);
		TextView tv_estimatedtime = (TextView) calloutContent
				.findViewById(R.id.tv_estimatedtime);

		Button bt_close = (Button) calloutContent.findViewById(R.id.bt_close);

		ImageView iv_location = (ImageView) calloutContent
				.findViewById(R.id.iv_location);

		// Concatenating with "" turns a null argument into the text "null" instead of failing.
		tv_title.setText("" + title);

		tv_outage_reportinfo_detail.setText("" + outagereportinfo);
		tv_outage_reportinfo_detail.setPadding(10, 5, 5, 5);

		tv_address_detail.setText("" + address);

		// Html.fromHtml is used so each <br/> puts the heading on its own line above the value.
		tv_circuit.setText(Html.fromHtml("Circuit <br/>" + circuit));
		tv_date_detail.setText(Html.fromHtml("Outage Reported <br/>" + date));
		tv_estimatedtime.setText(Html.fromHtml("Estimated Restoration <br/>"
				+ estimatedtime));

		if (tabname.equalsIgnoreCase("current")) {
			iv_location.setBackgroundResource(R.drawable.sus_red_pick);
		} else {
			iv_location.setBackgroundResource(R.drawable.sus_yellow_pick);
		}

		bt_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alert.dismiss();
			}
		});

	}

	/**
	 * Draws one polygon per area point list and one marker per outage, coloured by tab, and
	 * re-enables the list icon since there is data to list. It adds to the map without clearing
	 * it, so callers that want only this data clear the map first.
	 */
	private void Mapdata(ArrayList detail, HashMap area) {

		ArrayList<Zipcode_outage_dataset> outagedetailarraynew = new ArrayList<Zipcode_outage_dataset>();
		// These assignments replace the freshly built objects with the arguments themselves, so
		// the caller's collections are read directly.
		outagedetailarraynew = detail;
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapointsrnew = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
		Areapointsrnew = area;
		iv_listview.setEnabled(true);
		iv_listview.setAlpha(1.0f);
		// Draw one outage area polygon per entry
		ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
		for (ArrayList<Zipcodelatlong_dataset> value : Areapointsrnew.values()) {
			// One list is reused for every area, cleared and refilled each time; reuse is harmless
			// because each point is added to the polygon as a new LatLng.
			latlongarray.clear();
			latlongarray.addAll(value);

			System.out.println("size of latlongarray" + latlongarray.size());
			if (latlongarray.size() > 0) {

				// Current outages get a red outline with a translucent red fill, planned ones an
				// orange outline with fill alpha 50 of 255; a fresh PolygonOptions per area keeps
				// points from carrying over between outlines.
				if (tabname.equalsIgnoreCase("current")) {
					polygonOptions = new PolygonOptions();
					polygonOptions.strokeColor(Color.RED);
					polygonOptions.fillColor(0x55ff0000);
					polygonOptions.strokeWidth(4);
				} else if (tabname.equalsIgnoreCase("planned")) {
					polygonOptions = new PolygonOptions();
					polygonOptions.strokeColor(Color.rgb(255, 165, 0));
					polygonOptions.fillColor(Color.argb(50, 255, 165, 0));

					polygonOptions.strokeWidth(4);
				}

				for (int j = 0; j < latlongarray.size(); j++) {

					// The stored strings are parsed as latitude (y) and longitude (x); a
					// non-numeric value throws NumberFormatException, which stops the drawing and
					// reaches the calling task's catch.
					double y = Double.parseDouble(latlongarray.get(j)
							.getArealattitude());
					double x = Double.parseDouble(latlongarray.get(j)
							.getArealongitude());

					System.out.println("x: " + x + "!!!y:" + y);
					polygonOptions.add(new LatLng(y, x));

				}
				polygon = googleMap.addPolygon(polygonOptions);

			}
		}

		// Add a marker per outage and remember its details by marker id
		if (outagedetailarraynew.size() > 0) {
			System.out.println("detailarray :" + outagedetailarraynew.size());
			for (int i = 0; i < outagedetailarraynew.size(); i++) {

				double lati = outagedetailarraynew.get(i).getOutageLatitude();
				double longi = outagedetailarraynew.get(i).getOutageLongitude();
				System.out.println("lati :" + lati + "!! longi +" + longi);

				// moveCamera frames the fragment's whole cached outagedetailarray rather than this
				// one marker.
				moveCamera();

				if (tabname.equalsIgnoreCase("current")) {
					marker = googleMap
							.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.sus_red_pick))
									.position(new LatLng(lati, longi)));
				} else if (tabname.equalsIgnoreCase("planned")) {
					marker = googleMap
							.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.sus_yellow_pick))
									.position(new LatLng(lati, longi)));
				}

				// The attributes are stored under the new marker's id; onMarkerClick later reads
				// title, date and possition back from them.
				HashMap<String, Object> attrMap = new HashMap<String, Object>();
				attrMap.put("type", "Current Outage");
				attrMap.put("title", outagedetailarraynew.get(i).getTitle());
				attrMap.put("outagereportinfo",outagedetailarraynew.get(i).getOutageReportInfo());

				attrMap.put("address", outagedetailarraynew.get(i).getArea());
				attrMap.put("date", outagedetailarraynew.get(i).getOutagedate());
				attrMap.put("circuit", outagedetailarraynew.get(i).getCircuit());
				attrMap.put("estimated time", outagedetailarraynew.get(i)
						.getRestorationdate());

				attrMap.put("possition", outagedetailarraynew.get(i)
						.getPosition());
				extraMarkerInfo.put(marker.getId(), attrMap);

			}
		}
	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view.
	 */
	public void keyboardhide() {
		// Use InputManager
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	/**
	 * Hides the header icons owned by the activity when this screen leaves the foreground;
	 * onResume shows them again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		iv_searchicon.setVisibility(View.GONE);
		 iv_listview.setVisibility(View.GONE);

	}

	/**
	 * Fetches both outage lists on a worker thread and draws one of them: argument 0 selects
	 * current outages and any other value planned ones. applicationContext must be set before
	 * execute because onPreExecute shows the progress dialog with it.
	 */
	private class outagewebservicetask extends AsyncTask<Integer, Void, String> {

		private ProgressDialog progressdialog;
		protected Context applicationContext;
		Boolean current=true;
		@Override
		protected void onPreExecute() {

			// Clears the cached data before loading; because outagedetailarray may be the same
			// list object as a GlobalAccess list assigned in onPostExecute, that list is emptied
			// too until the new parse replaces it.
			Areapoints.clear();
			outagedetailarray.clear();
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);

		}

		@Override
		protected String doInBackground(Integer... params) {

			// Device offset from GMT in minutes, with its sign
			Calendar calendar = Calendar.getInstance(TimeZone
					.getTimeZone("GMT"), Locale.getDefault());
			Date currentLocalTime = calendar.getTime();
			// The "Z" pattern formats in the device's default zone whatever the Calendar's zone,
			// giving text like "+0530"; the substrings then give sign "+", hours "05" and minutes
			// "30", so the offset sent is "+330".
			DateFormat date = new SimpleDateFormat("Z");
			String localTime = date.format(currentLocalTime);
			String sign = localTime.substring(0, 1);
			String hours = localTime.substring(1, 3);
			String minutes = localTime.substring(3, 5);
			int intoffset = ((Integer.parseInt(hours) * 60) + Integer
					.parseInt(minutes));
			String offset = sign + Integer.toString(intoffset);
			
			// current only chooses which parsed list is drawn; both requests below are made either
			// way.
			if(params[0]==0)
			{
				current=true;
			}
			else
			{
				current=false;
			}
			
			
			// Both lists are fetched so GlobalAccess holds current and planned data for the list
			// screen and for the marker lookup, whichever tab is drawn.
			CurrentResult = WebServicesPost.preloginloadoutagemapdata(0,
					offset, 2);

			PlannedResult = WebServicesPost.preloginloadoutagemapdata(1,
					offset, 2);
			
			return "";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				googleMap.clear();
				progressdialog.cancel();
				Areapoints.clear();
				outagedetailarray.clear();

				// Each reply is parsed by its own handler; the outage lists go into GlobalAccess,
				// where onMarkerClick later searches them by title and date.
				Prelogin_OutageMapParser currenthandler = new Prelogin_OutageMapParser();
				currenthandler.setParserObjIntoObj(CurrentResult);
				globalvariables.CurrentOutage_detailarray = currenthandler
						.fetchoutagedetails();

				Prelogin_OutageMapParser plannedhandler = new Prelogin_OutageMapParser();
				plannedhandler.setParserObjIntoObj(PlannedResult);
				globalvariables.PlannedOutage_detailarray = plannedhandler
						.fetchoutagedetails();

				if(current){
					Areapoints = currenthandler.fetchareapoints();
					outagedetailarray = globalvariables.CurrentOutage_detailarray;

				}
				else
				{
					Areapoints = plannedhandler.fetchareapoints();
					outagedetailarray = globalvariables.PlannedOutage_detailarray;

				}

				// With no outages, the tab's no-outage alert is shown and the camera centres on
				// the device with a 1000-metre circle, or on fixed coordinates when no location is
				// available.
				if (outagedetailarray.size() != 0) {
					Mapdata(outagedetailarray, Areapoints);

				} else {
					gps = new GPSTracker(getActivity());
					if (gps.canGetLocation()) {

						latitude = gps.getLatitude();
						longitude = gps.getLongitude();

						if (tabname.equalsIgnoreCase("planned")) {
							iv_listview.setEnabled(false);
							iv_listview.setAlpha(0.5f);
							globalvariables
									.showAlert(
											getActivity(),
											DBNew.getLabelText(
													"ML_Common_spn_Message",
													languageCode),
											DBNew.getLabelText(
													"ML_Outages_ErrMsg_NoPlannedOutages",
													languageCode), 1,
											Constantmessage.OK, "");
						} else if (tabname.equalsIgnoreCase("current")) {
							globalvariables
									.showAlert(
											getActivity(),
											DBNew.getLabelText(
													"ML_Common_spn_Message",
													languageCode),
											DBNew.getLabelText(
													"ML_Outages_ErrMsg_NoOutages",
													languageCode), 1,
											Constantmessage.OK, "");
							iv_listview.setEnabled(false);
							iv_listview.setAlpha(0.5f);
						}

						googleMap.moveCamera(CameraUpdateFactory
								.newLatLngZoom(
										new LatLng(latitude, longitude), 12));

						CircleOptions circleOptions = new CircleOptions();
						circleOptions.center(new LatLng(latitude, longitude));
						// In meters
						circleOptions.radius(1000);
						circleOptions.strokeColor(Color.RED);
						circleOptions.fillColor(0x55ff0000);
						circleOptions.strokeWidth(2);
						googleMap.addCircle(circleOptions);
					} else {
						googleMap
								.moveCamera(CameraUpdateFactory.newLatLngZoom(
										new LatLng(38.6532784, -121.4277085), 12));

						if (tabname.equalsIgnoreCase("planned")) {
							iv_listview.setEnabled(false);
							iv_listview.setAlpha(0.5f);
							globalvariables
									.showAlert(
											getActivity(),
											DBNew.getLabelText(
													"ML_Common_spn_Message",
													languageCode),
											DBNew.getLabelText(
													"ML_Outages_ErrMsg_NoPlannedOutages",
													languageCode), 1,
											Constantmessage.OK, "");
						} else if (tabname.equalsIgnoreCase("current")) {
							globalvariables
									.showAlert(
											getActivity(),
											DBNew.getLabelText(
													"ML_Common_spn_Message",
													languageCode),
											DBNew.getLabelText(
													"ML_Outages_ErrMsg_NoOutages",
													languageCode), 1,
											Constantmessage.OK, "");
							iv_listview.setEnabled(false);
							iv_listview.setAlpha(0.5f);
						}
					}
				}

			} catch (Exception e) {

				// Any parse or drawing error is printed and the task ends with the map as drawn so
				// far.
				e.printStackTrace();
			}

		}
	}

	/**
	 * Frames the cached outages: two or more are fitted with 30 pixels of padding, one is centred
	 * at zoom 12, and none leaves the camera as is. A bounds update before the map is laid out
	 * throws, which is why onMapLoaded calls this again; the catch absorbs such errors.
	 */
	private void moveCamera() {
		try {
			if (outagedetailarray.size() > 1) {

				LatLngBounds.Builder builder = new LatLngBounds.Builder();

				// Loop through all the items that are available to plot on the
				// map
				for (int i = 0; i < outagedetailarray.size(); i++) {

					double lati = outagedetailarray.get(i).getOutageLatitude();
					double longi = outagedetailarray.get(i)
							.getOutageLongitude();

					LatLng latLng = new LatLng(lati, longi);

					builder.include(latLng);

				}

				LatLngBounds bounds = builder.build();
				int padding = 30;
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,
						padding);
				googleMap.moveCamera(cu);
			}
			else if(outagedetailarray.size() == 1){

				double lati = outagedetailarray.get(0).getOutageLatitude();
				double longi = outagedetailarray.get(0).getOutageLongitude();
				System.out.println("lati :" + lati + "!! longi +" + longi);
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(lati, longi), 12));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the search query for the selected tab, with "0" for current and "1" for planned, and
	 * draws the matches through Mapdata.
	 */
	private class searchcurrentoutagetask extends AsyncTask<Void, Void, String> {

		private ProgressDialog progressdialog;
		protected Context applicationContext;
		/**
		 * These fields hide the fragment's fields of the same names, so search results never
		 * replace the tab's cached data used by refresh and later resumes.
		 */
		HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints= new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
		ArrayList<Zipcode_outage_dataset> outagedetailarray= new ArrayList<Zipcode_outage_dataset>();
		String wholeresult="";
		@Override
		protected void onPreExecute() {

			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
			if (!this.Areapoints.isEmpty()) {
				this.Areapoints.clear();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			
			// The query is read from sv_search here; onPostExecute empties the field only after
			// the request has been made.
			if(tabname.equalsIgnoreCase("current"))
			{
			wholeresult = WebServicesPost.searchoutagemapdata_prelogin(
					sv_search.getQuery().toString(), "0",1);
			}
			else
			{
				wholeresult = WebServicesPost.searchoutagemapdata_prelogin(
						sv_search.getQuery().toString(), "1",1);
			}

			return wholeresult;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// The search field is reset to its hint and unfocused whatever the result.
				progressdialog.cancel();
				sv_search.setQuery("", false);
				sv_search
						.setQueryHint(DBNew.getLabelText(
								"ML_Outage_span_GIStxtGoogleSearch",
								languageCode));
				sv_search.clearFocus();

				JSONArray jarray = null;

				// A reply that is not a JSON array leaves jarray null; the exception that follows
				// is caught by the outer catch and the task ends with no message.
				try {
					jarray=new JSONArray(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if(!result.equalsIgnoreCase("") || result!=null)
				{

					// A first object with a Status field is a status reply rather than outage
					// data; statuses "0" and "2" show its Message in a dialog, and other statuses
					// show nothing.
					if(jarray.optJSONObject(0).has("Status"))
					{

						String Success=jarray.optJSONObject(0).optString("Status");
						String msg=jarray.optJSONObject(0).optString("Message");
						if(Success.equalsIgnoreCase("0")||Success.equalsIgnoreCase("2"))
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message", languageCode)+"</font>"));
							builder.setMessage(msg) .setCancelable(false)
							.setPositiveButton(globalvariables.OK, new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}

					else
					{

						// Other replies are parsed with OutageMapParser and drawn only when they
						// contain area outlines; without any, the tab's no-outage alert is shown
						// and the list icon dimmed.
						OutageMapParser currenthandler = new OutageMapParser();
						currenthandler.setParserObjIntoObj(result);

						Areapoints = currenthandler.fetchareapoints();
						outagedetailarray = currenthandler.fetchoutagedetails();

						if (Areapoints != null && Areapoints.size() > 0) {
							System.out.println("Areapoints.size() : " + Areapoints.size());
							ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset> ();
							for (ArrayList<Zipcodelatlong_dataset> value : Areapoints.values()) {
								latlongarray.clear();
								latlongarray.addAll(value);
								System.out.println("size of latlongarray" + latlongarray.size());
								if (latlongarray.size() > 0) {
									System.out.println("latlongarray :" + latlongarray.size());

									for (int j = 0; j < latlongarray.size(); j++) {

										// Each coordinate string is parsed here too, so a
										// malformed value throws before anything is drawn and the
										// outer catch ends the task.
										double y = Double.parseDouble(
												latlongarray.get(j).getArealattitude());
										double x = Double.parseDouble(latlongarray.get(j).getArealongitude());

										System.out.println("x: " + x + "!!!y:" + y);

									}

								}

							}

							if (outagedetailarray.size() > 0) {
								System.out.println("outagedetailarray :" + outagedetailarray.size());

								for (int i = 0; i < outagedetailarray.size(); i++) {

									System.out.println("current tab");

									double lati = outagedetailarray.get(i).getOutageLatitude();
									double longi = outagedetailarray.get(i).getOutageLongitude();
									System.out.println("lati :" + lati + "!! longi +" + longi);

									HashMap<String, Object> attrMap = new HashMap<String, Object>();
									attrMap.put("type", "Current Outage");
									attrMap.put("title", outagedetailarray.get(i).getTitle());
									attrMap.put("address", outagedetailarray.get(i).getArea());
									attrMap.put("date", outagedetailarray.get(i).getOutagedate());
									attrMap.put("circuit", outagedetailarray.get(i).getCircuit());
									attrMap.put("estimated time", outagedetailarray.get(i).getRestorationTime());

								}

							}

							Constant.keyboardhide(getActivity());

							// Mapdata adds the results without clearing the map, so the tab's
							// existing shapes and markers stay beside them.
							Mapdata(outagedetailarray, Areapoints);
						} else if (tabname.equalsIgnoreCase("planned")) {
							iv_listview.setEnabled(false);
							iv_listview.setAlpha(0.5f);
							globalvariables.showAlert(
									getActivity(),
									DBNew.getLabelText("ML_Common_spn_Message",
											languageCode),
									DBNew.getLabelText(
											"ML_Outages_ErrMsg_NoPlannedOutages",
											languageCode), 1,
									Constantmessage.OK, "");
						} else if (tabname.equalsIgnoreCase("current")) {
							globalvariables.showAlert(
									getActivity(),
									DBNew.getLabelText("ML_Common_spn_Message",
											languageCode),
									DBNew.getLabelText("ML_Outages_ErrMsg_NoOutages",
											languageCode), 1, Constantmessage.OK, "");
							iv_listview.setEnabled(false);
							iv_listview.setAlpha(0.5f);
						}
					}
				}
			} catch (Exception e) {

			}


		}
	}
}
