/*
 * Process-wide event bus: postEvent pushes any object into one subject, and toObservable gives a
 * subscriber only events of the requested type.
 */
package com.prinerex.ziyiapp.base;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 页面之间的事件总线
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * The serialized wrapper lets posts from several threads reach subscribers one at a time; a
     * publish subject delivers only events posted after subscribing.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus $() {
        return INSTANCE;
    }

    public void postEvent(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /** 不处理结果的订阅者 */
    public static <T> Subscriber<T> defaultSubscriber() {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(T t) {
            }
        };
    }
}
