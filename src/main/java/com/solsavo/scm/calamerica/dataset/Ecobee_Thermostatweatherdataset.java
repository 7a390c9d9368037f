package com.solsavo.scm.calamerica.dataset;

/**
 * One forecast of the thermostat's weather block. The names follow its keys.
 */
public class Ecobee_Thermostatweatherdataset {

	public String weatherSymbol = "";
	public String dateTime = "";
	public String condition = "";
	public String temperature = "";
	public String pressure = "";
	public String relativeHumidity = "";
	public String dewpoint = "";
	public String visibility = "";
	public String windSpeed = "";
	public String windGust = "";
	public String windDirection = "";
	public String pop = "";
	public String tempHigh = "";
	public String tempLow = "";
	public String sky = "";

	public String getWeatherSymbol() {
		return weatherSymbol;
	}

	public void setWeatherSymbol(String value) {
		weatherSymbol = value;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String value) {
		dateTime = value;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String value) {
		condition = value;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String value) {
		temperature = value;
	}

	public String getPressure() {
		return pressure;
	}

	public void setPressure(String value) {
		pressure = value;
	}

	public String getRelativeHumidity() {
		return relativeHumidity;
	}

	public void setRelativeHumidity(String value) {
		relativeHumidity = value;
	}

	public String getDewpoint() {
		return dewpoint;
	}

	public void setDewpoint(String value) {
		dewpoint = value;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String value) {
		visibility = value;
	}

	public String getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(String value) {
		windSpeed = value;
	}

	public String getWindGust() {
		return windGust;
	}

	public void setWindGust(String value) {
		windGust = value;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String value) {
		windDirection = value;
	}

	public String getPop() {
		return pop;
	}

	public void setPop(String value) {
		pop = value;
	}

	public String getTempHigh() {
		return tempHigh;
	}

	public void setTempHigh(String value) {
		tempHigh = value;
	}

	public String getTempLow() {
		return tempLow;
	}

	public void setTempLow(String value) {
		tempLow = value;
	}

	public String getSky() {
		return sky;
	}

	public void setSky(String value) {
		sky = value;
	}
}
