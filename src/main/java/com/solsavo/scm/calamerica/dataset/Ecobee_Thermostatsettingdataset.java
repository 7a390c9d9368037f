/*
 * Holds a thermostat's settings as strings filled from a JSON object by the thermostat dataset:
 * the unit flag, heat and cool setpoint ranges, clock format, HVAC mode and hold action.
 */
package com.solsavo.scm.calamerica.dataset;

public class Ecobee_Thermostatsettingdataset {

	/**
	 * Flags such as useCelsius and useTimeFormat12 keep the JSON text, for example "true" or
	 * "false", rather than booleans. Callers must compare or parse the string.
	 */
	public String useCelsius = "";
	/**
	 * Each range bound is a separate string, so nothing here keeps the low value below the high
	 * one.
	 */
	public String heatRangeLow = "";
	public String heatRangeHigh = "";
	public String coolRangeLow = "";
	public String coolRangeHigh = "";
	public String useTimeFormat12 = "";
	public String hvacMode = "";
	public String holdAction = "";

	public Ecobee_Thermostatsettingdataset() {

	}

	public String getUseCelsius() {
		return useCelsius;
	}

	public void setUseCelsius(String useCelsius) {
		this.useCelsius = useCelsius;
	}

	public String getHeatRangeLow() {
		return heatRangeLow;
	}

	public void setHeatRangeLow(String heatRangeLow) {
		this.heatRangeLow = heatRangeLow;
	}

	public String getHeatRangeHigh() {
		return heatRangeHigh;
	}

	public void setHeatRangeHigh(String heatRangeHigh) {
		this.heatRangeHigh = heatRangeHigh;
	}

	public String getCoolRangeLow() {
		return coolRangeLow;
	}

	public void setCoolRangeLow(String coolRangeLow) {
		this.coolRangeLow = coolRangeLow;
	}

	public String getCoolRangeHigh() {
		return coolRangeHigh;
	}

	public void setCoolRangeHigh(String coolRangeHigh) {
		this.coolRangeHigh = coolRangeHigh;
	}

	public String getUseTimeFormat12() {
		return useTimeFormat12;
	}

	public void setUseTimeFormat12(String useTimeFormat12) {
		this.useTimeFormat12 = useTimeFormat12;
	}

	public String getHvacMode() {
		return hvacMode;
	}

	public void setHvacMode(String hvacMode) {
		this.hvacMode = hvacMode;
	}

	public String getHoldAction() {
		return holdAction;
	}

	public void setHoldAction(String holdAction) {
		this.holdAction = holdAction;
	}

}
