/*
 * Shows a list of saving tips fetched from a web service for the default account, and lets the
 * user sort it by title, filter it by typed text and, in edit mode, tick tips to add to an annual
 * goal. onCreateView wires the views and starts loadsavingtipsdatatask. That task's onPostExecute
 * replaces the static Arraysavingtipsdata, counts tips already saved (program status "1") into
 * previoussavedtips and installs a new SavingtipsAdapter. Checkbox changes write the checked flag
 * back into Arraysavingtipsdata by promotion id. The add button collects the checked ids, caps the
 * total with previoussavedtips at five and runs addtipstogoaltask, which reloads the list once the
 * user confirms its result dialog. Iseditmode, shared by the edit toggle and the adapter, decides
 * whether rows show a checkbox or an arrow and whether a row tap reaches the host activity.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.dataset.Savingtipsdataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.Constantmessage;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Implements the SearchView query listener so that each change of text in sv_message drives the
 * adapter's filter.
 */
public class Energyefficiency_Savingtips_Fragment extends Fragment implements SearchView.OnQueryTextListener  {

	SharedprefStorage sharedpref;
	DBHelper DBNew=null;
	ListView lv_savingtipsdetail;
	/**
	 * Static, so the list is shared by every instance of this fragment and outlives it.
	 * loadsavingtipsdatatask replaces the reference, the sort and search code reorder it in place,
	 * and the checkbox listener sets flags on its items.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata=new ArrayList<Savingtipsdataset>();
	private SavingtipsAdapter savingtipsadapter;
	GlobalAccess globalvariables;
	Savingtipsdataset savingtipsdata;
	public LinearLayout searchlayout;
	SearchView sv_message;
	TextView tv_editmode,tv_modulename;
	LinearLayout rel_editbottomlayout;
	Button bt_addtips;
	private ImageLoader imageloader;
	RelativeLayout rel_topbar;
	ButtonAwesome iv_filter, iv_searchicon;
	String languageCode;
	/**
	 * previoussavedtips counts loaded tips whose program status is "1". count is the number of
	 * sort-button taps, and its parity chooses ascending or descending order.
	 */
	public int previoussavedtips=0,count=0;
	/**
	 * Number of tips found checked on the last tap of the add button.
	 */
	int currentsavedtips=0;

	/**
	 * The host activity must implement this; onAttach enforces it. Of its methods, only
	 * onEnergyefficiencysavingtips_listview_selected is called in this code.
	 */
	public interface Energyefficiency_Savingtipsfragment_Listener {
		public void onEnergyefficiencysavingtips_edittext_selected(int Selectedindex);
		public void onEnergyefficiencysavingtips_edutips_selected(int Selectedindex);
		public void onEnergyefficiencysavingtips_listview_selected(int Selectedindex,int savedtipcount);
		void onEnergyefficiency_rebates_details_selected(int position);
	}
	Energyefficiency_Savingtipsfragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails when the host activity does not implement the listener, and the
			// exception is rethrown with the activity's string form.
			mCallback = (Energyefficiency_Savingtipsfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.fragment_energyefficiency_savingtips, container, false);
		// The application context is cast to GlobalAccess, so the app's Application class must be
		// of that type or this line throws.
		globalvariables=(GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		rel_editbottomlayout = (LinearLayout) view.findViewById(R.id.rel_editbottomlayout);
		bt_addtips = (Button) view.findViewById(R.id.bt_addtips);
		searchlayout=(LinearLayout) view.findViewById(R.id.searchlayout);
		// The search icon, edit label and module title belong to the activity's layout, not this
		// fragment's, so they are looked up through getActivity().
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);
		
		// The label is split at commas into two tab names; without a comma both names keep their
		// empty defaults. For example, "A,B" gives SavingTips "A" and EducationalTips "B".
		tabskey = DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_SegCntrl_SavingTips", languageCode);
		if(!tabskey.equalsIgnoreCase("") && tabskey.contains(","))
		{
			String[] tabarray=tabskey.split(",");
			SavingTips= tabarray[0];
			EducationalTips= tabarray[1];
		}
		
		sv_message=(SearchView) view.findViewById(R.id.sv_message);
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_edit", languageCode));
		lv_savingtipsdetail=(ListView) view.findViewById(R.id.lv_savingtipsdetail);
		tv_modulename=(TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Anchor_SavingTips", languageCode));
		imageloader=new ImageLoader(getActivity());
		
		// For Spanish, on screens whose size class is large or smaller, the search icon gets fixed
		// 120 by 130 pixel layout params and the edit label a 16sp text size.
		if(languageCode.equalsIgnoreCase("ES")){
			if((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_LARGE) {
				iv_searchicon.requestLayout();
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(120, 130);
				params.setMargins(1, 1, 0, 1); 
				iv_searchicon.setLayoutParams(params);
				tv_editmode.setTextSize(16.0f);
			}
		}
		
		setupSearchView();

		// Data is fetched only when a network is available. previoussavedtips is reset first
		// because onPostExecute adds to it rather than setting it.
		if(globalvariables.haveNetworkConnection(getActivity())){
			previoussavedtips = 0;
			System.out.println("first time loading data");
			loadsavingtipsdatatask task=new loadsavingtipsdatatask();
			task.applicationContext=getActivity();
			task.execute();
		}
		else{
			globalvariables.Networkalertmessage(getActivity());
		}
		
		
		iv_filter.setOnClickListener(new View.OnClickListener() {
					@Override
			public void onClick(View v) {
				// An odd tap count sorts A to Z by upper-cased title and an even count sorts Z to
				// A. The icon is then set to show the other direction, which the next tap applies:
				// tap 1 gives count 1 and ascending order, tap 2 gives count 2 and descending.
				count++;

			if (count % 2 != 0) {


				Collections.sort(Arraysavingtipsdata, new Comparator() {

				@Override
				public int compare(Object o1, Object o2) {
					Savingtipsdataset p1 = (Savingtipsdataset) o1;
					Savingtipsdataset p2 = (Savingtipsdataset) o2;

					return p1.getTitle().toUpperCase()
							.compareTo(p2.getTitle().toUpperCase());
				}
				});
					iv_filter.setText(getResources().getString(
							R.string.fa_sort_alpha_desc));
				// A new adapter is built over the sorted full list, so any text filter in effect
				// is dropped and all tips show again.
				savingtipsadapter = new SavingtipsAdapter(
					getActivity(),
					Energyefficiency_Savingtips_Fragment.this.Arraysavingtipsdata);
					lv_savingtipsdetail.setAdapter(savingtipsadapter);
					savingtipsadapter.notifyDataSetChanged();
			lv_savingtipsdetail.invalidate();

			} else {


				Collections.sort(Arraysavingtipsdata, new Comparator() {

							@Override
				public int compare(Object o1, Object o2) {
					// o1 and o2 are swapped, so the same title comparison yields descending order.
					Savingtipsdataset p2 = (Savingtipsdataset) o1;
					Savingtipsdataset p1 = (Savingtipsdataset) o2;

					return p1.getTitle().toUpperCase()
							.compareTo(p2.getTitle().toUpperCase());
				}
				});
					iv_filter.setText(getResources().getString(
							R.string.fa_sort_alpha_asc));

				savingtipsadapter = new SavingtipsAdapter(getActivity(), Energyefficiency_Savingtips_Fragment.this.Arraysavingtipsdata);
				lv_savingtipsdetail.setAdapter(savingtipsadapter);
				savingtipsadapter.notifyDataSetChanged();
				lv_savingtipsdetail.invalidate();

			}
			}
		});
		iv_searchicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the search bar. When opening it, it also requests focus and calls
				// Constant.keyboardshow.
				if(searchlayout.isShown()){
					searchlayout.setVisibility(View.GONE);
				}
				else{
					searchlayout.requestFocus();
					searchlayout.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());
				}
			}
		});
		
		tv_editmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches between checkboxes with the bottom add bar and arrows without it.
				// Notifying the adapter redraws the rows so that getView reads the new Iseditmode.
				if (!Iseditmode) {
					Iseditmode = true;
					tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
					if (savingtipsadapter != null) savingtipsadapter.notifyDataSetChanged();
					rel_editbottomlayout.setVisibility(View.VISIBLE);
				} else {
					Iseditmode = false;
					tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_edit", languageCode));
					if (savingtipsadapter != null) savingtipsadapter.notifyDataSetChanged();
					rel_editbottomlayout.setVisibility(View.GONE);
				}
			}
		});
		
		bt_addtips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Recounts the checked tips and builds a comma-joined id list with a trailing
				// comma. For example, checked ids 7 and 9 give "7,9," and a currentsavedtips of 2.
				currentsavedtips=0;
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
					if(Arraysavingtipsdata.get(i).isTipchecked()){
						currentsavedtips++;
						builder.append(Arraysavingtipsdata.get(i).getPromotionId()+",");
					}
				}
				
			System.out.println("previoussavedtips added : " + previoussavedtips);
			System.out.println("current checked row :" + currentsavedtips);
			
			// There are three outcomes. Five or more tips already saved shows the localized
			// max-limit message. Saved plus newly checked above five shows the fixed five-tip
			// message. Otherwise the request is sent if anything is checked. For example, 3 saved
			// plus 2 checked makes 5 and passes, while 3 plus 3 makes 6 and is refused.
			if (previoussavedtips < 5) {
				System.out.println("previoussavedtips added : " + previoussavedtips);
				System.out.println("currentsavedtips added : " + currentsavedtips);
			if(previoussavedtips+currentsavedtips <=5){
					String selectedtips = builder.toString();
			if (selectedtips.length() > 0) {
					// Drops the trailing comma, so "7,9," becomes "7,9".
					selectedtips = selectedtips.substring(0,selectedtips.length() - 1);
				if (globalvariables.haveNetworkConnection(getActivity())) {
						String accountnumber=sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
					addtipstogoaltask task=new addtipstogoaltask();
					task.applicationContext=getActivity();
					// The account number and the id list arrive as params[0] and params[1] in
					// doInBackground.
					task.execute(accountnumber+"",selectedtips);
				}else{
					globalvariables.Networkalertmessage(getActivity());
				}
			}else{
				globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						"Please select savings tip(s) to be added to the annual goal",1,globalvariables.OK,"");
			}
			}else{
				globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						"You can only add a maximum of five saving tips to your annual goal.Please review your goal and update accordingly",1,globalvariables.OK,"");
			}
		}
				else{
					globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),
							DBNew.getLabelText("ML_Energy Efficiency_Saving Tips_Span_ErrMsg_SavingTip_MaxLimit", languageCode),1,globalvariables.OK,"");
				}
			}
		});
		
		globalvariables.findAlltexts((ViewGroup)view);
		return view;
	}
	
	/**
	 * The search field is always expanded, has no submit button and reports every text change to
	 * onQueryTextChange; clearFocus is called after setup.
	 */
	private void setupSearchView() {
		sv_message.setIconifiedByDefault(false);
		sv_message.setOnQueryTextListener(this);
		sv_message.setSubmitButtonEnabled(false);
		sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search", languageCode));
		sv_message.clearFocus();
	}
	
	/**
	 * The adapter keeps two references. saving_data_list is the list given at construction and is
	 * what the filter always searches. filteredsavingdata starts as that same list and is replaced
	 * by each filter result. getCount, getItem and getView read only filteredsavingdata.
	 */
	public class SavingtipsAdapter extends BaseAdapter{

		int arrayposition=0;
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		private ArrayList<Savingtipsdataset> saving_data_list = new ArrayList<Savingtipsdataset>();
		private ArrayList<Savingtipsdataset> filteredsavingdata=null;
	     private ItemFilter mFilter = new ItemFilter();
		public SavingtipsAdapter(Context applicationContext,ArrayList<Savingtipsdataset> deviceList) {
			context=applicationContext;
			saving_data_list = deviceList;
			filteredsavingdata=deviceList;
			
		}
		@Override
		public int getCount() {
			return filteredsavingdata.size();
		}

		@Override
		public Savingtipsdataset getItem(int position) {
			return filteredsavingdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position in the filtered list, not a stable tip identifier.
			return position;
		}
		public Filter getFilter() {
			   return mFilter;
		 }
		
		public class ViewHolder {
			public TextView tv_rebates_details,tv_added_details,tv_viewed_details,tv_like_details,tv_incentiverate;
			public HtmlTextView tv_incentiverate_details;
			public ImageView iv_eficon;
			public CheckBox cb_savingtips;
			public ButtonAwesome iv_ef_arrow;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View listview = convertView;
			
			// Runs on every row bind and keeps the soft keyboard hidden while the list is drawn.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
			ViewHolder holder;

			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				listview = vi.inflate(R.layout.
						listview_energyefficiency_rebates_program, null);
				holder.cb_savingtips=(CheckBox)listview.findViewById(R.id.cb_savingtips);
				holder.iv_eficon=(ImageView)listview.findViewById(R.id.iv_eficon);
				holder.iv_ef_arrow=(ButtonAwesome)listview.findViewById(R.id.iv_ef_arrow);
				holder.tv_rebates_details=(TextView)listview.findViewById(R.id.tv_rebates_details);
				holder.tv_added_details=(TextView)listview.findViewById(R.id.tv_added_details);
				holder.tv_viewed_details=(TextView)listview.findViewById(R.id.tv_viewed_details);
				holder.tv_like_details=(TextView)listview.findViewById(R.id.tv_like_details);
				holder.tv_incentiverate=(TextView)listview.findViewById(R.id.tv_incentiverate);
				holder.tv_incentiverate_details=(HtmlTextView)listview.findViewById(R.id.tv_incentiverate_details);
				
				// The extra tags are keyed by view ids. Only the holder stored under the default
				// tag is read back when a row view is reused.
				listview.setTag(R.id.cb_savingtips,holder.cb_savingtips);
				listview.setTag(R.id.iv_ef_arrow,holder.iv_ef_arrow);
				listview.setTag(holder);

			} else {
				holder = (ViewHolder) listview.getTag();
			}
			try {
				// savingtipsdata is a fragment field overwritten for every row bound, so it only
				// ever holds the last row drawn.
				savingtipsdata= getItem(position);
				// The checkbox carries its current position so its listener can find the item. A
				// recycled row gets the new position here on every bind.
				holder.cb_savingtips.setTag(position);
				
				if(savingtipsdata!=null){
					holder.tv_incentiverate_details.setHtmlFromString(savingtipsdata.getDescription(), new HtmlTextView.LocalImageGetter());
					
					// Outside edit mode, rows show the arrow. In edit mode the checkbox shows only
					// for tips with a blank account number and is INVISIBLE, still taking space,
					// for the others, so those tips cannot be ticked.
					if(!Iseditmode){
						holder.cb_savingtips.setVisibility(View.GONE);
						holder.iv_ef_arrow.setVisibility(View.VISIBLE);
						if(savingtipsdata.getAccountNumber().trim().equalsIgnoreCase("")){
						}
					}else{
						holder.iv_ef_arrow.setVisibility(View.GONE);
						holder.cb_savingtips.setVisibility(View.VISIBLE);
						if(savingtipsdata.getAccountNumber().trim().equalsIgnoreCase("")){
							holder.cb_savingtips.setVisibility(View.VISIBLE);
						}else{
							holder.cb_savingtips.setVisibility(View.INVISIBLE);
						}
					}
					
					
					holder.tv_rebates_details.setText(savingtipsdata.getTitle());
					holder.tv_added_details.setText(savingtipsdata.getAddedCount()+", ");
					holder.tv_like_details.setText(savingtipsdata.getLikeCount());
					holder.tv_viewed_details.setText(savingtipsdata.getViews());
					// A non-empty image name is trimmed, URL-encoded and prefixed with ImageName.
					// An empty one still calls DisplayImage, but with only the base URL and a
					// slash.
					if(!savingtipsdata.getImageUrl().toString().equalsIgnoreCase("")){
						String imageurl = globalvariables.ImageName+ URLEncoder.encode(savingtipsdata.getImageUrl().toString().trim());
						System.out.println("image url: "+ Constant.Image_download_URL + imageurl);
						imageloader.DisplayImage(Constant.Image_download_URL+ "/" + imageurl, holder.iv_eficon);
					}else{
				    	imageloader.DisplayImage(Constant.Image_download_URL + "/" , holder.iv_eficon);
				    }
					// The listener is cleared before setChecked, so restoring a recycled row's
					// state does not fire the listener left from that view's previous row.
					holder.cb_savingtips.setOnCheckedChangeListener(null);
					holder.cb_savingtips.setChecked(savingtipsdata.isTipchecked());
					holder.cb_savingtips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							// Maps the filtered position to a promotion id and sets the flag on
							// every entry of the full list with that id, compared
							// case-insensitively, so the check survives filtering and re-sorting.
							final int getPosition = (Integer) buttonView.getTag();
							final String checkedid = getItem(getPosition).getPromotionId();
							
							if(isChecked){
								for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
									if(Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(checkedid)){
										Arraysavingtipsdata.get(i).setTipchecked(true);
									}
								}
							}else{

								for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
									if(Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(checkedid)){
										Arraysavingtipsdata.get(i).setTipchecked(false);
									}
								}
							}
							((SavingtipsAdapter)lv_savingtipsdetail.getAdapter()).notifyDataSetChanged();
							lv_savingtipsdetail.invalidate();
						}
					});
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Row taps do nothing in edit mode. Otherwise the tapped item's index in the full list
			// is found by promotion id and passed to the host with previoussavedtips, defaulting
			// to 0 if no id matches. For example, with a filter showing only the third tip,
			// position 0 becomes 2.
			listview.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					keyboardhide();
					if (!Iseditmode) {
				    	 int SelectedPosition=0;
				    	 keyboardhide();
						 Savingtipsdataset itemdata=savingtipsadapter.getItem(position);
						 System.out.println("selecteditem id : " +itemdata.getPromotionId());
					     System.out.println("selecteditem title : " +itemdata.getTitle());
					     
					     // map the clicked row back to its index in the full list
					     for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
					    	 if(Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(itemdata.getPromotionId())){
					    		SelectedPosition=i;
					    		break;
							}
						}	
					     
					     mCallback.onEnergyefficiencysavingtips_listview_selected(SelectedPosition,previoussavedtips);
					    
				}
					
				}


			});
			return listview;
		}
		/**
		 * performFiltering runs off the UI thread and publishResults runs back on it, swapping in
		 * filteredsavingdata. Matches keep the order of the full list.
		 */
		private class ItemFilter extends Filter {
	        @Override
	        protected FilterResults performFiltering(CharSequence constraint) {
	            // The constraint is lower-cased once; each title and description is lower-cased
	            // per item, so the match ignores case.
	            String filterString = constraint.toString().toLowerCase();
	           
	            FilterResults results = new FilterResults();
	     
	            final ArrayList<Savingtipsdataset> list = saving_data_list;
	     
	            int count = list.size();
	            final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(count);
	     
	            Savingtipsdataset filterableString ;
	     
	            for (int i = 0; i < count; i++) {
	            	filterableString=list.get(i);
	                // A tip matches when its title or its description contains the typed text as a
	                // substring.
	                if (filterableString.getTitle().toLowerCase().contains(filterString)||(filterableString.getDescription().toLowerCase().contains(filterString))) {
	                	nlist.add(filterableString);
	                }
	            }
	     
	            results.values = nlist;
	            results.count = nlist.size();
	     
	            return results;
	        }
	     
	        @SuppressWarnings("unchecked")
	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	        	// Replaces only the filtered view; the underlying list and its checked flags are
	        	// untouched.
	        	filteredsavingdata = (ArrayList<Savingtipsdataset>) results.values;
	            notifyDataSetChanged();
	        }
	    }

	}
	
	
	/**
	 * Fetches the tips for the default account with the stored login token on a background thread
	 * and replaces the static list. applicationContext must be set before execute because
	 * onPreExecute shows the progress dialog with it.
	 */
	private class loadsavingtipsdatatask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog=ProgressDialog.show(applicationContext,AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		
			String LoginToken=sharedpref.loadPreferences("logintoken");
			// fetch data
			Arraysavingtipsdata=WebServicesPost.loadsavingtipsdetail(accountnumber, 1, LoginToken);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();

				// An empty result leaves the previous adapter in place and shows a no-data alert.
				// Otherwise each tip with program status "1" adds one to previoussavedtips, which
				// every caller resets to 0 before starting this task.
				if(Energyefficiency_Savingtips_Fragment.Arraysavingtipsdata.size()>0){
					
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {

						if (Arraysavingtipsdata.get(i).getProgram_status()
								.equalsIgnoreCase("1")) {
							previoussavedtips = previoussavedtips + 1;
						}
					}
					
					savingtipsadapter = new SavingtipsAdapter(getActivity(),
							Energyefficiency_Savingtips_Fragment.this.Arraysavingtipsdata);
					lv_savingtipsdetail.setAdapter(savingtipsadapter);
					lv_savingtipsdetail.invalidate();
				}else{
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message",languageCode), Constantmessage.ACCOUNT_DATA_NOT_AVL, 1, Constantmessage.OK, "");
				}
				
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Posts the account number and the comma-joined tip ids with the login token and session code.
	 * A result of "0" shows the max-limit message and "1" a success message, and both reload the
	 * list when OK is tapped. An empty result asks the user to try again, and any other value
	 * shows nothing.
	 */
	private class addtipstogoaltask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,globalvariables.UPDATING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(String... params) {

			String accountnumber=params[0];
			String tipsID = params[1];
		
			// Runs on the background thread; the returned string is examined only in
			// onPostExecute.
			String result = WebServicesPost.addtipstogoal(accountnumber,  tipsID, sharedpref.loadPreferences("logintoken"),sharedpref.loadPreferences("sessioncode"));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
			if (!result.equalsIgnoreCase("")) {
			if (result.equalsIgnoreCase("0")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message", languageCode)+"</font>"));
					builder.setMessage(DBNew.getLabelText("ML_Energy Efficiency_Saving Tips_Span_ErrMsg_SavingTip_MaxLimit", languageCode)).setCancelable(false)
							.setPositiveButton(globalvariables.OK, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								
								// Reset before reloading, because the reload adds the saved tips
								// onto this count.
								previoussavedtips = 0;
								if (globalvariables.haveNetworkConnection(getActivity())) {
									// reload data after saving to server
									System.out.println("loading data after saving");
									loadsavingtipsdatatask task = new loadsavingtipsdatatask();
									task.applicationContext = getActivity();
									task.execute();
								} else {
				                globalvariables.Networkalertmessage(getActivity());
								}
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
			} else if (result.equalsIgnoreCase("1")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(Html.fromHtml("<font color='#000000'>"
								+ DBNew.getLabelText("ML_Common_spn_Message", languageCode) + "</font>"));
						builder.setMessage("Savings Tips Added Successfully").setCancelable(false)
								.setPositiveButton(globalvariables.OK, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									previoussavedtips = 0;
									if (globalvariables.haveNetworkConnection(getActivity())) {
									// reload data after saving to server
									System.out.println("loading data after saving");
									loadsavingtipsdatatask task = new loadsavingtipsdatatask();
									task.applicationContext = getActivity();
									task.execute();
									} else {
					globalvariables.Networkalertmessage(getActivity());
									}
								}
									});
						AlertDialog alert = builder.create();
						alert.show();
			}
		}else{
					globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message",
							languageCode), globalvariables.MSG_TRY_AGAIN, 1,
							globalvariables.OK, "");
				}
			} catch (Exception error) {

			}
		}
	}
	
	/**
	 * Hides the keyboard using the decor view's window token, so it does not depend on which view
	 * holds focus.
	 */
	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
	
		// Filtering starts only once an adapter exists and tips are loaded. Returning true marks
		// the change as handled.
		if(savingtipsadapter!=null && Arraysavingtipsdata!=null && Arraysavingtipsdata.size()>0){
			savingtipsadapter.getFilter().filter(newText);
			System.out.println("character search : ");
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		
		// Returning false leaves submission to the SearchView's default handling; filtering
		// happens only on text change.
		return false;
	}
	
	/**
	 * Moves tips whose title contains the text, ignoring case, to the front and keeps the relative
	 * order within both groups, then binds a new adapter. A blank query or no match only shows an
	 * alert and leaves the list as it is. For example, "led" on [Fan, LED bulb, Sealed] gives [LED
	 * bulb, Sealed, Fan].
	 */
	public void searchsavingtips(String searchtext){

		if(!searchtext.trim().equalsIgnoreCase("")){
			ArrayList<Savingtipsdataset> matchdatalist=new ArrayList<Savingtipsdataset>();
			ArrayList<Savingtipsdataset> unmatchdatalist=new ArrayList<Savingtipsdataset>();
			for (Savingtipsdataset datalist : Arraysavingtipsdata) {
				System.out.println("matched result :" +datalist.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()));
				if(datalist.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase())==-1){
					unmatchdatalist.add(datalist);
				}else {
					if(datalist.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase())>=0){
						matchdatalist.add(datalist);
					}
				}
			}
			if(matchdatalist.size()>0){
				// Clears and refills the same static list object, so other holders of this
				// reference see the new order.
				Energyefficiency_Savingtips_Fragment.this.Arraysavingtipsdata.clear();
				Energyefficiency_Savingtips_Fragment.this.Arraysavingtipsdata.addAll(matchdatalist);
				Energyefficiency_Savingtips_Fragment.this.Arraysavingtipsdata.addAll(unmatchdatalist);
				SavingtipsAdapter lvAdapter = new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);
				lv_savingtipsdetail.setAdapter(lvAdapter);
				lvAdapter.notifyDataSetChanged();
				lv_savingtipsdetail.invalidate();
				}else{
				globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode),
						DBNew.getLabelText("ML_Energy Efficiency_Span_ErrMsg_Keyword", languageCode), 1, globalvariables.OK, "");
				}
		}else{
			globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode), 1, globalvariables.OK, "");
		}
			// The keyboard is hidden in every case, including after an alert.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sv_message.getWindowToken(), 0);

	}
	
	
	String SavingTips="",EducationalTips="";
	String tabskey="";
	/**
	 * Starts false, so rows first show arrows. The edit label toggles it, and getView and row taps
	 * read it.
	 */
	boolean Iseditmode=false;
	
	@Override
	public void onResume() {
		super.onResume();
		// The search icon belongs to the activity's layout, so it is shown while this fragment is
		// resumed and hidden again in onPause.
		iv_searchicon.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		iv_searchicon.setVisibility(View.GONE);
	}
}
