/*
 * Pairs a status code string with one TeacherDetail object; the getters and setters hold no logic,
 * so data is null until set.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.TeacherDetail;

public class TeacherDetailResponse {

    private String code;

    private TeacherDetail data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public TeacherDetail getData() {
        return data;
    }

    public void setData(TeacherDetail data) {
        this.data = data;
    }

}
