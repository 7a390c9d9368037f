/*
 * Holds a month, year and total value for monthly water usage as strings. Only the month setter
 * changes its input, turning a month number into a three-letter name.
 */
package com.solsavo.scm.calamerica.dataset;

public class UsagesWaterMonthlydataset {

	public String MONTH = "";
	public String YEAR = "";
	public String  TOTALVALUE = "";
	public String getMONTH() {
		return MONTH;
	}
	public void setMONTH(String mONTH) {
		// The input is compared exactly against "1" to "12", so "1" becomes "Jan" and "12" becomes
		// "Dec". Inputs such as "01", " 3" or an already named month are stored unchanged. A null
		// argument throws NullPointerException at the first equalsIgnoreCase call.
		if(mONTH.equalsIgnoreCase("1"))
		mONTH = "Jan";
		else if(mONTH.equalsIgnoreCase("2"))
		mONTH = "Feb";
		else if(mONTH.equalsIgnoreCase("3"))
		mONTH = "Mar";
		else if(mONTH.equalsIgnoreCase("4"))
		mONTH = "Apr";
		else if(mONTH.equalsIgnoreCase("5"))
		mONTH = "May";
		else if(mONTH.equalsIgnoreCase("6"))
		mONTH = "Jun";
		else if(mONTH.equalsIgnoreCase("7"))
		mONTH = "Jul";
		else if(mONTH.equalsIgnoreCase("8"))
		mONTH = "Aug";
		else if(mONTH.equalsIgnoreCase("9"))
		mONTH = "Sep";
		else if(mONTH.equalsIgnoreCase("10"))
		mONTH = "Oct";
		else if(mONTH.equalsIgnoreCase("11"))
		mONTH = "Nov";
		else if(mONTH.equalsIgnoreCase("12"))
		mONTH = "Dec";
		MONTH = mONTH;
	}
	public String getYEAR() {
		return YEAR;
	}
	public void setYEAR(String yEAR) {
		YEAR = yEAR;
	}
	public String getTOTALVALUE() {
		return TOTALVALUE;
	}
	public void setTOTALVALUE(String tOTALVALUE) {
		TOTALVALUE = tOTALVALUE;
	}
	

	
	
}
