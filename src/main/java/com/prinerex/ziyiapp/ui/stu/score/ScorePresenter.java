/*
 * Fetches score pages through ApiClient, keeps each subscription in mRxManager and routes each
 * result to a ScoreView callback. requestScores serves load-more and reports only through the
 * load-more callbacks; requestScoresWithLoading serves first loads and refreshes and also drives
 * the loading, content, empty and error states.
 */
package com.prinerex.ziyiapp.ui.stu.score;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.ScoreListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class ScorePresenter extends ScoreContract.BaseScorePresenter{

    public void requestScores(int stuId, int pullType, int pullNodeId, int take,
                              String params, String sign) {
        mRxManager.add(ApiClient.getInstance().getScores(stuId,pullType,pullNodeId,
                take,params,sign),new HttpSubscriber<List<ScoreListsEntity>>(mContext,false){

            @Override
            public void onError(int code, String msg) {
                mView.showLoadMoreFailed();
            }

            @Override
            public void onNext(List<ScoreListsEntity> scoreListsEntities) {
                mView.showMoreScores(scoreListsEntities);
            }
        });
    }
    public void requestScoresWithLoading(int stuId, final int pullType, int pullNodeId, int take,
                              String params, String sign, final boolean isShowLoading) {
        if (isShowLoading) {
            // Shown before subscribing so the loading view is up while the request runs.
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance().getScores(stuId,pullType,pullNodeId,
                take,params,sign),new HttpSubscriber<List<ScoreListsEntity>>(mContext,false){

            @Override
            public void onError(int code, String msg) {
                // The loading view is replaced by content first; showError then chooses between a
                // toast and the error page.
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onNext(List<ScoreListsEntity> scoreListsEntities) {
                mView.showContent();
                // Only a load with the loading view turns an empty reply into the empty page; a
                // silent refresh passes even an empty list to showScores, which clears the rows.
                if (isShowLoading) {
                    if (scoreListsEntities.size() > 0) {
                        mView.showScores(scoreListsEntities);
                    }else {
                        mView.showEmpty();
                    }
                }else
                    mView.showScores(scoreListsEntities);
            }
        });
    }

}
