/*
 * Holds one notification sub-category as an integer id and a name, each with a plain getter and
 * setter and no other logic.
 */
package com.prinerex.ziyiapp.bean.json;

/**
 * 通知类别子Item实体模型类
 *
 */
public class ActionItemEntity{
    /** 通知子类别ID */
    private int claId;
    /** 通知子类别名 */
    private String claName;

    public int getClaId() {
        return claId;
    }

    public String getClaName() {
        return claName;
    }

    public void setClaId(int claId) {
        this.claId = claId;
    }

    public void setClaName(String claName) {
        this.claName = claName;
    }
}
