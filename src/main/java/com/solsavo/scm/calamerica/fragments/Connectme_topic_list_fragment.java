/*
 * Lists Connect Me topics as rows with an icon, a name and a radio button, and checks in advance
 * the topic whose name matches the "TOPICNAME" argument. onCreateView takes the topic list from
 * Connectme_Fragment.Arrayconnectme and records the matching row in topicIndex. It then installs
 * AllTopicsAdapter and a row click listener. Row clicks and radio button taps both send the parsed
 * topic id and the topic name to the host activity. A radio tap also moves topicIndex, which
 * getView reads to decide which radio button is checked, so the fragment and its inner adapter
 * share TopicList, topicIndex and selectedtopic.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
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

/**
 * Fragment for details of connect me - topics.
 */
public class Connectme_topic_list_fragment extends Fragment {
	/**
	 * An instance of Database to perform accessing the database from the class
	 */
	DBHelper DBNew = null;

	/**
	 * Adapter which brings the view to display the topic list
	 */
	AllTopicsAdapter alltopicAdapter;

	/**
	 * Header text, topic list and the selected topic state
	 */
	TextView tv_headerdetail;
	ListView lv_common;
	String accountnumber = "";
	int topicid = 0;
	/**
	 * A value of -1 means no topic name matched the argument.
	 */
	int topicIndex = -1;
	String languageCode;
	/**
	 * Topic row currently bound in the adapter
	 */
	Connectme_topiclist_dataset Topicdatarow;

	/**
	 * Instance of globalaccess , SharedprefStorage;
	 */
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;

	/**
	 * While this stays empty, getView leaves every radio button unchecked.
	 */
	String selectedtopic = "";

	public interface Connectme_listview_fragment_Listener {
		public void onconnectme_topiclist_selected(int position, String category);
	}

	Connectme_listview_fragment_Listener mCallback;
	ArrayList<Connectme_topiclist_dataset> TopicList = new ArrayList<>();
	private ImageLoader imageloader;
	private String[] topiclistarray;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement Connectme_listview_fragment_Listener, or a
			// ClassCastException naming the activity is thrown.
			mCallback = (Connectme_listview_fragment_Listener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
		View v = inflater.inflate(R.layout.fragment_commonlistview, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		// Intialize the UI controls and database and Bundle data

		DBNew = DBHelper.getInstance(getActivity());

		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tv_headerdetail = (TextView) v.findViewById(R.id.tv_headerdetail);
		lv_common = (ListView) v.findViewById(R.id.lv_common);
		imageloader=new ImageLoader(getActivity());

		/**
		 * Get the selected topic name
		 */
		Bundle args = getArguments();
		if (args != null) {
			selectedtopic = args.getString("TOPICNAME");
			System.out.println("selected topic::::::::--"+selectedtopic);
		}
		if (Connectme_Fragment.Arrayconnectme.size() > 0) {
			// Each pass overwrites TopicList, so only the last entry's list is kept. For example,
			// with three entries the list comes from entry 2.
			for (int i = 0; i < Connectme_Fragment.Arrayconnectme.size(); i++)
				TopicList = Connectme_Fragment.Arrayconnectme.get(i).getTopicList();
			if (TopicList.size() > 0) {
				topiclistarray = new String[TopicList.size()];
				for (int i = 0; i < TopicList.size(); i++) {
					topiclistarray[i] = TopicList.get(i).getTopicName().toString();
					// The match ignores case, so "billing" matches "Billing". If several names
					// match, the last one sets topicid and topicIndex.
					if (selectedtopic.equalsIgnoreCase(TopicList.get(i).getTopicName())) {
						// Topic ids must be decimal integer strings, or Integer.parseInt throws
						// NumberFormatException.
						topicid = Integer.parseInt(TopicList.get(i).getTopicId());
						System.out.println("TOPIC ID WHEN I CAME FROM CONNECT ME FRAGMENT------->>"+topicid);
						lv_common.setItemChecked(i, true);
						topicIndex = i;
					}
				}
				lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				alltopicAdapter = new AllTopicsAdapter(getActivity(),TopicList);
				lv_common.setAdapter(alltopicAdapter);
				lv_common.invalidate();
				// Applied again after setAdapter, so the adapter's list backs the check.
				lv_common.setItemChecked(topicIndex, true);
				AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View arg1, int pos,long id) {
						// The listener's first argument receives this parsed topic id, not the row
						// position.
						int selectedTopicId = Integer.parseInt(TopicList.get(pos).getTopicId());
						String selectedTopicData = TopicList.get(pos).getTopicName();
						System.out.println("Selected TOPIC ID????????????????"+selectedTopicId);
						System.out.println("Selected TOPIC DATA????????????????"+selectedTopicData);
						mCallback.onconnectme_topiclist_selected(selectedTopicId,selectedTopicData);
						lv_common.setItemChecked(pos, true);
					}
				};
				lv_common.setOnItemClickListener(itemClickListener);
			}

		}
		globalvariables.findAlltexts((ViewGroup) v);
		return v;
	}

	/**
	 * Binds each topic to a row holding an icon, the topic name and a radio button. It reads
	 * topicIndex and selectedtopic from the enclosing fragment.
	 */
	public class AllTopicsAdapter extends BaseAdapter {
		/**
		 * Static log tag
		 */
		public static final String LOG_TAG = "BI::CA";
		/**
		 * The context and rowsdataset
		 */
		private Context context;
		private ArrayList<Connectme_topiclist_dataset> deviceList = new ArrayList<Connectme_topiclist_dataset>();

		public AllTopicsAdapter(Context aContext,ArrayList<Connectme_topiclist_dataset> listAllDeviceQna) {
			context = aContext;
			// Keeps the same list reference the fragment holds in TopicList.
			deviceList = listAllDeviceQna;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Connectme_topiclist_dataset getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are simply row positions.
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			View row = v;
			ViewHolder holder = null;
			// Keeps the soft keyboard hidden; this runs on every row bind.
			getActivity().getWindow()
					.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// A recycled row arrives with its ViewHolder in its tag, so the lookups and inflation
			// happen only for new rows.
			if (row == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.topic_list_layout, null);
				holder.iv_topic_icon = (ImageView) row.findViewById(R.id.iv_topic_icon);
				holder.tv_topic_details = (TextView) row.findViewById(R.id.tv_topic_details);
				holder.rb_topic = (RadioButton) row.findViewById(R.id.rb_topic);
				row.setTag(holder);
				// The radio button is also stored under the key R.id.rb_topic, while the plain tag
				// keeps the holder that the else branch reads.
				row.setTag(R.id.rb_topic, holder.rb_topic);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			try {
				Topicdatarow = getItem(position);
				holder.rb_topic.setTag(position);
				// For example, with topicIndex 2 and selectedtopic "Billing", only row 2's radio
				// button is checked, and recycled rows are explicitly unchecked.
				if(position==topicIndex && !selectedtopic.equalsIgnoreCase(""))
				{holder.rb_topic.setChecked(true);}
				else
				{holder.rb_topic.setChecked(false);}
				System.out.println("ITEM POSTION ::" + position);
				System.out.println("ITEM program POSTION >>>"+ Topicdatarow);
				if (Topicdatarow != null) {
								// The listener captures this bind's final position, so a tap
								// reports the topic of the row currently shown.
								holder.rb_topic.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										int index = (int) v.getTag();
										int selectedTopicId = Integer.parseInt(TopicList.get(position).getTopicId());
										String selectedTopicData = TopicList.get(position).getTopicName();
										System.out.println("Selected TOPIC ID????????????????"+selectedTopicId);
										System.out.println("Selected TOPIC DATA????????????????"+selectedTopicData);
										mCallback.onconnectme_topiclist_selected(selectedTopicId, selectedTopicData);
										// The next bind redraws the radio buttons from this index.
										topicIndex = position;
										lv_common.setItemChecked(topicIndex, true);
									}

								});
				 holder.tv_topic_details.setText(Topicdatarow.getTopicName());
								// Loads the icon through ImageLoader from the topic's image URL.
								imageloader.DisplayImage(Topicdatarow.getImageUrl(), holder.iv_topic_icon);
								System.out.println("Image URL : "+Topicdatarow.getImageUrl());
				   }
			} catch (Exception ex) {
				// Any failure while binding is printed, and the row is returned with whatever was
				// already set.
				ex.printStackTrace();
			}
			return row;
		}

		public class ViewHolder {
			public TextView tv_topic_details;
			public RadioButton rb_topic;
			public ImageView iv_topic_icon;
		}
	}

}
