/*
 * Feeds a RecyclerView with one header row followed by one row per Activity in the given list, so
 * adapter position p shows activities.get(p - 1). onBindViewHolder fills each post row with
 * author, pictures, relative time, likes and comments. It also wires clicks that either open other
 * screens or call back into the hosting PostActivity to show or hide its comment box. Liking goes
 * through userCallLike, which sends a request and, on success, edits the Activity in place through
 * updateDynamicLikes before redrawing. The host applies comment changes the same way through
 * updateComment and deleteComment, so the list passed in is changed directly.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.squareup.picasso.Picasso;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Activity;
import com.lantebex.education.teacher.mode.Comment;
import com.lantebex.education.teacher.mode.DynamicPic;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.mode.Like;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.DataResponse;
import com.lantebex.education.teacher.ui.activity.ImageBrowseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.activity.principal.CreateActivity;
import com.lantebex.education.teacher.ui.activity.principal.PostActivity;
import com.lantebex.education.teacher.ui.view.CustomImageView;
import com.lantebex.education.teacher.ui.view.NineGridlayout;
import com.lantebex.education.teacher.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName PostsAdapter
 */
public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Pixel size used as both the width and the height of every post picture; it is set once in
     * the constructor.
     */
    private int itemWidth;
    /**
     * Base URL put in front of every relative avatar path and picture path.
     */
    private String webUrl;
    /**
     * Id of the signed-in user, 0 when it is not in preferences; it is compared with like and
     * comment owners to choose the like icon and which comments take taps.
     */
    private int userId;
    /**
     * Profile names of the signed-in user, copied into locally built Like and Comment objects so
     * new entries show without a reload.
     */
    private String userNickName, userCustName;
    private List<Activity> activities;
    /**
     * The same id for every row; it goes to CreateActivity and to the like and unlike calls.
     */
    private int activityId;
    /**
     * Shared by all rows: while a like or unlike request is pending, taps on any like icon are
     * ignored until a callback clears it.
     */
    private boolean isLiking = false;


    public PostsAdapter(Context context, List<Activity> activities, int id) {
        this.context = context;
        this.activities = activities;
        activityId = id;
        // User data is read only here, so later preference changes do not reach an adapter that
        // already exists.
        userId = JUtils.getSharedPreference().getInt("user_id", 0);
        userNickName = JUtils.getSharedPreference().getString("user_name", "");
        userCustName = JUtils.getSharedPreference().getString("user_custname", "");
        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Example: on a 1080px screen at density 3, dip2px(94) is 282, so itemWidth is (1080 -
        // 282) / 3 = 266.
        itemWidth = (JUtils.getScreenWidth() - JUtils.dip2px(94)) / 3;
    }

    /**
     * Only the ordinal is used as the view type: the header is 0 and post rows are 1.
     */
    private enum ITEM_TYPE {
        ITEM_BEGIN,
        ITEM_NORMAL
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE.ITEM_BEGIN.ordinal() : ITEM_TYPE.ITEM_NORMAL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE.ITEM_BEGIN.ordinal() ? new BeginViewHolder(inflater.inflate(R.layout.item_diary_begin, parent, false))
                : new ViewHolder(inflater.inflate(R.layout.item_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header row: its title opens CreateActivity, carrying activityId.
        if (holder instanceof BeginViewHolder) {
            ((BeginViewHolder) holder).tvTtitle.setText("发布活动");
            ((BeginViewHolder) holder).tvTtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CreateActivity.class);
                    intent.putExtra("activity_id", activityId);
                    context.startActivity(intent);
                }
            });
        } else {
            // Position 0 is the header, so each post row reads the list entry one index lower.
            Activity activity = activities.get(position - 1);
            final int albumId = activity.getAlbumId();
            ArrayList<Image> images = parseImages(activity.getPicPaths());
            int picLength = images.size();
            final int likeLength = activity.getLikes().size();
            int commentLength = activity.getComments().size();
            // Set to true when any Like belongs to userId; it picks the icon and decides whether a
            // tap likes or unlikes.
            boolean isLike = false;
            ((ViewHolder) holder).tvName.setText(getNameAll(activity.getNickName(), activity.getCustName()));
            // The avatar is loaded only when a path is present.
            if (activity.getUserUrl() != null)
                Picasso.with(context).load(webUrl + activity.getUserUrl()).into(((ViewHolder) holder).ivAvatar);
            // Exactly one picture gets the sized single image view; any other count, zero
            // included, goes to the grid with the full list.
            if (picLength == 1) {
                ((ViewHolder) holder).ivMore.setVisibility(View.GONE);
                ((ViewHolder) holder).ivOne.setVisibility(View.VISIBLE);
                handlerOneImage((ViewHolder) holder, images.get(0));
            } else {
                ((ViewHolder) holder).ivMore.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ivOne.setVisibility(View.GONE);
                ((ViewHolder) holder).ivMore.setImagesData(images);
            }
            ((ViewHolder) holder).tvTxt.setText(activity.getContent());
            try {
                // createDate must match the pattern shown; on a ParseException the stack trace is
                // printed and tvTime is not set.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.getCreateDate());
                ((ViewHolder) holder).tvTime.setText(DateUtils.formatFriendly(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ((ViewHolder) holder).tvLikeNumber.setText(likeLength + "");
            // With no likes, the name strip and the divider are hidden and the names are cleared.
            if (likeLength == 0) {
                ((ViewHolder) holder).likeLayout.setVisibility(View.GONE);
                ((ViewHolder) holder).tvLikeName.setText("");
                ((ViewHolder) holder).likeLine.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).likeLayout.setVisibility(View.VISIBLE);
                List<Like> likes = activity.getLikes();
                String likeNames = "";
                // Joins the names with a full-width comma, so likes from A and B give A，B, and
                // marks whether the signed-in user is among them.
                for (int i = 0; i < likeLength; i++) {
                    Like like = likes.get(i);
                    if (i != 0) {
                        likeNames += "，";
                    }
                    if (like.getUserId() == userId) {
                        isLike = true;
                    }
                    likeNames += getNameAll(like.getNickName(), like.getCustName());
                }
                ((ViewHolder) holder).tvLikeName.setText(likeNames);
                // The divider between likes and comments shows only when both are present.
                if (commentLength != 0) {
                    ((ViewHolder) holder).likeLine.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).likeLine.setVisibility(View.GONE);
                }
            }

            if (isLike) {
                ((ViewHolder) holder).ivLike.setImageResource(R.drawable.like);
            } else {
                ((ViewHolder) holder).ivLike.setImageResource(R.drawable.unlike);
            }

            ((ViewHolder) holder).commentLayout.removeAllViews();
            // The comment container was emptied just above because holders are recycled; without
            // that, a reused row would keep the last post's comment views. An empty comment list
            // hides the container.
            if (commentLength == 0) {
                ((ViewHolder) holder).commentLayout.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).commentLayout.setVisibility(View.VISIBLE);
                List<Comment> comments = activity.getComments();
                for (int i = 0; i < commentLength; i++) {
                    final Comment comment = comments.get(i);
                    // Names and content are HTML-escaped before being wrapped in font tags and
                    // parsed by Html.fromHtml, so user text shows literally and only the names are
                    // colored.
                    String commentStr = parseColorTxt(TextUtils.htmlEncode(getNameAll(comment.getNickName(), comment.getCustName())));
                    // A nonzero pHandleId marks a reply: the reply word and the colored name of
                    // the user replied to are added.
                    if (comment.getpHandleId() != 0) {
                        commentStr += "回复" + parseColorTxt(TextUtils.htmlEncode(getNameAll(comment.getcNickName(), comment.getcCustName())));
                    }
                    commentStr += "：" + TextUtils.htmlEncode(comment.getContent());
                    final TextView textView = new TextView(context);
                    // Each comment view takes the comment's handle id as its view id.
                    textView.setId(comment.getHandleId());
                    textView.setText(Html.fromHtml(commentStr));
                    ((ViewHolder) holder).commentLayout.addView(textView);
                    // Only other users' comments respond to taps, asking the host to open a reply
                    // box for that comment; the context must be a PostActivity, or the cast fails.
                    if (comment.getUserId() != userId) {
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((PostActivity) context).showRLComment(albumId, comment, position - 1);
                            }
                        });
                    }
                }
            }

            // Captures the like state at bind time; a successful toggle calls
            // notifyDataSetChanged, which rebinds, so the next tap sees the new state.
            final boolean finalIsLike = isLike;
            ((ViewHolder) holder).ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLiking) {
                        userCallLike(albumId, position - 1, finalIsLike);
                    }
                }
            });

            ((ViewHolder) holder).parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PostActivity) context).hideComment();
                }
            });

            ((ViewHolder) holder).ivComment.setOnClickListener(new View.OnClickListener() {
                // Passing null as the comment asks the host for a top-level comment rather than a
                // reply.
                @Override
                public void onClick(View v) {
                    ((PostActivity) context).showRLComment(albumId, null, position - 1);
                }
            });
        }
    }

    /**
     * Puts custName in front when the nickname contains any of the three listed title words;
     * otherwise the nickname alone is returned.
     */
    private String getNameAll(String nickName, String custName) {
        if (nickName.contains("老师") || nickName.contains("教师") || nickName.contains("园长"))
            return custName + nickName;
        return nickName;
    }

    /**
     * Wraps already-escaped text in a font tag with a fixed color, for Html.fromHtml.
     */
    private String parseColorTxt(String txt) {
        return "<font color='#1e6e96'>" + txt + "</font>";
    }

    /**
     * Turns each relative picture path, in order, into an Image with webUrl in front and both
     * sides set to itemWidth.
     */
    private ArrayList<Image> parseImages(List<DynamicPic> pics) {
        ArrayList<Image> dynamicPics = new ArrayList<>();
        for (int j = 0; j < pics.size(); j++) {
            Image image = new Image(webUrl + pics.get(j).getPicUrl(), itemWidth, itemWidth);
            dynamicPics.add(image);
        }
        return dynamicPics;
    }

    @Override
    public int getItemCount() {
        // One extra entry for the header, so an empty list still shows the header row.
        return activities.size() + 1;
    }

    /**
     * Sizes ivOne to fit inside a box of screen width minus 80dp, keeping the aspect ratio by
     * clamping the longer side.
     */
    private void handlerOneImage(ViewHolder viewHolder, final Image image) {
        int maxImageWidth = JUtils.getScreenWidth() - JUtils.dip2px(40 * 2);
        int calculateWidth = image.getWidth();
        int calculateHeight = image.getHeight();

        // With an 840px limit, a 600x1200 image has its height clamped to 840 and its width set to
        // 840 * 600 / 1200 = 420; a 300x200 image is under the limit and keeps its size.
        if (image.getWidth() <= image.getHeight()) {
            if (calculateHeight > maxImageWidth) {
                calculateHeight = maxImageWidth;
                calculateWidth = calculateHeight * image.getWidth() / image.getHeight();
            }
        } else {
            if (calculateWidth > maxImageWidth) {
                calculateWidth = maxImageWidth;
                calculateHeight = calculateWidth * image.getHeight() / image.getWidth();
            }
        }
        // Reuses the view's current layout params, so the row layout must already have given it
        // some.
        ViewGroup.LayoutParams layoutparams = viewHolder.ivOne.getLayoutParams();
        layoutparams.height = calculateHeight;
        layoutparams.width = calculateWidth;
        viewHolder.ivOne.setLayoutParams(layoutparams);
        viewHolder.ivOne.setClickable(true);
        viewHolder.ivOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image browser with a one-item list, starting at index 0.
                ArrayList<Image> images = new ArrayList<>();
                images.add(image);
                Intent intent = new Intent(context, ImageBrowseActivity.class);
                intent.putParcelableArrayListExtra("images", images);
                intent.putExtra("index", 0);
                context.startActivity(intent);
            }
        });
        viewHolder.ivOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.ivOne.setImageUrl(image.getUrl());
    }

    class BeginViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.write_diary_title)
        TextView tvTtitle;

        public BeginViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_dynamic_avatar)
        ImageView ivAvatar;
        @Bind(R.id.item_dynamic_parent)
        RelativeLayout parent;
        @Bind(R.id.item_dynamic_name)
        TextView tvName;
        @Bind(R.id.item_dynamic_delete)
        TextView tvDelete;
        @Bind(R.id.item_dynamic_txt)
        TextView tvTxt;
        @Bind(R.id.item_dynamic_more)
        NineGridlayout ivMore;
        @Bind(R.id.item_dynamic_one)
        CustomImageView ivOne;
        @Bind(R.id.item_dynamic_time)
        TextView tvTime;
        @Bind(R.id.item_dynamic_like_number)
        TextView tvLikeNumber;
        @Bind(R.id.item_dynamic_like)
        ImageView ivLike;
        @Bind(R.id.item_dynamic_comment)
        ImageView ivComment;
        @Bind(R.id.item_dynamic_like_layout)
        LinearLayout likeLayout;
        @Bind(R.id.item_dynamic_like_name)
        TextView tvLikeName;
        @Bind(R.id.item_dynamic_like_line)
        View likeLine;
        @Bind(R.id.item_dynamic_comment_content)
        LinearLayout commentLayout;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position here is already the list index, not the adapter position.
     */
    private void userCallLike(int albumId, final int position, final boolean isLike) {
        // The flag is raised before the request and cleared in both callbacks, whatever the
        // result.
        isLiking = true;
        Call<DataResponse> call;
        // isLike is the state before the tap: an existing like sends an unlike, otherwise a like
        // is sent.
        if (isLike) {
            call = ApiImpl.getActivityApi().unlikeActivity(activityId, albumId);
        } else {
            call = ApiImpl.getActivityApi().likeActivity(activityId, albumId);
        }
        call.enqueue(new Callback<DataResponse>() {

            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                DataResponse baseResponse = response.body();
                String code = baseResponse.getCode();
                // An invalid-session code sends the user to RoleActivity with CLEAR_TOP; only a
                // success code changes the local data, and any other code leaves it as it was.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(context, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    updateDynamicLikes(isLike, position);
                    notifyDataSetChanged();
                }
                isLiking = false;
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // A network failure changes nothing but allows a new tap.
                isLiking = false;
            }
        });
    }

    /**
     * Mirrors the server change in place. When isLike is true it removes the user's own Like;
     * otherwise it appends a Like built from the cached profile. likesNum is adjusted apart from
     * the list size, so 3 becomes 2 on an unlike.
     */
    private void updateDynamicLikes(boolean isLike, int position) {
        List<Like> likes = activities.get(position).getLikes();
        int likeNum = activities.get(position).getLikesNum();
        if (isLike) {
            int delIdx = -1;
            for (int i = 0; i < likes.size(); i++) {
                if (likes.get(i).getUserId() == userId) {
                    delIdx = i;
                    break;
                }
            }
            likes.remove(delIdx);
            likeNum--;
        } else {
            Like like = new Like();
            like.setUserId(userId);
            like.setNickName(userNickName);
            like.setCustName(userCustName);
            likes.add(like);
            likeNum++;
        }
        activities.get(position).setLikesNum(likeNum);
        activities.get(position).setLikes(likes);
    }

    /**
     * Called by the host after a comment is posted: appends a local Comment by the signed-in user.
     * When replying, it copies the parent's handle id into pHandleId and the parent author's
     * names, so the row shows the comment as a reply. commentNum rises by one and all rows are
     * redrawn.
     */
    public void updateComment(String content, Comment comment, int position) {
        List<Comment> comments = activities.get(position).getComments();
        int commentNumb = activities.get(position).getCommentNum();
        Comment cmt = new Comment();
        cmt.setNickName(userNickName);
        cmt.setCustName(userCustName);
        if (comment != null) {
            cmt.setpHandleId(comment.getHandleId());
            cmt.setcNickName(comment.getNickName());
            cmt.setcCustName(comment.getCustName());
        }
        cmt.setUserId(userId);
        cmt.setContent(content);
        comments.add(cmt);
        activities.get(position).setCommentNum(commentNumb + 1);
        activities.get(position).setComments(comments);
        notifyDataSetChanged();
    }

    /**
     * Searches only the first commentNum entries for the comment whose handle id equals pandleId,
     * removes it, lowers commentNum by one and redraws all rows.
     */
    public void deleteComment(int pandleId, int position) {
        List<Comment> comments = activities.get(position).getComments();
        int commentNumb = activities.get(position).getCommentNum();
        int dex = 0;
        for (int i = 0; i < commentNumb; i++) {
            if (comments.get(i).getHandleId() == pandleId) {
                dex = i;
                break;
            }
        }
        commentNumb--;
        comments.remove(dex);
        activities.get(position).setCommentNum(commentNumb);
        activities.get(position).setComments(comments);
        notifyDataSetChanged();
    }
}
