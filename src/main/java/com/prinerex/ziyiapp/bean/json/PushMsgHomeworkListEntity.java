/*
 * Feeds an expandable multi-type list: each instance is a level-0 header of item type 0 that
 * describes a user and a class, and its PushMsgList entries are child rows of item type 1. It
 * extends AbstractExpandableItem typed on PushMsgList, whose sub-item list is kept by the base
 * class, and this class never adds PushMsgList entries to it. Fields are public and also have
 * getters and setters.
 */
package com.prinerex.ziyiapp.bean.json;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PushMsgHomeworkListEntity extends AbstractExpandableItem<PushMsgHomeworkListEntity.PushMsgList> implements MultiItemEntity {
    /** 推送消息集合 */
    public List<PushMsgList> PushMsgList;
    /** 班级名称 */
    public String ClassName;
    /**
     * These user fields are public, so they can be read or written without going through the
     * accessors below.
     */
    public int UserId;
    public int UserObjId;
    public String UserObjName;
    /** 用户类型 */
    public int UserObjType;
    public String UserObjTypeName;
    /** 班级ID */
    public int ClassId;

    /**
     * 用户推送集合
     */
    public class PushMsgList implements MultiItemEntity {

        /** 推送时间 */
        public String CreateDate;
        /** 推送状态 */
        public int PushStatus;
        /** 推送类型 */
        public int PushType;
        /** 返回内容 */
        public String ReturnContent;

        /**
         * Fixed at 1 for each entry, so all push records share one child layout, distinct from the
         * header's 0.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public int getPushStatus() {
            return PushStatus;
        }

        public int getPushType() {
            return PushType;
        }

        public String getReturnContent() {
            return ReturnContent;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public void setPushStatus(int pushStatus) {
            PushStatus = pushStatus;
        }

        public void setPushType(int pushType) {
            PushType = pushType;
        }

        public void setReturnContent(String returnContent) {
            ReturnContent = returnContent;
        }
    }

    /**
     * Header rows always report type 0, which a multi-type adapter uses to pick their layout,
     * apart from the children's 1.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Always 0, so every instance sits at the top level; the child entries do not declare a level
     * in this class.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Returns the public list itself, which is null until it is set.
     */
    public List<PushMsgList> getPushMsgList() {
        return PushMsgList;
    }

    public String getClassName() {
        return ClassName;
    }

    public int getUserId() {
        return UserId;
    }

    public int getUserObjId() {
        return UserObjId;
    }

    public String getUserObjName() {
        return UserObjName;
    }

    public int getUserObjType() {
        return UserObjType;
    }

    public String getUserObjTypeName() {
        return UserObjTypeName;
    }

    public void setPushMsgList(List<PushMsgList> pushMsgList) {
        PushMsgList = pushMsgList;
    }

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public int getClassId() {
        return ClassId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setUserObjId(int userObjId) {
        UserObjId = userObjId;
    }

    public void setUserObjName(String userObjName) {
        UserObjName = userObjName;
    }

    public void setUserObjType(int userObjType) {
        UserObjType = userObjType;
    }

    public void setUserObjTypeName(String userObjTypeName) {
        UserObjTypeName = userObjTypeName;
    }
}
