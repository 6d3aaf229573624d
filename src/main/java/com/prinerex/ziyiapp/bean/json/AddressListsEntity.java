/*
 * Describes one contact in an address list: group name, user id, a visibility flag, job title,
 * phone and name. Every field has a getter and a setter, and an extra boolean isNo, starting
 * false, is carried alongside the contact data.
 */
package com.prinerex.ziyiapp.bean.json;

/**
 * 教育局/学校/班级 通信录列表Entity模型类
 *
 */
public class AddressListsEntity {
    /** 组名 */
    private String GroupName;
    /** 用户ID */
    private int Id;
    /** 是否能查看 1能 0不能 */
    private int IsContactsShow;
    /** 身份 1教育局 2校长 3老师...*/
    private String JobTitle;
    /** 手机号 */
    private String MobilePhone;
    /** 姓名 */
    private String TeacherName;

    /**
     * Starts false and changes only through setNo; none of the other fields read it or depend on
     * it.
     */
    private boolean isNo = false;

    public String getGroupName() {
        return GroupName;
    }

    public int getId() {
        return Id;
    }

    /**
     * Returns the raw flag; per the field note 1 means viewable and 0 means not, and other values
     * pass through unchecked.
     */
    public int getIsContactsShow() {
        return IsContactsShow;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setIsContactsShow(int isContactsShow) {
        IsContactsShow = isContactsShow;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public void setTeacherName(String teacherName) {
        this.TeacherName = teacherName;
    }

    public boolean isNo() {
        return isNo;
    }

    public void setNo(boolean no) {
        isNo = no;
    }
}
