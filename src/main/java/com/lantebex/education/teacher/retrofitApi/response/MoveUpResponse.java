/*
 * Carries a status code and a list of MoveUp entries; the accessors only store and return them, so
 * an unset list reads back as null.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.MoveUp;

import java.util.List;

public class MoveUpResponse {

    private String code;

    private List<MoveUp> data;
    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<MoveUp> data) {
        this.data = data;
    }
    public String getCode() {
        return code;
    }

    public List<MoveUp> getData() {
        return data;
    }
}
