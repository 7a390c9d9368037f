/*
 * Holds one day's schedule entry: the day name, an on time and a sleep time as text, plus an
 * integer IsOn value. A new instance starts with empty strings and IsOn at 0.
 */
package com.solsavo.scm.calamerica.dataset;

public class HanDetaildaysdataset {

	public String getDayName() {
		return DayName;
	}

	public void setDayName(String dayName) {
		DayName = dayName;
	}

	public String getOnTime() {
		return OnTime;
	}

	public void setOnTime(String onTime) {
		OnTime = onTime;
	}

	public String getSleepTime() {
		return SleepTime;
	}

	public void setSleepTime(String sleepTime) {
		SleepTime = sleepTime;
	}

	public int getIsOn() {
		return IsOn;
	}

	public void setIsOn(int isOn) {
		IsOn = isOn;
	}

	public HanDetaildaysdataset()
	{
		DayName="";
		OnTime="";
		SleepTime="";
		IsOn=0;
	}
	
	 public String DayName="",OnTime="",SleepTime="";
	 public int IsOn=0;
}
