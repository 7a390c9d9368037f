/*
 * Holds one day of gas usage: the date, total value, and the day's weather readings and averages,
 * all as public string fields initialized to empty. Every accessor stores or returns its field
 * unchanged, so numeric readings are never parsed here. A null passed to a setter replaces the
 * empty default. The weather fields match those in the seasonal and hourly datasets of this
 * package, so code filling them can follow one pattern.
 */
package com.solsavo.scm.calamerica.dataset;

public class Usages_Gas_Dailydataset {

	
	/**
	 * The constructor only calls Object's constructor. The field initializers still leave every
	 * field as an empty string.
	 */
	public Usages_Gas_Dailydataset() {
		super();
	}
	public String UsageDate = "";
	public String TotalValue = "";
	public String High_fahrenheit = "";
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";
	/**
	 * The weather switch is text, not a boolean. Callers must compare the string themselves to
	 * decide whether the weather fields apply.
	 */
	public String IsWeatherEnable = "";
	/**
	 * Average and Highest are stored values. Nothing here computes them from TotalValue or checks
	 * them against it.
	 */
	public String Average = "";
	public String Highest = "";
	
	public String getUsageDate() {
		return UsageDate;
	}
	public void setUsageDate(String usageDate) {
		UsageDate = usageDate;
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
	
	
	

}
