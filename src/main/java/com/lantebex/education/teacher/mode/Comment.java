package com.lantebex.education.teacher.mode;

/**
 * A comment; pHandleId is the replied comment, cNickName and cCustName its author.
 */
public class Comment {

    private int handleId;
    private int pHandleId;
    private int userId;
    private String nickName;
    private String custName;
    private String cNickName;
    private String cCustName;
    private String content;

    public int getHandleId() {
        return handleId;
    }

    public int getpHandleId() {
        return pHandleId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCustName() {
        return custName;
    }

    public String getcNickName() {
        return cNickName;
    }

    public String getcCustName() {
        return cCustName;
    }

    public String getContent() {
        return content;
    }

    public void setpHandleId(int pHandleId) {
        this.pHandleId = pHandleId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setcNickName(String cNickName) {
        this.cNickName = cNickName;
    }

    public void setcCustName(String cCustName) {
        this.cCustName = cCustName;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
