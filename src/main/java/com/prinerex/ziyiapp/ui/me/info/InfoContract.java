/*
 * MVP contract for the profile screen. It holds view callbacks for the avatar, contacts visibility
 * and errors, plus a presenter base whose onStart does nothing, so requests run only on explicit
 * calls.
 */
package com.prinerex.ziyiapp.ui.me.info;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;

/**
 * 个人资料：修改头像、通讯录显示
 */
public interface InfoContract {
    interface InfoView extends BaseView {
        void showHeadPhoto(String headPhoto);

        void showContactsShow(boolean show);

        void showError(String errorMsg);
    }

    abstract class InfoBasePresenter extends BasePresenter<InfoView> {
        @Override
        public void onStart() {
        }
    }
}
