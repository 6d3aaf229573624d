/*
 * Presenter for the issue-work screen. loadClasses fetches classes and hands them to the view,
 * issueWork sends the given paths and form parts and reports the outcome, and saveClasses writes a
 * class list through ApiClient. The first two go through mRxManager with HttpSubscriber.
 * saveClasses instead manages its own CompositeSubscription and threads.
 */
package com.prinerex.ziyiapp.ui.teach.stuwork.issuework;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.ClasListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

public class IssueWorkPresenterImpl extends IssueWorkContract.IssueWorkPresenter {
    /**
     * Holds the subscription of the most recent saveClasses call and is replaced on every call.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    public void loadClasses() {
        mRxManager.addNative(ApiClient.getInstance().getLocalClasses(),new HttpSubscriber<ClasListsEntity>(mContext,false) {
            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(ClasListsEntity lists) {
                // A null response shows nothing; a non-null one passes its list straight to the
                // view, whatever its size.
                if (lists!=null){
                    mView.showClasses(lists.getLists());
                }
            }
        });
    }

    public void issueWork(ArrayList<String> paths, Map<String, RequestBody> params) {
        // Any error message goes to showIssueError; on success the returned Integer is ignored and
        // only onIssueSuccess fires.
        mRxManager.add(ApiClient.getInstance().addHomeWork(paths, params), new HttpSubscriber<Integer>(mContext, "正在发布....",true) {
            @Override
            public void onError(int code, String errorMsg) {
                mView.showIssueError(errorMsg);
            }

            @Override
            public void onSuccess(Integer integer) {
                mView.onIssueSuccess();
            }
        });
    }

    public void saveClasses(final List<TchClasEntity> classes) {
        // Cancelling the previous composite first drops an earlier save that is still running, so
        // only the newest list is in flight.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // The save runs on Schedulers.io, and its callbacks arrive on the Android main thread.
        Subscription subscription = ApiClient.getInstance().saveClasses(classes).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onSaved(Long result) {
                    }

                    @Override
                    public void onCompleted() {
                        subscriptions.unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriptions.unsubscribe();
                    }

                    @Override
                    public void onNext(Object o) {
                        onSaved((Long) o);
                    }
                });
        subscriptions.add(subscription);
    }
    
}
