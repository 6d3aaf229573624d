/*
 * Holds an app id and a merchant number as read-only values, with no setters.
 */
package com.prinerex.ziyiapp.bean.json;

public class AliPayInfoEntity {
    /** appId */
    private String AppId;
    /** 支付商户号 */
    private String MerchId;

    public String getAppId() {
        return AppId;
    }

    public String getMerchId() {
        return MerchId;
    }
}
