/*
 * Binds a list of posts, each with pictures, likes and comments, to RecyclerView rows. It also
 * sends like, unlike and delete requests and mirrors their results in the same list. The
 * constructor reads the current user and base URLs from shared preferences once, and
 * onBindViewHolder uses them to build avatar and picture URLs and to detect the user's own likes
 * and comments. Clicks are handed to the hosting activity, which must be a MainActivity or a
 * UserDynamicActivity. After a server call succeeds, or after updateComment or deleteComment, the
 * backing list is changed in place and notifyDataSetChanged rebinds every row.
 */
package com.lantebex.education.teacher.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.lantebex.education.teacher.mode.Comment;
import com.lantebex.education.teacher.mode.Dynamic;
import com.lantebex.education.teacher.mode.DynamicPic;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.mode.Like;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.ui.activity.ImageBrowseActivity;
import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.activity.UserDynamicActivity;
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

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> {
    private Context context;
    private List<Dynamic> dynamics;
    private final LayoutInflater inflater;
    /**
     * When true, rows offer the delete action and show the stored avatar of the current user. Set
     * it through setIsMy before rows are bound.
     */
    private boolean isMy = false;
    /**
     * Side length in pixels of each grid picture: a third of the screen width minus 94 dp. For
     * example, a 1080 px screen where 94 dp is 282 px gives (1080 - 282) / 3 = 266.
     */
    private int itemWidth;
    /**
     * A single flag for the whole adapter, so while one like or unlike request is in flight, taps
     * on every row's like icon are ignored until a callback clears it.
     */
    private boolean isLiking = false;
    /**
     * webUrl is the base prefixed to every relative avatar and picture path. userUrl is the
     * current user's own avatar path.
     */
    private String webUrl,userUrl;
    /**
     * The current user's id, 0 if none is stored. It is compared with like and comment authors to
     * mark the user's own entries.
     */
    private int userId;
    private String userCustName,userNickName;

    public DynamicAdapter(Context context, List<Dynamic> dynamics) {
        this.context = context;
        this.dynamics = dynamics;
        // Preferences are read only here, so later changes to the stored user are not seen by an
        // adapter that already exists.
        this.userId = JUtils.getSharedPreference().getInt("user_id",0);
        userNickName = JUtils.getSharedPreference().getString("user_name","");
        userCustName = JUtils.getSharedPreference().getString("user_custname","");
        this.webUrl = JUtils.getSharedPreference().getString("weburl","");
        this.userUrl = JUtils.getSharedPreference().getString("user_url","");
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemWidth = (JUtils.getScreenWidth()-JUtils.dip2px(94))/3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder =
                new ViewHolder(inflater.inflate(R.layout.item_dynamic, parent, false));
        return viewHolder;
    }

    /**
     * Does not call notifyDataSetChanged, so rows that are already bound keep their old delete and
     * avatar behaviour until they rebind.
     */
    public void setIsMy(boolean is){
        isMy = is;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Dynamic dynamic = dynamics.get(position);
        // The post id arrives as a string. Integer.valueOf throws NumberFormatException if it is
        // not numeric.
        final int trendsId = Integer.valueOf(dynamic.getTrendsId());
        // Becomes true only if one of the likes below belongs to userId. It picks the like icon
        // and decides whether a tap sends a like or an unlike.
        boolean isLike = false;
        ArrayList<Image> images = parseImages(dynamic.getPics());
        int picLength = images.size();
        int likeLength = dynamic.getLikes().size();
        int commentLength = dynamic.getComments().size();
        if (isMy){
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("确认删除该动态吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The post is deleted only after the user confirms. The
                                    // position captured at bind time picks which list entry is
                                    // removed on success.
                                    deleteDynamic(trendsId,position);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.create().show();
                }
            });
        }else {
            holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,UserDynamicActivity.class);
                    intent.putExtra("dynamic_user_id",dynamic.getUserId());
                    intent.putExtra("dynamic_user_name",dynamic.getNickName());
                    context.startActivity(intent);
                }
            });
        }
        holder.tvName.setText(getNameAll(dynamic.getNickName(),dynamic.getCustName()));
        // A post without an avatar path shows the default drawable. With isMy set, the user's own
        // stored avatar is used instead of the post's path.
        if (dynamic.getUserUrl()==null){
            Picasso.with(context).load(R.drawable.default_avatar).into(holder.ivAvatar);
        }else if(isMy){
            Picasso.with(context).load(webUrl+userUrl).into(holder.ivAvatar);
        }else {
            Picasso.with(context).load(webUrl+dynamic.getUserUrl()).into(holder.ivAvatar);
        }

        // Zero pictures hide both views, exactly one uses the single sized image, and two or more
        // go to the nine-grid.
        if (picLength==0){
            holder.ivMore.setVisibility(View.GONE);
            holder.ivOne.setVisibility(View.GONE);
        }else if (picLength==1){
            holder.ivMore.setVisibility(View.GONE);
            holder.ivOne.setVisibility(View.VISIBLE);
            handlerOneImage(holder,images.get(0));
        }else{
            holder.ivMore.setVisibility(View.VISIBLE);
            holder.ivOne.setVisibility(View.GONE);
            holder.ivMore.setImagesData(images);
        }
        holder.tvTxt.setText(dynamic.getContent());
        // createDate must match yyyy-MM-dd HH:mm:ss. If parsing fails, the time text is left as it
        // was and binding continues.
        SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date result;
        try {
            result = sdf.parse(dynamic.getCreateDate());
            holder.tvTime.setText(DateUtils.formatFriendly(result));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The count shown is the size of the likes list, not getLikesNum.
        holder.tvLikeNumber.setText(likeLength+"");

        if (likeLength==0){
            holder.likeLayout.setVisibility(View.GONE);
            holder.tvLikeName.setText("");
            holder.likeLine.setVisibility(View.GONE);
        }else {
            holder.likeLayout.setVisibility(View.VISIBLE);
            List<Like> likes = dynamic.getLikes();
            String likeNames = "";
            // Joins display names with a full-width comma. For example, two likers A and B give
            // "A，B".
            for (int i=0;i<likeLength;i++){
                Like like = likes.get(i);
                if (i!=0){
                    likeNames = likeNames+"，";
                }
                if (like.getUserId()==userId){
                    isLike = true;
                }
                likeNames = likeNames+getNameAll(like.getNickName(),like.getCustName());
            }
            holder.tvLikeName.setText(likeNames);
            // The divider between the like names and the comments is shown only when both sections
            // have entries.
            if (commentLength!=0){
                holder.likeLine.setVisibility(View.VISIBLE);
            }else {
                holder.likeLine.setVisibility(View.GONE);
            }
        }
        if (isLike){
            holder.ivLike.setImageResource(R.drawable.like);
        }else {
            holder.ivLike.setImageResource(R.drawable.unlike);
        }


        // Comment rows are added as new TextViews on every bind, so the layout is emptied first
        // because recycled holders still hold the previous post's comments.
        holder.commentLayout.removeAllViews();
        if (commentLength==0){
            holder.commentLayout.setVisibility(View.GONE);
        }else {
            holder.commentLayout.setVisibility(View.VISIBLE);
            List<Comment> comments = dynamic.getComments();
            for (int i=0;i<commentLength;i++){
                final Comment comment = comments.get(i);
                // Names and content are HTML-escaped before being wrapped in font tags, so text
                // typed by users is shown literally by Html.fromHtml. A reply renders as colored
                // author, then "回复", then colored target, then "：" and the content.
                String commentStr = parseColorTxt(TextUtils.htmlEncode(getNameAll(comment.getNickName(),comment.getCustName())));
                // A non-zero parent handle id marks the comment as a reply, and the target's names
                // come from the c-prefixed fields.
                if (comment.getpHandleId()!=0){
                    commentStr = commentStr+"回复"+parseColorTxt(TextUtils.htmlEncode(getNameAll(comment.getcNickName(),comment.getcCustName())));
                }
                commentStr = commentStr+"："+TextUtils.htmlEncode(comment.getContent());
                TextView textView = new TextView(context);
                // The view's id is the comment's handle id, which ties each row to its comment.
                textView.setId(comment.getHandleId());
                textView.setText(Html.fromHtml(commentStr));
                holder.commentLayout.addView(textView);

                // Only comments written by other users can be tapped to reply. The user's own
                // comments get no listener.
                if (comment.getUserId()!=userId) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any context other than MainActivity is cast to UserDynamicActivity,
                            // and any other host type throws ClassCastException.
                            if (DynamicAdapter.this.context instanceof MainActivity){
                                ((MainActivity)DynamicAdapter.this.context).showRLComment(trendsId,comment,position);
                            }else {
                                ((UserDynamicActivity)DynamicAdapter.this.context).showRLComment(trendsId,comment,position);
                            }
                        }
                    });
                }
            }
        }
        // A final copy that the listener can capture. It holds the like state as of this bind, and
        // a successful request flips it by rebinding the row.
        final boolean finalIsLike = isLike;
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLiking){
                    isLiking = true;
                    // The flag is set before the request is queued, and both callbacks in
                    // userCallLike reset it.
                    userCallLike(trendsId,position, finalIsLike);
                }
            }
        });

        // Tapping anywhere on the row tells the host to hide its comment input.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DynamicAdapter.this.context instanceof MainActivity){
                    ((MainActivity)DynamicAdapter.this.context).hideComment();
                }else {
                    ((UserDynamicActivity)DynamicAdapter.this.context).hideComment();
                }
            }
        });
        // Passing a null comment asks the host for a new top-level comment instead of a reply.
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DynamicAdapter.this.context instanceof MainActivity){
                    ((MainActivity)DynamicAdapter.this.context).showRLComment(trendsId,null,position);
                }else {
                    ((UserDynamicActivity)DynamicAdapter.this.context).showRLComment(trendsId,null,position);
                }
            }
        });

    }

    /**
     * nickName must not be null. If the nickname contains one of the three title words, the
     * customer name is put in front: custName "A" and nickName "B老师" give "AB老师". Otherwise only
     * the nickname is returned.
     */
    private String getNameAll(String nickName,String custName){
        if (nickName.contains("老师")||nickName.contains("教师")||nickName.contains("园长")){
            return custName+nickName;
        }
        return nickName;
    }

    /**
     * Wraps already-escaped text in a font tag so that Html.fromHtml colors it.
     */
    private String parseColorTxt(String txt){
        return "<font color='#1e6e96'>"+txt+"</font>";
    }

    /**
     * Each picture becomes a square itemWidth by itemWidth Image whose URL is webUrl followed by
     * the relative path. The output keeps the input order, and an empty list gives an empty
     * result.
     */
    private ArrayList<Image> parseImages(List<DynamicPic> picList){
        ArrayList<Image> dynamicPics = new ArrayList<>();
        for (int j = 0;j<picList.size();j++){
            Image image = new Image(webUrl+picList.get(j).getPicUrl(),itemWidth,itemWidth);
            dynamicPics.add(image);
        }
        return dynamicPics;
    }

    @Override
    public int getItemCount() {

        return dynamics.size();
    }

    /**
     * Scales the longer side down to the available width, which is the screen width minus 80 dp,
     * and keeps the aspect ratio. Example: with 840 px available, a 1600x1200 image becomes 840
     * wide and 840*1200/1600 = 630 high. Images already within bounds keep their size.
     */
    private void handlerOneImage(ViewHolder viewHolder,final Image image){
        int totalWidth = JUtils.getScreenWidth()-JUtils.dip2px(80);
        int width = image.getWidth();
        int height = image.getHeight();
        // A square image takes the else branch and is limited by its height. Integer division
        // rounds the derived side down.
        if (image.getWidth()>image.getHeight()){
            if (width>totalWidth){
                width = totalWidth;
                height = width*image.getHeight()/image.getWidth();
            }
        }else {
            if (height>totalWidth){
                height = totalWidth;
                width = height*image.getWidth()/image.getHeight();
            }
        }

        ViewGroup.LayoutParams parm = viewHolder.ivOne.getLayoutParams();
        parm.height = height;
        parm.width = width;
        viewHolder.ivOne.setLayoutParams(parm);
        viewHolder.ivOne.setClickable(true);
        viewHolder.ivOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The browser receives a one-element list and opens it at index 0.
                ArrayList<Image> images = new ArrayList<Image>();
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

    /**
     * Sends an unlike if the post was liked at bind time, otherwise a like. On CODE_SUCCESS it
     * mirrors the change locally and rebinds. On CODE_INVALID it opens RoleActivity with
     * FLAG_ACTIVITY_CLEAR_TOP. Any other code changes nothing.
     */
    private void userCallLike(final int trendsId, final int position, final boolean isLike){
        Call<BaseResponse> call;
        if (isLike){
            call = ApiImpl.getDynamicApi().unlikeDynamic(trendsId);
        }else {
            call = ApiImpl.getDynamicApi().likeDynamic(trendsId);
        }
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                // The response body is read without a null check, so the server must always send a
                // body with a code.
                String code = baseResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)){
                    Intent intent = new Intent(context, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }else if (code.equals(XLCode.CODE_SUCCESS)){
                    updateDynamicLikes(isLike,position);
                    notifyDataSetChanged();
                }
                // Cleared for every response code and also on failure, so a later tap can send a
                // new request.
                isLiking = false;
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                isLiking = false;
            }
        });
    }

    /**
     * isLike is the state before the request. When it is true, the current user's like is removed
     * and the count decremented. Otherwise a Like built from the stored user fields is appended
     * and the count incremented. The list is changed in place.
     */
    private void updateDynamicLikes( boolean isLike,int position){
        List<Like> likes = dynamics.get(position).getLikes();
        int likeNum = dynamics.get(position).getLikesNum();
        if (isLike){
            int delIdx = -1;
            for (int i=0;i<likes.size();i++){
                if (likes.get(i).getUserId() == userId){
                    delIdx = i;
                    break;
                }
            }
            likes.remove(delIdx);
            likeNum--;
        }else {
            Like newLike = new Like();
            newLike.setUserId(userId);
            newLike.setCustName(userCustName);
            newLike.setNickName(userNickName);
            likes.add(newLike);
            likeNum++;
        }
        dynamics.get(position).setLikesNum(likeNum);
        dynamics.get(position).setLikes(likes);
    }

    /**
     * Appends a comment by the current user to the post at position and raises its comment count
     * by one. A non-null comment makes the new entry a reply carrying that comment's handle id and
     * names. It then rebinds all rows.
     */
    public void updateComment(String  content,Comment comment, int position){
        List<Comment> comments = dynamics.get(position).getComments();
        int commentNumb = dynamics.get(position).getCommentNum();
        Comment newComment = new Comment();
        newComment.setCustName(userCustName);
        newComment.setNickName(userNickName);
        if (comment!=null){
            newComment.setpHandleId(comment.getHandleId());
            newComment.setcNickName(comment.getNickName());
            newComment.setcCustName(comment.getCustName());
        }
        newComment.setUserId(userId);
        newComment.setContent(content);
        comments.add(newComment);
        dynamics.get(position).setCommentNum(commentNumb+1);
        dynamics.get(position).setComments(comments);

        notifyDataSetChanged();
    }

    /**
     * Finds the comment whose handle id equals pandleId among the first getCommentNum entries,
     * removes it, lowers the count and rebinds.
     */
    public void deleteComment(int pandleId, int position){
        List<Comment> comments = dynamics.get(position).getComments();
        int commentNumb = dynamics.get(position).getCommentNum();
        int dex = 0;
        for (int i=0;i<commentNumb;i++){
            if (comments.get(i).getHandleId()==pandleId){
                dex = i;
                break;
            }
        }
        commentNumb--;
        comments.remove(dex);
        dynamics.get(position).setCommentNum(commentNumb);
        dynamics.get(position).setComments(comments);
        notifyDataSetChanged();

    }

    /**
     * On CODE_SUCCESS the post at position is removed from the list and every row rebinds, so
     * positions captured by other rows' listeners are refreshed too.
     */
    private void deleteDynamic(int trendsId, final int position){
        Call<BaseResponse> call = ApiImpl.getDynamicApi().deleteDynamic(trendsId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                String code = baseResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)){
                    Intent intent = new Intent(context, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }else if (code.equals(XLCode.CODE_SUCCESS)){
                    dynamics.remove(position);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });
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
            ButterKnife.bind(this,itemView);
        }
    }

}
