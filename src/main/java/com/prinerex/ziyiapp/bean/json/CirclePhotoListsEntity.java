/*
 * Holds only an integer picture id with a getter and a setter.
 */
package com.prinerex.ziyiapp.bean.json;

/**
 * 班级圈图片模型
 */
public class CirclePhotoListsEntity {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
