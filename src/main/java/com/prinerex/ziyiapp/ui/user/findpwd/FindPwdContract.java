/*
 * Pairs the reset screen's view callbacks with a presenter base that ties BasePresenter to that
 * view type and leaves onStart empty.
 */
package com.prinerex.ziyiapp.ui.user.findpwd;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;

public interface FindPwdContract {

    interface FindPwdView extends BaseView{
        void onCodeSent();
        void showMessage(String message);
        void onResetSuccess();
    }

    abstract class FindPwdPresenterBase extends BasePresenter<FindPwdView>{
        @Override
        public void onStart() {

        }
    }

}
