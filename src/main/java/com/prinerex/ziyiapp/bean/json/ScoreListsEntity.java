/*
 * Read-only row of a student's score list, carrying the score ID, exam name, subject, score text,
 * class rank and publish date text. All fields are filled from outside, since the class has no
 * setters.
 */
package com.prinerex.ziyiapp.bean.json;

/**
 * 学生成绩列表Entity模型类
 *
 */
public class ScoreListsEntity {
    /** 成绩ID */
    private int Id;

    /** 考试名称 */
    private String TestName;
    /** 科目 */
    private String Subject;
    /** 成绩 */
    private String Score;
    /** 班级排名，0为不排名 */
    private int ClassRank;
    /** 发布时间 */
    private String CreateDateStr;

    public int getId() {
        return Id;
    }

    public String getTestName() {
        return TestName;
    }

    public String getSubject() {
        return Subject;
    }

    public String getScore() {
        return Score;
    }

    public int getClassRank() {
        return ClassRank;
    }

    public String getCreateDateStr() {
        return CreateDateStr;
    }
}
