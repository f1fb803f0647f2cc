/*
 * Lets the user write a principal diary entry or a remark on a teacher, optionally with one
 * picture, and upload it. initView reads the mode and user from the intent, onAddClick opens an
 * image picker whose result onActivityResult turns into imageBody, and releaseClick checks the
 * text and calls releaseDiary, which picks one of four note API calls by mode and by whether a
 * picture is set. On success the first returned note is posted as a DiaryEvent and the screen
 * closes, while isRelease blocks a second send during one in flight.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.event.DiaryEvent;
import com.lantebex.education.teacher.mode.Note;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.NoteResponsR;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.view.CustomImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 书写日记
 */
public class WriteDiaryActivity extends BaseActivity {

    @Bind(R.id.write_diary_content)
    EditText etContent;

    @Bind(R.id.bar_release)
    TextView tvBarRight;

    @Bind(R.id.write_diary_show)
    CustomImageView ivPic;
    @Bind(R.id.write_diary_add)
    ImageView ivAdd;

    private int typeId;
    private int userId;
    /**
     * Set while a send is in progress and cleared on empty text, on any response and on failure,
     * so the button works again afterwards.
     */
    private boolean isRelease = false;

    private RequestBody contentBody;
    private RequestBody imageBody;
    private RequestBody userIdBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_write_diary);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used, which fits the one-image limit set in onAddClick;
        // an empty selection drops the picture, while a cancelled pick leaves the earlier one in
        // place.
        if (resultCode == RESULT_OK && requestCode == XLConstants.REQUEST_IMAGE_WITH_DIARY) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths == null || paths.size() == 0) {
                imageBody = null;
                ivPic.setVisibility(View.GONE);
            } else {
                toRequestBody(new File(paths.get(0)));
                ivPic.setVisibility(View.VISIBLE);
                ivPic.setImageUrl(paths.get(0));
            }

        }
    }

    @Override
    protected void initView() {

        // Without from_tag the screen is in principal diary mode; any other value is handled as a
        // remark, and only that path builds userIdBody, from user_id or -1 when it is missing.
        typeId = getIntent().getIntExtra("from_tag", XLConstants.NOTE_PRINCIPAL);
        userId = getIntent().getIntExtra("user_id", -1);
        if (typeId == XLConstants.NOTE_PRINCIPAL) {
            setTitle("日记");
            setTitleColor(getResources().getColor(R.color.notice));
        } else {
            setTitle("添加备注");
            setTitleColor(getResources().getColor(R.color.myclass));
            userIdBody = toRequestBody("" + userId);
        }

        tvBarRight.setText("确定");
        tvBarRight.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.bar_release)
    void releaseClick(View v) {
        if (!isRelease) {
            isRelease = true;
            // Trimmed so text made only of spaces counts as empty.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                JUtils.Toast("内容不能为空");
                isRelease = false;
            } else {
                contentBody = toRequestBody(content);
                releaseDiary();
            }
        }
    }

    //文本
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    //图片
    private void toRequestBody(File value) {
        // Stores the body in imageBody instead of returning it, unlike the String overload.
        imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * 请求网络
     */
    private void releaseDiary() {
        Call<NoteResponsR> call;
        // Remark calls send userIdBody before the content, principal calls omit it; imageBody is
        // null until a picture is picked and again after an empty pick, which selects the call
        // without the picture.
        if (typeId == XLConstants.NOTE_PRINCIPAL) {
            if (imageBody == null) {
                call = ApiImpl.getNoteApi().createNote(XLConstants.NOTE_PRINCIPAL, contentBody);
            } else {
                call = ApiImpl.getNoteApi().createPicNote(XLConstants.NOTE_PRINCIPAL, contentBody, imageBody);
            }
        } else {
            if (imageBody == null) {
                call = ApiImpl.getNoteApi().createNote(XLConstants.NOTE_REMARK, userIdBody, contentBody);
            } else {
                call = ApiImpl.getNoteApi().createPicNote(XLConstants.NOTE_REMARK, userIdBody, contentBody, imageBody);
            }
        }
        call.enqueue(new Callback<NoteResponsR>() {
            @Override
            public void onResponse(Call<NoteResponsR> call, Response<NoteResponsR> response) {
                NoteResponsR noteResponse = response.body();
                String code = noteResponse.getCode();
                // An invalid code opens RoleActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
                // activities above an existing instance of it; a code that is neither invalid nor
                // success only re-enables sending.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(WriteDiaryActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    List<Note> notes = noteResponse.getData();
                    // Saved either way; the list shows the note the answer carries, if any.
                    if (!notes.isEmpty()) EventBus.getDefault().post(new DiaryEvent(typeId, notes.get(0)));
                    WriteDiaryActivity.this.finish();
                }
                isRelease = false;
            }

            @Override
            public void onFailure(Call<NoteResponsR> call, Throwable t) {
                JUtils.Toast("发送失败");
                isRelease = false;
            }
        });
    }

    @OnClick(R.id.write_diary_add)
    void onAddClick(View v) {
        // The picker gets show_camera false, max_select_count 1 and select_count_mode 1, and its
        // chosen paths come back under select_result in onActivityResult.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_DIARY);
    }
}
