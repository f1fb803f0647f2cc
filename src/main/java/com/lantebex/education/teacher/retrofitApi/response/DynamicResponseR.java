/*
 * Read-only holder for one reply. Its fields have getters but no setters, so they stay null until
 * a deserializer sets them.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Dynamic;

/**
 * Status code, message and the created Dynamic.
 */
public class DynamicResponseR {

    private String code;
    private String msg;
    private Dynamic data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Dynamic getData() {
        return data;
    }
}
