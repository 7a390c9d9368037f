/*
 * Builds a pre-login home screen as a grid of tiles: one for the account, plus one for each
 * feature the local database marks as shown, with labels read from the database in the saved
 * language. setHideShow counts the enabled features to size the tile arrays, and the loop in
 * onCreateView fills them in a fixed priority order. CustomAdapter draws each tile and passes taps
 * to the host activity through the listener interface. A background task fetches the outage count
 * into totaloutagecount, which both the task and the adapter read to draw a badge on the outage
 * tile. The grid uses three columns in portrait and a single row in landscape.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import org.json.JSONArray;

public class Prelogin_Fragment_withgridview extends Fragment {

	GlobalAccess globalvariables;
	String[] prgmNameList;
	int[] prgmImages;
	GridView gridView_prelogin;
	RelativeLayout rel_options, rel_savings, rel_topbar, rel_paybill,
			rel_bottombar, rel_myaccounts, rel_outages, rel_contactus,
			rel_help, rel_firstrow, rel_second_row;
	ImageView iv_paybill, iv_savings, iv_myaccounts, iv_outages, iv_contactus,
			iv_help, iv_logo;
	String languageCode;
	BadgeView outage_count_badge;
	TextView tv_badgevalue, tv_paybill, tv_savings, tv_myacounts, tv_outages,
			tv_contactus, tv_help, tv_modulename;

	/**
	 * Outage count text from the web service; it stays empty until the task stores a value, and
	 * the badge shows only when it is neither empty nor "0".
	 */
	String totaloutagecount = "";
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	Animation animTranslate = null, animtrans = null;
	Boolean anim;

	/**
	 * Tile count and array length; setHideShow recomputes it before the arrays are sized, so 6 is
	 * only the starting value and the fallback when a feature lookup throws.
	 */
	int modulecount = 6;

	/**
	 * Each flag is cleared once its feature's tile is placed, so later slots in the fill loop move
	 * on to the next enabled feature.
	 */
	boolean addedoutage = true, addedefficiency = true, addedcontact = true,
			addedpaybill = true, addedhelp = true, addedwaterwaste = true;

	LinearLayout li_fragmentlayout, li_mainlayout;

	Prelogin_Fragment_withgridview_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The cast failure is caught and ignored, so mCallback stays null when the host does
			// not implement the listener.
			mCallback = (Prelogin_Fragment_withgridview_Listener) activity;
		} catch (ClassCastException e) {
		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_prelogin_gridview,
				container, false);
		
		// shared preferences
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		// The label lookups below depend on languageCode, so it is loaded before the tile loop
		// runs.
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		setRetainInstance(false);

		gridView_prelogin = (GridView) view
				.findViewById(R.id.gridView_prelogin);

		rel_options = (RelativeLayout) view.findViewById(R.id.rel_options);
		// tv_modulename, rel_bottombar and rel_topbar are looked up in the host activity's layout
		// rather than this fragment's view, so the host must contain them.
		tv_modulename = (TextView) getActivity()
				.findViewById(R.id.tv_modulename);

		rel_bottombar = (RelativeLayout) getActivity().findViewById(
				R.id.rel_bottombar);
		rel_topbar = (RelativeLayout) getActivity().findViewById(
				R.id.rel_topbar);
		iv_logo = (ImageView) view.findViewById(R.id.iv_logo);

		// Both host bars are hidden while this screen shows.
		rel_topbar.setVisibility(View.GONE);
		rel_bottombar.setVisibility(View.GONE);

		// Must run before the arrays are allocated, because it sets modulecount, which is both the
		// array length and the loop bound.
		setHideShow();

		prgmNameList = new String[modulecount];
		prgmImages = new int[modulecount];

		// Slot 0 is always the account tile; each later slot takes the first enabled feature whose
		// flag is still set, in the order outages, efficiency, pay bill, water waste, help,
		// contact. For example, with only Outages and Help enabled modulecount is 3: slot 1 takes
		// outages and clears addedoutage, then slot 2 passes over outages and the disabled
		// features and takes help.
		for (int i = 0; i < modulecount; i++) {

			if (i == 0) {
				prgmNameList[i] = DBNew.getLabelText(
						"ML_DASHBOARD_Lbl_MyAccount", languageCode);
				prgmImages[i] = R.drawable.prelogin_account;
			}

			else if (DBNew.getFeatureShowStatus("Outages") && addedoutage) {
				prgmNameList[i] = DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage", languageCode);
				prgmImages[i] = R.drawable.prelogin_outage;
				addedoutage = false;
			}

			else if (DBNew.getFeatureShowStatus("Efficiency")
					&& addedefficiency) {
				prgmNameList[i] = DBNew.getLabelText(
						"ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency",
						languageCode);
				prgmImages[i] = R.drawable.prelogin_savings;
				addedefficiency = false;
			}

			else if (DBNew.getFeatureShowStatus("Billing.PayBill")
					&& addedpaybill) {
				prgmNameList[i] = DBNew.getLabelText(
						"ML_DASHBOARD_Lbl_PayBill", languageCode);
				prgmImages[i] = R.drawable.prelogin_pay_bill;
				addedpaybill = false;
			}

			else if (DBNew.getFeatureShowStatus("ConnectMe.ReportWaterWaste")
					&& addedwaterwaste) {
				prgmNameList[i] = DBNew.getLabelText(
						"ML_Title_ReportWaste", languageCode);
				prgmImages[i] = R.drawable.prelogin_report_waste;

				addedwaterwaste = false;
			}

			else if (DBNew.getFeatureShowStatus("Help") && addedhelp) {
				prgmNameList[i] = DBNew.getLabelText("ML_Login_Lbl_Faq",
						languageCode);
				prgmImages[i] = R.drawable.prelogin_help;
				addedhelp = false;
			}

			else if (DBNew.getFeatureShowStatus("Services")
					|| DBNew.getFeatureShowStatus("ConnectMe")
					|| (DBNew.getFeatureShowStatus("Billing.PaymentLocation") && addedcontact)) {

				prgmNameList[i] = DBNew.getLabelText(
						"ML_ConnectMe_dropdn_txt_Contact", languageCode);

				prgmImages[i] = R.drawable.prelogin_contact_us;
				addedcontact = false;

			}

		}

		// The adapter keeps these same arrays, so they must be filled before this call.
		gridView_prelogin
				.setAdapter(new CustomAdapter(getActivity(), prgmNameList,
						prgmImages));

		li_mainlayout = (LinearLayout) view.findViewById(R.id.li_mainlayout);

		li_fragmentlayout = (LinearLayout) view
				.findViewById(R.id.li_fragmentlayout);

		// Without a network the count is never fetched, so totaloutagecount stays empty and no
		// badge is drawn.
		if (globalvariables.haveNetworkConnection(getActivity())) {

			loadsavingtipsdatatask objloadsavingtipstask = new loadsavingtipsdatatask();
			// onPreExecute shows the progress dialog on this context, so it has to be set before
			// execute.
			objloadsavingtipstask.applicationContext = getActivity();

			objloadsavingtipstask.execute();

		} else {

			globalvariables.Networkalertmessage(getActivity());

		}
		
		animtrans = AnimationUtils.loadAnimation(getActivity(),
				R.anim.translatebottomtooriginal);

		animtrans.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		// Bundle.getBoolean returns false when the key is absent, so a restored state without
		// "Animation" skips the slide-in; a fresh start always plays it.
		if (savedInstanceState != null) {
			anim = savedInstanceState.getBoolean("Animation");
		} else {
			anim = true;
		}

		if (anim) {
			rel_options.startAnimation(animtrans);
		}
		
		view.findViewById(android.R.id.content);

		globalvariables.findAlltexts((ViewGroup) view);

		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Landscape puts every tile in one row by using modulecount as the column count; portrait
		// wraps at 3, so 5 tiles give rows of 3 and 2.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			li_mainlayout
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.prelogin_bg_landscape));

			gridView_prelogin.setNumColumns(modulecount);

			// Copies the logo's current params so only the top margin and horizontal centring
			// change; the margin resource is read as an integer and passed to Constant.getPixels
			// with the dip unit.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iv_logo.getLayoutParams());

			lp.setMargins(
					0,
					Constant.getPixels(
							TypedValue.COMPLEX_UNIT_DIP,
							getResources()
									.getInteger(
											R.dimen.prelogin_imagelayout__landscape_margin)),0,0);
			
			
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iv_logo.setLayoutParams(lp);

		} else {
			li_mainlayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.prelogin_bg));

			gridView_prelogin.setNumColumns(3);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iv_logo.getLayoutParams());

			lp.setMargins(
					0,
					Constant.getPixels(
							TypedValue.COMPLEX_UNIT_DIP,
							getResources()
									.getInteger(
											R.dimen.prelogin_imagelayout__portrait_margin)),0,0);
			
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iv_logo.setLayoutParams(lp);
		}

	}

	/**
	 * Applies the same orientation layout as onConfigurationChanged, based on the current
	 * orientation, because that callback does not run when the fragment first appears; the host
	 * bottom bar is also hidden again on every resume.
	 */
	public void onResume() {
		super.onResume();

		rel_bottombar.setVisibility(View.GONE);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			li_mainlayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.prelogin_bg));

			gridView_prelogin.setNumColumns(3);
			
	
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iv_logo.getLayoutParams());

			lp.setMargins(
					0,
					Constant.getPixels(
							TypedValue.COMPLEX_UNIT_DIP,
							getResources()
									.getInteger(
											R.dimen.prelogin_imagelayout__portrait_margin)),0,0);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			iv_logo.setLayoutParams(lp);

		} else {
			li_mainlayout
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.prelogin_bg_landscape));

			gridView_prelogin.setNumColumns(modulecount);

		
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iv_logo.getLayoutParams());

		
			
			lp.setMargins(
					0,
					Constant.getPixels(
							TypedValue.COMPLEX_UNIT_DIP,
							getResources()
									.getInteger(
											R.dimen.prelogin_imagelayout__landscape_margin)),0,0);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iv_logo.setLayoutParams(lp);

		}

	}

	public interface Prelogin_Fragment_withgridview_Listener {
		public void onPreLoginMyAccount();

		public void onPreLogin_Outage();

		public void onPreLogin_ContactUs();

		public void onPreLoginSaving();

		public void onPreLogin_PayBill();

		public void onPreLoginHelp();
		
		public void onPreLoginReportWaterWaste();

	}

	/**
	 * Binds the parallel name and image arrays to grid tiles; one position indexes both arrays, so
	 * they must be the same length.
	 */
	public class CustomAdapter extends BaseAdapter {

		String[] result;
		Context context1;
		int[] imageId;

		private LayoutInflater inflater = null;

		public CustomAdapter(Context mainActivity, String[] prgmNameList,
				int[] prgmImages) {
			result = prgmNameList;
			context1 = mainActivity;
			imageId = prgmImages;
			inflater = (LayoutInflater) context1
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return result.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Each call inflates a fresh row, and the Holder only groups that row's two child
			// views.
			Holder holder = new Holder();

			View rowView;

			rowView = inflater.inflate(R.layout.prelogin_grid_child, null);

			holder.tv_module_name = (TextView) rowView
					.findViewById(R.id.tv_module_name);

			holder.iv_module_image = (ImageView) rowView
					.findViewById(R.id.iv_module_image);

			holder.tv_module_name.setText(result[position]);
			holder.iv_module_image.setImageResource(imageId[position]);

			try {

				// The outage tile is found by matching its text against the localized outage
				// label, not by its position. Its badge follows the same empty-or-"0" rule as the
				// task, so a count of "3" shows a badge reading 3.
				if (result[position].equalsIgnoreCase(DBNew.getLabelText(
						"ML_OUTAGE_Navigation_Outage", languageCode))) {

					outage_count_badge = new BadgeView(getActivity(),
							holder.iv_module_image);
					outage_count_badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);

					if (!totaloutagecount.equalsIgnoreCase("")
							&& !totaloutagecount.equalsIgnoreCase("0")) {
						outage_count_badge.setText("" + totaloutagecount);
						outage_count_badge.show();
						outage_count_badge.setVisibility(View.VISIBLE);
					} else {
						outage_count_badge.hide();
						outage_count_badge.setVisibility(View.GONE);
					}

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {

						// Taps are routed by comparing the tile text with each localized label in
						// separate ifs, so two equal labels would fire both callbacks. A failed
						// lookup or a null listener ends in the catch below.
						if (result[position].equalsIgnoreCase(DBNew.getLabelText(
								"ML_DASHBOARD_Lbl_MyAccount", languageCode))) {

							mCallback.onPreLoginMyAccount();

						}

						if (result[position].equalsIgnoreCase(DBNew.getLabelText(
								"ML_OUTAGE_Navigation_Outage", languageCode))) {

							// Outage, savings and water-waste taps also set the host title before
							// switching; the savings title uses a different label key from the
							// tile text.
							tv_modulename
									.setText(DBNew.getLabelText(
											"ML_OUTAGE_Navigation_Outage",
											languageCode));

							mCallback.onPreLogin_Outage();


						}

						if (result[position].equalsIgnoreCase(DBNew.getLabelText(
								"ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency", languageCode))) {

							tv_modulename
									.setText(DBNew
											.getLabelText(
													"ML_COMMON_CONSERVATION",
													languageCode));

							mCallback.onPreLoginSaving();

						}
						
						
						if (result[position].equalsIgnoreCase(DBNew.getLabelText(
								"ML_DASHBOARD_Lbl_PayBill", languageCode))) {

							mCallback.onPreLogin_PayBill();

						}

						if (result[position].equalsIgnoreCase(DBNew.getLabelText(
								"ML_Title_ReportWaste", languageCode))) {

							tv_modulename.setText(DBNew.getLabelText(
									"ML_Title_ReportWaste", languageCode));
							
							
							mCallback.onPreLoginReportWaterWaste();
							
						}

						if (result[position].equalsIgnoreCase(DBNew.getLabelText(
								"ML_Login_Lbl_Faq", languageCode))) {

							mCallback.onPreLoginHelp();

						}

						if (result[position]
								.equalsIgnoreCase(DBNew
										.getLabelText(
												"ML_ConnectMe_dropdn_txt_Contact",
												languageCode))) {

							mCallback.onPreLogin_ContactUs();

						}

					} catch (Exception e) {

						e.printStackTrace();

					}

				}
			});

			return rowView;
		}

		public class Holder {
			public TextView tv_module_name;
			public ImageView iv_module_image;
		}

	}

	/**
	 * Recomputes modulecount as 1 for the account tile plus one per enabled feature, and resets
	 * the placement flags for the fill loop. For example, with Outages, Efficiency and
	 * Billing.PayBill enabled the count is 1+3 = 4. If any lookup throws, the count falls back to
	 * 6.
	 */
	private void setHideShow() {
		int commenmodulecount = 1;
		try {

			modulecount = commenmodulecount;

			addedoutage = true;
			addedefficiency = true;
			addedcontact = true;
			addedpaybill = true;
			addedhelp = true;

			if (DBNew.getFeatureShowStatus("Outages")) {
				modulecount++;
			}

			if (DBNew.getFeatureShowStatus("Efficiency")) {
				modulecount++;
			}

			// Any of the three contact-related features adds just one tile.
			if (DBNew.getFeatureShowStatus("Services") || DBNew.getFeatureShowStatus("ConnectMe") || DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
				modulecount++;
			}

			if (DBNew.getFeatureShowStatus("Billing.PayBill")) {
				modulecount++;
			}
			
			if (DBNew.getFeatureShowStatus("ConnectMe.ReportWaterWaste")) {
				modulecount++;
				addedwaterwaste = true;
			}
			
			if (DBNew.getFeatureShowStatus("Help")) {
				modulecount++;
				addedhelp = true;
			}

		} catch (Exception e) {

			e.printStackTrace();
			modulecount = 6;

		}

	}

	/**
	 * Fetches the outage count off the main thread, stores it in totaloutagecount and draws the
	 * badge on the grid that is already built.
	 */
	private class loadsavingtipsdatatask extends AsyncTask<String, Void, String> {

		String totaloutagecountservice = "";
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {

			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);

		}

		@Override
		protected String doInBackground(String... params) {

			// Runs on the background thread; onPostExecute receives this string unchanged.
			totaloutagecountservice = WebServicesPost.preloginloadoutagecount();

			return totaloutagecountservice;
		}

		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			try {

				// The dialog is dismissed first so it closes whatever the parsing does. A null
				// result makes equalsIgnoreCase throw, and the outer catch dismisses the dialog
				// again.
				progressdialog.dismiss();

				// The literal text "null" means there is no data, so the badge and the preference
				// are left unchanged.
				if (!result.equalsIgnoreCase("null")) {

					try {

						JSONArray totaloutageArray = new JSONArray(result);

						if (totaloutageArray != null
								&& totaloutageArray.length() > 0) {

							// Each element overwrites totaloutagecount and the saved
							// AccountNumberIsNumeric preference, so the last element's values win.
							for (int i = 0; i < totaloutageArray.length(); i++) {

								if (!totaloutageArray.getJSONObject(i)
										.optString("TotalOutage").toString()
										.equals(null)) {

									totaloutagecount = totaloutageArray
											.getJSONObject(i).optString(
													"TotalOutage");

								}

								if (!totaloutageArray.getJSONObject(i)
										.optString("AccountNumberIsNumeric")
										.toString().equals(null)) {

									sharedpref
											.savePreferences(
													Constant.AccountNumberIsNumeric,
													totaloutageArray
															.getJSONObject(i)
															.optString(
																	"AccountNumberIsNumeric"));

								}

							}

						}

					// the outage tile sits right after the account tile
					View viewItem = gridView_prelogin
							.getChildAt(1);

					// The badge is attached only if that child view exists, which needs at least
					// two tiles on screen; the adapter draws the same badge for tiles it creates
					// later.
					if (viewItem != null && DBNew.getFeatureShowStatus("Outages")) {

						ImageView badgeimage = (ImageView) viewItem
								.findViewById(R.id.iv_module_image);

						outage_count_badge = new BadgeView(getActivity(), badgeimage);
						outage_count_badge
								.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);

						if (!totaloutagecount.equalsIgnoreCase("")
								&& !totaloutagecount.equalsIgnoreCase("0")) {
							outage_count_badge.setText("" + totaloutagecount);
							outage_count_badge.show();
							outage_count_badge.setVisibility(View.VISIBLE);
						} else {
							outage_count_badge.hide();
							outage_count_badge.setVisibility(View.GONE);
						}

					}

					} catch (Throwable e) {
						e.printStackTrace();
					}

				}

			} catch (Exception e) {

				progressdialog.dismiss();

			}

		}

	}

}
