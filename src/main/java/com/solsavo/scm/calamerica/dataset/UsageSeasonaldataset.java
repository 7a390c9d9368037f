/*
 * Holds one row of seasonal usage data as public string fields, each starting as an empty string
 * so an unset value reads as "" rather than null. Every getter returns its field as stored, and
 * every setter overwrites it with no parsing, trimming or null check. Numbers, dates and flags
 * therefore stay text, and the caller does any conversion. Because the fields are public, code can
 * also read or write them directly without the accessors.
 */
package com.solsavo.scm.calamerica.dataset;

public class UsageSeasonaldataset {
	
	/**
	 * The constructor only calls Object's constructor. The field initializers still run, so every
	 * field starts as an empty string.
	 */
	public UsageSeasonaldataset() {
		super();
	}
	
	/**
	 * Fields are declared in scattered places below and between the accessors. Java runs every
	 * instance initializer before any method can be called, so declaration order has no effect on
	 * what the accessors see.
	 */
	public String AllocationValue = "";

	public String getAllocationValue() {
		return AllocationValue;
	}

	public void setAllocationValue(String allocationValue) {
		AllocationValue = allocationValue;
	}

	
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

	public String SeasonID = "";
	public String SeasonName = "";
	public String TotalValue = "";

	public String getTotalValue() {
		return TotalValue;
	}



	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
	}



	public String getGenerationDate() {
		return GenerationDate;
	}



	public void setGenerationDate(String generationDate) {
		GenerationDate = generationDate;
	}

	public String GenerationDate = "";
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



	public String getAvehumidity() {
		return Avehumidity;
	}



	public void setAvehumidity(String avehumidity) {
		Avehumidity = avehumidity;
	}



	/**
	 * The weather switch is stored as text. Nothing here turns it into a boolean, so callers must
	 * compare the string themselves.
	 */
	public String getIsWeatherEnable() {
		return IsWeatherEnable;
	}



	public void setIsWeatherEnable(String isWeatherEnable) {
		IsWeatherEnable = isWeatherEnable;
	}






	/**
	 * GenerationValue, TotalValue and AllocationValue are separate text figures. None is derived
	 * from or checked against another in this class.
	 */
	public String GenerationValue = "";
	/**
	 * MonthUsageDate and UsageDate are independent strings. Setting one does not fill or reformat
	 * the other.
	 */
	public String MonthUsageDate = "";
	public String UsageDate = "";


	
	
	public String getMonthUsageDate() {
		return MonthUsageDate;
	}



	public void setMonthUsageDate(String monthUsageDate) {
		MonthUsageDate = monthUsageDate;
	}



	public String getUsageDate() {
		return UsageDate;
	}



	public void setUsageDate(String usageDate) {
		UsageDate = usageDate;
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



	/**
	 * These weather readings and averages share the same shape as the ones in the gas daily and
	 * hourly datasets in this package.
	 */
	public String Low_fahrenheit = "";
	public String Maxhumidity = "";
	public String Minhumidity = "";
	public String Icon = "";
	public String Icon_url = "";
	public String Avehumidity = "";
	public String IsWeatherEnable = "";
	public String Average = "";
	public String Highest = "";
	
	
	public String getHighUsage() {
		return HighUsage;
	}



	public void setHighUsage(String highUsage) {
		HighUsage = highUsage;
	}

	public String HighUsage = "";
	
}
