/*
 * Stand-in for the date-wheel library's numeric adapter (not served by any registry).
 */
package com.byl.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * The numbers min to max for a wheel, each written with a format ("%d" unless given), the label
 * following the chosen one.
 */
public class NumericWheelAdapter {
    private final int min;
    private final int max;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, "%d");
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public String getItemText(int index) {
        return String.format(format, min + index);
    }
}
