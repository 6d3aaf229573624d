/*
 * Read-only profile of the student bound to the current account: student, parent account, school
 * and class IDs and names, photo, service and smart-class flags, and the attendance card number.
 */
package com.prinerex.ziyiapp.bean.json;

/**
 * 学生绑定对象信息Entity模型类
 *
 */
public class StuObjectInfoEntity {
    /** 学生ID */
    private int StudentID;
    /** 学生姓名 */
    private String StudentName;
    /** 家长账号ID */
    private int UserId;
    /** 学校ID */
    private int SchoolId;
    /** 学校名称 */
    private String SchoolName;
    /** 班级ID */
    private int ClassId;
    /** 班级名称 */
    private String ClassName;
    /** 头像 */
    private String HeadPhoto;
    /** 服务状态 0:加强版 1:普通版 2:已过期 */
    private int IsPosition;
    /** 是否开通智慧课堂 0:开通 */
    private int IsYouJiaoYun;
    /** 考勤卡号 */
    private String RFIDCard;

    public int getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    /**
     * Returns the raw code with no mapping; its meanings are the ones listed on the field.
     */
    public int getIsPosition() {
        return IsPosition;
    }

    /**
     * Here 0 means enabled, so testing the value for nonzero gives the opposite answer.
     */
    public int getIsYouJiaoYun() {
        return IsYouJiaoYun;
    }

    public String getRFIDCard() {
        return RFIDCard;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public int getStudentID() {
        return StudentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public int getUserId() {
        return UserId;
    }
}
