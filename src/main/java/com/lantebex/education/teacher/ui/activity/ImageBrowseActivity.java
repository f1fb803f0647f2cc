/*
 * Full-screen image pager. The image list and start index arrive as intent extras, and the pager
 * shows them through ImageBrowseAdapter. The circle indicator follows the pager and opens at the
 * given index, and the window title is blanked and made transparent.
 */
package com.lantebex.education.teacher.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.adapter.ImageBrowseAdapter;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.ui.view.CirclePageIndicator;

import java.util.ArrayList;

public class ImageBrowseActivity extends BaseActivity{

    @Bind(R.id.image_brower_viewpager)
    ViewPager viewPager;
    @Bind(R.id.image_brower_indicator)
    CirclePageIndicator circlePageIndicator;

    private ArrayList<Image> images;
    private int postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and both extras are set before super.onCreate runs, so they are in place for
        // anything the base class does during creation.
        setContentView(R.layout.activity_image_browse);
        images = getIntent().getParcelableArrayListExtra("images");
        postion = getIntent().getIntExtra("index",0);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        setTitle(R.string.none);
        setTitleColor(Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new ImageBrowseAdapter(ImageBrowseActivity.this,images));
        circlePageIndicator.setSnap(true);
        circlePageIndicator.setViewPager(viewPager);
        circlePageIndicator.setCurrentItem(postion);
    }
}
