package com.lantebex.education.teacher.mode;

/**
 * A picture of a notice.
 */
public class NoticePic {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
