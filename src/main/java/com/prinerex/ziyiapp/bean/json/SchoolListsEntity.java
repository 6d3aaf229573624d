/*
 * Node of a school or organisation tree, where nId and pId link a node to its parent by ID. The
 * list and state fields are kept locally for the child nodes and the selection state. Only Level,
 * list and state can be changed after loading. The class is Serializable, and its children are of
 * the same type.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * 微校园 学校(组织)树节点Entity模型类
 *
 */
public class SchoolListsEntity implements Serializable {
    /** 节点标识 */
    private String Id;
    /** 节点ID */
    private int nId;
    /** 父节点ID */
    private int pId;
    /** 节点名称 */
    private String Name;
    /** 节点级别 */
    private int Level;
    /** 节点类型 */
    private int CustomType;
    /** 学校ID */
    private int SchId;
    /** 子节点列表(本地) */
    private List<SchoolListsEntity> list;
    /** 选中状态(本地) */
    private int state;

    public int getCustomType() {
        return CustomType;
    }

    public String getId() {
        return Id;
    }

    public int getLevel() {
        return Level;
    }

    public List<SchoolListsEntity> getList() {
        return list;
    }

    public String getName() {
        return Name;
    }

    public int getSchId() {
        return SchId;
    }

    public int getState() {
        return state;
    }

    /**
     * The accessors use the lower-case forms getnId and getpId to match the field names.
     */
    public int getnId() {
        return nId;
    }

    public int getpId() {
        return pId;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setList(List<SchoolListsEntity> list) {
        this.list = list;
    }

    public void setState(int state) {
        this.state = state;
    }
}
