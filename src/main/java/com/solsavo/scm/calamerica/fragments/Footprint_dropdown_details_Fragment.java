/*
 * Shows a list of names, each with an on/off switch, and collects the names the user switches on.
 * The names and an initial selection come from the fragment arguments, and rows named in that
 * initial selection start switched on. The adapter reads NameArrayList directly and records
 * toggles in selectedarray, with a row named "All" acting as a select-all that redraws every row.
 * Tapping the host activity's done label hands selectedarray to the host through
 * Footprint_dropdown_detail_fragment_Listener, so onAttach must have run with an activity
 * implementing it before that tap.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class Footprint_dropdown_details_Fragment extends Fragment {

	GlobalAccess globalvariables;
	ListView lv_footprint_dropdown_details;
	TextView tv_modulename, tv_editmode;
	ButtonAwesome iv_searchicon;
	ImageView iv_listview;
	ArrayList<String> NameArrayList;
	/**
	 * Host activity, cast in onAttach; it stays null when the activity does not implement the
	 * listener, because the cast failure is swallowed.
	 */
	Footprint_dropdown_detail_fragment_Listener mCallback;
	String languageCode;
	SharedprefStorage sharedpref;
	private AllFootprintdropdownAdapter allfootprintdropdownadapter;
	/**
	 * Initial selection from the arguments. It decides which rows render checked and is cleared or
	 * trimmed when All is switched off.
	 */
	ArrayList<String> selectedNameArrayList=new ArrayList<String>();
	/**
	 * Select-all flag: while true every row renders checked. It is set by the switch on an All
	 * row, or by an initial selection containing ALL.
	 */
	Boolean all=false;
	DBHelper DBNew=null;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			mCallback=(Footprint_dropdown_detail_fragment_Listener) activity;
		} catch (ClassCastException c) {
		}

	}

	

	public interface Footprint_dropdown_detail_fragment_Listener
	{
		public void onlistview_selected(ArrayList<String> selectedarray); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_footprint_dropdowndetails,
				container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		Bundle args=getArguments();
		// NameArrayList survives when only the view is recreated. In that case the names are
		// refreshed in place, so the adapter holding this same list sees them, and the initial
		// selection is not appended a second time.
		if(NameArrayList!=null)
		{
			NameArrayList.clear();
			NameArrayList.addAll(args.getStringArrayList("arrayListName"));
		}
		else
		{
			NameArrayList=new ArrayList<String>();
			NameArrayList.addAll(args.getStringArrayList("arrayListName"));
			selectedNameArrayList.addAll(args.getStringArrayList("selectedNameArrayList"));
			for(int j=0;j<selectedNameArrayList.size();j++){
			System.out.println("selected list item --->"+selectedNameArrayList.get(j));
		    }
		}
		// These views belong to the host activity's toolbar, not this fragment's layout: the
		// search and list icons are hidden and the edit label becomes a localized done button.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		lv_footprint_dropdown_details = (ListView) view.findViewById(R.id.lv_footprint_dropdown_details);
		iv_searchicon.setVisibility(View.GONE);
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		iv_listview=(ImageView)getActivity().findViewById(R.id.iv_listview);
		iv_listview.setVisibility(View.GONE);
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done",languageCode));
		tv_editmode.setVisibility(View.VISIBLE);
		allfootprintdropdownadapter=new AllFootprintdropdownAdapter(NameArrayList);
		lv_footprint_dropdown_details.setAdapter(allfootprintdropdownadapter);
		
		
		// Reports the switched-on names to the host. selectedarray only holds names toggled in
		// this fragment; rows checked from the initial selection are not copied into it.
		tv_editmode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for(int i=0;i<selectedarray.size();i++)
				{
					System.out.println("final array"+selectedarray.get(i));
				}
				
				mCallback.onlistview_selected(selectedarray);
				
			}
		});
		
		
		
		globalvariables.findAlltexts((ViewGroup) view);

		return view;
	}
	/**
	 * Names the user has switched on, in toggle order; it starts empty when the fragment is
	 * created.
	 */
	ArrayList<String> selectedarray=new ArrayList<String>();
	/**
	 * One switch row per name in the list passed in. A row's checked state is recomputed from all
	 * and selectedNameArrayList on every getView.
	 */
	public class AllFootprintdropdownAdapter extends BaseAdapter
	{

        private ArrayList<String> deviceList;
		
		public AllFootprintdropdownAdapter(ArrayList<String> deviceList) {
           this.deviceList=deviceList;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public String getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			View listview = convertView;

			getActivity().getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				// On a fresh row the layout is inflated and its child views are cached in a
				// ViewHolder tag; a recycled row reuses the cached views.
				if (listview == null) {

					holder = new ViewHolder();

					LayoutInflater li = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					listview = li.inflate(
							R.layout.listview_footprint_dropdown_details,
							null);
					holder.iv_footprint = (ImageView) listview.findViewById(R.id.iv_footprint);
					holder.tv_footprint = (TextView) listview.findViewById(R.id.tv_footprint);
					holder.tv_footprint_details = (TextView) listview.findViewById(R.id.tv_footprint_details);
					holder.sw_footprint = (SwitchButton) listview.findViewById(R.id.sw_footprint);
					listview.setTag(holder);
				} else
				{
					holder = (ViewHolder) listview.getTag();
				}

				try
				{

					holder.sw_footprint.setTag(position);
					System.out.println("ITEM POSITION::::::"+position);
					holder.tv_footprint_details.setText(DBNew.getLabelText("ML_GISGreenFootprint_WantToView", languageCode)+" "+
					NameArrayList.get(position).toLowerCase());
					holder.tv_footprint.setText(NameArrayList.get(position));
					
					// The old listener is detached before setChecked. Otherwise the programmatic
					// change on a recycled row would fire the previous row's listener and add or
					// remove the wrong name.
					holder.sw_footprint.setOnCheckedChangeListener(null);
					if(all)
					{
						holder.sw_footprint.setChecked(true);
					}
				else
					{
						holder.sw_footprint.setChecked(false);
					}
				
					
					// An initially selected name forces its row on and re-derives all from whether
					// the initial selection contains exactly "ALL". Example: with [ALL, Parks],
					// drawing the Parks row sets all to true, so rows drawn after it render
					// checked too.
					if(selectedNameArrayList.contains(NameArrayList.get(position)))
					{
						
						holder.sw_footprint.setChecked(true);
						if(selectedNameArrayList.contains("ALL"))
						{
							all=true;
						}
						else
						{
							all=false;
						}
						
					}
					
					
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// A fresh listener capturing this row's position is attached after setChecked, so
				// only user toggles reach it.
				holder.sw_footprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked)
						{
							System.out.println("checked");
							// Guards against duplicate names in the selection.
							if(!selectedarray.contains(NameArrayList.get(position)))
							{
								
								selectedarray.add(NameArrayList.get(position));
								// Switching on a row named All, in any case, replaces the
								// selection with just that name and redraws every row as checked.
								// The redraw adds no other names, because listeners are detached
								// during its setChecked calls.
								if(NameArrayList.get(position).equalsIgnoreCase("All"))
								{
									selectedarray.clear();
									selectedarray.add(NameArrayList.get(position));
									all=true;
									notifyDataSetChanged();
									
								}
								
								
							}
							
							
							
						}
						else
						{
							System.out.println("unchecked");
							// Only names already recorded are handled, so switching off a row that
							// was checked from the initial selection changes nothing here.
							if(selectedarray.contains(NameArrayList.get(position)))
							{
									selectedarray.remove(NameArrayList.get(position));
									// Switching off All empties both lists and clears all, so the
									// redraw shows every row off.
									if(NameArrayList.get(position).equalsIgnoreCase("All"))
									{
										
										selectedNameArrayList.clear();
										selectedarray.clear();
										
										all=false;
										notifyDataSetChanged();
										
									}
									else
									{
										// Switching off any other row drops an exact "ALL" entry
										// from both lists and redraws.
										if(selectedarray.contains("ALL"))
										{
											selectedNameArrayList.remove("ALL");
											selectedarray.remove("ALL");
											notifyDataSetChanged();
										}
										
									}
									
								
								
							}
						}
						
						
						
					}
				});
							
				
							

				// The row gets an empty click handler, so tapping the row outside the switch does
				// nothing.
				listview.setOnClickListener(new View.OnClickListener() {
					

					@Override
					public void onClick(View v) {

					}
				});

			return listview;
		}
		public class ViewHolder {

			public ImageView iv_footprint;
			public TextView tv_footprint,tv_footprint_details;
			public SwitchButton sw_footprint;
			
		}
		
	}
}
