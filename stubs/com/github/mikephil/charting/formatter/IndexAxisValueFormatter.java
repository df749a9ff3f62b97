package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter (the chart library is not served here):
 * maps an x value, taken as a list index, to its label.
 */
public class IndexAxisValueFormatter {

    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = new ArrayList<>(values);
    }

    /**
     * The label at the rounded index, or an empty text when there is none.
     */
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }
}
