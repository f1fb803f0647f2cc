/*
 * Supplies ViewPager pages that each show one image from a list. If the last image's URL contains
 * the "add picture" asset path, that entry is left out of the page count. instantiateItem makes a
 * new CustomImageView per page and returns the view itself, so isViewFromObject compares by
 * identity. destroyItem removes that same view.
 */
package com.lantebex.education.teacher.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.ui.view.CustomImageView;

import java.util.ArrayList;

/**
 * 图片浏览adapter
 */
public class ImageBrowseAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<Image> images;
    private boolean hasAdd = false;

    private final String addPath = "file:///android_asset/photo.png";// 添加图片按钮的图片

    public ImageBrowseAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;

        // images must not be empty, or the lookup of the last element throws. For example, a list
        // of three images whose third URL is the add-button asset gives two pages.
        String urlLast = images.get(images.size() - 1).getUrl();
        hasAdd = urlLast.contains(addPath);
    }

    @Override
    public int getCount() {
        // Dropping one page works only because the add entry is last, so positions 0 to size-2
        // never reach it.
        return hasAdd ? images.size()-1 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Pages are not reused: each call builds a new view and loads its URL, and destroyItem
        // later removes it from the container.
        CustomImageView iv = new CustomImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageUrl(images.get(position).getUrl());
        container.addView(iv);
        return iv;
    }
}
