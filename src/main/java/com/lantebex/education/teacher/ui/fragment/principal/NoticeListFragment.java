/*
 * Base for paged notice lists. A subclass supplies the adapter for the shared notice list and the
 * request for one page at a given offset, and this class does the view setup, the paging and the
 * reply handling. The first page is requested when the view is created, and later pages come when
 * the scroll listener asks while no request is in flight. Each successful reply appends its
 * notices and moves the offset on by SHOW_SIZE.
 */
package com.lantebex.education.teacher.ui.fragment.principal;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.NoticeResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公告列表，滚到底时加载下一页；子类给出适配器和请求（班级公告、老师发布的公告）。
 */
public abstract class NoticeListFragment extends Fragment {

    private List<Notice> notices;
    private RecyclerView.Adapter adapter;
    private int iDisplayStart = 0;
    private boolean isLoading = false;

    /**
     * Called once per view creation with the list this class fills. The adapter must read from
     * that same list, because replies add to it in place and then only notify.
     */
    protected abstract RecyclerView.Adapter newAdapter(List<Notice> notices);

    /**
     * Must return a new call, not yet enqueued, for the page starting at iDisplayStart.
     */
    protected abstract Call<NoticeResponse> noticesCall(int iDisplayStart);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) getNotices();
            }
        });
        notices = new ArrayList<>();
        adapter = newAdapter(notices);
        recyclerView.setAdapter(adapter);
        getNotices();
        return view;
    }

    private void getNotices() {
        isLoading = true;
        Call<NoticeResponse> call = noticesCall(iDisplayStart);
        call.enqueue(new Callback<NoticeResponse>() {
            @Override
            public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
                NoticeResponse noticeResponse = response.body();
                String code = noticeResponse.getCode();
                // An invalid-code reply sends the user to RoleActivity and leaves the list and the
                // offset unchanged; isLoading is still cleared below.
                if (code.equals(XLCode.CODE_INVALID)) {
                    RoleActivity.startIntent(getActivity());
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    notices.addAll(noticeResponse.getData());
                    adapter.notifyDataSetChanged();
                    iDisplayStart += XLConstants.SHOW_SIZE;
                }
                isLoading = false;
            }

            @Override
            public void onFailure(Call<NoticeResponse> call, Throwable t) {
                isLoading = false;
            }
        });
    }
}
