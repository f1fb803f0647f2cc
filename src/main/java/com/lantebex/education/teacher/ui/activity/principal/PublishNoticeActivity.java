/*
 * Sets up the screen for one notice type from its extras and hands loading to NoticeLoader. The
 * notice list starts empty and is shared by the adapter and NoticeLoader.show; the adapter also
 * receives the type id. A picture chosen in the image picker comes back through onActivityResult
 * and is passed to the adapter.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.PublishNoticeAdapter;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.utils.NoticeLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The principal's publishing of one notice type (extras publicNoticeTitle, a string resource id,
 * and noticeTypeId): the compose header and the notices of that type.
 */
public class PublishNoticeActivity extends BaseActivity {
    private PublishNoticeAdapter adapter;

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
        // The type id defaults to 0 when the extra is absent.
        int noticeTypeId = getIntent().getIntExtra("noticeTypeId", 0);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.notice_recyclerview);
        List<Notice> notices = new ArrayList<>();
        adapter = new PublishNoticeAdapter(this, notices, noticeTypeId);
        NoticeLoader.show(this, recyclerView, noticeTypeId, notices, adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base class sees every result before this filter applies.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == XLConstants.REQUEST_IMAGE_WITH_NORMAL) {
            // The picker's result list is read by its literal key.
            ArrayList<String> filesPathList = data.getStringArrayListExtra("select_result");
            if (filesPathList == null || filesPathList.size() == 0) {
                // A missing or empty list passes null to setPic.
                adapter.setPic(null);
            } else {
                // Only the first selected path is used.
                adapter.setPic(filesPathList.get(0));
            }
        }
    }
}
