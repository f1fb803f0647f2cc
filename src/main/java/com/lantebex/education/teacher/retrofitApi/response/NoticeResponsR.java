package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Notice;

import java.util.List;

/**
 * Status code, message and the created Notice as a one-element list.
 */
public class NoticeResponsR {

    private String code;
    private String msg;
    private List<Notice> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Notice> getData() {
        return data;
    }
}
