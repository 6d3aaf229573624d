/*
 * Fetches pages of system messages and routes each result to a different view callback depending
 * on which overload started it. The five-argument form serves load-more: success appends the page
 * and failure tells the view to roll back. The six-argument form serves first load, retry and
 * pull-to-refresh: with showLoading it drives the loading, content and empty states, and without
 * it passes whatever list arrives straight to setMsgs. Each request is registered with mRxManager.
 */
package com.prinerex.ziyiapp.ui.me.sysmsg.sysmsglists;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.SysMsgListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class SysMsgPresenter extends SysMsgContract.SysMsgBasePresenter {

    public void loadMessages(int usrId, int skip, int take, String nonce, String sign) {
        mRxManager.add(ApiClient.getInstance().getSysMessages(usrId, skip, take, nonce,
                sign), new HttpSubscriber<List<SysMsgListsEntity>>(mContext, false) {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // The view decrements its page counter here, so the same page is requested on the
                // next attempt.
                mView.showLoadMoreFail();
            }

            @Override
            public void onSuccess(List<SysMsgListsEntity> msgList) {
                mView.appendMsgs(msgList);
            }

        });
    }

    public void loadMessages(int usrId, int skip, int take, String nonce, String sign,final boolean
            showLoading) {
        // Loading overlay only for first load and retry; pull-to-refresh already shows its own
        // spinner.
        if (showLoading) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance().getSysMessages(usrId, skip, take, nonce,
                sign), new HttpSubscriber<List<SysMsgListsEntity>>(mContext, false) {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Leaves the loading state before showError puts up the error view with its retry
                // button.
                mView.showContent();
                mView.showError(errorMsg);
            }

            @Override
            public void onSuccess(List<SysMsgListsEntity> msgList) {
                // Only the overlay path checks for emptiness. A refresh that returns zero items
                // clears the list instead of showing the empty view.
                if (showLoading) {
                    mView.showContent();
                    if(msgList.size()>0){
                        mView.setMsgs(msgList);
                    }else{
                        mView.showEmpty();
                    }
                }else{
                    mView.setMsgs(msgList);
                }
            }

        });
    }
}
