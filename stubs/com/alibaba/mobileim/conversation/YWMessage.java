/*
 * Stand-in for OpenIM's YWMessage: sub type 0 text, 1 picture, 2 audio; time in seconds.
 */
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final int subType;
    private final String content;
    private final long time;

    public YWMessage(int subType, String content, long time) {
        this.subType = subType;
        this.content = content;
        this.time = time;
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
}
