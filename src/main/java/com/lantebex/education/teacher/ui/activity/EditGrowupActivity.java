/*
 * Editing screen for a text entry with up to nine pictures. initData reads the text and a list of
 * GalleryPic from the launching intent, turns them into paths and fills the NineGridlayout; the
 * grid's onLastClick callback opens a multi-image picker seeded with the current paths, and its
 * result replaces them. imagePaths is shared by all of these steps and, whenever fewer than nine
 * pictures are shown, ends with a placeholder asset path that the picker launch and
 * createDynamicParams strip off.
 */
package com.lantebex.education.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.mode.GalleryPic;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditGrowupActivity extends BaseActivity {
    public static final String CONTENT_KEY = "content";
    public static final String PATH_KEY = "path";
    @Bind({R.id.dynamic_release_txt})
    TextView tvTxt;
    @Bind(R.id.dynamic_release_more)
    NineGridlayout ivMore;
    @Bind(R.id.dynamic_release)
    TextView tvRelease;

    /**
     * Request code matched in onActivityResult to recognise the picker's reply.
     */
    private final int REQUEST_IMAGE = 100;
    private String content;
    private ArrayList<String> imagePaths;
    private Image addImage;
    private int imageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_release_dynamic);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ivMore.setIsAdd(true);
        ivMore.setOnLastClickListener(new NineGridlayout.onLastClickListener() {
            @Override
            public void onLastClick() {
                // Removes the last entry, which initImages set to the placeholder whenever fewer
                // than nine pictures are shown, so the picker is seeded with real paths only.
                int lastIndex = imagePaths.size() - 1;
                imagePaths.remove(lastIndex);
                Intent intent = new Intent(EditGrowupActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", false);
                // The picker allows at most nine selections, matching the nine-cell limit in
                // initImages.
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", 1);
                intent.putStringArrayListExtra("default_list", imagePaths);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        tvRelease.setText(R.string.save);
    }

    @Override
    public void initData() {
        imagePaths = new ArrayList<>();
        // On a 1080 px wide screen at density 3, 88 dp is 264 px, so each cell is (1080 - 264) / 3
        // - 1 = 271 px.
        imageSize = (JUtils.getScreenWidth() - JUtils.dip2px(88)) / 3 - 1;//一行三个图片的尺寸
        addImage = new Image("file:///android_asset/photo.png", imageSize, imageSize);
        content = getIntent().getStringExtra(CONTENT_KEY);

        // The launching intent must carry this extra; a missing list makes parseImages fail on
        // null.
        ArrayList<GalleryPic> pics = getIntent().getParcelableArrayListExtra(PATH_KEY);
        parseImages(pics);
        tvTxt.setText(content);
        initImages();

    }

    private void parseImages(ArrayList<GalleryPic> pics) {
        for (int i = 0; i < pics.size(); i++) {
            imagePaths.add(pics.get(i).getPicUrl());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the picker's list replaces imagePaths; it holds no placeholder, and
        // initImages adds one back when needed.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            // Get the result list of select image paths
            imagePaths = data.getStringArrayListExtra("select_result");
            initImages();
        } else if (requestCode == REQUEST_IMAGE) {
            // 取消选择：放回添加图
            initImages();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initImages() {

        ArrayList<Image> images = new ArrayList<>();
        // Every current path becomes a square Image of imageSize.
        for (int i = 0; i < imagePaths.size(); i++) {
            Image image = new Image(imagePaths.get(i), imageSize, imageSize);
            images.add(image);
        }
        // With fewer than nine pictures a placeholder is appended to both imagePaths and the grid
        // data, keeping the two lists the same length; three picked paths give four paths and four
        // cells.
        if (images.size() < 9) {
            imagePaths.add("file:///android_asset/photo.png");
            images.add(addImage);
        }

        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImagesData(images);
    }

    private Map<String, RequestBody> createDynamicParams() {
        int length = imagePaths.size();
        // Skips the trailing placeholder so only picked files are sent; three pictures plus the
        // placeholder drop length from four to three.
        if (imagePaths.get(length - 1).contains("file:///android_asset"))
            length = length - 1;
        Map<String, RequestBody> photo = new HashMap<>();
        for (int i = 0; i < length; i++) {
            File file = new File(imagePaths.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The key closes the part name early and appends a filename, producing keys such as
            // file[0]"; filename="a.jpg, so each part carries its file's name.
            photo.put("file["+i+"]\"; filename=\"" + file.getName(), requestBody);
        }

        return photo;
    }

    public void onCancelClick(View view) {
        finish();
    }

    @OnClick(R.id.dynamic_release)
    public void onReleaseClick(View v) {
    }


}
