/*
 * Request body for creating or editing a class album: title, class, description, creator and album
 * ID. It has setters only, and its field names match the keys in the sample above.
 */
package com.prinerex.ziyiapp.bean.body;

//创建/修改相册body

/**
 * {"Title":"春游",
 * "ClassId":"1007",
 * "Remark":"相册描述",
 * "CreateId":"10066",
 * "Id":"12"}
 */
public class CreateAlbumBody {
    /** 相册名称 */
    private String Title;
    /** 班级ID */
    private int ClassId;
    /** 相册描述 */
    private String Remark;
    /** 创建人ID */
    private int CreateId;
    /** 相册ID(修改时) */
    private int Id;

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public void setCreateId(int createId) {
        CreateId = createId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
