/*
 * Holds one day's reading in string fields: two date values, a day name, a unit total,
 * temperatures in two forms, humidity figures, WtypName and icon data. Every field is public and
 * starts empty, and the accessors copy strings in and out without parsing, so numbers and dates
 * keep whatever format the caller supplied.
 */
package com.solsavo.scm.calamerica.dataset;

public class generation_dataset {
	/**
	 * Kept apart from DateOfReading; the class never derives one from the other.
	 */
	public String ODateOfReading = "";
	public String DateOfReading = "";
	public String DayName = "";
	public String TotalUnit = "";
	/**
	 * HighTemp and Lowtemp are independent of High_fahrenheit and Low_fahrenheit; no conversion
	 * happens here, so callers must fill each pair themselves.
	 */
	public String HighTemp = "";
	public String Lowtemp = "";
	public String WtypName = "";
	public String High_fahrenheit = "";
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	/**
	 * Icon and Icon_url are set separately and are not checked against each other.
	 */
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";
	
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
	public String getDateOfReading() {
		return DateOfReading;
	}
	public void setDateOfReading(String dateOfReading) {
		DateOfReading = dateOfReading;
	}
	public String getDayName() {
		return DayName;
	}
	public void setDayName(String dayName) {
		DayName = dayName;
	}
	public String getTotalUnit() {
		return TotalUnit;
	}
	public void setTotalUnit(String totalUnit) {
		TotalUnit = totalUnit;
	}
	public String getHighTemp() {
		return HighTemp;
	}
	public void setHighTemp(String highTemp) {
		HighTemp = highTemp;
	}
	public String getLowtemp() {
		return Lowtemp;
	}
	public void setLowtemp(String lowtemp) {
		Lowtemp = lowtemp;
	}
	public String getWtypName() {
		return WtypName;
	}
	public void setWtypName(String wtypName) {
		WtypName = wtypName;
	}
	public String getODateOfReading() {
		return ODateOfReading;
	}
	public void setODateOfReading(String oDateOfReading) {
		ODateOfReading = oDateOfReading;
	}
}
