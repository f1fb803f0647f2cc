/*
 * Same shape as the other list replies: a code string plus a MoveHour list, stored and returned
 * unchanged, with null for anything never set.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.MoveHour;

import java.util.List;

public class MoveHourResponse {

    private String code;
    private List<MoveHour> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<MoveHour> data) {
        this.data = data;
    }
    public String getCode() {
        return code;
    }

    public List<MoveHour> getData() {
        return data;
    }
}
