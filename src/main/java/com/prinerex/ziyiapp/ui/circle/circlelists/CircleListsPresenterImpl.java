/*
 * Fetches circle lists and deletes circles through ApiClient, then turns each response into calls
 * on the bound view. Every request is added to the shared mRxManager with an HttpSubscriber. That
 * subscriber's onError and onNext choose which view method to call. mView and mContext come from
 * the base presenter.
 */
package com.prinerex.ziyiapp.ui.circle.circlelists;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.CirlrcleListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CircleListsPresenterImpl extends CircleListsContract.CircleListsPresenter {

    /**
     * Adds an observable and subscriber pair to the same mRxManager that holds the request
     * subscriptions below.
     */
    protected void registerRxEvent(Observable o, Subscriber action) {
        mRxManager.addSubscription(o, action);
    }

    /**
     * A plain paging fetch that never touches the loading indicator. Results go to
     * showPagedCircleLists even when empty, and failures go to showErrorMessage.
     */
    public void requestCircleLists(int usrId, int objType, int objId, int pullType, int pullNodeId,
                                   int pageSize, String nonceStr, String signature) {
        mRxManager.add(ApiClient.getInstance().getCircles(usrId, objType, objId, pullType, pullNodeId,
                pageSize, nonceStr, signature), new HttpSubscriber<List<CirlrcleListsEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                mView.showErrorMessage(msg);
            }

            @Override
            public void onNext(List<CirlrcleListsEntity> lists) {
                mView.showPagedCircleLists(lists);
            }
        });
    }

    /**
     * Uses the same request as requestCircleLists, but errors go to showLoadError. hideLoading
     * runs on both outcomes, even when loading was false and showLoading was never called.
     */
    public void requestCircleListsWithLoading(int usrId, int objType, int objId, int pullType, int pullNodeId,
                                              int pageSize, String nonceStr, String signature, boolean loading) {
        if (loading) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance().getCircles(usrId, objType, objId, pullType, pullNodeId,
                pageSize, nonceStr, signature), new HttpSubscriber<List<CirlrcleListsEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                mView.hideLoading();
                mView.showLoadError(msg);
            }

            @Override
            public void onNext(List<CirlrcleListsEntity> lists) {
                mView.hideLoading();
                // With the loading indicator, an empty result shows the empty view
                if (loading) {
                    if (lists.size() > 0) {
                        mView.showCircleLists(lists);
                    } else {
                        mView.showEmptyView();
                    }
                } else {
                    // Without the indicator, an empty list still reaches showCircleLists, so the
                    // view must handle zero items itself.
                    mView.showCircleLists(lists);
                }
            }
        });
    }

    /**
     * Sends the ids with the nonce and signature. The Integer the server returns goes unchanged to
     * showOperateResult. Unlike the list requests, this HttpSubscriber is built with true.
     */
    public void deleteCircles(String nonceStr, String signature,List<Integer> circleIds) {
        mRxManager.add(ApiClient.getInstance().deleteCircles(nonceStr,signature,circleIds),
                new HttpSubscriber<Integer>(mContext,true) {
                    @Override
                    public void onError(int code, String msg) {
                       mView.showOperateError(msg);
                    }
                    @Override
                    public void onNext(Integer value) {
                      mView.showOperateResult(value);
                    }
                });
    }
}
