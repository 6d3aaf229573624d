/*
 * Turns the circle publishing screen's requests into ApiClient calls and routes each result back
 * to the IssueCircleView. loadClasses, publishCircle and uploadPhotos each register an
 * HttpSubscriber with the inherited mRxManager, whose callbacks report to mView. saveClasses
 * instead subscribes directly on the io scheduler and releases its own subscription. No state is
 * kept between calls besides the inherited mView, mContext and mRxManager.
 */
package com.prinerex.ziyiapp.ui.circle.issuecircle;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.IssueCilrcleBody;
import com.prinerex.ziyiapp.bean.json.CirclePhotoListsEntity;
import com.prinerex.ziyiapp.bean.json.ClasListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

public class IssueCirclePresenter extends IssueCircleContract.Presenter {

    /**
     * Fetches the class list through addNative and hands the entity's list straight to
     * showClasses. A failure fires no view callback.
     */
    public void loadClasses() {
        mRxManager.addNative(ApiClient.getInstance().getLocalClasses(), new HttpSubscriber<ClasListsEntity>(mContext, false) {
            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(ClasListsEntity entity) {
                mView.showClasses(entity.getLists());
            }
        });
    }

    /**
     * Sends the post body with the caller's nonce and signature. The Integer result is not
     * inspected: any success reaches onPublishSuccess and any failure passes its message to
     * showError.
     */
    public void publishCircle(String nonceStr, String signature, IssueCilrcleBody body) {
        mRxManager.add(ApiClient.getInstance().issueCircle(nonceStr, signature, body), new HttpSubscriber<Integer>(mContext, false) {
            @Override
            public void onError(int code, String errorMsg) {
                mView.showError(errorMsg);
            }

            @Override
            public void onSuccess(Integer integer) {
                mView.onPublishSuccess();
            }
        });
    }


    /**
     * Uploads the given paths and passes the returned photo entities to onPhotosUploaded. Failures
     * go to the same showError as publishCircle, so the callback alone does not tell the view
     * which request failed.
     */
    public void uploadPhotos(ArrayList<String> urls) {
        mRxManager.add(ApiClient.getInstance().uploadCirclePhotos(urls), new HttpSubscriber<List<CirclePhotoListsEntity>>
                (mContext, false) {

            @Override
            public void onError(int code, String errorMsg) {
                mView.showError(errorMsg);
            }

            @Override
            public void onSuccess(List<CirclePhotoListsEntity> circlePhotoListsEntities) {
                mView.onPhotosUploaded(circlePhotoListsEntities);
            }
        });
    }

    public void saveClasses(List<TchClasEntity> lists) {
        // A fresh CompositeSubscription per call holds this one subscription instead of
        // registering it with mRxManager. It is unsubscribed on completion or error, emitted items
        // are ignored, and the view is never notified.
        final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
        Subscription subscription =
                ApiClient.getInstance().saveCircleClasses(lists)
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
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

                            }
                        });
        subscriptions.add(subscription);
    }
}
