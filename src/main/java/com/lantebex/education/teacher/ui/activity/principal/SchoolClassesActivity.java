/*
 * A shell screen that puts StatisticsFragment in its fragment container, under the students title
 * and class colour. The fragment does all the work; the screen only supplies the container.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.os.Bundle;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.fragment.principal.StatisticsFragment;

/**
 * 学生：学校的班级列表（与工作助手的统计相同）。
 */
public class SchoolClassesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_classes);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(R.string.home_students);
        setTitleColor(getResources().getColor(R.color.myclass));
        // After a recreation the restored one is already added.
        if (getFragmentManager().findFragmentById(R.id.fragment_container) == null)
            getFragmentManager().beginTransaction().add(R.id.fragment_container, new StatisticsFragment()).commit();
    }
}
