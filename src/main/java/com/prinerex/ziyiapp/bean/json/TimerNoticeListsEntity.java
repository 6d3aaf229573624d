/*
 * Read-only, Serializable row of the scheduled notice list: notice ID, HTML content, sender name,
 * category name and send time as text.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;

/**
 * 定时(未发送)通知列表Entity模型类
 *
 */
public class TimerNoticeListsEntity implements Serializable {
    /** 通知ID */
    private int Id;

    public int getId() {
        return Id;
    }

    /** 通知内容(HTML) */
    private String Content;
    /** 通知人 */
    private String CreateName;
    /** 通知类型 */
    private String DegreeName;
    /** 定时发送时间 */
    private String DelayTime;

    public String getContent() {
        return Content;
    }

    public String getCreateName() {
        return CreateName;
    }

    public String getDegreeName() {
        return DegreeName;
    }

    /**
     * The send time comes back as an unparsed String.
     */
    public String getDelayTime() {
        return DelayTime;
    }
}
