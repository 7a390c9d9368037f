package com.solsavo.custompicker;

import java.util.Date;

/**
 * Receives the outcome of a date and time pick: the chosen date and time, or a cancel.
 */
public interface SlideDateTimeListener {

	void onDateTimeSet(Date date);

	void onDateTimeCancel();
}
