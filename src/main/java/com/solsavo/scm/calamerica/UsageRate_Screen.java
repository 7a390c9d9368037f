/*
 * Shows an account's utility rate details behind power, water and gas tabs, each shown only when
 * its rate feature is enabled in the local database. onCreate reads those flags, styles the tab
 * strip, then starts one load. Power first runs callpowerwebservicetask, which fetches usage
 * ranges to find an hourly dollar band and then chains into loadratepopupdatatask. Water or gas
 * goes straight to loadratepopupdatatask, which fetches rate rows into the static
 * RatepopupElectricdataList and swaps a Fragment_Usage_Rate into the container. The fragment gets
 * the unit label and dollar band held in fields, tab clicks set the label and rerun the load, and
 * both tasks share one progress dialog.
 */
package com.solsavo.scm.calamerica;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.ButtonAwesome;
import com.solsavo.scm.calamerica.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm.calamerica.dataset.UsagesRangeDataset;
import com.solsavo.scm.calamerica.fragments.Fragment_Usage_Rate;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerica.webservices.WebServicesPost;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;

public class UsageRate_Screen  extends BaseActivity implements View.OnClickListener {
	ButtonAwesome tv_back;
	/**
	 * Tab labels turn white for the selected tab and green text colour for the others.
	 */
	TextView tv_modulename, tv_editmode,tv_powerusage,tv_gasusage,tv_waterusage;
	/** Progress dialog **/
	private ProgressDialog progressdialog;
	/** Common Global class **/
	GlobalAccess globalvariables;
	
	/**
	 * li_solar is hidden in onCreate, so only the three utility tabs can appear.
	 */
	LinearLayout li_solar,li_waterusage,li_gasusage,li_powerusage;
	DBHelper DBNew = null;
	SharedprefStorage sharedpref;
	/**
	 * Filled on the background thread by callpowerwebservicetask and scanned on the UI thread for
	 * the hourly dollar band.
	 */
	ArrayList<UsagesRangeDataset> usagerangedata = new ArrayList<UsagesRangeDataset>();
	/**
	 * Rate rows for the module loaded last, replaced on every load; being static, it lives beyond
	 * this activity instance.
	 */
	public static ArrayList<Billing_ratepopup_detail_dataset> RatepopupElectricdataList	= new ArrayList<Billing_ratepopup_detail_dataset>();
	/**
	 * Unit handed to the fragment: "$" for the first power load, "kWh" after a power tab click,
	 * "HCF" for water and "CCF" for gas. Each path sets it before starting the task that reads it.
	 */
	String ylabel = "";
	/**
	 * The band stays 0 until a power load finds a matching range, and later water or gas loads
	 * pass on whatever values were last set.
	 */
	double hourlylowrangedollar = 0;
	double hourlyhighrangedollar = 0;
	/**
	 * Default account read once in onCreate and sent with every request.
	 */
	String accountnumber = "";
	/**
	 * Only setHideShow writes these, and only to true, so they fix the tab layout for the life of
	 * the activity.
	 */
	private Boolean power_tab = false,water_tab = false,gas_tab= false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** No Title bar **/
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature comes first because Android rejects window feature requests made
		// after content is set.
		setContentView(R.layout.activity_usagerate_screen);
		DBNew= DBHelper.getInstance(this);
		// The cast holds only when the application class is GlobalAccess; otherwise it throws
		// ClassCastException.
		globalvariables = (GlobalAccess) UsageRate_Screen.this.getApplicationContext();
		sharedpref = SharedprefStorage.getInstance(getApplicationContext());
		accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);
		
		
		tv_back = (ButtonAwesome) findViewById(R.id.tv_back);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		li_solar = (LinearLayout) findViewById(R.id.li_solar);
		li_waterusage = (LinearLayout) findViewById(R.id.li_waterusage);
		li_gasusage = (LinearLayout) findViewById(R.id.li_gasusage);
		li_powerusage = (LinearLayout) findViewById(R.id.li_powerusage);
		// Default gas styling; with all three tabs enabled hideShowTab changes nothing, so this
		// background stays.
		li_gasusage.setBackgroundResource(R.drawable.rightblankshape);
		
		
		tv_powerusage = (TextView) findViewById(R.id.tv_powerusage);
		tv_waterusage = (TextView) findViewById(R.id.tv_waterusage);
		tv_gasusage = (TextView) findViewById(R.id.tv_gasusage);
		
		// Must run before hideShowTab and the network branch below, which both read the flags it
		// sets.
		setHideShow();
		
		hideShowTab();
		
		li_solar.setVisibility(View.GONE);
		
		tv_modulename.setText("Usage Rates");
		// Kept for the first power load; the water and gas branches overwrite it.
		ylabel = "$";
		
		
		// setStatusBarColor exists only from API 21, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Draw the status bar background and clear translucent status
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.setStatusBarColor(getResources().getColor(R.color.apptheme_color));
		}
		
		// One module loads at start, picked in the order power, water, gas; for example with water
		// and gas enabled, water loads with "HCF". With no tab enabled nothing is fetched.
		if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
			if (power_tab) {
				// Power needs the usage ranges first; that task starts the rate load itself once
				// the band is known.
				callpowerwebservicetask _getusagerange = new callpowerwebservicetask();
				_getusagerange.applicationContext = getApplicationContext();
				_getusagerange.execute();
			}else if(water_tab){
				ylabel = "HCF";
				loadratepopupdatatask _datatask = new loadratepopupdatatask();
				_datatask.applicationContext = getApplicationContext();
				_datatask.execute("water");
			}else if(gas_tab){
				ylabel = "CCF";
				loadratepopupdatatask _datatask = new loadratepopupdatatask();
				_datatask.applicationContext = getApplicationContext();
				_datatask.execute("gas");
			}
	} else {
		globalvariables.Networkalertmessage(UsageRate_Screen.this);
	}
	
	// No tab listener is registered until the first load has started.
	li_waterusage.setOnClickListener(this);
	li_gasusage.setOnClickListener(this);
	li_powerusage.setOnClickListener(this);

	}
	


	
	@Override
	public void onClick(View v) {
		// Same handling as onBackPressed: pop one fragment back stack entry if there is one,
		// otherwise leave normally.
		if (v == tv_back) {
			System.out.println("back fragment count :"+ getFragmentManager().getBackStackEntryCount());
			if (getFragmentManager().getBackStackEntryCount() >0) {
			
				getFragmentManager().popBackStack();
				
			} else {
				super.onBackPressed();
			}
		}
		if (v == li_waterusage) {
			
			// Water is the only enabled tab, so it keeps the single rounded filled style.
			if (power_tab==false&&gas_tab==false&&water_tab==true) {
				ylabel = "HCF";
				
				li_waterusage.setBackgroundResource(R.drawable.roundfilledshape);
				li_powerusage.setVisibility(View.GONE);
				li_gasusage.setVisibility(View.GONE);
				tv_waterusage.setTextColor(Color.WHITE);
			}else if(power_tab==true&&water_tab==true&&gas_tab==false){
				ylabel = "HCF";
				li_powerusage.setBackgroundResource(R.drawable.leftblankshape);
				li_waterusage.setBackgroundResource(R.drawable.rightfilledshape);
				li_gasusage.setVisibility(View.GONE);
				tv_powerusage.setTextColor(getResources().getColor(R.color.greentext_color));
				tv_waterusage.setTextColor(Color.WHITE);
				
				
			}else{
				
				// Any other case uses three-segment styling with water as the filled middle.
				li_powerusage.setBackgroundResource(R.drawable.leftblankshape);
				li_waterusage.setBackgroundResource(R.drawable.middlefilledshape);
				li_gasusage.setBackgroundResource(R.drawable.rightblankshape);
				tv_powerusage.setTextColor(getResources().getColor(R.color.greentext_color));
				tv_waterusage.setTextColor(Color.WHITE);
				tv_gasusage.setTextColor(getResources().getColor(R.color.greentext_color));
				
				ylabel = "HCF";
			}
            // Every click refetches, even when the tab is already selected.
            if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
                loadratepopupdatatask _datatask = new loadratepopupdatatask();
                _datatask.applicationContext = getApplicationContext();
                _datatask.execute("water");
                
            } else {
        		globalvariables.Networkalertmessage(UsageRate_Screen.this);
        	}
			
		}
		if (v == li_gasusage) {
			// Gas alone keeps the rounded style; any other combination marks gas as the filled
			// right segment.
			if (power_tab==false&&gas_tab==true&&water_tab==false) {
				ylabel = "CCF";
				
				li_gasusage.setBackgroundResource(R.drawable.roundfilledshape);
				li_waterusage.setVisibility(View.GONE);
				li_powerusage.setVisibility(View.GONE);
				tv_gasusage.setTextColor(Color.WHITE);
			}else {
				
				li_powerusage.setBackgroundResource(R.drawable.leftblankshape);
				li_waterusage.setBackgroundResource(R.drawable.middleblankshape);
				li_gasusage.setBackgroundResource(R.drawable.rightfilledshape);
				tv_powerusage.setTextColor(getResources().getColor(R.color.greentext_color));
				tv_waterusage.setTextColor(getResources().getColor(R.color.greentext_color));
				tv_gasusage.setTextColor(Color.WHITE);
				
				ylabel = "CCF";
			}
		if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
					
				loadratepopupdatatask _datatask = new loadratepopupdatatask();
				_datatask.applicationContext = getApplicationContext();
				_datatask.execute("gas");
				
		} else {
			globalvariables.Networkalertmessage(UsageRate_Screen.this);
		}
		}
		if (v == li_powerusage) {
			
			// Power alone keeps the rounded style; with water it becomes the filled left of two;
			// otherwise the filled left of three.
			if (power_tab==true&&gas_tab==false&&water_tab==false) {
				// Clicking power labels values "kWh", while the first power load in onCreate uses
				// "$".
				ylabel = "kWh";
				
				li_powerusage.setBackgroundResource(R.drawable.roundfilledshape);
				li_waterusage.setVisibility(View.GONE);
				li_gasusage.setVisibility(View.GONE);
				tv_powerusage.setTextColor(Color.WHITE);
			}else if(power_tab==true&&water_tab==true&&gas_tab==false){
				ylabel = "kWh";
				li_powerusage.setBackgroundResource(R.drawable.leftfilledshape);
				li_waterusage.setBackgroundResource(R.drawable.rightblankshape);
				li_gasusage.setVisibility(View.GONE);
				tv_powerusage.setTextColor(Color.WHITE);
				tv_waterusage.setTextColor(getResources().getColor(R.color.greentext_color));
				
			}else{
				
				li_powerusage.setBackgroundResource(R.drawable.leftfilledshape);
				li_waterusage.setBackgroundResource(R.drawable.middleblankshape);
				li_gasusage.setBackgroundResource(R.drawable.rightblankshape);
				tv_powerusage.setTextColor(Color.WHITE);
				tv_waterusage.setTextColor(getResources().getColor(R.color.greentext_color));
				tv_gasusage.setTextColor(getResources().getColor(R.color.greentext_color));
				
				ylabel = "kWh";
			}
		if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
			/**Power icon click time visible**/
				loadratepopupdatatask _datatask = new loadratepopupdatatask();
				_datatask.applicationContext = getApplicationContext();
				// Goes straight to the rate data without refetching usage ranges, so the hourly
				// band keeps the values set earlier.
				_datatask.execute("power");
				
		} else {
			globalvariables.Networkalertmessage(UsageRate_Screen.this);
		}
		}
		
		
		
	}

	@Override
	public void onBackPressed() {
		
		System.out.println("back fragment count :"+ getFragmentManager().getBackStackEntryCount());
		// Only entries that were added to the back stack are popped; with none, the activity
		// closes.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
			
		} else {
			super.onBackPressed();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, and hands this activity to the base class.
		setComponent(UsageRate_Screen.this);
	}
	
	private void setHideShow(){
		
		// Each flag is set only when its feature key reports shown; otherwise it stays false.
		if (DBNew.getFeatureShowStatus("Power.Rate")) {
			power_tab=true;

		}
		if (DBNew.getFeatureShowStatus("Water.Rate")) {
			water_tab=true;

		}
		
		if (DBNew.getFeatureShowStatus("Gas.Rate")) {
			gas_tab=true;

		}
		
		
		
		
	}
	
	
		
	
	/**
	 * Styles the strip from the three flags. With none it hides all tabs; with one, that tab gets
	 * a single rounded filled look. With two, the disabled tab is hidden, the first visible is
	 * left filled and the other right blank. With all three, no branch matches.
	 */
	private void hideShowTab(){
		
		if (power_tab==false&&gas_tab==false&&water_tab==false) {
			
			li_powerusage.setVisibility(View.GONE);
			li_waterusage.setVisibility(View.GONE);
			li_gasusage.setVisibility(View.GONE);
		}
		else if(power_tab==true&&gas_tab==false&&water_tab==false){
			li_powerusage.setBackgroundResource(R.drawable.roundfilledshape);
			li_waterusage.setVisibility(View.GONE);
			li_gasusage.setVisibility(View.GONE);
			tv_powerusage.setTextColor(Color.WHITE);
		}
		else if(power_tab==false&&gas_tab==false&&water_tab==true){
			li_waterusage.setBackgroundResource(R.drawable.roundfilledshape);
			li_powerusage.setVisibility(View.GONE);
			li_gasusage.setVisibility(View.GONE);
			tv_waterusage.setTextColor(Color.WHITE);
		}
		
		else if(power_tab==false&&gas_tab==true&&water_tab==false){
			li_gasusage.setBackgroundResource(R.drawable.roundfilledshape);
			li_waterusage.setVisibility(View.GONE);
			li_powerusage.setVisibility(View.GONE);
			tv_gasusage.setTextColor(Color.WHITE);
		}
		else if (power_tab==false) {
			li_powerusage.setVisibility(View.GONE);
			if (gas_tab&&water_tab) {
				li_waterusage.setBackgroundResource(R.drawable.leftfilledshape);
				li_gasusage.setBackgroundResource(R.drawable.rightblankshape);
				tv_waterusage.setTextColor(Color.WHITE);
			}
		}else if(water_tab==false){
			li_waterusage.setVisibility(View.GONE);
			if (gas_tab&&power_tab) {
				li_powerusage.setBackgroundResource(R.drawable.leftfilledshape);
				li_gasusage.setBackgroundResource(R.drawable.rightblankshape);
				tv_powerusage.setTextColor(Color.WHITE);
			}
			
		}else if(gas_tab==false){
			li_gasusage.setVisibility(View.GONE);
			if (power_tab&&water_tab) {
				li_powerusage.setBackgroundResource(R.drawable.leftfilledshape);
				li_waterusage.setBackgroundResource(R.drawable.rightblankshape);
				tv_powerusage.setTextColor(Color.WHITE);	
			}
			
		}
		
	}

	

	/** Loads rate details for the selected utility **/

	private class loadratepopupdatatask	extends AsyncTask<String, Void, Integer> {

		protected Context applicationContext;
		
		

		/** Pre Execute... **/
		protected void onPreExecute() {
			// A dialog that is still showing is reused, so when callpowerwebservicetask chains
			// into this task its dialog stays up instead of a second being stacked.
			if (progressdialog != null) {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(UsageRate_Screen.this,DBNew.getLabelText("ML_Common_Lbl_Loading",languageCode), globalvariables.MSG_WAIT,true);
				}
			} else {
				progressdialog = ProgressDialog.show(UsageRate_Screen.this,DBNew.getLabelText("ML_Common_Lbl_Loading",languageCode),globalvariables.MSG_WAIT, true);
			}

		}

		/** Fetches rate details for the module passed as first parameter **/
		protected Integer doInBackground(String... urls) {

			// Cleared before reassignment so a reader never sees rows from the previous module
			// mixed in.
			if (!RatepopupElectricdataList.isEmpty()) {
				RatepopupElectricdataList.clear();

			}
			// urls[0] is the module name given to execute: "power", "water" or "gas". The call
			// runs off the UI thread.
			RatepopupElectricdataList = WebServicesPost.loadratepopupusage(accountnumber,urls[0],sharedpref.loadPreferences("logintoken"));

		
			// The result is not read in onPostExecute; success is judged from the list instead.
			return 1;
		}

		/** Post Execute... **/
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// Cancelled before the result is checked, so the dialog closes in both branches.
				// If the service yields null, size() throws and the catch shows the same alert as
				// an empty result.
				progressdialog.cancel();
				if (RatepopupElectricdataList.size() != 0) {
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					
					
					// Any earlier rate fragment under this tag is removed before the new one
					// replaces the container's content, keeping one fragment per load.
					Fragment_Usage_Rate Usage_rate_Fragment = (Fragment_Usage_Rate) fragmentManager.findFragmentByTag("usageratepopup");
					if (Usage_rate_Fragment != null) {
						
						transaction.remove(Usage_rate_Fragment);

					}
					Fragment_Usage_Rate Usage_rate_Fragment1 = new Fragment_Usage_Rate();
					/** Bundle to pass arguments . **/
					Bundle bundle = new Bundle();
					// The fragment receives the band and the label as they stand when the task
					// finishes.
					bundle.putString("icon value", "Power Icon");
					bundle.putDouble("hourlylowrangedollar", hourlylowrangedollar);
					bundle.putDouble("hourlyhighrangedollar", hourlyhighrangedollar);
					bundle.putString("ylabel", ylabel);
					
				    Usage_rate_Fragment1.setArguments(bundle);
					
					/** Add fragment . **/
					
					transaction.replace(R.id.li_usagefragmentlayout,Usage_rate_Fragment1,"usageratepopup");
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.commit();

					
				} else {

					// An empty result shows the rate-info alert and leaves any current fragment in
					// place.
					globalvariables.showAlert(UsageRate_Screen.this.getApplicationContext(),globalvariables.SORRY,DBNew.getLabelText("ML_Msg_RateInfo",languageCode),1,globalvariables.OK,"");

				}

			} catch (Exception e) {
				e.printStackTrace();
				globalvariables.showAlert(UsageRate_Screen.this.getApplicationContext(),globalvariables.SORRY,DBNew.getLabelText("ML_Msg_RateInfo",languageCode),1,globalvariables.OK,"");
			}

		}

	}
	
	/** Loads usage ranges, then the power rate details **/

	private class callpowerwebservicetask	extends AsyncTask<Void, Void, Integer> {

		protected Context applicationContext;

		/** Pre Execute... **/
		protected void onPreExecute() {
			// Same dialog reuse as loadratepopupdatatask, so the chained rate load finds this
			// dialog still showing.
			if (progressdialog != null) {
				if (!progressdialog.isShowing()) {
					progressdialog = ProgressDialog.show(
							UsageRate_Screen.this,
							DBNew.getLabelText("ML_Common_Lbl_Loading",
									languageCode),
							globalvariables.MSG_WAIT, true);
				}
			} else {
				progressdialog = ProgressDialog.show(UsageRate_Screen.this,	DBNew.getLabelText("ML_Common_Lbl_Loading", languageCode),globalvariables.MSG_WAIT, true);
			}

		}

		/** Fetches the usage ranges **/
		protected Integer doInBackground(Void... urls) {
			
			
			// Ranges come back for the account and login token and are scanned in onPostExecute.
			usagerangedata = WebServicesPost.loadUsagerange(accountnumber,sharedpref.loadPreferences("logintoken"));
			
			return 1;
		}

		/** Post Execute... **/
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {

				// Every entry with range mode "H" and type "D", case-insensitive, overwrites the
				// band, so the last match wins. For example, matches 0.1–0.5 then 0.2–0.8 leave
				// low 0.2 and high 0.8; with no match the band keeps its earlier values.
				for (int i = 0; i < usagerangedata.size(); i++) {
					
					if (usagerangedata.get(i).getRangeMode().equalsIgnoreCase("H") && usagerangedata.get(i).getType().equalsIgnoreCase("D")) {

						// if its hourly low/high
						
						hourlylowrangedollar=usagerangedata.get(i).getLowRange();
						hourlyhighrangedollar=usagerangedata.get(i).getHighRange();
						
					}
				}
				
				// The power rate load started here sends the fragment "$" as its unit.
				ylabel = "$";
				
				
				// The dialog is not cancelled here; the chained task keeps it open and its
				// onPostExecute closes it.
				if (globalvariables.haveNetworkConnection(UsageRate_Screen.this)) {
						loadratepopupdatatask _datatask = new loadratepopupdatatask();
						_datatask.applicationContext = getApplicationContext();
						_datatask.execute("power");
						
				} else {
					// Without the chained task nothing else would close the dialog, so it is
					// cancelled before the network alert.
					progressdialog.cancel();
					globalvariables.Networkalertmessage(UsageRate_Screen.this);
				}
				
				
				
				

			} catch (Exception e) {
				// A null list or a null field throws into here; the dialog is closed and the rate
				// load is skipped, so no fragment appears.
				progressdialog.cancel();
				System.out
						.println("on catch Usage POWER..........");
			}

		}

	}

}
