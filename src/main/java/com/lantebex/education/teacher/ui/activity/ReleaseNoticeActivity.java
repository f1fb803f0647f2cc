/*
 * A compose-and-upload screen on the same layout as ReleaseActivity, with its own JPEG compression
 * step. imagePaths is the shared state. initImages turns it into grid tiles and appends the asset
 * placeholder while fewer than nine are picked. The last-tile handler removes that placeholder and
 * launches the picker with REQUEST_IMAGE, and onActivityResult replaces the list and redraws. On
 * release, createDynamicParams compresses each real path into a multipart part, and onReleaseClick
 * posts through the dynamic or gallery API depending on tag.
 */
package com.lantebex.education.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.DynamicResponseR;
import com.lantebex.education.teacher.retrofitApi.response.GalleryResponseR;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReleaseNoticeActivity extends BaseActivity {

    @Bind(R.id.dynamic_release_txt)
    TextView tvTxt;
    @Bind(R.id.dynamic_release_more)
    NineGridlayout ivMore;
    @Bind(R.id.upload_bar)
    ProgressBar bar;

    /**
     * Picked paths in tile order; while fewer than nine are picked, the last entry is the asset
     * placeholder that createDynamicParams skips.
     */
    private ArrayList<String> imagePaths;
    /**
     * Request code shared by the picker launch and the check in onActivityResult.
     */
    private final int REQUEST_IMAGE = 100;
    private String tag;
    private Image addImage;
    private int imageSize;
    /**
     * Expected values of the from_tag extra; TAG_DYNAMIC selects the dynamic hint and TAG_GROWUP
     * selects the gallery upload.
     */
    public static final String TAG_GROWUP = "growup", TAG_DYNAMIC = "dynamic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_dynamic);
        // tag is read before super.onCreate, so it is set before any creation code of the
        // superclass runs; a missing from_tag leaves it null, and initView's equals throws.
        tag = getIntent().getStringExtra("from_tag");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Only the exact value TAG_DYNAMIC gets the dynamic hint; any other value gets the growup
        // hint.
        if (tag.equals(TAG_DYNAMIC)) {
            tvTxt.setHint(R.string.dynamic_release_hint);
        } else {
            tvTxt.setHint(R.string.growup_hint);
        }
        ivMore.setIsAdd(true);
        ivMore.setOnLastClickListener(new NineGridlayout.onLastClickListener() {

            @Override
            public void onLastClick() {
                // The last entry, the placeholder while fewer than nine are picked, is dropped so
                // the picker is not given the asset path as a selection; a cancelled pick puts it
                // back through initImages.
                int position = imagePaths.size() - 1;
                imagePaths.remove(position);
                // Picker capped at nine, multi-select, no camera, with the remaining paths
                // pre-selected so the user edits the current choice.
                Intent intent = new Intent(ReleaseNoticeActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, imagePaths);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 图片相关选择器，返回后的操作
         */
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            // 获取选择器返回的数据
            imagePaths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // The returned list replaces imagePaths, and initImages redraws the grid from it.
            initImages();
        } else if (requestCode == REQUEST_IMAGE) {
            // 取消选择：放回添加图
            initImages();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示图片
     */
    private void initImages() {
        // One tile per path at imageSize; the tile list is rebuilt from scratch on each call.
        ArrayList<Image> images = new ArrayList<Image>();

        for (int i = 0; i < imagePaths.size(); i++) {
            Image image = new Image(imagePaths.get(i), imageSize, imageSize);
            images.add(image);
        }
        // With room left, the placeholder is appended to both lists so tile index and path index
        // keep matching; 2 picked give 3 tiles and 3 paths, and 9 picked give 9 of each and no add
        // tile.
        if (images.size() < 9) {
            imagePaths.add("file:///android_asset/photo.png");
            images.add(addImage);
        }
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImagesData(images);
    }

    @Override
    public void initData() {
        imagePaths = new ArrayList<>();
        // Integer arithmetic; on a 720 px screen where dip2px(88) is 176, (720 - 176) / 3 - 1 =
        // 181 - 1 = 180.
        imageSize = (JUtils.getScreenWidth() - JUtils.dip2px(88)) / 3 - 1;
        addImage = new Image("file:///android_asset/photo.png", imageSize, imageSize);
        // Must run after imageSize and addImage are set; the first grid holds only the add tile.
        initImages();
    }

    //将多张上传的图片转为map
    private Map<String, RequestBody> createDynamicParams() {
        // initImages leaves the placeholder in imagePaths while fewer than nine are picked, so
        // get(size - 1) has an entry to read, and only that last entry can be the placeholder; [a,
        // b, placeholder] gives size 2.
        int size = imagePaths.size();
        if (imagePaths.get(size - 1).contains("file:///android_asset")) {
            size--;
        }
        Map<String, RequestBody> photo = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // compress writes temp followed by the index under getFilesDir, so each index gives a
            // distinct file within one upload.
            File file = compress(imagePaths.get(i), i);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // For index 0 and a file temp0.jpg the key reads file[0]"; filename="temp0.jpg, which,
            // placed inside a quoted form-data name, yields the part name file[0] plus the
            // filename temp0.jpg.
            photo.put("file[" + i + "]\"; filename=\"" + file.getName(), requestFile);
        }
        return photo;
    }

    /**
     * Re-encodes the image at path as JPEG at quality 70 into a file named by index i, replacing
     * any earlier file of that name. The path must contain a dot. Its suffix is kept as the
     * extension even though the bytes are JPEG. A picture that can't be decoded is sent as it is.
     */
    private File compress(String path, int i) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return new File(path);
        // lastIndexOf takes the final dot, so /sdcard/a.b/pic.png yields .png and the output file
        // is temp<i>.png.
        String end = path.substring(path.lastIndexOf("."));
        File file = new File(getFilesDir(), "temp" + i + end);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            // When compress returns false the flush is skipped, but the stream is still closed and
            // the file is returned.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut)) {
                fOut.flush();
            }
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Finishes the activity; the temp files written by compress stay in getFilesDir.
     */
    public void onCancelClick(View view) {
        finish();
    }

    @OnClick(R.id.dynamic_release)
    public void onReleaseClick(View view) {
        // The trimmed text, possibly empty, becomes the content part, and every real image is
        // compressed on the calling thread before the request is queued.
        String content = tvTxt.getText().toString().trim();
        RequestBody contentBody = RequestBody.create(MediaType.parse("multipart/form-data"), content);
        Map<String, RequestBody> photos = createDynamicParams();

        // Only TAG_GROWUP uses the gallery API, with an empty title part; any other tag posts
        // through releaseDynamic.
        if (tag.equals(TAG_GROWUP)) {
            RequestBody titleBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            releaseGallery(titleBody, contentBody, photos);
        } else {
            releaseDynamic(contentBody, photos);
        }
    }

    /**
     * 发布动态
     */
    private void releaseDynamic(RequestBody dynamicContent, final Map photos) {
        // Queued asynchronously; on success the returned data is posted on the default EventBus
        // and the screen finishes.
        Call<DynamicResponseR> call = ApiImpl.getDynamicApi().realeaseDynamic(dynamicContent, photos);
        call.enqueue(new Callback<DynamicResponseR>() {
            @Override
            public void onResponse(Call<DynamicResponseR> call, Response<DynamicResponseR> response) {
                DynamicResponseR dynamicResponse = response.body();
                String code = dynamicResponse.getCode();
                // CODE_INVALID sends the user back to RoleActivity with CLEAR_TOP; any other
                // non-success code shows the server message and keeps the screen open for another
                // try.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(ReleaseNoticeActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    JUtils.Toast(response.body().getMsg());
                    EventBus.getDefault().post(dynamicResponse.getData());//发布成功之后返回一个Dynamic对象,更新这个dynamic
                    finish();
                } else {
                    JUtils.Toast(dynamicResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<DynamicResponseR> call, Throwable t) {
                // Network or conversion failure shows a generic failure toast, and the screen
                // stays open.
                JUtils.Toast(getString(R.string.dynamic_release_fail));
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
        // Mirrors releaseDynamic against the gallery API, with 2 passed as the first argument;
        // success posts the returned gallery data on EventBus.
        Call<GalleryResponseR> call = ApiImpl.getGalleryApi().createGallery(2, titleBody, bodyBody, photos);
        call.enqueue(new Callback<GalleryResponseR>() {
            @Override
            public void onResponse(Call<GalleryResponseR> call, Response<GalleryResponseR> response) {
                GalleryResponseR galleryResponseR = response.body();
                String code = galleryResponseR.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(ReleaseNoticeActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    JUtils.Toast(response.body().getMsg());
                    EventBus.getDefault().post(galleryResponseR.getData());//发布成功之后返回一个Gallery对象,更新这个Gallery
                    finish();
                } else {
                    JUtils.Toast(galleryResponseR.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GalleryResponseR> call, Throwable t) {
                JUtils.Toast(getString(R.string.dynamic_release_fail));
            }
        });

    }
}
