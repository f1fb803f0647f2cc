/*
 * Read-only holder for one reply. The three private fields have only getters, so they are null
 * unless a deserializer sets them.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Gallery;

/**
 * Status code, message and the created Gallery.
 */
public class GalleryResponseR {

    private String code;
    private String msg;
    private Gallery data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Gallery getData() {
        return data;
    }
}
