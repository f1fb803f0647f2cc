package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Teacher;

import java.util.List;

/**
 * Status code plus a list of Teacher entries.
 */
public class TeachersResponse {

    private String code;
    private List<Teacher> data;

    public String getCode() {
        return code;
    }

    public List<Teacher> getData() {
        return data;
    }
}
