/*
 * Stand-in for MPAndroidChart 2.x's BarChart: draws each entry as a plain filled bar.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set) {
        float width = (xPos(1) - xPos(0)) * (100 - ((BarDataSet) set).getBarSpacePercent()) / 100f;
        for (Entry e : set.getYVals())
            canvas.drawRect(xPos(e.getXIndex()) - width / 2, yPos(e.getVal()), xPos(e.getXIndex()) + width / 2, yPos(0), paint);
    }
}
