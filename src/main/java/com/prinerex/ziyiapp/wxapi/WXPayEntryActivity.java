/*
 * Receives payment results from the WX SDK: each intent, on creation and on later delivery, goes
 * to an IWXAPI built for AppSession.wxAppId, and the SDK's onResp callback posts the response on
 * RxBus as a WxPayEvent and closes the screen.
 */
package com.prinerex.ziyiapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.event.WxPayEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页：把支付结果通过 RxBus 交给缴费页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppSession.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback instead of the intent that
        // first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        RxBus.$().postEvent(new WxPayEvent(resp));
        finish();
    }
}
