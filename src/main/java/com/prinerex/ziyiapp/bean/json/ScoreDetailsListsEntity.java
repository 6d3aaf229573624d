package com.prinerex.ziyiapp.bean.json;

import java.util.List;

/**
 * 考试成绩详情(每个学生)Entity模型类
 *
 */
public class ScoreDetailsListsEntity {
    /** 各科成绩 */
    private List<MultipleSubScoreEntity> InnerData;

    public List<MultipleSubScoreEntity> getInnerData() {
        return InnerData;
    }
}
