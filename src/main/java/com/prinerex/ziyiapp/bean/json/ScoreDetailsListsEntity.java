/*
 * One student's result in an exam detail: name, total score as text, class rank, and the
 * per-subject scores in InnerData.
 */
package com.prinerex.ziyiapp.bean.json;

import java.util.List;

/**
 * 考试成绩详情(每个学生)Entity模型类
 *
 */
public class ScoreDetailsListsEntity {
    /** 各科成绩 */
    private List<MultipleSubScoreEntity> InnerData;

    /** 学生姓名 */
    private String StudentName;
    /** 总成绩 */
    private String Score;
    /** 班级排名，0为不排名 */
    private int Rank;

    public List<MultipleSubScoreEntity> getInnerData() {
        return InnerData;
    }

    public String getStudentName() {
        return StudentName;
    }

    /**
     * The score is text, so any numeric parsing is left to the caller.
     */
    public String getScore() {
        return Score;
    }

    public int getRank() {
        return Rank;
    }
}
