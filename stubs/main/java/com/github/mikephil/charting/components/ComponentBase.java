/*
 * Stand-in for the chart library class com.github.mikephil.charting.components.ComponentBase, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.components;

/** What every chart component has: it can be switched off. */
public abstract class ComponentBase {

	protected boolean mEnabled = true;

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public boolean isEnabled() {
		return mEnabled;
	}
}
