package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's CandleEntry (the chart library is not served here): a point that
 * also keeps a high value, which is its y.
 */
public class CandleEntry extends Entry {

    public CandleEntry(float x, float high) {
        super(x, high);
    }

    public float getHigh() {
        return getY();
    }
}
