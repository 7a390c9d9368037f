package com.solsavo.scm.calamerica.utilities;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of the notification list: pulling the list down calls the
 * OnRefreshListener's onRefresh, and setRefreshing shows or hides the spinner. The behaviour,
 * OnRefreshListener included, is the support library's.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
