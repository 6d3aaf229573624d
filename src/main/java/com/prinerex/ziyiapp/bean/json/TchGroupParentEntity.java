/*
 * Grade or group parent of the teacher checkbox tree, stored as an ORM row in
 * "tchgroupparent_model" and linked both ways to TchGroupListEntity children. Children registered
 * with addObserver follow this parent when changeChecked flips it. update marks this parent
 * checked only while every registered child is checked. The observer list is transient and starts
 * null, and groupList is a separate list that update does not read.
 */
package com.prinerex.ziyiapp.bean.json;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知对象 老师分组父项(年级或分组)实体类
 *
 */
@Table(value = "tchgroupparent_model")
public class TchGroupParentEntity {
    /** 数据库自增ID */
    @PrimaryKey(value = AssignType.AUTO_INCREMENT)
    private int key;
    /** 父项ID(年级ID或分组ID) */
    private int pid;
    /** 父项名称 */
    private String pname;
    /** 是否选中 */
    private boolean checked;
    /** 子项列表 */
    private List<TchGroupListEntity> groupList;
    /** 观察者: 子项(本地, 不存储) */
    private transient List<TchGroupListEntity> observers;

    public List<TchGroupListEntity> getGroupList() {
        return groupList;
    }

    public int getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setGroupList(List<TchGroupListEntity> groupList) {
        this.groupList = groupList;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    /** 添加观察者(子项) */
    public void addObserver(TchGroupListEntity observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** 切换选中状态, 并通知全部子项 */
    public void changeChecked() {
        checked = !checked;
        if (observers != null) {
            for (TchGroupListEntity observer : observers) {
                // Each child only copies the new state and notifies no one, so toggling a parent
                // with children A and B leaves A, B and the parent all equal.
                observer.update(this);
            }
        }
    }

    /** 子项状态改变时: 全部子项选中则父项选中 */
    void update(TchGroupListEntity child) {
        // The child argument is ignored, and with no registered children the result is true.
        boolean all = true;
        if (observers != null) {
            for (TchGroupListEntity item : observers) {
                if (!item.isChecked()) {
                    all = false;
                    break;
                }
            }
        }
        checked = all;
    }
}
