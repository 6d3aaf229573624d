/*
 * Binds the password-change screen's toolbar, its three password inputs and its submit view to the
 * activity's fields through ButterKnife. Taps on the submit view go to the activity's onClick
 * through a debouncing listener. bind must run once the layout is inflated, and unbind clears the
 * same five fields so the activity stops holding the views.
 */
package com.prinerex.ziyiapp.ui.me.modifypwd;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so a renamed id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.modifyPwd_oldpwd_et, "field 'mEtOldPwd'");
    target.mEtOldPwd = finder.castView(view, R.id.modifyPwd_oldpwd_et, "field 'mEtOldPwd'");
    view = finder.findRequiredView(source, R.id.modifyPwd_newpwd_et, "field 'mEtNewPwd'");
    target.mEtNewPwd = finder.castView(view, R.id.modifyPwd_newpwd_et, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.modifyPwd_sure_newpwd_et, "field 'mEtSureNewPwd'");
    target.mEtSureNewPwd = finder.castView(view, R.id.modifyPwd_sure_newpwd_et, "field 'mEtSureNewPwd'");
    view = finder.findRequiredView(source, R.id.modifyPwd_modify_tv, "field 'mTvModify' and method 'onClick'");
    target.mTvModify = finder.castView(view, R.id.modifyPwd_modify_tv, "field 'mTvModify'");
    // DebouncingOnClickListener ignores a second click that comes in quick succession, which keeps
    // one tap from sending two change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtSureNewPwd = null;
    target.mTvModify = null;
  }
}
