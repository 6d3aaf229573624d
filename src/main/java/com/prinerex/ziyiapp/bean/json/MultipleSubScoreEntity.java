/*
 * Holds one subject name and its score, both as read-only strings, and is Serializable.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;

/**
 * 多科目成绩子Item实体模型类
 */
public class MultipleSubScoreEntity implements Serializable {
    /** 单科成绩 */
    private String Score;
    /** 单科名称 */
    private String Subject;

    public String getScore() {
        return Score;
    }

    public String getSubject() {
        return Subject;
    }
}
