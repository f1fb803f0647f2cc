/*
 * Shows a list whose first row is a form for writing a notice and whose later rows show notices
 * from a shared list. Position 0 maps to the form and position n to notices[n-1], so the count is
 * one more than the list size. The form's send button checks the input and posts through the
 * notice API, adding the returned notice at the top on success. The hosting activity passes a
 * picked image back through setPic, which sets imagePath and isShow; the form binding and
 * sendNotice read both. The context must be a PublishTActivity, because the add-picture button
 * casts it to start the picker.
 */
package com.lantebex.education.teacher.adapter.principal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.NoticeResponsR;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.activity.teacher.PublishTActivity;
import com.lantebex.education.teacher.ui.view.CustomImageView;
import com.lantebex.education.teacher.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherRemarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, get the files directory, start activities and, through a cast, start
     * the image picker.
     */
    private Context context;
    /**
     * True only after setPic gets a non-empty path. It decides both the preview and whether the
     * image is uploaded; clearView resets it.
     */
    private boolean isShow = false;
    /**
     * Prefix that is put in front of relative picture URLs; it is read once in the constructor and
     * defaults to an empty string.
     */
    private String webUrl;
    private String imagePath;

    /**
     * Sent as the type of the new notice and used to pick the request code for the picker.
     */
    private int noticeTypeId;
    /**
     * The constructor replaces this with the caller's list itself, so the add in sendNotice also
     * changes the caller's list.
     */
    private List<Notice> notices = new ArrayList<>();

    /**
     * The ordinals serve as view types: ITEM_BEGIN is 0 and ITEM_NORMAL is 1.
     */
    private enum ITEM_TYPE {
        ITEM_BEGIN,
        ITEM_NORMAL
    }

    private final LayoutInflater inflater;

    public TeacherRemarkAdapter(Context context, List<Notice> notices, int noticeTypeId) {
        this.context = context;
        this.notices = notices;
        this.noticeTypeId = noticeTypeId;
        // The preference is read only here, so a later change to "weburl" does not reach an
        // existing adapter.
        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the form. For example, position 0 gives 0 and position 3 gives 1.
        return position == 0 ? ITEM_TYPE.ITEM_BEGIN.ordinal() : ITEM_TYPE.ITEM_NORMAL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE.ITEM_BEGIN.ordinal()
                ? new BeginViewHolder(inflater.inflate(R.layout.item_publish_begin, parent, false))
                : new NormalViewHolder(inflater.inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            // The form takes position 0, so position 1 shows notices[0] and position 3 shows
            // notices[2].
            Notice notice = notices.get(position - 1);
            ((NormalViewHolder) holder).tvDate.setText(DateUtils.formatDateTime(notice.getCreateDate()));
            ((NormalViewHolder) holder).tvContent.setText(notice.getNoticeContext());
            ((NormalViewHolder) holder).tvName.setText(notice.getNickName());

            // Only the first picture is shown, and its URL is webUrl followed by the picture's
            // path.
            if (notice.getPicPaths().size() > 0) {
                ((NormalViewHolder) holder).ivPic.setVisibility(View.VISIBLE);
                ((NormalViewHolder) holder).ivPic.setImageUrl(webUrl + notice.getPicPaths().get(0).getPicUrl());
            } else {
                ((NormalViewHolder) holder).ivPic.setVisibility(View.GONE);
            }

        } else {
            ((BeginViewHolder) holder).etTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BeginViewHolder) holder).layout.setVisibility(View.VISIBLE);
                }
            });
            ((BeginViewHolder) holder).etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // Focus gained or lost both show the extra layout; only clearView hides it again.
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ((BeginViewHolder) holder).layout.setVisibility(View.VISIBLE);
                }
            });
            ((BeginViewHolder) holder).tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearView(holder);
                }
            });
            ((BeginViewHolder) holder).tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming makes a title or content of only spaces count as empty.
                    String title = ((BeginViewHolder) holder).etTitle.getText().toString().trim();
                    String content = ((BeginViewHolder) holder).etContent.getText().toString().trim();
                    // The title is checked before the content, so at most one toast shows and
                    // nothing is sent.
                    if (title.isEmpty()) {
                        JUtils.Toast("请输入通知标题");
                    } else if (content.isEmpty()) {
                        JUtils.Toast("请输入通知内容");
                    } else {
                        sendNotice(noticeTypeId, title, content, holder);
                    }
                }
            });

            // The preview follows isShow, so a rebind after setPic or clearView shows or hides it.
            if (isShow) {
                ((BeginViewHolder) holder).ivPic.setImageUrl(imagePath);
                ((BeginViewHolder) holder).ivPic.setVisibility(View.VISIBLE);
            } else {
                ((BeginViewHolder) holder).ivPic.setImageUrl(null);
                ((BeginViewHolder) holder).ivPic.setVisibility(View.GONE);
            }
            ((BeginViewHolder) holder).ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list stays empty, so the picker opens with nothing preselected.
                    ArrayList<String> imagePaths = new ArrayList<>();
                    Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", false);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", 1);
                    // 设置选择模式
                    intent.putExtra("select_count_mode", 1);
                    // 默认选择图片,回填选项(支持String ArrayList)
                    intent.putStringArrayListExtra("default_list", imagePaths);
                    // Class and homework notices get their own request codes, and every other type
                    // shares the normal code.
                    if (noticeTypeId == XLConstants.NOTICE_CLASS) {
                        ((PublishTActivity) context).startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_CLASS);
                    } else if (noticeTypeId == XLConstants.NOTICE_HOMEWORK) {
                        ((PublishTActivity) context).startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_HOMEWORK);
                    } else {
                        ((PublishTActivity) context).startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_NORMAL);
                    }
                }
            });
        }
    }

    /**
     * Resets the form, drops the picked picture and rebinds every row. imagePath keeps its old
     * value, but nothing reads it while isShow is false.
     */
    private void clearView(RecyclerView.ViewHolder holder) {
        ((BeginViewHolder) holder).etTitle.setText("");
        ((BeginViewHolder) holder).etContent.setText("");
        ((BeginViewHolder) holder).layout.setVisibility(View.GONE);
        isShow = false;
        notifyDataSetChanged();
    }

    /**
     * The image part is added only when isShow is true. compress runs on the calling thread before
     * the request is queued.
     */
    private void sendNotice(int noticeType, String noticeTitle, String noticeContent, final RecyclerView.ViewHolder holder) {
        Call<NoticeResponsR> call;
        if (isShow) {
            call = ApiImpl.getNoticeApi()
                    .createNotice(noticeType, toRequestBody(noticeTitle), toRequestBody(noticeContent), toRequestBody(compress(imagePath)));
        } else {
            call = ApiImpl.getNoticeApi()
                    .createNotice(noticeType, toRequestBody(noticeTitle), toRequestBody(noticeContent));
        }
        // enqueue runs the request in the background, and on Android Retrofit delivers the
        // callbacks on the main thread.
        call.enqueue(new Callback<NoticeResponsR>() {
            @Override
            public void onResponse(Call<NoticeResponsR> call, Response<NoticeResponsR> response) {
                NoticeResponsR noticeRespons = response.body();
                String code = noticeRespons.getCode();
                // An invalid code opens RoleActivity with CLEAR_TOP. Codes other than invalid and
                // success do nothing, with no message.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(context, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    List<Notice> notice = noticeRespons.getData();
                    // The first returned notice goes in at index 0, so it shows at position 1,
                    // just under the form.
                    notices.add(0, notice.get(0));
                    clearView(holder);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<NoticeResponsR> call, Throwable t) {
                // Only transport failures reach here; error codes from the server come through
                // onResponse.
                JUtils.Toast("发送失败");
            }
        });
    }

    /**
     * Re-encodes the image as JPEG at quality 70 into one fixed file, which each call overwrites.
     * The original extension is kept in the name, so "a.png" yields a file ending in ".png" that
     * holds JPEG data. The path must contain a '.', otherwise substring receives -1 and throws. A
     * picture that cannot be decoded is sent as the chosen file itself.
     */
    private File compress(String filePath) {
        //通过路径得到一个bitmap
        Bitmap photo = BitmapFactory.decodeFile(filePath);
        if (photo == null) {
            return new File(filePath);
        }
        //取得后缀
        String strEx = filePath.substring(filePath.lastIndexOf("."));
        //创建一个File
        File file = new File(context.getFilesDir(), "notice" + strEx);
        try {
            //判断文件是否存在，如果存在删除
            if (file.exists()) {
                // The old file is deleted and created again, so no bytes from a previous image
                // remain.
                file.delete();
            }
            //建立文件
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            //压缩图片并保存到该文件中
            if (photo.compress(Bitmap.CompressFormat.JPEG, 70, fOut)) {
                fOut.flush();
                fOut.close();
            }
        } catch (IOException e) {
            // The error is only printed, and the file is still returned, whatever it now holds.
            e.printStackTrace();
        }
        return file;
    }

    //value 是String
    public static RequestBody toRequestBody(String value) {
        // Text fields go up as text/plain parts.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    //value 是file文件
    public static RequestBody toRequestBody(File value) {
        // The image file goes up with the multipart/form-data media type.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), value);
        return body;
    }


    @Override
    public int getItemCount() {
        // The extra row is the form, so an empty notice list still gives a count of 1.
        return notices.size() + 1;
    }

    /**
     * 初始化图片
     */
    public void setPic(String imagePath) {
        this.imagePath = imagePath;
        // A non-empty path turns on the preview and the upload, and an empty one turns both off.
        // The path must not be null, because isEmpty is called on it.
        if (imagePath.isEmpty()) {
            isShow = false;
        } else {
            isShow = true;
        }
        // Rebinds all rows so the form row picks up the new isShow.
        notifyDataSetChanged();
    }

    /**
     * Holder for the form row, with the title and content fields, the picture preview and the add,
     * cancel and send controls.
     */
    public static class BeginViewHolder extends RecyclerView.ViewHolder {

        public BeginViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the fields are null until it fills them.
            ButterKnife.bind(this, itemView);
            // The send control is relabelled for every form row, whatever the layout's text says.
            tvSend.setText("记录");
        }

        @Bind(R.id.publish_notice_more)
        LinearLayout layout;
        @Bind(R.id.write_diary_title)
        EditText etTitle;
        @Bind(R.id.write_diary_content)
        EditText etContent;
        @Bind(R.id.publish_pic_show)
        CustomImageView ivPic;
        @Bind(R.id.publish_pic_add)
        ImageView ivAdd;
        @Bind(R.id.publish_cancel)
        TextView tvCancel;
        @Bind(R.id.publish_send)
        TextView tvSend;
    }

    /**
     * Holder for one notice row: date, content and the first picture.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_notice_time)
        TextView tvDate;
        @Bind(R.id.item_notice_before)
        TextView tvContentBefore;
        @Bind(R.id.item_notice_content)
        TextView tvContent;
        @Bind(R.id.item_notice_name)
        TextView tvName;
        @Bind(R.id.item_notice_pic)
        CustomImageView ivPic;

        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The name and the prefix text are hidden for every row. onBindViewHolder sets the
            // name but never shows it again.
            tvName.setVisibility(View.GONE);
            tvContentBefore.setVisibility(View.GONE);
        }
    }
}
