/*
 * Shows the thermostat hold action details screen. It inflates its layout, looks up the header
 * text and list, and hands the whole view tree to the application object's findAlltexts. Attaching
 * to an activity that does not implement Connectme_listview_fragment_Listener fails with a
 * ClassCastException.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;

public class Ecobee_Thermostat_Holdaction_details_Fragment extends Fragment {

	ListView lv_common;
	int topicid = 0;
	GlobalAccess globalvariables;
	private String[] topiclistarray;
	TextView tv_headerdetail;

	public interface Connectme_listview_fragment_Listener {
		public void onconnectme_topiclist_selected(int position, String topic);

	}

	Connectme_listview_fragment_Listener mCallback;

	/**
	 * On attaching the activity, to the fragment
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Connectme_listview_fragment_Listener) activity;
		} catch (ClassCastException e) {
			// The failure is rethrown with the activity's name, so attaching to a host without the
			// listener stops right away.
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_ecobee_holdaction_details, container, false);

		tv_headerdetail = (TextView) rootView
				.findViewById(R.id.tv_headerdetail);
		lv_common = (ListView) rootView.findViewById(R.id.lv_common);
		// The cast requires the app's Application class to be GlobalAccess.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		// Runs after the lookups, on the complete inflated tree.
		globalvariables.findAlltexts((ViewGroup) rootView);

		return rootView;
	}

	
}
