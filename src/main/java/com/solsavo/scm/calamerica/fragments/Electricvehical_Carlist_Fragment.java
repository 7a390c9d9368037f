/*
 * Shows the car names passed in the arguments as a single-choice list and pre-checks the entry
 * that matches the name GlobalAccess.evcarmap holds for the passed position. A tap looks the
 * tapped name up in the same map and hands the resulting id to the host activity's listener. The
 * arguments are read under the keys "CARNAME" and "CARPOSTION", and the activity's edit-mode label
 * is hidden while this view is built.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Electricvehical_Carlist_Fragment extends Fragment {

	String[] array_carname;
	ListView lv_common;
	TextView tv_headerdetail, tv_editmode;
	GlobalAccess globalvariables;
	String CarName = "", languageCode;
	SharedprefStorage sharedpref;
	/**
	 * Used as the key into evcarmap to find the current car name; it stays 0 when no arguments are
	 * supplied.
	 */
	int Carpostion;
	Electricvehicel_car_list_fragment_Listener mCallback;
	DBHelper DBNew = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Electricvehicel_car_lis", "onCreate");
	}
	public interface Electricvehicel_car_list_fragment_Listener {
		public void onelectricvehicle_carlist_selected(int carid);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Electricvehicel_car_list_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.fragment_seeting_carlistdetails, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		tv_headerdetail = (TextView) convertView
				.findViewById(R.id.tv_headerdetail);
		// This label is looked up in the activity's view hierarchy, not the fragment's, so it has
		// to exist in the activity layout by the time onCreateView runs.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		lv_common = (ListView) convertView.findViewById(R.id.lv_common);
		tv_editmode.setVisibility(View.GONE);

		// When no arguments are set, array_carname stays null and Carpostion stays 0.
		Bundle bundle = getArguments();
		if (bundle != null) {
			array_carname = bundle.getStringArray("CARNAME");
		
			Carpostion = bundle.getInt("CARPOSTION");
		}
		// evcarmap.get maps a position to a name; the click handler uses getKey on the same map to
		// go from a name back to an id.
		CarName = globalvariables.evcarmap.get(Carpostion);
		lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The anonymous adapter only recolours each row's text; the cast to TextView works because
		// the root of simple_list_item_single_choice is a CheckedTextView.
		ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_list_item_single_choice,
				array_carname) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView tv = (TextView) view;
			tv.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
			return view;
			}
		};
		lv_common.setAdapter(topicListAdapter);
		// Matching ignores case, and every equal name is checked; in single-choice mode a later
		// match replaces an earlier one. For example, names {"Leaf","Bolt"} with CarName "leaf"
		// check row 0.
		for (int i=0;i<array_carname.length;i++) {
			if(array_carname[i].equalsIgnoreCase(CarName)){
				lv_common.setItemChecked(i, true);
			}
		}
		topicListAdapter.notifyDataSetChanged();

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {


				// The tapped row's name, not its position, is turned into the id, so the id comes
				// from evcarmap whatever order the array is in.
				int carid = globalvariables.evcarmap.getKey(array_carname[position]);

				System.out.println("EV CAR ID:::::::::::::::"+carid);
				mCallback.onelectricvehicle_carlist_selected(carid);
			}
		};
		lv_common.setOnItemClickListener(itemClickListener);
		globalvariables.findAlltexts((ViewGroup) convertView);
		return convertView;
	}

}
