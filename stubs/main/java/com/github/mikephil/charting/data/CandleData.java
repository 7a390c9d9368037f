/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.CandleData, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Candle data sets. */
public class CandleData extends ChartData<CandleDataSet> {

	public CandleData(List<String> xVals, CandleDataSet dataSet) {
		super(xVals, dataSet);
	}
}
