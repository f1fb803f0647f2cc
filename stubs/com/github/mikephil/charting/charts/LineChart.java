/*
 * Stand-in for MPAndroidChart 2.x's LineChart: draws each data set as a plain polyline.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set) {
        // Straight segments only; this stub ignores the data set's circle and cubic-smoothing
        // settings, which the library draws.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        Entry last = null;
        for (Entry e : set.getYVals()) {
            if (last != null)
                canvas.drawLine(xPos(last.getXIndex()), yPos(last.getVal()), xPos(e.getXIndex()), yPos(e.getVal()), paint);
            last = e;
        }
    }
}
