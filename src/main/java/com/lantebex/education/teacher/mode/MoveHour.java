package com.lantebex.education.teacher.mode;

/**
 * Movement value of one half-hour slot (-1 means no data).
 */
public class MoveHour {

    private int calValue;

    public int getCalValue() {
        return calValue;
    }

    public void setCalValue(int calValue) {
        this.calValue = calValue;
    }
}
