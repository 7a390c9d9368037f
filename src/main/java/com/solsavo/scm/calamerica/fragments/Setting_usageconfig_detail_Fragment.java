/*
 * Shows a single-choice list with two localized entries, usage and net usage, with the row given
 * by the USAGESPOSTION argument pre-checked. A tap on a row reports at once. It calls
 * setlayoutEanbled on the fragment tagged Setting_Fragment, then passes type 1 and the tapped
 * position to the host activity's listener. The list is filled only when the static Arraysetting
 * list of Setting_fragment is non-empty.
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

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

public class Setting_usageconfig_detail_Fragment extends Fragment {
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	private String[] usage_array;
	ListView lv_common;
	Setting_usages_fragment_Listener mCallback;
	TextView tv_headerdetail,tv_modulename, tv_editmode;
	/**
	 * Row to pre-check. It stays 0, the Usage row, when there are no arguments, and getInt also
	 * returns 0 when the key is absent.
	 */
	int usagespostion=0;
	DBHelper DBNew = null;
	String languageCode;
	// Interface
	public interface Setting_usages_fragment_Listener {
		public void onsetting_usages_selected(int type, int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (Setting_usages_fragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setting_usageconfig_details, container, false);
        globalvariables= (GlobalAccess) getActivity().getApplicationContext();
        sharedpref= SharedprefStorage.getInstance(getActivity());
        DBNew = DBHelper.getInstance(getActivity());
        languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        tv_headerdetail=(TextView)view.findViewById(R.id.tv_headerdetail);
        tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
        tv_editmode = (TextView)getActivity().findViewById(R.id.tv_editmode);
        lv_common=(ListView)view.findViewById(R.id.lv_common);
        // Hidden here, since a selection is reported on row tap instead of through the shared edit
        // control.
        tv_editmode.setVisibility(View.INVISIBLE);
        Bundle extras = getArguments();
        if (extras != null)
        {
        	usagespostion = extras.getInt("USAGESPOSTION");
        	System.out.println("USGAES VALUE"+usagespostion);
        }
     	
        // With an empty Arraysetting the list gets no adapter and no click listener, so it stays
        // empty.
        if(Setting_fragment.Arraysetting.size()>0){
            usage_array =new String[2];
            usage_array[0]=DBNew.getLabelText("ML_SETTING_Lbl_Usage", languageCode);
			usage_array[1]=DBNew.getLabelText("ML_SETTING_Lbl_Net_Usage", languageCode);
			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// The label order fixes the positions reported to the host: 0 is usage and 1 is net
			// usage.
			ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_single_choice, usage_array);
			lv_common.setAdapter(topicListAdapter);
			lv_common.setItemChecked(usagespostion, true);
			topicListAdapter.notifyDataSetChanged();
				
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> listView, View itemView, int itemPosition, long itemId) {
					Setting_fragment fragment = (Setting_fragment) getFragmentManager().findFragmentByTag("Setting_Fragment");
		        	fragment.setlayoutEanbled();
					// The first argument is always 1 in this fragment. For example, tapping the
					// second row sends (1, 1).
					mCallback.onsetting_usages_selected(1,itemPosition);
					
				}
			};
				
			lv_common.setOnItemClickListener(itemClickListener);
        }
     	globalvariables.findAlltexts((ViewGroup) view);	
		return view;
    }
	
}
