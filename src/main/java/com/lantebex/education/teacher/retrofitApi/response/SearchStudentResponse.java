package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.SearchStudent;

import java.util.List;

/**
 * Status code plus the list of students found.
 */
public class SearchStudentResponse {

    private String code;
    private List<SearchStudent> data;

    public String getCode() {
        return code;
    }

    public List<SearchStudent> getData() {
        return data;
    }
}
