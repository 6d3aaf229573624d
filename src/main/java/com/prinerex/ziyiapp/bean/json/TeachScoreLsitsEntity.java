/*
 * Read-only row of a teacher's exam list, holding the exam ID, name, class name, subject and
 * publish date text, with getters only.
 */
package com.prinerex.ziyiapp.bean.json;

/**
 * 老师端成绩(考试)列表Entity模型类
 *
 */
public class TeachScoreLsitsEntity {
    /** 考试ID */
    private int TestId;

    /** 考试名称 */
    private String TestName;
    /** 班级 */
    private String ClassName;
    /** 科目 */
    private String Subject;
    /** 发布时间 */
    private String CreateDateStr;

    public int getTestId() {
        return TestId;
    }

    public String getTestName() {
        return TestName;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getSubject() {
        return Subject;
    }

    /**
     * The date stays as text, and no parsing happens here.
     */
    public String getCreateDateStr() {
        return CreateDateStr;
    }
}
