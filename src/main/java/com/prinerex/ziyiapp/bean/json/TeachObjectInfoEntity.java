/*
 * Read-only profile of the teacher bound to the current account: IDs, name, school, photo, leader
 * and smart-class flags, and the related classes as TchClasEntity rows. Only the teaching class ID
 * list can be replaced after loading.
 */
package com.prinerex.ziyiapp.bean.json;

import java.util.List;

/**
 * 老师(教职工)绑定对象信息Entity模型类
 *
 */
public class TeachObjectInfoEntity {
    /** 老师ID */
    private int Id;
    /** 用户账号ID */
    private int UserId;
    /** 老师姓名 */
    private String UserName;
    /** 学校ID */
    private int SchoolId;
    /** 学校名称 */
    private String SchoolName;
    /** 头像 */
    private String HeadPhoto;
    /** 任教班级ID列表 */
    private String TeachClassIdList;
    /** 是否开通智慧课堂 0:开通 */
    private int IsYouJiaoYun;
    /** 是否年级组长 1:是 */
    private int IsGradeLeader;
    /** 是否班主任 */
    private int IsClassLeader;
    /** 关联班级 */
    private List<TchClasEntity> RelatedClass;

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public int getId() {
        return Id;
    }

    /**
     * IsGradeLeader documents 1 as yes, while IsClassLeader has no stated code; both are returned
     * as raw ints.
     */
    public int getIsClassLeader() {
        return IsClassLeader;
    }

    public int getIsGradeLeader() {
        return IsGradeLeader;
    }

    public int getIsYouJiaoYun() {
        return IsYouJiaoYun;
    }

    public List<TchClasEntity> getRelatedClass() {
        return RelatedClass;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    /**
     * The class ID list is a single String rather than a parsed list, and no parsing happens here.
     */
    public String getTeachClassIdList() {
        return TeachClassIdList;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setTeachClassIdList(String teachClassIdList) {
        TeachClassIdList = teachClassIdList;
    }
}
