/*
 * Copies the four views of YouJiaoYunActivity's layout into the activity's fields when bind runs,
 * and clears them in unbind. Each view is looked up with findRequiredView, so an id missing from
 * the layout fails at bind time.
 */
package com.prinerex.ziyiapp.ui.stu.youjiaoyun;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;

public class YouJiaoYunActivity$$ViewBinder<T extends YouJiaoYunActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pbProgress'");
    target.pbProgress = finder.castView(view, R.id.pb_progress, "field 'pbProgress'");
    // The id name pullfefefreshlayout must match the layout exactly as it is spelled here.
    view = finder.findRequiredView(source, R.id.pullfefefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.pullfefefreshlayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Clears the same four fields that bind set, so the activity no longer references its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.webview = null;
    target.pbProgress = null;
    target.mSwipeRefreshLayout = null;
  }
}
