/*
 * Submits the track cache request with its nonce and signature, and passes the returned key to
 * showTrack or the error message to showError. No loading state is shown.
 */
package com.prinerex.ziyiapp.ui.stu.track;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.TrackCaCheBody;
import com.prinerex.ziyiapp.http.HttpSubscriber;

public class TrackPresenter extends TrackContract.TrackBasePresenter {

    public void submitTrack(String nonce, String sign, TrackCaCheBody body) {
        mRxManager.add(ApiClient.getInstance().submitTrack(nonce, sign, body), new HttpSubscriber<String>(mContext, false) {
            @Override
            public void onError(int errorCode, String errorMsg) {
                mView.showError(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                mView.showTrack(result);
            }
        });
    }
}
