/*
 * Holder pairing a status code string with a list of LostAddress entries; it only stores and
 * returns them, so data stays null until setData is called.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.LostAddress;

import java.util.List;

public class LostAddressResponse {

    private String code;

    private List<LostAddress> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<LostAddress> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public List<LostAddress> getData() {
        return data;
    }

}
