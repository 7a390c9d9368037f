/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.ChartData, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The x values (labels) of a chart and its data sets. The value text settings made here apply
 * to the data sets it holds at that moment.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

	protected final List<String> mXVals;
	protected final List<T> mDataSets = new ArrayList<T>();

	public ChartData() {
		this(new ArrayList<String>());
	}

	public ChartData(List<String> xVals) {
		mXVals = xVals != null ? xVals : new ArrayList<String>();
	}

	public ChartData(List<String> xVals, List<T> dataSets) {
		this(xVals);
		if (dataSets != null) {
			mDataSets.addAll(dataSets);
		}
	}

	public ChartData(List<String> xVals, T dataSet) {
		this(xVals);
		if (dataSet != null) {
			mDataSets.add(dataSet);
		}
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public List<T> getDataSets() {
		return mDataSets;
	}

	public void addDataSet(T dataSet) {
		if (dataSet != null) {
			mDataSets.add(dataSet);
		}
	}

	public void setValueTextSize(float size) {
		for (T set : mDataSets) {
			set.setValueTextSize(size);
		}
	}

	public void setValueTextColor(int color) {
		for (T set : mDataSets) {
			set.setValueTextColor(color);
		}
	}

	public void setValueFormatter(ValueFormatter f) {
		for (T set : mDataSets) {
			set.setValueFormatter(f);
		}
	}
}
