/*
 * Shows a list of pre-login energy-efficiency entries and lets the user sort it, filter it and
 * pick an entry. A background task fetches the entries for a category id and stores them in the
 * static list Arraysavingtipsdata. AllprogramAdapter then shows that list, and its ItemFilter
 * narrows what is shown as the user types in the search view. A sort button re-orders the shared
 * list in place and rebinds a fresh adapter. A row click maps the shown row back to its index in
 * the full list and passes that index, with statedvalue, to the host activity. onAttach must
 * succeed in casting the activity to the listener interface, because row clicks call that
 * callback.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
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

public class PreLogin_Energyefficiency_Program_Fragment extends Fragment implements SearchView.OnQueryTextListener {
	ListView lv_programdetail;

	/**
	 * Stays null until the first load or sort builds an adapter, so typing before then does no
	 * filtering.
	 */
	private AllprogramAdapter allprogramadapter;
	PreLogin_Energyefficiency_Program_Fragment_Listener mCallback;

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
    RelativeLayout rel_topbar;
	/**
	 * The host receives an index into Arraysavingtipsdata and the statedvalue this fragment was
	 * opened with.
	 */
	public interface PreLogin_Energyefficiency_Program_Fragment_Listener {
		void onPreLogin_Saving_detail_selected(int position, int selectionvalue);
	}

	/**
	 * Static, so every instance shares it. doInBackground replaces it, the sort button re-orders
	 * it in place and searchprogram trims it in place.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
	DBHelper DBNew = null;
	/**
	 * Holds the row most recently bound in getView and is overwritten on every bind.
	 */
	Savingtipsdataset Programdataforrow;

	public LinearLayout searchlayout;

	public ButtonAwesome iv_filter;
	ButtonAwesome iv_searchicon;
	SearchView sv_message;
	TextView tv_editmode, tv_modulename;
	private ImageLoader imageloader;

	/**
	 * Tallies loaded entries whose account number is non-empty, counted in onPostExecute.
	 */
	int previoussavedtips = 0;
	/**
	 * Sort-click counter whose parity picks the direction: odd sorts A to Z, even sorts Z to A.
	 */
	int count = 0;
	/**
	 * Filled from one comma-separated label, e.g. "A,B,C" gives programs=A, rebates=B, tips=C. A
	 * label with no comma leaves all three empty.
	 */
	String tabskey = "", programs = "", rebates = "", tips = "";

	/**
	 * Stays true unless arguments were passed in or a row has been clicked.
	 */
	boolean Isfirstime = true;
	/**
	 * Read from the arguments. 1 loads category 4 with the programs title, and 2 loads category 3
	 * with the rebates title.
	 */
	int statedvalue = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			// Fails fast with a ClassCastException if the host activity does not implement the
			// listener.
			mCallback = (PreLogin_Energyefficiency_Program_Fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_energyefficiency_program, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());

		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		setRetainInstance(false);

		sv_message = (SearchView) view.findViewById(R.id.sv_message);
		searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);

		// The search icon, title and top bar belong to the activity's layout, so they are looked
		// up through getActivity rather than the inflated view.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);

		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);
		lv_programdetail = (ListView) view.findViewById(R.id.lv_programdetail);

		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		rel_topbar = (RelativeLayout) getActivity().findViewById(R.id.rel_topbar);

		rel_topbar.setVisibility(View.VISIBLE);
		tv_modulename.setVisibility(View.VISIBLE);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setVisibility(View.GONE);
		Bundle extras = getArguments();
		if (extras != null) {
			// Bundle.getInt returns 0 when the key is absent, which falls through to the default
			// category-4 load below.
			statedvalue = extras.getInt("statedvalue");
			Isfirstime = false;
		}
		// Only 1 and 2 set a title, so any other value leaves the activity's current title
		// unchanged.
		if (statedvalue == 1)
			tv_modulename.setText(DBNew.getLabelText("ML_Programs_title_Programs", languageCode));
		else if (statedvalue == 2)
			tv_modulename.setText(DBNew.getLabelText("ML_Rebates_h1_Rebates",languageCode));
		
		tabskey = DBNew.getLabelText(
				"ML_ENERGY_EFFICIENCY_Btn_SegCntrl_Programs", languageCode);

		if (!tabskey.equalsIgnoreCase("")) {
			if (tabskey.contains(",")) {
				String[] tabarray = tabskey.split(",");
				programs = tabarray[0];
				rebates = tabarray[1];
				tips = tabarray[2];
			}
		}
		
		imageloader = new ImageLoader(getActivity());

		// States 1 and 2 start the load without a network check. Every other path checks
		// connectivity first and shows a network alert when offline.
		if (!Isfirstime) {

			if (statedvalue == 1) {
				keyboardhide();
				loadprogramdatatask task = new loadprogramdatatask();
				task.applicationContext = getActivity();
				// The integer passed to execute becomes the category id for the web call.
				task.execute(4);

			} else if (statedvalue == 2) {
				keyboardhide();
				loadprogramdatatask task = new loadprogramdatatask();
				task.applicationContext = getActivity();
				task.execute(3);

			} else {
				if (globalvariables.haveNetworkConnection(getActivity())) {
					System.out.println("first time loading data");
					loadprogramdatatask task = new loadprogramdatatask();
					task.applicationContext = getActivity();
					task.execute(4);
				} else {
					globalvariables.Networkalertmessage(getActivity());
				}
			}
		}

		else {
			if (globalvariables.haveNetworkConnection(getActivity())) {
				System.out.println("first time loading data");
				loadprogramdatatask task = new loadprogramdatatask();
				task.applicationContext = getActivity();
				task.execute(4);
			} else {
				globalvariables.Networkalertmessage(getActivity());
			}
		}
		
		setupSearchView();
		iv_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// First click gives count 1 (odd): titles sort A to Z and the icon switches to the
				// descending glyph. The second click gives count 2 and sorts Z to A.
				count++;
				if (count % 2 != 0) {
					// Titles are compared upper-cased, so the order ignores case. A new adapter is
					// built on the full list, which drops any filter currently applied.
					Collections.sort(Arraysavingtipsdata,
							new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(Savingtipsdataset mdevice1,
										Savingtipsdataset mdevice2) {
									return mdevice1.getTitle().toUpperCase()
											.compareTo(
													mdevice2.getTitle().toUpperCase());
								}
							});
					iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_desc));
					allprogramadapter = new AllprogramAdapter(getActivity(), Arraysavingtipsdata);
					lv_programdetail.setAdapter(allprogramadapter);
					allprogramadapter.notifyDataSetChanged();
					lv_programdetail.invalidate();
				} else {
					Collections.sort(Arraysavingtipsdata,
							new Comparator<Savingtipsdataset>() {
								@Override
								public int compare(Savingtipsdataset mdevice1,
										Savingtipsdataset mdevice2) {
									return mdevice2.getTitle().toUpperCase()
											.compareTo(
													mdevice1.getTitle().toUpperCase());
								}
							});
					iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_asc));
					allprogramadapter = new AllprogramAdapter(getActivity(), Arraysavingtipsdata);
					lv_programdetail.setAdapter(allprogramadapter);
					allprogramadapter.notifyDataSetChanged();
					lv_programdetail.invalidate();
				}
			}
		});


		iv_searchicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the search bar, and showing it also opens the keyboard and focuses the
				// bar.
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

	private void setupSearchView() {
		// Keeps the search field always expanded with no submit button. clearFocus stops it from
		// taking focus when the screen opens.
		sv_message.setIconifiedByDefault(false);
		sv_message.setOnQueryTextListener(this);
		sv_message.setSubmitButtonEnabled(false);
		sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search", languageCode));
		sv_message.clearFocus();
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		// Each keystroke runs the adapter's filter asynchronously, but only once an adapter exists
		// and the list is non-empty. Returning true marks the change as handled.
		if (allprogramadapter != null) {
			if (Arraysavingtipsdata != null && Arraysavingtipsdata.size() > 0) {
				allprogramadapter.getFilter().filter(newText);
				System.out.println("character search : " + "");
			}
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// Returning false leaves submit handling to the SearchView's default behaviour.
		return false;
	}
	
	/**
	 * Matches titles case-insensitively by substring. Non-matching entries are removed from the
	 * shared list itself, e.g. "solar" on [Solar Rebate, LED Tips] leaves [Solar Rebate]. If
	 * nothing matches, an alert is shown and the list stays unchanged.
	 */
	public void searchprogram(String searchtext) {

		if (!searchtext.trim().equalsIgnoreCase("")) {

			ArrayList<Savingtipsdataset> matchdataList = new ArrayList<Savingtipsdataset>();
			ArrayList<Savingtipsdataset> unmatchdataList = new ArrayList<Savingtipsdataset>();
			
			for (Savingtipsdataset data : Arraysavingtipsdata) {
				System.out.println("matched result :"+data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()));
				// indexOf returns -1 only when the search text does not occur in the title.
				if (data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()) == -1) {
					unmatchdataList.add(data);
				} else {
					matchdataList.add(data);
				}
			}

			if (matchdataList.size() > 0) {

				// Clearing and refilling the same list object keeps its reference intact instead
				// of replacing it.
				Arraysavingtipsdata.clear();
				Arraysavingtipsdata.addAll(matchdataList);

				AllprogramAdapter lvAdapter = new AllprogramAdapter(getActivity(), Arraysavingtipsdata);
				lv_programdetail.setAdapter(lvAdapter);
				lvAdapter.notifyDataSetChanged();
				lv_programdetail.invalidate();
			} else {

				globalvariables.showAlert(
						getActivity(),
						DBNew.getLabelText("ML_Common_spn_Message",languageCode),
						DBNew.getLabelText("ML_Energy Efficiency_Span_ErrMsg_Keyword",languageCode),
						1, globalvariables.OK, "");

			}
		} else {
			globalvariables.showAlert(
					getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message",languageCode),
					DBNew.getLabelText("ML_Common_spn_Message",languageCode), 1,
					globalvariables.OK, "");
		}

		// The keyboard is hidden on every path, including both alert cases.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sv_message.getWindowToken(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shared search icon is visible only while this fragment is resumed.
		iv_searchicon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		iv_searchicon.setVisibility(View.GONE);
	}

	
	/**
	 * Both lists start as the same reference passed in. Filtering always reads program_data_list
	 * and swaps only filteredprogramdata.
	 */
	public class AllprogramAdapter extends BaseAdapter implements Filterable {
		
		private ArrayList<Savingtipsdataset> filteredprogramdata = null;

		private ItemFilter mFilter = new ItemFilter();
		public final static String LOG_TAG = "BI::CA";

		private ArrayList<Savingtipsdataset> program_data_list = new ArrayList<Savingtipsdataset>();
		private Context context;

		public AllprogramAdapter(Context context, ArrayList<Savingtipsdataset> deviceList) {
			this.context = context;
			program_data_list = deviceList;
			filteredprogramdata = deviceList;
		}

		@Override
		public int getCount() {
			// Counts follow the filtered list, so every position given to getItem and getView is a
			// filtered position.
			return filteredprogramdata.size();
		}

		@Override
		public Savingtipsdataset getItem(int position) {
			return filteredprogramdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Filter getFilter() {
			return mFilter;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View listview = convertView;
			// The soft keyboard is set to hidden on every row bind.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ViewHolder holder;

			// A row view is inflated only when there is no recycled view to reuse, and its child
			// lookups are cached in the tag.
			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater layoutinflater = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
				listview = layoutinflater.inflate(R.layout.listview_energyefficiency_rebates_program, null);
				
				holder.iv_eficon = (ImageView) listview.findViewById(R.id.iv_eficon);
				holder.iv_ef_arrow = (ButtonAwesome) listview.findViewById(R.id.iv_ef_arrow);

				holder.tv_rebates_details = (TextView) listview.findViewById(R.id.tv_rebates_details);
				holder.tv_added_details = (TextView) listview.findViewById(R.id.tv_added_details);
				holder.tv_viewed_details = (TextView) listview.findViewById(R.id.tv_viewed_details);
				holder.tv_like_details = (TextView) listview.findViewById(R.id.tv_like_details);
				holder.tv_incentiverate = (TextView) listview.findViewById(R.id.tv_incentiverate);
				holder.tv_incentiverate_details = (HtmlTextView) listview.findViewById(R.id.tv_incentiverate_details);
				holder.rel_incentiverate = (RelativeLayout) listview.findViewById(R.id.rel_incentiverate);
				listview.setTag(holder);

			} else {

				holder = (ViewHolder)listview.getTag();

			}

			// A binding error is printed and leaves the row with whatever its holder last showed.
			try {
				Programdataforrow = getItem(position);
				System.out.println("ITEM POSTION ::" + position);
				System.out.println("ITEM program POSTION >>>" + Programdataforrow);
				
			if (Programdataforrow != null) {
				holder.tv_rebates_details.setText(Programdataforrow.getTitle());
				holder.tv_added_details.setText(""+ Programdataforrow.getAddedCount());
				holder.tv_like_details.setText(Programdataforrow.getLikeCount());
				holder.tv_viewed_details.setText(Programdataforrow.getViews());
				holder.tv_incentiverate_details.setHtmlFromString(Programdataforrow.getDescription(), new HtmlTextView.LocalImageGetter());
				
				// A non-empty image name is trimmed, URL-encoded, prefixed with ImageName and
				// joined to the download base with "/". An empty name requests the base URL plus
				// "/".
				if (!Programdataforrow.getImageUrl().toString().equalsIgnoreCase("")) {
					String imageurl = globalvariables.ImageName+ URLEncoder.encode(Programdataforrow.getImageUrl().toString().trim());
					System.out.println("image url: "+Constant.Image_download_URL+ imageurl);
					imageloader.DisplayImage(Constant.Image_download_URL+"/" + imageurl, holder.iv_eficon);
				} else {
					imageloader.DisplayImage(Constant.Image_download_URL+"/", holder.iv_eficon);
					
				}
					

			}
			}catch (Exception e) {
				e.printStackTrace();
			}

			// A new listener is attached on every bind, so it captures this bind's position.
			listview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					keyboardhide();
					
					int SelectedPosition = 0;
					// Looks up the filtered row, then finds the first full-list entry with the
					// same promotion id, compared case-insensitively. For example, if filtered row
					// 0 sits at full index 5, the callback gets 5. With no match, 0 is sent.
					Savingtipsdataset itemdata = allprogramadapter.getItem(position); 
					System.out.println("selecteditem id : "+itemdata.getPromotionId());
					// Map the filtered row back to its index in the full list
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
						
						if(Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(itemdata.getPromotionId()))
						{
						
							SelectedPosition = i;
							break;
						}
					}
					mCallback.onPreLogin_Saving_detail_selected(SelectedPosition,statedvalue);
					Isfirstime = false;
					
				}
			});

			return listview;

		}

		public class ViewHolder {
			public TextView tv_rebates_details, tv_added_details,tv_like_details,tv_viewed_details, tv_incentiverate;
			public HtmlTextView tv_incentiverate_details;
			public ImageView iv_eficon;
			public ButtonAwesome iv_ef_arrow;
			public RelativeLayout rel_incentiverate;

		}

		/**
		 * performFiltering runs off the UI thread, and publishResults then swaps the shown list on
		 * the UI thread.
		 */
		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				// The constraint is lower-cased and matched against lower-cased titles and
				// descriptions. An empty constraint matches every entry, because contains("") is
				// true.
				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				// Always filters from the unfiltered source, so deleting characters widens the
				// results again.
				final ArrayList<Savingtipsdataset> list = program_data_list;

				int count = list.size();
				final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(count);

				Savingtipsdataset filterableString;

				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					
					if (filterableString.getTitle().toLowerCase().contains(filterString) || filterableString.getDescription().toLowerCase().contains(filterString)) {
						
						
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
				filteredprogramdata = (ArrayList<Savingtipsdataset>) results.values;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * The caller must set applicationContext before execute, because onPreExecute uses it to show
	 * an indeterminate progress dialog.
	 */
	private class loadprogramdatatask extends AsyncTask<Integer, Void, Integer> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {	
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			// The list is cleared, then the field is pointed at the list the web call returns.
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
				// A non-empty result is counted and bound to a fresh adapter. An empty result
				// shows a no-data alert and keeps the previous adapter.
				if (Arraysavingtipsdata.size() > 0) {
					
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
						if(!Arraysavingtipsdata.get(i).getAccountNumber().equalsIgnoreCase(""))
						{
							previoussavedtips++;
						}
						
					}
				
					allprogramadapter = new AllprogramAdapter(getActivity(), Arraysavingtipsdata);
					lv_programdetail.setAdapter(allprogramadapter);
					lv_programdetail.invalidate();

				} else {
					globalvariables.showAlert(getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message",languageCode), Constantmessage.ACCOUNT_DATA_NOT_AVL,1, Constantmessage.OK, "");
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Uses the window's decor view token, so the keyboard closes whichever view holds focus.
	 */
	public void keyboardhide() {

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

}
