/*
 * Collects every subscription of one presenter in a CompositeSubscription so clear can cancel them
 * together. add and addNative run the source on the io scheduler and deliver on the main thread;
 * addSubscription adds without changing threads.
 */
package com.prinerex.ziyiapp.base;

import com.prinerex.ziyiapp.bean.json.HttpResult;
import com.prinerex.ziyiapp.http.ApiException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理一个Presenter的所有订阅：请求在io线程执行，结果回到主线程
 */
public class RxManager {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /** 请求返回 HttpResult，成功时只把 ReturnValue 交给订阅者 */
    public <T> void add(Observable<HttpResult<T>> observable, Subscriber<T> subscriber) {
        addNative(observable.map(new Func1<HttpResult<T>, T>() {
            @Override
            public T call(HttpResult<T> result) {
                // A non-zero ResultState is thrown as ApiException inside map, which RxJava turns
                // into onError on the subscriber; state 0 passes ReturnValue on.
                if (result.getResultState() != 0) {
                    throw new ApiException(result.getResultState(), result.getMessage());
                }
                return result.getReturnValue();
            }
        }), subscriber);
    }

    /** 原样交给订阅者 */
    public <T> void addNative(Observable<T> observable, Subscriber<T> subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /** 事件（RxBus） */
    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        subscriptions.add(observable.subscribe(subscriber));
    }

    /** 已订阅的后台任务 */
    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void clear() {
        subscriptions.unsubscribe();
        // An unsubscribed CompositeSubscription unsubscribes anything added to it afterwards, so a
        // fresh one keeps the manager usable.
        subscriptions = new CompositeSubscription();
    }
}
