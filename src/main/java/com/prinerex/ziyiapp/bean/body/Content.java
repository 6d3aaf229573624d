/*
 * Holds the fields of a payment content block named after the snake_case keys shown above; with no
 * accessors, they can only be set or read through reflection.
 */
package com.prinerex.ziyiapp.bean.body;

public class Content {

    /**
     * {
     *  "body":"条线商品的描述数据",
     *  "out_trade_no":"签名内容是 订单号+userid+...",
     *  "product_code":"QUICK_MSECURITY_PAY",
     *  "seller_id":"YOUR_SELLER_ID",
     *  "timeout_express":"5m",
     *  "total_amount":"0.01"
     *  }
     */

    private String body;
    private String out_trade_no;
    private String total_amount;
    private String product_code;
    private String seller_id;
    private String timeout_express;

}
