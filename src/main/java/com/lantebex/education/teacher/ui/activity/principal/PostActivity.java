/*
 * Shows a paged list of activities for the selected school, with pull-to-refresh, and lets the
 * user post comments on items. initData first fills the list from a cached JSON copy of the last
 * first page, then calls getActivities. getActivities replaces the list when the offset is 0 and
 * appends to it otherwise. Pull-to-refresh and scrolling to the end both go through getActivities,
 * and the isLoading flag keeps those requests from overlapping. showRLComment opens the comment
 * bar, whose send button calls sendComment and hideComment, and PostsEvent messages from the
 * EventBus insert items at the top of the list.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnFocusChange;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.principal.PostsAdapter;
import com.lantebex.education.teacher.event.PostsEvent;
import com.lantebex.education.teacher.mode.Activity;
import com.lantebex.education.teacher.mode.Comment;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.ActivityResponse;
import com.lantebex.education.teacher.retrofitApi.response.DataResponse;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.ui.view.BackEditText;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.activity_recyclerview) RecyclerView recyclerView;
    @Bind(R.id.activity_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.comment_layout) RelativeLayout rlComment;
    @Bind(R.id.comment_content) BackEditText etContent;
    @Bind(R.id.comment_send) Button btnSendComment;

    private int schoolId;
    private Gson gson;
    private LinearLayoutManager linearLayoutManager;
    private Handler handler;
    private int activityId;

    /**
     * True from the moment a list request is queued until either of its callbacks runs.
     */
    private boolean isLoading = false;
    /**
     * Offset of the next page sent to the server, where 0 means the first page. For example, if
     * SHOW_SIZE were 10, successive pages would request offsets 0, 10 and 20.
     */
    private int iDisplayStart = 0;
    private List<Activity> activities;
    private PostsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base onCreate runs, so any view lookup done there
        // already sees this layout.
        setContentView(R.layout.activity_activity);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        setTitle("精彩活动");
        setTitleColor(getResources().getColor(R.color.school));
        //初始化数据相关
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.photo));
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                //查询活动列表
                if (!isLoading) {
                    getActivities();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the intent has no activity_id; the value goes to the adapter, the
        // list query and every comment call.
        activityId = getIntent().getIntExtra("activity_id", 0);
        // Defaults to -1 when no school was stored, and that value is sent unchanged in the list
        // query.
        schoolId = JUtils.getSharedPreference().getInt("select_school_id", -1);
        gson = new Gson();
        activities = new ArrayList<>();

        // The cache holds the JSON of the last first page that was fetched, so the list can show
        // old items before the network answers; with no cache entry the list starts empty.
        String activityJson = aCache.getAsString("cache_json_recommend_activity");
        if (activityJson != null) {
            activities = gson.fromJson(activityJson,
                    new TypeToken<List<Activity>>(){}.getType());
        }
        // Later code changes this same list object in place (clear, addAll, add) and then calls
        // notifyDataSetChanged, instead of assigning a new list to the field.
        adapter = new PostsAdapter(this, activities, activityId);
        recyclerView.setAdapter(adapter);

        // Shows the spinner for the first load; both callbacks of getActivities hide it again.
        swipeRefreshLayout.setRefreshing(true);
        getActivities();//查询活动列表
    }

    /**
     * Called through the EventBus registration made in onCreate. The new post goes to index 0 so
     * it appears first, and iDisplayStart does not change.
     */
    public void onEvent(PostsEvent event) {
        activities.add(0, event.posts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting the offset to 0 makes the response replace the list instead of appending to
        // it; a pull that happens during a load is ignored.
        if (!isLoading) {
            //置为0，重新查询刷新
            iDisplayStart = 0;
            //查询活动列表
            getActivities();
        }
    }

    //获取活动列表
    private void getActivities() {
        // The flag is set before the call is queued, so a scroll event during the request cannot
        // start a second one.
        isLoading = true;
        Call<ActivityResponse> call = ApiImpl
                .getActivityApi()
                .getActivities(schoolId, activityId, iDisplayStart, XLConstants.SHOW_SIZE);
        call.enqueue(new Callback<ActivityResponse>() {
            @Override
            public void onResponse(Call<ActivityResponse> call, Response<ActivityResponse> response) {
                // The spinner is hidden before the code is checked, whatever the outcome.
                swipeRefreshLayout.setRefreshing(false);
                ActivityResponse activityResponse = response.body();
                String code = activityResponse.getCode();
                // The invalid code opens RoleActivity with CLEAR_TOP, which closes any activities
                // above an existing RoleActivity in the task.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(PostActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    List<Activity> returnActivity = activityResponse.getData();
                    // Offset 0 means a fresh first page, so the old items are dropped and this
                    // page replaces the cached JSON read in initData.
                    if (iDisplayStart == 0) {
                        activities.clear();
                        aCache.put("cache_json_recommend_activity", gson.toJson(returnActivity));
                    }
                    activities.addAll(returnActivity);
                    adapter.notifyDataSetChanged();
                    // The offset advances by the requested page size, not by the number of items
                    // actually returned.
                    iDisplayStart += XLConstants.SHOW_SIZE;
                }
                // Cleared for every code, so a later scroll or refresh can query again.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<ActivityResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // The offset is unchanged on failure, so the next attempt requests the same page.
                isLoading = false;
                JUtils.Toast("查询失败，请尝试重新获取");
            }
        });
    }

    //回复评论dialog显示
    public void showRLComment(final int albumId, final Comment comment, final int position) {
        // The send button is rebound on every call, so a click uses the albumId, comment and
        // position from the most recent call; a null comment means a top-level comment, not a
        // reply.
        rlComment.setVisibility(View.VISIBLE);
        rlComment.setFocusable(true);
        rlComment.requestFocus();
        btnSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace-only input counts as empty and shows a prompt
                // instead of sending.
                String content = etContent.getText().toString().trim();
                if (content.isEmpty()) {
                    JUtils.Toast("请输入评论");
                } else {
                    sendComment(albumId, content, comment, position);
                    // The bar is hidden as soon as the request is queued, without waiting for the
                    // server's answer.
                    hideComment();
                }
            }
        });
        //点击返回键回调
        etContent.setBackListener(new BackEditText.BackListener() {
            // The back key inside the edit text closes the bar by the same path as sending.
            @Override
            public void back() {
                hideComment();
            }
        });
    }

    //评论dialog隐藏
    public void hideComment() {
        // Clearing the text and focus first lets onFocusChange hide the keyboard. The bar itself
        // disappears 200 ms later through a Handler that is created once and reused.
        etContent.setText("");
        etContent.clearFocus();
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlComment.setVisibility(View.GONE);
            }
        }, 200);
    }

    private void sendComment(int albumId, final String content, final Comment comment, final int position) {
        Call<DataResponse> call;
        // With no comment, the three-argument commentDynamic is called; a reply adds the comment's
        // handle id as a fourth argument.
        if (comment == null) {
            call = ApiImpl.getActivityApi().commentDynamic(activityId, albumId, content);
        } else {
            call = ApiImpl.getActivityApi().commentDynamic(activityId, albumId, content, comment.getHandleId());
        }
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                DataResponse dataResponse = response.body();
                String code = dataResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(PostActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    // Only a success code passes the text, the replied comment and the position to
                    // the adapter so it can update that item; a network failure only shows a
                    // toast.
                    adapter.updateComment(content, comment, position);
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                JUtils.Toast("发送失败");
            }
        });
    }

    @SuppressWarnings("unused")
    @OnFocusChange(R.id.comment_content)
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus toggles the soft keyboard with HIDE_NOT_ALWAYS. Losing focus hides it
        // using the window token of the comment bar.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (hasFocus) {
            //显示软键盘
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(rlComment.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so PostsEvent messages no longer reach this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
