/*
 * Fetches a subject's score details through the shared API client and turns the result into view
 * states for the activity.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.stuscoredetail;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.ScoreDetailsListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class StuScoreDetailPresenter extends StuScoreDetailContract.AbstractScoreDetailPresenter {

    public void requestScoreDetails(int subjectId, String params, String sign) {
        // Both callbacks below call showContent first to end this loading state, then show their
        // own outcome.
        mView.showLoading();
        mRxManager.add(ApiClient.getInstance().getScoreDetails(subjectId, params, sign), new HttpSubscriber<List<ScoreDetailsListsEntity>>(mContext,false) {
            @Override
            public void onError(int code, String errorMsg) {
                mView.showContent();
                mView.showError(errorMsg);
            }

            @Override
            public void onSuccess(List<ScoreDetailsListsEntity> scoreDetailsListsEntityList) {
                mView.showContent();
                // Only a nonempty list reaches the activity, so showScoreDetails never attaches an
                // adapter with zero groups.
                if(scoreDetailsListsEntityList.size()>0){
                    mView.showScoreDetails(scoreDetailsListsEntityList);
                }else{
                    mView.showEmpty();
                }

            }
        });
    }

}
