package com.solsavo.scm.calamerica;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.solsavo.dynamicgridview.DragController;
import com.solsavo.dynamicgridview.DynGridView;
import com.solsavo.dynamicgridview.DynGridViewAdapter;
import com.solsavo.dynamicgridview.DynGridViewItemData;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Handler.PropertyDetailhandler;
import com.solsavo.scm.calamerica.dataset.CustomDashBoardorderDetail_Dataset;
import com.solsavo.scm.calamerica.dataset.Dashboard_moduleorderdataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.FullDrawerLayout;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Dashboard with a draggable grid of module tiles. Tile order and visibility are kept in shared
 * preferences as two parallel comma lists over module ids 1 to 12: DASHBOARDLOADED holds the ids
 * and DEFAULT_ACTIVE_KEY holds "true"/"false" at the same index. They are seeded from the server
 * once per process, edited by dragging and by the show/hide dialog, and posted back on logout.
 */
public class Dashboard_Screen extends BaseActivity implements
		OnClickListener, DynGridView.DynGridViewListener, LoaderManager.LoaderCallbacks<String> {

	/**
	 * Unread count shared as a static field and set by both count tasks.
	 */
	public static int inboxcount = 0;
	ImageView iv_addhidemodule,iv_weatherImage,iv_setting;
	ButtonAwesome iv_microphone;
	RelativeLayout rel_sidedrawer_callout, rel_modulehide, topbarlayout,weatherlayout,
			rel_pay_locations, rel_popup;
	PopupWindow popupWindow;
	GlobalAccess globalvariables;
	String languageCode;
	DBHelper DBNew = null;
	String defaultpackage = "1,2,3,4,5,6,7,8,9,10,11,12";
	DynGridViewAdapter m_gridviewAdapter = null;
	ArrayList<DynGridViewItemData> itemList = null;
	DynGridView gv = null;
	boolean mToggleScroll = false; // Whether it should be possible to swipe the content
	boolean mToggleFavs = false; // Whether favourites are shown in the items

	static SharedprefStorage sharedpref;
	public static boolean firsttime = true;
	int activecount = 0;
	Bundle savedInstanceState = null;

	/**
	 * All enabled modules in display order, shown and hidden alike, with isactive marking
	 * visibility. It backs both the grid and the show/hide dialog.
	 */
	ArrayList<Dashboard_moduleorderdataset> positionorder = new ArrayList<Dashboard_moduleorderdataset>();
	ArrayList<Dashboard_moduleorderdataset> submitpositionorder = new ArrayList<Dashboard_moduleorderdataset>();
	ArrayList<Dashboard_moduleorderdataset> hideneworder = new ArrayList<Dashboard_moduleorderdataset>();
	ArrayList<Dashboard_moduleorderdataset> showneworder = new ArrayList<Dashboard_moduleorderdataset>();


	int billingcount = 0, contactuscount = 0, demandresponse = 0, loginissues = 0,
			outagecount = 0, servicecount = 0;

	Dialog hideshowdialog;
	/**
	 * Static so that the static loader and Metertypedatatask share one dialog.
	 */
	private static Dialog progressdialog;
	String[] orderArray, activeOrderArray;
	String order, activeorder;

	FullDrawerLayout drawer_layout;
	FrameLayout fl_navdrawer;
	LinearLayout li_middlelayout;


	private final int REQ_CODE_SPEECH_INPUT = 100;
	boolean imageUrl = true;
	TextView tv_location,tv_temprature,tv_hightemp_value,tv_lowtemp_value,
			tv_datetime_details,tv_hightemp,tv_lowtemp,tv_weathertype;
	Dashboard_moduleorderdataset dashboardmoduledata;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView; Android throws if they are
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_dashboard_screen);

		globalvariables = (GlobalAccess) getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(Dashboard_Screen.this);
		DBNew = DBHelper.getInstance(Dashboard_Screen.this);
		this.savedInstanceState = savedInstanceState;
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);



		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		iv_weatherImage = (ImageView) findViewById(R.id.iv_weatherImage);
		iv_addhidemodule = (ImageView) findViewById(R.id.iv_addhidemodule);
		iv_microphone = (ButtonAwesome) findViewById(R.id.iv_microphone);
		drawer_layout = (FullDrawerLayout) findViewById(R.id.drawer_layout);
		drawer_layout.closeDrawers();
		fl_navdrawer = (FrameLayout) findViewById(R.id.fl_navdrawer);


		/** Weather layout id */
		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_temprature = (TextView) findViewById(R.id.tv_temprature);
		tv_hightemp_value = (TextView) findViewById(R.id.tv_hightemp_value);
		tv_lowtemp_value = (TextView) findViewById(R.id.tv_lowtemp_value);
		tv_datetime_details= (TextView) findViewById(R.id.tv_datetime_details);
		tv_hightemp = (TextView) findViewById(R.id.tv_hightemp);
		tv_lowtemp = (TextView) findViewById(R.id.tv_lowtemp);
		tv_weathertype = (TextView) findViewById(R.id.tv_weathertype);



		/** drawer layout objects */
		logoffbutton = (RelativeLayout) findViewById(R.id.logoffbutton);
		topbarlayout = (RelativeLayout) findViewById(R.id.topbarlayout);
		rel_change_theme = (RelativeLayout) findViewById(R.id.rel_change_theme);
		rel_change_password = (RelativeLayout) findViewById(R.id.rel_change_password);
		rel_help = (RelativeLayout) findViewById(R.id.rel_help);
		rel_property_address = (RelativeLayout) findViewById(R.id.rel_property_address);
		rel_pay_locations = (RelativeLayout) findViewById(R.id.rel_pay_locations);
		weatherlayout = (RelativeLayout) findViewById(R.id.weatherlayout);


		setComponent(Dashboard_Screen.this);



		// status bar color
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}



		drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int newState) {
			}
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
			}
		});
		// The grid is created in code. AUTO_FIT with a fixed column width makes the column count
		// follow the screen width, and STRETCH_COLUMN_WIDTH spreads the leftover space.
		gv = new DynGridView(this);
		rel_modulehide = (RelativeLayout) findViewById(R.id.rel_modulehide);
		li_middlelayout = (LinearLayout) findViewById(R.id.li_middlelayout);
		li_middlelayout.addView(gv);

		gv.setGravity(Gravity.CENTER);
		gv.setNumColumns(GridView.AUTO_FIT);
		gv.setColumnWidth(Constant.getPixels(
				TypedValue.COMPLEX_UNIT_DIP,
				getResources().getDimension(
						R.dimen.dashboard_column_width)));
		gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gv.setVerticalSpacing(3);
		gv.setDynGridViewListener(Dashboard_Screen.this);

		DragController dragController = new DragController(this);
		gv.setDragController(dragController);

		// Swiping stays off because mToggleScroll starts false.
		gv.setSwipeEnabled(mToggleScroll);

		iv_microphone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});
	}


	/**
	 * Showing google speech input dialog
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= 21
				? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		// A device without a speech recognizer raises ActivityNotFoundException, and a toast is
		// shown instead.
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receiving speech input
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				if (resultCode == RESULT_OK && null != data) {

					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					// Only the first match is used, lowercased, for commonspeech.
					String resultlowercase = result.get(0).toLowerCase();
					commonspeech(resultlowercase);
				}
				break;
			}

		}
	}
	/**
	 * Shows the logout confirmation dialog
	 * */
	@Override
	public void logoff() {

		drawer_layout.closeDrawers();
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);

		if (android.os.Build.VERSION.SDK_INT > 8) {
			manager.getDefaultDisplay().getWidth();
			manager.getDefaultDisplay().getHeight();
		} else {
			// on older versions
			Point point = new Point();
			manager.getDefaultDisplay().getSize(point);
			point.x = point.x;
			point.y = point.y;
		}

		// Dialog Box Code
		final Dialog logoutdialog = new Dialog(Dashboard_Screen.this,
				R.style.DialogSlideAnim);
		logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		logoutdialog.setContentView(R.layout.dialog_logout);

		TextView tv_are_you_sure = (TextView) logoutdialog
				.findViewById(R.id.tv_are_you_sure);
		TextView tv_yes = (TextView) logoutdialog.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) logoutdialog.findViewById(R.id.tv_no);

		System.out.println("+++++++++++++++++++++++++++"
				+ AlertMessages.LogoutConfirmation);


		tv_are_you_sure.setText(DBNew.getLabelText("ML_SideMenu_Logout_Message",languageCode));
		tv_yes.setText(DBNew.getLabelText("ML_EFFICIENCY_Yes",languageCode));
		tv_no.setText(DBNew.getLabelText("ML_CONNECTME_ListItem_DamageNo",languageCode));

		// set the dialog attributes
		android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
		lp.copyFrom(logoutdialog.getWindow().getAttributes());
		lp.gravity = Gravity.BOTTOM;

		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
		lp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.dialog_logout_width));
		lp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.dialog_logout_height));

		logoutdialog.getWindow().setAttributes(lp);
		logoutdialog.setCancelable(true);
		logoutdialog.show();

		tv_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutdialog.dismiss();
				// The layout is posted only when online. The activity then finishes and opens the
				// login screen with CLEAR_TOP.
				if (global_access.haveNetworkConnection(Dashboard_Screen.this)) {
					getSupportLoaderManager().initLoader(0, savedInstanceState, Dashboard_Screen.this);
				}
				mactivity.finish();
				Intent i = new Intent(mactivity, Login_Screen.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

		// if decline button is clicked, close the custom dialog
		tv_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close dialog
				logoutdialog.cancel();
			}
		});

	}

	@Override
	public void onClick(View v) {

		if(v==iv_setting)
		{
			System.out.println("ONCLICK ON SETTING BUTTON");
			drawer_layout.openDrawer(fl_navdrawer);
			// The logoff handler is attached only once the settings button has opened the drawer.
			// DESTINATIONMODULE is cleared before the logout prompt.
			logoffbutton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Constant.DESTINATIONMODULE = "";
					logoff();

				}
			});

		}
		else if(v==iv_addhidemodule)
		{
			try{
				System.out.println("clicked on add module");
				hideshowdialog = new Dialog(Dashboard_Screen.this);
				hideshowdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				hideshowdialog.setContentView(R.layout.dialog_hideshowmodules);
				hideshowdialog.setCancelable(true);

				final GridView gv_hideshow = (GridView) hideshowdialog .findViewById(R.id.gv_hideshow);
				TextView tv_showhidetitle = (TextView) hideshowdialog .findViewById(R.id.tv_showhidetitle);
				tv_showhidetitle.setText(Html.fromHtml("<font color='#0D7FBD'>"
						+ DBNew.getLabelText("ML_Dash_Show_Hide_Modules",languageCode) + "</font>"));

				// positionorder is rebuilt from storage every time the dialog opens.
				if (!positionorder.isEmpty()) {
					positionorder.clear();
				}
				if (sharedpref.iscontains(Constant.DASHBOARDLOADED)) {
					order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);

					orderArray = order.split(",");
					activeorder = sharedpref
							.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
					activeOrderArray = activeorder.split(",");
					for (int i = 0; i < orderArray.length; i++) {
						// Each id is parsed on its own, so a bad entry or a missing visibility
						// value skips only that module.
						try {
							geticonposition(Integer.parseInt(orderArray[i]), i,
									activeOrderArray[i]);
						} catch (Exception e) {
						}
					}
				} else {
					Constant.DEFAULT_ORDER_VALUE = defaultpackage;
					sharedpref.savePreferences(Constant.DEFAULT_ORDER_KEY,
							Constant.DEFAULT_ORDER_VALUE);

					sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY,
							Constant.DEFAULT_ACTIVE_VALUE);
					order = sharedpref
							.loadPreferences(Constant.DEFAULT_ORDER_KEY);
					orderArray = order.split(",");
					activeorder = sharedpref
							.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
					activeOrderArray = activeorder.split(",");
					// On this path the loop runs over the visibility list, so the order list must
					// be at least as long.
					for (int i = 0; i < activeOrderArray.length; i++) {
						geticonposition(Integer.parseInt(orderArray[i]), i,
								activeOrderArray[i]);
					}
				}


				// The adapter shares positionorder itself, so toggles in the dialog change the
				// dashboard's list directly.
				final DynamicChargesAdapter poweradapter = new DynamicChargesAdapter(
						this, positionorder);
				gv_hideshow.setAdapter(poweradapter);

				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					hideshowdialog.show();
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams
							(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
					lp.copyFrom(hideshowdialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					hideshowdialog.getWindow().setAttributes(lp);
				} else {

					hideshowdialog.show();
					WindowManager.LayoutParams lp = new WindowManager.LayoutParams
							(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
					// More than nine modules get the fixed landscape size; fewer wrap their
					// content.
					if (positionorder.size() > 9) {
						lp.copyFrom(hideshowdialog.getWindow().getAttributes());
						lp.width =Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.hideshow_landscape_width));
						lp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.hideshow_landscape_height));
					} else {

						lp.copyFrom(hideshowdialog.getWindow().getAttributes());
						lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
						lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					}
					hideshowdialog.getWindow().setAttributes(lp);
				}

			} catch(Exception e) {
				Log.e(e.getClass().getName(), e.getMessage());
			}

		}
	}


	/**
	 * Back asks for logout confirmation instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		logoff();
	}


	/**
	 * Appends one tile to positionorder for module id 1 to 12, but only when that feature is
	 * enabled in the local database. position is the 0-based index in the stored order and is kept
	 * 1-based. Only "true" in any case makes the tile shown. Unknown ids and disabled features add
	 * nothing, so positionorder can be shorter than the stored order, and its indices then differ
	 * from it.
	 */
	public void geticonposition(int itemid, int position, String active) {


		if (itemid == 1) {
			if(DBNew.getFeatureShowStatus("MyAccount")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_myaccount);
			data.setModuleID(1);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		} else if (itemid == 2) {
			if(DBNew.getFeatureShowStatus("Billing")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_billing);
			data.setModuleID(2);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		} else if (itemid == 3) {
			if(DBNew.getFeatureShowStatus("Usage")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_usage);
			data.setModuleID(3);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		} else if (itemid == 4) {
			if(DBNew.getFeatureShowStatus("ConnectMe")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_connectme);
			data.setModuleID(4);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		} else if (itemid == 5) {
			if(DBNew.getFeatureShowStatus("Outages")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_outages);
			data.setModuleID(5);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		} else if (itemid == 6) {
			if(DBNew.getFeatureShowStatus("Notification")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_notifications);
			data.setModuleID(6);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		} else if (itemid == 7) {
			if(DBNew.getFeatureShowStatus("Services")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_service);
			data.setModuleID(7);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		} else if (itemid == 8) {
			if(DBNew.getFeatureShowStatus("Compare")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_compare_spending);
			data.setModuleID(8);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_CompareSpending",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		} else if (itemid == 9) {
			if(DBNew.getFeatureShowStatus("SmartHome")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_smart_home);
			data.setModuleID(9);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		} else if(itemid == 10){
			if(DBNew.getFeatureShowStatus("EV")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_ev);
			data.setModuleID(10);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_ElectricVehicle",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		} else if(itemid == 11){
			if(DBNew.getFeatureShowStatus("Efficiency")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_energy_efficiency);
			data.setModuleID(11);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_EnergyEfficiency",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
			}
		}else if (itemid == 12){
			if(DBNew.getFeatureShowStatus("FootPrint")){
			Dashboard_moduleorderdataset data = new Dashboard_moduleorderdataset();
			data.setIsactive(Boolean.parseBoolean(active));
			data.setModuleicon(R.drawable.dashboard_footprint);
			data.setModuleID(12);
			data.setModulename(Constant.Labeluppercase(DBNew.getLabelText("ML_DASHBOARD_Lbl_GreenFootprint",languageCode)));
			data.setModuleposition(position + 1);
			positionorder.add(data);
		}
		}

	}

	/**
	 * Rebuilds positionorder from the stored order and visibility, falling back to the default ids
	 * 1 to 12 when nothing is stored. It then fills the grid with the shown modules only. Each
	 * grid item carries its index in positionorder, not its place in the grid.
	 */
	public void IntitializeGridview() {
		if (!positionorder.isEmpty()) {
			positionorder.clear();
		}

		if (sharedpref.iscontains(Constant.DASHBOARDLOADED)) {
			try {

				System.out.println("second time load data after changes");
				order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
				System.out.println("order after change : " + order);
				orderArray = order.split(",");
				activeorder = sharedpref
						.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
				System.out.println("active state after change : "
						+ activeorder);
				activeOrderArray = activeorder.split(",");
				Log.e(Integer.toString(orderArray.length),
						Integer.toString(activeOrderArray.length));
				if (orderArray.length > 0 && activeOrderArray.length > 0) {
					for (int i = 0; i < orderArray.length; i++) {

						// A non-numeric id or a visibility list shorter than the order list throws
						// here. The catch below only logs, so the grid is still built from the
						// modules read up to that point.
						geticonposition(Integer.parseInt(orderArray[i]), i,
								activeOrderArray[i]);
					}
				} else {
					Constant.DASHBOARDLOADED = "1,2,3,4,5,6,7,8,9,10,11,12";
					sharedpref.savePreferences(Constant.DASHBOARDLOADED,
							Constant.DASHBOARDLOADED);
					sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY,
							Constant.DEFAULT_ACTIVE_VALUE);
					order = sharedpref.loadPreferences(Constant.DASHBOARDLOADED);
					System.out.println("order before change : " + order);
					orderArray = order.split(",");
					activeorder = sharedpref
							.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
					System.out.println("active state before change : "
							+ activeorder);
					activeOrderArray = activeorder.split(",");
					for (int i = 0; i < orderArray.length; i++) {

						geticonposition(Integer.parseInt(orderArray[i]), i,
								activeOrderArray[i]);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else {
			System.out.println("first time load data from server");
			Constant.DEFAULT_ORDER_VALUE = defaultpackage;
			sharedpref.savePreferences(Constant.DEFAULT_ORDER_KEY,
					Constant.DEFAULT_ORDER_VALUE);
			sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY,
					Constant.DEFAULT_ACTIVE_VALUE);
			order = sharedpref.loadPreferences(Constant.DEFAULT_ORDER_KEY);
			System.out.println("order before change : " + order);
			orderArray = order.split(",");
			activeorder = sharedpref
					.loadPreferences(Constant.DEFAULT_ACTIVE_KEY);
			System.out.println("active state before change : " + activeorder);
			activeOrderArray = activeorder.split(",");
			for (int i = 0; i < orderArray.length; i++) {
				geticonposition(Integer.parseInt(orderArray[i]), i,
						activeOrderArray[i]);
			}
		}

		itemList = new ArrayList<DynGridViewItemData>();

		System.out.println("POSITION ORDER SIZE: " + positionorder.size());
		for (int i = 0; i < positionorder.size(); i++) {
			if (positionorder.get(i).isIsactive()) {
				System.out.println("POSITION ORDER ACTIVE: "
						+ positionorder.get(i).getModulename());
				DynGridViewItemData item = new DynGridViewItemData(positionorder
						.get(i).getModulename(), positionorder.get(i).getModuleID() == 6 ? inboxcount : 0, 0, 0, 0, 0, 0,
						false, mToggleFavs, positionorder.get(i)
						.getModuleicon(), i);
				itemList.add(item);
			}
		}

		m_gridviewAdapter = new DynGridViewAdapter(this, itemList, false);
		gv.setAdapter(m_gridviewAdapter);
		int showitem = 0;
		for (int i = 0; i < positionorder.size(); i++) {
			if (positionorder.get(i).isIsactive()) {
				showitem = showitem + 1;
			}
		}

		// Drag is turned off when exactly two tiles are shown. The show/hide dialog never lets a
		// hide leave fewer than two.
		if (showitem == 2) {
			gv.getDragController().setDragEnabled(false);
		} else {
			gv.getDragController().setDragEnabled(true);
		}

	}

	@Override
	public void onItemFavClick(View v, int position, int id) {
	}

	@Override
	public void onDragStart() {
	}

	@Override
	public void onDragStop() {
	}

	/**
	 * Mirrors a drag swap in positionorder, then writes both stored lists from it so order and
	 * visibility stay index-aligned. The grid holds the shown modules only, so the swapped tiles are
	 * found in positionorder by their ids. positionorder must not be empty, since the trailing comma
	 * is cut with length() - 1.
	 */
	@Override
	public void onItemsChanged(int positionOne, int positionTwo) {
		Collections.swap(positionorder, (int) m_gridviewAdapter.getItemId(positionOne),
				(int) m_gridviewAdapter.getItemId(positionTwo));
		String itemchangeorder = "";
		for (Dashboard_moduleorderdataset s : positionorder) {
			itemchangeorder += s.getModuleID() + ",";
		}
		itemchangeorder = itemchangeorder.substring(0,
				itemchangeorder.length() - 1);
		System.out.println("updated position: " + itemchangeorder);
		sharedpref.savePreferences(Constant.DASHBOARDLOADED, itemchangeorder);
		String itemhideorder = "";
		for (Dashboard_moduleorderdataset s : positionorder) {
			itemhideorder += s.isactive + ",";
		}
		itemhideorder = itemhideorder
				.substring(0, itemhideorder.length() - 1);
		System.out.println("updated active state : " + itemhideorder);
		// Kept equal to the stored value because the first-load paths write DEFAULT_ACTIVE_VALUE
		// back under DEFAULT_ACTIVE_KEY.
		Constant.DEFAULT_ACTIVE_VALUE = itemhideorder;
		sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, itemhideorder);
		// Rebuilt from the stored lists, so the tiles' ids and orderArray (written back in onPause)
		// follow the drag.
		IntitializeGridview();
	}

	@Override
	public void onItemDeleted(int position, int id) {
	}

	@Override
	public void onSwipeLeft() {
	}

	@Override
	public void onSwipeRight() {
	}

	@Override
	public void onSwipeUp() {
	}

	@Override
	public void onSwipeDown() {
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Landscape always uses the plain top bar and the wider landscape column width.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (hideshowdialog != null && hideshowdialog.isShowing()) {

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams
						(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

				if (positionorder.size() > 9) {
					lp.copyFrom(hideshowdialog.getWindow().getAttributes());
					lp.width =Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.hideshow_landscape_width));
					lp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.hideshow_landscape_height));
				} else {

					lp.copyFrom(hideshowdialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				}
				hideshowdialog.getWindow().setAttributes(lp);


			}
			gv.setColumnWidth(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.dashboard_column_width_landscape)));
			weatherlayout.setVisibility(View.GONE);
			topbarlayout.setVisibility(View.VISIBLE);

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (hideshowdialog != null && hideshowdialog.isShowing()) {
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams
						(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
						lp.copyFrom(hideshowdialog.getWindow().getAttributes());
					lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

				hideshowdialog.getWindow().setAttributes(lp);
			}
			gv.setColumnWidth(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,getResources().getDimension(R.dimen.dashboard_column_width)));
			// In portrait the weather header comes back unless there was no icon and the
			// temperature text is empty.
			if(imageUrl==false && tv_temprature.getText().toString().equalsIgnoreCase("")){
				System.out.println("abc"+tv_temprature.getText().toString());
				weatherlayout.setVisibility(View.GONE);
				topbarlayout.setVisibility(View.VISIBLE);
			}else {
				weatherlayout.setVisibility(View.VISIBLE);
				topbarlayout.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onItemClick(View v, int position, int id) {
		// the clicked tile is identified by its localized label
		String text = ((DynGridViewItemData) m_gridviewAdapter.getItem(position)).getLabel();
		// Tile labels were uppercased by Constant.Labeluppercase when built, so the match has to
		// ignore case. A tile whose label matches none of these branches opens nothing.
		if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_MyAccount", languageCode))) {
			Intent myaccount = new Intent(Dashboard_Screen.this, Myaccount_Screen.class);
			startActivity(myaccount);
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Billing", languageCode))) {
			Intent paybill = new Intent(Dashboard_Screen.this, Billing_Screen.class);
			startActivity(paybill);
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_ConnectMe", languageCode))) {
			Intent connectme = new Intent(Dashboard_Screen.this, ConnectMe_Screen.class);
			startActivity(connectme);
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode))) {
			Intent service = new Intent(Dashboard_Screen.this, Service_Screen.class);
			startActivity(service);
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications", languageCode))) {
			Intent message = new Intent(Dashboard_Screen.this, Notification_Screen.class);
			startActivity(message);
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_Usage", languageCode))) {
			Intent i = new Intent(Dashboard_Screen.this, Usage_Screen.class);
			startActivity(i);
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode))) {
			Intent pev = new Intent(Dashboard_Screen.this, OutagesMap_Screen.class);
			startActivity(pev);
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_CompareSpending", languageCode))) {
			Intent pev = new Intent(Dashboard_Screen.this, CompareSpending_Screen.class);
			startActivity(pev);
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_EnergyEfficiency", languageCode))) {
			Intent pev = new Intent(Dashboard_Screen.this, EnergyEfficiency_Screen.class);
			startActivity(pev);
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_SmartHome", languageCode))) {
			startActivity(new Intent(Dashboard_Screen.this, Smart_home_Screen.class));
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_ElectricVehicle", languageCode))) {
			startActivity(new Intent(Dashboard_Screen.this, Electricvehicle_Screen.class));
		} else if (text.equalsIgnoreCase(DBNew.getLabelText("ML_DASHBOARD_Lbl_GreenFootprint", languageCode))) {
			startActivity(new Intent(Dashboard_Screen.this, Footprint_Screen.class));
		}
	}

	/**
	 * Rebuilds the dashboard tiles after a module was shown or hidden and stores the new state
	 */
	void dynamicmodule() {
		if (itemList == null) {
			itemList = new ArrayList<DynGridViewItemData>();
			m_gridviewAdapter = new DynGridViewAdapter(this, itemList, false);
			gv.setAdapter(m_gridviewAdapter);
		}
		if (!itemList.isEmpty()) {
			itemList.clear();
		}
		for (int i = 0; i < positionorder.size(); i++) {
			if (positionorder.get(i).isIsactive()) {
				DynGridViewItemData item = new DynGridViewItemData(positionorder
						.get(i).getModulename(), positionorder.get(i).getModuleID() == 6 ? inboxcount : 0, 0, 0, 0, 0, 0,
						false, mToggleFavs, positionorder.get(i)
						.getModuleicon(), i);
				itemList.add(item);
			}
		}
		m_gridviewAdapter.notifyDataSetChanged();
		gv.invalidateViews();
		// Same format as onItemsChanged: ids in positionorder order, for example "3,1,5", with a
		// parallel "true,false,true".
		String itemchangeorder = "";
		for (Dashboard_moduleorderdataset s : positionorder) {
			itemchangeorder += s.getModuleID() + ",";
		}
		itemchangeorder = itemchangeorder.substring(0,
				itemchangeorder.length() - 1);
		sharedpref.savePreferences(Constant.DASHBOARDLOADED, itemchangeorder);
		orderArray = itemchangeorder.split(",");
		String itemhideorder = "";
		for (Dashboard_moduleorderdataset s : positionorder) {
			itemhideorder += s.isactive + ",";
		}
		itemhideorder = itemhideorder
				.substring(0, itemhideorder.length() - 1);
		Constant.DEFAULT_ACTIVE_VALUE = itemhideorder;
		sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY, itemhideorder);
		int showitem = 0;
		for (int i = 0; i < positionorder.size(); i++) {
			if (positionorder.get(i).isIsactive()) {
				showitem = showitem + 1;
			}
		}

		if (showitem == 2) {
			gv.getDragController().setDragEnabled(false);
		} else {
			gv.getDragController().setDragEnabled(true);
		}
	}

	/**
	 * This activity starts loader id 0 through itself at logout, and that loader saves the layout.
	 * forceLoad starts the background load right away.
	 */
	@Override
	public Loader<String> onCreateLoader(int id, Bundle args) {
		SaveDasboardOrdertask saveDasboardOrdertask = new SaveDasboardOrdertask(Dashboard_Screen.this);
		saveDasboardOrdertask.forceLoad();
		return saveDasboardOrdertask;
	}

	@Override
	public void onLoadFinished(Loader<String> loader, String data) {
	}

	@Override
	public void onLoaderReset(Loader<String> loader) {
	}

	/**
	 * Writes orderArray back to DASHBOARDLOADED joined with commas; for example {"3","1","5"}
	 * gives "3,1,5". orderArray is the order as last read from or written to storage. Before any load it is
	 * null, the failure is swallowed, and nothing is written.
	 */
	@Override
	public void onPause() {
		super.onPause();
		String itemchangeorder = "";
		try {
			for (int i = 0; i < orderArray.length; i++) {
				itemchangeorder = itemchangeorder + orderArray[i]
						+ (i == orderArray.length - 1 ? "" : ",");
			}
			sharedpref.savePreferences(Constant.DASHBOARDLOADED, itemchangeorder);
		} catch (Exception e) {
		}
	}

	/**
	 * Get Notification Count task
	 */
	private class GetNotificationCounttask extends AsyncTask<Void, Void, String> {
		private ProgressDialog progressdialog;

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, null,
					globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String email_Count = "";
			StringBuffer strBfrCount = new StringBuffer();
			try {
				String AccountNumber
						= sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

				email_Count = WebServicesPost.getMailCount(AccountNumber);

			} catch (Exception e) {
			}
			return email_Count;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONArray jarray;
			try {
				progressdialog.cancel();
				jarray = new JSONArray(result);
				if (jarray.length() > 0) {
					for (int i = 0; i < jarray.length(); i++) {
						if (jarray.optJSONObject(i).optString("NName") .equalsIgnoreCase("Total")) {
							inboxcount = Integer.parseInt(jarray.optJSONObject(i).optString("UnreadStatus"));
						}
					}
				}

				IntitializeGridview();

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();


		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gv.setColumnWidth(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
					getResources().getDimension(R.dimen.dashboard_column_width)));
		} else {
			gv.setColumnWidth(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
					getResources().getDimension(R.dimen.dashboard_column_width_landscape)));
			weatherlayout.setVisibility(View.GONE);
			topbarlayout.setVisibility(View.VISIBLE);
		}


		rel_popup = (RelativeLayout) findViewById(R.id.rel_popup);
		rel_pay_locations = (RelativeLayout) findViewById(R.id.rel_pay_locations);
		rel_sidedrawer_callout = (RelativeLayout) findViewById(R.id.rel_sidedrawer_callout);


		if (DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
			rel_pay_locations.setVisibility(View.VISIBLE);
		}

		if (DBNew.getFeatureShowStatus("Power.Rate") || DBNew.getFeatureShowStatus("Water.Rate") || DBNew.getFeatureShowStatus("Gas.Rate")) {
			rel_usagerate.setVisibility(View.VISIBLE);
		}

		if(DBNew.getFeatureShowStatus("Help"))
		{
			rel_help.setVisibility(View.VISIBLE);
		}

		// The load chain runs on every resume while the session has not timed out, and only with a
		// network connection.
		if(!globalvariables.Sessiontimecomplete)
		{
		if (globalvariables.haveNetworkConnection(Dashboard_Screen.this)) {
			Metertypedatatask myapiCall = new Metertypedatatask();
			myapiCall.applicationContext = this;
			myapiCall.execute(sharedpref.loadPreferences(Constant.CUSTID));
		} else {

			globalvariables.Networkalertmessage(this);
		}
		}
	}

	/**
	 * Converts a size in the given TypedValue unit to whole pixels using the system display
	 * metrics. For example, 10 dip at density 2.0 gives 20 px.
	 */
	int getPixels(int unit, float size) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return (int) TypedValue.applyDimension(unit, size, metrics);
	}

	/**
	 * First step of the dashboard load. It fetches the customer's properties and stores the zip
	 * code of the selected one, then starts loader 10 for order, weather and mail count.
	 * applicationContext must be set before execute, because onPreExecute builds the dialog with
	 * it.
	 */
	private class Metertypedatatask extends AsyncTask<String, Void, String> {

		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			if (progressdialog != null) {
				if (!progressdialog.isShowing()) {
					progressdialog = new Dialog(applicationContext,R.style.progress_dialog);
					progressdialog.setCancelable(false);
					progressdialog.setContentView(R.layout.customprogressdialog);
					progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					progressdialog.show();
				}

			} else {
				progressdialog = new Dialog(applicationContext,R.style.progress_dialog);
				progressdialog.setCancelable(false);
				progressdialog.setContentView(R.layout.customprogressdialog);
				progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				progressdialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			String LoginToken = sharedpref.loadPreferences("logintoken");
			result = WebServicesPost.getMeterType(params[0],LoginToken);
			return result;
		}



		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				if (!result.equalsIgnoreCase("")) {
					int zipcodeid = 0;
					PropertyDetailhandler propertyhandler = new PropertyDetailhandler();
					propertyhandler.setParserObjIntoObj(result);
					globalvariables.arrayuserproperty = propertyhandler.fetchJobsList();
					String activeaccount  = sharedpref.loadPreferences("accountnumber");

					// With no stored account number, the last property with a non-empty default
					// address id is used. With one, the last property whose account number matches
					// is used. Index 0 is the fallback, and an empty property list throws into the
					// catch below.
					if(activeaccount.equalsIgnoreCase("")) {
						for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {

							if (!globalvariables.arrayuserproperty.get(i).getDefaultAddressId().toString().equalsIgnoreCase("")) {
								zipcodeid = i;
							}
						}
						System.out.println("zipcode id" + zipcodeid);
						sharedpref.savePreferences(Constant.Zipcode, globalvariables.arrayuserproperty.get(zipcodeid).getZipCode());
					} else {
						for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {

							if (globalvariables.arrayuserproperty.get(i).getAccountNumber().toString()
									.equalsIgnoreCase(activeaccount)) {
								zipcodeid = i;
							}
						}
						System.out.println("zipcode id" + zipcodeid);

						// Latitude and longitude are set only on the account-number path.
						Constant.Lattitude = globalvariables.arrayuserproperty.get(zipcodeid).getLatitude();
						Constant.Longitude = globalvariables.arrayuserproperty.get(zipcodeid).getLongitude();

						sharedpref.savePreferences(Constant.Zipcode, globalvariables.arrayuserproperty.get(zipcodeid).getZipCode());
					}

					// The zip code is saved first because the loader reads it from preferences.
					// initLoader reuses an existing loader with the same id, which is why
					// onLoadFinished destroys id 10.
					getSupportLoaderManager().initLoader(10, savedInstanceState, new LoaderManager.LoaderCallbacks<String>() {
						@Override
						public Loader<String> onCreateLoader(int id,
															 Bundle args) {
							GetNotificationCountAndDasboardOrdertask getNotificationCountAndDasboardOrdertask = new GetNotificationCountAndDasboardOrdertask(Dashboard_Screen.this);
							getNotificationCountAndDasboardOrdertask.forceLoad();
							return getNotificationCountAndDasboardOrdertask;
						}

						@Override
						public void onLoadFinished(Loader<String> loader,
												   String data) {

							IntitializeGridview();
							try {


								// Server fields may hold the text "null", so each one is checked
								// before it is shown.
								if (GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard != null) {

									if (!GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getCityName().toString().equalsIgnoreCase("null")) {
										tv_location.setText(GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getCityName().toString().toUpperCase().trim());
									}
									if (!GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getAvg_fahrenheit().toString().equalsIgnoreCase("null")) {
										tv_temprature.setText(GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getAvg_fahrenheit().toString());
									}
									if (!GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getHigh_fahrenheit().toString().equalsIgnoreCase("null")) {
										tv_hightemp_value.setText(GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getHigh_fahrenheit().toString());
										tv_hightemp.setText(DBNew.getLabelText("ML_Usage_Lbl_High", languageCode));
									}
									if (!GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getLow_fahrenheit().toString().equalsIgnoreCase("null")) {
										tv_lowtemp_value.setText(GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getLow_fahrenheit().toString());
										tv_lowtemp.setText(DBNew.getLabelText("ML_Usage_Lbl_Low", languageCode));
									}
									if (!GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getIcon().toString().equalsIgnoreCase("null")) {
										tv_weathertype.setText(GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getIcon().toString());
									}
									// Header date is the uppercased day name, then month name, day
									// of month and year, all in the default locale.
									Calendar now = Calendar.getInstance();
									String dayLongName = now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
									String date = Integer.toString(now.get(Calendar.DATE));
									String month =  now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
									String year = Integer.toString(now.get(Calendar.YEAR));

									String currentdate = dayLongName.toUpperCase()+" "+month+" "+date+", "+year;
									tv_datetime_details.setText(currentdate);
									String strImageName = GetNotificationCountAndDasboardOrdertask.wholeCustomerResultDashboard.get(0).getIcon().toString();
									// Whether an icon name exists decides between the weather
									// header and the plain top bar. imageUrl records this choice
									// for onConfigurationChanged.
									if (strImageName != null && !strImageName.equalsIgnoreCase("") && !strImageName.equalsIgnoreCase("null")) {

										imageUrl=true;
										weatherlayout.setVisibility(View.VISIBLE);
										topbarlayout.setVisibility(View.GONE);

									} else {
										imageUrl=false;
										weatherlayout.setVisibility(View.GONE);
										topbarlayout.setVisibility(View.VISIBLE);
									}

									try {
										// The icon name goes into a query string, so it is
										// URL-encoded. The same placeholder image shows while
										// loading and on error.
										strImageName = URLEncoder.encode(strImageName, "UTF-8");
									} catch (UnsupportedEncodingException e) {
									}
									String imageUrl = Constant.Image_download_URL + globalvariables.ImageName + strImageName + ".png&path=Weather&width=320";
									Picasso.with(Dashboard_Screen.this).load(imageUrl)
											.placeholder(R.drawable.weather_noimage)
											.error(R.drawable.weather_noimage)
											.into(iv_weatherImage);

								}
								else
								{
									weatherlayout.setVisibility(View.GONE);
									topbarlayout.setVisibility(View.VISIBLE);
								}
								// Destroying loader 10 lets the next resume start a fresh fetch
								// instead of receiving this result again.
								getSupportLoaderManager().destroyLoader(10);
							} catch (Exception e) {
								IntitializeGridview();
								getSupportLoaderManager().destroyLoader(10);
							}
							if(progressdialog!=null && progressdialog.isShowing()) {
								progressdialog.cancel();
							}

						}

						@Override
						public void onLoaderReset(Loader<String> loader) {
						}
					});
				} else {
					// Empty reply: the top bar replaces the weather header and the grid is still
					// built from the stored or default order.
					progressdialog.cancel();
					weatherlayout.setVisibility(View.GONE);
					topbarlayout.setVisibility(View.VISIBLE);
					globalvariables.showAlert(Dashboard_Screen.this,DBNew.getLabelText("ML_Common_spn_Message",languageCode),Constant.MSG_TRY_AGAIN, 1, globalvariables.OK,"");
					IntitializeGridview();

				}
			} catch (Exception e) {
				progressdialog.cancel();
				weatherlayout.setVisibility(View.GONE);
				topbarlayout.setVisibility(View.VISIBLE);
				globalvariables.showAlert(Dashboard_Screen.this,DBNew.getLabelText("ML_Common_spn_Message",languageCode),Constant.MSG_TRY_AGAIN, 1, globalvariables.OK,"");
				IntitializeGridview();
			}

		}

	}

	/**
	 * Loader that fetches the customer's dashboard order and weather row plus the mail count, sets
	 * inboxcount from the "Inbox" entry, and on first run seeds the stored order. The fetched rows
	 * go to static wholeCustomerResultDashboard, which the loader 10 callbacks read at index 0.
	 * The returned string is the raw mail-count reply.
	 */
	public static class GetNotificationCountAndDasboardOrdertask extends AsyncTaskLoader<String>
	{
		String CustomerResultDashboard = "";
		static ArrayList<CustomDashBoardorderDetail_Dataset> wholeCustomerResultDashboard=null;
		/**
		 * The constructor shows the shared progress dialog, so it must be built on the UI thread
		 * with an activity context. A dialog that is already showing is reused rather than
		 * stacked.
		 */
		public GetNotificationCountAndDasboardOrdertask(Context context) {
			super(context);


			if(progressdialog!=null)
			{
				if(!progressdialog.isShowing())
				{
					progressdialog = new Dialog(context,R.style.progress_dialog);
					progressdialog.setCancelable(false);
					progressdialog.setContentView(R.layout.customprogressdialog);
					progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					progressdialog.show();
				}

			}
			else
			{
				progressdialog = new Dialog(context,R.style.progress_dialog);
				progressdialog.setCancelable(false);
				progressdialog.setContentView(R.layout.customprogressdialog);
				progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				progressdialog.show();
			}
		}
		@Override
		public String loadInBackground() {
			String email_Count = "";
			StringBuffer strBfrCount = new StringBuffer();
			try {
				String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

				// The fetch passes "0" and an empty module list, while SaveDasboardOrdertask
				// passes "1" with the shown modules. The zip code must already be stored;
				// Metertypedatatask saves it before starting this loader.
				wholeCustomerResultDashboard	 = WebServicesPost.CustomerDashBoardorderDetail(sharedpref.loadPreferences(Constant.CUSTID),"0", "",sharedpref.loadPreferences("logintoken"),AccountNumber,sharedpref.loadPreferences(Constant.Zipcode));
				CustomerResultDashboard=wholeCustomerResultDashboard.get(0).getOrder().toString();

				email_Count = WebServicesPost.getMailCount(AccountNumber);

			} catch (Exception e) {
				// Any failure in the fetch or in the mail count lands here with the full default
				// order.
				CustomerResultDashboard = "1,2,3,4,5,6,7,8,9,10,11,12";
			}
			try {
				JSONArray jarray = null;
				jarray = new JSONArray(email_Count);
				if (jarray.length() > 0) {
					for (int i = 0; i < jarray.length(); i++)
					{
						// The unread count comes from the entry named "Inbox".
						// GetNotificationCounttask reads the "Total" entry instead.
						if (jarray.optJSONObject(i).optString("NName")
								.equalsIgnoreCase("Inbox")) {

							inboxcount = Integer.parseInt(jarray
									.optJSONObject(i).optString(
											"UnreadStatus"));
						}
					}}


				// Seeding from the server order happens once per log-in: the log-in sets firsttime
				// again. It is reached only when the mail-count reply parsed as a JSON array, so
				// a failed parse leaves firsttime set and the next load tries again.
				if (firsttime) {

					firsttime = false;
					Log.e("CustomerResultDashboard", CustomerResultDashboard);
					String[] CustomerResultDashboardArray = CustomerResultDashboard.split(",");
					String CustomerResultDashboardActiveOrderArray = "";
					// One "true," for each id the server returned. Both branches append the same
					// text.
					for (int i = 0; i < CustomerResultDashboardArray.length; i++) {
						if (i == CustomerResultDashboardArray.length - 1) {
							CustomerResultDashboardActiveOrderArray = CustomerResultDashboardActiveOrderArray + "true,";
						} else {
							CustomerResultDashboardActiveOrderArray = CustomerResultDashboardActiveOrderArray + "true,";
						}
					}
					// Then one "false" for each id up to 12 the server left out, the last one
					// without a comma. A server order "3,1,5" gives three "true" and nine "false".
					// With 12 or more server ids this loop does not run, and the trailing comma
					// left above is dropped by String.split.
					for (int i = 0; i < (12 - CustomerResultDashboardArray.length); i++) {
						if (i == (12 - CustomerResultDashboardArray.length) - 1) {
							CustomerResultDashboardActiveOrderArray = CustomerResultDashboardActiveOrderArray + "false";
						} else {
							if (i == 0) {
								CustomerResultDashboardActiveOrderArray = CustomerResultDashboardActiveOrderArray + "false,";
							} else{
								CustomerResultDashboardActiveOrderArray = CustomerResultDashboardActiveOrderArray + "false,";
							}
						}

					}

					// An empty server order gets no separator and all twelve modules marked shown,
					// because the loop below then appends every id from 1 to 12.
					if (!CustomerResultDashboard.equalsIgnoreCase("")) {
						CustomerResultDashboard += ",";
					} else {
						CustomerResultDashboardActiveOrderArray = "true,true,true,true,true,true,true,true,true,true,true,true";
					}

					// append every module id missing from the server order
					for (int i = 1; i <= 12; i++) {
						boolean f = false;
						for (int j = 0; j < CustomerResultDashboardArray.length; j++) {
							if (CustomerResultDashboardArray[j].equalsIgnoreCase(Integer.toString(i))) {
								f = true;
								break;
							}
						}
						if (!f) {
							CustomerResultDashboard += Integer.toString(i)
									+ ",";
						}
					}
					// Cuts the trailing comma. Example: "3,1,5" becomes
					// "3,1,5,2,4,6,7,8,9,10,11,12".
					CustomerResultDashboard = CustomerResultDashboard.substring(0, CustomerResultDashboard.length() - 1);
					// Both lists are written together so index i stays aligned: for example
					// "3,1,5,2,…" with "true,true,true,false,…". Every reader here indexes both
					// arrays with the same i.
					sharedpref.savePreferences(Constant.DASHBOARDLOADED,CustomerResultDashboard);
					sharedpref.savePreferences(Constant.DEFAULT_ACTIVE_KEY,CustomerResultDashboardActiveOrderArray);
					System.out.println("updated active state from post : "+ CustomerResultDashboardActiveOrderArray);


				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressdialog.cancel();

			return email_Count;
		}
	}

	
	/**
	 * Loader that posts the current layout. Only shown modules are sent, as "Module<id>" in
	 * display order. For example, order "3,1,5" with active "true,false,true" sends
	 * "Module3,Module5". Every failure is swallowed, including the substring call throwing when no
	 * module is shown, and the return value is always the empty string.
	 */
	public static class SaveDasboardOrdertask extends AsyncTaskLoader<String>
	{

		String CustomerResultDashboard = "";
		public SaveDasboardOrdertask(Context context) {
			super(context);
		
		}
		@Override
		public String loadInBackground() {
			try {
				StringBuffer sb = new StringBuffer();
				String[] orderArray = sharedpref.loadPreferences(
						Constant.DASHBOARDLOADED).split(",");
				String[] activeorderArray = sharedpref.loadPreferences(
						Constant.DEFAULT_ACTIVE_KEY).split(",");
				// The visibility list must be at least as long as the order list; a shorter one
				// throws and aborts the whole post.
				for (int i = 0; i < orderArray.length; i++) {
					if (activeorderArray[i].equalsIgnoreCase("true")) {
						sb.append("Module" + orderArray[i] + ",");
					}
				}
				String modulecode = sb.toString();
				modulecode = modulecode.substring(0, modulecode.length() - 1);
				String AccountNumber = sharedpref
						.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

				WebServicesPost.CustomerDashBoardorderDetail(
						sharedpref.loadPreferences(Constant.CUSTID), "1",
						modulecode, sharedpref.loadPreferences("logintoken"),
						AccountNumber,sharedpref.loadPreferences(Constant.Zipcode));
			} catch (Exception e) {
			}
			return CustomerResultDashboard;
		}
		@Override
		protected void onStopLoading() {
			super.onStopLoading();
		}
		
	}

	/**
	 * Adapter of the show/hide modules dialog
	 */
	public class DynamicChargesAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		int arrayposition = 0;
		private ArrayList<Dashboard_moduleorderdataset> deviceList = new ArrayList<Dashboard_moduleorderdataset>();
		private Context context;

		public DynamicChargesAdapter(Context context, ArrayList<Dashboard_moduleorderdataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			// A null list and an empty list both give 0.
			return deviceList != null && deviceList.size() > 0 ? deviceList.size() : 0;
		}

		@Override
		public Dashboard_moduleorderdataset getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View gridview = convertView;
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder;
			if (gridview == null) {
				gridview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.grid_hideshowmodule, null);
				holder = new ViewHolder();
				holder.ll_griditemcontainer = (LinearLayout) gridview.findViewById(R.id.ll_griditemcontainer);
				holder.iv_gridmoduleicon = (ImageView) gridview.findViewById(R.id.iv_gridmoduleicon);
				holder.tv_gridmoduletext = (TextView) gridview.findViewById(R.id.tv_gridmoduletext);
				gridview.setTag(R.id.ll_griditemcontainer, holder.ll_griditemcontainer);
				gridview.setTag(holder);
			} else {
				holder = (ViewHolder) gridview.getTag();
			}
			try {
				dashboardmoduledata = getItem(position);
				// The position is tagged again on every bind because recycled views keep their old
				// tag. The click handler reads the position from this tag.
				holder.ll_griditemcontainer.setTag(Integer.valueOf(position));
				if (dashboardmoduledata != null) {
					switch (dashboardmoduledata.getModuleID()) {
						case 1:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_myaccount);
							break;
						case 2:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_billing);
							break;
						case 3:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_usage);
							break;
						case 4:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_connectme);
							break;
						case 5:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_outages);
							break;
						case 6:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_notifications);
							break;
						case 7:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_service);
							break;
						case 8:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_compare_spending);
							break;
						case 9:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_smart_home);
							break;
						case 10:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_ev);
							break;
						case 11:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_energy_efficiency);
							break;
						case 12:
							holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_footprint);
							break;
						default:
							break;
					}
					holder.tv_gridmoduletext.setText("" + dashboardmoduledata.getModulename().toString());
					if (dashboardmoduledata.isIsactive()) {
						System.out.println(dashboardmoduledata.getModulename() + " is active");
						holder.ll_griditemcontainer.setBackgroundResource(R.drawable.moduleshow_border);
						holder.tv_gridmoduletext.setTextColor(getResources().getColor(R.color.apptheme_color));
						if (dashboardmoduledata != null) {
							switch (dashboardmoduledata.getModuleID()) {
								case 1:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_myaccount);
									break;
								case 2:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_billing);
									break;
								case 3:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_usage);
									break;
								case 4:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_connectme);
									break;
								case 5:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_outages);
									break;
								case 6:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_notifications);
									break;
								case 7:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_service);
									break;
								case 8:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_compare_spending);
									break;
								case 9:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_smart_home);
									break;
								case 10:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_ev);
									break;
								case 11:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_energy_efficiency);
									break;
								case 12:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_footprint);
									break;
								default:
									break;
							}
						}
					} else {
						System.out.println(dashboardmoduledata.getModulename() + " is inactive");
						holder.ll_griditemcontainer.setBackgroundResource(R.drawable.modulehid_border);
						holder.tv_gridmoduletext.setTextColor(Color.parseColor("#808080"));
						if (dashboardmoduledata != null) {
							switch (dashboardmoduledata.getModuleID()) {
								case 1:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_profile_gray);
									break;
								case 2:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_billing_gray);
									break;
								case 3:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_usage_gray);
									break;
								case 4:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_connect_gray);
									break;
								case 5:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_outages_gray);
									break;
								case 6:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_notifications_gray);
									break;
								case 7:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_service_gray);
									break;
								case 8:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_compare_spending_gray);
									break;
								case 9:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_smart_home_gray);
									break;
								case 10:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_ev_gray);
									break;
								case 11:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_energy_efficiency_gray);
									break;
								case 12:
									holder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_footprint_gray);
									break;
								default:
									break;
							}
						}
					}
					final ViewHolder finalHolder = holder;
					holder.ll_griditemcontainer.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							int clickedPosition = (Integer) v.getTag();
							// activecount is reset on each click and recounted below, so it equals
							// the number of shown modules at click time.
							activecount = 0;
							// Showing a module is always allowed. Hiding one goes through the
							// minimum check below.
							if (!positionorder.get(clickedPosition).isIsactive()) {
								finalHolder.ll_griditemcontainer.setBackgroundResource(R.drawable.moduleshow_border);
								finalHolder.tv_gridmoduletext.setTextColor(getResources().getColor(R.color.apptheme_color));
								positionorder.get(clickedPosition).setIsactive(true);
								if (dashboardmoduledata != null) {
									switch (positionorder.get(clickedPosition).getModuleID()) {
										case 1:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_myaccount);
											break;
										case 2:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_billing);
											break;
										case 3:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_usage);
											break;
										case 4:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_connectme);
											break;
										case 5:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_outages);
											break;
										case 6:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_notifications);
											break;
										case 7:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_service);
											break;
										case 8:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_compare_spending);
											break;
										case 9:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_smart_home);
											break;
										case 10:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_ev);
											break;
										case 11:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_energy_efficiency);
											break;
										case 12:
											finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_footprint);
											break;
										default:
											break;
									}
								}
								dynamicmodule();
							} else {
								for (int i = 0; i < positionorder.size(); i++) {
									if (positionorder.get(i).isIsactive()) {
										activecount++;
									}
								}
								// at least two modules have to stay visible
								if (activecount < 3) {
									Constant.showAlert(Dashboard_Screen.this,
											DBNew.getLabelText("ML_Common_spn_Message", languageCode),
											DBNew.getLabelText("ML_Msg_HideShow_Modules", languageCode),
											1, Constant.OK, "");
								} else {
									if (positionorder.get(clickedPosition).isIsactive()) {
										finalHolder.ll_griditemcontainer.setBackgroundResource(R.drawable.modulehid_border);
										finalHolder.tv_gridmoduletext.setTextColor(Color.parseColor("#808080"));
										positionorder.get(clickedPosition).setIsactive(false);
										if (dashboardmoduledata != null) {
											switch (positionorder.get(clickedPosition).getModuleID()) {
												case 1:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_profile_gray);
													break;
												case 2:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_billing_gray);
													break;
												case 3:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_usage_gray);
													break;
												case 4:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_connect_gray);
													break;
												case 5:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_outages_gray);
													break;
												case 6:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_notifications_gray);
													break;
												case 7:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_service_gray);
													break;
												case 8:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_compare_spending_gray);
													break;
												case 9:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_smart_home_gray);
													break;
												case 10:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_ev_gray);
													break;
												case 11:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_energy_efficiency_gray);
													break;
												case 12:
													finalHolder.iv_gridmoduleicon.setImageResource(R.drawable.dashboard_footprint_gray);
													break;
												default:
													break;
											}
										}
									}
									dynamicmodule();
								}
							}
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return gridview;
		}

		public class ViewHolder {
			public ImageView iv_gridmoduleicon;
			LinearLayout ll_griditemcontainer;
			TextView tv_gridmoduletext;
		}
	}

}
