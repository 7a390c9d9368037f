/*
 * Holds one hourly gas usage record: a date, an hourly value and its unit, plus the weather
 * readings and averages found in the daily and seasonal datasets of this package. All fields are
 * public strings that start empty. Every accessor stores or returns its field unchanged, with no
 * parsing or null check. Callers convert numbers themselves, and a null passed to a setter
 * replaces the empty default.
 */
package com.solsavo.scm.calamerica.dataset;

public class Usages_Gas_Hourly_dataset {

	
	public String UsageDate = "";
	/**
	 * Hourly and Unit are independent strings. Setting Hourly does not fill or check Unit, so a
	 * value can end up stored without its unit.
	 */
	public String Hourly = "";
	public String Unit = "";
	/**
	 * The temperature and humidity readings are kept as text. No range or ordering is enforced,
	 * for example low not above high.
	 */
	public String High_fahrenheit = "";
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";
	/**
	 * The weather switch is a string, not a boolean. Nothing here maps it to true or false.
	 */
	public String IsWeatherEnable = "";
	/**
	 * Average and Highest are stored values. Nothing here derives them from Hourly.
	 */
	public String Average = "";
	public String Highest = "";
	
	
	
	public String getUsageDate() {
		return UsageDate;
	}
	public void setUsageDate(String usageDate) {
		UsageDate = usageDate;
	}
	public String getHourly() {
		return Hourly;
	}
	public void setHourly(String hourly) {
		Hourly = hourly;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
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
