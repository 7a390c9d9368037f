/*
 * Shows a TextView's text turned a quarter turn. It swaps the measured width and height, swaps the
 * frame back, and rotates the canvas before the normal drawing.
 */
package com.solsavo.scm.calamerica.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView{
    /**
     * Set only in the constructor, always to false, so the text is always drawn reading bottom to
     * top.
     */
    final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        getGravity();
        topDown = false;
    }

    // Width and height are swapped because the text is drawn rotated
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b){
        // Undoes the swap made in onMeasure so that the text is laid out at its unrotated size.
        // For example, text 100 wide and 30 tall is measured as 30x100 and placed in that frame,
        // and then it keeps a 100x30 frame from the same top-left corner.
        return super.setFrame(l,t, l +(b-t), t +(r-l));
    }

    @Override
	public void draw(Canvas canvas) {
    	// Rotate the canvas by 90 degrees before the text view draws itself
    	if(topDown){
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        }else{
            // Moves the origin down by the text width so that the -90 degree rotation brings the
            // text back into the visible area.
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }

		canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
		super.draw(canvas);
	}
}
