/*
 * Shows up to nine images in rows of three, each child a CustomImageView sized exactly to its
 * Image's width and height rather than stretched to fill the row. setImagesData rebuilds the image
 * list, reuses, adds or removes children to match it, and requests layout. onMeasure shrinks the
 * gap so no row overflows the given width, and onLayout places children left to right with that
 * same gap. Clicks go to onItemClick, which either calls the add listener or opens a browser
 * activity with the images and the clicked index; the album fields are passed on only in
 * TYPE_CLASS mode.
 */
package com.lantebex.education.teacher.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.ui.activity.ImageBrowseActivity;
import com.lantebex.education.teacher.ui.activity.ImageBrowseActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多九张，一行三张，每张按其 Image 的宽高显示。
 * 点击图片打开图片浏览；setIsAdd(true) 时最后一张若是 asset 里的“添加”图，即是添加按钮，点击回调 onLastClickListener。
 */
public class NineGridlayout extends ViewGroup {

    /**
     * 图片组的类型，班级相册打开带点赞的浏览页。
     */
    public enum GALLERY_TYPE {
        TYPE_NORMAL, TYPE_CLASS
    }

    /**
     * 点击最后一张（添加按钮）的回调。
     */
    public interface onLastClickListener {
        void onLastClick();
    }

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private ArrayList<Image> images = new ArrayList<>();
    private int gap;            //图片间距
    private int usedGap;        //测量后实际使用的间距
    private boolean isAdd = false;
    private onLastClickListener lastClickListener;

    private GALLERY_TYPE type = GALLERY_TYPE.TYPE_NORMAL;
    /**
     * These album fields are read only in onItemClick when type is TYPE_CLASS; they do not affect
     * layout or drawing.
     */
    private boolean isLike;
    private int likeNumb;
    private String date;
    private String title;
    private int albumId;
    private int galleryIdx;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default gap is 4dp rounded to the nearest pixel, for example 4 * 2 + 0.5 truncated to
        // 8px at density 2.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置图片，超过九张只显示前九张。
     */
    public void setImagesData(List<Image> list) {
        images = new ArrayList<>();
        // A null list leaves images empty, so the loop below removes every child.
        if (list != null) {
            for (int i = 0; i < list.size() && i < MAX_COUNT; i++) {
                images.add(list.get(i));
            }
        }
        // 复用已有的图片控件，多余的移除
        while (getChildCount() > images.size()) {
            // Removing from the end keeps child i paired with image i.
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < images.size(); i++) {
            CustomImageView iv;
            if (i < getChildCount()) {
                // Reused children are cast to CustomImageView, so every child of this layout must
                // have been added by this method.
                iv = (CustomImageView) getChildAt(i);
            } else {
                iv = new CustomImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // These default params are WRAP_CONTENT, but onMeasure gives each child an exact
                // size from its Image, so the params are not consulted.
                addView(iv, generateDefaultLayoutParams());
            }
            // The listener keeps a final copy of i; indexes are reassigned on every data change,
            // so a reused child always reports its current position.
            final int index = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index);
                }
            });
            // A null or empty url clears the picture, so a reused child does not keep the previous
            // image.
            iv.setImageUrl(images.get(i).getUrl());
        }
        requestLayout();
    }

    /**
     * true 时最后一张作为添加按钮。
     */
    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public void setOnLastClickListener(onLastClickListener listener) {
        this.lastClickListener = listener;
    }

    /**
     * TYPE_CLASS 时点击打开 ImageBrowseActivity2（相册浏览，带点赞）。
     */
    public void setType(GALLERY_TYPE type) {
        this.type = type;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setLikeNumb(int likeNumb) {
        this.likeNumb = likeNumb;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /**
     * 相册在列表中的位置，点赞后随事件传回。
     */
    public void setGalleryIdx(int galleryIdx) {
        this.galleryIdx = galleryIdx;
    }

    private void onItemClick(int index) {
        // The add button is recognised by being the last image and having an asset url, so a last
        // network image opens the browser even when isAdd is true.
        if (isAdd && index == images.size() - 1 && images.get(index).getUrl().startsWith("file:///android_asset/")) {
            if (lastClickListener != null) {
                lastClickListener.onLastClick();
            }
            return;
        }
        Context context = getContext();
        Intent intent;
        if (type == GALLERY_TYPE.TYPE_CLASS) {
            intent = new Intent(context, ImageBrowseActivity2.class);
            intent.putExtra("islike", isLike);
            intent.putExtra("likenumb", likeNumb);
            intent.putExtra("date", date);
            intent.putExtra("title", title);
            intent.putExtra("albumid", albumId);
            intent.putExtra("galleryIdx", galleryIdx);
        } else {
            intent = new Intent(context, ImageBrowseActivity.class);
        }
        // The whole displayed list goes to the browser, and index is the image it starts on.
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("index", index);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int paddingH = getPaddingLeft() + getPaddingRight();
        int available = MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        // With an UNSPECIFIED width there is no limit, so the default gap is kept.
        boolean limited = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        for (int i = 0; i < count; i++) {
            // After setImagesData, child i is always measured from image i; a negative size is
            // clamped to 0.
            Image image = images.get(i);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(image.getWidth(), 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(image.getHeight(), 0), MeasureSpec.EXACTLY));
        }

        // 间距不超过默认值，且一行三张不超出可用宽度
        usedGap = gap;
        // For example, with 300px available and a row of three 96px images, (300 - 288) / 2 = 6,
        // so usedGap becomes min(gap, 6). The smallest value over all rows wins, and it never
        // drops below 0 even when the images alone are wider than the space.
        for (int row = 0; row * COLUMNS < count; row++) {
            int inRow = Math.min(COLUMNS, count - row * COLUMNS);
            if (limited && inRow > 1) {
                int space = (available - rowWidth(row, 0)) / (inRow - 1);
                usedGap = Math.max(0, Math.min(usedGap, space));
            }
        }

        int width = 0;
        int height = 0;
        // Width is the widest row including its gaps; height adds each row's tallest image plus
        // one gap between rows.
        for (int row = 0; row * COLUMNS < count; row++) {
            width = Math.max(width, rowWidth(row, usedGap));
            height += rowHeight(row) + (row > 0 ? usedGap : 0);
        }
        // resolveSize lets an EXACTLY or AT_MOST spec replace or cap the computed size.
        setMeasuredDimension(resolveSize(width + paddingH, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int top = getPaddingTop();
        for (int row = 0; row * COLUMNS < count; row++) {
            int left = getPaddingLeft();
            for (int i = row * COLUMNS; i < count && i < (row + 1) * COLUMNS; i++) {
                View child = getChildAt(i);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + usedGap;
            }
            // Each row takes the height of its tallest image, so shorter images in the row are
            // top-aligned.
            top += rowHeight(row) + usedGap;
        }
    }

    /**
     * Sums the measured widths in the row with space between them, for example 96, 96 and 96 with
     * space 6 give 300; the last row may hold fewer than three.
     */
    private int rowWidth(int row, int space) {
        int width = 0;
        int count = getChildCount();
        for (int i = row * COLUMNS; i < count && i < (row + 1) * COLUMNS; i++) {
            width += getChildAt(i).getMeasuredWidth() + (i > row * COLUMNS ? space : 0);
        }
        return width;
    }

    private int rowHeight(int row) {
        int height = 0;
        int count = getChildCount();
        for (int i = row * COLUMNS; i < count && i < (row + 1) * COLUMNS; i++) {
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        return height;
    }
}
