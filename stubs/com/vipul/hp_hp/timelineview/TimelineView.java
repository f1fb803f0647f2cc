/*
 * Stand-in for TimelineView (com.vipul.hp_hp.timelineview): a vertical time line with a round
 * marker; the line runs below the marker on the first row, above it on the last, through it
 * elsewhere.
 */
package com.vipul.hp_hp.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    public static final int NORMAL = 0;
    public static final int BEGIN = 1;
    public static final int END = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = NORMAL;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF8A3D"));
    }

    /** BEGIN for the first of total rows, END for the last, NORMAL between. */
    public static int getTimeLineViewType(int position, int total) {
        if (position == 0) {
            return BEGIN;
        }
        return position == total - 1 ? END : NORMAL;
    }

    public void initLine(int lineType) {
        this.lineType = lineType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        float cy = radius * 2;
        float line = Math.max(2, radius / 3);
        if (lineType != BEGIN) {
            canvas.drawRect(cx - line / 2, 0, cx + line / 2, cy, paint);
        }
        if (lineType != END) {
            canvas.drawRect(cx - line / 2, cy, cx + line / 2, getHeight(), paint);
        }
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
