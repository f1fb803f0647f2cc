/*
 * Shows a teacher's details as three bottom tabs, each backed by a fragment in one container and
 * switched by hiding and showing rather than replacing. initView builds and adds the fragments,
 * initData sets the titles and marks tab 0 selected, and onTabClick maps the clicked layout to an
 * index, swaps the visible fragment through newFragment, then moves selection and title through
 * changeStatus. Index i means the same tab in fragmentArr, titles, ivFeatures and tvFeatures, and
 * currentTabIndex is the state they share.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.fragment.principal.NoteFragment;
import com.lantebex.education.teacher.ui.fragment.principal.TeacherDetailFragment;
import com.lantebex.education.teacher.ui.fragment.principal.TeacherNoticeFragment;

/**
 * 老师详情界面
 */
public class TeacherDetailActivity extends BaseActivity {

    @Bind({R.id.teacher_manager_bottom_icon1,
            R.id.teacher_manager_bottom_icon2,
            R.id.teacher_manager_bottom_icon3})
    ImageView[] ivFeatures;
    @Bind({R.id.teacher_manager_bottom_txt1,
            R.id.teacher_manager_bottom_txt2,
            R.id.teacher_manager_bottom_txt3})
    TextView[] tvFeatures;

    private Fragment[] fragmentArr;
    private int[] titles;

    private int userId;//老师id

    /**
     * 记录当前菜单选项位置
     */
    private int currentTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacher_detail);

        // Falls back to 0 when the intent has no user_id; it must be read before initView hands it
        // to all three fragments.
        this.userId = getIntent().getIntExtra("user_id", 0);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        setTitle(R.string.tab_teacher_manager_own);
        setTitleColor(getResources().getColor(R.color.myclass));

        // The index given to restored matches the tag each fragment is added under below, and the
        // cast needs restored to return the type of the fragment passed in.
        TeacherDetailFragment teacherDetailFragment = (TeacherDetailFragment) restored(0, new TeacherDetailFragment());
        teacherDetailFragment.setUserId(userId);
        TeacherNoticeFragment teacherNoticeFragment = (TeacherNoticeFragment) restored(1, new TeacherNoticeFragment());
        teacherNoticeFragment.setUserId(userId);
        NoteFragment noteFragment = (NoteFragment) restored(2, new NoteFragment());
        noteFragment.setTypeId(XLConstants.NOTE_REMARK, userId);

        fragmentArr = new Fragment[]{teacherDetailFragment, teacherNoticeFragment,
                noteFragment};

        // After a recreation the restored ones are already added.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The first fragment's state stands for all three, as this block adds them together.
        if (!teacherDetailFragment.isAdded()) {
            ft.add(R.id.fragment_container, teacherDetailFragment, "0")
                    .add(R.id.fragment_container, teacherNoticeFragment, "1")
                    .add(R.id.fragment_container, noteFragment, "2");
        }
        // Runs whether or not the adds happened, so tab 0 is visible after every call, matching
        // currentTabIndex's start of 0.
        ft.hide(teacherNoticeFragment)
                .hide(noteFragment)
                .show(teacherDetailFragment)
                .commit();
    }

    @Override
    public void initData() {

        titles = new int[]{R.string.tab_teacher_manager_own, R.string.tab_teacher_manager_publish,
                R.string.tab_teacher_manager_remark};

        // 把第一个tab设为选中状态
        ivFeatures[0].setSelected(true);
        tvFeatures[0].setSelected(true);
    }

    /**
     * Tab底部功能布局点击事件
     *
     * @param v 视图
     */
    @OnClick({R.id.teacher_manager_bottom_layout1,
            R.id.teacher_manager_bottom_layout2,
            R.id.teacher_manager_bottom_layout3})
    public void onTabClick(View v) {
        // An id outside the three cases leaves index at 0. Example: a tap on layout3 gives 2,
        // showing the note fragment with the remark title. newFragment must run before
        // changeStatus, because it hides the fragment at the old currentTabIndex that changeStatus
        // then overwrites.
        int index = 0;
        switch (v.getId()) {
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

        // 创建新的Fragment
        newFragment(index);

        // 根据点击改变状态
        changeStatus(index);
    }

    /**
     * 显示Fragment
     *
     * @param index Fragment位置ID
     */
    private void newFragment(int index) {
        // Clicking the tab already shown changes nothing here; otherwise the old fragment is
        // hidden and the new one shown in one commit, added untagged first if it was never added.
        if (currentTabIndex != index) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(fragmentArr[currentTabIndex]);
            if (!fragmentArr[index].isAdded())
                transaction.add(R.id.fragment_container, fragmentArr[index]);
            transaction.show(fragmentArr[index]).commit();
        }
    }

    /**
     * 改变选项状态
     *
     * @param index 选项位置ID
     */
    private void changeStatus(int index) {
        // The old tab is cleared before the new one is set, so a repeat click on the same tab
        // leaves it selected; currentTabIndex changes last because the clears read the old value.
        setTitle(titles[index]);
        ivFeatures[currentTabIndex].setSelected(false);
        tvFeatures[currentTabIndex].setSelected(false);
        ivFeatures[index].setSelected(true);
        tvFeatures[index].setSelected(true);

        currentTabIndex = index;
    }
}
