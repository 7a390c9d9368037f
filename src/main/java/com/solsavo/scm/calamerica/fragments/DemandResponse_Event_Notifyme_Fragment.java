/*
 * Shows four checkboxes (phone, SMS, email and push) that choose how the account is notified of
 * demand response events. Opening the fragment fills them from a web service, and tapping the host
 * activity's edit label, relabelled Done, posts their state back. Two AsyncTasks do the network
 * work. The load task stores its reply in the static list and sets the boxes on the UI thread. The
 * save task turns each box into 1 or 0 and reports the service's status in a dialog, and both
 * tasks need applicationContext assigned before execute.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.DemandResponse_NotifyMe_Dataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class DemandResponse_Event_Notifyme_Fragment extends Fragment {

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null; String languageCode = "";
	TextView tv_editmode;
	CheckBox cb_notify_phone,cb_notify_email,cb_notify_push,cb_notifysms;
	/**
	 * Public and static, so it outlives any one fragment instance; each load task replaces the
	 * whole list with the web service reply rather than adding to it.
	 */
	public static ArrayList<DemandResponse_NotifyMe_Dataset> Arraydemandresponsenotifymedata = new ArrayList<DemandResponse_NotifyMe_Dataset>();

	public interface Demandresponse_Event_Notifymefragment_Listener {
		public void on_DR_Event_Notifyme_selected(int Position);
	}

	Demandresponse_Event_Notifymefragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement the listener the cast throws, the exception is
			// caught, and mCallback stays null.
			mCallback = (Demandresponse_Event_Notifymefragment_Listener) activity;
		} catch (ClassCastException ex) {
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_demandresponse_event_notifyme, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		cb_notify_phone = (CheckBox) view.findViewById(R.id.cb_notify_phone);
		cb_notifysms = (CheckBox) view.findViewById(R.id.cb_notifysms);
		cb_notify_email = (CheckBox) view.findViewById(R.id.cb_notify_email);
		cb_notify_push = (CheckBox) view.findViewById(R.id.cb_notify_push);
		// tv_editmode belongs to the activity's layout, not this fragment's, so sibling fragments
		// share it; this one shows it as Done while the event detail and program detail fragments
		// hide it.
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
		tv_editmode.setVisibility(View.VISIBLE);
		tv_editmode.setText("Done");
		sharedpref = SharedprefStorage.getInstance(getActivity());

		// Each tap starts a separate save task that sends whatever the boxes show at that moment.
		tv_editmode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("Sending time loading data");
				sendntifymetask task = new sendntifymetask();
				task.applicationContext = getActivity();
				task.execute();

			}
		});
		// Without a connection nothing is fetched and the boxes keep their layout defaults.
		if (globalvariables.haveNetworkConnection(getActivity())) {
			System.out.println("first time loading data");
			loadnotifymedatatask task = new loadnotifymedatatask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
		return view;
	}

	private class loadnotifymedatatask extends AsyncTask<Void, Void, Integer> {
		/**
		 * applicationContext is set by the caller before execute, because onPreExecute passes it
		 * to ProgressDialog.show.
		 */
		private ProgressDialog progressdialog; protected Context applicationContext;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the UI thread and always returns 1, so onPostExecute judges the outcome by
			// the list size alone.
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			Arraydemandresponsenotifymedata = WebServicesPost.loaddemandresponseeventnotifyme(accountnumber);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// An empty list shows the not-available alert and leaves the boxes unchanged.
				if (Arraydemandresponsenotifymedata.size() > 0) {
           // Every entry rewrites all four boxes, so with several entries they end up matching the
           // last one; a value checks its box only when it equals True ignoring case, so "true"
           // checks it while "1" or "yes" clears it.
           for(int i=0;i< Arraydemandresponsenotifymedata.size();i++ )
           {
        	   if(Arraydemandresponsenotifymedata.get(i).getNotifyEmail().equalsIgnoreCase("True"))
        	   {
        		   cb_notify_email.setChecked(true);   
        	   }
        	   else
        	   {
        		   cb_notify_email.setChecked(false);  
        	   }
        	   
        	   
        	   if(Arraydemandresponsenotifymedata.get(i).getNotifyPhone().equalsIgnoreCase("True"))
        	   {
        		   cb_notify_phone.setChecked(true);
        		   
        	   }
        	   else
        	   {
        		   cb_notify_phone.setChecked(false);   
        	   }
        	   
        	   if(Arraydemandresponsenotifymedata.get(i).getNotifyPush().equalsIgnoreCase("True"))
        	   {
        		   cb_notify_push.setChecked(true);   
        	   }
        	   else
        	   {
        		   cb_notify_push.setChecked(false);
        	   }
        	   
        	   
        	   if(Arraydemandresponsenotifymedata.get(i).getNotifySms().equalsIgnoreCase("True"))
        	   {
        		   cb_notifysms.setChecked(true);
        		   
        	   }
        	   else
        	   {
        		   cb_notifysms.setChecked(false); 
        	   }
        	   
           }
				
				} else {
					globalvariables.showAlert(getActivity(), AlertMessages.SORRY, AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
			}
		}
	}

	private class sendntifymetask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressdialog; protected Context applicationContext; String result="";

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.UPDATING_DATA, AlertMessages.PLEASE_WAIT,true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Checked maps to 1 and unchecked to 0; these ints are what the service receives.
			int notifymailsvalue,notifyphonesvalue,notifypushsvalue,notifysmssvalue ;
			if(cb_notify_email.isChecked())
			{
				notifymailsvalue=1;
			}
			else
			{
				notifymailsvalue=0;
			}
			if(cb_notify_phone.isChecked())
			{
				notifyphonesvalue=1;
			}
			else
			{
				notifyphonesvalue=0;
			}
			
			if(cb_notify_push.isChecked())
			{
				notifypushsvalue=1;
			}
			else
			{
				notifypushsvalue=0;
			}
			
			if(cb_notifysms.isChecked())
			{
				notifysmssvalue=1;
			}
			else
			{
				notifysmssvalue=0;
			}
			
					String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
					// The arguments go in the order phone, SMS, email, push, which differs from
					// the order the boxes are read above, so keep that order when changing either
					// side.
					result=WebServicesPost.sendnotifymedata(accountnumber,notifyphonesvalue,notifysmssvalue,notifymailsvalue,notifypushsvalue);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				// The reply is [{"Status":..}]; only Status "1" counts as success. Any other reply
				// shows the failure alert.
				boolean statusok = false;
				try {
					// optString also turns a numeric Status into text, so [{"Status":1}] counts as
					// success; for an empty array optJSONObject returns null, the chained call
					// throws, and statusok stays false.
					statusok = new JSONArray(result).optJSONObject(0).optString("Status").equalsIgnoreCase("1");
				} catch (Exception parseex) {
				}
				if (statusok)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					// Html.fromHtml renders the font tag, so the title text shows in black.
					builder.setTitle(Html.fromHtml("<font color='#000000'>"+AlertMessages.SUCCESS+"</font>"));
											// setCancelable(false) means only the OK button closes
											// this dialog.
											builder.setMessage(globalvariables.MSG_REQUEST_SUBMIT_SUCCESS).setCancelable(false)
											.setPositiveButton(AlertMessages.OK, new DialogInterface.OnClickListener()
											{
												public void onClick(DialogInterface dialog, int id)
												{
													dialog.dismiss();
												}
											});
					AlertDialog alert = builder.create();
					alert.show();

					
				}
				else
				{
					globalvariables.showAlert(getActivity(), AlertMessages.FAILURE, AlertMessages.TRY_AGAIN, 1, AlertMessages.OK, "");
				}
			} catch (Exception e) {
			}
		}
	}
}
