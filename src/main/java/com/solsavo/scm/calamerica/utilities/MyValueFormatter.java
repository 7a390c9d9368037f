/*
 * Formats chart values for MPAndroidChart with at least one integer digit and exactly two
 * decimals, using the default locale's separator. For example, 3.456f becomes "3.46" and 0.5f
 * becomes "0.50".
 */
package com.solsavo.scm.calamerica.utilities;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter implements ValueFormatter {

    private DecimalFormat mFormat;
    
    public MyValueFormatter() {
        mFormat = new DecimalFormat("#0.00");
    }
    
    @Override
    public String getFormattedValue(float value) {
    	final StringBuffer finalValue = new StringBuffer();
    	finalValue.append(""+mFormat.format(value));
        return finalValue.toString();
    }
}
