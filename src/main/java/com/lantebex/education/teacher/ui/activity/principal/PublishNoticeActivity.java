package com.lantebex.education.teacher.ui.activity.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.adapter.PublishNoticeAdapter;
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
 * The principal's publishing of one notice type (extras publicNoticeTitle, a string resource id,
 * and noticeTypeId): the compose header and the notices of that type.
 */
public class PublishNoticeActivity extends BaseActivity {
    private int noticeTypeId;
    private List<Notice> notices;
    private PublishNoticeAdapter adapter;
    private boolean isLoading = false;
    private int iDisplayStart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getIntExtra("publicNoticeTitle", 0));
        setTitleColor(getResources().getColor(R.color.publish));
    }

    @Override
    protected void initData() {
        noticeTypeId = getIntent().getIntExtra("noticeTypeId", 0);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.notice_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        notices = new ArrayList<>();
        adapter = new PublishNoticeAdapter(this, notices, noticeTypeId);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            ArrayList<String> filesPathList = data.getStringArrayListExtra("select_result");
            if (filesPathList == null || filesPathList.size() == 0) {
                adapter.setPic(null);
            } else {
                adapter.setPic(filesPathList.get(0));
            }
        }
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
                    Intent intent = new Intent(PublishNoticeActivity.this, RoleActivity.class);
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
