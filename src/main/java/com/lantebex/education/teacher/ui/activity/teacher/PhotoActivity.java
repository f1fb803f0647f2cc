/*
 * Shows three fragments in one container behind a three-tab bottom bar and switches among them by
 * hiding and showing. A tab click goes through onTabClick to an index. newFragment then swaps the
 * visible fragment, and changeStatus updates the header, bottom bar, title and highlighted tab.
 * Both read currentTabIndex as the tab being left, and only changeStatus overwrites it, so
 * newFragment must run first. Tab 2 hides the header and bottom bar, so leaving it goes through
 * onBackPressed or callBack, and both return to tab 0.
 */
package com.lantebex.education.teacher.ui.activity.teacher;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.fragment.UploadFragment;
import com.lantebex.education.teacher.ui.fragment.teacher.ActivityFragment;
import com.lantebex.education.teacher.ui.fragment.teacher.CameraFragment;

/**
 *
 * 精彩相册
 */
public class PhotoActivity extends BaseActivity {
    @Bind(R.id.header)
    View bar;
    @Bind(R.id.layout_bottom)
    LinearLayout bottomLayout;
    @Bind({R.id.photo_bottom_icon1, R.id.photo_bottom_icon2, R.id.photo_bottom_icon3})
    ImageView[] ivFeatures;
    @Bind({R.id.photo_bottom_txt1, R.id.photo_bottom_txt2, R.id.photo_bottom_txt3})
    TextView[] tvFeatures;

    private Fragment[] fragmentArr;
    /**
     * Starts at 0, which matches initView showing fragment 0 and initData highlighting tab 0.
     * newFragment and changeStatus must stay in step with it.
     */
    private int currentTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle("上传相册");
        setTitleColor(getResources().getColor(R.color.photo));
        UploadFragment uploadFragment = (UploadFragment) restored(0, new UploadFragment());
        ActivityFragment activityFragment = (ActivityFragment) restored(1, new ActivityFragment());
        CameraFragment cameraFragment = (CameraFragment) restored(2, new CameraFragment());
        fragmentArr = new Fragment[]{uploadFragment, activityFragment, cameraFragment};
        // All three are added up front and two are hidden, so later switches only hide and show,
        // and each fragment keeps its state. After a recreation the restored ones are already added.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (!uploadFragment.isAdded()) {
            ft.add(R.id.fragment_container, uploadFragment, "0")
                    .add(R.id.fragment_container, cameraFragment, "2")
                    .add(R.id.fragment_container, activityFragment, "1");
        }
        ft.hide(cameraFragment)
                .hide(activityFragment)
                .show(uploadFragment)
                .commit();
    }

    @Override
    public void initData() {
        ivFeatures[0].setSelected(true);
        tvFeatures[0].setSelected(true);
    }

    /**
     * 切换回上传相册页
     */
    public void callBack() {
        // Same sequence as a click on the first tab. If tab 0 is already current, the fragment
        // swap is skipped, but the title and bar visibility are still reset.
        newFragment(0);
        changeStatus(0);
    }

    public void addCameraPhoto(String path) {
        // Forwards to fragmentArr[0] whatever tab is showing, so it works while the camera tab is
        // open. initView must have filled fragmentArr first.
        UploadFragment uploadFragment = (UploadFragment) fragmentArr[0];
        uploadFragment.addCameraPhoto(path);
    }

    @OnClick({R.id.photo_bottom_layout1, R.id.photo_bottom_layout2, R.id.photo_bottom_layout3})
    public void onTabClick(View view) {
        // An unknown id falls through with index 0, the upload tab.
        int index = 0;
        switch (view.getId()) {
            case R.id.photo_bottom_layout1:
                index = 0;
                break;
            case R.id.photo_bottom_layout2:
                index = 1;
                break;
            case R.id.photo_bottom_layout3:
                index = 2;
                break;
        }
        newFragment(index);
        changeStatus(index);
    }

    private void newFragment(int index) {
        // Clicking the current tab commits no transaction. Example: going from tab 1 to tab 2
        // hides fragmentArr[1] and shows fragmentArr[2].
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
        // Tab 2 hides both bars and does not change the title, since the header is gone.
        if (index == 2) {
            bar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            bar.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            if (index == 0) {
                setTitle("上传相册");
            } else if (index == 1) {
                setTitle("精彩活动");
            }
        }
        // Clears the old tab's highlight before setting the new one, so when index equals
        // currentTabIndex the same item ends selected.
        ivFeatures[currentTabIndex].setSelected(false);
        ivFeatures[index].setSelected(true);
        tvFeatures[currentTabIndex].setSelected(false);
        tvFeatures[index].setSelected(true);
        currentTabIndex = index;
    }

    @Override
    public void onBackPressed() {
        // In tab 2 the bottom bar is gone, so back returns to tab 0 instead of closing the
        // activity; from tabs 0 and 1 it leaves as usual.
        if (currentTabIndex == 2) {
            newFragment(0);
            changeStatus(0);
        } else {
            super.onBackPressed();
        }
    }
}
