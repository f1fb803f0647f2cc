/*
 * Shows a student's details in three tabbed fragments, all fed from the Student passed in the
 * starting intent. onCreate reads the student, and initView titles the screen with the name and
 * hands each fragment the student or its id. Tab clicks go through onTabClick to newFragment,
 * which swaps the visible fragment, and then to changeStatus, which moves the highlight. Both
 * share currentTabIndex, which must still name the old tab when newFragment runs, so changeStatus
 * comes second.
 */
package com.lantebex.education.teacher.ui.activity.teacher;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Student;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.fragment.HealthFragemt;
import com.lantebex.education.teacher.ui.fragment.principal.BabyParentFragment;
import com.lantebex.education.teacher.ui.fragment.teacher.AttendanceFragment;

/**
 *
 * 学生详情
 */
public class StudentDetailActivity extends BaseActivity {

    @Bind({R.id.teacher_manager_bottom_icon1, R.id.teacher_manager_bottom_icon2, R.id.teacher_manager_bottom_icon3})
    ImageView[] ivFeatures;
    @Bind({R.id.teacher_manager_bottom_txt1, R.id.teacher_manager_bottom_txt2, R.id.teacher_manager_bottom_txt3})
    TextView[] tvFeatures;

    private Fragment[] fragmentArr;
    private int currentTabIndex;
    private Student student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_detail);

        // 获取传递的数据
        student= (Student) getIntent().getSerializableExtra("student");
        super.onCreate(savedInstanceState);
    }

    /**
     * Tabs are 0 attendance, 1 health, 2 parents. Each tab gets the student, but
     * BabyParentFragment's setStudent takes the whole Student object rather than the id.
     */
    @Override
    public void initView() {
        setTitle(student.getStudentName());
        setTitleColor(getResources().getColor(R.color.myclass));
        // setStudentId runs on each initView call, so a restored fragment receives the id again.
        AttendanceFragment attendanceFragemt = (AttendanceFragment) restored(0, new AttendanceFragment());
        attendanceFragemt.setStudentId(student.getStudentId());
        HealthFragemt healthFragemt = (HealthFragemt) restored(1, new HealthFragemt());
        healthFragemt.setStudentId(student.getStudentId());
        BabyParentFragment babyParentFragment = (BabyParentFragment) restored(2, new BabyParentFragment());
        babyParentFragment.setStudent(student);
        fragmentArr = new Fragment[]{
                attendanceFragemt,healthFragemt,babyParentFragment
        };
        // All three are added at once and two are hidden, so switching only toggles visibility and
        // keeps each tab's state. After a recreation the restored ones are already added.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (!attendanceFragemt.isAdded()) {
            ft.add(R.id.fragment_container, attendanceFragemt, "0")
                    .add(R.id.fragment_container, healthFragemt, "1")
                    .add(R.id.fragment_container, babyParentFragment, "2");
        }
        ft.hide(healthFragemt)
                .hide(babyParentFragment)
                .show(attendanceFragemt)
                .commit();
    }

    @Override
    public void initData() {
        ivFeatures[0].setSelected(true);
        tvFeatures[0].setSelected(true);
    }

    @OnClick({R.id.teacher_manager_bottom_layout1, R.id.teacher_manager_bottom_layout2, R.id.teacher_manager_bottom_layout3})
    public void onTabClick(View view) {
        // An id outside the three tab layouts leaves index 0, the attendance tab.
        int index = 0;
        switch (view.getId()) {
            case R.id.teacher_manager_bottom_layout1:
                index = 0;
                break;
            case R.id.teacher_manager_bottom_layout2:
                index = 1;
                break;
            case R.id.teacher_manager_bottom_layout3:
                index = 2;
                break;
        }
        newFragment(index);
        changeStatus(index);
    }

    private void newFragment(int index) {
        // Choosing the same tab twice commits nothing. From tab 0 to tab 2, fragmentArr[0] is
        // hidden and the parents fragment is shown.
        if (currentTabIndex != index) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(fragmentArr[currentTabIndex]);
            if (!fragmentArr[index].isAdded()) {
                ft.add(R.id.fragment_container, fragmentArr[index]);
            }
            ft.show(fragmentArr[index]).commit();
        }
    }

    private void changeStatus(int index) {
        // Clears the old highlight first, so when index equals currentTabIndex the item still ends
        // selected. The title and bars stay as initView set them.
        ivFeatures[currentTabIndex].setSelected(false);
        tvFeatures[currentTabIndex].setSelected(false);
        ivFeatures[index].setSelected(true);
        tvFeatures[index].setSelected(true);
        currentTabIndex = index;
    }
}
