package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WaterusageFragment extends Fragment {

	CardView cv_usage,cv_usagedetails,cv_usagestats;
	TextView tv_todayusgaetitle,tv_todayusgaevalue,tv_usage_details;
	TextView tv_water_allocation_detail;
	/**
	 * Both states start at 1, which selects the first CCF branch.
	 */
	int currentstate1=1, currentstate2=1;
	LinearLayout ll_chart_extras,li_chartlayout;
	RelativeLayout rel_summarylayout;
	String  languageCode;
	String viewtype="";
	DBHelper DBNew=null;

	/**
	 * These default to 0.0, so until they are assigned, any positive usage counts as above the
	 * range in the comparisons below.
	 */
	double seasonalhighrangegallon=0.0,hourlyhighrangedollar=0.0,seasonalhighrangedollar=0.0;

	/**
	 * Returns today's date shifted by days_, which may be negative, as MM/dd/yyyy in Los Angeles
	 * time. The shift is applied in the device zone and only the formatting uses Los Angeles, so
	 * near midnight the result can differ from the device's calendar date. For example, -1 gives
	 * yesterday as seen in Los Angeles.
	 */
	public static String addDaystocurrentdate(int days_) {
		Calendar cal = Calendar.getInstance();

		// add days
		cal.add(Calendar.DATE, days_);

		Date dateBefore1Days = cal.getTime();
		System.out.println("date in local time :" + dateBefore1Days);

		TimeZone timeZone = TimeZone.getTimeZone("America/Los_Angeles");
		// A new formatter is built on each call. SimpleDateFormat is not thread-safe, so a shared
		// static instance would need synchronization.
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		formatter.setTimeZone(timeZone);
		String formattedDate = formatter.format(dateBefore1Days);

		System.out.println("date in PST :" + formattedDate);

		return formattedDate;

	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// This runs only when the hosting activity handles orientation changes itself. Otherwise
		// the fragment is recreated instead. li_chartlayout, DBNew and the other views must
		// already be bound, or this throws.
		super.onConfigurationChanged(newConfig);
		/*
		 * Checks the orientation of the screen
		 */
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			// viewtype is compared with the localized label text, not a fixed key. It must come
			// from the same DBNew lookup in the same languageCode, or neither branch matches and a
			// landscape change leaves the layout untouched.
			if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_FullView", languageCode))){
				// Full view only resizes the chart and keeps the extra sections visible.
				params.height= Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_landscape_height));
				li_chartlayout .setLayoutParams(params);
			}else if(viewtype.equalsIgnoreCase(DBNew.getLabelText("ML_Settings_GraphView", languageCode))){

				// Graph view lets the usage card fill the screen and hides every other section.
				// The portrait branch restores them.
				LinearLayout.LayoutParams landscapeparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				landscapeparams.setMargins(15, 5, 15 , 0);
				cv_usage.setLayoutParams(landscapeparams);
				ll_chart_extras.setVisibility(View.GONE);
				cv_usagedetails.setVisibility(View.GONE);
				cv_usagestats.setVisibility(View.GONE);
				rel_summarylayout.setVisibility(View.GONE);
				tv_usage_details.setVisibility(View.GONE);
			}

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait always restores the chart height and every section whatever viewtype is, so
			// both views look the same in portrait.
			LinearLayout.LayoutParams LLparams =  (LinearLayout.LayoutParams) li_chartlayout.getLayoutParams();
			LLparams.height= Constant.getPixels(1, getResources().getDimension(R.dimen.usagechart_portrait_height));

			li_chartlayout.setLayoutParams(LLparams);
			ll_chart_extras.setVisibility(View.VISIBLE);
			cv_usagedetails.setVisibility(View.VISIBLE);
			cv_usagestats.setVisibility(View.VISIBLE);
			rel_summarylayout.setVisibility(View.VISIBLE);
			tv_usage_details.setVisibility(View.VISIBLE);

		}
	}
	
	/**
	 * Formats the current usage and allocation values for the selected unit and period,
	 * and colours the usage badge according to the high usage state.
	 */
	public void CompareValue(String todaayusage,String todayallocation,String highusageamountalert)
	{
		// Empty usage text leaves every view exactly as it was.
		if(!todaayusage.equalsIgnoreCase(""))
		{
			tv_todayusgaetitle.setText(DBNew.getLabelText("ML_NETUSAGE_LBL_CurrentUsage", languageCode));
			// "#0.00" always keeps two decimals and at least one integer digit. For example 0.5
			// becomes "0.50" and 1234.567 becomes "1234.57".
			DecimalFormat noFormat = new DecimalFormat("#0.00");
			// This parse sits outside any try block, so non-numeric usage text throws
			// NumberFormatException out of this method. A null argument throws on the
			// equalsIgnoreCase check above.
			Double ftvalue=Double.parseDouble(todaayusage);
			String finalvalue=noFormat.format(ftvalue);
			// The background is reset to the shape on every call before the cast below. The
			// drawable resource must stay a shape, or the GradientDrawable cast throws.
			// Combinations that set no colour show the shape's own colour.
			tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
			
			GradientDrawable bgShape_todayusage = (GradientDrawable)tv_todayusgaevalue.getBackground();
			
			// The suffixes show that currentstate1 picks the unit: 1 is CCF, 2 is dollars, 3 is
			// GL. currentstate2 takes 1, 2, 3, 32, 4 or 5. Any other pair, or an alert value other
			// than "1" or "2", leaves the usage text from the previous call.
			if((currentstate1==1)&&(currentstate2==1))
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" CCF");
			}
			else if((currentstate1==2)&&(currentstate2==1))
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				if(ftvalue<=hourlyhighrangedollar)
				{
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(ftvalue > hourlyhighrangedollar){
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
			}

			else if((currentstate1==3)&&(currentstate2==1))
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				if(ftvalue<=hourlyhighrangedollar)
				{
					// Values of 1000 and up are shown in thousands with a K. For example 2500
					// becomes "2.50K GL", while 999.5 stays "999.50 GL".
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						 tv_todayusgaevalue.setText(finalvalue+"K GL");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" GL");
					}
				}
				else if(ftvalue > hourlyhighrangedollar){
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						 tv_todayusgaevalue.setText(finalvalue+"K GL");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" GL");
					}
				}
			}


			else if((currentstate1==1)&&(currentstate2==2))
			{
				// todayallocation is parsed without a guard in this branch and must be numeric.
				if(Double.parseDouble(todayallocation)>=1000)
				{
					tv_water_allocation_detail.setText(noFormat.format(Double.parseDouble(todayallocation)/1000) +"K CCF");
				}
				else{
					tv_water_allocation_detail.setText(noFormat.format(Double.parseDouble(todayallocation))+" CCF");	
				}
				
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						 tv_todayusgaevalue.setText(finalvalue+"K CCF");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" CCF");
					}
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						 tv_todayusgaevalue.setText(finalvalue+"K CCF");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" CCF");
					}
				}
			}
			// Dollar view with the high usage alert state
			else if((currentstate1==2)&&(currentstate2==2))
			{
				// An alert of "1" paints the badge in the low usage colour and "2" paints it in
				// the high usage colour.
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
			}
			else if((currentstate1==3)&&(currentstate2==2))
			{
				// A failure to parse todayallocation is swallowed here. The allocation text and
				// the usage text then keep their previous values.
				try{
					Double allocatevalue;
					allocatevalue=Double.parseDouble(todayallocation);
					if(allocatevalue>=1000)
					{
						allocatevalue=allocatevalue/1000;
						tv_water_allocation_detail.setText(noFormat.format(allocatevalue)+ "K GL");
					}
					else
					{
						tv_water_allocation_detail.setText(noFormat.format(allocatevalue)+ " GL");
					}
					if(highusageamountalert.equalsIgnoreCase("1"))
					{
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
							tv_todayusgaevalue.setText(finalvalue+"K GL");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
							tv_todayusgaevalue.setText(finalvalue+" GL");
						}
						
					}
					else if(highusageamountalert.equalsIgnoreCase("2"))
					{
						bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							 tv_todayusgaevalue.setText(finalvalue+"K GL");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+" GL");
						}
					}
				}catch(Exception e){
				}
			}
			
			
			
			
			

			else if((currentstate1==1)&&(currentstate2==3))
			{
				try{
					// The allocation label gets its own shape background, coloured with the
					// allocation line colour. The same shape-cast rule applies.
					tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
					GradientDrawable bgShape_waterusage = (GradientDrawable)tv_water_allocation_detail.getBackground();
					bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
					
					if(Double.parseDouble(todayallocation)>=1000)
					{
						tv_water_allocation_detail.setText(noFormat.format(Double.parseDouble(todayallocation)/1000) +"K CCF");
					}
					else{
						tv_water_allocation_detail.setText(noFormat.format(Double.parseDouble(todayallocation))+" CCF");	
					}
					if(highusageamountalert.equalsIgnoreCase("1"))
					{
						bgShape_todayusage.setColor(getActivity().getResources().getColor(R.color.low_usage));
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							 tv_todayusgaevalue.setText(finalvalue+"K CCF");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+" CCF");
						}
					}
					else if(highusageamountalert.equalsIgnoreCase("2"))
					{
						bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+"K CCF");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+" CCF");
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			else if((currentstate1==2)&&(currentstate2==3))
			{
				
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
			}
			else if((currentstate1==3)&&(currentstate2==3))
			{
				tv_water_allocation_detail.setBackgroundResource(R.drawable.rounded_usage_shape);
				GradientDrawable bgShape_waterusage = (GradientDrawable)tv_water_allocation_detail.getBackground();
				bgShape_waterusage.setColor(getResources().getColor(R.color.allocation_linecolor));
					
				Double ftAllocatedvalue=0.0;
				// This parse is outside the try below, so a non-numeric allocation throws before
				// the badge is updated.
				if(Double.parseDouble(todayallocation)>=1000)
				{
						ftAllocatedvalue=Double.parseDouble(todayallocation)/1000;
						tv_water_allocation_detail.setText(noFormat.format(ftAllocatedvalue) + "K GL");
				}
				else
				{
						ftAllocatedvalue=Double.parseDouble(todayallocation);
						tv_water_allocation_detail.setText(noFormat.format(ftAllocatedvalue)+" GL");
				}
				
				
				
				
				try{
					if(highusageamountalert.equalsIgnoreCase("1"))
					{
						bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+"K GL");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+" GL");
						}
					}
					
					else if(highusageamountalert.equalsIgnoreCase("2"))
					{
						bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
						if(ftvalue>=1000)
						{
							 ftvalue=ftvalue/1000;
							 finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+"K GL");
						}
						else {
							finalvalue=noFormat.format(ftvalue);
							tv_todayusgaevalue.setText(finalvalue+" GL");
						}
					}
				}catch(Exception e){}
				
				
				
				
			}
			
			
			
			else if((currentstate1==2)&&(currentstate2==(32)))
			{
				
				if(ftvalue<=seasonalhighrangedollar)
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(ftvalue>seasonalhighrangedollar){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
			}
			
			
			else if((currentstate1==1)&&(currentstate2==(32)))
			{	 ftvalue=ftvalue/1000;
				 finalvalue=noFormat.format(ftvalue);
				if(ftvalue<=seasonalhighrangegallon)
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
				else if(ftvalue > seasonalhighrangegallon){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
			}
			
			
			else if((currentstate1==3)&&(currentstate2==(32)))
			{
				if(ftvalue<=seasonalhighrangegallon)
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						 tv_todayusgaevalue.setText(finalvalue+"K GL");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" GL");
					}
				}
				else if(ftvalue>seasonalhighrangegallon){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					if(ftvalue>=1000)
					{
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+"K GL");
					}
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" GL");
					}
				}
			}
			
			
			else if((currentstate1==2)&&(currentstate2==(4)))
			{
				
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
			}
			else if((currentstate1==1)&&(currentstate2==(4)))
			{
				// The allocation is shown as the raw string with no rounding. For example "12.345"
				// becomes "12.345 CCF".
				tv_water_allocation_detail.setText(todayallocation+" CCF");	
				if(ftvalue<=seasonalhighrangegallon)
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
				else if(ftvalue>seasonalhighrangegallon){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
			}
			
			else if((currentstate1==3)&&(currentstate2==(4)))
			{
				 // Here the value is always divided by 1000 and shown with a K, so 500 becomes
				 // "0.50K GL".
				 ftvalue=ftvalue/1000;
				 finalvalue=noFormat.format(ftvalue);
				if(highusageamountalert.equalsIgnoreCase("1"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText(finalvalue+"K GL");
				}
				else if(highusageamountalert.equalsIgnoreCase("2"))
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText(finalvalue+"K GL");
				}
			}
			
			
			else if((currentstate1==1)&&(currentstate2==(5)))
			{
				tv_water_allocation_detail.setText(todayallocation+" CCF");	
				if(ftvalue<=hourlyhighrangedollar)
				{
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
				else if(ftvalue>hourlyhighrangedollar){
					tv_todayusgaevalue.setText(finalvalue+" CCF");
				}
			}
			
			else if((currentstate1==2)&&(currentstate2==(5)))
			{
             if(ftvalue<=hourlyhighrangedollar)
				{
					bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));	
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				else if(ftvalue>hourlyhighrangedollar){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					tv_todayusgaevalue.setText("$"+finalvalue);
				}
				
			}
			
			
			else if((currentstate1==3)&&(currentstate2==(5)))
			{
             if(ftvalue<=hourlyhighrangedollar)
				{
             	 if(ftvalue>=1000)
         		 {
         				 ftvalue=ftvalue/1000;
         				 finalvalue=noFormat.format(ftvalue);
         				tv_todayusgaevalue.setText(finalvalue+"K GL");
         		}
             		else {
             			finalvalue=noFormat.format(ftvalue);
             			tv_todayusgaevalue.setText(finalvalue+" GL");
             }
					
				}
				else if(ftvalue>hourlyhighrangedollar){
					bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
					 if(ftvalue>=1000)
					 {
						 ftvalue=ftvalue/1000;
						 finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+"K GL");
					 }
					else {
						finalvalue=noFormat.format(ftvalue);
						tv_todayusgaevalue.setText(finalvalue+" GL");
					   }
				}
			}
			
			
		}
	}

}
