package com.lantebex.education.teacher.retrofitApi.response;

/**
 * Status code of a like, comment or picture upload reply.
 */
public class DataResponse {

    private String code;

    public String getCode() {
        return code;
    }
}
