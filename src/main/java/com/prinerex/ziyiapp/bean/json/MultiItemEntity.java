package com.prinerex.ziyiapp.bean.json;

/**
 * 多种Item模型类
 *
 */
public interface MultiItemEntity extends com.chad.library.adapter.base.entity.MultiItemEntity {
    int getItemType();
}
