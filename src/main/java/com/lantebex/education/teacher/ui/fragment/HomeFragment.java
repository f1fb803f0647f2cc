/*
 * Builds the home grid and maps a tapped cell to the screen it opens. The same positions mean
 * different screens for teachers and principals. App.isTeacher() chooses between teacherTarget and
 * principalTarget. The principal's last cell opens the IM kit's conversation list instead of an
 * activity. The adapter rechecks its unread marks on resume and whenever the fragment is shown
 * again after being hidden.
 */
package com.lantebex.education.teacher.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lantebex.education.teacher.App;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.adapter.HomeFeatureAdapter;
import com.lantebex.education.teacher.ui.activity.CoinActivity;
import com.lantebex.education.teacher.ui.activity.principal.BabyWherePActivity;
import com.lantebex.education.teacher.ui.activity.principal.PublishPActivity;
import com.lantebex.education.teacher.ui.activity.principal.SchoolClassesActivity;
import com.lantebex.education.teacher.ui.activity.principal.SchoolTeachersActivity;
import com.lantebex.education.teacher.ui.activity.principal.WorkPlanActivity;
import com.lantebex.education.teacher.ui.activity.teacher.MyClassActivity;
import com.lantebex.education.teacher.ui.activity.teacher.NoticeActivity;
import com.lantebex.education.teacher.ui.activity.teacher.PhotoActivity;
import com.lantebex.education.teacher.ui.activity.teacher.PublishTActivity;

/**
 * 首页: the two-column grid of the role's six cells; a cell opens its screen.
 */
public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {

    private HomeFeatureAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = (GridView) inflater.inflate(R.layout.fragment_home, container, false);
        adapter = new HomeFeatureAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            adapter.checkUnRead();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.checkUnRead();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The principal's mailbox is the IM kit's conversation list.
        if (!App.isTeacher() && position == 5) {
            // While the IM kit is not set up, this cell does nothing.
            if (App.mIMKit != null) {
                startActivity(App.mIMKit.getConversationActivityIntent());
            }
            return;
        }
        // For example, position 2 opens NoticeActivity for a teacher and SchoolClassesActivity for
        // a principal.
        Class<?> target = App.isTeacher() ? teacherTarget(position) : principalTarget(position);
        // A null target, from a position with no mapping, starts nothing.
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
        }
    }

    /**
     * Teacher mapping for positions 0 to 5. Position 3 uses the same BabyWherePActivity as the
     * principal's position 4.
     */
    private Class<?> teacherTarget(int position) {
        switch (position) {
            case 0:
                return PublishTActivity.class;
            case 1:
                return MyClassActivity.class;
            case 2:
                return NoticeActivity.class;
            case 3:
                return BabyWherePActivity.class;
            case 4:
                return PhotoActivity.class;
            case 5:
                return CoinActivity.class;
            default:
                return null;
        }
    }

    /**
     * Principal mapping for positions 0 to 4. Position 5 is handled in onItemClick before this is
     * reached, so it falls to default.
     */
    private Class<?> principalTarget(int position) {
        switch (position) {
            case 0:
                return PublishPActivity.class;
            case 1:
                return WorkPlanActivity.class;
            case 2:
                return SchoolClassesActivity.class;
            case 3:
                return SchoolTeachersActivity.class;
            case 4:
                return BabyWherePActivity.class;
            default:
                return null;
        }
    }
}
