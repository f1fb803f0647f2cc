package com.lantebex.education.teacher.mode;

import java.util.List;

/**
 * A student found by name, with class and parents.
 */
public class SearchStudent {

    private int studentId;
    private String studentName;
    private String className;
    private String genderName;
    private int studentAge;
    private List<ParentsBean> parents;

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getGenderName() {
        return genderName;
    }

    public int getStudentAge() {
        return studentAge;
    }

    public List<ParentsBean> getParents() {
        return parents;
    }

    /**
     * A parent of the found student.
     */
    public static class ParentsBean {

        private String userName;
        private String nickName;
        private String custName;

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCustName() {
            return custName;
        }
    }
}
