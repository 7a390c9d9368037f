/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.LineData, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Line data sets. */
public class LineData extends ChartData<LineDataSet> {

	public LineData() {
		super();
	}

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
