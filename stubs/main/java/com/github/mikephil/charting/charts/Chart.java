/*
 * Stand-in for the chart library class com.github.mikephil.charting.charts.Chart, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Base of the chart views: keeps the data, description, legend and listener it is given and
 * draws them plainly. A tap selects the value under it and tells the listener (onValueSelected,
 * or onNothingSelected when the tap hits no value); highlightValues selects a value the same
 * way, or with null clears the selection without telling the listener. setHighlightEnabled only
 * decides whether the selected value is marked on the chart. Animations are no-ops.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {

	protected T mData;
	protected String mDescription = "";
	protected final Legend mLegend = new Legend();
	protected OnChartValueSelectedListener mSelectionListener;
	protected boolean mHighlightEnabled = true;
	protected Highlight mHighlight;

	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final float mDensity;
	private final DecimalFormat mDefaultFormat = new DecimalFormat("#0.##");
	private final int mTouchSlop;
	private float mDownX, mDownY, mLastX;
	private boolean mMoved;

	public Chart(Context context) {
		this(context, null);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setData(T data) {
		mData = data;
		mHighlight = null;
		invalidate();
	}

	public T getData() {
		return mData;
	}

	public void setDescription(String desc) {
		mDescription = desc;
		invalidate();
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public void setHighlightEnabled(boolean enabled) {
		mHighlightEnabled = enabled;
		invalidate();
	}

	public void highlightValues(Highlight[] highs) {
		if (highs == null || highs.length == 0) {
			mHighlight = null;
			invalidate();
		} else {
			select(highs[0]);
		}
	}

	public void animateX(int durationMillis, Easing.EasingOption option) {
		invalidate();
	}

	public void animateY(int durationMillis) {
		invalidate();
	}

	public void animateY(int durationMillis, Easing.EasingOption option) {
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	/** The value under a tap at (x, y), or null. */
	protected abstract Highlight getHighlightByTouchPoint(float x, float y);

	/** A horizontal drag by dx pixels. */
	protected void onDrag(float dx) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mMoved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
				mMoved = true;
			}
			if (mMoved) {
				onDrag(ev.getX() - mLastX);
			}
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (!mMoved && mData != null) {
				Highlight h = getHighlightByTouchPoint(ev.getX(), ev.getY());
				if (h == null) {
					mHighlight = null;
					invalidate();
					if (mSelectionListener != null) {
						mSelectionListener.onNothingSelected();
					}
				} else {
					select(h);
				}
				performClick();
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/** Selects the value h points at and tells the listener. */
	protected void select(Highlight h) {
		Entry e = getEntry(h);
		mHighlight = e != null ? h : null;
		invalidate();
		if (mSelectionListener == null) {
			return;
		}
		if (e != null) {
			mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
		} else {
			mSelectionListener.onNothingSelected();
		}
	}

	protected Entry getEntry(Highlight h) {
		if (mData == null || h.getDataSetIndex() < 0 || h.getDataSetIndex() >= mData.getDataSets().size()) {
			return null;
		}
		return mData.getDataSets().get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
	}

	protected float dp(float v) {
		return v * mDensity;
	}

	protected String format(ValueFormatter f, float value) {
		return f != null ? f.getFormattedValue(value) : mDefaultFormat.format(value);
	}

	/** Colours and labels for the legend. */
	protected abstract void collectLegend(List<Integer> colors, List<String> labels);

	/** Height of the bottom row that holds the legend and the description (0 when both are off). */
	protected float bottomRowHeight() {
		boolean legend = mLegend.isEnabled() && mData != null;
		boolean desc = mDescription != null && mDescription.length() > 0;
		return legend || desc ? dp(18) : 0;
	}

	/** Draws the legend on the left and the description on the right of the bottom row. */
	protected void drawLegendAndDescription(Canvas c) {
		float h = bottomRowHeight();
		if (h == 0) {
			return;
		}
		float baseline = getHeight() - dp(5);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(dp(10));
		if (mLegend.isEnabled() && mData != null) {
			List<Integer> colors = new java.util.ArrayList<Integer>();
			List<String> labels = new java.util.ArrayList<String>();
			collectLegend(colors, labels);
			float x = dp(5);
			for (int i = 0; i < labels.size(); i++) {
				mPaint.setColor(colors.get(i));
				c.drawRect(x, baseline - dp(8), x + dp(8), baseline, mPaint);
				x += dp(11);
				mPaint.setColor(0xff000000);
				mPaint.setTextAlign(Paint.Align.LEFT);
				c.drawText(labels.get(i), x, baseline, mPaint);
				x += mPaint.measureText(labels.get(i)) + dp(10);
			}
		}
		if (mDescription != null && mDescription.length() > 0) {
			mPaint.setColor(0xff000000);
			mPaint.setTextAlign(Paint.Align.RIGHT);
			c.drawText(mDescription, getWidth() - dp(5), baseline, mPaint);
		}
		mPaint.setTextAlign(Paint.Align.LEFT);
	}
}
