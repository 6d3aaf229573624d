/*
 * Fetches one system message through ApiClient with the signed parameters and reports back to the
 * view: errors go to showError, and a non-empty response string goes to showDetail.
 */
package com.prinerex.ziyiapp.ui.me.sysmsg.sysmsgdetail;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.http.HttpSubscriber;

public class SysMsgDetailPresenter extends SysMsgDetailContract.SysMsgDetailBasePresenter {

    public void fetchDetail(int id,String params,String sign) {
        mRxManager.add(ApiClient.getInstance().getSystemMessage(id, params, sign), new HttpSubscriber<String>(mContext, false) {

            @Override
            public void onError(int status, String msg) {
                mView.showError(msg);
            }

            @Override
            public void onSuccess(String response) {
                // A null or empty body leads to no view call, so whatever loading state the view
                // shows is left as it is.
                if (null != response && !"".equals(response)) {
                    mView.showDetail(response);
                }
            }
        });
    }

}
