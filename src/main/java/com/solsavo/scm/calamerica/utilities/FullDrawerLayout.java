package com.solsavo.scm.calamerica.utilities;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * A DrawerLayout whose drawer may be as wide as the screen. DrawerLayout always keeps a margin
 * beside an open drawer; here the drawer is measured from its own layout width alone, so a
 * match_parent drawer covers the whole screen. Everything else is DrawerLayout's.
 */
public class FullDrawerLayout extends DrawerLayout {

	public FullDrawerLayout(Context context) {
		super(context);
	}

	public FullDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);

		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			final DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) child.getLayoutParams();
			if (isDrawerView(child)) {
				final int drawerWidthSpec = getChildMeasureSpec(widthMeasureSpec,
						lp.leftMargin + lp.rightMargin, lp.width);
				final int drawerHeightSpec = getChildMeasureSpec(heightMeasureSpec,
						lp.topMargin + lp.bottomMargin, lp.height);
				child.measure(drawerWidthSpec, drawerHeightSpec);
			} else {
				// The content fills the layout, as in DrawerLayout.
				final int contentWidthSpec = MeasureSpec.makeMeasureSpec(
						widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
				final int contentHeightSpec = MeasureSpec.makeMeasureSpec(
						heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
				child.measure(contentWidthSpec, contentHeightSpec);
			}
		}
	}

	/**
	 * A child is a drawer when its layout_gravity puts it at the left or right edge.
	 */
	private boolean isDrawerView(View child) {
		final int gravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
		final int absGravity = GravityCompat.getAbsoluteGravity(gravity,
				ViewCompat.getLayoutDirection(child));
		return (absGravity & (Gravity.LEFT | Gravity.RIGHT)) != 0;
	}
}
