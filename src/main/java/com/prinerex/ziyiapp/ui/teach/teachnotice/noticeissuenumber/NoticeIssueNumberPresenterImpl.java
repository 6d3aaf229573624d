/*
 * Fetches recipient lists from one of two endpoints, getNoticeNumbers or getPushHomework, and
 * sends each result to the contract's view. Each endpoint has two variants. The paging variant
 * appends results or reports a load-more failure without touching the indicator. The progress
 * variant can show the indicator first and then replaces the whole list. Every request is
 * registered with mRxManager, so mView and mContext must already be set when any method runs.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.noticeissuenumber;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.NoticeNumberBody;
import com.prinerex.ziyiapp.bean.json.PushMsgHomeworkListEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class NoticeIssueNumberPresenterImpl extends NoticeIssueNumberContract.NoticeIssueNumberPresenter{

    /**
     * Paging load. An empty response still goes to showMoreList, and on error the code and message
     * are dropped and only onLoadMoreFailed is signalled.
     */
    public void loadIssueNumbers(String token, String key, NoticeNumberBody body) {
        mRxManager.add(ApiClient.getInstance().getNoticeNumbers(token, key, body), new HttpSubscriber<List<PushMsgHomeworkListEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                mView.onLoadMoreFailed();
            }

            @Override
            public void onSuccess(List<PushMsgHomeworkListEntity> response) {
                mView.showMoreList(response);
            }
        });
    }

    public void loadIssueNumbersWithProgress(String token, String key, NoticeNumberBody body, final boolean isProgress) {
        if (isProgress) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance().getNoticeNumbers(token, key, body), new HttpSubscriber<List<PushMsgHomeworkListEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                // hideLoading runs even when isProgress was false and showLoading never ran, so
                // the view must accept an unmatched hide.
                mView.hideLoading();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<PushMsgHomeworkListEntity> response) {
                mView.hideLoading();
                // Example: with isProgress true, 0 items calls showEmpty and 3 items calls
                // showList; with isProgress false, both cases go to showList.
                if (isProgress) {
                    if (response.size() > 0) {
                        mView.showList(response);
                    } else {
                        mView.showEmpty();
                    }
                }else{
                    mView.showList(response);
                }
            }
        });
    }

    /**
     * Same paging flow as loadIssueNumbers, but against getPushHomework with the body passed
     * unchanged.
     */
    public void loadIssueNumbersByType(String token, String key, NoticeNumberBody body) {
        mRxManager.add(ApiClient.getInstance().getPushHomework(token, key, body), new HttpSubscriber<List<PushMsgHomeworkListEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                mView.onLoadMoreFailed();
            }

            @Override
            public void onSuccess(List<PushMsgHomeworkListEntity> response) {
                mView.showMoreList(response);
            }
        });
    }

    /**
     * Mirrors loadIssueNumbersWithProgress for getPushHomework, with the same indicator and
     * empty-list rules.
     */
    public void loadIssueNumbersByTypeWithProgress(String token, String key, NoticeNumberBody body, final boolean isProgress) {
        if (isProgress) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance().getPushHomework(token, key, body), new HttpSubscriber<List<PushMsgHomeworkListEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                mView.hideLoading();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<PushMsgHomeworkListEntity> response) {
                mView.hideLoading();
                if (isProgress) {
                    if (response.size() > 0) {
                        mView.showList(response);
                    } else {
                        mView.showEmpty();
                    }
                }else{
                    mView.showList(response);
                }
            }
        });
    }
}
