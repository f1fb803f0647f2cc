/*
 * Reply holder with a status code and a single SoftInfo object rather than a list; both fields are
 * plain stored values.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.SoftInfo;

public class SoftResponse {

    private String code;

    private SoftInfo data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(SoftInfo data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public SoftInfo getData() {
        return data;
    }

}
