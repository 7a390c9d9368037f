/*
 * Stand-in for the 1.x Configuration of the SwitchButton library (com.kyleduo.switchbutton); the
 * served 2.x has none. Written from its caller (Login_Screen): the look of a SwitchButton, made
 * for a screen density with getDefault and given a colour for the "on" track with setOnColor.
 */
package com.kyleduo.switchbutton;

import android.graphics.Color;

public class Configuration {
	int onColor = Color.parseColor("#4CD964");
	int offColor = Color.parseColor("#E3E3E3");
	int thumbColor = Color.WHITE;
	int width;
	int height;
	int thumbMargin;

	private Configuration(float density) {
		width = Math.round(48 * density);
		height = Math.round(28 * density);
		thumbMargin = Math.round(2 * density);
	}

	public static Configuration getDefault(float density) {
		return new Configuration(density);
	}

	public void setOnColor(int color) {
		onColor = color;
	}
}
