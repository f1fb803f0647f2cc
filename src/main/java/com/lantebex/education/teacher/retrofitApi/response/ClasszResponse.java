/*
 * Plain holder for a reply payload: a status code string, three integer counts and a list of
 * Classz entries, each reached through one getter and one setter with no other logic. Nothing is
 * validated or defaulted, so counts that are never set read as zero and a list that is never set
 * reads as null rather than empty.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Classz;

import java.util.List;

public class ClasszResponse {

    private String code;
    private int leaveNum;
    private int attendanceNum;
    private int sumCalValue;

    private List<Classz> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLeaveNum() {
        return leaveNum;
    }

    public void setLeaveNum(int leaveNum) {
        this.leaveNum = leaveNum;
    }

    public int getAttendanceNum() {
        return attendanceNum;
    }

    public void setAttendanceNum(int attendanceNum) {
        this.attendanceNum = attendanceNum;
    }

    public int getSumCalValue() {
        return sumCalValue;
    }

    public void setSumCalValue(int sumCalValue) {
        this.sumCalValue = sumCalValue;
    }

    public List<Classz> getData() {
        return data;
    }

    public void setData(List<Classz> data) {
        this.data = data;
    }

}
