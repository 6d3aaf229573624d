/*
 * Declares the view and presenter pair for the notice recipient list. The presenter reports
 * results only through the view callbacks declared here, which keep a first load (showList,
 * showEmpty, showError) apart from an appended page (showMoreList, onLoadMoreFailed).
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.noticeissuenumber;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.PushMsgHomeworkListEntity;

import java.util.List;

/**
 * 通知发送对象
 */

public interface NoticeIssueNumberContract {

    interface NoticeIssueNumberView extends BaseView{
        /**
         * 显示加载动画
         */
        void showLoading();

        /**
         * 隐藏加载动画
         */
        void hideLoading();

        /**
         * 显示接受通知列表
         * @param numberEntities 接受者列表
         */
        void showList(List<PushMsgHomeworkListEntity> numberEntities);

        /**
         * 加载更多后追加显示列表
         */
        void showMoreList(List<PushMsgHomeworkListEntity> numberEntities);

        /**
         * 加载更多失败
         */
        void onLoadMoreFailed();

        /**
         * 显示无数据视图
         */
        void showEmpty();

        /**
         * 显示错误信息
         * @param error 错误信息
         */
        void showError(String error);

    }

    /**
     * onStart is left empty, so starting the presenter sends no request; a load method has to be
     * called explicitly.
     */
    abstract class  NoticeIssueNumberPresenter extends BasePresenter<NoticeIssueNumberView>{
        @Override
        public void onStart() {
        }
    }
}
