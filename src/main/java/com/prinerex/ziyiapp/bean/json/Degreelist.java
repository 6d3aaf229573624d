/*
 * Stores a notification sub-category in the degreelist table, with an auto-increment key that is
 * separate from the server Id. Degree has only a getter, while postion records the group position
 * and has both.
 */
package com.prinerex.ziyiapp.bean.json;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 通知类别 子类别实体类
 *
 */
@Table(value = "degreelist")
public class Degreelist implements Serializable {
    /** 数据库自增ID */
    @PrimaryKey(value = AssignType.AUTO_INCREMENT)
    private int key;
    /** 子类别ID */
    private int Id;
    /** 子类别名 */
    private String Degree;
    /** 分组位置 */
    private int postion;

    public String getDegree() {
        return Degree;
    }

    public int getId() {
        return Id;
    }

    /**
     * Returns the stored position unchanged; nothing here checks its range.
     */
    public int getPostion() {
        return postion;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
