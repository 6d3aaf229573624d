/*
 * ORM row in table "user_model" caching one account binding. It holds an auto-increment key, the
 * account ID, the bound name, the binding type code and name, the bound object ID and the phone
 * number.
 */
package com.prinerex.ziyiapp.bean.json;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 登录用户(绑定对象)实体类, 每个绑定一行, 本地数据库缓存
 *
 */
@Table(value = "user_model")
public class UserEntity {
    /** 数据库自增ID */
    @PrimaryKey(value = AssignType.AUTO_INCREMENT)
    private int key;
    /** 用户账号ID */
    private int UserId;
    /** 绑定对象名称(学生姓名/老师姓名) */
    private String UserName;
    /** 绑定类型 4:老师 5:学生 17,18,40,41,42:其他角色 */
    private int AppBindType;
    /** 绑定类型名称 */
    private String AppBindTypeName;
    /** 绑定对象ID(学生ID/老师ID) */
    private int BindObjId;
    /** 手机号 */
    private String MobilePhone;

    /**
     * Returns the raw code; several rows can share one UserId, since each binding is stored as its
     * own row.
     */
    public int getAppBindType() {
        return AppBindType;
    }

    public String getAppBindTypeName() {
        return AppBindTypeName;
    }

    public int getBindObjId() {
        return BindObjId;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }
}
