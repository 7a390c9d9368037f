/*
 * Holds a thermostat's runtime reading as text copied from JSON by the thermostat dataset: the
 * actual temperature and the desired heat and cool setpoints. Each value starts as an empty string
 * until it is set.
 */
package com.solsavo.scm.calamerica.dataset;

public class Ecobee_Thermostatruntimedataset {
	
	public String actualTemperature="";
	public String desiredHeat="";
	public String desiredCool="";
	
	
	public Ecobee_Thermostatruntimedataset()
	{
		
	}


	public String getActualTemperature() {
		return actualTemperature;
	}


	public void setActualTemperature(String actualTemperature) {
		this.actualTemperature = actualTemperature;
	}


	public String getDesiredHeat() {
		return desiredHeat;
	}


	public void setDesiredHeat(String desiredHeat) {
		this.desiredHeat = desiredHeat;
	}


	public String getDesiredCool() {
		return desiredCool;
	}


	public void setDesiredCool(String desiredCool) {
		this.desiredCool = desiredCool;
	}

}
