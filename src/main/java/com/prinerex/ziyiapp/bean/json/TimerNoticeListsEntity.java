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
}
