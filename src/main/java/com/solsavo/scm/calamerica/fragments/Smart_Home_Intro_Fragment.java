/*
 * Entry screen for smart-home features, with one card per feature. The appliance card hands
 * control to the host activity through the listener interface, and the thermostat card starts
 * Ecobee_thermostat_Screen directly; onAttach checks that the host implements the listener.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavo.scm.calamerica.Ecobee_thermostat_Screen;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;

public class Smart_Home_Intro_Fragment extends Fragment {

	Smart_Home_Intro_Fragment_Listener mCallback;
	 GlobalAccess globalvariables;
	/**
	 * Implemented by the host activity, which decides what to show when the appliance card is
	 * tapped.
	 */
	public interface Smart_Home_Intro_Fragment_Listener {
		public void on_Smart_Home_Fragment_Selected();
	}

	CardView cv_appliance, cv_thermostat;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Make sure that container activity implement the callback interface
		try {
			// A failed cast is rethrown with the activity's name, so a host that lacks the
			// interface fails at attach time instead of at the first tap.
			mCallback = (Smart_Home_Intro_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement Listener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.smart_home_intro_fragment,
				container, false);

		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		cv_appliance = (CardView) view.findViewById(R.id.cv_appliance);
		cv_thermostat = (CardView) view.findViewById(R.id.cv_thermostat);
		
		cv_appliance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					mCallback.on_Smart_Home_Fragment_Selected();
			}
		});
		
		cv_thermostat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				  // Opens a separate activity rather than swapping fragments, so the host callback
				  // is not involved.
				  Intent f_home = new Intent(getActivity(), Ecobee_thermostat_Screen.class);
				  startActivity(f_home);
				 
				
			}
		
	
		});
		
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}
}
