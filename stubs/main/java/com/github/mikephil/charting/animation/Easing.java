/*
 * Stand-in for the chart library class com.github.mikephil.charting.animation.Easing, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.animation;

/** The easing choices the app passes to the animations; the stand-in's animations are no-ops. */
public class Easing {

	public enum EasingOption {
		EaseInOutQuad,
		EaseInOutQuart
	}
}
