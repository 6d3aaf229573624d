/*
 * Wires ScoreActivity's four view fields to the views with matching ids in the inflated layout,
 * and clears them again on unbind. Each lookup goes through findRequiredView, so a layout missing
 * any of these ids fails at bind time with the quoted field name rather than leaving a null field.
 */
package com.prinerex.ziyiapp.ui.stu.score;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rl_success, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rl_success, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.score_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.score_progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.swipeLayout_success, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout_success, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Only the four references are dropped; nothing is detached from the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mRecyclerView = null;
    target.progress = null;
    target.mSwipeRefreshLayout = null;
  }
}
