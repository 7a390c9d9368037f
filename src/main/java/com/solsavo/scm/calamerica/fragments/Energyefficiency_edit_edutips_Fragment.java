/*
 * Shows an edit-mode list of education tips backed by the static list Arraynotificationdata, which
 * onCreateView empties and refills with one fixed entry each time the view is built. The adapter
 * keeps a reference to that same list object, so the entry added after setAdapter is what the list
 * reads when it asks for rows. The view also takes over the host activity's tv_editmode label and
 * shows it with the text "Done". Tapping the saving-tips panel swaps in the saving-tips fragment.
 */
package com.solsavo.scm.calamerica.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerican.R;

import java.util.ArrayList;

public class Energyefficiency_edit_edutips_Fragment extends Fragment{

	LinearLayout li_savingtips,li_edutips;
	EditText et_search_edutips;
	ButtonAwesome iv_searchicon;
	TextView tv_editmode;
	ListView lv_edit_edutipsdetail;
	private  Savingtips_EditAdapter savingtips_edit_adapter;
	/**
	 * Static, so its contents outlive this fragment and are shared by every instance of it. Both
	 * the adapter and onCreateView work on this one object.
	 */
	public static  ArrayList<String> Arraynotificationdata=new ArrayList<String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.fragment_energyefficiency_edit_edutips, container, false);
		li_savingtips=(LinearLayout)view.findViewById(R.id.li_savingtips);
		li_edutips=(LinearLayout)view.findViewById(R.id.li_edutips);
		et_search_edutips=(EditText)view.findViewById(R.id.et_search_edutips);
		iv_searchicon=(ButtonAwesome)view.findViewById(R.id.iv_searchicon);
		// tv_editmode is looked up in the activity, not in the inflated view, so the host layout
		// must contain that id or the next line throws a NullPointerException.
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText("Done");	
		lv_edit_edutipsdetail=(ListView)view.findViewById(R.id.lv_edit_edutipsdetail);
		savingtips_edit_adapter=new Savingtips_EditAdapter(Arraynotificationdata);
		lv_edit_edutipsdetail.setAdapter(savingtips_edit_adapter);
		// Clearing first keeps the list at a single entry. Without it, each new view build would
		// append another copy of the same row.
		if(Arraynotificationdata!=null){
			Arraynotificationdata.clear();
		}
		Arraynotificationdata.add("TV Saving $50 Per Year");
		li_savingtips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager =getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				Energyefficiency_Savingtips_Fragment outdoorFragment =new Energyefficiency_Savingtips_Fragment();
				// Replaces whatever fills li_fragmentlayout and records the change on the back
				// stack, so Back returns to this edit view.
				fragmentTransaction.replace(R.id.li_fragmentlayout,outdoorFragment);
				fragmentTransaction.addToBackStack("Energyefficiency_Savingtips_Fragment");
				fragmentTransaction.commit();
			}
		});
		return view;
	}
	/**
	 * Reads rows straight from the list it is given, with no copy, so changes to that list show on
	 * the next layout or refresh.
	 */
	public class Savingtips_EditAdapter extends BaseAdapter {

		private ArrayList<String> deviceList;
		public Savingtips_EditAdapter(ArrayList<String> deviceList) {

			this.deviceList =deviceList;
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
		public View getView(int position, View convertView, ViewGroup parent) {

			View listview=convertView;
			// Runs on every row bind and keeps the soft keyboard hidden while the list is shown.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder viewholder;
			if (listview == null)
			{
				viewholder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = inflater.inflate(R.layout.listview_energyefficiency_eduandsavingtips_edit, null);
				viewholder.iv_eficon=(ImageView)listview.findViewById(R.id.iv_eficon);
				viewholder.iv_ef_arrow=(ImageView)listview.findViewById(R.id.iv_ef_arrow);
				viewholder.tv_rebates_details=(TextView)listview.findViewById(R.id.tv_rebates_details);
				viewholder.tv_added_details=(TextView)listview.findViewById(R.id.tv_added_details);
				viewholder.tv_viewed_details=(TextView)listview.findViewById(R.id.tv_viewed_details);
				viewholder.tv_like_details=(TextView)listview.findViewById(R.id.tv_like_details);
				viewholder.tv_mandatory=(TextView)listview.findViewById(R.id.tv_mandatory);
				// The holder is stored under a layout id used as the tag key, and the reuse branch
				// must read it back with the same key. Keys for setTag(int, Object) must be
				// resource ids.
				listview.setTag(R.id.iv_ef_arrow, viewholder.iv_ef_arrow);
				listview.setTag(R.layout.listview_energyefficiency_rebates_program, viewholder);
			}
			else{
				viewholder = (ViewHolder)listview.getTag(R.layout.listview_energyefficiency_rebates_program);
			}

			try {
				String submodulename=getItem(position);
				// The arrow carries its row index, so code that reads its tag can tell which item
				// it belongs to.
				viewholder.iv_ef_arrow.setTag(position);
				viewholder.tv_rebates_details.setText(submodulename);
				// Every row gets the same fixed text in tv_mandatory.
				viewholder.tv_mandatory.setText("This is Selected");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return listview;
		}

		public class ViewHolder {

			public ImageView iv_eficon,iv_ef_arrow;
			public TextView tv_rebates_details,tv_added_details,tv_viewed_details,tv_like_details,tv_mandatory;
			public CheckBox cb_eduandsaving_tips;
		}

	}
}
