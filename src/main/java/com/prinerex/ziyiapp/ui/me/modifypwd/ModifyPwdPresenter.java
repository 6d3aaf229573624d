/*
 * Sends the password change through the API client. The response string goes to the view's
 * showChangeSuccess, and a failure's error message goes to showChangeError.
 */
package com.prinerex.ziyiapp.ui.me.modifypwd;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.ModifyPwdBody;
import com.prinerex.ziyiapp.http.HttpSubscriber;

public class ModifyPwdPresenter extends ModifyPwdContract.ModifyPwdBasePresenter {

    /**
     * clientId and sign come from the activity's ParamBuilder buffer and its digest.
     */
    public void modifyPwd(String clientId, String sign ,ModifyPwdBody userBody) {
        // The request is registered with mRxManager, which keeps its subscription with the
        // presenter's others.
        mRxManager.add(ApiClient.getInstance().modifyPassword(clientId,sign,userBody), new HttpSubscriber<String>(mContext,true) {
            @Override
            public void onSuccess(String s) {
                mView.showChangeSuccess(s);//返回成功
            }

            @Override
            public void onError(int error_code, String error_msg) {
                mView.showChangeError(error_msg);//返回错误信息
            }
        });
    }
}
