/*
 * Two-tab screen that shows one of two fragments in fragment_container and marks the matching
 * bottom tab as selected. initView creates or recovers both fragments and shows the first;
 * onTabClick maps the tapped layout to an index, swaps fragment visibility and then updates the
 * title and tab selection. currentTabIndex is shared by both steps and is advanced only at the end
 * of changeStatus, so newFragment has to run first to hide the old tab.
 */
package com.lantebex.education.teacher.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.fragment.teacher.CoinMallFragment;
import com.lantebex.education.teacher.ui.fragment.teacher.CoinMyFragment;

public class CoinActivity extends BaseActivity {
    @Bind({R.id.coin_bottom_txt1, R.id.coin_bottom_txt2})
    TextView[] tvFeatures;
    @Bind(R.id.bar_title)
    TextView tvTitle;
    private Fragment[] fragmentArr;
    private String[] titles;
    private int currentTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the base class binds views and calls
        // initView straight away.
        setContentView(R.layout.activity_coin);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle("积分商城");
        setTitleColor(getResources().getColor(R.color.coin));

        CoinMallFragment coinMallFragment = (CoinMallFragment) restored(0, new CoinMallFragment());
        CoinMyFragment coinMyFragment = (CoinMyFragment) restored(1, new CoinMyFragment());
        fragmentArr = new Fragment[]{coinMallFragment, coinMyFragment};
        // Both fragments are added once, with the second hidden, so switching tabs only toggles
        // visibility and each fragment keeps its state. After a recreation the restored ones are
        // already added.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (!coinMallFragment.isAdded()) {
            ft.add(R.id.fragment_container, coinMallFragment, "0")
                    .add(R.id.fragment_container, coinMyFragment, "1");
        }
        ft.hide(coinMyFragment)
                .show(coinMallFragment).commit();
    }

    @Override
    public void initData() {
        // Titles are indexed like fragmentArr and tvFeatures, so index 1 shows the second title.
        titles = new String[]{"积分商城", "我的积分"};
        tvFeatures[0].setSelected(true);
    }

    /**
     * Moving from tab 0 to 1 hides fragment 0, shows fragment 1, sets the second title and moves
     * the selection from tvFeatures[0] to tvFeatures[1].
     */
    public void onTabClick(View v) {
        // Any other view id matches no case and keeps index 0, showing the first tab.
        int index = 0;
        switch (v.getId()) {
            case R.id.coin_bottom_layout1:
                index = 0;
                break;
            case R.id.coin_bottom_layout2:
                index = 1;
                break;
        }
        newFragment(index);
        changeStatus(index);
    }

    private void newFragment(int index) {
        // Tapping the current tab changes no fragment; changeStatus still runs and reselects the
        // same tab.
        if (currentTabIndex != index) {
            FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
            beginTransaction.hide(fragmentArr[currentTabIndex]);
            if (!fragmentArr[index].isAdded()) {
                beginTransaction.add(R.id.fragment_container, fragmentArr[index]);
            }
            beginTransaction.show(fragmentArr[index]).commit();

        }
    }

    private void changeStatus(int index) {
        tvTitle.setText(titles[index]);
        tvFeatures[currentTabIndex].setSelected(false);
        tvFeatures[index].setSelected(true);
        // Updated last, because the lines above still need the old index to deselect its tab.
        currentTabIndex = index;
    }


}
