/*
 * Fetches the customer's payment locations from a web service and shows them as a list, with a
 * map-pin icon and row taps that are handed back to the host activity. onCreate starts
 * PayLocationdatatask only when a network is available. That task reads the customer ID and login
 * token from shared preferences, parses the response with PayLocationHandler and stores the result
 * in the application-wide globalvariables.arraypaylocation before binding it through
 * PayLocationAdapter. onResume rebinds from that same shared list, so data from an earlier fetch
 * appears before a new one returns. onDestroy cancels a running task and closes its progress
 * dialog.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.Handler.PayLocationHandler;
import com.solsavo.scm.calamerica.dataset.PayLocation_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.Constantmessage;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class Fragment_Settings_PaylocationList  extends	Fragment
{
	
	
	/**
	 * Assigned in onAttach before any view exists; both the map-pin click and every row click call
	 * through it.
	 */
	Settings_paylocationlistfragment_Listener mCallback;
	SharedprefStorage sharedpref;
	GlobalAccess globalvariables;
	ListView lv_paylocation_detail;
	private PayLocationAdapter paylocationdetailadapter;
	String languageCode;
	LinearLayout li_mapview,li_listview;
	TextView tv_listview,tv_mapview;
	public ImageView iv_listview;
	public ButtonAwesome iv_searchicon;
	DBHelper DBNew = null;
	String tabskey = "";
	String Listview = "";
	String Mapview = "";
	/**
	 * Held so onDestroy can cancel the request and dismiss the dialog it owns.
	 */
	private PayLocationdatatask payLocationTask;
	
	
	/*The container Activity must implement this interface so the frag can deliver messages*/
	
	public interface Settings_paylocationlistfragment_Listener
	{
		/*Called when a list item is selected*/
		public void onSettings_paymentlocation_listitem_selected(int position);
		/* Goes to Map view*/
		public void onSettings_paylocation_map_selected();
		
	}
	
	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The host activity must implement the listener; otherwise attaching fails at once
			// instead of on the first click.
			mCallback=(Settings_paylocationlistfragment_Listener)activity;
		}catch(final ClassCastException e)
		{
			throw new ClassCastException(activity.toString()+" must implement OnHeadlineSelectedListener");
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		globalvariables=(GlobalAccess)getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		// Without a connection no request is made, and the list shows only what onResume finds in
		// the shared list.
		if(globalvariables.haveNetworkConnection(getActivity()))
		{
			payLocationTask = new PayLocationdatatask();
			// Must be set before execute(), because onPreExecute runs during execute() and uses
			// this context for the progress dialog.
			payLocationTask.applicationContext = getActivity();
			payLocationTask.execute();
		}else
		
		{
			globalvariables.Networkalertmessage(getActivity());
		}
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,final ViewGroup container, final Bundle savedInstanceState)
	{
		View v=inflater.inflate(R.layout.fragment_paylocation_list, container, false);
		System.out.println("on create...........................");
		li_mapview=(LinearLayout)v.findViewById(R.id.li_mapview);
		li_listview=(LinearLayout)v.findViewById(R.id.li_listview);
		lv_paylocation_detail=(ListView)v.findViewById(R.id.lv_paylocation_detail);
		tv_listview=(TextView)v.findViewById(R.id.tv_listview);
		tv_mapview=(TextView)v.findViewById(R.id.tv_mapview);
		// Both icons are looked up in the activity's layout rather than the fragment's view, so
		// they are toolbar views shared with other screens; here search is hidden and the map pin
		// is shown.
		iv_searchicon = (ButtonAwesome) getActivity().findViewById(R.id.iv_searchicon);
		iv_listview=(ImageView)getActivity().findViewById(R.id.iv_listview);
		iv_searchicon.setVisibility(View.GONE);
		iv_listview.setVisibility(View.VISIBLE);
		iv_listview.setImageResource(R.drawable.top_map_pin);
		
		// One label holds both tab captions separated by a comma; for example "List,Map" gives
		// Listview "List" and Mapview "Map". Without a comma, the layout's own texts stay.
		tabskey = DBNew.getLabelText("ML_Setting_Seg_List_Map",languageCode);
		if(!tabskey.equalsIgnoreCase("") && tabskey.contains(","))
		{
			final String[] TAB_KEY = tabskey.split(",");
			Listview = TAB_KEY[0];
			Mapview = TAB_KEY[1];
			tv_listview.setText(Listview);
			tv_mapview.setText(Mapview);
		}
		
		
		
		iv_listview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				mCallback.onSettings_paylocation_map_selected();
			}
		});
		globalvariables.findAlltexts((ViewGroup) v);
		return v;
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		
				try
				{
					// Rebinds from the shared list on every resume; the adapter accepts a null
					// list, for which getCount returns 0.
					paylocationdetailadapter = new PayLocationAdapter(getActivity(), globalvariables.arraypaylocation);
					lv_paylocation_detail.setAdapter(paylocationdetailadapter);
					lv_paylocation_detail.invalidate();
				} catch (final Exception e)
				{
					
				}
		
	}
	
	
	
	
	@Override
	public void onDestroy()
	{
		// cancel(true) interrupts the background request, and a cancelled AsyncTask does not run
		// onPostExecute, so the dialog has to be closed here.
		if (payLocationTask != null)
		{
			payLocationTask.cancel(true);
			if (payLocationTask.progressdialog != null && payLocationTask.progressdialog.isShowing())
			{
				payLocationTask.progressdialog.dismiss();
			}
		}
		super.onDestroy();
	}
	
	/** PayLocation Details */
	
	private class PayLocationdatatask extends AsyncTask<Void, Void, String>
	{
		/**
		 * Opened in onPreExecute and closed either in onPostExecute or in the fragment's
		 * onDestroy.
		 */
		private ProgressDialog progressdialog;
		protected Context applicationContext;
		boolean ispackage;
		
		@Override
		protected void onPreExecute()
		{
			// Indeterminate dialog whose title comes from the label table in the current language.
			progressdialog = ProgressDialog.show( applicationContext, DBNew.getLabelText("ML_Msg_Login_Verification", languageCode),globalvariables.MSG_WAIT, true);
		}
		
		@Override
		protected String doInBackground(final Void... params)
		{
			System.out.println("In payment Locations");
			// Both credentials come from shared preferences and are passed as they are to
			// WebServicesPost.getPayLocation.
			final String customerID = sharedpref.loadPreferences(Constant.CUSTID);
			final String LoginToken = sharedpref.loadPreferences("logintoken");
			final String result = WebServicesPost.getPayLocation(customerID,LoginToken);
			
			return result;
		}
		
		@Override
		protected void onPostExecute(final String result)
		{
			super.onPostExecute(result);
			try
			{
				progressdialog.cancel();
				// A null or empty response and a parsed list with no entries both end in the same
				// "not found" alert.
				if(result!=null && !result.equalsIgnoreCase(""))
				{
			
					final PayLocationHandler paylocationhandler = new PayLocationHandler();
					paylocationhandler.setParserObjIntoObj(result);
					// Replaces the application-wide list, so later onResume calls and other users
					// of globalvariables read this result.
					globalvariables.arraypaylocation = paylocationhandler.fetchJobsList();
					System.out.println("Paylocation array:::"+ globalvariables.arraypaylocation.size());
					if (globalvariables.arraypaylocation.size() > 0)
					{
						paylocationdetailadapter = new PayLocationAdapter(getActivity(), globalvariables.arraypaylocation);
						lv_paylocation_detail.setAdapter(paylocationdetailadapter);
						lv_paylocation_detail.invalidate();
						
					} else
					{
						// The alert is not cancelable, so only its OK button dismisses it.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
						alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message", languageCode)+"</font>"));
						alertDialogBuilder.setMessage(DBNew.getLabelText("ML_PaymentLocations_NotFound", languageCode)).setCancelable(false)
						.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,final int id) {
								dialog.dismiss();
							}
						});
						final AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
						
					}
				
				}else
					
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
					alertDialogBuilder.setTitle(Html.fromHtml("<font color='#000000'>"+DBNew.getLabelText("ML_Common_spn_Message", languageCode)+"</font>"));
					alertDialogBuilder.setMessage(
							   DBNew.getLabelText("ML_PaymentLocations_NotFound", languageCode)).setCancelable(false)
									.setPositiveButton(DBNew.getLabelText("ML_Others_Span_OK", languageCode), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(final DialogInterface dialog,final int id) {
											dialog.dismiss();
										}
									});
					final AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				
			}
			} catch (final Exception e)
			{
			}
		}
	}
	/** PayLocation Adapter */
	
	public class PayLocationAdapter extends BaseAdapter
	{
		public static final String LOG_TAG = "BI::CA";
		private Context context;
		int arrayposition = 0;
		/**
		 * Overwritten by the constructor argument, which may be null.
		 */
		ArrayList<PayLocation_dataset> Paylocationarray = new ArrayList<PayLocation_dataset>();
		
		public PayLocationAdapter(final Context context,final ArrayList<PayLocation_dataset> paylocationarray)
		{
			this.context = context;
			Paylocationarray = paylocationarray;
			
		}
		
		@Override
		public int getCount()
		{
			// A null or empty list gives zero rows, so getView is never called for it.
			if ((Paylocationarray != null) && (Paylocationarray.size() > 0))
			{
				System.out.println(""+Paylocationarray.size());
				return Paylocationarray.size();
			}
			return 0;
			
		}
		
		@Override
		public PayLocation_dataset getItem(final int position)
		{
			return Paylocationarray.get(position);
		}
		
		@Override
		public long getItemId(final int position)
		{
			// Row IDs are simply positions; there is no stable ID per location.
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent)
		{
			
			final ViewHolder holder;
			// Runs on every row bind and keeps the soft keyboard hidden while the list is shown.
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// Rows are inflated only when there is no view to recycle; otherwise the holder stored
			// in the recycled view is reused.
			if (convertView == null)
			{
				holder = new ViewHolder();
				final LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				convertView = inflater.inflate(R.layout.listview_paylocation_detail,	null);
				holder.tv_locationtitle = (TextView) convertView.findViewById(R.id.tv_locationtitle);
				holder.tv_addressdetails = (TextView) convertView.findViewById(R.id.tv_addressdetails);
				holder.tv_email = (TextView) convertView.findViewById(R.id.tv_email);
				holder.tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
				// The holder is stored under the layout's resource ID as the tag key, and getTag
				// must use the same key.
				convertView.setTag(R.layout.listview_paylocation_detail, holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag(R.layout.listview_paylocation_detail);
			}
			
			try
			{
				
				final PayLocation_dataset paylocationdetail = getItem(position);
				
				if (paylocationdetail != null)
				{
					
					holder.tv_locationtitle.setText(paylocationdetail.getLocationName().trim());
					// Both address lines are trimmed and joined with one space. A null field
					// throws here, the catch below prints it, and the row keeps any text left in
					// its recycled views.
					holder.tv_addressdetails.setText(paylocationdetail.getAddress1().trim()+ " "+ paylocationdetail.getAddress2().trim());
					// The email and contact values are prefixed with localized labels, giving for
					// example "Email: name@host".
					holder.tv_email.setText(DBNew.getLabelText("ML_MyAccount_chkbx_Email", languageCode)+": "+ paylocationdetail.getEmailid().trim());
					holder.tv_contact.setText(DBNew.getLabelText("ML_Login_Lbl_Contact", languageCode)+": "+ paylocationdetail.getContactNo().trim());
					
				} else
				// if the item is empty.
				{
					// A null entry in the list shows an alert instead of filling the row.
					globalvariables.showAlert(getActivity(), DBNew.getLabelText(
							"ML_Common_spn_Message", languageCode),
							Constantmessage.ACCOUNT_DATA_NOT_AVL,
							1, Constantmessage.OK,"");
				}
			} catch (final Exception e)
			{
				e.printStackTrace();
			}
	
			// The listener is set again on every bind so that a recycled row reports its current
			// position, not the one it was first created for.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					mCallback.onSettings_paymentlocation_listitem_selected(position);	
				}
			});
			return convertView;
			
		}
		
		/**
		 * Caches the four TextViews so findViewById runs once per inflated row, not once per bind.
		 */
		public class ViewHolder
		{
			public TextView tv_locationtitle;
			public TextView tv_addressdetails;
			public TextView tv_email;
			public TextView tv_contact;
		}
	}
}
