/*
 * Stores a list of TchClasEntity classes as a table row through LiteOrm, keyed by an
 * auto-increment id. The toString output shows the id and the list, and the list prints each
 * element with its own toString.
 */
package com.prinerex.ziyiapp.bean.json;

import com.litesuits.orm.db.annotation.MapCollection;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告分类 班级列表实体类
 *
 */
@Table(value = "noticeclas_model")
public class ClasListsEntity {
    /** 自增ID */
    @PrimaryKey(value = AssignType.AUTO_INCREMENT)
    private int id;
    /**
     * Saved as a one-to-many relation to TchClasEntity rows and rebuilt as an ArrayList when read.
     */
    @MapCollection(value = ArrayList.class)
    @Mapping(value = Relation.OneToMany)
    private List<TchClasEntity> lists;

    public int getId() {
        return id;
    }

    public List<TchClasEntity> getLists() {
        return lists;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLists(List<TchClasEntity> lists) {
        this.lists = lists;
    }

    @Override
    public String toString() {
        return "{id=" + id +
                ", lists=" + lists +
                '}';
    }
}
