/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.BarData, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Bar data sets. With more than one set the bars of one x index stand side by side as a group,
 * and groupSpace (percent of one bar's width) is left between groups.
 */
public class BarData extends ChartData<BarDataSet> {

	private float mGroupSpace = 80f;

	public BarData() {
		super();
	}

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}

	public BarData(List<String> xVals, BarDataSet dataSet) {
		super(xVals, dataSet);
	}

	public void setGroupSpace(float percent) {
		mGroupSpace = percent;
	}

	public float getGroupSpace() {
		return mGroupSpace;
	}
}
