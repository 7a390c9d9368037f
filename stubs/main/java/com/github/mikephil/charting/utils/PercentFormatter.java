/*
 * Stand-in for the chart library class com.github.mikephil.charting.utils.PercentFormatter, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

/** Shows a value with one decimal and a percent sign, e.g. 12.34f gives "12.3 %". */
public class PercentFormatter implements ValueFormatter {

	private final DecimalFormat mFormat = new DecimalFormat("#0.0");

	@Override
	public String getFormattedValue(float value) {
		return mFormat.format(value) + " %";
	}
}
