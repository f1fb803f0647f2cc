package com.lantebex.education.teacher.retrofitApi.response;

/**
 * Status code plus the uploaded avatar's path.
 */
public class AvatarResponse {

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
