/*
 * Sends the login request and passes the outcome to the view. On success the view first gets the
 * whole user list, then the id of the first user. On failure only the message reaches
 * showLoginFailDialog. A separate method stores a user list through ApiClient.
 */
package com.prinerex.ziyiapp.ui.user.login;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.LoginBody;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class LoginPresenter extends LoginContract.LoginPresenterBase {

    public void login(String nonce, String sign, LoginBody userBody) {
        mRxManager.add(ApiClient.getInstance().login(nonce, sign, userBody), new HttpSubscriber<List<UserEntity>>(mContext, false) {
            @Override
            public void onSuccess(List<UserEntity> users) {
                mView.onUserListLoaded(users);//保存绑定关系
                // An empty list still counts as success and reports user id 0, for example []
                // leads to onLoginSuccess(0).
                mView.onLoginSuccess(users.isEmpty() ? 0 : users.get(0).getUserId());
            }

            @Override
            public void onError(int code, String message) {
                mView.showLoginFailDialog(message);//登录失败
            }
        });
    }

    public void saveUsers(List<UserEntity> users) {
        // The subscriber overrides no callback, so neither the saved result nor an error is passed
        // to the view here.
        mRxManager.addNative(ApiClient.getInstance().saveUsers(users), new HttpSubscriber<Long>(mContext, false) {
        });
    }
}
