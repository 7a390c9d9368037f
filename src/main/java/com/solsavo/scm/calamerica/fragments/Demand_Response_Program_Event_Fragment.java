/*
 * Shows a demand response program's events for the default account in two lists, upcoming and
 * past, and lets the user opt in or out of upcoming ones. onCreateView reads the program promotion
 * id from the arguments and, when a network connection exists, starts loadprogramdatatask. That
 * task posts the account number and the id, splits the parsed reply into past and upcoming lists,
 * and binds one adapter to each ListView. Changing an upcoming row's radio group stores that
 * event's id in a Constant field and starts sendoptinouttask, whose success dialog reloads both
 * lists. Row clicks and the notify link are passed to the host activity through the listener
 * interface.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.Handler.Demand_Response_Event_Handler;
import com.solsavo.scm.calamerica.dataset.Demandresponse_Event_Dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class Demand_Response_Program_Event_Fragment extends Fragment {

	/**
	 * Replaced by each load; the upcoming adapter is also refreshed when an opt request ends in
	 * the catch block.
	 */
	private DRpastEventProgramAdapter DRpasteventadapter;
	private DRUpcomingEventProgramAdapter DRupcomingeventadapter;
	DBHelper DBNew = null;
	public static ArrayList<Demandresponse_Event_Dataset> Arraydemandresponsedata = new ArrayList<Demandresponse_Event_Dataset>();

	ListView lv_upcoming_events_detail,lv_past_events_detail;

	Demandresponse_Event_Dataset Demandresponsepastdata,Demandresponseupcomingdata;
	private ImageLoader imageloader;

	/**
	 * The host activity, set in onAttach; every navigation out of this fragment goes through it.
	 */
	Demandresponse_Programeventfragment_Listener mCallback;
	
	String languageCode;
	/**
	 * Replaced by each load with the lists the handler returns; the past-row click reads its event
	 * id from pasteventdata by position.
	 */
	ArrayList<Demandresponse_Event_Dataset> upcomingeventdata = new ArrayList<Demandresponse_Event_Dataset>();
	ArrayList<Demandresponse_Event_Dataset> pasteventdata = new ArrayList<Demandresponse_Event_Dataset>();

	int previoussavedtips = 0;
	TextView tv_editmode,tv_notifyme;
	Button bt_closebutton;

	TextView tv_termcondition_detail;

	boolean istermconditionvisible = true;
	boolean radioflag = false;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	/**
	 * Opt value handed to sendoptinouttask: 0 means opt in and 1 means opt out. Row binds and
	 * radio changes both write it, so the task copies it in onPreExecute, which execute runs at
	 * once on the calling UI thread.
	 */
	int checkedvalue =0;

	/**
	 * Implemented by the host activity. The notify link calls the notifyme method with 0, and a
	 * past row click calls the details method with the row position and its promotion event id.
	 */
	public interface Demandresponse_Programeventfragment_Listener {
		public void onEnergyefficiencyprogram_DR_program_selected(int position);
		public void onEnergyefficiency_DRprogram_details_selected(
				int position, String promotionEventId);
		public void onEnergyefficiency_DRprogram_notifyme_selected(int position);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement the interface, the exception is caught and
			// mCallback keeps its current value.
			mCallback = (Demandresponse_Programeventfragment_Listener) activity;
		} catch (ClassCastException e) {
		}
	}
	/**
	 * Stays empty unless the arguments carry PROGRAM_Promotion_ID; it is sent with every load
	 * request, including reloads after an opt change.
	 */
	String Program_promotionid ="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_demandresponse_event,
				container, false);
		// The application object cast to GlobalAccess; it supplies the network check and the alert
		// helpers used below.
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		lv_upcoming_events_detail = (ListView) view.findViewById(R.id.lv_upcoming_events_detail);
		lv_past_events_detail = (ListView) view.findViewById(R.id.lv_past_events_detail);
		// Looked up in the activity's layout rather than this fragment's view, and hidden while
		// this screen is shown.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_notifyme = (TextView) view.findViewById(R.id.tv_notifyme);
		tv_notifyme.setPaintFlags(tv_notifyme.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		tv_editmode.setVisibility(View.GONE);
		sharedpref = SharedprefStorage.getInstance(getActivity());
		

		imageloader = new ImageLoader(getActivity());
		tv_notifyme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {    
				// The link always passes a fixed position of 0.
				mCallback.onEnergyefficiency_DRprogram_notifyme_selected(0);
			}
		});

		Bundle args = getArguments();
		if (args != null && args.containsKey("PROGRAM_Promotion_ID")) {
			Program_promotionid = args.getString("PROGRAM_Promotion_ID");
			System.out.println("IN EVENT PROGRAM PROMOTION ID"+Program_promotionid);
		}

		// Without a network connection the lists stay unbound and only the network alert is shown.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			System.out.println("first time loading data");

			loadprogramdatatask task = new loadprogramdatatask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			this.globalvariables
			.Networkalertmessage(getActivity());
		}
		return view;
	}

	//get program details
	private class loadprogramdatatask extends AsyncTask<Void, Void, String> {

		private android.app.ProgressDialog progressdialog;
		/**
		 * The caller must set this before execute, because onPreExecute shows the progress dialog
		 * on it; both callers here pass the activity.
		 */
		protected Context applicationContext;


		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			String result = "";

			// A blocking post on the worker thread; the raw reply string goes unchanged to
			// onPostExecute.
			result = WebServicesPost.loaddemandresponseevent(accountnumber,Program_promotionid);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				progressdialog.cancel();
				Demand_Response_Event_Handler demandresponseeventhandler = new Demand_Response_Event_Handler();
				// The handler parses the reply once, and the two fetch calls then return its past
				// and upcoming lists.
				demandresponseeventhandler.setParserObjIntoObj(result);
				
				pasteventdata = demandresponseeventhandler.fetchpastdetailList();
				upcomingeventdata = demandresponseeventhandler.fetchupcomingdetailList();

				// The no-data alert appears only when both lists are empty; if just one is empty,
				// that list gets a No Data Found view instead.
				if(upcomingeventdata.size() <= 0 && pasteventdata.size() <= 0 ){
					Constant.showAlert(getActivity(), AlertMessages.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");

				}else{

					if (upcomingeventdata.size() > 0) {
						DRupcomingeventadapter = new DRUpcomingEventProgramAdapter(getActivity(), upcomingeventdata);
						lv_upcoming_events_detail.setAdapter(DRupcomingeventadapter);
						lv_upcoming_events_detail.invalidate();
					}
					else{
						// The empty view is added to the list's parent because a ListView shows
						// its empty view only if that view is in the layout. An adapter over the
						// empty list is still set, so the list reports zero items and displays it.
						TextView emptyList=new TextView(getActivity());
						emptyList.setText("No Data Found");
						emptyList.setTextColor(Color.parseColor("#000000"));
						emptyList.setTextSize(24);
						emptyList.setGravity(Gravity.CENTER_HORIZONTAL);
						DRupcomingeventadapter = new DRUpcomingEventProgramAdapter(getActivity(), upcomingeventdata);
						((ViewGroup) lv_upcoming_events_detail.getParent()).addView(emptyList);
						lv_upcoming_events_detail.setEmptyView(emptyList);
						lv_upcoming_events_detail.setAdapter(DRupcomingeventadapter);

					}

					if (pasteventdata.size() > 0) {
						DRpasteventadapter = new DRpastEventProgramAdapter(getActivity(), pasteventdata);
						lv_past_events_detail.setAdapter(DRpasteventadapter);
						lv_past_events_detail.invalidate();
					} else{
						TextView emptyList=new TextView(getActivity());
						emptyList.setText("No Data Found");
						((ViewGroup) lv_past_events_detail.getParent()).addView(emptyList);
						lv_past_events_detail.setEmptyView(emptyList);
						emptyList.setTextColor(Color.parseColor("#000000"));
						emptyList.setTextSize(24);
						emptyList.setGravity(Gravity.CENTER_HORIZONTAL);
						DRpasteventadapter = new DRpastEventProgramAdapter(getActivity(), pasteventdata);
						lv_past_events_detail.setAdapter(DRpasteventadapter);
					}
				}
			} catch (Exception e) {
				// Any failure while parsing or binding, including a reply the handler cannot read,
				// ends in the try-again alert.
				e.printStackTrace();
				globalvariables.showAlert(getActivity(),
						AlertMessages.FAILURE,
						AlertMessages.TRY_AGAIN,
						  1, AlertMessages.OK, "");
			}
		}
	}

	/**
	 * Binds past events for display only: date, duration, status from the event option, and
	 * saving. Rows are recycled through the ViewHolder kept in each row's tag.
	 */
	public class DRpastEventProgramAdapter extends BaseAdapter {
		private ArrayList<Demandresponse_Event_Dataset> deviceList = new ArrayList<Demandresponse_Event_Dataset>();
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		public DRpastEventProgramAdapter(Context context, ArrayList<Demandresponse_Event_Dataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Demandresponse_Event_Dataset getItem(int position) {
			// Positions come from the ListView and stay below getCount, so the get call stays in
			// range.
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View listview = convertView;
			final DRpastEventProgramAdapter.ViewHolder holder;

			// Applied on every row bind so the soft keyboard stays hidden.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = li.inflate(R.layout.listview_demandresponse_past_events, null);
				holder.tv_date_details = (TextView) listview.findViewById(R.id.tv_date_details);
				holder.tv_duration_details = (TextView) listview.findViewById(R.id.tv_duration_details);
				holder.tv_status_details = (TextView) listview.findViewById(R.id.tv_status_details);
				holder.tv_saving_details = (TextView) listview.findViewById(R.id.tv_saving_details);
				listview.setTag(holder);
			} else {
				holder = (DRpastEventProgramAdapter.ViewHolder) listview.getTag();
			}

			try {
				// Written to a fragment field that every past-row bind shares; it is only read
				// within this call.
				Demandresponsepastdata = getItem(position);
				
				System.out.println("ITEM POSTION ::"+position);
				System.out.println("ITEM program POSTION >>>"+Demandresponsepastdata);

				if (Demandresponsepastdata!= null) {
					// Rewritten on each bind, so between clicks this holds the id of the last row
					// drawn, not a selected one; the click handler sets it again.
					Constant.PAST_PROMOTION_EVENT_ID = Demandresponsepastdata.getPromotionEventId();
					holder.tv_date_details.setText(Demandresponsepastdata.getPromotionEventStartDate());
					holder.tv_duration_details.setText(Demandresponsepastdata.getDuration());
					holder.tv_status_details.setText(Demandresponsepastdata.getEventOption());
					holder.tv_saving_details.setText(Demandresponsepastdata.getSaving());

				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}

			listview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Reads the fragment's current pasteventdata at the clicked position, then
					// hands the position and id to the host activity.
					Constant.PAST_PROMOTION_EVENT_ID = pasteventdata.get(position).getPromotionEventId();
					System.out.println("PAST PROMOTION ID>>>>>>>>>>>"+Constant.PAST_PROMOTION_EVENT_ID);
					mCallback.onEnergyefficiency_DRprogram_details_selected(position,Constant.PAST_PROMOTION_EVENT_ID);
				}
			});
			return listview;
		}

		public class ViewHolder {

			public TextView tv_date_details, tv_duration_details, tv_status_details,tv_saving_details;
		}
	}

	/**
	 * Binds upcoming events with an opt in or opt out radio group per row; the group's tag and
	 * both buttons' tags hold the row position.
	 */
	public class DRUpcomingEventProgramAdapter extends BaseAdapter {
		private ArrayList<Demandresponse_Event_Dataset> deviceList = new ArrayList<Demandresponse_Event_Dataset>();
		public static final String LOG_TAG = "BI::CA";
		private Context context;

		public DRUpcomingEventProgramAdapter(Context context, ArrayList<Demandresponse_Event_Dataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		@Override
		public Demandresponse_Event_Dataset getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			View listview = convertView;
			final DRUpcomingEventProgramAdapter.ViewHolder holder;
			// Applied on every row bind so the soft keyboard stays hidden.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			if (listview == null) {
				holder = new ViewHolder();
				LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = li.inflate(R.layout.listview_demandresponse_upcoming_events, null);
				holder.rb_optin = (RadioButton) listview.findViewById(R.id.rb_optin);
				holder.rb_optout = (RadioButton) listview.findViewById(R.id.rb_optout);
				holder.tv_date_details = (TextView) listview.findViewById(R.id.tv_date_details);
				holder.tv_duration_details = (TextView) listview.findViewById(R.id.tv_duration_details);
				holder.optinoutradiogroup = (RadioGroup) listview.findViewById(R.id.optinoutradiogroup);
				listview.setTag(holder);
			} else {
				holder = (DRUpcomingEventProgramAdapter.ViewHolder) listview.getTag();
			}

			
			try {
				
				Demandresponseupcomingdata = getItem(position);
				holder.rb_optin.setTag(position);
				holder.rb_optout.setTag(position);
				holder.optinoutradiogroup.setTag(position);
				
				System.out.println("ITEM POSTION ::"+position);
				System.out.println("ITEM program POSTION >>>"+Demandresponseupcomingdata);
				
				
				
				if (Demandresponseupcomingdata != null) {
					holder.tv_date_details.setText(Demandresponseupcomingdata.getPromotionEventStartDate());
					holder.tv_duration_details.setText(Demandresponseupcomingdata.getDuration());
					
					// a recycled row still carries the previous row's listener; drop it before setting the state
					holder.optinoutradiogroup.setOnCheckedChangeListener(null);
					// Restores the row's saved choice. "Opt In" checks rb_optin and sets
					// checkedvalue to 0, and "Opt Out" checks rb_optout and sets it to 1. Any
					// other value checks opt out, then opt in, ending on opt in, and leaves
					// checkedvalue unchanged. No request fires during these checks because the
					// listener is not set yet.
					if(Demandresponseupcomingdata.getEventOption().equalsIgnoreCase("Opt In")){
						holder.optinoutradiogroup.check(R.id.rb_optin);
						checkedvalue = 0;
					}else if(Demandresponseupcomingdata.getEventOption().equalsIgnoreCase("Opt Out")){
						holder.optinoutradiogroup.check(R.id.rb_optout);
						checkedvalue = 1;
					}else{
						holder.optinoutradiogroup.check(R.id.rb_optout);
						holder.optinoutradiogroup.check(R.id.rb_optin);
					}
					
					
					// Example: a row bound as Opt Out is tapped to Opt In. checkedId is rb_optin,
					// the row's event id goes to UPCOMINGPROMOTION_EVENT_ID, checkedvalue becomes
					// 0, and the task sends 0 for that id.
					holder.optinoutradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {	
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) { 
							if(checkedId == R.id.rb_optin){

								// The position captured at bind time is used here; a recycled row
								// gets a fresh listener with its new position on each bind.
								Constant.UPCOMINGPROMOTION_EVENT_ID = getItem(position).getPromotionEventId();
								checkedvalue = 0;
								sendoptinouttask task = new sendoptinouttask();
								task.applicationContext = getActivity();
								task.execute();

							}else if(checkedId == R.id.rb_optout){
								Constant.UPCOMINGPROMOTION_EVENT_ID= getItem(position).getPromotionEventId();
								checkedvalue = 1;
								sendoptinouttask task = new sendoptinouttask();
								task.applicationContext = getActivity();
								task.execute();

							}
						}
					});
				} 

			}
			
			catch (Exception e) {
				e.printStackTrace();
			}


			return listview;
		}

		public class ViewHolder {
			public RadioButton rb_optin,rb_optout;
			public TextView tv_date_details,tv_duration_details;
			public RadioGroup optinoutradiogroup;
		}

	}

	/**
	 * Sends one opt in or opt out change for the event in Constant.UPCOMINGPROMOTION_EVENT_ID,
	 * then either reloads the lists or shows a failure alert.
	 */
	private class sendoptinouttask extends AsyncTask<String, Void, String> {
		private android.app.ProgressDialog progressdialog;
		String result = "";
		/**
		 * Must be set before execute, because onPreExecute shows the progress dialog on it.
		 */
		protected Context applicationContext;
		private int optvalue;

		@Override
		protected void onPreExecute() {
			optvalue = checkedvalue;
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected String doInBackground(String... aurl) {
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			// The event id is read from the shared field when this runs. The opt value was copied
			// from checkedvalue in onPreExecute, so later row binds do not change it. 0 means opt in
			// and 1 means opt out.
			result = WebServicesPost.sendoptinoutdata(accountnumber,Constant.UPCOMINGPROMOTION_EVENT_ID,optvalue);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
				progressdialog.cancel();



				// The reply is [{"Status":..}]; only Status "1" counts as success. Anything else
				// shows the try-again alert; a reply that is not such an array ends in the catch.
				if (new JSONArray(result).optJSONObject(0).optString("Status").equalsIgnoreCase("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(Html.fromHtml(
							"<font color='#000000'>" +AlertMessages.SUCCESS + "</font>"));
					builder.setMessage(globalvariables.MSG_REQUEST_SUBMIT_SUCCESS)
					.setCancelable(false)
					.setPositiveButton(AlertMessages.OK,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

							// Reloading fetches both lists again, so the rows show the event
							// options in the new reply.
							loadprogramdatatask task = new loadprogramdatatask();
							task.applicationContext = getActivity();
							task.execute();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				} 
				else {

					globalvariables.showAlert(getActivity(),
							AlertMessages.FAILURE,
							AlertMessages.TRY_AGAIN,
							  1, AlertMessages.OK, "");

				}
			}
			catch(Exception e){
				e.printStackTrace();
				// Rebinding the upcoming rows resets each radio group from its event's saved
				// option, which undoes the tap that started this request.
				if (DRupcomingeventadapter != null) {
					DRupcomingeventadapter.notifyDataSetChanged();
				}
				globalvariables.showAlert(getActivity(),
						AlertMessages.FAILURE,
						AlertMessages.TRY_AGAIN,
						  1, AlertMessages.OK, "");
			}
		}
	}

}
