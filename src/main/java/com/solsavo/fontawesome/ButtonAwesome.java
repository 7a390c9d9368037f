package com.solsavo.fontawesome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button drawn in the FontAwesome icon font, so its text (an icon's character, set in the
 * layout or in code) shows as that icon. The font is read once from the app's assets,
 * fontawesome-webfont.ttf, and shared by every button.
 */
public class ButtonAwesome extends Button {

	private static Typeface font;

	public ButtonAwesome(Context context) {
		super(context);
		init();
	}

	public ButtonAwesome(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ButtonAwesome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setTypeface(getFont(getContext()));
	}

	private static synchronized Typeface getFont(Context context) {
		if (font == null) {
			font = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
					"fontawesome-webfont.ttf");
		}
		return font;
	}
}
