/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.LineDataSet, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** A line through its entries, with a circle on each (widths and sizes in dp). */
public class LineDataSet extends DataSet<Entry> {

	private float mLineWidth = 1f;
	private int mCircleColor = Color.rgb(140, 190, 230);
	private float mCircleSize = 3f;
	private int mFillColor = Color.rgb(140, 190, 230);

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public LineDataSet(List<Entry> yVals, String label, String[] annotations, String xAxisName, String yAxisName) {
		super(yVals, label, annotations, xAxisName, yAxisName);
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public int getCircleColor() {
		return mCircleColor;
	}

	public void setCircleSize(float size) {
		mCircleSize = size;
	}

	public float getCircleSize() {
		return mCircleSize;
	}

	public void setFillColor(int color) {
		mFillColor = color;
	}

	public int getFillColor() {
		return mFillColor;
	}
}
