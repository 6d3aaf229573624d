/*
 * Wraps the WeChat SDK payment response so subscribers can read its result.
 */
package com.prinerex.ziyiapp.event;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付结果（WXPayEntryActivity 通过 RxBus 发出）
 */
public class WxPayEvent {
    public BaseResp resp;

    public WxPayEvent(BaseResp resp) {
        this.resp = resp;
    }
}
