/*
 * Lists the service reasons of a service as a single-choice list with radio buttons and reports
 * the chosen reason's id and name to the host activity. The reasons come from the topic list of
 * the last entry in Service_fragment.arrayservice. The "TOPICNAME" argument picks the row to
 * pre-check. The adapter and the fragment share reasonIndex and selectedtopic: reasonIndex names
 * the checked row, and selectedtopic must be non-empty for any radio to show checked. The activity
 * binds as the listener in onAttach before either click path can fire.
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
import com.solsavo.scm.calamerica.dataset.Service_reason_detail_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class Service_Reasondetail_Fragment extends Fragment{
	
	ListView lv_common;
	private String[] topiclistarray;
	private ImageLoader imageloader;
	TextView  tv_headerdetail;
	String languageCode;
	GlobalAccess globalvariables;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	/**
	 * Read from the "SERVICEID" argument and only logged here.
	 */
	int serviceid = 0;
	Service_listview_fragment_Listener mCallback;
	AllReasonAdapter allReasonAdapter;
	ArrayList<Service_reason_detail_dataset> ReasonList = new ArrayList<Service_reason_detail_dataset>();
	Service_reason_detail_dataset service_reason_row;
	/**
	 * Numeric id of the reason matched from the arguments; 0 when nothing matched.
	 */
	int reasonId = 0;
	/**
	 * Row that shows as checked; -1 means none.
	 */
	int reasonIndex = -1;
	String selectedtopic = "";
	
	

	public interface Service_listview_fragment_Listener
	{
		/**
		 * Callback contract: receives the reason id as an int and the reason name.
		 */
		public void onService_reasonlist_selected(int reasonID,String reasonname);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			// The host activity must implement this listener; otherwise the cast fails and is
			// rethrown with the activity's name in the message.
			mCallback =  (Service_listview_fragment_Listener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_service_reason_detail, container,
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
				serviceid = args.getInt("SERVICEID");
				selectedtopic = args.getString("TOPICNAME");
				System.out.println("TOPICID::::::::"+serviceid);
			}
			// With no services, or with an empty reason list, no adapter or click handler is
			// installed.
			if(Service_fragment.arrayservice.size() > 0)
			{
				// Each pass overwrites ReasonList, so it ends up as the topic list of the last
				// entry in arrayservice.
				for (int tt =0;tt<Service_fragment.arrayservice.size();tt++)
				{
					ReasonList = Service_fragment.arrayservice.get(tt).getTopicList();
				}
				if(ReasonList.size() > 0)
				{
					// The matching loop is wrapped so that a bad entry, such as a null name or a
					// non-numeric id, stops the pre-selection but still lets the adapter be
					// installed below.
					try
					{
					topiclistarray = new String[ReasonList.size()];
					for(int i =0;i<ReasonList.size();i++)
					{
						topiclistarray[i] = ReasonList.get(i).getReasonName().toString();
						// Matching ignores case. For example, reasons [No water, Low pressure]
						// with TOPICNAME "low pressure" give reasonIndex 1 and reasonId from row
						// 1.
						if(selectedtopic.equalsIgnoreCase(ReasonList.get(i).getReasonName()))
						{
							reasonId = Integer.parseInt(ReasonList.get(i).getReasonId());
							System.out.println("TOPIC ID WHEN I CAME FROM CONNECT ME FRAGMENT------->>"+ reasonId);
							lv_common.setItemChecked(i, true);
							reasonIndex = i;
						}
					}
				}catch(Exception e)
					{
						e.printStackTrace();
					}
					lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					allReasonAdapter = new AllReasonAdapter(getActivity(),ReasonList);
					lv_common.setAdapter(allReasonAdapter);
					lv_common.invalidate();
					// Check state is set after setAdapter, so it applies to the list that now has
					// rows.
					lv_common.setItemChecked(reasonIndex, true);
					AdapterView.OnItemClickListener goProgramdetails = new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long id) {
							// Reason ids must be numeric strings; Integer.parseInt throws
							// NumberFormatException otherwise.
							int selectedreasonid = Integer.parseInt(ReasonList.get(position).getReasonId());
							String selectedserviceReason = ReasonList.get(position).getReasonName(); 
 
							mCallback.onService_reasonlist_selected(selectedreasonid,selectedserviceReason);
							// A row tap checks the row in the ListView but does not change
							// reasonIndex, so the radios keep their earlier state until one is
							// tapped directly.
							lv_common.setItemChecked(position, true);
						}
					};
					lv_common.setOnItemClickListener(goProgramdetails );
				}
		
		}
			globalvariables.findAlltexts((ViewGroup) rootView);
		return rootView;
	}
	
	public class AllReasonAdapter extends BaseAdapter{

		public static final String LOG_TAG = "BI::CA"; 
		private Context context; 
		private ArrayList<Service_reason_detail_dataset> deviceList = new ArrayList<Service_reason_detail_dataset>(); 

		public AllReasonAdapter(Context context,ArrayList<Service_reason_detail_dataset> deviceList) { 
			super(); 
			this.context = context; 
			this.deviceList = deviceList; 

		} 

		public int getCount() {
			return deviceList.size();
		}

		public Service_reason_detail_dataset getItem(int position) {
			return deviceList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}


		@SuppressLint("ViewHolder")
		@SuppressWarnings({ "deprecation", "unused" })
		@Override
		public View getView(final int position, View v, ViewGroup parent) { 
			// Runs on every row bind and keeps the soft keyboard hidden while the reasons are
			// shown.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			ViewHolder holder;

			// Inflates only when no recycled row is offered, and caches the child views in a
			// holder stored as the view's tag.
			if (v == null) {
				holder = new ViewHolder(); 
				v = ((LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
								R.layout.topic_list_layout, null); 

				holder.iv_topic_icon = (ImageView) v.findViewById(R.id.iv_topic_icon);  
				holder.tv_topic_details = (TextView) v.findViewById(R.id.tv_topic_details); 
				holder.rb_topic = (RadioButton) v.findViewById(R.id.rb_topic);
				v.setTag(holder);
				// Also stores the radio under its own id key; this method reads back only the
				// plain holder tag.
				v.setTag(R.id.rb_topic,holder.rb_topic);
			} else { 
				holder = (ViewHolder) v.getTag();
			}


			try{
				service_reason_row =  getItem(position);
				// The tag is refreshed on every bind because a recycled row may now stand for a
				// different position; the click listener reads it back.
				holder.rb_topic.setTag(position);
				// A row shows as checked only if a topic name is set and this is the matched
				// row. With an empty name no row is pre-checked.
				if(position==reasonIndex && !selectedtopic.equalsIgnoreCase("")){holder.rb_topic.setChecked(true);}
				else{holder.rb_topic.setChecked(false);}
				System.out.println("ITEM POSTION ::"+position);
				System.out.println("ITEM program POSTION >>>"+service_reason_row);
						
				// The name and image are bound only for a non-null item, while the check state
				// above is set either way.
				if(service_reason_row!=null){
					holder.tv_topic_details.setText(service_reason_row.getReasonName());
					imageloader.DisplayImage(
							service_reason_row.getImageUrl(),
							holder.iv_topic_icon);
					// A new listener is attached on each bind, so the captured position matches
					// the row currently shown.
					holder.rb_topic.setOnClickListener(new View.OnClickListener() {  
						 
						public void onClick(View v) { 
							int RB_POSTION = (Integer) v.getTag();
							int selectedreasonId = Integer.parseInt(ReasonList.get(position).getReasonId());
							String selectedReasonData = ReasonList.get(position).getReasonName();
							System.out.println("Selected TOPIC ID????????????????"+selectedreasonId);
							System.out.println("Selected TOPIC DATA????????????????"+selectedReasonData);
							mCallback.onService_reasonlist_selected(selectedreasonId,selectedReasonData);
							// Both shared fields are updated so the rule above passes for the
							// tapped row on the next bind; for example, tapping row 2 sets
							// reasonIndex to 2 and selectedtopic to that row's name.
							reasonIndex = position;
							selectedtopic = selectedReasonData;
							lv_common.setItemChecked(reasonIndex, true);
							// This rebinds every visible row so the previously checked radio
							// clears; allReasonAdapter is the same instance this listener belongs
							// to.
							allReasonAdapter.notifyDataSetChanged();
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
