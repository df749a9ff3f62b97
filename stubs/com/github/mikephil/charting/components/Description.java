package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (the chart library is not served here): only whether
 * it is enabled is used.
 */
public class Description extends ComponentBase {
}
