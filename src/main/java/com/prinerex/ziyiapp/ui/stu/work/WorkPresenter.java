/*
 * Requests one class's work list for one day and routes the outcome back to the view. Both
 * outcomes first restore the content page, then call showWorkLists, showEmpty or showError. The
 * request is registered with mRxManager, and the view is updated from the subscriber's callbacks.
 */
package com.prinerex.ziyiapp.ui.stu.work;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class WorkPresenter extends WorkContract.WorkPresenterBase {

    public void loadWorkLists(int classid, String sDate, String param, String sign, boolean isShow) {
        // Only loads that ask for it show the loading page; refreshes pass false.
        if (isShow) {
            mView.showLoading();
        }

        mRxManager.add(ApiClient.getInstance().getWorks(classid, sDate, param, sign), new HttpSubscriber<List<WorkListsEntity>>(mContext,false) {
            @Override
            public void onError(int code,String msg) {
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<WorkListsEntity> works) {
                mView.showContent();
                // A successful but empty reply shows the empty page rather than an empty list.
                if (works.size() > 0) {
                    mView.showWorkLists(works);
                } else {
                    mView.showEmpty();
                }
            }
        });

    }
}
