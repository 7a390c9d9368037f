package com.solsavo.scm.calamerica.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an edit through only when the text it would produce is a number from min to max, both
 * included. The bounds are given as text, such as "0.0" and "200.00", and read as decimals.
 * Text that is not a number, an empty field included, is refused, and so is every edit when a
 * bound is not a number.
 */
public class InputFilterMinMax implements InputFilter {

	private String min, max;

	public InputFilterMinMax(String min, String max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// The text the field would hold after the edit: dest with dstart..dend replaced.
			String newVal = dest.toString().substring(0, dstart)
					+ source.subSequence(start, end).toString()
					+ dest.toString().substring(dend);
			double input = Double.parseDouble(newVal);
			if (input >= Double.parseDouble(min) && input <= Double.parseDouble(max))
				return null;
		} catch (NumberFormatException nfe) {
		}
		return "";
	}
}
