/*
 * Stand-in for the chart library class com.github.mikephil.charting.charts.CombinedChart, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/** A chart view drawing bars and lines over the same x values. */
public class CombinedChart extends BarLineChartBase<CombinedData> {

	public CombinedChart(Context context) {
		super(context);
	}

	public CombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
