/*
 * Holds one hourly reading with the same usage, generation, net and weather fields as
 * NetUsagesDailydataset plus an Hourly field, all strings with plain get/set pairs. Nothing here
 * links Hourly to DateOfReading or computes Net from Usage and Generation; each value is stored as
 * passed, null included. A fresh instance returns "" from every getter.
 */
package com.solsavo.scm.calamerica.dataset;

public class NetUsagesHourlydataset {

	public String DateOfReading = "";
	/**
	 * Hourly is a separate string from DateOfReading, so a full point in time needs both values;
	 * neither is parsed or validated here.
	 */
	public String Hourly = "";
	public String Usage = "";
	public String Generation = "";
	public String Net = "";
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

	/**
	 * Declaring these fields after the accessors that use them is legal, because field scope
	 * covers the whole class body.
	 */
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
	 * Average and Highest are stored per row as strings. Double.parseDouble turns "12.5" into 12.5
	 * but throws NumberFormatException on the default "".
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

	public String getHourly() {
		return Hourly;
	}

	public void setHourly(String hourly) {
		Hourly = hourly;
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
