/*
 * Base activity that supplies shared lifecycle behaviour, the settings side drawer, the bottom
 * navigation bar, a logout flow and spoken-command navigation to activities that extend it.
 * onPause and onResume write the pausing and resuming activity labels into Constant; when the two
 * differ, AuditService is started to record the screen change. setComponent must run after a
 * layout holding the expected view ids has been set. It binds the drawer and bar views, shows
 * drawer rows according to database feature flags, and wires each row to open
 * Settings_Drawer_Activity on a numbered tab or to open another screen. logoff asks for
 * confirmation, may post the dashboard module order in the background, and then returns to
 * Login_Screen.
 */
package com.solsavo.scm.calamerica;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.solsavo.scm.calamerica.audit.AuditService;
import com.solsavo.scm.calamerica.audit.ResponseReceiver;
import com.solsavo.scm.calamerica.fragments.Fragment_Settings_Help;
import com.solsavo.scm.calamerica.fragments.Fragment_Settings_PaylocationList;
import com.solsavo.scm.calamerica.fragments.Properties_details_Fragment;
import com.solsavo.scm.calamerica.fragments.Setting_Changepassword_Fragment;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.FullDrawerLayout;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_crashhandler.ExceptionHandler;

import java.util.Calendar;

public class BaseActivity extends FragmentActivity {
	/**
	 * Singleton database helper, assigned in setComponent. It supplies localized label text and
	 * feature flags, so any method that reads it needs setComponent to have run first.
	 */
	DBHelper DBNew = null;
	PopupWindow popupWindow;
	FrameLayout fl_navdrawer;
	SharedprefStorage sharedpref;
	GlobalAccess global_access;
	/**
	 * The activity passed to setComponent. Click handlers test its type to avoid reopening the
	 * screen already shown, and logoff finishes it.
	 */
	FragmentActivity mactivity;
	RelativeLayout logoffbutton, rel_settings, rel_change_theme,
			rel_change_password, rel_pay_locations, rel_help,
			rel_property_address, rel_popup, rel_usagerate;
	ImageView iv_close_setting_drawer, iv_usage;
	FullDrawerLayout drawer_layout;
	ImageView iv_setting, iv_sus, iv_home, iv_notification;
	/**
	 * Language code read from shared preferences in setComponent and passed to every getLabelText
	 * lookup.
	 */
	String languageCode;
	Button Logoff_button;
	TextView tv_all_right_reserved, tv_version, tv_editmode;
	View view_usagerates, view_paymentlocation, view_help;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so each instance holds exactly one
	 * registration for its lifetime.
	 */
	private ResponseReceiver receiver;
	/**
	 * Set only when logout starts a background save. onDestroy reads it to dismiss that save's
	 * progress dialog.
	 */
	private SaveDasboardOrdertask saveDasboardOrdertask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		global_access = (GlobalAccess) getApplicationContext();
		// The receiver only gets broadcasts with this custom action. Because the default category
		// is added, intents that carry it match as well.
		IntentFilter filter = new IntentFilter(
				"com.mamlambo.intent.action.MESSAGE_PROCESSED");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		receiver = new ResponseReceiver();
		registerReceiver(receiver, filter);
		// The default uncaught-exception handler is process-wide, so the most recently created
		// instance replaces whatever handler an earlier activity installed.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onpause called of baseactivity");
		// Paired with stopTimer in onResume: the global timer runs only while no activity of this
		// type is in the foreground.
		global_access.startTimer();

		PackageManager pm = getPackageManager();
		ComponentName componentName = new ComponentName(getPackageName(), getClass().getName());
		try {
			ActivityInfo activityInfo = pm.getActivityInfo(componentName, 0);
			// The leaving activity's manifest label becomes the audit source. When moving from
			// screen A to screen B, A's onPause runs before B's onResume, so B sees A's label
			// here.
			Constant.SOURCEMODULE = activityInfo.loadLabel(pm).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		global_access.stopTimer(this);

		PackageManager pm = getPackageManager();
		ComponentName componentName = new ComponentName(getPackageName(), getClass().getName());
		try {
			ActivityInfo activityInfo = pm.getActivityInfo(componentName, 0);
			// The resuming activity's label becomes the audit destination. If the lookup fails,
			// the previous value stays in place.
			Constant.DESTINATIONMODULE = activityInfo.loadLabel(pm).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println("destination: " + Constant.DESTINATIONMODULE);
		// An audit is sent only for a real change of screen. For example, Billing pausing and
		// Usage resuming gives two different labels and starts AuditService. Returning to the same
		// activity after the screen turns off gives equal labels, so nothing is sent.
		if (!Constant.DESTINATIONMODULE.equalsIgnoreCase("")
				&& !Constant.DESTINATIONMODULE
						.equalsIgnoreCase(Constant.SOURCEMODULE)) {
			Intent inttt = new Intent(this, AuditService.class);
			inttt.putExtra("DestinationURL", Constant.DESTINATIONMODULE);
			// The screen id is mapped from the destination label and turned into a String by
			// concatenating it with an empty string.
			inttt.putExtra("ScreenName", ""
					+ Constant
							.getidfrommodulename(Constant.DESTINATIONMODULE));
			inttt.putExtra("SourceURL", Constant.SOURCEMODULE);
			startService(inttt);

		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before super.onDestroy, matching the registration in onCreate. A
		// progress dialog still showing when its activity is destroyed would leak its window, so
		// it is dismissed here.
		unregisterReceiver(receiver);
		if (saveDasboardOrdertask != null && saveDasboardOrdertask.progressdialog != null) {
			saveDasboardOrdertask.progressdialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Returns height first, then width, separated by a comma (for example "1920,1080"). The log
	 * line shows the same numbers joined with an asterisk.
	 */
	public String getScreenResolution() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int ht = displaymetrics.heightPixels;
		int wt = displaymetrics.widthPixels;

		String resolution = ht + "," + wt;
		Log.d("tag", "resolution  is " + ht + "*" + wt);

		return resolution;
	}

	/**
	 * Every findViewById call here returns null unless the current layout holds these ids, so the
	 * content view must already be set. Each listener wired below captures the fields assigned in
	 * this method.
	 */
	public void setComponent(FragmentActivity activity) {
		mactivity = activity;
		sharedpref = SharedprefStorage.getInstance(this);
		DBNew = DBHelper.getInstance(this);
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		drawer_layout = (FullDrawerLayout) findViewById(R.id.drawer_layout);
		iv_close_setting_drawer = (ImageView) findViewById(R.id.iv_close_setting_drawer);
		logoffbutton = (RelativeLayout) findViewById(R.id.logoffbutton);

		fl_navdrawer = (FrameLayout) findViewById(R.id.fl_navdrawer);

		rel_change_theme = (RelativeLayout) findViewById(R.id.rel_change_theme);
		rel_change_password = (RelativeLayout) findViewById(R.id.rel_change_password);
		rel_pay_locations = (RelativeLayout) findViewById(R.id.rel_pay_locations);
		rel_help = (RelativeLayout) findViewById(R.id.rel_help);

		rel_property_address = (RelativeLayout) findViewById(R.id.rel_property_address);
		rel_settings = (RelativeLayout) findViewById(R.id.rel_settings);
		rel_usagerate = (RelativeLayout) findViewById(R.id.rel_usagerate);

		view_usagerates = findViewById(R.id.view_usagerates);
		view_paymentlocation = findViewById(R.id.view_paymentlocation);
		view_help = findViewById(R.id.view_help);

		iv_sus = (ImageView) findViewById(R.id.iv_sus);

		tv_all_right_reserved = (TextView) findViewById(R.id.tv_all_right_reserved);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("Version: 6.5");
		try {
			String year = String.valueOf(Calendar.getInstance().get(
					Calendar.YEAR));
			// Any "YYYY" in the localized footer label is replaced with the current year: a label
			// "YYYY Company" shown in 2030 becomes "2030 Company". Any lookup failure is caught,
			// and the footer keeps its layout text.
			if (DBNew.getLabelText("ML_Footer_Div_CompanyInfo", languageCode)
					.contains("YYYY")) {
				String label_text = DBNew.getLabelText(
						"ML_Footer_Div_CompanyInfo", languageCode)
						.replace("YYYY", year);
				tv_all_right_reserved.setText(label_text);
			} else {
				tv_all_right_reserved.setText(DBNew.getLabelText(
						"ML_Footer_Div_CompanyInfo", languageCode));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These drawer rows and their dividers are only ever made visible here, never hidden, so
		// any that should stay hidden depend on the layout's initial visibility. The usage-rate
		// row appears if any one of the three rate features is enabled.
		if (DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
			rel_pay_locations.setVisibility(View.VISIBLE);
			view_paymentlocation.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Power.Rate")
				|| DBNew.getFeatureShowStatus("Water.Rate")
				|| DBNew.getFeatureShowStatus("Gas.Rate")) {
			rel_usagerate.setVisibility(View.VISIBLE);
			view_usagerates.setVisibility(View.VISIBLE);
		}
		if (DBNew.getFeatureShowStatus("Help")) {
			rel_help.setVisibility(View.VISIBLE);
			view_help.setVisibility(View.VISIBLE);
		}

		iv_close_setting_drawer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer_layout.closeDrawers();
			}
		});

		drawer_layout.setDrawerListener(new DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			// On a Dashboard_Screen iv_usage is never assigned, so its setEnabled call throws. The
			// try lets tv_editmode's change, made first, still take effect.
			@Override
			public void onDrawerOpened(View drawerView) {
				try {
					tv_editmode.setEnabled(false);
					iv_usage.setEnabled(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				try {
					tv_editmode.setEnabled(true);
					iv_usage.setEnabled(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		logoffbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				logoff();
			}
		});

		// /**************Settings drawer*********************/
		rel_change_theme.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer_layout.closeDrawers();
				Intent i = new Intent(mactivity, Settings_Drawer_Activity.class);
				i.putExtra("settingtab", 1);
				startActivity(i);
			}
		});

		rel_change_password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When already inside Settings_Drawer_Activity with the matching fragment visible
				// (found by its tag), only the drawer closes. In every other case a new
				// Settings_Drawer_Activity is started on that tab. The pay-location, help and
				// property-address rows below follow the same rule with their own tags.
				if (mactivity instanceof Settings_Drawer_Activity) {
					Setting_Changepassword_Fragment changepassword_fragement = (Setting_Changepassword_Fragment) mactivity
							.getSupportFragmentManager().findFragmentByTag(
									"changepassword_fragement");
					if (changepassword_fragement != null
							&& changepassword_fragement.isVisible()) {
						drawer_layout.closeDrawers();
					} else {
						drawer_layout.closeDrawers();
						Intent i = new Intent(mactivity,
								Settings_Drawer_Activity.class);
						i.putExtra("settingtab", 2);
						startActivity(i);
					}
				} else {
					drawer_layout.closeDrawers();
					Intent i = new Intent(mactivity,
							Settings_Drawer_Activity.class);
					i.putExtra("settingtab", 2);
					startActivity(i);
				}
			}
		});

		rel_pay_locations.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mactivity instanceof Settings_Drawer_Activity) {
					Fragment_Settings_PaylocationList paylocation_fragement = (Fragment_Settings_PaylocationList) mactivity
							.getSupportFragmentManager().findFragmentByTag(
									"Fragment_Settings_PaylocationList");
					if (paylocation_fragement != null
							&& paylocation_fragement.isVisible()) {
						drawer_layout.closeDrawers();
					} else {
						drawer_layout.closeDrawers();
						Intent i = new Intent(mactivity,
								Settings_Drawer_Activity.class);
						i.putExtra("settingtab", 3);
						startActivity(i);
					}
				} else {
					drawer_layout.closeDrawers();
					Intent i = new Intent(mactivity,
							Settings_Drawer_Activity.class);
					i.putExtra("settingtab", 3);
					startActivity(i);
				}
			}
		});

		rel_usagerate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawer always closes. UsageRate_Screen is started only when it is not
				// already the current screen.
				drawer_layout.closeDrawers();
				if (!(mactivity instanceof UsageRate_Screen)) {
					Intent i = new Intent(mactivity, UsageRate_Screen.class);
					startActivity(i);
				}
			}
		});

		iv_sus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://vendor.example/";
				// Hands a fixed web address to whatever app on the device handles ACTION_VIEW for
				// it.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		rel_help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mactivity instanceof Settings_Drawer_Activity) {
					Fragment_Settings_Help help_fragement = (Fragment_Settings_Help) mactivity
							.getSupportFragmentManager().findFragmentByTag(
									"help_fragement");
					if (help_fragement != null && help_fragement.isVisible()) {
						drawer_layout.closeDrawers();
					} else {
						drawer_layout.closeDrawers();
						Intent i = new Intent(mactivity,
								Settings_Drawer_Activity.class);
						i.putExtra("settingtab", 4);
						startActivity(i);
					}
				} else {
					drawer_layout.closeDrawers();
					Intent i = new Intent(mactivity,
							Settings_Drawer_Activity.class);
					i.putExtra("settingtab", 4);
					startActivity(i);
				}
			}
		});

		rel_property_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mactivity instanceof Settings_Drawer_Activity) {
					Properties_details_Fragment property_fragement = (Properties_details_Fragment) mactivity
							.getSupportFragmentManager().findFragmentByTag(
									"property_detail_fragement");
					if (property_fragement != null && property_fragement.isVisible()) {
						drawer_layout.closeDrawers();
					} else {
						drawer_layout.closeDrawers();
						Intent i = new Intent(mactivity,
								Settings_Drawer_Activity.class);
						i.putExtra("settingtab", 5);
						startActivity(i);
					}
				} else {
					drawer_layout.closeDrawers();
					Intent i = new Intent(mactivity,
							Settings_Drawer_Activity.class);
					i.putExtra("settingtab", 5);
					startActivity(i);
				}
			}
		});

		rel_settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mactivity instanceof Setting_Activity) {
					drawer_layout.closeDrawers();
				} else {
					drawer_layout.closeDrawers();
					Intent i = new Intent(mactivity, Setting_Activity.class);
					startActivity(i);
				}
			}
		});
		/********* end settings drawer*****************/
		drawer_layout.closeDrawers();

		// The home, notification and usage buttons are bound only outside Dashboard_Screen. On the
		// dashboard these fields stay null, and code that touches them must allow for that.
		if (!(mactivity instanceof Dashboard_Screen)) {
			iv_home = (ImageView) findViewById(R.id.iv_home);
			iv_notification = (ImageView) findViewById(R.id.iv_notification);
			iv_usage = (ImageView) findViewById(R.id.iv_usage);

			iv_home.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(mactivity, Dashboard_Screen.class);
					startActivity(i);
				}
			});

			iv_notification.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!(mactivity instanceof Notification_Screen)) {
						Intent i = new Intent(mactivity,
								Notification_Screen.class);
						startActivity(i);
					}
				}
			});

			iv_usage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!(mactivity instanceof Usage_Screen)) {
						Intent i = new Intent(mactivity,
								Usage_Screen.class);
						startActivity(i);
					}
				}
			});
		}
		iv_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opening the drawer also re-attaches the same logoff listener to logoffbutton.
				drawer_layout.openDrawer(fl_navdrawer);
				logoffbutton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						logoff();
					}
				});
			}
		});

		View v = this.findViewById(android.R.id.content);
		// Runs last, after every view above is bound, and passes the root content view to
		// GlobalAccess.
		global_access.findAlltexts((ViewGroup) v);
	}

	public void log(View v) {
		Log.d("BaseaCTIVITY", "lOG");
	}

	/**
	 * Can be reached from the drawer's logoff button or from the spoken "logout" command. The
	 * dialog's texts come from localized labels, so DBNew and languageCode must already be set by
	 * setComponent.
	 */
	public void logoff() {
		drawer_layout.closeDrawers();
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		if (Build.VERSION.SDK_INT > 8) {
			manager.getDefaultDisplay().getWidth();
			manager.getDefaultDisplay().getHeight();
		} else {
			Point point = new Point();
			manager.getDefaultDisplay().getSize(point);
			int x = point.x;
			int y = point.y;
		}
		// The dialog is pinned to the bottom of the screen and sized from dimension resources
		// converted by Constant.getPixels. Because it is cancelable, back or an outside tap
		// dismisses it without logging out.
		final Dialog logoutdialog = new Dialog(this, R.style.DialogSlideAnim);
		logoutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		logoutdialog.setContentView(R.layout.dialog_logout);

		TextView tv_are_you_sure = (TextView) logoutdialog
				.findViewById(R.id.tv_are_you_sure);
		TextView tv_yes = (TextView) logoutdialog.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) logoutdialog.findViewById(R.id.tv_no);

		tv_are_you_sure.setText(DBNew.getLabelText("ML_SideMenu_Logout_Message",
				languageCode));
		tv_yes.setText(DBNew.getLabelText("ML_EFFICIENCY_Yes",
				languageCode));
		tv_no.setText(DBNew.getLabelText(
				"ML_CONNECTME_ListItem_DamageNo", languageCode));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(logoutdialog.getWindow().getAttributes());
		lp.gravity = Gravity.BOTTOM;
		lp.width = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
				getResources().getDimension(R.dimen.dialog_logout_width));
		lp.height = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP,
				getResources().getDimension(R.dimen.dialog_logout_height));

		logoutdialog.getWindow().setAttributes(lp);
		logoutdialog.setCancelable(true);
		logoutdialog.show();
		tv_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The dialog is dismissed first, and a failure of the social login logout is
					// swallowed so that the app's own logout always goes on.
					logoutdialog.dismiss();
					try {
						LoginManager.getInstance().logOut();
					} catch (Exception e) {
					}
					// The dashboard order is saved only when a network connection exists. Offline,
					// the save is skipped and logout continues.
					if (global_access.haveNetworkConnection(BaseActivity.this)) {
						saveDasboardOrdertask = new SaveDasboardOrdertask();
						saveDasboardOrdertask.applicationContext = BaseActivity.this;
						saveDasboardOrdertask.execute();
					}
					// Both mactivity and this are finished, and Login_Screen is started with
					// FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing
					// Login_Screen instance in the task.
					mactivity.finish();
					Intent i = new Intent(mactivity, Login_Screen.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		tv_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				logoutdialog.cancel();
			}
		});
	}

	/**
	 * The branches are tested in order, and the first match wins. Matching is a case-sensitive
	 * substring check, so the input must already be lower case. For example, "usage rates" also
	 * contains "usage", so the usage-rates branch is tested before the Usage branch.
	 * Drawer commands only act while the settings drawer is open. Anything unmatched shows
	 * a toast with the phrase appended.
	 */
	void commonspeech(String resultlowercase) {
		// Each screen branch also needs its feature flag on and the current screen to be a
		// different one. If either fails, matching falls through to later branches. For example,
		// "billing" spoken on Billing_Screen matches nothing else and ends at the toast, and
		// "usage rates" with the drawer closed reaches the usage branch and opens Usage_Screen.
		if (resultlowercase.contains("billing")
				&& DBNew.getFeatureShowStatus("Billing")
				&& !(mactivity instanceof Billing_Screen)) {
			Intent paybill = new Intent(this, Billing_Screen.class);
			startActivity(paybill);
		} else if (resultlowercase.contains("notification")
				&& DBNew.getFeatureShowStatus("Notification")
				&& !(mactivity instanceof Notification_Screen)) {
			Intent notification = new Intent(this, Notification_Screen.class);
			startActivity(notification);
		} else if (resultlowercase.contains("connect me")
				&& DBNew.getFeatureShowStatus("ConnectMe")
				&& !(mactivity instanceof ConnectMe_Screen)) {
			Intent notification = new Intent(this, ConnectMe_Screen.class);
			startActivity(notification);
		} else if (resultlowercase.contains("my account")
				&& DBNew.getFeatureShowStatus("MyAccount")
				&& !(mactivity instanceof Myaccount_Screen)) {
			Intent myaccount = new Intent(this, Myaccount_Screen.class);
			startActivity(myaccount);
		} else if (resultlowercase.contains("service")
				&& DBNew.getFeatureShowStatus("Services")
				&& !(mactivity instanceof Service_Screen)) {
			Intent service = new Intent(this, Service_Screen.class);
			startActivity(service);
		} else if (resultlowercase.contains("usage rates")
				&& drawer_layout.isDrawerOpen(fl_navdrawer)) {
			drawer_layout.closeDrawer(fl_navdrawer);
			rel_usagerate.performClick();
		} else if (resultlowercase.contains("usage")
				&& DBNew.getFeatureShowStatus("Usage")
				&& !(mactivity instanceof Usage_Screen)) {
			Intent i = new Intent(this, Usage_Screen.class);
			startActivity(i);
		} else if (resultlowercase.contains("outage")
				&& DBNew.getFeatureShowStatus("Outages")
				&& !(mactivity instanceof OutagesMap_Screen)) {
			Intent i = new Intent(this, OutagesMap_Screen.class);
			startActivity(i);
		} else if (resultlowercase.contains("compare")
				&& DBNew.getFeatureShowStatus("Compare")
				&& !(mactivity instanceof CompareSpending_Screen)) {
			Intent i = new Intent(this, CompareSpending_Screen.class);
			startActivity(i);
		} else if (resultlowercase.contains("efficiency")
				&& DBNew.getFeatureShowStatus("Efficiency")
				&& !(mactivity instanceof EnergyEfficiency_Screen)) {
			Intent i = new Intent(this, EnergyEfficiency_Screen.class);
			startActivity(i);
		} else if (resultlowercase.contains("setting")
				&& drawer_layout.isDrawerOpen(fl_navdrawer)) {
			drawer_layout.closeDrawer(fl_navdrawer);
			rel_settings.performClick();
		} else if (resultlowercase.contains("property address")
				&& drawer_layout.isDrawerOpen(fl_navdrawer)) {
			drawer_layout.closeDrawer(fl_navdrawer);
			rel_property_address.performClick();
		} else if (resultlowercase.contains("change password")
				&& drawer_layout.isDrawerOpen(fl_navdrawer)) {
			drawer_layout.closeDrawer(fl_navdrawer);
			rel_change_password.performClick();
		} else if (resultlowercase.contains("payment location")
				&& DBNew.getFeatureShowStatus("Billing.PaymentLocation")
				&& drawer_layout.isDrawerOpen(fl_navdrawer)) {
			drawer_layout.closeDrawer(fl_navdrawer);
			rel_pay_locations.performClick();
		} else if (resultlowercase.contains("help")
				&& drawer_layout.isDrawerOpen(fl_navdrawer)) {
			drawer_layout.closeDrawer(fl_navdrawer);
			rel_help.performClick();
		} else if (resultlowercase.contains("logout")
				&& drawer_layout.isDrawerOpen(fl_navdrawer)) {
			drawer_layout.closeDrawer(fl_navdrawer);
			logoff();
		} else if (resultlowercase.contains("home")
				&& !(mactivity instanceof Dashboard_Screen)) {
			Intent i = new Intent(this, Dashboard_Screen.class);
			startActivity(i);
		} else {
			// Any phrase that reaches here, including a known keyword whose conditions failed, is
			// echoed back after the no-match message.
			Toast.makeText(getApplicationContext(),
					AlertMessages.NO_MATCHES_FOUND + resultlowercase,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();

	}

	/**
	 * Background task that posts the user's active dashboard module order to the server during
	 * logout. applicationContext must be set before execute, because onPreExecute builds its
	 * progress dialog from it.
	 */
	private class SaveDasboardOrdertask extends
			AsyncTask<Void, Void, String> {
		String CustomerResultDashboard = "";
		protected Context applicationContext;
		/**
		 * Kept so the outer activity's onDestroy can dismiss it if the activity goes away before
		 * the task finishes.
		 */
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			// An indeterminate, untitled progress dialog shown on the UI thread before the
			// background work starts.
			progressdialog = ProgressDialog.show(applicationContext, null,
					"Saving changes", true);
		}

		@Override
		protected String doInBackground(Void... passing) {

			StringBuffer sb = new StringBuffer();
			// The two preferences are parallel comma-separated lists: each position in the order
			// list has its active flag at the same position in the other list.
			String orderArray[] = sharedpref.loadPreferences(
					Constant.DASHBOARDLOADED).split(",");
			String activeorderArray[] = sharedpref.loadPreferences(
					Constant.DEFAULT_ACTIVE_KEY).split(",");
			String modulecode = null;
			try {
				// Keeps only active modules, with a "Module" prefix. Order "2,5,7" with flags
				// "true,false,true" builds "Module2,Module7," and the trailing comma is then cut
				// off.
				for (int i = 0; i < orderArray.length; i++) {
					if (activeorderArray[i].equalsIgnoreCase("true")) {
						sb.append("Module" + orderArray[i] + ",");
					}
				}
				modulecode = sb.toString();
				// If no module is active, the buffer is empty, so substring(0, -1) throws. The
				// catch below then skips the request, and no web call is made.
				modulecode = modulecode.substring(0, modulecode.length() - 1);
				String AccountNumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
				WebServicesPost
						.CustomerDashBoardorderDetail(
								sharedpref.loadPreferences(Constant.CUSTID), "1",
								modulecode, sharedpref.loadPreferences("logintoken"), AccountNumber, sharedpref.loadPreferences(Constant.Zipcode));
			} catch (Exception e) {
			}
			return CustomerResultDashboard;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Cancel is guarded because logoff finishes the owning activity right after execute,
			// so the dialog may already be gone.
			try {
				progressdialog.cancel();
			} catch (Exception e) {

			}
		}
	}
}
