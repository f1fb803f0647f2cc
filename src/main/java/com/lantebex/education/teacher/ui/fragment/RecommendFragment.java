/*
 * Keeps a list of article groups in step with the server and the cache. On refresh, getRecommend
 * asks for the first SHOW_SIZE groups. Otherwise it asks for the groups after the last shown one,
 * using the consultId of that group's first article as the cursor. Each answer either replaces
 * both the list and the cache or is appended. isLoading blocks a second request while one is
 * pending, and the shared list instance lets notifyDataSetChanged redraw what the adapter holds.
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
import com.lantebex.education.teacher.adapter.RecommendAdapter;
import com.lantebex.education.teacher.mode.Recommend;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.RecommendResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推荐: the recommended articles in groups. The cached first page shows at once; pull-to-refresh
 * reloads it and scrolling to the end loads the groups older than the last one.
 */
public class RecommendFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent unchanged with both the refresh call and the load call.
     */
    private static final int CONSULT_TYPE = 1;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Each inner list is one group; the paging cursor is read from a group's first entry.
     */
    private List<List<Recommend>> recommends;
    private RecommendAdapter adapter;
    private Gson gson;

    /**
     * Set when a request starts and cleared by both callbacks.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, null);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.recommend_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recommend_recyclerview);

        initView();
        initData();

        return view;
    }

    private void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tab_recomment));

        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) {
                    getRecommend(false);
                }
            }
        });
    }

    private void initData() {
        gson = new Gson();
        recommends = new ArrayList<>();
        String recommendJson = ACache.get(getActivity()).getAsString(XLConstants.CACHE_JSON_RECOMMEND);
        if (!TextUtils.isEmpty(recommendJson)) {
            recommends = gson.fromJson(recommendJson, new TypeToken<List<List<Recommend>>>() {
            }.getType());
        }
        // The adapter keeps this list instance, so it is changed in place from here on.
        adapter = new RecommendAdapter(getActivity(), recommends);
        recyclerView.setAdapter(adapter);

        // The first page is requested right after the cached groups are shown.
        getRecommend(true);
    }

    @Override
    public void onRefresh() {
        // A refresh while a request is pending sends nothing, and its spinner stops when the
        // pending answer arrives.
        if (!isLoading) {
            getRecommend(true);
        }
    }

    private void getRecommend(final boolean isRefresh) {
        isLoading = true;
        Call<RecommendResponse> call;
        if (isRefresh) {
            call = ApiImpl.getApi().getRefreshRecommend(CONSULT_TYPE, XLConstants.SHOW_SIZE);
        } else {
            //最后一组之前的文章
            List<Recommend> last = recommends.get(recommends.size() - 1);
            call = ApiImpl.getApi().getLoadRecommend(CONSULT_TYPE, last.get(0).getConsultId(), XLConstants.SHOW_SIZE);
        }
        call.enqueue(new Callback<RecommendResponse>() {
            @Override
            public void onResponse(Call<RecommendResponse> call, Response<RecommendResponse> response) {
                // Dropped once the screen is left before the answer.
                if (getActivity() == null) return;
                // The spinner is stopped for every answer, including an invalid code.
                swipeRefreshLayout.setRefreshing(false);

                RecommendResponse recommendResponse = response.body();
                String code = recommendResponse.getCode();
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above RoleActivity when it is
                // already in the task.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(getActivity(), RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    List<List<Recommend>> returnRecommends = recommendResponse.getData();
                    // Only the first page replaces the list and goes to the cache.
                    if (isRefresh) {
                        recommends.clear();
                        // The cache holds only the latest first page, in the nested shape that
                        // initData reads back.
                        ACache.get(getActivity()).put(XLConstants.CACHE_JSON_RECOMMEND, gson.toJson(returnRecommends));
                    }
                    // After a refresh this fills the cleared list; after a scroll load it extends
                    // it.
                    recommends.addAll(returnRecommends);
                    adapter.notifyDataSetChanged();
                }
                // Cleared for every code, so a failed or invalid answer does not block later
                // loads.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<RecommendResponse> call, Throwable t) {
                // A failure only stops the spinner and releases the flag, so the next scroll or
                // pull can retry.
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }
}
