package com.lantebex.education.teacher.mode;

/**
 * A parent contact of the class.
 */
public class Parent {

    private String userName;
    private String nickName;
    private String studentName;
    private String userUrl;
    private String yunAccout;

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getYunAccout() {
        return yunAccout;
    }
}
