package com.lantebex.education.teacher.mode;

/**
 * One attendance record (dataType 1 is a leave request).
 */
public class Attendance {

    private int dataType;
    private String orderDate;
    private String startDate;
    private String endDate;
    private int state;
    private int leaveId;
    private String leaveDays;
    private String applyPeason;
    private String reason;

    public int getDataType() {
        return dataType;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getState() {
        return state;
    }

    public int getLeaveId() {
        return leaveId;
    }

    public String getLeaveDays() {
        return leaveDays;
    }

    public String getApplyPeason() {
        return applyPeason;
    }

    public String getReason() {
        return reason;
    }

    public void setState(int state) {
        this.state = state;
    }
}
