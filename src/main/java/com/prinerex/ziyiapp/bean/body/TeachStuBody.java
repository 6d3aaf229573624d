/*
 * Request body for a teacher's student list, scoped to a comma-separated class ID string and
 * filtered by student name; the sample sends an empty name.
 */
package com.prinerex.ziyiapp.bean.body;

//老师端学生列表body

/**
 * {"StudentName":"",
 * "UserId":"10066",
 * "ClassIdListStr":"1007,18303"}
 */
public class TeachStuBody {
    /** 学生姓名(搜索) */
    private String StudentName;
    private int UserId;
    private String ClassIdListStr;

    public void setClassIdListStr(String classIdListStr) {
        ClassIdListStr = classIdListStr;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
