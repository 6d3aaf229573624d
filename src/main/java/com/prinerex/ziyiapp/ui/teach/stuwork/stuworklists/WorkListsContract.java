/*
 * Declares what the teacher's student-work list screen and its presenter must provide: loading,
 * refreshing and paging work lists, and deleting works by id. The view receives whole or appended
 * lists, separate refresh and load-more failures, loading and empty states, and the delete
 * outcome. onStart is empty, so nothing loads until a caller invokes one of the abstract methods.
 */
package com.prinerex.ziyiapp.ui.teach.stuwork.stuworklists;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.body.StuWorkBody;
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;

import java.util.List;

/**
 * 老师端作业列表的契约
 */
public interface WorkListsContract {
    interface WorkListsView extends BaseView {
        void showWorkLists(List<WorkListsEntity> workLists);

        /**
         * Adds a further page to the rows already shown, whereas showWorkLists replaces the whole
         * list.
         */
        void appendWorkLists(List<WorkListsEntity> workLists);

        void onLoadMoreFailed(String msg);//加载更多失败

        void onRefreshFailed(String msg);//刷新失败

        void showLoading();

        void hideLoading();

        void showEmpty();

        void onDeleteSuccess(Integer result);//删除成功

        void onDeleteFailed();//删除失败
    }

    abstract class Presenter extends BasePresenter<WorkListsView> {
        @Override
        public void onStart() {
        }

        public abstract void loadWorkLists(String params, String sign, StuWorkBody workBody);

        public abstract void refreshWorkLists(String params, String sign, StuWorkBody workBody, boolean isRefresh);

        public abstract void deleteWorks(String params, String sign, List<Integer> workIds);
    }
}
