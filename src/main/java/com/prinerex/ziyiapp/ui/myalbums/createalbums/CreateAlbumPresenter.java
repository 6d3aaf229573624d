/*
 * Sends an album creation request through ApiClient and routes the outcome to the view.
 */
package com.prinerex.ziyiapp.ui.myalbums.createalbums;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.CreateAlbumBody;
import com.prinerex.ziyiapp.http.HttpSubscriber;

public class CreateAlbumPresenter extends CreateAlbumContract.CreateAlbumPresenterBase {


    /**
     * The call is added to mRxManager. Success passes the returned integer to onCreateSuccess as
     * the new album id, and an error passes only its message to onCreateFailed.
     */
    public void createAlbum(int tchId, String nonceStr, String digest, CreateAlbumBody albumBody) {
        mRxManager.add(ApiClient.getInstance().createAlbum(tchId, nonceStr, digest, albumBody), new HttpSubscriber<Integer>(mContext,true) {
            @Override
            public void onError(int code, String msg) {
                mView.onCreateFailed(msg);
            }

            @Override
            public void onSuccess(Integer data) {
                mView.onCreateSuccess(data);
            }
        });
    }
}
