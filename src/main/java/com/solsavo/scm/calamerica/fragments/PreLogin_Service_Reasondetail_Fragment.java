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
import android.widget.AdapterView.OnItemClickListener;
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

public class PreLogin_Service_Reasondetail_Fragment extends Fragment{
	ListView lv_common;
	AllReasonAdapter allReasonAdapter;
	/**
	 * Shows the service request reasons from the static
	 * Prelogin_ContactUs_ServiceRequest.topiclist, pre-checks the one whose name matches the
	 * "TOPICNAME" argument, and reports the user's choice to the host activity. onAttach requires
	 * the host to implement the listener interface. A choice can come from a row click or a radio
	 * button click; both parse the reason ID to an int and call onpreloginservice_reason_selected.
	 * The inner adapter reads and updates the fragment's reasonIndex, which decides which row's
	 * radio button is checked.
	 */
	TextView tv_headerdetail,tv_editmode;
	private ImageLoader imageloader;
	GlobalAccess globalvariables;
	/**
	 * Names of all reasons in list order, filled in onCreateView.
	 */
	private String  topiclistarray[];
	int serviceid=0;
	String languageCode;
	ArrayList<Service_reason_detail_dataset> ReasonList = new ArrayList<Service_reason_detail_dataset>();
	SharedprefStorage sharedpref;
	Service_reason_detail_dataset service_reason_row;
	int reasonId=0;
	/**
	 * Stays -1 when no reason name matches the incoming topic; radio button clicks later set it to
	 * the clicked row.
	 */
	int reasonIndex=-1;
	String selectedtopic="";
	DBHelper DBNew = null;
	/*Container Activity must implement this interface*/

	/* interface */
	public interface  Prelogin_Service_listview_fragment_Listener
   {
		
		/**
		 * The int passed is the parsed reason ID, not the list position.
		 */
		public void onpreloginservice_reason_selected(int position,String serviceData);
   }
	
	Prelogin_Service_listview_fragment_Listener mCallback;
			
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try 
       	{
           
       		// The cast fails when the host does not implement the interface, and a
       		// ClassCastException is thrown in its place.
       		mCallback = (Prelogin_Service_listview_fragment_Listener) activity;
       } 
       	catch (ClassCastException e) 
       {
           throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
       }
	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_service_reason_detail, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		/* initialize */
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);
		lv_common = (ListView) view.findViewById(R.id.lv_common);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.GONE);
		imageloader = new ImageLoader(getActivity());
		/*Get the value passed in the fragment arguments*/
		Bundle extras = getArguments();
		if (extras != null) {
			// Without arguments selectedtopic stays "", so no row is pre-checked.
			selectedtopic=extras.getString("TOPICNAME");
			System.out.println("TOPICID::::::::"+serviceid);
			System.out.println("TOPICname::::::::"+selectedtopic);
		}	
	
		/* get topic lists */
			try
			{
				// Assigns the shared static list itself, so this fragment and the adapter see the
				// same objects.
				ReasonList = Prelogin_ContactUs_ServiceRequest.topiclist;
				
				
			// With an empty list no adapter or click listener is set and the ListView stays empty.
			if(ReasonList.size()>0)
				
			{
				topiclistarray = new String[ReasonList.size()];
				for(int j=0;j<ReasonList.size();j++)
				{
					topiclistarray[j] = ReasonList.get(j).getReasonName().toString();
					// The match ignores case; if several names match, the last one sets reasonId
					// and reasonIndex.
					if(selectedtopic.equalsIgnoreCase(ReasonList.get(j).getReasonName()))
					{
						// A non-numeric reason ID throws NumberFormatException, which the outer
						// catch swallows, leaving the list without an adapter.
						reasonId= Integer.parseInt(ReasonList.get(j).getReasonId());
						System.out.println("TOPIC ID WHEN I CAME FROM CONNECT ME FRAGMENT------->>"+reasonId);
						/* set checked listview list */
						lv_common.setItemChecked(j, true);
						reasonIndex=j;
					}
				}
				lv_common.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				allReasonAdapter = new AllReasonAdapter(getActivity(), ReasonList);
				lv_common.setAdapter(allReasonAdapter);
				lv_common.invalidate();
				// Re-applies the matched row's checked state now that the adapter is set.
				lv_common.setItemChecked(reasonIndex, true);
				
				/* get selected topic id from topic list */
				OnItemClickListener itemClickListener = new OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View view,int position, long id)
					{
						// For a row with ID "12" and name "Billing", the host receives (12,
						// "Billing").
						int selectedTopicId= Integer.parseInt(ReasonList.get(position).getReasonId());
						String selectedReasonData = ReasonList.get(position).getReasonName();
						/* Communicate with host Activity */
						mCallback.onpreloginservice_reason_selected(selectedTopicId,selectedReasonData);
						/* Set the selected item in list view */
						lv_common.setItemChecked(position, true);
					}
				};
				
				lv_common.setOnItemClickListener(itemClickListener);
				
			}
		}catch(Exception e){}
			
			/**To set the font/text in language selection********************/
			globalvariables.findAlltexts((ViewGroup)view);   // pass the parent view
		return view;
	}

	
	public  class AllReasonAdapter extends BaseAdapter {
		public static final String LOG_TAG = "BI::CA";
		private ArrayList<Service_reason_detail_dataset> deviceList = new ArrayList<Service_reason_detail_dataset>();

		private Context context;

		public AllReasonAdapter(Context context, ArrayList<Service_reason_detail_dataset> deviceList) {

			this.context = context;
			// Keeps the same list reference it was given, which is ReasonList.
			this.deviceList = deviceList;

		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Service_reason_detail_dataset getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(final int position)
		{
			return position;
		}

		public class ViewHolder
		{
			public ImageView iv_topic_icon;
			public TextView tv_topic_details;
			public RadioButton rb_topic;
		}

		public View getView(final int position, View convertView,ViewGroup parent)
		{
			View listview = convertView;
			ViewHolder holder = null;
			// Hides the soft keyboard each time a row is bound.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// New rows are inflated and their holder stored as the view tag; recycled rows reuse
			// the stored holder instead of looking up the views again.
			if (listview == null)
			{
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = inflater.inflate(R.layout.topic_list_layout, null);
				holder.iv_topic_icon = (ImageView) listview.findViewById(R.id.iv_topic_icon);
				holder.tv_topic_details = (TextView) listview.findViewById(R.id.tv_topic_details);
				holder.rb_topic = (RadioButton) listview.findViewById(R.id.rb_topic);
				
				listview.setTag(holder);
				listview.setTag(R.id.rb_topic, holder.rb_topic);

			}
			else
			{
				holder = (ViewHolder) listview.getTag();

			}
			try
			{
				service_reason_row = getItem(position);
				// The row position goes on the radio button; the click handler reads it into
				// currentPostion but takes the ID and name from the captured position.
				holder.rb_topic.setTag(Integer.valueOf(position));
				System.out.println("ITEM POSTION ::"+position);
				System.out.println("ITEM program POSTION >>>"+service_reason_row);
				/* set topic with selected index */
				
				if(position ==reasonIndex && !selectedtopic.equalsIgnoreCase(""))
				{
					/* Check the item matching the selected topic */
					holder.rb_topic.setChecked(true);
				}
				else
				{
					/* Uncheck this item */
					holder.rb_topic.setChecked(false);
					
				}
				if (service_reason_row != null)
				{
					holder.tv_topic_details.setText(service_reason_row.getReasonName());
					imageloader.DisplayImage(service_reason_row.getImageUrl(), holder.iv_topic_icon);
					System.out.println("Image URL : "+service_reason_row.getImageUrl().toString());
					// A new listener is set on each bind, replacing the one a recycled row
					// carried.
					holder.rb_topic.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							int currentPostion = ((Integer) v.getTag());
							int selectedReasonId=0;
							String selectedReasonData="";
							/* Get selected TopicID and topic data from topiclist */
							selectedReasonId = Integer.parseInt(ReasonList.get(position).getReasonId());
							selectedReasonData = ReasonList.get(position).getReasonName();
							System.out.println("Selected TOPIC ID????????????????"+selectedReasonId);
							System.out.println("Selected TOPIC DATA????????????????"+selectedReasonData);
							/* Communicate with host Activity */
							mCallback.onpreloginservice_reason_selected(selectedReasonId,selectedReasonData);
							/* Set the selected item in list view */
							reasonIndex=position;
							lv_common.setItemChecked(reasonIndex, true);
							
						}
						
					});
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return listview;
		}
		
		}
}
