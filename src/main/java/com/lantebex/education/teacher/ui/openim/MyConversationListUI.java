/*
 * Replaces the conversation list's title with the app's shared bar layout and the home_mailbox
 * string; the IM library calls getCustomConversationListTitle when it builds the list.
 */
package com.lantebex.education.teacher.ui.openim;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.lantebex.education.teacher.R;

/**
 * Customises the IM conversation list: the principal's mailbox, titled 园长信箱.
 */
public class MyConversationListUI extends IMConversationListUI {
    public MyConversationListUI(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public View getCustomConversationListTitle(Activity activity, LayoutInflater inflater) {
        // The FrameLayout only supplies LayoutParams; attachToRoot is false, so the view is
        // returned unattached.
        View view = inflater.inflate(R.layout.bar, new FrameLayout(activity), false);
        ((TextView) view.findViewById(R.id.bar_title)).setText(R.string.home_mailbox);
        return view;
    }
}
