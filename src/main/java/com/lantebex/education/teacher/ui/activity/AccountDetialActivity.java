/*
 * Shows the stored profile and replaces the avatar. initView draws the avatar from a private file
 * if one exists, otherwise from the server path saved in preferences. Tapping the avatar opens a
 * one-image picker; its result comes back through onActivityResult, is compressed and uploaded. On
 * success the picture is copied into that same private file and the new server path is saved. The
 * view then reloads, and an AvatarEvent carries the file URI to other listeners.
 */
package com.lantebex.education.teacher.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.event.AvatarEvent;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.AvatarResponse;
import com.lantebex.education.teacher.utils.BitmapUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人资料: the user's avatar, name and phone; tapping the avatar uploads a new one.
 */
public class AccountDetialActivity extends BaseActivity {

    private ImageView ivAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(R.string.own_my_profile);
        ivAvatar = (ImageView) findViewById(R.id.account_avatar);
        // The private file, written after a successful upload, wins over the remote path, so the
        // picture shows without a network fetch.
        File file = new File(getFilesDir(), XLConstants.AVATAE_NAME);
        String userUrl = JUtils.getSharedPreference().getString("user_url", "");
        if (file.exists()) {
            Picasso.with(this).load(file).into(ivAvatar);
        } else if (!TextUtils.isEmpty(userUrl)) {
            // The remote URL is the saved "weburl" prefix followed by the relative path; with
            // neither a file nor a path the image view is left untouched.
            Picasso.with(this).load(JUtils.getSharedPreference().getString("weburl", "") + userUrl).into(ivAvatar);
        }
        ((TextView) findViewById(R.id.account_name)).setText(JUtils.getSharedPreference().getString("user_custname", "")
                + JUtils.getSharedPreference().getString("user_name", ""));
        ((TextView) findViewById(R.id.account_phone)).setText(JUtils.getSharedPreference().getString("user_phone", ""));
    }

    public void onAvatarClick(View v) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // Camera capture is offered and the count is capped at one even in multi mode, so only the
        // first returned path matters.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        // The same request code is checked in onActivityResult to pick out this result.
        startActivityForResult(intent, XLConstants.REQUEST_IMAGE_WITH_NORMAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == XLConstants.REQUEST_IMAGE_WITH_NORMAL) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // A missing or empty result list uploads nothing.
            if (paths != null && !paths.isEmpty()) {
                // Only the compressed copy is uploaded and, on success, copied into the avatar
                // file.
                upload(new BitmapUtils(this).compressImage(paths.get(0), 0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upload(final File picture) {
        // The whole file is sent as the raw body under a generic image media type.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), picture);
        Call<AvatarResponse> call = ApiImpl.getAccountApi().userUppic(body);
        call.enqueue(new Callback<AvatarResponse>() {
            @Override
            public void onResponse(Call<AvatarResponse> call, Response<AvatarResponse> response) {
                AvatarResponse avatarResponse = response.body();
                // An invalid code sends the user back to RoleActivity; CLEAR_TOP removes the
                // screens above it if it is already in the task.
                if (avatarResponse.getCode().equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(AccountDetialActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (avatarResponse.getCode().equals(XLCode.CODE_SUCCESS)) {
                    // Copying into the fixed private file is what lets initView show the new
                    // avatar on later visits without downloading it.
                    File avatar = new File(getFilesDir(), XLConstants.AVATAE_NAME);
                    copy(picture, avatar);
                    // The server's returned path replaces user_url, so anything building the
                    // remote URL from it gets the new picture; commit writes synchronously.
                    JUtils.getSharedPreference().edit().putString("user_url", avatarResponse.getData()).commit();
                    String uri = Uri.fromFile(avatar).toString();
                    // The file path never changes between uploads, so without this invalidation
                    // Picasso could serve the previously cached bitmap.
                    Picasso.with(AccountDetialActivity.this).invalidate(avatar);
                    Picasso.with(AccountDetialActivity.this).load(avatar).into(ivAvatar);
                    EventBus.getDefault().post(new AvatarEvent(uri));
                } else {
                    // Any code other than invalid or success counts as a failed upload.
                    JUtils.Toast("上传失败");
                }
            }

            @Override
            public void onFailure(Call<AvatarResponse> call, Throwable t) {
                JUtils.Toast("上传失败");
            }
        });
    }

    /**
     * Both streams are closed by try-with-resources; each read fills up to 8 KB and the loop stops
     * when read returns -1 at end of file. Errors are printed and not rethrown, so the success
     * branch in upload carries on either way.
     */
    private static void copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
