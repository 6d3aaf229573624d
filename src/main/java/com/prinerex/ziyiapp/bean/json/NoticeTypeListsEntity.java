/*
 * Stores a list of Degreelist sub-categories as one LiteOrm row in noticetype_model, keyed by an
 * auto-increment id.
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

@Table(value = "noticetype_model")
public class NoticeTypeListsEntity {
    /** 自增ID */
    @PrimaryKey(value = AssignType.AUTO_INCREMENT)
    private int id;
    /**
     * Saved as a one-to-many relation to degreelist rows and rebuilt as an ArrayList when loaded.
     */
    @MapCollection(value = ArrayList.class)
    @Mapping(value = Relation.OneToMany)
    private List<Degreelist> lists;

    public int getId() {
        return id;
    }

    public List<Degreelist> getLists() {
        return lists;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLists(List<Degreelist> lists) {
        this.lists = lists;
    }
}
