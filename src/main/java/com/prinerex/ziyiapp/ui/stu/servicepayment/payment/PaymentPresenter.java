/*
 * Requests payment data from ApiClient for the payment screen, registers each subscription with
 * mRxManager and hands each result to one PaymentView callback. It covers the service-type list,
 * AliPay account info and order signature, a Weixin order and a UnionPay transaction number, each
 * sent with the caller's params and sign, plus a local order number generator. Only the AliPay
 * calls toggle the view's loading state themselves.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.payment;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.AliPayInfoEntity;
import com.prinerex.ziyiapp.bean.json.SerivceTypeListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class PaymentPresenter extends PaymentContract.BasePaymentPresenter {

    /**
     * 获取支付业务类别
     */
    public void requestServiceTypes(int studentId, String params, String sign) {
        mRxManager.add(ApiClient.getInstance().getServiceTypes(studentId, params, sign),
                new HttpSubscriber<List<SerivceTypeListsEntity>>(mContext, true) {
                    @Override
                    public void onError(int code, String msg) {
                        mView.showError(msg);
                    }

                    @Override
                    public void onNext(List<SerivceTypeListsEntity> serviceTypes) {
                        mView.showServiceTypes(serviceTypes);
                    }
                });
    }

    /**
     * Concatenates merchId, the current local time as MMddHHmmss, and a random number from 100 to
     * 999: Math.random()*900+100 lies in [100, 1000) and the cast truncates, so 0.5 gives 550 and
     * 0.9999 gives 999. The result is merchId followed by 13 more characters.
     */
    public String generateOrderNo(String merchId) {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        StringBuffer orderNo = new StringBuffer();
        Date now = new Date();
        orderNo.append(merchId)
                .append(format.format(now))
                .append((int) (Math.random() * 900 + 100));
        return orderNo.toString();
    }
    /**
     * 获取支付宝订单签名
     */
    public void requestAliPaySign(String params, String sign, Map<String,RequestBody> aliPayOrder) {
        // Ends the loading state on both outcomes, so it can close a loading view opened by
        // requestAliPayInfo.
        mRxManager.add(ApiClient.getInstance().checkAlipayOrder(params, sign, aliPayOrder),
                new HttpSubscriber<String>(mContext, false) {
                    @Override
                    public void onError(int code, String msg) {
                        mView.hideLoading();
                        mView.showError(msg);
                    }

                    @Override
                    public void onNext(String s) {
                        mView.hideLoading();
                        mView.showAliPaySign(s);
                    }
                });
    }

    public void requestWeixinPayOrder(String params, String sign, Map<String,RequestBody> weixinPayOrder) {
        mRxManager.add(ApiClient.getInstance().generateWxPayOrder(params,sign,weixinPayOrder),
                new HttpSubscriber<String>(mContext,true){
                    @Override
                    public void onError(int code, String msg) {
                        mView.showError(msg);
                    }

                    @Override
                    public void onNext(String s) {
                        mView.showWeixinPayOrder(s);
                    }
                });
    }

    public void requestUnionPayTn(String params, String sign, Map<String,RequestBody> unionPayOrder) {

        mRxManager.add(ApiClient.getInstance().generateUnionpayTn(params,sign,unionPayOrder),
                new HttpSubscriber<String>(mContext,true){
                    @Override
                    public void onError(int code, String msg) {
                        mView.showError(msg);
                    }

                    @Override
                    public void onNext(String s) {
                        mView.showUnionPayTn(s);
                    }
                });
    }

    public void requestAliPayInfo(int userId, String params, String sign) {
        // Turns loading on; a success leaves it on, since in this class only the error path here
        // and requestAliPaySign's callbacks call hideLoading.
        mView.showLoading();
        mRxManager.add(ApiClient.getInstance().getAliPayInfo(userId,params,sign),
                new HttpSubscriber<AliPayInfoEntity>(mContext,false){
                    @Override
                    public void onError(int code, String msg) {
                        mView.hideLoading();
                        mView.showError(msg);
                    }

                    @Override
                    public void onNext(AliPayInfoEntity aliPayInfoEntity) {
                        mView.showAliPayInfo(aliPayInfoEntity);
                    }
                });

    }

    /**
     * Lets callers add their own Observable subscription to mRxManager alongside the request
     * subscriptions.
     */
    protected void bindRxEvent(Observable bus, Subscriber action) {
        mRxManager.addSubscription(bus, action);
    }

}
