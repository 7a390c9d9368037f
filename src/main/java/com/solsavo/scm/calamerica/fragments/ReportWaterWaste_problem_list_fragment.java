/*
 * Shows the shared problem-topic list from Fragment_Report_water_waste as a single-choice list
 * with a radio button per row, and reports the user's pick to the host activity. onAttach must run
 * before any click, because it binds the activity as the listener. onCreateView then pre-selects
 * the row whose name matches the "topic" argument and installs the adapter and the row-click
 * handler. The adapter and the fragment share topicIndex, which decides the one checked radio, and
 * TopicList, which both click paths read.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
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
import com.solsavo.scm.calamerica.dataset.Problem_list_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class ReportWaterWaste_problem_list_fragment extends Fragment{

	ListView lv_common;
	private ImageLoader imageloader;
	TextView tv_headerdetail;
	String languageCode;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	String accountnumber = "";
	/**
	 * Numeric id of the topic matched from the arguments; 0 when nothing matched.
	 */
	int topicid = 0;
	ReportWaterWaste_problem_list_fragment_Listener mCallback;
	AllTopicsAdapter alltopicAdapter;
	ArrayList<Problem_list_dataset> TopicList = new ArrayList<Problem_list_dataset>();
	Problem_list_dataset Topicdatarow;
	/**
	 * Row whose radio shows as checked; -1 means none, so a fresh list with no matching name shows
	 * every radio unchecked.
	 */
	int topicIndex = -1;
	String selectedtopic = "";
	


	/**
	 * Callback contract: receives the topic name and the topic id as a decimal string.
	 */
	public interface ReportWaterWaste_problem_list_fragment_Listener
	{
		public void onconnectme_topiclist_selected(String topic,String des);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			// The host activity must implement the listener; otherwise the cast fails and is
			// rethrown with the activity's name in the message.
			mCallback =  (ReportWaterWaste_problem_list_fragment_Listener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_report_problem_listview, container,
				false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tv_headerdetail = (TextView) rootView.findViewById(R.id.tv_headerdetail);
		lv_common = (ListView) rootView.findViewById(R.id.lv_common);

		imageloader = new ImageLoader(getActivity());
		Bundle args = getArguments();
		if (args != null) {
			selectedtopic = args.getString("topic");
			System.out.println("selected topic::::::::--"+selectedtopic);
		}

		// An empty shared list leaves the ListView without an adapter or click handler.
		if(Fragment_Report_water_waste.ArrayProblemList.size() >0)
		{ 
			
			for (int tt =0;tt<Fragment_Report_water_waste.ArrayProblemList.size();tt++)
			{
				// This assigns the shared list's reference, so TopicList, the adapter and both
				// click handlers all read the same list object.
				TopicList = Fragment_Report_water_waste.ArrayProblemList;
				for(int i =0;i<TopicList.size();i++)
				{
					
					// Matching ignores case. For example, topics [Leak, Sprinkler, Hose] with
					// argument "sprinkler" give topicIndex 1 and the id from row 1; if names
					// repeat, the last match wins.
					if(selectedtopic.equalsIgnoreCase(TopicList.get(i).getTopicName()))
					{ 
						// Topic ids must be numeric strings, or Integer.parseInt throws
						// NumberFormatException here.
						topicid = Integer.parseInt(TopicList.get(i).getTopicId());
						lv_common.setItemChecked(i, true);
						topicIndex = i;
					}
				}
				
				lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				alltopicAdapter = new AllTopicsAdapter(getActivity(),TopicList);
				lv_common.setAdapter(alltopicAdapter);
				lv_common.invalidate();
				AdapterView.OnItemClickListener goProgramdetails = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long id) {
						// The id goes string to int to string, so it reaches the callback
						// normalised; for example "07" becomes "7".
						int Selectedtopicid = Integer.parseInt(TopicList.get(position).getTopicId());
						String selectedtopicdata = TopicList.get(position).getTopicName(); 
						String Selecteddescription = Integer.toString(Selectedtopicid);
						System.out.println("Selected TOPIC ID????????????????"+topicid);
						System.out.println("Selected TOPIC DATA????????????????"+selectedtopicdata);
						mCallback.onconnectme_topiclist_selected(selectedtopicdata,Selecteddescription);
					}
				};
				lv_common.setOnItemClickListener(goProgramdetails );



			}
		}
		globalvariables.findAlltexts((ViewGroup) rootView);
		return rootView;
	}

	public class AllTopicsAdapter extends BaseAdapter{

		public static final String LOG_TAG = "BI::CA"; 
		private Context context; 
		private ArrayList<Problem_list_dataset> deviceList = new ArrayList<Problem_list_dataset>(); 

		public AllTopicsAdapter(Context context, ArrayList<Problem_list_dataset> deviceList) { 
			super(); 
			this.context = context; 
			this.deviceList = deviceList; 

		} 

		public int getCount() {
			return deviceList.size();
		}

		public Problem_list_dataset getItem(int position) {
			return deviceList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}


		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View v, ViewGroup parent) { 
			// Runs on every row bind and keeps the soft keyboard hidden while the list is shown.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			ViewHolder holder;

			// Inflates only when the ListView has no recycled row to reuse, and caches the child
			// views in a holder stored as the view's tag.
			if (v == null) {
				holder = new ViewHolder(); 
				v = ((LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
								R.layout.topic_list_layout, null); 

				holder.tv_topic_details = (TextView) v.findViewById(R.id.tv_topic_details);
				holder.iv_topic_icon = (ImageView) v.findViewById(R.id.iv_topic_icon); 
				holder.rb_topic = (RadioButton)v.findViewById(R.id.rb_topic);
				// The icon is set to gone once, at inflation, so rows of this list never show it
				// even though an image is still loaded into it below.
				holder.iv_topic_icon.setVisibility(View.GONE);
				v.setTag(holder);
				// Also stores the radio under its own id key; this method reads back only the
				// plain holder tag.
				v.setTag(R.id.rb_topic,holder.rb_topic);
			} else { 
				holder = (ViewHolder) v.getTag();
			}


			try{
				Topicdatarow =  getItem(position);
				// The tag is refreshed on every bind because a recycled row can now stand for a
				// different position; the click listener reads it back.
				holder.rb_topic.setTag(position);
				System.out.println("ITEM POSTION ::"+position);
				System.out.println("ITEM program POSTION >>>"+Topicdatarow);
				System.out.println("image url >>>"+Topicdatarow.getImageUrl());
				
				imageloader.DisplayImage(
						Topicdatarow.getImageUrl(),
						holder.iv_topic_icon);
				
					
				if(Topicdatarow!=null){
					holder.tv_topic_details.setText(Topicdatarow.getTopicName());
					// Sets the check state both ways on every bind, so a recycled row never keeps
					// the check from the position it showed before.
					if(position==topicIndex)
					{
						
						holder.rb_topic.setChecked(true);
						
					}
					else 
					{						
						holder.rb_topic.setChecked(false);
					}
					// A new listener on each bind captures the current position, so its data
					// lookup agrees with the radio's tag.
					holder.rb_topic.setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View v) {
							int RB_POSTION = (Integer) v.getTag();
							int Selectedtopicid = Integer.parseInt(TopicList.get(position).getTopicId());
							String selectedtopicdata = TopicList.get(position).getTopicName();
							System.out.println("Selected TOPIC ID????????????????"+Selectedtopicid);
							System.out.println("Selected TOPIC DATA????????????????"+selectedtopicdata);
							mCallback.onconnectme_topiclist_selected(selectedtopicdata,Integer.toString(Selectedtopicid));
							// The index is updated before notifyDataSetChanged so that every
							// visible row rebinds and only the newly chosen radio stays checked.
							topicIndex = RB_POSTION;
							lv_common.setItemChecked(topicIndex, true);
							AllTopicsAdapter.this.notifyDataSetChanged();
						}
					});
				}
			}catch(Exception e)
			{
				// Any failure while binding is only printed, and the row is returned partly
				// filled.
				e.printStackTrace();
			}




			return v; 

		} 

		public class ViewHolder { 
			public TextView tv_topic_details; 
			public ImageView iv_topic_icon; 
			public RadioButton rb_topic;
		} 
	}

}
