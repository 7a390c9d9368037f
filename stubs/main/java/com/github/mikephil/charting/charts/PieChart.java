/*
 * Stand-in for the chart library class com.github.mikephil.charting.charts.PieChart, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

/**
 * A pie (a ring when the hole is on) of the first data set of its PieData, slices clockwise from
 * the rotation angle (0 = three o'clock). Hole and translucent circle radii are percent of the
 * pie's radius. Each slice shows its value (as a percent of the total when usePercentValues is
 * on) and its x value. A tap on a slice selects it. spin only sets the end angle; rotating by
 * touch is not offered.
 */
public class PieChart extends Chart<com.github.mikephil.charting.data.PieData> {

	private boolean mUsePercentValues = false;
	private boolean mDrawHole = true;
	private boolean mHoleColorTransparent = false;
	private int mTransparentCircleColor = Color.WHITE;
	private float mHoleRadius = 50f;
	private float mTransparentCircleRadius = 55f;
	private boolean mDrawCenterText = true;
	private String mCenterText = "";
	private float mRotationAngle = 270f;
	private boolean mRotationEnabled = true;

	private final RectF mCircle = new RectF();

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
		invalidate();
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
		invalidate();
	}

	public void setHoleColorTransparent(boolean enabled) {
		mHoleColorTransparent = enabled;
		invalidate();
	}

	public void setTransparentCircleColor(int color) {
		mTransparentCircleColor = color;
		invalidate();
	}

	public void setHoleRadius(float percent) {
		mHoleRadius = percent;
		invalidate();
	}

	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadius = percent;
		invalidate();
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
		invalidate();
	}

	public void setCenterText(String text) {
		mCenterText = text;
		invalidate();
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
		invalidate();
	}

	public void setRotationEnabled(boolean enabled) {
		// The flag is stored but nothing reads it, so dragging never turns the pie in this stub,
		// unlike MPAndroidChart, where enabling rotation lets the user turn the chart by touch.
		mRotationEnabled = enabled;
	}

	public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption option) {
		// This stub jumps straight to toAngle and ignores durationMillis, fromAngle and the easing
		// option, unlike MPAndroidChart, which animates the rotation angle from fromAngle to
		// toAngle over durationMillis with the given easing.
		setRotationAngle(toAngle);
	}

	private PieDataSet set() {
		return mData == null || mData.getDataSets().isEmpty() ? null : mData.getDataSets().get(0);
	}

	private float total(PieDataSet set) {
		float total = 0f;
		for (Entry e : set.getEntries()) {
			total += Math.max(0f, e.getVal());
		}
		return total;
	}

	private void computeCircle() {
		float w = getWidth(), h = getHeight() - bottomRowHeight();
		float r = Math.max(0f, Math.min(w, h) / 2f - dp(14));
		mCircle.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r);
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		PieDataSet set = set();
		if (set == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		computeCircle();
		float radius = mCircle.width() / 2f;
		float hole = mDrawHole ? radius * mHoleRadius / 100f : 0f;
		float total = total(set);
		List<Entry> entries = set.getEntries();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(radius - hole);
		float angle = mRotationAngle;
		for (int p = 0; p < entries.size() && total > 0; p++) {
			Entry e = entries.get(p);
			float sweep = Math.max(0f, e.getVal()) / total * 360f;
			if (sweep > set.getSliceSpace()) {
				float shift = mHighlightEnabled && mHighlight != null && mHighlight.getXIndex() == e.getXIndex()
						? dp(set.getSelectionShift()) : 0f;
				float mid = (radius + hole) / 2f + shift / 2f;
				mPaint.setStrokeWidth(radius - hole + shift);
				mPaint.setColor(set.getColor(p));
				c.drawArc(new RectF(mCircle.centerX() - mid, mCircle.centerY() - mid, mCircle.centerX() + mid,
						mCircle.centerY() + mid), angle + set.getSliceSpace() / 2f, sweep - set.getSliceSpace(), false, mPaint);
			}
			angle += sweep;
		}
		if (mDrawHole) {
			float ring = radius * mTransparentCircleRadius / 100f;
			if (ring > hole) {
				mPaint.setStrokeWidth(ring - hole);
				mPaint.setColor(mTransparentCircleColor);
				mPaint.setAlpha(100);
				c.drawCircle(mCircle.centerX(), mCircle.centerY(), (ring + hole) / 2f, mPaint);
				mPaint.setAlpha(255);
			}
			if (!mHoleColorTransparent) {
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(Color.WHITE);
				c.drawCircle(mCircle.centerX(), mCircle.centerY(), hole, mPaint);
			}
		}

		// value and x value of each slice, in the middle of its ring
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Paint.Align.CENTER);
		angle = mRotationAngle;
		List<String> xVals = mData.getXVals();
		for (int p = 0; p < entries.size() && total > 0; p++) {
			Entry e = entries.get(p);
			float sweep = Math.max(0f, e.getVal()) / total * 360f;
			double mid = Math.toRadians(angle + sweep / 2f);
			float tx = mCircle.centerX() + (float) Math.cos(mid) * (radius + hole) / 2f;
			float ty = mCircle.centerY() + (float) Math.sin(mid) * (radius + hole) / 2f;
			mPaint.setColor(set.getValueTextColor());
			if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0 && sweep > 0) {
				mPaint.setTextSize(dp(set.getValueTextSize()));
				float v = mUsePercentValues ? Math.max(0f, e.getVal()) / total * 100f : e.getVal();
				c.drawText(format(set.getValueFormatter(), v), tx, ty, mPaint);
			}
			int xi = e.getXIndex();
			if (xi >= 0 && xi < xVals.size() && xVals.get(xi) != null && xVals.get(xi).length() > 0 && sweep > 0) {
				mPaint.setTextSize(dp(10));
				c.drawText(xVals.get(xi), tx, ty + dp(12), mPaint);
			}
			angle += sweep;
		}
		if (mDrawCenterText && mCenterText != null && mCenterText.length() > 0) {
			mPaint.setColor(Color.BLACK);
			mPaint.setTextSize(dp(12));
			c.drawText(mCenterText, mCircle.centerX(), mCircle.centerY() + dp(4), mPaint);
		}
		mPaint.setTextAlign(Paint.Align.LEFT);
		drawLegendAndDescription(c);
	}

	@Override
	protected void collectLegend(List<Integer> colors, List<String> labels) {
		PieDataSet set = set();
		List<String> xVals = mData.getXVals();
		for (int p = 0; set != null && p < set.getEntries().size(); p++) {
			int xi = set.getEntries().get(p).getXIndex();
			if (xi >= 0 && xi < xVals.size() && xVals.get(xi) != null && xVals.get(xi).length() > 0) {
				colors.add(set.getColor(p));
				labels.add(xVals.get(xi));
			}
		}
	}

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		PieDataSet set = set();
		if (set == null || getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		computeCircle();
		float radius = mCircle.width() / 2f;
		float hole = mDrawHole ? radius * mHoleRadius / 100f : 0f;
		float dx = x - mCircle.centerX(), dy = y - mCircle.centerY();
		double dist = Math.sqrt(dx * dx + dy * dy);
		float total = total(set);
		if (dist < hole || dist > radius + dp(set.getSelectionShift()) || total <= 0) {
			return null;
		}
		float touch = (float) Math.toDegrees(Math.atan2(dy, dx));
		float a = ((touch - mRotationAngle) % 360f + 360f) % 360f;
		float start = 0f;
		for (Entry e : set.getEntries()) {
			float sweep = Math.max(0f, e.getVal()) / total * 360f;
			if (a >= start && a < start + sweep) {
				return new Highlight(e.getXIndex(), 0);
			}
			start += sweep;
		}
		return null;
	}
}
