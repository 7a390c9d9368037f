/*
 * Carries one chart entry: a numeric value, an integer color, a description and a percent string,
 * all public, with getters and setters that store values as given and check nothing.
 */
package com.solsavo.scm.calamerica.dataset;

public class budgetmybill_annualgoal_chartdataset {

	public double chartvalue = 0;
	public int colorvalue = 0;
	public String chartdescription = "";
	/**
	 * Kept as text and never derived from chartvalue here, so callers must set both to keep them
	 * consistent.
	 */
	public String percentvalue = "";


	public double getChartvalue() {
		return chartvalue;
	}
	public void setChartvalue(double chartvalue) {
		this.chartvalue = chartvalue;
	}

	public int getColorvalue() {
		return colorvalue;
	}
	public void setColorvalue(int colorvalue) {
		this.colorvalue = colorvalue;
	}

	public String getChartdescription() {
		return chartdescription;
	}
	public void setChartdescription(String chartdescription) {
		this.chartdescription = chartdescription;
	}

	public String getPercentvalue() {
		return percentvalue;
	}
	public void setPercentvalue(String percentvalue) {
		this.percentvalue = percentvalue;
	}
}
