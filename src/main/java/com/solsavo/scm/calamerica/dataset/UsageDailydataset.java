/*
 * Holds one dated usage reading together with weather figures and comparison values, all as public
 * String fields that start empty. Getters and setters only pass values through, so numbers,
 * temperatures and flags arrive and leave as text and must be parsed by whoever reads them.
 * Nothing links the fields, so a record may carry usage without weather or the reverse.
 */
package com.solsavo.scm.calamerica.dataset;

public class UsageDailydataset {

	public String DateOfReading="";
	/**
	 * Text, not a number; the empty default is not a valid number, so parsing it without a check
	 * throws.
	 */
	public String  TotalValue="";
	public String High_fahrenheit="";
	public String Low_fahrenheit="";
	public String Maxhumidity="";
	public String Minhumidity="";
	public String Icon="";
	public String Icon_url="";
	public String Avehumidity="";
	/**
	 * A string flag; the weather fields above are kept whatever its value, since nothing here
	 * clears them.
	 */
	public String IsWeatherEnable="";
	/**
	 * Average, Highest, AllocationValue and HighUsage are stored as given and are never computed
	 * from TotalValue in this class.
	 */
	public String Average="";
	public String Highest="";
	public String AllocationValue="";
	public String HighUsage="";
	

	public String getDateOfReading() {
		return DateOfReading;
	}
	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}
	public String getTotalValue() {
		return TotalValue;
	}
	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}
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
	public String getAllocationValue() {
		return AllocationValue;
	}
	public void setAllocationValue(String allocationValue) {
		AllocationValue = allocationValue;
	}
	public String getHighUsage() {
		return HighUsage;
	}
	public void setHighUsage(String highUsage) {
		HighUsage = highUsage;
	}

}
