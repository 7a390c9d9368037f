/*
 * Shows the thermostat mode screen. It inflates its own layout and looks up its sections, and it
 * also changes views in the host activity: it sets the module title to "Thermostat" and clears the
 * edit mode text. Before that, onAttach requires the activity to implement an empty listener
 * interface, and any other host fails with a ClassCastException.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;

public class Ecobee_Thermostat_Mode_Fragment extends Fragment {

	TextView tv_systemdetails;
	TextView tv_preference, tv_smartplugs;
	GlobalAccess globalvariables;
	paybill_budgetmybillAnuallyfragment_Listener mCallback;
	LinearLayout li_systemdetails, li_preferences, li_smartplugs;
	TextView tv_editmode, tv_modulename;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The interface declares no methods, so this cast only checks the host's type.
			// mCallback is never called here.
			mCallback = (paybill_budgetmybillAnuallyfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_ecobee_thermstat_mode_fragment, container,
				false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		li_systemdetails = (LinearLayout) rootView
				.findViewById(R.id.li_systemdetails);
		li_preferences = (LinearLayout) rootView
				.findViewById(R.id.li_preferences);
		li_smartplugs = (LinearLayout) rootView
				.findViewById(R.id.li_smartplugs);
		// These lookups search the activity's layout, not rootView, so they find views owned by
		// the host screen.
		tv_systemdetails = (TextView) getActivity().findViewById(
				R.id.tv_systemdetails);
		tv_preference = (TextView) getActivity()
				.findViewById(R.id.tv_preference);
		tv_smartplugs = (TextView) rootView.findViewById(R.id.tv_smartplugs);
		
		// tv_modulename and tv_editmode must exist in the activity's layout, because their text is
		// set right after the lookup.
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		
		tv_modulename.setText("Thermostat");
		tv_editmode.setText("");		
		// Runs on the fragment's tree only, after the header texts have been set.
		globalvariables.findAlltexts(rootView);

		return rootView;

	}

	/**
	 * The empty interface is used only as the required host type in onAttach.
	 */
	public interface paybill_budgetmybillAnuallyfragment_Listener {

	}

}
