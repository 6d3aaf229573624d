/*
 * Pairs an int ID with a name as a value object whose equality and hash both depend on the two
 * fields.
 */
package com.prinerex.ziyiapp.bean;

/**
 * 通知对象分组(年级/分组)模型类
 *
 */
public class TeachStuGroupEntity {
    /** 年级ID或分组ID */
    private int id;
    /** 年级名称或分组名称 */
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TeachStuGroupEntity)) return false;
        TeachStuGroupEntity that = (TeachStuGroupEntity) o;
        // Two groups are equal only when the IDs match and the names match, with a null name
        // counting as equal to another null name.
        return id == that.id && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal objects hash alike; for
        // example, id 3 with a null name hashes to 31*3+0 = 93.
        return 31 * id + (name != null ? name.hashCode() : 0);
    }
}
