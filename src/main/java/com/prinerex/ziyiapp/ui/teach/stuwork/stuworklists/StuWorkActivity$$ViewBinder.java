/*
 * Binds the homework list screen's seven views to the activity's fields and attaches click
 * handlers to the class and subject selector rows, both of which call the activity's onClick.
 * unbind sets those seven fields back to null.
 */
package com.prinerex.ziyiapp.ui.teach.stuwork.stuworklists;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class StuWorkActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.teach.stuwork.stuworklists.StuWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails at bind time if the homework layout lacks the id, so the layout
    // must keep all nine ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_select_class_work, "field 'mTvSelectClass'");
    target.mTvSelectClass = finder.castView(view, R.id.tv_select_class_work, "field 'mTvSelectClass'");
    view = finder.findRequiredView(source, R.id.tv_select_sub_work, "field 'mTvSelectSubject'");
    target.mTvSelectSubject = finder.castView(view, R.id.tv_select_sub_work, "field 'mTvSelectSubject'");
    view = finder.findRequiredView(source, R.id.work_select_ll, "field 'mllSelect'");
    target.mllSelect = finder.castView(view, R.id.work_select_ll, "field 'mllSelect'");
    view = finder.findRequiredView(source, R.id.teachWork_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.teachWork_progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.rl_stu_work, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rl_stu_work, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout_stu_work, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout_stu_work, "field 'mSwipeRefreshLayout'");
    // The two selector rows get listeners but no fields. The activity tells them apart by view id
    // in onClick.
    view = finder.findRequiredView(source, R.id.select_class_work_ll, "method 'onClick'");
    // The debouncing listener drops a click that comes right after another one, so fast taps do
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_sub_work_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here, and the selector row listeners stay attached.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mTvSelectClass = null;
    target.mTvSelectSubject = null;
    target.mllSelect = null;
    target.progress = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
