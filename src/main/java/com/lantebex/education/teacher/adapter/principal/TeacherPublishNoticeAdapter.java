/*
 * Displays published notices in a RecyclerView, one card per Notice. Each card shows the formatted
 * creation time, a fixed salutation, the text, the sender's name and at most one picture. The
 * constructor caches a maximum picture size from the screen width and reads the "weburl" prefix
 * used to build image URLs. Tapping a picture opens ImageBrowseActivity with that single image.
 * Every row uses NormalViewHolder, so onBindViewHolder casts each holder to it.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.ui.activity.ImageBrowseActivity;
import com.lantebex.education.teacher.ui.view.CustomImageView;
import com.lantebex.education.teacher.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherPublishNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private List<Notice> notices = new ArrayList<>();
    private Context context;
    private int maxWidth;
    private String webUrl;

    public TeacherPublishNoticeAdapter(Context context, List<Notice> notices) {
        this.context = context;
        this.notices = notices;
        // The limit is the screen width minus 40dp. On a 1080px-wide screen at density 3 this is
        // 1080 - 120 = 960px. Each holder applies it as both the width and height limit.
        maxWidth = JUtils.getScreenWidth() - JUtils.dip2px(40);
        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(inflater.inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Notice notice = notices.get(position);
        ((NormalViewHolder) holder).tvDate.setText(DateUtils.formatDateTime(notice.getCreateDate()));
        ((NormalViewHolder) holder).tvBefore.setText("亲爱的家长们:");
        ((NormalViewHolder) holder).tvContent.setText(notice.getNoticeContext());
        ((NormalViewHolder) holder).tvName.setText(notice.getUserName() + notice.getNickName());
        // getPicPaths() must not return null. An empty list hides the picture, and otherwise only
        // the first picture is shown.
        if (notice.getPicPaths().size() == 0) {
            ((NormalViewHolder) holder).ivPic.setVisibility(View.GONE);
        } else {
            // The relative picture path is appended to the cached web URL, and the result is
            // captured for the click handler.
            final String imageUrl = webUrl + notice.getPicPaths().get(0).getPicUrl();
            ((NormalViewHolder) holder).ivPic.setVisibility(View.VISIBLE);
            ((NormalViewHolder) holder).ivPic.onAttachedToWindow();
            ((NormalViewHolder) holder).ivPic.setImageUrl(imageUrl);
            ((NormalViewHolder) holder).ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Image> images = new ArrayList<Image>();
                    // The image browser gets a one-element list with index 0, so it opens on this
                    // picture.
                    images.add(new Image(imageUrl, 10, 10));
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    intent.putParcelableArrayListExtra("images", images);
                    intent.putExtra("index",0);
                    context.startActivity(intent);
                }
            });
            ((NormalViewHolder) holder).ivPic.onAttachedToWindow();
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    /**
     * This is a non-static inner class so its constructor can read the adapter's maxWidth.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_notice_time)
        TextView tvDate;
        @Bind(R.id.item_notice_before)
        TextView tvBefore;
        @Bind(R.id.item_notice_content)
        TextView tvContent;
        @Bind(R.id.item_notice_name)
        TextView tvName;
        @Bind(R.id.item_notice_pic)
        CustomImageView ivPic;

        NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Size limits are set once when the holder is created, not on each bind.
            ivPic.setMaxWidth(maxWidth);
            ivPic.setMaxHeight(maxWidth);
        }
    }
}
