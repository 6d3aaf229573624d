/*
 * Presenter behind the notice-publishing screen: it sends requests built by ApiClient and routes
 * the results to IssueNoticeView. Notice types, single notices and multi notices go through
 * mRxManager with HttpSubscriber callbacks. submitDegrees instead runs its own Rx chain,
 * subscribing on the io scheduler and delivering on the Android main thread. Both publish calls
 * pass a progress message to HttpSubscriber and map the outcome to onPublishSuccess or
 * onPublishError, so the view must be attached before they are called.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.issuenotice;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.NoticeTypeListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

public class IssueNoticeSubmitPresenter extends IssueNoticeContract.Presenter {
    /**
     * Holds only the current saveDegrees subscription; each submitDegrees call replaces it, and it
     * is unsubscribed when that stream completes or fails.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription;

    public void loadNoticeTypes() {
        mRxManager.addNative(ApiClient.getInstance().getLocalNoticeType(), new HttpSubscriber<NoticeTypeListsEntity>(mContext, false) {
            @Override
            public void onError(int resultCode, String errMsg) {

            }

            @Override
            public void onSuccess(NoticeTypeListsEntity response) {
                // A null response shows nothing; otherwise its list is passed to the view without
                // further checks.
                if (response != null) {
                    mView.showNoticeTypes(response.getLists());
                }
            }
        });
    }

    //      发布通知
    public void publishNotice(ArrayList<String> imagePaths, Map<String, RequestBody> params) {
        mRxManager.add(ApiClient.getInstance().addNotice(imagePaths, params), new HttpSubscriber<Integer>(mContext, "正在发布....", true) {
            @Override
            public void onError(int resultCode, String errMsg) {
                mView.onPublishError(errMsg);
            }

            @Override
            public void onSuccess(Integer response) {
                mView.onPublishSuccess();
            }
        });
    }

    public void submitDegrees(List<Degreelist> entityList) {
        // Cancels a previous degree save still in flight before starting a new one, so an earlier
        // save cannot deliver a result after a later one has started.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        compositeSubscription = new rx.subscriptions.CompositeSubscription();
        Subscription s = ApiClient.getInstance().saveDegrees(entityList)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Releases the finished subscription; onNext has already run for each
                        // emitted value.
                        compositeSubscription.unsubscribe();

                    }

                    @Override
                    public void onError(Throwable e) {
                        compositeSubscription.unsubscribe();

                    }

                    @Override
                    public void onNext(Long responseBody) {
                        handleResult(responseBody);
                    }
                });

        compositeSubscription.add(s);
    }

    private void handleResult(Long result) {
    }

    /**
     * Same flow as publishNotice, but through addMultiNotice, reporting to the same view
     * callbacks.
     */
    public void publishMultiNotice(ArrayList<String> imagePaths, Map<String, RequestBody> params) {
        mRxManager.add(ApiClient.getInstance().addMultiNotice(imagePaths, params), new HttpSubscriber<Integer>(mContext, "正在发布....", true) {
            @Override
            public void onError(int resultCode, String errMsg) {
                mView.onPublishError(errMsg);
            }

            @Override
            public void onSuccess(Integer response) {
                mView.onPublishSuccess();
            }
        });
    }

}
