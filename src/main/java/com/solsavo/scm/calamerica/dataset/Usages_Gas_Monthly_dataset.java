package com.solsavo.scm.calamerica.dataset;

/**
 * One month of gas usage. All values are text.
 */
public class Usages_Gas_Monthly_dataset {

	public String Month = "";
	public String Year = "";
	public String TotalValue = "";
	public String Average = "";
	public String Highest = "";

	public String getMonth() {
		return Month;
	}

	/**
	 * Maps a month number "1" to "12" to its short name, so "7" becomes "Jul", as the chart
	 * labels show it; any other text, such as "Jul", is stored unchanged.
	 */
	public void setMonth(String month) {
		if (month.equalsIgnoreCase("1"))
			month = "Jan";
		else if (month.equalsIgnoreCase("2"))
			month = "Feb";
		else if (month.equalsIgnoreCase("3"))
			month = "Mar";
		else if (month.equalsIgnoreCase("4"))
			month = "Apr";
		else if (month.equalsIgnoreCase("5"))
			month = "May";
		else if (month.equalsIgnoreCase("6"))
			month = "Jun";
		else if (month.equalsIgnoreCase("7"))
			month = "Jul";
		else if (month.equalsIgnoreCase("8"))
			month = "Aug";
		else if (month.equalsIgnoreCase("9"))
			month = "Sep";
		else if (month.equalsIgnoreCase("10"))
			month = "Oct";
		else if (month.equalsIgnoreCase("11"))
			month = "Nov";
		else if (month.equalsIgnoreCase("12"))
			month = "Dec";
		Month = month;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getTotalValue() {
		return TotalValue;
	}

	public void setTotalValue(String totalValue) {
		TotalValue = totalValue;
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
