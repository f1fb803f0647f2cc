package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Dynamic;

import java.util.List;

/**
 * Status code plus a list of Dynamic entries.
 */
public class DynamicResponse {

    private String code;
    private List<Dynamic> data;

    public String getCode() {
        return code;
    }

    public List<Dynamic> getData() {
        return data;
    }
}
