/*
 * Holds one hourly usage reading with its unit, weather figures and comparison values, all public
 * Strings that start empty and pass through getters and setters unchanged. It repeats most of the
 * daily record's fields but adds hourly and Unit and has no AllocationValue, so code mapping
 * between the two cannot copy every field.
 */
package com.solsavo.scm.calamerica.dataset;

public class UsageHourlydataset {
	
	public String DateOfReading="";
	
	/**
	 * The only field here starting with a lowercase letter, which is why its setter needs this. to
	 * reach it.
	 */
	public String hourly="";
	
	/**
	 * Unit travels with each reading rather than being fixed for the class, so two records may
	 * carry different units.
	 */
	public String Unit="";
	
	public String High_fahrenheit="";
	public String Low_fahrenheit="";
	public String Maxhumidity="";
	public String Minhumidity="";
	public String Icon="";
	public String Icon_url="";
	public String Avehumidity="";
	/**
	 * A string flag; the weather values are kept regardless of it.
	 */
	public String IsWeatherEnable="";
	public String Average="";
	public String Highest="";
	public String HighUsage="";
	
	public String getHigh_fahrenheit() {
		return High_fahrenheit;
	}
	public void setHigh_fahrenheit(String high_fahrenheit) {
		High_fahrenheit = high_fahrenheit;
	}
	public String getLow_fahrenheit() {
		return Low_fahrenheit;
	}
	public void setLow_fahrenheit(String low_fahrenheit) {
		Low_fahrenheit = low_fahrenheit;
	}
	public String getMaxhumidity() {
		return Maxhumidity;
	}
	public void setMaxhumidity(String maxhumidity) {
		Maxhumidity = maxhumidity;
	}
	public String getMinhumidity() {
		return Minhumidity;
	}
	public void setMinhumidity(String minhumidity) {
		Minhumidity = minhumidity;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public String getIcon_url() {
		return Icon_url;
	}
	public void setIcon_url(String icon_url) {
		Icon_url = icon_url;
	}
	public String getAvehumidity() {
		return Avehumidity;
	}
	public void setAvehumidity(String avehumidity) {
		Avehumidity = avehumidity;
	}
	public String getIsWeatherEnable() {
		return IsWeatherEnable;
	}
	public void setIsWeatherEnable(String isWeatherEnable) {
		IsWeatherEnable = isWeatherEnable;
	}
	public String getDateOfReading() {
		return DateOfReading;
	}
	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	public String getHourly() {
		return hourly;
	}
	/**
	 * this. is needed because the parameter name matches the field exactly; a bare assignment
	 * would only rewrite the parameter.
	 */
	public void setHourly(String hourly) {
		this.hourly = hourly;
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
	public String getHighUsage() {
		return HighUsage;
	}
	public void setHighUsage(String highUsage) {
		HighUsage = highUsage;
	}
	
}
