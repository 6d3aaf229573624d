/*
 * Fetches a student's notices and deletes notices through ApiClient, turning each response into
 * StuDetailsView calls. fetchNotices serves load-more and reports failures as loadMoreFailed.
 * fetchNoticesWithLoading serves first loads and refreshes, with full-screen loading, empty and
 * error states. Callers supply the nonce body and the sign already computed.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.studetail;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class StuDetailsPresenter extends StuDetailsContract.Presenter {

    public void fetchNotices(int stuId, int usrId, int pullType, int pullnodeid, int pageSize, String pbBody, String sign) {
        mRxManager.add(ApiClient.getInstance().getNoticeListByType(stuId, usrId, pullType, pullnodeid, pageSize, pbBody, sign)
                , new HttpSubscriber<List<NoticeListsEntity>>(mContext, false) {
                    @Override
                    public void onError(int resultCode, String errMsg) {
                        // A failed page only marks load-more as failed, leaving the rows already
                        // shown.
                        mView.loadMoreFailed();
                    }

                    @Override
                    public void onSuccess(List<NoticeListsEntity> response) {

                        mView.showContent();
                        // An empty page is passed on as well; appendNotices treats it as the end
                        // of the list.
                        mView.appendNotices(response);
                    }
                });
    }

    public void fetchNoticesWithLoading(int stuId, int usrId, int pullType, int pullnodeid, int pageSize, String pbBody, String sign, final boolean showLoading) {
        // The loading state is shown before the request is queued, so both onSuccess and onError
        // leave it through showContent.
        if (showLoading) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance().getNoticeListByType(stuId, usrId, pullType, pullnodeid, pageSize, pbBody, sign)
                , new HttpSubscriber<List<NoticeListsEntity>>(mContext, false) {
                    @Override
                    public void onError(int resultCode, String errMsg) {
                        mView.showContent();
                        mView.showError(errMsg);
                    }

                    @Override
                    public void onSuccess(List<NoticeListsEntity> response) {

                        mView.showContent();
                        // Only a loading request can show the empty page; a silent refresh hands
                        // over an empty list, which clears the rows.
                        if (showLoading) {
                            if (response.size() > 0) {
                                mView.showNotices(response);
                            } else {
                                mView.showEmpty();
                            }
                        } else {
                            mView.showNotices(response);
                        }
                    }
                });
    }


    public void deleteNotice(String pbBody, String sign, List<Integer> idList) {
        mRxManager.add(ApiClient.getInstance().deleteNotices(pbBody, sign, idList)
                , new HttpSubscriber<Integer>(mContext, true) {
                    @Override
                    public void onError(int resultCode, String errMsg) {
                        // Result code 2 gets a fixed failure message; any other failure shows
                        // errMsg as given.
                        if (resultCode == 2) {
                            mView.showDeleteDialog("删除失败");
                        } else {
                            mView.showDeleteDialog(errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Integer response) {

                        // Only success reaches onDeleteSuccess, which removes the remembered
                        // notice.
                        mView.onDeleteSuccess(response);
                    }
                });
    }
}
