/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.PieData, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The one data set of a pie; the x values name the slices. */
public class PieData extends ChartData<PieDataSet> {

	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, dataSet);
	}
}
