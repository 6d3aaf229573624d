/*
 * Fetches pages of points records through ApiClient and routes each result to the view.
 * fetchPoints serves load-more: results are appended and failures roll the view's paging back.
 * fetchPointsWithLoading serves first loads, refreshes, type changes and retries, replacing the
 * list and reporting failures through the error view. Both register their subscription with
 * mRxManager.
 */
package com.prinerex.ziyiapp.ui.me.info.points;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.PointsListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class PointsPresenter extends PointsContract.PointsPresenterBase {
    public void fetchPoints(int userId, int type, int skip, int take, String params, String sign) {
        mRxManager.add(ApiClient.getInstance().getPoints(userId, type, skip, take,params, sign),
                new HttpSubscriber<List<PointsListsEntity>>(mContext, false) {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Only the load-more footer reports this failure; the rows already shown
                        // stay in place.
                        mView.showLoadMoreFail();
                    }

                    @Override
                    public void onSuccess(List<PointsListsEntity> pointLists) {
                        mView.appendPoints(pointLists);
                    }
                });
    }

    public void fetchPointsWithLoading(int userId, int type, int skip, int take, String params, String sign,final boolean showLoading) {
        if (showLoading) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance().getPoints(userId, type, skip, take,params, sign),
                new HttpSubscriber<List<PointsListsEntity>>(mContext, false) {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Leave the loading state first so the error view replaces it.
                        mView.showContent();
                        mView.showError(errorMsg);
                    }
                    @Override
                    public void onSuccess(List<PointsListsEntity> pointLists) {
                        mView.showContent();
                        // With the loader shown, an empty reply gets the empty view; on a silent
                        // refresh an empty reply still goes to showPoints, which clears the list
                        // and stops the swipe spinner.
                        if (showLoading){
                            if (pointLists.size()>0){
                                mView.showPoints(pointLists);
                            }else {
                                mView.showEmpty();
                            }
                        }else {
                            mView.showPoints(pointLists);
                        }
                    }
                });
    }
}
