/*
 * Loads and shows a customer's annual savings goal. On view creation it reads localized tab titles
 * and sets up the goal and rank tabs. If the device has a network connection, it starts a
 * background task that posts the stored account number and login token and parses the reply into a
 * list of goal items and one saving record. When the task ends, it sums the items' saving values
 * into a total goal, shows the saved amount and the percent reached, and fills a list through the
 * inner adapter. An empty list instead hides the stats card and offers tips in a dialog. Row,
 * rank-tab and tip choices go to the host activity through the listener interface, which onAttach
 * requires the activity to implement.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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
import com.solsavo.imageloader.ImageLoader;
import com.solsavo.scm.calamerica.Billing_Budgetmybill_Annualchart_Screen;
import com.solsavo.scm.calamerica.Handler.Budgetmybill_annuallygoal_handler;
import com.solsavo.scm.calamerica.dataset.Budgetmybill_annualygoal_dataset;
import com.solsavo.scm.calamerica.dataset.Bugdetmybill_annualgoal_savingdataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Budgetmybill_AnnualGoalFragment extends Fragment {
	GlobalAccess globalvariables;
	SharedprefStorage sharedpref;
	String languageCode;
	private ImageLoader imageloader;
	DBHelper DBNew = null;
	TextView tv_annual,tv_rank,tv_notip,tv_modulename,tv_editmode,tv_totalsavinggoalvalue,tv_percentsave,tv_currentmonthlysavingvalue;
	paybill_budgetmybillAnuallyfragment_Listener mCallback; 
	/**
	 * Static, so it is shared by every instance of this fragment; the background task replaces it
	 * with the parsed list, and the adapter keeps a reference to that list.
	 */
	public static ArrayList<Budgetmybill_annualygoal_dataset> Arraybudgetanuallydata = new ArrayList<Budgetmybill_annualygoal_dataset>();
	public LinearLayout li_annual,li_rank,ll_goal;
	ButtonAwesome  iv_percentdetail;
	/**
	 * Implemented by the host activity: rows pass their list position, the rank tab always passes
	 * 0, and the OK button of the no-tip dialog passes -1 to the tips method.
	 */
	public interface paybill_budgetmybillAnuallyfragment_Listener
	{
		public void onPaybill_budgetmybill_listviewdetail_selected(int position);
		public void onEnergyefficiencyprogram_tips_selected(int position);
		public void onPaybill_budgetmybill_fromannualy_rank_selected(int position);
	}
	
	 public BudgetannuallyAdapter budgetanuallydapter;
	 /**
	  * Replaced by the parsed saving record in doInBackground and read in onPostExecute; getView
	  * overwrites budgetanuallydata for each row it binds.
	  */
	 Bugdetmybill_annualgoal_savingdataset saveddata = new  Bugdetmybill_annualgoal_savingdataset();
	 Budgetmybill_annualygoal_dataset budgetanuallydata = new  Budgetmybill_annualygoal_dataset();
	 
	 ListView lv_annuallydetail;
	 /**
	  * Both totals are reset to 0 at the start of each onPostExecute, so a repeated load does not
	  * add to older sums.
	  */
	 double totalsavingvalue=0.0;
	 double savedvalue=0.0;
	 String tabskey="";
	 /**
	  * Filled from the comma-separated tab label; they stay empty when the label has no comma.
	  */
	 String MonthlyGoal="",AnnualGoal="",EfficiencyRank="";
	 CardView cv_usagestats;
	@Override
	public void onAttach(Activity activity) {
	 super.onAttach(activity);
	 try {
	 mCallback = (paybill_budgetmybillAnuallyfragment_Listener) activity;
	 } catch (ClassCastException e) {
	 throw new ClassCastException(activity.toString()
	 + " must implement OnHeadlineSelectedListener");
	 }
	 }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_budgetmybill_annual, container, false);
		globalvariables = (GlobalAccess) getActivity().getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getActivity());
		DBNew = DBHelper.getInstance(getActivity());
		languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		tv_annual=(TextView)rootView.findViewById(R.id.tv_annual);
		tv_rank=(TextView)rootView.findViewById(R.id.tv_rank);
		tv_notip=(TextView)rootView.findViewById(R.id.tv_notip);
		cv_usagestats=(CardView)rootView.findViewById(R.id.cv_usagestats);
		tabskey=DBNew.getLabelText("ML_Budget_My_SegCntrl_Title",languageCode);		
		// The label is split on commas and read at indexes 0 to 2, so it must hold at least three
		// parts once it contains a comma.
		if(!tabskey.equalsIgnoreCase("") && tabskey.contains(",")){	
			String [] tabarray = tabskey.split(",");
			MonthlyGoal = tabarray[0];
			AnnualGoal=tabarray[1];
			EfficiencyRank=tabarray[2];
			tv_annual.setText(AnnualGoal);
			tv_rank.setText(EfficiencyRank);
		}
		iv_percentdetail= (ButtonAwesome)rootView.findViewById(R.id.iv_percentdetail);
		li_annual=(LinearLayout)rootView.findViewById(R.id.li_annual);
		li_rank=(LinearLayout)rootView.findViewById(R.id.li_rank);
		ll_goal=(LinearLayout)rootView.findViewById(R.id.ll_goal);
		lv_annuallydetail=(ListView)rootView.findViewById(R.id.lv_annuallydetail);
		// These two views belong to the activity's own layout, not to this fragment's inflated
		// view, so they set the host's header texts.
		tv_modulename=(TextView)getActivity().findViewById(R.id.tv_modulename);
		tv_editmode=(TextView)getActivity().findViewById(R.id.tv_editmode);
		tv_totalsavinggoalvalue=(TextView)rootView.findViewById(R.id.tv_totalsavinggoalvalue);
		tv_percentsave=(TextView)rootView.findViewById(R.id.tv_percentsave);
		tv_currentmonthlysavingvalue=(TextView)rootView.findViewById(R.id.tv_currentmonthlysavingvalue);
		tv_modulename.setText("Goal");
		tv_editmode.setText("");
		// When the feature is on, the rank tab is shown and the annual tab gets the left-filled
		// shape so that the two tabs form a pair.
		if(DBNew.getFeatureShowStatus("Efficiency.Goal")){
			tv_modulename.setText("Goal/Rank");
			li_rank.setVisibility(View.VISIBLE);
			li_annual.setBackgroundResource(R.drawable.leftfilledshape);
		}
		cv_usagestats.setVisibility(View.VISIBLE);
		tv_notip.setVisibility(View.GONE);	
		// Without a connection, no data is requested: the stats card stays visible and the no-tip
		// text stays hidden, and only the network alert is shown.
		if(globalvariables.haveNetworkConnection(getActivity())){
			System.out.println("first time loading data");
			loadbudgetanuallytask task = new loadbudgetanuallytask();
			 task.applicationContext = getActivity(); 
			 task.execute();
		}else
		{
			globalvariables.Networkalertmessage(getActivity());
		}	 
		li_rank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCallback.onPaybill_budgetmybill_fromannualy_rank_selected(0);
				
			}
		});
		// Tapping the goal area opens the annual chart screen as a separate activity.
		ll_goal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myaccountintent = new Intent(getActivity(),Billing_Budgetmybill_Annualchart_Screen.class);			

				startActivity(myaccountintent);
			}
		});
    		
    		globalvariables.findAlltexts(rootView);
		return rootView;
	}
	
	
	/**
	 * applicationContext must be set before execute(), because onPreExecute uses it to show the
	 * progress dialog.
	 */
	private class loadbudgetanuallytask extends
	AsyncTask<Void, Void, String> {
protected Context applicationContext;
private ProgressDialog progressdialog;

@Override
protected void onPreExecute() {
	progressdialog = ProgressDialog.show(applicationContext,
			AlertMessages.LOADING_DATA, AlertMessages.PLEASE_WAIT,
			true);
}

@Override
protected String doInBackground(Void... params) {
	// Runs off the UI thread and writes its results into the fragment's fields. onPostExecute
	// reads them on the UI thread after this method returns.
	String accountnumber = sharedpref
			.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
	String LoginToken = sharedpref.loadPreferences("logintoken");
	String result = WebServicesPost.loadbudgetannualygoal(accountnumber,LoginToken);
	Budgetmybill_annuallygoal_handler budgetmybillhandler = new Budgetmybill_annuallygoal_handler();
	budgetmybillhandler.setParserObjIntoObj(result);
	
	Arraybudgetanuallydata=budgetmybillhandler.fetchbudgetmybillannualdata();
	saveddata = budgetmybillhandler.fetchbudgetmybillannualchartdata();	
	
	// The return value is not used; results are passed through the fields set above.
	return "";
}

@Override
protected void onPostExecute(String result) {
	super.onPostExecute(result);


	 try {
		 // The dialog is cancelled first, so it closes even when a later parse throws and the
		 // outer catch ends the method.
		 progressdialog.cancel();
		 totalsavingvalue=0;
		 savedvalue=0;		 
		 
		 // An empty saving string leaves savedvalue at 0; a non-numeric one throws
		 // NumberFormatException, which skips the rest of this update.
		 if(!saveddata.getSaving().equalsIgnoreCase("")){
			 savedvalue=Double.parseDouble(saveddata.getSaving());
			
		 }
		 
		if(Arraybudgetanuallydata.size()>0){
			// Empty saving values are skipped. For example, the values "100.5", "" and "49.5" give
			// a total of 150.0, shown as "$150.00".
			for(int i=0;i<Arraybudgetanuallydata.size();i++){
				if(!Arraybudgetanuallydata.get(i).getSavingValue().equalsIgnoreCase("")){
					totalsavingvalue = totalsavingvalue+ Double.parseDouble(Arraybudgetanuallydata.get(i).getSavingValue());
				}
			}			
			
			DecimalFormat df1 = new DecimalFormat("#0.00");
			tv_totalsavinggoalvalue.setText("$"+ df1.format(totalsavingvalue));
			
			budgetanuallydapter=new BudgetannuallyAdapter(getActivity(), Arraybudgetanuallydata);
			lv_annuallydetail.setAdapter(budgetanuallydapter);	
			lv_annuallydetail.invalidate();				
			
			
			tv_currentmonthlysavingvalue.setText("$"+ df1.format(savedvalue));
			
			// A zero total or a negative saved amount falls to the 0% text. For example, saved 30
			// against a total of 150 gives (30/150)*100 = 20, shown as "20.00%".
			if(savedvalue >=0 && totalsavingvalue > 0){
					double percentachieved =(savedvalue/totalsavingvalue) * 100;	
					
					DecimalFormat df = new DecimalFormat("#0.00");
					tv_percentsave.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)+ " "+ df.format(percentachieved) + "% "+ DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));				
				
			}else{
				 tv_percentsave.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)+ " 0% "+ DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
			}		
			
			
			double Percentachieved=(savedvalue/totalsavingvalue) * 100;
			double remainingper=((totalsavingvalue-savedvalue)/totalsavingvalue) * 100;
			new DecimalFormat("#0.00");
			
		}else
		{			
			// No goal items: the card is hidden and the no-tip text is shown. An adapter over the
			// empty list still replaces any previous rows. The dialog cannot be cancelled from
			// outside, so the user must choose OK (open tips) or Cancel (just dismiss).
			DecimalFormat df1 = new DecimalFormat("#0.00");
			cv_usagestats.setVisibility(View.GONE);
			tv_notip.setVisibility(View.VISIBLE);		
			tv_totalsavinggoalvalue.setText("$0");
			tv_currentmonthlysavingvalue.setText("$"+ df1.format(savedvalue));
			tv_percentsave.setText(DBNew.getLabelText("ML_BILLING_Label_You_have_reached", languageCode)+ " 0% "+ DBNew.getLabelText("ML_BudgetBill_Lbl_Goal", languageCode));
			budgetanuallydapter=new BudgetannuallyAdapter(getActivity(), Arraybudgetanuallydata);
			lv_annuallydetail.setAdapter(budgetanuallydapter);	
			lv_annuallydetail.invalidate();		
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(Html.fromHtml("<font color='#000000'>"+ DBNew.getLabelText("ML_Common_spn_Message", languageCode)+ "</font>"));
			builder.setMessage(AlertMessages.NO_TIP)
					.setCancelable(false)
					.setPositiveButton(AlertMessages.OK,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int id) {
									mCallback.onEnergyefficiencyprogram_tips_selected(-1);									
								}
							});
			builder.setNegativeButton(DBNew.getLabelText("ML_MakeOTP_Btn_Cancel", languageCode),
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			
			builder.show();
		}
		
		// The saving period arrives as "MM/dd/yyyy hh:mm:ss a" and is reduced to "MMM, yyyy", then
		// parsed back to a Date at the first of that month. Going back one month and forward one
		// year turns month M of year Y into the month before M in year Y+1. If parsing fails,
		// startDTE stays null, and setTime then throws into the outer catch.
		if(!saveddata.getSavingPeriod().equalsIgnoreCase("")){
			
			 String date = saveddata.getSavingPeriod();	
			
			String currrentmonth=GlobalAccess.userdateformattoshow(date, "MM/dd/yyyy hh:mm:ss a", "MMM, yyyy");
			
			Calendar date1 = Calendar.getInstance();
			  SimpleDateFormat formatter = new SimpleDateFormat("MMM, yyyy");
			  Date startDTE = null;
			try {
				startDTE = formatter.parse(currrentmonth);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			  
			  date1.setTime(startDTE);
			  date1.add(Calendar.MONTH, -1);
			  date1.add(Calendar.YEAR, 1);
			
			
			 String finalenddate_save = formatter.format(date1.getTime());  
			  
			 
		}
		 
	} 
	catch (Exception e) {
      e.printStackTrace();		
	}
	
}
}
	

	/**
	 * Binds each goal item to a row of the rebates-program layout and reuses inflated rows through
	 * ViewHolder tags.
	 */
	public class BudgetannuallyAdapter extends BaseAdapter {
	    public static final String LOG_TAG = "BI::CA";
	    private ArrayList<Budgetmybill_annualygoal_dataset> deviceList = new ArrayList<Budgetmybill_annualygoal_dataset>();
	    private Context context;
	    int arrayposition=0;
	    public BudgetannuallyAdapter(Context context, ArrayList<Budgetmybill_annualygoal_dataset> deviceList){
	        this.context = context;
	        this.deviceList = deviceList;
	    }
	 
	    @Override
	    public int getCount() {
	        // A null or empty list reports 0 rows, so the list shows nothing instead of failing.
	        if(deviceList != null && deviceList.size() > 0) {
	            return deviceList.size();
	        }
	 
	        return 0;
	    }
	 
	    @Override
	    public Budgetmybill_annualygoal_dataset getItem(int position) {
	        return deviceList.get(position);
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        // The position doubles as the row id; items have no separate stable id.
	        return position;
	    }
	 
	    @Override
	    public View getView(final int  position, View convertView, ViewGroup parent) {
	    	 View listview = convertView;	    	
	    	 ViewHolder holder = null;
	    	 // Runs on every bind and keeps the soft keyboard hidden while the list is shown.
	    	 getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	      // Inflates only when no recycled row is offered. The fixed labels are set once per
	      // inflation, and a new ImageLoader is stored in the fragment field that later binds use.
	      if(listview == null) {
	    		holder = new ViewHolder();
				LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				listview = mInflater.inflate(R.layout.listview_energyefficiency_rebates_program,null);
				holder.iv_eficon=(ImageView)listview.findViewById(R.id.iv_eficon);
				holder.iv_ef_arrow=(ButtonAwesome)listview.findViewById(R.id.iv_ef_arrow);
				holder.tv_rebates_details=(TextView)listview.findViewById(R.id.tv_rebates_details);
				holder.tv_added_details=(TextView)listview.findViewById(R.id.tv_added_details);
				holder.tv_viewed_details=(TextView)listview.findViewById(R.id.tv_viewed_details);
				holder.tv_like_details=(TextView)listview.findViewById(R.id.tv_like_details);
				holder.tv_incentiverate_details=(TextView)listview.findViewById(R.id.tv_incentiverate_details);	
				holder.tv_added=(TextView)listview.findViewById(R.id.tv_added);
				holder.tv_viewed=(TextView)listview.findViewById(R.id.tv_viewed);
				holder.tv_like=(TextView)listview.findViewById(R.id.tv_like);			
				holder.tv_added.setText(DBNew.getLabelText("ML_ENERGY_EFFICIENCY_Lbl_Added", languageCode)+" ");
				holder.tv_viewed.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Viewed", languageCode)+" ");
				holder.tv_like.setText(DBNew.getLabelText("ML_Budget_My_Lbl_Likes", languageCode)+" ");
				imageloader=new ImageLoader(getActivity());	
				listview.setTag(holder);
	      }else{
	    	  holder = (ViewHolder) listview.getTag();
	        }	
	      
	      try{
				// getItem also stores the item in the fragment-wide budgetanuallydata field, so
				// that field holds the last row bound.
				budgetanuallydata=getItem(position);
				
				if(budgetanuallydata != null){
											
					holder.tv_rebates_details.setText(budgetanuallydata.getTitle());
					holder.tv_added_details.setText(budgetanuallydata.getAddedCount()+", ");
					holder.tv_like_details.setText(budgetanuallydata.getLikeCount()+" ");
					holder.tv_viewed_details.setText(budgetanuallydata.getViews()+", ");
					holder.tv_incentiverate_details.setText(budgetanuallydata.getDescription()); 
					
					
					// The image URL joins the download base, the global image name, the trimmed
					// item path and a width read from an integer resource. An empty path skips the
					// image load.
					if(!budgetanuallydata.getImageUrl().toString().equalsIgnoreCase("")){
						String	imageurl=Constant.Image_download_URL+globalvariables.ImageName+budgetanuallydata.getImageUrl().toString().trim()+"&width="+getResources().getInteger(R.dimen.small_circle_icon_size);
					
						imageloader.DisplayImage(imageurl, holder.iv_eficon);
					}					
					
				}
				
		
	      
	      }catch(Exception e){
	    	  
	    	  e.printStackTrace();
	      }
	      
	      // A new listener is set on every bind, so a recycled row reports its current position
	      // and not the one it was first inflated for.
	      listview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCallback.onPaybill_budgetmybill_listviewdetail_selected(position);
				}
		});
	    
	      
	        return listview;
	    }
	    
	    /**
	     * Caches the row's child views so that recycled rows skip the findViewById lookups.
	     */
	    public class ViewHolder {
	    	 public ImageView iv_eficon;
			 public ButtonAwesome iv_ef_arrow;
			 public TextView tv_rebates_details;
			 public TextView tv_added_details;
			 public TextView tv_viewed_details;
			 public TextView tv_like_details;
			 public TextView tv_incentiverate_details;	
			 public TextView tv_added,tv_viewed,tv_like;			
		}
	}

}
