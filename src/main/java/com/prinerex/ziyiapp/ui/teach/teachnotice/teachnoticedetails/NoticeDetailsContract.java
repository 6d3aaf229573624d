/*
 * Declares the contract for showing how many recipients a notice has: the view gets either a count
 * or an error text, and the base presenter's empty onStart leaves each request to subclass
 * methods.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;

/**
 * 通知详情(发送对象数量)
 */
public interface NoticeDetailsContract {

    interface NoticeDetailsView extends BaseView {
        /**
         * 显示发送对象数量
         */
        void showNoticeCount(int number);

        /**
         * 获取发送对象失败
         */
        void showError(String error);
    }

    abstract class NoticeDetailsBasePresenter extends BasePresenter<NoticeDetailsView> {
        @Override
        public void onStart() {
        }
    }
}
