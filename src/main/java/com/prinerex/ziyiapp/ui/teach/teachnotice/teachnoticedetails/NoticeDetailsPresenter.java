/*
 * Fetches the recipient count for a notice or homework item and hands the result to the view.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.http.HttpSubscriber;

public class NoticeDetailsPresenter extends NoticeDetailsContract.NoticeDetailsBasePresenter {

    /**
     * 获取接收通知(作业)的人数
     *
     * @param type 2 通知, 3 作业
     */
    public void loadNoticeNumber(int id, int type, int userId, int userType, String token, String sign) {
        // The request is registered with the presenter's mRxManager. On success the Integer count
        // goes to showNoticeCount, which takes an int. On error only the message reaches showError
        // and the code is dropped.
        mRxManager.add(ApiClient.getInstance().queryCount(id, type, userId, userType, token, sign), new HttpSubscriber<Integer>(mContext, false) {
            @Override
            public void onError(int code, String msg) {
                mView.showError(msg);
            }

            @Override
            public void onSuccess(Integer number) {
                mView.showNoticeCount(number);
            }
        });
    }
}
