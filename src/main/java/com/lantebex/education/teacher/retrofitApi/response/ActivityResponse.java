package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Activity;

import java.util.List;

/**
 * Status code plus a list of Activity entries.
 */
public class ActivityResponse {

    private String code;
    private List<Activity> data;

    public String getCode() {
        return code;
    }

    public List<Activity> getData() {
        return data;
    }
}
