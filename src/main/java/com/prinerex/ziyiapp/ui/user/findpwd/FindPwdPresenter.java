/*
 * Sends the two password-reset requests through ApiClient and reports each outcome to the view:
 * errors as a message through showMessage, success as onCodeSent or onResetSuccess. Each
 * subscription is added to mRxManager.
 */
package com.prinerex.ziyiapp.ui.user.findpwd;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.FindPwdBody;
import com.prinerex.ziyiapp.http.HttpSubscriber;

public class FindPwdPresenter extends FindPwdContract.FindPwdPresenterBase{

    public void requestCode(String phone, String nonce, String sign) {
        // phone, nonce and sign are passed unchanged to getSmsValidateCode; the HttpSubscriber
        // gets false here where resetPassword passes true.
        mRxManager.add(ApiClient.getInstance().getSmsValidateCode(phone, nonce, sign), new HttpSubscriber<String>(mContext,false) {
            @Override
            public void onError(int code, String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSuccess(String str) {
                mView.onCodeSent();
            }

        });
    }

    public void resetPassword(String code, String nonce, String sign, FindPwdBody userBody) {
        // The code travels as its own argument beside the body, which carries the phone and new
        // password set in submitForm.
        mRxManager.add(ApiClient.getInstance().findPassword(code, nonce, sign, userBody), new HttpSubscriber<String>(mContext,true) {
            @Override
            public void onError(int code, String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSuccess(String str) {
                mView.onResetSuccess();
            }
        });
    }

}
