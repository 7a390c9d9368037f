/*
 * Groups a list of meter-date records with a list of monthly records for water usage. Both lists
 * start as null. The accessors store and return the very list reference passed in, so a change a
 * caller makes to a returned list is seen by this object.
 */
package com.solsavo.scm.calamerica.dataset;

import java.util.ArrayList;

public class WaterUsageInfo {
	

	/**
	 * These lists stay null until their setters run, unlike the empty-string defaults elsewhere in
	 * this package. Readers must check for null before iterating.
	 */
	private ArrayList<UsageMeterDateDataset> usageMeterDateinfo;
	
	private ArrayList<UsageMonthlydataset> usageMonthlyInfo;
	
	
	
	public ArrayList<UsageMeterDateDataset> getUsageMeterDateinfo() {
		return usageMeterDateinfo;
	}
	public void setUsageMeterDateinfo(
			ArrayList<UsageMeterDateDataset> usageMeterDateinfo) {
		this.usageMeterDateinfo = usageMeterDateinfo;
	}
	public ArrayList<UsageMonthlydataset> getUsageMonthlyInfo() {
		return usageMonthlyInfo;
	}
	public void setUsageMonthlyInfo(ArrayList<UsageMonthlydataset> usageMonthlyInfo) {
		this.usageMonthlyInfo = usageMonthlyInfo;
	}
	

	
	
}
