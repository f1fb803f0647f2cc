package com.lantebex.education.teacher.mode;

/**
 * A teacher of the school, as listed by the principal.
 */
public class Teacher {

    private int userId;
    private String userName;
    private String custName;
    private String userUrl;
    private String className;
    private String jobType;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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
