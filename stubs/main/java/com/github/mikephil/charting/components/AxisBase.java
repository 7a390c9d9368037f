/*
 * Stand-in for the chart library class com.github.mikephil.charting.components.AxisBase, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Common part of the x and y axes: grid lines, label text size (dp) and axis line colour. */
public abstract class AxisBase extends ComponentBase {

	protected boolean mDrawGridLines = true;
	protected float mTextSize = 10f;
	protected int mAxisLineColor = Color.GRAY;

	public void setDrawGridLines(boolean enabled) {
		mDrawGridLines = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return mDrawGridLines;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setAxisLineColor(int color) {
		mAxisLineColor = color;
	}

	public int getAxisLineColor() {
		return mAxisLineColor;
	}
}
