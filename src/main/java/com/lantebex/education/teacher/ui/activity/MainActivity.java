/*
 * Hosts four tabs and a comment bar. initView creates or restores the home, dynamic, recommend and
 * own fragments, adds them once under tags 0 to 3 and shows home. initData sets titles and tab
 * colors, loads the avatar and registers for EventBus avatar events. onTabClick maps a bottom
 * layout to an index and runs changeBar, newFragment and changeStatus in that order. newFragment
 * reads currentTabIndex to hide the old tab before changeStatus overwrites it. showRLComment opens
 * the comment bar, and its send button posts through sendComment, which updates DynamicFragment.
 * Back must be pressed twice within three seconds to exit.
 */
package com.lantebex.education.teacher.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnFocusChange;

import com.jude.utils.JUtils;
import com.squareup.picasso.Picasso;
import com.lantebex.education.teacher.App;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.event.AvatarEvent;
import com.lantebex.education.teacher.mode.Comment;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.BaseResponse;
import com.lantebex.education.teacher.ui.fragment.DynamicFragment;
import com.lantebex.education.teacher.ui.fragment.HomeFragment;
import com.lantebex.education.teacher.ui.fragment.OwnFragment;
import com.lantebex.education.teacher.ui.fragment.RecommendFragment;
import com.lantebex.education.teacher.ui.view.BackEditText;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    @Bind(R.id.bar_title)
    TextView tvTitle;
    @Bind(R.id.bar_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.bar_release)
    TextView tvRelease;
    @Bind(R.id.comment_layout)
    RelativeLayout rlComment;
    @Bind(R.id.comment_content)
    BackEditText etContent;
    @Bind(R.id.comment_send)
    Button btnSendComment;

    @Bind({R.id.bottom_icon1, R.id.bottom_icon2, R.id.bottom_icon3, R.id.bottom_icon4})
    ImageView[] ivFeatures;
    @Bind({R.id.bottom_txt1, R.id.bottom_txt2, R.id.bottom_txt3, R.id.bottom_txt4})
    TextView[] tvFeatures;


    /**
     * Index 0 to 3 of the tab now shown. It starts at 0, matching the home fragment shown in
     * initView and the selection made in initData.
     */
    private int currentTabIndex;
    /**
     * Kept in tab order. Index 1 must stay the DynamicFragment because sendComment casts
     * fragmentArr[1].
     */
    private Fragment[] fragmentArr;
    private int[] titles;
    private int[] bottomTxtColors;

    private String webUrl;

    /**
     * Back presses counted since the last reset; the timer armed on the first press puts it back
     * to 0 after 3000 ms.
     */
    private int clickBackCount = 0;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.tab_home);
        findViewById(R.id.bar_back).setVisibility(View.GONE);

        HomeFragment homeFragment = (HomeFragment) restored(0, new HomeFragment());
        DynamicFragment dynamicFragment = (DynamicFragment) restored(1, new DynamicFragment());
        RecommendFragment recommendFragment = (RecommendFragment) restored(2, new RecommendFragment());
        OwnFragment ownFragment = (OwnFragment) restored(3, new OwnFragment());
        fragmentArr = new Fragment[]{homeFragment, dynamicFragment, recommendFragment, ownFragment};

        // After a recreation the restored ones are already added.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (!homeFragment.isAdded()) {
            ft.add(R.id.fragment_container, homeFragment, "0")
                    .add(R.id.fragment_container, dynamicFragment, "1")
                    .add(R.id.fragment_container, recommendFragment, "2")
                    .add(R.id.fragment_container, ownFragment, "3");
        }
        // Hide and show run on every call, so after a recreation home is shown again and the other
        // three are hidden, matching the fresh currentTabIndex of 0.
        ft.hide(dynamicFragment)
                .hide(recommendFragment)
                .hide(ownFragment)
                .show(homeFragment)
                .commit();
    }

    @Override
    public void initData() {
        titles = new int[]{R.string.tab_home, R.string.tab_dynamic, R.string.tab_recommend, R.string.tab_own};
        bottomTxtColors = new int[]{R.color.tab_home, R.color.tab_dynamic, R.color.tab_recomment, R.color.tab_own};
        // Marks tab 0 as chosen; the first changeStatus clears it through currentTabIndex, which
        // is also 0.
        ivFeatures[0].setSelected(true);
        tvFeatures[0].setTextColor(getResources().getColor(R.color.colorMain));
        ((App) getApplication()).initOpenIM();

        initAtatar();
        // Registered here and unregistered in onDestroy, so onEvent receives AvatarEvent posts
        // only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A local avatar file takes precedence over the server copy. Otherwise the saved weburl is
     * prefixed to user_url, and if neither loads, ivAvatar keeps its layout image.
     */
    private void initAtatar() {
        String webUrl = JUtils.getSharedPreference().getString("weburl", "");
        File file = new File(getFilesDir() + File.separator + XLConstants.AVATAE_NAME); //本地头像路径
        if (file.exists()) {
            Picasso.with(this).load(file).into(ivAvatar);
        } else {
            String userUrl = JUtils.getSharedPreference().getString("user_url", "");
            if (!TextUtils.isEmpty(userUrl)) {
                if (!userUrl.contains("photos/headpic/head.png"))  //过滤掉无效头像
                    Picasso.with(this).load(webUrl + userUrl).into(ivAvatar);
            }
        }
    }

    /**
     * Each call replaces the send and back listeners, so the trendsId, comment and position from
     * the latest call are the ones used. A null comment posts a top-level comment; otherwise
     * sendComment replies to that comment's handle id.
     */
    public void showRLComment(final int trendsId, final Comment comment, final int position) {
        rlComment.setVisibility(View.VISIBLE);
        rlComment.setFocusable(true);
        rlComment.requestFocus();
        btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString().trim();
                // Content is trimmed, so whitespace-only input shows the prompt and keeps the bar
                // open.
                if (content.isEmpty()) {
                    JUtils.Toast("请输入评论");
                } else {
                    // The bar closes right after the request is queued, not after the response, so
                    // it closes even when sending fails.
                    sendComment(trendsId, content, comment, position);
                    hideComment();
                }
            }
        });
        etContent.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back() {
                hideComment();
            }
        });
    }

    public void hideComment() {
        etContent.setText("");
        // When the field had focus, clearing it calls onFocusChange with false, which hides the
        // keyboard before the bar goes away.
        etContent.clearFocus();
        if (handler == null) {
            handler = new Handler();
        }
        // The bar is removed 200 ms later rather than at once. The Handler is created on the first
        // call and reused afterwards.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlComment.setVisibility(View.GONE);
            }
        }, 200);
    }

    private void sendComment(int trendsId, final String content, final Comment comment, final int position) {
        Call<BaseResponse> call;
        if (comment == null) {
            call = ApiImpl.getDynamicApi().commentDynamic(trendsId, content);
        } else {
            call = ApiImpl.getDynamicApi().commentDynamic(trendsId, content, comment.getHandleId());
        }
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                String code = baseResponse.getCode();
                // CODE_INVALID sends the user to RoleActivity; other non-success codes show
                // nothing, and only success updates the dynamic list.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(MainActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    ((DynamicFragment) fragmentArr[1]).updateComment(content, comment, position);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                JUtils.Toast("评论失败");
            }
        });
    }

    /**
     * An id outside the four layouts leaves index at 0 and selects the home tab.
     */
    public void onTabClick(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.bottom_layout1:
                index = 0;
                break;
            case R.id.bottom_layout2:
                index = 1;
                break;
            case R.id.bottom_layout3:
                index = 2;
                break;
            case R.id.bottom_layout4:
                index = 3;
                break;
        }
        changeBar(index);
        newFragment(index);
        changeStatus(index);
    }

    private void changeBar(int index) {
        switch (index) {
            case 1: //动态
                ivAvatar.setVisibility(View.VISIBLE);
                tvRelease.setVisibility(View.VISIBLE);
                break;
            default:
                ivAvatar.setVisibility(View.GONE);
                tvRelease.setVisibility(View.GONE);
        }
    }

    private void newFragment(int index) {
        // Clicking the current tab skips the transaction. The isAdded check adds a fragment that
        // is not yet in the manager before showing it.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getFragmentManager().beginTransaction();
            trx.hide(fragmentArr[currentTabIndex]);
            if (!fragmentArr[index].isAdded()) {
                trx.add(R.id.fragment_container, fragmentArr[index]);
            }
            trx.show(fragmentArr[index]).commit();
        }
    }

    private void changeStatus(int index) {
        tvTitle.setText(titles[index]);

        // The old currentTabIndex is read before the update. For example, switching from 2 to 0
        // unselects icon 2, greys label 2, then colors label 0 from bottomTxtColors[0].
        ivFeatures[currentTabIndex].setSelected(false);
        ivFeatures[index].setSelected(true);
        tvFeatures[currentTabIndex].setTextColor(getResources().getColor(R.color.font_gray_mid));
        tvFeatures[index].setTextColor(getResources().getColor(bottomTxtColors[index]));
        currentTabIndex = index;
    }

    public void onEvent(AvatarEvent event) {
        // The old drawable is cleared first, so the previous avatar is not shown while Picasso
        // loads event.userUri.
        ivAvatar.setImageDrawable(null);
        Picasso.with(this).load(event.userUri).into(ivAvatar);
    }

    @OnFocusChange(R.id.comment_content)
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (hasFocus) {
            // Gaining focus toggles the keyboard open; losing focus hides it through the comment
            // bar's window token.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(rlComment.getWindowToken(), 0);
        }
    }

    public void onAvatarClick(View view) {
        Intent intent = new Intent(this, UserDynamicActivity.class);
        // Opens UserDynamicActivity for the saved user_id, which falls back to 0 when none is
        // stored.
        int localUserId = JUtils.getSharedPreference().getInt("user_id", 0);
        intent.putExtra("dynamic_user_id", localUserId);
        intent.putExtra("dynamic_user_name", "我");
        startActivity(intent);
    }

    public void onReleaseClick(View view) {
        Intent intent = new Intent(this, ReleaseActivity.class);
        intent.putExtra("from_tag", "dynamic");
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The count is post-incremented. The first press reads 0, shows the toast and arms a
            // 3000 ms Timer that resets the count. A second press inside that window reads 1 and
            // exits through App.exit() and finish(). Any later press before the reset reads 2 or
            // more and matches no case.
            switch (clickBackCount++) {
                case 0:
                    Toast.makeText(this, R.string.main_back_exit, Toast.LENGTH_SHORT).show();
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            clickBackCount = 0;
                            timer.cancel();
                        }
                    }, 3000);
                    break;
                case 1:
                    App.exit();
                    finish();
                    break;
            }

        } else {
            // Keys other than back go to the default handling, and its result is returned.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


}
