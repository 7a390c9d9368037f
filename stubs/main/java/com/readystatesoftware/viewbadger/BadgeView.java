/*
 * Stand-in for the BadgeView library (com.readystatesoftware.viewbadger), which no registry serves.
 * Written from its callers: a small count badge (a TextView, white on a red rounded background) at
 * the top right corner of the target view given to the constructor. It starts hidden; show() and
 * hide() make it visible or gone. To sit over the target it wraps the target in a frame in the
 * target's place (or, in a RelativeLayout with a target id, is aligned to the target beside it);
 * a second badge for the same target joins the same frame.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
	public static final int POSITION_TOP_RIGHT = 2;

	public BadgeView(Context context) {
		this(context, (AttributeSet) null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor("#CC0000"));
		background.setCornerRadius(10 * density);
		setBackground(background);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		int h = Math.round(5 * density);
		int v = Math.round(2 * density);
		setPadding(h, v, h, v);
		setVisibility(View.GONE);
	}

	public BadgeView(Context context, View target) {
		this(context, (AttributeSet) null);
		if (target != null) {
			attach(target);
		}
	}

	/** The badge always sits at the top right, the only position the app asks for. */
	public void setBadgePosition(int position) {
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void attach(View target) {
		ViewParent parent = target.getParent();
		if (!(parent instanceof ViewGroup) || parent instanceof AdapterView) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		if (group instanceof Frame) {
			group.addView(this, cornerParams());
			return;
		}
		if (group instanceof RelativeLayout && target.getId() != View.NO_ID) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_TOP, target.getId());
			params.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
			group.addView(this, params);
			return;
		}
		int index = group.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		group.removeView(target);
		Frame frame = new Frame(getContext());
		frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this, cornerParams());
		group.addView(frame, index, targetParams);
	}

	private static FrameLayout.LayoutParams cornerParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
	}

	/** The frame a badge puts round its target. */
	private static final class Frame extends FrameLayout {
		Frame(Context context) {
			super(context);
		}
	}
}
