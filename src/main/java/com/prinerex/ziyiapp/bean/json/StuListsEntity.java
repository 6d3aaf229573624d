/*
 * Student row for list screens, holding IDs, name, student number, birthday, parent contact,
 * WeChat and payment flags, plus a local checked flag that changeChecked toggles.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;

/**
 * 学生列表Entity模型类
 *
 */
public class StuListsEntity implements Serializable {
    /** 学生ID */
    private int StudentID;
    /** 学生ID(另一写法, 未返回时取StudentID) */
    private int StudentId;
    /** 学生姓名 */
    private String StudentName;
    /** 学号 */
    private String StudentNo;
    /** 生日 yyyy-MM-dd HH:mm:ss */
    private String BirthdayStr;
    /** 家长姓名 */
    private String UserName;
    /** 家长手机号 */
    private String MobilePhone;
    /** 是否绑定微信 1:已绑定 */
    private int IsValidWechat;
    /** 缴费状态 0:未缴费 */
    private int OrderState;
    /** 是否选中(本地) */
    private boolean checked;

    public String getBirthdayStr() {
        return BirthdayStr;
    }

    public int getIsValidWechat() {
        return IsValidWechat;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public int getOrderState() {
        return OrderState;
    }

    public int getStudentID() {
        return StudentID;
    }

    public int getStudentId() {
        // An unset int field reads as 0, so 0 triggers the fallback. For example, StudentId 0 with
        // StudentID 10123 returns 10123, while StudentId 42 returns 42 whatever StudentID holds.
        return StudentId != 0 ? StudentId : StudentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getStudentNo() {
        return StudentNo;
    }

    public String getUserName() {
        return UserName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 切换选中状态 */
    public void changeChecked() {
        // Unlike the group entities, toggling here notifies no one.
        checked = !checked;
    }
}
