/*
 * Read-only holder for the teacher login reply. Each field has only a getter, so it is null unless
 * a deserializer sets it.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.UserTeacher;

/**
 * Status code, message and the logged-in teacher.
 */
public class TeacherResponse {

    private String code;
    private String msg;
    private UserTeacher data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserTeacher getData() {
        return data;
    }
}
