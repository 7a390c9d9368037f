package com.solsavo.dynamicgridview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A GridView of DynGridViewAdapter tiles. A tap reports onItemClick with the tile's position
 * and id. When a DragController is set and allows it, a long press picks a tile up; dropping it
 * on another tile swaps the two in the adapter and reports onItemsChanged with both positions,
 * between onDragStart and onDragStop. With swiping enabled, a fling reports its direction.
 */
public class DynGridView extends GridView {

	/**
	 * What the grid reports. onItemFavClick and onItemDeleted belong to tile controls the tile
	 * layout does not have, so this grid never calls them.
	 */
	public interface DynGridViewListener {
		void onItemClick(View v, int position, int id);

		void onItemFavClick(View v, int position, int id);

		void onDragStart();

		void onDragStop();

		void onItemsChanged(int positionOne, int positionTwo);

		void onItemDeleted(int position, int id);

		void onSwipeLeft();

		void onSwipeRight();

		void onSwipeUp();

		void onSwipeDown();
	}

	private DynGridViewListener mListener;
	private DragController mDragController;
	private boolean mSwipeEnabled = false;
	private GestureDetector mGestureDetector;
	private int mLastX, mLastY;

	public DynGridView(Context context) {
		super(context);
		init(context);
	}

	public DynGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					mListener.onItemClick(view, position, (int) id);
				}
			}
		});
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (mDragController == null || !mDragController.isDragEnabled()) {
					return false;
				}
				mDragController.startDrag(view, position, mLastX, mLastY);
				// A scrolling parent must not take the drag's moves.
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (mListener != null) {
					mListener.onDragStart();
				}
				invalidate();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (mListener == null || e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				if (Math.abs(dx) > Math.abs(dy)) {
					if (dx > 0) {
						mListener.onSwipeRight();
					} else {
						mListener.onSwipeLeft();
					}
				} else {
					if (dy > 0) {
						mListener.onSwipeDown();
					} else {
						mListener.onSwipeUp();
					}
				}
				return true;
			}
		});
	}

	public void setDynGridViewListener(DynGridViewListener listener) {
		mListener = listener;
	}

	public void setDragController(DragController dragController) {
		mDragController = dragController;
	}

	public DragController getDragController() {
		return mDragController;
	}

	public void setSwipeEnabled(boolean enabled) {
		mSwipeEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mLastX = (int) ev.getX();
		mLastY = (int) ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragController != null && mDragController.isDragging()) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mDragController.moveDrag(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				int from = mDragController.getDragPosition();
				int to = pointToPosition(x, y);
				mDragController.stopDrag();
				if (to != INVALID_POSITION && to != from && getAdapter() instanceof DynGridViewAdapter) {
					((DynGridViewAdapter) getAdapter()).swapItems(from, to);
					if (mListener != null) {
						mListener.onItemsChanged(from, to);
					}
				}
				if (mListener != null) {
					mListener.onDragStop();
				}
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				mDragController.stopDrag();
				if (mListener != null) {
					mListener.onDragStop();
				}
				invalidate();
				break;
			}
			return true;
		}
		if (mSwipeEnabled) {
			mGestureDetector.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragController != null) {
			mDragController.draw(canvas);
		}
	}
}
