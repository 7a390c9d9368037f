/*
 * init makes the right-hand compound drawable the clear control, using the layout's own right
 * drawable or else the platform's clear icon, then hides it and registers the view as its own
 * touch, focus and text listener through super. The overridden setters only store a caller's
 * listener, which the handlers call after their own work. Whether the control shows is read from
 * the right drawable slot itself.
 */
package com.solsavo.scm.calamerica.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText that shows a clear control at its right end while it has focus and holds text.
 * Touching the control empties the field. Focus and touch listeners set by callers still run.
 */
public class ClearableEditText extends EditText implements View.OnTouchListener,
		View.OnFocusChangeListener, TextWatcher {

	private Drawable xD;
	private OnTouchListener l;
	private OnFocusChangeListener f;

	public ClearableEditText(Context context) {
		super(context);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		this.l = l;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener f) {
		this.f = f;
	}

	private void init() {
		xD = getCompoundDrawables()[2];
		if (xD == null) {
			xD = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// Bounds are needed because setCompoundDrawables draws a drawable at the bounds it already
		// has.
		xD.setBounds(0, 0, xD.getIntrinsicWidth(), xD.getIntrinsicHeight());
		setClearIconVisible(false);
		super.setOnTouchListener(this);
		super.setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getCompoundDrawables()[2] != null) {
			// The hit zone is the strip, as wide as the icon, inside the right padding: width 400,
			// padding 10 and icon 48 mean x above 342.
			boolean tappedX = event.getX() > (getWidth() - getPaddingRight() - xD.getIntrinsicWidth());
			if (tappedX) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					setText("");
				}
				// Every event in the zone is consumed, DOWN included, so UP arrives here and the
				// caller's listener never sees taps on the control.
				return true;
			}
		}
		if (l != null) {
			return l.onTouch(v, event);
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
		if (f != null) {
			f.onFocusChange(v, hasFocus);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (isFocused()) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	protected void setClearIconVisible(boolean visible) {
		boolean wasVisible = (getCompoundDrawables()[2] != null);
		if (visible != wasVisible) {
			Drawable x = visible ? xD : null;
			setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], x,
					getCompoundDrawables()[3]);
		}
	}
}
