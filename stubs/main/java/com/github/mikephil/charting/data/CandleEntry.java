/*
 * Stand-in for the chart library class com.github.mikephil.charting.data.CandleEntry, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.data;

/**
 * One candle: a shadow line from shadowL to shadowH and a body from open to close. Its value is
 * the middle of the shadow.
 */
public class CandleEntry extends Entry {

	private final float mShadowHigh;
	private final float mShadowLow;
	private final float mOpen;
	private final float mClose;

	public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
		super((shadowH + shadowL) / 2f, xIndex);
		mShadowHigh = shadowH;
		mShadowLow = shadowL;
		mOpen = open;
		mClose = close;
	}

	public float getHigh() {
		return mShadowHigh;
	}

	public float getLow() {
		return mShadowLow;
	}

	public float getOpen() {
		return mOpen;
	}

	public float getClose() {
		return mClose;
	}
}
