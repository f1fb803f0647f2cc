package com.lantebex.education.teacher.mode;

/**
 * A recommended article; isMain 1 marks the headline of its group.
 */
public class Recommend {

    private int consultId;
    private String consultTitle;
    private String consultUrl;
    private String consultLink;
    private int isMain;
    private String createDate;

    public int getConsultId() {
        return consultId;
    }

    public String getConsultTitle() {
        return consultTitle;
    }

    public String getConsultUrl() {
        return consultUrl;
    }

    public String getConsultLink() {
        return consultLink;
    }

    public int getIsMain() {
        return isMain;
    }

    public String getCreateDate() {
        return createDate;
    }
}
