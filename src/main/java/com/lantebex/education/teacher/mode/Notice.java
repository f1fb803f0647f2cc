package com.lantebex.education.teacher.mode;

import java.util.List;

/**
 * A published notice with its pictures.
 */
public class Notice {

    private String userName;
    private String nickName;
    private String noticeContext;
    private String createDate;
    private List<NoticePic> picPaths;

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNoticeContext() {
        return noticeContext;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<NoticePic> getPicPaths() {
        return picPaths;
    }
}
