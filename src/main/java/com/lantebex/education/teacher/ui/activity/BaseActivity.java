/*
 * Base for the app's screens: onCreate binds annotated views, fetches an ACache, runs the initView
 * then initData hooks and registers the activity with JActivityManager, which onDestroy undoes.
 * Subclasses call setContentView before super.onCreate, because binding and both hooks look up
 * views in the layout. It also offers title-bar helpers, builders for selected and unselected
 * colours and drawables, lookup of restored tab fragments and shortcuts for starting activities.
 */
package com.lantebex.education.teacher.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.utils.JActivityManager;
import com.lantebex.education.teacher.ACache;
import com.lantebex.education.teacher.R;

public class BaseActivity extends Activity {
    public ACache aCache;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding before the hooks means annotated fields are already set when initView and
        // initData run.
        ButterKnife.bind(this);
        aCache=ACache.get(this);
        initView();
        initData();
        // Registration comes after the hooks, so an exception thrown in either leaves the activity
        // unregistered.
        JActivityManager.getInstance().pushActivity(this);
    }

    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void setTitle(int res) {
        // Both setTitle overloads and setTitleColor need the layout to contain bar_title and
        // bar_bg; without them findViewById returns null and the call throws.
        TextView tvTitle = (TextView) findViewById(R.id.bar_title);
        tvTitle.setText(res);
    }

    public void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.bar_title);
        tvTitle.setText(title);
    }

    @Override
    public void setTitleColor(int resColor) {
        RelativeLayout bar = (RelativeLayout) findViewById(R.id.bar_bg);
        bar.setBackgroundColor(resColor);
    }

    /**
     * 创建一个ColorStateList对象
     */
    public ColorStateList createColorStateList(int selectColor, int unSelectColor) {
        // Both arguments are colour resource ids, resolved here to colour values.
        int color1 = getResources().getColor(selectColor);
        int color2 = getResources().getColor(unSelectColor);
        int[] colors = {color1, color2};// 需要改变的颜色
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        // A negative attribute means not selected; states are matched in order, so the selected
        // entry must come first or it would never win.
        states[1] = new int[]{-android.R.attr.state_selected};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * 创建一个selector背景
     */
    public StateListDrawable newSelector(int selectDrawable, int unSelectDrawable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable drawable1 = getResources().getDrawable(selectDrawable);
        Drawable drawable2 = getResources().getDrawable(unSelectDrawable);
        // StateListDrawable also matches in order, so the selected drawable is added before the
        // not-selected default.
        bg.addState(new int[]{android.R.attr.state_selected}, drawable1);
        // 默认
        bg.addState(new int[]{-android.R.attr.state_selected}, drawable2);
        return bg;
    }

    protected void initView() {
    }

    /**
     * The tab fragment added under the tag index. When the activity is recreated (after a rotation,
     * say), the fragment manager has already restored it and that one is answered; else the new one.
     */
    protected Fragment restored(int index, Fragment fragment) {
        // Tags are the index as a string, so callers must add fragments with tags "0", "1" and so
        // on for this lookup to find them.
        Fragment old = getFragmentManager().findFragmentByTag(String.valueOf(index));
        return old != null ? old : fragment;
    }

    protected void initData() {
    }

    public void startActivity(Class<?> cls){
        Intent intent=new Intent(this,cls);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls,String tag){
        Intent intent=new Intent(this,cls);
        // The tag is stored under the extra key from_tag in the started activity's intent.
        intent.putExtra("from_tag",tag);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the JActivityManager stack it joined in onCreate.
        JActivityManager.getInstance().popActivity(this);
    }
}
