/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.CombinedData, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Bar data and line data drawn over the same x values. Its data sets are the bar sets followed
 * by the line sets, so data set indices count the bar sets first.
 */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {

	private BarData mBarData;
	private LineData mLineData;

	public CombinedData(List<String> xVals) {
		super(xVals);
	}

	public void setData(BarData data) {
		mBarData = data;
		rebuild();
	}

	public void setData(LineData data) {
		mLineData = data;
		rebuild();
	}

	public BarData getBarData() {
		return mBarData;
	}

	public LineData getLineData() {
		return mLineData;
	}

	private void rebuild() {
		mDataSets.clear();
		if (mBarData != null) {
			mDataSets.addAll(mBarData.getDataSets());
		}
		if (mLineData != null) {
			mDataSets.addAll(mLineData.getDataSets());
		}
	}
}
