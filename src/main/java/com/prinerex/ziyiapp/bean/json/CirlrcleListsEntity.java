/*
 * Describes one class-circle post, with class, creator, head photo, title, remark and image URLs,
 * for display in a multi-type list through MultiItemEntity. The itemType value chooses the layout
 * and is set by callers; TEXT and IMGS are the two constants declared for it.
 */
package com.prinerex.ziyiapp.bean.json;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 班级圈Entity子类
 *
 */
public class CirlrcleListsEntity implements MultiItemEntity {
    /**
     * Layout codes for getItemType: 1 here, and 0X003, which is hexadecimal for 3.
     */
    public static final int TEXT = 1;
    public static final int IMGS = 0X003;
    private String ClassId;
    private String ClassName;
    /**
     * Typed as Object, so callers must check or cast the value before using it as a date.
     */
    private Object CreateDate;
    private int CreateId;
    private String CreateName;
    private String HeadPhoto;
    private int Id;
    private String RecordStatus;
    private String Remark;
    private String Title;
    private List<String> ImgList;
    /**
     * Defaults to 0, which matches neither TEXT nor IMGS until setItemType is called.
     */
    private int itemType;

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public Object getCreateDate() {
        return CreateDate;
    }

    public int getCreateId() {
        return CreateId;
    }

    public String getCreateName() {
        return CreateName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public int getId() {
        return Id;
    }

    public List<String> getImgList() {
        return ImgList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getRemark() {
        return Remark;
    }

    public String getTitle() {
        return Title;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
