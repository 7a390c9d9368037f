package com.solsavo.scm.calamerica.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * A dialog holding a spinner DatePicker that starts at the given date. Its positive button
 * reports the chosen date once to the OnDateSetListener; cancel reports nothing. Callers may
 * reach the picker through getDatePicker or through the field mDatePicker.
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final DatePicker mDatePicker;
	private final OnDateSetListener mCallBack;

	/**
	 * Receives the chosen date. monthOfYear is zero-based, as in Calendar.
	 */
	public interface OnDateSetListener {
		void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
	}

	public DatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context);
		mCallBack = callBack;

		// The spinner style is asked for explicitly; the default picker on newer platforms is a
		// calendar, which has no day column to hide.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			mDatePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
		} else {
			mDatePicker = new DatePicker(context);
		}
		mDatePicker.init(year, monthOfYear, dayOfMonth, null);
		setView(mDatePicker);

		setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && mCallBack != null) {
			mDatePicker.clearFocus();
			mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(),
					mDatePicker.getDayOfMonth());
		}
	}

	public DatePicker getDatePicker() {
		return mDatePicker;
	}
}
