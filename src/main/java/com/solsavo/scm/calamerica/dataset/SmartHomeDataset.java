/*
 * Describes one smart appliance entry: id, name and URl are strings starting empty, and IsActive
 * is an int starting at 0.
 */
package com.solsavo.scm.calamerica.dataset;

public class SmartHomeDataset {

	public String SmartApplianceId=""; 
	public String  SmartApplianceName="";
	public String  URl="";	
	/**
	 * Any int is accepted; the class gives no meaning to values other than its 0 default.
	 */
	public int IsActive=0;

	public String getSmartApplianceId() {
		return SmartApplianceId;
	}
	public void setSmartApplianceId(String smartApplianceId) {
		SmartApplianceId = smartApplianceId;
	}
	public String getSmartApplianceName() {
		return SmartApplianceName;
	}
	public void setSmartApplianceName(String smartApplianceName) {
		SmartApplianceName = smartApplianceName;
	}
	public String getURl() {
		return URl;
	}
	public void setURl(String uRl) {
		URl = uRl;
	}
	public int getIsActive() {
		return IsActive;
	}
	public void setIsActive(int isActive) {
		IsActive = isActive;
	}
	
}
