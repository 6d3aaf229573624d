/*
 * Read-only model of one homework entry: id, title, subject, class name, delivery date as text,
 * and HTML content. It has no setters, so reflective parsing fills the fields. Serializable lets a
 * whole instance be written with Java serialization.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;

/**
 * 作业列表Entity模型类
 *
 */
public class WorkListsEntity implements Serializable {
    /** 作业ID */
    private int Id;
    /** 作业标题 */
    private String Title;
    /** 科目 */
    private String Subject;
    /** 班级名称 */
    private String ClassName;
    /** 发布日期 */
    private String DeliveryDateStr;
    /** 作业内容(HTML) */
    private String Content;

    public String getClassName() {
        return ClassName;
    }

    public String getContent() {
        return Content;
    }

    public String getDeliveryDateStr() {
        return DeliveryDateStr;
    }

    public int getId() {
        return Id;
    }

    public String getSubject() {
        return Subject;
    }

    public String getTitle() {
        return Title;
    }
}
