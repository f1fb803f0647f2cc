/*
 * Feeds a RecyclerView whose first row is a form for writing a notice and whose other rows show
 * existing notices, with row n showing notices[n-1]. The form switches between a single text field
 * and three meal fields, depending on noticeTypeId. It can carry one image, which setPic sets
 * through isShow and imagePath. Send validates the input, then sendNotice posts it through the
 * notice API while a spinner dialog is shown. A success response puts the new notice at the front
 * of the list and resets the form. isSending stops a second send while one is still pending.
 */
package com.lantebex.education.teacher.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.NoticeResponsR;
import com.lantebex.education.teacher.ui.activity.ImageBrowseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.activity.principal.PublishNoticeActivity;
import com.lantebex.education.teacher.ui.activity.teacher.PublishTActivity;
import com.lantebex.education.teacher.ui.view.CustomImageView;
import com.lantebex.education.teacher.utils.BitmapUtils;
import com.lantebex.education.teacher.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * The limit for each notice row's picture, in pixels: screen width minus 40dp. For example, a
     * 1080px-wide screen at density 3 gives 1080 - 120 = 960.
     */
    private final int maxWidth;
    /**
     * The constructor replaces this with the caller's list object, so sendNotice inserts into that
     * same list.
     */
    private List<Notice> notices = new ArrayList<>();
    private int noticeTypeId;//通知类型id
    /**
     * The base address read from preferences under "weburl", or empty if it is absent. It is put
     * in front of each relative picture path before loading.
     */
    private String webUrl;
    private BitmapUtils bitmapUtils;
    private ProgressDialog dialog;
    /**
     * True while a non-empty image path is attached. It decides both whether the form shows a
     * preview and whether sendNotice uploads a file.
     */
    private boolean isShow = false;
    private String imagePath;
    public PublishNoticeAdapter(Context context, List<Notice> notices, int noticeTypeId) {
        this.context = context;
        this.notices = notices;
        this.noticeTypeId = noticeTypeId;
        maxWidth = JUtils.getScreenWidth()-JUtils.dip2px(40);
        webUrl=JUtils.getSharedPreference().getString("weburl","");
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bitmapUtils = new BitmapUtils(context);
        // One dialog is built here and reused for every send.
        initDialog();

    }

    private void initDialog() {
        dialog=new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss the spinner; only the response or failure
        // callback closes it.
        dialog.setCancelable(false);
        dialog.setMessage("正在上传……");
    }

    /**
     * The ordinals serve as view-type ints: 0 for the form row, 1 for notice rows.
     */
    private enum ITEM_TYPE {
        ITEM_BEGIN,
        ITEM_NORMAL;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the form, which is why getItemCount adds one.
        if (position == 0) {
            return ITEM_TYPE.ITEM_BEGIN.ordinal();
        } else {
            return ITEM_TYPE.ITEM_NORMAL.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_BEGIN.ordinal()) {
            return new BeginViewHolder(inflater.inflate(R.layout.item_publish_begin, parent, false));
        } else {
            return new NormalViewHolder(inflater.inflate(R.layout.item_notice, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalViewHolder) {
            // The offset skips the form row. For example, position 3 shows notices.get(2).
            Notice notice = notices.get(position - 1);
            ((NormalViewHolder) holder).tvDate.setText(DateUtils.formatDateTime(notice.getCreateDate()));
            // The salutation targets teachers only for NOTICE_TEACHER; every other type addresses
            // parents.
            if(noticeTypeId==XLConstants.NOTICE_TEACHER){
                ((NormalViewHolder) holder).tvBefore.setText("亲爱的老师们：");
            }else {
                ((NormalViewHolder) holder).tvBefore.setText("亲爱的家长们：");
            }
            String foodConnect=notice.getNoticeContext();
            // Food notices are sent as one string, "早餐：A午餐：B晚餐：C" (see the send handler). Adding a
            // newline before the lunch and dinner labels turns it into three lines, one meal per
            // line.
            if(noticeTypeId==XLConstants.NOTICE_FOOD){
                foodConnect=foodConnect.replace("午餐：","\n午餐：").replace("晚餐：","\n晚餐：");
            }
            ((NormalViewHolder) holder).tvContent.setText(foodConnect);
            ((NormalViewHolder) holder).tvName.setText(notice.getUserName()+notice.getNickName());
            // Only the first picture is shown. Hiding the view when there are none stops a
            // recycled holder from showing an older row's image.
            if(notice.getPicPaths().size()>0){
                final String imageUrl=webUrl+notice.getPicPaths().get(0).getPicUrl();
                ((NormalViewHolder) holder).ivPic.setVisibility(View.VISIBLE);
                ((NormalViewHolder) holder).ivPic.setImageUrl(imageUrl);
                ((NormalViewHolder) holder).ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<Image> images=new ArrayList<Image>();
                        // The single URL is wrapped in a one-element list with the fixed numbers
                        // 10, 10 and opened in the browser at index 0.
                        images.add(new Image(imageUrl,10,10));
                        Intent intent=new Intent(context,ImageBrowseActivity.class);
                        intent.putParcelableArrayListExtra("images",images);
                        intent.putExtra("index",0);
                        context.startActivity(intent);
                    }
                });
            }else{
                ((NormalViewHolder) holder).ivPic.setVisibility(View.GONE);
            }
        } else {
            ((BeginViewHolder) holder).etTitle.setOnClickListener(new View.OnClickListener() {
                // Tapping the title hides it and opens the expanded section. The meal table
                // appears for food notices; the plain content field appears for all other types.
                @Override
                public void onClick(View v) {
                    ((BeginViewHolder) holder).etTitle.setVisibility(View.GONE);
                    ((BeginViewHolder) holder).layout.setVisibility(View.VISIBLE);
                    if(noticeTypeId==XLConstants.NOTICE_FOOD){//通知类型为每日食谱
                        ((BeginViewHolder) holder).etContent.setVisibility(View.GONE);
                        ((BeginViewHolder) holder).foodLayout.setVisibility(View.VISIBLE);
                    }else{
                        ((BeginViewHolder) holder).etContent.setVisibility(View.VISIBLE);
                        ((BeginViewHolder) holder).foodLayout.setVisibility(View.GONE);
                    }
                }
            });


            ((BeginViewHolder) holder).etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // A focus change expands the form the same way. Because hasFocus is not checked,
                // this runs both when focus arrives and when it leaves.
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ((BeginViewHolder) holder).etTitle.setVisibility(View.GONE);
                    ((BeginViewHolder) holder).layout.setVisibility(View.VISIBLE);
                    if(noticeTypeId==XLConstants.NOTICE_FOOD){//通知类型为每日食谱
                        ((BeginViewHolder) holder).etContent.setVisibility(View.GONE);
                        ((BeginViewHolder) holder).foodLayout.setVisibility(View.VISIBLE);
                    }else{
                        ((BeginViewHolder) holder).etContent.setVisibility(View.VISIBLE);
                        ((BeginViewHolder) holder).foodLayout.setVisibility(View.GONE);
                    }
                }
            });

            ((BeginViewHolder) holder).tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BeginViewHolder) holder).etTitle.setVisibility(View.VISIBLE);
                    // Besides emptying the fields, clearView drops any attached image and redraws
                    // the list.
                    clearView(holder);
                }
            });

            ((BeginViewHolder) holder).tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is always this fixed string; the form's title field is never read
                    // for sending.
                    String title="标题" ;
                    String content;
                    if(noticeTypeId==XLConstants.NOTICE_FOOD){//通知类型为每日食谱
                        String brealfast=  ((BeginViewHolder) holder).etBreakfast.getText().toString().trim();
                        String lunch=  ((BeginViewHolder) holder).etLunch.getText().toString().trim();
                        String dinner=  ((BeginViewHolder) holder).etDinner.getText().toString().trim();
                        // All three meals are required. If any one is blank after trimming, a
                        // toast is shown and the send stops.
                        if(TextUtils.isEmpty(brealfast)||TextUtils.isEmpty(lunch)||TextUtils.isEmpty(dinner)){
                            JUtils.Toast("请输入食谱");
                            return;
                        }
                        content="早餐："+brealfast+"午餐："+lunch+"晚餐："+dinner;
                    }else{
                        content=  ((BeginViewHolder) holder).etContent.getText().toString().trim();
                        if(content.isEmpty()){
                            JUtils.Toast("请输入通知内容");
                            return;
                        }
                    }

                    // Taps made before the callback arrives are ignored. Both callbacks set the
                    // flag back to false.
                    if (!isSending){
                        isSending=true;
                        sendNotice(noticeTypeId,title,content,holder);
                    }
                }
            });

            // The preview comes from state set by setPic or clearView. It is redrawn on each
            // rebind that notifyDataSetChanged triggers.
            if(isShow){
                ((BeginViewHolder) holder).ivPic.setImageUrl(imagePath);
                ((BeginViewHolder) holder).ivPic.setVisibility(View.VISIBLE);
            }else{
                ((BeginViewHolder) holder).ivPic.setImageUrl(null);
                ((BeginViewHolder) holder).ivPic.setVisibility(View.GONE);
            }

            ((BeginViewHolder) holder).ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //单张照为去裁切，作为图片
                    Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                    // Picker options: no camera button and at most one selected image.
                    intent.putExtra("show_camera",false);
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("select_count_mode", 1);
                    // The request code depends on the notice type. Class and homework notices need
                    // the adapter's context to be a PublishTActivity; every other type needs a
                    // PublishNoticeActivity.
                    if(noticeTypeId==XLConstants.NOTICE_CLASS){//如果不是普通的通知，则是老师的
                        ((PublishTActivity)context).startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_CLASS);
                    }else if(noticeTypeId==XLConstants.NOTICE_HOMEWORK){
                        ((PublishTActivity)context).startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_HOMEWORK);

                    }else {
                        ((PublishNoticeActivity)context).startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_NORMAL);

                    }
                }
            });
        }
    }

    /**
     * Empties all five text fields, collapses the expanded section, shows the title again and
     * detaches the image. notifyDataSetChanged then rebinds the form with its preview hidden.
     */
    private void clearView(RecyclerView.ViewHolder holder) {
        ((BeginViewHolder) holder).etTitle.setText("");
        ((BeginViewHolder) holder).etContent.setText("");
        ((BeginViewHolder) holder).etBreakfast.setText("");
        ((BeginViewHolder) holder).etLunch.setText("");
        ((BeginViewHolder) holder).etDinner.setText("");
        ((BeginViewHolder) holder).layout.setVisibility(View.GONE);
        ((BeginViewHolder) holder).etTitle.setVisibility(View.VISIBLE);
        isShow = false;
        notifyDataSetChanged();
    }

    private void sendNotice(int noticeType, String noticeTitle, String noticeContent, final RecyclerView.ViewHolder holder) {
        dialog.show();
        Call<NoticeResponsR> call;
        // With an image attached, the compressed image goes out as an extra part. Otherwise the
        // three-argument createNotice sends only the type, title and content.
        if(isShow){
                call=ApiImpl.getNoticeApi().createNotice(noticeType,toRequestBody(noticeTitle),toRequestBody(noticeContent),toRequestBody(bitmapUtils.compressImage(imagePath,0)));
        }else{
            call=ApiImpl.getNoticeApi().createNotice(noticeType,toRequestBody(noticeTitle),toRequestBody(noticeContent));
        }

        call.enqueue(new Callback<NoticeResponsR>() {
            @Override
            public void onResponse(Call<NoticeResponsR> call, Response<NoticeResponsR> response) {
                NoticeResponsR noticeRespons=response.body();
                String code=noticeRespons.getCode();
                // For the invalid code, the user is sent to RoleActivity with
                // FLAG_ACTIVITY_CLEAR_TOP.
                if(code.equals(XLCode.CODE_INVALID)){
                    Intent intent = new Intent(context, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }else if(code.equals(XLCode.CODE_SUCCESS)){
                    List<Notice> notice=noticeRespons.getData();
                    // The first element of the response data is inserted at index 0, so it appears
                    // at position 1, just under the form.
                    notices.add(0,notice.get(0));
                    clearView(holder);
                    notifyDataSetChanged();
                }else{
                    JUtils.Toast(noticeRespons.getMsg());
                }
                // This runs for every response code, including errors, so the user can send again
                // once the reply arrives.
                isSending=false;
                dialog.cancel();
            }

            @Override
            public void onFailure(Call<NoticeResponsR> call, Throwable t) {
                // A failed call clears the flag and the dialog too, so the form is not left
                // locked.
                isSending=false;
                dialog.cancel();
                JUtils.Toast("发送失败");

            }
        });
    }


    /**
     * The send guard read and written by the send handler and both sendNotice callbacks.
     */
    private boolean isSending = false;


    /**
     * Wraps a string as a text/plain part; this is used for the title and content.
     */
    public static RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    /**
     * Wraps a file as a part typed multipart/form-data.
     */
    public static RequestBody toRequestBody(File value) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), value);
        return body;
    }

    /**
     * The holder for the form row, inflated from item_publish_begin. ButterKnife fills its fields
     * in the constructor.
     */
    class BeginViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.write_diary_title)
        EditText etTitle;
        @Bind(R.id.write_diary_content)
        EditText etContent;
        @Bind(R.id.publish_cancel)
        TextView tvCancel;
        @Bind(R.id.publish_send)
        TextView tvSend;
        @Bind(R.id.publish_notice_more)
        LinearLayout layout;//更多
        @Bind(R.id.publish_pic_show)
        CustomImageView ivPic;
        @Bind(R.id.publish_pic_add)
        ImageView ivAdd;
        @Bind(R.id.food_breakfast)
        EditText etBreakfast;
        @Bind(R.id.food_lunch)
        EditText etLunch;
        @Bind(R.id.food_dinner)
        EditText etDinner;
        @Bind(R.id.food_layout)
        TableLayout foodLayout;
        public BeginViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The holder for one notice row, inflated from item_notice.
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
        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Limits the picture to maxWidth in both directions, so it never exceeds a square of
            // that side.
            ivPic.setMaxHeight(maxWidth);
            ivPic.setMaxWidth(maxWidth);
        }
    }
    @Override
    public int getItemCount() {
        // One more than the notice count, so an empty list still shows the form row.
        return notices.size()+1;
    }

    /**
     * An empty or null path detaches the image; any other path attaches it. notifyDataSetChanged
     * rebinds the form so the preview and the next send both pick up the change.
     */
    public void setPic( String path) {
        imagePath = path;
        if(TextUtils.isEmpty(imagePath)){
            isShow=false;
        }else{
            isShow=true;
        }
        notifyDataSetChanged();
    }
}
