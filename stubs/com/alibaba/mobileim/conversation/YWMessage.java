/*
 * Stand-in for OpenIM's YWMessage: sub type 0 text, 1 picture, 2 audio; time in seconds; the
 * account that wrote it (null when not known).
 */
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final int subType;
    private final String content;
    private final long time;
    private final String authorUserId;

    public YWMessage(int subType, String content, long time) {
        this(subType, content, time, null);
    }

    public YWMessage(int subType, String content, long time, String authorUserId) {
        this.subType = subType;
        this.content = content;
        this.time = time;
        this.authorUserId = authorUserId;
    }

    public int getSubType() {
        return subType;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }
}
