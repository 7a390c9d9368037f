/*
 * Shows a single-choice list of outage causes taken from the first entry of
 * Connectme_Fragment.Arrayconnectme and reports taps to the host activity. onAttach stores the
 * activity as the listener, and onCreateView then reads the "position" and "id" arguments. It
 * builds an ArrayAdapter whose rows show each item's outage cause, then checks one row in advance.
 * The item click listener is installed from inside getView, so it is in place once any row has
 * been drawn.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.ConnectmeOutageType;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerican.R;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class ConnectMe_Outage_Type_List_Fragment extends Fragment {

	ArrayList<ConnectmeOutageType> arrayoutagetype;
	GlobalAccess globalvariables;
	ConnectMe_Outage_Type_List_Fragment_Listener mCallback;
	ListView lv_common;
	/**
	 * Both default to 0, so with no arguments id is 0 rather than -1 and row 0 is checked in
	 * advance.
	 */
	int id, outagetypeposition = 0;

	public interface ConnectMe_Outage_Type_List_Fragment_Listener {
		public void onconnectme_outagetype_listitem_selected(int position, String subTopicId);
	}
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Any host activity must implement the listener; otherwise the cast fails and a
			// ClassCastException naming the activity is thrown.
			mCallback = (ConnectMe_Outage_Type_List_Fragment_Listener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.connectme_outage_type_list, container, false);
		lv_common = (ListView) v.findViewById(R.id.lv_common);
		lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		Bundle args = getArguments();
		if (args != null) {
			// Bundle.getInt returns 0 for a missing key.
			outagetypeposition = args.getInt("position");
			id = args.getInt("id");
		}

		arrayoutagetype = new ArrayList<>();
		// Arrayconnectme must hold at least one entry, because get(0) is read here.
		arrayoutagetype = Connectme_Fragment.Arrayconnectme.get(0).getOutageList();

		ArrayAdapter<ConnectmeOutageType> outagetypeadapter = new ArrayAdapter<ConnectmeOutageType>(getActivity(),android.R.layout.simple_list_item_single_choice, android.R.id.text1, arrayoutagetype) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text1 = (TextView) view.findViewById(android.R.id.text1);
				text1.setTextSize(16);
				// Replaces the default text, which the ArrayAdapter would build from the item's
				// toString, with the outage cause.
				text1.setText(arrayoutagetype.get(position).getOutageCause());
				AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
						String selectedOutageType = arrayoutagetype.get(pos).getOutageCause();
						System.out.println("Selected TOPIC ID????????????????"+selectedOutageType);
					    // The second argument carries the outage cause text, not a topic id.
					    mCallback.onconnectme_outagetype_listitem_selected(pos, selectedOutageType);
						lv_common.setItemChecked(pos, true);
					}
				};
				// Every row bind installs an equivalent listener on the ListView, so the one set
				// last is the one that runs.
				lv_common.setOnItemClickListener(itemClickListener);
				return view;
			}
		};
		lv_common.setAdapter(outagetypeadapter);
		lv_common.invalidate();
		// An id of -1 means "use position". For example, id=-1 with position=2 checks row 2, while
		// id=3 checks row 3.
		if (id != -1) {
			lv_common.setItemChecked(id, true);
		} else {
			lv_common.setItemChecked(outagetypeposition, true);
		}
		globalvariables.findAlltexts((ViewGroup) v);
		return v;
	}
}
