/*
 * Holds a status code and nested Recommend data: an outer list whose items are themselves lists,
 * so two groups of three give data.size() of 2.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Recommend;

import java.util.List;

public class RecommendResponse {

    private String code;

    private List<List<Recommend>> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<List<Recommend>> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public List<List<Recommend>> getData() {
        return data;
    }

}
