/*
 * Lets the user write text, pick images and submit them, either as a new activity or, when an
 * activity id is passed in, as a post under that activity. imagePaths holds the chosen paths plus
 * a trailing asset placeholder whenever fewer than nine are held; initImages rebuilds the grid
 * from it, and the selector's result replaces it in onActivityResult. On release,
 * createDynamicParams drops the placeholder and turns each image into a multipart part, and
 * releaseActivity sends the request and posts the result on EventBus.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.event.PostsEvent;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.ActivityResponseR;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.view.NineGridlayout;
import com.lantebex.education.teacher.utils.BitmapUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateActivity extends BaseActivity {
    @Bind(R.id.activity_release_txt)
    TextView tvTxt;
    @Bind(R.id.activity_release_more)
    NineGridlayout ivMore;
    @Bind(R.id.release_nine_add)
    ImageView ivNineAdd;
    /**
     * Selection limit passed to the image selector: 3 for a new activity, 9 for a post to an
     * existing one.
     */
    private int maxPic = 3;
    private ArrayList<String> imagePaths;
    private int imageSize ;
    private Image addImage;
    /**
     * -1 means no "activity_id" extra was given, which selects createActivity rather than
     * createPosts.
     */
    private int activityId = -1;
    private ProgressDialog dialog;
    private BitmapUtils bitmapUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        bitmapUtils = new BitmapUtils(this);
        activityId = getIntent().getIntExtra("activity_id", -1);
        if (activityId == -1) {
            maxPic = 3;
        }else {
            maxPic = 9;
        }
        ivMore.setIsAdd(true);
        ivMore.setOnLastClickListener(new NineGridlayout.onLastClickListener() {
            @Override
            public void onLastClick() {
                // When fewer than nine images are held, the last entry is the placeholder, so it
                // is dropped before the list goes to the selector as its default selection.
                int lastIndex = imagePaths.size() - 1;
                imagePaths.remove(lastIndex);
                goSelectPic();
            }
        });
    }

    @Override
    public void initData() {
        imagePaths = new ArrayList<>();
        // Three cells share the screen width less 88 dp, minus one pixel. For example, with a 1080
        // px screen and dip2px(88) giving 264, (1080 - 264) / 3 - 1 = 271.
        imageSize = (JUtils.getScreenWidth()- JUtils.dip2px(88))/3 -1;
        addImage = new Image("file:///android_asset/photo.png", imageSize, imageSize);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivNineAdd.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        ivNineAdd.setLayoutParams(params);
        initImages();
        initDialog();
    }

    private void initDialog(){
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss it while the upload runs. Apart from the
        // empty-content check, only the response and failure callbacks dismiss it.
        dialog.setCancelable(false);
        dialog.setMessage("正在上传……");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == XLConstants.REQUEST_IMAGE_WITH_ACTIVITY) {

            // The returned list replaces imagePaths entirely, and initImages then re-appends the
            // placeholder if fewer than nine came back.
            imagePaths = data.getStringArrayListExtra("select_result");
            if (imagePaths.size() == 9){
                ivNineAdd.setVisibility(View.VISIBLE);
            }else {
                ivNineAdd.setVisibility(View.GONE);
            }
            initImages();
        } else if (requestCode == XLConstants.REQUEST_IMAGE_WITH_ACTIVITY) {
            // 取消选择：放回添加图
            initImages();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initImages(){
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            Image image = new Image(imagePaths.get(i), imageSize, imageSize);
            images.add(image);
        }
        // At nine images no placeholder is added, so the grid offers no further add cell.
        if (images.size() < 9) {
            imagePaths.add("file:///android_asset/photo.png");
            images.add(addImage);
        }
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImagesData(images);
    }

    private void goSelectPic(){
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", maxPic);
        intent.putExtra("select_count_mode", 1);
        // The current paths go to the selector as its default selection, and the result comes back
        // to onActivityResult under REQUEST_IMAGE_WITH_ACTIVITY.
        intent.putStringArrayListExtra("default_list", imagePaths);
        startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_ACTIVITY);
    }

    private Map<String, RequestBody> createDynamicParams(){
        int length = imagePaths.size();
        // Only the final entry is checked for the asset prefix. For example, [a, b, placeholder]
        // gives length 2 and uploads a and b, while nine real paths upload all nine.
        if (imagePaths.get(length-1).contains("file:///android_asset")){
            length --;
        }
        Map<String, RequestBody> photo = new HashMap<>();
        // For i = 0 and a file named x.jpg, the key becomes file[0]"; filename="x.jpg, which
        // closes the quoted name early so a filename attribute follows it.
        for (int i = 0; i < length; i++) {
            File file = bitmapUtils.compressImage(imagePaths.get(i), i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"),file);
            // The part name carries the filename for the multipart upload
            photo.put("file["+i+"]" + "\"; filename=\"" + file.getName(), requestBody);
        }
        return photo;
    }

    @OnClick(R.id.release_nine_add)
    void onAddClick(View view) {
        goSelectPic();
    }

    @OnClick(R.id.release_cancel)
    public void onCancelClick(View v){
        finish();
    }

    @OnClick(R.id.activity_release)
    public void onReleaseClick(View v){
        // A showing dialog means a request is already in flight, so repeated taps are ignored.
        if (!dialog.isShowing()) {
            dialog.show();
            String content = tvTxt.getText().toString().trim();
            // The text is trimmed first, so whitespace-only input counts as empty and nothing is
            // sent.
            if (TextUtils.isEmpty(content)) {
                JUtils.Toast("请输入活动内容");
                dialog.dismiss();
                return;
            }
            RequestBody contentBody = RequestBody.create(MediaType.parse("multipart/form-data"), content);
            Map<String, RequestBody> photos = createDynamicParams();
            RequestBody titleBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            releaseActivity(titleBody, contentBody, photos);
        }
    }

    private void releaseActivity(RequestBody titleBody,RequestBody contentBody,Map photos){
        Call<ActivityResponseR> call = null;
        if (activityId == -1){
            call = ApiImpl.getActivityApi().createActivity(titleBody,contentBody,photos);
        }else {
            call = ApiImpl.getActivityApi().createPosts(activityId,titleBody,contentBody,photos);
        }
        call.enqueue(new Callback<ActivityResponseR>() {
            @Override
            public void onResponse(Call<ActivityResponseR> call, Response<ActivityResponseR> response) {
                dialog.dismiss();
                ActivityResponseR activityResponseR = response.body();
                String code = activityResponseR.getCode();
                // CODE_INVALID opens RoleActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes any
                // activities above an existing RoleActivity in the task; this screen is not
                // finished explicitly here.
                if (code.equals(XLCode.CODE_INVALID)){
                    Intent intent = new Intent(CreateActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else if (code.equals(XLCode.CODE_SUCCESS)){
                    JUtils.Toast(response.body().getMsg());
                    // Listeners tell the two cases apart by type: a new activity posts the
                    // returned data itself, while a post wraps it in PostsEvent.
                    if (activityId == -1){
                        EventBus.getDefault().post(activityResponseR.getData());
                    }else{
                        EventBus.getDefault().post(new PostsEvent(activityResponseR.getData()));
                    }
                    finish();
                }else {
                    JUtils.Toast(activityResponseR.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ActivityResponseR> call, Throwable t) {
                // A failed call dismisses the dialog and keeps the screen open, so the release
                // button works again.
                dialog.dismiss();
                JUtils.Toast(getString(R.string.dynamic_release_fail));
            }
        });
    }
}
