/*
 * Declares the callbacks the message list screen must provide, and an abstract presenter base tied
 * to that view. The base gives an empty onStart, so the concrete presenter only adds its loading
 * methods.
 */
package com.prinerex.ziyiapp.ui.me.sysmsg.sysmsglists;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.SysMsgListsEntity;

import java.util.List;

public interface SysMsgContract {

    interface SysMsgView extends BaseView {

        void showError(String errorMsg);

        void setMsgs(List<SysMsgListsEntity> msgLists);

        void appendMsgs(List<SysMsgListsEntity> msgLists);

        void showLoadMoreFail();

        void showEmpty();

        void showLoading();

        void showContent();
    }

    abstract class SysMsgBasePresenter extends BasePresenter<SysMsgView> {
        @Override
        public void onStart() {}
    }

}
