/*
 * Fetches, reloads and deletes a student's work items through ApiClient and reports each outcome
 * to the view. Every request is registered with mRxManager, and its HttpSubscriber callback
 * chooses the view method to call. Paged results are appended, refreshed results replace the list
 * or show an empty state, and a deletion reports the server's integer result.
 */
package com.prinerex.ziyiapp.ui.teach.stuwork.stuworklists;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.StuWorkBody;
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class WorkListsPresenter extends WorkListsContract.Presenter{

    @Override
    public void loadWorkLists(String params, String sign, StuWorkBody workBody) {

        mRxManager.add(ApiClient.getInstance().getStuWorks(params, sign, workBody)
                , new HttpSubscriber<List<WorkListsEntity>>(mContext, false) {

                    @Override
                    public void onError(int code, String errorMsg) {
                        mView.onLoadMoreFailed(errorMsg);
                    }

                    @Override
                    public void onSuccess(List<WorkListsEntity> workLists) {
                        mView.appendWorkLists(workLists);
                    }
                });
    }


    @Override
    public void refreshWorkLists(String params, String sign, StuWorkBody workBody, final boolean isRefresh) {

        if (isRefresh) {
            mView.showLoading();
        }

        mRxManager.add(ApiClient.getInstance().getStuWorks(params, sign, workBody)
                , new HttpSubscriber<List<WorkListsEntity>>(mContext, false) {

                    @Override
                    public void onError(int code, String errorMsg) {
                        mView.hideLoading();
                        // hideLoading runs on error for both values of isRefresh, whereas on
                        // success it runs only when isRefresh is true.
                        mView.onRefreshFailed(errorMsg);
                    }

                    @Override
                    public void onSuccess(List<WorkListsEntity> workLists) {
                        if(isRefresh){
                            mView.hideLoading();
                            // For example, a refresh that returns zero items calls showEmpty
                            // instead of showWorkLists with an empty list.
                            if (workLists.size() > 0){
                                mView.showWorkLists(workLists);
                            }else {
                                mView.showEmpty();
                            }
                        }else {
                            mView.showWorkLists(workLists);
                        }
                    }
                });
    }


    @Override
    public void deleteWorks(String params, String sign, List<Integer> workIds) {

        mRxManager.add(ApiClient.getInstance().deleteHomeWorks(params, sign, workIds)
                , new HttpSubscriber<Integer>(mContext, true) {

                    @Override
                    public void onError(int code, String errorMsg) {
                        mView.onDeleteFailed();
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        mView.onDeleteSuccess(result);
                    }
                });
    }

}
