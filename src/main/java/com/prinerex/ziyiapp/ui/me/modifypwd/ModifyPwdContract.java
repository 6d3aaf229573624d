/*
 * Pairs the view callbacks for a successful password change and for a failed one with a presenter
 * base whose onStart is empty, so nothing runs until modifyPwd is called.
 */
package com.prinerex.ziyiapp.ui.me.modifypwd;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;

/**
 * 修改密码
 */

public interface ModifyPwdContract {

    interface ModifyPwdView extends BaseView {
        void showChangeSuccess(String s);

        void showChangeError(String s);
    }

    abstract class ModifyPwdBasePresenter extends BasePresenter<ModifyPwdView> {
        @Override
        public void onStart() {
        }
    }
}
