package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import org.json.JSONArray;

/**
 * Notification folders as tiles, each with its unread count. A tap reports the folder's module
 * index (0 Inbox, 1 Outage, 2 Billing, 3 Service, 4 Connect Me, 5 All Mail, 6 Sent, 7 Saved,
 * 8 Trash, 9 Leak Alert), the index Notificationdetail_Fragment reads as "submodule".
 */
public class Notification_Dashboard_Fragment extends Fragment implements View.OnClickListener {

	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	DBHelper DBNew = null;
	String languageCode;
	TextView tv_modulename, tv_editmode, tv_address;
	LinearLayout ll_inbox, ll_outage, ll_billing, ll_service, ll_connectme,
			ll_allmail, ll_sent, ll_saved, ll_trash, ll_leakalert;
	TextView tv_inbox_count, tv_outage_count, tv_billing_count, tv_service_count,
			tv_connectme_count, tv_allmail_count, tv_sent_count, tv_saved_count,
			tv_trash_count, tv_leakalert_count;

	// Container Activity must implement this interface
	public interface notification_dashboardfragment_Listener {
		/**
		 * Receives the module index of the tapped folder.
		 */
		public void onNotification_Dashbord_selected(int position);

		/**
		 * Receives the account number of the property picked in the address row.
		 */
		public void onaddresschange_selected(String selectedcontractnumber);
	}

	notification_dashboardfragment_Listener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (notification_dashboardfragment_Listener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification_dashboard,
				container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

		// Header views of the host activity
		tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

		tv_address = (TextView) view.findViewById(R.id.tv_address);
		ll_inbox = (LinearLayout) view.findViewById(R.id.ll_inbox);
		ll_outage = (LinearLayout) view.findViewById(R.id.ll_outage);
		ll_billing = (LinearLayout) view.findViewById(R.id.ll_billing);
		ll_service = (LinearLayout) view.findViewById(R.id.ll_service);
		ll_connectme = (LinearLayout) view.findViewById(R.id.ll_connectme);
		ll_allmail = (LinearLayout) view.findViewById(R.id.ll_allmail);
		ll_sent = (LinearLayout) view.findViewById(R.id.ll_sent);
		ll_saved = (LinearLayout) view.findViewById(R.id.ll_saved);
		ll_trash = (LinearLayout) view.findViewById(R.id.ll_trash);
		ll_leakalert = (LinearLayout) view.findViewById(R.id.ll_leakalert);
		tv_inbox_count = (TextView) view.findViewById(R.id.tv_inbox_count);
		tv_outage_count = (TextView) view.findViewById(R.id.tv_outage_count);
		tv_billing_count = (TextView) view.findViewById(R.id.tv_billing_count);
		tv_service_count = (TextView) view.findViewById(R.id.tv_service_count);
		tv_connectme_count = (TextView) view.findViewById(R.id.tv_connectme_count);
		tv_allmail_count = (TextView) view.findViewById(R.id.tv_allmail_count);
		tv_sent_count = (TextView) view.findViewById(R.id.tv_sent_count);
		tv_saved_count = (TextView) view.findViewById(R.id.tv_saved_count);
		tv_trash_count = (TextView) view.findViewById(R.id.tv_trash_count);
		tv_leakalert_count = (TextView) view.findViewById(R.id.tv_leakalert_count);

		// Module folders follow the same feature switches as their settings rows.
		if (!DBNew.getFeatureShowStatus("Notification.Outages")) {
			ll_outage.setVisibility(View.GONE);
		}
		if (!DBNew.getFeatureShowStatus("Notification.Billing")) {
			ll_billing.setVisibility(View.GONE);
		}
		if (!DBNew.getFeatureShowStatus("Notification.Services")) {
			ll_service.setVisibility(View.GONE);
		}
		if (!DBNew.getFeatureShowStatus("Notification.ConnectMe")) {
			ll_connectme.setVisibility(View.GONE);
		}
		if (!DBNew.getFeatureShowStatus("Notification.LeakAlert")) {
			ll_leakalert.setVisibility(View.GONE);
		}

		tv_address.setText(sharedpref.loadPreferences(Constant.DEFAULTADDRESS));

		ll_inbox.setOnClickListener(this);
		ll_outage.setOnClickListener(this);
		ll_billing.setOnClickListener(this);
		ll_service.setOnClickListener(this);
		ll_connectme.setOnClickListener(this);
		ll_allmail.setOnClickListener(this);
		ll_sent.setOnClickListener(this);
		ll_saved.setOnClickListener(this);
		ll_trash.setOnClickListener(this);
		ll_leakalert.setOnClickListener(this);
		tv_address.setOnClickListener(this);

		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	/**
	 * The counts are read again each time the folders show, so they follow what was read or moved
	 * in the folder screens.
	 */
	@Override
	public void onResume() {
		super.onResume();
		tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Notifications", languageCode));
		tv_editmode.setVisibility(View.GONE);
		loadCounts();
	}

	/** Reads the default account's folder counts. */
	public void loadCounts() {
		if (globalvariables.haveNetworkConnection(getActivity())) {
			NotificationCountTask task = new NotificationCountTask();
			task.applicationContext = getActivity();
			task.execute();
		} else {
			globalvariables.Networkalertmessage(getActivity());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_inbox:
			mCallback.onNotification_Dashbord_selected(0);
			break;
		case R.id.ll_outage:
			mCallback.onNotification_Dashbord_selected(1);
			break;
		case R.id.ll_billing:
			mCallback.onNotification_Dashbord_selected(2);
			break;
		case R.id.ll_service:
			mCallback.onNotification_Dashbord_selected(3);
			break;
		case R.id.ll_connectme:
			mCallback.onNotification_Dashbord_selected(4);
			break;
		case R.id.ll_allmail:
			mCallback.onNotification_Dashbord_selected(5);
			break;
		case R.id.ll_sent:
			mCallback.onNotification_Dashbord_selected(6);
			break;
		case R.id.ll_saved:
			mCallback.onNotification_Dashbord_selected(7);
			break;
		case R.id.ll_trash:
			mCallback.onNotification_Dashbord_selected(8);
			break;
		case R.id.ll_leakalert:
			mCallback.onNotification_Dashbord_selected(9);
			break;
		case R.id.tv_address:
			showAddressList();
			break;
		default:
			break;
		}
	}

	/**
	 * With more than one property, the address row offers the user's properties; the one picked
	 * is shown and its account number goes to the host.
	 */
	private void showAddressList() {
		if (globalvariables.arrayuserproperty.size() > 1) {
			final String[] addresses = new String[globalvariables.arrayuserproperty.size()];
			for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
				addresses[i] = globalvariables.arrayuserproperty.get(i).getAddressDetails();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setItems(addresses, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tv_address.setText(addresses[which]);
					mCallback.onaddresschange_selected(globalvariables.arrayuserproperty
							.get(which).getAccountNumber());
				}
			});
			builder.show();
		}
	}

	/**
	 * Sets a folder's count; a count of zero or none hides it.
	 */
	private void setCount(TextView tv_count, String count) {
		if (!count.equalsIgnoreCase("") && !count.equalsIgnoreCase("0")) {
			tv_count.setText(count);
			tv_count.setVisibility(View.VISIBLE);
		} else {
			tv_count.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the unread counts. The reply is a JSON array of {NName, UnreadStatus}, one entry per
	 * folder, named as the folder screen sends the module name.
	 */
	private class NotificationCountTask extends AsyncTask<Void, Void, String> {
		protected Context applicationContext;
		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(applicationContext,
					globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
		}

		@Override
		protected String doInBackground(Void... params) {
			return WebServicesPost.getMailCount(sharedpref
					.loadPreferences(Constant.DEFAULTACCOUNTNUMBER));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressdialog.cancel();
				JSONArray jarray = new JSONArray(result);
				for (int i = 0; i < jarray.length(); i++) {
					String name = jarray.optJSONObject(i).optString("NName");
					String count = jarray.optJSONObject(i).optString("UnreadStatus");
					if (name.equalsIgnoreCase("Inbox"))
						setCount(tv_inbox_count, count);
					else if (name.equalsIgnoreCase("Outage"))
						setCount(tv_outage_count, count);
					else if (name.equalsIgnoreCase("Billing"))
						setCount(tv_billing_count, count);
					else if (name.equalsIgnoreCase("Services"))
						setCount(tv_service_count, count);
					else if (name.equalsIgnoreCase("Connect Me"))
						setCount(tv_connectme_count, count);
					else if (name.equalsIgnoreCase("All Mail"))
						setCount(tv_allmail_count, count);
					else if (name.equalsIgnoreCase("Sent"))
						setCount(tv_sent_count, count);
					else if (name.equalsIgnoreCase("Saved"))
						setCount(tv_saved_count, count);
					else if (name.equalsIgnoreCase("Trash"))
						setCount(tv_trash_count, count);
					else if (name.equalsIgnoreCase("Leak Alert"))
						setCount(tv_leakalert_count, count);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
