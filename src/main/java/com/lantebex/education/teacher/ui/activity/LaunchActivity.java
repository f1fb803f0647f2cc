/*
 * Splash screen that shows a full-screen launch image, then after a fixed delay opens RoleActivity
 * or MainActivity depending on whether a user id is stored, and finishes itself.
 */
package com.lantebex.education.teacher.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;

public class LaunchActivity extends BaseActivity {

    /**
     * Delay in milliseconds before leaving the splash, passed to postDelayed.
     */
    private final int LAUNCH_DISPLAY_LENGTH = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.launch);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(imageView);
        showLauchView();
    }

    private void showLauchView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int userId = JUtils.getSharedPreference().getInt("user_id", -1);
                // -1 is the default when no user_id is stored, so it means there is no saved user.
                if (userId == -1) {
                    startActivity(RoleActivity.class);
                } else {
                    startActivity(MainActivity.class);
                }
                LaunchActivity.this.finish();
                // Called after finish so the fade applies to leaving this screen.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, LAUNCH_DISPLAY_LENGTH);
    }

}
