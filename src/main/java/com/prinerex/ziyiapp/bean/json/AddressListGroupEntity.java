/*
 * Groups contact entries under one grade, with a numeric id, a display name and a list of
 * AddressListsEntity people, all exposed through plain getters and setters.
 */
package com.prinerex.ziyiapp.bean.json;

import java.util.List;

/**
 * 教育局/学校/班级 通信录分组Entity模型类
 *
 */
public class AddressListGroupEntity {
    /** 组ID */
    private int GradeId;
    /** 组下拉人员列表 */
    private List<AddressListsEntity> BookList;
    /** 组名 */
    private String GradeName;

    /**
     * Returns the stored list itself, so changes the caller makes show up in this group; it is
     * null until set.
     */
    public List<AddressListsEntity> getBookList() {
        return BookList;
    }

    public int getGradeId() {
        return GradeId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setBookList(List<AddressListsEntity> bookList) {
        BookList = bookList;
    }

    public void setGradeId(int gradeId) {
        GradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }
}
