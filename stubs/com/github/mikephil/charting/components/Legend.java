package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (the chart library is not served here): only the form
 * constant a line set is given is used.
 */
public class Legend {

    public enum LegendForm {
        NONE,
        LINE
    }
}
