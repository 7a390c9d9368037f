/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.Entry, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

/** One value of a data set, at an x index (the position of its label in the chart's x values). */
public class Entry {

	private final float mVal;
	private final int mXIndex;

	public Entry(float val, int xIndex) {
		mVal = val;
		mXIndex = xIndex;
	}

	public float getVal() {
		return mVal;
	}

	public int getXIndex() {
		return mXIndex;
	}

	@Override
	public String toString() {
		return "Entry, xIndex: " + mXIndex + " val: " + mVal;
	}
}
