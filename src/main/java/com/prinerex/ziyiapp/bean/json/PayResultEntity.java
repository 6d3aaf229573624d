/*
 * Turns the raw key-value map of a payment result into two string fields, the status code and the
 * result text.
 */
package com.prinerex.ziyiapp.bean.json;

import java.util.Map;

/**
 * 支付宝支付结果模型类
 *
 */
public class PayResultEntity {
    /** 结果码 9000:成功 6001:取消 */
    private String resultStatus;
    /** 结果内容 */
    private String result;

    public PayResultEntity(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of failing.
        if (rawResult == null) {
            return;
        }
        // Keys other than the two recognised ones are ignored, and a missing key leaves its field
        // null.
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
