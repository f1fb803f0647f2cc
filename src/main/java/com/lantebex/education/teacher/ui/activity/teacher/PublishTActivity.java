/*
 * Hosts two notice-publishing forms as tabs; both are PublishNoticeFragment instances that differ
 * only in the notice type id given in initView. Tab changes go through onTabClick to newFragment,
 * which swaps the visible fragment, and then to changeStatus, which sets the bar title from titles
 * and moves the highlight. changeStatus reads currentTabIndex as the old tab before overwriting
 * it, so the order matters. Images picked in another activity come back in onActivityResult, which
 * uses the request code to choose the form that asked and hands it the first path.
 */
package com.lantebex.education.teacher.ui.activity.teacher;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.fragment.teacher.PublishNoticeFragment;

import java.util.ArrayList;

/**
 * 教师信息发布
 */
public class PublishTActivity extends BaseActivity {
    @Bind({R.id.publish_bottom_icon1, R.id.publish_bottom_icon2})
    ImageView[] ivFeatures;
    @Bind({R.id.publish_bottom_txt1, R.id.publish_bottom_txt2})
    TextView[] tvFeatures;
    @Bind(R.id.bar_title)
    TextView tvTitle;
    private Fragment[] fragmentArr;

    private int currentTabIndex;
    /**
     * String resource ids indexed by tab. initData fills it, so changeStatus must not run before
     * initData.
     */
    private int[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancel, leaves both forms unchanged. Unknown request
        // codes are ignored as well.
        if(resultCode== Activity.RESULT_OK)
        {
            ArrayList<String> filesPathList = data.getStringArrayListExtra("select_result");
            switch (requestCode)
            {
                case XLConstants.REQUEST_IMAGE_WITH_CLASS:
                    //班级通知
                    if (filesPathList == null||filesPathList.size()==0) {
                        ((PublishNoticeFragment)fragmentArr[0]).setPic(null);
                    }else {
                        ((PublishNoticeFragment)fragmentArr[0]).setPic(filesPathList.get(0));
                    }
                    break;
                case XLConstants.REQUEST_IMAGE_WITH_HOMEWORK:
                    //作业通知
                    if (filesPathList == null||filesPathList.size()==0) {
                        ((PublishNoticeFragment)fragmentArr[1]).setPic(null);
                    }else {
                        ((PublishNoticeFragment)fragmentArr[1]).setPic(filesPathList.get(0));
                    }
                    break;
            }
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.tab_publish_classnotice);
        setTitleColor(getResources().getColor(R.color.publish));

        PublishNoticeFragment publishClassFragment = (PublishNoticeFragment) restored(0, new PublishNoticeFragment());
        // The type is set on every initView call, so a restored instance gets it as well.
        publishClassFragment.setNoticeTypeId(XLConstants.NOTICE_CLASS);

        PublishNoticeFragment publishHomeFragment = (PublishNoticeFragment) restored(1, new PublishNoticeFragment());
        publishHomeFragment.setNoticeTypeId(XLConstants.NOTICE_HOMEWORK);

        fragmentArr = new Fragment[]{
                publishClassFragment, publishHomeFragment
        };

        // Both are added at the start with one hidden, so switching keeps each form's state. After
        // a recreation the restored ones are already added.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (!publishClassFragment.isAdded()) {
            ft.add(R.id.fragment_container, publishClassFragment, "0")
                    .add(R.id.fragment_container, publishHomeFragment, "1");
        }
        ft.hide(publishHomeFragment)
                .show(publishClassFragment)
                .commit();
    }

    @Override
    public void initData() {
        titles = new int[]{
                R.string.tab_publish_classnotice, R.string.tab_publish_schoolwork
        };
        ivFeatures[0].setSelected(true);
        tvFeatures[0].setSelected(true);
    }

    public void onTabClick(View view) {
        // Any id other than the two tab layouts selects tab 0.
        int index = 0;
        switch (view.getId()) {
            case R.id.publish_bottom_layout1:
                index = 0;
                break;
            case R.id.publish_bottom_layout2:
                index = 1;
                break;
        }
        newFragment(index);
        changeStatus(index);
    }

    private void newFragment(int index) {
        // Clicking the current tab commits nothing. Going from 0 to 1 hides form 0 and shows form
        // 1.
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
        // Example: index 1 sets the title to the second entry of titles, tab_publish_schoolwork,
        // then moves the highlight from tab 0 to tab 1.
        tvTitle.setText(titles[index]);
        ivFeatures[currentTabIndex].setSelected(false);
        ivFeatures[index].setSelected(true);
        tvFeatures[currentTabIndex].setSelected(false);
        tvFeatures[index].setSelected(true);
        currentTabIndex = index;
    }
}
