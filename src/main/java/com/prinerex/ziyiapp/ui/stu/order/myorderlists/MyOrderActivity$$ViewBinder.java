/*
 * Wires the four views of the order list screen from the inflated layout into the activity's
 * fields, and clears them again. bind looks each id up with findRequiredView, which fails with the
 * quoted field name if the id is missing, then casts the view to the field's declared type. unbind
 * nulls the same four fields so the activity no longer holds the views.
 */
package com.prinerex.ziyiapp.ui.stu.order.myorderlists;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local is reused for each lookup; every field is assigned right after its own
    // lookup, so the order of the pairs does not matter.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.order_rl, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.order_rl, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.order_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.order_progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.swipeLayout_order, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout_order, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set; a new bound field needs a line in both methods.
    target.toolbar = null;
    target.mRecyclerView = null;
    target.progress = null;
    target.mSwipeRefreshLayout = null;
  }
}
