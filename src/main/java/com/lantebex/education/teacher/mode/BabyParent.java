package com.lantebex.education.teacher.mode;

/**
 * A parent of one student.
 */
public class BabyParent {

    private String userName;
    private String nickName;
    private String custName;

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCustName() {
        return custName;
    }
}
