package com.solsavo.dynamicgridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Holds the state of a tile drag in a DynGridView: whether dragging is allowed, which tile is
 * dragged, and a picture of it that follows the finger while the tile itself is hidden.
 * Dragging is allowed until setDragEnabled(false).
 */
public class DragController {

	private boolean mDragEnabled = true;
	private View mDragView;
	private Bitmap mDragBitmap;
	private int mDragPosition = -1;
	private int mOffsetX, mOffsetY, mX, mY;
	private final Paint mPaint = new Paint();

	/**
	 * The dashboard passes its activity; the drag needs nothing from it.
	 */
	public DragController(Context context) {
		mPaint.setAlpha(180);
	}

	public void setDragEnabled(boolean enabled) {
		mDragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return mDragEnabled;
	}

	boolean isDragging() {
		return mDragView != null;
	}

	int getDragPosition() {
		return mDragPosition;
	}

	/**
	 * Starts dragging the tile view at position, taken at x, y (grid coordinates).
	 */
	void startDrag(View view, int position, int x, int y) {
		mDragView = view;
		mDragPosition = position;
		mDragBitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(mDragBitmap));
		mOffsetX = x - view.getLeft();
		mOffsetY = y - view.getTop();
		mX = x;
		mY = y;
		view.setVisibility(View.INVISIBLE);
	}

	void moveDrag(int x, int y) {
		mX = x;
		mY = y;
	}

	/**
	 * Ends the drag and shows the tile again.
	 */
	void stopDrag() {
		if (mDragView != null) {
			mDragView.setVisibility(View.VISIBLE);
		}
		mDragView = null;
		mDragBitmap = null;
		mDragPosition = -1;
	}

	/**
	 * Draws the dragged tile's picture under the finger.
	 */
	void draw(Canvas canvas) {
		if (mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, mX - mOffsetX, mY - mOffsetY, mPaint);
		}
	}
}
