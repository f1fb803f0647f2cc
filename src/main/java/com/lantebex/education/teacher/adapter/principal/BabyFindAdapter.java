/*
 * Shows lost-child notices in a RecyclerView behind a header row. Position 0 holds the header,
 * whose hint opens BabyReleaseActivity with no extra. Position p shows lostStudents.get(p - 1),
 * formatted into a name line with gender and age and a content block with date, place, features
 * and contact number. Tapping a notice opens the same BabyReleaseActivity with that LostStudent as
 * the extra baby_release, so one screen serves both new and existing notices.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.LostStudent;
import com.lantebex.education.teacher.ui.activity.principal.BabyReleaseActivity;
import com.lantebex.education.teacher.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BabyFindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty initializer is always overwritten by the constructor's argument, which is kept by
     * reference.
     */
    private List<LostStudent> lostStudents = new ArrayList<>();
    private Context context;
    private final LayoutInflater inflater;
    private final String webUrl;

    public BabyFindAdapter(Context context, List<LostStudent> list) {
        this.context = context;
        this.lostStudents = list;
        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // The first row is the header that opens the release screen.
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE.ITEM_BEGIN.ordinal();
        } else {
            return ITEM_TYPE.ITEM_NORMAL.ordinal();
        }
    }

    /**
     * Only the ordinals serve as view types: 0 for the header, 1 for notices.
     */
    private enum ITEM_TYPE {
        ITEM_BEGIN,
        ITEM_NORMAL
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = viewType == ITEM_TYPE.ITEM_BEGIN.ordinal()
                ? new BeginViewHolder(inflater.inflate(R.layout.item_diary_begin, parent, false))
                : new NormalViewHolder(inflater.inflate(R.layout.item_baby_find, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Anything that is not a NormalViewHolder is handled as the header. That holds because
        // only position 0 creates a BeginViewHolder.
        if (holder instanceof NormalViewHolder) {
            // Minus one for the header: adapter position 1 shows the first notice.
            final LostStudent lostStudent = lostStudents.get(position - 1);
            ((NormalViewHolder) holder).tvDate.setText(DateUtils.formatDateTime(lostStudent.getCreateDate()));
            // Gender code 0 maps to the female label; every other value, not only 1, maps to the
            // male label.
            String gender = lostStudent.getGender() == 0 ? "女" : "男";
            // Name, gender label and age are joined with single spaces, and the age is followed by
            // the age suffix.
            String name = lostStudent.getStudentName() + " " + gender + " " + lostStudent.getStudentAge() + "岁";
            // Lost date, place and features are joined with full-width commas, and the contact
            // number follows on a new line. Any null field prints as "null" through string
            // concatenation.
            String content = lostStudent.getLostDate() + "，走失于" + lostStudent.getLostAddr()
                    + "，" + lostStudent.getFeatures() + "\n" + "联系电话：" + lostStudent.getContactBillId();
            ((NormalViewHolder) holder).tvTitle.setText(name);
            ((NormalViewHolder) holder).tvContent.setText(content);
            ((NormalViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BabyReleaseActivity.class);
                    // Passing LostStudent through putExtra requires it to be Serializable or
                    // Parcelable; the release screen reads it back under the key baby_release.
                    intent.putExtra("baby_release", lostStudent);
                    context.startActivity(intent);
                }
            });
        } else {
            ((BeginViewHolder) holder).tvTitle.setHint("发起全城找宝贝");
            ((BeginViewHolder) holder).tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No baby_release extra is set on this path, which is what separates starting
                    // a new notice from opening an existing one.
                    Intent intent = new Intent(context, BabyReleaseActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Plus one for the header row, so the release prompt shows even with no notices.
        return lostStudents.size() + 1;
    }

    class BeginViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.write_diary_title)
        TextView tvTitle;

        public BeginViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a notice row. Its fields are package-private so the binder in this package can
     * set them.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_baby_layout)
        LinearLayout layout;
        @Bind(R.id.item_baby_time)
        TextView tvDate;
        @Bind(R.id.item_baby_title)
        TextView tvTitle;
        @Bind(R.id.item_baby_content)
        TextView tvContent;

        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
