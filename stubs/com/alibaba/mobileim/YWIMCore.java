/*
 * Stand-in for OpenIM's YWIMCore: one account's conversations in the plain in-memory IM service.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMCore {
    private final IYWConversationService conversationService = new IYWConversationService();

    public IYWConversationService getConversationService() {
        return conversationService;
    }
}
