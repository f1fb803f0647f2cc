/*
 * Publishes a gallery from a form: a title, body text, and up to nine pictures chosen through
 * MultiImageSelectorActivity, all sent in one multipart request. imagePaths is the shared state.
 * It holds the chosen paths, plus a trailing asset placeholder that the grid shows as an add tile
 * while fewer than nine pictures exist. initImages appends that placeholder, onLastClick strips it
 * before reopening the picker, and createDynamicParams skips it. On upload, each picture is
 * recompressed into a temp file and posted. A success code finishes the host activity, and an
 * invalid code sends the user to RoleActivity.
 */
package com.lantebex.education.teacher.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.GalleryResponseR;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.view.NineGridlayout;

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

public class UploadFragment extends Fragment {
    @Bind(R.id.publish_gallery_title)
    EditText etTitle;
    @Bind(R.id.publish_gallery_content)
    EditText etContent;
    @Bind(R.id.publish_gallery_pics)
    NineGridlayout ivMore;
    @Bind(R.id.upload_nine_add)
    ImageView ivNineAdd;

    /**
     * This request code tells the picker's result apart in onActivityResult.
     */
    private static final int UPLOAD_REQUEST_IMAGE = 300;
    /**
     * Paths sent to the picker as default_list and then used for the upload. The last entry may be
     * the placeholder asset.
     */
    private ArrayList<String> imagePaths;
    /**
     * A single shared Image for the add tile, sized like every grid cell.
     */
    private Image addImage;
    private int imageSize;
    /**
     * Created once in initDailog and not cancelable by the user. It is shown for the whole upload
     * and cancelled in both callbacks.
     */
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload, null);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the picker's list replaces imagePaths. With nine pictures, initImages adds no
        // placeholder, so the grid has no add tile.
        if (resultCode == Activity.RESULT_OK && requestCode == UPLOAD_REQUEST_IMAGE) {
            imagePaths = data.getStringArrayListExtra("select_result");
            if (imagePaths.size() == 9) {
                ivNineAdd.setVisibility(View.VISIBLE);
            } else {
                ivNineAdd.setVisibility(View.GONE);
            }
            initImages();
        } else if (requestCode == UPLOAD_REQUEST_IMAGE) {
            // 取消选择：放回添加图
            initImages();
        }
    }

    /**
     * imageSize splits the screen width, minus 82dp, into three cells. For example, at 1080 px
     * wide with dip2px(82) giving 246, the cell is (1080 - 246) / 3 = 278 px, and the add button
     * becomes 278 - 18 = 260 px when dip2px(6) is 18.
     */
    private void initData() {
        imagePaths = new ArrayList<>();
        imageSize = (JUtils.getScreenWidth() - JUtils.dip2px(82)) / 3;
        addImage = new Image("file:///android_asset/photo.png", imageSize, imageSize);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivNineAdd.getLayoutParams();
        params.width = imageSize - JUtils.dip2px(6);
        params.height = imageSize - JUtils.dip2px(6);
        ivNineAdd.setLayoutParams(params);
        initImages();
        initDailog();
    }

    private void initDailog() {
        dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在上传相册，请稍等……");
        dialog.setCancelable(false);
    }

    private void initView() {
        ivMore.setIsAdd(true);
        ivMore.setOnLastClickListener(new NineGridlayout.onLastClickListener() {
            @Override
            public void onLastClick() {
                // The last entry is the placeholder whenever this tile is shown, so removing it
                // leaves only real paths for default_list. If the picker is cancelled,
                // onActivityResult calls initImages to put the placeholder back.
                final int lastIndex = imagePaths.size() - 1;
                imagePaths.remove(lastIndex);
                goSelectPic();
            }
        });
    }

    private void initImages() {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            Image image = new Image(imagePaths.get(i), imageSize, imageSize);
            images.add(image);
        }
        // images mirrors imagePaths one to one, so the placeholder is added to both lists together
        // and grid positions keep matching path indexes.
        if (images.size() < 9) {
            imagePaths.add("file:///android_asset/photo.png");
            images.add(addImage);
        }
        ivMore.setImagesData(images);
    }

    public void addCameraPhoto(String path) {
        // A photo is accepted only while the add button is hidden. The trailing entry is swapped
        // for the new path, so the list length stays the same before initImages re-adds a
        // placeholder.
        if (ivNineAdd.getVisibility() != View.VISIBLE) {
            imagePaths.remove(imagePaths.size() - 1);
            imagePaths.add(path);
            if (imagePaths.size() == 9) {
                ivNineAdd.setVisibility(View.VISIBLE);
            } else {
                ivNineAdd.setVisibility(View.GONE);
            }
            initImages();
        }
    }

    @OnClick(R.id.upload_nine_add)
    void onAddClick(View view) {
        goSelectPic();
    }

    /**
     * The picker opens without a camera, in multi-select mode 1, with at most nine selections, and
     * the current paths preselected.
     */
    private void goSelectPic() {
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", imagePaths);
        startActivityForResult(intent, UPLOAD_REQUEST_IMAGE);
    }

    private Map<String, RequestBody> createDynamicParams() {
        int length = imagePaths.size();
        // Only the last entry is checked for the placeholder; it is dropped from the count, so it
        // is never compressed or sent.
        if (imagePaths.get(length - 1).contains("file:///android_asset")) {
            length--;
        }
        Map<String, RequestBody> photo = new HashMap<>();
        for (int i = 0; i < length; i++) {
            File file = compress(imagePaths.get(i), i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // If the map is sent as a Retrofit part map, the key lands inside name="…". The
            // embedded quotes then give each part a name such as file[0] together with the temp
            // file's name as its filename.
            photo.put("file[" + i + "]\"; filename=\"" + file.getName(), requestBody);
        }
        return photo;
    }

    @OnClick(R.id.publish_gallery_upload)
    void uploadGallery(View view) {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // Both title and content must be non-empty after trimming. Otherwise only a toast is shown
        // and nothing is sent.
        if (!title.isEmpty() && !content.isEmpty()) {
            dialog.show();
            // Compression runs here, on the calling thread, after the dialog is shown and before
            // the request is enqueued.
            Map<String, RequestBody> photos = createDynamicParams();
            Call<GalleryResponseR> call = ApiImpl.getGalleryApi().createGallery(XLConstants.GALLERY_CLASS, toRequestBody(title), toRequestBody(content), photos);
            call.enqueue(new Callback<GalleryResponseR>() {
                @Override
                public void onResponse(Call<GalleryResponseR> call, Response<GalleryResponseR> response) {
                    final String code = response.body().getCode();
                    dialog.cancel();
                    // Codes other than invalid or success only close the dialog and leave the form
                    // as it is.
                    if (code.equals(XLCode.CODE_INVALID)) {
                        Intent intent = new Intent(getActivity(), RoleActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (code.equals(XLCode.CODE_SUCCESS)) {
                        JUtils.Toast("相册发送成功");
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(Call<GalleryResponseR> call, Throwable t) {
                    dialog.cancel();
                }
            });
        } else {
            JUtils.Toast("请输入内容");
        }
    }

    /**
     * Re-encodes the image as JPEG at quality 70. The original extension is kept in the name. Temp
     * files are indexed by position and overwritten on the next upload. A picture that can't be
     * decoded, or whose temp file can't be written, is sent as it is.
     */
    private File compress(String filePath, int i) {
        Bitmap photo = BitmapFactory.decodeFile(filePath);
        if (photo == null) return new File(filePath);
        String ext = filePath.substring(filePath.lastIndexOf("."));
        File file = new File(getActivity().getFilesDir(), "temp" + i + ext);
        try {
            // The old file is deleted before createNewFile, so each upload starts from an empty
            // file at this index.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            if (photo.compress(Bitmap.CompressFormat.JPEG, 70, fOut)) {
                fOut.flush();
                fOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new File(filePath);
        }
        return file;
    }

    /**
     * Wraps the title and content as text/plain parts for createGallery.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
