/*
 * Fragment counterpart of the page base: onCreateView inflates the layout without attaching it,
 * binds views, creates the presenter from the fragment's type argument with the host activity as
 * context and this fragment as view, then calls initView. Navigation and loading-dialog helpers
 * mirror the activity ones, permission requests go through the host activity, and onDestroyView
 * cancels the presenter's subscriptions.
 */
package com.prinerex.ziyiapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerex.ziyiapp.base.help.dialog.LoadingDialog;

import butterknife.ButterKnife;

/**
 * 所有Fragment的基类：布局、ButterKnife绑定、按泛型创建Presenter
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements View.OnClickListener {
    public T mPresenter;
    private LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // A fresh presenter is built each time the view is recreated; the previous one was
        // unsubscribed in onDestroyView.
        mPresenter = BaseActivity.createPresenter(this);
        if (mPresenter != null) {
            mPresenter.setVM(getActivity(), this);
        }
        initView();
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    public void start_Activity(Class<?> cls) {
        start_Activity(cls, null);
    }

    public void start_Activity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void start_ActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public LoadingDialog getLoadingDialog(String title, boolean cancelable) {
        loadingDialog = new LoadingDialog(getActivity(), title, cancelable);
        return loadingDialog;
    }

    public void cancleLoadDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancelDialog();
            loadingDialog = null;
        }
    }

    /**
     * The host must be a BaseActivity or the cast fails; the answer arrives in the host's
     * onRequestPermissionsResult, which then calls the callback.
     */
    public void performCodeWithPermission(String rationale, BaseActivity.PermissionCallback callback, String... permissions) {
        ((BaseActivity) getActivity()).performCodeWithPermission(rationale, callback, permissions);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        ButterKnife.unbind(this);
    }
}
