/*
 * Runs the demand response flow on platform (android.app) fragments, starting with the program
 * fragment in the li_fragmentlayout container. Program and event callbacks replace the container
 * content with program, event list, event chart or notify-me fragments, and each one pushes a
 * back-stack entry. Back pops one entry at a time and leaves the screen once the stack is empty.
 */
package com.solsavo.scm.calamerica;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.calamerica.fragments.DemandResponse_Event_Notifyme_Fragment;
import com.solsavo.scm.calamerica.fragments.Demand_Response_Event_Chartdetail_Fragment;
import com.solsavo.scm.calamerica.fragments.Demand_Response_Program_Event_Fragment;
import com.solsavo.scm.calamerica.fragments.Demand_Response_Program_Fragment;
import com.solsavo.scm.calamerican.R;

/**
 * Implements the program and program-event fragment listeners, so their selections arrive at the
 * callbacks below.
 */
public class Demand_Response_Screen extends BaseActivity implements View.OnClickListener,
		Demand_Response_Program_Fragment.Demandresponse_Programfragment_Listener, Demand_Response_Program_Event_Fragment.Demandresponse_Programeventfragment_Listener

{

	TextView tv_editmode, tv_modulename;
	LinearLayout li_fragmentlayout;

	FragmentTransaction transaction;
	/**
	 * The platform manager, not the support one, because these fragments come from android.app.
	 */
	FragmentManager manager = getFragmentManager();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_demand_response);

		li_fragmentlayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
		tv_modulename = (TextView) findViewById(R.id.tv_modulename);
		tv_editmode = (TextView) findViewById(R.id.tv_editmode);

		// The header text is fixed here rather than looked up.
		tv_modulename.setText("Demand Response");
		tv_editmode.setVisibility(View.VISIBLE);

		// The first fragment is added without a back-stack entry, so it becomes the base that back
		// never removes.
		if (savedInstanceState == null)
		{
			transaction = manager.beginTransaction();
			transaction.add(R.id.li_fragmentlayout, new Demand_Response_Program_Fragment());
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		}

	}
	@Override
	protected void onResume()
	{
		super.onResume();
		setComponent(Demand_Response_Screen.this);

	}
	/**
	 * For example, after program, then events, then chart, the count is 2: back pops the chart,
	 * then the events, and at 0 the default handling closes the activity.
	 */
	@Override
	public void onBackPressed()
	{
		System.out.println("back fragment count :"+getFragmentManager().getBackStackEntryCount());
		if (getFragmentManager().getBackStackEntryCount() > 0)
		{
			getFragmentManager().popBackStack();
		}	 
		else
		{
			super.onBackPressed();
		}
	}
	@Override
	public void onClick(View view)
	{

	}
	



	/**
	 * Puts in a fresh program fragment and pushes an entry even when one is already shown, so each
	 * call adds one more back step.
	 */
	@Override
	public void onEnergyefficiencyprogram_DR_program_selected(int position)
	{
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new Demand_Response_Program_Fragment());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Demand_Response_Program_Fragment");
		transaction.commit();
	}
	@Override
	public void onEnergyefficiency_DRprogram_notifyme_selected(int position)
	{
		transaction = manager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout, new DemandResponse_Event_Notifyme_Fragment());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("DemandResponse_Event_Notifyme_Fragment");
		transaction.commit();
		
	}
	/**
	 * The chart fragment reads "position" and "PromotionEventId" from its arguments.
	 */
	@Override
	public void onEnergyefficiency_DRprogram_details_selected(int position
			, String promotioneventid)
	{
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("PromotionEventId", promotioneventid);
		Demand_Response_Event_Chartdetail_Fragment Demand_Response_Eventchart_Fragment = new Demand_Response_Event_Chartdetail_Fragment();
		Demand_Response_Eventchart_Fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, Demand_Response_Eventchart_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Demand_Response_Eventchart_Fragment");
		transaction.commit();
	}
	/**
	 * The event list gets the program's promotion id under "PROGRAM_Promotion_ID", together with
	 * the list position.
	 */
	@Override
	public void onEnergyefficiencyprogram_DR_events_selected(int position
			, String programpromotionId)
	{
		transaction = manager.beginTransaction();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("PROGRAM_Promotion_ID", programpromotionId);
		Demand_Response_Program_Event_Fragment demandresponse_programevent_Fragment = new Demand_Response_Program_Event_Fragment();
		demandresponse_programevent_Fragment.setArguments(args);
		transaction.replace(R.id.li_fragmentlayout, demandresponse_programevent_Fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("demandresponse_programevent_Fragment");
		transaction.commit();
		
		
	}

}
