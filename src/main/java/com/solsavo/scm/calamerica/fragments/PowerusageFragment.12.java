package com.solsavo.scm.calamerica.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.solsavo.scm.calamerica.Handler.UsagesDashboardDetailHandler;
import com.solsavo.scm.calamerica.dataset.UsagesDashboardDetailDataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.util.ArrayList;

/**
 * Power usage screen. Loads the usage dashboard detail and the usage ranges
 * in the background, then updates the projected usage label, the range
 * values and the selected view.
 */
@SuppressWarnings("unused")
public class PowerusageFragment extends Fragment{
	
	
	public TextView tv_calender_icon;
	public Button tv_current_charges_detail;

	Boolean dollar=true;
	Boolean hourly=true;
	Boolean daily=true;
	Boolean monthly=true;
	Boolean seasonal=true;
	
	int currentstate1 = 1;    //1 = KWH     2 = $
	int currentstate2 = 1;    //1 = Hourly  2 = Daily  3= Monthly 4=Seasonal

	
	SharedprefStorage sharedpref;
	
	String accountnumber ="";
	
	
	double hourlylowrangekwh = 0, dailylowrangekwh = 0, monthlylowrangekwh = 0;
	double hourlyhighrangekwh = 0, dailyhighrangekwh = 0, monthlyhighrangekwh = 0;
	
	double seasonallowrangedollar = 0, seasonalhighrangedollar = 0;
	double seasonallowrangekwh = 0, seasonalhighrangekwh = 0;
	
	double hourlylowrangedollar=0, dailylowrangedollar=0, monthlylowrangedollar=0;
	double hourlyhighrangedollar=0, dailyhighrangedollar=0, monthlyhighrangedollar=0;
	
	boolean USAGETYPE=false;
	
	ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();

	ArrayList<UsagesDashboardDetailDataset> usagesdashboarddata = new ArrayList<UsagesDashboardDetailDataset>();
	
	GlobalAccess globalvariables;
	ProgressDialog progressdialog;
	
	String powerusagetentativestring="";
	
	DBHelper DBNew=null;
	

	/**
	 * Background load for this screen. The network and database work runs off the UI thread, and
	 * all parsing and widget updates happen in onPostExecute.
	 */
	@SuppressWarnings("unused")
	private class callpowerwebservicetask extends AsyncTask<Void, Void, Integer> {
		protected Context applicationContext;
	

		@Override
		protected void onPreExecute() {
			
			// applicationContext must be assigned before execute() is called, because the dialog
			// is shown with it.
			progressdialog = ProgressDialog.show(applicationContext, AlertMessages.LOADING_DATA, AlertMessages.MSG_WAIT, true);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			
			// Clear the ranges first, so that rows read from the cursor below are not appended to
			// those of an earlier run.
			if (!usagerangedata.isEmpty()) {
				usagerangedata.clear();
			}
			
			// This local value shadows the accountnumber field, which stays empty.
			String accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
			
			// The dashboard response is kept as a raw string and parsed later in onPostExecute.
			powerusagetentativestring = WebServicesPost.loadusagesdashboarddetail(accountnumber,sharedpref.loadPreferences("logintoken"));
			
			// When the "UPH" flag is set, the ranges are always fetched again and the stored rows
			// for this account are overwritten.
			boolean isdataupdate = globalvariables.Isdataupdated("UPH");
			
			if(isdataupdate)
			{
				usagerangedata = WebServicesPost.loadUsagerange(accountnumber,
						sharedpref.loadPreferences("logintoken"));
				
				DBNew.updaterangeTable("power", usagerangedata, accountnumber);
			}else{
				// Use the cached ranges, fetching them only when nothing is stored yet
				Cursor rangecursor = DBNew.getrangeData("power", accountnumber);
				// Ranges are fetched and stored only when no cached rows exist, so later runs read
				// them from the database.
				if (rangecursor.getCount() <= 0) {
					usagerangedata = WebServicesPost.loadUsagerange(accountnumber,
							sharedpref.loadPreferences("logintoken"));
					DBNew.addrangeTable("power", usagerangedata, accountnumber);
				} else {

					if(rangecursor.moveToFirst())
					{
						do{
			
							UsagesRangeDataset rangedata= new UsagesRangeDataset();
							// Cursor columns 2 to 5 hold the range mode, the type, the low value
							// and the high value.
							rangedata.setRangeMode(rangecursor.getString(2));
							rangedata.setType(rangecursor.getString(3));
							
							// An empty stored value becomes 0.0 instead of being passed to
							// parseDouble.
							if(!rangecursor.getString(4).equalsIgnoreCase("")){
								rangedata.setLowRange(Double.parseDouble(rangecursor.getString(4)));
							}
							else{
								rangedata.setLowRange(0.0);
							}
							
							if(!rangecursor.getString(5).equalsIgnoreCase("")){
								rangedata.setHighRange(Double.parseDouble(rangecursor.getString(5)));
							}
							else{
								rangedata.setHighRange(0.0);
							}
							
							usagerangedata.add(rangedata);
							
						}while(rangecursor.moveToNext());
					}
				}

				
			}
			
			System.out.println("usagerangedata size: " + usagerangedata.size());

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// The dialog is dismissed before parsing, so a failure in the try block still leaves
			// the screen usable.
			progressdialog.cancel();
			
			try {
					UsagesDashboardDetailHandler dashboardhandler=new UsagesDashboardDetailHandler();
					dashboardhandler.setParserObjIntoObj(powerusagetentativestring);
					usagesdashboarddata=dashboardhandler.fetchpowerList();
					
					
					
					if(usagesdashboarddata.size()>0)
					{
					for(int i=0;i<usagesdashboarddata.size();i++)
					{
						// Each row overwrites USAGETYPE and the label, so the last dashboard row
						// decides both.
						if(usagesdashboarddata.get(i).getUsageType().equalsIgnoreCase("true"))
						{
							USAGETYPE=true;
						}
						else{
							USAGETYPE=false;
						}
						tv_current_charges_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
						// The cast relies on rounded_usage_shape being a shape drawable. Setting
						// it just above makes getBackground return that drawable.
						GradientDrawable bgShape = (GradientDrawable)tv_current_charges_detail.getBackground();
			            // If the fragment is detached, getActivity() is null, and the exception
			            // ends up in the catch below.
			            bgShape.setColor(getActivity().getResources().getColor(R.color.projected_usage));
						
						// This uses the state from before the assignment further down, so the
						// first run shows kWh, for example "12.5 kWh" rather than "$12.5".
						if(currentstate1==2)
						{
							tv_current_charges_detail.setText("$"+usagesdashboarddata.get(i).getPowerExpectedUsage().toString());
						}else{
							tv_current_charges_detail.setText(usagesdashboarddata.get(i).getPowerunitexpectedusage().toString()+ " kWh");
						}
					}
					
					}
					
					// Rows are matched on mode H, D, M or S and type K or D. A later duplicate
					// pair overwrites an earlier one, and a pair that never appears keeps its
					// previous value, which starts at 0.
					for(int i=0;i<usagerangedata.size();i++)
					{
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("K"))
						{
							hourlylowrangekwh=usagerangedata.get(i).getLowRange();
							hourlyhighrangekwh=usagerangedata.get(i).getHighRange();
						}
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
						{
							hourlylowrangedollar=usagerangedata.get(i).getLowRange();
							hourlyhighrangedollar=usagerangedata.get(i).getHighRange();
						}
						
						
						
						
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D") && usagerangedata.get(i).getType().equalsIgnoreCase("K"))
						{
							dailylowrangekwh=usagerangedata.get(i).getLowRange();
							dailyhighrangekwh=usagerangedata.get(i).getHighRange();
						}
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("D") && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
						{
							dailylowrangedollar=usagerangedata.get(i).getLowRange();
							dailyhighrangedollar=usagerangedata.get(i).getHighRange();
						}
						
						
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M") && usagerangedata.get(i).getType().equalsIgnoreCase("K"))
						{
							monthlylowrangekwh=usagerangedata.get(i).getLowRange();
							monthlyhighrangekwh=usagerangedata.get(i).getHighRange();
						}
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("M") && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
						{
							monthlylowrangedollar=usagerangedata.get(i).getLowRange();
							monthlyhighrangedollar=usagerangedata.get(i).getHighRange();
						}
						
						
						
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("D"))
						{
							seasonallowrangedollar=usagerangedata.get(i).getLowRange();
							seasonalhighrangedollar=usagerangedata.get(i).getHighRange();
						}
						if(usagerangedata.get(i).getRangeMode().equalsIgnoreCase("S") && usagerangedata.get(i).getType().equalsIgnoreCase("K"))
						{
							seasonallowrangekwh=usagerangedata.get(i).getLowRange();
							seasonalhighrangekwh=usagerangedata.get(i).getHighRange();
						}
						
						
					}
					
					
					// Dollar is assumed before the view is chosen. Branches that fall back to kWh
					// set this back to 1.
					currentstate1 = 2;
					
					// Both ladders run only while currentstate2 is 3. They try monthly, then
					// daily, then hourly, and choose dollar or kWh from the flags. When USAGETYPE
					// is true, the net-usage checks are called.
					if(USAGETYPE==false)
					{
						
						if (currentstate1 == 2 && currentstate2 == 3 && dollar && monthly) {
							
							button_monthly_selected();
							button_dollar_selected();
							
							check_monthly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && monthly) {

							button_monthly_selected();
							button_kwh_selected();
							currentstate1 = 1;
							
							check_monthly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && dollar && !monthly && daily) {

							button_daily_selected();
							button_dollar_selected();
							currentstate2 = 2;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							
							check_daily();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && !monthly && daily) {

							button_daily_selected();
							button_kwh_selected();
							currentstate1 = 1;
							currentstate2 = 2;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_daily();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && dollar && !monthly && !daily && hourly) {

							button_hourly_selected();
							button_dollar_selected();
							currentstate2 = 1;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							
							check_hourly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && !monthly && !daily && seasonal) {

							button_hourly_selected();
							button_kwh_selected();
							currentstate1 = 1;
							currentstate2 = 1;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_hourly();
						}
					}
					else
					{
						if (currentstate1 == 2 && currentstate2 == 3 && dollar && monthly) {
							
							button_monthly_selected();
							button_dollar_selected();
							
							check_netusage_monthly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && monthly) {

							button_monthly_selected();
							button_kwh_selected();
							currentstate1 = 1;
							
							check_netusage_monthly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && dollar && !monthly && daily) {

							button_daily_selected();
							button_dollar_selected();
							currentstate2 = 2;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							
							check_netusage_daily();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && !monthly && daily) {

							button_daily_selected();
							button_kwh_selected();
							currentstate1 = 1;
							currentstate2 = 2;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_netusage_daily();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && dollar && !monthly && !daily && hourly) {

							button_hourly_selected();
							button_dollar_selected();
							currentstate2 = 1;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							
							check_netusage_hourly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && !monthly && !daily && hourly) {

							button_hourly_selected();
							button_kwh_selected();
							currentstate1 = 1;
							currentstate2 = 1;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_netusage_hourly();
						}

						else if (currentstate1 == 2
								&& currentstate2 == 3 && !dollar && !monthly && !daily && seasonal) {

							button_hourly_selected();
							button_kwh_selected();
							currentstate1 = 1;
							currentstate2 = 1;
							tv_calender_icon.setVisibility(View.VISIBLE);
							
							check_hourly();
						}
					}

			}
			catch(Exception e){
				// Any parsing or widget error stops the update here, and the ranges parsed up to
				// that point keep their values.
				progressdialog.cancel();
				System.out.println("on catch Usage POWER..........");
				
			}
			
		}
		
		
	}



	}
