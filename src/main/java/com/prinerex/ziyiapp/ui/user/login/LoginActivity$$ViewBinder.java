/*
 * Connects a LoginActivity's layout to its view fields and click handler through ButterKnife's
 * ViewBinder interface. bind finds each required view by resource id, casts it into the target's
 * field, and sends clicks on the password-visibility icon, the login button and the find-password
 * text to the activity's one onClick, which switches on the view id. unbind clears the five view
 * fields again.
 */
package com.prinerex.ziyiapp.ui.user.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class LoginActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.user.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_linearLayout, "field 'mLoginLinearLayout'");
    target.mLoginLinearLayout = finder.castView(view, R.id.login_linearLayout, "field 'mLoginLinearLayout'");
    view = finder.findRequiredView(source, R.id.login_edtId, "field 'mIdEditText'");
    target.mIdEditText = finder.castView(view, R.id.login_edtId, "field 'mIdEditText'");
    view = finder.findRequiredView(source, R.id.login_edtPwd, "field 'mPwdEditText'");
    target.mPwdEditText = finder.castView(view, R.id.login_edtPwd, "field 'mPwdEditText'");
    // The show/hide password icon is both a field and a click target, so it gets a field
    // assignment and a listener.
    view = finder.findRequiredView(source, R.id.isShow_pwd_iv, "field 'mIvIsShowPwd' and method 'onClick'");
    target.mIvIsShowPwd = finder.castView(view, R.id.isShow_pwd_iv, "field 'mIvIsShowPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView reports the quoted field name in its error if this id is missing from
    // source.
    view = finder.findRequiredView(source, R.id.third_login_explain_layout, "field 'mThirdLoginLayou'");
    target.mThirdLoginLayou = finder.castView(view, R.id.third_login_explain_layout, "field 'mThirdLoginLayou'");
    // The login button and the find-password text have no fields, only listeners, so unbind leaves
    // them alone.
    view = finder.findRequiredView(source, R.id.login_tvLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_pwd_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the fields set in bind; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mLoginLinearLayout = null;
    target.mIdEditText = null;
    target.mPwdEditText = null;
    target.mIvIsShowPwd = null;
    target.mThirdLoginLayou = null;
  }
}
