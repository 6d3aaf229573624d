/*
 * Looks up the toolbar, the title and date text views, the web view and the progress container by
 * id, each as a required view, and assigns them to the detail activity's fields after casting them
 * to the field types; unbind sets all five fields back to null.
 */
package com.prinerex.ziyiapp.ui.me.sysmsg.sysmsgdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.prinerex.ziyiapp.R;

public class SysMsgDetailsActivity$$ViewBinder<T extends SysMsgDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sysNewDetails_title_tv, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.sysNewDetails_title_tv, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.sysNewDate_tv, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.sysNewDate_tv, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.sysNew_content_wv, "field 'webView'");
    target.webView = finder.castView(view, R.id.sysNew_content_wv, "field 'webView'");
    view = finder.findRequiredView(source, R.id.sysmsgdetail_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.sysmsgdetail_progress, "field 'progress'");
  }

  /**
   * Clearing the fields drops the activity's references to its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mTvTitle = null;
    target.mTvDate = null;
    target.webView = null;
    target.progress = null;
  }
}
