/*
 * Stand-in for the chart library class com.github.mikephil.charting.components.YAxis, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * A y axis (left or right). Its range is the data's unless a minimum or maximum is set; while
 * startAtZero is on (the default) the bottom of the axis is 0 whatever minimum is set.
 */
public class YAxis extends AxisBase {

	public enum AxisDependency {
		LEFT, RIGHT
	}

	private final AxisDependency mDependency;
	private Float mCustomMin;
	private Float mCustomMax;
	private boolean mStartAtZero = true;
	private ValueFormatter mValueFormatter;

	public YAxis(AxisDependency dependency) {
		mDependency = dependency;
	}

	public AxisDependency getAxisDependency() {
		return mDependency;
	}

	public void setAxisMaxValue(float max) {
		mCustomMax = max;
	}

	public void setAxisMinValue(float min) {
		mCustomMin = min;
	}

	public Float getAxisMaxValue() {
		return mCustomMax;
	}

	public Float getAxisMinValue() {
		return mCustomMin;
	}

	public void setStartAtZero(boolean startAtZero) {
		mStartAtZero = startAtZero;
	}

	public boolean isStartAtZeroEnabled() {
		return mStartAtZero;
	}

	public void setValueFormatter(ValueFormatter f) {
		mValueFormatter = f;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}
}
