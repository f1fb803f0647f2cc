/*
 * Shows a list of Activity records in a RecyclerView, one item_activity row each, and opens
 * PostActivity for the tapped record. The constructor reads the stored web base URL from shared
 * preferences and computes a square thumbnail size once. onBindViewHolder then fills the holder's
 * views from the record and turns its relative picture paths into Image objects of that size. The
 * adapter keeps the caller's list reference, so changes to that list appear once the caller
 * notifies the adapter.
 */
package com.lantebex.education.teacher.adapter;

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
import com.lantebex.education.teacher.mode.Activity;
import com.lantebex.education.teacher.mode.DynamicPic;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.ui.activity.principal.PostActivity;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {
    private Context context;
    private List<Activity> activities;
    private final LayoutInflater inflater;
    /**
     * Side of each square thumbnail in pixels: screen width minus 64dp, split in three. For
     * example, a 1080px screen at 3px per dp gives (1080 - 192) / 3 = 296.
     */
    private final int imgSize;
    /**
     * Base URL put in front of each picture path. It is an empty string when the preference is
     * unset, and the paths are then used as stored.
     */
    private final String webUrl;
    private int userId;

    public ActivityAdapter(Context context, List<Activity> activities) {
        this.context = context;
        this.activities = activities;
        imgSize = (JUtils.getScreenWidth() - JUtils.dip2px(64))/3;
        userId = JUtils.getSharedPreference().getInt("user_id", 0);
        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_activity, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final because the click listener created below captures it. Each rebind of a recycled
        // holder installs a new listener tied to the record now shown.
        final Activity activity = activities.get(position);
        ArrayList<Image> images = parseImages(activity.getPicPaths());
        holder.tvTitle.setText(activity.getAlbumTitle());
        holder.tvContent.setText(activity.getContent());
        holder.ivMore.setImagesData(images);
        // Shows only the first ten characters of the creation date, so the value must be at least
        // ten characters long or substring throws StringIndexOutOfBoundsException.
        holder.tvDate.setText(activity.getCreateDate().substring(0, 10));
        holder.tvPostNumb.setText(activity.getPostsNum() + " 帖子");
        // Concatenating with an empty string turns the count into text. An int passed straight to
        // setText would be taken as a string resource id.
        holder.tvLikeNumb.setText("" + activity.getLikesNum());
        holder.tvCommentNumb.setText("" + activity.getCommentNum());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostActivity.class);
                intent.putExtra("activity_id", activity.getActivityId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds one Image per picture, in the same order, each with the full URL webUrl + picUrl and
     * the square imgSize on both sides. An empty list gives an empty result.
     */
    private ArrayList<Image> parseImages(List<DynamicPic> pics) {
        ArrayList<Image> dynamicPics = new ArrayList<>();
        for (int j = 0; j < pics.size(); j++) {
            Image image = new Image(webUrl + pics.get(j).getPicUrl(), imgSize, imgSize);
            dynamicPics.add(image);
        }
        return dynamicPics;
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_activity_layout)
        LinearLayout layout;
        @Bind(R.id.frag_activity_title)
        TextView tvTitle;
        @Bind(R.id.frag_activity_content)
        TextView tvContent;
        @Bind(R.id.activity_release_more)
        NineGridlayout ivMore;
        @Bind(R.id.frag_activity_date)
        TextView tvDate;
        @Bind(R.id.frag_activity_post_numb)
        TextView tvPostNumb;
        @Bind(R.id.frag_activity_like_numb)
        TextView tvLikeNumb;
        @Bind(R.id.frag_activity_comment_numb)
        TextView tvCommentNumb;

        /**
         * Binds the annotated fields from the row view once per holder, so every later
         * onBindViewHolder call reuses them across recycles.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
