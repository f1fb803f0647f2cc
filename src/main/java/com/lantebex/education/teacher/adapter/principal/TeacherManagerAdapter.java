/*
 * Shows a list of teachers in a RecyclerView, one row per Teacher, with avatar, name, class and
 * job type, and a phone number. The constructor reads the "weburl" preference once and prefixes it
 * to each relative avatar path. onBindViewHolder fills a recycled row and attaches two click
 * handlers: the phone number opens the dialer and the whole row opens TeacherDetailActivity. The
 * list is stored by reference, not copied, so the adapter must be notified when the caller changes
 * it.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.squareup.picasso.Picasso;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Teacher;
import com.lantebex.education.teacher.ui.activity.principal.TeacherDetailActivity;

import java.util.List;

public class TeacherManagerAdapter extends RecyclerView.Adapter<TeacherManagerAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    private List<Teacher> teachers;
    private String webUrl;

    public TeacherManagerAdapter(Context context, List<Teacher> list) {
        this.context = context;
        this.teachers = list;
        // If the preference is missing, the empty default makes avatar URLs just the relative
        // path.
        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so every row uses the same layout and holder.
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_teacher_manager, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Teacher teacher = teachers.get(position);
        // A null or empty avatar path shows the default image. Setting it explicitly, after
        // cancelling a load still pending for the row, also replaces the previous teacher's avatar
        // in a recycled row.
        if (TextUtils.isEmpty(teacher.getUserUrl())) {
            Picasso.with(context).cancelRequest(holder.ivAvatar);
            holder.ivAvatar.setImageResource(R.drawable.default_avatar);
        } else {
            Picasso.with(context).load(webUrl + teacher.getUserUrl()).into(holder.ivAvatar);
        }
        holder.tvName.setText(teacher.getCustName());
        // Class name and job type are joined with no separator, so "Class 2" and "Head" display as
        // "Class 2Head".
        holder.tvJobType.setText(teacher.getClassName() + teacher.getJobType());
        holder.tvPhone.setText(teacher.getUserName());
        // Listeners are replaced on every bind so the captured teacher always matches the row's
        // current position. The user name doubles as the number dialled.
        holder.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + teacher.getUserName())));
            }
        });
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherDetailActivity.class);
                // The teacher's id is the only data passed to the detail screen, under the key
                // "user_id".
                intent.putExtra("user_id", teacher.getUserId());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count is read from the shared list each time, so it reflects the list's current
        // size.
        return teachers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_teacher_layout)
        RelativeLayout rlItem;
        @Bind(R.id.item_teacher_avatar)
        ImageView ivAvatar;
        @Bind(R.id.item_teacher_name)
        TextView tvName;
        @Bind(R.id.item_teacher_jobtype)
        TextView tvJobType;
        @Bind(R.id.item_teacher_phone)
        TextView tvPhone;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
