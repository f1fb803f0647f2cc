/*
 * Read-only holder for the principal login reply. Its fields have getters and no setters, so they
 * stay null until deserialization fills them.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.UserPrincipal;

/**
 * Status code, message and the logged-in principal.
 */
public class PrincipalResponse {

    private String code;
    private String msg;
    private UserPrincipal data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserPrincipal getData() {
        return data;
    }
}
