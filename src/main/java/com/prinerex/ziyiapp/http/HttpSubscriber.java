/*
 * RxJava subscriber base that turns a request stream into two overridable hooks, onSuccess and
 * onError(code, message), optionally wrapped in a loading dialog. The dialog is built at
 * construction, shown in onStart, and dismissed once on completion or error. Cancelling the dialog
 * unsubscribes, so no later callbacks arrive.
 */
package com.prinerex.ziyiapp.http;

import android.app.Activity;
import android.content.Context;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.help.dialog.LoadingDialog;
import com.prinerex.ziyiapp.utils.ResUtils;

import rx.Subscriber;

/**
 * 请求的订阅者：成功回调 onSuccess，失败回调 onError(code, message)，可显示加载框
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {
    private LoadingDialog loadingDialog;

    public HttpSubscriber(Context context, boolean showLoading) {
        this(context, ResUtils.getString(R.string.load_dialog), showLoading);
    }

    public HttpSubscriber(Context context, String loadingText, boolean showLoading) {
        // The dialog is created only for an Activity context; with any other context showLoading
        // is ignored.
        if (showLoading && context instanceof Activity) {
            loadingDialog = new LoadingDialog(context, loadingText, true);
            loadingDialog.setOnCancelListener(new LoadingDialog.CancelListener() {
                @Override
                public void cancelistener() {
                    unsubscribe();
                }
            });
        }
    }

    @Override
    public void onStart() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (e instanceof ApiException) {
            // Server errors keep their own code and message. Anything else, such as an
            // IOException, becomes code -1 with the generic network text.
            onError(((ApiException) e).getCode(), e.getMessage());
        } else {
            onError(-1, ResUtils.getString(R.string.error_network));
        }
    }

    private void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.cancelDialog();
            // Nulling the field makes a second dismiss a no-op.
            loadingDialog = null;
        }
    }

    public void onSuccess(T t) {
    }

    public void onError(int code, String message) {
    }
}
