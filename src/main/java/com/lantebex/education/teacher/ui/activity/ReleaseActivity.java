/*
 * Lets the user write text and pick up to nine pictures, then uploads them through either the
 * dynamic API or the gallery API, chosen by the from_tag intent extra. imagePaths is the shared
 * state. initImages mirrors it into the tile grid and appends a placeholder add-tile path while
 * fewer than nine are picked. The picker round trip through goSelectPic and onActivityResult
 * replaces that list, and createDynamicParams turns it into multipart parts minus the placeholder.
 * A non-cancelable progress dialog serves as the in-flight flag that blocks a second upload until
 * a server callback closes it.
 */
package com.lantebex.education.teacher.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.DynamicResponseR;
import com.lantebex.education.teacher.retrofitApi.response.GalleryResponseR;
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

/**
 * 发布页面,分动态和成长记录
 */
public class ReleaseActivity extends BaseActivity {

    /**
     * Its trimmed text becomes the content part of the upload; initView sets its hint from the
     * from_tag extra.
     */
    @Bind(R.id.dynamic_release_txt)
    TextView tvTxt;
    @Bind(R.id.dynamic_release_more)
    NineGridlayout ivMore;        //最多九张图片
    /**
     * Separate add button, shown only when all nine slots are filled, because the grid then has no
     * add tile of its own.
     */
    @Bind(R.id.release_nine_add)
    ImageView ivNineAdd;        //添加图片

    /**
     * Shown while an upload is in flight; onReleaseClick uses isShowing() as the guard against a
     * second submit, and every callback cancels it.
     */
    private ProgressDialog dialog;
    /**
     * Picked paths in tile order; after initImages runs with fewer than nine, the last entry is
     * the asset placeholder path, which onLastClick strips before reopening the picker and
     * createDynamicParams leaves out of the upload.
     */
    private ArrayList<String> imagePaths;
    private String tag;
    /**
     * Shared add-tile image, built once in initData at the same size as the picked images and
     * appended by initImages whenever there is room for more.
     */
    private Image addImage;
    private BitmapUtils bitmapUtils;
    /**
     * Side length in pixels of each grid tile and of the separate add button, computed once in
     * initData.
     */
    private int imageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist when the
        // superclass's creation code runs.
        setContentView(R.layout.activity_release_dynamic);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The from_tag extra must be present; a missing one leaves tag null, and the equals call
        // below throws.
        tag = getIntent().getStringExtra("from_tag");
        // Only the exact value "dynamic" gets the dynamic hint; every other value, including
        // "growup", gets the growup hint.
        if (tag.equals("dynamic")) {
            tvTxt.setHint(R.string.dynamic_release_hint);
        } else {
            tvTxt.setHint(R.string.growup_hint);
        }
        ivMore.setIsAdd(true);
        ivMore.setOnLastClickListener(new NineGridlayout.onLastClickListener() {
            @Override
            public void onLastClick() {
                // The last entry, which is the placeholder while fewer than nine are picked, is
                // dropped so the picker is not handed the asset path as a selection; if the user
                // then cancels, onActivityResult calls initImages, which puts it back.
                int position = imagePaths.size() - 1;
                imagePaths.remove(position);
                goSelectPic();
            }
        });
    }

    @Override
    public void initData() {
        imagePaths = new ArrayList<>();
        bitmapUtils = new BitmapUtils(this);
        // A third of the screen width left after subtracting dip2px(88), minus one pixel, using
        // integer division; a 1080 px screen where dip2px(88) is 264 gives (1080 - 264) / 3 - 1 =
        // 271.
        imageSize = (JUtils.getScreenWidth() - JUtils.dip2px(88)) / 3 - 1;
        addImage = new Image("file:///android_asset/photo.png", imageSize, imageSize);

        // The button's parent must be a LinearLayout, or this cast throws ClassCastException; the
        // button is resized to match a grid tile.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivNineAdd.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        ivNineAdd.setLayoutParams(layoutParams);

        // initImages must run after imageSize and addImage are set, as it uses both; the first
        // grid holds only the add tile.
        initImages();
        initDialog();
    }

    private void initDialog() {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);        //上传时不能取消
        dialog.setMessage("正在上传……");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 图片相关选择器，返回后的操作
         */
        if (resultCode == RESULT_OK && requestCode == XLConstants.REQUEST_IMAGE_WITH_RELEASE) {
            // 获取选择器返回的数据
            imagePaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // With nine picked, initImages adds no add tile, so the separate button becomes the
            // only way back into the picker; below nine it is hidden because the grid's last tile
            // does that job.
            if (imagePaths.size() == 9) {
                ivNineAdd.setVisibility(View.VISIBLE);
            } else {
                ivNineAdd.setVisibility(View.GONE);
            }
            // The returned list has replaced imagePaths wholesale, so initImages rebuilds the grid
            // from it and appends the placeholder again when there is room.
            initImages();
        } else if (requestCode == XLConstants.REQUEST_IMAGE_WITH_RELEASE) {
            // 取消选择：放回添加图
            initImages();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示图片的操作
     */
    private void initImages() {
        // Rebuilds the whole tile list from imagePaths on every call rather than updating the grid
        // in place.
        ArrayList<Image> images = new ArrayList<Image>();

        for (int i = 0; i < imagePaths.size(); i++) {
            Image image = new Image(imagePaths.get(i), imageSize, imageSize);
            images.add(image);
        }
        // When there is room, the placeholder goes into imagePaths as well as into images, keeping
        // both lists the same length so a tile's index matches its path; 4 picked paths give 5
        // tiles and 5 paths, while 9 picked give 9 of each and no add tile.
        if (images.size() < 9) {
            imagePaths.add("file:///android_asset/photo.png");
            images.add(addImage);
        }
        // The grid is forced visible and handed the full list on each call.
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImagesData(images);
    }

    /**
     * 选择图片
     */
    private void goSelectPic() {
        // Opens the multi-image picker in multi-select mode, without the camera, capped at nine.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        // The current paths go in as the pre-selected list, so the user edits the existing choice
        // instead of starting over; the picker's result then replaces imagePaths.
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, imagePaths);
        // This request code is the one onActivityResult checks for.
        startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_RELEASE);
    }

    /**
     * 动态发布的参数
     */
    private Map<String, RequestBody> createDynamicParams() {
        // Only the last entry is checked for the placeholder, matching initImages, which only
        // appends it at the end; [a, b, c, placeholder] gives size 3 and parts for a, b and c,
        // while nine real paths are all sent.
        int size = imagePaths.size();
        if (imagePaths.get(size - 1).contains("file:///android_asset")) {
            size--;
        }
        Map<String, RequestBody> photo = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // Each image goes through bitmapUtils.compressImage with its index, and the File it
            // returns is what gets uploaded.
            File file = bitmapUtils.compressImage(imagePaths.get(i), i);        //压缩图片
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // The key closes the quoted part name and appends a filename attribute, so when it is
            // placed inside a form-data name="..." header the part is named file[i] and also
            // carries the file's name; the index keeps keys distinct in the HashMap.
            photo.put("file[" + i + "]\"; filename=\"" + file.getName(), requestFile);
        }
        return photo;
    }

    @OnClick(R.id.release_cancel)
    public void onCancelClick(View view) {
        finish();
    }

    @OnClick(R.id.dynamic_release)
    public void onReleaseClick(View view) {
        // A second tap while the dialog is up does nothing, and since the user cannot cancel the
        // dialog, only the upload callbacks re-enable release.
        if (!dialog.isShowing()) {
            dialog.show();
            String content = tvTxt.getText().toString().trim();
            // Empty text is allowed and is sent as an empty content part.
            RequestBody contentBody = RequestBody.create(MediaType.parse("multipart/form-data"), content);
            Map<String, RequestBody> photos = createDynamicParams();

            // Only "growup" goes to the gallery API, with an empty title part; every other tag
            // posts through releaseDynamic.
            if (tag.equals("growup")) {        //来自成长记录的发布
                RequestBody titleBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                releaseGallery(titleBody, contentBody, photos);
            } else {
                releaseDynamic(contentBody, photos);
            }
        }
    }

    /**
     * 发布动态
     */
    private void releaseDynamic(RequestBody contentBody, final Map photos) {
        // The call is enqueued, so its callbacks run later and the screen stays open with the
        // dialog up until one of them finishes.
        Call<DynamicResponseR> call = ApiImpl.getDynamicApi().realeaseDynamic(contentBody, photos);
        call.enqueue(new Callback<DynamicResponseR>() {
            @Override
            public void onResponse(Call<DynamicResponseR> call, Response<DynamicResponseR> response) {
                DynamicResponseR dynamicResponse = response.body();
                String code = dynamicResponse.getCode();
                // CODE_INVALID opens RoleActivity with CLEAR_TOP, which finishes any activities
                // above an existing RoleActivity in the task; this screen does not finish itself
                // here.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(ReleaseActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    JUtils.Toast(response.body().getMsg());
                    // On success the returned data object is posted on the default EventBus so
                    // subscribers can pick up the new item, then the screen closes.
                    EventBus.getDefault().post(dynamicResponse.getData());        //发布成功之后返回一个Dynamic对象,更新这个dynamic
                    finish();
                } else {
                    JUtils.Toast(dynamicResponse.getMsg());
                }
                // Cancelled on every server reply, success or not, so the release button works
                // again.
                dialog.cancel();
            }

            @Override
            public void onFailure(Call<DynamicResponseR> call, Throwable t) {
                // Network or conversion failure: a generic failure toast, and the dialog closes so
                // the user can retry.
                JUtils.Toast(getString(R.string.dynamic_release_fail));
                dialog.cancel();
            }
        });
    }

    /**
     * 发布成长旅程
     *
     * @param titleBody 标题
     * @param bodyBody  内容
     * @param photos    照片
     */
    private void releaseGallery(RequestBody titleBody, RequestBody bodyBody, final Map photos) {
        // Same flow as releaseDynamic but against the gallery API, with 2 passed as the first
        // argument.
        Call<GalleryResponseR> call = ApiImpl.getGalleryApi().createGallery(2, titleBody, bodyBody, photos);
        call.enqueue(new Callback<GalleryResponseR>() {
            @Override
            public void onResponse(Call<GalleryResponseR> call, Response<GalleryResponseR> response) {
                GalleryResponseR galleryResponseR = response.body();
                String code = galleryResponseR.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(ReleaseActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    JUtils.Toast(response.body().getMsg());
                    EventBus.getDefault().post(galleryResponseR.getData());        //发布成功之后返回一个Gallery对象,更新这个Gallery
                    finish();
                } else {
                    JUtils.Toast(galleryResponseR.getMsg());
                }
                dialog.cancel();
            }

            @Override
            public void onFailure(Call<GalleryResponseR> call, Throwable t) {
                JUtils.Toast(getString(R.string.dynamic_release_fail));
                dialog.cancel();
            }
        });

    }


    /**
     * Opens the picker without removing anything from imagePaths, unlike the grid's last-tile
     * handler; in this class, only onActivityResult makes the button visible, and only when nine
     * images are picked.
     */
    @OnClick(R.id.release_nine_add)
    void onAddClick(View view) {
        goSelectPic();
    }
}
