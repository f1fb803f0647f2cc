/*
 * Lists the selected school's activities page by page. getActivities asks for SHOW_SIZE rows
 * starting at iDisplayStart. Each success appends the rows, or replaces the list when the offset
 * was 0, and then moves the offset one page on. Pull-to-refresh resets the offset and the endless
 * scroll listener requests the next page; both skip the call while isLoading is set. The screen
 * stays registered on EventBus from onCreate until onDestroy.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.principal.ActivityPublishAdapter;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.ActivityResponse;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 精彩活动: the school's activities under a header that creates a new one; a row opens its posts.
 * An activity CreateActivity publishes arrives on EventBus and goes to the top.
 */
public class ActivityActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<com.lantebex.education.teacher.mode.Activity> activities;
    private ActivityPublishAdapter adapter;
    /**
     * Read from preferences in initData; it is -1 when no school has been selected.
     */
    private int schoolId;
    /**
     * Set while a request is in flight, so scrolling and refreshing don't start a second one.
     */
    private boolean isLoading = false;
    /**
     * Offset of the next page to request; 0 means the next success replaces the whole list.
     */
    private int iDisplayStart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activity);
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events reach only a screen that has not been
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        setTitle("精彩活动");
        setTitleColor(getResources().getColor(R.color.school));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        schoolId = JUtils.getSharedPreference().getInt("select_school_id", -1);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        activities = new ArrayList<>();
        adapter = new ActivityPublishAdapter(this, activities);
        recyclerView.setAdapter(adapter);
        // The page and count arguments are ignored; iDisplayStart alone decides what is fetched.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) {
                    getActivities();
                }
            }
        });
        // Shows the spinner for the first load; every response or failure hides it again.
        swipeRefreshLayout.setRefreshing(true);
        getActivities();
    }

    /**
     * EventBus finds this by its onEvent name and parameter type; the item goes to index 0 and the
     * paging offset is left unchanged.
     */
    public void onEvent(com.lantebex.education.teacher.mode.Activity activity) {
        activities.add(0, activity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the next success clear the list instead of appending to it.
        iDisplayStart = 0;
        if (!isLoading) {
            getActivities();
        }
    }

    private void getActivities() {
        isLoading = true;
        Call<ActivityResponse> call = ApiImpl.getActivityApi().getActivities(schoolId, iDisplayStart, XLConstants.SHOW_SIZE);
        call.enqueue(new Callback<ActivityResponse>() {
            @Override
            public void onResponse(Call<ActivityResponse> call, Response<ActivityResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                ActivityResponse activityResponse = response.body();
                String code = activityResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(ActivityActivity.this, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    // An offset of 0 means a first load or a refresh, so the old rows are dropped.
                    if (iDisplayStart == 0) {
                        activities.clear();
                    }
                    activities.addAll(activityResponse.getData());
                    adapter.notifyDataSetChanged();
                    // The offset advances a full page whatever the row count; with a page size of
                    // 10, requests ask for offsets 0, 10, 20 and so on.
                    iDisplayStart += XLConstants.SHOW_SIZE;
                }
                // Cleared after every code, invalid included, so later loads are not blocked.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<ActivityResponse> call, Throwable t) {
                // On failure the offset is unchanged, so the next scroll or refresh asks for the
                // same page again.
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
