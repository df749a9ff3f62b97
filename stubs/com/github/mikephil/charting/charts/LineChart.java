/*
 * Keeps the chart's settings and data and maps each entry to pixels through bounds(), pixelX() and
 * pixelY() inside the extra offsets. That one mapping is used both to draw the lines and to find
 * the entry nearest a tap.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for MPAndroidChart's LineChart (the chart library is not served here). A plain view that
 * keeps the data and settings it is given, draws each line as a polyline in its colour (no axes,
 * labels or animation) and, when touch is on, shows the marker at the point nearest a tap.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] extraOffsets = new float[4];
    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private boolean touchEnabled = true;
    /**
     * The drag, scale and pinch-zoom flags are only stored and read back in this stub, and no
     * gesture pans or zooms, unlike MPAndroidChart, where these flags enable dragging and zooming.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    /**
     * Null removes the highlight and with it the marker.
     */
    public void highlightValue(Highlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    public Highlight getHighlighted() {
        return highlight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    /**
     * Margins around the plot in dp: left, top, right, bottom.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /**
     * The stand-in does not animate; it draws the data at once.
     */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    /**
     * Smallest and largest x and y over all lines; y always spans 0 and the highest value plus the
     * left axis's space on top.
     */
    private float[] bounds() {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, 0, 0};
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        // Adds headroom as a percentage of the y span: for y from 0 to 40 with getSpaceTop() of
        // 10, the top becomes 40 + 40 × 10 / 100 = 44.
        b[3] += (b[3] - b[2]) * axisLeft.getSpaceTop() / 100f;
        if (b[3] <= b[2]) {
            b[3] = b[2] + 1;
        }
        return b;
    }

    private float pixelX(float x, float[] b) {
        float density = getResources().getDisplayMetrics().density;
        float left = extraOffsets[0] * density;
        float width = getWidth() - left - extraOffsets[2] * density;
        return b[1] > b[0] ? left + (x - b[0]) / (b[1] - b[0]) * width : left + width / 2;
    }

    private float pixelY(float y, float[] b) {
        float density = getResources().getDisplayMetrics().density;
        float bottom = getHeight() - extraOffsets[3] * density;
        return bottom - (y - b[2]) / (b[3] - b[2]) * (bottom - extraOffsets[1] * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float[] b = bounds();
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            for (int j = 1; j < set.getEntryCount(); j++) {
                Entry from = set.getEntryForIndex(j - 1);
                Entry to = set.getEntryForIndex(j);
                canvas.drawLine(pixelX(from.getX(), b), pixelY(from.getY(), b),
                        pixelX(to.getX(), b), pixelY(to.getY(), b), paint);
            }
        }
        if (highlight != null && marker != null) {
            Entry e = new Entry(highlight.getX(), highlight.getY());
            marker.refreshContent(e, highlight);
            MPPointF offset = marker.getOffset();
            canvas.save();
            canvas.translate(pixelX(e.getX(), b) + offset.x, pixelY(e.getY(), b) + offset.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * A tap highlights the entry drawn nearest to it, across all lines.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float[] b = bounds();
            Highlight nearest = null;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                ILineDataSet set = data.getDataSetByIndex(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    float distance = (float) Math.hypot(pixelX(e.getX(), b) - event.getX(),
                            pixelY(e.getY(), b) - event.getY());
                    if (distance < best) {
                        best = distance;
                        nearest = new Highlight(e.getX(), e.getY(), i);
                    }
                }
            }
            highlightValue(nearest);
        }
        return true;
    }
}
