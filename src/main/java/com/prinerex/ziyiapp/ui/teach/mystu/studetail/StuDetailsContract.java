/*
 * Declares the view callbacks the student detail screen implements and the presenter base that
 * StuDetailsPresenter extends. The view chooses between list, empty, error and loading states, and
 * the presenter base leaves onStart empty.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.studetail;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;

import java.util.List;

public interface StuDetailsContract {

    interface StuDetailsView extends BaseView {
        void showNotices(List<NoticeListsEntity> noticeListsEntities);


        void showError(String msg);

        void appendNotices(List<NoticeListsEntity> noticeLists);

        void loadMoreFailed();

        void onDeleteSuccess(Integer type);

        void showDeleteDialog(String s);

        void showEmpty();

        void showLoading();

        void showContent();
    }

    abstract class Presenter extends BasePresenter<StuDetailsView> {
        @Override
        public void onStart() {

        }
    }
}
