/*
 * Lists one class's notices by giving the paged notice list of its base class a class-scoped
 * request and a class notice adapter. setClassId must be called before the view is created,
 * because the first page is requested then.
 */
package com.lantebex.education.teacher.ui.fragment.principal;

import android.support.v7.widget.RecyclerView;

import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.NoticeAdapter;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.retrofitApi.ApiImpl;
import com.lantebex.education.teacher.retrofitApi.response.NoticeResponse;

import java.util.List;

import retrofit2.Call;

/**
 * 班级公告。
 */
public class ClassNoticeFragment extends NoticeListFragment {

    private int classId;

    public void setClassId(int classId) {
        this.classId = classId;
    }

    @Override
    protected RecyclerView.Adapter newAdapter(List<Notice> notices) {
        return new NoticeAdapter(getActivity(), notices, XLConstants.NOTICE_CLASS);
    }

    @Override
    protected Call<NoticeResponse> noticesCall(int iDisplayStart) {
        // Asks for SHOW_SIZE notices of this class, starting at the offset the base class passes
        // in.
        return ApiImpl.getNoticeApi().getClassNotice(classId, iDisplayStart, XLConstants.SHOW_SIZE);
    }
}
