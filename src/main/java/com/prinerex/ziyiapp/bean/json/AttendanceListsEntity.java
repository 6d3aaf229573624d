/*
 * Holds one student's attendance record, with RFID tag, student number, name and a list of
 * AttendanceInfoEntity days, readable through getters only.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤统计列表Entity模型类
 *
 */
public class AttendanceListsEntity implements Serializable {
    /** RFID标签 */
    private String RFIDCard;
    /** 学生考勤列表 */
    public List<AttendanceInfoEntity> StuAttList;
    /** 学生编号 */
    private int StudentID;
    /** 姓名 */
    private String StudentName;

    public String getRFIDCard() {
        return RFIDCard;
    }

    /**
     * Returns the list itself; StuAttList is also public, so callers may assign it directly.
     */
    public List<AttendanceInfoEntity> getStuAttList() {
        return StuAttList;
    }

    public int getStudentID() {
        return StudentID;
    }

    public String getStudentName() {
        return StudentName;
    }
}
