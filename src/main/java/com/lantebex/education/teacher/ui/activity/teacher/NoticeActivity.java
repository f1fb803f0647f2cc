/*
 * Shows the teacher notice list: the stored unread-notice flag is cleared, then NoticeLoader fills
 * the list on the layout's RecyclerView.
 */
package com.lantebex.education.teacher.ui.activity.teacher;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jude.utils.JUtils;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;
import com.lantebex.education.teacher.adapter.NoticeAdapter;
import com.lantebex.education.teacher.mode.Notice;
import com.lantebex.education.teacher.ui.activity.BaseActivity;
import com.lantebex.education.teacher.utils.NoticeLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知: the notices sent to teachers. Opening it marks them read.
 */
public class NoticeActivity extends BaseActivity {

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
        // commit() writes synchronously, so UNREAD_NOTICE is already false when this call returns,
        // before any notice has loaded.
        JUtils.getSharedPreference().edit().putBoolean(XLConstants.UNREAD_NOTICE, false).commit();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.notice_recyclerview);
        // The same list instance goes to NoticeLoader and to the adapter, so both work on one
        // list.
        List<Notice> notices = new ArrayList<>();
        NoticeLoader.show(this, recyclerView, XLConstants.NOTICE_TEACHER, notices,
                new NoticeAdapter(this, notices, XLConstants.NOTICE_TEACHER));
    }
}
