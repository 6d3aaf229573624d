/*
 * Attaches the call-center screen's toolbar, web view and progress view to the activity's fields
 * by id, failing if any is absent; unbind nulls the same three fields.
 */
package com.prinerex.ziyiapp.ui.me.callcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.prinerex.ziyiapp.R;

public class CallCenterActivity$$ViewBinder<T extends CallCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.callCenter_wv, "field 'webView'");
    target.webView = finder.castView(view, R.id.callCenter_wv, "field 'webView'");
    view = finder.findRequiredView(source, R.id.callcenter_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.callcenter_progress, "field 'progress'");
  }

  /**
   * Releases the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.webView = null;
    target.progress = null;
  }
}
