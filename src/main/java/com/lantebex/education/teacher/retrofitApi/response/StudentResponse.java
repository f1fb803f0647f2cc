/*
 * Holder for a reply carrying a status code, four integer counts and a list of Student entries;
 * each field has one getter and one setter and nothing else. Counts that are never set read as
 * zero, and data reads as null, which is not the same as an empty list.
 */
package com.lantebex.education.teacher.retrofitApi.response;

import com.lantebex.education.teacher.mode.Student;

import java.util.List;

public class StudentResponse {

    private String code;
    private int studentNum;
    private int leaveNum;
    private int attendanceNum;
    private int sumCalValue;

    private List<Student> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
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

    public List<Student> getData() {
        return data;
    }

    public void setData(List<Student> data) {
        this.data = data;
    }

}
