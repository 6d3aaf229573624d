/*
 * Presenter that runs the avatar upload and the contacts-visibility update. It registers each
 * request with mRxManager under an HttpSubscriber and reports results back to mView.
 */
package com.prinerex.ziyiapp.ui.me.info;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.HeadInfoEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import okhttp3.MultipartBody;

public class InfoPresenter extends InfoContract.InfoBasePresenter {

    public void uploadHeadPhoto(int usrId, String nonce, String sign, MultipartBody.Part photo) {
        // The upload shows a cancellable loading dialog; on success it passes the returned file
        // address to the view.
        mRxManager.add(ApiClient.getInstance().editHeadPhoto(usrId, nonce, sign, photo),
                new HttpSubscriber<HeadInfoEntity>(mContext, true) {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mView.showError(errorMsg);
                    }

                    @Override
                    public void onSuccess(HeadInfoEntity info) {
                        mView.showHeadPhoto(info.getFileUrl());
                    }
                });
    }

    public void updateContactsShow(int userId, final int contactsShow, String nonce, String sign) {
        mRxManager.add(ApiClient.getInstance().updateContactsShow(userId, contactsShow, nonce, sign),
                new HttpSubscriber<Integer>(mContext, false) {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On failure the checkbox is set back to the opposite state: a failed
                        // request for 1 shows unchecked, and a failed request for 0 shows checked.
                        mView.showContactsShow(contactsShow != 1);
                        mView.showError(errorMsg);
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        // On success the view shows exactly the requested state, with 1 meaning
                        // checked.
                        mView.showContactsShow(contactsShow == 1);
                    }
                });
    }
}
