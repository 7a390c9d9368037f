package com.solsavo.scm.calamerica.dataset;

/**
 * The user's rank among comparable homes for one month of the last year.
 */
public class Budgetmybill_rank_lastyear_dataset {

	public String RankNo = "";
	public String Difference = "";
	public String Month = "";
	public String Year = "";

	public String getRankNo() {
		return RankNo;
	}

	public void setRankNo(String rankNo) {
		RankNo = rankNo;
	}

	public void setDifference(String difference) {
		Difference = difference;
	}

	public String getMonth() {
		return Month;
	}

	public void setMonth(String month) {
		Month = month;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}
}
