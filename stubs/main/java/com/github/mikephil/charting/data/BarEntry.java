/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.BarEntry, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

/** One bar: its value and x index. */
public class BarEntry extends Entry {

	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}
}
