package com.lantebex.education.teacher.retrofitApi.response;

/**
 * Status code and server message, for replies that carry no data.
 */
public class BaseResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
