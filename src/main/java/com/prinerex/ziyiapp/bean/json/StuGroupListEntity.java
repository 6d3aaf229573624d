/*
 * Stores a class or student group as an ORM row and takes part in a two-way checkbox link with
 * StuGroupParentEntity. Parents are registered through addObserver. changeChecked flips this item
 * and makes each parent recompute itself, and a parent pushes its state back through the
 * package-private update. The observer list is transient and stays null until the first
 * registration.
 */
package com.prinerex.ziyiapp.bean.json;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知对象 班级/学生分组实体类
 *
 */
@Table(value = "stugroup_model")
public class StuGroupListEntity {
    /** 数据库自增ID */
    @PrimaryKey(value = AssignType.AUTO_INCREMENT)
    private int key;
    /** 类型 0:班级 1:分组 */
    private int Type;
    /** 班级ID(分组ID) */
    private int ClassId;
    /** 班级名称(分组名称) */
    private String ClassName;
    /** 年级ID或分组ID */
    private int GradeOrGroupId;
    /** 年级名称或分组名称 */
    private String GradeOrGroupName;
    /** 是否选中(本地) */
    private boolean checked;
    /** 观察者: 所属父项(本地, 不存储) */
    private transient List<StuGroupParentEntity> observers;

    public int getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public int getGradeOrGroupId() {
        return GradeOrGroupId;
    }

    public String getGradeOrGroupName() {
        return GradeOrGroupName;
    }

    public int getType() {
        return Type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 添加观察者(父项) */
    public void addObserver(StuGroupParentEntity observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        // StuGroupParentEntity does not override equals, so this check only stops the same object
        // from being added twice; two distinct parents with the same pid are both kept.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** 切换选中状态, 并通知父项 */
    public void changeChecked() {
        checked = !checked;
        if (observers != null) {
            for (StuGroupParentEntity observer : observers) {
                observer.update(this);
            }
        }
    }

    /** 父项状态改变时同步选中状态 */
    void update(StuGroupParentEntity parent) {
        // Copies the parent's state without notifying anyone, which stops a parent-to-child push
        // from bouncing back into the parent.
        checked = parent.isChecked();
    }
}
