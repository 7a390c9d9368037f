/*
 * Stand-in for the chart library class com.github.mikephil.charting.components.Legend, written for this project
 * from the app's own calls (a customised 2.0-era API that no registry serves). Not the library's code.
 */
package com.github.mikephil.charting.components;

/** The chart's legend: a row of colour boxes with the data set labels, drawn under the chart. */
public class Legend extends ComponentBase {
}
