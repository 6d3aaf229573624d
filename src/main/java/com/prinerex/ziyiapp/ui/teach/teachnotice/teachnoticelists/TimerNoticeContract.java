/*
 * Declares the contract between the notice list screen and its presenter. TeachNoticeView lists
 * every callback the presenter invokes for loading, paging, deleting and switching between the
 * loading, empty, error and content states. TimerNoticePresenterBase ties BasePresenter to that
 * view type.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticelists;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.bean.json.TimerNoticeListsEntity;

import java.util.List;

public interface TimerNoticeContract {
    interface TeachNoticeView extends BaseView {

        void showError(String errorMsg);

        void onNoticeListLoaded(List<NoticeListsEntity> notices);

        void onLoadMoreFail();

        void onOldNoticeListLoaded(List<NoticeListsEntity> notices);

        /***
         *timer notices & delete
         */

        void onTimerNoticesLoaded(List<TimerNoticeListsEntity> timerNotices);
        /**
         * Receives whatever Integer the delete request returned; implementers cannot count on it
         * being a notice id.
         */
        void onDeleteSuccess(Integer noticeId);
        void showDeleteError(String msg);
        void onLoadMoreTimerNotices(List<TimerNoticeListsEntity> notices);
        void showEmpty();
        void showLoading();
        void showContent();

    }

    /**
     * onStart is empty, so nothing is loaded when the presenter starts; the view has to ask for
     * the first load itself.
     */
    abstract class TimerNoticePresenterBase extends BasePresenter<TimerNoticeContract.TeachNoticeView> {
        @Override
        public void onStart() {
        }
    }
}
