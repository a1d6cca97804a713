// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which is not served to
// this build. Only the members this app calls are provided.
package com.github.mikephil.charting.formatter;

/**
 * Turns a slice value into the text drawn on the chart.
 */
public interface IValueFormatter {
    /**
     * MPAndroidChart's method also takes the entry, the data set index and the view port handler,
     * not just the value.
     */
    String getFormattedValue(float value);
}
