/*
 * Contact-us landing screen with three cards: customer support, service request and payment
 * location. onCreateView hides the header icons and the keyboard, then shows only the cards whose
 * features the database reports as enabled. A tap on a card's inner layout is forwarded to the
 * host activity through the listener, always with position 0.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Prelogin_ContactUs_Home extends Fragment implements View.OnClickListener{
	
	GlobalAccess globalvariables;
	
	// Header Declatation
	TextView tv_editmode;
	
	//declare cardview
	CardView cv_customer_support, cv_service_request, cv_payment_location;
	//declare customer suppport view
	public LinearLayout ll_customer_support, ll_service_request, ll_payment_location;
	ImageView iv_listview;
	ButtonAwesome iv_searchicon;
	
	/* Sharedprefrerance thing */
	SharedprefStorage sharedpref;
	
	/**
	 * Set in onAttach; the card tap handlers call it directly.
	 */
	Prelogin_ContactUs_Home_Listener mCallback;

	// User define fuction  implement
	public interface Prelogin_ContactUs_Home_Listener {
		public void onPrelogin_contactUs_customerSupport_selected(int position);
		public void onPrelogin_contactUs_servicesRequest_selected(int position);
		public void onPrelogin_contactUs_paymentLocation_selected(int position);
	}

	DBHelper DBNew = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The cast fails fast with a ClassCastException naming the activity if it does not
			// implement the listener.
			mCallback = (Prelogin_ContactUs_Home_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.prelogin_contactus_home,
				container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		// The helper must be set before SetHideShow runs, because SetHideShow queries it.
		DBNew = DBHelper.getInstance(getActivity());
		//find the cardview
		cv_customer_support = (CardView) v.findViewById(R.id.cv_customer_support);
		cv_service_request = (CardView) v.findViewById(R.id.cv_service_request);
		cv_payment_location = (CardView) v.findViewById(R.id.cv_payment_location);
		
		
		ll_customer_support = (LinearLayout) v.findViewById(R.id.ll_customer_support);
		
		ll_service_request = (LinearLayout) v.findViewById(R.id.ll_service_request);
		
		ll_payment_location= (LinearLayout) v.findViewById(R.id.ll_payment_location);
		
		//icon manage
		iv_listview = (ImageView) getActivity().findViewById(R.id.iv_listview);
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		// Runs after the card views are found, because it changes their visibility.
		SetHideShow();
		/** Header Declaration Start  **/
		iv_listview.setVisibility(View.GONE);
		iv_searchicon.setVisibility(View.GONE);
		Constant.keyboardhide(getActivity());
		
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		/* Header Declaration End */
		
		//adding event
			
		ll_customer_support.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
					// Every card passes 0, so the host tells the cards apart only by which
					// callback method is called.
					mCallback.onPrelogin_contactUs_customerSupport_selected(0);
			}
			
		});
			
		ll_service_request.setOnClickListener(new View.OnClickListener()
		{
							
			@Override
			public void onClick(View view)
			{
				mCallback.onPrelogin_contactUs_servicesRequest_selected(0);

			}
							
			});
		
		ll_payment_location.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				mCallback.onPrelogin_contactUs_paymentLocation_selected(0);
			}
				
		});
		
		
		globalvariables.findAlltexts(v);

		return v;
	}
	
	@Override
	public void onClick(View v)
	{
		
	}

	/**
	 * Shows the cards of the features that are enabled
	 * */
	public void SetHideShow() {
		// Visibility is only ever set to VISIBLE here, so a disabled feature's card keeps the
		// visibility the layout gives it. The feature keys are fixed strings matched against the
		// database.
		if(DBNew.getFeatureShowStatus("Services")) {
			cv_service_request.setVisibility(View.VISIBLE);
		}
		if(DBNew.getFeatureShowStatus("ConnectMe")) {
			cv_customer_support.setVisibility(View.VISIBLE);
		}
		if(DBNew.getFeatureShowStatus("Billing.PaymentLocation")) {
			cv_payment_location.setVisibility(View.VISIBLE);
		}
	}
}
