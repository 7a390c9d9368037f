/*
 * Shows the detail page for one payment location, chosen by the "position" argument as an index
 * into the list held by the application's GlobalAccess. onCreate loads preferences, the database
 * helper and the language code. onCreateView fills the text views, embeds a map fragment when
 * Google Maps is installed, and wires the call, directions and website actions. onResume then
 * takes the GoogleMap once and calls initView to center it and drop a single pin. The listeners
 * read the Position and url fields set in onCreateView. Coordinates come as strings, and an empty
 * or zero value falls back to a fixed point.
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

public class PaymentLocation_reportinfo_googlemapFragment extends Fragment {

	/**
	 * Child map fragment, reused from the child fragment manager when one exists; it stays null
	 * when Google Maps is not installed.
	 */
	private SupportMapFragment fragment;
	View view;
	int Position = 0;
	TextView tv_title,tv_address1,tv_address2,tv_contactno,tv_opening_days,tv_timings;
	LinearLayout ll_call,ll_direction,ll_website;
	GPSTracker gps;
	DBHelper DBNew=null;
	String languageCode;
	private GoogleMap googleMap;
	/**
	 * Static, so this dialog and the handler below are shared by every instance of this fragment;
	 * onCreate replaces the handler each time.
	 */
	static ProgressDialog dialog;
	static Handler handler;
	private boolean m_isMapLoaded;
	Context applicationContext;
	private View calloutContent;
	PopupWindow popupWindow;
	private int m_calloutStyle;
	TextView tv_websiteText;
	/**
	 * Starts empty and is only replaced when a position argument is read; the website row and its
	 * click listener both test it.
	 */
	String url = "";
	SharedprefStorage sharedpref;
	
	Drawable pevgreen,pevyellow,pevred;	
	Drawable Dinninggreen,Dinningyellow,Dinningred;
	Drawable shopgreen,shopyellow,shopred;
	Drawable entertaingreen,entertainyellow,entertainred;
	Drawable retailgreen,retailyellow,retailred;
	String FootprintDetail;
	ImageView iv_listview;
	ButtonAwesome iv_searchicon,iv_website;
	
	Marker marker;
	RelativeLayout rel_zoomview;
	double src_lat = 0, src_long = 0;
	int imageposition = 0;
	Drawable currentlocationticon = null;
	ArrayList<PayLocation_dataset> PaymentLocationArray = new ArrayList<PayLocation_dataset>();
	double currentlat = 0.0, currentlong = 0.0;
	GlobalAccess globalvariables;
	ClearableEditText et_search_footprint;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler=new Handler();
		 globalvariables=(GlobalAccess)getActivity().getApplicationContext();
		sharedpref = SharedprefStorage
				.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref
				.loadPreferences(Constant.LANGUAGE_CODE);
		// Bounds are set to the drawable's intrinsic size, so it can be drawn as is.
		pevgreen=getResources().getDrawable(R.drawable.pev_result_pin);
		pevgreen.setBounds(0, 0, pevgreen.getIntrinsicWidth(), pevgreen.getIntrinsicHeight());
	}
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.paymentlocation_esri_googlepinpop, container, false);
		// Keeps a reference to the shared list, not a copy, so Position indexes whatever the
		// application holds at this moment.
		PaymentLocationArray= globalvariables.arraypaylocation;
		tv_title = (TextView)view.findViewById(R.id.tv_title);
		tv_address1 = (TextView)view.findViewById(R.id.tv_address1);
		tv_address2 = (TextView)view.findViewById(R.id.tv_address2);
		tv_contactno = (TextView)view.findViewById(R.id.tv_contactno);
		tv_opening_days = (TextView)view.findViewById(R.id.tv_opening_days);
		tv_timings = (TextView)view.findViewById(R.id.tv_timings);
		
		// These two icons belong to the host activity's layout, not to this fragment's view, and
		// are hidden while this page is shown; if the activity lacks them, findViewById returns
		// null and the next lines throw.
		iv_searchicon=(ButtonAwesome)getActivity().findViewById(R.id.iv_searchicon);
		iv_listview=(ImageView)getActivity().findViewById(R.id.iv_listview);
		iv_website=(ButtonAwesome)view.findViewById(R.id.iv_website);
		iv_searchicon.setVisibility(View.GONE);
		iv_listview.setVisibility(View.GONE);
		ll_call=(LinearLayout)view.findViewById(R.id.ll_call);
		ll_direction=(LinearLayout)view.findViewById(R.id.ll_direction);
		ll_website=(LinearLayout)view.findViewById(R.id.ll_website);
		tv_websiteText=(TextView)view.findViewById(R.id.tv_websiteText);
		
		FragmentManager fm = getChildFragmentManager();
		
		if (isGoogleMapsInstalled()) {
	
			// Looking up R.id.map first means an instance the fragment manager already holds is
			// reused instead of adding a second map on top.
			if (fragment == null) {
				fragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
			}
			if (fragment == null) {
				GoogleMapOptions op = new GoogleMapOptions();
				op.zoomControlsEnabled(false);
	
				fragment = SupportMapFragment.newInstance(op);
				fm.beginTransaction().add(R.id.map, fragment).commit();
	
	
				}
	
		}else
		{
			
			Toast.makeText(getActivity(), "Please install google map", Toast.LENGTH_SHORT).show();
		}
		
		 // Any null field throws here. The remaining views and url then keep their current values.
		 // Day names are cut to three characters, so "Monday" becomes "Mon"; a shorter one is
		 // kept whole.
		 try {
	            Bundle args = getArguments();
	            if (args != null && args.containsKey("position"))
	            {
	            	 Position = args.getInt("position");
	         	 
		        	tv_title.setText(PaymentLocationArray.get(Position).getLocationName());
		        	tv_address1.setText(PaymentLocationArray.get(Position).getAddress1());
		        	tv_address2.setText(PaymentLocationArray.get(Position).getAddress2());
		         	tv_contactno.setText(PaymentLocationArray.get(Position).getContactNo());
		         	tv_timings.setText(PaymentLocationArray.get(Position).getPayTimeFrom() + " - " +PaymentLocationArray.get(Position).getPayTimeTo());
		         	url = PaymentLocationArray.get(Position).getPaymentLocWebsite().toString();
		        	tv_opening_days.setText("Open (" +shortDay(PaymentLocationArray.get(Position).getPaymentFromDay()) + " - " +shortDay(PaymentLocationArray.get(Position).getPaymentToDay())+")");
	         }
	         }catch (Exception e) {
	        	 e.printStackTrace();
		}
		
		// equalsIgnoreCase(null) is false for any string, so only an empty url greys out and
		// disables the website row.
		if(url.toString().equalsIgnoreCase(null) || url.toString().equalsIgnoreCase("")){
			ll_website.setBackgroundResource(R.color.grey);
			ll_website.setEnabled(false);
			tv_websiteText.setTextColor(getResources().getColor(R.color.apptheme_color_subheading));
			iv_website.setTextColor(getResources().getColor(R.color.dark_grey));
		
			GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle);
			shape.setColor(getResources().getColor(R.color.gray_holo_light));
			iv_website.setBackgroundDrawable(shape);
		}
		
		GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.theme_color_circle);
		shape.setColor(getResources().getColor(R.color.fontawesome_image_bgcolor));
		
		
		// With an empty contact number nothing happens; a null one throws and is caught by the
		// outer catch.
		ll_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(!PaymentLocationArray.get(Position).getContactNo().equalsIgnoreCase(""))
			  		{
						try {
							TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
							    // With no SIM the number is shown in a dialog instead of dialled,
							    // with the label text looked up for the current language code.
							    if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
						               
						        try{
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
									builder.setTitle(AlertMessages.MESSAGE);
									
													builder.setMessage(DBNew.getLabelText("ML_Msg_Contact", languageCode) + " " + PaymentLocationArray.get(Position).getContactNo().toString())
													.setCancelable(true)
													.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														dialog.dismiss();
													}
												});
												AlertDialog alert = builder.create();
												alert.setCancelable(true);
												alert.setCanceledOnTouchOutside(true);
												alert.show();  
												
											
						        }
						        catch (Exception e) {
									e.printStackTrace();
									
								}
						        
						        } else {
						        
										// For example, a contact number "5551234" gives the URI
										// "tel:5551234"; ACTION_CALL dials it straight away, and a
										// failure to start the call is caught below.
										String uri = "tel:" + PaymentLocationArray.get(Position).getContactNo().toString();
										Intent callIntent = new Intent(Intent.ACTION_CALL);
										callIntent.setData(Uri.parse(uri));
										startActivity(callIntent);
						        
						    }
					     
						} catch (Exception e) {
							e.printStackTrace();
					  }
			  		}
			  		
		  		}
		  		catch (Exception e) {
		  			e.printStackTrace();
				}
				
				
				
			}
		});
		
		ll_direction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				 // A new tracker is built on each tap, so the current position is read fresh.
				 gps = new GPSTracker(getActivity());

		            // check if GPS enabled
		            if (gps.canGetLocation()) {

		                // These locals shadow the fields of the same name, so the device position
		                // is only used within this listener.
		                double src_lat = gps.getLatitude();
		                double src_long = gps.getLongitude();

		            double src_lati=0.0,src_longi=0.0;
					
					// An empty string leaves the value at 0.0, and a non-numeric one throws
					// NumberFormatException out of this listener.
					if(PaymentLocationArray.get(Position).getPaymentLatitude().equalsIgnoreCase("")){}else{src_lati = Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLatitude());}
					if(PaymentLocationArray.get(Position).getPaymentLongitude().equalsIgnoreCase("")){}else{ src_longi = Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLongitude());}
					
					// If either coordinate is 0.0, whether it was missing or parsed as zero, both
					// are replaced by the same fixed point initView uses.
					if (src_lati == 0.0 || src_longi == 0.0) {

						src_lati = 38.6532784;
						src_longi = -121.4277085;

					}
		            
		            try
				    {
				        // The URL carries start and destination as "lat,long" pairs, for example
				        // saddr=37.5,-122.1&daddr=38.6532784,-121.4277085.
				        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
				        		Uri.parse("http://maps.google.com/maps?saddr="+ src_lat+","+src_long+"&daddr="+src_lati+","+src_longi));
				        // Pins the intent to the Google Maps app; if that activity cannot be
				        // started, the catch sends the same URL without a class name so any app
				        // handling it can open it.
				        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
				        startActivity(intent);
				    }
				    catch(Exception e)
				    {
				    	e.printStackTrace();
				        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
				        		Uri.parse("http://maps.google.com/maps?saddr="+ src_lat+","+src_long+"&daddr="+src_lati+","+src_longi));
				        startActivity(intent);
				    }

		            } else {
		                // can't get location
		                // GPS or Network is not enabled
		                // Ask user to enable GPS/network in settings
		                gps.showSettingsAlert();
		            }
				
			}
		});
		
		ll_website.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(!url.toString().equalsIgnoreCase(null) || !url.toString().equalsIgnoreCase("")){
					
					try {
						
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						i.setData(Uri.parse(url));
						startActivity(i);
						
					} catch (ActivityNotFoundException e) {
						// Only ActivityNotFoundException is caught here, so the toast appears when
						// no app can open the url.
						Toast.makeText(getActivity(),
								"There are no browser applications installed.",
								Toast.LENGTH_SHORT).show();
					}
					
				}
				
			}
		});
		
		globalvariables.findAlltexts((ViewGroup)view);
		
		return view;
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent, which is turned
	 * into false.
	 */
	public boolean isGoogleMapsInstalled()
	{
	   try
	    {
	        getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
	        return true;
	    } 
	    catch(PackageManager.NameNotFoundException e)
	    {
	    	e.printStackTrace();
	        return false;
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The empty catch also absorbs the failure when the map fragment is null, which leaves
		// googleMap null so the next resume tries again.
		try
		 {
		// Getting GoogleMap object from the fragment
			 if (googleMap == null) {
				googleMap = fragment.getMap();
				
				// Enabling MyLocation Layer of Google Map
				try {
					// Enabling the location layer throws SecurityException without location
					// permission; the map is still set up without it.
					googleMap.setMyLocationEnabled(true);
				} catch (SecurityException se) {
					se.printStackTrace();
				}
				googleMap.getUiSettings().setMapToolbarEnabled(false);
				googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				
				initView(Position);
				
			}

			}
		catch (Exception e)
		 {
			
		 }
		
		
		}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	 /**
	  * Centers the map at zoom 15 on the location at Position and adds one pin there. Any failure,
	  * such as a bad index, a null field or unparsable coordinates, is caught and logged.
	  */
	 public void initView(int Position) {
		 try{
			 double lattitude=0.0;
			 double longitude=0.0;
			 
			 // Both strings must be non-empty for either to be parsed; otherwise both stay 0.0.
			 if(PaymentLocationArray.get(Position).getPaymentLatitude().equalsIgnoreCase("")|| PaymentLocationArray.get(Position).getPaymentLongitude().equalsIgnoreCase("")){}else{
				 lattitude=Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLatitude());
				 System.out.println("LAT"+lattitude);
				 longitude= Double.parseDouble(PaymentLocationArray.get(Position).getPaymentLongitude());
				 System.out.println("Long"+longitude);
			 }
			 
			// A zero in either coordinate switches to the fixed fallback point, so the pin below
			// is placed there as well.
			if (lattitude == 0.0 || longitude == 0.0) {
				 lattitude = 38.6532784;
				 longitude = -121.4277085;
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 15));
			} else {
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lattitude, longitude), 15));
			}
		
		// The marker goes at the same coordinates the camera was moved to, so it is centered on
		// screen.
		marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pev_result_pin)).position(new LatLng(lattitude, longitude)));
		
		HashMap<String, Object> attrMap = new HashMap<String, Object>();
		attrMap.put("type", PaymentLocationArray.get(Position).getLocationName());
		attrMap.put("address", PaymentLocationArray.get(Position).getAddress1()+", "+PaymentLocationArray.get(Position).getAddress2());
		attrMap.put("time", PaymentLocationArray.get(Position).getPaymentFromDay()+", "+PaymentLocationArray.get(Position).getPaymentToDay());
		attrMap.put("lat", PaymentLocationArray.get(Position).getPaymentLatitude());
		attrMap.put("long", PaymentLocationArray.get(Position).getPaymentLongitude());
		System.out.println(Position+"th address"+ PaymentLocationArray.get(Position).getAddress1());
		 }
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	 /**
	  * A day of exactly three characters is returned unchanged, since only lengths above three are
	  * cut.
	  */
	 private String shortDay(String day) {
		 return day.length() > 3 ? day.substring(0, 3) : day;
	 }

	 public void updateContent(String type,String address,String time,final double destlatitude,final double destlongitude) 
		{
		 
			// Does nothing until calloutContent is set; the same single address string is written
			// to both address lines.
			if (calloutContent != null) {

				TextView tv_title = (TextView)calloutContent.findViewById(R.id.tv_title);
				TextView tv_address1 = (TextView)calloutContent.findViewById(R.id.tv_address1);
				TextView tv_address2 = (TextView)calloutContent.findViewById(R.id.tv_address2);
				TextView tv_date_details = (TextView)calloutContent.findViewById(R.id.tv_date_details);
				Button buttonclose=(Button)calloutContent.findViewById(R.id.buttonclose);
				Button btn_getDirection = (Button) calloutContent.findViewById(R.id.btn_getDirection);
				
				tv_title.setText("" + type);
				tv_address1.setText("" +address);
				tv_address2.setText("" +address);
				tv_date_details.setText("" + time);
				
				buttonclose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
					}
				});
				
				
				btn_getDirection.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						 // The start point is entry 0 of the shared list, parsed on each tap, not
						 // the device position; the end point is captured from the method's final
						 // parameters.
						 double srcl = Double.parseDouble(PaymentLocationArray.get(0).getPaymentLatitude());
						 double srcla = Double.parseDouble(PaymentLocationArray.get(0).getPaymentLongitude());
						 try
						    {
						        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
						        		Uri.parse("http://maps.google.com/maps?saddr="+ srcl+","+srcla+"&daddr="+destlatitude+","+destlongitude));
						        // Same two-step launch as the directions row: the Google Maps app
						        // first, then any app that accepts the URL.
						        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
						        startActivity(intent);
						    }
						    catch(Exception e)
						    {
						    	e.printStackTrace();
						        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
						        		Uri.parse("http://maps.google.com/maps?saddr="+ srcl+","+srcla+"&daddr="+destlatitude+","+destlongitude));
						        startActivity(intent);
						    }
						 

					}
				});
			
			}
		}
}
