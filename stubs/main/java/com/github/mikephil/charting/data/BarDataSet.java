/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.BarDataSet, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** A series of bars; barSpacePercent of each bar's slot is left empty. */
public class BarDataSet extends DataSet<BarEntry> {

	private float mBarSpacePercent = 15f;

	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}

	public BarDataSet(List<BarEntry> yVals, String label, String[] annotations, String xAxisName, String yAxisName) {
		super(yVals, label, annotations, xAxisName, yAxisName);
	}

	public void setBarSpacePercent(float percent) {
		mBarSpacePercent = percent;
	}

	public float getBarSpacePercent() {
		return mBarSpacePercent;
	}
}
