/*
 * Declares what LoginPresenter reports back to the login screen: success with a user id, a failure
 * message, or a loaded user list. It also holds a presenter base typed to that view with an empty
 * onStart.
 */
package com.prinerex.ziyiapp.ui.user.login;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.UserEntity;

import java.util.List;

public interface LoginContract {

	interface LoginView extends BaseView{
		void onLoginSuccess(long userId);
		void showLoginFailDialog(String msg);
		void onUserListLoaded(List<UserEntity> users) ;
	}

	abstract class LoginPresenterBase extends BasePresenter<LoginView>{
		@Override
		public void onStart() {

		}
	}


}
