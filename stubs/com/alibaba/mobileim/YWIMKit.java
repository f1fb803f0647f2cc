/*
 * Stand-in for OpenIM's YWIMKit: one user's IM kit of the plain in-memory IM service.
 */
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.ui.ChattingActivity;
import com.alibaba.mobileim.ui.ConversationListActivity;

public class YWIMKit {
    private final String userId;
    private final IYWLoginService loginService = new IYWLoginService();
    private final YWIMCore imCore = new YWIMCore();
    private boolean enableNotification = true;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public void setEnableNotification(boolean enable) {
        enableNotification = enable;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public Intent getChattingActivityIntent(String userId) {
        imCore.getConversationService().getOrCreateConversation(userId);
        return new Intent(YWAPI.context, ChattingActivity.class).putExtra(ChattingActivity.EXTRA_USER_ID, userId)
                .putExtra(ChattingActivity.EXTRA_OWNER_ID, this.userId);
    }

    public Intent getConversationActivityIntent() {
        return new Intent(YWAPI.context, ConversationListActivity.class)
                .putExtra(ChattingActivity.EXTRA_OWNER_ID, userId);
    }
}
