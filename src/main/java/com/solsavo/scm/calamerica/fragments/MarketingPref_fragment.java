/*
 * Loads the customer's marketing preferences, shows each as a named switch, and saves the enabled
 * set back to the web service. onCreateView starts marketpreftask, which fills marketprefrence in
 * the background, then builds Marketing_Pref_list_Adapter and sizes the list. The adapter and
 * savePrefString share preference_string, a comma-separated list of enabled preference ids.
 * Binding an enabled row adds its id, and each toggle adds or removes one. Every toggle, and the
 * Save button, starts savemarketpreftask, which posts that string with the customer id and shows
 * the service's message.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsavo.scm.calamerica.dataset.MarketPref_dataset;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;

public class MarketingPref_fragment extends Fragment {
	
	
	TextView tv_editmode,tv_modulename,empty;
	public Button bt_save;
	LinearLayout preflayout;
	DBHelper DBNew = null;
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	ListView lv_marketprefdetail;
	ArrayList<MarketPref_dataset> marketprefrence;
	private Marketing_Pref_list_Adapter marketing_pref_list_adapter;
	MarketPref_dataset prefrencedata;
	/**
	 * Comma-separated ids of enabled preferences, with no spaces or outer commas; it starts empty
	 * and only savePrefString changes it.
	 */
	String preference_string = new String();
	Myaccount_marketpreffragment_Listener mCallback;
	
	public interface Myaccount_marketpreffragment_Listener
	{
		public void onMyaccount_profile_selected();
	}
	
	/**
	 * A host activity that does not implement the listener makes attach throw a ClassCastException
	 * whose message includes the activity.
	 */
	@Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
        	mCallback = (Myaccount_marketpreffragment_Listener) activity;
        }
        catch (ClassCastException e) {

        	throw new ClassCastException(activity.toString()
        			+ " must implement OnHeadlineSelectedListener");
        }
    }
	
	

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	
	View view = inflater.inflate(R.layout.fragment_marketingpref, container, false);
	
	globalvariables=(GlobalAccess) getActivity().getApplicationContext();
	sharedpref = SharedprefStorage.getInstance(getActivity());
	DBNew = DBHelper.getInstance(getActivity());
	languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
	
	empty = (TextView)view.findViewById(R.id.empty);
	preflayout= (LinearLayout)view.findViewById(R.id.preflayout);
	lv_marketprefdetail = (ListView)view.findViewById(R.id.lv_marketprefdetail);
	lv_marketprefdetail.setEmptyView(empty);
	
	tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
	tv_modulename =(TextView)getActivity().findViewById(R.id.tv_modulename);
	bt_save = (Button)view.findViewById(R.id.bt_save);
	// Save posts preference_string as it currently stands; it does not reread the switches.
	bt_save.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(globalvariables.haveNetworkConnection(getActivity()))
			{
				savemarketpreftask task = new savemarketpreftask();
				task.applicationContext = getActivity();
				task.execute();
			}else
			{
				globalvariables.Networkalertmessage(getActivity());
			}
		}
	});
	
	tv_editmode.setVisibility(View.GONE);
	
	tv_modulename.setText(DBNew.getLabelText("ML_MyAccount_span_MktPref", languageCode));
	
	
		
	// Preferences load each time the view is created, and only with a network connection; without
	// one the list stays on its empty view.
	if(globalvariables.haveNetworkConnection(getActivity()))
	{	
		marketpreftask task = new marketpreftask();
		task.applicationContext = getActivity();
		task.execute();
	}else
	{
		globalvariables.Networkalertmessage(getActivity());
	}
	
	globalvariables.findAlltexts((ViewGroup) view);
	
	return view;
}
private class marketpreftask extends AsyncTask<Void, Void, String>
{
	protected Context applicationContext;
	private String[] marketing_prefernce_listarray;
	private ProgressDialog progressdialog;
	
	@Override
	protected void onPreExecute()
	{
		progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);		
	}

	@Override
	protected String doInBackground(Void... params) 
	{
		// The list goes into the shared field rather than into the result, which is null;
		// onPostExecute reads the field.
		marketprefrence = WebServicesPost.marketprefrence(sharedpref.loadPreferences(Constant.CUSTID));
		return null;
	}
	
	@Override
	protected void onPostExecute(final String result) 
	{
		super.onPostExecute(result);
		progressdialog.cancel();
		
		// If the service gave a null list, this block throws and the catch only prints the trace,
		// leaving the list unsized.
		try 
		  {
			marketing_pref_list_adapter=new Marketing_Pref_list_Adapter(getActivity(), marketprefrence);
			lv_marketprefdetail.setAdapter(marketing_pref_list_adapter);
			marketing_pref_list_adapter.notifyDataSetChanged();
			lv_marketprefdetail.invalidate();
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_marketprefdetail.getLayoutParams();
			// The height is the row count times the pixel value of topic_template_field_height,
			// halved with integer division; with 5 rows and 90 pixels it is 5*90/2 = 225.
			params.height = marketprefrence.size()* Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, getResources().getDimension(R.dimen.topic_template_field_height))/2;
			lv_marketprefdetail.setLayoutParams(params);
			
		  }
		  catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
}


/**
 * Binds one row per MarketPref_dataset and reuses row views through ViewHolder; getItemId is just
 * the position.
 */
public class Marketing_Pref_list_Adapter extends BaseAdapter {

	    private Context context;
	    ArrayList<MarketPref_dataset> marketPref_list;
	      
	    public Marketing_Pref_list_Adapter(Context context, ArrayList<MarketPref_dataset> marketPref_datasets) 
	      {
	        marketPref_list = marketPref_datasets;
	        this.context = context;
	      }

	    @Override
	    public int getCount() 
	    {
	        return marketPref_list.size();
	    }

	    @Override
	    public MarketPref_dataset getItem(int position) 
	    {
	        return marketPref_list.get(position);
	    }

	    @Override
	    public long getItemId(int i) 
	    {
	        return (long) i;
	    }

	    @Override
	    public View getView(final int position, View view, ViewGroup viewGroup) 
	    {
	        final ViewHolder holder;
	        // A row is inflated only when no recycled view is passed in; a recycled row already
	        // keeps its holder in the tag.
	        if (view == null) {

	            holder = new ViewHolder();
	            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            view = mInflater.inflate(R.layout.listview_marketing_preferences, null);
	            holder.tv_marketing_list = (TextView) view.findViewById(R.id.tv_marketing_list);
	            holder.switchButton = (SwitchButton) view.findViewById(R.id.sw_marketing_list);

	            view.setTag(holder);
	        } else {

	            holder = (ViewHolder) view.getTag();

	        }

	        try
	        {
	        	final MarketPref_dataset marketPref_dataset = getItem(position);
	        	if(marketPref_list != null)
	    		{
	    			if(marketPref_list.size() > 0)
	    			{
	    				holder.tv_marketing_list.setText(marketPref_dataset.getPreferenceName());
	    				
	    				// The listener is cleared before setChecked so that restoring a row's
	    				// state, including on a recycled view, does not fire a toggle and start a
	    				// save.
	    				holder.switchButton.setOnCheckedChangeListener(null);
	    				// An IsEnabled of 1 checks the switch and adds the id each time the row is
	    				// bound; savePrefString skips ids already present, so rebinding adds no
	    				// duplicates.
	    				if(marketPref_dataset.getIsEnabled().equalsIgnoreCase("1")){
	    					holder.switchButton.setChecked(true);
	    					savePrefString(true,marketPref_dataset.getPreferenceId());
	    				}else{
	    					holder.switchButton.setChecked(false);
	    				}	    				
	    				holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	    					
                            @Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
							{
								 
                            	// The string is updated before the task starts, so the post
                            	// carries the new state; each toggle makes its own request.
                            	savePrefString(isChecked,marketPref_dataset.getPreferenceId());
                            	if(globalvariables.haveNetworkConnection(getActivity()))
                            	{	
                            		savemarketpreftask task = new savemarketpreftask();
                            		task.applicationContext = getActivity();
                            		task.execute();
                            	}else
                            	{
                            		globalvariables.Networkalertmessage(getActivity());
                            	}
							}
                       });
	    			}
	    			
	    		}
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	        
	        return view;
	    }

	    public class ViewHolder {

	        public TextView tv_marketing_list;
	        public SwitchButton switchButton;
	    }
	}



/**
 * Checked appends the id, after a comma unless it is the first. Unchecked removes that id from the
 * list, so "1,12,11" without 1 gives "12,11".
 */
private void savePrefString(boolean b, String preferenceId)
{
	
	if(b)
	{
		// Wrapping both sides in commas matches whole ids only, so adding 1 to 12,11 finds no ,1,
		// and gives 12,11,1.
		if((","+preference_string+",").contains(","+preferenceId+","))
			return;
		if(preference_string.equals(""))
			preference_string=preferenceId+"";
		else
		{
			preference_string=preference_string+","+preferenceId;
			System.out.println("###################CHECKED "+preferenceId);
		}
	
	}else{
		
		// This substring test can pass on a partial id, but the comma-wrapped replace removes only
		// an exact one. Removing 2 from 12,11 passes the test but leaves the string unchanged.
		// Removing 12 from 1,12,11 gives ,1,11, and then 1,11 once the outer commas are stripped.
		if(preference_string.contains(preferenceId))
		{
			preference_string=(","+preference_string+",").replace(","+preferenceId+",", ",").replaceAll("^,|,$", "");
			System.out.println("###################UNCHECKED "+preference_string);
		}
	}

}


private class savemarketpreftask extends AsyncTask<Void, Void, String>
{
	protected Context applicationContext;
	private ProgressDialog progressdialog;
	JSONArray statusprefrence;
	
	@Override
	protected void onPreExecute()
	{
		progressdialog = ProgressDialog.show(applicationContext, globalvariables.LOADING_DATA, globalvariables.MSG_WAIT, true);		
	}

	@Override
	protected String doInBackground(Void... params) 
	{
		try{
			// If the call throws, statusprefrence stays null and onPostExecute shows nothing.
			statusprefrence = WebServicesPost.savemarketprefrence(sharedpref.loadPreferences(Constant.CUSTID),preference_string.trim());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(final String result) 
	{
		super.onPostExecute(result);
		
		progressdialog.cancel();
		
		try 
		  {
			String Success ="";
			// Each object in the reply gives one dialog with the server's message when its Status
			// is 1 or 0; any other status, a null or empty reply, or a parse error shows nothing.
			if (statusprefrence != null) 
			{
				if (statusprefrence.length() > 0) 
				{
					for (int i = 0; i < statusprefrence.length(); i++)
					{					
						String msg = "";
						Success = statusprefrence.getJSONObject(i).optString("Status");
						msg = statusprefrence.getJSONObject(i).optString("Message");
						if(Success.equalsIgnoreCase("1"))
						{	
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(Html.fromHtml("<font color='#000000'>" +DBNew.getLabelText("ML_Common_spn_Message",languageCode)+"</font>"));
							builder.setMessage(msg)
									.setCancelable(false)
									.setPositiveButton(globalvariables.OK,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int id) {
													dialog.dismiss();
														
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						}
						else if(Success.equalsIgnoreCase("0"))
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(Html.fromHtml("<font color='#000000'>" +DBNew.getLabelText("ML_Common_spn_Message",languageCode)+"</font>"));
							builder.setMessage(msg)
									.setCancelable(false)
									.setPositiveButton(globalvariables.OK,
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int id) {
													dialog.dismiss();
														
												}
											});
							AlertDialog alert = builder.create();
							alert.show();
						}						
					   }					
				}
				
			}			
		  }
		  catch(Exception e)
		{
			
		}	
	}
}


}
