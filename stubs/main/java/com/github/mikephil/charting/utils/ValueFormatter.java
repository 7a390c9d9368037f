/*
 * Stand-in for the chart library class com.github.mikephil.charting.utils.ValueFormatter, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.utils;

/** Turns a value drawn on a chart (a data value or an axis label) into its text. */
public interface ValueFormatter {

	String getFormattedValue(float value);
}
