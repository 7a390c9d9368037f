/*
 * Shows three fixed bill reminder choices in a single-choice list, preselects the one passed in
 * the arguments, and reports a tap to the host activity through
 * Setting_billreminder_fragment_Listener.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerican.R;

public class Fragment_setting_billpayreminder_detail extends Fragment{
	
	TextView tv_headerdetail,tv_modulename,tv_editmode;	
	ListView lv_common;								
	private String[] billreminder_array;
	int reminderposition=0;
	/**
	 * Set in onAttach from the host activity; it stays null if the activity does not implement the
	 * listener.
	 */
	Setting_billreminder_fragment_Listener mCallback;	
	
	public interface Setting_billreminder_fragment_Listener
	{
		public void onsetting_billreminder_selected(int position,int positionval);
	}
	
	 @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
        	mCallback = (Setting_billreminder_fragment_Listener) activity;
        }
        catch (ClassCastException e) {
        }
    }

	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting_billpayreminder_detail, container, false);
		
		tv_headerdetail = (TextView)view.findViewById(R.id.tv_headerdetail);
		// These two views are looked up in the activity's layout, not the fragment's, so they
		// belong to the host screen's header; edit mode is hidden here.
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		lv_common = (ListView) view.findViewById(R.id.lv_common);
		
		tv_editmode.setVisibility(View.INVISIBLE);
		
		Bundle extras = getArguments();
		if (extras != null) 
		{
		// Index of the row to check. Bundle.getInt gives 0 when the key is absent, so the first
		// choice is checked by default.
		reminderposition = extras.getInt("BILLREMINDER");
		System.out.println("BIILREMINDER VALUE"+reminderposition);
		}
		// The list is filled only when Setting_fragment.Arraysetting has entries; otherwise the
		// view is returned with an empty list.
		if(Setting_fragment.Arraysetting.size()>0)
		{					
			billreminder_array=new String[3];
			
			billreminder_array[0] = "7 days";
			billreminder_array[1] = "10 days";
			billreminder_array[2] = "14 days";
			
			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, billreminder_array);
			lv_common.setAdapter(topicListAdapter);
			lv_common.setItemChecked(reminderposition, true);
			
			topicListAdapter.notifyDataSetChanged();
						
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					// The first argument is always 4; the second is the tapped row, from 0 for 7
					// days to 2 for 14 days.
					mCallback.onsetting_billreminder_selected(4,position);
				}
			};

			lv_common.setOnItemClickListener(itemClickListener);			
		}
		
		return view;
	}

}
