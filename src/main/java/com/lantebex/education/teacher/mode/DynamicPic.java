package com.lantebex.education.teacher.mode;

/**
 * A picture of a post or activity.
 */
public class DynamicPic {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
