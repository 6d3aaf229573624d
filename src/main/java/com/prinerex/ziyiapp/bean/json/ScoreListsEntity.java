package com.prinerex.ziyiapp.bean.json;

/**
 * 学生成绩列表Entity模型类
 *
 */
public class ScoreListsEntity {
    /** 成绩ID */
    private int Id;

    public int getId() {
        return Id;
    }
}
