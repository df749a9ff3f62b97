/*
 * Keeps one line's entries and drawing style without drawing anything; unlike MPAndroidChart,
 * which swaps a null entry list for an empty one, this stub keeps the null and then throws on the
 * first count or lookup.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (the chart library is not served here): keeps one
 * line's entries, label and the style it is given.
 */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private final String label;
    private Legend.LegendForm form;
    private float lineWidth = 1f;
    private int color = 0xFF000000;
    private int circleColor = 0xFF000000;
    private int highLightColor;
    private float highlightLineWidth;
    private boolean drawHighlightIndicators = true;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setForm(Legend.LegendForm form) {
        this.form = form;
    }

    public Legend.LegendForm getForm() {
        return form;
    }

    public void setLineWidth(float lineWidth) {
        // Stored as given, where MPAndroidChart clamps the width to 0 to 10 dp and converts it to
        // pixels.
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighlightLineWidth(float highlightLineWidth) {
        this.highlightLineWidth = highlightLineWidth;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHighlightIndicators = enabled;
    }

    public boolean isDrawHighlightIndicatorsEnabled() {
        return drawHighlightIndicators;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
