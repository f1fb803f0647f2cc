package com.lantebex.education.teacher.mode;

/**
 * Detail of one teacher.
 */
public class TeacherDetail {

}
