/*
 * Sends an album update through ApiClient and routes the outcome back to the view.
 */
package com.prinerex.ziyiapp.ui.myalbums.changealbums;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.CreateAlbumBody;
import com.prinerex.ziyiapp.http.HttpSubscriber;

public class ChangeAlbumsPresenter extends ChangeAlbumsContract.AlbumsPresenterBase {


    /**
     * The call is added to mRxManager. Success passes the server's integer to onUpdateSuccess, and
     * an error passes only its message to onUpdateFailed, dropping the code.
     */
    public void updateAlbum(String nonceStr, String digest, CreateAlbumBody albumBody) {
        mRxManager.add(ApiClient.getInstance().updateAlbum(nonceStr, digest, albumBody), new HttpSubscriber<Integer>(mContext,true) {
            @Override
            public void onError(int code, String msg) {
                mView.onUpdateFailed(msg);
            }

            @Override
            public void onSuccess(Integer data) {
                mView.onUpdateSuccess(data);
            }
        });
    }
}
