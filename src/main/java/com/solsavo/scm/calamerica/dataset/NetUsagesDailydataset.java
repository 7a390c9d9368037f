/*
 * Holds one day's reading date, usage, generation and net values together with weather figures,
 * all as strings behind get/set pairs over public fields. No value is derived from another: Net,
 * Average and Highest are stored as given, not computed from Usage and Generation. Every field
 * defaults to "", so a day with no weather attached still returns empty strings rather than null.
 */
package com.solsavo.scm.calamerica.dataset;

public class NetUsagesDailydataset {
	public String DateOfReading = "";
	public String Usage = "";
	public String Generation = "";
	public String Net = "";
	/**
	 * The weather fields are declared in two groups, before and after the accessors. The split
	 * changes nothing, since each initializer is an independent constant.
	 */
	public String High_fahrenheit = "";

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

	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";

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

	/**
	 * IsWeatherEnable is text, not boolean, so callers compare strings. For example,
	 * Boolean.parseBoolean of the default "" gives false.
	 */
	public String IsWeatherEnable = "";
	public String Average = "";
	public String Highest = "";

	public String getDateOfReading() {
		return DateOfReading;
	}

	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}

	public String getUsage() {
		return Usage;
	}

	public void setUsage(String usage) {
		Usage = usage;
	}

	public String getGeneration() {
		return Generation;
	}

	public void setGeneration(String generation) {
		Generation = generation;
	}

	public String getNet() {
		return Net;
	}

	public void setNet(String net) {
		Net = net;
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
