package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Attendance;

import java.util.List;

/**
 * Status code plus a list of Attendance entries.
 */
public class AttendanceResponse {

    private String code;
    private List<Attendance> data;

    public String getCode() {
        return code;
    }

    public List<Attendance> getData() {
        return data;
    }
}
