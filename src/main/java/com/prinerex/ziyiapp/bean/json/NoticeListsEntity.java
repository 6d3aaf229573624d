/*
 * Represents one message or notice: id, type, creator id and name, target ids, permission, title,
 * content, creation date and category name. Only id, type, target ids, permission, title and
 * content have setters, so the creator, date and category name fields can only be read.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;

/**
 * 消息/通知列表Entity模型类
 */
public class NoticeListsEntity implements Serializable {
    private int Id;
    private int Type;
    private int CreateId;
    /**
     * Target ids are kept as one string and are not split into a list here.
     */
    private String ObjId;
    private String Permission;
    private String Title;
    private String Content;
    private String CreateDateStr;
    private String CreateName;
    private String DegreeName;

    public String getContent() {
        return Content;
    }

    /**
     * The date is a preformatted string, and no parsing happens here.
     */
    public String getCreateDateStr() {
        return CreateDateStr;
    }

    public int getCreateId() {
        return CreateId;
    }

    public String getCreateName() {
        return CreateName;
    }

    public String getDegreeName() {
        return DegreeName;
    }

    public int getId() {
        return Id;
    }

    public String getObjId() {
        return ObjId;
    }

    public String getPermission() {
        return Permission;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setObjId(String objId) {
        ObjId = objId;
    }

    public void setPermission(String permission) {
        Permission = permission;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        Type = type;
    }
}
