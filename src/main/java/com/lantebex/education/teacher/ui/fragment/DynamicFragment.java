/*
 * Drives the class circle feed from one list shared with DynamicAdapter. getDynamic fetches either
 * the first SHOW_SIZE posts or the SHOW_SIZE posts before the last one shown, using that post's
 * trendsId as the cursor. isLoading keeps refreshes and scroll loads from overlapping. The
 * EventBus subscription runs from onActivityCreated to onDestroy. Comment results are passed on to
 * the adapter through updateComment.
 */
package com.lantebex.education.teacher.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantebex.education.teacher.ACache;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.DynamicAdapter;
import com.lantebex.education.teacher.mode.Comment;
import com.lantebex.education.teacher.mode.Dynamic;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.DynamicResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 动态: the class circle feed. The cached first page shows at once; pull-to-refresh reloads it and
 * scrolling to the end loads the posts older than the last one. A post published in ReleaseActivity
 * arrives through EventBus and is put at the top.
 */
public class DynamicFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;
    private List<Dynamic> dynamics;
    private DynamicAdapter adapter;
    private Gson gson;

    /**
     * Set when a request starts and cleared by both callbacks, whatever the answer.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic, null);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.dynamic_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.dynamic_recyclerview);

        initView();
        initData();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so published posts reach this list for
        // the whole of that span.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tab_dynamic));

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) {
                    getDynamic(false);
                }
            }
        });
    }

    private void initData() {
        gson = new Gson();
        dynamics = new ArrayList<>();
        String dynamicJson = ACache.get(getActivity()).getAsString(XLConstants.CACHE_JSON_DYNAMIC);
        if (!TextUtils.isEmpty(dynamicJson)) {
            dynamics = gson.fromJson(dynamicJson, new TypeToken<List<Dynamic>>() {
            }.getType());
        }
        // The adapter keeps this list instance, so it is changed in place from here on.
        adapter = new DynamicAdapter(getActivity(), dynamics);
        recyclerView.setAdapter(adapter);

        // The first page is requested right after the cached posts are shown, so the cache is
        // replaced once the answer arrives.
        getDynamic(true);
    }

    @Override
    public void onRefresh() {
        // A refresh while a request is pending sends nothing. The spinner stops when that pending
        // request answers, because both callbacks clear it.
        if (!isLoading) {
            getDynamic(true);
        }
    }

    private void getDynamic(final boolean isRefresh) {
        isLoading = true;
        Call<DynamicResponse> call;
        if (isRefresh) {
            // A refresh always starts from cursor 0.
            call = ApiImpl.getDynamicApi().getRefreshDynamic(0, XLConstants.SHOW_SIZE);
        } else {
            //最后一条动态之前的动态
            call = ApiImpl.getDynamicApi().getLoadDynamic(dynamics.get(dynamics.size() - 1).getTrendsId(), XLConstants.SHOW_SIZE);
        }
        call.enqueue(new Callback<DynamicResponse>() {
            @Override
            public void onResponse(Call<DynamicResponse> call, Response<DynamicResponse> response) {
                // Dropped once the screen is left before the answer.
                if (getActivity() == null) return;
                // The spinner is stopped for every answer, including an invalid code.
                swipeRefreshLayout.setRefreshing(false);

                DynamicResponse dynamicResponse = response.body();
                String code = dynamicResponse.getCode();
                if (code.equals(XLCode.CODE_INVALID)) {
                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above RoleActivity when it is
                    // already in the task.
                    Intent intent = new Intent(getActivity(), RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    List<Dynamic> returnDynamics = dynamicResponse.getData();
                    // Only the first page replaces the list and goes to the cache.
                    if (isRefresh) {
                        dynamics.clear();
                        ACache.get(getActivity()).put(XLConstants.CACHE_JSON_DYNAMIC, gson.toJson(returnDynamics));
                    }
                    // After a refresh this fills the cleared list; after a scroll load it extends
                    // the existing one.
                    dynamics.addAll(returnDynamics);
                    adapter.notifyDataSetChanged();
                }
                // Cleared for every code, so a failed or invalid answer does not block later
                // loads.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<DynamicResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }

    /**
     * A post just published in ReleaseActivity heads the list.
     */
    public void onEvent(Dynamic dynamic) {
        // Only the in-memory list changes. The cache picks the post up only at the next refresh.
        dynamics.add(0, dynamic);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by MainActivity once the server has taken a comment on the post at position.
     */
    public void updateComment(String content, Comment comment, int position) {
        // position indexes the adapter's list, which is the same list as dynamics.
        adapter.updateComment(content, comment, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
