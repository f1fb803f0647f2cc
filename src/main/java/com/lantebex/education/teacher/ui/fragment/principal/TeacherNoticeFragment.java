/*
 * Lists the notices one teacher has published by giving the paged base list a request scoped to
 * userId and an adapter for published notices. setUserId must be called before the view is
 * created, because the first page is requested then.
 */
package com.lantebex.education.teacher.ui.fragment.principal;

import android.support.v7.widget.RecyclerView;

import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.principal.TeacherPublishNoticeAdapter;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.response.NoticeResponse;

import java.util.List;

import retrofit2.Call;

/**
 * 老师发布的公告。
 */
public class TeacherNoticeFragment extends NoticeListFragment {

    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    protected RecyclerView.Adapter newAdapter(List<Notice> notices) {
        return new TeacherPublishNoticeAdapter(getActivity(), notices);
    }

    @Override
    protected Call<NoticeResponse> noticesCall(int iDisplayStart) {
        // Asks for SHOW_SIZE of this teacher's notices, starting at the offset the base class
        // passes in.
        return ApiImpl.getNoticeApi().getUserNotice(userId, iDisplayStart, XLConstants.SHOW_SIZE);
    }
}
