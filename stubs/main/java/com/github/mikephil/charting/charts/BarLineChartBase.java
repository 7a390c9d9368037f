/*
 * Stand-in for the chart library class com.github.mikephil.charting.charts.BarLineChartBase, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;

import com.github.mikephil.charting.components.AxisName;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the charts with axes (bars, lines, candles). Each x index has a slot; with several bar
 * sets the slot holds one bar per set side by side. Values outside an axis's range are not drawn
 * (bars are cut at the axis ends), so the app's -1 placeholders vanish under an axis starting at
 * 0. setVisibleXRange shows that many slot widths at once and a drag scrolls the rest into view;
 * moveViewToX scrolls to a slot-width position. setDrawBarShadow(true, i) puts a grey shadow
 * behind the slot of x index i only; setDrawBarShadow(true) behind every slot. Zooming is not
 * offered: the zoom switches are only kept.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

	protected final XAxis mXAxis = new XAxis();
	protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
	protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
	protected final AxisName mAxisName = new AxisName();

	private boolean mDrawGridBackground = false;
	private boolean mPinchZoom = false;
	private boolean mDoubleTapToZoom = true;
	private boolean mDrawValuesForWholeStack = false;
	private boolean mDragEnabled = true;
	private float mVisibleXRange = 0f;
	private int mMaxVisibleValueCount = 100;
	private boolean mDrawBarShadow = false;
	private int mBarShadowIndex = -1;
	private boolean mDrawValueAboveBar = true;
	private final Map<String, Bitmap> mIcons = new HashMap<String, Bitmap>();

	/** Where the view starts, in slot widths. */
	private float mViewX = 0f;

	// Layout worked out for the current size and data.
	private final RectF mContent = new RectF();
	private final float[] mLeftRange = new float[2];
	private final float[] mRightRange = new float[2];
	private float mUnitPx = 0f;
	private float mGroupWidth = 1f;
	private float mGroupSpaceUnits = 0f;
	private int mBarGroupCount = 1;
	private float mTotalUnits = 1f;
	private float mVisibleUnits = 1f;
	private int mFirstX, mLastX;

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setData(T data) {
		mIcons.clear();
		mViewX = 0f;
		super.setData(data);
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public AxisName getAxisName() {
		return mAxisName;
	}

	public void setDrawGridBackground(boolean enabled) {
		mDrawGridBackground = enabled;
		invalidate();
	}

	public void setPinchZoom(boolean enabled) {
		mPinchZoom = enabled;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		mDoubleTapToZoom = enabled;
	}

	public void setDrawValuesForWholeStack(boolean enabled) {
		mDrawValuesForWholeStack = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public void enableScroll() {
		mDragEnabled = true;
	}

	public void setVisibleXRange(float range) {
		mVisibleXRange = range;
		invalidate();
	}

	public void moveViewToX(float x) {
		mViewX = x;
		invalidate();
	}

	public void setMaxVisibleValueCount(int count) {
		mMaxVisibleValueCount = count;
		invalidate();
	}

	public void setDrawBarShadow(boolean enabled) {
		mDrawBarShadow = enabled;
		mBarShadowIndex = -1;
		invalidate();
	}

	public void setDrawBarShadow(boolean enabled, int xIndex) {
		mDrawBarShadow = enabled;
		mBarShadowIndex = xIndex;
		invalidate();
	}

	public void setDrawValueAboveBar(boolean enabled) {
		mDrawValueAboveBar = enabled;
		invalidate();
	}

	// ---- layout ----

	private BarData barData() {
		if (mData instanceof BarData) {
			return (BarData) mData;
		}
		if (mData instanceof CombinedData) {
			return ((CombinedData) mData).getBarData();
		}
		return null;
	}

	private void computeLayout() {
		List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
		int maxX = -1;
		int barSets = 0;
		for (DataSet<? extends Entry> s : sets) {
			if (s instanceof BarDataSet) {
				barSets++;
			}
			for (Entry e : s.getEntries()) {
				maxX = Math.max(maxX, e.getXIndex());
			}
		}
		int xCount = Math.max(mData.getXVals().size(), maxX + 1);
		BarData bars = barData();
		mBarGroupCount = Math.max(1, barSets);
		mGroupSpaceUnits = barSets > 1 && bars != null ? bars.getGroupSpace() / 100f : 0f;
		mGroupWidth = mBarGroupCount + mGroupSpaceUnits;
		mTotalUnits = Math.max(1, xCount) * mGroupWidth;
		mVisibleUnits = mVisibleXRange > 0 ? Math.min(mVisibleXRange, mTotalUnits) : mTotalUnits;

		yRange(mAxisLeft, mLeftRange);
		yRange(mAxisRight, mRightRange);

		float left = mAxisLeft.isEnabled() ? labelWidth(mAxisLeft, mLeftRange) + dp(8) : dp(8);
		float right = mAxisRight.isEnabled() ? labelWidth(mAxisRight, mRightRange) + dp(8) : dp(8);
		float bottom = getHeight() - dp(4) - bottomRowHeight() - xLabelHeight();
		if (axisNameText().length() > 0) {
			bottom -= dp(16);
		}
		mContent.set(left, dp(12), getWidth() - right, bottom);
		mUnitPx = mContent.width() > 0 ? mContent.width() / mVisibleUnits : 0f;
		mViewX = Math.max(0f, Math.min(mViewX, mTotalUnits - mVisibleUnits));
		mFirstX = (int) Math.floor(mViewX / mGroupWidth) - 1;
		mLastX = (int) Math.ceil((mViewX + mVisibleUnits) / mGroupWidth) + 1;
	}

	private void yRange(YAxis axis, float[] out) {
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (DataSet<? extends Entry> s : mData.getDataSets()) {
			if (s.getAxisDependency() != axis.getAxisDependency()) {
				continue;
			}
			for (Entry e : s.getEntries()) {
				float lo = e instanceof CandleEntry ? ((CandleEntry) e).getLow() : e.getVal();
				float hi = e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getVal();
				if (!Float.isNaN(lo) && !Float.isNaN(hi)) {
					min = Math.min(min, Math.min(lo, hi));
					max = Math.max(max, Math.max(lo, hi));
				}
			}
		}
		if (min > max) {
			min = 0f;
			max = 1f;
		}
		// The range here is the data's bare min and max, or the set bounds. The library also pads
		// the range by the axis's top and bottom space percentages.
		float lo = axis.isStartAtZeroEnabled() ? 0f : (axis.getAxisMinValue() != null ? axis.getAxisMinValue() : min);
		float hi = axis.getAxisMaxValue() != null ? axis.getAxisMaxValue() : max;
		if (!(hi > lo)) {
			hi = lo + 1f;
		}
		out[0] = lo;
		out[1] = hi;
	}

	private float labelWidth(YAxis axis, float[] range) {
		mPaint.setTextSize(dp(axis.getTextSize()));
		float w = 0f;
		for (int i = 0; i <= 4; i++) {
			w = Math.max(w, mPaint.measureText(format(axis.getValueFormatter(), range[0] + (range[1] - range[0]) * i / 4f)));
		}
		return w;
	}

	private float xLabelHeight() {
		return mXAxis.isEnabled() && mXAxis.getTextSize() > 0 ? dp(mXAxis.getTextSize()) + dp(6) : 0f;
	}

	private String axisNameText() {
		List<String> names = new ArrayList<String>();
		if (mData != null && mAxisName.isEnabled()) {
			for (DataSet<? extends Entry> s : mData.getDataSets()) {
				for (String n : new String[] { s.getXAxisName(), s.getYAxisName() }) {
					if (n != null && n.trim().length() > 0 && !names.contains(n)) {
						names.add(n);
					}
				}
			}
		}
		return android.text.TextUtils.join("  ", names);
	}

	private float px(float units) {
		return mContent.left + (units - mViewX) * mUnitPx;
	}

	private float py(float value, float[] range) {
		return mContent.bottom - (value - range[0]) / (range[1] - range[0]) * mContent.height();
	}

	private float[] range(DataSet<? extends Entry> s) {
		return s.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mRightRange : mLeftRange;
	}

	private static boolean inRange(float v, float[] range) {
		return !Float.isNaN(v) && v >= range[0] && v <= range[1];
	}

	private static float clamp(float v, float[] range) {
		return Math.max(range[0], Math.min(range[1], v));
	}

	private float slotCenter(int xIndex) {
		return xIndex * mGroupWidth + mGroupWidth / 2f;
	}

	/** Left edge, in slot widths, of the bar of the k-th bar set at this x index. */
	private float barLeft(int xIndex, int k) {
		return xIndex * mGroupWidth + mGroupSpaceUnits / 2f + k;
	}

	private boolean visible(int xIndex) {
		return xIndex >= mFirstX && xIndex <= mLastX;
	}

	// ---- drawing ----

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		if (mData == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		computeLayout();
		if (mUnitPx <= 0 || mContent.height() <= 0) {
			return;
		}
		List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
		drawGrid(c);

		c.save();
		c.clipRect(mContent);
		if (mDrawBarShadow) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.rgb(215, 215, 215));
			for (int i = Math.max(0, mFirstX); i <= mLastX; i++) {
				if (mBarShadowIndex < 0 || i == mBarShadowIndex) {
					c.drawRect(px(i * mGroupWidth), mContent.top, px((i + 1) * mGroupWidth), mContent.bottom, mPaint);
				}
			}
		}
		int k = 0;
		for (DataSet<? extends Entry> s : sets) {
			if (s instanceof BarDataSet) {
				drawBars(c, (BarDataSet) s, k++);
			} else if (s instanceof CandleDataSet) {
				drawCandles(c, (CandleDataSet) s);
			} else if (s instanceof LineDataSet) {
				drawLine(c, (LineDataSet) s);
			}
		}
		if (mHighlightEnabled && mHighlight != null && getEntry(mHighlight) != null) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(sets.get(mHighlight.getDataSetIndex()).getHighLightColor());
			mPaint.setAlpha(90);
			int i = mHighlight.getXIndex();
			c.drawRect(px(i * mGroupWidth), mContent.top, px((i + 1) * mGroupWidth), mContent.bottom, mPaint);
			mPaint.setAlpha(255);
		}
		c.restore();

		// values may stand above the top of the content area
		c.save();
		c.clipRect(mContent.left, 0, mContent.right, mContent.bottom);
		int shown = 0;
		for (DataSet<? extends Entry> s : sets) {
			for (Entry e : s.getEntries()) {
				if (visible(e.getXIndex())) {
					shown++;
				}
			}
		}
		k = 0;
		for (DataSet<? extends Entry> s : sets) {
			drawValuesAndAnnotations(c, s, s instanceof BarDataSet ? k++ : -1, shown <= mMaxVisibleValueCount);
		}
		c.restore();

		drawAxes(c);
		String name = axisNameText();
		if (name.length() > 0) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mAxisName.getTextColor());
			mPaint.setTextSize(dp(11));
			mPaint.setTextAlign(Paint.Align.CENTER);
			c.drawText(name, mContent.centerX(), mContent.bottom + xLabelHeight() + dp(13), mPaint);
			mPaint.setTextAlign(Paint.Align.LEFT);
		}
		drawLegendAndDescription(c);
	}

	private void drawGrid(Canvas c) {
		mPaint.setStyle(Paint.Style.FILL);
		if (mDrawGridBackground) {
			mPaint.setColor(Color.rgb(240, 240, 240));
			c.drawRect(mContent, mPaint);
		}
		// Grid lines use a fixed light grey and width here. The library draws them in the axis's
		// own grid colour and width.
		mPaint.setColor(Color.rgb(220, 220, 220));
		mPaint.setStrokeWidth(dp(0.7f));
		YAxis gridAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
		if (gridAxis.isEnabled() && gridAxis.isDrawGridLinesEnabled()) {
			float[] r = gridAxis == mAxisLeft ? mLeftRange : mRightRange;
			// Horizontal grid lines sit at exactly five evenly spaced values of the range. The
			// library places them at its computed, rounded label positions.
			for (int i = 0; i <= 4; i++) {
				float y = py(r[0] + (r[1] - r[0]) * i / 4f, r);
				c.drawLine(mContent.left, y, mContent.right, y, mPaint);
			}
		}
		if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
			for (int i = Math.max(0, mFirstX); i <= mLastX; i++) {
				float x = px(i * mGroupWidth);
				if (x >= mContent.left && x <= mContent.right) {
					c.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
				}
			}
		}
	}

	private void drawBars(Canvas c, BarDataSet set, int k) {
		float[] r = range(set);
		float zero = py(clamp(0f, r), r);
		float space = set.getBarSpacePercent() / 200f;
		mPaint.setStyle(Paint.Style.FILL);
		List<? extends Entry> entries = set.getEntries();
		for (int p = 0; p < entries.size(); p++) {
			Entry e = entries.get(p);
			if (!visible(e.getXIndex()) || Float.isNaN(e.getVal())) {
				continue;
			}
			float left = barLeft(e.getXIndex(), k);
			float top = py(clamp(e.getVal(), r), r);
			mPaint.setColor(set.getColor(p));
			c.drawRect(px(left + space), Math.min(top, zero), px(left + 1f - space), Math.max(top, zero), mPaint);
		}
	}

	private void drawLine(Canvas c, LineDataSet set) {
		float[] r = range(set);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(dp(set.getLineWidth()));
		mPaint.setColor(set.getColor(0));
		float lastX = 0f, lastY = 0f;
		boolean lastIn = false;
		for (Entry e : set.getEntries()) {
			boolean in = inRange(e.getVal(), r);
			float x = px(slotCenter(e.getXIndex()));
			float y = in ? py(e.getVal(), r) : 0f;
			if (in && lastIn) {
				c.drawLine(lastX, lastY, x, y, mPaint);
			}
			lastX = x;
			lastY = y;
			lastIn = in;
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(set.getCircleColor());
		for (Entry e : set.getEntries()) {
			if (inRange(e.getVal(), r) && visible(e.getXIndex())) {
				c.drawCircle(px(slotCenter(e.getXIndex())), py(e.getVal(), r), dp(set.getCircleSize()), mPaint);
			}
		}
	}

	private void drawCandles(Canvas c, CandleDataSet set) {
		float[] r = range(set);
		for (CandleEntry e : set.getEntries()) {
			if (!visible(e.getXIndex())) {
				continue;
			}
			float center = slotCenter(e.getXIndex());
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(dp(set.getShadowWidth()));
			mPaint.setColor(set.getShadowColor());
			c.drawLine(px(center), py(clamp(e.getHigh(), r), r), px(center), py(clamp(e.getLow(), r), r), mPaint);
			boolean increasing = e.getClose() >= e.getOpen();
			mPaint.setColor(increasing ? set.getIncreasingColor() : set.getDecreasingColor());
			mPaint.setStyle(increasing ? set.getIncreasingPaintStyle() : set.getDecreasingPaintStyle());
			mPaint.setStrokeWidth(dp(1f));
			float top = py(clamp(Math.max(e.getOpen(), e.getClose()), r), r);
			float bottom = py(clamp(Math.min(e.getOpen(), e.getClose()), r), r);
			c.drawRect(px(center - 0.35f), top, px(center + 0.35f), bottom, mPaint);
		}
	}

	/** Value texts (when they fit) and annotations above each entry. */
	private void drawValuesAndAnnotations(Canvas c, DataSet<? extends Entry> set, int barK, boolean drawValues) {
		float[] r = range(set);
		float size = dp(set.getValueTextSize() > 0 ? set.getValueTextSize() : 10f);
		boolean values = drawValues && set.isDrawValuesEnabled() && set.getValueTextSize() > 0
				&& !(set instanceof CandleDataSet);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (Entry e : set.getEntries()) {
			if (!visible(e.getXIndex())) {
				continue;
			}
			float top = e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getVal();
			if (!inRange(top, r)) {
				continue;
			}
			float x = px(barK >= 0 ? barLeft(e.getXIndex(), barK) + 0.5f : slotCenter(e.getXIndex()));
			float y = py(top, r) - dp(3);
			if (set instanceof LineDataSet) {
				y -= dp(((LineDataSet) set).getCircleSize());
			}
			if (values) {
				float valuePx = dp(set.getValueTextSize());
				boolean below = barK >= 0 && (!mDrawValueAboveBar || e.getVal() < 0);
				mPaint.setTextSize(valuePx);
				mPaint.setColor(set.getValueTextColor());
				c.drawText(format(set.getValueFormatter(), e.getVal()), x, below ? py(top, r) + valuePx + dp(2) : y, mPaint);
				if (!below) {
					y -= valuePx + dp(2);
				}
			}
			String note = set.getAnnotation(e.getXIndex());
			if (note != null) {
				Bitmap icon = icon(note);
				if (icon != null) {
					float s = dp(20);
					c.drawBitmap(icon, null, new RectF(x - s / 2f, y - s, x + s / 2f, y), mPaint);
				} else {
					mPaint.setTextSize(size);
					mPaint.setColor(set.getValueTextColor());
					c.drawText(note, x, y, mPaint);
				}
			}
		}
		mPaint.setTextAlign(Paint.Align.LEFT);
	}

	/** A Base64 PNG annotation as a picture, or null when it is plain text. */
	private Bitmap icon(String note) {
		if (!mIcons.containsKey(note)) {
			Bitmap b = null;
			try {
				byte[] bytes = Base64.decode(note, Base64.DEFAULT);
				b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (IllegalArgumentException ex) {
				b = null;
			}
			mIcons.put(note, b);
		}
		return mIcons.get(note);
	}

	private void drawAxes(Canvas c) {
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(dp(1f));
		for (YAxis axis : new YAxis[] { mAxisLeft, mAxisRight }) {
			if (!axis.isEnabled()) {
				continue;
			}
			boolean left = axis == mAxisLeft;
			float[] r = left ? mLeftRange : mRightRange;
			float x = left ? mContent.left : mContent.right;
			mPaint.setColor(axis.getAxisLineColor());
			c.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
			// Y labels are always dark grey and fall at unrounded quarter steps of the range. The
			// library paints them in the axis's text colour and at its own label count with
			// rounded intervals.
			mPaint.setColor(Color.DKGRAY);
			mPaint.setTextSize(dp(axis.getTextSize()));
			mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
			for (int i = 0; i <= 4; i++) {
				float v = r[0] + (r[1] - r[0]) * i / 4f;
				c.drawText(format(axis.getValueFormatter(), v), left ? x - dp(4) : x + dp(4), py(v, r) + dp(axis.getTextSize()) / 3f, mPaint);
			}
		}
		if (mXAxis.isEnabled()) {
			mPaint.setColor(mXAxis.getAxisLineColor());
			c.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
			if (mXAxis.getTextSize() > 0) {
				// X labels are also always dark grey here, whereas the library uses the x axis's
				// text colour.
				mPaint.setColor(Color.DKGRAY);
				mPaint.setTextSize(dp(mXAxis.getTextSize()));
				mPaint.setTextAlign(Paint.Align.CENTER);
				float gap = mXAxis.getSpaceBetweenLabels() * mPaint.measureText("0");
				float lastRight = -Float.MAX_VALUE;
				List<String> xVals = mData.getXVals();
				for (int i = Math.max(0, mFirstX); i <= mLastX && i < xVals.size(); i++) {
					String label = xVals.get(i) != null ? xVals.get(i) : "";
					float cx = px(slotCenter(i));
					float w = mPaint.measureText(label);
					if (cx < mContent.left || cx > mContent.right || cx - w / 2f < lastRight + gap) {
						continue;
					}
					c.drawText(label, cx, mContent.bottom + dp(mXAxis.getTextSize()) + dp(3), mPaint);
					lastRight = cx + w / 2f;
				}
			}
		}
		mPaint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	protected void collectLegend(List<Integer> colors, List<String> labels) {
		for (DataSet<? extends Entry> s : mData.getDataSets()) {
			if (s.getLabel() != null && s.getLabel().length() > 0) {
				colors.add(s.getColor(0));
				labels.add(s.getLabel());
			}
		}
	}

	// ---- touch ----

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		if (getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		computeLayout();
		if (mUnitPx <= 0 || x < mContent.left || x > mContent.right || y > mContent.bottom) {
			return null;
		}
		float u = (x - mContent.left) / mUnitPx + mViewX;
		int xIndex = (int) Math.floor(u / mGroupWidth);
		List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
		if (mBarGroupCount > 1) {
			int k = (int) Math.floor(u - xIndex * mGroupWidth - mGroupSpaceUnits / 2f);
			k = Math.max(0, Math.min(mBarGroupCount - 1, k));
			for (int si = 0, bar = 0; si < sets.size(); si++) {
				if (sets.get(si) instanceof BarDataSet && bar++ == k) {
					if (sets.get(si).getEntryForXIndex(xIndex) != null) {
						return new Highlight(xIndex, si);
					}
					break;
				}
			}
		}
		for (int si = 0; si < sets.size(); si++) {
			if (sets.get(si).getEntryForXIndex(xIndex) != null) {
				return new Highlight(xIndex, si);
			}
		}
		return null;
	}

	@Override
	protected void onDrag(float dx) {
		if (!mDragEnabled || mUnitPx <= 0) {
			return;
		}
		mViewX = Math.max(0f, Math.min(mViewX - dx / mUnitPx, mTotalUnits - mVisibleUnits));
		invalidate();
	}
}
