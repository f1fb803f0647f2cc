/*
 * Builds one publish tab: inflates a RecyclerView, gives it a PublishNoticeAdapter over an empty
 * notice list, and hands both to NoticeLoader, which fills that list page by page and refreshes
 * the adapter. setNoticeTypeId has to be called before the view is created, because onCreateView
 * reads the type. setPic needs onCreateView to have run, because adapter is assigned only there.
 */
package com.lantebex.education.teacher.ui.fragment.teacher;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.adapter.PublishNoticeAdapter;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.utils.NoticeLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the teacher's publish screen: the compose header and the notices of one type.
 */
public class PublishNoticeFragment extends Fragment {
    /**
     * Notice type that this tab lists and composes; it stays 0 unless setNoticeTypeId is called.
     */
    private int noticeTypeId;
    private PublishNoticeAdapter adapter;

    public void setNoticeTypeId(int noticeTypeId) {
        this.noticeTypeId = noticeTypeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_publish_notice, container, false);
        List<Notice> notices = new ArrayList<>();
        // The same list object goes to both the adapter and the loader, so the pages the loader
        // appends appear through this adapter.
        adapter = new PublishNoticeAdapter(getActivity(), notices, noticeTypeId);
        NoticeLoader.show(getActivity(), recyclerView, noticeTypeId, notices, adapter);
        return recyclerView;
    }

    /**
     * The picture picked for this tab's notice; null clears it.
     */
    public void setPic(String path) {
        adapter.setPic(path);
    }
}
