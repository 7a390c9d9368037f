/*
 * Holds four meter-related dates as public Strings that start empty; accessors store and return
 * them unchanged with no parsing, so date format and ordering, such as the next read date falling
 * after the current one, are left to callers.
 */
package com.solsavo.scm.calamerica.dataset;

public class UsageMeterDateDataset {

	public String MeterReadDate = "";

	public String NextMeterReadStartDate = "";
	
	public String NextMeterReadDate = "";
	
	public String AllocationDate = "";

	public String getNextMeterReadStartDate() {
		return NextMeterReadStartDate;
	}
	public void setNextMeterReadStartDate(String nextMeterReadStartDate) {
		NextMeterReadStartDate = nextMeterReadStartDate;
	}
	public String getMeterReadDate() {
		return MeterReadDate;
	}
	public void setMeterReadDate(String meterReadDate) {
		MeterReadDate = meterReadDate;
	}
	public String getNextMeterReadDate() {
		return NextMeterReadDate;
	}
	public void setNextMeterReadDate(String nextMeterReadDate) {
		NextMeterReadDate = nextMeterReadDate;
	}
	public String getAllocationDate() {
		return AllocationDate;
	}
	public void setAllocationDate(String allocationDate) {
		AllocationDate = allocationDate;
	}

}
