/*
 * Shows a background bitmap and lets the user draw red freehand strokes over it, with undo, redo,
 * rotation of the background and saving of the rendered view to a file. Touch events build each
 * stroke as a vector of points in data, and onDraw centers the background and joins each stroke's
 * consecutive points with lines. Undo moves the last stroke into dataUndo and redo moves it back,
 * while a new touch-down clears dataUndo. setBgImage must run after onMeasure, because scaling
 * reads the measured size. It keeps a static copy, bmpOrig, that every rotation is rebuilt from.
 */
package com.solsavo.scm.calamerica.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SignImgView extends View {

	private static final String TAG = "onTouchImage";
	/**
	 * Static, so it is shared by every instance; it holds the portrait, display-scaled image that
	 * rotations start from, and recycleBitmap releases it.
	 */
	private static Bitmap bmpOrig = null;
	private Bitmap bg;
	/**
	 * Total angle in degrees applied to bmpOrig; it grows by each rotate call and is wrapped once
	 * it passes 360.
	 */
	private int rotation = 0;
	/**
	 * Set by onMeasure and read by scaleToDisplay; both are 0 until the first measure pass.
	 */
	private int mWidth, mHeight;
	/**
	 * Each inner vector is one stroke in touch order; dataUndo holds undone strokes, and the last
	 * one is restored first by redo.
	 */
	private Vector<Vector<Point>> data = new Vector<Vector<Point>>();
	private Vector<Vector<Point>> dataUndo = new Vector<Vector<Point>>();

	private float pressedX;
	private float pressedY;
	private long pressStartTime;
	boolean isDown;
	private static final int MAX_CLICK_DISTANCE = 15;

	/**
	 * Stroke currently being drawn; it is set on ACTION_DOWN and set to null on ACTION_UP.
	 */
	private Vector<Point> points;

	public SignImgView(Context context) {
		super(context);
		// writeDrawingCache reads this cache, so a saved file holds the background plus the
		// strokes as last drawn.
		setDrawingCacheEnabled(true);
	}

	public void setBgImage(Bitmap bitmap) {
		rotation = 0;
		bg = bitmap.getWidth() > bitmap.getHeight() ? rotate(bitmap, 90) : bitmap;
		bg = scaleToDisplay(bg);
		System.gc();
		// The mutable copy becomes the unrotated base for rotateImgLeft and rotateImgRight.
		bmpOrig = bg.copy(bg.getConfig(), true);
		rotation = 0;
	}

	/**
	 * Fits the longer side to the measured size, or the width when fitting the height would
	 * overflow it, and keeps the aspect ratio. For example, 600x1200
	 * in a 1080x1800 view gives 900x1800. This needs onMeasure to have run first, or mWidth and
	 * mHeight are still 0.
	 */
	private Bitmap scaleToDisplay(Bitmap bitmap) {
		int newHeight, newWidth;
		if(bitmap.getHeight() > bitmap.getWidth()){
			newHeight = mHeight;
			newWidth = (int)(((float)newHeight / (float)bitmap.getHeight())*bitmap.getWidth());
			if(newWidth > mWidth) {
				newWidth = mWidth;
				newHeight = (int)(((float)newWidth / (float)bitmap.getWidth())*bitmap.getHeight());
			}
		} else {
			// Landscape or square images fit the width with no height check, so 1200x600 in a
			// 1080-wide view gives 1080x540.
			newWidth = mWidth;
			newHeight = (int)(((float)newWidth / (float)bitmap.getWidth())*bitmap.getHeight());
		}
		Bitmap bmpScaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
		// createScaledBitmap can hand back the same bitmap when the size is unchanged, so the
		// input is recycled only when a new one was made.
		if(bmpScaled != bitmap)
			bitmap.recycle();
		return bmpScaled;
	}

	/**
	 * Rotates by the accumulated angle, not by degree, so callers pass a fresh copy of the
	 * unrotated image. For example, rotation 180 plus 270 gives 450, which wraps to 90. The input
	 * bitmap is recycled.
	 */
	private Bitmap rotate(Bitmap scaledBitmap, int degree) {
		rotation += degree;
		if(rotation > 360) {
			rotation = rotation - 360;
		}

		Matrix matrix = new Matrix();
		matrix.postRotate(rotation);
		Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
		doRecycle(scaledBitmap);
		return rotatedBitmap;
	}

	/**
	 * Returns false when the image cannot be saved. IOExceptions are printed.
	 */
	public boolean saveBitmap(Context context, Boolean isLocationSaved, String path, String fileName, String galleryeditname,
			Boolean isEdit) {
		boolean result = true;
		try {
			if (isLocationSaved) {
				File fs = new File(path);
				// Keeps the name up to the first dot, so "photo.1.jpg" gives "photo".
				String strfileName = fs.getName().split("\\.", 2)[0];

				FileCache objFileCache = new FileCache(context);
				try {
					if (galleryeditname != null && !galleryeditname.equalsIgnoreCase("")) {
						strfileName = galleryeditname;
					}
					objFileCache.saveMyPic(context, fs.getAbsolutePath(), strfileName);
					// The rendered view goes to the app's private files directory under the same
					// name that was passed to saveMyPic.
					writeDrawingCache(new File(context.getFilesDir() + "/" + strfileName + ".png"));
				} catch (IOException e) {
					e.printStackTrace();
					result = false;
				}
			} else {
				File folder = new File(ImageEditorUtils.IMG_PATH);
				String localpath = "";
				File myFile;
				if (!folder.exists()) {
					folder.mkdir();
				}
				localpath = ImageEditorUtils.IMG_PATH + fileName + ".png";
				myFile = new File(localpath);
				myFile = new File(ImageEditorUtils.IMG_PATH + fileName + ".png");
				writeDrawingCache(new File(ImageEditorUtils.IMG_PATH + fileName + ".png"));
				// The media scanner and content resolver are told about the new file so gallery
				// queries can see it.
				ImageEditorUtils.notifyMediaScannerService(context, myFile.getPath().toString());
				context.getContentResolver().notifyChange(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
			}

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("step catchh == " + e.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * Writes the image like saveBitmap does but returns the name it used, or null when the image
	 * file outside the location branch cannot be written. In the location branch the returned name
	 * is the argument, not strfileName.
	 */
	public String getFile(Context context, Boolean isLocationSaved, String path, String fileName, String galleryeditname,
			Boolean isEdit) {
		try {
			if (isLocationSaved) {
				System.out.println("isLocation if ========== " + isLocationSaved);
				File fs = new File(path);
				String strfileName = fs.getName().split("\\.", 2)[0];

				FileCache objFileCache = new FileCache(context);
				try {
					if (galleryeditname != null && !galleryeditname.equalsIgnoreCase("")) {
						strfileName = galleryeditname;
					}
					objFileCache.saveMyPic(context, fs.getAbsolutePath(), strfileName);

					writeDrawingCache(new File(context.getFilesDir() + "/" + strfileName + ".png"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				System.out.println("isLocation else ========== " + isLocationSaved);
				File folder = new File(ImageEditorUtils.IMG_PATH);
				File myFile1;
				System.out.println("step 301");
				if (!folder.exists()) {
					System.out.println("step 302");
					folder.mkdir();
				}
				System.out.println("step 303");
				File myForFile = new File(ImageEditorUtils.IMG_PATH + fileName + ".png");
				// isEdit matters only when a file with this name already exists; otherwise the
				// image is written under fileName as given.
				if (myForFile.exists()) {
					if (!isEdit) {
						myFile1 = new File(ImageEditorUtils.IMG_PATH + fileName + ".png");
						writeDrawingCache(myFile1);
					} else {
						// an edited image gets a new, time-based name instead of overwriting the existing file
						fileName = "" + System.currentTimeMillis();
						myFile1 = new File(ImageEditorUtils.IMG_PATH + fileName + ".png");
						writeDrawingCache(myFile1);
					}
				} else {
					myFile1 = new File(ImageEditorUtils.IMG_PATH + fileName + ".png");
					writeDrawingCache(new File(ImageEditorUtils.IMG_PATH + fileName + ".png"));
				}
				ImageEditorUtils.notifyMediaScannerService(context, myFile1.getPath().toString());
				context.getContentResolver().notifyChange(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
			}

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("step catchh == " + e.getMessage());
			return null;
		}
		return fileName;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A new red paint with an 8-pixel stroke is made on every draw.
		Paint mPaint = new Paint();
		mPaint.setColor(Color.RED);
		mPaint.setStrokeWidth(8);

		if (bg != null) {
			// Centers the background with integer division, so a 900-wide bitmap on a 1080-wide
			// canvas starts at x = 90.
			canvas.drawBitmap(bg, (canvas.getWidth() - bg.getWidth()) / 2, (canvas.getHeight() - bg.getHeight()) / 2, mPaint);
		}

		// Each stroke of n points draws n-1 lines, and a stroke with one point draws no line.
		for (Enumeration<Vector<Point>> e = data.elements(); e.hasMoreElements();) {

			Vector<Point> points = e.nextElement();

			Point pointa = null;

			for (Enumeration<Point> se = points.elements(); se.hasMoreElements();) {

				if (pointa == null) {
					pointa = se.nextElement();
				}

				Point pointb = null;
				if (se.hasMoreElements()) {
					pointb = se.nextElement();
				}

				if (pointa != null && pointb != null) {
					canvas.drawLine(pointa.x, pointa.y, pointb.x, pointb.y, mPaint);
					pointa = pointb;
					/*
					 * mark the end point as a dot
					 */
					if (pointa.x == pointb.x && pointa.y == pointb.y) {
						canvas.drawPoint(pointa.x, pointa.y, mPaint);
					}

				}

			}

		}

		super.onDraw(canvas);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		DisplayMetrics displaymetrics = getContext().getResources().getDisplayMetrics();
		int scrWidth = displaymetrics.widthPixels;
		// The screen height minus 20dp is the fallback height. At density 3 on a 1920-pixel screen
		// this is 1860.
		int scrHeight = displaymetrics.heightPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
				.getDisplayMetrics());

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int calculatedHeight;
		// EXACTLY takes the parent's size, AT_MOST caps it at the fallback (1700 stays 1700
		// against 1860), and UNSPECIFIED uses the fallback; the width is always the screen width.
		if (heightMode == MeasureSpec.EXACTLY) {
			calculatedHeight = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			calculatedHeight = Math.min(scrHeight, heightSize);
		} else {
			calculatedHeight = scrHeight;
		}

		mWidth = scrWidth;
		mHeight = calculatedHeight;

		setMeasuredDimension(scrWidth, calculatedHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Coordinates are truncated to whole pixels to fit android.graphics.Point.
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Starting a new stroke discards the redo history.
			if (dataUndo.size() > 0) {
				dataUndo.removeAllElements();
			}
			points = new Vector<Point>();
			// The stroke is added to data before it has moved, so onDraw shows it while the finger
			// is still down.
			data.add(points);
			pressedX = event.getX();
			pressedY = event.getY();
			isDown = true;
			Log.d(TAG, "Action_Down: x=" + pressedX + ", y=" + pressedY);
			//Adding the initial touch coordinates of x and y
			points.add(new Point(x, y));
			invalidate();
			break;
		}

		case MotionEvent.ACTION_UP: {
			isDown = false;
			Log.d(TAG, "Action_Up: x=" + event.getX() + ", y=" + event.getY());
			//Added the end position.
			points.add(new Point(x, y));
			points = null;
			invalidate();
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			Log.d(TAG, "Action_Move: x=" + event.getX() + ", y=" + event.getY());
			//Add the moved x and y values to points.
			points.add(new Point(x, y));
			invalidate();
			break;
		}

		// Other actions, such as cancel, go to the superclass; the handled cases return true so
		// the view keeps receiving the gesture.
		default: {
			invalidate();
			return super.onTouchEvent(event);
		}
		}
		return true;
	}

	/**
	 * Moves the newest stroke to the redo stack and does nothing when there are no strokes.
	 */
	public void undo() {
		if (data != null && data.size() != 0) {
			dataUndo.add(data.lastElement());

			data.remove(data.lastElement());

			invalidate();
		}

	}

	public void redo() {
		if (dataUndo != null && dataUndo.size() != 0) {
			data.add(dataUndo.lastElement());

			dataUndo.remove(dataUndo.lastElement());

			invalidate();
		}

	}

	/**
	 * Clears strokes and redo history but leaves the background unchanged.
	 */
	public void reset() {
		data.removeAllElements();
		dataUndo.removeAllElements();
		invalidate();

	}

	/**
	 * To rotate image to left
	 */
	public void rotateImgLeft() {
		// Does nothing before setBgImage or after recycleBitmap. Adding 270 degrees is a quarter
		// turn left, applied to a fresh copy of bmpOrig and then fitted to the view again.
		if(bmpOrig != null) {
			doRecycle(bg);
			bg = bmpOrig.copy(bmpOrig.getConfig(), true);
			bg = rotate(bg, 270);
			bg = scaleToDisplay(bg);
			invalidate();
		}
	}

	/**
	 * To rotate image to right
	 */
	public void rotateImgRight() {
		if(bmpOrig != null) {
			doRecycle(bg);
			bg = bmpOrig.copy(bmpOrig.getConfig(), true);
			bg = rotate(bg, 90);
			bg = scaleToDisplay(bg);
			invalidate();
		}
	}

	/**
	 * On call of finish of this view release object by calling this method
	 */
	public void recycleBitmap() {
		// Releases only the shared base image; bg stays until the view or a later rotation
		// recycles it.
		doRecycle(bmpOrig);
		bmpOrig = null;
	}

	public void doRecycle(Bitmap bmp) {
		if (bmp != null) {
			bmp.recycle();
			System.gc();
		}
	}

	/**
	 * The stream is closed in the finally block even if compression throws.
	 */
	private void writeDrawingCache(File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}
}
