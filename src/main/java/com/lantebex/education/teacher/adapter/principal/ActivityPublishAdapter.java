/*
 * Lists activities in a RecyclerView under a fixed header row. Position 0 is a header whose title
 * opens CreateActivity. Every later position p shows activities.get(p - 1), so the item count is
 * the list size plus one and the view type depends on position alone. Each activity row shows its
 * title, content, a nine-grid of pictures built by parseImages, the first ten characters of its
 * creation date and its counts. Tapping the row opens PostActivity with the activity id.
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
import com.lantebex.education.teacher.mode.DynamicPic;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.ui.activity.principal.CreateActivity;
import com.lantebex.education.teacher.ui.activity.principal.PostActivity;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityPublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference as passed in, so changes the caller makes to this list appear once the
     * adapter is notified.
     */
    private List<com.lantebex.education.teacher.mode.Activity> activities;
    private Context context;
    private final LayoutInflater inflater;
    private int imgSize;
    private int userId;
    private String webUrl;

    public ActivityPublishAdapter(Context context,List<com.lantebex.education.teacher.mode.Activity> list) {
        this.context = context;
        activities = list;
        // Side of each square picture cell: a third of the screen width left after 64dp is taken
        // off. For example, on a 1080px-wide screen where 64dp comes to 192px, the side is (1080 -
        // 192) / 3 = 296px.
        imgSize = (JUtils.getScreenWidth() - JUtils.dip2px(64)) / 3;
        userId = JUtils.getSharedPreference().getInt("user_id", 0);
        // Read once at construction, so a later change to this preference only reaches adapters
        // created afterwards.
        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only the ordinals are used, as RecyclerView view-type ints: ITEM_BEGIN is 0 and ITEM_NORMAL
     * is 1.
     */
    private enum ITEM_TYPE {
        ITEM_BEGIN,
        ITEM_NORMAL
    }

    // The first row is the header that opens the create screen.
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE.ITEM_BEGIN.ordinal();
        } else {
            return ITEM_TYPE.ITEM_NORMAL.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = viewType == ITEM_TYPE.ITEM_BEGIN.ordinal()
                ? new BeginViewHolder(inflater.inflate(R.layout.item_diary_begin, parent, false))
                : new ViewHolder(inflater.inflate(R.layout.item_activity, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the branch. This agrees with getItemViewType because only
        // position 0 is ever given a BeginViewHolder.
        if (holder instanceof BeginViewHolder) {
            ((BeginViewHolder) holder).tvTtitle.setText("发布活动");
            ((BeginViewHolder) holder).tvTtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CreateActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            // Shifted by one because the header occupies position 0: adapter position 1 shows
            // activities.get(0).
            final com.lantebex.education.teacher.mode.Activity activity = activities.get(position - 1);
            // Converted on every bind, so a recycled row's grid always receives the pictures of
            // the activity it now shows.
            ArrayList<Image> images = parseImages(activity.getPicPaths());
            ((ViewHolder) holder).tvTitle.setText(activity.getAlbumTitle());
            ((ViewHolder) holder).tvContent.setText(activity.getContent());
            ((ViewHolder) holder).ivMore.setImagesData(images);
            ((ViewHolder) holder).tvDate.setText(activity.getCreateDate().substring(0, 10));
            ((ViewHolder) holder).tvPostNumb.setText(activity.getPostsNum() + " 帖子");
            ((ViewHolder) holder).tvLikeNumb.setText(activity.getLikesNum() + "");
            ((ViewHolder) holder).tvCommentNumb.setText(activity.getCommentNum() + "");
            ((ViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PostActivity.class);
                    // A new listener is set on each bind and captures this bind's final activity,
                    // so a recycled row opens the post screen for its current item.
                    intent.putExtra("activity_id", activity.getActivityId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds one Image per picture, in list order. Each gets the full URL (webUrl followed by the
     * picture's path) and imgSize for both width and height. An empty picture list gives an empty
     * grid.
     */
    private ArrayList<Image> parseImages(List<DynamicPic> list) {
        ArrayList<Image> dynamicPics = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Image image = new Image(webUrl + list.get(i).getPicUrl(), imgSize, imgSize);
            dynamicPics.add(image);
        }
        return dynamicPics;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty activity list still shows the create row.
        return activities.size() + 1;
    }

    /**
     * Holder for the position-0 header; ButterKnife.bind in the constructor fills tvTtitle through
     * this package's binder.
     */
    class BeginViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.write_diary_title)
        TextView tvTtitle;

        public BeginViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for activity rows. The fields are package-private so the binder in this package can
     * assign them.
     */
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

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
