/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.CandleDataSet, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

/**
 * Candles: the shadow line in the shadow colour, the body in the increasing colour and style
 * when close >= open, else in the decreasing ones.
 */
public class CandleDataSet extends DataSet<CandleEntry> {

	private int mShadowColor = Color.DKGRAY;
	private float mShadowWidth = 1f;
	private int mIncreasingColor = Color.rgb(0, 128, 0);
	private Paint.Style mIncreasingPaintStyle = Paint.Style.FILL;
	private int mDecreasingColor = Color.RED;
	private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

	public CandleDataSet(List<CandleEntry> yVals, String label, String[] annotations, String xAxisName, String yAxisName) {
		super(yVals, label, annotations, xAxisName, yAxisName);
	}

	public void setShadowColor(int color) {
		mShadowColor = color;
	}

	public int getShadowColor() {
		return mShadowColor;
	}

	public void setShadowWidth(float width) {
		mShadowWidth = width;
	}

	public float getShadowWidth() {
		return mShadowWidth;
	}

	public void setIncreasingColor(int color) {
		mIncreasingColor = color;
	}

	public int getIncreasingColor() {
		return mIncreasingColor;
	}

	public void setIncreasingPaintStyle(Paint.Style style) {
		mIncreasingPaintStyle = style;
	}

	public Paint.Style getIncreasingPaintStyle() {
		return mIncreasingPaintStyle;
	}

	public void setDecreasingColor(int color) {
		mDecreasingColor = color;
	}

	public int getDecreasingColor() {
		return mDecreasingColor;
	}

	public void setDecreasingPaintStyle(Paint.Style style) {
		mDecreasingPaintStyle = style;
	}

	public Paint.Style getDecreasingPaintStyle() {
		return mDecreasingPaintStyle;
	}
}
