/*
 * Models a notice-list reply with a message, a result state and a list of MyStuNoticeLists
 * entries, mirroring the fields of HttpResult but with a fixed payload type. Each entry carries
 * content, creator name, id, target ids, permission, title and target type. Only the inner entry
 * class implements Serializable.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * 我的通知
 */
public class MyStuNoticeEntity {
    /** 信息 */
    private String Message;
    /** 返回状态码 */
    private int ResultState;
    /** 通知集合 */
    private List<MyStuNoticeLists> ReturnValue;

    public String getMessage() {
        return Message;
    }

    public int getResultState() {
        return ResultState;
    }

    public List<MyStuNoticeLists> getReturnValue() {
        return ReturnValue;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setResultState(int resultState) {
        ResultState = resultState;
    }

    public void setReturnValue(List<MyStuNoticeLists> returnValue) {
        ReturnValue = returnValue;
    }

    /**
     * A non-static inner class, so each entry can be created only with an enclosing
     * MyStuNoticeEntity instance.
     */
    public class MyStuNoticeLists implements Serializable {
        /** 通知内容 */
        private String Content;
        /** 创建人姓名 */
        private String CreateName;
        /** 通知ID */
        private int Id;
        /** 目标ID集合 */
        private String ObjId;
        /** 权限 */
        private String Permission;
        /** 通知名称 */
        private String Title;
        /** 目标类型 */
        private int Type;

        public String getContent() {
            return Content;
        }

        /**
         * CreateName has a getter but no setter, unlike the other fields of the entry.
         */
        public String getCreateName() {
            return CreateName;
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
}
