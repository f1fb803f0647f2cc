package com.lantebex.education.teacher.mode;

import com.google.gson.annotations.SerializedName;

/**
 * Teacher login data; classX is the teacher's class, sent under the JSON key "class".
 */
public class UserTeacher {

    private int userId;
    private String token;
    private String webUrl;
    private String userUrl;
    private int groupId;
    private String nickName;
    private String custName;
    private String yunAccout;
    private String yunPassword;
    @SerializedName("class")
    private ClassBean classX;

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

    public ClassBean getClassX() {
        return classX;
    }

    /**
     * The class a teacher belongs to.
     */
    public static class ClassBean {

        private int schoolId;
        private int classId;

        public int getSchoolId() {
            return schoolId;
        }

        public int getClassId() {
            return classId;
        }
    }
}
