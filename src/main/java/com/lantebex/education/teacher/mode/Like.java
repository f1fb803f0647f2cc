package com.lantebex.education.teacher.mode;

/**
 * A like given by a user.
 */
public class Like {

    private int userId;
    private String nickName;
    private String custName;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCustName() {
        return custName;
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
}
