/*
 * Loads a list of saving tips from a web service on a background task and shows each one as a list
 * row with an image, title, HTML description and view, like and added counts. The static
 * Arraysavingtipsdata list is the shared state: the task replaces it, the adapter wraps that same
 * list object, and both the sort button and searchsavingtips reorder it in place. Typing in the
 * SearchView filters rows live through the adapter's Filter. Tapping a row hands the host activity
 * that tip's index in the full list. The host activity must implement
 * Energyefficiency_Edutipsfragment_Listener or attaching fails.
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

public class Energyefficiency_Edutips_Fragment extends Fragment implements SearchView.OnQueryTextListener

{

	ListView lv_edutipsdetail;


	private EdutipsAdapter edutipsadapter;

	/**
	 * Holds the full, unfiltered tip list. Because it is static, every instance of this fragment
	 * shares it, and each adapter built here holds a reference to this same object rather than a
	 * copy.
	 */
	public static ArrayList<Savingtipsdataset> Arraysavingtipsdata = new ArrayList<Savingtipsdataset>();
	/**
	 * Scratch reference that getView overwrites for every row it binds, so it only holds meaning
	 * inside one getView call.
	 */
	Savingtipsdataset Programdataforrow;

	private ImageLoader imageloader;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	ButtonAwesome iv_filter,iv_searchicon;
	TextView tv_editmode, tv_added, tv_added_details, tv_modulename;

	SearchView sv_message;
	String languageCode = "";
	Energyefficiency_Edutipsfragment_Listener mCallback;
	public LinearLayout searchlayout;

	/**
	 * Callbacks the host activity receives. Every position passed from row taps is an index into
	 * Arraysavingtipsdata, not into the filtered rows.
	 */
	public interface Energyefficiency_Edutipsfragment_Listener {
		public void onEnergyefficiencyedutips_savingtips_selected(int position);

		public void onEnergyefficiencyedutips_listview_details_selected(
				int position);

		public void onEnergyefficiencyedutips_edittext_selected(int position);

		public void onEnergyefficiency_edutipdedit_details_selected(int position);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception.
		try {
			// The cast fails unless the activity implements the listener, so mCallback is non-null
			// for the whole time the fragment is attached.
			mCallback = (Energyefficiency_Edutipsfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	/**
	 * Number of loaded tips whose account number is non-empty. It is counted once, when the load
	 * task finishes.
	 */
	int previoussavedtips = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 

	{
		View view = inflater.inflate(R.layout.fragment_energyefficiency_edutips,container, false);
		// The search icon, edit-mode label and module title are looked up in the activity's layout
		// rather than the fragment's view, so those views must exist in the host activity.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();

		sharedpref = SharedprefStorage.getInstance(getActivity());
		// DBNew has to be set before the getLabelText calls below and before setupSearchView,
		// which also reads labels from it.
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		sv_message = (SearchView) view.findViewById(R.id.sv_message);
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_filter = (ButtonAwesome) view.findViewById(R.id.iv_filter);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);
		tv_editmode.setVisibility(View.GONE);
		tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_edit",
				languageCode));

		tv_modulename = (TextView) getActivity().findViewById(
				R.id.tv_modulename);
		tv_modulename.setText(DBNew.getLabelText(
				"ML_ENERGY_EFFICIENCY_Anchor_EducationalTips", languageCode));

		lv_edutipsdetail = (ListView) view.findViewById(R.id.lv_edutipsdetail);

		imageloader = new ImageLoader(getActivity());
		// Tips are fetched only when a network connection is present; otherwise an alert is shown
		// and the list stays without an adapter, so typing in the search box does nothing.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			System.out.println("first time loading data");
			// The instance initializer sets applicationContext before execute, so onPreExecute has
			// a context for its progress dialog.
			new loadsavingtipsdatatask(){ {

				applicationContext = getActivity();
			}}.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}

		iv_filter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The parity of count picks the direction. On the first click, count is 1 (odd),
				// so titles sort A to Z; on the second click, count is 2, so they sort Z to A; and
				// so on.
				count++;

				if (count % 2 != 0) {
					Collections.sort(Arraysavingtipsdata,new Comparator<Savingtipsdataset>() {

						public int compare(Savingtipsdataset o1,Savingtipsdataset o2) {

							// Both titles are upper-cased before comparing, so case is ignored,
							// for example "apple" sorts before "Banana".
							return o1.getTitle().toUpperCase().compareTo(o2.getTitle().toUpperCase());
							
						}
					});

					// The icon is switched to the opposite glyph, which marks the direction the
					// next click will sort.
					iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_desc));

					// A new adapter starts with its filtered rows equal to the whole list, so
					// sorting drops any active search filter.
					edutipsadapter = new EdutipsAdapter(getActivity(),Arraysavingtipsdata);
					lv_edutipsdetail.setAdapter(edutipsadapter);
					edutipsadapter.notifyDataSetChanged();
					lv_edutipsdetail.invalidate();

				} else {
					Collections.sort(Arraysavingtipsdata,	new Comparator<Savingtipsdataset>() {

						public int compare(Savingtipsdataset o1,Savingtipsdataset o2) {

							return o2.getTitle().toUpperCase().compareTo(o1.getTitle().toUpperCase());
						}
					});

					iv_filter.setText(getResources().getString(R.string.fa_sort_alpha_asc));

					edutipsadapter = new EdutipsAdapter(getActivity(),Arraysavingtipsdata);
					lv_edutipsdetail.setAdapter(edutipsadapter);
					edutipsadapter.notifyDataSetChanged();
					lv_edutipsdetail.invalidate();
				}
			}
		});

		iv_searchicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the search bar. When it is opened, it also gets focus and the keyboard
				// is shown.
				if (searchlayout.isShown()) {
					searchlayout.setVisibility(View.GONE);
				} else {
					searchlayout.requestFocus();
					searchlayout.setVisibility(View.VISIBLE);
					Constant.keyboardshow(getActivity());
				}
			}
		});

		setupSearchView();
		tv_editmode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.onEnergyefficiencyedutips_edittext_selected(0);
			}
		});

		globalvariables.findAlltexts((ViewGroup) view);

		return view;
	}

	private void setupSearchView() {
		// The SearchView stays expanded without a submit button, so results come only from
		// onQueryTextChange.
		sv_message.setIconifiedByDefault(false);
		sv_message.setOnQueryTextListener(this);
		sv_message.setSubmitButtonEnabled(false);
		sv_message.setQueryHint(DBNew.getLabelText("ML_Notification_Place_Search", languageCode));
		sv_message.clearFocus();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filtering runs only after the load task has built an adapter and the list has items.
		// Each keystroke re-filters from the full list, not from the previous result.
		if (edutipsadapter != null && Arraysavingtipsdata != null&& Arraysavingtipsdata.size() > 0) {

			edutipsadapter.getFilter().filter(newText);
			System.out.println("character search : ");
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView itself.
		return false;
	}

	/**
	 * Moves matching tips to the front of the shared list and keeps the rest after them in their
	 * original order. For example, [A, B, C] where only B matches becomes [B, A, C].
	 */
	public void searchsavingtips(String searchtext) {
		if (!searchtext.trim().equalsIgnoreCase("")) {

			// Search from main ArrayList to collect filtered records.
			ArrayList<Savingtipsdataset> matchdataList = new ArrayList<Savingtipsdataset>();

			ArrayList<Savingtipsdataset> unmatchdataList = new ArrayList<Savingtipsdataset>();

			for (Savingtipsdataset data : Arraysavingtipsdata) {
				System.out.println("matched result :"+ data.getTitle().toLowerCase().indexOf(searchtext.toString().toLowerCase()));
				// Both the title and the description must contain the text, ignoring case, for an
				// item to count as a match.
				if (data.getTitle().toLowerCase()
						.indexOf(searchtext.toString().toLowerCase()) != -1
						&& data.getDescription().toLowerCase()
								.indexOf(searchtext.toString().toLowerCase()) != -1) {
					if (data.getTitle()
							.toLowerCase()
							.indexOf(searchtext.toString().toLowerCase()) >= 0
							|| data.getDescription()
									.toLowerCase()
									.indexOf(
											searchtext.toString().toLowerCase()) >= 0) {
						matchdataList.add(data);
					}
				} else {
					unmatchdataList.add(data);
				}
			}
			// When nothing matches, the list is left unchanged and a mismatch alert is shown.
			// Blank or whitespace-only text shows a separate alert instead.
			if (matchdataList.size() > 0) {
				Arraysavingtipsdata.clear();
				Arraysavingtipsdata.addAll(matchdataList);
				Arraysavingtipsdata.addAll(unmatchdataList);
				EdutipsAdapter lvAdapter = new EdutipsAdapter(getActivity(),Arraysavingtipsdata);
				lv_edutipsdetail.setAdapter(lvAdapter);
				lvAdapter.notifyDataSetChanged();
				lv_edutipsdetail.invalidate();
			} else {
				globalvariables.showAlert(getActivity(),AlertMessages.MESSAGE,AlertMessages.MSG_EE_KEYWORD_MISMATCH, 1,AlertMessages.OK, "");
			}
		} else {
			globalvariables.showAlert(getActivity(),AlertMessages.MESSAGE,AlertMessages.MSG_EE_SEARCH_BLANK, 1,AlertMessages.OK, "");
		}

		// The keyboard is hidden after every outcome, including both alerts.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sv_message.getWindowToken(), 0);

	}

	int count = 0;

	public class EdutipsAdapter extends BaseAdapter 
	{
		public final static String LOG_TAG = "BI::CA";
		int arrayposition = 0;
		/**
		 * Source list for filtering. It keeps pointing at the list given to the constructor, while
		 * filterededudata is swapped for each filter result.
		 */
		private ArrayList<Savingtipsdataset> deviceList = new ArrayList<Savingtipsdataset>();
		private ArrayList<Savingtipsdataset> filterededudata = null;

		private Context context;
		private ItemFilter mFilter = new ItemFilter();

		public EdutipsAdapter(Context context, ArrayList<Savingtipsdataset> deviceList) 
		{
			this.context = context;
			this.deviceList = deviceList;
			filterededudata = deviceList;
		}

		@Override
		public int getCount() 
		{
			// Counts and positions refer to the filtered rows, which are the whole list until a
			// filter result is published.
			return filterededudata.size();

		}

		@Override
		public Savingtipsdataset getItem(int position) 
		{
			return filterededudata.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		public Filter getFilter() 
		{
			return mFilter;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) 
		{
			// Each row bind forces the soft keyboard to stay hidden.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			ViewHolder holder;
			// Rows are recycled through the ViewHolder stored as the view's tag, so findViewById
			// runs only when a new row is inflated. The added count views are hidden once, at
			// inflation.
			if (convertView == null) 
			{
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.listview_energyefficiency_rebates_program, null);
				holder.iv_eficon = (ImageView) convertView.findViewById(R.id.iv_eficon);
				holder.iv_ef_arrow = (ButtonAwesome) convertView.findViewById(R.id.iv_ef_arrow);
				holder.tv_rebates_details = (TextView) convertView.findViewById(R.id.tv_rebates_details);
				holder.tv_added_details = (TextView) convertView.findViewById(R.id.tv_added_details);
				holder.tv_viewed_details = (TextView) convertView.findViewById(R.id.tv_viewed_details);
				holder.tv_like_details = (TextView) convertView.findViewById(R.id.tv_like_details);
				holder.tv_added = (TextView) convertView.findViewById(R.id.tv_added);
				holder.rel_incentiverate=(RelativeLayout)convertView.findViewById(R.id.rel_incentiverate);
				holder.tv_incentiverate_details = (HtmlTextView) convertView.findViewById(R.id.tv_incentiverate_details);
				holder.tv_added.setVisibility(View.GONE);
				holder.tv_added_details.setVisibility(View.GONE);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}

			try
			{

				Programdataforrow = getItem(position);
				System.out.println("ITEM POSTION ::" + position);

				System.out.println("ITEM program POSTION >>>"+ Programdataforrow);

				if (Programdataforrow != null) 
				{

					holder.tv_added_details.setText(Programdataforrow.getAddedCount() + ", ");
					holder.tv_viewed_details.setText(Programdataforrow.getViews());
					holder.tv_like_details.setText(Programdataforrow.getLikeCount());
					holder.tv_rebates_details.setText(Programdataforrow.getTitle());
					holder.tv_incentiverate_details.setHtmlFromString(Programdataforrow.getDescription(),new HtmlTextView.LocalImageGetter());	
					// A non-empty image name is trimmed, URL-encoded, prefixed with
					// GlobalAccess.ImageName and appended to the download base URL after a slash.
					// An empty name loads the bare base URL with a trailing slash.
					if(!Programdataforrow.getImageUrl().toString().equalsIgnoreCase(""))
					{
						String imageurl = globalvariables.ImageName+ URLEncoder.encode(Programdataforrow.getImageUrl().toString().trim());
						System.out.println("image url: "+ Constant.Image_download_URL + imageurl);
						imageloader.DisplayImage(Constant.Image_download_URL+ "/" + imageurl, holder.iv_eficon);
					}
					else
					{
						imageloader.DisplayImage(Constant.Image_download_URL+ "/" , holder.iv_eficon);
					}}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			convertView.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View arg0) 
				{

					keyboardhide();

					// position is the row's index among the filtered rows. The matching promotion
					// id is then searched for in the full list to get the index the activity
					// receives. If no id matches, index 0 is sent.
					Savingtipsdataset itemdata = edutipsadapter.getItem(position);
					System.out .println("selecteditem id : " + itemdata.getPromotionId());
					System.out .println("selecteditem title : "+ itemdata.getTitle());
					int SelectedPosition = 0;
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) 
					{
						if (Arraysavingtipsdata.get(i).getPromotionId() .equalsIgnoreCase(itemdata .getPromotionId())) 
						{
							SelectedPosition = i;
							break;
						}
					}
					mCallback .onEnergyefficiencyedutips_listview_details_selected(SelectedPosition);
				}
			});

			return convertView;
		}

		public class ViewHolder 
		{

			public ImageView iv_eficon;
			public TextView tv_rebates_details;
			public TextView tv_added;
			public TextView tv_added_details;
			public TextView tv_viewed_details;
			public TextView tv_like_details;
			public ButtonAwesome iv_ef_arrow;
			public RelativeLayout rel_incentiverate;
			public HtmlTextView tv_incentiverate_details;
		}

		private class ItemFilter extends Filter 
		{
			/**
			 * Android's Filter runs this off the UI thread. A tip is kept when its title or its
			 * description contains the lower-cased query. An empty query is contained in every
			 * string, so clearing the search brings back all rows.
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) 
			{

				String filterString = constraint.toString().toLowerCase();

				FilterResults results = new FilterResults();

				ArrayList<Savingtipsdataset> list = deviceList;

				int count = list.size();
				final ArrayList<Savingtipsdataset> nlist = new ArrayList<Savingtipsdataset>(count);

				Savingtipsdataset filterableString;

				for (int i = 0; i < count; i++) 
				{
					filterableString = list.get(i);
					if (filterableString.getTitle().toLowerCase().contains(filterString)|| filterableString.getDescription().toLowerCase().contains(filterString)) 
					{
						nlist.add(filterableString);
					}

				}
				results.values = nlist;
				results.count = nlist.size();

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) {

				// Runs on the UI thread. The adapter now reads from the new filtered list until
				// the next filter result or a new adapter replaces it.
				filterededudata = (ArrayList<Savingtipsdataset>) results.values;
				notifyDataSetChanged();

			}
		}

	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// The activity-level search icon is shown only while this fragment is resumed and hidden
		// again in onPause.
		iv_searchicon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		iv_searchicon.setVisibility(View.GONE);
	}

	private class loadsavingtipsdatatask extends AsyncTask<Void, Void, Integer> 
	{
		private ProgressDialog progressdialog;
		protected Context applicationContext;

		@Override
		protected void onPreExecute() 
		{

			progressdialog = ProgressDialog.show(applicationContext,AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT,true);
		}

		@Override
		protected Integer doInBackground(Void... params) 
		{
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String LoginToken = sharedpref.loadPreferences("logintoken");
			// Replaces the static list with the web service result, using the saved default
			// account number and login token.
			Arraysavingtipsdata = WebServicesPost.loadsavingtipsdetail(accountnumber, 2, LoginToken);
			return 1;
		}
        
		@Override
		protected void onPostExecute(Integer result) 
		{
			super.onPostExecute(result);
			try
			{
				// The dialog is cancelled before the result is checked, so it closes whether or
				// not data came back.
				progressdialog.cancel();

				// An empty result shows a no-data alert and sets no adapter. Any exception raised
				// here is caught and ignored.
				if (Arraysavingtipsdata.size() > 0) 
				{
					for (int i = 0; i < Arraysavingtipsdata.size(); i++) 
					{
						if (!Arraysavingtipsdata.get(i).getAccountNumber().equalsIgnoreCase("")) 
						{
							previoussavedtips++;
						}
					}

					edutipsadapter = new EdutipsAdapter(getActivity(),Arraysavingtipsdata);
					lv_edutipsdetail.setAdapter(edutipsadapter);
					lv_edutipsdetail.invalidate();
				} 
				else 
				{

					globalvariables.showAlert(getActivity(),AlertMessages.MESSAGE, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1,AlertMessages.OK, "");
				}

			} catch (Exception e) 
			{
			}

		}
	}

	/**
	 * Hides the keyboard using the activity's decor view window token, so it works whichever view
	 * has focus.
	 */
	public  void keyboardhide() 
	{
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

	}

	/**
	 * Label lookup database. It stays null until onCreateView runs.
	 */
	DBHelper DBNew=null;
}
