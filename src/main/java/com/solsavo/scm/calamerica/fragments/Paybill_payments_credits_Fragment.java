/*
 * Shows the list of payments and credits for the stored default account. onCreateView reads the
 * language code and account number from shared preferences and hides the host activity's edit-mode
 * label. If there is a network connection it starts an AsyncTask; otherwise it shows a network
 * alert. The task shows a progress dialog, fetches the list from a web service into the static
 * shared list, and then either binds that list to the ListView through PaymentscreditAdapter or
 * shows a "data not available" alert. The adapter renders each row as a date and a dollar-prefixed
 * amount.
 */
package com.solsavo.scm.calamerica.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.calamerica.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.Constantmessage;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class Paybill_payments_credits_Fragment extends Fragment {	
	// Paybill Payments
	GlobalAccess globalvariables;
	private PaymentscreditAdapter paymentscreditadapter;
	//Global
	SharedprefStorage sharedpref;

	ListView lv_payments_credit_detail;

	
	/**
	 * Holds the item bound by the latest getView call, so it is only meaningful inside that call.
	 */
	Paybill_payment_Credit_Dataset paymentsdataforrow;
	
	String accountnumber = "";
	TextView tv_editmode;

	
	/**
	 * Static, so every instance of this fragment shares it; doInBackground replaces the reference
	 * on a worker thread and onPostExecute reads it on the UI thread.
	 */
	public static  ArrayList<Paybill_payment_Credit_Dataset> billingdatarray = new ArrayList<Paybill_payment_Credit_Dataset>();
	
	DBHelper DBNew = null;
	String languageCode;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paybill_payments_credit,
				container, false);
		
		
			globalvariables = (GlobalAccess) getActivity()
					.getApplicationContext();
			sharedpref = SharedprefStorage.getInstance(getActivity());
			DBNew = DBHelper.getInstance(getActivity());
			languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

			lv_payments_credit_detail = (ListView) view.findViewById(R.id.lv_payments_credit_detail);
			
			// Looked up in the activity's view tree, not this fragment's, so the host activity
			// layout must contain this id or the next line throws.
			tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
			tv_editmode.setVisibility(View.GONE);

			
			// Must be read before the task runs, since doInBackground sends this field to the web
			// service.
			accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			if (globalvariables.haveNetworkConnection(getActivity())) {
				loadbillingdatatask readtask = new loadbillingdatatask();
				// Set before execute() because onPreExecute uses it to show the progress dialog.
				readtask.applicationContext = getActivity();
				readtask.execute();
			}else {
				globalvariables.Networkalertmessage(getActivity());
			}

		
		globalvariables.findAlltexts((ViewGroup) view);
		return view;
	}

	
	private class loadbillingdatatask extends
	AsyncTask<Void, Void, Integer> {
private ProgressDialog progressdialog;
protected Context applicationContext;

@Override
protected void onPreExecute() {
	// The final true makes the dialog indeterminate; its title and message come from fields on the
	// application object.
	progressdialog = ProgressDialog.show(applicationContext,globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);
}

@Override
protected Integer doInBackground(Void... params) { 

	// Emptying the old list also empties it for any adapter created by an earlier load, because
	// that adapter holds the same list object.
	if(!billingdatarray.isEmpty())
		billingdatarray.clear();
	
		
	// The returned list replaces the shared reference; the returned 1 is only passed on to
	// super.onPostExecute.
	billingdatarray =  WebServicesPost.loadpaymentcreditinfo(accountnumber, globalvariables.BILLINGID, sharedpref.loadPreferences("logintoken"));
	return 1;
}

@Override
protected void onPostExecute(Integer result) {
	super.onPostExecute(result);
	try
	{
		progressdialog.cancel();
		// Rows are bound only if the list has at least one entry and its toString is not the text
		// "null". A null list makes size() throw, and the catch ends the method with no alert.
		if( billingdatarray.size()>0 && !(billingdatarray.toString().equalsIgnoreCase("null")))
		{
			// Each pass binds a new adapter over the whole list, so after the loop the ListView
			// shows all rows through one adapter.
			for (int i = 0; i <  billingdatarray.size() ; i++) { 
			
					paymentscreditadapter = new PaymentscreditAdapter(getActivity(),  billingdatarray);
					lv_payments_credit_detail.setAdapter(paymentscreditadapter);
					lv_payments_credit_detail.invalidate();
					
				
				}//for end
			
		}//if end 
		else {
			// The alert's title and message are looked up by key in the label database for the
			// stored language.
			globalvariables.showAlert(
					getActivity(),
					DBNew.getLabelText("ML_Common_spn_Message", languageCode),
					DBNew.getLabelText("ML_Pay Now_Span_ErrMsg_Data_Not Available",
							languageCode), 1,
					globalvariables.OK, "");			
		}
		// On an empty list get(0) throws after the alert is shown, and the catch below absorbs it.
		System.out.println("Data from array  : "+ billingdatarray.get(0).getTransactionDate());

	}catch(Exception e){}
}//onpost end
}


	/**
	 * Adapts the shared payment list to rows of the listview_paybill_payment_credits layout,
	 * reading from the list it was given.
	 */
	public class PaymentscreditAdapter extends BaseAdapter {

		public class ViewHolder {
			public TextView tv_payments_date;
			public TextView tv_payments_value;
			
		}

		int arrayposition = 0;
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		private ArrayList<Paybill_payment_Credit_Dataset> deviceList = new ArrayList<Paybill_payment_Credit_Dataset>();

		public PaymentscreditAdapter(Context context,
				ArrayList<Paybill_payment_Credit_Dataset> deviceList) {
			this.context = context;
			this.deviceList = deviceList;
		}

		@Override
		public int getCount() {
			// A null or empty list gives a count of 0, so getItem is never called for it.
			if (deviceList != null && deviceList.size() > 0) {
				return deviceList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Paybill_payment_Credit_Dataset getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View listview = convertView;
			// Every row bind forces the soft keyboard on the host window to stay hidden.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// A fresh holder is made and both views are looked up again on every call, whether or
			// not convertView was recycled.
			final ViewHolder holder = new ViewHolder();

			if (listview == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with a null parent, which is the reason for the InflateParams
				// suppression above.
				listview = inflater.inflate(R.layout.listview_paybill_payment_credits, null);
			}

				
			holder.tv_payments_date = (TextView) listview
					.findViewById(R.id.tv_payments_date);
			holder.tv_payments_value = (TextView) listview
					.findViewById(R.id.tv_payments_value);
			
			listview.setTag(R.layout.listview_paybill_payment_credits, holder);
			paymentsdataforrow = getItem(position);

			if (paymentsdataforrow != null) {

				// Concatenating with "" turns a null date into the text "null".
				holder.tv_payments_date.setText(""+paymentsdataforrow.getTransactionDate());
				// The amount is shown with a "$" prefix; for example, an amount of 25.00 is shown
				// as "$25.00".
				holder.tv_payments_value.setText("$"+paymentsdataforrow.getTransactionAmount());

			} else {
				// A null item shows an alert whose message is a fixed constant and not a label
				// from the database.
				globalvariables
						.showAlert(
								getActivity(),
								DBNew.getLabelText("ML_Common_spn_Message", languageCode),
								Constantmessage.ACCOUNT_DATA_NOT_AVL, 1,
								Constantmessage.OK, "");
			}

			return listview;
		}

	}

	
}
