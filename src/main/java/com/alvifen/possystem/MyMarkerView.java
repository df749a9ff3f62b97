/*
 * Shows a popup over a highlighted chart point with the point's value and its x-axis label.
 * getChart creates it with the same IndexAxisValueFormatter it gives the x-axis, so index x maps
 * to the same date text. With type 0 the currency from PrefManager is appended to the value.
 */
package com.alvifen.possystem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Lint's ViewConstructor check flags views without the standard constructors; this one takes extra
 * arguments, so it can only be created in code.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    public final TextView tvContent;
    public final TextView tvDate;
    public IndexAxisValueFormatter xAxisValueFormatter;
    public int type;
    public PrefManager prefManager;

    public MyMarkerView (Context context, int layoutResource, IndexAxisValueFormatter xAxisValueFormatter, int type) {
        super(context, layoutResource);
        prefManager = new PrefManager(context);
        this.xAxisValueFormatter = xAxisValueFormatter;
        this.type = type;

        tvContent = findViewById(R.id.tvContent);
        tvDate = findViewById(R.id.tvContentDate);
    }

    /**
     * Centres the marker horizontally on the point and puts its bottom edge at the point, so it
     * sits above it.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries show their high; other entries show their y value, both with no decimals.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            if(type == 0) {
                tvContent.setText(Utils.formatNumber(ce.getHigh(),0, true) + prefManager.getCurrencyType());
            } else {
                tvContent.setText(Utils.formatNumber(ce.getHigh(),0, true));
            }
            tvDate.setText((String.valueOf(xAxisValueFormatter.getFormattedValue(ce.getX()))));
        } else {

            if(type == 0) {
                tvContent.setText(Utils.formatNumber(e.getY(),0, true) + prefManager.getCurrencyType());
            } else {
                tvContent.setText(Utils.formatNumber(e.getY(),0, true));
            }
            tvDate.setText(String.valueOf(xAxisValueFormatter.getFormattedValue(e.getX())));
        }

        // Called after both texts are set, so the base class works with the new content.
        super.refreshContent(e, highlight);
    }
}
