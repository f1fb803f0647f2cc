/*
 * Stand-in for OpenIM's YWConversation: the messages exchanged with one user.
 */
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    private final String userId;
    private final List<YWMessage> messages = new ArrayList<>();
    private int unreadCount;

    YWConversation(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public List<YWMessage> getMessages() {
        return messages;
    }

    public void addMessage(YWMessage message, boolean unread) {
        messages.add(message);
        if (unread) {
            unreadCount++;
        }
    }

    public void markRead() {
        unreadCount = 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public YWMessage getLastestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
