/*
 * Stand-in for the 1.x SwitchButton (com.kyleduo.switchbutton); the served 2.x lacks the
 * Configuration its callers set. Written from the callers: a working on/off switch (a
 * CompoundButton: a click toggles it, setChecked/isChecked/setOnCheckedChangeListener as usual),
 * drawn as a rounded track in the configuration's on or off colour with a round thumb at the
 * right (on) or left (off).
 */
package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
	private Configuration configuration;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		configuration = Configuration.getDefault(context.getResources().getDisplayMetrics().density);
		setButtonDrawable(null);
		setClickable(true);
		setFocusable(true);
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
		requestLayout();
		invalidate();
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(configuration.width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(configuration.height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float radius = (bottom - top) / 2;
		track.set(left, top, right, bottom);
		paint.setColor(isChecked() ? configuration.onColor : configuration.offColor);
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(configuration.thumbColor);
		float centreX = isChecked() ? right - radius : left + radius;
		canvas.drawCircle(centreX, top + radius, radius - configuration.thumbMargin, paint);
	}
}
