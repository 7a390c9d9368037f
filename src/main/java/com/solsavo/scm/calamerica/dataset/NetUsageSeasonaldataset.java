/*
 * Carries one season's usage and generation figures as strings, with accessors that read and write
 * the public fields directly; every field starts as "".
 */
package com.solsavo.scm.calamerica.dataset;

public class NetUsageSeasonaldataset {

	public String SeasonID = "";
	/**
	 * These accessors come before the fields they use, which Java allows because fields are in
	 * scope throughout the class body.
	 */
	public String getMonthUsageDate() {
		return MonthUsageDate;
	}

	public void setMonthUsageDate(String monthUsageDate) {
		MonthUsageDate = monthUsageDate;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String SeasonName = "";
	/**
	 * UsageValue, Average and Highest are text, so ordering them as strings puts "10" before "9".
	 * Numeric work must parse them first, and parsing the default "" throws NumberFormatException.
	 */
	public String UsageValue = "";
	public String GenerationDate = "";
	public String GenerationValue = "";
	public String MonthUsageDate = "";
	public String Year = "";
	public String Average = "";
	public String Highest = "";

	public String getSeasonID() {
		return SeasonID;
	}

	public void setSeasonID(String seasonID) {
		SeasonID = seasonID;
	}

	public String getSeasonName() {
		return SeasonName;
	}

	public void setSeasonName(String seasonName) {
		SeasonName = seasonName;
	}

	public String getUsageValue() {
		return UsageValue;
	}

	public void setUsageValue(String usageValue) {
		UsageValue = usageValue;
	}

	public String getGenerationDate() {
		return GenerationDate;
	}

	public void setGenerationDate(String generationDate) {
		GenerationDate = generationDate;
	}

	public String getGenerationValue() {
		return GenerationValue;
	}

	public void setGenerationValue(String generationValue) {
		GenerationValue = generationValue;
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
