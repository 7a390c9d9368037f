/*
 * Holds one usage reading keyed by UsageDate and Hourly, with Unit, Average and Highest, as public
 * Strings that start empty; unlike the hourly record, Hourly here is capitalized, so its setter
 * needs no this.
 */
package com.solsavo.scm.calamerica.dataset;

public class UsageMinutesdataset {

	public String UsageDate="";
	
	public String Hourly="";
	
	public String Unit="";
	
	public String Average="";
	
	public String Highest="";

	public String getUsageDate() {
		return UsageDate;
	}

	public void setUsageDate(String usageDate) {
		UsageDate = usageDate;
	}

	public String getHourly() {
		return Hourly;
	}

	public void setHourly(String hourly) {
		Hourly = hourly;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getAverage() {
		return Average;
	}

	public void setAverage(String average) {
		Average = average;
	}

	public String getHighest() {
		return Highest;
	}

	public void setHighest(String highest) {
		Highest = highest;
	}

}
