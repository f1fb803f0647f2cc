package com.lantebex.education.teacher.mode;

import java.io.Serializable;
import java.util.List;

/**
 * Principal login data with the schools to choose from; cached and passed in intents.
 */
public class UserPrincipal implements Serializable {

    private int userId;
    private String token;
    private String webUrl;
    private String userUrl;
    private int groupId;
    private String nickName;
    private String custName;
    private String yunAccout;
    private String yunPassword;
    private List<School> schools;

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCustName() {
        return custName;
    }

    public String getYunAccout() {
        return yunAccout;
    }

    public String getYunPassword() {
        return yunPassword;
    }

    public List<School> getSchools() {
        return schools;
    }
}
