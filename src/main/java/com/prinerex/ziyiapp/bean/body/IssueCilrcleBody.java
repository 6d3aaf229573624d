/*
 * Request body for posting to one or more class circles: text, target class IDs, poster ID, IDs of
 * already uploaded pictures and a nickname flag.
 */
package com.prinerex.ziyiapp.bean.body;

//发布班级圈body

/**
 * {"Remark":"内容",
 * "ClaIds":[1007,18303],
 * "CreateId":"10066",
 * "PicIds":[101,102],
 * "IsUseNick":"0"}
 */
public class IssueCilrcleBody {
    /** 内容 */
    private String Remark;
    /** 班级ID */
    private int[] ClaIds;
    /** 发布人ID */
    private int CreateId;
    /** 图片ID(上传后返回) */
    private int[] PicIds;
    /** 是否使用昵称 */
    private int IsUseNick;

    /**
     * Stores the caller's array itself, so changing that array afterwards also changes this body;
     * the same holds for the picture IDs.
     */
    public void setClaIds(int[] claIds) {
        ClaIds = claIds;
    }

    public void setCreateId(int createId) {
        CreateId = createId;
    }

    public void setIsUseNick(int isUseNick) {
        IsUseNick = isUseNick;
    }

    public void setPicIds(int[] picIds) {
        PicIds = picIds;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
