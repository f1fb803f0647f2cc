package com.lantebex.education.teacher.mode;

/**
 * A class of the school with its head teacher and student count.
 */
public class Classz {

    private int classId;
    private String className;
    private String custName;
    private int studentNum;

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCustName() {
        return custName;
    }

    public int getStudentNum() {
        return studentNum;
    }
}
