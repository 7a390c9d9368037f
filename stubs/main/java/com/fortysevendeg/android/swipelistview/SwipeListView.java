/*
 * Stand-in for the SwipeListView library (com.fortysevendeg.android.swipelistview), which no
 * registry serves. Written from its caller (Notificationdetail_Fragment): a ListView that reports
 * a click on a row to the listener's onClickFrontView(position) (position in the adapter), both
 * for the list's own item clicks and for a click on a row bound with recycle(row, position). The
 * swipe settings are kept as set; rows are never swiped open here, so closeOpenedItems finds
 * none open.
 */
package com.fortysevendeg.android.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SwipeListView extends ListView {
	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_LEFT = 1;
	public static final int SWIPE_ACTION_NONE = 0;

	private BaseSwipeListViewListener swipeListViewListener;
	private int swipeMode = SWIPE_MODE_NONE;
	private int swipeActionLeft = SWIPE_ACTION_NONE;
	private float offsetLeft;
	private long animationTime;
	private boolean swipeOpenOnLongPress;
	private boolean swipeCloseAllItemsWhenMoveList;

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		swipeListViewListener = listener;
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		this.swipeActionLeft = swipeActionLeft;
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
		this.swipeOpenOnLongPress = swipeOpenOnLongPress;
	}

	public void setSwipeCloseAllItemsWhenMoveList(boolean swipeCloseAllItemsWhenMoveList) {
		this.swipeCloseAllItemsWhenMoveList = swipeCloseAllItemsWhenMoveList;
	}

	/** No row is ever swiped open here, so there is none to close. */
	public void closeOpenedItems() {
	}

	/** Binds an adapter's row to its position: a click on the row reports onClickFrontView. */
	public void recycle(View row, final int position) {
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickFrontView(position);
			}
		});
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		boolean handled = super.performItemClick(view, position, id);
		int adapterPosition = position - getHeaderViewsCount();
		if (swipeListViewListener != null && adapterPosition >= 0) {
			clickFrontView(adapterPosition);
			return true;
		}
		return handled;
	}

	private void clickFrontView(int position) {
		if (swipeListViewListener != null) {
			swipeListViewListener.onClickFrontView(position);
		}
	}
}
