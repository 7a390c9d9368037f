/*
 * Shows the details of one payment location picked from a list held by the application object: its
 * name, address, phone and opening hours, plus an embedded map with a pin on it. onCreate loads
 * the shared helpers and the language code. onCreateView reads the "position" argument, fills the
 * texts, hides header controls owned by the host activity, adds the map child fragment and wires
 * the call, directions and website rows. onResume fetches the map once and calls initView to
 * center it and add the marker. onDestroyView clears that map reference so a recreated view sets
 * the map up again.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.text.Html;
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
import com.solsavo.scm.calamerica.dataset.PayLocation_dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.ClearableEditText;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GPSTracker;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Prelogin_ContactUs_Payment_ListDetails extends Fragment {

	View view;
	String languageCode;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	TextView tv_address1, tv_timings, tv_contactno, tv_editmode,
			tv_modulename, tv_detail_header, tv_websiteText;
	ButtonAwesome iv_searchicon, iv_website;
	ImageView iv_listview;
	LinearLayout ll_direction, ll_call, ll_website;
	/**
	 * Website of the shown location, set in onCreateView. It stays empty when no "position"
	 * argument arrives, and the website row is then greyed out.
	 */
	String url = "";
	/**
	 * Index into PaymentLocationArray of the shown location. It is set from the "position"
	 * argument and read by every click handler and by initView.
	 */
	int Position = 0;
	/**
	 * Looks up display texts by label key and languageCode.
	 */
	DBHelper DBNew = null;
	private GoogleMap googleMap;
	private SupportMapFragment fragment;
	Marker marker;
	double src_lat = 0;
	double src_long = 0;
	int imageposition = 0;
	Drawable currentlocationticon = null;
	Context applicationContext;
	/**
	 * Replaced in onCreateView by the list held in GlobalAccess, so this empty list only exists
	 * before that point.
	 */
	ArrayList<PayLocation_dataset> PaymentLocationArray = new ArrayList<PayLocation_dataset>();
	String FootprintDetail;
	double currentlat = 0;
	double currentlong = 0;
	private boolean m_isMapLoaded;
	GPSTracker gps;
	private View calloutContent;
	private int m_calloutStyle;
	PopupWindow popupWindow;
	RelativeLayout rel_zoomview;
	ClearableEditText et_search_footprint;
	// Color
	Drawable pevgreen, shopgreen, shopyellow, shopred, Dinninggreen,
			Dinningred, Dinningyellow, retailgreen, retailred, retailyellow,
			entertaingreen, entertainred, entertainyellow, pevred, pevyellow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handler is static, so each new instance replaces the Handler shared by all instances of
		// this class.
		handler = new Handler();

		// The application context is cast to GlobalAccess, which holds the location list this
		// fragment displays.
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// languageCode selects which translation DBNew.getLabelText returns for each label key.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// setBounds gives the drawable its natural size, which a Drawable needs before it can draw
		// itself.
		pevgreen = getResources().getDrawable(R.drawable.pev_result_pin);
		pevgreen.setBounds(0, 0, pevgreen.getIntrinsicWidth(),
				pevgreen.getIntrinsicHeight());
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.prelogin_contactus_payment_listdetails,
				container, false);

		// The list comes from the application object, not from the arguments, so the caller must
		// fill preloginarraypaylocation before showing this fragment.
		PaymentLocationArray = globalvariables.preloginarraypaylocation;

		tv_detail_header = (TextView) view
				.findViewById(R.id.tv_detail_header);

		tv_address1 = (TextView) view.findViewById(R.id.tv_address1);

		tv_contactno = (TextView) view.findViewById(R.id.tv_contactno);
		tv_timings = (TextView) view.findViewById(R.id.tv_timings);

		// These views belong to the host activity's header, not to this layout, so the following
		// setVisibility calls need the activity to contain them.
		tv_editmode = (TextView) getActivity()
				.findViewById(R.id.tv_editmode);
		
		tv_websiteText = (TextView) view.findViewById(R.id.tv_websiteText);

		tv_editmode.setVisibility(View.GONE);

		ll_call = (LinearLayout) view.findViewById(R.id.ll_call);
		ll_direction = (LinearLayout) view.findViewById(R.id.ll_direction);
		ll_website = (LinearLayout) view
				.findViewById(R.id.ll_website);

		iv_searchicon = (ButtonAwesome) getActivity()
				.findViewById(R.id.iv_searchicon);

		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		
		iv_website = (ButtonAwesome) view
				.findViewById(R.id.iv_website);

		iv_searchicon.setVisibility(View.GONE);
		iv_listview.setVisibility(View.GONE);

		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);

		// The header title is the localized text for the payment-locations label key.
		tv_modulename.setText(DBNew.getLabelText(
				"ML_BILLING_Navigation_PaymentLocationsMap", languageCode));

		FragmentManager fm = getChildFragmentManager();

		// The map child fragment is added only when the maps app package is installed. Otherwise
		// fragment stays null, and the exception that onResume then raises is swallowed there.
		if (isGoogleMapsInstalled()) {
			// fragment is an instance field, so a view recreated on the same instance reuses it
			// instead of adding a second map fragment.
			if (fragment == null) {
				GoogleMapOptions op = new GoogleMapOptions();
				op.zoomControlsEnabled(false);
				fragment = SupportMapFragment.newInstance(op);

				// Uses the child manager so the map fragment is tied to this fragment's view
				// rather than to the activity.
				fm.beginTransaction().add(R.id.map, fragment).commit();
			}

		} else {
			Toast.makeText(getActivity(), "Please install google map",
					Toast.LENGTH_SHORT).show();
			
		}

		// Without arguments or a "position" key, every detail text stays as inflated and url stays
		// empty.
		Bundle args = getArguments();
		if (args != null) {
			try {
				if (args.containsKey("position")) {

					System.out.println("Paylocation array:::"
							+ PaymentLocationArray.size());

					System.out.println("Paylocation array:::"
							+ PaymentLocationArray.get(Position)
									.getLocationName());
					Position = args.getInt("position");

					System.out.println("position :::"
							+ Integer.toString(Position));

					url = PaymentLocationArray.get(Position)
							.getPaymentLocWebsite().toString();

					tv_detail_header.setText(PaymentLocationArray
							.get(Position).getLocationName());

					// The two address lines are joined with one space, e.g. "12 Main St" and
					// "Suite 4" give "12 Main St Suite 4".
					tv_address1.setText(PaymentLocationArray.get(Position)
							.getAddress1()
							+ " "
							+ PaymentLocationArray.get(Position).getAddress2());

					tv_contactno.setText(PaymentLocationArray.get(Position).getContactNo());
					
					// Day names are cut to their first three characters, e.g. "Monday" and
					// "Friday" give "Open (Mon - Fri) 9:00 - 5:00". A day value shorter than three
					// characters is kept whole.
					tv_timings
							.setText("Open ("
									+ shortDay(PaymentLocationArray.get(Position)
											.getPaymentFromDay())
									+ " - "
									+ shortDay(PaymentLocationArray.get(Position)
											.getPaymentToDay())
									+ ") "
									+ PaymentLocationArray.get(Position)
											.getPayTimeFrom()
									+ " - "
									+ PaymentLocationArray.get(Position).getPayTimeTo());

				}
			} catch (Exception e) {
				// A failure here, such as an index outside the list, only leaves the remaining
				// texts and url unset.
				e.printStackTrace();
			}
		}

		// Greys out and disables the website row when url is empty; the row's click handler also
		// checks the url itself.
		if (url.toString().equalsIgnoreCase(null)
				|| url.toString().equalsIgnoreCase("")) {
			ll_website.setBackgroundResource(R.color.grey);
			ll_website.setEnabled(false);
			tv_websiteText.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
			iv_website.setTextColor(getResources().getColor(R.color.dark_grey));
			GradientDrawable shape = (GradientDrawable) getResources()
					.getDrawable(R.drawable.theme_color_circle);
			shape.setColor(getResources().getColor(R.color.gray_holo_light));
			iv_website.setBackgroundDrawable(shape);
		}
		GradientDrawable shape = (GradientDrawable) getResources().getDrawable(
				R.drawable.theme_color_circle);
		shape.setColor(getResources()
				.getColor(R.color.fontawesome_image_bgcolor));

		ll_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				try {
					TelephonyManager tm = (TelephonyManager) getActivity()
							.getSystemService(Context.TELEPHONY_SERVICE);

					// Only an absent SIM is handled specially. Every other state, including
					// unknown or locked, falls to the default branch and dials.
					int simState = tm.getSimState();
					switch (simState) {
					case TelephonyManager.SIM_STATE_ABSENT:

						try {
							// Without a SIM the number is shown in a dialog after the localized
							// ML_Msg_Contact text, instead of being dialed.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									getActivity());
							builder.setTitle(AlertMessages.MESSAGE);
							builder.setMessage(
									DBNew.getLabelText("ML_Msg_Contact",
											languageCode)
											+ " "
											+ PaymentLocationArray.get(
													Position).getContactNo().toString())
									.setCancelable(true)
									.setPositiveButton(AlertMessages.OK,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													dialog.dismiss();
												}
											});
							final android.app.AlertDialog alert = builder
									.create();

							alert.setCancelable(true);
							alert.setCanceledOnTouchOutside(true);
							alert.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default: // for Sim ready.
						String uri = "tel:"
								+ PaymentLocationArray.get(Position)
										.getContactNo().toString();
						// ACTION_CALL dials at once and needs the CALL_PHONE permission. A
						// SecurityException from startActivity is caught by the outer catch.
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse(uri));
						startActivity(callIntent);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		ll_direction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new GPSTracker is built on every tap, so the route starts from the position
				// known at that moment.
				gps = new GPSTracker(getActivity());

				if (!gps.canGetLocation()) {
					gps.showSettingsAlert();
				} else {

					double src_lat = gps.getLatitude();
					double src_long = gps.getLongitude();
					double dest_lat = 0;
					double dest_long = 0;

					// An empty coordinate string leaves that value at 0. Text that is not a number
					// makes parseDouble throw NumberFormatException.
					if (!PaymentLocationArray.get(Position).getPaymentLatitude()
							.equalsIgnoreCase("")) {
						dest_lat = Double.parseDouble(PaymentLocationArray
								.get(Position).getPaymentLatitude());
					}

					if (!PaymentLocationArray.get(Position).getPaymentLongitude()
							.equalsIgnoreCase("")) {
						dest_long = Double.parseDouble(PaymentLocationArray
								.get(Position).getPaymentLongitude());
					}

					// If either coordinate is 0, both are replaced by a fixed fallback pair, the
					// same pair initView uses. For example, an empty latitude with a longitude of
					// -121.2 gives the fallback pair.
					if (dest_lat == 0 || dest_long == 0) {

						dest_lat = 38.6532784;
						dest_long = -121.4277085;
					}

					try {
						// saddr and daddr carry the start and end as "lat,long", e.g.
						// saddr=38.1,-121.5&daddr=38.6,-121.4.
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW, Uri
										.parse("http://maps.google.com/maps?saddr="
												+ src_lat
												+ ","
												+ src_long
												+ "&daddr="
												+ dest_lat + "," + dest_long));
						// Targets the maps app's activity directly. If that activity is missing,
						// startActivity throws and the catch retries without a class name, so any
						// app handling the URL can open it.
						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");
						startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW, Uri
										.parse("http://maps.google.com/maps?saddr="
												+ src_lat
												+ ","
												+ src_long
												+ "&daddr="
												+ dest_lat + "," + dest_long));
						startActivity(intent);
					}
				}
			}
		});

		ll_website.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The url is read again from the list on each tap instead of from the url field.
				String url = PaymentLocationArray.get(Position)
						.getPaymentLocWebsite().toString();

				if (url.toString().equalsIgnoreCase(null)
						|| url.toString().equalsIgnoreCase("")) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					// The title is forced to black through an HTML font tag.
					builder.setTitle(Html
							.fromHtml("<font color='#000000'>Message</font>"));

					builder.setMessage(
							DBNew.getLabelText("ML_Msg_WebsiteNotAvailable", languageCode))
							.setCancelable(false)
							.setPositiveButton(
									globalvariables.OK,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});

					AlertDialog alert = builder.create();

					alert.show();

				} else {
					try {
						Intent i = new Intent(Intent.ACTION_VIEW);
						// CATEGORY_BROWSABLE limits the match to activities that may be opened
						// from a link, so a device without a browser ends in the toast below.
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						i.setData(Uri.parse(url));
						startActivity(i);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getActivity(),
								"There are no browser applications installed.",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		globalvariables.findAlltexts((ViewGroup) view);

		return view;
	}


	/**
	 * Asks PackageManager for the maps app's package info. getApplicationInfo throws
	 * NameNotFoundException when the package is absent, which leads to false.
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
	public void onResume() {
		super.onResume();
		try {
			// The null check makes map setup and the marker run once per view. onDestroyView
			// resets googleMap, so the next view repeats the setup.
			if (googleMap == null) {
				googleMap = fragment.getMap();

				try {
					// Enabling the my-location layer throws without location permission. It has
					// its own try so the toolbar settings and initView still run.
					googleMap.setMyLocationEnabled(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				googleMap.getUiSettings().setMapToolbarEnabled(false);
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);

				// Position was already set in onCreateView, which runs before onResume.
				initView(Position);

			}

		} catch (Exception e) {

		}
	}



	@Override
	public void onDestroyView() {
		super.onDestroyView();
		googleMap = null;
	}

	/**
	 * Centers the map at zoom 15 on the entry at Position and adds one pin there. The coordinates
	 * are parsed only when both strings are non-empty, and the fixed fallback pair is used when
	 * either result is 0.
	 */
	public void initView(int Position) {
		try {
	
			double lattitude = 0;
			double longitude = 0;

			if (!PaymentLocationArray.get(Position).getPaymentLatitude()
					.equalsIgnoreCase("")
					&& !PaymentLocationArray.get(Position).getPaymentLongitude()
							.equalsIgnoreCase("")) {
				lattitude = Double.parseDouble(PaymentLocationArray
						.get(Position).getPaymentLatitude());
				System.out.println("LAT" + lattitude);
				longitude = Double.parseDouble(PaymentLocationArray
						.get(Position).getPaymentLongitude());
				System.out.println("Long" + longitude);
			}

			// Example: the strings "0" and "-121.4" give a latitude of 0, so the camera and pin go
			// to the fallback pair.
			if (lattitude != 0 && longitude != 0) {
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(lattitude, longitude), 15f));

			} else {
				lattitude = 38.6532784;
				longitude = -121.4277085;

				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(lattitude, longitude), 15f));

			}

			// marker holds only the newest pin; each call adds another marker to the map.
			marker = googleMap.addMarker(new MarkerOptions()
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin))
			.position(new LatLng(lattitude, longitude)));

			HashMap<String, Object> attrMap = new HashMap<String, Object>();
			attrMap.put("type", PaymentLocationArray.get(Position)
					.getLocationName());

			attrMap.put("address", PaymentLocationArray.get(Position)
					.getAddress1()
					+ ", "
					+ PaymentLocationArray.get(Position).getAddress2());

			// "time" holds the full from and to days joined by ", ", e.g. "Monday, Friday", unlike
			// the shortened days in the detail text.
			attrMap.put("time", PaymentLocationArray.get(Position)
					.getPaymentFromDay()
					+ ", "
					+ PaymentLocationArray.get(Position).getPaymentToDay());

			attrMap.put("lat", PaymentLocationArray.get(Position)
					.getPaymentLatitude());

			attrMap.put("long", PaymentLocationArray.get(Position)
					.getPaymentLongitude());

			System.out.println(Position + "th address"
					+ PaymentLocationArray.get(Position).getAddress1());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the first three characters, e.g. "Tuesday" gives "Tue", while "Sun" and "Mo" are
	 * returned unchanged. A null day throws NullPointerException.
	 */
	private String shortDay(String day) {
		return day.length() > 3 ? day.substring(0, 3) : day;
	}

	/**
	 * Fills the callout view with the title and address and wires its direction button. It does
	 * nothing while calloutContent is null.
	 */
	public void updateContent(String type, String address, String time,
			final double destlatitude, final double destlongitude) {
		if (calloutContent != null) {

			// Name
			TextView tv_title = (TextView) calloutContent
					.findViewById(R.id.tv_title);

			// Address
			TextView tv_address1 = (TextView) calloutContent
					.findViewById(R.id.tv_address1);

			TextView tv_address2 = (TextView) calloutContent
					.findViewById(R.id.tv_address2);

			Button buttonclose = (Button) calloutContent
					.findViewById(R.id.buttonclose);

			Button btn_getDirection = (Button) calloutContent
					.findViewById(R.id.btn_getDirection);

			// Prefixing "" turns a null argument into the text "null" instead of throwing.
			tv_title.setText("" + type);

			tv_address1.setText("" + address);

			// Both address views receive the same full address string.
			tv_address2.setText("" + address);

			buttonclose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			btn_getDirection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The route start is read from the first list entry's coordinates, not from
					// the device. The end is the pair captured from the method parameters.
					double src_lat = Double.parseDouble(PaymentLocationArray
							.get(0).getPaymentLatitude());
					double src_long = Double.parseDouble(PaymentLocationArray
							.get(0).getPaymentLongitude());

					try {
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW, Uri
										.parse("http://maps.google.com/maps?saddr="
												+ src_lat
												+ ","
												+ src_long
												+ "&daddr="
												+ destlatitude
												+ ","
												+ destlongitude));
						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");
						startActivity(intent);

					} catch (Exception e) {
						e.printStackTrace();
						// Fallback without a target activity, reached when the maps app's activity
						// cannot be started.
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW, Uri
										.parse("http://maps.google.com/maps?saddr="
												+ src_lat
												+ ","
												+ src_long
												+ "&daddr="
												+ destlatitude
												+ ","
												+ destlongitude));
						startActivity(intent);
					}
				}
			});
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * These static fields are shared by every instance of the class. handler is reassigned in each
	 * onCreate.
	 */
	static ProgressDialog dialog;
	static Handler handler;



}
