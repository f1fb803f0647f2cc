package com.lantebex.education.teacher.retrofitApi.response;

/**
 * Status code and message of a lost-child upload.
 */
public class LostResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
