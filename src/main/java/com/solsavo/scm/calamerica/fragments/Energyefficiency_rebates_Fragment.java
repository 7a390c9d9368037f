/*
 * Shows the energy efficiency rebate list: when the view is created, a background task fetches the
 * items from a web service, and the inner adapter fills a ListView with them. Users can sort by
 * title, narrow the list by text, and open an item's details through the host activity's callback.
 * The static list Arraysavingtipsdata is the shared state: the task replaces it, the sort button
 * and searchrebates reorder it in place, and each new adapter wraps it. The adapter's filter only
 * changes which of its items are shown. onAttach must succeed first, because row clicks call
 * mCallback.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class Energyefficiency_rebates_Fragment extends Fragment implements SearchView.OnQueryTextListener {
	/**
	 * Static, so every instance of this fragment sees the same list. The load task assigns a new
	 * list object here, so an adapter built earlier keeps pointing at the old one.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	FragmentManager manager = getFragmentManager();
	FragmentTransaction transaction;

	String languageCode;
	private ImageLoader imageloader;
	/**
	 * Counts loaded items that have a non-empty account number. It is incremented in onPostExecute
	 * and is not reset there.
	 */
	int previoussavedtips = 0;
	ListView lv_rebatesdetail;
	SearchView sv_message;
	public LinearLayout searchlayout;
	private AllrebatesAdapter allrebatesadapter;
	/**
	 * Sort button click counter. Its parity picks the sort direction.
	 */
	int count = 0;
	/**
	 * Holds the raw label that is split into the three tab names below.
	 */
	String tabskey = "";
	String programs = "";
	String rebates = "";
	String tips = "";
	ButtonAwesome iv_filter;

	TextView tv_modulename;
	ButtonAwesome iv_searchicon;

	TextView tv_editmode;

	// Activity callback
	Energyefficiency_Rebatesfragment_Listener mCallback;

	// Container Activity must implement this interface
	public interface Energyefficiency_Rebatesfragment_Listener {
		/**
		 * Of these callbacks, this fragment only invokes
		 * onEnergyefficiency_rebates_details_selected. It passes an index into
		 * Arraysavingtipsdata, not into the filtered rows.
		 */
		public void onEnergyefficiencyrebates_program_selected(int position);

		public void onEnergyefficiencyrebates_tips_selected(int position);

		public void onEnergyefficiency_rebates_details_selected(int position);
		
		public void onPaybill_budgetmybill_fromrank_anually_selected(int postiotn);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails fast when the host activity does not implement the listener, instead of
			// failing later on the first row click.
			mCallback = (Energyefficiency_Rebatesfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	public Energyefficiency_rebates_Fragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_energyefficiency_rebates, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		sv_message = (SearchView) view.findViewById(R.id.sv_message);
		searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);

		// Looked up in the activity's layout rather than this fragment's view, because the search
		// icon, edit-mode label and module title belong to the activity's header.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);

		lv_rebatesdetail = (ListView) view.findViewById(R.id.lv_rebatesdetail);

		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);

		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Anchor_Rebates", languageCode));

		tabskey = DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Btn_SegCntrl_Programs", languageCode);
		// Expects at least three comma-separated parts. For example, "A,B,C" gives programs "A",
		// rebates "B" and tips "C". An empty label, or one without a comma, leaves all three as
		// empty strings.
		if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
			String[] tabarray = tabskey.split(",");
			programs = tabarray[0];
			rebates = tabarray[1];
			tips = tabarray[2];
		}

		imageloader = new ImageLoader(getActivity());

		setupSearchView();

		iv_filter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// First click gives count 1, which is odd, so it sorts ascending. The second click
				// gives 2 and sorts descending, and so on.
				count++;
				// odd clicks sort ascending, even clicks sort descending
				if (count % 2 != 0) {
					// Titles are compared upper-cased, so the order ignores letter case. This
					// sorts the shared static list itself.
					Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
						@Override
						public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
                             return lhs.getTitle().toUpperCase().compareTo(rhs.getTitle().toUpperCase());
						}
					});

					// The icon is switched to the opposite glyph, showing the direction the next
					// click will apply.
					iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_desc));
					
					// A fresh adapter is built over the re-sorted list. Its filtered view starts
					// as the whole list, so any text filter that was active is dropped.
					allrebatesadapter = new AllrebatesAdapter(getActivity(), Arraysavingtipsdata);
					lv_rebatesdetail.setAdapter(allrebatesadapter);
					allrebatesadapter.notifyDataSetChanged();
					lv_rebatesdetail.invalidate();
				} else {
					Collections.sort(Arraysavingtipsdata, new Comparator<Savingtipsdataset>() {
						@Override
						public int compare(Savingtipsdataset lhs, Savingtipsdataset rhs) {
                             return rhs.getTitle().toUpperCase().compareTo(lhs.getTitle().toUpperCase());
						}
					});
					iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_asc));
					allrebatesadapter = new AllrebatesAdapter(getActivity(), Arraysavingtipsdata);
					lv_rebatesdetail.setAdapter(allrebatesadapter);
					allrebatesadapter.notifyDataSetChanged();
					lv_rebatesdetail.invalidate();
				}

			}
		});

		iv_searchicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles the search bar. When it opens, it takes focus and the keyboard is shown.
				if (searchlayout.isShown()) {
					searchlayout.setVisibility(View.GONE);
				} else {
					searchlayout.requestFocus();
					searchlayout.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());
				}

			}
		});

		// Data is only requested when a connection exists. Otherwise the list stays empty and a
		// network alert is shown.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			System.out.println("first time loading data");
			loadrebatesdatatask loadata = new loadrebatesdatatask();
			loadata.applicationContext = getActivity();
			loadata.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		globalvariables.findAlltexts((ViewGroup) view);

		return view;

	}

	private void setupSearchView() {
		// Keeps the search field expanded with no submit button. clearFocus stops the keyboard
		// from opening as soon as the screen appears.
		sv_message.setIconifiedByDefault(false);
		sv_message.setOnQueryTextListener(this);
		sv_message.setSubmitButtonEnabled(false);
		sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search", languageCode));
		sv_message.clearFocus();
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		// Filtering waits until the load task has created an adapter and there is data. Returning
		// true marks the text change as handled.
		if (allrebatesadapter != null) {

			if (Arraysavingtipsdata != null && Arraysavingtipsdata.size() > 0) {
				allrebatesadapter.getFilter().filter(newText);
				System.out.println("character search : ");
			}
		}

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets the SearchView perform its default submit action.
		return false;
	}

	public void searchrebates(String searchtext) {

		// Input made only of whitespace counts as blank and triggers the blank-search alert.
		if (!searchtext.trim().equalsIgnoreCase("")) {
			ArrayList<Savingtipsdataset> matchdataList = new ArrayList<Savingtipsdataset>();
			ArrayList<Savingtipsdataset> unmatchdataList = new ArrayList<Savingtipsdataset>();

			for (Savingtipsdataset data : Arraysavingtipsdata) {
				System.out.println("matched result :" + data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()));
				// indexOf returns -1 only when the lowercased title lacks the lowercased text, so
				// the two branches together place every item. For example, with "solar", the
				// titles "Solar Panel" and "Pool Pump" go to the match and unmatch lists
				// respectively.
				if (data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()) == -1) {
					unmatchdataList.add(data);

				} else if (data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()) >= 0) {
					matchdataList.add(data);
				}

			}
			// Matches move to the front in their existing order, and the rest follow. If nothing
			// matches, the list stays as it was and a mismatch alert is shown.
			if (matchdataList.size() > 0) {

				// matching items first, then the rest
				Arraysavingtipsdata.clear();
				Arraysavingtipsdata.addAll(matchdataList);
				Arraysavingtipsdata.addAll(unmatchdataList);

				AllrebatesAdapter lvAdapter = new AllrebatesAdapter(getActivity(), Arraysavingtipsdata);
				lv_rebatesdetail.setAdapter(lvAdapter);
				lvAdapter.notifyDataSetChanged();
				lv_rebatesdetail.invalidate();

			} else {
				globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.MSG_EE_KEYWORD_MISMATCH, 1, AlertMessages.OK, "");
			}
		} else {
			globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE,
					AlertMessages.MSG_EE_SEARCH_BLANK, 1, AlertMessages.OK, "");
		}

		// The keyboard is hidden after every search outcome, including both alerts.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sv_message.getWindowToken(), 0);

	}

	/**
	 * Keeps two references. program_data_list is the full source used for filtering, and
	 * filteredprogramdata is what the rows show. Both start as the list that was passed in.
	 */
	public class AllrebatesAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";

		private Context context;
		private ArrayList<Savingtipsdataset> program_data_list = new ArrayList<Savingtipsdataset>();
		int arrayposition = 0;
		private ArrayList<Savingtipsdataset> filteredprogramdata = null;

		private ItemFilter mFilter = new ItemFilter();

		public AllrebatesAdapter(Context context, ArrayList<Savingtipsdataset> deviceList) {
			this.context = context;
			program_data_list = deviceList;
			filteredprogramdata = deviceList;
		}

		public int getCount() {
			// A null or empty filtered list yields zero rows.
			return filteredprogramdata != null && filteredprogramdata.size() > 0 ? filteredprogramdata.size() : 0;
		}

		public Savingtipsdataset getItem(int position) {
			return filteredprogramdata.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public ImageView iv_eficon;
			public ButtonAwesome iv_ef_arrow;
			public TextView tv_rebates_details;
			public TextView tv_added_details;
			public TextView tv_viewed_details;
			public TextView tv_like_details;
			public TextView tv_incentiverate;
			public HtmlTextView tv_incentiverate_details;
		}

		public Filter getFilter() {
			return mFilter;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			View listview = convertView;
			// Applied on every row bind, so the keyboard stays hidden while the list is drawn.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater listInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = listInflater.inflate(R.layout.listview_energyefficiency_rebates_program, null);

				holder.iv_eficon = (ImageView) listview.findViewById(R.id.iv_eficon);

				holder.iv_ef_arrow = (ButtonAwesome) listview.findViewById(R.id.iv_ef_arrow);

				holder.tv_rebates_details = (TextView) listview.findViewById(R.id.tv_rebates_details);
				holder.tv_added_details = (TextView) listview.findViewById(R.id.tv_added_details);
				holder.tv_viewed_details = (TextView) listview.findViewById(R.id.tv_viewed_details);
				holder.tv_like_details = (TextView) listview.findViewById(R.id.tv_like_details);

				holder.tv_incentiverate = (TextView) listview.findViewById(R.id.tv_incentiverate);
				holder.tv_incentiverate_details = (HtmlTextView) listview.findViewById(R.id.tv_incentiverate_details);
				// The arrow is also stored under its own key, so it can be reached from the row
				// view without the holder. The holder goes in the default tag for reuse.
				listview.setTag(R.id.iv_ef_arrow, holder.iv_ef_arrow);
				listview.setTag(holder);
			} else {
				holder = (ViewHolder) listview.getTag();
			}

			try {
				holder.iv_ef_arrow.setTag(Integer.valueOf(position));

				// Resets to the placeholder before loading, so a recycled row never shows the
				// previous item's image while the new one loads.
				holder.iv_eficon.setImageResource(R.drawable.no_image);
				Savingtipsdataset savingtipsdata = getItem(position);

				if (savingtipsdata != null) {
					// code here for display item data in row on listview item

					 holder.tv_rebates_details.setText(savingtipsdata.getTitle());
					 holder.tv_added_details.setText(savingtipsdata.getAddedCount() + ", ");
					 holder.tv_like_details.setText(savingtipsdata.getLikeCount());
					 holder.tv_viewed_details.setText(savingtipsdata.getViews());
                     holder.tv_incentiverate_details.setHtmlFromString(savingtipsdata.getDescription(), new HtmlTextView.LocalImageGetter());
					if (!savingtipsdata.getImageUrl().toString().equalsIgnoreCase("")) {
						// The image name is trimmed and form-encoded, so "a b.png" becomes
						// "a+b.png". The result is prefixed with globalvariables.ImageName and
						// joined to the download URL with "/".
						String imageurl = globalvariables.ImageName + URLEncoder.encode(savingtipsdata.getImageUrl().toString().trim());
						System.out.println("image url: " + Constant.Image_download_URL + imageurl);
						imageloader.DisplayImage(Constant.Image_download_URL + "/" + imageurl, holder.iv_eficon);
					} else {
						// An item with no image name still goes through the loader, using just the
						// base URL and a trailing slash.
						imageloader.DisplayImage(Constant.Image_download_URL + "/", holder.iv_eficon);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			listview.setOnClickListener(new android.view.View.OnClickListener() {

				public void onClick(View v) {
                     keyboardhide();
					int SelectedPosition = 0;

					// position indexes the filtered rows. The loop maps it back to the item's
					// index in the full list by matching promotion IDs case-insensitively, and
					// falls back to 0 if no ID matches. For example, if row 0 of a filtered view
					// holds the item at full index 4, the callback receives 4.
					Savingtipsdataset itemdata = allrebatesadapter.getItem(position);

					System.out.println("selecteditem id : " + itemdata.getPromotionId());
					// find the item's position in the full list
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {

						if (Arraysavingtipsdata.get(i).getPromotionId().equalsIgnoreCase(itemdata.getPromotionId())) {
							SelectedPosition = i;
							break;
						}
					}
					mCallback.onEnergyefficiency_rebates_details_selected(SelectedPosition);

				}
			});
			return listview;
		}

		private class ItemFilter extends Filter {
			@SuppressWarnings("unchecked")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Runs off the UI thread. An item is kept when its lowercased title or description
				// contains the lowercased text. An empty query keeps every item, because
				// contains("") is always true.
				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();
				ArrayList<Savingtipsdataset> list = program_data_list;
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
				// Runs on the UI thread. Only the shown list is swapped, and the full list is
				// kept, so shortening the query widens the results again.
				filteredprogramdata = (ArrayList<Savingtipsdataset>) results.values;
				notifyDataSetChanged();
			}

		}
	}

	/**
	 * applicationContext must be set before execute(), because onPreExecute uses it to show the
	 * progress dialog.
	 */
	private class loadrebatesdatatask extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		};

		@Override
		protected Integer doInBackground(Void... params) {
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");
			// Replaces the static list from the background thread. The returned 1 carries no
			// information; onPostExecute reads the list instead.
			Arraysavingtipsdata = WebServicesPost.loadsavingtipsdetail(accountnumber, 3, LoginToken);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// The dialog is closed first, so it goes away whether or not data arrived.
				// Exceptions in this block are discarded without any message.
				progressdialog.cancel();
				if (Arraysavingtipsdata.size() > 0) {
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) {
						if (!Arraysavingtipsdata.get(i).getAccountNumber().equalsIgnoreCase("")) {
							previoussavedtips++;
						}
					}
					// The adapter is assigned to the field here, which is what allows
					// onQueryTextChange to start filtering.
					allrebatesadapter = new AllrebatesAdapter(getActivity(), Arraysavingtipsdata);
					lv_rebatesdetail.setAdapter(allrebatesadapter);
					lv_rebatesdetail.invalidate();
				} else {
					globalvariables.showAlert(getActivity(), AlertMessages.MESSAGE, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The search icon lives in the activity's header, so it is shown only while this fragment
		// is resumed and hidden again in onPause.
		iv_searchicon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		iv_searchicon.setVisibility(View.GONE);
	}

	/**
	 * Uses the window's decor view token, so the keyboard is hidden whichever view currently has
	 * focus.
	 */
	public void keyboardhide() {
		
		InputMethodManager  imm =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

}
