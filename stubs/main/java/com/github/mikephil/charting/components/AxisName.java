/*
 * Stand-in for the chart library class com.github.mikephil.charting.components.AxisName, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * The axis names of a chart: the x and y axis names its data sets were made with (the last two
 * arguments of the five-argument data set constructors), shown as one line of text.
 */
public class AxisName extends ComponentBase {

	public enum AxisNamePosition {
		BELOW_CHART_CENTER
	}

	private AxisNamePosition mPosition = AxisNamePosition.BELOW_CHART_CENTER;
	private int mTextColor = Color.BLACK;

	public void setPosition(AxisNamePosition pos) {
		mPosition = pos;
	}

	public AxisNamePosition getPosition() {
		return mPosition;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public int getTextColor() {
		return mTextColor;
	}
}
