/*
 * Holds one forecast entry as public text fields; the class offers setters only, so code reads the
 * values straight from the public fields. Every value is kept as text, numbers included, and
 * starts as "", so a key that was never set reads as "".
 */
package com.solsavo.scm.calamerica.dataset;

/**
 * One forecast of the thermostat's weather block. The names follow its keys.
 */
public class Ecobee_Thermostatweatherdataset {

	public String weatherSymbol = "";
	public String dateTime = "";
	public String condition = "";
	/**
	 * Temperature, pressure, humidity, dew point and visibility stay as received; a caller that
	 * compares or charts them must parse them and guard against "" first.
	 */
	public String temperature = "";
	public String pressure = "";
	public String relativeHumidity = "";
	public String dewpoint = "";
	public String visibility = "";
	public String windSpeed = "";
	public String windGust = "";
	public String windDirection = "";
	/**
	 * pop and the high and low temperatures, like the rest, are stored with no conversion or range
	 * check.
	 */
	public String pop = "";
	public String tempHigh = "";
	public String tempLow = "";
	public String sky = "";

	public void setWeatherSymbol(String value) {
		weatherSymbol = value;
	}

	public void setDateTime(String value) {
		dateTime = value;
	}

	public void setCondition(String value) {
		condition = value;
	}

	public void setTemperature(String value) {
		temperature = value;
	}

	public void setPressure(String value) {
		pressure = value;
	}

	public void setRelativeHumidity(String value) {
		relativeHumidity = value;
	}

	public void setDewpoint(String value) {
		dewpoint = value;
	}

	public void setVisibility(String value) {
		visibility = value;
	}

	public void setWindSpeed(String value) {
		windSpeed = value;
	}

	public void setWindGust(String value) {
		windGust = value;
	}

	public void setWindDirection(String value) {
		windDirection = value;
	}

	public void setPop(String value) {
		pop = value;
	}

	public void setTempHigh(String value) {
		tempHigh = value;
	}

	public void setTempLow(String value) {
		tempLow = value;
	}

	public void setSky(String value) {
		sky = value;
	}
}
