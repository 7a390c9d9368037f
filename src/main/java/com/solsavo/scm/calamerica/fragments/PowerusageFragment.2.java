package com.solsavo.scm.calamerica.fragments;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solsavo.scm.calamerica.utilities.Constant;
import com.solsavo.scm.calamerican.R;
import com.solsavo.scm.database.DBHelper;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PowerusageFragment extends Fragment
{

	TextView tv_todayusgaetitle;
	String languageCode;
	Button tv_todayusgaevalue;
	LinearLayout usagelegendlayout;
	DBHelper DBNew=null;
	double[] floatArray1;
	double floatArray2[], floatArray3[];
	double hourlylowrangedollar=0.0, dailylowrangedollar=0.0, monthlylowrangedollar=0.0;
	double hourlyhighrangedollar=0.0, dailyhighrangedollar=0.0, monthlyhighrangedollar=0.0;
		
	
	/**
	 * Splits the usage values into low, average and high series; positions that
	 * do not belong to a series are filled with NaN so the series stay aligned.
	 */
	public void usagearray(double[] floatArray, double lowrange, double highrange)
	{
		System.out.println("array length : "+floatArray.length);
		
		// Example: lowrange 10, highrange 20 and input {5, 15, 25} give low {5, NaN, NaN}, average
		// {NaN, 15, NaN} and high {NaN, NaN, 25}.
		List<Double> array1 = new ArrayList<Double>();
		List<Double> array2 = new ArrayList<Double>();
		List<Double> array3 = new ArrayList<Double>();
		    			    	
		for(int i=0;i<floatArray.length;i++)
		{
			// When 0 <= lowrange <= highrange, a negative reading matches none of the branches
			// below, so it only leaves a gap in every series.
			if(floatArray[i]<0.0000000)
			{		
				array1.add(null);
				array2.add(null);
				array3.add(null);
			}
			
			// Upper bounds are inclusive, so a value equal to lowrange counts as low and one equal
			// to highrange counts as average. Each matched value adds one entry to all three
			// lists, which keeps their indexes aligned with the input.
			if(floatArray[i]>=0.0000000&&floatArray[i]<=lowrange)
			{
				array1.add((double) floatArray[i]);
				array2.add(null);
				array3.add(null);
			}else if(floatArray[i]>lowrange&&floatArray[i]<=highrange)
			{
				array1.add(null);
				array2.add((double) floatArray[i]);
				array3.add(null);
			}else if(floatArray[i]>highrange)
			{
				array1.add(null);
				array2.add(null);
				array3.add((double) floatArray[i]);
			}
		}
		
		// NaN keeps an empty slot distinct from a real zero reading.
		floatArray1 = new double[array1.size()];
		for (int i = 0; i < array1.size(); i++) 
		{
		    Double f = array1.get(i);
		    floatArray1[i] = (f != null ? f : Double.NaN); // gaps become NaN
		}
		
			floatArray2 = new double[array2.size()];
		   for (int i = 0; i < array2.size(); i++) 
		   {
		    Double f = array2.get(i);
		    floatArray2[i] = (f != null ? f : Double.NaN); // gaps become NaN
		   }
		   
		   floatArray3 = new double[array3.size()];
		   for (int i = 0; i < array3.size(); i++) 
		  {
		    Double f = array3.get(i);
		    floatArray3[i] = (f != null ? f : Double.NaN); // gaps become NaN
		  }
		
		
		
		System.out.println("array1 length : "+floatArray1.length);
		System.out.println("array2 length : "+floatArray2.length);
		System.out.println("array3 length : "+floatArray3.length);
		
		// This loop indexes all three arrays with one length, which holds because they are filled
		// in step.
		for(int i=0;i<array3.size();i++)
		{
			System.out.println("array1 :"+floatArray1[i]);
			System.out.println("array2 :"+floatArray2[i]);
			System.out.println("array3 :"+floatArray3[i]);
		}
	}
	
	
	/**
	 * The defaults of 1 and 1 select kWh with the hourly thresholds in CompareValue.
	 */
	int currentstate1=1, currentstate2=1;
	public int rangecolorvalue(String value)
	{
		int colorvalue=0;
		// parseDouble throws on null, empty or non-numeric text.
		double usagevalue=Double.parseDouble(value);
		
		// Unlike CompareValue, this reads the monthly thresholds held statically by
		// CompareSpending_Detail_Fragment, not this fragment's own fields. Any currentstate1 other
		// than 1 selects the dollar thresholds.
		if(currentstate1==1)
		{
			if(usagevalue<=CompareSpending_Detail_Fragment.monthlylowrangekwh)
			{
				// Low uses a fixed RGB value rather than R.color.low_usage, so editing that
				// resource does not change this color.
				colorvalue=	Color.rgb(1, 128, 0);
			
			}else if(usagevalue>CompareSpending_Detail_Fragment.monthlylowrangekwh&&usagevalue<=CompareSpending_Detail_Fragment.monthlyhighrangekwh)
			{
				colorvalue=	getResources().getColor(R.color.avg_usage);
			
			}else if(usagevalue>CompareSpending_Detail_Fragment.monthlyhighrangekwh)
			{
				colorvalue=	getResources().getColor(R.color.high_usage);
			}
		}else
		{
			if(usagevalue<=CompareSpending_Detail_Fragment.monthlylowrangedollar)
			{
				colorvalue=	Color.rgb(1, 128, 0);
			
			}else if(usagevalue>CompareSpending_Detail_Fragment.monthlylowrangedollar&&usagevalue<=CompareSpending_Detail_Fragment.monthlyhighrangedollar)
			{
				colorvalue=	getResources().getColor(R.color.avg_usage);
			
			}else if(usagevalue>CompareSpending_Detail_Fragment.monthlyhighrangedollar)
			{
				colorvalue=	getResources().getColor(R.color.high_usage);
			}
		
		}
		// Stays 0, a fully transparent color, when no branch matches, which happens for NaN input.
		return colorvalue;
	}
	
	public void showrangelegend()
	{
		// The layout is cleared first so that calling this again replaces the rows instead of
		// appending more.
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();
		
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage", languageCode));
		
		// Colors pair with labels by index, so both lists must keep the same order and length.
		rangecolor.add(getResources().getColor(R.color.low_usage));
		rangecolor.add(getResources().getColor(R.color.avg_usage));
		rangecolor.add(getResources().getColor(R.color.high_usage));
		
		
		for(int i=0;i<rangeusage.size();i++)
		{
			LinearLayout llout=new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(1,30));
			paramsll.gravity=Gravity.CENTER;
			llout.setLayoutParams(paramsll);
			
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(Constant.getPixels(1,10), Constant.getPixels(1,10));
			GradientDrawable shape=(GradientDrawable) getResources().getDrawable(R.drawable.circle);
			 shape.setColor(rangecolor.get(i));
			
			params.leftMargin=Constant.getPixels(1,8);
			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);
			
			android.widget.LinearLayout.LayoutParams paramstv = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin=Constant.getPixels(1,3);
			TextView textview=new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);
			
			usagelegendlayout.addView(llout);
		}
	}
	
	/**
	 * Same as showrangelegend, with a fourth solar entry and dots of 12 instead of 10.
	 */
	public void showrangelegendwithgeneration()
	{
		usagelegendlayout.removeAllViews();
		ArrayList<String> rangeusage = new ArrayList<String>();
		ArrayList<Integer> rangecolor = new ArrayList<Integer>();
		
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_LowUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_AverageUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Lbl_HighUsage", languageCode));
		rangeusage.add(DBNew.getLabelText("ML_Usage_Seg_Title_Solar", languageCode));
		
		rangecolor.add(getResources().getColor(R.color.low_usage));
		rangecolor.add(getResources().getColor(R.color.avg_usage));
		rangecolor.add(getResources().getColor(R.color.high_usage));
		rangecolor.add(getResources().getColor(R.color.netgeneration_usage));
		
		
		for(int i=0;i<rangeusage.size();i++)
		{
			LinearLayout llout=new LinearLayout(getActivity());
			llout.setOrientation(LinearLayout.HORIZONTAL);
			llout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Constant.getPixels(1,30));
			paramsll.gravity=Gravity.CENTER;
			llout.setLayoutParams(paramsll);
			
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(Constant.getPixels(1,12), Constant.getPixels(1,12));
			GradientDrawable shape=(GradientDrawable) getResources().getDrawable(R.drawable.circle);
			 shape.setColor(rangecolor.get(i));
			
			params.leftMargin=Constant.getPixels(1,8);
			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundDrawable(shape);
			iv.setLayoutParams(params);
			llout.addView(iv);
			
			android.widget.LinearLayout.LayoutParams paramstv = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			paramstv.leftMargin=Constant.getPixels(1,3);
			TextView textview=new TextView(getActivity());
			textview.setLayoutParams(paramstv);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			textview.setText(rangeusage.get(i));
			llout.addView(textview);
			
			usagelegendlayout.addView(llout);
		}
	}
	
	
	/**
	 * Uses the system display metrics rather than the activity's. Unit 1 is
	 * TypedValue.COMPLEX_UNIT_DIP, so at density 2.0 getPixels(1, 10) gives 20, and the int cast
	 * truncates any fraction.
	 */
	int getPixels(int unit, float size)
	{
	    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
	    return (int) TypedValue.applyDimension(unit, size, metrics);
	}
	
	public void CompareValue(String value)
	{	
		tv_todayusgaetitle.setText(DBNew.getLabelText("ML_PU_div_CU", languageCode));
		// Only the exact empty string is skipped, and the title is set either way. Whitespace or
		// other non-numeric text makes parseDouble throw.
		if(!value.equalsIgnoreCase("")){
		// "#0.00" always shows two decimals, so 7 becomes "7.00" and 0.5 becomes "0.50".
		DecimalFormat formatter = new DecimalFormat("#0.00");
		Double ftvalue=Double.parseDouble(value);
		String finalvalue = formatter.format(ftvalue);	
		// The background is set before the cast below, which assumes rounded_usage_shape inflates
		// to a GradientDrawable.
		tv_todayusgaevalue.setBackgroundResource(R.drawable.rounded_usage_shape);
		GradientDrawable bgShape_todayusage = (GradientDrawable)tv_todayusgaevalue.getBackground();
		
		// currentstate1 picks the unit: 1 is kWh with a suffix, 2 is dollars with a prefix.
		// currentstate2 picks the threshold set: 0 and 1 are hourly, 2 is daily, 3 is monthly, and
		// 4 and 32 are seasonal. Any other pair leaves the text and color unchanged, though the
		// background has already been reset.
		if(currentstate1==1&&currentstate2==0)
		{
			
			if(ftvalue<=hourlylowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>hourlylowrangekwh&&ftvalue<=hourlyhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>hourlyhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
			
		}
		
		if(currentstate1==2&&currentstate2==0)
		{
			if(ftvalue<=hourlylowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>hourlylowrangedollar&&ftvalue<=hourlyhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>hourlyhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			
		}
		
		
		if(currentstate1==1&&currentstate2==1)
		{
			
			if(ftvalue<=hourlylowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>hourlylowrangekwh&&ftvalue<=hourlyhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>hourlyhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
			
		}else if(currentstate1==2&&currentstate2==1)
		{
			if(ftvalue<=hourlylowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>hourlylowrangedollar&&ftvalue<=hourlyhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>hourlyhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			
		}
		
	
		
		if(currentstate1==1&&currentstate2==2)
		{
			
			if(ftvalue<=dailylowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>dailylowrangekwh&&ftvalue<=dailyhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>dailyhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
			
		}else if(currentstate1==2&&currentstate2==2)
		{
			if(ftvalue<=dailylowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>dailylowrangedollar&&ftvalue<=dailyhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>dailyhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			
		}
		if(currentstate1==1&&currentstate2==3)
		{
			
			if(ftvalue<=monthlylowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>monthlylowrangekwh&&ftvalue<=monthlyhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>monthlyhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
			
		}else if(currentstate1==2&&currentstate2==3)
		{
			if(ftvalue<=monthlylowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>monthlylowrangedollar&&ftvalue<=monthlyhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>monthlyhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
		
		}
		else if(currentstate1==2&&currentstate2==32)
		{
			if(ftvalue<=seasonallowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>seasonallowrangedollar&&ftvalue<=seasonalhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>seasonalhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
		
		}
		else if(currentstate1==2&&currentstate2==4)
		{
			if(ftvalue<=seasonallowrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>seasonallowrangedollar&&ftvalue<=seasonalhighrangedollar){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
			else if(ftvalue>seasonalhighrangedollar)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText("$"+finalvalue);
			}
		
		}
		else if(currentstate1==1&&currentstate2==32)
		{
			
			if(ftvalue<=seasonallowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>seasonallowrangekwh&&ftvalue<=seasonalhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>seasonalhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
		
		}
		else if(currentstate1==1&&currentstate2==4)
		{
			
			if(ftvalue<=seasonallowrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.low_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>seasonallowrangekwh&&ftvalue<=seasonalhighrangekwh){
				bgShape_todayusage.setColor(getResources().getColor(R.color.avg_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}else if(ftvalue>seasonalhighrangekwh)
			{
				bgShape_todayusage.setColor(getResources().getColor(R.color.high_usage));
				tv_todayusgaevalue.setText(finalvalue+" kWh");
			}
		
		}
		}
	}
    /**
     * All thresholds start at 0.0. Until they are set, any positive reading classifies as high and
     * zero or below as low.
     */
    double hourlylowrangekwh=0.0, dailylowrangekwh=0.0, monthlylowrangekwh=0.0,hourlyhighrangekwh=0.0, dailyhighrangekwh=0.0,monthlyhighrangekwh=0.0,seasonallowrangedollar=0.0,seasonalhighrangedollar=0.0;
    double seasonallowrangekwh = 0.0 , seasonalhighrangekwh=0.0;
	/**
	 * Returns today's date plus the given number of days as MM/dd/yyyy. Negative days move
	 * backwards, and Calendar rolls over month and year ends.
	 */
	public static String addDaystocurrentdate(int days) 
	{
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, days);
		Date dateBefore1Days = cal.getTime();	               
		System.out.println("date in local time :"+dateBefore1Days);
		  
		// The date is taken from the device clock but formatted in America/Los_Angeles, so it can
		// differ from the local date. For example, a device on UTC at 02:00 with days=0 gets the
		// previous calendar day.
		TimeZone tzone=TimeZone.getTimeZone("America/Los_Angeles");	       
		SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd/yyyy");
		targetFormat.setTimeZone(tzone);
		   
		String targetTime = targetFormat.format(dateBefore1Days);
		System.out.println("date in PST :"+targetTime);
		
		return targetTime;
		
	}

}
