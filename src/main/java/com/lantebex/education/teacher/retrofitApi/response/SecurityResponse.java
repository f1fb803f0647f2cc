package com.lantebex.education.teacher.retrofitApi.response;

/**
 * Status code, message and the SMS security code.
 */
public class SecurityResponse {

    private String code;
    private String msg;
    private int data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
