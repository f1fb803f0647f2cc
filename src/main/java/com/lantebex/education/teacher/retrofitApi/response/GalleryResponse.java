package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Gallery;

import java.util.List;

/**
 * Status code plus a list of Gallery entries.
 */
public class GalleryResponse {

    private String code;
    private List<Gallery> data;

    public String getCode() {
        return code;
    }

    public List<Gallery> getData() {
        return data;
    }
}
