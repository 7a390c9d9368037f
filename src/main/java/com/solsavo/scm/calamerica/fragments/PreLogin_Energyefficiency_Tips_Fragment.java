/*
 * Shows a list of tips for one category, fetched from a web service, in a ListView, and lets the
 * user search, sort and open a tip. onCreateView builds the views, reads the optional
 * "statedvalue" argument and starts loadsavingtipsdatatask, which replaces the static
 * Arraysavingtipsdata and then installs a SavingtipsAdapter over it. The sort button, the keyword
 * search, the row checkboxes and the row click all read or reorder that same shared list, and each
 * rebuilds or refreshes the adapter afterwards. A row tap maps the row back to its index in the
 * shared list and reports it to the host activity through
 * PreLogin_Energyefficiency_Tips_Fragment_Listener, which onAttach requires the activity to
 * implement.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class PreLogin_Energyefficiency_Tips_Fragment extends Fragment implements
		SearchView.OnQueryTextListener {
	/**
	 * Source of the localized label texts, looked up by key and languageCode; it is set in
	 * onCreateView, so no label can be read before the view is created.
	 */
	DBHelper DBNew = null;
	// #### Global Variables ####
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Shared by the load task, the sort and search code, the adapter's checkbox listener and the
	 * row click handler; because the load task reassigns this field, an adapter built earlier
	 * keeps a reference to whichever list it was given.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
	// ###################
	
	// #### Saving tips data Members ####
	ListView lv_savingtipsdetail;
	private SavingtipsAdapter savingtipsadapter;
	private loadsavingtipsdatatask loadtask;
	/**
	 * previoussavedtips grows by one for each loaded item with a non-empty account number and is
	 * reset to 0 only in the goal dialogs; count counts sort-button taps, where an odd value means
	 * ascending order.
	 */
	public int previoussavedtips = 0, count = 0;
	int currentsavedtips = 0;
	String languageCode;
	private ImageLoader imageloader;
	Button bt_addtips;
	/**
	 * SavingTips and EducationalTips are filled only when tabskey holds a comma-separated pair of
	 * labels.
	 */
	String SavingTips = "", EducationalTips = "", tabskey = "";
	 /**
	  * Iseditmode switches the rows between an arrow and a checkbox; Isfirstime becomes false when
	  * the fragment receives arguments or after a row is opened.
	  */
	 boolean Iseditmode = false,Isfirstime = true;
	// ##################
	
	// #### Action Bar custom Search view ####
	RelativeLayout rel_topbar;
	SearchView sv_message;
	public ButtonAwesome iv_filter;
	ButtonAwesome iv_searchicon;
	public LinearLayout searchlayout;
	 TextView tv_modulename,tv_editmode;
	LinearLayout rel_editbottomlayout;
	Savingtipsdataset savingtipsdata;
	PreLogin_Energyefficiency_Tips_Fragment_Listener mCallback;
	/**
	 * Read from the "statedvalue" argument: 1 and 2 choose the header label and the category to
	 * load, and the value is forwarded as the second argument of the row-click callback.
	 */
	int statedvalue = 0;

	/**
	 * The first argument is an index into Arraysavingtipsdata; in this class the second argument
	 * always receives statedvalue.
	 */
	public interface PreLogin_Energyefficiency_Tips_Fragment_Listener {
		public void onPreLogin_Saving_tipsdetail_selected(int position,
				int arraysize);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement the listener; otherwise the cast fails here and a
			// ClassCastException is rethrown with the activity's name in the message.
			mCallback = (PreLogin_Energyefficiency_Tips_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_energyefficiency_savingtips, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		rel_editbottomlayout = (LinearLayout) view
				.findViewById(R.id.rel_editbottomlayout);
		bt_addtips = (Button) view.findViewById(R.id.bt_addtips);
		searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);
		// The search icon, the module name and the edit-mode label belong to the activity's
		// layout, not to this fragment's view, so they are looked up through getActivity().
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);	
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_modulename.setVisibility(View.VISIBLE);
		iv_searchicon.setVisibility(View.VISIBLE);
		// tab labels for the selected language, comma separated
		tabskey = DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_SegCntrl_SavingTips",languageCode);
		// For example, a label "Tips,Education" gives SavingTips "Tips" and EducationalTips
		// "Education"; a label without a comma leaves both empty.
		if(!tabskey.equalsIgnoreCase("") && tabskey.contains(",")){
			String[] tabarray =tabskey.split(",");
			SavingTips = tabarray[0]; EducationalTips = tabarray[1];	
		}
		sv_message = (SearchView) view.findViewById(R.id.sv_message);

		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		// ##################
		lv_savingtipsdetail = (ListView) view
				.findViewById(R.id.lv_savingtipsdetail);
		
		imageloader = new ImageLoader(getActivity());
		
		// A missing "statedvalue" key reads as 0 through Bundle.getInt, but any arguments bundle
		// still marks this as a non-first visit.
		Bundle extras = getArguments();
		if (extras != null) {
			statedvalue = extras.getInt("statedvalue");
			Isfirstime = false;
		}
		
		// Any value other than 1 or 2, including the default 0, leaves the module name unchanged.
		if(statedvalue==1){
			tv_modulename.setText(DBNew.getLabelText("ML_SvngTips_h1_SavingTip", languageCode));		
		}else if(statedvalue==2){
			tv_modulename.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Anchor_EducationalTips",languageCode));
		}
		setupSearchView();

        // With arguments, values 1 and 2 load that category without a network check, and any other
        // value checks the network and loads category 1. Without arguments, the network is checked
        // and category 1 is loaded. For example, statedvalue 2 runs task.execute(2).
        if(!Isfirstime) {
            if (statedvalue == 1) {
                keyboardhide();
                loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                task.applicationContext = getActivity();
                task.execute(1);
            } else if (statedvalue == 2) {
                keyboardhide();
                loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                task.applicationContext = getActivity();
                task.execute(2);
            } else {
                if (globalvariables.haveNetworkConnection(getActivity())) {
                    System.out.println("first time loading data");
                    loadsavingtipsdatatask task = new loadsavingtipsdatatask();
                    task.applicationContext = getActivity();
                    task.execute(1);
                } else {
                    globalvariables.Networkalertmessage(getActivity());
                }
            }
        }else if (globalvariables.haveNetworkConnection(getActivity())) {
				System.out.println("first time loading data");
				loadsavingtipsdatatask task = new loadsavingtipsdatatask();
				task.applicationContext = getActivity();
				task.execute(1);
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		// The sort toggles on each tap. Tap 1 sorts A to Z by upper-cased title and shows the
		// descending glyph, and tap 2 sorts Z to A. A new adapter is built over the whole list, so
		// any active search filter is dropped.
		iv_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				count++;
				if(count%2!=0){
					Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
						@Override
						public int compare(Savingtipsdataset savingtipsdataset, Savingtipsdataset t1) {
							return savingtipsdataset.getTitle().toUpperCase().compareTo(t1.getTitle().toUpperCase());
						}
					});
					iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_desc));
					savingtipsadapter =new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);
					lv_savingtipsdetail.setAdapter(savingtipsadapter);
					savingtipsadapter.notifyDataSetChanged();
					lv_savingtipsdetail.invalidate();
				}
				else{
					Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
						@Override
						public int compare(Savingtipsdataset savingtipsdataset, Savingtipsdataset t1) {
							return t1.getTitle().toUpperCase().compareTo(savingtipsdataset.getTitle().toUpperCase());
						}
					});
					iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_asc));
					savingtipsadapter =new SavingtipsAdapter(getActivity(), Arraysavingtipsdata);
					lv_savingtipsdetail.setAdapter(savingtipsadapter);
					savingtipsadapter.notifyDataSetChanged();
					lv_savingtipsdetail.invalidate();
				}
			}
		});
		// Toggles the search bar; when it opens, the keyboard is shown and the bar asks for focus.
		iv_searchicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (searchlayout.isShown()) {
					searchlayout.setVisibility(View.GONE);
				} else {
					searchlayout.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());
					searchlayout.requestFocus();
				}
			}
		});
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * sets up the search view and assigns its hint text as per language
	 * selected
	 */

	private void setupSearchView() {
		sv_message.setIconifiedByDefault(false);
		// Every keystroke reaches onQueryTextChange; submit is disabled, so typing alone drives
		// the filtering.
		sv_message.setOnQueryTextListener(this);
		sv_message.setSubmitButtonEnabled(false);
		sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search",languageCode));
		sv_message.clearFocus();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filtering is skipped until the load task has installed an adapter and the list is
		// non-empty; returning true marks the change as handled.
		if (savingtipsadapter != null) {
            if(Arraysavingtipsdata!=null && Arraysavingtipsdata.size()>0) {
                savingtipsadapter.getFilter().filter(newText);
                System.out.println("character search : ");
            }
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// Returning false leaves the submit event to SearchView's default handling.
		return false;
	}

	/**
	 * Moves the tips whose title contains the text (ignoring case) to the front, keeping their
	 * relative order, and puts the rest after them. For example, "l" over [Water heater, Lights,
	 * LED bulbs] gives [Lights, LED bulbs, Water heater]. Blank text or no match shows an alert
	 * and leaves the list as it was. The keyboard is hidden in every case.
	 */
	public void searchsavingtips(String searchtext) {
		if (!searchtext.trim().equalsIgnoreCase("")) {
			ArrayList<Savingtipsdataset> matchdataList = new ArrayList<>();
			ArrayList<Savingtipsdataset> unmatchdataList = new ArrayList<>();

			for (Savingtipsdataset data : Arraysavingtipsdata) {
				System.out.println("matched result :" + data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()));
				if (data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()) == -1) {

					unmatchdataList.add(data);
				} else if (data.getTitle()
						.toLowerCase()
						.indexOf(searchtext.toString().toLowerCase()) >= 0) {
					matchdataList.add(data);

				}

			}
			// The shared list is rewritten in place, so an adapter already holding this same list
			// object also sees the new order.
			if (matchdataList.size() > 0) {
				Arraysavingtipsdata.clear();
				Arraysavingtipsdata.addAll(matchdataList);
				Arraysavingtipsdata.addAll(unmatchdataList);
                SavingtipsAdapter lvAdapter = new SavingtipsAdapter(getActivity(),Arraysavingtipsdata);
				lv_savingtipsdetail.setAdapter(lvAdapter);
				lvAdapter.notifyDataSetChanged();
				lv_savingtipsdetail.invalidate();
			} else {
				globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),DBNew.getLabelText("ML_Energy Efficiency_Span_ErrMsg_Keyword", languageCode), 1,globalvariables.OK, "");
			}

		} else {
            globalvariables.showAlert(getActivity(),DBNew.getLabelText("ML_Common_spn_Message",languageCode),
            DBNew.getLabelText("ML_Msg_KeywordNotFound", languageCode), 1, globalvariables.OK, "");
		}

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE); // hide the
		// keyboard
		// from the
		// screen
		imm.hideSoftInputFromWindow(sv_message.getWindowToken(), 0);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The search icon lives in the activity's layout, so it is shown only while this fragment
		// is resumed and hidden again in onPause.
		iv_searchicon.setVisibility(View.VISIBLE);
	}
	@Override
	public void onPause() {
		super.onPause();
		iv_searchicon.setVisibility(View.GONE);

	}

	@Override
	public void onDestroyView() {
		// loadtask is set in onPreExecute, so only the most recently started load is cancelled
		// here, and its progress dialog is closed with it.
		if (loadtask != null) {
			loadtask.cancel(true);
			if (loadtask.progressdialog != null && loadtask.progressdialog.isShowing()) {
				loadtask.progressdialog.dismiss();
			}
			loadtask = null;
		}
		super.onDestroyView();
	}


	/**
	 * Takes the category id as its only parameter; applicationContext must be set before execute()
	 * because onPreExecute uses it to show the progress dialog.
	 */
	private class loadsavingtipsdatatask extends
			AsyncTask<Integer, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			loadtask = this;
			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT,
					true);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// Runs on a background thread: it clears the shared list and then replaces the field
			// with the list the web service returns for the category.
			Arraysavingtipsdata.clear();
			Integer CategoryId = params[0];			
			Arraysavingtipsdata = WebServicesPost.loadpreloginsavingtipsdetail(CategoryId);
			return 1;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// Each item with a non-empty account number adds one to previoussavedtips; a
				// non-empty result gets a fresh adapter, and an empty one shows the "data not
				// available" alert.
				if (Arraysavingtipsdata.size() > 0) {
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
						if (!Arraysavingtipsdata.get(i).getAccountNumber()
								.equalsIgnoreCase("")) {
							previoussavedtips++;
						}
					}
					savingtipsadapter = new SavingtipsAdapter(
							getActivity(), Arraysavingtipsdata);
					lv_savingtipsdetail.setAdapter(savingtipsadapter);
					lv_savingtipsdetail.invalidate();
				} else {
					globalvariables.showAlert(
                            getActivity(),
                            DBNew.getLabelText("ML_Common_spn_Message", languageCode),
                            Constantmessage.ACCOUNT_DATA_NOT_AVL,
                            1, Constantmessage.OK, "");
				}
			} catch (Exception ex) {

			}
		}
	}
	/***
	 * this is an inner class that will provide updated data to list view
	 * 
	 */
	public class SavingtipsAdapter extends BaseAdapter {
		/**
		 * saving_data_list is the unfiltered source and filteredsavingdata is what the rows show;
		 * both start as the same list passed to the constructor, and filtering replaces only
		 * filteredsavingdata.
		 */
		public static final String LOG_TAG = "BI::CA";
		int arrayposition=0;
		private ArrayList<Savingtipsdataset> saving_data_list = new ArrayList<>();
		private ArrayList<Savingtipsdataset> filteredsavingdata = null;
		private ItemFilter mFilter = new ItemFilter();
		private Context context;

		public SavingtipsAdapter(
				Context savingTipsFrament,
				ArrayList<Savingtipsdataset> deviceList) {
			this.context = savingTipsFrament;
			this.saving_data_list = deviceList;
			this.filteredsavingdata = deviceList;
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

			return position;
		}

		public class ViewHolder {
			public TextView tv_rebates_details, tv_added_details,
					tv_viewed_details, tv_like_details, tv_incentiverate;
			public CheckBox cb_savingtips;
			public HtmlTextView tv_incentiverate_details;
			public ButtonAwesome iv_ef_arrow;
			public ImageView iv_eficon;
		}
		public Filter getFilter() {
			return mFilter;
		}

		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// A tip matches when its title or its description contains the lower-cased query;
				// an empty query matches every tip because contains("") is true. For example,
				// "led" keeps a tip titled "LED bulbs".
				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				ArrayList<Savingtipsdataset> list = saving_data_list;

				int count = list.size();
				final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(
						count);

				Savingtipsdataset filterableString ;

				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					if (filterableString.getTitle().toLowerCase()
							.contains(filterString)
							|| filterableString.getDescription().toLowerCase()
									.contains(filterString)) {
						nlist.add(filterableString);
					}
				}

				// The result is a new list, so saving_data_list stays whole and a later, shorter
				// query can still match tips that an earlier query removed.
				results.values = nlist;
				results.count = nlist.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Swaps the displayed list and redraws; getCount and getItem then work on the
				// filtered list.
				filteredsavingdata = (ArrayList<Savingtipsdataset>) results.values;
				notifyDataSetChanged();
			}

		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View listview = convertView;
			// The soft keyboard is forced hidden every time a row is built.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder;
			// A new row inflates the layout once and caches its child views in a ViewHolder stored
			// as the row's tag; a recycled row reuses that holder.
			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				listview = inflater.inflate(
						R.layout.listview_energyefficiency_rebates_program, null);

				holder.cb_savingtips = (CheckBox) listview
						.findViewById(R.id.cb_savingtips);
				holder.iv_eficon = (ImageView) listview
						.findViewById(R.id.iv_eficon);
				holder.iv_ef_arrow = (ButtonAwesome) listview
						.findViewById(R.id.iv_ef_arrow);
				holder.tv_rebates_details = (TextView) listview
						.findViewById(R.id.tv_rebates_details);
				holder.tv_added_details = (TextView) listview
						.findViewById(R.id.tv_added_details);
				holder.tv_viewed_details = (TextView) listview
						.findViewById(R.id.tv_viewed_details);
				holder.tv_like_details = (TextView) listview
						.findViewById(R.id.tv_like_details);
				holder.tv_incentiverate = (TextView) listview
						.findViewById(R.id.tv_incentiverate);
				holder.tv_incentiverate_details = (HtmlTextView) listview
						.findViewById(R.id.tv_incentiverate_details);
				listview.setTag(R.id.cb_savingtips, holder.cb_savingtips);
				listview.setTag(R.id.iv_ef_arrow, holder.iv_ef_arrow);
				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}
			
			 
			try {

				// fetching data using arraylist
				savingtipsdata = getItem(position);
				// The checkbox carries its row position so that the shared listener below can tell
				// which row changed.
				holder.cb_savingtips.setTag(position);

				if (savingtipsdata != null) {
                    holder.tv_incentiverate_details.setHtmlFromString(savingtipsdata.getDescription(),
                            new HtmlTextView.LocalImageGetter());
					
					// Outside edit mode the arrow is shown and the checkbox is hidden. In edit
					// mode the checkbox is visible only for tips with an empty account number; for
					// the rest it is INVISIBLE, which keeps the row layout aligned.
					if (!Iseditmode) {
						holder.cb_savingtips.setVisibility(View.GONE);
						holder.iv_ef_arrow.setVisibility(View.VISIBLE);
						if (savingtipsdata.getAccountNumber().trim()
								.equalsIgnoreCase("")) {
						}
					} else {
						holder.iv_ef_arrow.setVisibility(View.GONE);
						holder.cb_savingtips.setVisibility(View.VISIBLE);
						if (savingtipsdata.getAccountNumber().trim()
								.equalsIgnoreCase("")) {
							holder.cb_savingtips.setVisibility(View.VISIBLE);
						} else {
							holder.cb_savingtips.setVisibility(View.INVISIBLE);
						}

					}				
					holder.tv_rebates_details.setText(savingtipsdata.getTitle());
					holder.tv_added_details.setText(savingtipsdata.getAddedCount()+"");
					holder.tv_like_details.setText(savingtipsdata.getLikeCount());
					holder.tv_viewed_details.setText(savingtipsdata.getViews());
					// A non-empty image name is trimmed, URL-encoded and prefixed with
					// globalvariables.ImageName, then appended to the base download URL; an empty
					// name loads the base URL with a trailing slash.
					if(!savingtipsdata.getImageUrl().toString().equalsIgnoreCase("")){
						String imageurl = globalvariables.ImageName+ URLEncoder.encode(savingtipsdata.getImageUrl().toString().trim());
						imageloader.DisplayImage(Constant.Image_download_URL+"/"+imageurl, holder.iv_eficon);
					}else {
						imageloader.DisplayImage(Constant.Image_download_URL+"/", holder.iv_eficon);
					}
					
					// Sets the tipchecked flag on the item at the checkbox's tagged index in
					// Arraysavingtipsdata, then refreshes whatever adapter the list view currently
					// holds.
					holder.cb_savingtips
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									int getPosition = (Integer) buttonView
											.getTag();
									if (isChecked) {
										for (int i = 0; i < Arraysavingtipsdata
												.size(); i++) {
											if (i == getPosition) {
												Arraysavingtipsdata.get(i)
														.setTipchecked(true);
											}
										}

									} else {
										for (int i = 0; i < Arraysavingtipsdata
												.size(); i++) {
											if (i == getPosition) {
												Arraysavingtipsdata.get(i)
														.setTipchecked(false);
											}
										}

									}
									((SavingtipsAdapter) lv_savingtipsdetail
											.getAdapter())
											.notifyDataSetChanged();
									lv_savingtipsdetail.invalidate();
								};

							});
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			// Works only outside edit mode. It takes the tapped item from the adapter, which may
			// be sorted or filtered, and finds the first shared-list entry with the same promotion
			// id. That index (0 if none matches) is passed to the host together with statedvalue.
			listview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					keyboardhide();
					if (!Iseditmode) {
						int SelectedPosition=0;
						keyboardhide();
                        Savingtipsdataset itemdata = savingtipsadapter.getItem(position);
						System.out.println("selecteditem id : "+itemdata.getPromotionId());
						System.out.println("selecteditem title : "+itemdata.getTitle());
                        for(int i=0;i<Arraysavingtipsdata.size();i++){
                            if(Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(itemdata.getPromotionId())){
                                SelectedPosition = i;
                                break;
                            }
                        }
						mCallback.onPreLogin_Saving_tipsdetail_selected(SelectedPosition,statedvalue);
						Isfirstime=false;
					}
				}
			});
			return listview;
		}
	}

	/**
	 * Sends params[0] as the account number and params[1] as the tip id, together with the stored
	 * "logintoken" and "sessioncode". A result of "0" shows the max-limit message and "1" shows
	 * the success message, and either reloads after OK. An empty result shows "try again", and any
	 * other value shows nothing.
	 */
	private class addtipstogoaltask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.UPDATING_DATA, globalvariables.MSG_WAIT,
					true);
		}

		@Override
		protected String doInBackground(String... params) {
			String accountnumber = params[0];
			String tipsID = params[1];
			String result = WebServicesPost.addtipstogoal(accountnumber, tipsID,
					sharedpref.loadPreferences("logintoken"),
					sharedpref.loadPreferences("sessioncode"));
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				if (!result.equalsIgnoreCase("")) {
					if (result.equalsIgnoreCase("0")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(Html.fromHtml("<font color='#000000'>"
								+ DBNew.getLabelText("ML_Common_spn_Message",languageCode)+"</font>"));
						builder.setMessage(
								DBNew.getLabelText("ML_Energy Efficiency_Saving Tips_Span_ErrMsg_SavingTip_MaxLimit",languageCode))
								.setCancelable(false)
								.setPositiveButton(globalvariables.OK,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												// The counter is reset before reloading because
												// onPostExecute adds to it again for every saved
												// tip.
												previoussavedtips = 0;
												if (globalvariables.haveNetworkConnection(getActivity())) {
													System.out.println("loading data after saving");
													loadsavingtipsdatatask task = new loadsavingtipsdatatask();
													task.applicationContext = getActivity();
													task.execute(2);
												} else {
													globalvariables
															.Networkalertmessage(getActivity());
												}
											}

										});

						AlertDialog alert = builder.create();

						alert.show();
					} else if (result.equalsIgnoreCase("1")) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle(Html.fromHtml("<font color='#000000'>"
								+ DBNew.getLabelText("ML_Common_spn_Message",languageCode)+"</font>"));
						builder.setMessage(
								"Selected tips successfully added to your annual goal")
								.setCancelable(false)
								.setPositiveButton(globalvariables.OK,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												previoussavedtips = 0;
												if (globalvariables.haveNetworkConnection(getActivity())) {
													System.out.println("loading data after saving");
													loadsavingtipsdatatask task = new loadsavingtipsdatatask();
													task.applicationContext = getActivity();
													task.execute();
												} else {
													globalvariables
															.Networkalertmessage(getActivity());
												}
											}

										});

						AlertDialog alert = builder.create();

						alert.show();
					}
				} else {
					globalvariables.showAlert(getActivity(),
                            DBNew.getLabelText("ML_Common_spn_Message",languageCode),
                            globalvariables.MSG_TRY_AGAIN, 1,
							globalvariables.OK, "");
				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Hides the soft keyboard using the window token of the activity's decor view, so it works
	 * whichever view has focus.
	 */
	public void keyboardhide() {

		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow()
				.getDecorView().getWindowToken(), 0);

	}

}
