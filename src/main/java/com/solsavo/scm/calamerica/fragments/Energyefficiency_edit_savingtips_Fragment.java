/*
 * Shows an edit-mode list of saving tips drawn from the static list Arraysavingtipsdata. Nothing
 * in this fragment adds to that list, so rows appear only for items already placed there.
 * onCreateView loads the language code from shared preferences and uses it to fetch the localized
 * "done" label from the database for the activity's tv_editmode view. The adapter fills a row's
 * title, counts, description and icon only when the fragment's arguments carry a "position" key.
 * Without that key, every row is inflated but left blank.
 */
package com.solsavo.scm.calamerica.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.dataset.Savingtipsdataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class Energyefficiency_edit_savingtips_Fragment extends Fragment{

	LinearLayout li_savingtips,li_edutips;
	EditText et_search_savingtips;
	ButtonAwesome iv_searchicon;
	TextView tv_editmode;
	ListView lv_edit_savingtipsdetail;
	private  Savingtips_EditAdapter savingtips_edit_adapter;
	/**
	 * Static and shared by all instances. The adapter keeps a reference to this same list object
	 * rather than a copy.
	 */
	public static  ArrayList<Savingtipsdataset> Arraysavingtipsdata=new ArrayList<Savingtipsdataset>();
	private ImageLoader imageloader;
	/**
	 * Overwritten on every getView call, so it holds whichever item was bound most recently, not a
	 * selected item.
	 */
	Savingtipsdataset savingtipsdata; 
	SharedprefStorage sharedpref;
	String languageCode;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	int Position = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.fragment_energyefficiency_edit_savingtips, container, false);
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// The application object must be a GlobalAccess instance, or this cast throws
		// ClassCastException.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		li_savingtips=(LinearLayout)view.findViewById(R.id.li_savingtips);
		li_edutips=(LinearLayout)view.findViewById(R.id.li_edutips);
		et_search_savingtips=(EditText)view.findViewById(R.id.et_search_savingtips);
		iv_searchicon=(ButtonAwesome)view.findViewById(R.id.iv_searchicon);
		// Looked up in the host activity rather than the inflated view, so the activity's layout
		// must contain tv_editmode.
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));	
		lv_edit_savingtipsdetail=(ListView)view.findViewById(R.id.lv_edit_savingtipsdetail);
		imageloader = new com.solsavo.imageloader.ImageLoader(getActivity());
		System.out.println("first time loading data");
		savingtips_edit_adapter=new Savingtips_EditAdapter(getActivity(), Arraysavingtipsdata);
		lv_edit_savingtipsdetail.setAdapter(savingtips_edit_adapter);
		lv_edit_savingtipsdetail.invalidate();
		li_edutips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return view;
	}
	public class Savingtips_EditAdapter extends BaseAdapter {
		private Context context;
		int arrayposition=0;
		public static final String LOG_TAG = "BI::CA";
		private ArrayList<Savingtipsdataset> deviceList=new ArrayList<Savingtipsdataset>();
		public Savingtips_EditAdapter(Context c, ArrayList<Savingtipsdataset> deviceList) {
			context=c;
			this.deviceList =deviceList;
		}
		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so an empty list shows no rows instead of
			// failing.
			return ((deviceList!=null)&&(deviceList.size()>0))?deviceList.size():0;
		}
		@Override
		public Savingtipsdataset getItem(int position) {
			return deviceList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View listview=convertView;
			// Runs on each row bind and keeps the soft keyboard hidden while the list is shown.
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
				// The holder is saved under a layout id used as the tag key, and the reuse branch
				// reads it back with the same key. Keys for setTag(int, Object) must be resource
				// ids.
				listview.setTag(R.id.iv_ef_arrow, viewholder.iv_ef_arrow);
				listview.setTag(R.layout.listview_energyefficiency_rebates_program, viewholder);
			}
			else{
				viewholder = (ViewHolder)listview.getTag(R.layout.listview_energyefficiency_rebates_program);
			}

			try {
				savingtipsdata = getItem(position);

				if(savingtipsdata!=null){
					// The arguments are checked again for each row. The int is copied into the
					// Position field, and the row is filled only inside this branch.
					Bundle args = getArguments();
					if (args != null && args.containsKey("position")) {
						Position = args.getInt("position");

						viewholder.tv_rebates_details.setText(savingtipsdata.getTitle());
						viewholder.tv_added_details.setText(savingtipsdata.getAddedCount());
						viewholder.tv_like_details.setText(savingtipsdata.getLikeCount());
						viewholder.tv_viewed_details.setText(savingtipsdata.getViews());
						viewholder.tv_mandatory.setText(savingtipsdata.getRebateProgramDesc());	


						// An empty URL skips loading and clears the icon. A null URL throws here
						// and the catch below swallows it, leaving that row partly filled.
						if (!savingtipsdata.getImageUrl().toString().equalsIgnoreCase("")) {

							// Trims the URL, then turns each remaining space into %20 before it is
							// joined to Constant.Image_download_URL. For example, " solar
							// panel.png " becomes "solar%20panel.png".
							String url=savingtipsdata.getImageUrl().toString().trim().replaceAll(" ", "%20");
							imageloader.DisplayImage(Constant.Image_download_URL+url, viewholder.iv_eficon);
						} else {
							// A reused row view keeps its old icon unless it is reset, so the
							// empty-URL case sets the no_image placeholder.
							viewholder.iv_eficon.setImageResource(R.drawable.no_image);
						}
					}
				}
			} catch (Exception e) {
				// The exception is printed and swallowed, so getView still returns a view for the
				// list to show.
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
