/*
 * Shows a two-tab screen whose tabs switch between two fragments sharing one container. initView
 * creates or restores both fragments and shows the first, and initData marks the first tab
 * selected. Each tab tap calls newFragment to swap the visible fragment, then changeStatus to
 * update the title and selection. currentTabIndex starts at 0 to match the first shown fragment;
 * both methods read it, and only the end of changeStatus updates it, so the two must run in that
 * order.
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
import com.lantebex.education.teacher.ui.fragment.principal.BabyFindFragment;
import com.lantebex.education.teacher.ui.fragment.principal.BabyWhereFragment;

public class BabyWherePActivity extends BaseActivity
{
    @Bind({R.id.tab_baby_where_icon, R.id.tab_baby_find_icon})
    ImageView[] ivFeatures;
    @Bind({R.id.tab_baby_where_txt, R.id.tab_baby_find_txt})
    TextView[] tvFeatures;
    @Bind(R.id.bar_title)
    TextView tvTitle;
    private Fragment[] fragmentArr;
    private int[] titles;
    private int currentTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baby_where);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle(R.string.tab_baby_where);
        setTitleColor(getResources().getColor(R.color.where));
        BabyWhereFragment babyWhereFragment = (BabyWhereFragment) restored(0, new BabyWhereFragment());
        BabyFindFragment babyFindFragment = (BabyFindFragment) restored(1, new BabyFindFragment());
        fragmentArr = new Fragment[]{babyWhereFragment, babyFindFragment};
        // Both fragments are added up front with only the first shown, so switching tabs only
        // hides and shows. After a recreation the restored ones are already added.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (!babyWhereFragment.isAdded()) {
            ft.add(R.id.fragment_container, babyWhereFragment, "0")
                    .add(R.id.fragment_container, babyFindFragment, "1");
        }
        ft.hide(babyFindFragment)
                .show(babyWhereFragment)
                .commit();
    }

    @Override
    public void initData() {
        // titles is indexed by tab, in the same order as the view arrays.
        titles = new int[]{ R.string.tab_baby_where, R.string.tab_baby_find};
        ivFeatures[0].setSelected(true);
        tvFeatures[0].setSelected(true);
    }

    @OnClick({R.id.tab_baby_where_layout, R.id.tab_baby_find_layout})
    public void onTabClick(View v)
    {
        // Any id other than the two tab layouts falls back to the first tab.
        int index =0;
        switch (v.getId())
        {
            case R.id.tab_baby_where_layout:
                index =0;
                break;

            case R.id.tab_baby_find_layout:
                index =1;
                break;
        }
        newFragment(index);
        changeStatus(index);
    }

    private void newFragment(int id)
    {
        // A tap on the tab already shown makes no transaction.
        if (currentTabIndex != id)
        {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(fragmentArr[currentTabIndex]);
            // A fragment not yet added is added here before being shown.
            if (!fragmentArr[id].isAdded())
            {
                ft.add(R.id.fragment_container, fragmentArr[id]);
            }
            ft.show(fragmentArr[id]).commit();
        }
    }

    private void changeStatus(int id)
    {
        tvTitle.setText(titles[id]);
        // The old tab is cleared before the new one is set, so tapping the current tab leaves it
        // selected.
        ivFeatures[currentTabIndex].setSelected(false);
        ivFeatures[id].setSelected(true);
        tvFeatures[currentTabIndex].setSelected(false);
        tvFeatures[id].setSelected(true);
        // Updated last because the lines above need the old index.
        currentTabIndex = id;
    }
}
