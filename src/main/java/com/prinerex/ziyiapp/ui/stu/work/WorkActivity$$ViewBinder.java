/*
 * Copies the five views of WorkActivity's layout into the activity's fields when bind runs, and
 * clears those same fields in unbind. Each view is looked up with findRequiredView, so a missing
 * id fails during binding instead of leaving a null field. castView then hands the view to the
 * field under the field's declared type.
 */
package com.prinerex.ziyiapp.ui.stu.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.CalendarSelector;

public class WorkActivity$$ViewBinder<T extends WorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields are filled in the same order they are declared on WorkActivity. The third argument
   * of each call only names the field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rl_job_query, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rl_job_query, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout_job_query, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout_job_query, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.work_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.work_progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.calendar_selector, "field 'mCalendarSlector'");
    target.mCalendarSlector = finder.castView(view, R.id.calendar_selector, "field 'mCalendarSlector'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity stops referencing its views. A field
   * added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progress = null;
    target.mCalendarSlector = null;
  }
}
