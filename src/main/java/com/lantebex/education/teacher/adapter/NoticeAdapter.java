/*
 * Shows a list of notices in a RecyclerView, one inflated row per notice, with its creation time,
 * text, poster name and at most the first attached picture. The adapter reads a screen-derived
 * size limit and a stored base web address once, when it is built. Each holder caps its image to
 * that size, and binding fills the row from the notice at that position. Tapping the picture opens
 * the image browser on that single image.
 */
package com.lantebex.education.teacher.adapter;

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
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.ui.activity.ImageBrowseActivity;
import com.lantebex.education.teacher.ui.view.CustomImageView;
import com.lantebex.education.teacher.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告适配器，有图片和无图片两种类型
 * 若有图片显示一张图片
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder>{

    private Context context;
    private List<Notice> notices = new ArrayList<>();
    private final LayoutInflater inflater;
    private String webUrl;
    private int maxWidth;
    private int noticeTypeId;

    public NoticeAdapter(Context context, List<Notice> notices, int noticeTypeId) {
        this.context = context;
        this.notices = notices;
        this.noticeTypeId = noticeTypeId;

        // A picture may be at most the screen width minus 40 dp (converted to pixels) wide. The
        // holder uses the same figure for height, so images fit within a square.
        maxWidth = JUtils.getScreenWidth()-JUtils.dip2px(40);
        // Each picture path is appended to this stored base address to build its full URL.
        webUrl = JUtils.getSharedPreference().getString("weburl","");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_notice, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Notice n = notices.get(position);

        holder.tvDate.setText(DateUtils.formatDateTime(n.getCreateDate()));

        String foodConnect = n.getNoticeContext();
        // Food notices get a line break before each meal label. For example, "午餐：A晚餐：B" becomes
        // "\n午餐：A\n晚餐：B".
        if (noticeTypeId==XLConstants.NOTICE_FOOD){
            foodConnect = foodConnect.replace("午餐：","\n午餐：")
                    .replace("晚餐：","\n晚餐：");
        }
        holder.tvContent.setText(foodConnect);
        holder.tvName.setText(n.getUserName()+n.getNickName());

        // Only the first picture of the notice is shown, even when several are attached.
        if (n.getPicPaths().size()>0){
            final String imageUrl = webUrl+n.getPicPaths().get(0).getPicUrl();
            holder.ivPic.setVisibility(View.VISIBLE);
            holder.ivPic.setImageUrl(imageUrl);

            holder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<Image> images = new ArrayList<Image>();
                    images.add(new Image(imageUrl, 10, 10));
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    intent.putParcelableArrayListExtra("images", images);
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                }
            });
        }else {
            // Rows are reused, so hiding the image here keeps a picture from an earlier notice
            // from appearing on a row that has none.
            holder.ivPic.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This relies on maxWidth already being set, which the adapter constructor does before
            // any holder can be created.
            ivPic.setMaxWidth(maxWidth);
            ivPic.setMaxHeight(maxWidth);
        }
    }
}
