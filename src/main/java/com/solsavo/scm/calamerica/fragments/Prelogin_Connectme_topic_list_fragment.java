/*
 * Shows a single-choice list of contact topics taken from the shared static list in
 * Prelogin_ContactUs_ContactSupport, pre-checks the row whose name matches the TOPICNAME argument,
 * and reports the user's pick to the host activity. onAttach stores the activity as the listener,
 * then onCreateView reads the argument, finds the matching row, builds the adapter and wires the
 * row click. A tap on a row and a tap on its radio button each call the same callback with the
 * parsed topic id and name. The adapter reads topicIndex and selectedtopic, which onCreateView and
 * the radio click set.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class Prelogin_Connectme_topic_list_fragment extends Fragment{
	TextView tv_headerdetail, tv_editmode;
	String languageCode;
	ListView lv_common;
	private String[] topiclistarray;
	/**
	 * Assigned in onAttach, so the click handlers only work once the fragment is attached to an
	 * activity implementing the listener.
	 */
	Prelogin_Connectme_topic_list_fragment_Listener mCallback;
	private ImageLoader imageloader;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	int topicid;
	ArrayList<Connectme_topiclist_dataset> TopicList;
	AllTopicsAdapter alltopicAdapter;
	Connectme_topiclist_dataset Topicdatarow;
	String selectedtopic;
	/**
	 * A value of -1 means no row matched the incoming topic name.
	 */
	int topicIndex;
	
	public interface Prelogin_Connectme_topic_list_fragment_Listener {

		public void onpreloginconnectme_topic_selected(int index, String id);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The cast fails fast with a ClassCastException naming the activity if it does not
			// implement the listener.
			mCallback = (Prelogin_Connectme_topic_list_fragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	/**
	 * With these defaults nothing is preselected unless an argument later matches a topic name.
	 */
	public Prelogin_Connectme_topic_list_fragment() {
		topicid = 0;
		TopicList = new ArrayList<Connectme_topiclist_dataset>();
		selectedtopic = "";
		topicIndex = -1;
	}

	DBHelper DBNew = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_commonlistview, container,
				false);

		
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		/** Header Declaration Start  **/
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		// The header view is looked up in the activity layout, not in this fragment's view, so the
		// host must contain it.
		tv_editmode.setVisibility(View.GONE);
		
		/* Connectme listing fragment */
		
		tv_headerdetail = (TextView) v.findViewById(R.id.tv_headerdetail);
		lv_common = (ListView) v.findViewById(R.id.lv_common);
		imageloader = new ImageLoader(getActivity());

		
		
		Bundle extras = getArguments();
		// With no arguments, selectedtopic stays empty and no row is preselected.
		if (extras != null) {
			selectedtopic = extras.getString("TOPICNAME");
			System.out.println("selected topic::::::::--"+selectedtopic);
		}
		// This is the other fragment's list itself, not a copy, and the adapter is given the same
		// list, so list positions and adapter rows line up.
		TopicList = Prelogin_ContactUs_ContactSupport.topiclist;
		
		// An empty list skips the adapter and the click listener, leaving the list view blank.
		if (TopicList.size() > 0) {
			topiclistarray = new String[TopicList.size()];
			for (int j = 0; j < TopicList.size(); j++) {
				topiclistarray[j] = TopicList.get(j).getTopicName().toString();
				// The match ignores case and the loop does not stop, so the last match wins: names
				// "Billing" and "billing" with TOPICNAME "BILLING" give topicIndex 1.
				if (selectedtopic
						.equalsIgnoreCase(TopicList.get(j).getTopicName())) {
					// Topic ids are stored as strings; a non-numeric id makes Integer.parseInt
					// throw NumberFormatException.
					topicid = Integer.parseInt(TopicList.get(j).getTopicId());
					System.out
							.println("TOPIC ID WHEN I CAME FROM CONNECT ME FRAGMENT------->>"
									+ topicid);
					lv_common.setItemChecked(j, true);
					topicIndex = j;
				}

			}
			
			lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			alltopicAdapter = new AllTopicsAdapter(getActivity(),
					Prelogin_ContactUs_ContactSupport.topiclist);
			lv_common.setAdapter(alltopicAdapter);
			
			lv_common.invalidate();
			// Re-applies the checked row once single-choice mode and the adapter are in place.
			lv_common.setItemChecked(topicIndex, true);
			/** Topic List View Global CLick Event Start **/
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					int selectedTopicId = Integer.parseInt(TopicList.get(
							position).getTopicId());
					String selectedTopicData = TopicList.get(position)
							.getTopicName();

					System.out
							.println("Selected TOPIC ID????????????????"
									+ selectedTopicId);
					System.out
							.println("Selected TOPIC DATA????????????????"
									+ selectedTopicData);
					// The host receives the numeric id first and the display name second.
					mCallback.onpreloginconnectme_topic_selected(
							selectedTopicId, selectedTopicData);
					lv_common.setItemChecked(position, true);
				}
			};
			lv_common.setOnItemClickListener(itemClickListener);
			/** Topic List View Global CLick Event End **/
		}
		
		
		globalvariables.findAlltexts((ViewGroup) v);
		return v;
	}

	/* All Topic selection Adapter started ***/
	public class AllTopicsAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		private ArrayList<Connectme_topiclist_dataset> deviceList = new ArrayList<Connectme_topiclist_dataset>();

		public AllTopicsAdapter(Context context,
				ArrayList<Connectme_topiclist_dataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		/**
		 * Caches a row's child views in its tag so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView tv_topic_details;
			public ImageView iv_topic_icon;
			public RadioButton rb_topic;
		}

		public int getCount() {
			return deviceList.size();
		}

		public Connectme_topiclist_dataset getItem(int position) {
			return deviceList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final View listview;
			ViewHolder listViewHolder;
			// Hides the soft keyboard each time a row is bound.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// A new row is inflated only when no recycled view is offered; otherwise its cached
			// holder is reused.
			if (convertView == null) {
				listViewHolder = new ViewHolder();
				LayoutInflater inflator = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = inflator.inflate(R.layout.topic_list_layout, null);

				listViewHolder.iv_topic_icon = ((ImageView) listview
						.findViewById(R.id.iv_topic_icon));
				listViewHolder.tv_topic_details = (TextView) listview
						.findViewById(R.id.tv_topic_details);
				listViewHolder.rb_topic = (RadioButton) listview
						.findViewById(R.id.rb_topic);
				listview.setTag(listViewHolder);
				listview.setTag(R.id.rb_topic, listViewHolder.rb_topic);
			} else {
				listview = convertView;
				listViewHolder = ((ViewHolder) convertView.getTag());
			}

			try {
				// Topicdatarow is a fragment field overwritten on every bind; the click listener
				// uses the captured position instead.
				Topicdatarow = getItem(position);
				// The position tag is read back into Index when the radio button is clicked.
				listViewHolder.rb_topic.setTag(Integer.valueOf(position));
				System.out.println("ITEM POSTION ::" + position);
				System.out.println("ITEM program POSTION >>>" + Topicdatarow);
				// Each bind sets the state explicitly, because recycled rows keep the old check.
				// With topicIndex 2 and a non-empty topic name, row 2 is checked and rows 0 and 1
				// are cleared.
				if (position == topicIndex && !selectedtopic.equalsIgnoreCase(""))
					listViewHolder.rb_topic.setChecked(true);
				else
					listViewHolder.rb_topic.setChecked(false);
				
				if (Topicdatarow != null) {

					listViewHolder.tv_topic_details.setText(Topicdatarow
							.getTopicName());
					imageloader.DisplayImage(Topicdatarow.getImageUrl(),
							listViewHolder.iv_topic_icon);
					System.out.println("Image URL : "
							+ Topicdatarow.getImageUrl().toString());
					// A new listener replaces the old one on each bind, so a recycled button
					// reports its current position.
					listViewHolder.rb_topic
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {

									int Index = (Integer) v.getTag();
									int selectedTopicId = Integer
											.parseInt(TopicList.get(position)
													.getTopicId());
									String selectedTopicData = TopicList.get(
											position).getTopicName();

									System.out
											.println("Selected TOPIC ID????????????????"
													+ selectedTopicId);
									System.out
											.println("Selected TOPIC DATA????????????????"
													+ selectedTopicData);

									mCallback
											.onpreloginconnectme_topic_selected(
													selectedTopicId,
													selectedTopicData);
									// A later rebind keeps this row checked only while
									// selectedtopic is non-empty, and this click does not change
									// selectedtopic.
									topicIndex = position;
									lv_common.setItemChecked(topicIndex, true);
								}
							});

				}

			} catch (Exception e) {
				// Any error while binding is printed, and the row is returned as far as it was
				// filled.
				e.printStackTrace();
			}
			return listview;
		}
	}
	/* All Topic selection Adapter Ended ***/

}
