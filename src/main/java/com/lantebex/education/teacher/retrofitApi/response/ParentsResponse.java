/*
 * Reply holder for a code string and a list of Parent records; setters overwrite and getters hand
 * back the same reference, with no copying or checks.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Parent;

import java.util.List;

public class ParentsResponse {

    private String code;
    private List<Parent> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<Parent> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public List<Parent> getData() {
        return data;
    }
}
