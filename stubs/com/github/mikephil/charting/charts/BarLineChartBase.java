/*
 * Stand-in for MPAndroidChart 2.x's BarLineChartBase: a chart view that keeps the data and settings it
 * is given and draws them plainly (axis labels, then the data sets scaled to the left axis's maximum).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private String description;
    private boolean drawBorders;
    private boolean scaleEnabled = true;
    private boolean touchEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private int gridBackgroundColor = Color.WHITE;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(20);
    }

    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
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

    public Legend getLegend() {
        return legend;
    }

    /** No animation: the data is drawn at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /**
     * The description is kept but never drawn here, whereas the library draws it on the chart.
     */
    public void setDescription(String desc) {
        description = desc;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /**
     * Touch, scale and double-tap settings are only stored; this stub handles no touch at all.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /** x pixel of the given x index. */
    protected float xPos(int index) {
        int count = mData == null ? 1 : Math.max(1, mData.getXValCount() - 1);
        return getPaddingLeft() + 40 + (getWidth() - getPaddingLeft() - getPaddingRight() - 50) * index / (float) count;
    }

    /** y pixel of the given value on the left axis. */
    protected float yPos(float value) {
        // With no maximum set (0), this stub scales to 1 and clips bigger values at the top; the
        // library works the range out from the data.
        float max = axisLeft.getAxisMaxValue() > 0 ? axisLeft.getAxisMaxValue() : 1;
        float bottom = getHeight() - getPaddingBottom() - 30;
        return bottom - (bottom - getPaddingTop() - 10) * Math.min(value, max) / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(gridBackgroundColor);
        if (mData == null) return;
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            int step = xAxis.getLabelsToSkip() + 1;
            for (int i = 0; i < mData.getXValCount(); i += step) {
                // The last labels end inside the chart's width.
                String label = mData.getXVals().get(i);
                float x = Math.min(xPos(i) - 20, getWidth() - getPaddingRight() - paint.measureText(label));
                canvas.drawText(label, x, getHeight() - getPaddingBottom() - 5, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.getValueFormatter() != null) {
            paint.setColor(axisLeft.getTextColor());
            for (int v = 0; v <= (int) axisLeft.getAxisMaxValue(); v++)
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(v, axisLeft), getPaddingLeft(), yPos(v), paint);
        }
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            paint.setColor(set.getColor());
            drawDataSet(canvas, set);
        }
    }

    protected abstract void drawDataSet(Canvas canvas, DataSet<? extends Entry> set);
}
