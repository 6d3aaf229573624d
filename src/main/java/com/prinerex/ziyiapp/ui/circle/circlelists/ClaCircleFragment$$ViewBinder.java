/*
 * Binds ClaCircleFragment's four view fields by resource id and clears them again. bind looks up
 * each id in source and casts it to the field's type; ButterKnife fails with the quoted field name
 * if a required view is missing. unbind nulls every field so the fragment stops holding its views.
 * The fields are assigned directly, so they must stay non-private within this package.
 */
package com.prinerex.ziyiapp.ui.circle.circlelists;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class ClaCircleFragment$$ViewBinder<T extends ClaCircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.circle_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.circle_progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.circle_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.circle_refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.circle_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.circle_rv, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.progress = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
