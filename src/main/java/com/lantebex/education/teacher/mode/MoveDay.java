package com.lantebex.education.teacher.mode;

/**
 * Movement value of one day.
 */
public class MoveDay {

    private long timeDay;
    private int calValue;

    public void setTimeDay(long timeDay) {
        this.timeDay = timeDay;
    }

    public void setCalValue(int calValue) {
        this.calValue = calValue;
    }
}
