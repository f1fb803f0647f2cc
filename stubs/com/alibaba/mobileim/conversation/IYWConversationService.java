/*
 * Stand-in for OpenIM's conversation service: the conversations one account holds, in memory.
 */
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IYWConversationService {
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();

    public YWConversation getConversationByUserId(String userId) {
        return conversations.get(userId);
    }

    public YWConversation getOrCreateConversation(String userId) {
        YWConversation conversation = conversations.get(userId);
        if (conversation == null) {
            conversation = new YWConversation(userId);
            conversations.put(userId, conversation);
        }
        return conversation;
    }

    public List<YWConversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }
}
