/*
 * Image pager for one album that also shows the album's date and like count, lets the user like or
 * unlike it, and saves the current image to storage. onCreate reads the album data from intent
 * extras, and initData fills the views from them. A like request goes through the gallery API, and
 * isLiking blocks a second request until the first returns. A successful request toggles the local
 * count and posts a GalleryLikeEvent. Saving downloads the current page's image URL and writes the
 * bytes to disk on a background task.
 */
package com.lantebex.education.teacher.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.ImageBrowseAdapter;
import com.lantebex.education.teacher.event.GalleryLikeEvent;
import com.lantebex.education.teacher.mode.Image;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.ApiNoHeadImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.ui.view.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageBrowseActivity2 extends BaseActivity {

    @Bind(R.id.image_brower2_viewpager)
    ViewPager viewPager;
    @Bind(R.id.image_brower2_indicator)
    CirclePageIndicator circlePageIndicator;
    @Bind(R.id.image_brower2_date)
    TextView tvDate;
    @Bind(R.id.image_brower2_like)
    ImageView ivLike;
    @Bind(R.id.image_brower2_like_number)
    TextView tvLikeNumber;

    private ArrayList<Image> images;
    private int postion;
    /**
     * galleryIdx is only passed back out in GalleryLikeEvent, while albumId identifies the album
     * to the like API.
     */
    private int galleryIdx;
    private int  likeNumb;
    private String date = "";
    private String title = "";
    private boolean isLike;
    private int albumId;
    private ProgressDialog dialog;
    /**
     * Set when a like or unlike request is sent and cleared in every callback path, so taps during
     * a request are ignored.
     */
    private boolean isLiking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and extras are set before super.onCreate. Missing int extras default to 0 and
        // islike defaults to false.
        setContentView(R.layout.activity_image_browse2);
        images = getIntent().getParcelableArrayListExtra("images");
        postion = getIntent().getIntExtra("index", 0);
        galleryIdx = getIntent().getIntExtra("galleryIdx", 0);
        isLike = getIntent().getBooleanExtra("islike", false);
        likeNumb = getIntent().getIntExtra("likenumb", 0);
        date = getIntent().getStringExtra("date");
        title = getIntent().getStringExtra("title");
        albumId = getIntent().getIntExtra("albumid", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(title);
        setTitleColor(Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new ImageBrowseAdapter(ImageBrowseActivity2.this, images));
        circlePageIndicator.setSnap(true);
        circlePageIndicator.setViewPager(viewPager);
        circlePageIndicator.setCurrentItem(postion);
        tvLikeNumber.setText(likeNumb + "");
        tvDate.setText(date);
        // When the album is not liked, the image view keeps whatever image it already had.
        if (isLike) {
            ivLike.setImageResource(R.drawable.like_blue);
        }
        // The dialog is created here so that onSaveClick can show it.
        initDialog();
    }

    private void initDialog() {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在下载……");
    }


    @OnClick(R.id.image_brower2_like)
    public void onLikeClick(View view) {
        if (!isLiking) {
            isLiking = true;
            Call<BaseResponse> call;
            // The current isLike chooses the endpoint: a liked album sends unlike, otherwise like.
            if (isLike) {
                call = ApiImpl.getGalleryApi().unlikeGallery(albumId);
            } else {
                call = ApiImpl.getGalleryApi().likeGallery(albumId);
            }
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    // An invalid code sends the user back to RoleActivity with CLEAR_TOP, which
                    // drops the activities above it. Other non-success codes show the server's
                    // message.
                    String code = baseResponse.getCode();
                    if (code.equals(XLCode.CODE_INVALID)) {
                        Intent intent = new Intent(ImageBrowseActivity2.this, RoleActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if (code.equals(XLCode.CODE_SUCCESS)) {
                        // updateState flips the field, so the event carries the new state. Liking
                        // when isLike was false posts true.
                        updateState(isLike);
                        EventBus.getDefault().post(new GalleryLikeEvent(isLike, galleryIdx));
                    } else {
                        JUtils.Toast(baseResponse.getMsg());
                    }
                    isLiking = false;
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    JUtils.Toast("点赞失败，请重新尝试");
                    isLiking = false;
                }
            });

        }
    }

    /**
     * Moves the count and icon one step away from the given state, then stores the opposite state.
     * Example: likeNumb 5 and isLike true gives 4, the unlike icon and isLike false; calling again
     * gives 5 and true.
     */
    private void updateState(boolean isLike) {
        if (isLike) {
            likeNumb--;
            ivLike.setImageResource(R.drawable.unlike);
        } else {
            likeNumb++;
            ivLike.setImageResource(R.drawable.like_blue);
        }
        tvLikeNumber.setText(likeNumb + "");
        this.isLike = !isLike;
    }

    @OnClick(R.id.image_brower2_save)
    public void onSaveClick(View v) {
        // The URL comes from the image on the page the pager is showing now.
        String url = images.get(viewPager.getCurrentItem()).getUrl();
        // The file name is the URL text after the last slash, so a/b/photo.jpg gives photo.jpg.
        // With no slash, lastIndexOf returns -1, the +1 makes it 0, and the whole URL is used.
        final String path = XLConstants.FILE_PATH + File.separator + url.substring(url.lastIndexOf("/")+1);
        dialog.show();
        Call<ResponseBody> call = ApiNoHeadImpl.getDownloadApi().getImageFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The body is written on a background thread because copying the stream is
                    // blocking I/O.
                    new AsyncTask<Void, Long, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            boolean re = writeResponseBodyToDisk(path, response.body());
                            Log.e("Download", "file download was a success? " + re);
                            return null;
                        }
                    }.execute();
                }
                // The dialog closes as soon as any response arrives, successful or not, while the
                // write keeps running after that.
                dialog.cancel();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.cancel();
            }
        });
    }

    /**
     * Copies the body to path in 4096-byte chunks until read returns -1, creating parent
     * directories first. Returns true only if copying and flushing finish. An IOException in the
     * copy, or in closing either stream afterwards, gives false.
     */
    private boolean writeResponseBodyToDisk(String path, ResponseBody body) {
        boolean re;
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // contentLength can be -1 when the size is unknown, and it is used only in the
                // progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d("ImageBrowseActivity2", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();
                // re is set before the finally block runs, so a close that throws still turns it
                // to false through the outer catch.
                re = true;
            } catch (IOException e) {
                re = false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            re = false;
        }
        return re;
    }

}
