/*
 * Describes one order: target id, name and type, order code, status name, paid amount, payment
 * time, recharge type, remark and user id. Amounts and times arrive as ready-made strings, and
 * only the target id, target type and user id can be set.
 */
package com.prinerex.ziyiapp.bean.json;

import java.io.Serializable;

/**
 * 订单Entity模型类
 *
 */
public class OrderListsEntity implements Serializable {
    private int ObjId;
    private String ObjName;
    private int ObjType;
    private String OrderCode;
    /**  订单状态名称 */
    private String OrderStatusName;
    /**  支付费用 */
    private String PaidAmountStr;
    /**  订单日期 */
    private String PaidTimeStr;
    private String RechargeTypeName;
    /**  订单信息 */
    private String Remark;
    private int UserId;

    public int getObjId() {
        return ObjId;
    }

    public String getObjName() {
        return ObjName;
    }

    public int getObjType() {
        return ObjType;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public String getOrderStatusName() {
        return OrderStatusName;
    }

    /**
     * Returns the amount as text, so any arithmetic needs the caller to parse it first.
     */
    public String getPaidAmountStr() {
        return PaidAmountStr;
    }

    public String getPaidTimeStr() {
        return PaidTimeStr;
    }

    public String getRechargeTypeName() {
        return RechargeTypeName;
    }

    public String getRemark() {
        return Remark;
    }

    public int getUserId() {
        return UserId;
    }

    public void setObjId(int objId) {
        ObjId = objId;
    }

    public void setObjType(int objType) {
        ObjType = objType;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
