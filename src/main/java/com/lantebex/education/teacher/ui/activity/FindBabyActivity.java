/*
 * Screen that inflates the find-baby layout, binds its name, info and picture views, and in
 * initData only sets the title text and bar colour; the bound views are not filled here.
 */
package com.lantebex.education.teacher.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lantebex.education.teacher.R;

public class FindBabyActivity extends BaseActivity {
    @Bind(R.id.find_baby_name)
    TextView tvName;
    @Bind(R.id.find_baby_info)
    TextView tvInfo;
    @Bind(R.id.find_baby_pic)
    ImageView ivPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_findbaby);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        setTitle(R.string.findbaby_title);
        setTitleColor(getResources().getColor(R.color.find_baby));
    }
}
