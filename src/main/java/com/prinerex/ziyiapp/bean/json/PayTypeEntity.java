/*
 * Collects the choices behind one payment: bind type, position, service index, student id and
 * name, price number, pay type text and cost. Every field has a getter and a setter, and no method
 * checks or derives a value.
 */
package com.prinerex.ziyiapp.bean.json;

/**
 * 支付类型Entity模型类
 *
 */

public class PayTypeEntity {
    private int bindType;
    private int isPosition;
    private int serviceIndex;
    private int stuId;
    private String stuName;
    /**
     * priceNum and cost are plain ints, with no unit or range enforced here.
     */
    private int priceNum;
    /**
     * The pay type is free text, and nothing here limits it to known values.
     */
    private String payType;
    private int cost;

    public int getBindType() {
        return bindType;
    }

    public int getCost() {
        return cost;
    }

    public int getIsPosition() {
        return isPosition;
    }

    public String getPayType() {
        return payType;
    }

    public int getPriceNum() {
        return priceNum;
    }

    public int getServiceIndex() {
        return serviceIndex;
    }

    public int getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setIsPosition(int isPosition) {
        this.isPosition = isPosition;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPriceNum(int priceNum) {
        this.priceNum = priceNum;
    }

    public void setServiceIndex(int serviceIndex) {
        this.serviceIndex = serviceIndex;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }
}
