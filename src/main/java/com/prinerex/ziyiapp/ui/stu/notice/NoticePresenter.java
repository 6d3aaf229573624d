/*
 * Requests one page of school notices and routes the outcome by pullType. Load-more results and
 * failures go to the load-more callbacks. Refresh results go to the empty, list or error display.
 */
package com.prinerex.ziyiapp.ui.stu.notice;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class NoticePresenter extends NoticeContract.BaseNoticePresenter {

    /**
     * 获取学校通知
     *
     * @param pullType 1 下拉刷新, 0 上拉加载
     */
    public void requestNotices(int usrId, int stuId, int schId, final int pullType, int pullNodeID, int take, String params, String sign, final boolean showProgress) {
        // Only refreshes started with nothing on screen turn on the full-screen loader.
        if (showProgress)
            mView.showLoading();
        mRxManager.add(ApiClient.getInstance().getNoticePage(usrId, stuId, schId, pullType, pullNodeID, take, params, sign), new HttpSubscriber<List<NoticeListsEntity>>(mContext, false) {
            @Override
            public void onError(int code, String msg) {
                // showContent is called first in both callbacks, so a loader started above is
                // always hidden.
                mView.showContent();
                if (pullType == 0)
                    mView.onLoadMoreFail();
                else
                    mView.showError(msg);
            }

            @Override
            public void onSuccess(List<NoticeListsEntity> notices) {
                mView.showContent();
                // For load-more, even an empty list goes to showMoreNotices so the view can end
                // paging. For a refresh, an empty list means the empty page.
                if (pullType == 0)
                    mView.showMoreNotices(notices);
                else if (notices.size() == 0)
                    mView.showEmpty();
                else
                    mView.showNotices(notices);
            }
        });
    }
}
