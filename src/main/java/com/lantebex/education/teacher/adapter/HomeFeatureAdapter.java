/*
 * Supplies the cells of the home-screen feature grid. A cell's icon and label come from two
 * parallel arrays, and each uses the same position. The constructor picks the teacher arrays, or
 * swaps in the parent arrays, depending on App.isTeacher. For a teacher it also loads two unread
 * flags from shared preferences. getView reuses cells through a tagged ViewHolder, sets the badge,
 * text and icon, and fixes each cell's height. checkUnRead reloads the flags and redraws the grid.
 */
package com.lantebex.education.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.App;
import com.lantebex.education.teacher.R;

/**
 * 首页功能adapter
 */
public class HomeFeatureAdapter extends BaseAdapter {

    /**
     * This array is indexed in step with featureNames. getCount uses featureNames.length, so this
     * array needs at least as many entries.
     */
    private int[] featureIcons = {// 老师界面
            R.drawable.publish,// 发布
            R.drawable.my_class,// 我的班级
            R.drawable.notice,// 通知
            R.drawable.where,// 考勤
            R.drawable.photo,// 相册
            R.drawable.coin, // 献花有奖
    };

    private int[] featureNames = {// 老师界面
            R.string.home_publish,
            R.string.home_myclass,
            R.string.home_notice,
            R.string.home_where,
            R.string.home_photo,
            R.string.home_coin,
    };

    private LayoutInflater inflater;
    private int viewHeight;

    private boolean isNoticeUnRead = false;// 是否有未看的通知
    private String isLeaveId;// 是否有未处理的请假单id

    public HomeFeatureAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each cell takes a third of the screen height left after 303dp, plus 1px. For example, a
        // 1920px screen at density 3 gives (1920 - 909) / 3 + 1 = 338px.
        viewHeight = (JUtils.getScreenHeight() - JUtils.dip2px(303)) / 3 + 1;

        // Only teachers load the unread state. For parents, isNoticeUnRead stays false and
        // isLeaveId stays null, which TextUtils.isEmpty treats as empty, so no badge ever shows.
        if (App.isTeacher()) {
            isNoticeUnRead = JUtils.getSharedPreference().getBoolean("has_notice", false);
            isLeaveId = JUtils.getSharedPreference().getString("has_leave_id", "");
        } else {
            featureIcons = new int[]{// 家长界面
                    R.drawable.publish,
                    R.drawable.work_assistant,
                    R.drawable.students,
                    R.drawable.teachers,
                    R.drawable.safe,
                    R.drawable.mailbox,
            };
            featureNames = new int[]{// 家长界面
                    R.string.home_publish,
                    R.string.home_work_assistant,
                    R.string.home_students,
                    R.string.home_teachers,
                    R.string.home_safe,
                    R.string.home_mailbox,
            };
        }
    }

    @Override
    public int getCount() {
        return featureNames.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is just its position, and getItemId returns 0 for every position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new cell is inflated only when there is no view to recycle. Its ViewHolder is stored
        // as the tag so that later calls can fetch it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position 1 shows a badge when a leave id is pending, and position 2 shows one when an
        // unread notice exists. Every other position sets GONE explicitly, because a recycled cell
        // may still show a badge from its last position.
        if (position == 1) {
            if (!TextUtils.isEmpty(isLeaveId)) {
                viewHolder.tvUnRead.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUnRead.setVisibility(View.GONE);
            }
        } else if (position == 2) {
            if (isNoticeUnRead) {
                viewHolder.tvUnRead.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUnRead.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvUnRead.setVisibility(View.GONE);
        }
        viewHolder.tvTxt.setText(featureNames[position]);
        viewHolder.ivIcon.setImageResource(featureIcons[position]);

        // The height is set again on every bind, so recycled cells also get viewHeight.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        viewHolder.layout.setLayoutParams(layoutParams);

        return convertView;
    }

    /**
     * 检查未读通知和请假回复
     */
    public void checkUnRead() {
        // Does nothing in parent mode. In teacher mode it reloads both flags and redraws every
        // cell.
        if (App.isTeacher()) {
            isNoticeUnRead = JUtils.getSharedPreference().getBoolean("has_notice", false);
            isLeaveId = JUtils.getSharedPreference().getString("has_leave_id", "");
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        @Bind(R.id.item_home_layout)
        RelativeLayout layout;
        @Bind(R.id.item_home_iv)
        ImageView ivIcon;
        @Bind(R.id.item_home_tv)
        TextView tvTxt;
        @Bind(R.id.item_home_unread)
        TextView tvUnRead;

        public ViewHolder(View view) {

            // Fills the four fields through HomeFeatureAdapter$ViewHolder$$ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

}
