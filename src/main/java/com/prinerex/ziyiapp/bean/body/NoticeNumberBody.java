/*
 * Request body that pages through the recipients of one notice or homework item, chosen by ID and
 * type, with page index, page size and pull type.
 */
package com.prinerex.ziyiapp.bean.body;

//通知/作业发送对象列表body

/**
 * {"Id":"1001",
 * "NoticeType":"2",
 * "PageIndex":"1",
 * "PageSize":"10",
 * "PullType":"1"}
 */
public class NoticeNumberBody {
    /** 通知ID或作业ID */
    private int Id;
    /** 类型 2:通知 3:作业 */
    private int NoticeType;
    /**
     * The paging fields are plain ints with no range check; the sample starts at page 1 with 10
     * items per page.
     */
    private int PageIndex;
    private int PageSize;
    private int PullType;

    public void setId(int id) {
        Id = id;
    }

    public void setNoticeType(int noticeType) {
        NoticeType = noticeType;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setPullType(int pullType) {
        PullType = pullType;
    }
}
