/*
 * Groups service products under one product type; each product carries a version flag and a list
 * of price entries.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * 平台服务产品类型Entity模型类
 *
 */
public class SerivceTypeListsEntity implements Serializable {
    /** 产品类型 */
    private int ProductType;
    /** 服务产品列表 */
    private List<Serviceproduct> ServiceProduct;

    public int getProductType() {
        return ProductType;
    }

    /**
     * Products are of the non-static inner type Serviceproduct, so each one holds a reference to
     * its enclosing SerivceTypeListsEntity.
     */
    public List<Serviceproduct> getServiceProduct() {
        return ServiceProduct;
    }

    /**
     * 服务产品
     */
    public class Serviceproduct implements Serializable {
        /** 服务版本 0:加强版 1:普通版 */
        private int IsPosition;
        /** 产品价格规格列表 */
        private List<ProductpriceEntity> ProductPrice;

        public int getIsPosition() {
            return IsPosition;
        }

        public List<ProductpriceEntity> getProductPrice() {
            return ProductPrice;
        }
    }
}
