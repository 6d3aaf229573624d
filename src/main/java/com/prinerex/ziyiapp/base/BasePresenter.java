/*
 * Holds the page's context and view plus one RxManager; setVM stores both before onStart runs, so
 * onStart can use them, and unsubscribe cancels every request.
 */
package com.prinerex.ziyiapp.base;

import android.content.Context;

/**
 * 所有Presenter的基类，由页面按泛型创建
 */
public abstract class BasePresenter<V> {
    public Context mContext;
    public V mView;
    public RxManager mRxManager = new RxManager();

    public void setVM(Context context, V view) {
        this.mContext = context;
        this.mView = view;
        this.onStart();
    }

    public abstract void onStart();

    /** 取消所有请求 */
    public void unsubscribe() {
        mRxManager.clear();
    }
}
