package com.solsavo.scm.calamerica.dataset;

/**
 * One day of the weather reply: date, lowest and highest temperature, humidity and icon.
 */
public class Whetherinfodataset {

	public String Date = "";
	public String Min = "";
	public String Max = "";
	public String Humidity = "";
	public String Icon = "";

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setMin(String min) {
		Min = min;
	}

	public void setMax(String max) {
		Max = max;
	}

	public void setHumidity(String humidity) {
		Humidity = humidity;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}
}
