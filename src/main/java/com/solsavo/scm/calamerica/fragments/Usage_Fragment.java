/*
 * Shows one card for each usage feature (water, power, solar, gas) that the local database marks
 * as shown, and passes card taps to the host activity through Usage_Fragment_Listener, hiding the
 * soft keyboard first. onCreateView must call SetHideShow before checking modulecount, because
 * that method sets the count and the flags. When exactly one feature is enabled, its callback
 * fires during onCreateView without waiting for a tap.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Usage_Fragment extends Fragment {

	CardView cv_water, cv_power, cv_solar, cv_gas;

	Usage_Fragment_Listener mCallback;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	TextView tv_editmode, tv_modulename;
	String languageCode;
	/**
	 * There is one flag per feature, each true when its card was made visible; modulecount holds
	 * how many flags are true.
	 */
	boolean hideshowsolarusage = false, hideshowelectricusage = false,
			hideshowwaterusage = false, hideshowgasusage = false;
	int modulecount = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_usage_screen, container,
				false);
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		cv_water = (CardView) view.findViewById(R.id.cv_water);
		cv_power = (CardView) view.findViewById(R.id.cv_power);
		cv_solar = (CardView) view.findViewById(R.id.cv_solar);
		cv_gas = (CardView) view.findViewById(R.id.cv_gas);

		SetHideShow();

		// With a count of 1, exactly one flag is true, so exactly one callback fires; if only Gas
		// is enabled, modulecount is 1 and onUsage_Gas is called. With 0, or with 2 or more,
		// nothing fires here. The card listeners below are attached in every case.
		if (modulecount == 1) {

			if (hideshowelectricusage) {
				mCallback.onUsage_Power();
			}

			if (hideshowwaterusage) {
				mCallback.onUsage_Water();
			}

			if (hideshowgasusage) {
				mCallback.onUsage_Gas();
			}

			if (hideshowsolarusage) {
				mCallback.onUsage_Solar();
			}

		}

		cv_water.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardhide();
				mCallback.onUsage_Water();
			}
		});
		cv_power.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardhide();
				mCallback.onUsage_Power();
			}
		});
		cv_gas.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardhide();
				mCallback.onUsage_Gas();
			}
		});
		cv_solar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keyboardhide();
				mCallback.onUsage_Solar();
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);

		return view;

	} 

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (Usage_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Counts the features enabled in the local database and shows their cards. modulecount is
	 * reset first so repeated calls do not add up. The flags are reset here too, then set to true
	 * for each enabled feature.
	 */
	private void SetHideShow() {
		modulecount = 0;
		hideshowsolarusage = false;
		hideshowelectricusage = false;
		hideshowwaterusage = false;
		hideshowgasusage = false;
		// Cards are only set visible here, so a disabled feature's card keeps the visibility given
		// in the layout.
		if (DBNew.getFeatureShowStatus("Water")) {
			cv_water.setVisibility(View.VISIBLE);
			modulecount = modulecount + 1;
			hideshowwaterusage = true;
		}

		if (DBNew.getFeatureShowStatus("Power")) {
			cv_power.setVisibility(View.VISIBLE);
			modulecount = modulecount + 1;
			hideshowelectricusage = true;
		}

		if (DBNew.getFeatureShowStatus("Solar")) {
			cv_solar.setVisibility(View.VISIBLE);
			modulecount = modulecount + 1;
			hideshowsolarusage = true;
		}

		if (DBNew.getFeatureShowStatus("Gas")) {
			cv_gas.setVisibility(View.VISIBLE);
			modulecount = modulecount + 1;
			hideshowgasusage = true;
		}

	}

	public interface Usage_Fragment_Listener {
		public void onUsage_Water();

		public void onUsage_Power();

		public void onUsage_Gas();

		public void onUsage_Solar();
	}

	/**
	 * Hides the soft keyboard by passing the activity window's token to InputMethodManager. It is
	 * called before each card's callback and needs the fragment to be attached, since it uses
	 * getActivity.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);

	}

}
