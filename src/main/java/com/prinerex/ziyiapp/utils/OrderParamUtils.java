/*
 * Builds Alipay app-payment parameters. buildParamMap fills the fixed fields plus a JSON
 * biz_content for one order. buildParam joins any map into key=value pairs separated by "&" in key
 * order. With encode false the output is the text to sign, and with true the values, but not the
 * keys, are URL-encoded.
 */
package com.prinerex.ziyiapp.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝订单参数：参数表和订单串（按键排序；签名串不编码，订单串的值URL编码）
 */
public class OrderParamUtils {

    public static Map<String, String> buildParamMap(String appId, String subject, String totalAmount, String outTradeNo) {
        JSONObject biz = new JSONObject();
        try {
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", totalAmount);
            biz.put("subject", subject);
            biz.put("out_trade_no", outTradeNo);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // A TreeMap keeps the keys sorted, which the joined parameter string depends on.
        Map<String, String> map = new TreeMap<>();
        map.put("app_id", appId);
        map.put("biz_content", biz.toString());
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("sign_type", "RSA2");
        // The timestamp uses the device's default time zone and locale.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        map.put("version", "1.0");
        return map;
    }

    public static String buildParam(Map<String, String> map, boolean encode) {
        StringBuilder sb = new StringBuilder();
        // Copying into a new TreeMap sorts the keys even for an unsorted input map. With encode
        // true, {b=1, a=x y} gives "a=x+y&b=1".
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=");
            if (encode) {
                try {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // If UTF-8 encoding is reported as unsupported, the raw value is appended
                    // instead.
                    sb.append(entry.getValue());
                }
            } else {
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
