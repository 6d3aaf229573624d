/*
 * Request body for publishing scores: it wraps the exam description (an IssueScoreContent) and the
 * per-student score list with a nickname flag, and is filled only through setters.
 */
package com.prinerex.ziyiapp.bean.body;

import java.util.List;

//发布成绩body

/**
 * {"TestModel":{...},
 * "StuScoreList":[{"StuId":10123,"ScoreStr":"..."}],
 * "IsUseNick":"0"}
 */
public class AddStuScoreBody {
    /** 考试信息 */
    private IssueScoreContent TestModel;
    /** 学生成绩列表 */
    private List<StuScore> StuScoreList;
    /** 是否使用昵称 */
    private int IsUseNick;

    public void setIsUseNick(int isUseNick) {
        IsUseNick = isUseNick;
    }

    public void setStuScoreList(List<StuScore> stuScoreList) {
        StuScoreList = stuScoreList;
    }

    /**
     * The exam object is stored by reference, so later changes to it show up in this body.
     */
    public void setTestModel(IssueScoreContent testModel) {
        TestModel = testModel;
    }
}
