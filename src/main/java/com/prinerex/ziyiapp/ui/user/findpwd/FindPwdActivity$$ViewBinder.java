/*
 * Connects a FindPwdActivity's layout to its view fields and click handler through ButterKnife's
 * ViewBinder interface. bind looks up each required view by resource id, casts it into the
 * matching field on the target, and sends clicks on the code-request text and the submit view to
 * the activity's one onClick method. unbind later clears the six view fields so the target no
 * longer holds the views.
 */
package com.prinerex.ziyiapp.ui.user.findpwd;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class FindPwdActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.user.findpwd.FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is ButterKnife's required lookup: the quoted text names the field in its
    // error if the id is missing from source, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.findpwd_phone_edtId, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.findpwd_phone_edtId, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.findpwd_code_edtId, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.findpwd_code_edtId, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.newPwd_edtId, "field 'mEditNewPwd'");
    target.mEditNewPwd = finder.castView(view, R.id.newPwd_edtId, "field 'mEditNewPwd'");
    view = finder.findRequiredView(source, R.id.angin_newPwd_edtId, "field 'mEditAngin'");
    target.mEditAngin = finder.castView(view, R.id.angin_newPwd_edtId, "field 'mEditAngin'");
    view = finder.findRequiredView(source, R.id.code_tv_findpwd, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = finder.castView(view, R.id.code_tv_findpwd, "field 'mTvCode'");
    // DebouncingOnClickListener drops a click that follows too closely on another, then calls
    // doClick; both clickable views end in target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // The submit view gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.findpwd_tvFindpwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are nulled; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mEditNewPwd = null;
    target.mEditAngin = null;
    target.mTvCode = null;
  }
}
