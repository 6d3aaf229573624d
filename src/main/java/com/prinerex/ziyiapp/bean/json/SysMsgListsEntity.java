/*
 * Read-only, Serializable row of the system message list, holding the ID, the title and the
 * creation time as text, with only String and int fields.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;

/**
 * 系统消息列表Entity模型类
 *
 */
public class SysMsgListsEntity implements Serializable {
    /** 消息ID */
    private int Id;
    /** 消息标题 */
    private String Title;
    /** 发布时间 yyyy-MM-dd HH:mm:ss */
    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }
}
