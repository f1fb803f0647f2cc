/*
 * Stand-in for OpenIM's chat-page customisation base class. The stand-in's chat screen asks it for
 * its title view; null keeps the screen's own title.
 */
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMChattingPageUI {
    public IMChattingPageUI(Pointcut pointcut) {
    }

    public View getCustomTitleView(Activity activity, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }
}
