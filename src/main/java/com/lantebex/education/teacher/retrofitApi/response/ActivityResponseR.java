/*
 * Read-only holder for one reply. Each private field has a getter and no setter, so it stays null
 * unless a deserializer fills it.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Activity;

/**
 * Status code, message and the created Activity.
 */
public class ActivityResponseR {

    private String code;
    private String msg;
    private Activity data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Activity getData() {
        return data;
    }
}
