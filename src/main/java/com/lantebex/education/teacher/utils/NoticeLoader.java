/*
 * show connects one RecyclerView to a new loader: it sets a linear layout manager and the adapter,
 * adds an end-of-list scroll listener, and fetches the first page. Each fetch asks the notice API
 * for SHOW_SIZE notices starting at iDisplayStart, appends them to the caller's list, notifies the
 * adapter and moves the offset forward. isLoading is held for the whole request and cleared in
 * both callbacks, so the scroll listener cannot start a second request meanwhile; an
 * invalid-session code sends the user to RoleActivity instead.
 */
package com.lantebex.education.teacher.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.XLCode;
import com.lantebex.education.teacher.retrofitApi.response.NoticeResponse;
import com.lantebex.education.teacher.ui.activity.RoleActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 某一类通知的列表：先加载一页（20 条），滑到底部时加载下一页。老师的通知和发布通知的页面共用。
 */
public class NoticeLoader {
    private final Activity activity;
    private final int noticeTypeId;
    private final List<Notice> notices;
    private final RecyclerView.Adapter adapter;
    /**
     * Set for the whole request; the scroll listener in show reads it to skip overlapping
     * requests.
     */
    private boolean isLoading = false;
    /**
     * Grows by SHOW_SIZE only after a successful page, so a rejected or failed page does not move
     * the offset forward.
     */
    private int iDisplayStart = 0;

    private NoticeLoader(Activity activity, int noticeTypeId, List<Notice> notices, RecyclerView.Adapter adapter) {
        this.activity = activity;
        this.noticeTypeId = noticeTypeId;
        this.notices = notices;
        this.adapter = adapter;
    }

    /**
     * Shows the notices of noticeTypeId in recyclerView: each page is added to notices, the list adapter shows.
     */
    public static void show(Activity activity, RecyclerView recyclerView, int noticeTypeId, List<Notice> notices,
                            RecyclerView.Adapter adapter) {
        // Final so the anonymous listener can reach this loader's isLoading and getNotices.
        final NoticeLoader loader = new NoticeLoader(activity, noticeTypeId, notices, adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!loader.isLoading) {
                    loader.getNotices();
                }
            }
        });
        loader.getNotices();
    }

    private void getNotices() {
        isLoading = true;
        // The first page starts at offset 0, the next at SHOW_SIZE, and so on.
        Call<NoticeResponse> call = ApiImpl.getNoticeApi().getNotice(noticeTypeId, iDisplayStart, XLConstants.SHOW_SIZE);
        call.enqueue(new Callback<NoticeResponse>() {
            @Override
            public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
                NoticeResponse noticeResponse = response.body();
                String code = noticeResponse.getCode();
                // CODE_INVALID opens RoleActivity with CLEAR_TOP, which closes any activities
                // above an existing RoleActivity in the task; any code other than these two adds
                // nothing.
                if (code.equals(XLCode.CODE_INVALID)) {
                    Intent intent = new Intent(activity, RoleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else if (code.equals(XLCode.CODE_SUCCESS)) {
                    notices.addAll(noticeResponse.getData());
                    adapter.notifyDataSetChanged();
                    iDisplayStart += XLConstants.SHOW_SIZE;
                }
                // Cleared for every response code, so this loader accepts the next request.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<NoticeResponse> call, Throwable t) {
                // Network errors add nothing; the notices and the offset stay as they were.
                isLoading = false;
            }
        });
    }
}
