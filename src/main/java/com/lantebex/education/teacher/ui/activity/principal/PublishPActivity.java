/*
 * Shows a menu of notice types plus an entry for publishing an activity. initData reads the stored
 * group id and picks the title resources for the teacher and school tabs; for groups other than 30
 * it also replaces the text of those two tabs. onTabClick maps the clicked tab to a notice type id
 * and a title resource. It then opens one of two publish screens based on the same group id.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.ui.activity.BaseActivity;

public class PublishPActivity extends BaseActivity {

    @Bind(R.id.publish2_teacher)
    TextView tvTeacher;
    @Bind(R.id.publish2_school)
    TextView tvSchool;
    /**
     * These hold string resource ids, not text; they are set in initData and read when a tab is
     * clicked.
     */
    private int schoolTitle, teacherTitle, groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish2);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle("发布通知");
        setTitleColor(getResources().getColor(R.color.publish));
    }

    @Override
    public void initData() {
        // Defaults to -1 when nothing is stored, and that value falls into the else branch like
        // any value other than 30.
        groupId = JUtils.getSharedPreference().getInt("user_groupid", -1);
        if (groupId == 30) {
            teacherTitle = R.string.publish_notice_teacher;
            schoolTitle = R.string.publish_notice_school;
        } else {
            teacherTitle = R.string.tab_teacher;
            schoolTitle = R.string.tab_school;
            tvTeacher.setText("教师通知");
            tvSchool.setText("学校通知");
        }
    }

    @OnClick({R.id.publish_notice_teacher, R.id.publish_notice_school,
            R.id.publish_notice_food,R.id.publish_notice_work_plan,
            R.id.publish_notice_urgent})
    public void onTabClick(View view) {
        // Both stay 0 if a view id that is not listed arrives, and the intent still carries those
        // zeros.
        int title = 0;
        int typeId =0;
        switch (view.getId()) {
            case R.id.publish_notice_teacher:
                typeId = XLConstants.NOTICE_TEACHER;
                title = teacherTitle;
                break;
            case R.id.publish_notice_school:
                typeId = XLConstants.NOTICE_SCHOOL;
                title = schoolTitle;
                break;
            case R.id.publish_notice_food:
                typeId = XLConstants.NOTICE_FOOD;
                title = R.string.publish_notice_food;
                break;
            case R.id.publish_notice_work_plan:
                typeId = XLConstants.NOTICE_WORKPLAN;
                title = R.string.publish_notice_workplan;
                break;
            case R.id.publish_notice_urgent:
                typeId = XLConstants.NOTICE_URGENT;
                title = R.string.publish_notice_urgent;
                break;
        }
        Intent intent = new Intent();
        // Group 30 opens PublishNoticeActivity and every other group opens PublishNoticeActivity2;
        // both receive the same extras.
        if (groupId == 30) {
            intent.setClass(this, PublishNoticeActivity.class);
        }else {
            intent.setClass(this, PublishNoticeActivity2.class);
        }
        // The title travels as an int resource id rather than as text.
        intent.putExtra("publicNoticeTitle", title);
        intent.putExtra("noticeTypeId", typeId);
        startActivity(intent);
    }

    @OnClick(R.id.publish_activity)
    void publishClick(View view) {
        // Opens ActivityActivity with no extras, whatever the group id.
        Intent intent = new Intent(this, ActivityActivity.class);
        startActivity(intent);
    }
}
