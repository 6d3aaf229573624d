/*
 * ORM row in table "tchclas_model" for a class linked to a teacher. It holds an auto-increment key
 * assigned on insert, the class ID and name, the relation type, a teaching flag and a settable
 * list position.
 */
package com.prinerex.ziyiapp.bean.json;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 老师关联班级实体类
 *
 */
@Table(value = "tchclas_model")
public class TchClasEntity implements Serializable {
    /** 数据库自增ID */
    @PrimaryKey(value = AssignType.AUTO_INCREMENT)
    private int key;
    /** 班级ID */
    private int ClaId;
    /** 班级名称 */
    private String ClaName;
    /** 关联类型 */
    private int RelateType;
    /** 是否任教班级 */
    private boolean IsTching;
    /** 列表位置 */
    private int positon;

    public int getClaId() {
        return ClaId;
    }

    public String getClaName() {
        return ClaName;
    }

    public int getPositon() {
        return positon;
    }

    public int getRelateType() {
        return RelateType;
    }

    public boolean isTching() {
        return IsTching;
    }

    /**
     * positon is the only field with a setter, so the list order can be set locally after loading.
     */
    public void setPositon(int positon) {
        this.positon = positon;
    }
}
