/*
 * Fetches the order list from the API and drives the view from the result. A call with
 * isShowLoading true shows the overlay first, and on success shows either the orders or the empty
 * screen. A refresh call passes every result to showOrders, even an empty one. Both success and
 * error first restore the content area before reporting.
 */
package com.prinerex.ziyiapp.ui.stu.order.myorderlists;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.OrderListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class OrderListPresenter extends MyOrderContract.BaseOrderPresenter {
    /*** 获取列表数据 */
    public void requestOrders( int userId, String params, String sign,final boolean isShowLoading) {
        if (isShowLoading) {
            mView.showLoading();
        }
        // The subscription is registered with mRxManager, and each result is handled in the
        // callbacks below.
        mRxManager.add(ApiClient.getInstance().getOrders(userId,params,sign), new HttpSubscriber<List<OrderListsEntity>>(mContext, false) {

            @Override
            public void onError(int code, String msg) {
                // Content is restored first so the error page or toast that showError picks
                // replaces the loading overlay.
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<OrderListsEntity> orders) {
                mView.showContent();
                // isShowLoading also tells a first load from a pull refresh: for example, zero
                // orders gives the empty screen on a first load but an emptied list on a refresh.
                if (isShowLoading) {
                    if (orders.size() > 0) {
                        mView.showOrders(orders);
                    } else {
                        mView.showEmpty();
                    }
                } else {
                    mView.showOrders(orders);
                }
            }
        });

    }
}
