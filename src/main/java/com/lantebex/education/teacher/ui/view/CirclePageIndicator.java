/*
 * Draws one outlined circle per adapter page, centred in the view, plus a filled circle for the
 * current page. It listens to the bound ViewPager: onPageScrolled updates currentPage and
 * pageOffset so the fill slides between dots, unless snap is set, in which case only
 * onPageSelected moves it. onMeasure and onDraw both take the count from the pager's adapter, so
 * with no pager or no adapter the view measures to padding plus one pixel and draws nothing.
 */
package com.lantebex.education.teacher.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器：每页一个圆点，当前页为实心，随 ViewPager 翻页移动。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, 3dp; at density 2 it is 6px and the outline is 2px wide.
     */
    private float radius;
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;
    private boolean snap = false;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        paintPage.setStyle(Paint.Style.STROKE);
        paintPage.setStrokeWidth(density);
        paintPage.setColor(Color.WHITE);
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(Color.WHITE);
    }

    /**
     * true 时实心圆点在翻页完成后才跳到新的一页，false 时随滑动移动。
     */
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    /**
     * 绑定 ViewPager，之后随它翻页。
     */
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the listener is never added twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Unhooks the old pager so its scrolling no longer moves this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            currentPage = viewPager.getCurrentItem();
        }
        invalidate();
    }

    /**
     * 翻到第 item 页。
     */
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // Set here as well, so the fill still moves to item when no pager is bound.
        currentPage = item;
        pageOffset = 0;
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Dot centres are 4 radii apart, which leaves a gap of 2 radii between neighbouring dots.
        float distance = radius * 4;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row: with 3 dots, radius 6 and 100px of content width, the distance is 24
        // and the row spans 48px between the first and last centre, so startX is paddingLeft + 26.
        float startX = getPaddingLeft() + (width - (count - 1) * distance) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * distance, cy, radius, paintPage);
        }
        float fillX = startX + currentPage * distance;
        if (!snap) {
            // positionOffset runs from 0 to 1 while swiping toward the next page, so the fill
            // moves that fraction of the way to the next dot.
            fillX += pageOffset * distance;
        }
        canvas.drawCircle(fillX, cy, radius, paintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Fits count diameters plus count-1 gaps of 2r, matching onDraw's 4r spacing; the extra
        // pixel covers the cast rounding down. For example, 3 dots with r = 6 give 36 + 24 + 1 =
        // 61 plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(count - 1, 0) * 2 * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!snap) {
            // position is the page at the left edge during a swipe, so currentPage can differ from
            // the selected page mid-swipe.
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (snap) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
