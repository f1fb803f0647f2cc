/*
 * Shows a two-tab work plan screen, data and diary, with both fragments in one container switched
 * by hiding and showing. initView creates and adds the fragments with tab 0 visible, initData sets
 * the titles and selects tab 0, and each tab click runs newFragment to swap the visible fragment,
 * then changeStatus to move the selection and title. Index i means the same tab in fragmentArr,
 * titles, ivFeatures and tvFeatures, tied together by currentTabIndex.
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
import com.lantebex.education.teacher.ui.fragment.principal.StatisticsFragment;

/**
 * 工作日记界面
 */
public class WorkPlanActivity extends BaseActivity {

    @Bind(R.id.bar_title)
    TextView tvTitle;
    @Bind({R.id.workp_bottom_icon1,
            R.id.workp_bottom_icon2})
    ImageView[] ivFeatures;
    @Bind({R.id.workp_bottom_txt1,
            R.id.workp_bottom_txt2})
    TextView[] tvFeatures;


    private int[] titles;
    /**
     * 记录当前菜单选项位置
     */
    private int currentTabIndex;
    private Fragment[] fragmentArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_plan);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        setTitle(R.string.tab_workp_data);
        setTitleColor(getResources().getColor(R.color.notice));

        StatisticsFragment statisticsFragment = (StatisticsFragment) restored(0, new StatisticsFragment());
        NoteFragment noteFragment = (NoteFragment) restored(1, new NoteFragment());
        // Unlike the note tab on the teacher detail screen, this one is set to the principal note
        // type, with -1 as the second argument.
        noteFragment.setTypeId(XLConstants.NOTE_PRINCIPAL, -1);

        fragmentArr = new Fragment[]{statisticsFragment, noteFragment};

        // After a recreation the restored ones are already added.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The statistics fragment's state stands for both, since this block adds them together
        // under tags matching the indexes given to restored; the hide and show run either way.
        if (!statisticsFragment.isAdded()) {
            ft.add(R.id.fragment_container, statisticsFragment, "0")
                    .add(R.id.fragment_container, noteFragment, "1");
        }
        ft.hide(noteFragment)
                .show(statisticsFragment)
                .commit();

    }

    @Override
    public void initData() {
        titles = new int[]{R.string.tab_workp_data, R.string.tab_workp_diary};
        //默认选中数据
        ivFeatures[0].setSelected(true);
        tvFeatures[0].setSelected(true);
    }

    @OnClick({R.id.workp_bottom_layout1,
            R.id.workp_bottom_layout2})
    public void onTabClick(View v) {
        // Any other id leaves index at 0; newFragment goes first because it hides the fragment at
        // the old currentTabIndex.
        int index = 0;
        switch (v.getId()) {
            case R.id.workp_bottom_layout1:
                index = 0;
                break;
            case R.id.workp_bottom_layout2:
                index = 1;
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
        // A click on the tab already shown changes nothing here.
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
        // Writes straight into the bound bar_title view; the old tab is cleared before the new one
        // is set so a repeat click keeps it selected, and currentTabIndex changes last.
        tvTitle.setText(titles[index]);
        ivFeatures[currentTabIndex].setSelected(false);
        ivFeatures[index].setSelected(true);
        tvFeatures[currentTabIndex].setSelected(false);
        tvFeatures[index].setSelected(true);

        currentTabIndex = index;
    }
}
