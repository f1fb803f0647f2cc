package com.lantebex.education.teacher.mode;

import java.io.Serializable;

/**
 * A student of a class with today's attendance or leave; passed in intents.
 */
public class Student implements Serializable {

    private int studentId;
    private String studentName;
    private String stuentPic;
    private String deviceSign;
    private boolean needSync;
    private AttendanceInfoBean attendanceInfo;
    private LeaveInfoBean leaveInfo;

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStuentPic() {
        return stuentPic;
    }

    public String getDeviceSign() {
        return deviceSign;
    }

    public boolean isNeedSync() {
        return needSync;
    }

    public AttendanceInfoBean getAttendanceInfo() {
        return attendanceInfo;
    }

    public LeaveInfoBean getLeaveInfo() {
        return leaveInfo;
    }

    /**
     * Today's arrival and departure times.
     */
    public static class AttendanceInfoBean implements Serializable {

        private String comeDate;
        private String leaveDate;

        public String getComeDate() {
            return comeDate;
        }

        public String getLeaveDate() {
            return leaveDate;
        }
    }

    /**
     * The student's current leave request.
     */
    public static class LeaveInfoBean implements Serializable {

        private int state;
        private String leaveDays;

        public int getState() {
            return state;
        }

        public String getLeaveDays() {
            return leaveDays;
        }
    }
}
