package com.lantebex.education.teacher.mode;

import java.io.Serializable;

/**
 * A school the principal manages; kept inside the cached UserPrincipal.
 */
public class School implements Serializable {

    private int schoolId;
    private String schoolName;

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
