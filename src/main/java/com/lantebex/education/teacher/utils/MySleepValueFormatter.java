/*
 * Labels the sleep chart's y axis by mapping exact axis values to string resources; the chart
 * library calls getFormattedValue once per label.
 */
package com.lantebex.education.teacher.utils;

import android.content.Context;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.lantebex.education.teacher.R;

/**
 * 睡眠图表纵轴：0 无数据，1 睡眠，2 活动（HealthFragemt 的柱高）；其他值不标。
 */
public class MySleepValueFormatter implements YAxisValueFormatter {

    private Context context;

    public MySleepValueFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // The comparisons are exact float equality, so a label at 0.5 or 1.5 gets empty text.
        if (value == 0) return context.getString(R.string.sleep_level_none);
        if (value == 1) return context.getString(R.string.sleep_level_sleep);
        if (value == 2) return context.getString(R.string.sleep_level_awake);
        return "";
    }
}
