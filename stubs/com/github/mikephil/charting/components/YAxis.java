/*
 * Stand-in for MPAndroidChart 2.x's YAxis: its maximum value and the formatter of its labels.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    private float axisMaxValue;
    private boolean drawZeroLine;
    private YAxisValueFormatter valueFormatter;

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setDrawZeroLine(boolean enabled) {
        // Kept only; this stub draws no zero line, unlike the library.
        drawZeroLine = enabled;
    }

    public void setValueFormatter(YAxisValueFormatter f) {
        valueFormatter = f;
    }

    public YAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
