package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.LostStudent;

import java.util.List;

/**
 * Status code plus a list of LostStudent entries.
 */
public class LostStudentResponse {

    private String code;
    private List<LostStudent> data;

    public String getCode() {
        return code;
    }

    public List<LostStudent> getData() {
        return data;
    }
}
