/*
 * Turns the activity's signed requests into API calls and reports each result back to the view.
 * Both calls register their subscription with mRxManager. Student loads split success into
 * showStudents or showEmpty, and score submission maps each outcome to onIssueSuccess or
 * onIssueFailure.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.issuescore;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.AddStuScoreBody;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class IssueScorePresenter extends IssueScoreContract.IssueScoreBasePresenter {

    public void loadStudents(int classId, String head, String sign) {
        mRxManager.add(ApiClient.getInstance().getStudents(classId, head,sign), new HttpSubscriber<List<StuListsEntity>>(mContext, false) {


            @Override
            public void onError(int code, String msg) {
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<StuListsEntity> data) {
                // An empty list shows the empty state instead of an empty table.
                if (data.size()>0){
                    mView.showStudents(data);
                }else {
                    mView.showEmpty();
                }

            }
        });
    }

    public void submitScore(String head, String sign, AddStuScoreBody body) {
        // The returned Integer is not inspected, so any success counts as published. Every error,
        // whatever its code, becomes onIssueFailure.
        mRxManager.add(ApiClient.getInstance().addStuScore(head,sign,body), new HttpSubscriber<Integer>(mContext, true) {

            @Override
            public void onError(int code, String msg) {
                mView.onIssueFailure();

            }

            @Override
            public void onSuccess(Integer data) {
                mView.onIssueSuccess();


            }
        });
    }
}
