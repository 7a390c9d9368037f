/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.DataSet, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled series of entries with its colours and value text. The five-argument form also
 * takes one annotation per x index (a Base64 PNG icon, or a text, drawn over the value; "" or
 * null for none) and the x and y axis names the chart shows under itself.
 * Colours are used by entry position (entry 0 gets colour 0, and so on, repeating).
 */
public abstract class DataSet<T extends Entry> {

	private final List<T> mEntries;
	private final String mLabel;
	private final String[] mAnnotations;
	private final String mXAxisName;
	private final String mYAxisName;
	private final List<Integer> mColors = new ArrayList<Integer>();
	private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
	private boolean mDrawValues = true;
	private float mValueTextSize = 10f;
	private int mValueTextColor = Color.BLACK;
	private ValueFormatter mValueFormatter;
	private int mHighLightColor = Color.rgb(255, 187, 115);

	public DataSet(List<T> yVals, String label) {
		this(yVals, label, null, null, null);
	}

	public DataSet(List<T> yVals, String label, String[] annotations, String xAxisName, String yAxisName) {
		mEntries = yVals != null ? yVals : new ArrayList<T>();
		mLabel = label;
		mAnnotations = annotations;
		mXAxisName = xAxisName;
		mYAxisName = yAxisName;
		mColors.add(Color.rgb(140, 190, 230));
	}

	public List<T> getEntries() {
		return mEntries;
	}

	/** The entry at this x index, or null. */
	public T getEntryForXIndex(int xIndex) {
		for (T e : mEntries) {
			if (e.getXIndex() == xIndex) {
				return e;
			}
		}
		return null;
	}

	public String getLabel() {
		return mLabel;
	}

	/** The annotation at this x index, or null when there is none. */
	public String getAnnotation(int xIndex) {
		if (mAnnotations == null || xIndex < 0 || xIndex >= mAnnotations.length
				|| mAnnotations[xIndex] == null || mAnnotations[xIndex].length() == 0) {
			return null;
		}
		return mAnnotations[xIndex];
	}

	public String getXAxisName() {
		return mXAxisName;
	}

	public String getYAxisName() {
		return mYAxisName;
	}

	public void setColor(int color) {
		mColors.clear();
		mColors.add(color);
	}

	public void setColors(int[] colors) {
		mColors.clear();
		for (int c : colors) {
			mColors.add(c);
		}
	}

	public void setColors(List<Integer> colors) {
		mColors.clear();
		mColors.addAll(colors);
	}

	/** The colour of the entry at this position in the entry list. */
	public int getColor(int position) {
		if (mColors.isEmpty()) {
			return Color.BLACK;
		}
		return mColors.get(Math.floorMod(position, mColors.size()));
	}

	public void setAxisDependency(YAxis.AxisDependency dependency) {
		mAxisDependency = dependency;
	}

	public YAxis.AxisDependency getAxisDependency() {
		return mAxisDependency;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	public boolean isDrawValuesEnabled() {
		return mDrawValues;
	}

	/** Size of the value texts in dp; 0 draws none. */
	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public int getValueTextColor() {
		return mValueTextColor;
	}

	public void setValueFormatter(ValueFormatter f) {
		mValueFormatter = f;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}

	public void setHighLightColor(int color) {
		mHighLightColor = color;
	}

	public int getHighLightColor() {
		return mHighLightColor;
	}
}
