package com.lantebex.education.teacher.ui.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.NoticeAdapter;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.response.NoticeResponse;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.ui.activity.RoleActivity;
import com.lantebex.education.teacher.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通知: the notices sent to teachers. Opening it marks them read.
 */
public class NoticeActivity extends BaseActivity {
    private List<Notice> notices;
    private NoticeAdapter adapter;
    private boolean isLoading = false;
    private int iDisplayStart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(R.string.home_notice);
    }

    @Override
    protected void initData() {
        JUtils.getSharedPreference().edit().putBoolean(XLConstants.UNREAD_NOTICE, false).commit();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.notice_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        notices = new ArrayList<>();
        adapter = new NoticeAdapter(this, notices, XLConstants.NOTICE_TEACHER);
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
    }

    private void getNotices() {
        isLoading = true;
        Call<NoticeResponse> call = ApiImpl.getNoticeApi().getNotice(XLConstants.NOTICE_TEACHER, iDisplayStart, 20);
        call.enqueue(new Callback<NoticeResponse>() {
            @Override
            public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
                NoticeResponse noticeResponse = response.body();
                String code = noticeResponse.getCode();
                if (code.equals("01")) {
                    Intent intent = new Intent(NoticeActivity.this, RoleActivity.class);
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
