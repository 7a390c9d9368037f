package com.solsavo.scm.calamerica.utilities;

/**
 * The service request form keeps a field of this type for a combined date and time picker but
 * never creates one; it uses its own date and time picker dialog instead. No member is called,
 * so the class has none.
 */
public class CustomDateTimePicker {
}
