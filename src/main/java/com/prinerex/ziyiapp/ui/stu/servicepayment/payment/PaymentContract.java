/*
 * Defines the payment screen's presenter base and the view callbacks it reports to: loading
 * toggles, errors, service types, and the payment data returned for each payment channel.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.payment;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.AliPayInfoEntity;
import com.prinerex.ziyiapp.bean.json.SerivceTypeListsEntity;

import java.util.List;

public interface PaymentContract {

    abstract class BasePaymentPresenter extends BasePresenter<PaymentView> {
        /**
         * Empty, so subclasses start nothing on their own.
         */
        @Override
        public void onStart() {}
    }

    interface PaymentView extends BaseView {
        void showError(String message);
        void showUnionPayTn(String result);
        void showLoading();
        void hideLoading();
        void showAliPayInfo(AliPayInfoEntity entity);
        void showServiceTypes(List<SerivceTypeListsEntity> list);
        void showAliPaySign(String result);
        void showWeixinPayOrder(String result);
    }
}
