// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves: payV2 answers
// as the Alipay app would, "4000" (payment failed, nothing paid) unless a test has called setPaid(true),
// then "9000". No money moves and the server is not told.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Tests only: whether the next payments succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * Returns at once; Alipay's blocks while its pay screen runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}" : "");
        result.put("memo", paid ? "" : "订单支付失败");
        return result;
    }
}
