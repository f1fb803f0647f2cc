/*
 * Holder for a reply with a status code string and a list of MoveDay items, exposed through plain
 * getters and setters; both stay null until set.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.MoveDay;

import java.util.List;

public class MoveDayResponse {

    private String code;
    private List<MoveDay> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<MoveDay> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public List<MoveDay> getData() {
        return data;
    }
}
