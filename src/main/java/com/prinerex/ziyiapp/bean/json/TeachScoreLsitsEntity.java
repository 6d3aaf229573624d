package com.prinerex.ziyiapp.bean.json;

/**
 * 老师端成绩(考试)列表Entity模型类
 *
 */
public class TeachScoreLsitsEntity {
    /** 考试ID */
    private int TestId;

    public int getTestId() {
        return TestId;
    }
}
