/*
 * Plugs into the IM library through the Pointcut given to the constructor and builds the title
 * view whenever the library asks for one. Every input comes from the chat activity's intent
 * extras, so the code that opens a chat must put CHAT_TITLE, CHAT_ISCALL and CHAT_PHONE there.
 */
package com.lantebex.education.teacher.ui.openim;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.XLConstants;

/**
 * Customises the IM chat page: its title bar shows chat_title (the other user's account when the
 * chat was opened without one) and, when chat_iscall is set, a button dialling chat_phone.
 */
public class MyChattingPageUI extends IMChattingPageUI {
    public MyChattingPageUI(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public View getCustomTitleView(final Activity activity, LayoutInflater inflater, YWConversation conversation) {
        // The throwaway FrameLayout only supplies LayoutParams for inflation; attachToRoot is
        // false, so the view is returned unattached for the library to place.
        View view = inflater.inflate(R.layout.chat_title, new FrameLayout(activity), false);
        Intent intent = activity.getIntent();
        String title = intent.getStringExtra(XLConstants.CHAT_TITLE);
        ((TextView) view.findViewById(R.id.bar_title))
                .setText(TextUtils.isEmpty(title) ? conversation.getUserId() : title);
        // Defaults to false, so without this extra the call button keeps the visibility set in its
        // layout.
        if (intent.getBooleanExtra(XLConstants.CHAT_ISCALL, false)) {
            final String phone = intent.getStringExtra(XLConstants.CHAT_PHONE);
            View call = view.findViewById(R.id.chat_call);
            call.setVisibility(View.VISIBLE);
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call; phone is read once, when the title is built.
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            });
        }
        return view;
    }
}
