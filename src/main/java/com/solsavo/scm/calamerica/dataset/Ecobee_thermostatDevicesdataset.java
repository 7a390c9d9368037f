package com.solsavo.scm.calamerica.dataset;

/**
 * One device of the thermostat (a smart plug or sensor): its id and name.
 */
public class Ecobee_thermostatDevicesdataset {

	public String Deviceid = "";
	public String Devicename = "";

	public void setDeviceid(String deviceid) {
		Deviceid = deviceid;
	}

	public String getDevicename() {
		return Devicename;
	}

	public void setDevicename(String devicename) {
		Devicename = devicename;
	}
}
