package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Notice;

import java.util.List;

/**
 * Status code plus a list of Notice entries.
 */
public class NoticeResponse {

    private String code;
    private List<Notice> data;

    public String getCode() {
        return code;
    }

    public List<Notice> getData() {
        return data;
    }
}
