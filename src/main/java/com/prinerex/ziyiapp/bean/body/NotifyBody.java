/*
 * Request body for a teacher's notice list: who is asking (user and bound object IDs), plus paging
 * by page index, size, pull type and a pull node ID.
 */
package com.prinerex.ziyiapp.bean.body;

//老师端通知列表body

/**
 * {"UserId":"10066",
 * "BindObjId":"181",
 * "PageIndex":"1",
 * "PageSize":"10",
 * "PullType":"1",
 * "PullNodeID":"0"}
 */
public class NotifyBody {
    private int UserId;
    private int BindObjId;
    private int PageIndex;
    private int PageSize;
    private int PullType;
    private int PullNodeID;

    public void setBindObjId(int bindObjId) {
        BindObjId = bindObjId;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    /**
     * The sample request passes 0 as the node ID together with pull type 1.
     */
    public void setPullNodeID(int pullNodeID) {
        PullNodeID = pullNodeID;
    }

    public void setPullType(int pullType) {
        PullType = pullType;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
