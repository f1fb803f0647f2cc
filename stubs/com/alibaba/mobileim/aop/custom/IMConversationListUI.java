/*
 * Stand-in for OpenIM's conversation-list customisation base class. The stand-in's list screen
 * asks it for its title view; null keeps the screen's own title.
 */
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListUI {
    public IMConversationListUI(Pointcut pointcut) {
    }

    public View getCustomConversationListTitle(Activity activity, LayoutInflater inflater) {
        return null;
    }
}
