/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.PieDataSet, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie: slice space in degrees, selection shift in dp. */
public class PieDataSet extends DataSet<Entry> {

	private float mSliceSpace = 0f;
	private float mSelectionShift = 12f;

	public PieDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setSliceSpace(float degrees) {
		mSliceSpace = degrees;
	}

	public float getSliceSpace() {
		return mSliceSpace;
	}

	public void setSelectionShift(float shift) {
		mSelectionShift = shift;
	}

	public float getSelectionShift() {
		return mSelectionShift;
	}
}
