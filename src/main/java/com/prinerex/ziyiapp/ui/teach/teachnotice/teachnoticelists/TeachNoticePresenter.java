/*
 * Connects the notice list screen to ApiClient. Each method sends a signed request, registers it
 * with the inherited mRxManager through an HttpSubscriber, and reports the outcome to callbacks on
 * the inherited mView. Ordinary notices and timer notices each have a delete method, a paging load
 * and a load that manages the loading view. The paging loads report failure through onLoadMoreFail
 * so the view can undo its page step. The WithProgress loads switch the view back to content on
 * any result, and with showProgress set they show the empty view for an empty page.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticelists;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.NotifyBody;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.bean.json.TimerNoticeListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class TeachNoticePresenter extends TimerNoticeContract.TimerNoticePresenterBase {

    public TeachNoticePresenter() {
    }


    /**
     * Deletes the given ordinary notices. The Integer the server returns goes unchanged to
     * onDeleteSuccess, and the failure message goes to showDeleteError; errorCode is not used.
     */
    public void deleteNotices(String signStr, String signature, List<Integer> notifyIds) {
        mRxManager.add(ApiClient.getInstance().deleteNotices(signStr, signature, notifyIds), new HttpSubscriber<Integer>(mContext, true) {
            @Override
            public void onError(int errorCode, String msg) {
                mView.showDeleteError(msg);
            }

            @Override
            public void onSuccess(Integer integer) {
                mView.onDeleteSuccess(integer);
            }
        });
    }

    /**
     * Loads a further page of ordinary notices. Any failure calls only onLoadMoreFail, so the view
     * gets no message and no error screen.
     */
    public void loadNotices(String signStr, String signature, NotifyBody notifyBody) {
        mRxManager.add(ApiClient.getInstance().getNotifications(signStr, signature, notifyBody), new HttpSubscriber<List<NoticeListsEntity>>(mContext, false) {
            @Override
            public void onError(int errorCode, String msg) {
                mView.onLoadMoreFail();
            }

            @Override
            public void onSuccess(List<NoticeListsEntity> notices) {
                mView.onOldNoticeListLoaded(notices);
            }
        });
    }


    /**
     * Loads ordinary notices for a first load or a refresh; when showProgress is true the loading
     * view is shown before the request is sent.
     */
    public void loadNoticesWithProgress(String signStr, String signature, NotifyBody notifyBody, final boolean showProgress) {
        if (showProgress)
            mView.showLoading();
        mRxManager.add(ApiClient.getInstance().getNotifications(signStr, signature, notifyBody), new HttpSubscriber<List<NoticeListsEntity>>(mContext, false) {
            @Override
            public void onError(int errorCode, String msg) {
                // showContent runs before showError so that the loading view started above is
                // cleared first; the view then decides how to present the message.
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<NoticeListsEntity> notices) {
                mView.showContent();
                // The empty case is only special when showProgress is true: an empty list then
                // shows the empty view. With showProgress false the empty list is passed to
                // onNoticeListLoaded like any other result.
                if (showProgress) {
                    if (notices.size() > 0)
                        mView.onNoticeListLoaded(notices);
                    else
                        mView.showEmpty();
                } else
                    mView.onNoticeListLoaded(notices);
            }
        });
    }

    /***
     * delete the timer notices
     *
     * @param timerNoticesIds delete ID
     */

    public void deleteTimerNotices(String token, String signStr, final List<Integer> timerNoticesIds) {
        // Deletes timer notices through the unsent-notice endpoint. It reports to the same two
        // view callbacks as deleteNotices, so the view handles both kinds of deletion in one
        // place.
        mRxManager.add(ApiClient.getInstance().deleteUnsentNotices(token, signStr, timerNoticesIds), new HttpSubscriber<Integer>(mContext, true) {
            @Override
            public void onError(int errorCode, String msg) {
                mView.showDeleteError(msg);
            }

            @Override
            public void onSuccess(Integer integer) {
                mView.onDeleteSuccess(integer);
            }
        });

    }

    /***
     * load the next page of timer notices
     */
    public void loadTimerNotices(String token, String signStr, NotifyBody notifyBody) {
        // Requests a further page of timer notices. Success goes to onLoadMoreTimerNotices to be
        // appended, and failure goes to onLoadMoreFail, which lets the view roll back its page
        // index.
        mRxManager.add(ApiClient.getInstance().getTimerNotices(token, signStr, notifyBody), new HttpSubscriber<List<TimerNoticeListsEntity>>(mContext, false) {
            @Override
            public void onError(int errorCode, String msg) {
                mView.onLoadMoreFail();
            }

            @Override
            public void onSuccess(List<TimerNoticeListsEntity> notices) {
                mView.onLoadMoreTimerNotices(notices);
            }
        });
    }


    /***
     * load the timer notices, optionally showing the loading view
     *
     * @param showProgress show the loading view and the empty view
     */
    public void loadTimerNoticesWithProgress(String token, String signStr, NotifyBody notifyBody, final boolean showProgress) {
        if (showProgress)
            mView.showLoading();
        // Same flow as loadNoticesWithProgress, but with the timer notice request and
        // onTimerNoticesLoaded, which replaces the list rather than appending to it.
        mRxManager.add(ApiClient.getInstance().getTimerNotices(token, signStr, notifyBody), new HttpSubscriber<List<TimerNoticeListsEntity>>(mContext, false) {
            @Override
            public void onError(int errorCode, String msg) {
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<TimerNoticeListsEntity> notices) {
                mView.showContent();
                // Example: showProgress true with zero notices calls showEmpty; showProgress false
                // with zero notices calls onTimerNoticesLoaded with an empty list, which clears
                // what is shown.
                if (showProgress) {
                    if (notices.size() > 0)
                        mView.onTimerNoticesLoaded(notices);
                    else
                        mView.showEmpty();
                } else
                    mView.onTimerNoticesLoaded(notices);
            }
        });
    }

}
