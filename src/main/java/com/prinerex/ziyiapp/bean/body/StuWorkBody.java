/*
 * Holds the paging request for a teacher's homework list: user, classes, subject, pull type and
 * node, page index and page size, named after the keys in the sample above. Only some fields have
 * getters.
 */
package com.prinerex.ziyiapp.bean.body;

//老师端作业列表body

/**
 *{"PullType":"0",
 * "UserId":"10066",
 * "ClassIdListStr":"\"1007\",\"18303\"",
 * "Subject":"国学",
 * "PullNodeID":"0",
 * "PageIndex":"1",
 * "PageSize":"10"}
 */
public class StuWorkBody {
    /**
     * Written through setPullType only; the sample sends "0".
     */
    private int PullType;

    public int getPageIndex() {
        return PageIndex;
    }

    private int UserId;
    /**
     * A single string of quoted, comma-separated class ids, for example "\"1007\",\"18303\"", not
     * a list.
     */
    private String ClassIdListStr;
    private String Subject;
    private int PullNodeID;
    /**
     * The sample starts at page 1 with PageSize 10.
     */
    private int PageIndex;
    private int PageSize;

    public String getClassIdListStr() {
        return ClassIdListStr;
    }

    public String getSubject() {
        return Subject;
    }

    public int getUserId() {
        return UserId;
    }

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
