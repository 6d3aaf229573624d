/*
 * Fetches student score lists and deletes score tests through the shared ApiClient, registering
 * each request with mRxManager and turning the result into callbacks on mView. The two load
 * methods call the same endpoint. loadStuScores only forwards success or failure. getStuScoreList
 * also manages the loading indicator and, on refresh, chooses between the list and the empty
 * state.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.stuscorelists;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.StuScoreBody;
import com.prinerex.ziyiapp.bean.json.TeachScoreLsitsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class StuScorePresenter extends StuScoreListContract.StuScoreBasePresenter {
    public void loadStuScores(String appId, String sign, StuScoreBody stuScoreBody) {
        mRxManager.add(ApiClient.getInstance().getStuScores(appId, sign, stuScoreBody), new HttpSubscriber<List<TeachScoreLsitsEntity>>(mContext, false) {
            @Override
            public void onError(int errorCode, String msg) {
                // The error code and message are dropped here; the view only learns that loading
                // failed.
                mView.onScoresLoadFailed();

            }

            @Override
            public void onSuccess(List<TeachScoreLsitsEntity> scores) {
                mView.onScoresLoaded(scores);
            }
        });
    }

    /**
     * 获取学生成绩列表
     * @param appId
     * @param sign
     * @param stuScoreBody
     * @param isRefresh
     */
    public void getStuScoreList(String appId, String sign, StuScoreBody stuScoreBody, final boolean isRefresh) {
        // Only a refresh shows the loading indicator, yet both result handlers call hideLoading
        // regardless of isRefresh.
        if (isRefresh) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance().getStuScores(appId, sign, stuScoreBody), new HttpSubscriber<List<TeachScoreLsitsEntity>>(mContext,false) {
            @Override
            public void onError(int errorCode, String msg) {
                mView.hideLoading();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<TeachScoreLsitsEntity> scores) {
                mView.hideLoading();
                // On refresh an empty result becomes the empty state: 0 scores calls showEmpty,
                // while 3 scores calls showScoreList with all three.
                if (isRefresh) {
                    if (scores.size() > 0){
                        mView.showScoreList(scores);
                    }else {
                        mView.showEmpty();
                    }
                } else {
                    // A non-refresh load passes the list even when it is empty, so showScoreList
                    // must handle zero items.
                    mView.showScoreList(scores);
                }

            }
        });
    }

    /**
     * 删除成绩
     * @param appId
     * @param sign
     * @param testIds
     */
    public void deleteStuScores(String appId, String sign,List<Integer> testIds) {
        mRxManager.add(ApiClient.getInstance().deleteSubjectTests(appId, sign, testIds), new HttpSubscriber<Integer>(mContext,true) {
            @Override
            public void onError(int errorCode, String msg) {
                mView.onDeleteFailed();
            }

            @Override
            public void onSuccess(Integer result) {
                // The Integer from the delete endpoint is passed to the view unchanged as the
                // status code.
                mView.onDeleteSuccess(result);
            }
        });
    }
}
