/*
 * Base for every page: onCreate sets the layout from getLayoutId, binds ButterKnife views, creates
 * the presenter named by the subclass's type argument, hands it this page as both context and
 * view, and only then calls initView, so views and presenter are ready there. Pages navigate
 * through the start_Activity helpers and hold at most one loading dialog at a time.
 * performCodeWithPermission and onRequestPermissionsResult share the pending callback field, and
 * onDestroy cancels the presenter's subscriptions before unbinding views.
 */
package com.prinerex.ziyiapp.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.prinerex.ziyiapp.base.help.dialog.LoadingDialog;
import com.prinerex.ziyiapp.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：布局、ButterKnife绑定、按泛型创建Presenter
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code by which onRequestPermissionsResult recognises results of
     * performCodeWithPermission; results with any other code are passed over.
     */
    private static final int PERMISSION_REQUEST = 100;

    public T mPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Callback waiting for a permission answer; only one is held, so a second request made before
     * the first is answered replaces it.
     */
    private PermissionCallback permissionCallback;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = createPresenter(this);
        if (mPresenter != null) {
            mPresenter.setVM(this, this);
        }
        initView();
    }

    /** 按页面类的泛型参数创建Presenter */
    @SuppressWarnings("unchecked")
    static <P> P createPresenter(Object page) {
        // Reads the type argument of the page's direct superclass: for a page declared as X
        // extends BaseActivity<P>, arg is P and a new P is built through its no-argument
        // constructor. Returns null when the direct superclass has no type arguments or the first
        // one is not a plain class, such as a type variable; a failed construction becomes an
        // IllegalStateException.
        Type type = page.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            return (P) ((Class<?>) arg).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + arg, e);
        }
    }

    /** 登录页和启动页覆盖为 false；账号解绑由 MyReceiver 直接记在 AppSession.accountChanged */
    public boolean Receiver() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    public void start_Activity(Class<?> cls) {
        start_Activity(cls, null);
    }

    public void start_Activity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void start_ActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void finish_Activity(Activity activity) {
        activity.finish();
    }

    public LoadingDialog getLoadingDialog(String title, boolean cancelable) {
        // Each call replaces the stored dialog, so cancleLoadDialog closes only the most recent
        // one.
        loadingDialog = new LoadingDialog(this, title, cancelable);
        return loadingDialog;
    }

    /** 关闭 getLoadingDialog 打开的加载框 */
    public void cancleLoadDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancelDialog();
            loadingDialog = null;
        }
    }

    /** 有权限时执行，没有时先申请 */
    public void performCodeWithPermission(String rationale, PermissionCallback callback, String... permissions) {
        // Stops at the first permission not yet granted and requests the whole set; with an empty
        // list or everything granted, the callback runs at once with no request.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionCallback = callback;
                ToastUtils.show(this, rationale);
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
                return;
            }
        }
        callback.hasPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionCallback == null) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as denied; otherwise every
        // entry must be granted, e.g. {GRANTED, DENIED} ends false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionCallback.hasPermission();
        } else {
            permissionCallback.noPermission();
        }
        // Dropped after one answer so a later result cannot call it again.
        permissionCallback = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }
}
