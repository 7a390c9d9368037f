/*
 * Draws one page of a spending comparison: a bar chart of the current series against
 * previous-period, zip-average or utility-average data (or all three), plus a budget summary card
 * and colour-coded legend rows. onCreateView loads feature flags through setHideShow, picks the
 * starting unit and month list, and then calls getSelectedData, which routes to drawChart or
 * drawChartCompareAll. The unit buttons and the month dialog redraw through those same two
 * methods. The utility type, data lists and range thresholds are static fields of
 * CompareSpending_Detail_Fragment. selectedmonth is static here, and currentstate1 ties the chosen
 * unit to the legend suffixes and colours.
 */
package com.solsavo.scm.calamerica.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.solsavo.scm.calamerica.dataset.CompareSpendingDataSet;
import com.solsavo.scm.calamerica.utilities.AlertMessages;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerica.utilities.GlobalAccess;
import com.solsavo.scm.calamerica.utilities.SharedprefStorage;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Final fragment created through newInstance. The comparison mode travels in a field rather than
 * in the arguments, so it survives recreation only through onSaveInstanceState.
 */
public final class FullPagerView_Compare_Fragment extends Fragment
{
	/**
	 * Bundle key for the saved comparison-mode label. onSaveInstanceState writes it and onCreate
	 * reads it back.
	 */
	private static final String KEY_CONTENT = "FullPagerView_Compare_Fragment:PAGER_CONTENT";
	
	/**
	 * Taken from the hosting activity's view, not from this page's view. onCreateView closes its
	 * drawers and installs a listener on it each time a page view is created.
	 */
	DrawerLayout drawer_layout;

	private String languageCode;
	private SharedprefStorage sharedpref;
	
	private LinearLayout comparelegendlayout1,comparelegendlayout2;
	private TextView tv_usagesofarvalue,tv_budgetvalue,tv_expectedusagevalue,tv_expectedusage;
	/**
	 * Scratch holder for one month label while monthslist is refilled. drawChart and
	 * drawChartCompareAll declare their own local of the same name, so they never write this
	 * field.
	 */
	private String dayofmonth;
	private int pagenumber=0;
	private Boolean unit=true;
	private Boolean dollar=true;
	/**
	 * Comparison mode of this page, set directly by newInstance. It is matched case-insensitively
	 * against four localized labels: compare me, zip, utility and compare all. A value matching
	 * none of them makes getSelectedData and the Call methods draw nothing.
	 */
	private String submodulename="";
	/**
	 * All label and feature-flag lookups go through this helper. Every mode check calls
	 * getLabelText again rather than keeping the label.
	 */
	private DBHelper DBNew=null;
	/**
	 * Comparison index handed to drawChart as moduleClicked: 0 for previous period, 1 for zip
	 * average, 2 for utility average. The compare-all branches never assign it, and the month
	 * dialog passes whatever value it last held.
	 */
	private int comparemodule=0;
	/**
	 * Active unit code: 1 for the usage unit (kWh, CCF or HCF, all kept in the kWh lists), 2 for
	 * dollars, 3 for gallons, -1 when no unit is enabled. It starts at 2. It picks the value
	 * suffix in showcomparelegends, the thresholds in rangecolorvalue and the lists the month
	 * dialog redraws with. The unit handlers compare against it so that a redraw happens only on a
	 * real change.
	 */
	private int currentstate1=2;
	/**
	 * Zero-based index of the chosen entry in the current data lists, shared by every instance
	 * because it is static. The charts receive selectedmonth+1 as a one-based month. Example: the
	 * default 11 is passed as month 12, which reads entry 11, the twelfth.
	 */
	public static int selectedmonth=11;
	static int IndexPosition;
	/**
	 * Month labels taken from getMOD of the current list for the active unit. The dialog's item
	 * indexes therefore line up with the data indexes. It is rebuilt from scratch on each unit
	 * change.
	 */
	private List<String> monthslist=new ArrayList<String>();
	/**
	 * The unit buttons of this page's own view, bound in onCreateView.
	 */
	public Button btn_dollar,btn_kwh,btn_gallon;
	/**
	 * Record which unit button is highlighted. drawChart repaints the three buttons from these
	 * flags and picks the y-axis label from them. The button handlers set exactly one of them,
	 * while onCreateView only ever sets them to true and never clears them.
	 */
	private boolean isButtonDollerActive=false;
	private boolean isButtonKwhActive=false;
	private boolean isButtonGallonActive=false;
	private LinearLayout li_chartlayout,usagelegendlayout,li_summarylayout,ll_projected_usage;
	private int legendsstate=1;
	/**
	 * Copies of the detail fragment's utility flags, set in onCreateView's second if-chain, where
	 * power wins over gas and gas over water. drawChart and drawChartCompareAll read them for the
	 * usage button text and the y-axis label.
	 */
	private Boolean power=false;
	private Boolean gas=false;
	private Boolean water=false;
	private TextView tv_selectedmonth;
	private RelativeLayout rel_monthselection;
	/**
	 * Feature flags loaded by setHideShow. They are Boolean objects and stay null until it runs,
	 * so the unit branches in onCreateView, which unbox them, must come after that call.
	 */
	private Boolean power_dollar,power_kwh,water_dollar,water_gallon,water_HCF,gas_dollar,gas_CCF,project_usage,summary;
	/**
	 * The application context cast to GlobalAccess. It shows the data-not-available alert and runs
	 * findAlltexts on the finished view.
	 */
	private GlobalAccess globalvariables;	
	private CardView cv_usagestats;
	
	/**
	 * Creates a page for one comparison mode. position goes into the arguments Bundle, but the
	 * mode label is written straight to the field. A page rebuilt by the framework therefore gets
	 * its mode back only from the saved state read in onCreate.
	 */
	public static FullPagerView_Compare_Fragment newInstance(String content,int position) 
	{
		FullPagerView_Compare_Fragment fragment = new FullPagerView_Compare_Fragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        fragment.setArguments(b);
        fragment.submodulename=content;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		
		// Only a saved state that carries KEY_CONTENT overrides the field, so a first creation
		// keeps the value newInstance assigned.
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) 
		{
			submodulename=savedInstanceState.getString(KEY_CONTENT);
		}
	}

	/**
	 * Builds the page in a fixed order. It binds the views and helpers, builds the range legend,
	 * loads the feature flags, and picks the starting unit and month list for each utility. It
	 * then sets the local utility flag, draws the first chart and fills the summary card, and only
	 * after that attaches the month and unit click handlers. Views are looked up in rootView,
	 * except the drawer, which belongs to the activity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_fullpagerview_comparespending, container, false);
		
		globalvariables = (GlobalAccess)getActivity().getApplicationContext();
		sharedpref=SharedprefStorage.getInstance(getActivity());
		DBNew=DBHelper.getInstance(getActivity());
		// Read before any getLabelText call below; showrangelegend and every mode check depend on
		// it.
		languageCode=sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
		
		tv_usagesofarvalue=(TextView)rootView.findViewById(R.id.tv_usagesofarvalue);
		tv_budgetvalue=(TextView)rootView.findViewById(R.id.tv_budgetvalue);
		tv_expectedusagevalue=(TextView)rootView.findViewById(R.id.tv_expectedusagevalue);
		tv_expectedusage=(TextView)rootView.findViewById(R.id.tv_expectedusage);
		tv_selectedmonth=(TextView)rootView.findViewById(R.id.tv_selectedmonth);
		comparelegendlayout1=(LinearLayout)rootView.findViewById(R.id.comparelegendlayout1);
		comparelegendlayout2=(LinearLayout)rootView.findViewById(R.id.comparelegendlayout2);
		li_chartlayout=(LinearLayout)rootView.findViewById(R.id.li_chartlayout);
		usagelegendlayout=(LinearLayout)rootView.findViewById(R.id.usagelegendlayout);
		li_summarylayout=(LinearLayout)rootView.findViewById(R.id.li_summarylayout);
		ll_projected_usage=(LinearLayout)rootView.findViewById(R.id.ll_projected_usage);
		drawer_layout = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
		drawer_layout.closeDrawers();
		// showrangelegend fills this layout a few lines later, but it stays hidden. The range
		// bands still show through the colours rangecolorvalue gives the compare legend values.
		usagelegendlayout.setVisibility(View.GONE);
		rel_monthselection=(RelativeLayout)rootView.findViewById(R.id.rel_monthselection);
		cv_usagestats=(CardView)rootView.findViewById(R.id.cv_usagestats);
		
		btn_dollar=(Button)rootView.findViewById(R.id.btn_dollar);
		btn_kwh=(Button)rootView.findViewById(R.id.btn_kwh);
		btn_gallon=(Button)rootView.findViewById(R.id.btn_gallon);
		showrangelegend();
		// Starting point: dollar unit highlighted, gallon button labelled GL and hidden. The
		// utility branches below may switch the unit, hide buttons or set currentstate1 to -1.
		currentstate1=2;
		btn_gallon.setText("GL");
		btn_dollar.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
		btn_kwh.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
		btn_gallon.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));		
		btn_dollar.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
		btn_kwh.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_gallon.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
		btn_gallon.setVisibility(View.GONE);
		// Loads the flags that the branches below unbox; running it any later would leave them
		// null at that point.
		setHideShow();
		// Power: with dollar off, kWh becomes the unit if it is enabled (state 1, kWh button lit,
		// months from the kWh list). With both off, the dollar and kWh buttons are hidden, the
		// state is -1 and the month list is empty. Example: Power.$ off and Power.kWh on gives
		// currentstate1 1 and one month label per kWh entry.
		if(CompareSpending_Detail_Fragment.power){
			if(!power_dollar)
			{
				btn_dollar.setVisibility(View.GONE);
				if(power_kwh)
				{
					currentstate1=1;
					isButtonKwhActive=true;
					// get(selectedmonth) needs the list to hold at least selectedmonth+1 entries.
					// With the default 11 that is twelve entries; a shorter list makes this call
					// throw IndexOutOfBoundsException.
					tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_kwh_currentdata.get(selectedmonth).getMOD());
					monthslist.clear();
					for(int i=0;i<CompareSpending_Detail_Fragment.CS_kwh_currentdata.size();i++)
					{
						dayofmonth=CompareSpending_Detail_Fragment.CS_kwh_currentdata.get(i).getMOD();
						monthslist.add(dayofmonth);
					}
					btn_kwh.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));								
					btn_kwh.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				}
				else
				{
					currentstate1=-1;
					btn_kwh.setVisibility(View.GONE);
					tv_selectedmonth.setText("");
					monthslist.clear();
				}
			}
			else if(!power_kwh)
			{
				btn_kwh.setVisibility(View.GONE);
				isButtonDollerActive=true;
				tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(selectedmonth).getMOD());
				monthslist.clear();
				for(int i=0;i<CompareSpending_Detail_Fragment.CS_dollar_currentdata.size();i++)
				{
					dayofmonth=CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(i).getMOD();
					monthslist.add(dayofmonth);
				}
			}
			
			else{
				isButtonDollerActive=true;
				tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(selectedmonth).getMOD());
				monthslist.clear();
				for(int i=0;i<CompareSpending_Detail_Fragment.CS_dollar_currentdata.size();i++)
				{
					dayofmonth=CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(i).getMOD();
					monthslist.add(dayofmonth);
				}
			}
		}
		
		
		// Water may offer three units. The gallon button is made visible first and hidden again
		// below when Water.GAL is off. The three utility blocks are separate ifs, not an else
		// chain, so if several utility flags were true, the last matching block would decide the
		// unit state and month list.
		if(CompareSpending_Detail_Fragment.water){
			btn_gallon.setVisibility(View.VISIBLE);
			// Dollar on: months come from the dollar list here. The else-if chain below then hides
			// the HCF or gallon button when those units are off.
			if(water_dollar)
			{
				isButtonDollerActive=true;
				tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(selectedmonth).getMOD());
				monthslist.clear();
				for(int i=0;i<CompareSpending_Detail_Fragment.CS_dollar_currentdata.size();i++)
				{
					dayofmonth=CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(i).getMOD();
					monthslist.add(dayofmonth);
				}
			}
			
			// Dollar off: HCF is preferred over gallons, and HCF reuses the kWh button and the kWh
			// lists. With all three off, the state becomes -1 and both the dollar and gallon
			// buttons are hidden.
			if(!water_dollar)
			{
				btn_dollar.setVisibility(View.GONE);
				if(water_HCF)
				{
					currentstate1=1;
					isButtonKwhActive=true;
					tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_kwh_currentdata.get(selectedmonth).getMOD());
					monthslist.clear();
					for(int i=0;i<CompareSpending_Detail_Fragment.CS_kwh_currentdata.size();i++)
					{
						dayofmonth=CompareSpending_Detail_Fragment.CS_kwh_currentdata.get(i).getMOD();
						monthslist.add(dayofmonth);
					}
					btn_kwh.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
					btn_kwh.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
					if(!water_gallon)
						btn_gallon.setVisibility(View.GONE);
				}
				else if(water_gallon)
				{
					btn_kwh.setVisibility(View.GONE);
					isButtonGallonActive=true;
					tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_gallon_currentdata.get(selectedmonth).getMOD());
					monthslist.clear();
					for(int i=0;i<CompareSpending_Detail_Fragment.CS_gallon_currentdata.size();i++)
					{
						dayofmonth=CompareSpending_Detail_Fragment.CS_gallon_currentdata.get(i).getMOD();
						monthslist.add(dayofmonth);
					}
					// Gallons use state 3, which selects the GL suffix in showcomparelegends and
					// the gallon thresholds in rangecolorvalue.
					currentstate1=3;
					btn_gallon.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
					btn_gallon.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				}
				else
				{
					currentstate1=-1;
					btn_gallon.setVisibility(View.GONE);
					tv_selectedmonth.setText("");
					monthslist.clear();
				}
			}
			else if(!water_HCF)
			{
				isButtonDollerActive=true;
				btn_kwh.setVisibility(View.GONE);
				tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(selectedmonth).getMOD());
				monthslist.clear();
				for(int i=0;i<CompareSpending_Detail_Fragment.CS_dollar_currentdata.size();i++)
				{
					dayofmonth=CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(i).getMOD();
					monthslist.add(dayofmonth);
				}
				if(!water_gallon)
				{
					btn_gallon.setVisibility(View.GONE);
				}
			}
			else if(!water_gallon)
			{
				isButtonDollerActive=true;
				btn_gallon.setVisibility(View.GONE);
				monthslist.clear();
				tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(selectedmonth).getMOD());
				for(int i=0;i<CompareSpending_Detail_Fragment.CS_dollar_currentdata.size();i++)
				{
					dayofmonth=CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(i).getMOD();
					monthslist.add(dayofmonth);
				}
			}
			
		}
		
		// Gas follows the same steps as the power branch, with CCF carried on the kWh button and
		// the kWh lists. drawChart later switches the button text to CCF.
		if(CompareSpending_Detail_Fragment.gas){
			if(!gas_dollar)
			{
				btn_dollar.setVisibility(View.GONE);
				if(gas_CCF)
				{
					currentstate1=1;
					isButtonKwhActive=true;
					tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_kwh_currentdata.get(selectedmonth).getMOD());
					monthslist.clear();
					for(int i=0;i<CompareSpending_Detail_Fragment.CS_kwh_currentdata.size();i++)
					{
						dayofmonth=CompareSpending_Detail_Fragment.CS_kwh_currentdata.get(i).getMOD();
						monthslist.add(dayofmonth);
					}
					btn_kwh.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));								
					btn_kwh.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				}
				else
				{
					currentstate1=-1;
					btn_kwh.setVisibility(View.GONE);
					tv_selectedmonth.setText("");
					monthslist.clear();
				}
			}
			else if(!gas_CCF)
			{
				btn_kwh.setVisibility(View.GONE);
				tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(selectedmonth).getMOD());
				isButtonDollerActive=true;
				monthslist.clear();
				for(int i=0;i<CompareSpending_Detail_Fragment.CS_dollar_currentdata.size();i++)
				{
					dayofmonth=CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(i).getMOD();
					monthslist.add(dayofmonth);
				}
			}
			
			else{
				isButtonDollerActive=true;
				tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(selectedmonth).getMOD());
				monthslist.clear();
				for(int i=0;i<CompareSpending_Detail_Fragment.CS_dollar_currentdata.size();i++)
				{
					dayofmonth=CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(i).getMOD();
					monthslist.add(dayofmonth);
				}
			}	
		}
		
		
		
		// All four callbacks are empty. setDrawerListener keeps a single listener, so this
		// replaces whatever listener the activity's drawer had, each time a page view is created.
		drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
			
			        @Override public void onDrawerStateChanged(int newState) {}
					
			        @Override public void onDrawerSlide(View drawerView, float slideOffset) {
			            }
					@Override
					public void onDrawerOpened(View drawerView) {
					}
			
				@Override
				public void onDrawerClosed(View drawerView) {
					
					
				}
			
			    });
		
		
		
		// The local utility flag is set before getSelectedData draws, because drawChart reads it
		// for the button text and the y label. This is an else-if ladder, so power wins over gas
		// and gas over water.
		if(CompareSpending_Detail_Fragment.power){
			power=true;
			gas=false;
			water=false;
			getSelectedData();
			// The summary card reads only entry 0 of the expected-usage list and prefixes the raw
			// strings with a dollar sign. An empty list skips the card update and leaves the
			// layout's own texts.
			if(CompareSpending_Detail_Fragment.expectedusagesdata.size() > 0){
				tv_usagesofarvalue.setText("$"+CompareSpending_Detail_Fragment.expectedusagesdata.get(0).getPowerUsageSoFar());
				String mybudget="$"+CompareSpending_Detail_Fragment.expectedusagesdata.get(0).getMyBudget();
				String expectedbudget="$"+CompareSpending_Detail_Fragment.expectedusagesdata.get(0).getPowerExpectedUsage();
				tv_budgetvalue.setText(mybudget);
				// A budget below the expected usage turns the expected value red; otherwise it is
				// green (#99CC00). Example: budget 100 and expected 120.5 give red, 150 and 120.5
				// give green, and equal values give green. If either string fails to parse, the
				// stack trace is printed and the expected value text is never set.
				try{
		            double mymbudget=Double.parseDouble(CompareSpending_Detail_Fragment.expectedusagesdata.get(0).getMyBudget());
		            double expectedusage=Double.parseDouble(CompareSpending_Detail_Fragment.expectedusagesdata.get(0).getPowerExpectedUsage());
		            if(mymbudget<expectedusage){
		            	tv_expectedusagevalue.setText(expectedbudget);
		            	tv_expectedusagevalue.setTextColor(Color.RED);
		            	System.out.println("Mybubget is greter than expected usage and red text????");
		            }
		            else{
		            	tv_expectedusagevalue.setText(expectedbudget);
		            	tv_expectedusagevalue.setTextColor(Color.parseColor("#99CC00"));
		            	System.out.println("Mybubget is less than expected usage and green text????");
		            }
				}catch(Exception e){
					 e.printStackTrace();
				}
			}
		}
		else if(CompareSpending_Detail_Fragment.gas){
			power=false;
			gas=true;
			water=false;
			getSelectedData();
			if(CompareSpending_Detail_Fragment.gasexpectedusagesdata.size() > 0){
				// Gas takes usage so far and expected usage from the Co2 getters of the gas list;
				// the colour rule is the same as for power.
				tv_usagesofarvalue.setText("$"+CompareSpending_Detail_Fragment.gasexpectedusagesdata.get(0).getCo2UsageSoFar());
				tv_budgetvalue.setText("$"+CompareSpending_Detail_Fragment.gasexpectedusagesdata.get(0).getMyBudget());
				String mybudget="$"+CompareSpending_Detail_Fragment.gasexpectedusagesdata.get(0).getMyBudget();
				String expectedbudget="$"+CompareSpending_Detail_Fragment.gasexpectedusagesdata.get(0).getCo2ExpectedUsage();
				tv_budgetvalue.setText(mybudget);
				try{
		            double mymbudget=Double.parseDouble(CompareSpending_Detail_Fragment.gasexpectedusagesdata.get(0).getMyBudget());
		            double expectedusage=Double.parseDouble(CompareSpending_Detail_Fragment.gasexpectedusagesdata.get(0).getCo2ExpectedUsage());
		            if(mymbudget<expectedusage){
		            	tv_expectedusagevalue.setText(expectedbudget);
		            	tv_expectedusagevalue.setTextColor(Color.RED);
		            	System.out.println("Mybubget is greter than expected usage and red text????");
		            }
		            else{
		            	tv_expectedusagevalue.setText(expectedbudget);
		            	tv_expectedusagevalue.setTextColor(Color.parseColor("#99CC00"));
		            	System.out.println("Mybubget is less than expected usage and green text????");	
		            }
				}catch(Exception e){
					 e.printStackTrace();
				}
			}
		}
		else if(CompareSpending_Detail_Fragment.water){
			power=false;
			gas=false;
			water=true;
			getSelectedData();
			if(CompareSpending_Detail_Fragment.waterexpectedusagesdata.size() > 0){
				// Water takes its figures from the water list and colours them by the same rule.
				tv_usagesofarvalue.setText("$"+CompareSpending_Detail_Fragment.waterexpectedusagesdata.get(0).getWaterUsageSoFar());
				tv_budgetvalue.setText("$"+CompareSpending_Detail_Fragment.waterexpectedusagesdata.get(0).getMyBudget());
				String mybudget="$"+CompareSpending_Detail_Fragment.waterexpectedusagesdata.get(0).getMyBudget();
				String expectedbudget="$"+CompareSpending_Detail_Fragment.waterexpectedusagesdata.get(0).getWaterExpectedUsage();
				tv_budgetvalue.setText(mybudget);
				try{
		            double mymbudget=Double.parseDouble(CompareSpending_Detail_Fragment.waterexpectedusagesdata.get(0).getMyBudget());
		            double expectedusage=Double.parseDouble(CompareSpending_Detail_Fragment.waterexpectedusagesdata.get(0).getWaterExpectedUsage());
		            if(mymbudget<expectedusage){
		            	tv_expectedusagevalue.setText(expectedbudget);
		            	tv_expectedusagevalue.setTextColor(Color.RED);
		            	System.out.println("Mybubget is greter than expected usage and red text????");
		            }
		            else{
		            	tv_expectedusagevalue.setText(expectedbudget);
		            	tv_expectedusagevalue.setTextColor(Color.parseColor("#99CC00"));
		            	System.out.println("Mybubget is less than expected usage and green text????");
		            }
				}catch(Exception e){
					 e.printStackTrace();
				}
			}
		}
		
		// Opens the month picker, which redraws the chart for the picked month in the current
		// unit.
		rel_monthselection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MonthSelection_dialog();
			}
		});
		
		
		
		// Choosing dollars recolours all three buttons, sets the dollar flag alone and updates the
		// month header from the dollar list. The chart is redrawn only when the unit actually
		// changes, so tapping the active button again just refreshes the month list.
		btn_dollar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn_dollar.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
				btn_kwh.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				btn_gallon.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				
				btn_dollar.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				btn_kwh.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
				btn_gallon.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
				isButtonDollerActive=true;
				isButtonKwhActive=false;
				isButtonGallonActive=false;
				// Runs before currentstate1 is checked and needs the dollar list to reach
				// selectedmonth.
				tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(selectedmonth).getMOD());
				if(currentstate1!=2)
				{
					currentstate1=2;
					CallDollarCompareTask();
				}
				monthslist.clear();
				for(int i=0;i<CompareSpending_Detail_Fragment.CS_dollar_currentdata.size();i++)
				{
					dayofmonth=CompareSpending_Detail_Fragment.CS_dollar_currentdata.get(i).getMOD();
					monthslist.add(dayofmonth);
				}
			}
		});
		
		// Works like the dollar handler for the usage unit (kWh, CCF or HCF, all stored in the kWh
		// lists), with state 1.
		btn_kwh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn_dollar.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				btn_kwh.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
				btn_gallon.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				
				btn_dollar.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
				btn_kwh.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				btn_gallon.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
				isButtonDollerActive=false;
				isButtonKwhActive=true;
				isButtonGallonActive=false;
				tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_kwh_currentdata.get(selectedmonth).getMOD());
				if(currentstate1!=1)
				{
					currentstate1=1;
					CallKwhCompareTask();
				}
				monthslist.clear();
				for(int i=0;i<CompareSpending_Detail_Fragment.CS_kwh_currentdata.size();i++)
				{
					dayofmonth=CompareSpending_Detail_Fragment.CS_kwh_currentdata.get(i).getMOD();
					monthslist.add(dayofmonth);
				}
			}
		});
		
		// Gallon handler, state 3. The button is visible only for water with gallons enabled.
		btn_gallon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn_dollar.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				btn_kwh.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				btn_gallon.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
				
				btn_dollar.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
				btn_kwh.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
				btn_gallon.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				isButtonDollerActive=false;
				isButtonKwhActive=false;
				isButtonGallonActive=true;
				tv_selectedmonth.setText(CompareSpending_Detail_Fragment.CS_gallon_currentdata.get(selectedmonth).getMOD());
				if(currentstate1!=3)
				{
					currentstate1=3;
					CallGallonCompareTask();
				}
				monthslist.clear();
				for(int i=0;i<CompareSpending_Detail_Fragment.CS_gallon_currentdata.size();i++)
				{
					dayofmonth=CompareSpending_Detail_Fragment.CS_gallon_currentdata.get(i).getMOD();
					monthslist.add(dayofmonth);
				}
			}
		});
		
		globalvariables.findAlltexts(rootView);
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		
			super.onResume();
	}
	
	/**
	 * Draws the first chart for the page. The mode comes from matching submodulename against four
	 * localized labels, each fetched again from the database. Within a utility, the unit comes
	 * from the feature flags: dollar first, then the usage unit, then gallons for water, the same
	 * priority onCreateView used for currentstate1. If no mode matches or no unit flag is on,
	 * nothing is drawn. Example: zip mode with water, Water.$ off and Water.HCF on draws the kWh
	 * current list against the kWh zip list with module 1.
	 */
	private void getSelectedData()
	{
		if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Lbl_CompareMe", languageCode)))
		{
			comparemodule=0;
			if(CompareSpending_Detail_Fragment.power)
			{
				if(power_dollar){
				// Colours are passed as the string form of colour resources and parsed later with
				// Color.parseColor, so each resource must hold a parseable colour string.
				drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
				}
				else if(power_kwh)
				{
				drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
				}
			}
			else if(CompareSpending_Detail_Fragment.gas)
			{
				if(gas_dollar){
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
					}
					else if(gas_CCF)
					{
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
					}
			}
			else if(CompareSpending_Detail_Fragment.water)
			{
				if(water_dollar){
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
					}
					else if(water_HCF)
					{
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
					}
					else if(water_gallon)
					{
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
					}
			}	
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Zip", languageCode)))
		{
			// Zip mode pairs the current list with the zip-average list of the same unit and gives
			// the second series the zip colour.
			comparemodule=1;	
			if(CompareSpending_Detail_Fragment.power)
			{
				if(power_dollar)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
				else if(power_kwh)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
			}
			else if(CompareSpending_Detail_Fragment.gas)
			{
				if(gas_dollar)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
				else if(gas_CCF)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
			}
			else if(CompareSpending_Detail_Fragment.water)
			{
				if(water_dollar)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
				else if(water_HCF)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
				else if(water_gallon)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
			}
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Utility", languageCode)))
		{
			// Utility mode pairs the current list with the utility-average list and the utility
			// colour.
			comparemodule=2;	
			if(CompareSpending_Detail_Fragment.power)
			{
				if(power_dollar)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
				else if(power_kwh)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
			}
			else if(CompareSpending_Detail_Fragment.gas)
			{
				if(gas_dollar)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
				else if(gas_CCF)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
			}
			else if(CompareSpending_Detail_Fragment.water)
			{
				if(water_dollar)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
				else if(water_HCF)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
				else if(water_gallon)
					drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
			}
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_CompareSpending_lblCompSpendingAll", languageCode)))
		{
			if(CompareSpending_Detail_Fragment.power)
			{
				if(power_dollar)
					drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_previousdata,CompareSpending_Detail_Fragment.CS_dollar_zipdata,CompareSpending_Detail_Fragment.CS_dollar_utilitydata);	
				else if(power_kwh)
					drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_previousdata,CompareSpending_Detail_Fragment.CS_kwh_zipdata,CompareSpending_Detail_Fragment.CS_kwh_utilitydata);
			}
			else if(CompareSpending_Detail_Fragment.gas)
			{
				if(gas_dollar)
					drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_previousdata,CompareSpending_Detail_Fragment.CS_dollar_zipdata,CompareSpending_Detail_Fragment.CS_dollar_utilitydata);
				else if(gas_CCF)
					drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_previousdata,CompareSpending_Detail_Fragment.CS_kwh_zipdata,CompareSpending_Detail_Fragment.CS_kwh_utilitydata);
			}
			else if(CompareSpending_Detail_Fragment.water)
			{
				if(water_dollar)
					drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_previousdata,CompareSpending_Detail_Fragment.CS_dollar_zipdata,CompareSpending_Detail_Fragment.CS_dollar_utilitydata);
				else if(water_HCF)
					drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_previousdata,CompareSpending_Detail_Fragment.CS_kwh_zipdata,CompareSpending_Detail_Fragment.CS_kwh_utilitydata);
				else if(water_gallon)
					drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_previousdata,CompareSpending_Detail_Fragment.CS_gallon_zipdata,CompareSpending_Detail_Fragment.CS_gallon_utilitydata);
			}	
		}
	}
	
	/**
	 * Redraws in dollars for the page's mode and ignores the feature flags, since the user has
	 * already picked the unit. Only the dollar button calls it, and only when the unit changes. It
	 * reads selectedmonth, so the chart opens on the month shown in the header.
	 */
	private void CallDollarCompareTask()
	{
		if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Lbl_CompareMe", languageCode)))
		{
			comparemodule=0;
			drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Zip", languageCode)))
		{
			comparemodule=1;
			drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Utility", languageCode)))
		{
			comparemodule=2;
			drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_CompareSpending_lblCompSpendingAll", languageCode)))
		{
			drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_previousdata,CompareSpending_Detail_Fragment.CS_dollar_zipdata,CompareSpending_Detail_Fragment.CS_dollar_utilitydata);	
		}
	}
	/**
	 * Same dispatch for the usage unit, using the kWh lists for power, gas and water alike.
	 */
	private void CallKwhCompareTask()
	{
		if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Lbl_CompareMe", languageCode)))
		{
			comparemodule=0;
			drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Zip", languageCode)))
		{
			comparemodule=1;
			drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Utility", languageCode)))
		{
			comparemodule=2;
			drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_CompareSpending_lblCompSpendingAll", languageCode)))
		{
			drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_previousdata,CompareSpending_Detail_Fragment.CS_kwh_zipdata,CompareSpending_Detail_Fragment.CS_kwh_utilitydata);
		}
	}
	/**
	 * Same dispatch for gallons, using the gallon lists.
	 */
	private void CallGallonCompareTask()
	{
		if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Lbl_CompareMe", languageCode)))
		{
			comparemodule=0;
			drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Zip", languageCode)))
		{
			comparemodule=1;
			drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Utility", languageCode)))
		{
			comparemodule=2;
			drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
		}
		else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_CompareSpending_lblCompSpendingAll", languageCode)))
		{
			drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_previousdata,CompareSpending_Detail_Fragment.CS_gallon_zipdata,CompareSpending_Detail_Fragment.CS_gallon_utilitydata);
		}
	}
	
	/**
	 * Only the mode label is saved. onCreateView rebuilds currentstate1 and the unit flags, and
	 * selectedmonth is a static field that lasts as long as the process.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, submodulename);
	}

	
	
	//***********************************//
	//	Draw Chart function //
	//***********************************//
	public void drawChart(int month,int moduleClicked,ArrayList<CompareSpendingDataSet> arrListCurrentData,ArrayList<CompareSpendingDataSet> arrListCompareTo,String colorCurrent,String colorCompareWith)
	{
		// Replaces whatever chart is in li_chartlayout with a new two-series bar chart. It plots
		// the current data against one comparison list: previous period, zip average or utility
		// average, chosen by moduleClicked 0, 1 or 2. month is one-based. The empty chart is added
		// before any data is checked, so every early exit leaves a blank chart in place. Any
		// exception raised inside is caught and reported with the data-not-available alert,
		// whether it comes from parsing, an empty value list or an index past the end.
		try
		{	
			li_chartlayout.removeAllViews();
			BarChart compareSpendingLineChart=new BarChart(getActivity());
			compareSpendingLineChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(compareSpendingLineChart);
			// Only the list sizes are checked here. Lists that are non-empty but hold only empty
			// consumed strings still reach Collections.max below. That call throws
			// NoSuchElementException on an empty list, and the exception lands in the
			// catch.
			if(arrListCurrentData.size()>0 && arrListCompareTo.size()>0)
			{
			// Button colours are reapplied from the flags on every draw that passes the size
			// check, in the order dollar, usage, gallon. If more than one flag were true, the last
			// block's highlight would show.
			if(isButtonDollerActive)
			{
				btn_dollar.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
				btn_kwh.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				btn_gallon.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				
				btn_dollar.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				btn_kwh.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
				btn_gallon.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
			}
			if(isButtonKwhActive)
			{
				btn_dollar.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				btn_kwh.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
				btn_gallon.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				
				btn_dollar.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
				btn_kwh.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
				btn_gallon.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
			}
			if(isButtonGallonActive)
			{
				btn_dollar.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				btn_kwh.setBackgroundColor(getResources().getColor(R.color.usagebutton_unselected_color));
				btn_gallon.setBackgroundColor(getResources().getColor(R.color.usagebutton_selected_color));
				
				btn_dollar.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
				btn_kwh.setTextColor(getResources().getColor(R.color.usagebutton_unselected_textcolor));
				btn_gallon.setTextColor(getResources().getColor(R.color.usagebutton_selected_textcolor));
			}
			
			// The shared usage button is relabelled per utility: kWh for power, CCF for gas, HCF
			// for water, using localized labels.
			if(power)
				btn_kwh.setText(DBNew.getLabelText("ML_Usage_Btn_Kwh", languageCode));
			if(gas)
				btn_kwh.setText(DBNew.getLabelText("ML_Usage_Btn_CCF", languageCode));
			if(water)
				btn_kwh.setText(DBNew.getLabelText("ML_Usage_Btn_HCF", languageCode));
				
				
			List<double[]> values = new ArrayList<double[]>();					
			double currentarray[]=new double[arrListCurrentData.size()];
			double previousarray[]=new double[arrListCompareTo.size()];
			
			List<Float> currentvalues = new ArrayList<Float>();
			List<Float> previousvalues = new ArrayList<Float>();
			
			// Entries with an empty consumed string add 0 to either value list, plotted as a -1
			// placeholder, and leave 0 in its array, so both lists stay lined up with xVals.
			// Float.parseFloat throws on any other non-numeric text.
			for (int i = 0; i < arrListCurrentData.size(); i++) 
			{	
				if(!arrListCurrentData.get(i).getConsumed().equalsIgnoreCase(""))
				{
				currentvalues.add(Float.parseFloat(arrListCurrentData.get(i).getConsumed()));
				currentarray[i]=Double.parseDouble(arrListCurrentData.get(i).getConsumed());
				System.out.println("current value : "+arrListCurrentData.get(i).getConsumed());
				}
				else
					currentvalues.add(0f);
			}
			
			for (int i = 0; i < arrListCompareTo.size(); i++) 
			{
				if(!arrListCompareTo.get(i).getConsumed().equalsIgnoreCase(""))
				{
				previousvalues.add(Float.parseFloat(arrListCompareTo.get(i).getConsumed()));
				previousarray[i]=Double.parseDouble(arrListCompareTo.get(i).getConsumed());
				System.out.println("previous value : "+arrListCompareTo.get(i).getConsumed());
				}
				else
					previousvalues.add(0f);
			}
				
			values.add(currentarray);
			values.add(previousarray);
			
			// The axis range spans both series. The top is the larger maximum plus 10 percent, and
			// the bottom is the smaller minimum. Example: a current maximum of 200 and a previous
			// maximum of 150 give a top of 220. An empty entry anywhere contributes 0, so with
			// otherwise positive values the bottom becomes 0.
			float maxvaluecurrentchart = Collections.max(currentvalues);
			float maxvaluepreviouschart = Collections.max(previousvalues);
			
			float minvaluecurrentchart = Collections.min(currentvalues);
			float minvaluepreviouschart = Collections.min(previousvalues);
			
			float wholemaxvalue = Math.max(maxvaluecurrentchart, maxvaluepreviouschart);
			float wholeminvalue = Math.min(minvaluecurrentchart, minvaluepreviouschart);
			
			compareSpendingLineChart.setDrawValueAboveBar(true);
			
			
			
			compareSpendingLineChart.setDescription("");

			compareSpendingLineChart.setPinchZoom(false);
			compareSpendingLineChart.setDrawGridBackground(true);
			compareSpendingLineChart.setDrawBarShadow(false);

			// The built-in legend is turned off; showcomparelegends draws its own rows instead.
			Legend l = compareSpendingLineChart.getLegend();			
			l.setEnabled(false);
			compareSpendingLineChart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
			compareSpendingLineChart.getAxisName().setTextColor(getResources().getColor(R.color.apptheme_color));
			
			YAxis rightAxis = compareSpendingLineChart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMinValue(0);
			rightAxis.setEnabled(false);
			
			YAxis leftAxis = compareSpendingLineChart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setAxisMaxValue((float) (wholemaxvalue*1.1));
			leftAxis.setAxisMinValue(wholeminvalue);

			XAxis xAxis = compareSpendingLineChart.getXAxis();
			xAxis.setDrawGridLines(true);
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			
			// X labels come from the current list only, one per entry. The comparison series is
			// placed against these same labels by index.
			ArrayList<String> xVals = new ArrayList<String>();
			for (int i = 0; i < arrListCurrentData.size(); i++)
			{
				String dayofmonth=arrListCurrentData.get(i).getMOD();
				xVals.add(i, dayofmonth + "");
			}
			
			// Y label choice: the dollar label for any utility when the dollar flag is set.
			// Otherwise it is kWh for power, HCF or gallons for water depending on the usage flag,
			// and the gas label for gas.
			String ylabel="";
			if(power){
				if(isButtonDollerActive)
					ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
				else
					ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
			}else if(water){
				if(isButtonDollerActive)
					ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
				else if(isButtonKwhActive)
					ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode);
				else
					ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode);
			}
			if(gas){
				if(isButtonDollerActive)
					ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
				else
					ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode);
			}
			BarData d = compareMeLineChartDataFullView(currentvalues, previousvalues, xVals, ylabel, colorCurrent, colorCompareWith);
			compareSpendingLineChart.setData(d);
			compareSpendingLineChart.invalidate();
			compareSpendingLineChart.animateY(2500);
			compareSpendingLineChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
			// Scrolls the view to x = month*3, so month 12 gives 36.
			compareSpendingLineChart.moveViewToX(month*3);
			
			// month-1 turns the one-based month back into an index. Example: selectedmonth 11
			// arrives as month 12 and reads entry 11, and the legend shows that entry's month
			// name, year and consumed value.
			String currentmonthyear=arrListCurrentData.get(month-1).getMOD()+", "+arrListCurrentData.get(month-1).getYOD();
			String currentrangevalue=arrListCurrentData.get(month-1).getConsumed();
			
			// The second legend row depends on the mode. Mode 0 shows the previous entry with its
			// own month and year. Modes 1 and 2 show a localized average label instead of a date.
			// Any other moduleClicked draws the chart without touching the legend rows.
			if(moduleClicked==0)
			{
				String previousmonthyear=arrListCompareTo.get(month-1).getMOD()+", "+arrListCompareTo.get(month-1).getYOD();
				String previousrangevalue=arrListCompareTo.get(month-1).getConsumed();
				showcomparelegends(currentmonthyear,currentrangevalue,previousmonthyear,previousrangevalue,"","","","");	
			}
			
			else if(moduleClicked==1)
			{
				String zipmonthyear=DBNew.getLabelText("ML_CompareSpending_Lbl_ZipCodeAvg", languageCode);
				String ziprangevalue=arrListCompareTo.get(month-1).getConsumed();
				
				showcomparelegends(currentmonthyear,currentrangevalue,"","",zipmonthyear,ziprangevalue,"","");
			}
			
			else if(moduleClicked==2)
			{
				String utilitymonthyear=DBNew.getLabelText("ML_CompareSpending_Lbl_UtilityAvg", languageCode);
				String utilityrangevalue=arrListCompareTo.get(month-1).getConsumed();
				
				showcomparelegends(currentmonthyear,currentrangevalue,"","","","",utilitymonthyear,utilityrangevalue);
			}
		}
			else
			{
				globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");

			}
		}catch(Exception e){
			globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
		}
		
	}
	
	
	//***********************************//
	//	Draw Chart function //
	//***********************************//
	public void drawChartCompareAll(int month,ArrayList<CompareSpendingDataSet> arrListCurrentData,ArrayList<CompareSpendingDataSet> arrListPreviousData,ArrayList<CompareSpendingDataSet> arrListZipData
					,ArrayList<CompareSpendingDataSet> arrListUtilityData)
	{
		// Same as drawChart, but with four series (current, previous, zip, utility) and fixed
		// resource colours. All four lists must be non-empty, or only the alert is shown.
		// Exceptions inside are caught and shown with the same alert, over the blank chart.
		try
		{	
			li_chartlayout.removeAllViews();
			BarChart compareSpendingLineChart=new BarChart(getActivity());
			compareSpendingLineChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			li_chartlayout.addView(compareSpendingLineChart);
			// Unlike drawChart, this method does not repaint the button colours; only the usage
			// button text changes.
			if(arrListCurrentData.size()>0 && arrListPreviousData.size()>0 && arrListZipData.size()>0 && arrListUtilityData.size()>0 )
			{
				if(power)
					btn_kwh.setText(DBNew.getLabelText("ML_Usage_Btn_Kwh", languageCode));
				if(gas)
					btn_kwh.setText(DBNew.getLabelText("ML_Usage_Btn_CCF", languageCode));
				if(water)
					btn_kwh.setText(DBNew.getLabelText("ML_Usage_Btn_HCF", languageCode));
				
				List<double[]> values = new ArrayList<double[]>();					
				double currentarray[]=new double[arrListCurrentData.size()];
				double previousarray[]=new double[arrListPreviousData.size()];
				double ziparray[]=new double[arrListZipData.size()];
				double utilityarray[]=new double[arrListUtilityData.size()];
				
				List<Float> currentvalues = new ArrayList<Float>();
				List<Float> previousvalues = new ArrayList<Float>();
				List<Float> zipvalues = new ArrayList<Float>();
				List<Float> utilityvalues = new ArrayList<Float>();
				
				for (int i = 0; i < arrListCurrentData.size(); i++) 
				{	
					if(!arrListCurrentData.get(i).getConsumed().equalsIgnoreCase(""))
					{
					currentvalues.add(Float.parseFloat(arrListCurrentData.get(i).getConsumed()));
					currentarray[i]=Double.parseDouble(arrListCurrentData.get(i).getConsumed());
					System.out.println("current value : "+arrListCurrentData.get(i).getConsumed());
					}
					else
						currentvalues.add(0f);
				}
				
				for (int i = 0; i < arrListPreviousData.size(); i++) 
				{
					if(!arrListPreviousData.get(i).getConsumed().equalsIgnoreCase(""))
					{
					
					previousvalues.add(Float.parseFloat(arrListPreviousData.get(i).getConsumed()));
					previousarray[i]=Double.parseDouble(arrListPreviousData.get(i).getConsumed());
					System.out.println("previous value : "+arrListPreviousData.get(i).getConsumed());
					}
					else
						previousvalues.add(0f);
				}
				
				for (int i = 0; i < arrListZipData.size(); i++) 
				{
					if(!arrListZipData.get(i).getConsumed().equalsIgnoreCase(""))
					{
					
					zipvalues.add(Float.parseFloat(arrListZipData.get(i).getConsumed()));
					ziparray[i]=Double.parseDouble(arrListZipData.get(i).getConsumed());
					
					System.out.println("zip value : "+arrListZipData.get(i).getConsumed());
					}
					else
						zipvalues.add(0f);
				}
				
				for (int i = 0; i < arrListUtilityData.size(); i++) 
				{
					if(!arrListUtilityData.get(i).getConsumed().equalsIgnoreCase(""))
					{
					
					utilityvalues.add(Float.parseFloat(arrListUtilityData.get(i).getConsumed()));
					utilityarray[i]=Double.parseDouble(arrListUtilityData.get(i).getConsumed());
					System.out.println("utility value : "+arrListUtilityData.get(i).getConsumed());
					}
					else
						utilityvalues.add(0f);
				}
				
				values.add(currentarray);
				values.add(previousarray);
				values.add(ziparray);
				values.add(utilityarray);
				
				// Axis bounds cover all four series. Example: maxima of 200, 150, 180 and 170 give
				// a top of 220 (200 x 1.1). An empty entry in any list pulls the bottom down to 0.
				float maxvaluecurrentchart = Collections.max(currentvalues);
				float maxvaluepreviouschart = Collections.max(previousvalues);
				float maxvalueutilitychart = Collections.max(utilityvalues);
				float maxvaluezipchart = Collections.max(zipvalues);
				
				float wholemaxvalue = Math.max(maxvaluecurrentchart, maxvaluepreviouschart);
				
				wholemaxvalue = Math.max(wholemaxvalue, maxvalueutilitychart);
				wholemaxvalue = Math.max(wholemaxvalue, maxvaluezipchart);
				
				float minvaluecurrentchart = Collections.min(currentvalues);
				float minvaluepreviouschart = Collections.min(previousvalues);
				float minvalueutilitychart = Collections.min(utilityvalues);
				float minvaluezipchart = Collections.min(zipvalues);
				
				float wholeminvalue = Math.min(minvaluecurrentchart, minvaluepreviouschart);
				wholeminvalue = Math.min(wholeminvalue, minvalueutilitychart);
				wholeminvalue = Math.min(wholeminvalue, minvaluezipchart);
				
				compareSpendingLineChart.setDrawValueAboveBar(true);

				compareSpendingLineChart.setDescription("");

				compareSpendingLineChart.setPinchZoom(false);
				compareSpendingLineChart.setDrawGridBackground(true);
				compareSpendingLineChart.setDrawBarShadow(false);

				compareSpendingLineChart.getAxisName().setPosition(AxisName.AxisNamePosition.BELOW_CHART_CENTER);
				// The axis name colour is a fixed hex value here, while drawChart uses the
				// apptheme_color resource.
				compareSpendingLineChart.getAxisName().setTextColor(Color.parseColor("#006eb9"));
				
				YAxis rightAxis = compareSpendingLineChart.getAxisRight();
				rightAxis.setDrawGridLines(false);
				rightAxis.setAxisMinValue(0);
				rightAxis.setEnabled(false);
				
				YAxis leftAxis = compareSpendingLineChart.getAxisLeft();
				leftAxis.setDrawGridLines(true);
				leftAxis.setAxisMaxValue((float) (wholemaxvalue*1.1));
				leftAxis.setAxisMinValue(wholeminvalue);

				XAxis xAxis = compareSpendingLineChart.getXAxis();
				xAxis.setDrawGridLines(true);
				xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
				
				ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < arrListCurrentData.size(); i++)
				{
					String dayofmonth=arrListCurrentData.get(i).getMOD();
					xVals.add(i, dayofmonth + "");
				}
				
				String ylabel="";
				if(power){
					if(isButtonDollerActive)
						ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
					else
						ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Kwh", languageCode);
				}else if(water){
					if(isButtonDollerActive)
						ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
					else if(isButtonKwhActive)
						ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_HCF", languageCode);
					else
						ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Galon", languageCode);
				}
				if(gas){
					if(isButtonDollerActive)
						ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
					else
						ylabel=DBNew.getLabelText("ML_Graph_Lbl_Nrml_Gas", languageCode);
				}
				BarData d = compareAllLineChartDataFullView(getActivity(),currentvalues, previousvalues, zipvalues, utilityvalues, xVals, ylabel);
				compareSpendingLineChart.setData(d);
				compareSpendingLineChart.invalidate();
				 Legend l = compareSpendingLineChart.getLegend();			
					l.setEnabled(false);
				compareSpendingLineChart.animateY(2500);
				compareSpendingLineChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
				// Scroll target is x = month*5 here, so month 12 gives 60, against month*3 in
				// drawChart.
				compareSpendingLineChart.moveViewToX(month*5);
				
				// The month-year labels and the four legend values below follow the selected
				// month. Example: month 3 reads entry 2 of each list.
				String currentmonthyear=arrListCurrentData.get(month-1).getMOD()+", "+arrListCurrentData.get(month-1).getYOD();
				String currentrangevalue=arrListCurrentData.get(month-1).getConsumed();
				
				String previousmonthyear=arrListPreviousData.get(month-1).getMOD()+", "+arrListPreviousData.get(month-1).getYOD();
				String previousrangevalue=arrListPreviousData.get(month-1).getConsumed();
				
				String zipmonthyear=DBNew.getLabelText("ML_CompareSpending_Lbl_ZipCodeAvg", languageCode);
				String ziprangevalue=arrListZipData.get(month-1).getConsumed();
				
				String utilitymonthyear=DBNew.getLabelText("ML_CompareSpending_Lbl_UtilityAvg", languageCode);
				String utilityrangevalue=arrListUtilityData.get(month-1).getConsumed();
				
				// All four legend rows are filled. The previous series shows its own month and
				// year; the zip and utility series show localized average labels.
				showcomparelegends(currentmonthyear,currentrangevalue,previousmonthyear,previousrangevalue,zipmonthyear,ziprangevalue,utilitymonthyear,utilityrangevalue);
			}
			else
			{
				globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");

			}
		}catch(Exception e){
			globalvariables.showAlert(getActivity(), DBNew.getLabelText("ML_Common_spn_Message", languageCode), AlertMessages.ACCOUNT_DATA_NOT_AVL, 1, AlertMessages.OK, "");
		}
		
	}
	
	
	
	/**
	 * Rebuilds the rows under the chart: one row per series whose month-year label is non-empty.
	 * Each row holds a colour swatch, a label in the series colour and the value in its range
	 * colour. The utility comes from the detail fragment's static flags and the unit suffix from
	 * currentstate1. Power shows kWh or a dollar prefix for 1 or 2; water shows HCF, dollar or GL
	 * for 1, 2 or 3; gas shows CCF or dollar for 1 or 2. Row i reads index i of each of the four
	 * lists.
	 */
	public void showcomparelegends(String currentmonthyear,String currentvalue,String previousmonthyear,String previousvalue,String zipmonthyear,String zipvalue,String utilitymonthyear,String utilityvalue)
	{		
		comparelegendlayout1.removeAllViews();
		comparelegendlayout2.removeAllViews();
		ArrayList<String> monthyeararray = new ArrayList<String>();
		ArrayList<Integer> legendcolorarray = new ArrayList<Integer>();		
		ArrayList<String> valuearray = new ArrayList<String>();
		ArrayList<Integer> rangecolorarray = new ArrayList<Integer>();	
		if(CompareSpending_Detail_Fragment.power)
		{
			if(!currentmonthyear.equalsIgnoreCase(""))
			{
				// Dated series get a trailing colon; the average labels do not.
				monthyeararray.add(currentmonthyear + ":");
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.currentcolor)));
				if(currentstate1==1)
					valuearray.add(currentvalue + " kWh");
				else if(currentstate1==2)
					valuearray.add("$" + currentvalue);
				// rangecolorvalue parses the raw value, so an empty or non-numeric value throws
				// here. From drawChart the exception ends in its catch and alert, with the legend
				// only partly built.
				rangecolorarray.add(rangecolorvalue(currentvalue));
			}
			if(!previousmonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(previousmonthyear + ":");
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.previouscolor)));
				if(currentstate1==1)
					valuearray.add(previousvalue + " kWh");
				else if(currentstate1==2)
					valuearray.add("$" + previousvalue);
				rangecolorarray.add(rangecolorvalue(previousvalue));
			}
			if(!zipmonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(zipmonthyear);
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.zipcolor)));
				if(currentstate1==1)
					valuearray.add(zipvalue + " kWh");
				else if(currentstate1==2)
					valuearray.add("$" + zipvalue);
				rangecolorarray.add(rangecolorvalue(zipvalue));
			}
			if(!utilitymonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(utilitymonthyear);
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.utilitycolor)));
				if(currentstate1==1)
					valuearray.add(utilityvalue + " kWh");
				else if(currentstate1==2)
					valuearray.add("$" + utilityvalue);
				rangecolorarray.add(rangecolorvalue(utilityvalue));
			}
			
		}
		else if(CompareSpending_Detail_Fragment.water)
		{
			if(!currentmonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(currentmonthyear + ":");
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.currentcolor)));
				if(currentstate1==1)
					valuearray.add(currentvalue + " HCF");
				else if(currentstate1==2)
					valuearray.add("$" + currentvalue);
				else if(currentstate1==3)
					valuearray.add(currentvalue + " GL");
				rangecolorarray.add(rangecolorvalue(currentvalue));
			}
			if(!previousmonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(previousmonthyear + ":");
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.previouscolor)));
				if(currentstate1==1)
					valuearray.add(previousvalue + " HCF");
				else if(currentstate1==2)
					valuearray.add("$" + previousvalue);
				else if(currentstate1==3)
					valuearray.add(previousvalue + " GL");	
				rangecolorarray.add(rangecolorvalue(previousvalue));
			}
			if(!zipmonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(zipmonthyear);
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.zipcolor)));
				if(currentstate1==1)
					valuearray.add(zipvalue + " HCF");
				else if(currentstate1==2)
					valuearray.add("$" + zipvalue);
				else if(currentstate1==3)
					valuearray.add(zipvalue + " GL");	
				rangecolorarray.add(rangecolorvalue(zipvalue));
			}
			if(!utilitymonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(utilitymonthyear);
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.utilitycolor)));
				if(currentstate1==1)
					valuearray.add(utilityvalue  + " HCF");
				else if(currentstate1==2)
					valuearray.add("$" + utilityvalue);
				else if(currentstate1==3)
					valuearray.add(utilityvalue + " GL");		
				rangecolorarray.add(rangecolorvalue(utilityvalue));
			}
		}
		
		else if(CompareSpending_Detail_Fragment.gas)
		{
			if(!currentmonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(currentmonthyear + ":");
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.currentcolor)));
				if(currentstate1==1)
					valuearray.add(currentvalue + " CCF");
				else if(currentstate1==2)
					valuearray.add("$" + currentvalue);
				rangecolorarray.add(rangecolorvalue(currentvalue));
			}
			if(!previousmonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(previousmonthyear + ":");
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.previouscolor)));
				if(currentstate1==1)
					valuearray.add(previousvalue + " CCF");
				else if(currentstate1==2)
					valuearray.add("$" + previousvalue);
				rangecolorarray.add(rangecolorvalue(previousvalue));
			}
			if(!zipmonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(zipmonthyear);
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.zipcolor)));
				if(currentstate1==1)
					valuearray.add(zipvalue + " CCF");
				else if(currentstate1==2)
					valuearray.add("$" + zipvalue);
				rangecolorarray.add(rangecolorvalue(zipvalue));
			}
			if(!utilitymonthyear.equalsIgnoreCase(""))
			{
				monthyeararray.add(utilitymonthyear);
				legendcolorarray.add(Color.parseColor(getResources().getString(R.color.utilitycolor)));
				if(currentstate1==1)
					valuearray.add(utilityvalue + " CCF");
				else if(currentstate1==2)
					valuearray.add("$" + utilityvalue);
				rangecolorarray.add(rangecolorvalue(utilityvalue));
			}
		
		}
		
		// Rows 0 and 1 go into the first legend layout and rows 2 and 3 into the second. Example:
		// compare-all yields four rows split two and two. A single comparison yields two rows,
		// both in the first layout, leaving the second empty after the clear above.
		for(int i=0;i<monthyeararray.size();i++)
		{
		 	LinearLayout llout = new LinearLayout(getActivity());
	        llout.setOrientation(LinearLayout.HORIZONTAL);
	        LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	        		LinearLayout.LayoutParams.MATCH_PARENT);
	        paramsll.setMargins(50, 0, 0, 0);
	        llout.setGravity(Gravity.CENTER_VERTICAL);
	        llout.setLayoutParams(paramsll);
	       
	        // Swatch size and the 50 left margin are raw pixels, whereas showrangelegend converts
	        // dp values.
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 12);
	         /*``````````````````IMAGE VIEW``````````````````````*/
	         ImageView iv=new ImageView(getActivity());
	         iv.setPadding(0,0,3, 0);
	         iv.setBackgroundColor(legendcolorarray.get(i));
	         iv.setLayoutParams(params);
	        
	        llout.addView(iv);
	        
	        /*``````````TextView``````````````````````````*/
	       
	        LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	        		LinearLayout.LayoutParams.WRAP_CONTENT);
	        TextView textview = new TextView(getActivity());
	        textview.setLayoutParams(paramstv);
	        textview.setPadding(5, 0, 0, 0);
	        textview.setTextColor(legendcolorarray.get(i));
	        textview.setTextSize(getResources().getDimensionPixelSize(R.dimen.comparespending_legendvalue));
	        textview.setGravity(Gravity.CENTER);
	        textview.setText(monthyeararray.get(i) +"");
	        llout.addView(textview);
	        
	        LinearLayout.LayoutParams rangevalue = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	        		LinearLayout.LayoutParams.WRAP_CONTENT);
	        TextView textview1 = new TextView(getActivity());
	        textview1.setLayoutParams(rangevalue);
	        textview1.setTextColor(rangecolorarray.get(i));
	        textview1.setTextSize(getResources().getDimensionPixelSize(R.dimen.comparespending_legendvalue));
	        textview1.setGravity(Gravity.CENTER);
	        textview1.setText(""+valuearray.get(i));
	        llout.addView(textview1);
	        
	        if(i<2)
	        comparelegendlayout1.addView(llout);
	        else if(i>=2)
	        comparelegendlayout2.addView(llout);
		}
		
	}
	
	//*******************************************************//
	//	Range color function	//
	//*******************************************************//
	public int rangecolorvalue(String value)
	{
		// Stays 0, a fully transparent colour, when currentstate1 is -1 or the parsed value is
		// NaN, because no branch matches then.
		int colorvalue=0;
		double usagevalue=Double.parseDouble(value);
		
		if(currentstate1==1)
		{
			if(usagevalue<=CompareSpending_Detail_Fragment.monthlylowrangekwh)
				colorvalue=Color.rgb(1, 128, 0);
			else if(usagevalue>CompareSpending_Detail_Fragment.monthlylowrangekwh && usagevalue<=CompareSpending_Detail_Fragment.monthlyhighrangekwh)
				colorvalue=Color.rgb(247, 207, 19);
			else if(usagevalue>CompareSpending_Detail_Fragment.monthlyhighrangekwh)
				colorvalue=Color.rgb(199, 0, 15);
		}
		
		else if(currentstate1==2)
		{
			if(usagevalue<=CompareSpending_Detail_Fragment.monthlylowrangedollar)
				colorvalue=Color.rgb(1, 128, 0);
			else if(usagevalue>CompareSpending_Detail_Fragment.monthlylowrangedollar && usagevalue<=CompareSpending_Detail_Fragment.monthlyhighrangedollar)
				colorvalue=Color.rgb(247, 207, 19);
			else if(usagevalue>CompareSpending_Detail_Fragment.monthlyhighrangedollar)
				colorvalue=Color.rgb(199, 0, 15);
		}
		
		else if(currentstate1==3)
		{
			if(usagevalue<=CompareSpending_Detail_Fragment.monthlylowrangegallon)
				colorvalue=Color.rgb(1, 128, 0);
			else if(usagevalue>CompareSpending_Detail_Fragment.monthlylowrangegallon && usagevalue<=CompareSpending_Detail_Fragment.monthlyhighrangegallon)
				colorvalue=Color.rgb(247, 207, 19);
			else if(usagevalue>CompareSpending_Detail_Fragment.monthlyhighrangegallon)
				colorvalue=Color.rgb(199, 0, 15);
		}
		
		return colorvalue;
	}
	
	
	
	//*******************************************************//	
	//	Showing Range//
	//*******************************************************//	
	public void showrangelegend()
	{		
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();	
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage", languageCode));
		rangecolor.add(Color.rgb(0, 128, 0));
		rangecolor.add(Color.rgb(247, 207, 19));
		rangecolor.add(Color.rgb(199, 0, 15));
		for(int i=0;i<rangeusage.size();i++)
		{
		 	LinearLayout llout = new LinearLayout(getActivity());
	        llout.setOrientation(LinearLayout.HORIZONTAL);
	        llout.setGravity(Gravity.CENTER_VERTICAL);
	        LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	        		Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 30));
	        paramsll.gravity=Gravity.CENTER;
	        llout.setLayoutParams(paramsll);
	       
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constant
					.getPixels(TypedValue.COMPLEX_UNIT_DIP, 12), Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 12));
					params.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 10);
	         /*``````````````````IMAGE VIEW``````````````````````*/
	         ImageView iv=new ImageView(getActivity());
	         iv.setBackgroundColor(rangecolor.get(i));
	         iv.setLayoutParams(params);
	        llout.addView(iv);
	        
	        /*``````````TextView``````````````````````````*/
	       
	        LinearLayout.LayoutParams paramstv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	        		LinearLayout.LayoutParams.WRAP_CONTENT);
	        paramstv.leftMargin=Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 5);
	        TextView textview = new TextView(getActivity());
	        textview.setLayoutParams(paramstv);
	        textview.setTextColor(rangecolor.get(i));
	        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	        textview.setText(rangeusage.get(i));
	        llout.addView(textview);
	        usagelegendlayout.addView(llout);
	       
		}
	}
	
	
	/**
	 * Converts a size in the given TypedValue unit to whole pixels using the system display
	 * metrics, not the activity's. Example: 12 dip at density 2.0 gives 24. The cast truncates, so
	 * 12.5 dip at density 1.5 gives 18 from 18.75.
	 */
	int getPixels(int unit, float size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, size,
                metrics);
    }
	
	/**
	 * Shows a single-choice list of month labels with selectedmonth checked and a fixed black
	 * title. Picking an item sets selectedmonth, updates the header and redraws with the lists
	 * chosen by the page mode and currentstate1, passing comparemodule as last set. Compare-all
	 * redraws through drawChartCompareAll. With an empty monthslist the dialog opens with no
	 * items.
	 */
	public void MonthSelection_dialog()
	{
		// Snapshot of monthslist taken when the dialog opens. Its order matches the current list
		// of the active unit, so a picked index is also a data index.
		final CharSequence[] months = monthslist.toArray(new CharSequence[monthslist.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Html.fromHtml("<font color='#000000'>Months</font>"));
		builder.setSingleChoiceItems(months, selectedmonth, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int id) 
		    {		  
		    	// Stored in the static field, so every page of this class reads the new month
		    	// afterwards.
		    	selectedmonth=id;
		    	tv_selectedmonth.setText(months[selectedmonth].toString());
				// The redraw follows the page mode and currentstate1. When no branch matches, only
				// the header text changes.
				if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Lbl_CompareMe", languageCode)))
				{
					if(currentstate1==2)
					{					
						drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
					}
					else if(currentstate1==1)
					{					
						drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
					}
					else if(currentstate1==3)
					{					
						drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_previousdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.previouscolor));
					}		
				}
				else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Zip", languageCode)))
				{
	
					if(currentstate1==2)
					{
						drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
					}
					else if(currentstate1==1)
					{
						drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
					}
					else if(currentstate1==3)
					{
						drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_zipdata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.zipcolor));
					}
		
				}
				else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_Compare_Spending_Seg_Title_Compare_Utility", languageCode)))
				{
		
					if(currentstate1==2)
					{
						drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
					}
					else if(currentstate1==1)
					{
						drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
					}
					else if(currentstate1==3)
					{
						drawChart(selectedmonth+1,comparemodule,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_utilitydata,getResources().getString(R.color.currentcolor),getResources().getString(R.color.utilitycolor));
					}
		
				}
				else if(submodulename.equalsIgnoreCase(DBNew.getLabelText("ML_CompareSpending_lblCompSpendingAll", languageCode)))
				{
					if(currentstate1==2)
					{
						drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_dollar_currentdata,CompareSpending_Detail_Fragment.CS_dollar_previousdata,CompareSpending_Detail_Fragment.CS_dollar_zipdata,CompareSpending_Detail_Fragment.CS_dollar_utilitydata);
					}
					else if(currentstate1==1)
					{
						drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_kwh_currentdata,CompareSpending_Detail_Fragment.CS_kwh_previousdata,CompareSpending_Detail_Fragment.CS_kwh_zipdata,CompareSpending_Detail_Fragment.CS_kwh_utilitydata);
					}
					else if(currentstate1==3)
					{
						drawChartCompareAll(selectedmonth+1,CompareSpending_Detail_Fragment.CS_gallon_currentdata,CompareSpending_Detail_Fragment.CS_gallon_previousdata,CompareSpending_Detail_Fragment.CS_gallon_zipdata,CompareSpending_Detail_Fragment.CS_gallon_utilitydata);
					}		
				}
		       // Closes the picker once the chart has been redrawn, so a single tap both selects
		       // and closes.
		       dialog.dismiss();		        	
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Reads each feature flag by key from the database and stores it as a Boolean. It then shows
	 * or hides the projected-usage row and the usage-stats card. Because it touches views, it must
	 * run after onCreateView has bound ll_projected_usage and cv_usagestats.
	 */
	public void setHideShow() {
		
		if(DBNew.getFeatureShowStatus("ProjectUsage"))
			project_usage=true;
		else
			project_usage=false;
		
		if(DBNew.getFeatureShowStatus("Compare.Summary"))
			summary=true;
		else
			summary=true;
		
		if(DBNew.getFeatureShowStatus("Power.$"))
			power_dollar=true;
		else
			power_dollar=false;
		
		if(DBNew.getFeatureShowStatus("Water.$"))
			water_dollar=true;
		else
			water_dollar=false;
		if(DBNew.getFeatureShowStatus("Gas.$"))
			gas_dollar=true;
		else
			gas_dollar=false;
		if(DBNew.getFeatureShowStatus("Gas.CCF"))
			gas_CCF=true;
		else
			gas_CCF=false;
		if(DBNew.getFeatureShowStatus("Power.kWh"))
			power_kwh=true;
		else
			power_kwh=false;
		if(DBNew.getFeatureShowStatus("Water.HCF"))
			water_HCF=true;
		else
			water_HCF=false;
		if(DBNew.getFeatureShowStatus("Water.GAL"))
			water_gallon=true;
		else
			water_gallon=false;
		
		if(project_usage)
			ll_projected_usage.setVisibility(View.VISIBLE);
		else
			ll_projected_usage.setVisibility(View.GONE);
		
		if(summary)
			cv_usagestats.setVisibility(View.VISIBLE);
		else
			cv_usagestats.setVisibility(View.GONE);
	}
	
	
	/**
	 * Turns the two value lists into grouped bar data on the left axis. Each list becomes a float
	 * array, and every index gets one entry: positive values as they are, anything else as a -1
	 * placeholder. The first set carries colorSet1, and the second carries colorSet2 and the y
	 * label.
	 */
	public static BarData compareMeLineChartDataFullView(List<Float> currentvalues,List<Float> previousvalues,ArrayList<String> xVals,String ylabel,String colorSet1,String colorSet2)
	{
		float[] floatArray = new float[currentvalues.size()];
		for (int i = 0; i < currentvalues.size(); i++) {
			Float f = currentvalues.get(i);											
			// Null entries become NaN, and NaN fails the greater-than-zero test below, so nulls
			// also end up as -1 bars.
			floatArray[i] = (f != null ? f : Float.NaN);
		}

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < floatArray.length; i++)
		{
			// Example: values 120, 0 and 85 give entries 120 at x 0, -1 at x 1 and 85 at x 2, so
			// the bars stay aligned with xVals.
			if(floatArray[i]>0)
			{
				float usagevalue=floatArray[i];
				if(usagevalue>0)				
				yVals1.add(new BarEntry(usagevalue,i));			
			}			
			else
			{
				yVals1.add(new BarEntry(-1,i));
			}
		}

		// The first set has an empty label and holds the current series in colorSet1.
		BarDataSet set1 = new BarDataSet(yVals1, "");
		set1.setDrawValues(false);
		set1.setValueTextSize(10f);
		set1.setColor(Color.parseColor(colorSet1));
		set1.setValueTextColor(Color.parseColor(colorSet1));
		System.out.println("inside compareMe MP function, color :"+Color.parseColor(colorSet1));

		float[] floatArray2 = new float[previousvalues.size()];
		for (int i = 0; i < previousvalues.size(); i++) {
			Float f = previousvalues.get(i);																				
			floatArray2[i] = (f != null ? f : Float.NaN);
		}
		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
		for (int i = 0; i < floatArray2.length; i++)
		{
			if(floatArray2[i]>0)
			{
				float usagevalue2=floatArray2[i];
				if(usagevalue2>0)				
				yVals2.add(new BarEntry(usagevalue2,i));			
			}			
			else
			{
				yVals2.add(new BarEntry(-1,i));
			}
		}
		// The second set is built with the five-argument constructor that also receives ylabel; in
		// this method it is the only place the y label enters the chart data.
		BarDataSet set2 = new BarDataSet(yVals2, "WfeWGTRERE",null,"",ylabel);
		set2.setColor(Color.parseColor(colorSet2));
		set2.setDrawValues(false);				

		set2.setHighLightColor(Color.rgb(244, 117, 117));

		set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		set2.setAxisDependency(YAxis.AxisDependency.LEFT);


		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);
		dataSets.add(set2);


		BarData d = new BarData(xVals, dataSets);
		// Group spacing is set to 180 for the grouped bars. The value text size of 10 applies to
		// all sets, although value drawing is off for both.
		d.setGroupSpace(180f);
		d.setValueTextSize(10f);
		return d;
	}

	
	/**
	 * Four-series version of compareMeLineChartDataFullView. It applies the same null-to-NaN
	 * conversion and the same -1 placeholders for values that are not positive. The colours are
	 * read as strings from the current, previous, zip and utility colour resources through ctx.
	 * Only the fourth set receives ylabel.
	 */
	public static BarData compareAllLineChartDataFullView(Context ctx,List<Float> currentvalues,List<Float> previousvalues,List<Float>  zipvalues,List<Float> utilityvalues,ArrayList<String> xVals,String ylabel)
	{
		float[] floatArray = new float[currentvalues.size()];
		for (int i = 0; i < currentvalues.size(); i++) {
			Float f = currentvalues.get(i);											
			floatArray[i] = (f != null ? f : Float.NaN);
		}

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		for (int i = 0; i < floatArray.length; i++)
		{
			if(floatArray[i]>0)			
				yVals1.add(new BarEntry(floatArray[i],i));			
			else
				yVals1.add(new BarEntry(-1,i));
		}

		BarDataSet set1 = new BarDataSet(yVals1, "");
		set1.setDrawValues(false);
		set1.setValueTextSize(10f);
		set1.setColor(Color.parseColor(ctx.getResources().getString(R.color.currentcolor)));
		set1.setValueTextColor(Color.parseColor(ctx.getResources().getString(R.color.currentcolor)));
		System.out.println("inside Utility MP function, color :"+Color.parseColor(ctx.getResources().getString(R.color.currentcolor)));

		float[] floatArray2 = new float[previousvalues.size()];
		for (int i = 0; i < previousvalues.size(); i++) {
			Float f = previousvalues.get(i);																				
			floatArray2[i] = (f != null ? f : Float.NaN);
		}
		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
		for (int i = 0; i < floatArray2.length; i++)
		{
			if(floatArray2[i]>0)			
				yVals2.add(new BarEntry(floatArray2[i],i));			
			else
				yVals2.add(new BarEntry(-1,i));
		}
		BarDataSet set2 = new BarDataSet(yVals2, "");
		set2.setDrawValues(false);
		set2.setColor(Color.parseColor(ctx.getResources().getString(R.color.previouscolor)));
		set2.setHighLightColor(Color.rgb(244, 117, 117));
		
		float[] floatArray3 = new float[zipvalues.size()];
		for (int i = 0; i < zipvalues.size(); i++) {
			Float f = zipvalues.get(i);																				
			floatArray3[i] = (f != null ? f : Float.NaN);
		}
		
		ArrayList<BarEntry> yVals3 = new ArrayList<BarEntry>();
		for (int i = 0; i < floatArray3.length; i++)
		{
			if(floatArray3[i]>0)
			{
				yVals3.add(new BarEntry(floatArray3[i],i));
			}
			else
			{
				yVals3.add(new BarEntry(-1,i));
			}
		}

		BarDataSet set3 = new BarDataSet(yVals3, "");
		set3.setDrawValues(false);
		set3.setValueTextSize(10f);
		set3.setColor(Color.parseColor(ctx.getResources().getString(R.color.zipcolor)));
		set3.setValueTextColor(Color.parseColor(ctx.getResources().getString(R.color.zipcolor)));
		

		float[] floatArray4 = new float[utilityvalues.size()];
		for (int i = 0; i < utilityvalues.size(); i++) {
			Float f = utilityvalues.get(i);																				
			floatArray4[i] = (f != null ? f : Float.NaN);
		}
		
		ArrayList<BarEntry> yVals4 = new ArrayList<BarEntry>();
		for (int i = 0; i < floatArray4.length; i++)
		{
			if(floatArray4[i]>0)
			{
				yVals4.add(new BarEntry(floatArray4[i],i));
			}
			else
			{
				yVals4.add(new BarEntry(-1,i));
			}
		}
		
		BarDataSet set4 = new BarDataSet(yVals4, "sdsdsdsd",null,"",ylabel);
		set4.setDrawValues(false);
		set4.setValueTextSize(10f);
		set4.setColor(Color.parseColor(ctx.getResources().getString(R.color.utilitycolor)));
		set4.setValueTextColor(Color.parseColor(ctx.getResources().getString(R.color.utilitycolor)));
				
		set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		set2.setAxisDependency(YAxis.AxisDependency.LEFT);
		set3.setAxisDependency(YAxis.AxisDependency.LEFT);
		set4.setAxisDependency(YAxis.AxisDependency.LEFT);

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);
		dataSets.add(set2);
		dataSets.add(set3);
		dataSets.add(set4);

		BarData d = new BarData(xVals, dataSets);
		d.setGroupSpace(180f);
		d.setValueTextSize(10f);
		return d;
	}
}
