/*
 * Shows the cars from Setting_fragment's settings data as a multi-choice list, pre-checks the ones
 * the customer already has, and sends back the checked set when the activity's edit-mode view is
 * tapped. onCreateView reads the static Setting_fragment.Arraysetting and Setting_fragment.ArrayEV
 * and wires tv_editmode to onClick. onClick rebuilds selectedcarlist from the ListView's checked
 * positions, asks the "Setting_Fragment" fragment to re-enable its layout, and passes the list to
 * the host activity.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.Seeting_Cardetail_list_Dataset;
import com.solsavo.scm.calamerica.dataset.Setting_Customer_Carlist_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class Setting_Carlist_Fragment extends Fragment implements View.OnClickListener {

	ListView lv_common;
	SharedprefStorage sharedpref;
	String languageCode;
	TextView tv_headerdetail,tv_modulename;
	/**
	 * Looked up in the activity's view hierarchy, not in this fragment's layout, so the activity
	 * layout must contain it.
	 */
	public TextView tv_editmode;
	GlobalAccess globalvariables;
	List<Seeting_Cardetail_list_Dataset>CarList = new ArrayList<Seeting_Cardetail_list_Dataset>();
	ArrayList<Setting_Customer_Carlist_Dataset>selectedcarlist = new ArrayList<Setting_Customer_Carlist_Dataset>();
	private String[] Carlistarray;
	Setting_carlist_fragment_Listener mCallback;
	DBHelper DBNew = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			// If the activity does not implement the listener, the exception is swallowed and
			// mCallback stays null.
			mCallback =  (Setting_carlist_fragment_Listener)activity;
		} catch (ClassCastException e) {

		}
	}
	public interface Setting_carlist_fragment_Listener
	{
		public void onsetting_carlist_selected(int post,ArrayList<Setting_Customer_Carlist_Dataset> carids);
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_seeting_carlistdetails, container,false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_headerdetail = (TextView) rootView.findViewById(R.id.tv_headerdetail);
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		lv_common = (ListView) rootView.findViewById(R.id.lv_common);
		tv_editmode.setVisibility(View.VISIBLE);
		// Each pass overwrites CarList, so CarList ends as the last entry's car list, while the
		// ListView shows the last entry whose list was non-empty.
		if(Setting_fragment.Arraysetting.size() > 0)
		{

			for (int tt =0;tt<Setting_fragment.Arraysetting.size();tt++)
			{
				CarList = Setting_fragment.Arraysetting.get(tt).getCarDetailsList();
				// This assigns the reference, so selectedcarlist and Setting_fragment.ArrayEV are
				// the same list; the clear() in onClick empties both.
				selectedcarlist = Setting_fragment.ArrayEV;
				System.out.println("CAR LIST ARRAY : :"+CarList.size());
				if(CarList.size() > 0)
				{

					Carlistarray = new String[CarList.size()];
					for(int i =0;i<CarList.size();i++)
					{
						Carlistarray[i] = CarList.get(i).getCarName().toString();
					}
					lv_common.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					ArrayAdapter<String> topicListAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, Carlistarray){
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							TextView textView=(TextView) super.getView(position, convertView, parent);

							// Recolors each row's text after the stock multiple-choice layout has
							// bound it.
							textView.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
							return textView;
						}
					};
					lv_common.setAdapter(topicListAdapter);
					topicListAdapter.notifyDataSetChanged();
					// re-check cars the customer has already selected
					for(int p = 0;p<CarList.size();p++)
					{
						for(int j = 0;j< selectedcarlist.size();j++)
						{
							// Car ids match ignoring case. For example, cars with ids [A1, B2, C3]
							// and a saved id "b2" check row 1.
							if(selectedcarlist.get(j).getCustomerCarId().equalsIgnoreCase(CarList.get(p).getCarId()))
							{
								lv_common.setItemChecked(p, true);
							}
						}
					}
					AdapterView.OnItemClickListener goProgramdetails = new AdapterView.OnItemClickListener() {
						// Left empty because CHOICE_MODE_MULTIPLE already makes the ListView
						// toggle a row's check state on tap.
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long id) {
							
						}
					};
					lv_common.setOnItemClickListener(goProgramdetails );


				}
			}
		}

		tv_editmode.setOnClickListener(this);	

		globalvariables.findAlltexts((ViewGroup) rootView);
		return rootView;
	}
	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_editmode:
			selectedcarlist.clear();
			// Finds the settings fragment by tag and calls it before reading the checks; the tag
			// must match the one used when that fragment was added.
			Setting_fragment settingfrag = (Setting_fragment) getFragmentManager().findFragmentByTag("Setting_Fragment");		
			settingfrag.setlayoutEanbled();
			// Positions never checked are absent from the array, and get(i) returns false for
			// them, so only checked rows are copied.
			SparseBooleanArray checkedItems = lv_common.getCheckedItemPositions();
			for(int i = 0;i< CarList.size();i++)
			{
				// Each checked row becomes a new dataset with the car's id and name. For example,
				// with rows 0 and 2 checked, two entries are sent in list order.
				if (checkedItems.get(i)) {

					Setting_Customer_Carlist_Dataset selecteddataset = new Setting_Customer_Carlist_Dataset();
					System.out.println("checked car id :"+CarList.get(i).getCarId());
					selecteddataset.setCustomerCarId(CarList.get(i).getCarId());
					selecteddataset.setCustomerCarName(CarList.get(i).getCarName());
					selectedcarlist.add(selecteddataset);
				}
			}
			System.out.println("selected car list: "+selectedcarlist.size());
			mCallback.onsetting_carlist_selected(3, selectedcarlist);
			break;

		default:
			break;
		}

	}



}
