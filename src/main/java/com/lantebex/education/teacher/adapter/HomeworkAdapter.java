/*
 * Lists homework notices in a RecyclerView, with one item_homework row per Notice in the given
 * list. Each bind shows the notice text and a friendly date. For the date, it parses createDate
 * with SimpleDateFormat and passes the result to DateUtils.formatFriendly. The list is kept as
 * given, and getItemCount reads its size on each call.
 */
package com.lantebex.education.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 作业列表Adapter
 */
public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.ViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    private List<Notice> notices;

    public HomeworkAdapter(Context context, List<Notice> notices) {
        this.context = context;
        this.notices = notices;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_homework, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions map one to one onto notices, since there is no header row.
        Notice notice = notices.get(position);
        holder.tvContent.setText(notice.getNoticeContext());
        try {
            // createDate must match "yyyy-MM-dd HH:mm:ss" and is parsed in the default time zone.
            // A date that fails to parse leaves the date empty for this bind.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(notice.getCreateDate());
            holder.tvDate.setText(DateUtils.formatFriendly(date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvDate.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return notices.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_schoolwork_time)
        TextView tvDate;
        @Bind(R.id.item_schoolwork_content)
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
