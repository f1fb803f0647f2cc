package com.lantebex.education.teacher.mode;

/**
 * A reported position of a student.
 */
public class LostAddress {

    private String positionX;
    private String positionY;

    public String getPositionX() {
        return positionX;
    }

    public String getPositionY() {
        return positionY;
    }
}
