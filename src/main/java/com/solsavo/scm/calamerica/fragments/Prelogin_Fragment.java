/*
 * Builds the pre-login main menu of six tiles, hides the host's top bar, and forwards each tile
 * tap to the host activity through the listener. Before forwarding, the outages, savings and
 * pay-bill taps set the host's module title. On every view creation a background task fetches the
 * outage count and calls prelogingetdynamicurls. When it finishes, the count appears as a badge on
 * the outages icon, or the badge is hidden if the count is empty. The options block slides in
 * unless restored state says not to.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

/**
 * Fragment that shows the pre-login main menu.
 */

public class Prelogin_Fragment extends Fragment implements View.OnClickListener {
	/**
	 * Filled by the background task; an empty string means no badge is shown.
	 */
	String totaloutagecount = "";
	ImageView iv_help, iv_contactus, iv_myaccounts, iv_outages, iv_paybill, iv_savings,iv_logo;
	TextView tv_contactus, tv_help, tv_myacounts, tv_outages, tv_paybill, tv_savings, tv_badgevalue;
	BadgeView badge1;
	RelativeLayout rel_contactus, rel_help, rel_myaccounts, rel_outages, rel_paybill, rel_savings, rel_options, rel_topbar, rel_firstrow,rel_second_row;
	LinearLayout li_fragmentlayout;
	TextView tv_modulename;
	GlobalAccess globalvariables;
	Prelogin_Fragment_Listener mCallback;
	DBHelper DBNew=null;
	// Container Activity must implement this interface
	public interface Prelogin_Fragment_Listener
	{
		public void onPreLoginMyAccount();
		public void onPreLogin_Outage();
		public void onPreLoginSaving();
		public void onPreLogin_PayBill();
		public void onPreLoginHelp();
		public void onPreLogin_ContactUs();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement Prelogin_Fragment_Listener fails here with a
			// ClassCastException naming the activity.
			mCallback = (Prelogin_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
SharedprefStorage sharedpref; 
String languageCode;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_prelogin, container,false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		 DBNew = DBHelper.getInstance(getActivity());
		 languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tv_myacounts = (TextView) view.findViewById(R.id.tv_myacounts);
		tv_outages = (TextView) view.findViewById(R.id.tv_outages);
		tv_savings = (TextView) view.findViewById(R.id.tv_savings);
		tv_paybill = (TextView) view.findViewById(R.id.tv_paybill);
		tv_help = (TextView) view.findViewById(R.id.tv_help);
		tv_contactus = (TextView) view.findViewById(R.id.tv_contactus);
		tv_badgevalue = (TextView) view.findViewById(R.id.tv_badgevalue);
		rel_myaccounts = (RelativeLayout) view.findViewById(R.id.rel_myaccounts);
		rel_outages = (RelativeLayout) view.findViewById(R.id.rel_outages);
		rel_savings = (RelativeLayout) view.findViewById(R.id.rel_savings);
		rel_paybill = (RelativeLayout) view.findViewById(R.id.rel_paybill);
		rel_help = (RelativeLayout) view.findViewById(R.id.rel_help);
		rel_contactus = (RelativeLayout) view.findViewById(R.id.rel_contactus);
		rel_firstrow = (RelativeLayout) view.findViewById(R.id.rel_firstrow);
		rel_second_row = (RelativeLayout) view.findViewById(R.id.rel_second_row);
		rel_options = (RelativeLayout) view.findViewById(R.id.rel_options);
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		// The top bar belongs to the host activity; this fragment hides it and never shows it
		// again.
		rel_topbar=(RelativeLayout)getActivity().findViewById(R.id.rel_topbar);
		rel_topbar.setVisibility(View.GONE);
		iv_outages = (ImageView) view.findViewById(R.id.iv_outages);
		// The badge is attached to the outages icon at its top-right corner; its text and
		// visibility are decided only in the task's onPostExecute.
		badge1 = new BadgeView(getActivity(), iv_outages);
		badge1.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		li_fragmentlayout = (LinearLayout) view.findViewById(R.id.li_fragmentlayout);
		rel_myaccounts.setOnClickListener(this);
		rel_outages.setOnClickListener(this);
		rel_savings.setOnClickListener(this);
		rel_paybill.setOnClickListener(this);
		rel_help.setOnClickListener(this);
		rel_contactus.setOnClickListener(this);
		// Started without a network check, so each onCreateView shows a progress dialog and issues
		// both web calls.
		loadsavingtipsdatatask connection = new loadsavingtipsdatatask();
		connection.applicationContext = getActivity();
		connection.execute();
		
		animtrans = AnimationUtils.loadAnimation(getActivity(), R.anim.translatebottomtooriginal);
		// All three listener callbacks are empty, so the animation triggers no follow-up work.
		animtrans.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}


            @Override
            public void onAnimationEnd(Animation animation) {}


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
		
		// A fresh creation always animates. A recreated view reads the "Animation" flag from the
		// saved bundle, and Bundle.getBoolean gives false when the key is absent.
		if (savedInstanceState != null) {
			anim = savedInstanceState.getBoolean("Animation");
		} else {
		anim = true;
		}
		if(anim){
		rel_options.startAnimation(animtrans);}
		view.findViewById(android.R.id.content);
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
	Boolean anim;
    Animation animTranslate=null;
    Animation animtrans = null;
	@Override
	public void onClick(View v) {

		// Only the six tile layouts register this listener, so the default branch does nothing for
		// other views.
		switch (v.getId()) {
		case R.id.rel_myaccounts:
			mCallback.onPreLoginMyAccount();
			break;
		case R.id.rel_outages:
			// Outages and savings take localized titles from the database, and pay bill uses fixed
			// English text. My accounts, help and contact us leave the title unchanged.
			tv_modulename.setText(DBNew.getLabelText("ML_OUTAGE_Navigation_Outage", languageCode));
			mCallback.onPreLogin_Outage();
			break;
		case R.id.rel_savings:
			tv_modulename.setText(DBNew.getLabelText("ML_Programs_h1_Energy_Efficiency", languageCode));
			mCallback.onPreLoginSaving();
			break;
		case R.id.rel_paybill:
			tv_modulename.setText("One Time Payment");
			mCallback.onPreLogin_PayBill();
			break;
		case R.id.rel_help:
			mCallback.onPreLoginHelp();
			break;
		case R.id.rel_contactus:
			mCallback.onPreLogin_ContactUs();
			break;
		default:
			break;
		}
	}
	private class loadsavingtipsdatatask extends AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;
		private ProgressDialog progressdialog;
		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and stays up until onPostExecute cancels it.
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT,
					true);
		}

		protected Integer doInBackground(Void... arg0) {

			// Runs on a worker thread; the count goes into the field read later on the UI thread,
			// and the dynamic-URL call's result is not used here.
			totaloutagecount = WebServicesPost.preloginloadoutagecount();	
			WebServicesPost.prelogingetdynamicurls();
			return 1;
		}

		protected void onPostExecute(Integer flag) {
			super.onPostExecute(flag);
			// Cancelled outside the try block, so the dialog closes even if the badge update
			// throws.
			progressdialog.cancel();
			try {
				
				// A count of "3" sets the badge text to "3" and shows it, while "" hides the badge
				// and marks it GONE. A null count throws here, and the empty catch leaves the
				// badge as it was created.
				if(!(totaloutagecount.equalsIgnoreCase(""))){
					badge1.setText(""+totaloutagecount);
					badge1.show();
				}else{
					badge1.hide();
					badge1.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		
		}
	}

}
