/*
 * Shows a list of energy-efficiency programs fetched from a web service, with a search box, a sort
 * toggle and tap-to-open details. On creation it binds views and reads labels from the database in
 * the saved language. If there is a network connection, it starts a background task that replaces
 * the shared static list Arraysavingtipsdata and builds an adapter over it. The sort button
 * reorders that same static list in place and rebuilds the adapter, while typing in the search
 * view runs the adapter's filter over the adapter's own snapshot copy. A row tap finds the tapped
 * item's index in the static list by promotion id and passes that index to the host activity,
 * which must implement the listener interface or onAttach throws.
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

public class Energyefficiency_Program_Fragment extends Fragment implements
		SearchView.OnQueryTextListener {
	/**
	 * Callbacks the host activity must provide; within this class only
	 * onEnergyefficiency_program_details_selected is invoked, from a row tap.
	 */
	public interface Energyefficiency_Programfragment_Listener {
		public void onEnergyefficiency_program_details_selected(int position);

		public void onEnergyefficiencyprogram_rebates_selected(int position);

		public void onEnergyefficiencyprogram_tips_selected(int position);

		public void onPaybill_budgetmybill_fromrank_anually_selected(
				int position);
	}

	/**
	 * Assigned in onAttach, so it is set before onCreateView builds any rows that call it.
	 */
	Energyefficiency_Programfragment_Listener mCallback;
	TextView tv_modulename, tv_editmode;
	private AllprogramAdapter allprogramadapter;
	private ImageLoader imageloader;
	GlobalAccess globalvariables;
	ListView lv_programdetail;
	ButtonAwesome iv_filter, iv_searchicon;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	String languageCode;
	Savingtipsdataset Programdataforrow;
	public LinearLayout searchlayout;
	SearchView sv_message;
	/**
	 * Counts loaded rows whose account number is non-empty; it is never reset, so a second load in
	 * the same instance adds to the earlier total.
	 */
	int previoussavedtips = 0;
	/**
	 * Tap counter for the sort button; its parity picks the sort direction.
	 */
	int count = 0;
	/**
	 * Static, so it is shared by every instance of this fragment. The load task replaces the
	 * reference, the sort button sorts it in place, and searchprogram clears and refills it.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
	/**
	 * tabskey holds one comma-separated label that is split into the three tab names below.
	 */
	String tabskey = "", programs = "", rebates = "", tips = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast checks that the host implements the listener; on failure a new
			// ClassCastException is thrown with a descriptive message.
			mCallback = (Energyefficiency_Programfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment_energyefficiency_program, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		sv_message = (SearchView) view.findViewById(R.id.sv_message);
		searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);
		// These three views are looked up in the activity's layout, not in the inflated fragment
		// view, so they belong to the host screen.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(
				R.id.iv_searchicon);
		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);
		lv_programdetail = (ListView) view.findViewById(R.id.lv_programdetail);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText(
				"ML_ENERGY_EFFICIENCY_Anchor_Programs", languageCode));

		tabskey = DBNew.getLabelText(
				"ML_ENERGY_EFFICIENCY_Btn_SegCntrl_Programs", languageCode);
		// Indexing up to 2 expects at least three comma-separated parts. For example, "A,B,C"
		// gives programs=A, rebates=B and tips=C; without a comma all three stay empty.
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {

			String tabarray[] = tabskey.split(",");
			programs = tabarray[0];
			rebates = tabarray[1];
			tips = tabarray[2];

		}

		imageloader = new ImageLoader(getActivity());
		setupSearchView();
		iv_filter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Odd taps sort by title ascending, even taps descending
				count++;
				// The first tap (count 1) sorts ascending and switches the icon to the descending
				// glyph, which the next tap (count 2) applies. Titles are upper-cased so case does
				// not affect the order.
				if (count % 2 != 0) {
					Collections.sort(Arraysavingtipsdata,
							new Comparator<Savingtipsdataset>() {
								public int compare(Savingtipsdataset o1,
										Savingtipsdataset o2) {
									return o1.getTitle()
											.toUpperCase()
											.compareTo(
													o2.getTitle()
															.toUpperCase());
								}
							});

					iv_filter.setText(getResources().getString(
							R.string.fa_sort_alpha_desc));
					// A fresh adapter is needed because each adapter snapshots the list at
					// construction; reusing the old one would let a later filter bring back the
					// pre-sort order.
					allprogramadapter = new AllprogramAdapter(getActivity(),
							Arraysavingtipsdata);
					lv_programdetail.setAdapter(allprogramadapter);
					allprogramadapter.notifyDataSetChanged();
					lv_programdetail.invalidate();

				} else {
					Collections.sort(Arraysavingtipsdata,
							new Comparator<Savingtipsdataset>() {
								public int compare(Savingtipsdataset o1,
										Savingtipsdataset o2) {
									return o2.getTitle()
											.toUpperCase()
											.compareTo(
													o1.getTitle()
															.toUpperCase());
								}
							});
					iv_filter.setText(getResources().getString(
							R.string.fa_sort_alpha_asc));
					allprogramadapter = new AllprogramAdapter(getActivity(),
							Arraysavingtipsdata);
					lv_programdetail.setAdapter(allprogramadapter);
					allprogramadapter.notifyDataSetChanged();
					lv_programdetail.invalidate();
				}
			}
		});

		iv_searchicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Toggles the search bar. Showing it also requests focus and raises the keyboard.
				if (searchlayout.isShown()) {

					searchlayout.setVisibility(View.GONE);
				} else {

					searchlayout.requestFocus();
					searchlayout.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());

				}
			}
		});
		
		
		// Without a connection nothing is loaded, so allprogramadapter stays null and the search
		// listener below does nothing.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			System.out.println("first time loading data");
			loadprogramdatatask task = new loadprogramdatatask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	private void setupSearchView() {
		// Keeps the search field expanded instead of collapsed to an icon, and clearFocus stops it
		// from taking focus when the screen opens.
		sv_message.setIconifiedByDefault(false);
		sv_message.setOnQueryTextListener(this);
		sv_message.setSubmitButtonEnabled(false);
		sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search", languageCode));

		sv_message.clearFocus();

	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing before the load finishes, or on an empty list, is ignored. Returning true marks
		// the change as handled.
		if (allprogramadapter != null && Arraysavingtipsdata != null
				&& Arraysavingtipsdata.size() > 0) {
			allprogramadapter.getFilter().filter(newText);
			System.out.println("character search : ");
		}

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// Returning false leaves submit to the SearchView's default handling; this fragment does
		// nothing on submit.
		return false;
	}

	/**
	 * Narrows the program list to the entries whose title contains the
	 * given text.
	 * 
	 * @param searchtext
	 */
	public void searchprogram(String searchtext) {

		// Blank or whitespace-only text only shows an alert. Otherwise each title is matched
		// case-insensitively as a substring. For example, "led" matches "LED Lighting".
		if (!searchtext.trim().equalsIgnoreCase("")) {
			ArrayList<Savingtipsdataset> matchdataList = new ArrayList<Savingtipsdataset>();
			ArrayList<Savingtipsdataset> unmatchdataList = new ArrayList<Savingtipsdataset>();
			for (Savingtipsdataset data : Arraysavingtipsdata) {
				System.out.println("matched result :"
						+ data.getTitle()
								.toLowerCase()
								.indexOf(searchtext.toString().toLowerCase()));
				if (data.getTitle()
						.toLowerCase()
						.indexOf(searchtext.toString().toLowerCase()) == -1) {
					unmatchdataList.add(data);
				} else {
					matchdataList.add(data);
				}
			}
			// On any match the static list itself is narrowed, so unmatched programs are gone
			// until the next load. With no match the list is left as it was and an alert is shown.
			if (matchdataList.size() > 0) {
				Arraysavingtipsdata.clear();
				Arraysavingtipsdata.addAll(matchdataList);
				AllprogramAdapter lvAdapter = new AllprogramAdapter(
						getActivity(), Arraysavingtipsdata);
				lv_programdetail.setAdapter(lvAdapter);
				lvAdapter.notifyDataSetChanged();
				lv_programdetail.invalidate();
			} else {
				globalvariables.showAlert(getActivity(),
						AlertMessages.MESSAGE,
						AlertMessages.MSG_EE_KEYWORD_MISMATCH, 1,
						AlertMessages.OK, "");
			}
		} else {
			globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
					AlertMessages.MSG_EE_SEARCH_BLANK, 1, AlertMessages.OK,
					"");
		}
		// The keyboard is hidden on every path, including both alert cases.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sv_message.getWindowToken(), 0);

	}

	public class AllprogramAdapter extends BaseAdapter implements Filterable {
		public static final String LOG_TAG = "BI::CA";
		private ArrayList<Savingtipsdataset> program_data_list = new ArrayList<Savingtipsdataset>();
		private Context context;
		private ArrayList<Savingtipsdataset> filteredprogramdata = null;
		private ItemFilter mFilter = new ItemFilter();

		public AllprogramAdapter(Context context,
				ArrayList<Savingtipsdataset> deviceList) {

			this.context = context;
			// program_data_list is a private copy that the filter always searches.
			// filteredprogramdata starts as the caller's own list, so in-place sorting of that
			// list shows through until the first filter result replaces it.
			this.program_data_list = new ArrayList<Savingtipsdataset>(deviceList);
			this.filteredprogramdata = deviceList;

		}

		@Override
		public int getCount() {
			return filteredprogramdata.size();
		}

		@Override
		public Savingtipsdataset getItem(int position) {
			return filteredprogramdata.get(position);
		}


		@Override
		public long getItemId(int position) {
			// The id is simply the position in the currently filtered list.
			return position;
		}	

		@Override
		public Filter getFilter() {
			return mFilter;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View listview = convertView;
			// This runs on every row bind and keeps the soft keyboard hidden while the list draws.
			getActivity()
					.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			final ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag; only new rows are inflated
			// and looked up.
			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater inflator = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = inflator.inflate(
						R.layout.listview_energyefficiency_rebates_program,
						null);
				holder.iv_eficon = (ImageView) listview
						.findViewById(R.id.iv_eficon);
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
				holder.rel_incentiverate = (RelativeLayout) listview
						.findViewById(R.id.rel_incentiverate);

				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();

			}
			try {

				// A fragment field is reused as scratch space for the row being bound.
				Programdataforrow = getItem(position);
				System.out.println("ITEM POSTION ::" + position);
				System.out.println("ITEM program POSTION >>>"
						+ Programdataforrow);
				if (Programdataforrow != null) {

						holder.tv_rebates_details.setText(Programdataforrow
								.getTitle());
						holder.tv_added_details.setText(Programdataforrow
								.getAddedCount() + ", ");
						holder.tv_like_details.setText(Programdataforrow
								.getLikeCount());
						holder.tv_viewed_details.setText(Programdataforrow.getViews());
						holder.tv_incentiverate_details
								.setHtmlFromString(
										Programdataforrow
												.getDescription(),
										new HtmlTextView.LocalImageGetter());
						// A non-empty image name is trimmed, URL-encoded and appended to
						// globalvariables.ImageName. An empty name still calls DisplayImage with
						// just the base URL and a slash.
						if (!Programdataforrow
								.getImageUrl().toString()
								.equalsIgnoreCase("")) {
							String imageurl = globalvariables
									.ImageName
									+ URLEncoder
											.encode(Programdataforrow
													.getImageUrl()
													.toString()
													.trim());
							System.out.println("image url: "
									+ Constant.Image_download_URL
									+ imageurl);
							imageloader.DisplayImage(
									Constant.Image_download_URL + "/"
											+ imageurl, holder.iv_eficon);

						} else {
		
							imageloader.DisplayImage(
									Constant.Image_download_URL + "/", holder.iv_eficon);
						}
					}
				
			} catch (Exception e) {

				// Any binding error is only printed, and the row is returned with whatever values
				// it last held, which may be stale on a recycled view.
				e.printStackTrace();
			}

			// The listener is replaced on every bind so that it captures this row's current
			// position.
			listview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					keyboardhide();
					// The tapped item is read from the adapter stored in allprogramadapter. Its
					// promotion id is then matched case-insensitively against the static list, and
					// if nothing matches, index 0 is sent.
					Savingtipsdataset itemdata = allprogramadapter.getItem(position);
					System.out.println("selecteditem id : "+itemdata.getPromotionId());
					// Map the filtered row back to its index in the full list
					int SelectedPosition = 0;
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
						if (Arraysavingtipsdata.get(i).getPromotionId()
								.equalsIgnoreCase(itemdata.getPromotionId())) {

							SelectedPosition = i;
							break;
						}
					}
					mCallback
							.onEnergyefficiency_program_details_selected(SelectedPosition);

				}
			});
			return listview;
		}

		public class ViewHolder {
			public ImageView iv_eficon;
			public TextView tv_rebates_details, tv_incentiverate;
			public TextView tv_added_details;
			public TextView tv_viewed_details;
			public TextView tv_like_details;
			public RelativeLayout rel_incentiverate;
			public HtmlTextView tv_incentiverate_details;
			public ButtonAwesome iv_ef_arrow;

		}

		private class ItemFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Runs off the UI thread. An entry matches when its lower-cased title or
				// description contains the lower-cased text, so empty text keeps every entry.
				String filterString = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();
				final ArrayList<Savingtipsdataset> list = program_data_list;
				int count = list.size();
				final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(
						count);
				Savingtipsdataset filterableString;
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i);
					if (filterableString.getTitle().toLowerCase()
							.contains(filterString)
							|| filterableString.getDescription()
									.toLowerCase().contains(filterString)) {
						nlist.add(filterableString);
					}
				}
				results.values = nlist;
				results.count = nlist.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the UI thread and replaces the shown list with a new one. After this,
				// sorting the static list no longer changes what this adapter displays.
				filteredprogramdata = (ArrayList<Savingtipsdataset>) results.values;
				notifyDataSetChanged();
			}
		}
	}

	private class loadprogramdatatask extends
			AsyncTask<Void, Void, Integer> {
		/**
		 * Set by the caller to the activity before execute, because onPreExecute needs it to show
		 * the progress dialog.
		 */
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {

			progressdialog = ProgressDialog.show(applicationContext,
					AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);

		}

		@Override
		protected Integer doInBackground(Void... params) {

			String accountnumber = sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

			String LoginToken = sharedpref
					.loadPreferences("logintoken");

			// Replaces the shared static list with the service result. The returned 1 is not read
			// by onPostExecute.
			Arraysavingtipsdata = WebServicesPost.loadsavingtipsdetail(
					accountnumber, 4, LoginToken);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();

				// Rows are counted and the adapter is built only when data came back; otherwise an
				// alert is shown. Any exception here, for example from a null list, is silently
				// ignored.
				if (Arraysavingtipsdata.size() > 0) {
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
						if (!Arraysavingtipsdata.get(i).getAccountNumber()
								.equalsIgnoreCase("")) {
							previoussavedtips++;
						}

					}

					allprogramadapter = new AllprogramAdapter(getActivity(),
							Arraysavingtipsdata);
					lv_programdetail.setAdapter(allprogramadapter);
					lv_programdetail.invalidate();
				} else {

					globalvariables
							.showAlert(
									getActivity(),
									AlertMessages.MESSAGE,
									AlertMessages.ACCOUNT_DATA_NOT_AVL,
									1,
									AlertMessages.OK, "");
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The host's search icon is visible only while this fragment is resumed and is hidden
		// again in onPause.
		iv_searchicon.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPause() {
		super.onPause();
		iv_searchicon.setVisibility(View.GONE);
	}

	public void keyboardhide() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window's decor view token, so the keyboard closes no matter which view has
		// focus.
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
	}

}
