/*
 * Describes one photo album: its class, creator, title, creation date, cover, picture count and
 * id. It implements Serializable, so an instance can be written with standard Java serialization,
 * and every field here is a String or an int. Most fields have a getter and a setter, but
 * ListAlbums has neither, and CoverId has a getter but no setter.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;

/**
 * 相册列表Base模型类
 *
 */
public class AlbumsListsEntity implements Serializable {
    /** 班级图片列表 **/
    private String ListAlbums;
    private String ClassName;
    private int ClassId;
    private int CreateId;
    /** 相簿名称 **/
    private String Title;
    private String CreateDate;
    private int RecordStatus;
    private String Remark;
    private String CreatorName;
    /**
     * Cover image URL, kept separate from CoverId; setting one does not update the other.
     */
    private String CoverUrl;
    /** 图片数量 **/
    private int PicCount;
    private int CoverId;
    /** 相簿ID **/
    private int Id;

    public int getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public int getCoverId() {
        return CoverId;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public int getCreateId() {
        return CreateId;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public int getId() {
        return Id;
    }

    /**
     * Returns the stored count as given; it is not derived from any list held in this class.
     */
    public int getPicCount() {
        return PicCount;
    }

    public int getRecordStatus() {
        return RecordStatus;
    }

    public String getRemark() {
        return Remark;
    }

    public String getTitle() {
        return Title;
    }

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setCoverUrl(String coverUrl) {
        CoverUrl = coverUrl;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setCreateId(int createId) {
        CreateId = createId;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setPicCount(int picCount) {
        PicCount = picCount;
    }

    public void setRecordStatus(int recordStatus) {
        RecordStatus = recordStatus;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
