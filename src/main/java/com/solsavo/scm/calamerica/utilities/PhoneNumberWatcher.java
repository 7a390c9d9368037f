/*
 * Each edit is cut to its first ten digits, dashes go after the third and sixth, and the field is
 * rewritten only if the result differs, so twelve digits keep just the first ten.
 */
package com.solsavo.scm.calamerica.utilities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Puts the digits typed into the XXX-XXX-XXXX form that Constant.IsMobileValid accepts, so
 * 9165550123 shows as 916-555-0123.
 */
public class PhoneNumberWatcher implements TextWatcher {
	boolean formatting = false;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// s.replace calls this method again; the flag ends that nested call at once.
		if (formatting) {
			return;
		}
		String digits = s.toString().replaceAll("[^0-9]", "");
		if (digits.length() > 10) {
			digits = digits.substring(0, 10);
		}
		StringBuilder sb = new StringBuilder(digits);
		if (digits.length() > 6) {
			sb.insert(6, "-");
		}
		if (digits.length() > 3) {
			sb.insert(3, "-");
		}
		if (!sb.toString().equals(s.toString())) {
			formatting = true;
			s.replace(0, s.length(), sb.toString());
			formatting = false;
		}
	}
}
