/*
 * Describes one exam for score publishing and is nested in AddStuScoreBody as its TestModel. It
 * names the exam, subject, class, school and creator, and carries the ranking flag.
 */
package com.prinerex.ziyiapp.bean.body;

//发布成绩 考试信息(TestModel)

/**
 * {"TestName":"期中考试",
 * "ClassId":"1007",
 * "ClassName":"一年级1班",
 * "Subject":"数学",
 * "CreateId":"10066",
 * "CreateName":"张老师",
 * "TestText":"期中考试",
 * "SchoolId":"1",
 * "SchoolName":"实验小学",
 * "IsClassRank":"1"}
 */
public class IssueScoreContent {
    /** 考试名称 */
    private String TestName;
    /**
     * ClassId and ClassName are set independently, and nothing here keeps them consistent.
     */
    private int ClassId;
    private String ClassName;
    /** 科目 */
    private String Subject;
    private int CreateId;
    private String CreateName;
    /**
     * TestText is set separately from TestName; the sample gives both the same value.
     */
    private String TestText;
    /**
     * The school ID is kept as a String, while the class and creator IDs are ints.
     */
    private String SchoolId;
    private String SchoolName;
    /** 是否排名 1:不排名 0:排名 */
    private int IsClassRank;

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setCreateId(int createId) {
        CreateId = createId;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public void setIsClassRank(int isClassRank) {
        IsClassRank = isClassRank;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setTestName(String testName) {
        TestName = testName;
    }

    public void setTestText(String testText) {
        TestText = testText;
    }
}
