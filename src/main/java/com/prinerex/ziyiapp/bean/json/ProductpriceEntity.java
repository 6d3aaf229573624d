/*
 * Holds one package price option, with a description, an integer price and a price number used as
 * the product id; all are read-only and the class is Serializable.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;

/**
 * 平台服务时间产品包多规格Entity模型类
 *
 */
public class ProductpriceEntity implements Serializable{
    /** 产品描述 */
    private String Description;
    /** 产品价格 */
    private int Price;
    /** 产品ID */
    private int PriceNum;

    public String getDescription() {
        return Description;
    }

    public int getPrice() {
        return Price;
    }

    public int getPriceNum() {
        return PriceNum;
    }
}
