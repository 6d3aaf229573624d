/*
 * Fetches a teacher's students through ApiClient and reports the outcome to the view. The request
 * is added to mRxManager, which also holds the filter-event subscription that the activity
 * registers through addRxSubscription.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.stulists;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.TeachStuBody;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

import rx.Subscriber;
import rx.Observable;

public class StuListsPresenter extends StuListsContract.StuListsBasePresenter {

    public void fetchStus(String params, String digest, TeachStuBody body, boolean isLoading) {
        // The overlay is optional so background reloads, such as those after a filter event, keep
        // the current list visible.
        if (isLoading) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance()
                .getTeachStudents(params, digest, body), new HttpSubscriber<List<StuListsEntity>>(mContext, false) {

            @Override
            public void onError(int code, String msg) {
                // Content is restored before the error is shown, so showError can choose between a
                // toast and the error page.
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<StuListsEntity> list) {
                mView.showContent();
                // An empty result goes to showEmpty instead of showStus, so the view's previous
                // rows are not replaced.
                if (list.size() > 0) {
                    mView.showStus(list);
                } else {
                    mView.showEmpty();
                }
            }
        });
    }

    protected void addRxSubscription(Observable observable, Subscriber subscriber) {
        mRxManager.addSubscription(observable, subscriber);
    }
}
