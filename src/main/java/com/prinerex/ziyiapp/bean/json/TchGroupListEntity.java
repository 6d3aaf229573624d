/*
 * Stores a teacher or teacher group as an ORM row and joins a two-way checkbox link with
 * TchGroupParentEntity. addObserver registers parent items. changeChecked flips this entry and
 * makes each registered parent recalculate itself, and the parent writes its own state back
 * through the package-private update. The observer list is transient and stays null until the
 * first registration.
 */
package com.prinerex.ziyiapp.bean.json;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知对象 老师/老师分组实体类
 *
 */
@Table(value = "tchgroup_model")
public class TchGroupListEntity {
    /** 数据库自增ID */
    @PrimaryKey(value = AssignType.AUTO_INCREMENT)
    private int key;
    /** 类型 0:老师 1:老师分组 -1:特殊老师 */
    private int Type;
    /** 老师账号ID */
    private int UserId;
    /** 老师ID */
    private int tId;
    /** 老师姓名 */
    private String TeacherName;
    /** 年级ID或分组ID */
    private int GradeOrGroupId;
    /** 年级名称或分组名称 */
    private String GradeOrGroupName;
    /** 是否选中(本地) */
    private boolean checked;
    /** 观察者: 所属父项(本地, 不存储) */
    private transient List<TchGroupParentEntity> observers;

    public int getGradeOrGroupId() {
        return GradeOrGroupId;
    }

    public String getGradeOrGroupName() {
        return GradeOrGroupName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public int getType() {
        return Type;
    }

    public int getUserId() {
        return UserId;
    }

    /**
     * The getter is named gettId after the lower-case tId field; tId and UserId are separate IDs.
     */
    public int gettId() {
        return tId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 添加观察者(父项) */
    public void addObserver(TchGroupParentEntity observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        // TchGroupParentEntity does not override equals, so this check only stops the same object
        // from being added twice.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** 切换选中状态, 并通知父项 */
    public void changeChecked() {
        checked = !checked;
        if (observers != null) {
            for (TchGroupParentEntity observer : observers) {
                observer.update(this);
            }
        }
    }

    /** 父项状态改变时同步选中状态 */
    void update(TchGroupParentEntity parent) {
        // Sets the flag without notifying anyone, so a push from the parent does not loop back
        // into it.
        checked = parent.isChecked();
    }
}
