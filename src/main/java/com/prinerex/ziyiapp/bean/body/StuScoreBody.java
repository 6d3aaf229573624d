/*
 * Request body for a teacher's score list, combining the user ID, the paging fields and filters
 * for classes and subject.
 */
package com.prinerex.ziyiapp.bean.body;

//老师端成绩列表body

/**
 * {"UserId":"10066",
 * "PageIndex":"1",
 * "PageSize":"10",
 * "PullType":"1",
 * "PullNodeID":"0",
 * "ClassIdListStr":"1007,18303",
 * "Subject":"数学"}
 */
public class StuScoreBody {
    private int UserId;
    private int PageIndex;
    private int PageSize;
    private int PullType;
    private int PullNodeID;
    private String ClassIdListStr;
    private String Subject;

    /**
     * The classes go as one comma-separated String, such as "1007,18303" in the sample, not as an
     * array, so the caller must build the string.
     */
    public void setClassIdListStr(String classIdListStr) {
        ClassIdListStr = classIdListStr;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setPullNodeID(int pullNodeID) {
        PullNodeID = pullNodeID;
    }

    public void setPullType(int pullType) {
        PullType = pullType;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
