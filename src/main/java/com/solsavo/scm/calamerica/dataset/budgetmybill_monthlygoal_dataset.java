/*
 * Holds one month's budget figures as strings with plain accessors, except that setMOD turns a
 * month number into a three-letter name before storing it. Every field is public, so an assignment
 * that skips the setters stores its value unchanged.
 */
package com.solsavo.scm.calamerica.dataset;

public class budgetmybill_monthlygoal_dataset {
	public String CurrentMonthBudget ="";
	public String BudgetNotify ="";
	/**
	 * Because the field is public, writing it directly bypasses the month-name mapping in setMOD.
	 */
	public String MOD ="";
	public String YOD ="";
	public String CurrentConsumed = "";
	public String Monthlybudget = "";
	public String ZipConsumed = "";
	public String NotifyText = "";

	public String getCurrentMonthBudget() {
		return CurrentMonthBudget;
	}
	public void setCurrentMonthBudget(String currentMonthBudget) {
		CurrentMonthBudget = currentMonthBudget;
	}
	public String getBudgetNotify() {
		return BudgetNotify;
	}
	public void setBudgetNotify(String budgetNotify) {
		BudgetNotify = budgetNotify;
	}
	public String getMOD() {
		return MOD;
	}
	/**
	 * Each test compares the whole string, so "10" becomes "Oct" and never matches the "1" case,
	 * while "01", "13" or "Jan" match nothing and are stored as given. A null argument throws
	 * NullPointerException on the first comparison.
	 */
	public void setMOD(String mOD) {

		if (mOD.equalsIgnoreCase("1")) {
			mOD = "Jan";
		} else if (mOD.equalsIgnoreCase("2")) {
			mOD = "Feb";
		} else if (mOD.equalsIgnoreCase("3")) {
			mOD = "Mar";
		} else if (mOD.equalsIgnoreCase("4")) {
			mOD = "Apr";
		} else if (mOD.equalsIgnoreCase("5")) {
			mOD = "May";
		} else if (mOD.equalsIgnoreCase("6")) {
			mOD = "Jun";
		} else if (mOD.equalsIgnoreCase("7")) {
			mOD = "Jul";
		} else if (mOD.equalsIgnoreCase("8")) {
			mOD = "Aug";
		} else if (mOD.equalsIgnoreCase("9")) {
			mOD = "Sep";
		} else if (mOD.equalsIgnoreCase("10")) {
			mOD = "Oct";
		} else if (mOD.equalsIgnoreCase("11")) {
			mOD = "Nov";
		} else if (mOD.equalsIgnoreCase("12")) {
			mOD = "Dec";
		}

		this.MOD = mOD;
	}
	public String getYOD() {
		return YOD;
	}
	public void setYOD(String yOD) {
		YOD = yOD;
	}

	public String getCurrentConsumed() {
		return CurrentConsumed;
	}

	public void setCurrentConsumed(String currentConsumed) {
		CurrentConsumed = currentConsumed;
	}

	public String getMonthlybudget() {
		return Monthlybudget;
	}

	public void setMonthlybudget(String monthlybudget) {
		Monthlybudget = monthlybudget;
	}

	public String getZipConsumed() {
		return ZipConsumed;
	}

	public void setZipConsumed(String zipConsumed) {
		ZipConsumed = zipConsumed;
	}
	public String getNotifyText() {
		return NotifyText;
	}

	public void setNotifyText(String notifyText) {
		NotifyText = notifyText;
	}

}
