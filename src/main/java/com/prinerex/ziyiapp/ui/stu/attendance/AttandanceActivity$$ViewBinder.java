/*
 * Binds the attendance screen's views to the activity's fields and sends clicks on the start date,
 * end date and query views to the activity's single onClick. unbind clears the same five fields.
 */
package com.prinerex.ziyiapp.ui.stu.attendance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class AttandanceActivity$$ViewBinder<T extends AttandanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so each id here must exist
    // in the attendance layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.attendance_startDate_tv, "field 'mTvStartDate' and method 'onClick'");
    target.mTvStartDate = finder.castView(view, R.id.attendance_startDate_tv, "field 'mTvStartDate'");
    // ButterKnife's debouncing listener drops a click that comes right after another one, so fast
    // taps do not open two date pickers.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.attendance_endDate_tv, "field 'mTvEndDate' and method 'onClick'");
    target.mTvEndDate = finder.castView(view, R.id.attendance_endDate_tv, "field 'mTvEndDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.attendance_elv, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.attendance_elv, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.attendance_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.attendance_progress, "field 'progress'");
    // The query view only gets a listener and no field, so the activity reaches it through onClick
    // alone.
    view = finder.findRequiredView(source, R.id.attendance_query_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the field references are cleared here, and the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mTvStartDate = null;
    target.mTvEndDate = null;
    target.expandableListView = null;
    target.progress = null;
  }
}
