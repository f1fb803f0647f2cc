package com.lantebex.education.teacher.mode;

/**
 * Detail of one teacher.
 */
public class TeacherDetail {
    private String userName;
    private String nickName;
    private String custName;
    private String userUrl;
    private String className;
    private String jobType;

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCustName() {
        return custName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getClassName() {
        return className;
    }

    public String getJobType() {
        return jobType;
    }
}
