/*
 * Lets the user post a missing-student notice or, when the screen is opened with an existing
 * notice, mark that student found. initData picks the mode from the "baby_release" extra. With no
 * extra, the user searches a name, picks a result, fills in features, date, place, contact and a
 * photo, and the release button builds a multipart upload. With an extra, the form is filled
 * read-only from it and the same button deletes the notice by student id. The button's label is
 * the switch between the two paths, and both post a BabyFindEvent and close the screen on the
 * success code.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.event.BabyFindEvent;
import com.lantebex.education.teacher.mode.LostStudent;
import com.lantebex.education.teacher.mode.SearchStudent;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.retrofitApi.response.LostResponse;
import com.lantebex.education.teacher.retrofitApi.response.SearchStudentResponse;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.view.CustomImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BabyReleaseActivity extends BaseActivity
{
    @Bind(R.id.bar_release)
    TextView tvRelease;
    @Bind(R.id.baby_search_name)
    EditText etSearchName;
    @Bind(R.id.where_search)
    ImageView ivSearch;
    @Bind(R.id.baby_name)
    TextView tvName;
    @Bind(R.id.baby_gender)
    TextView tvGender;
    @Bind(R.id.baby_age)
    TextView tvAge;
    @Bind(R.id.baby_feature)
    EditText etFeature;
    @Bind(R.id.baby_lost_time)
    EditText etLostTime;
    @Bind(R.id.baby_lost_place)
    EditText etLostPlace;
    @Bind(R.id.baby_call)
    EditText etCall;
    @Bind(R.id.baby_remark)
    EditText etRemark;
    @Bind(R.id.baby_pic)
    CustomImageView ivPic;
    @Bind(R.id.baby_pic_add)
    ImageView ivAdd;
    /**
     * Guards that make a second search or delete tap do nothing while its request is still
     * running; each is reset in both the response and failure callbacks.
     */
    private boolean isQuerying = false, isDeleting=false;
    /**
     * Paths returned by the image picker; only the first is shown and uploaded.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ProgressDialog dialog;
    /**
     * studentId stays 0 until a search result or the passed-in notice sets it, and releaseLostBaby
     * treats 0 as no student chosen.
     */
    private int schoolId, studentId;
    /**
     * Prefix joined to the notice's picture path in updateInfo; it is empty if the preference is
     * unset.
     */
    private String webUrl;
    private LostStudent lostStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baby_release);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // TYPE_NULL keeps the soft keyboard from opening, so the date can only come from the
        // picker.
        etLostTime.setInputType(InputType.TYPE_NULL);
        tvRelease.setVisibility(View.VISIBLE);
        // A missing school preference gives 0, which is still sent with the search.
        schoolId = JUtils.getSharedPreference().getInt("select_school_id", 0);
        webUrl = JUtils.getSharedPreference().getString("weburl", "");
        lostStudent = getIntent().getParcelableExtra("baby_release");
        if (lostStudent == null) {
            tvRelease.setText("发布");
            // Focus catches the first tap on the field; the click listener catches later taps once
            // the field already has focus, when no focus change occurs.
            etLostTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) showDate();
                }
            });
            etLostTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDate();
                }
            });
        } else {
            // In found mode no date listeners are set and updateInfo disables the filled fields,
            // so the notice is shown but not edited.
            tvRelease.setText("已找到");
            updateInfo(lostStudent);
        }
        initDialog();
    }

    private void initDialog() {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setMessage("正在上传……");
    }

    private void showDate() {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1; month and day are not zero-padded, so
                // month index 2 with day 5 gives text ending in -3-5.
                etLostTime.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any successful result is read as the picker's list and
        // replaces the earlier selection.
        if (resultCode == Activity.RESULT_OK) {
            imagePaths = data.getStringArrayListExtra("select_result");
            ivPic.setImageUrl(imagePaths.get(0));
            ivPic.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.baby_pic_add)
    void onAddClick(View v){
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 设置模式
        intent.putExtra("select_count_mode", 1);
        // The picker is limited to one image, which matches releaseLostBaby sending only the first
        // path.
        startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_BABYFIND);
    }

    @OnClick(R.id.where_search)
    void onSearchClick(View v) {
        String studentName = etSearchName.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces counts as empty.
        if (TextUtils.isEmpty(studentName)) JUtils.Toast("学生姓名不能为空");
        else queryStudent(studentName);
    }

    private void queryStudent(String studentName) {
        if (!isQuerying) {
            isQuerying = true;
            Call<SearchStudentResponse> call = ApiImpl.getStudentApi().getStudent(schoolId,studentName);
            call.enqueue(new Callback<SearchStudentResponse>() {
                @Override
                public void onResponse(Call<SearchStudentResponse> call, Response<SearchStudentResponse> response) {
                    String code = response.body().getCode();
                    // An invalid-session code sends the user to RoleActivity; any code other than
                    // this and success is ignored apart from clearing the flag.
                    if (code.equals(XLCode.CODE_INVALID)) RoleActivity.startIntent(BabyReleaseActivity.this);
                    else if (code.equals(XLCode.CODE_SUCCESS)) {
                        final List<SearchStudent> students = response.body().getData();
                        int size = students.size();
                        // Zero matches only show a toast, one match fills the form directly, and
                        // several open a chooser.
                        if (size==0) JUtils.Toast("该学生不存在");
                        else {
                            if (size == 1) updateInfo(students.get(0));
                            else showSelectDialog(students);
                        }
                    }
                    isQuerying = false;
                }

                @Override
                public void onFailure(Call<SearchStudentResponse> call, Throwable t) {
                    isQuerying = false;
                    JUtils.Toast("查询失败，请尝试重新获取");
                }
            });
        }
    }

    private void showSelectDialog(final List<SearchStudent> students) {
        String[] studentArr = new String[students.size()];
        for (int i=0; i<studentArr.length; i++) {
            SearchStudent student = students.get(i);
            SearchStudent.ParentsBean parent = student.getParents().get(0);
            // Each entry joins name, class and the first parent's nickname and name, so students
            // with the same name can be told apart; list order is kept, so which points to the
            // same student.
            studentArr[i] = student.getStudentName()+"，"+student.getClassName()+"，"
                    +parent.getNickName()+"："+parent.getCustName();
        }
        new AlertDialog.Builder(this)
                .setTitle("选择学生")
                .setItems(studentArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateInfo(students.get(which));
                    }
                })
                .show();
    }

    private void updateInfo(SearchStudent student) {
        // Only studentId, name, gender, age and phone come from the result; the phone overwrites
        // etCall only when non-empty, so a number typed earlier is kept otherwise.
        studentId = student.getStudentId();
        tvName.setText(student.getStudentName());
        tvGender.setText(student.getGenderName());
        tvAge.setText(student.getStudentAge()+"岁");
        String phone = student.getParents().get(0).getUserName();
        if (!TextUtils.isEmpty(phone)) etCall.setText(phone);
    }

    private void updateInfo(LostStudent student) {
        studentId = student.getStudentId();
        etSearchName.setText(student.getStudentName());
        etSearchName.setEnabled(false);
        ivSearch.setVisibility(View.GONE);
        tvName.setText(student.getStudentName());
        // Gender 0 shows one label and every other value shows the second.
        if (student.getGender()==0) tvGender.setText("女");
        else tvGender.setText("男");
        etFeature.setText(student.getFeatures());
        etFeature.setEnabled(false);
        // Only the first ten characters of the stored date are shown.
        etLostTime.setText(student.getLostDate().substring(0, 10));
        etLostTime.setEnabled(false);
        etLostPlace.setText(student.getLostAddr());
        etLostPlace.setEnabled(false);
        tvAge.setText(student.getStudentAge()+"岁");
        String phone = student.getContactBillId();
        if (!TextUtils.isEmpty(phone)) etCall.setText(phone);
        String remark = student.getRemark();
        // The remark field is locked only when the notice has a remark, so an empty one stays
        // editable.
        if (!TextUtils.isEmpty(remark)) {
            etRemark.setText(remark);
            etRemark.setEnabled(false);
        }
        // The first stored picture is loaded by joining webUrl with its path, and the add icon is
        // hidden so no new picture can be chosen.
        ivPic.setImageUrl(webUrl + lostStudent.getLostPics().get(0).getPicUrl());
        ivPic.setVisibility(View.VISIBLE);
        ivAdd.setVisibility(View.GONE);
    }

    @OnClick(R.id.bar_release)
    public void onReleaseClick() {
        // The label set in initData decides the action: the new-notice label uploads, and any
        // other label deletes.
        if (tvRelease.getText().toString().equals("发布")) releaseLostBaby();
        else delLostBaby();
    }

    private RequestBody toRequestBody(String content) {
        // Text fields are sent as their own parts, each typed multipart/form-data.
        return RequestBody.create(MediaType.parse("multipart/form-data"), content);
    }

    private RequestBody toImageBody(String path) {
        File file = compress(path);
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    /**
     * Re-encodes the picked image as JPEG at quality 60. Every call writes to the same file under
     * the files directory, replacing the previous one. A picture that can't be decoded is sent as
     * it is.
     */
    private File compress(String filePath) {
        //read the file from storage, and output a compress file to a private address
        Bitmap photo = BitmapFactory.decodeFile(filePath);
        if (photo == null) return new File(filePath);
        // The extension is taken from the last dot, so a.png gives findbaby.png even though the
        // content written is JPEG.
        String prefix = filePath.substring(filePath.lastIndexOf("."));
        File file = new File(this.getFilesDir(), "findbaby" + prefix);
        try {
            //if file exists, it will cover it
            if (file.exists()) file.delete();
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            // flush runs only when encoding succeeds; the stream is closed either way unless an
            // IOException skips the close, and the file is returned even then.
            if (photo.compress(Bitmap.CompressFormat.JPEG, 60, fOut)) {
                fOut.flush();
            }
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;

    }

    private void releaseLostBaby() {
        String features = etFeature.getText().toString().trim();
        String lostDate = etLostTime.getText().toString().trim();
        String lostPlace = etLostPlace.getText().toString().trim();
        String phone = etCall.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        // The student (set by a search), features, lost date and place are required. Phone and
        // remark are optional.
        if (studentId == 0 || TextUtils.isEmpty(features) || TextUtils.isEmpty(lostDate) || TextUtils.isEmpty(lostPlace)) JUtils.Toast("请完善信息");
        else if (imagePaths.size()==0) JUtils.Toast("请上传宝贝图片");
        else {
            Map<String, RequestBody> params = new HashMap<>();
            params.put("features", toRequestBody(features));
            params.put("lostDate", toRequestBody(lostDate));
            params.put("lostAddr", toRequestBody(lostPlace));
            // contactBillId is always sent, even when empty, while remark is left out when it is
            // empty.
            params.put("contactBillId", toRequestBody(phone));
            if (!TextUtils.isEmpty(remark)) params.put("remark", toRequestBody(remark));
            // When the map becomes multipart parts, the key is placed inside the part's quoted
            // name, so the embedded quotes add a filename parameter to the picture part.
            params.put("pic\"; filename=\"image.png ", toImageBody(imagePaths.get(0)));
            uploadStudent(params);
        }
    }

    private void delLostBaby() {
        if (!isDeleting) {
            isDeleting = true;
            // Deletes by the studentId taken from the passed-in notice; this path is reached only
            // in found mode.
            Call<BaseResponse> call = ApiImpl.getStudentApi().deleteLostStudent(studentId);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    JUtils.Toast(response.body().getMsg());
                    String code = response.body().getCode();
                    if (code.equals(XLCode.CODE_INVALID)) RoleActivity.startIntent(BabyReleaseActivity.this);
                    else if (code.equals(XLCode.CODE_SUCCESS)) {
                        // Subscribers on the default bus are told before the screen closes; the
                        // upload path posts the same event.
                        EventBus.getDefault().post(new BabyFindEvent());
                        finish();
                    }
                    isDeleting = false;
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    isDeleting = false;
                    JUtils.Toast("删除失败，请尝试重新上传");
                }
            });
        }
    }

    private void uploadStudent(Map<String, RequestBody> params) {
        // The non-cancelable progress dialog also guards the request: while it shows, further
        // release taps do nothing, and both callbacks cancel it.
        if (!dialog.isShowing()) {
            dialog.show();
            Call<LostResponse> call = ApiImpl.getStudentApi().uploadLostStudent(studentId, params);
            call.enqueue(new Callback<LostResponse>() {
                @Override
                public void onResponse(Call<LostResponse> call, Response<LostResponse> response) {
                    JUtils.Toast(response.body().getMsg());
                    String code = response.body().getCode();
                    if (code.equals(XLCode.CODE_INVALID)) RoleActivity.startIntent(BabyReleaseActivity.this);
                    else if (code.equals(XLCode.CODE_SUCCESS)) {
                        EventBus.getDefault().post(new BabyFindEvent());
                        finish();
                    }
                    dialog.cancel();
                }

                @Override
                public void onFailure(Call<LostResponse> call, Throwable t) {
                    dialog.cancel();
                    JUtils.Toast("上传失败，请尝试重新上传");
                }
            });
        }
    }

}
