package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.BabyParent;

import java.util.List;

/**
 * Status code plus a list of BabyParent entries.
 */
public class BabyParentResponse {

    private String code;
    private List<BabyParent> data;

    public String getCode() {
        return code;
    }

    public List<BabyParent> getData() {
        return data;
    }
}
