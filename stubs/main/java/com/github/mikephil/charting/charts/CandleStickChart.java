/*
 * Stand-in for the chart library class com.github.mikephil.charting.charts.CandleStickChart, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;

/** A chart view drawing candles. */
public class CandleStickChart extends BarLineChartBase<CandleData> {

	public CandleStickChart(Context context) {
		super(context);
	}

	public CandleStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
