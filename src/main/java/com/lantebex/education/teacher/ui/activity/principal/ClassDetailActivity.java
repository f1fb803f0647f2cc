/*
 * Shows a class's details as three tabs (students, notices and photos), each a fragment given the
 * class id from the launching intent. initView adds all three fragments and shows the first, and
 * initData sets the titles and marks tab 0 selected. Each tab click runs newFragment and then
 * changeStatus; both read currentTabIndex to hide the old fragment and deselect the old icon and
 * label.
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
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.fragment.ClassGalleryFragment;
import com.lantebex.education.teacher.ui.fragment.ClassStudentFragment;
import com.lantebex.education.teacher.ui.fragment.principal.ClassNoticeFragment;

public class ClassDetailActivity extends BaseActivity{
    @Bind({R.id.class_manager_bottom_icon1,R.id.class_manager_bottom_icon2,R.id.class_manager_bottom_icon3})
    ImageView[] ivFeatures;
    @Bind({R.id.class_manager_bottom_txt1,R.id.class_manager_bottom_txt2,R.id.class_manager_bottom_txt3})
    TextView[] tvFeatures;
    private int[] titles;
    private Fragment[] fragmentArr;
    /**
     * Index of the visible tab. It starts at 0, matching the student fragment shown in initView
     * and the selection made in initData.
     */
    private int currentTabIndex;
    /**
     * Read from the "classId" extra, defaulting to 0 when absent.
     */
    private int classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_class_detail);
            classId = getIntent().getIntExtra("classId",0);

        // The layout and classId are set before super.onCreate runs, so both are ready for
        // whatever the base class does during creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle(R.string.tab_class_manager_student);
        setTitleColor(getResources().getColor(R.color.myclass));
        ClassStudentFragment classStudentFragment = (ClassStudentFragment) restored(0, new ClassStudentFragment());
        classStudentFragment.setClassId(classId);
        ClassNoticeFragment classNoticeFragment = (ClassNoticeFragment) restored(1, new ClassNoticeFragment());
        classNoticeFragment.setClassId(classId);
        ClassGalleryFragment classGalleryFragment = (ClassGalleryFragment) restored(2, new ClassGalleryFragment());
        classGalleryFragment.setClassId(classId);
        fragmentArr = new Fragment[]{classStudentFragment,classNoticeFragment
                ,classGalleryFragment};
        // All three fragments are added in one transaction, with only the student tab shown.
        // Switching tabs then only hides and shows, so each fragment keeps its state, and the
        // isAdded check in newFragment finds them already added. After a recreation the restored
        // ones are added already.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Only the student fragment is checked, because all three are added in the same
        // transaction.
        if(!classStudentFragment.isAdded()){
            ft.add(R.id.fragment_container,classStudentFragment,"0")
                    .add(R.id.fragment_container,classNoticeFragment,"1").add(R.id.fragment_container,classGalleryFragment,"2");
        }
        ft.hide(classNoticeFragment).hide(classGalleryFragment).show(classStudentFragment)
                .commit();
    }

    @Override
    public void initData() {
        // Title ids are ordered by tab index, so changeStatus can look up titles[index].
        titles = new int[]{R.string.tab_class_manager_student,R.string.tab_class_manager_notice
                ,R.string.tab_class_manager_photo};
        ivFeatures[0].setSelected(true);
        tvFeatures[0].setSelected(true);
    }

    @OnClick({R.id.class_manager_bottom_layout1,R.id.class_manager_bottom_layout2,
            R.id.class_manager_bottom_layout3})
    public void onTabClick(View v){
        // An unknown view id leaves index at 0, which selects the first tab.
        int index = 0;
        switch (v.getId()){
            case R.id.class_manager_bottom_layout1:
                index = 0;
                break;
            case R.id.class_manager_bottom_layout2:
                index = 1;
                break;
            case R.id.class_manager_bottom_layout3:
                index = 2;
                break;
        }
        // newFragment must run first because it compares against currentTabIndex, which
        // changeStatus overwrites. Example: on tab 0, a click on layout3 gives index 2.
        // newFragment hides the student fragment and shows the gallery; changeStatus then sets the
        // photo title, deselects icon and label 0, selects 2 and stores 2.
        newFragment(index);
        changeStatus(index);
    }

    private void newFragment(int index){
        // Clicking the tab already shown does nothing here, though changeStatus still runs and
        // reselects the same entries.
        if(currentTabIndex != index){
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragmentArr[currentTabIndex]);
            if(!fragmentArr[index].isAdded()){
                // A fragment not yet added is added here without a tag, unlike the tagged adds in
                // initView.
                fragmentTransaction.add(R.id.fragment_container,fragmentArr[index]);
            }
            fragmentTransaction.show(fragmentArr[index]).commit();
        }
    }

    private void changeStatus(int index){
        setTitle(titles[index]);
        ivFeatures[currentTabIndex].setSelected(false);
        tvFeatures[currentTabIndex].setSelected(false);
        ivFeatures[index].setSelected(true);
        tvFeatures[index].setSelected(true);
        currentTabIndex = index;
    }
}
