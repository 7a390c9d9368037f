/*
 * Pairs a consumption date with its total value for one day of water usage. Both are strings that
 * start empty and pass through the accessors unchanged.
 */
package com.solsavo.scm.calamerica.dataset;

public class UsagesWaterDailyDataset {

	public String DATEOFCONSUMPTION = "";
	public String  TOTALVALUE = "";
	
	
	
	public String getDATEOFCONSUMPTION() {
		return DATEOFCONSUMPTION;
	}
	public void setDATEOFCONSUMPTION(String dATEOFCONSUMPTION) {
		DATEOFCONSUMPTION = dATEOFCONSUMPTION;
	}
	public String getTOTALVALUE() {
		return TOTALVALUE;
	}
	public void setTOTALVALUE(String tOTALVALUE) {
		TOTALVALUE = tOTALVALUE;
	}
	
	
}
