package com.lantebex.education.teacher.ui.fragment.teacher;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.adapter.PublishNoticeAdapter;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.response.NoticeResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One tab of the teacher's publish screen: the compose header and the notices of one type.
 */
public class PublishNoticeFragment extends Fragment {
    private int noticeTypeId;
    private List<Notice> notices;
    private PublishNoticeAdapter adapter;
    private boolean isLoading = false;
    private int iDisplayStart = 0;

    public void setNoticeTypeId(int noticeTypeId) {
        this.noticeTypeId = noticeTypeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_publish_notice, container, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        notices = new ArrayList<>();
        adapter = new PublishNoticeAdapter(getActivity(), notices, noticeTypeId);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLoading) {
                    getNotices();
                }
            }
        });
        getNotices();
        return recyclerView;
    }

    /**
     * The picture picked for this tab's notice; null clears it.
     */
    public void setPic(String path) {
        adapter.setPic(path);
    }

    private void getNotices() {
        isLoading = true;
        Call<NoticeResponse> call = ApiImpl.getNoticeApi().getNotice(noticeTypeId, iDisplayStart, 20);
        call.enqueue(new Callback<NoticeResponse>() {
            @Override
            public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
                NoticeResponse noticeResponse = response.body();
                String code = noticeResponse.getCode();
                if (code.equals("01")) {
                    Intent intent = new Intent(getActivity(), RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (code.equals("00")) {
                    notices.addAll(noticeResponse.getData());
                    adapter.notifyDataSetChanged();
                    iDisplayStart += 20;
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
