/*
 * Inflates the thermostat details layout, finds its header text and list views, and passes the
 * inflated tree to the application's GlobalAccess object through findAlltexts before returning it.
 * When the fragment attaches, the host activity is cast to the nested listener interface, so
 * attaching to an activity that does not implement it throws ClassCastException.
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

public class Ecobee_Thermostat_details_Fragment extends Fragment {

	private String[] topiclistarray;
	ListView lv_common;
	TextView tv_headerdetail;
	GlobalAccess globalvariables;
	Connectme_listview_fragment_Listener mCallback;

	int topicid = 0;

	public interface Connectme_listview_fragment_Listener {
		public void onconnectme_topiclist_selected(int topicid,
				String topicTitle);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity is checked only by this cast; a failure is rethrown as a new
			// ClassCastException carrying the activity's toString text.
			mCallback = (Connectme_listview_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.fragment_ecobee_thermostat_deails, container, false);
		tv_headerdetail = (TextView) convertView
				.findViewById(R.id.tv_headerdetail);
		lv_common = (ListView) convertView.findViewById(R.id.lv_common);

		// The application context is cast to GlobalAccess, so this throws ClassCastException
		// unless the app's Application object is of that type.
		globalvariables = (GlobalAccess) getActivity()
				.getApplicationContext();
		// findAlltexts runs last, after the views are looked up, and receives the whole inflated
		// tree as a ViewGroup.
		globalvariables.findAlltexts((ViewGroup) convertView);
		return convertView;
	}

}
